/*
 * Saves image bytes through ImageUtils on whatever thread runs this task, then posts
 * SaveToGalleryCallbackRunnable to the web view's handler so the JavaScript callback runs on the
 * handler's thread. The callback is posted only after saveBitmap returns.
 */
package com.talnetra.app.view.web;

import com.talnetra.app.util.ImageUtils;
import com.talnetra.app.util.LogUtils;

class SaveToGalleryRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;
    final byte imageData[];
    final String callBack;

    @Override
    public void run()
    {
        // A null array is logged as size 0 instead of being dereferenced.
        LogUtils.debugSkipNulls(YouFanWebView.TAG,
            (new StringBuilder()).append(" saveToGallery new thread save imageData.size = ")
            .append(imageData == null ? 0 : imageData.length).toString());
        ImageUtils.saveBitmap(jsCallObject.webView.context, imageData);
        // 保存完成后回到主线程回调js
        jsCallObject.webView.mHandler.post(new SaveToGalleryCallbackRunnable(this));
    }

    SaveToGalleryRunnable(JsCallObject jsCallObject, byte imageData[], String callBack)
    {
        this.jsCallObject = jsCallObject;
        this.imageData = imageData;
        this.callBack = callBack;
    }
}
