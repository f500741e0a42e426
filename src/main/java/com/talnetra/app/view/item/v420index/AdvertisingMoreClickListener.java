/*
 * Handles the more click of an AdvertisingModuleView header: it jumps via BannerJumper using the
 * module list's jump field, then logs a TCAgent event whose label is the module's c_title followed
 * by "More".
 */
package com.talnetra.app.view.item.v420index;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.tendcloud.tenddata.TCAgent;

class AdvertisingMoreClickListener implements OnMoreClickListener {

    final AdvertisingModuleView module;

    AdvertisingMoreClickListener(AdvertisingModuleView module) {
        this.module = module;
    }

    @Override
    public void onMoreClick(View v) {
        BannerJumper.jumpByIndexField(module.getContext(), module.moduleList.jump);

        TCAgent.onEvent(module.context, "首页瀑布流", module.moduleList.c_title + "More");

    }

}
