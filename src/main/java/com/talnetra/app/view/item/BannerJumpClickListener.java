/*
 * Click handler that passes the owner ImageBannerView's banner fields to
 * BannerJumper.dispatchBannerJump. It reads them at click time, so it follows whichever banner was
 * delivered last.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.util.BannerJumper;

class BannerJumpClickListener implements View.OnClickListener {
    final ImageBannerView owner;

    BannerJumpClickListener(ImageBannerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BannerJumper.dispatchBannerJump(owner.getContext(), owner.banner.jump_type, owner.banner.tid,
				owner.banner.id, owner.banner.is_h5, owner.banner.url, owner.banner.name, true,
				owner.banner.img);
    }
}
