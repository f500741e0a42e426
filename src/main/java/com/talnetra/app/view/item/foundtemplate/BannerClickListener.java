/*
 * Click handler for one image in a FoundImageBannerView: when clicked, it looks up the banner at
 * its stored index in the owner's vo and passes that entry's fields to
 * BannerJumper.dispatchBannerJump.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.view.View;

import com.talnetra.app.util.BannerJumper;

class BannerClickListener implements View.OnClickListener {
    final FoundImageBannerView owner;
    final int index;

    BannerClickListener(FoundImageBannerView foundImageBannerView, int i) {
        this.owner = foundImageBannerView;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        BannerJumper.dispatchBannerJump(owner.getContext(), owner.vo.banner_list[index].jump_type, owner.vo.banner_list[index].tid,
                owner.vo.banner_list[index].id, owner.vo.banner_list[index].is_h5, owner.vo.banner_list[index].url, owner.vo.banner_list[index].name, true, owner.vo.banner_list[index].img);
    }
}
