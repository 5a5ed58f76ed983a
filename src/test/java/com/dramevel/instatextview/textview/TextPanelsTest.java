package com.dramevel.instatextview.textview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.TextPanelScreen.click;
import static unnamed.TextPanelScreen.drag;
import static unnamed.TextPanelScreen.show;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.camera.koo.kaka.R;
import com.dramevel.instatextview.edit.TextFixedView;
import com.dramevel.instatextview.edit.TextFixedView3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void barsSetSpacingUnderlinesAreExclusiveAndRefreshShowsTheText() {
        TextFixedView text = new TextFixedView(activity);
        BasicStokeView panel = new BasicStokeView(activity);
        panel.setFixedView(text);
        show(text, panel);
        SeekBar letters = panel.findViewById(R.id.uw), lines = panel.findViewById(R.id.ux);

        letters.setProgress(6);
        lines.setProgress(4);
        assertEquals(6, text.getTextSpaceOffset());
        assertEquals(4, text.getLineSpaceOffset());
        View single = panel.findViewById(R.id.dn), dbl = panel.findViewById(R.id.dm);
        click(single);
        click(dbl);
        assertEquals(TextShadowAlign.UnderlinesStyle.DOUBLE, text.getTextUnderlinesStyle());
        assertFalse(single.isSelected());
        click(dbl);
        assertEquals(TextShadowAlign.UnderlinesStyle.NONE, text.getTextUnderlinesStyle());
        assertFalse(dbl.isSelected());

        text.setTextSpaceOffset(2);
        text.setTextUnderlinesStyle(TextShadowAlign.UnderlinesStyle.SINGLE);
        panel.refreshState();
        assertEquals(2, letters.getProgress());
        assertTrue(single.isSelected());
    }

    @Test
    public void alignShadowOutlineAndOpacityReachTheTextAndRefreshShowsIt() {
        TextFixedView text = new TextFixedView(activity);
        BasicShadowView panel = new BasicShadowView(activity);
        panel.setFixedView(text);
        panel.setTextFixedView(text);
        show(text, panel);

        click(panel.findViewById(R.id.v5));
        assertEquals(TextDrawer.TextAlign.CENTER, text.getTextAlign());
        View top = panel.findViewById(R.id.dj), rightBottom = panel.findViewById(R.id.df);
        click(top);
        click(rightBottom);
        assertEquals(TextShadowAlign.ShadowLayer.RIGHT_BOTTOM, text.getPaintShadowLayer());
        assertFalse(top.isSelected());
        click(rightBottom);
        assertEquals(TextShadowAlign.ShadowLayer.NONE, text.getPaintShadowLayer());
        click(panel.findViewById(R.id.d7));
        assertTrue(text.hasSideTraces());
        drag(panel.findViewById(R.id.wi), -10000);
        assertEquals(ColorPalette.colorAt(ColorPalette.COUNT - 1), text.getTextDrawer().sideTracesColor);
        ((SeekBar) panel.findViewById(R.id.uk)).setProgress(100);
        assertEquals(155, text.getTextAlpha());

        text.setTextAlign(TextDrawer.TextAlign.LEFT);
        text.setPaintShadowLayer(TextShadowAlign.ShadowLayer.TOP);
        panel.refreshSelection();
        assertTrue(panel.findViewById(R.id.v7).isSelected());
        assertFalse(panel.findViewById(R.id.v5).isSelected());
        assertTrue(top.isSelected());
        assertTrue(panel.findViewById(R.id.d7).isSelected());
    }

    @Test
    public void shadowPanel3EditsTextFixedView3AndRefreshShowsIt() {
        TextFixedView3 text = new TextFixedView3(activity);
        BasicShadowView3 panel = new BasicShadowView3(activity);
        panel.setFixedView(text);
        panel.setTextFixedView(text);
        show(text, panel);

        click(panel.findViewById(R.id.v9));
        assertEquals(TextDrawer.TextAlign.RIGHT, text.getTextAlign());
        View leftBottom = panel.findViewById(R.id.db);
        click(leftBottom);
        assertEquals(TextShadowAlign.ShadowLayer.LEFT_BOTTOM, text.getPaintShadowLayer());
        assertTrue(leftBottom.isSelected());
        click(panel.findViewById(R.id.d7));
        drag(panel.findViewById(R.id.wi), 10000);
        assertEquals(ColorPalette.colorAt(0), text.getTextDrawer().sideTracesColor);
        ((SeekBar) panel.findViewById(R.id.uk)).setProgress(255);
        assertEquals(0, text.getTextAlpha());

        text.setShowSideTraces(false);
        text.setTextAlpha(255);
        panel.refreshState();
        assertFalse(panel.findViewById(R.id.d7).isSelected());
        assertEquals(0, ((SeekBar) panel.findViewById(R.id.uk)).getProgress());
        assertTrue(panel.findViewById(R.id.v9).isSelected());
        assertTrue(leftBottom.isSelected());
    }
}
