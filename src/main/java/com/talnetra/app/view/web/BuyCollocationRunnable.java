/*
 * Runs on the web view's handler and requests the collocation with this id, using the current user
 * token. BuyCollocationCallback opens the buy screen from the result, and activityId is only
 * carried through to it.
 */
package com.talnetra.app.view.web;

import com.talnetra.app.ApiClient;
import com.talnetra.app.nav.UserHelper;

class BuyCollocationRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;
    final String id;
    final String activityId;

    @Override
    public void run()
    {
        ApiClient.getCollocationsById(UserHelper.getUnicoToken(), id, new BuyCollocationCallback(this));
    }

    BuyCollocationRunnable(JsCallObject jsCallObject, String id, String activityId)
    {
        this.jsCallObject = jsCallObject;
        this.id = id;
        this.activityId = activityId;
    }
}
