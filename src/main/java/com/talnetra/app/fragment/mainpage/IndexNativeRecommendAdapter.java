/*
 * List adapter that shows each recommended product in a ProductCardView, reusing rows through a
 * RecommendViewHolder stored as the view's tag.
 */
package com.talnetra.app.fragment.mainpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.ProductCardView;

public class IndexNativeRecommendAdapter
extends BaseListAdapter {
    final IndexNativeFragment fragment;

    public IndexNativeRecommendAdapter(IndexNativeFragment indexNativeFragment, Context context) {
        super(context);
        this.fragment = indexNativeFragment;
    }

    @Override
    public View getView(int n, View view, ViewGroup viewGroup) {
        RecommendViewHolder recommendViewHolder;
        View rowView;
        // A new row creates its card and holder and tags itself with the holder, while a recycled
        // row reads the holder back from its tag, so every returned row carries one.
        if (view == null) {
            recommendViewHolder = new RecommendViewHolder();
            rowView = new ProductCardView(this.fragment.getActivity(), null);
            recommendViewHolder.itemView = (ProductCardView)rowView;
            rowView.setTag(recommendViewHolder);
        } else {
            recommendViewHolder = (RecommendViewHolder)view.getTag();
            rowView = view;
        }
        recommendViewHolder.itemView.deliver(this.getItem(n));
        // A new RecommendTrackingHandler is bound on each call, so its position matches the item
        // the row shows now. For example, a recycled row showing item 7 tracks 7.
        recommendViewHolder.itemView.bindHandler(new RecommendTrackingHandler(rowView.getContext(), n));
        return rowView;
    }
}
