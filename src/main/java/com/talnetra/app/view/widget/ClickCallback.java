/*
 * Click callback used by MessageDialogView and SearchEntryView; it receives the view that was
 * clicked.
 */
package com.talnetra.app.view.widget;

import android.view.View;

public interface ClickCallback {
    void onClick(View view);
}
