package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

/**
 * Opens the collocation details for the banner last delivered to the owner. It throws if no banner
 * has been delivered yet.
 */
class BannerClickListener2 implements View.OnClickListener {
    final BannerItemView3 owner;
    BannerClickListener2(BannerItemView3 owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        IntentNavigator.openCollocationDetails(owner.getContext(), "", "", owner.banner.id, null, "", null, null);
    }
}
