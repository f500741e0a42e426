/*
 * Applies pages of collocation banners to the brand list collocation fragment, using its page
 * counter to choose between replacing and appending, and steps the counter back after a failed
 * later page.
 */
package com.talnetra.app.fragment.brand;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

class BrandListCollocationCallback implements ResultCallback<MBFunTempBannerVo[]> {
   final BrandListCollocationFragment fragment;

   BrandListCollocationCallback(BrandListCollocationFragment fragment) {
      this.fragment = fragment;
   }

   public void showListCollocations(MBFunTempBannerVo[] vos) {
      // Refreshing stops before the result is inspected, so it ends on empty pages too.
      this.fragment.stopRefreshing();
      if(vos != null && vos.length > 0) {
         List list = UUtil.toList(vos);
         // Page 0 replaces and later pages append; when nothing comes back, page 0 clears the list
         // and a later page only turns on the end hint.
         if(this.fragment.page == 0) {
            this.fragment.adapter.setData(list);
         } else {
            this.fragment.adapter.addDatas(list);
         }
      } else if(this.fragment.page == 0) {
         this.fragment.adapter.removeAll();
      } else if(this.fragment.listView != null) {
         this.fragment.listView.setPullEndShowHint(true);
      }

   }

   @Override
   public void onFailure(int code, String message) {
      this.fragment.stopRefreshing();
      // Stepping back a failed page leaves the counter at the last page that loaded; page 0 is not
      // decremented.
      if(this.fragment.page > 0) {
         this.fragment.page--;
      }
      ErrorMessages.reportError(this.fragment.getActivity(), code, message);
   }

   @Override
   public void onSuccess(MBFunTempBannerVo[] result) {
      this.showListCollocations(result);
   }
}
