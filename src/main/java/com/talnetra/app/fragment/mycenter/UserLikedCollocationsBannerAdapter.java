/*
 * Binds banner items to FeedItemView rows in the liked-collocations list of
 * UserLikedCollocationsFragment. Each row keeps a UserLikedCollocationsBannerHolder as its tag.
 * New and recycled rows both go through setLayout, deliver and hideCountLayout in that order, so
 * every row shows its current item with the count area hidden.
 */
package com.talnetra.app.fragment.mycenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.discover.FeedItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * 我的->banner适配器
 */
public class UserLikedCollocationsBannerAdapter extends BaseListAdapter {
	/**
	 * Used only in getView; new rows need its activity, so they can be built only while the
	 * fragment is attached.
	 */
	final UserLikedCollocationsFragment fragment;

    /**
     * The fragment is kept so rows can be built with its activity as context.
     */
    public UserLikedCollocationsBannerAdapter(UserLikedCollocationsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items are cast to MBFunTempBannerVo, so the adapter data must hold only that type.
        MBFunTempBannerVo nbvo = (MBFunTempBannerVo) getItem(position);
        UserLikedCollocationsBannerHolder holder;
        // New rows are built once and tagged with a holder; recycled rows reuse that holder.
        if (convertView == null) {
        	holder = new UserLikedCollocationsBannerHolder();
            convertView = new FeedItemView(fragment.getActivity(), null);
            holder.banner = (FeedItemView) convertView;
            // The layout depends on the position, so it is set again each time a row is bound, not
            // only when it is built.
            holder.banner.setLayout(position);
            holder.banner.deliver(nbvo);
            // The count area is hidden after each deliver, in case deliver shows it again.
            holder.banner.hideCountLayout();
            convertView.setTag(holder);
        } else {
        	// Assumes every recycled view was built here and carries the holder tag.
        	holder = (UserLikedCollocationsBannerHolder) convertView.getTag();

            holder.banner.setLayout(position);
            holder.banner.deliver(nbvo);
            holder.banner.hideCountLayout();
        }
        return convertView;
    }
}
