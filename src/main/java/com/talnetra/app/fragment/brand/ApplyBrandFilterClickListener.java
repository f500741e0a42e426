/*
 * Copies the brand picked on the alphabetical search screen into the shared filter, then closes
 * that screen.
 */
package com.talnetra.app.fragment.brand;

import android.view.View;

class ApplyBrandFilterClickListener implements View.OnClickListener {
   final AllBrandAlphabeticalSearchFragment fragment;

   ApplyBrandFilterClickListener(AllBrandAlphabeticalSearchFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      // Code and name are written together, so the filter holds one brand's code and name as a
      // pair.
      this.fragment.filter.brand = this.fragment.brandCode;
      this.fragment.filter.brandName = this.fragment.brandName;
      this.fragment.closeFragment();
   }
}
