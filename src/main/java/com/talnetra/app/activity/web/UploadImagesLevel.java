/*
 * Bridges a WebView page and native image upload: uploadMutilsFile takes a semicolon-separated
 * list of image paths from page script, compresses each to the given size limit and hands the
 * results to UploadMutilsFiles. Its listener clears the busy flag and calls the page's named
 * JavaScript function with the joined results, escaped to sit inside a double-quoted string
 * literal. startCamera separately launches the system camera into a timestamped file and returns
 * that path. The instance fields carry the latest call's settings to the asynchronous callback.
 */
package com.talnetra.app.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.WebView;

import com.talnetra.app.media.FileOperateUtil;
import com.talnetra.app.qiniu.UploadMutilsFiles;
import com.talnetra.app.utils.ImageUtil;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadImagesLevel {
    private final static String TAG = UploadImagesLevel.class.getSimpleName();
    private Context mContext;
    /** 要求Js回调的方法名 **/
    private String mJsMethodName;
    public static final int TAKE_PICTURE = 900;
    private static String FOLDER = "youfan";
    private int mFileMaxSize;
    private String mFilePaths;
    private WebView mWebView;
    /** 是否已经有一个正在上传的任务 **/
    private boolean mIsUploading = false;

    public void uploadMutilsFile(String jsMethodName, String filePaths, Context context,
            WebView webview, int maxSize) {
        // These fields are assigned before the busy check, so a call made during an upload changes
        // the method name and WebView that the running upload's callback will use.
        mJsMethodName = jsMethodName;
        mFilePaths = filePaths;
        mContext = context;
        mWebView = webview;
        mFileMaxSize = maxSize;

        List<String> files = new ArrayList<String>();
        // Empty or null input only logs; no upload starts and the page gets no callback.
        if (UUtil.isEmpty(mFilePaths)) {
            LogUtils.debugParts(TAG + "uploadMutilsFile filepaths is empty or null");
        } else {
            if(mFilePaths.contains(";")) {
                // split drops trailing empty items, so "a.jpg;b.jpg;" yields two entries, but
                // "a;;b" keeps an empty middle item, which is compressed like any other.
                String[] items = mFilePaths.split(";");
                for (String item : items) {
                    if(item.contains("http://local.images.example")){
                        String filePath = item.replace("http://local.images.example","");
                        String result = ImageUtil.compressImage(mContext, filePath, mFileMaxSize);
                        LogUtils.debugParts(TAG + "uploadMutilsFile result = " + result);
                        files.add(result);
                    } else {
                        String result = ImageUtil.compressImage(mContext, item, mFileMaxSize);
                        LogUtils.debugParts(TAG + "uploadMutilsFile result = " + result);
                        files.add(result);
                    }
                }
            } else { //一条相对路径
                if(mFilePaths.contains("http://local.images.example")){
                    String  filePath = mFilePaths.replace("http://local.images.example","");
                    String result = ImageUtil.compressImage(mContext, filePath, mFileMaxSize);
                    files.add(result);
                } else {
                    String result = ImageUtil.compressImage(mContext, mFilePaths, mFileMaxSize);
                    files.add(result);
                }
            }
            UploadMutilsFiles uploadMutilsFiles = new UploadMutilsFiles(mContext,
                    onUploadFinishedListener);
            if (!mIsUploading) {
                mIsUploading = true;
                uploadMutilsFiles.uploadMutilsFile(files);
            } else {
                LogUtils.debugParts(TAG + " uploadMutilsFile mIsUploading = " + mIsUploading);
            }
        }
    }

    /**
     * Both outcomes report to the page the same way, so the script receives only the joined
     * results and cannot tell success from failure by the call itself.
     */
    private UploadMutilsFiles.OnUploadFinishedListener onUploadFinishedListener = new UploadMutilsFiles.OnUploadFinishedListener() {

        @Override
        public void onFinished(List<String> results) {
            LogUtils.debugParts(TAG + " uploadMutilsFile onFinished ");
            mIsUploading = false;
            if (mWebView != null) {
                mWebView.requestFocus();
                String result = buildResult(results);
                LogUtils.debugParts(TAG + " onFinished obj = " + result + " method = " + mJsMethodName);

                // Produces a URL such as javascript:onUp("a;b") for a method named onUp and
                // results a and b.
                mWebView.loadUrl("javascript:" + mJsMethodName + "(\"" + escapeJsString(result) + "\")");
            }
        }

        @Override
        public void onFail(Exception ex, List<String> results) {
            LogUtils.debugParts(TAG + " uploadMutilsFile onFail ");
            mIsUploading = false;
            if (mWebView != null) {
                mWebView.requestFocus();
                String result = buildResult(results);
                LogUtils.debugParts(TAG + " onFail obj = " + result + " method = " + mJsMethodName);

                mWebView.loadUrl("javascript:" + mJsMethodName + "(\"" + escapeJsString(result) + "\")");
            }
        }
    };

    public static String startCamera(Activity context) {
        // The file is named by the current time to the second, so two calls within one second
        // share a name; an existing file there is deleted and recreated empty.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String fileName = sdf.format(date);
        String path = FileOperateUtil.getFolderPath(context, 1, FOLDER);
        // The folder path is joined directly to the name, so it must end with a separator.
        String fullPath = path + fileName + ".jpg";
        File outputImage = new File(fullPath);
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("Utils", "file path = " + outputImage.toString());

        Uri imageUri = Uri.fromFile(outputImage);
        Intent cameras = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameras.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        context.startActivityForResult(cameras, TAKE_PICTURE);
        return fullPath;
    }

    /**
     * Keeps the value inside a double-quoted JavaScript literal by escaping quotes, backslashes
     * and line breaks, including U+2028 and U+2029, which JavaScript treats as line terminators;
     * null becomes "".
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Joins with semicolons, e.g. [a, b, c] gives a;b;c, and null or empty gives "". A lone null
     * item makes the result null, which escapeJsString turns into "".
     */
    private String buildResult(List<String> items) {
        String result = "";
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (i == 0) {
                    result = items.get(i);
                } else {
                    result += (";" + items.get(i));
                }
            }
        }
        return result;
    }

}
