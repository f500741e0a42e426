/*
 * Back-button handler for the singer product collection screen that opens main tab 0 and then
 * finishes the fragment's activity. Tab 0 is passed as a fixed value.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.view.widget.ClickCallback;

class FragmentCollectionSingerProductBackListener implements ClickCallback {
    final FragmentCollectionSingerProduct product;

    FragmentCollectionSingerProductBackListener(FragmentCollectionSingerProduct product) {
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openMainTab(product.getActivity(), 0);
        product.getActivity().finish();
    }

}
