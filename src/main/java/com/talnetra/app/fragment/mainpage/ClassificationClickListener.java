/*
 * Handles a tap on the classification screen. It records a search-click analytics event labelled
 * as a category search, then opens the keyword search screen through IntentNavigator.
 */
package com.talnetra.app.fragment.mainpage;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.StatEvents;
import com.tendcloud.tenddata.TCAgent;

class ClassificationClickListener implements View.OnClickListener {
    final ClassificationFragment fragment;

    ClassificationClickListener(ClassificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TCAgent.onEvent(fragment.getContext(), StatEvents.searchClick,
                StatEvents.categorySearch);
        // Passes the fixed value 2 and a null keyword.
        IntentNavigator.openSearchByKeyword(fragment.getContext(),
                2, null);
    }
}
