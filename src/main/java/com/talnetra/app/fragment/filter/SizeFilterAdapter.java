/*
 * Renders size rows as ScreenValueView items from SizeFilterFragment's adapter data, recycling
 * views through a SizeFilterViewHolder tag and showing the check image only on the fragment's
 * selectedIndex row.
 */
package com.talnetra.app.fragment.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.ScreenValueView;

class SizeFilterAdapter extends BaseListAdapter{

    final SizeFilterFragment fragment;
    private Context context;

    public SizeFilterAdapter(SizeFilterFragment sizeFilterFragment, Context context) {
        super(context);
        this.fragment = sizeFilterFragment;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        SizeFilterViewHolder holder;
        if (convertView == null) {
            holder = new SizeFilterViewHolder();

            ScreenValueView itemView = new ScreenValueView(context);
            holder.itemView = itemView;
            view = itemView;

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SizeFilterViewHolder) view.getTag();
        }
        holder.itemView.deliver(fragment.adapter.getItem(position));

        // Unlike the color adapter, nothing here changes selectedIndex; it is only read, so the
        // selection must already be set when the list redraws.
        if (fragment.selectedIndex == position) {
            holder.itemView.valueImage.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.valueImage.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
