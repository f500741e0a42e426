/*
 * Turns touches on the preview into either tap-to-focus or pinch zoom. A second finger switches to
 * zoom mode and shows the zoom bar. Moves then change the zoom by one level per 10 pixels of
 * change in finger distance. Lifting a finger either focuses at that point or hides the bar two
 * seconds later, and every event is consumed.
 */
package com.talnetra.app.media.camera;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

final class TouchZoomListener implements View.OnTouchListener {
    private static final int TOUCH_MODE_NONE = 0;
    private static final int TOUCH_MODE_ZOOM = 1;

    final CameraContainer container;
    private float lastDistance;
    private int touchMode;

    TouchZoomListener(CameraContainer container) {
        this.container = container;
        this.touchMode = TOUCH_MODE_NONE;

    }

    /**
     * Straight-line distance between the first two pointers; valid only while at least two are
     * down.
     */
    private float getDistance(MotionEvent event) {
        float fx = event.getX(1) - event.getX(0);
        float fy = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(fx * fx + fy * fy);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts as a tap until a second finger arrives.
                touchMode = TOUCH_MODE_NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (container.zoomSeekBar != null) {
                    // Pending hide tasks use the zoom bar as their token, so this cancels them
                    // before the bar is shown.
                    container.handler.removeCallbacksAndMessages(container.zoomSeekBar);
                    container.zoomSeekBar.setVisibility(View.VISIBLE);
                    touchMode = TOUCH_MODE_ZOOM;
                    lastDistance = getDistance(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchMode != TOUCH_MODE_ZOOM) {
                    Point position = new Point((int) event.getX(), (int) event.getY());
                    container.cameraView.focusAt(position, container.autoFocusCallback);
                    container.focusImageView.startFocus(position);
                } else {
                    container.handler.postAtTime(new HideZoomBarTask(this), container.zoomSeekBar, SystemClock.uptimeMillis() + 2000);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_MODE_ZOOM && event.getPointerCount() >= 2) {
                    float newDistance = getDistance(event);
                    // Truncates toward zero: spreading from 200 to 235 pixels gives 3 levels.
                    // Smaller steps keep lastDistance, so they add up; e.g. 200 to 209 does
                    // nothing, but a later 215 gives 1.
                    int offset = (int) ((newDistance - lastDistance) / 10.0f);
                    if (offset >= 1 || offset <= -1) {
                        int current = offset + container.cameraView.getZoom();
                        // getMaxZoom returns -1 without zoom support, which this clamp and the one
                        // below turn into 0.
                        if (current > container.cameraView.getMaxZoom()) {
                            current = container.cameraView.getMaxZoom();
                        }
                        current = current < 0 ? 0 : current;
                        container.cameraView.setZoom(current);
                        container.zoomSeekBar.setProgress(current);
                        lastDistance = newDistance;
                    }
                }
                break;
        }
        return true;
    }
}
