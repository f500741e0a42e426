/*
 * Applies banner pages to the all-brands list adapter, using the fragment's pageIndex to tell a
 * first load from a later page; a failed later page is stepped back so it can be requested again.
 */
package com.talnetra.app.fragment.brand;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

class BrandBannerCallback implements ResultCallback<MBFunTempBannerVo[]> {
   final AllBrandFragment fragment;

   BrandBannerCallback(AllBrandFragment fragment) {
      this.fragment = fragment;
   }

   public void showBanners(MBFunTempBannerVo[] vos) {
      // Loading ends before any branch, so the indicator stops whether the page has data or not.
      this.fragment.finishLoading();
      if(vos != null && vos.length > 0) {
         List list = UUtil.toList(vos);
         // Page 0 replaces the list and later pages append. An empty page 0 clears the list, while
         // an empty later page only turns on the end-of-list hint.
         if(this.fragment.pageIndex == 0) {
            this.fragment.adapter.setData(list);
         } else {
            this.fragment.adapter.addDatas(list);
         }
      } else if(this.fragment.pageIndex == 0) {
         this.fragment.adapter.removeAll();
      } else if(this.fragment.listView != null) {
         this.fragment.listView.setPullEndShowHint(true);
      }

   }

   @Override
   public void onFailure(int code, String message) {
      // A failed later page is stepped back, so the next pull asks for it again.
      this.fragment.finishLoading();
      if (this.fragment.pageIndex > 0) {
         this.fragment.pageIndex--;
      }
      ErrorMessages.reportError(this.fragment.getActivity(), code, message);
   }

   @Override
   public void onSuccess(MBFunTempBannerVo[] result) {
      this.showBanners(result);
   }
}
