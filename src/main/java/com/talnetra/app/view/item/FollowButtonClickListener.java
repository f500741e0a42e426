/*
 * Click handler that forwards every click on its view to the owning FollowButton's follow method.
 */
package com.talnetra.app.view.item;

import android.view.View;

class FollowButtonClickListener implements View.OnClickListener {
    final FollowButton button;

    FollowButtonClickListener(FollowButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.follow();
    }
}
