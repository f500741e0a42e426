package com.talnetra.app.view.item.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Expand and collapse handler for the base refund row; it reads and updates the tags set in
 * bindProductList.
 */
class RefundExpandToggleListener implements android.view.View.OnClickListener {
    final RefundDetailBaseView owner; 

    RefundExpandToggleListener(RefundDetailBaseView refunddetailbaseview) {
        super();
        owner = refunddetailbaseview;
    }

    @Override
    public void onClick(View view) {
        LinearLayout linearlayout = (LinearLayout)view.getTag(0x7f0d0012);
        // Does nothing until bindProductList has stored the extra-items layout, which needs more
        // than 5 products.
        if(linearlayout != null) {
            TextView textview = (TextView)view.getTag(0x7f0d0021);
            ImageView imageview = (ImageView)view.getTag(0x7f0d0020);
            // Expanded state flips on each click: true collapses the list and sets it to false,
            // false expands it and sets it to true.
            if(((Boolean)view.getTag(0x7f0d000f)).booleanValue()) {
                textview.setText(String.format("显示其余%s款", new Object[] {
                    ((Integer)view.getTag(0x7f0d0022)).intValue()
                }));
                imageview.setImageResource(0x7f020053);
                // 8 is View.GONE and 0 is View.VISIBLE.
                linearlayout.setVisibility(8);
                view.setTag(0x7f0d000f, Boolean.valueOf(false));
            } else {
                view.setTag(0x7f0d000f, Boolean.valueOf(true));
                textview.setText("收起");
                imageview.setImageResource(0x7f020054);
                linearlayout.setVisibility(0);
            }
        }
    }

}
