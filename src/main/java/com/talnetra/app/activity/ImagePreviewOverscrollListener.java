/*
 * Turns an overscroll past the last preview image into closing the screen. onPull records the pull
 * offset and, on the last page, slides the drag tip in from the right edge. onRelease closes the
 * screen only after a positive pull of at least 0.2.
 */
package com.talnetra.app.activity;

import android.os.Handler;
import android.view.View;

import com.talnetra.app.view.widget.ReboundListener;

class ImagePreviewOverscrollListener implements ReboundListener {

    private float offset;

    final ImagePreviewActivity activity;

    ImagePreviewOverscrollListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRelease() {
        boolean touchHasEnd = (Math.abs(offset) >= 0.2);

        if (offset > 0 && touchHasEnd) {
            activity.initRebound();
            // Finishing is posted with the overscroll animation duration as its delay, so the
            // rebound runs before the activity closes.
            new Handler().postDelayed(new ImagePreviewHideTask(this), activity.viewPager.getOverscrollAnimationDuration());
        }
    }

    @Override
    public void onPull(float offset) {
        this.offset = offset;
        if (this.offset > 0 && activity.viewPager.getCurrentItem() == activity.imageUrls.length - 1) {
            // The tip moves left as the pull grows: at offset 0.5 it sits half of
            // overscrollDistance to the left of the pager's right edge.
            float x = activity.viewPager.getX() + activity.viewPager.getWidth() - ImagePreviewActivity.overscrollDistance * offset;
            activity.dragTipView.setX(x);
            activity.dragTipView.setVisibility(View.VISIBLE);
        }
    }
}
