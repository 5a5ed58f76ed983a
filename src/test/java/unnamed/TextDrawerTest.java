package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import com.dramevel.instatextview.edit.TextFixedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class TextDrawerTest {
    @Test
    public void textIsDrawnWithItsBackgroundOutlineUnderlinesShadowOpacityAndAlignment() {
        TextFixedView text = new TextFixedView(TextPanelScreen.start());
        text.setText("abc\nd");
        text.setTextColor(0xFF112233);
        text.setBackgroundDrawers(new BackgroundDrawers.BackgroundDrawer(text.getTextDrawer(),
                new ColorDrawable(Color.YELLOW), new Rect(-15, -10, 15, 10)), null, null, null, null);
        text.setShowSideTraces(true);
        text.setSideTracesColor(Color.RED);
        text.setTextUnderlinesStyle(TextShadowAlign.UnderlinesStyle.DOUBLE);
        text.setPaintShadowLayer(TextShadowAlign.ShadowLayer.LEFT_TOP);
        text.setTextAlpha(128);
        text.setTextAlign(TextDrawer.TextAlign.RIGHT);
        text.layout(0, 0, 300, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        text.draw(canvas);

        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(4, drawn.getTextHistoryCount());
        ShadowCanvas.TextHistoryEvent outline = drawn.getDrawnTextEvent(0), first = drawn.getDrawnTextEvent(1);
        ShadowCanvas.TextHistoryEvent second = drawn.getDrawnTextEvent(3);
        assertEquals(Paint.Style.STROKE, outline.paint.getStyle());
        assertEquals(Color.RED & 0xFFFFFF, outline.paint.getColor() & 0xFFFFFF);
        assertEquals(0x112233, first.paint.getColor() & 0xFFFFFF);
        assertEquals(128, first.paint.getAlpha());
        assertTrue(shadowOf(first.paint).getShadowDx() < 0 && shadowOf(first.paint).getShadowDy() < 0);
        assertTrue(second.x > first.x);
        assertEquals(4, drawn.getLinePaintHistoryCount());
        assertEquals(first.x - 15, drawn.getDrawnRect(0).rect.left, 1);
    }
}
