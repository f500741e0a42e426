/*
 * Switches the alphabetical search screen between its full brand list and the search results as
 * the user types, and schedules the search task on the UI handler.
 */
package com.talnetra.app.fragment.brand;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Locale;

class SearchTextWatcher implements TextWatcher {
   final AllBrandAlphabeticalSearchFragment fragment;

   SearchTextWatcher(AllBrandAlphabeticalSearchFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      if(text != null && text.length() != 0) {
         // Each non-empty change clears earlier results first, because SearchBrandCallback appends
         // to filteredBrands.
         this.fragment.filteredBrands.clear();
         this.fragment.listView.setVisibility(View.GONE);
         this.fragment.searchList.setVisibility(View.VISIBLE);
         this.fragment.cancelButton.setVisibility(View.VISIBLE);
         text.toString().toUpperCase(Locale.getDefault());
         if(this.fragment.brands != null) {
            // Removing before posting leaves at most one pending search, so quick typing runs one
            // search that reads the latest text.
            this.fragment.uiHandler.removeCallbacks(this.fragment.refreshTask);
            this.fragment.uiHandler.post(this.fragment.refreshTask);
         }
      } else {
         // Clearing the text hides the results and brings back the full list; the cancel button
         // keeps its current visibility.
         this.fragment.searchList.setVisibility(View.GONE);
         this.fragment.listView.setVisibility(View.VISIBLE);
      }
   }
}
