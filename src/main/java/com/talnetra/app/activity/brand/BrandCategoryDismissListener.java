package com.talnetra.app.activity.brand;

import android.widget.PopupWindow;

class BrandCategoryDismissListener implements PopupWindow.OnDismissListener {
    final BrandDetailActivity activity;

    BrandCategoryDismissListener(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Folds the toggle back and unlocks the header that the open popup locked.
        activity.titleBarHelper.showCollapsedIcon();
        activity.setHeaderLocked(false);
    }
}
