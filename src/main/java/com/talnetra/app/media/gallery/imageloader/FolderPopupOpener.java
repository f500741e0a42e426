/*
 * Opens the folder list below the title bar when the arrow is tapped, dims the window to 30%
 * opacity and turns the arrow to 0 degrees. PopupDismissListener undoes both when the list closes.
 */
package com.talnetra.app.media.gallery.imageloader;

import android.view.View;
import android.view.WindowManager;

import com.talnetra.www.R;

class FolderPopupOpener implements View.OnClickListener {
    final GalleryActivity activity;

    FolderPopupOpener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // folderPopup is only assigned once initFolderPopup runs after the image scan has
        // finished.
        activity.folderPopup.setAnimationStyle(R.style.popupAnim_top);
        activity.folderPopup.showAsDropDown(activity.popupAnchor, 0, 0);

        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = 0.3f;
        activity.getWindow().setAttributes(lp);
        activity.arrowView.setRotation(0);
    }
}
