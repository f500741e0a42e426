/*
 * Adapter for TopicActivity's topic list. It recycles TopicItemView rows through a TopicViewHolder
 * stored in each view's tag, and hands each row its item through deliver.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.TopicItemView;

public class TopicListAdapter extends BaseListAdapter {
    final TopicActivity activity;

    public TopicListAdapter(TopicActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TopicViewHolder holder;
        // A new row creates the item view and caches it in the holder. A recycled convertView
        // reuses its holder, so deliver overwrites the previous row's content.
        if (convertView == null) {
            holder = new TopicViewHolder();
            view = new TopicItemView(activity,null) ;
            holder.itemView = (TopicItemView) view;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TopicViewHolder) view.getTag();
        }

        holder.itemView.deliver(getItem(position));
        return view;

    }

}
