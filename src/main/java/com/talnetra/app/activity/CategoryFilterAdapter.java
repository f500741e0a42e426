/*
 * Adapts ProductClsCommonSearchFilter items into ProductCardView rows for CategoryDetailActivity.
 * Row views are reused through a FilterViewHolder kept as each view's tag.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.ProductCardView;
import com.talnetra.app.vo.ProductClsCommonSearchFilter;

class CategoryFilterAdapter extends BaseListAdapter {
    final CategoryDetailActivity activity;

    public CategoryFilterAdapter(CategoryDetailActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductClsCommonSearchFilter obj = (ProductClsCommonSearchFilter) getItem(position);
        FilterViewHolder holder;
        // 初始化View
        if (convertView == null) {
            holder = new FilterViewHolder();
            convertView = new ProductCardView(context, null);
            holder.itemView = (ProductCardView) convertView;
            // setting tag view
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }
        // Data is delivered on every call, because a recycled card still shows its previous item.
        holder.itemView.deliver(obj);
        return convertView;
    }
}
