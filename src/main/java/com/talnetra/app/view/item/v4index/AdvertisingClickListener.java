/*
 * Click handler for one carousel page of MoreAdvertisingView: it passes the banner at its index,
 * with the view's context, to BannerJumper.dispatchBannerJump.
 */
package com.talnetra.app.view.item.v4index;

import android.view.View;

import com.talnetra.app.util.BannerJumper;

class AdvertisingClickListener implements View.OnClickListener {
    final MoreAdvertisingView view;
    final int index;

    AdvertisingClickListener(MoreAdvertisingView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        
        // The banner is read from view.banners when the click happens, so it follows whatever
        // array the view holds at that moment.
        BannerJumper.dispatchBannerJump(view.getContext(), view.banners[index].jump_type, view.banners[index].tid, view.banners[index].id, view.banners[index].is_h5, view.banners[index].url, view.banners[index].name, true, view.banners[index].img);

    }
}
