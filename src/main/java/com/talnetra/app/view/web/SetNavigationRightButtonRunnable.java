/*
 * Parses a JSON array from the page into WebDisplayButton objects with Gson and hands them to the
 * web view's navigation listener as the right-hand buttons. Null or empty input and any parse
 * failure are logged as errors, and then nothing reaches the listener.
 */
package com.talnetra.app.view.web;

import com.google.gson.Gson;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.web.WebDisplayButton;

class SetNavigationRightButtonRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;
    final String displayJson;

    @Override
    public void run()
    {
        if (!UUtil.isNullOrEmpty(displayJson))
        {
            try
            {
                Gson gson = new Gson();
                LogUtils.debugSkipNulls(YouFanWebView.TAG, " setNavigationRightButtonWithTitle post jsonRes = ", displayJson);
                // The text must be a JSON array such as [{...},{...}]; a single object makes Gson
                // throw, and the catch below logs it.
                WebDisplayButton webdisplaybutton[] = gson.fromJson(displayJson, WebDisplayButton[].class);
                // Parsing happens before this check, so malformed input is logged even when no
                // listener is set.
                if (jsCallObject.webView.changeNavigationListener != null)
                {
                    jsCallObject.webView.changeNavigationListener.setNavigationRightButtonWithTitle(webdisplaybutton);
                }
            }
            catch (Exception exception)
            {
                LogUtils.errorParts(YouFanWebView.TAG, " setNavigationRightButtonWithTitle parmater is error displayJson ", displayJson);
                exception.printStackTrace();
            }
        } else
        {
            LogUtils.errorParts(YouFanWebView.TAG, " setNavigationRightButtonWithTitle parmater is error");
        }
    }

    SetNavigationRightButtonRunnable(JsCallObject jsCallObject, String displayJson)
    {
        this.jsCallObject = jsCallObject;
        this.displayJson = displayJson;
    }
}
