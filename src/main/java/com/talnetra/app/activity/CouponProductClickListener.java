/*
 * Click callback tied to a CouponProductActivity; its onClick body is empty, so a click routed
 * here changes nothing.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class CouponProductClickListener implements ClickCallback {

    final CouponProductActivity activity;

    CouponProductClickListener(CouponProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
