/*
 * Renders collocation search results for SearchCollocationFragment as CollocationGridItemView
 * rows. Each row is bound through deliver with the MBFunTempBannerVo at its position.
 */
package com.talnetra.app.fragment.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.CollocationGridItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;

class SearchCollocationAdapter extends BaseListAdapter {
    private Context context;
    final SearchCollocationFragment fragment;

    public SearchCollocationAdapter(SearchCollocationFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchCollocationHolder holder;
        if (convertView == null) {
            // A new row view is built with the constructor's Context and no attribute set. Its
            // holder is stored in the tag, so recycled rows skip construction.
            View itemView = new CollocationGridItemView(context, null);
            holder = new SearchCollocationHolder();
            holder.view = (CollocationGridItemView)itemView;
            itemView.setTag(holder);
            convertView = itemView;
        } else {
            holder = (SearchCollocationHolder)convertView.getTag();
        }

        MBFunTempBannerVo item = (MBFunTempBannerVo)this.getItem(position);
        // The item is delivered as it is, with no fields changed before binding.
        holder.view.deliver(item);
        return convertView;
    }
}
