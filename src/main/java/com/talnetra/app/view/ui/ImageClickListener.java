/*
 * Opens the image preview for the tapped path, passing every selected image so the preview can
 * page through them and start at the tapped one.
 */
package com.talnetra.app.view.ui;

import android.app.Activity;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.view.widget.ImagePathListener;

class ImageClickListener implements ImagePathListener {
  final ImageSelectorView owner;

  public ImageClickListener(ImageSelectorView owner) {
    this.owner = owner;
  }

  public void onPathSelected(String path) {
    int index = 0;
    LogUtils.debugSkipNulls(ImageSelectorView.TAG, " OnClickImageListener onClick ", path);
    // Every entry is scanned, so with duplicate paths the last match wins. A path not in the list
    // falls back to index 0.
    for (int i = 0; i < owner.selectedImages.size(); i++) {
      if (owner.selectedImages.get(i).equals(path)) {
        index = i;
      }
    }
    IntentNavigator.startImagePreview((Activity) owner.getContext(), owner.selectedImages.toArray(new String[owner.selectedImages.size()]), index, false,
        1, false);
  }
}
