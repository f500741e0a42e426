/*
 * Turns brand search results for one keyword into BrandInfo rows, appends them to the fragment's
 * filteredBrands, shows them in the brand adapter and updates the header with the keyword and
 * match count.
 */
package com.talnetra.app.fragment.brand;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.BrandInfo;
import com.talnetra.app.vo.search.AllSearchBrand;
import com.talnetra.app.vo.search.SearchBrandVo;

import java.util.Iterator;

class SearchBrandCallback implements ResultCallback {
   final AllBrandAlphabeticalSearchFragment fragment;
   final String keyword;

   SearchBrandCallback(AllBrandAlphabeticalSearchFragment fragment, String keyword) {
      this.fragment = fragment;
      this.keyword = keyword;
   }

   public void handleSearchResult(AllSearchBrand result) {
      // A null result or a null list leaves the adapter and header untouched.
      if(result != null && result.list != null) {
         Iterator iterator = result.list.iterator();

         while(iterator.hasNext()) {
            SearchBrandVo vo = (SearchBrandVo)iterator.next();
            BrandInfo info = new BrandInfo();
            // The name is ename followed by cname when both are present, otherwise whichever one
            // is. Example: ename Acme and cname X give AcmeX; an empty ename gives the cname
            // alone.
            if(UUtil.isEmptyOrNull(vo.ename)) {
               info.branD_NAME = vo.cname;
            } else if(!UUtil.isEmptyOrNull(vo.cname)) {
               info.branD_NAME = vo.ename + vo.cname;
            } else {
               info.branD_NAME = vo.ename;
            }

            info.inputKeyword = this.keyword;
            info.logO_URL = vo.logo_img;
            info.branD_CODE = vo.brand_code;
            info.id = vo.temp_id;
            // Rows are appended rather than replaced, so each search depends on the text watcher
            // clearing filteredBrands before it runs.
            this.fragment.filteredBrands.add(info);
         }

         this.fragment.brandAdapter.setData(this.fragment.filteredBrands);
         this.fragment.headerItem.setBrand(this.keyword, this.fragment.filteredBrands.size());
      }

   }

   @Override
   public void onFailure(int code, String message) {
   }

   @Override
   public void onSuccess(Object result) {
      this.handleSearchResult((AllSearchBrand)result);
   }
}
