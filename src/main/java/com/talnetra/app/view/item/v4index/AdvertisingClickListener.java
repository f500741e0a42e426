package com.talnetra.app.view.item.v4index;

import android.view.View;

import com.talnetra.app.util.BannerJumper;

/**
 * Opens the jump described by banners[index]. The index is the real banner index, so both copy
 * pages open the same target as the banner they duplicate.
 */
class AdvertisingClickListener implements View.OnClickListener {
    final MoreAdvertisingView view;
    final int index;

    AdvertisingClickListener(MoreAdvertisingView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View view2) {
        
        BannerJumper.dispatchBannerJump(view.getContext(), ((MoreAdvertisingView)view).banners[index].jump_type, ((MoreAdvertisingView)view).banners[index].tid, ((MoreAdvertisingView)view).banners[index].id, ((MoreAdvertisingView)view).banners[index].is_h5, ((MoreAdvertisingView)view).banners[index].url, ((MoreAdvertisingView)view).banners[index].name, true, ((MoreAdvertisingView)view).banners[index].img);

    }
}
