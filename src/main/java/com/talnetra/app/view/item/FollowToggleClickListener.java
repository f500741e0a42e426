/*
 * Click handler for an already-followed button: style 1 asks for confirmation through the unfollow
 * dialog, and any other style unfollows at once.
 */
package com.talnetra.app.view.item;

import android.view.View;

class FollowToggleClickListener implements View.OnClickListener {
    final FollowButton button;

    FollowToggleClickListener(FollowButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if(button.style == 1) {
            button.showUnfollowDialog();
        } else {
            button.cancelFollow();
        }
    }
}
