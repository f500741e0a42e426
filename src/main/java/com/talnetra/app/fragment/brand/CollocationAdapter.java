/*
 * Adapts collocation banners into grid item views for the brand collocation fragment.
 */
package com.talnetra.app.fragment.brand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.CollocationGridItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * Builds a fresh CollocationGridItemView for each row; convertView is ignored.
 */
public class CollocationAdapter extends BaseListAdapter {
   final BrandCollocationFragment fragment;

   public CollocationAdapter(BrandCollocationFragment fragment, Context context) {
      super(context);
      this.fragment = fragment;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      MBFunTempBannerVo item = (MBFunTempBannerVo)this.getItem(position);
      // The row is built with the adapter's own context rather than the fragment's activity, and
      // the banner at this position is delivered to the new view.
      CollocationGridItemView itemView = new CollocationGridItemView(this.context, (AttributeSet)null);
      itemView.deliver(item);
      return itemView;
   }
}
