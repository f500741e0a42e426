/*
 * Click handler for a banner: on each click it reads the url and name of the banner passed in at
 * construction and opens that url as a web page, with the name as the page info.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.MBFunTempBannerVo;

class BannerClickListener implements View.OnClickListener {
    final OverlayBannerItemView owner;
    final MBFunTempBannerVo banner;

    BannerClickListener(OverlayBannerItemView owner, MBFunTempBannerVo banner) {
        this.owner = owner;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        String url = banner.url;
        String info = banner.name;
        IntentNavigator.openWebPage(owner.getContext(), url, info, null);
    }
}
