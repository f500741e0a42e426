/*
 * Click callback tied to a CouponBrandActivity; its onClick body is empty, so a click routed here
 * changes nothing.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class CouponBrandClickListener implements ClickCallback {

    final CouponBrandActivity activity;

    CouponBrandClickListener(CouponBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
