/*
 * Fills a feed list with FeedItemView rows built from MBFunTempBannerVo items of a
 * CollocationTypeFragment. It keeps a FeedItemHolder as each new view's tag so scrolled-off views
 * can be rebound instead of rebuilt.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.discover.FeedItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class CollocationAdapter extends BaseListAdapter {
    final CollocationTypeFragment fragment;

    public CollocationAdapter(CollocationTypeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    public View getView(int position, View holderView, ViewGroup parent) {
        MBFunTempBannerVo item = (MBFunTempBannerVo) getItem(position);
        // A null holderView means there is nothing to recycle, so a view and holder are made and
        // tagged; otherwise the tag holds the holder created earlier.
        if (holderView == null) {
            FeedItemHolder holder = new FeedItemHolder();
            holderView = new FeedItemView(this.fragment.getActivity(), null);
            holder.itemView = (FeedItemView) holderView;
            holder.itemView.setLayout(position);
            holder.itemView.deliver(item);
            holderView.setTag(holder);
        } else {
            FeedItemHolder oldHolder = (FeedItemHolder) holderView.getTag();
            // setLayout runs with the new position before deliver on both paths, so a recycled
            // view is laid out for the row it now shows and not for the row it held before.
            oldHolder.itemView.setLayout(position);
            oldHolder.itemView.deliver(item);
        }
        return holderView;
    }
}
