package com.talnetra.app.fragment.brand;

import android.view.View;

/**
 * Closes the hosting activity; getActivity() must not be null when clicked.
 */
class FinishActivityClickListener implements View.OnClickListener {
   final AllBrandAlphabeticalFragment1 fragment;

   FinishActivityClickListener(AllBrandAlphabeticalFragment1 fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.getActivity().finish();
   }
}
