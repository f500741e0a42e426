/*
 * Opens the URL of one promise picture in a web page screen when its view in ProductPromiseViewV4
 * is tapped. The picture is fixed at construction.
 */
package com.talnetra.app.view.product;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.PictureVo;

class ProductPromiseClickListener implements View.OnClickListener {
    final ProductPromiseViewV4 view;
    final PictureVo promise;

    ProductPromiseClickListener(ProductPromiseViewV4 promiseView, PictureVo promise) {
        this.view = promiseView;
        this.promise = promise;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openWebPage(view.getContext(), promise.url, "", "");
    }
}
