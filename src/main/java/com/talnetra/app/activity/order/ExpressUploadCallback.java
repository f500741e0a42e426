/*
 * Upload listener for the express info images. On failure it logs, shows the image-upload failure
 * string as a centered toast and hides the loading dialog. On success it logs and passes the
 * remote file paths to submitWithImages.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.R;
import com.talnetra.app.upload.UploadListener;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;

import java.util.List;

class ExpressUploadCallback implements UploadListener {
    final OrderExpressInfoActivity activity;
    ExpressUploadCallback(OrderExpressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadFailed(Exception e, List<String> uploadedFilePaths) {
        LogUtils.debug(OrderExpressInfoActivity.TAG + " uploadMutilsFile onFail ");
        UUtil.showCenterToast(activity, activity.getString(R.string.update_image_fail));
        activity.dismissLoadingDialog();
    }

    @Override
    public void onUploadSuccess(List<String> uploadedRemoteFilePaths) {
        LogUtils.debug(OrderExpressInfoActivity.TAG + " uploadMutilsFile onFinished ");
        // The loading dialog is not dismissed here, so it stays visible while submitWithImages
        // runs.
        activity.submitWithImages(uploadedRemoteFilePaths);
    }
}
