/*
 * Forwards delete taps on an image item to the owning ImageSelectorView. It logs the event and
 * passes the tapped view and its image path to removeImage.
 */
package com.talnetra.app.view.ui;

import android.view.View;

import com.talnetra.app.util.LogUtils;
import com.talnetra.app.view.widget.ImageItemClickListener;

class DeleteListener implements ImageItemClickListener {
  final ImageSelectorView owner;

  public DeleteListener(ImageSelectorView owner) {
    this.owner = owner;
  }

  public void onItemClick(View v, String item) {
    LogUtils.debugSkipNulls(ImageSelectorView.TAG, "onDelete");
    owner.removeImage(v, item);
  }
}
