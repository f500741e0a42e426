/*
 * Adapter for SceneActivity's list. Each row is a SceneItemView whose SceneItemHolder rides in the
 * view tag, and every call delivers the item at the position to that view.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.SceneItemView;

class SceneAdapter extends BaseListAdapter {

    final SceneActivity activity;
    public SceneAdapter(SceneActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        SceneItemHolder holder;
        if (convertView == null) {
            holder = new SceneItemHolder(activity);
            view = new SceneItemView(activity,null);
            holder.itemView = (SceneItemView) view;
            view.setTag(holder);
        } else {
            holder = (SceneItemHolder) convertView.getTag();
            view = convertView;
        }
        // Delivering after the branch refills both new and recycled views with the current item.
        holder.itemView.deliver(this.getItem(position));
        return view;
    }
}
