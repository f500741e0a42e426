/*
 * Closes the screen from the title bar's close button; a null context makes the click do nothing.
 */
package com.talnetra.app.view.widget;

import android.app.Activity;
import android.view.View;

class TopBarCloseListener implements View.OnClickListener {
    final TopTitleBarView titleBar;

    TopBarCloseListener(TopTitleBarView titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View view) {
        if (this.titleBar.context != null) {
            ((Activity) this.titleBar.context).finish();
        }
    }
}
