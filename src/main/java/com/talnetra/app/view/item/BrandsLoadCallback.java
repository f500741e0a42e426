/*
 * Receives the brand list that BrandFilterView requested, groups it into the owner's brandsByKey
 * and shows the first letter group.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

class BrandsLoadCallback implements ResultCallback<MBFunTempBannerVo[]> {

    final BrandFilterView owner;

    BrandsLoadCallback(BrandFilterView owner){
        this.owner = owner;
    }

    public void handleBanners(MBFunTempBannerVo[] banners) {
        // A null or empty reply leaves the owner's map and grid unchanged.
        if(banners == null || banners.length <= 0){
            return;
        }
        this.owner.banners = banners;
        for (int i = 0; i < this.owner.banners.length; i++) {
            // Banners whose sort string has no letter go under "#". Because put replaces, only the
            // last banner's brands are kept when several share a key.
            if (!UUtil.containsLetter(this.owner.banners[i].sortString)) {
                this.owner.brandsByKey.put("#", this.owner.banners[i].brandInfo);
            } else {
                this.owner.brandsByKey.put(this.owner.banners[i].sortString, this.owner.banners[i].brandInfo);
            }
        }
        // Shows A to E without calling highlightTab, so the tab colours stay as the layout set
        // them.
        this.owner.sortKeys = new String[] { "A", "B", "C", "D", "E" };
        this.owner.showBrands(this.owner.sortKeys);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        ErrorMessages.reportError(this.owner.context, errorCode, errorMsg);
    }

    @Override
    public void onSuccess(MBFunTempBannerVo[] data) {
        handleBanners(data);
    }
}
