/*
 * Robolectric tests for the edit library's colour, stroke and shadow panels, each bound to a
 * TextFixedView holding "Text" and shown through TextPanelScreen. They check that grid, strip, bar
 * and button input reaches the fields of the view's TextDrawer, and that buttons in the same group
 * deselect each other.
 */
package com.dramevel.lib.text.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.TextPanelScreen.click;
import static unnamed.TextPanelScreen.drag;
import static unnamed.TextPanelScreen.show;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.camera.koo.kaka.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ColorPalette;
import unnamed.TextPanelScreen;
import com.dramevel.instatextview.edit.TextFixedView;
import unnamed.TextShadowAlign;

@RunWith(RobolectricTestRunner.class)
public class TextPanelsTest {
    private Activity activity;
    private TextFixedView text;

    /**
     * A fresh screen and text view for each test keep the panels' effects separate.
     */
    @Before
    public void start() {
        activity = TextPanelScreen.start();
        text = new TextFixedView(activity);
        text.setText("Text");
    }

    @Test
    public void gridCellAndSettledStripColourTheText() {
        BasicColorView panel = new BasicColorView(activity);
        panel.setColorListener(text);
        show(text, panel);
        GridView grid = panel.findViewById(R.id.fe);

        // Clicking cell 7 sets both the text colour and the drawer's stored colour index.
        grid.performItemClick(grid.getChildAt(7), 7, 7);
        assertEquals(ColorPalette.colorAt(7), text.getCurrentTextColor());
        assertEquals(7, text.getTextDrawer().getTextColorIndex());
        // Idling lets the grid's activation refresh run, so that only cell 7 is activated.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(grid.getChildAt(7).isActivated());
        assertFalse(grid.getChildAt(0).isActivated());

        // A -10000 drag settles the strip at its far end, the last palette index, COUNT - 1.
        drag(panel.findViewById(R.id.fd), -10000);
        assertEquals(ColorPalette.colorAt(ColorPalette.COUNT - 1), text.getCurrentTextColor());
        assertEquals(ColorPalette.COUNT - 1, text.getTextDrawer().getTextColorIndex());
    }

    @Test
    public void barsSetSpacingAndUnderlinesAreExclusive() {
        BasicStokeView panel = new BasicStokeView(activity);
        panel.setFixedView(text);
        show(text, panel);

        ((SeekBar) panel.findViewById(R.id.uw)).setProgress(6);
        ((SeekBar) panel.findViewById(R.id.ux)).setProgress(4);
        // The drawer's fields are read directly, which shows that the bars write into the
        // TextDrawer.
        assertEquals(6, text.getTextDrawer().textSpaceOffset);
        assertEquals(4, text.getTextDrawer().lineSpaceOffset);

        View single = panel.findViewById(R.id.dn), dashed = panel.findViewById(R.id.dl);
        click(single);
        // Dashed replaces single, and a second click on dashed clears the style to NONE.
        click(dashed);
        assertEquals(TextShadowAlign.UnderlinesStyle.DASHED, text.getTextUnderlinesStyle());
        assertFalse(single.isSelected());
        assertTrue(dashed.isSelected());
        click(dashed);
        assertEquals(TextShadowAlign.UnderlinesStyle.NONE, text.getTextUnderlinesStyle());
        assertFalse(dashed.isSelected());
    }

    @Test
    public void alignShadowOutlineAndOpacityReachTheText() {
        BasicShadowView panel = new BasicShadowView(activity);
        panel.setFixedView(text);
        panel.setTextFixedView(text);
        show(text, panel);

        click(panel.findViewById(R.id.v9));
        // The alignment is compared by its enum name.
        assertEquals("RIGHT", text.getTextDrawer().textAlign.name());
        assertFalse(panel.findViewById(R.id.v7).isSelected());

        View leftTop = panel.findViewById(R.id.dd), bottom = panel.findViewById(R.id.d8);
        click(leftTop);
        // Bottom replaces left-top, and clicking bottom again removes the shadow.
        click(bottom);
        assertEquals(TextShadowAlign.ShadowLayer.BOTTOM, text.getPaintShadowLayer());
        assertFalse(leftTop.isSelected());
        click(bottom);
        assertEquals(TextShadowAlign.ShadowLayer.NONE, text.getPaintShadowLayer());

        click(panel.findViewById(R.id.d7));
        assertTrue(text.isShowSideTraces());
        // A +10000 drag picks palette colour 0, and the drawer records index 0 as well.
        drag(panel.findViewById(R.id.wi), 10000);
        assertEquals(ColorPalette.colorAt(0), text.getTextDrawer().sideTracesColor);
        assertEquals(0, text.getTextDrawer().getSideTracesColorIndex());

        ((SeekBar) panel.findViewById(R.id.uk)).setProgress(55);
        // Opacity progress 55 gives alpha 200 (255 - 55).
        assertEquals(200, text.getTextDrawer().textAlpha);
    }
}
