/*
 * Click handler that opens the main tab screen at index 0 and then finishes the current activity,
 * so going back does not return to this screen.
 */
package com.talnetra.app.fragment.order;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.view.widget.ClickCallback;

class BackToHomeClickListener implements ClickCallback {

    final BaseFragmentOrder fragment;

    BackToHomeClickListener(BaseFragmentOrder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openMainTab(fragment.getActivity(), 0);
        fragment.getActivity().finish();
    }
}
