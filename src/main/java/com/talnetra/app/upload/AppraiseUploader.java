/*
 * Variant of ImageUploader that reports results as a map from local path to uploaded URL, using
 * its own token and completion handlers. The listener given to it must be an AppraiseListener,
 * because those handlers cast it.
 */
package com.talnetra.app.upload;

import android.content.Context;
import android.net.Uri;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.util.ImageUtils;
import com.talnetra.app.util.LogUtils;

import java.util.IdentityHashMap;
import java.util.Map;

public class AppraiseUploader extends ImageUploader {

    static final String TAG = AppraiseUploader.class.getSimpleName();
    String currentPath;
    /**
     * IdentityHashMap compares keys by reference, so equal path strings taken from separate queue
     * entries each get their own entry.
     */
    Map<String, String> uploadedUrlMap = new IdentityHashMap<>();

    public AppraiseUploader(Context context, UploadListener listener) {
        super(context, listener);
    }

    void uploadAppraiseFile(Uri realPath) {
        LogUtils.debug(TAG + " onUpToQiniu AppConfig.qiniuToken = " + AppConfig.qiniuToken);
        String path = ImageUtils.getRealPath(context, realPath);
        if (null != realPath && null != uploadManager) {
            uploadManager.put(path,
                    null, AppConfig.qiniuToken, new AppraiseCompletion(this), null);
        }
    }

    @Override
    protected void startUpload() {
        uploadedUrlMap.clear();
        ApiClient.getQiniuToken(new AppraiseTokenCallback(this));
    }

}
