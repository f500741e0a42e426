/*
 * Installs a two-item swipe menu creator and an item listener on SwipeMenuXListView, then builds
 * row "b" through the adapter. It checks that the menu has two item views and that clicks reach
 * the listener with the data row and item index. The listener's return value decides whether the
 * menu stays open. Before the clicks count, the row is opened and set as the list's touchView.
 */
package com.talnetra.app.view.extend.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuHolder;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuXListViewTest {

    @Test
    public void menuItemClickReportsRowAndIndexAndClosesUnlessKeptOpen() {
        Context context = RuntimeEnvironment.getApplication();
        SwipeMenuXListView list = new SwipeMenuXListView(context);
        // a creator written against createMenu(), as some screens do
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void createMenu(SwipeMenu menu) {
                SwipeMenuItem top = new SwipeMenuItem(context);
                top.setTitle("置顶");
                top.setWidth(90);
                menu.addMenuItem(top);
                SwipeMenuItem delete = new SwipeMenuItem(context);
                delete.setTitle("删除");
                delete.setWidth(90);
                menu.addMenuItem(delete);
            }
        });
        List<String> clicks = new ArrayList<>();
        // Returning true keeps the menu open; here that is for index 0 alone, so clicking index 1
        // closes it.
        list.setMenuItemListener((position, menu, index) -> {
            clicks.add(position + ":" + index);
            return index == 0;
        });
        // After setAdapter, the list's adapter hands out SwipeMenuHolder rows, which is what the
        // cast below relies on.
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));

        ListAdapter adapter = list.getAdapter();
        // header + rows: row "b" sits after the pull-to-refresh header
        SwipeMenuHolder row = (SwipeMenuHolder) adapter.getView(list.getHeaderViewsCount() + 1, null, list);
        // Each added SwipeMenuItem becomes one child of the menu view.
        assertEquals(2, row.getMenuView().getChildCount());

        row.getMenuView().getChildAt(1).performClick();
        assertTrue(clicks.isEmpty()); // a closed menu takes no clicks

        row.openMenu();
        // The row is set as the list's touchView, as a touch on it would do, before its item
        // clicks are reported.
        list.touchView = row;
        row.getMenuView().getChildAt(0).performClick();
        assertTrue(row.isOpen());
        row.getMenuView().getChildAt(1).performClick();
        assertFalse(row.isOpen());
        // Row "b" reports position 1, its index in the data, with the header not counted.
        assertEquals(List.of("1:0", "1:1"), clicks);
    }
}
