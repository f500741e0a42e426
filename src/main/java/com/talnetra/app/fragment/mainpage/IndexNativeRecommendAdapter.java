package com.talnetra.app.fragment.mainpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.ProductCardView;

/**
 * List adapter of product cards, reusing views through RecommendViewHolder.
 */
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
        View view2;
        if (view == null) {
            recommendViewHolder = new RecommendViewHolder();
            view2 = new ProductCardView(this.fragment.getActivity(), null);
            recommendViewHolder.itemView = (ProductCardView)view2;
            view2.setTag(recommendViewHolder);
        } else {
            recommendViewHolder = (RecommendViewHolder)view.getTag();
            view2 = view;
        }
        recommendViewHolder.itemView.deliver(this.getItem(n));
        // A new handler is bound on every bind, so a reused card reports its current position.
        recommendViewHolder.itemView.bindHandler(new RecommendTrackingHandler(view2.getContext(), n));
        return view2;
    }
}
