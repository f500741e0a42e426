/*
 * One-time setup that runs before the preview pager is first drawn.
 */
package com.talnetra.app.activity;

import android.view.ViewTreeObserver;

class ImagePreviewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ImagePreviewActivity activity;

    ImagePreviewPreDrawListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so it does not run again on later draws.
        activity.viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
        // Jumps to the starting image without a scroll animation, then sets up the rebound and
        // fades the view in.
        activity.viewPager.setCurrentItem(activity.position, false);

        activity.initRebound();
        activity.reboundHelper.fadeIn();

        // Returning false cancels this draw pass, so the frame that is drawn already shows the
        // chosen page.
        return false;
    }
}
