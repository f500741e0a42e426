/*
 * Drives a freshly laid-out CropCanvas with synthetic touch sequences and checks its chosen area
 * after each drag.
 */
package com.talnetra.www.extension.mb2c.imagespritefun;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talnetra.www.extension.mb2c.imagespritefun.widget.CropCanvas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cropping in the collocation editor: the area the crop screen cuts starts as the middle
 * half of the picture, moves with a drag inside it without leaving the picture, and a corner drag
 * resizes it, never below the smallest frame.
 */
@RunWith(RobolectricTestRunner.class)
public class CropCanvasTest {
    private CropCanvas canvas;

    @Before
    public void layOut() {
        canvas = new CropCanvas(RuntimeEnvironment.getApplication());
        // The expected rectangles below all assume this 400 by 400 size, set before any touch.
        canvas.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 400, 400);
    }

    /**
     * Down, one move and up share a timestamp, so each drag reaches the canvas as a single move
     * step.
     */
    private void drag(float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        canvas.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        canvas.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
        canvas.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void dragInsideMovesTheAreaAndStopsAtThePictureEdge() {
        assertEquals(new RectF(100, 100, 300, 300), canvas.getChooseArea());

        drag(200, 200, 250, 180);
        assertEquals(new RectF(150, 80, 350, 280), canvas.getChooseArea());

        // From (150, 80, 350, 280), a 400 shift would put the right edge at 750; the area stops at
        // 400 and keeps its 200 width.
        drag(200, 200, 600, 200);
        assertEquals(new RectF(200, 80, 400, 280), canvas.getChooseArea());
    }

    @Test
    public void cornerDragResizesButNotBelowTheSmallestFrame() {
        drag(300, 300, 350, 390);
        assertEquals(new RectF(100, 100, 350, 390), canvas.getChooseArea());

        // Dragging the top-left corner past the fixed corner (350, 390) leaves 80 by 80, the
        // smallest frame these numbers show.
        drag(100, 100, 390, 390);
        assertEquals(new RectF(270, 310, 350, 390), canvas.getChooseArea());
    }
}
