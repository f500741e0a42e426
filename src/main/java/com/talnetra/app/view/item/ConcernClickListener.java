/*
 * Opens the followed user's home page when the row's click area is tapped. It reads concernUserId
 * from the owning row at click time.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class ConcernClickListener implements View.OnClickListener {
    final UserConcernItemView owner;

    ConcernClickListener(UserConcernItemView owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Nothing happens until a UserConcernVo has been delivered to the row, since only that
        // path sets concernVo.
        if (this.owner.concernVo != null) {
            IntentNavigator.openUserHome(this.owner.getContext(), this.owner.concernUserId);
        }
    }
}
