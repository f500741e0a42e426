/*
 * List adapter for the same-product grid. Each row is a ProductCardView created once and then
 * recycled, with a ProductItemHolder in the view's tag to find the card again.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.ProductCardView;
import com.talnetra.app.vo.ClsInfo;

class SameProductAdapter extends BaseListAdapter {

    final SameProductActivity activity;
    public SameProductAdapter(SameProductActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        ClsInfo vo = (ClsInfo) getItem(postion);
        View view = null;
        ProductItemHolder holder;
        // A card is built and tagged only when there is no view to recycle; a recycled view must
        // carry the holder set here for the cast below. Both paths deliver the current ClsInfo, so
        // a reused card shows the new row.
        if (convertView == null) {
            holder = new ProductItemHolder();
            view = new ProductCardView(context, null);
            holder.itemView = (ProductCardView) view;
            holder.itemView.deliver(vo);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ProductItemHolder) view.getTag();
            holder.itemView.deliver(vo);
        }
        return view;
    }
}
