package com.talnetra.app.fragment.brand;

import android.view.View;

/**
 * Despite the name, a click only closes the fragment.
 */
class ReloadClickListener implements View.OnClickListener {
   final AllBrandAlphabeticalFragment1 fragment;

   ReloadClickListener(AllBrandAlphabeticalFragment1 fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.closeFragment();
   }
}
