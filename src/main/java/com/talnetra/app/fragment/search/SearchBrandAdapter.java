/*
 * Renders brand search results for SearchBrandFragment, one BrandBannerView per row. Views are
 * reused through a SearchBrandHolder kept in the row tag.
 */
package com.talnetra.app.fragment.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.BrandBannerView;
import com.talnetra.app.vo.MBFunTempBannerVo;

class SearchBrandAdapter extends BaseListAdapter {
    private Context context;
    final SearchBrandFragment fragment;

    public SearchBrandAdapter(SearchBrandFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchBrandHolder holder;
        if (convertView == null) {
            // Each new row view is built with the constructor's Context and no attribute set.
            View itemView = new BrandBannerView(context, null);
            holder = new SearchBrandHolder();
            holder.view = (BrandBannerView)itemView;
            itemView.setTag(holder);
            convertView = itemView;
        } else {
            holder = (SearchBrandHolder)convertView.getTag();
        }

        MBFunTempBannerVo item = (MBFunTempBannerVo)this.getItem(position);
        // The fragment's current cid is written onto the item object itself at bind time, so the
        // shared list element is changed before the view renders it.
        item.cid = this.fragment.filterVo.cid;
        holder.view.deliver(item);
        return convertView;
    }
}
