/*
 * When the entry-type popup closes for any reason, restores the title switcher's collapsed icon
 * and fades the home mask out, so both match the popup's state.
 */
package com.talnetra.app.fragment.mainpage;

import android.widget.PopupWindow;

class EntryTypeDismissListener implements PopupWindow.OnDismissListener{
    final NewHomeFragment homeFragment;

    EntryTypeDismissListener(NewHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onDismiss() {
        homeFragment.entryTypeTitleSwitcher.showCollapsedIcon();
        homeFragment.animateMask(false);
    }
}
