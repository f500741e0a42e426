/*
 * Click handler on the user area that opens the user center for the owner's current banner
 * user_id, read at click time.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class UserProfileClickListener implements View.OnClickListener {
    final UserCollocationView owner;

    UserProfileClickListener(UserCollocationView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openUserCenter(owner.getContext(), owner.banner.user_id);
    }
}
