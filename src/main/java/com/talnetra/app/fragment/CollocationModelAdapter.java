/*
 * Renders each banner in the adapter's list as a BannerView row for CollocationModelFragment.
 * Recycled rows are reused through a CollocationItemHolder kept in the view's tag.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.discover.BannerView;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class CollocationModelAdapter extends BaseListAdapter {
    final CollocationModelFragment owner;

    public CollocationModelAdapter(CollocationModelFragment owner, Context context) {
        super(context);

        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        CollocationItemHolder holder;

        MBFunTempBannerVo banner = (MBFunTempBannerVo) getItem(position);
        // The banner is given its current list position before it is drawn, so its index matches
        // the row even after items are added or replaced.
        banner.index = position;

        // A new row is built and tagged once; a recycled row only gets the new banner, so getTag
        // must always hold a CollocationItemHolder.
        if (contentView == null) {
            holder = new CollocationItemHolder();
            contentView = new BannerView(owner.getActivity(), null);
            holder.itemView = (BannerView) contentView;
            holder.itemView.deliver(banner);

            contentView.setTag(holder);
        } else {
            holder = (CollocationItemHolder) contentView.getTag();
            holder.itemView.deliver(banner);
        }
        return contentView;
    }
}
