/*
 * Caches the views of one coupon row in FanPiaoExpandableAdapter: title, validity dates, check
 * image, container and the line that is hidden for the first row.
 */
package com.talnetra.app.adapter.child;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CouponChildHolder {
    TextView title;
    TextView validity;
    ImageView check;
    RelativeLayout container;
    View line;
    final FanPiaoExpandableAdapter adapter;
    
    CouponChildHolder(final FanPiaoExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
