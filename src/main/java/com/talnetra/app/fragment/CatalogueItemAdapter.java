/*
 * List adapter that renders each catalogue entry as a CategoryItemView, marked against the
 * fragment's currently selected catalogue.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.CategoryItemView;

public class CatalogueItemAdapter extends BaseListAdapter {
    final ProductOneLevelTypeFragment fragment;

    public CatalogueItemAdapter(ProductOneLevelTypeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        CatalogueViewHolder holder = null;

        // A new CategoryItemView is built only when no convertView is offered. Its holder is
        // stored as the view's tag, so a recycled view is reused by reading the tag back.
        if (convertView == null) {
            holder = new CatalogueViewHolder(fragment);
            itemView = new CategoryItemView(fragment.getActivity(), null);
            holder.itemView = (CategoryItemView) itemView;
            itemView.setTag(holder);
        } else {
            holder = (CatalogueViewHolder) convertView.getTag();
            itemView = convertView;
        }

        // The selection is applied on every bind, including reused views, before the row's item is
        // delivered.
        holder.itemView.setSelectedCategory(fragment.catalogue);
        holder.itemView.deliver(getItem(position));

        return itemView;
    }
}
