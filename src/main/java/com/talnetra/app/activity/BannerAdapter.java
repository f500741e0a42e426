/*
 * Shows each banner item as a collocation card, building the card from that item's data.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.CollocationCardView;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class BannerAdapter extends BaseListAdapter {
    final MyTopicActivity activity;

    public BannerAdapter(MyTopicActivity mytopicactivity, Context context) {
        super(context);
        activity = mytopicactivity;
    }

    /**
     * Builds a new card on every call and does not use the recycled view passed in; the card gets
     * its layout from the row position, then is filled with that row's MBFunTempBannerVo.
     */
    @Override
    public View getView(int id, View view, ViewGroup viewgroup) {

        CollocationCardView collocationcardview = new CollocationCardView(context, null);
        collocationcardview.setULayout(id);
        collocationcardview.deliver((MBFunTempBannerVo) getItem(id));
        return collocationcardview;
    }
}
