package com.talnetra.app.fragment.brand;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.AllBrandListVo;
import com.talnetra.app.vo.BrandDetailVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the full brand list; only the first element of the response array is read.
 */
class AllBrandCallback implements ResultCallback<AllBrandListVo[]> {
   final AllBrandAlphabeticalSearchFragment fragment;

   AllBrandCallback(AllBrandAlphabeticalSearchFragment fragment) {
      this.fragment = fragment;
   }

   public void showBrands(AllBrandListVo[] vos) {
      // The container is hidden before the null check, so an empty response still hides it.
      this.fragment.containerLayout.setVisibility(View.GONE);
      if(vos != null && vos.length > 0) {
         List<BrandDetailVo> brandList = vos[0].brandList;
         this.fragment.brands = this.fragment.toBrandInfos(brandList);
         // Message 1 tells the fragment's handler that brands is ready.
         this.fragment.uiHandler.sendEmptyMessage(1);
         // The header's own brands are only set when the filter mode is off. The header takes
         // letter groups, so my brands go to it as one group; none leaves it empty.
         if(!this.fragment.showFilter) {
            List<BrandDetailVo> myBrand = new ArrayList<BrandDetailVo>();
            if(vos[0].myBrand != null && vos[0].myBrand.size() > 0) {
               BrandDetailVo group = new BrandDetailVo();
               group.brandInfo = vos[0].myBrand;
               myBrand.add(group);
            }
            this.fragment.brandHeaderView.deliver(myBrand);
         }
      }

   }

   @Override
   public void onFailure(int code, String message) {
      // A response after the fragment is detached is dropped, so no views are touched and no error
      // is shown.
      if(this.fragment.getActivity() != null) {
         this.fragment.containerLayout.setVisibility(View.GONE);
         this.fragment.showBrandPicker();
         ErrorMessages.reportError(this.fragment.getActivity(), code, message);
      }

   }

   @Override
   public void onSuccess(AllBrandListVo[] result) {
      this.showBrands(result);
   }
}
