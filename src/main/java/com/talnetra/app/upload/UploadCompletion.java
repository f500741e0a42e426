/*
 * Completion handler for each file in an ImageUploader batch. A success appends the stored URL and
 * uploads the next queued path; a failure skips that file when the batch has several files.
 */
package com.talnetra.app.upload;

import android.net.Uri;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.UUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompletion implements UpCompletionHandler {
    final ImageUploader owner;

    UploadCompletion(ImageUploader o) {
        owner = o;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject resp) {
        if (null != info && info.isOK()) {
            String hash = resp.optString("hash", "");
            owner.uploadedUrls.add(AppConfig.qiniuHeadUrl + hash);
            String uri = owner.pendingFiles.poll();
            if (!UUtil.isNullOrEmpty(uri)) {
                owner.uploadFile(Uri.parse(uri));
            } else {
                if (null != owner.listener) {
                    owner.listener.onUploadSuccess(owner.uploadedUrls);
                }
            }
        } else {
            // A failed file adds no URL. For paths A, B and C where only B fails, C's completion
            // finds the queue empty and calls onUploadSuccess with two URLs. If C also failed,
            // onUploadFailed would receive only A's URL.
            if (owner.filePaths.size() > 1) {//上传的文件多于一张
                String uri = owner.pendingFiles.poll();
                if (UUtil.isEmptyOrNull(uri)) {//没有待上传的文件
                    owner.listener.onUploadFailed(null, owner.uploadedUrls);
                } else {
                    // 继续上传下一张图片
                    owner.uploadFile(Uri.parse(uri));
                }
            } else {//仅一张图片，失败.

                owner.listener.onUploadFailed(null, owner.uploadedUrls);
            }
        }
    }
}
