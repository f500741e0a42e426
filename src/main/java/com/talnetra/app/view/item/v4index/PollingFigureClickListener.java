/*
 * Click handler for one page of PollingFigureView; it reads the item's jump fields at click time
 * and passes them, with the item image, to BannerJumper.dispatchBannerJump.
 */
package com.talnetra.app.view.item.v4index;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;

/**
 * Opens items[index].jump. Like SceneView, a null jump is ignored.
 */
class PollingFigureClickListener implements View.OnClickListener {
    final PollingFigureView view;
    final int index;

    PollingFigureClickListener(PollingFigureView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
    	IndexPublicJumpFildsVo jump = view.items.get(index).jump;
        if (jump == null) {
            return;
        }
        // The trailing true and the item's img are passed the same way AdvertisingClickListener
        // passes them for the array-based carousel.
        BannerJumper.dispatchBannerJump(view.getContext(), jump.type, jump.tid, jump.id, jump.is_h5, jump.url, jump.name, true, view.items.get(index).img);
    }
}
