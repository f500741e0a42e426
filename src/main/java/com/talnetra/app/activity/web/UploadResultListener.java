/*
 * Reports both outcomes of a WebFileUploader upload to the same page function. Each outcome clears
 * the uploader's busy flag, joins the paths with semicolons and passes them as one quoted string
 * argument. The page tells the outcomes apart only by what arrives: the paths handed to the
 * failure callback, or the data returned on success.
 */
package com.talnetra.app.activity.web;

import com.talnetra.app.upload.UploadListener;
import com.talnetra.app.util.LogUtils;

import java.util.List;

class UploadResultListener implements UploadListener {

    final WebFileUploader uploader;

    UploadResultListener(WebFileUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onUploadFailed(Exception e, List<String> paths) {
        LogUtils.debug(WebFileUploader.TAG + " uploadMutilsFile onFail ");
        // The flag is cleared before the web view check, so the uploader takes new uploads even
        // when no view is attached.
        uploader.isUploading = false;
        if (uploader.webView != null) {
            uploader.webView.requestFocus();
            String obj = uploader.joinPaths(paths);
            LogUtils.debug(WebFileUploader.TAG + " onFail obj = " + obj + " method = "
                    + uploader.jsCallbackName);
            uploader.webView.loadUrl("javascript:" + uploader.jsCallbackName
                    + "(\"" + obj + "\")");
        }
    }

    @Override
    public void onUploadSuccess(List<String> datas) {
        LogUtils.debug(WebFileUploader.TAG
                + " uploadMutilsFile onFinished ");
        uploader.isUploading = false;
        if (uploader.webView != null) {
            uploader.webView.requestFocus();
            String obj = uploader.joinPaths(datas);
            LogUtils.debug(WebFileUploader.TAG + " onFinished obj = " + obj
                    + " method = " + uploader.jsCallbackName);
            uploader.webView.loadUrl("javascript:" + uploader.jsCallbackName
                    + "(\"" + obj + "\")");
        }
    }
}
