/*
 * Closes the screen when the title bar's back button is clicked.
 */
package com.talnetra.app.view.widget;

import android.app.Activity;
import android.view.View;

class TopBarBackListener implements View.OnClickListener {
    final TopTitleBarView titleBar;

    TopBarBackListener(TopTitleBarView titleBar) {
        this.titleBar = titleBar;
    }

    /**
     * The title bar's context must be an Activity, because it is cast before finish is called.
     */
    @Override
    public void onClick(View view) {
        ((Activity) this.titleBar.context).finish();
    }
}
