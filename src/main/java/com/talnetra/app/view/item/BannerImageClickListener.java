/*
 * Opens the destination of the banner its owner BannerImageItemView holds at click time, with the
 * owner's context.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.util.BannerJumper;

class BannerImageClickListener implements View.OnClickListener {
    final BannerImageItemView owner;

    BannerImageClickListener(BannerImageItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // All jump fields come from the banner; the true argument and the image URL are passed
        // through as they stand.
        BannerJumper.dispatchBannerJump(this.owner.getContext(), this.owner.banner.jump_type, this.owner.banner.tid, this.owner.banner.id, this.owner.banner.is_h5, this.owner.banner.url, this.owner.banner.name, true, this.owner.banner.img);
    }
}
