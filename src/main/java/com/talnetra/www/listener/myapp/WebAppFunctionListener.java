/*
 * Opens a web-app function in ActWebLink. The function's URL passes through Utils.converUrl and
 * gains an openid query parameter read from SettingsManager. The result is passed to the activity
 * as the "link" extra, and a loading-page string goes under "key_title".
 */
package com.talnetra.www.listener.myapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.talnetra.www.R;
import com.talnetra.www.activity.microaccount.ActWebLink;
import com.talnetra.www.common.FunctionTag;
import com.talnetra.www.common.Utils;
import com.talnetra.www.listener.ProgressListener;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.model.myapp.MyAppBundle;
import com.talnetra.www.xmpp.packet.mapp.Function;

import java.util.Map;

public final class WebAppFunctionListener implements FunctionListener {
    @Override
    public void onStartModal(MyAppBundle mapp, Activity activity,
                             ProgressListener progreeListener, Function function, Object data) {

    }

    @Override
    public void onStartActivity(MyAppBundle mapp, Activity activity,
                                ProgressListener progreeListener, Function function, Intent sender) {
        // A function without a web app is skipped, so no activity starts for it.
        if (function.getWebApp() != null) {
            Intent intent = new Intent(activity, ActWebLink.class);
            SettingsManager sm = SettingsManager.getSettingsManager(activity);
            String link = sm.getOpenId();
            String url = Utils.converUrl(function.getWebApp().getUrl());
            // The separator depends on whether the URL already has a query: base becomes
            // base?openid=X, while base?a=1 becomes base?a=1&openid=X. String.format inserts the
            // openid exactly as stored, with no URL encoding.
            url = String.format(url.indexOf("?") > -1 ? "%s&openid=%s" : "%s?openid=%s", url, link);
            intent.putExtra("link", url);
            intent.putExtra("key_title", activity.getString(R.string.txt_page_loading));
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreateFragment(MyAppBundle mapp,
                                 Map<FunctionTag.TAG, Integer> functionList,
                                 FragmentManager fragmentManager, ProgressListener progreeListener,
                                 Function function, Intent sender) {

    }

}
