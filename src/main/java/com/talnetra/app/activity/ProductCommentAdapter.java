/*
 * Comment list adapter that builds a fresh ProductCommentCellView for every row and hands it that
 * row's item.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.ProductCommentCellView;

class ProductCommentAdapter extends BaseListAdapter {
    private final ProductCommentActivity activity;

    public ProductCommentAdapter(ProductCommentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so no row view is reused and each call allocates a new cell.
        ProductCommentCellView item = new ProductCommentCellView(activity);
        item.deliver(getItem(position));
        return item;
    }
}
