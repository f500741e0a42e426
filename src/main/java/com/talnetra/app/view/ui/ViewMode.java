/*
 * Two modes, Normal and Edit, for choosing between viewing and editing behaviour.
 */
package com.talnetra.app.view.ui;

public enum ViewMode {
  Normal, Edit
}
