/*
 * Exposes native actions to page scripts and turns each one into a task. Most methods wrap their
 * arguments in a Runnable and post it to webView.mHandler, so the work runs on that handler's
 * thread in call order. saveToGallery differs: it decodes on the calling thread and saves on a new
 * thread. Every task keeps this object so it can reach webView, its context, topBar and imageUrl.
 */
package com.talnetra.app.view.web;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.LogUtils;

import java.util.ArrayList;

/**
 * 页面脚本调用的本地方法（注册名 "android"）。脚本线程上调用，界面操作都经 webView.mHandler
 * 回到主线程执行。
 */
class JsCallObject {

    final YouFanWebView webView;

    JsCallObject(YouFanWebView webView) {
        this.webView = webView;
    }

    private void post(Runnable task) {
        // Without a handler the task is discarded, not run inline, so the script call has no
        // effect.
        if (webView.mHandler != null) {
            webView.mHandler.post(task);
        }
    }

    /** 记录一次页面发起的跳转。 */
    void bannerJumplog() {
        // Called from BannerJumpRunnable, so the URL is read on the handler's thread rather than
        // the script thread.
        LogUtils.debugSkipNulls(YouFanWebView.TAG, " bannerJump from ", webView.getUrl());
    }

    /** 关闭当前页面 */
    @JavascriptInterface
    public void onJsFinish() {
        post(new OnJsFinishRunnable(this));
    }

    @JavascriptInterface
    public void setTitle(String title) {
        post(new SetTitleRunnable(this, title));
    }

    @JavascriptInterface
    public void bannerJump() {
        post(new BannerJumpRunnable(this));
    }

    /** 分享内容：标题、内容、图片、链接，以及分享完成后回调的 js 方法名 */
    @JavascriptInterface
    public void shareContent(String title, String content, String imageUrl, String url, String resultName) {
        post(new ShareContentRunnable(this, title, content, imageUrl, url, resultName));
    }

    /** "1" 显示标题栏，"0" 隐藏 */
    @JavascriptInterface
    public void getTitleState(String isVisible) {
        if (webView.topBar == null) {
            return;
        }
        // Any value other than "1" or "0", including null, is ignored.
        if ("1".equals(isVisible)) {
            post(new ShowTitleBarRunnable(this));
        } else if ("0".equals(isVisible)) {
            post(new HideTitleBarRunnable(this));
        }
    }

    /** 去购物："1" 时 id 为搭配，"0" 时 id 为单品 */
    @JavascriptInterface
    public void activityGoShopping(String isCollocation, String id, String activityId) {
        // For "1" the collocation is looked up first. For "0" the single id goes straight to the
        // buy screen, with an empty collocation id and codes.
        if ("1".equals(isCollocation)) {
            post(new BuyCollocationRunnable(this, id, activityId));
        } else if ("0".equals(isCollocation)) {
            ArrayList<String> pids = new ArrayList<>();
            pids.add(id);
            // pids and activityId are captured now, and the lambda runs later on the handler.
            post(() -> IntentNavigator.openBuyCollocation(webView.context, pids, "", "", "", "", 1, "", activityId));
        }
    }

    /** "1" 显示标题栏的分享按钮，"0" 隐藏 */
    @JavascriptInterface
    public void isShare(String show) {
        // Without a top bar the request is dropped before anything is posted.
        if (webView.topBar == null) {
            return;
        }
        if ("1".equals(show)) {
            post(new ShowShareButtonRunnable(this));
        } else if ("0".equals(show)) {
            post(new HideShareButtonRunnable(this));
        }
    }

    /** 从图库选图：最多 countMax 张，每张不超过 sizeMax */
    @JavascriptInterface
    public void chooseImage(String countMax, String sizeMax) {
        post(new ChooseImageRunnable(this, countMax, sizeMax));
    }

    /** "top" 或 "bottom" */
    @JavascriptInterface
    public void setNavigationBarPosition(String position) {
        post(new SetNavigationBarPositionRunnable(this, position));
    }

    /** 标题栏右侧按钮，json 数组（WebDisplayButton） */
    @JavascriptInterface
    public void setNavigationRightButtonWithTitle(String displayJson) {
        post(new SetNavigationRightButtonRunnable(this, displayJson));
    }

    /** 跳到本地页面，json（JumpViewVo） */
    @JavascriptInterface
    public void jumpLocalView2(String jsonData) {
        post(new JumpLocalViewRunnable(this, jsonData));
    }

    @JavascriptInterface
    public void finish() {
        post(new FinishRunnable(this));
    }

    @JavascriptInterface
    public void close() {
        post(new CloseRunnable(this));
    }

    /** 保存 base64 图片到相册，完成后调用 js 方法 callBack */
    @JavascriptInterface
    public void saveToGallery(String base64Image, String callBack) {
        // A malformed string makes Base64.decode throw IllegalArgumentException on the script
        // thread, before any save starts.
        byte[] imageData = Base64.decode(base64Image, Base64.DEFAULT);
        // Saving gets its own thread rather than the handler, so the handler's thread is not held
        // up by the write.
        new Thread(new SaveToGalleryRunnable(this, imageData, callBack)).start();
    }
}
