/*
 * Adapter for TopicDetailsDiscussActivity whose getView builds a new PlaceholderItemView for every
 * row. It ignores convertView and position, so no item data is bound and no views are recycled.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.PlaceholderItemView;

public class TopicDiscussAdapter extends BaseListAdapter {
    final TopicDetailsDiscussActivity activity;

    public TopicDiscussAdapter(TopicDetailsDiscussActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        view = new PlaceholderItemView(activity,null) ;
        return view;


    }

}
