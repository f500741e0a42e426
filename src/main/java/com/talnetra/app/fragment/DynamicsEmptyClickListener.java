/*
 * Click callback for the dynamics empty view; it stores the fragment, and its onClick body takes
 * no action.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class DynamicsEmptyClickListener implements ClickCallback {
    final DynamicsFragment fragment;

    DynamicsEmptyClickListener(DynamicsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
    }
}
