/*
 * Click handler for the "more" text of HotCategoryView: it logs HOT_CATEGORY_MORE_ONCLICK through
 * TCAgent, then posts a TypePayload of type 0 on the default EventBus, where the brand listeners
 * post type 1.
 */
package com.talnetra.app.view.item.v4index;

import android.view.View;

import com.talnetra.app.payload.TypePayload;
import com.talnetra.app.utils.EventConstant;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

class HotCategoryMoreListener implements View.OnClickListener {
    final HotCategoryView categoryView;

    HotCategoryMoreListener(HotCategoryView categoryView) {
        this.categoryView = categoryView;
    }

    @Override
    public void onClick(View view) {
        TCAgent.onEvent(categoryView.getContext(), EventConstant.HOT_CATEGORY_MORE_ONCLICK);
        int toType = 0;
        TypePayload payload = new TypePayload(toType);
        EventBus.getDefault().post(payload);
    }
}
