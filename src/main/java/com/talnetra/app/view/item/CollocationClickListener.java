/*
 * Click handler for one collocation thumbnail. The index fixed at construction selects the entry
 * in the owner's collocation list, and that entry's id opens the collocation details screen.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class CollocationClickListener implements View.OnClickListener {
    final UserCollocationView owner;
    final int index;

    CollocationClickListener(UserCollocationView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openCollocationDetails(owner.getContext(), "", "",
                owner.banner.collocation_list[index].id, null, "", null, null);
    }
}
