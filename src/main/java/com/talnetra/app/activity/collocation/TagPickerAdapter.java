/*
 * Shows each string of the picker as a centred TextView row. selectedPosition marks the row tapped
 * last, which TagPickerItemClickListener sets, and getView colours that row orange and every other
 * row grey.
 */
package com.talnetra.app.activity.collocation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.app.util.UUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker dialog's rows: one text per value; the picked row is shown in orange.
 */
class TagPickerAdapter extends BaseAdapter {
    final Context context;
    final NewCollocationUploadTagActivity activity;
    private List<String> data = new ArrayList<String>();
    /**
     * -1 matches no row, so every row is grey until one is tapped. setData doesn't reset this
     * index, so after a new list the same index stays highlighted.
     */
    int selectedPosition = -1;

    TagPickerAdapter(Context context, NewCollocationUploadTagActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    void setData(List<String> list) {
        data = list == null ? new ArrayList<String>() : list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            int padding = UUtil.dpToPx(context, 12);
            textView.setPadding(padding, padding, padding, padding);
        }
        textView.setText(data.get(position));
        // The colour is set on every bind, not only when the row is created, because a recycled
        // view may have been the orange row. For example, with selectedPosition 2, a view reused
        // for position 5 turns back to grey.
        textView.setTextColor(position == selectedPosition ? 0xFFFF8000 : 0xFF333333);
        return textView;
    }
}
