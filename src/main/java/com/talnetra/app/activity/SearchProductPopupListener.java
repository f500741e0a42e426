/*
 * Links SearchProductActivity's popup control to categoryDialog. Expanding drops the dialog below
 * sortButton unless it is already showing. Collapsing dismisses it.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.widget.SearchPopupListener;

class SearchProductPopupListener implements SearchPopupListener {

    final SearchProductActivity activity;
    SearchProductPopupListener(SearchProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExpand() {
        if (!activity.categoryDialog.isShowing()) {
            activity.categoryDialog.showAsDropDown(activity.sortButton);
        }
    }

    @Override
    public void onCollapse() {
        activity.categoryDialog.dismiss();
    }
}
