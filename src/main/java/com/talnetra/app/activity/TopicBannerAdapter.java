/*
 * Builds each row of TopicDetailsActivity's collocation list from an MBFunTempBannerVo, choosing
 * between a card view and an image banner by show_type. Each view receives the item through
 * deliver and its position through setULayout.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.CollocationGridItemView;
import com.talnetra.app.view.item.ImageBannerView;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * Chooses a banner view per item; views are always built new, never reused from convertView.
 */
public class TopicBannerAdapter extends BaseListAdapter {
    final TopicDetailsActivity activity;

    public TopicBannerAdapter(TopicDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The item at the position must not be null, because show_type is read from it directly.
        final MBFunTempBannerVo bannerVo = (MBFunTempBannerVo) getItem(position);
        // A null or zero show_type uses the card layout; any other value uses the image banner.
        if(bannerVo.show_type==null || bannerVo.show_type == 0){
            // show_type is a boxed value, so the null test comes first; comparing a null with 0
            // would throw while unboxing. A show_type of 2, for example, takes the image banner
            // branch.
            view = new CollocationGridItemView(context,null);
            ((CollocationGridItemView) view).setULayout(position);
            ((CollocationGridItemView) view).deliver(bannerVo);
        }else{
            // On this branch bindData runs before setULayout, the reverse of the other branch.
            view = new ImageBannerView(context, null);
            ((ImageBannerView) view).deliver(bannerVo);
            ((ImageBannerView) view).setULayout(position);
        }
        // The fresh view is returned even when convertView could have been reused.
        return view;
    }




}
