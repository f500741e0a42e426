/*
 * Runs the same one-at-a-time Qiniu upload chain as its parent, but reports a map from each
 * uploaded local path to its download URL through the callback-map listener methods. It overrides
 * refreshQiniuToken so that the token callback calls this class's own private onUpToQiniu rather
 * than the parent's. The path being uploaded is kept in a field from the poll until the completion
 * handler runs, which lets each URL be stored against its source path. The callbacks in this class
 * cast the listener to OnUploadFinishedCallBackListener, so it must implement that interface.
 */
package com.talnetra.app.qiniu;

import android.content.Context;
import android.net.Uri;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.utils.ImageUtil;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.IdentityHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Des: 逐个上传多个文件到七牛,回调中带文件路径.
 */
public class UploadMutilsFilesForCallBackMap extends UploadMutilsFiles {
    private final static String TAG = UploadMutilsFilesForCallBackMap.class.getSimpleName();

    /**
     * IdentityHashMap compares keys by reference, so entries are told apart by the String objects
     * taken from the queue, not by equal text.
     */
    private Map<String, String> resultsMap = new IdentityHashMap<>();
    /**
     * Holds the path of the upload in flight; it is set when polled, read as the map key in the
     * completion handler, and then overwritten by the next poll.
     */
    private String filePath;

    public interface OnUploadFinishedCallBackListener extends OnUploadFinishedListener {
        void onFinishedCallBack(Map<String, String> imagesMap);

        void onFailCallBack(Exception e, Map<String, String> imagesMap);
    }

    /**
     * The parameter accepts the plain listener type, but the casts in this class need it to
     * implement OnUploadFinishedCallBackListener.
     */
    public UploadMutilsFilesForCallBackMap(Context context, OnUploadFinishedListener onUploadFinishedListener) {
        super(context, onUploadFinishedListener);
    }

    @Override
    protected void refreshQiniuToken() {
        RestHttpClient.refreshQiniuToken(new OnJsonResultListener<String>() {
            @Override
            public void onSuccess(String vo) {
                AppConfig.qiniuToken = vo;
                // The path is assigned to the field rather than a local so the first upload's URL
                // can be stored under it.
                filePath = files.poll();
                if (!UUtil.isEmpty(filePath)) {
                    onUpToQiniu(Uri.parse(filePath));
                } else {
                    LogUtils.debugParts(TAG + " no any file");
                    if (mOnUploadFinishedListener != null)
                        ((OnUploadFinishedCallBackListener) mOnUploadFinishedListener)
                                .onFailCallBack(new Exception("no any need upload file"), resultsMap);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LogUtils.debugParts(TAG + " onFailure = " + msg);
                if (mOnUploadFinishedListener != null)
                    ((OnUploadFinishedCallBackListener) mOnUploadFinishedListener)
                            .onFailCallBack(new Exception(msg), resultsMap);
            }
        });
    }

    private void onUpToQiniu(Uri uri) {
        LogUtils.debugParts(TAG + " onUpToQiniu AppConfig.qiniuToken = " + AppConfig.qiniuToken);
        String uriFile = ImageUtil.convertFilePath(mContext, uri);
        if (uri != null && qiniuManager != null) {
            qiniuManager.put(uriFile, null, AppConfig.qiniuToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String s, ResponseInfo responseInfo, JSONObject resp) {
                            if (responseInfo != null && responseInfo.isOK()) {
                                String hash = resp.optString("hash", "");
                                // Must come before the poll below, which replaces filePath with
                                // the next path.
                                resultsMap.put(filePath, AppConfig.qiniuHeadUrl + hash);
                                filePath = files.poll();
                                if (!UUtil.isEmpty(filePath)) {
                                    onUpToQiniu(Uri.parse(filePath));
                                } else if (mOnUploadFinishedListener != null) {
                                    LogUtils.debugParts(TAG, "appraise image up to qiniu finish");
                                    ((OnUploadFinishedCallBackListener) mOnUploadFinishedListener).
                                            onFinishedCallBack(resultsMap);
                                }
                            } else if (originalPathList.size() > 1) {//多个文件时跳过失败的文件，继续上传下一个
                                // Overwriting filePath here drops the failed path; if the queue is
                                // empty, the batch ends with onFailCallBack even though earlier
                                // files may already be in the map.
                                filePath = files.poll();
                                if (UUtil.isNull(filePath)) {
                                    LogUtils.debugParts(TAG, "appraise image up to qiniu failed");
                                    ((OnUploadFinishedCallBackListener) mOnUploadFinishedListener).
                                            onFailCallBack(null, resultsMap);
                                } else {
                                    LogUtils.debugParts(TAG, "get next appraise image filepath up to qiniu  after failed");
                                    onUpToQiniu(Uri.parse(filePath));
                                }
                            } else {//只有一个文件且上传失败，则回调失败
                                ((OnUploadFinishedCallBackListener) mOnUploadFinishedListener).
                                        onFailCallBack(null, resultsMap);
                            }
                        }
                    }, null);
        }
    }
}
