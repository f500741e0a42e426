package com.talnetra.app.adapter;

/**
 * ImagePreviewAdapter.bindItem calls this once for each bind.
 */
public interface PreviewItemCallback {
    /**
     * Called on each bind of a page view, before its image is loaded
     *
     * @param view page view being bound
     */
    void onViewBound(com.alexvasilkov.gestures.views.interfaces.GestureView view);
}
