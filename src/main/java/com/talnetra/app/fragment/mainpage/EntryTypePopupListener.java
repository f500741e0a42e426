/*
 * Connects the title switcher's expand and collapse to the entry-type popup. Expanding shows the
 * popup under the title bar with the current type marked, and collapsing dismisses it.
 */
package com.talnetra.app.fragment.mainpage;

import com.talnetra.app.view.widget.ToggleListener;

class EntryTypePopupListener implements ToggleListener {
    final NewHomeFragment homeFragment;

    EntryTypePopupListener(NewHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onExpand() {
        // The guard stops a second expand from re-showing an open popup and re-running the mask
        // fade. This relies on selectedEntryType being non-null.
        if (!homeFragment.entryTypePopup.isShowing()) {
            homeFragment.animateMask(true);
            homeFragment.entryTypePopup.selectEntryType(homeFragment.selectedEntryType.getType().getValue());
            homeFragment.entryTypePopup.showAsDropDown(homeFragment.titleBar);
        }
    }

    @Override
    public void onCollapse() {
        homeFragment.entryTypePopup.dismiss();
    }
}
