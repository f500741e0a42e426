/*
 * List adapter that shows each ClsInfo of the corresponding-product list as a ProductCardView,
 * reusing the recycled view when one is given.
 */
package com.talnetra.app.activity.collocation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.ProductCardView;
import com.talnetra.app.vo.ClsInfo;

/**
 * 对应单品列表的Adapter
 */
class CorrespondProductAdapter extends BaseListAdapter {

    final CorrespondProductActivity activity;

    public CorrespondProductAdapter(CorrespondProductActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductCardView proCardView = null;
        // A new card is built only when there is no recycled view; otherwise convertView is
        // assumed to be a ProductCardView.
        if (convertView == null) {
            proCardView = new ProductCardView(context, null);
        } else {
            proCardView = (ProductCardView) convertView;
        }
        ClsInfo info = (ClsInfo) getItem(position);
        // These fields are set on the stored item itself before deliver, so every item shown
        // carries fromPage 3 and the activity's current tagJson.
        info.fromPage = 3;
        info.tagJson = this.activity.tagJson;
        proCardView.deliver(info);
        return proCardView;
    }
}
