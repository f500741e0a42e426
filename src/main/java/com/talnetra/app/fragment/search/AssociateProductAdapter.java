/*
 * Shows product-tag suggestions for AssociateProductFragment, one SearchTagView per row.
 * AssociateProductCallback fills the adapter's data, and each bind hands the tag object to its
 * view to render.
 */
package com.talnetra.app.fragment.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.SearchTagView;
import com.talnetra.app.vo.search.ProductTagSearchVo;

class AssociateProductAdapter extends BaseListAdapter {
    private Context context;
    final AssociateProductFragment fragment;

    public AssociateProductAdapter(AssociateProductFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssociateProductHolder holder;
        if (convertView == null) {
            holder = new AssociateProductHolder();
            // The view is created with the Context given to the constructor and no attribute set,
            // then tagged with its holder for reuse.
            View itemView = new SearchTagView(context, null);
            holder.view = (SearchTagView)itemView;
            itemView.setTag(holder);
            convertView = itemView;
        } else {
            holder = (AssociateProductHolder)convertView.getTag();
        }

        ProductTagSearchVo item = (ProductTagSearchVo)this.getItem(position);
        // deliver runs on every bind, new or recycled, so the row always shows the item at this
        // position.
        holder.view.deliver(item);
        return convertView;
    }
}
