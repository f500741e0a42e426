/*
 * Reads the search box text at the moment it runs and starts a brand search with it, doing nothing
 * while the box is empty.
 */
package com.talnetra.app.fragment.brand;

import android.text.TextUtils;

class SearchTextRunnable implements Runnable {
   final AllBrandAlphabeticalSearchFragment fragment;

   SearchTextRunnable(AllBrandAlphabeticalSearchFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      String text = this.fragment.searchEdit.getText().toString();
      if(!TextUtils.isEmpty(text)) {
         this.fragment.searchBrands(text);
      }

   }
}
