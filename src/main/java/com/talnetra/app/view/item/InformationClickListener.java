/*
 * Click handler that passes the information item's url, title and image to openWebPage. It holds
 * the item captured when the view was bound, not whatever the view shows later.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.InformationListVo;

class InformationClickListener implements View.OnClickListener {

    final InformationItemView itemView;
    final InformationListVo info;

    InformationClickListener(InformationItemView itemView, InformationListVo infoVo) {
        this.itemView = itemView;
        info = infoVo;
    }

    @Override
    public void onClick(View view) {
        String photo = info.img;
        String title = info.title;
        IntentNavigator.openWebPage(itemView.getContext(), info.url,title,photo);
    }
}
