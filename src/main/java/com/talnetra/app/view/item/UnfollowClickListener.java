/*
 * Click handler that always asks for confirmation through the button's unfollow dialog instead of
 * unfollowing directly.
 */
package com.talnetra.app.view.item;

import android.view.View;

class UnfollowClickListener implements View.OnClickListener {
    final FollowButton button;

    UnfollowClickListener(FollowButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.showUnfollowDialog();
    }
}
