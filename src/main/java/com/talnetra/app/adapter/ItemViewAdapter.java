/*
 * Shows each list item as a ShopCartPlatInfoView, which receives the current keyword as its
 * background tag, then the item data and the inherited callback handler. setKeyword affects only
 * views built after the call.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.view.item.ShopCartPlatInfoView;

public class ItemViewAdapter extends BaseListAdapter {
  private String keyword = "";

  public ItemViewAdapter(Context context) {
    super(context);
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new view is built on every call and convertView is not reused; for a null item the passed
    // convertView is returned as it is, possibly null.
    ShopCartPlatInfoView view = new ShopCartPlatInfoView(context, null);
    Object item = getItem(position);
    if (item != null) {
      view.setBackgroundTag(keyword);
      view.deliver(item);
      view.bindHandler(callBackHandler);
      convertView = view;
    }
    return convertView;
  }
}
