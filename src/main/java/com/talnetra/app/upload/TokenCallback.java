/*
 * Starts an ImageUploader batch once the token request returns. The token goes into
 * AppConfig.qiniuToken, which uploadFile reads on every upload, and the first queued path is then
 * uploaded. A failed token request ends the batch through onUploadFailed, carrying the error
 * message.
 */
package com.talnetra.app.upload;

import android.net.Uri;

import com.talnetra.app.AppConfig;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;

class TokenCallback implements ResultCallback {
    final ImageUploader uploader;

    TokenCallback(ImageUploader b) {
        uploader = b;
    }

    public void onToken(String token) {
        AppConfig.qiniuToken = token;
        String uri = uploader.pendingFiles.poll();
        // An empty queue here, for example from an empty path list, reports failure with an empty
        // URL list.
        if (!UUtil.isNullOrEmpty(uri)) {
            uploader.uploadFile(Uri.parse(uri));
        } else {
            LogUtils.debug(ImageUploader.TAG + " no any file");
            if (null != uploader.listener) {
                uploader.listener.onUploadFailed(new Exception("no any need upload file"), uploader.uploadedUrls);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        LogUtils.debug(ImageUploader.TAG + " onFailure = " + errorMsg);
        if (null != uploader.listener) {
            uploader.listener.onUploadFailed(new Exception(errorMsg), uploader.uploadedUrls);
        }
    }

    @Override
    public void onSuccess(Object result) {
        onToken((String) result);
    }
}
