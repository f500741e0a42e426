/*
 * Restores the header when the popup closes: it hides the title text, shows the tab bar again and
 * sets the dropdown arrow back to a fixed drawable.
 */
package com.talnetra.app.fragment.mainpage;

import android.view.View;
import android.widget.PopupWindow;

class FoundV3PopupDismissListener
implements PopupWindow.OnDismissListener {
    final FoundV3Fragment fragment;

    FoundV3PopupDismissListener(FoundV3Fragment foundV3Fragment) {
        this.fragment = foundV3Fragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.titleText.setVisibility(View.GONE);
        this.fragment.tabBar.setVisibility(View.VISIBLE);
        this.fragment.dropdownArrow.setImageResource(2130837786);
    }
}
