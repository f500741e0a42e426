/*
 * Toggles the home fragment's list mode, using the clicked ImageView's tag as state. A null or
 * true tag calls switchList(true) and stores false. A false tag calls switchList(false) and stores
 * true. The icon is swapped each time.
 */
package com.talnetra.app.activity;

import android.view.View;
import android.widget.ImageView;

class UserCenterToggleClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    UserCenterToggleClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag == null || (Boolean) tag) {
            activity.homeFragment.switchList(true);
            v.setTag(false);
            ((ImageView) v).setImageResource(2130838308);
            return;
        }
        v.setTag(true);
        activity.homeFragment.switchList(false);
        ((ImageView) v).setImageResource(2130838307);
    }
}
