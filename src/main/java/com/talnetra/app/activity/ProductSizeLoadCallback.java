/*
 * Receives the size list for ProductSizeActivity, keeps its first entry as sizeInfo and renders
 * the size table. Failures are reported through ErrorMessages.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.ProductSizeVo;

import java.util.List;

/**
 * 成功的加载到尺码之后，则渲染尺码表格
 */
class ProductSizeLoadCallback implements ResultCallback {
    final ProductSizeActivity activity;

    ProductSizeLoadCallback(ProductSizeActivity activity) {
        this.activity = activity;
    }

    public void showSizes(List<ProductSizeVo> sizeInfos) {
        // Only the first element is used. An empty list throws IndexOutOfBoundsException here,
        // before the try block.
        activity.sizeInfo = sizeInfos.get(0);
        try {
            // Any exception while rendering is logged at debug level and replaced by a visible
            // emptyText message, so bad size data shows a text instead of ending the screen.
            activity.renderSizeTable();
        } catch (Exception ex) {
            LogUtils.debug(ex.getMessage());
            activity.emptyText.setText("尺码数据异常!");
            activity.emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(Object result) {
        showSizes((List<ProductSizeVo>) result);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        ErrorMessages.reportError(activity, errorCode, errorMessage);
    }
}
