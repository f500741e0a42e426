/*
 * Result handler for loading a collection's banners. On success it takes the first banner's
 * product list, collects each product's id and code, and opens the buy-collocation screen with the
 * id list, the collection id and the codes joined into one string. Every exit path dismisses the
 * owner's loading dialog, including failure, empty input and a missing item list.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CollectionInfo;
import com.talnetra.app.vo.MBFUNProduct;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.ArrayList;
import java.util.List;

class CollectionLoadCallback implements ResultCallback<MBFunTempBannerVo[]> {
    final CollectionInfo collectionInfo;

    final GoodsItemView owner;
    CollectionLoadCallback(GoodsItemView owner, CollectionInfo collectionInfo) {
        this.owner = owner;
        this.collectionInfo = collectionInfo;
    }

    /**
     * Only the first banner is used. A null or empty array dismisses the loading dialog and
     * returns.
     */
    public void showCollection(MBFunTempBannerVo[] banners) {
        if(banners == null || banners.length == 0) {
            owner.loadingDialog.dismiss();
            return;
        }

        MBFunTempBannerVo mainBanner = banners[0];
        List<MBFUNProduct> itemList = mainBanner.itemList;
        // A first banner without an item list is handled like an empty result, and later banners
        // are never looked at.
        if (itemList == null) {
            owner.loadingDialog.dismiss();
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> codeLists = new ArrayList<>();
        // ids and codeLists stay index-aligned, one entry per
        // product.
        for (MBFUNProduct product : itemList) {
            ids.add(product.id);
            codeLists.add(product.code);
        }

        // Only the codes are joined into one string; the ids go to the navigator as a list.
        String item_ids = UUtil.joinWithComma(codeLists);
        if (ids != null && codeLists != null) {
            owner.loadingDialog.dismiss();
            IntentNavigator.openBuyCollocation(owner.context, ids,
                    collectionInfo.id, item_ids, "", "", 1, "", owner.channel);
        }
    }
    @Override
    public void onFailure(int errCode, String errMsg) {
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(MBFunTempBannerVo[] banners) {
        showCollection(banners);
    }
}
