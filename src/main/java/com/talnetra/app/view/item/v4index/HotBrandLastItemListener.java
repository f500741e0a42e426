/*
 * Click handler for the trailing "more" cell of HotBrandView; it posts a TypePayload of type 1 on
 * the default EventBus, the same payload HotBrandMoreListener sends, and subscribers decide what
 * happens.
 */
package com.talnetra.app.view.item.v4index;

import android.view.View;

import com.talnetra.app.payload.TypePayload;

import de.greenrobot.event.EventBus;

class HotBrandLastItemListener implements View.OnClickListener {
    final HotBrandView brandView;

    HotBrandLastItemListener(HotBrandView brandView) {
        this.brandView = brandView;
    }

    @Override
    public void onClick(View view) {
        int toType = 1;
        TypePayload payload = new TypePayload(toType);
        EventBus.getDefault().post(payload);
    }
}
