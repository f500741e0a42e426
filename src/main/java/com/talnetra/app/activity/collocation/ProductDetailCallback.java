package com.talnetra.app.activity.collocation;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.product.ProductDetailVo;

class ProductDetailCallback implements ResultCallback {

    final CollocationProductActivity activity;

    ProductDetailCallback(CollocationProductActivity activity) {
        this.activity = activity;
    }

    /**
     * A null detail shows the header and hides the bottom bar. Otherwise the fragment is given
     * the activity's handler (its refresh asks for message 2) and filled anew.
     */
    public void handleResult(ProductDetailVo result) {
        activity.titleDivider.setVisibility(View.GONE);
        if (result == null) {
            activity.headerLayout.setVisibility(View.VISIBLE);
            activity.bottomBar.setVisibility(View.GONE);
        } else {
            activity.bottomBar.setVisibility(View.VISIBLE);
            activity.detailFragment.bindHandler(activity.getHandler());
            activity.detailFragment.deliver(result);
        }

    }


    @Override
    public void onFailure(int code, String msg) {
        // The divider is hidden on failure as well, just as in handleResult.
        activity.titleDivider.setVisibility(View.GONE);
        ErrorMessages.reportError(activity, code, msg);
    }


    @Override
    public void onSuccess(Object result) {
        handleResult((ProductDetailVo) result);
    }

}
