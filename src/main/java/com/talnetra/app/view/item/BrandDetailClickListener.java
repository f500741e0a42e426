/*
 * Click handler for a brand card: it first reports the brand view through the owner, then opens
 * brand details for the brand code delivered last.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class BrandDetailClickListener implements View.OnClickListener {
    final DynamicBrandView owner;

    BrandDetailClickListener(DynamicBrandView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.reportBrandView();
        IntentNavigator.openBrandDetail(owner.getContext(), owner.data.brandInfo.brandCode);
    }
}
