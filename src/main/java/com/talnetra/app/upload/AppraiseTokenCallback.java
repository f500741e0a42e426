/*
 * Receives the upload token for AppraiseUploader and stores it in AppConfig.qiniuToken, where
 * uploadAppraiseFile reads it. It then starts the first upload from the queue; AppraiseCompletion
 * chains the later ones.
 */
package com.talnetra.app.upload;

import android.net.Uri;

import com.talnetra.app.AppConfig;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;

class AppraiseTokenCallback implements ResultCallback {
    final AppraiseUploader owner;

    AppraiseTokenCallback(AppraiseUploader b) {
        owner = b;
    }

    public void onToken(String token) {
        AppConfig.qiniuToken = token;
        // The polled path is kept in currentPath so the completion handler can key the uploaded
        // URL by it. An empty queue, as from an empty path list, ends the batch with a failure.
        owner.currentPath = owner.pendingFiles.poll();
        if (!UUtil.isNullOrEmpty(owner.currentPath)) {
            owner.uploadAppraiseFile(Uri.parse(owner.currentPath));
        } else {
            LogUtils.debug(AppraiseUploader.TAG + " no any file");
            if (null != owner.listener) {
                ((AppraiseListener) owner.listener).onUploadFailed(new Exception("no any need upload file"), owner.uploadedUrlMap);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        LogUtils.debug(AppraiseUploader.TAG + " onFailure = " + errorMsg);
        if (null != owner.listener) {
            ((AppraiseListener) owner.listener).onUploadFailed(new Exception(errorMsg), owner.uploadedUrlMap);
        }
    }

    @Override
    public void onSuccess(Object result) {
        onToken((String) result);
    }
}
