/*
 * On click, opens the gallery for the fragment's activity through IntentNavigator's login-gated
 * call.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class ProductDetailActionClickListener implements View.OnClickListener {
    final FragmentProductDetailBottom fragment;

    ProductDetailActionClickListener(FragmentProductDetailBottom fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        IntentNavigator.openGalleryIfLoggedIn(this.fragment.activity);
    }
}
