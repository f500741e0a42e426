/*
 * Click handler for a platform banner. It opens a web page when the platform has a web url, and
 * otherwise opens an activity detail screen by type, name and id.
 */
package com.talnetra.app.view.item;

import android.text.TextUtils;
import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class LinkItemClickListener implements View.OnClickListener {

    final PlatformBannerView linkItemView;

    LinkItemClickListener(PlatformBannerView linkItemView) {
        this.linkItemView = linkItemView;
    }

    @Override
    public void onClick(View v) {
        if(!TextUtils.isEmpty(linkItemView.platform.web_url) && linkItemView.platform.web_url != null){
            IntentNavigator.openWebPage(linkItemView.getContext(),linkItemView.platform.web_url,linkItemView.platform.name, null);
        } else {
            // Reached when web_url is null or empty.
            IntentNavigator.openActivityDetail(linkItemView.getContext(), linkItemView.platform.type, linkItemView.platform.name, linkItemView.platform.id);
        }
    }
}
