/*
 * Toggles a collapsible block of extra products in a refund goods row. Everything it needs is read
 * from tags on the clicked view: the hidden layout, the label, the icon, the expanded flag and the
 * hidden-item count. Those tags must be set on the view before a click arrives. Expanding shows
 * the layout and flips the flag to true; collapsing restores the count label, hides the layout and
 * sets the flag to false.
 */
package com.talnetra.app.view.item.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;

class ProductExpandListener implements android.view.View.OnClickListener {
    final RefundGoodsDetailItemView owner;

    @Override
    public void onClick(View view)
    {
        LinearLayout linearlayout = (LinearLayout)view.getTag(R.id.more_item_data);
        // Views without the layout tag are ignored. Once that tag is present, the other tags are
        // cast without checks.
        if(linearlayout != null)
        {
            TextView textview = (TextView)view.getTag(R.id.show_other_textview);
            ImageView imageview = (ImageView)view.getTag(R.id.show_other_iamgeview);
            if(((Boolean)view.getTag(R.id.is_expand_view)).booleanValue())
            {
                textview.setText(String.format("\u663E\u793A\u5176\u4F59%s\u4EF6", new Object[] {
                    ((Integer)view.getTag(R.id.show_other_view)).intValue()
                }));
                imageview.setImageResource(0x7f020053);
                linearlayout.setVisibility(View.GONE);
                view.setTag(R.id.is_expand_view, Boolean.valueOf(false));
            } else
            {
                view.setTag(R.id.is_expand_view, Boolean.valueOf(true));
                textview.setText("\u6536\u8D77");
                imageview.setImageResource(0x7f020054);
                linearlayout.setVisibility(View.VISIBLE);
            }
        }
    }

    ProductExpandListener(RefundGoodsDetailItemView refundGoodsDetailItemView)
    {
        super();
        owner = refundGoodsDetailItemView;
    }
}
