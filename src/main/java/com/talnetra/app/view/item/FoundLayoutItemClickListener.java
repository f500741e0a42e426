/*
 * Item-click handler for the mixed layout grid that starts a product search whose only filter is
 * the tapped entry's search keyword.
 */
package com.talnetra.app.view.item;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.ProductFilterVo;

class FoundLayoutItemClickListener implements AdapterView.OnItemClickListener {

    final FoundLayoutListView layoutView;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Image cells and text cells come from the same adapter, so both kinds are handled the
        // same way here.
        MBFunTempBannerVo item = (MBFunTempBannerVo) parent.getAdapter().getItem(position);
        ProductFilterVo filter = new ProductFilterVo();
        filter.keyword = item.search;
        IntentNavigator.openProductSearch(layoutView.getContext(), filter, false);
    }

    FoundLayoutItemClickListener(FoundLayoutListView layoutView) {
        this.layoutView = layoutView;
    }
}
