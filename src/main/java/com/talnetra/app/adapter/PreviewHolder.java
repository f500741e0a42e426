package com.talnetra.app.adapter;

import android.view.ViewGroup;

import com.talnetra.app.view.widget.FadeOverlayView;

/**
 * Each holder creates its own FadeOverlayView from the parent's context; pageView gives typed
 * access to it.
 */
class PreviewHolder extends com.alexvasilkov.gestures.views.utils.a_2 {

    public final FadeOverlayView pageView;

    public PreviewHolder(ViewGroup parent) {
        super(new FadeOverlayView(parent.getContext()));
        pageView = (FadeOverlayView) a;
    }

}
