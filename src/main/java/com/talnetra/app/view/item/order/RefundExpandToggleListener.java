/*
 * Toggles the extra product rows of a refund item. All state lives in tags on the clicked view:
 * the layout to show or hide, the label and arrow views, the count of hidden items and the
 * expanded flag. The listener itself keeps only its owner.
 */
package com.talnetra.app.view.item.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;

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
        LinearLayout linearlayout = (LinearLayout)view.getTag(R.id.more_item_data);
        // Does nothing until bindProductList has stored the extra-items layout, which needs more
        // than 5 products.
        if(linearlayout != null) {
            // Once the layout tag exists, the label, arrow, count and flag tags must also be set,
            // or the casts and the unboxing of the Boolean and Integer throw.
            TextView textview = (TextView)view.getTag(R.id.show_other_textview);
            ImageView imageview = (ImageView)view.getTag(R.id.show_other_iamgeview);
            // Expanded state flips on each click: true collapses the list and sets it to false,
            // false expands it and sets it to true.
            if(((Boolean)view.getTag(R.id.is_expand_view)).booleanValue()) {
                // Example: with a count tag of 3 the label reads "显示其余3款".
                textview.setText(String.format("显示其余%s款", new Object[] {
                    ((Integer)view.getTag(R.id.show_other_view)).intValue()
                }));
                imageview.setImageResource(0x7f020053);
                linearlayout.setVisibility(View.GONE);
                view.setTag(R.id.is_expand_view, Boolean.valueOf(false));
            } else {
                // This branch writes the flag before updating the views and the other branch
                // writes it after; nothing reads it in between, so the order has no effect.
                view.setTag(R.id.is_expand_view, Boolean.valueOf(true));
                textview.setText("收起");
                imageview.setImageResource(0x7f020054);
                linearlayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
