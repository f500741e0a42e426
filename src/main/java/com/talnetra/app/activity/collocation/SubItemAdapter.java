/*
 * Shows each SubVo as a single TextView row that holds its name. setData swaps in a new backing
 * list and asks the list view to redraw, and getView builds or reuses the row views.
 */
package com.talnetra.app.activity.collocation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.SubVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestions found for the typed brand: one name per row.
 */
class SubItemAdapter extends BaseAdapter {
    final Context context;
    final NewCollocationUploadTagActivity activity;
    private List<SubVo> data = new ArrayList<SubVo>();

    SubItemAdapter(Context context, NewCollocationUploadTagActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * A null list becomes an empty one, so getCount returns 0 instead of failing. The given list
     * is kept by reference, so changes the caller makes to it later appear on the next redraw.
     */
    void setData(List<SubVo> list) {
        data = list == null ? new ArrayList<SubVo>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the padding and colour it got when it was created, so only its text
        // is set again. A new row gets 10dp padding and dark grey text.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            int padding = UUtil.dpToPx(context, 10);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(0xFF333333);
        }
        textView.setText(data.get(position).name);
        return textView;
    }
}
