/*
 * Holds the owning grid and a tile index fixed at creation. On click it builds a one-entry
 * property map, sends it with StatEvents.categoryItemClick and the owner's cid as the label to
 * TCAgent, and then opens the pavilion through IntentNavigator.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.StatEvents;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Click on the grid "more" tile: logs an event carrying the tile index, then opens the brand
 * pavilion.
 */
class BrandPavilionClickListener implements View.OnClickListener {

    final FoundTwoColumnGridView owner;
    /**
     * FoundTwoColumnGridView passes its loop counter here, which on the tile's pass equals the
     * number of items shown.
     */
    final int index;

    BrandPavilionClickListener(FoundTwoColumnGridView foundGridView, int index) {
        this.owner = foundGridView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        LogUtils.debug(FoundTwoColumnGridView.TAG + " onClick ");
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("index", index);
        // owner.cid is read at click time, so a setCid after deliver changes both the event label
        // and the target.
        TCAgent.onEvent(owner.getContext(), StatEvents.categoryItemClick, owner.cid, properties);
		IntentNavigator.openNewBrandPavilion(owner.getContext(), owner.cid);
    }

}
