/*
 * Adapter for ColorListActivity that draws each row as a ColorValueItemView filled from the
 * activity's adapter field.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.ColorValueItemView;

public class ColorListAdapter extends BaseListAdapter {

    final ColorListActivity activity;

    public ColorListAdapter(ColorListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is created on every call, and convertView is never reused.
        ColorValueItemView view = new ColorValueItemView(this.activity);
        view.deliver(this.activity.adapter.getItem(position));
        return view;
    }
}
