/*
 * Click handler that only closes the main activity's open drawers; the clicked view is never
 * examined.
 */
package com.talnetra.app.activity.mainpage;

import android.view.View;

class DrawerCloseClickListener implements View.OnClickListener {
    final MainActivity activity;

    DrawerCloseClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawerLayout.closeDrawers();
    }
}
