/*
 * Builds, off the main thread, the letter-grouped brand list for the alphabetical search screen.
 * doInBackground passes its first list argument to buildIndex, which fills three fragment lists:
 * sortedBrands, sectionPositions and sectionLetters. onPostExecute then, unless the task was
 * cancelled, calls the fragment's setupListView when any entries were built.
 */
package com.talnetra.app.fragment.brand;

import android.os.AsyncTask;
import android.view.View;

import com.talnetra.app.vo.BrandInfo;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

class BrandIndexTask extends AsyncTask {
   final AllBrandAlphabeticalSearchFragment fragment;

   BrandIndexTask(AllBrandAlphabeticalSearchFragment fragment) {
      this.fragment = fragment;
   }

   private void showContent(View listView, View progressView, View hintView) {
   }

   private void showEmpty(View listView, View progressView, View hintView) {
   }

   private void showLoading(View listView, View progressView, View hintView) {
   }

   // Sorts the brands and inserts a letter header item before each new first letter
   protected Void buildIndex(List<BrandInfo>... lists) {
      // The three lists are cleared first, so each run rebuilds them from scratch; they belong to
      // the fragment and are changed here on the background thread.
      this.fragment.sortedBrands.clear();
      this.fragment.sectionPositions.clear();
      this.fragment.sectionLetters.clear();
      List brandList = lists[0];
      // The guard checks the fragment's brands, not the list passed in; when brands is empty the
      // lists stay cleared and nothing is sorted.
      if(this.fragment.brands.size() > 0) {
         Collections.sort(brandList, new BrandInfo.ComparatorIndexBrandInfo());
         BrandInfo header = null;
         String lastLetter = "";
         Iterator iterator = brandList.iterator();

         while(iterator.hasNext()) {
            BrandInfo info = (BrandInfo)iterator.next();
            // Groups follow the upper-cased first character of first_letter, so it must be
            // non-null and non-empty. Example: Apple (A), Avon (A), Bose (B) after sorting give
            // sortedBrands A, Apple, Avon, B, Bose, and the same five names in sectionLetters.
            String letter = info.first_letter.substring(0, 1).toUpperCase(Locale.getDefault());
            if(!lastLetter.equals(letter)) {
               // A header is a new BrandInfo whose name is the letter itself and which carries the
               // group's first brand's inputKeyword.
               header = new BrandInfo();
               header.first_letter = letter;
               header.branD_NAME = letter;
               header.inputKeyword = info.inputKeyword;
               this.fragment.sortedBrands.add(header);
               this.fragment.sortedBrands.add(info);
               this.fragment.sectionLetters.add(letter);
               this.fragment.sectionLetters.add(info.branD_NAME);
               // sectionPositions gets one entry per letter group: the header's index as found by
               // indexOf.
               this.fragment.sectionPositions.add(Integer.valueOf(this.fragment.sortedBrands.indexOf(header)));
               lastLetter = letter;
            } else {
               this.fragment.sortedBrands.add(info);
               this.fragment.sectionLetters.add(info.branD_NAME);
            }
         }
      }

      return null;
   }

   @Override
   protected Object doInBackground(Object[] params) {
      return this.buildIndex((List[])params);
   }

   protected void onIndexBuilt(Void result) {
      if(!this.isCancelled()) {
         // Only a non-empty result sets up the list view.
         if(this.fragment.sortedBrands.size() > 0) {
            this.fragment.setupListView();
            this.showContent(this.fragment.listView, this.fragment.progressBar, this.fragment.hintView);
         } else {
            this.showEmpty(this.fragment.listView, this.fragment.progressBar, this.fragment.hintView);
         }
      }

      super.onPostExecute(result);
   }

   @Override
   protected void onPostExecute(Object result) {
      this.onIndexBuilt((Void)result);
   }

   @Override
   protected void onPreExecute() {
      this.showLoading(this.fragment.listView, this.fragment.progressBar, this.fragment.hintView);
      super.onPreExecute();
   }
}
