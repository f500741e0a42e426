/*
 * Handles swipe menu taps on the footprint list. Index 0 is the delete item built by
 * FootprintMenuCreator. It deletes only when the menu belongs to a product row, passing the row
 * position and 0. Every tap returns false.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.extend.list.ListItemActionListener;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;

class FootprintSwipeMenuListener implements ListItemActionListener {

    final FootprintActivity activity;

    FootprintSwipeMenuListener(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0: // 删除操作
                if (menu.getViewType() == FootprintAdapter.ITEM_VIEW_TYPE_PRODUCT) {
                    activity.deleteFootprint(position, 0);
                }
                break;

            default:
                break;
        }

        return false;
    }
}
