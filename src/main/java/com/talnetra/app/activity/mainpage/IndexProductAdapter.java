/*
 * List adapter for IndexSubActivity that shows each item as a ProductCardView, reusing recycled
 * rows through a holder kept in the view's tag.
 */
package com.talnetra.app.activity.mainpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.ProductCardView;

public class IndexProductAdapter extends BaseListAdapter {
    final IndexSubActivity activity;

    public IndexProductAdapter(IndexSubActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewroot) {
        IndexProductViewHolder holder;
        // A null view means nothing can be recycled, so a new card and holder are created and the
        // holder is tagged on for reuse.
        if (view == null) {
            holder = new IndexProductViewHolder();
            view = new ProductCardView(activity, null);
            holder.itemView = (ProductCardView) view;
            view.setTag(holder);
        } else {
            holder = (IndexProductViewHolder) view.getTag();
        }
        holder.itemView.deliver(getItem(position));
        return view;
    }
}
