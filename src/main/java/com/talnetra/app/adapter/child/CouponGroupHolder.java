/*
 * Caches the title, rotating arrow and divider of a coupon group header so
 * FanPiaoExpandableAdapter can rebind reused headers.
 */
package com.talnetra.app.adapter.child;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CouponGroupHolder {
    TextView title;
    ImageView arrow;
    View divider;
    final FanPiaoExpandableAdapter adapter;
    
    CouponGroupHolder(final FanPiaoExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
