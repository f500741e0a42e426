/*
 * Click handler for the singer product collection empty state whose onClick has an empty body, so
 * a click does nothing.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class FragmentCollectionSingerProductEmptyListener implements ClickCallback {
    final FragmentCollectionSingerProduct product;

    FragmentCollectionSingerProductEmptyListener(FragmentCollectionSingerProduct product) {
        this.product = product;
    }

    @Override
    public void onClick(View v) {
    }

}
