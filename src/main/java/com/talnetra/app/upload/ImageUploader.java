/*
 * Uploads a list of local images to Qiniu one at a time. uploadFiles builds a fresh UploadManager,
 * copies the paths into pendingFiles and filePaths, and calls startUpload to fetch a token. The
 * token callback uploads the first queued path, and each completion handler then polls and sends
 * the next. Subclasses override startUpload to supply their own callbacks while reusing the queue;
 * results reach the listener with the URLs gathered in uploadedUrls.
 */
package com.talnetra.app.upload;

import android.content.Context;
import android.net.Uri;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.util.ImageUtils;
import com.talnetra.app.util.LogUtils;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class ImageUploader {

    static final String TAG = ImageUploader.class.getSimpleName();
    protected List<String> filePaths;
    List<String> uploadedUrls = new ArrayList<>();
    protected UploadListener listener;
    protected UploadManager uploadManager;
    protected Context context;
    /**
     * Shared with the callback classes, which poll one path per upload. filePaths keeps the full
     * list so they can tell whether a batch has one file or several.
     */
    protected LinkedBlockingQueue<String> pendingFiles = new LinkedBlockingQueue<>();

    public ImageUploader(Context c, UploadListener l) {
        listener = l;
        context = c;
        filePaths = new ArrayList<>();
    }

    void uploadFile(Uri realPath) {//单文件上传
        LogUtils.debug(TAG + " onUpToQiniu AppConfig.qiniuToken = " + AppConfig.qiniuToken);
        String path = ImageUtils.getRealPath(context, realPath);
        // Each call creates a new UploadCompletion, which chains the next upload, along with an
        // UploadProgress handler.
        if (null != realPath && null != uploadManager) {
            uploadManager.put(path, null, AppConfig.qiniuToken, new UploadCompletion(this), new UploadOptions(null, null, false,
                    new UploadProgress(this), null));
        }
    }

    private void initUploadManager() {
        // The chunk size is 256 * 1024 = 262144 bytes and the put threshold is 512 * 1024 = 524288
        // bytes; the connect and response timeouts are 10 and 60.
        Configuration config = new Configuration.Builder().chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .zone(Zone.zone0)
                .build();
        uploadManager = new UploadManager(config);
    }

    protected void startUpload() {
        ApiClient.getQiniuToken(new TokenCallback(this));
    }

    public void uploadFiles(List<String> filepaths) {//多文件上传
        initUploadManager();
        if (null == filepaths) {
            LogUtils.debug(TAG + " uploadMutilsFile filepaths is empty or null");
            if (null != listener) {
                listener.onUploadFailed(new Exception("parmater is null"), uploadedUrls);
            }
        } else {
            try {
                // All three collections are cleared so that a reused uploader starts each batch
                // with no paths or URLs left over from the previous one.
                pendingFiles.clear();
                filePaths.clear();
                uploadedUrls.clear();
                for (String p : filepaths) {
                    pendingFiles.put(p);
                    filePaths.add(p);
                }
                startUpload();
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtils.error(e.getMessage());
                if (null != listener) {
                    listener.onUploadFailed(e, uploadedUrls);
                }
            }
        }
    }
}
