/*
 * Each click reads owner.banner at click time, so the listener follows later banners. Only the
 * banner id goes to openCollocationDetails; the other arguments are empty strings or null.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

/**
 * Opens the collocation details for the banner last delivered to the owner. It throws if no banner
 * has been delivered yet.
 */
class CollocationBannerClickListener implements View.OnClickListener {
    final CollocationBannerItemView owner;
    CollocationBannerClickListener(CollocationBannerItemView owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        IntentNavigator.openCollocationDetails(owner.getContext(), "", "", owner.banner.id, null, "", null, null);
    }
}
