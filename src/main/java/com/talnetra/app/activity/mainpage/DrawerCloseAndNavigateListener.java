/*
 * Click handler that closes the main activity's drawers and then opens the login screen through a
 * new Navigator, passing the activity as the Context.
 */
package com.talnetra.app.activity.mainpage;

import android.content.Context;
import android.view.View;

import com.talnetra.app.nav.Navigator;

class DrawerCloseAndNavigateListener implements View.OnClickListener {
    final MainActivity activity;

    DrawerCloseAndNavigateListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawerLayout.closeDrawers();
        Navigator nav = new Navigator();
        nav.openLogin((Context) activity);
    }
}
