/*
 * Fills MultiColumnPullToRefreshListView with five items and checks that its adapter packs them
 * two to a row, hiding the cell that has no item. The test then clicks cells and checks that the
 * listener reports positions counting items in row order. The listener subtracts the header count
 * to get the item index.
 */
package com.talnetra.app.view.extend.list.pla.lib;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.talnetra.app.view.extend.list.pla.lib.internal.PLA_AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiColumnPullToRefreshListViewTest {

    @Test
    public void itemsFillTwoColumnsAndClicksReportTheItemPosition() {
        Context context = RuntimeEnvironment.getApplication();
        MultiColumnPullToRefreshListView list = new MultiColumnPullToRefreshListView(context);
        List<Integer> clicked = new ArrayList<>();
        // The cast picks the PLA_AdapterView listener type for the lambda; the reported position
        // includes the headers, so they are subtracted.
        list.setOnItemClickListener((PLA_AdapterView.OnItemClickListener) (parent, view, position, id) ->
                clicked.add(position - list.getHeaderViewsCount()));
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c", "d", "e"}));

        ListAdapter rows = list.getAdapter();
        int headers = list.getHeaderViewsCount();
        // 5 items in 2 columns make 3 rows, between the refresh header and the load-more footer
        assertEquals(headers + 3 + 1, rows.getCount());

        // Row headers + 2 is the third row, which holds item 4 alone.
        ViewGroup lastRow = (ViewGroup) rows.getView(headers + 2, null, list);
        assertEquals(View.VISIBLE, lastRow.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, lastRow.getChildAt(1).getVisibility()); // no sixth item

        ViewGroup middleRow = (ViewGroup) rows.getView(headers + 1, null, list);
        // The middle row's second cell is item 1 × 2 + 1 = 3, and the last row's first cell is
        // item 2 × 2 = 4, which gives [3, 4].
        middleRow.getChildAt(1).performClick();
        lastRow.getChildAt(0).performClick();
        assertEquals(List.of(3, 4), clicked);
    }
}
