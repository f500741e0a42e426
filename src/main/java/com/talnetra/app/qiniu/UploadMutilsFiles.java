/*
 * Uploads a list of files to Qiniu one at a time and gives the collected download URLs to a
 * listener. uploadMutilsFile resets the shared state and fills the queue, and refreshQiniuToken
 * fetches a token and starts the first upload. Each upload's completion handler then polls the
 * next path and calls onUpToQiniu again, so a file starts only after the previous one has been
 * answered. The queue, the original path list and the results list are shared across these steps.
 * The listener gets onFinished when the queue runs out after a success, or onFail on a parameter,
 * token or upload failure.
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
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/**
 * Des: 逐个上传多个文件到七牛
 */
public class UploadMutilsFiles {
    private final static String TAG = UploadMutilsFiles.class.getSimpleName();

    /**
     * Receives the batch outcome; each callback is handed the results list as it stands at that
     * moment, so a failure can still carry the URLs of files that did upload.
     */
    protected OnUploadFinishedListener mOnUploadFinishedListener;
    /**
     * Rebuilt by initQiniuConfig at the start of every batch; onUpToQiniu starts no upload while
     * it is null.
     */
    protected UploadManager qiniuManager;
    protected Context mContext;
    /**
     * Holds download URLs in upload order, one per successful file; a new list is assigned per
     * batch, so a list already handed to a listener is not added to by the next batch.
     */
    private List<String> results = new ArrayList<String>();

    public interface OnUploadFinishedListener {
        void onFinished(List<String> images);

        void onFail(Exception e, List<String> images);
    }

    /**
     * Holds the paths still waiting to upload; each step takes one with poll, which returns null
     * once the queue is empty and so ends the chain.
     */
    protected LinkedBlockingQueue<String> files = new LinkedBlockingQueue<String>();
    /**
     * Read only for its size, which decides whether a failed upload is skipped or ends the batch.
     */
    protected List<String> originalPathList;//原始文件路径列表

    public UploadMutilsFiles(Context context, OnUploadFinishedListener onUploadFinishedListener) {
        this.mOnUploadFinishedListener = onUploadFinishedListener;
        mContext = context;
        originalPathList = new ArrayList<>();
    }

    private void initQiniuConfig() {
        // Files over the 512 KB threshold are sent in 256 KB pieces, so a 1 MB file goes up as
        // four chunks.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(512 * 1024)    // 启用分片上传阀值
                .connectTimeout(10)            // 链接超时，秒
                .responseTimeout(60)        // 服务器响应超时，秒
                .zone(Zone.zone0)                // 设置七牛Zone信息
                .build();
        qiniuManager = new UploadManager(config);
    }

    /*刷新七牛的token*/
    protected void refreshQiniuToken() {
        // The token is stored in AppConfig before any upload starts because onUpToQiniu reads it
        // from there for every file in the batch.
        RestHttpClient.refreshQiniuToken(new OnJsonResultListener<String>() {
            @Override
            public void onSuccess(String vo) {
                AppConfig.qiniuToken = vo;
                // Takes the first path off the queue; an empty batch shows up here as a null poll
                // and is reported as a failure instead of starting an upload.
                String filePath = files.poll();
                if (!UUtil.isEmpty(filePath)) {
                    onUpToQiniu(Uri.parse(filePath));
                } else {
                    LogUtils.debugParts(TAG + " no any file");
                    if (mOnUploadFinishedListener != null)
                        mOnUploadFinishedListener.onFail(new Exception("no any need upload file"), results);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LogUtils.debugParts(TAG + " onFailure = " + msg);
                if (mOnUploadFinishedListener != null)
                    mOnUploadFinishedListener.onFail(new Exception(msg), results);
            }
        });
    }

    /**
     * The manager is rebuilt on each call, and the queue, the original path list and the results
     * are reset so that each batch starts empty.
     */
    public void uploadMutilsFile(List<String> filePaths) {
        initQiniuConfig();
        files.clear();
        originalPathList.clear();
        results = new ArrayList<String>();
        // A null list fails at once, while an empty list still goes through the token request and
        // fails there because there is no file to upload.
        if (filePaths == null) {
            LogUtils.debugParts(TAG + " uploadMutilsFile filepaths is empty or null");
            if (mOnUploadFinishedListener != null) {
                mOnUploadFinishedListener.onFail(new Exception("parmater is null"), results);
            }
        } else {
            try {
                for (String item : filePaths) {
                    // put declares InterruptedException because it can block on a full queue; this
                    // queue has the default capacity of Integer.MAX_VALUE.
                    files.put(item);
                    originalPathList.add(item);
                }
                refreshQiniuToken();
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtils.debugParts(e.getMessage());
                if (mOnUploadFinishedListener != null) {
                    mOnUploadFinishedListener.onFail(e, results);
                }
            }
        }
    }

    private void onUpToQiniu(Uri uri) {
        LogUtils.debugParts(TAG + " onUpToQiniu AppConfig.qiniuToken = " + AppConfig.qiniuToken);
        String uriFile = ImageUtil.convertFilePath(mContext, uri);
        if (uri != null && qiniuManager != null) {
            // A null key is passed, and the stored URL is built from the hash in the response
            // rather than from a key.
            qiniuManager.put(uriFile, null, AppConfig.qiniuToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String s, ResponseInfo responseInfo, JSONObject resp) {
                            if (responseInfo != null && responseInfo.isOK()) {
                                // The stored URL is qiniuHeadUrl followed by the response hash; a
                                // response without a hash yields the bare prefix.
                                String hash = resp.optString("hash", "");
                                results.add(AppConfig.qiniuHeadUrl + hash);
                                String filePath = files.poll();
                                if (!UUtil.isEmpty(filePath)) {
                                    onUpToQiniu(Uri.parse(filePath));
                                } else if (mOnUploadFinishedListener != null) {
                                    mOnUploadFinishedListener.onFinished(results);
                                }
                            } else if (originalPathList.size() > 1) {//多个文件时跳过失败的文件，继续上传下一个
                                String filPath = files.poll();
                                if (UUtil.isNull(filPath)) {
                                    mOnUploadFinishedListener.onFail(null, results);
                                } else {
                                    onUpToQiniu(Uri.parse(filPath));
                                }
                            } else {
                                // A single-file batch has nothing to skip to, so its one failure
                                // ends the batch with an empty results list.
                                mOnUploadFinishedListener.onFail(null, results);
                            }
                        }
                    }, null);
        }
    }
}
