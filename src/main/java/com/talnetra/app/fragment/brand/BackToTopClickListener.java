/*
 * Jumps the brand banner list back to its first row, flush with the top edge, whenever the view is
 * clicked.
 */
package com.talnetra.app.fragment.brand;

import android.view.View;

class BackToTopClickListener implements View.OnClickListener {
   final AllBrandFragment fragment;

   BackToTopClickListener(AllBrandFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.listView.setSelectionFromTop(0, 0);
   }
}
