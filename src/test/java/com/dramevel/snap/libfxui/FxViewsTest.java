/*
 * Robolectric tests for two effect UI views. The first is the main tool bar, whose eight buttons
 * each call one listener method. The second is the border view, whose inner margin follows
 * horizontal swipes up to a bound and which draws the bitmap it is given.
 */
package com.dramevel.snap.libfxui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.camera.koo.kaka.R;
import com.dramevel.snap.libfxui.border.FxBorderView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BorderRes;

@RunWith(RobolectricTestRunner.class)
public class FxViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void toolBarReportsEachButton() {
        FxUiMainToolBarView bar = new FxUiMainToolBarView(context);
        final List<String> calls = new ArrayList<>();
        // A dynamic proxy records each listener method's name, so the order of the calls can be
        // checked without writing out every method.
        bar.setOnFxUiMainToolBarListener((FxUiMainToolBarView.ToolBarListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{FxUiMainToolBarView.ToolBarListener.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        calls.add(method.getName());
                        return null;
                    }
                }));
        for (int id : new int[]{R.id.mh, R.id.mg, R.id.mb, R.id.mw, R.id.mc, R.id.mq, R.id.mr, R.id.q0}) {
            bar.findViewById(id).performClick();
        }
        // The names follow the click order of the ids above, one call for each button.
        assertEquals(Arrays.asList("onClose", "onSave", "onRedo", "onReset", "onPreview", "onUndo", "onApply", "onShare"), calls);
    }

    @Test
    public void borderMarginFollowsHorizontalSwipesWithinItsRange() {
        FxBorderView border = new FxBorderView(context);
        border.layout(0, 0, 300, 300);
        // Touch handling is enabled and a border resource is set before any swipe.
        border.setTouchFlag(true);
        border.setCurrentRes(new BorderRes("plain"));
        // A 50 px rightward swipe gives margin 10.
        swipe(border, 100, 100, 150, 101);
        assertEquals(10, border.insideMargin);
        // The 150 px swipe brings the margin to 40, and it stays at 40 after a further 50 px
        // swipe, so 40 is its upper bound here.
        swipe(border, 100, 100, 250, 101);
        assertEquals(40, border.insideMargin);
        swipe(border, 100, 100, 150, 101);
        assertEquals(40, border.insideMargin);
        // A mostly vertical swipe, 1 px right and 40 px up, leaves the margin unchanged.
        swipe(border, 100, 100, 101, 60);
        assertEquals(40, border.insideMargin);

        Bitmap shown = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        border.setBitmap(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
        border.draw(new Canvas(shown));
        // Robolectric's bitmap description records draw calls, so the 30x30 source must appear in
        // what the border drew.
        assertTrue(shadowOf(shown).getDescription().contains("Bitmap (30 x 30)"));
    }

    /**
     * Each swipe is a down, one move and an up at the move's point, 10 ms apart.
     */
    private static void swipe(FxBorderView view, float x0, float y0, float x1, float y1) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
