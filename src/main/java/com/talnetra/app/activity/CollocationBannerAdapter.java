/*
 * Adapter over MBFunTempBannerVo items for CollocationRelevantTagsActivity; each row caches its
 * CollocationGridItemView in a CollocationBannerHolder stored as the view tag.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.CollocationGridItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * Adapter that shows banner VOs as CollocationGridItemView rows; the views are built with the activity as
 * their context.
 */
public class CollocationBannerAdapter extends BaseListAdapter {

    final CollocationRelevantTagsActivity activity;

    public CollocationBannerAdapter(CollocationRelevantTagsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MBFunTempBannerVo vo = (MBFunTempBannerVo) getItem(position);

        CollocationBannerHolder holder = null;
        View view = null;
        // A new row is bound before its holder is set as the tag.
        if (convertView == null) {
            holder = new CollocationBannerHolder();

            view = new CollocationGridItemView(this.activity, null);
            holder.itemView = (CollocationGridItemView) view;
            holder.itemView.deliver(vo);
            view.setTag(holder);
        } else {
            // A recycled row must already carry a CollocationBannerHolder tag; its view is rebound
            // to the item at this position.
            holder = (CollocationBannerHolder) convertView.getTag();
            holder.itemView.deliver(vo);
            view = convertView;
        }

        return view;
    }
}
