/*
 * Supplies the user's product list with MyProductItemView rows, reusing recycled rows through a
 * ProductListHolder stored in each view's tag.
 */
package com.talnetra.app.fragment.mycenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.product.MyProductItemView;

class ProductListAdapter extends BaseListAdapter {
	final ProductListFragment fragment;
    private Context context;
    public ProductListAdapter(ProductListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.context = context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object vo = getItem(position);
        ProductListHolder holder = null;
        if (convertView == null) {
            holder = new ProductListHolder(fragment);
            // New rows use the context passed to the constructor, not the fragment's activity.
            holder.view = new MyProductItemView(this.context);
            convertView = holder.view;
            convertView.setTag(holder);
        } else
            holder = (ProductListHolder) convertView.getTag();
        // The row is given the item on every call, so reused rows always show the current
        // position's item.
        holder.view.deliver(vo);
        return convertView;
    }
}
