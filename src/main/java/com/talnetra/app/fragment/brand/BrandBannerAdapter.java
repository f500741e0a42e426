/*
 * Turns each banner item held by the adapter into a brand logo row for the all-brands list.
 */
package com.talnetra.app.fragment.brand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.BrandLogoView;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class BrandBannerAdapter extends BaseListAdapter {
   final AllBrandFragment fragment;

   public BrandBannerAdapter(AllBrandFragment fragment, Context context) {
      super(context);
      this.fragment = fragment;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // Every call builds a new BrandLogoView, with the fragment's activity as its context, and
      // hands it the banner at this position; convertView is never reused.
      MBFunTempBannerVo item = (MBFunTempBannerVo)this.getItem(position);
      BrandLogoView itemView = new BrandLogoView(this.fragment.getActivity(), (AttributeSet)null);
      itemView.deliver(item);
      return itemView;
   }
}
