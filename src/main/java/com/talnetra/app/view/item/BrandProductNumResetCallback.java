/*
 * Handles the reply to a brand product count reset for a BrandItemView. onSuccess casts the reply
 * to String before handing it to handleBrandResponse, so a non-String reply throws
 * ClassCastException.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.http.ResultCallback;

/**
 * The reset call's response and failures are both ignored.
 */
class BrandProductNumResetCallback implements ResultCallback {
    final BrandItemView owner;

    BrandProductNumResetCallback(BrandItemView browditemview) {
        owner = browditemview;
    }

	public void handleBrandResponse(String s) {
    }

    @Override
    public void onFailure(int code, String error) {

    }

    @Override
    public void onSuccess(Object obj) {
        handleBrandResponse((String)obj);
    }
}
