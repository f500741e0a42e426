/*
 * Handles the back action on the dynamics screen by opening the main tab at index 0 and then
 * closing the current activity.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.view.widget.ClickCallback;

class DynamicsBackClickListener implements ClickCallback {
    final DynamicsFragment fragment;

    DynamicsBackClickListener(DynamicsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        IntentNavigator.openMainTab(this.fragment.getActivity(), 0);
        // finish runs after the main tab is started, so the dynamics screen does not stay on the
        // back stack.
        this.fragment.getActivity().finish();
    }
}
