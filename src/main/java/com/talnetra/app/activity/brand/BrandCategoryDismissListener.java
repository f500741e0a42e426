package com.talnetra.app.activity.brand;

import android.widget.PopupWindow;

class BrandCategoryDismissListener implements PopupWindow.OnDismissListener {
    final BrandDetailActivity activity;

    BrandCategoryDismissListener(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Undoes the locked header and changed title set while the popup was open.
        activity.titleBarHelper.restoreTitle();
        activity.setHeaderLocked(false);
    }
}
