/*
 * Feeds hand-built MotionEvents straight into the collocation panel's onTouch and into a
 * MultiTouchListener on a bare ImageView, then reads translation, rotation and scale off the
 * views. event makes one event with a pointer for each point, and pointerDown encodes which
 * pointer index went down. The views are never attached or laid out.
 */
package com.talnetra.www.extension.mb2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.talnetra.www.extension.mb2c.gesture.MultiTouchListener;
import com.talnetra.www.extension.mb2c.imagespritefun.widget.SpriteImagePanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The collocation editor: a finger dragged over the panel moves the chosen picture, two
 * fingers turn it; the crop screen's zoom stays within the bounds it sets and does not turn.
 */
@RunWith(RobolectricTestRunner.class)
public class SpriteImagePanelTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each points row is x then y, and pointer ids equal their index; downTime is 0, eventTime 10,
     * precision 1 on both axes, and meta state, buttons, device, edge flags, source and flags are
     * all 0.
     */
    private static MotionEvent event(int action, float[][] points) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        return MotionEvent.obtain(0, 10, action, points.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static int pointerDown(int index) {
        // The index is shifted into the action's pointer bits: index 1 gives 5 | (1 << 8) = 261.
        return MotionEvent.ACTION_POINTER_DOWN | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    @Test
    public void dragMovesAndTwoFingersTurnTheTarget() {
        SpriteImagePanel panel = new SpriteImagePanel(context);
        ImageView target = new ImageView(context);
        panel.setTargetView(target);

        panel.onTouch(panel, event(MotionEvent.ACTION_DOWN, new float[][]{{100, 100}}));
        panel.onTouch(panel, event(MotionEvent.ACTION_MOVE, new float[][]{{130, 80}}));
        // The finger moves from (100,100) to (130,80): dx 30, dy -20.
        assertEquals(30f, target.getTranslationX(), 0.01f);
        assertEquals(-20f, target.getTranslationY(), 0.01f);

        // the second finger goes down to the right, then swings a quarter turn clockwise around the first
        panel.onTouch(panel, event(pointerDown(1), new float[][]{{130, 80}, {230, 80}}));
        panel.onTouch(panel, event(MotionEvent.ACTION_MOVE, new float[][]{{130, 80}, {130, 180}}));
        assertEquals(90f, target.getRotation(), 0.5f);
    }

    @Test
    public void cropZoomIsBoundedAndDoesNotTurn() {
        ImageView view = new ImageView(context);
        MultiTouchListener listener = new MultiTouchListener();
        listener.maximumScale = 2f;
        listener.minimumScale = 0.5f;
        listener.isRotateEnabled = false;

        listener.onTouch(view, event(MotionEvent.ACTION_DOWN, new float[][]{{100, 100}}));
        listener.onTouch(view, event(pointerDown(1), new float[][]{{100, 100}, {150, 100}}));
        // The span grows from 50 to 300, six times, and the scale stops at maximumScale 2; the
        // vector also turns 90°, but rotation stays 0 while isRotateEnabled is false.
        listener.onTouch(view, event(MotionEvent.ACTION_MOVE, new float[][]{{100, 100}, {100, 400}}));
        assertEquals(2f, view.getScaleX(), 0.001f);
        assertEquals(0f, view.getRotation(), 0.001f);

        // The span drops from 300 to 1, and the scale stops at minimumScale 0.5.
        listener.onTouch(view, event(MotionEvent.ACTION_MOVE, new float[][]{{100, 100}, {101, 100}}));
        assertEquals(0.5f, view.getScaleY(), 0.001f);
        // The same factor is applied to both axes.
        assertTrue(view.getScaleX() == view.getScaleY());
    }
}
