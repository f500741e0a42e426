/*
 * Closes the whole hosting activity, not just the alphabetical search fragment, so the fragment
 * must still be attached when clicked.
 */
package com.talnetra.app.fragment.brand;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
   final AllBrandAlphabeticalSearchFragment fragment;

   FinishActivityClickListener(AllBrandAlphabeticalSearchFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.getActivity().finish();
   }
}
