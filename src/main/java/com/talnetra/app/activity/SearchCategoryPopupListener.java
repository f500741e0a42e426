/*
 * Ties the category button's expand and collapse to the category popup. Expanding shows the popup
 * below the button unless it is already showing. Collapsing dismisses it.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.widget.SearchPopupListener;

class SearchCategoryPopupListener implements SearchPopupListener {

    final SearchActivity activity;

    SearchCategoryPopupListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExpand() {
        if (!activity.categoryPopup.isShowing()) {
            activity.categoryPopup.showAsDropDown(activity.categoryButton);
        }
    }

    @Override
    public void onCollapse() {
        activity.categoryPopup.dismiss();
    }
}
