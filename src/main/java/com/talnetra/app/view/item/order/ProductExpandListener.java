package com.talnetra.app.view.item.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows or hides a row's extra products, using state that bindProductList stored as tags on the
 * clicked view.
 */
class ProductExpandListener implements android.view.View.OnClickListener {
    final RefundGoodsDetailItemView owner;

    @Override
    public void onClick(View view)
    {
        LinearLayout linearlayout = (LinearLayout)view.getTag(0x7f0d0012);
        // The layout tag is only set when there are more than 5 products, so clicks do nothing
        // before that.
        if(linearlayout != null)
        {
            TextView textview = (TextView)view.getTag(0x7f0d0021);
            ImageView imageview = (ImageView)view.getTag(0x7f0d0020);
            // The stored flag means currently expanded: true collapses the list and false expands
            // it, and the flag is flipped after each click.
            if(((Boolean)view.getTag(0x7f0d000f)).booleanValue())
            {
                textview.setText(String.format("\u663E\u793A\u5176\u4F59%s\u4EF6", new Object[] {
                    ((Integer)view.getTag(0x7f0d0022)).intValue()
                }));
                imageview.setImageResource(0x7f020053);
                // 8 is View.GONE and 0 is View.VISIBLE.
                linearlayout.setVisibility(8);
                view.setTag(0x7f0d000f, Boolean.valueOf(false));
            } else
            {
                view.setTag(0x7f0d000f, Boolean.valueOf(true));
                textview.setText("\u6536\u8D77");
                imageview.setImageResource(0x7f020054);
                linearlayout.setVisibility(0);
            }
        }
    }

    ProductExpandListener(RefundGoodsDetailItemView refundGoodsDetailItemView)
    {
        super();
        owner = refundGoodsDetailItemView;
    }
}
