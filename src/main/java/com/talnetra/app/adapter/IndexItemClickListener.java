/*
 * Handles a tap on a grid image: logs an event through TCAgent, passing the item's jump.tid and
 * the row position, then opens the category detail screen with the item's jump.tid, cate_img and
 * name.
 */
package com.talnetra.app.adapter;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.vo.index.IndexPublicFieldsListVo;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

class IndexItemClickListener implements View.OnClickListener {
    final IndexGridAdapter adapter;
    final int index;
    final IndexPublicFieldsListVo item;
    
    IndexItemClickListener(final IndexGridAdapter adapter, final int index, final IndexPublicFieldsListVo item) {
        this.adapter = adapter;
        this.index = index;
        this.item = item;
    }
    
    @Override
    public void onClick(final View view) {
        // The event's extra map holds only the row position, under the key "index".
        final HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
        hashMap.put("index", this.index);
        TCAgent.onEvent(this.adapter.context, EventConstant.HOT_CATEGORY_ITEM_ONCLICK, this.item.jump.tid, hashMap);
        IntentNavigator.openCategoryDetail(this.adapter.context, this.item.jump.tid, this.item.cate_img, this.item.name);
    }
}
