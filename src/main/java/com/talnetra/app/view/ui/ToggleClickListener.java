/*
 * Routes taps on a DirectionalInputBar's buttons. Cancel or delete removes the bar, and either add
 * button calls onAddTapped, but only while addButtonVisibility is VISIBLE.
 */
package com.talnetra.app.view.ui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
  final DirectionalInputBar owner;

  public ToggleClickListener(DirectionalInputBar owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    int vID = v.getId();
    if (vID == owner.cancelButton.getId() || vID == owner.deleteButton.getId()) {
      owner.remove();
    }
    if ((vID == owner.addButtonDown.getId() || vID == owner.addButtonUp.getId())
        && owner.addButtonVisibility == View.VISIBLE) {
      owner.onAddTapped();
    }
  }
}
