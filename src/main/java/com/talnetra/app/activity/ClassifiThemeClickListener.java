/*
 * Click callback that jumps the activity's list view back to its first row by selecting position
 * 0.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class ClassifiThemeClickListener implements ClickCallback {

    final ClassifiThemeActivity activity;

    ClassifiThemeClickListener(ClassifiThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.listView.setSelection(0);
    }
}
