/*
 * Turns the JSON from jumpLocalView2 into a JumpViewVo and navigates with it. A page with is_h5
 * "1" goes through jumpByTypeAndId with its url and the web view's imageUrl. Every other page goes
 * through jumpByIndexField. When needCloseSelf is 1, the hosting activity is finished after the
 * jump call.
 */
package com.talnetra.app.view.web;

import android.app.Activity;

import com.google.gson.Gson;
import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.web.JumpViewVo;

class JumpLocalViewRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;
    final String jsonData;

    @Override
    public void run()
    {
        Gson gson = new Gson();
        LogUtils.debugSkipNulls(YouFanWebView.TAG, " jumpLocalView2 post jsonRes = ", jsonData);
        // Gson returns null for null or empty input, which returns below, and throws on malformed
        // JSON, which ends the task.
        JumpViewVo jumpviewvo = gson.fromJson(jsonData, JumpViewVo.class);
        if (jumpviewvo == null)
        {
            return;
        }
        if ("1".equals(jumpviewvo.is_h5))
        {
            LogUtils.fatal("H5\u9875\u9762URL\uFF1A\u8FD9\u91CC\u6682\u65F6\u4E0D\u652F\u6301");
            BannerJumper.jumpByTypeAndId(jsCallObject.webView.context, jumpviewvo.url, "", jsCallObject.webView.imageUrl);
        } else
        {
            LogUtils.fatal((new StringBuilder()).append("\u4E0D\u662FH5\u9875\u9762\u7C7B\u578B:").append(jumpviewvo.jump_type).append("TID:").append(jumpviewvo.tid).toString());
            BannerJumper.jumpByIndexField(jsCallObject.webView.context, jumpviewvo);
        }
        // The finish comes after the jump call, so the next screen is requested before this one
        // closes.
        if (jumpviewvo.needCloseSelf == 1)
        {
            ((Activity)jsCallObject.webView.context).finish();
        }
    }

    JumpLocalViewRunnable(JsCallObject jsCallObject, String jsonData)
    {
        this.jsCallObject = jsCallObject;
        this.jsonData = jsonData;
    }
}
