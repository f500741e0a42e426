/*
 * Reads the brand product search response as raw JSON and feeds its results into the products
 * fragment, whose page counts from 1 here. Gson parses the results array into a list of
 * ProductClsCommonSearchFilter through ProductFilterTypeToken.
 */
package com.talnetra.app.fragment.brand;

import android.view.View;

import com.google.gson.Gson;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.JsonResultListener;
import com.talnetra.app.vo.search.SearchProductResultVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BrandProductsCallback implements JsonResultListener<SearchProductResultVo> {
   final BrandProductsFragment fragment;

   BrandProductsCallback(BrandProductsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onData(JSONObject json) {
      this.fragment.finishLoading();
      // When present, extAry replaces the fragment's keyword.
      if(json.has("extAry")) {
         this.fragment.keyword = json.optString("extAry");
      }

      if(json.has("results")) {
         Gson gson = new Gson();

         try {
            // getJSONArray throws JSONException when results is not an array; that is caught
            // below, and the list is left as it was.
            List list = (List)gson.fromJson(json.getJSONArray("results").toString(), (new ProductFilterTypeToken(this)).getType());
            if(list != null && list.size() > 0) {
               // With data, the empty tip is hidden and the list area shown before rows are set or
               // appended.
               this.fragment.emptyTipView.setVisibility(View.GONE);
               this.fragment.emptyView.setVisibility(View.VISIBLE);

               if(this.fragment.page == 1) {
                  this.fragment.adapter.setData(list);
               } else {
                  this.fragment.adapter.addDatas(list);
               }
            } else if(this.fragment.page == 1) {
               this.fragment.adapter.removeAll();
               this.fragment.emptyTipView.setVisibility(View.VISIBLE);
               this.fragment.showEmptyTip();
               this.fragment.productList.setPullLoadEnable(false);
               this.fragment.emptyView.setVisibility(View.GONE);
            } else if(this.fragment.productList != null) {
               this.fragment.productList.setPullEndShowHint(true);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

   }

   @Override
   public void onError(int code, String message) {
      this.fragment.finishLoading();
      // On error, only the first page clears the list; later pages keep what is already loaded
      // and are stepped back, so the next pull asks for them again.
      if(this.fragment.page == 1) {
         this.fragment.adapter.removeAll();
         this.fragment.showEmptyState();
      } else {
         this.fragment.page--;
      }

      ErrorMessages.reportError(this.fragment.getContext(), code, message);
   }
}
