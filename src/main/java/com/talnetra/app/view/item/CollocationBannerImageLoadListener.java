/*
 * Resizes a banner cell once its image has loaded. The image loader calls onLoadingComplete with
 * the target view, which is given a fixed size of 150dp wide by 250dp tall. The owner's indicator
 * is then set to that same width and 20dp tall. The other loading callbacks do nothing, so after a
 * failed or cancelled load both views keep their layout sizes.
 */
package com.talnetra.app.view.item;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.util.UUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Once the banner image loads, resizes the image view to 150x250dp and the indicator to the same
 * width and 20dp tall.
 */
class CollocationBannerImageLoadListener implements ImageLoadingListener {

    /**
     * The cell whose context converts dp to pixels and whose indicator field is resized. The
     * indicator is set during the cell's construction, before any listener exists.
     */
    final CollocationBannerItemView owner;

    CollocationBannerImageLoadListener(CollocationBannerItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Assumes the view already has layout params; if it has none, getLayoutParams returns null
        // and this throws.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = UUtil.dpToPx(owner.getContext(), 250);
        params.width = UUtil.dpToPx(owner.getContext(), 150);
        view.setLayoutParams(params);

        ViewGroup.LayoutParams indicatorParams = owner.indicator.getLayoutParams();
        // The indicator width follows the image width so both line up.
        indicatorParams.width = params.width;
        indicatorParams.height = UUtil.dpToPx(owner.getContext(), 20);
        owner.indicator.setLayoutParams(indicatorParams);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
