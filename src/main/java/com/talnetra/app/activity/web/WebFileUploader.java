/*
 * Bridges page-initiated image work to native code. captureImage starts the camera, writing into a
 * freshly created file with a timestamp name. uploadFiles turns a semicolon-separated path string
 * into compressed images and hands them to ImageUploader. Results come back through one shared
 * UploadResultListener, which reads jsCallbackName and webView from this object and clears
 * isUploading. Each uploadFiles call overwrites those fields, so reports always use the values
 * stored by the latest call.
 */
package com.talnetra.app.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.WebView;

import com.talnetra.app.media.MediaUtils;
import com.talnetra.app.upload.ImageUploader;
import com.talnetra.app.upload.UploadListener;
import com.talnetra.app.util.ImageUtils;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WebFileUploader {

    /**
     * Folder name passed to MediaUtils.buildMediaPath when the camera output path is built.
     */
    private static String appFolder = "youfan";

    static final String TAG = WebFileUploader.class.getSimpleName();

    String jsCallbackName;
    private String filePaths;
    private Context context;
    WebView webView;
    private int uploadMode;

    /**
     * Set when an upload starts and cleared by UploadResultListener on either outcome.
     */
    boolean isUploading = false;

    /**
     * A single listener per uploader, so every upload from this object reports through the same
     * fields.
     */
    private UploadListener uploadListener = new UploadResultListener(this);

    /**
     * Returns the output path so the caller can find the photo once the result for request code
     * 900 arrives.
     */
    public static String captureImage(Activity activity) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        // Names have one-second resolution, so two captures within the same second map to one
        // file, and the delete below replaces the earlier one.
        String name = sdf.format(date);
        String filePath = MediaUtils.buildMediaPath(activity, 1, appFolder) + name + ".jpg";

        File file = new File(filePath);
        try {
            // Deleting and then recreating leaves an empty file at the output path. An IOException
            // is only printed, and the camera intent is still sent.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("Utils", "file path = " + file.toString());
        Uri outPutFileUri = Uri.fromFile(file);// 获取文件路径
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutFileUri); // 打这行定义输出位置
        activity.startActivityForResult(intent, 900);// 启动相机activity
        return filePath;
    }

    /**
     * Joins with semicolons and no trailing separator: [a, b, c] gives "a;b;c", one element gives
     * itself, and null or an empty list gives the empty string.
     */
    String joinPaths(List<String> paths) {
        String obj = "";
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                if (i == 0) {
                    obj = paths.get(i);
                } else {
                    obj = obj + ";" + paths.get(i);
                }
            }
        }
        return obj;
    }

    /**
     * The callback name, view, context and mode are stored first, so the shared listener reports
     * to the page of this call.
     */
    public void uploadFiles(String jsCallMethod, String filepaths, Context context, WebView webView, int uploadMode) {
        this.jsCallbackName = jsCallMethod;
        this.filePaths = filepaths;
        this.context = context;
        this.webView = webView;
        this.uploadMode = uploadMode;
        List<String> realPaths = new ArrayList<>();
        // With no paths, nothing is compressed or uploaded and the page gets no callback.
        if (UUtil.isNullOrEmpty(filePaths)) {
            LogUtils.debug(TAG + "uploadMutilsFile filepaths is empty or null");
        } else {
            // Each piece has the local-files URL prefix removed when present, and the path
            // returned by compressImage is what gets uploaded. For example, two prefixed paths
            // joined by a semicolon yield two compressed files.
            if (filePaths.contains(";")) {
                String[] strs = filePaths.split(";");
                for (String str : strs) {
                    if (str.contains("http://local.files.example")) {
                        str = str.replace("http://local.files.example", "");
                        String result = ImageUtils.compressImage(context, str, this.uploadMode);
                        LogUtils.debug(TAG + "uploadMutilsFile result = " + result);
                        realPaths.add(result);
                    } else {
                        String result = ImageUtils.compressImage(context, str, this.uploadMode);
                        LogUtils.debug(TAG + "uploadMutilsFile result = " + result);
                        realPaths.add(result);
                    }
                }
            } else {
                // A single path is handled the same way, without splitting.
                if (filepaths.contains("http://local.files.example")) {
                    filepaths = filepaths.replace("http://local.files.example", "");
                    realPaths.add(ImageUtils.compressImage(context, filepaths, this.uploadMode));
                } else {
                    realPaths.add(ImageUtils.compressImage(context, filepaths, this.uploadMode));
                }
            }
            ImageUploader uploader = new ImageUploader(context, uploadListener);
            // While an upload runs, a further call only logs an error. Its files were already
            // compressed, but they are not sent.
            if (!isUploading) {
                isUploading = true;
                uploader.uploadFiles(realPaths);
            } else {
                LogUtils.error(TAG + " uploadMutilsFile mIsUploading = " + isUploading);
            }
        }
    }
}
