/*
 * Turns a tap in the brand search list into the picked brand's id and name, handed back to the
 * calling activity. It reads the fragment's listView and brandAdapter, so both must be set before
 * the first tap.
 */
package com.talnetra.app.fragment.brand;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.vo.BrandInfo;

/**
 * Returns the tapped brand to the calling activity with result code 10 and finishes it.
 */
class SearchBrandItemClickListener implements AdapterView.OnItemClickListener {
   final AllBrandAlphabeticalSearchFragment fragment;

   SearchBrandItemClickListener(AllBrandAlphabeticalSearchFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Headers count in the list position, so they are subtracted to index the adapter; with two
      // headers, position 5 becomes 3.
      if(this.fragment.listView.getHeaderViewsCount() > 0) {
         position -= this.fragment.listView.getHeaderViewsCount();
      }

      // The brand is looked up by adapter index, not by the row id the list passes in.
      BrandInfo info = this.fragment.brandAdapter.getBrandInfo(position);
      Intent intent = new Intent();
      // The caller reads the result under the keys "brandID" and "brandName".
      intent.putExtra("brandID", info.id);
      intent.putExtra("brandName", info.branD_NAME);
      // The result is set before finish so that the caller receives it when this activity closes.
      this.fragment.getActivity().setResult(10, intent);
      this.fragment.getActivity().finish();
   }
}
