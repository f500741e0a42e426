/*
 * Forwards navigation requests from the web view layer to the activity. Bar position and right
 * buttons go to activity methods. The file-chooser callback is only stored in the activity's
 * uploadCallback field, for code elsewhere in the activity to answer later.
 */
package com.talnetra.app.activity.web;

import android.webkit.ValueCallback;

import com.talnetra.app.view.web.IChangeNavigationListener;
import com.talnetra.app.vo.web.WebDisplayButton;

class NavigationListener implements IChangeNavigationListener {

    final WebDetailsActivity activity;

    NavigationListener(WebDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setNavigationBarPostion(int type) {
        activity.setNavigationBarPosition(type);
    }

    @Override
    public void setNavigationRightButtonWithTitle(WebDisplayButton[] rightButtons) {
        activity.setRightButtons(rightButtons);
    }

    @Override
    public void uploadMessage(ValueCallback filePathCallback) {
        activity.uploadCallback = filePathCallback;
    }
}
