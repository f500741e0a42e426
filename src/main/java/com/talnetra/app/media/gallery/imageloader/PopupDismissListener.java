/*
 * Restores full window opacity and the arrow's 180-degree rotation when the folder popup closes,
 * reversing what FolderPopupOpener set when opening it.
 */
package com.talnetra.app.media.gallery.imageloader;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final GalleryActivity activity;

    PopupDismissListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
        activity.arrowView.setRotation(180);
    }
}
