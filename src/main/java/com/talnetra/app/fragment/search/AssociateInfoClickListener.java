/*
 * Handles a tap on a suggestion row. Items that are null or have an empty URL are ignored; any
 * other item has its title recorded through FileCache.saveSearch and is then opened as a web page.
 */
package com.talnetra.app.fragment.search;

import android.view.View;

import com.talnetra.app.cache.FileCache;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.search.SearchInfoVo;

class AssociateInfoClickListener implements View.OnClickListener {
    final AssociateInfoAdapter adapter;
    final SearchInfoVo item;

    AssociateInfoClickListener(AssociateInfoAdapter adapter, SearchInfoVo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (this.item != null && !UUtil.isEmptyOrNull(this.item.url)) {
            // Concatenating with an empty string turns a null title into the text "null" instead
            // of passing null.
            FileCache.saveSearch(this.item.title + "", 7);
            IntentNavigator.openWebPage(this.adapter.fragment.getContext(), this.item.url, this.item.title, this.item.img);
        }

    }
}
