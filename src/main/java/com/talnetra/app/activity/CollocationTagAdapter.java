/*
 * Adapter that shows MBFunTempBannerVo items as CollocationItemView rows built with the activity
 * as context, reusing them through a CollocationTagHolder tag.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.CollocationItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class CollocationTagAdapter extends BaseListAdapter {

    final CollocationRelevantTagsActivity activity;

    public CollocationTagAdapter(CollocationRelevantTagsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MBFunTempBannerVo vo = (MBFunTempBannerVo) getItem(position);

        CollocationTagHolder holder = null;
        View view = null;
        // New rows are bound before the holder is attached; recycled rows need a
        // CollocationTagHolder tag or the cast fails.
        if (convertView == null) {
            holder = new CollocationTagHolder();

            view = new CollocationItemView(this.activity, null);
            holder.itemView = (CollocationItemView) view;
            holder.itemView.deliver(vo);
            view.setTag(holder);
        } else {
            holder = (CollocationTagHolder) convertView.getTag();
            // Rebinding on reuse keeps a recycled view from showing the previous item's data.
            holder.itemView.deliver(vo);
            view = convertView;
        }

        return view;
    }
}
