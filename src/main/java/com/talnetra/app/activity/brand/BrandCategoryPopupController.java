/*
 * Maps the title bar toggle to the category popup: expanding locks the header and drops tabPopup
 * below titleBar, and collapsing dismisses it.
 */
package com.talnetra.app.activity.brand;

import com.talnetra.app.view.widget.ToggleListener;

class BrandCategoryPopupController implements ToggleListener {
    final BrandDetailActivity activity;

    BrandCategoryPopupController(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExpand() {
        // This check stops a second expand from showing the popup again.
        if (!activity.tabPopup.isShowing()) {
            activity.setHeaderLocked(true);
            activity.tabPopup.showAsDropDown(activity.titleBar);
        }
    }

    @Override
    public void onCollapse() {
        activity.tabPopup.dismiss();
    }
}
