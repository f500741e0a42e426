/*
 * Maps sort bar actions on the products screen to the filter's sortField and sortType, then
 * restarts the product list load after each change.
 */
package com.talnetra.app.fragment.brand;

import android.os.Message;
import android.view.View;

import com.talnetra.app.view.widget.ViewAttachListener;

class BrandSortListener implements ViewAttachListener {
   final BrandProductsFragment fragment;

   BrandSortListener(BrandProductsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void attachView(View view) {
      this.fragment.filter.sortField = "3";
      this.fragment.filter.sortType = "0";
      this.fragment.productList.startRefresh();
   }

   @Override
   public void attachViewWithTitle(View view, String sortType) {
      // This variant also takes the sort direction from the caller; detachView below changes only
      // sortField and keeps the current sortType.
      this.fragment.filter.sortField = "1";
      this.fragment.filter.sortType = sortType;
      this.fragment.productList.startRefresh();
   }

   @Override
   public void detachView(View view) {
      this.fragment.filter.sortField = "2";
      this.fragment.productList.startRefresh();
   }

   @Override
   public void recycleView(View view) {
      // Posts message 1 to the fragment's handler only when one exists; nothing is refreshed here.
      if(this.fragment.handler != null) {
         Message message = this.fragment.handler.obtainMessage();
         message.what = 1;
         this.fragment.handler.sendMessage(message);
      }

   }
}
