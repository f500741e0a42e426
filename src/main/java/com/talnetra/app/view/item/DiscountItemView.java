/*
 * A LinearLayout that only inflates the u_view_discount_item layout into itself; init does no
 * further setup, so nothing in that layout is bound to data here.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talnetra.www.R;

public class DiscountItemView extends LinearLayout {

    public DiscountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_discount_item, this);
        init();

    }

    private void init() {
    }

}
