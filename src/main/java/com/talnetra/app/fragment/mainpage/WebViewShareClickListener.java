/*
 * Opens the shopping cart from the web view fragment's activity when the view is clicked.
 */
package com.talnetra.app.fragment.mainpage;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class WebViewShareClickListener
implements View.OnClickListener {
    final WebViewFragment fragment;

    WebViewShareClickListener(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openShoppingCart(this.fragment.getActivity());
    }
}
