/*
 * Calls deactivate on the category button whenever the popup it is registered on is dismissed,
 * however that happens.
 */
package com.talnetra.app.activity;

import android.widget.PopupWindow;

class SearchDismissListener implements PopupWindow.OnDismissListener {

    final SearchActivity activity;
    SearchDismissListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.categoryButton.deactivate();
    }
}
