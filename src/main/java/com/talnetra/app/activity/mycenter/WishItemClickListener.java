/*
 * Opens the product detail page for a tapped row of the wish list in MyProductWishActivity, using
 * the row's product_sys_code.
 */
package com.talnetra.app.activity.mycenter;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.product.ProductWishVo;

class WishItemClickListener implements AdapterView.OnItemClickListener {
    final MyProductWishActivity activity;

    WishItemClickListener(MyProductWishActivity myProductWishActivity) {
        this.activity = myProductWishActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // Negative ids are skipped, and header views are subtracted from the position. Any item
        // that is not a ProductWishVo, including null, is ignored.
        if (id >= 0) {
            int headerOffset = 0;
            if (this.activity.listView.getHeaderViewsCount() > 0) {
                headerOffset = this.activity.listView.getHeaderViewsCount();
            }
            Object obj = this.activity.adapter.getItem(position - headerOffset);
            if (obj != null && (obj instanceof ProductWishVo)) {
                IntentNavigator.openProductDetail(this.activity, ((ProductWishVo) obj).product_sys_code);
            }
        }
    }
}
