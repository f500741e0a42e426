package com.talnetra.app.view.extend.list;

import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;

/**
 * position comes from SwipeMenuHolder.getPosition() on the clicked row.
 */
public interface ListItemActionListener {

    /**
     * 菜单的点击事件
     *
     * @param position          当前的位置
     * @param menu              SwipeMenu
     * @param index             菜单的索引 (0 | 1 ...)
     *
     * @see SwipeMenu
     *
     * @return 返回 true 时不关闭菜单
     */
    boolean onMenuItemClick(int position, SwipeMenu menu, int index);

}
