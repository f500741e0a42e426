/*
 * Shows an array of items as simple text rows with a divider under every row but the last, and
 * forwards row clicks to an ItemSelectListener. The items are handed to the base class once, in
 * the constructor. setOnItemSelectListener can be called at any time, because StringClickListener
 * reads the listener field when the click happens.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnetra.app.R;

import java.util.Arrays;

public class StringListAdapter extends BaseListAdapter {
    private LayoutInflater inflater;
    /**
     * Package-private so StringClickListener can read it at click time; null means clicks are
     * ignored.
     */
    ItemSelectListener listener;
    public StringListAdapter(Context context, String[] items) {
        super(context);
        inflater = LayoutInflater.from(context);
        setData(Arrays.asList(items));
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringListHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the layout's root layout parameters are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.list_item_simple, null);
            holder = new StringListHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            holder.divider = convertView.findViewById(R.id.divider_line);
            convertView.setTag(holder);
        } else {
            holder = (StringListHolder) convertView.getTag();
        }
        // Each row shows its item's toString(); a null item throws here.
        holder.textView.setText(getItem(position).toString());
        
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        
        // A fresh listener on every bind carries the current position, so a recycled row never
        // reports the position it had before.
        convertView.setOnClickListener(new StringClickListener(this, position));
        return convertView;
    }
}
