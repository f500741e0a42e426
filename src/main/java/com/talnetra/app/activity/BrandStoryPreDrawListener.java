/*
 * Makes BrandStoryActivity's container square, once, just before it is drawn.
 */
package com.talnetra.app.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class BrandStoryPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final BrandStoryActivity activity;

    BrandStoryPreDrawListener(BrandStoryActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so the resize runs only once.
        activity.container.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams params = activity.container.getLayoutParams();
        // Height is set to the laid-out width, e.g. 1080 wide gives 1080 tall.
        params.height = activity.container.getWidth();
        activity.container.setLayoutParams(params);
        // Returning false cancels this draw pass, so the container is drawn at its new size.
        return false;
    }
}
