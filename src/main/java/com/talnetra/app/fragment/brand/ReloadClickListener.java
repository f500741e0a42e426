/*
 * On click, closes the alphabetical search fragment through its closeFragment method; nothing is
 * reloaded here.
 */
package com.talnetra.app.fragment.brand;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
   final AllBrandAlphabeticalSearchFragment fragment;

   ReloadClickListener(AllBrandAlphabeticalSearchFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.closeFragment();
   }
}
