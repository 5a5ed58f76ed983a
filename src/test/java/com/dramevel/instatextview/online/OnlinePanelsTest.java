/*
 * Robolectric tests for the online text panels: a colour panel with a grid and a colour strip, and
 * an align, shadow, outline and opacity panel. Each panel is bound to a TextFixedView and shown
 * next to it through TextPanelScreen. Each test drives the panel's controls and checks the text
 * view's state, then changes the text view directly and asks the panel to resync its selection
 * from it.
 */
package com.dramevel.instatextview.online;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TextPanelScreen.click;
import static unnamed.TextPanelScreen.drag;
import static unnamed.TextPanelScreen.show;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.camera.koo.kaka.R;
import com.dramevel.instatextview.edit.TextFixedView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ColorPalette;
import unnamed.TextDrawer;
import unnamed.TextPanelScreen;
import unnamed.TextShadowAlign;

@RunWith(RobolectricTestRunner.class)
public class OnlinePanelsTest {
    private Activity activity;
    private TextFixedView text;

    /**
     * Each test builds a fresh screen and text view, so no panel state carries over between tests.
     */
    @Before
    public void start() {
        activity = TextPanelScreen.start();
        text = new TextFixedView(activity);
    }

    @Test
    public void gridCellAndSettledStripColourTheTextAndSelectionFollowsIt() {
        OnlineBasicColorView panel = new OnlineBasicColorView(activity);
        panel.setColorListener(text);
        show(text, panel);
        GridView grid = panel.findViewById(R.id.fe);

        // Clicking cell 3 colours the text with palette colour 3.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(ColorPalette.colorAt(3), text.getCurrentTextColor());
        // A +10000 px drag pushes the strip past any width to its far end, which the panel maps to
        // palette index 0, and the drawer records index 0 as well.
        drag(panel.findViewById(R.id.fd), 10000);
        assertEquals(ColorPalette.colorAt(0), text.getCurrentTextColor());
        assertEquals(0, text.getTextDrawer().getTextColorIndex());

        text.getTextDrawer().setTextColorIndex(5);
        panel.updateSelection();
        // The looper is idled so any posted grid refresh has run before activation is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(grid.getChildAt(5).isActivated());
        assertFalse(grid.getChildAt(0).isActivated());
        // Resyncing to index 5 also reapplies that palette colour to the text.
        assertEquals(ColorPalette.colorAt(5), text.getCurrentTextColor());
    }

    @Test
    public void alignShadowOutlineAndOpacityReachTheTextAndSyncShowsIt() {
        OnlineBasicShadowView panel = new OnlineBasicShadowView(activity);
        panel.setFixedView(text);
        panel.setTextFixedView(text);
        show(text, panel);

        click(panel.findViewById(R.id.v5));
        assertEquals(TextDrawer.TextAlign.CENTER, text.getTextAlign());
        View rightTop = panel.findViewById(R.id.dh);
        click(rightTop);
        assertEquals(TextShadowAlign.ShadowLayer.RIGHT_TOP, text.getPaintShadowLayer());
        // Clicking the selected shadow direction a second time turns the shadow off.
        click(rightTop);
        assertEquals(TextShadowAlign.ShadowLayer.NONE, text.getPaintShadowLayer());
        click(panel.findViewById(R.id.d7));
        assertTrue(text.isShowSideTraces());
        drag(panel.findViewById(R.id.wi), 10000);
        assertEquals(ColorPalette.colorAt(0), text.getTextDrawer().sideTracesColor);
        ((SeekBar) panel.findViewById(R.id.uk)).setProgress(5);
        // The opacity bar runs inverted, alpha = 255 - progress, so progress 5 gives 250.
        assertEquals(250, text.getTextAlpha());

        text.setPaintShadowLayer(TextShadowAlign.ShadowLayer.BOTTOM);
        text.setTextAlign(TextDrawer.TextAlign.RIGHT);
        // syncSelection reads the text's shadow and alignment back into the buttons: BOTTOM
        // selects d8 and RIGHT selects v9, and the earlier centre button v5 loses its selection.
        panel.syncSelection();
        assertTrue(panel.findViewById(R.id.d8).isSelected());
        assertTrue(panel.findViewById(R.id.v9).isSelected());
        assertFalse(panel.findViewById(R.id.v5).isSelected());
    }
}
