/*
 * Robolectric tests for the basic text panels, the spacing and underline bars and two align,
 * shadow, outline and opacity variants, each wired to a TextFixedView. Each test drives the
 * controls and checks the view's getters. One test also renders the view into a bitmap and reads
 * Robolectric's canvas history to confirm what is drawn. Each test ends by setting the view
 * directly and asking the panel to refresh, checking that its controls follow the view.
 */
package com.dramevel.instatextview.textview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TextPanelScreen.click;
import static unnamed.TextPanelScreen.drag;
import static unnamed.TextPanelScreen.show;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.SeekBar;

import com.camera.koo.kaka.R;
import com.dramevel.instatextview.edit.TextFixedView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import unnamed.ColorPalette;
import unnamed.TextDrawer;
import unnamed.TextPanelScreen;
import unnamed.TextShadowAlign;

@RunWith(RobolectricTestRunner.class)
public class TextPanelsTest {
    private Activity activity;

    @Before
    public void start() {
        activity = TextPanelScreen.start();
    }

    /**
     * Renders the view into a bitmap of its laid-out size, so the view must already be laid out by
     * show; with a zero width or height, Bitmap.createBitmap throws.
     */
    private static Canvas draw(View text) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888));
        text.draw(canvas);
        return canvas;
    }

    @Test
    public void barsSetSpacingUnderlinesAreExclusiveAndRefreshShowsTheText() {
        TextFixedView text = new TextFixedView(activity);
        BasicStokeView panel = new BasicStokeView(activity);
        panel.setFixedView(text);
        show(text, panel);
        SeekBar letters = panel.findViewById(R.id.uw), lines = panel.findViewById(R.id.ux);

        // Bar progress maps one to one onto the letter and line spacing offsets: progress 6 gives
        // 6, and progress 4 gives 4.
        letters.setProgress(6);
        lines.setProgress(4);
        assertEquals(6, text.getTextSpaceOffset());
        assertEquals(4, text.getLineSpaceOffset());
        View single = panel.findViewById(R.id.dn), dbl = panel.findViewById(R.id.dm);
        click(single);
        // Choosing double after single deselects single, so underline styles are mutually
        // exclusive.
        click(dbl);
        assertEquals(TextShadowAlign.UnderlinesStyle.DOUBLE, text.getTextUnderlinesStyle());
        assertFalse(single.isSelected());
        // A double underline is drawn as two lines.
        assertEquals(2, shadowOf(draw(text)).getLinePaintHistoryCount());
        // Clicking the active style again clears the style to NONE and deselects the button.
        click(dbl);
        assertEquals(TextShadowAlign.UnderlinesStyle.NONE, text.getTextUnderlinesStyle());
        assertFalse(dbl.isSelected());

        text.setTextSpaceOffset(2);
        text.setTextUnderlinesStyle(TextShadowAlign.UnderlinesStyle.SINGLE);
        // refreshState pulls the text's spacing and underline style back into the letter bar and
        // the single button.
        panel.refreshState();
        assertEquals(2, letters.getProgress());
        assertTrue(single.isSelected());
    }

    @Test
    public void alignShadowOutlineAndOpacityReachTheTextAndRefreshShowsIt() {
        TextFixedView text = new TextFixedView(activity);
        // Two lines of different length and an opaque black colour give the draw history lines to
        // compare and a known starting alpha.
        text.setText("abc\nd");
        text.setTextColor(0xFF000000);
        BasicShadowView panel = new BasicShadowView(activity);
        // refreshSelection is called before any text view is attached, and the test expects it to
        // run without one.
        panel.refreshSelection();
        panel.setFixedView(text);
        panel.setTextFixedView(text);
        show(text, panel);

        click(panel.findViewById(R.id.v5));
        assertEquals(TextDrawer.TextAlign.CENTER, text.getTextAlign());
        View top = panel.findViewById(R.id.dj), rightBottom = panel.findViewById(R.id.df);
        click(top);
        // Choosing right-bottom after top leaves only right-bottom selected.
        click(rightBottom);
        assertEquals(TextShadowAlign.ShadowLayer.RIGHT_BOTTOM, text.getPaintShadowLayer());
        assertFalse(top.isSelected());
        click(panel.findViewById(R.id.d7));
        assertTrue(text.isShowSideTraces());
        drag(panel.findViewById(R.id.wi), -10000);
        assertEquals(ColorPalette.colorAt(ColorPalette.COUNT - 1), text.getTextDrawer().sideTracesColor);
        ((SeekBar) panel.findViewById(R.id.uk)).setProgress(100);
        // A -10000 drag takes the strip to its other end, the last palette colour, and opacity
        // progress 100 gives alpha 155 (255 - 100).
        assertEquals(155, text.getTextAlpha());

        // the text view draws what the panel set: an outline in the strip's colour under each
        // line, the shadow to the bottom right, the opacity, and the lines centred
        ShadowCanvas drawn = shadowOf(draw(text));
        // Each of the two lines is drawn twice, a stroke outline first and then the fill, which
        // gives four text events; event 1 is the first line's fill and event 3 is the second
        // line's.
        assertEquals(4, drawn.getTextHistoryCount());
        ShadowCanvas.TextHistoryEvent outline = drawn.getDrawnTextEvent(0), first = drawn.getDrawnTextEvent(1);
        assertEquals(Paint.Style.STROKE, outline.paint.getStyle());
        // The alpha byte is masked off, so only the outline's colour channels must match the
        // palette colour.
        assertEquals(ColorPalette.colorAt(ColorPalette.COUNT - 1) & 0xFFFFFF, outline.paint.getColor() & 0xFFFFFF);
        assertEquals(155, first.paint.getAlpha());
        assertTrue(shadowOf(first.paint).getShadowDx() > 0 && shadowOf(first.paint).getShadowDy() > 0);
        // With the lines centred, the shorter second line starts further right than the first.
        assertTrue(drawn.getDrawnTextEvent(3).x > first.x);
        click(rightBottom);
        assertEquals(TextShadowAlign.ShadowLayer.NONE, text.getPaintShadowLayer());

        // After LEFT and TOP are set directly, refreshing moves the selection to v7 and the top
        // button, and the outline toggle stays selected because outlines are still on.
        text.setTextAlign(TextDrawer.TextAlign.LEFT);
        text.setPaintShadowLayer(TextShadowAlign.ShadowLayer.TOP);
        panel.refreshSelection();
        assertTrue(panel.findViewById(R.id.v7).isSelected());
        assertFalse(panel.findViewById(R.id.v5).isSelected());
        assertTrue(top.isSelected());
        assertTrue(panel.findViewById(R.id.d7).isSelected());
    }

    @Test
    public void shadowPanel3EditsTextFixedViewAndRefreshShowsIt() {
        TextFixedView text = new TextFixedView(activity);
        BasicShadowView3 panel = new BasicShadowView3(activity);
        panel.setFixedView(text);
        panel.setTextFixedView(text);
        show(text, panel);

        click(panel.findViewById(R.id.v9));
        // v9 sets right alignment on this panel variant too.
        assertEquals(TextDrawer.TextAlign.RIGHT, text.getTextAlign());
        View leftBottom = panel.findViewById(R.id.db);
        click(leftBottom);
        // A single click on left-bottom selects it and applies that shadow.
        assertEquals(TextShadowAlign.ShadowLayer.LEFT_BOTTOM, text.getPaintShadowLayer());
        assertTrue(leftBottom.isSelected());
        click(panel.findViewById(R.id.d7));
        drag(panel.findViewById(R.id.wi), 10000);
        assertEquals(ColorPalette.colorAt(0), text.getTextDrawer().sideTracesColor);
        ((SeekBar) panel.findViewById(R.id.uk)).setProgress(255);
        // Progress 255 gives alpha 0 (255 - 255), which is fully transparent.
        assertEquals(0, text.getTextAlpha());

        text.setShowSideTraces(false);
        text.setTextAlpha(255);
        // refreshState brings the opacity bar back to 0 for alpha 255 and clears the outline
        // toggle, while the alignment and shadow buttons keep what the clicks set.
        panel.refreshState();
        assertFalse(panel.findViewById(R.id.d7).isSelected());
        assertEquals(0, ((SeekBar) panel.findViewById(R.id.uk)).getProgress());
        assertTrue(panel.findViewById(R.id.v9).isSelected());
        assertTrue(leftBottom.isSelected());
    }
}
