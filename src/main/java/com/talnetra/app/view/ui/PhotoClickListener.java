/*
 * Opens the gallery picker, allowing only as many picks as remain under the owner's limit; for
 * example, a limit of 9 with 4 selected allows 5. Position -1 uses the plain selector, and any
 * other position uses the multi-select variant.
 */
package com.talnetra.app.view.ui;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class PhotoClickListener implements View.OnClickListener {
  final ImageSelectorView owner;

  public PhotoClickListener(ImageSelectorView owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    if (owner.position == -1) {
      IntentNavigator.openGallerySelect(owner.context, owner.maxSelectCount - owner.selectedImages.size(), owner.multiSelected);
    } else {
      IntentNavigator.openGalleryMultiSelect(owner.context, owner.maxSelectCount - owner.selectedImages.size(), owner.position, owner.multiSelected);
    }
  }
}
