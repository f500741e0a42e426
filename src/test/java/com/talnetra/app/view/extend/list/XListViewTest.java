/*
 * Drives XListView's refresh and load-more states with a listener that counts calls. A refresh or
 * load that is already running ignores new starts until it is stopped. Load-more does nothing
 * until it is enabled, and the pull-end hint turns paging off. Turning paging back on clears the
 * end state.
 */
package com.talnetra.app.view.extend.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    /**
     * Rebuilt in setUp, so each test starts with fresh counts and a list holding two rows.
     */
    private XListView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        list = new XListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
                new String[]{"a", "b"}));
        list.setXListViewListener(new XListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
    }

    @Test
    public void refreshRunsOnceUntilStopped() {
        list.startRefresh();
        // The second start is ignored while a refresh is running, so the count stays at 1.
        list.startRefresh();
        assertEquals(1, refreshes);
        assertTrue(list.isPullRefreshing());
        list.stopRefresh();
        list.startRefresh();
        assertEquals(2, refreshes);
    }

    @Test
    public void loadMoreNeedsEnablingAndStopsAtTheLastPage() {
        // With pull-load not enabled, a footer click does not call onLoadMore.
        list.footerView.performClick();
        assertEquals(0, loads);

        list.setPullLoadEnable(true);
        list.footerView.performClick();
        // The second click comes while a load is running and is ignored.
        list.footerView.performClick();
        assertEquals(1, loads);
        list.stopLoadMore();
        list.footerView.performClick();
        assertEquals(2, loads);

        list.stopLoadMore();
        // Showing the end hint also turns pull-load off, so the startLoadMore below adds no call.
        list.setPullEndShowHint(true);
        assertFalse(list.isPullLoadEnable());
        list.startLoadMore();
        assertEquals(2, loads);

        // a refresh that turns paging back on starts again from page one
        list.setPullLoadEnable(true);
        // Enabling pull-load again clears the end state, and the next load runs.
        assertFalse(list.isPullEnd());
        list.startLoadMore();
        assertEquals(3, loads);
    }
}
