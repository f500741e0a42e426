package com.talnetra.app.view.item.v420index;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.tendcloud.tenddata.TCAgent;

/**
 * Handles the "more" action for HotGridModuleView, in the same way as the advertising module.
 */
class GridMoreClickListener implements OnMoreClickListener {

    final HotGridModuleView module;

    GridMoreClickListener(HotGridModuleView module) {
        this.module = module;
    }

    @Override
    public void onMoreClick(View v) {
        // module.context is the context passed to the constructor.
        BannerJumper.jumpByIndexField(module.context, module.moduleList.jump);

        TCAgent.onEvent(module.getContext(), "首页瀑布流", module.moduleList.c_title + "More");

    }
}
