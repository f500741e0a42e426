/*
 * Handles taps on the wish list's swipe-menu items. Index 0 on a view-type-1 row asks the
 * presenter to confirm deletion of that row's product_sys_code.
 */
package com.talnetra.app.activity.mycenter;

import com.talnetra.app.g.wishlist.WishListPresenter;
import com.talnetra.app.view.extend.list.ListItemActionListener;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;
import com.talnetra.app.vo.product.ProductWishVo;

class WishSwipeMenuItemClickListener implements ListItemActionListener {
    final MyProductWishActivity activity;

    WishSwipeMenuItemClickListener(MyProductWishActivity myProductWishActivity) {
        this.activity = myProductWishActivity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                if (menu.getViewType() == 1) {
                    this.activity.presenter.confirmDelete(this.activity, ((ProductWishVo) this.activity.adapter.getItem(position)).product_sys_code);
                }
            // Case 0 falls through to here, so every tap returns false.
            default:
                return false;
        }
    }
}
