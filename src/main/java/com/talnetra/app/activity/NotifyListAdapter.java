/*
 * List adapter for the notification screen that picks one of three row view classes from the
 * activity's messageType: 3 builds cards, 2 builds list-style items, and any other value builds
 * single rows. A holder stored as the view's tag keeps the created view in the field matching its
 * type. Each bind then passes the row position and its NotifyInfo to that view.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.notify.NotifyCardView;
import com.talnetra.app.view.item.notify.NotifyListView;
import com.talnetra.app.view.item.notify.NotifyRowView;
import com.talnetra.app.vo.NotifyInfo;

public class NotifyListAdapter extends BaseListAdapter {
    private final NotifyActivity activity;

    public NotifyListAdapter(NotifyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotifyViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new NotifyViewHolder(activity);
            // Recycled views keep the holder made for the type at creation time, so the bind
            // branch below finds its field only while messageType is unchanged.
            if (activity.messageType == 3) {
                NotifyCardView view = new NotifyCardView(activity, null);
                viewHolder.typeThreeView = view;
                convertView = view;
            } else if (activity.messageType == 2) {
                NotifyListView view = new NotifyListView(activity, null);
                viewHolder.typeTwoView = view;
                convertView = view;
            } else {
                NotifyRowView view = new NotifyRowView(activity, null);
                viewHolder.typeOneView = view;
                convertView = view;
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NotifyViewHolder) convertView.getTag();
        }
        // getItem comes from BaseListAdapter and is cast to NotifyInfo, so the data set must hold
        // NotifyInfo objects.
        NotifyInfo info = (NotifyInfo) getItem(position);
        if (activity.messageType == 3) {
            viewHolder.typeThreeView.setPos(position);
            viewHolder.typeThreeView.deliver(info);
        } else if (activity.messageType == 2) {
            viewHolder.typeTwoView.setPos(position);
            viewHolder.typeTwoView.deliver(info);
        } else {
            viewHolder.typeOneView.setPos(position);
            viewHolder.typeOneView.deliver(info);
        }
        return convertView;
    }
}
