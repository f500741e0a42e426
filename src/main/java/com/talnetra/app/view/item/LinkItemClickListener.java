package com.talnetra.app.view.item;

import android.text.TextUtils;
import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

/**
 * Opens a link entry either as a web page or as an in-app activity detail.
 */
class LinkItemClickListener implements View.OnClickListener {

    final LinkItemView linkItemView;

    LinkItemClickListener(LinkItemView linkItemView) {
        this.linkItemView = linkItemView;
    }

    @Override
    public void onClick(View v) {
        // A non-empty web_url wins; otherwise the entry is opened by its type, name and id.
        if(!TextUtils.isEmpty(linkItemView.linkInfo.web_url) && linkItemView.linkInfo.web_url != null){
            IntentNavigator.openWebPage(linkItemView.getContext(),linkItemView.linkInfo.web_url,linkItemView.linkInfo.name, null);
        } else {
            IntentNavigator.openActivityDetail(linkItemView.getContext(), linkItemView.linkInfo.type, linkItemView.linkInfo.name, linkItemView.linkInfo.id);
        }
    }
}
