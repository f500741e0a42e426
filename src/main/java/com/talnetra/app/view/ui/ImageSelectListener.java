/*
 * Callback that receives the path of an image the user selected.
 */
package com.talnetra.app.view.ui;

public interface ImageSelectListener {
  public void onSelect(String path);
}
