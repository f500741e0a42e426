package com.talnetra.app.fragment.brand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.BannerItemView4;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * Builds a fresh BannerItemView4 for each row; convertView is ignored.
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
      BannerItemView4 itemView = new BannerItemView4(this.context, (AttributeSet)null);
      itemView.deliver(item);
      return itemView;
   }
}
