/*
 * Relays list item taps inside TypePopupWindow to whatever listener the popup holds at tap time.
 * When no listener is set, taps are dropped.
 */
package com.talnetra.app.view.ui;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickRelay implements AdapterView.OnItemClickListener {
  final TypePopupWindow popup;

  public PopupItemClickRelay(TypePopupWindow popup) {
    this.popup = popup;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (popup.itemClickListener != null) {
      popup.itemClickListener.onItemClick(parent, view, position, id);
    }
  }
}
