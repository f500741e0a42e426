/*
 * Fills BuyActivity with the product list returned for purchase. A non-empty list starts fresh
 * group and count lists, adds the products, renders the groups and shows the product count. An
 * empty or null list clears the group views on pageIndex 0, or else shows a no-more-data toast,
 * and then dismisses the product list dialog.
 */
package com.talnetra.app.activity;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ProductInfo;

import java.util.ArrayList;
import java.util.List;

class BuyProductListCallback implements ResultCallback {
    final BuyActivity activity;

    BuyProductListCallback(BuyActivity activity){
        this.activity = activity;
    }

    public void handleProducts(List<ProductInfo> products) {
        activity.dismissLoadingDialog();
        if (products != null && products.size() > 0) {
            // New lists are made for every non-empty response, so earlier groups are dropped
            // rather than merged.
            activity.productGroups = new ArrayList<>();
            activity.clsNums = new ArrayList<>();
            activity.addProducts(products);
            activity.renderGroups();
            // 显示商品总数
            activity.totalCountText.setText("共有"+activity.productGroups.size()+"款商品");
        }
        else {
            if (activity.pageIndex == 0) {
                activity.groupContainer.removeAllViews();
            }
            else {
                UUtil.showToast(activity.context, activity.getResources().getString(R.string.no_more_data));
            }
            activity.productListDialog.dismiss();
        }
    }


    @Override
    public void onFailure(int errorno, String strMsg) {
        activity.dismissLoadingDialog();
        ErrorMessages.reportError(activity.context, errorno, strMsg);
    }

    @Override
    public void onSuccess(Object object) {
        handleProducts((List<ProductInfo>) object);
    }
}
