/*
 * Wraps a new FadeOverlayView as a pager view holder and exposes it as pageView, so
 * ImagePreviewAdapter binds it without casting.
 */
package com.talnetra.app.adapter;

import android.view.ViewGroup;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.talnetra.app.view.widget.FadeOverlayView;

class PreviewHolder extends RecyclePagerAdapter.ViewHolder {

    public final FadeOverlayView pageView;

    public PreviewHolder(ViewGroup parent) {
        super(new FadeOverlayView(parent.getContext()));
        pageView = (FadeOverlayView) itemView;
    }

}
