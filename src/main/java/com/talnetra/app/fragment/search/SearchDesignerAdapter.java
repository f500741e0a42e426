/*
 * Renders designer search results for SearchDesignerFragment as UserConcernItemView rows. Views
 * are reused through a ProductViewHolder kept in the row tag.
 */
package com.talnetra.app.fragment.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.UserConcernItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;

class SearchDesignerAdapter extends BaseListAdapter {
    private Context context;
    final SearchDesignerFragment fragment;

    public SearchDesignerAdapter(SearchDesignerFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            // New row views are built with the constructor's Context and no attribute set.
            View itemView = new UserConcernItemView(context, null);
            holder = new ProductViewHolder();
            holder.view = (UserConcernItemView)itemView;
            itemView.setTag(holder);
            convertView = itemView;
        } else {
            holder = (ProductViewHolder)convertView.getTag();
        }

        MBFunTempBannerVo item = (MBFunTempBannerVo)this.getItem(position);
        holder.view.deliver(item);
        // A new SearchDesignerLikeHandler is bound on every bind with the current position. This
        // way, like changes on a recycled row update the item now shown there.
        holder.view.bindHandler(new SearchDesignerLikeHandler(this.fragment, position));
        return convertView;
    }
}
