/*
 * Delayed step that sets the preview activity's pendingFinish flag and then finishes it, so the
 * flag is already true when finishing begins.
 */
package com.talnetra.app.activity;

class ImagePreviewHideTask implements Runnable {

    final ImagePreviewOverscrollListener listener;

    ImagePreviewHideTask(ImagePreviewOverscrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.pendingFinish = true;
        listener.activity.finish();
    }
}
