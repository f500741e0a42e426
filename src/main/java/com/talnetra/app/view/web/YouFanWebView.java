/*
 * A WebView subclass that applies its settings as it is built, registers a JavaScript bridge under
 * the name "android", and rewrites each page URL it loads to carry app information, plus the
 * stored user's credentials for pages on the app's own server. Share data (title, content, image,
 * URL, callback) is filled by initShareData and read back through the getters. The handler,
 * listeners, result name and title bar are injected through setters after construction. File
 * picking hands the upload callback to the navigation listener, then starts an image chooser.
 */
package com.talnetra.app.view.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.d.a.a.a.ScrollReportingWebView;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.UserVo;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class YouFanWebView extends ScrollReportingWebView {
    Context context;
    TopTitleBarView topBar;
    String resultName;
    IProcessChange processChange;
    Handler mHandler;
    String mCamerafilePath;
    IChangeNavigationListener changeNavigationListener; // 改变导航条监听器
    String backJsFun; // 返回的js方法
    String shareUrl; // 分享的url
    private String shareCallBack; // 分享回调js
    String shareTitle; // 分享的标题
    String shareContent; // 分享的内容
    String imageUrl; // 分享的图片
    UserVo userVo;
    int mMaxSize;
    static final String TAG = YouFanWebView.class.getSimpleName();

    public String getShareUrl() {
        return shareUrl;
    }

    public String getmCamerafilePath() {
        return mCamerafilePath;
    }

    /**
     * The callback goes to the listener before the chooser starts, so the listener already holds
     * it when the activity result arrives. If context is not an Activity, the callback is still
     * handed over but no chooser opens. Request code 1 identifies this pick in onActivityResult.
     */
    final void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        if (uploadMsg != null && changeNavigationListener != null) {
            changeNavigationListener.uploadMessage(uploadMsg);
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        if (context != null && context instanceof Activity) {
            ((Activity) context).startActivityForResult(
                    Intent.createChooser(intent, null)
                    , 1);
        }
    }

    /**
     * Deletes depth-first. A directory's children are removed before the directory itself, because
     * File.delete fails on a non-empty directory. For example, dir a holding b.txt: the recursion
     * deletes b.txt, then a is deleted.
     */
    public void deleteFile(File file) {
        Log.i(TAG, "delete file path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            // This runs for plain files too. A second delete on an already removed file just
            // returns false.
            file.delete();
        }else{
            Log.e(TAG,"delete file no exists "+file.getAbsolutePath());
        }
    }

    public String getBackJsFun() {
        return backJsFun;
    }

    public String getShareCallBack() {
        return shareCallBack;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getResultName() {
        return resultName;
    }


    /**
     * init only runs when context is non-null, since it reads the cache directory and application
     * info from it. A null context leaves the view unconfigured.
     */
    public YouFanWebView(Context context) {
        super(context);
        if (context != null) {
            this.context = context;
            init();
        }
    }

    public YouFanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context != null) {
            this.context = context;
            init();
        }
    }

    public YouFanWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context != null) {
            this.context = context;
            init();
        }
    }

    /**
     * userVo is read only here, so loadUrl uses the user stored at construction time. A later
     * login or logout is not reflected in this view.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void init() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAllowFileAccessFromFileURLs(true);
        webSetting.setAppCachePath(context.getCacheDir().getAbsolutePath());
        webSetting.setDatabaseEnabled(true);
        webSetting.setGeolocationDatabasePath(context.getCacheDir().getAbsolutePath());
        webSetting.setAllowContentAccess(true);
        setPageCacheCapacity(webSetting);
        // WebView.setWebContentsDebuggingEnabled exists from KitKat on, and it is switched on only
        // for builds flagged debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        //用于和页面做交互
        userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        this.addJavascriptInterface(new JsCallObject(this), "android");
        this.setDownloadListener(new WebViewDownLoadListener(this));
        this.setWebChromeClient(new MyWebChromeClient(this));
    }

    /**
     * A null or empty argument keeps the earlier value for title, content, image and URL. The
     * callback is the exception: it is reset to "" when absent, so a stale callback from a
     * previous page is not reused. The resultName argument fills shareCallBack, not the resultName
     * field.
     */
    public void initShareData(String title, String content, String imageUrl, String url, String resultName) {

        LogUtils.debugSkipNulls(TAG, " initShareData ",
                " title = " , title , " content = " , content , " imageUrl = " , imageUrl , " shareUrl = " , url , " resultName = " , resultName);

        if (!UUtil.isEmptyOrNull(title)) {

            shareTitle = title;
        }
        if (!UUtil.isEmptyOrNull(content)) {
            shareContent = content;
        }
        if (!UUtil.isEmptyOrNull(imageUrl)) {

            this.imageUrl = imageUrl;
        }
        if (!UUtil.isEmptyOrNull(url)) {
            shareUrl = url;
        }

        if (!UUtil.isEmptyOrNull(resultName)) {
            shareCallBack = resultName;
        } else {
            shareCallBack = "";
        }
    }

    @Override
    public void loadUrl(String url) {
        // 非js调用的页面地址后面附加应用信息，本应用服务器的页面还附加登录信息
        if (!url.contains("javascript:") && !TextUtils.isEmpty(url)) {
            if (url.indexOf("?") < 0) {
                url = url + "?";
            }
            // The token is added only when the URL starts with the configured server followed by
            // "/". For example, server + "/a?b=1" becomes
            // "...?b=1&unico_token=T&userID=U&unico_appinfo=I". The userID is left out when it is
            // null.
            if (userVo != null && url.startsWith(AppConfig.server + "/")) {
                url = url + "&unico_token=" + userVo.unico_token;
                if (userVo.getUserId() != null) {
                    url = url + "&userID=" + userVo.getUserId();
                }
            }
            url = url + "&unico_appinfo=" + UUtil.getAppInfo(context);
        }
        super.loadUrl(url);
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void setChangeNavigationListener(IChangeNavigationListener changeNavigationListener) {
        this.changeNavigationListener = changeNavigationListener;
    }

    public void setBackJsFun(String backJsFun) {
        LogUtils.debugSkipNulls(TAG, " setBackJsFun ", backJsFun);
        this.backJsFun = backJsFun;
    }

    public void setProcessChange(IProcessChange processChange) {
        this.processChange = processChange;
    }

    /**
     * Looks up WebSettingsClassic by reflection and sets its page cache to 5 pages. If the class
     * or method is missing on the device, or webSettings is not an instance of it, the exception
     * is caught and printed, and the settings stay as they were.
     */
    protected void setPageCacheCapacity(WebSettings webSettings) {
        Method method;
        try {
            Class<?> classWebSettings = Class.forName("android.webkit.WebSettingsClassic");

            method = classWebSettings.getMethod("setPageCacheCapacity", new Class[]{Integer.TYPE});
            method.invoke(webSettings, 5);
        } catch (ClassNotFoundException localClassNotFoundException) {
            System.out.println("No such class: " + localClassNotFoundException);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    public void setTopBar(TopTitleBarView topBar) {
        this.topBar = topBar;
    }
}
