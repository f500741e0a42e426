/*
 * Completion handler for one file uploaded by AppraiseUploader, and it drives the rest of the
 * batch. On success it maps the file's path to its stored URL and starts the next queued path. On
 * failure it skips to the next path when the batch has more than one file. The batch ends with
 * onUploadSuccess when the queue is empty after a success, or with onUploadFailed when it is empty
 * after a failure or when the only file fails.
 */
package com.talnetra.app.upload;

import android.net.Uri;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class AppraiseCompletion implements UpCompletionHandler {
    final AppraiseUploader owner;

    AppraiseCompletion(AppraiseUploader o) {
            owner = o;
        }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject resp) {
            if (null != info && info.isOK()) {
                String hash = resp.optString("hash", "");
                // The response hash is appended to AppConfig.qiniuHeadUrl. currentPath still holds
                // the path of the file just finished here, so it must be read before it is
                // replaced on the next line.
                owner.uploadedUrlMap.put(owner.currentPath, AppConfig.qiniuHeadUrl + hash);
                owner.currentPath = owner.pendingFiles.poll();
                if (!UUtil.isNullOrEmpty(owner.currentPath)) {
                    owner.uploadAppraiseFile(Uri.parse(owner.currentPath));
                } else {
                    if (null != owner.listener) {
                        LogUtils.debugParts(AppraiseUploader.TAG, "appraise image up to qiniu finish");
                        ((AppraiseListener)owner.listener).onUploadSuccess(owner.uploadedUrlMap);
                    }
                }
            } else {
                if (owner.filePaths.size() > 1) {//上传的文件多于一张
                    String uri = owner.pendingFiles.poll();
                    if (UUtil.isEmptyOrNull(uri)) {//没有待上传的文件
                        LogUtils.debugParts(AppraiseUploader.TAG, "appraise image up to qiniu failed");
                        ((AppraiseListener)owner.listener).onUploadFailed(null, owner.uploadedUrlMap);
                    } else {
                        // 继续上传下一张图片
                        LogUtils.debugParts(AppraiseUploader.TAG, "get next appraise image filepath up to qiniu  after failed");
                        owner.currentPath = uri;
                        owner.uploadAppraiseFile(Uri.parse(owner.currentPath));
                    }
                } else {//仅一张图片，失败.
                    ((AppraiseListener)owner.listener).onUploadFailed(null, owner.uploadedUrlMap);
                }
            }
        }
}
