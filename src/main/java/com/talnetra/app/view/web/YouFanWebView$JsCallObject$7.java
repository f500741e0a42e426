package com.talnetra.app.view.web;

import com.talnetra.app.ApiClient;
import com.talnetra.app.nav.UserHelper;

class YouFanWebView$JsCallObject$7
    implements Runnable
{

    final YouFanWebView$JsCallObject jsCallObject;
    final String id;
    final String activityId;

    @Override
    public void run()
    {
        // Fetches with the stored user token; the callback opens the buy screen only on a
        // non-empty result.
        ApiClient.getCollocationsById(UserHelper.getUnicoToken(), id, new YouFanWebView$JsCallObject$7$1(this));
    }

    YouFanWebView$JsCallObject$7(YouFanWebView$JsCallObject jsCallObject, String id, String activityId)
    {
        this.jsCallObject = jsCallObject;
        this.id = id;
        this.activityId = activityId;
    }
}
