/*
 * Checks that SmartTabBar builds one child per "text|text" entry, showing the part before the bar,
 * and that selection changes reach the listener once each.
 */
package com.talnetra.app.view.extend.tablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmartTabBarTest {

    @Test
    public void tappingATabSelectsItOnceAndTellsTheListener() {
        SmartTabBar bar = new SmartTabBar(RuntimeEnvironment.getApplication());
        List<Integer> selected = new ArrayList<>();
        // The cast picks the TabSelectListener overload for the lambda.
        bar.setOnTabChangeListener((TabSelectListener) (tab, position) -> selected.add(position));
        bar.setDataProvider(new String[]{"首页|Home", "所有商品|All Items"});
        assertEquals("所有商品", ((TextView) bar.getChildAt(1)).getText().toString());

        bar.setSelectedIndex(0);
        bar.getChildAt(1).performClick();
        bar.getChildAt(1).performClick();
        // The expected list shows that a second click on the selected tab and an index past the
        // two tabs both leave the listener untold.
        bar.setSelectedIndex(5);
        assertEquals(List.of(0, 1), selected);
        assertEquals(1, bar.getSelectedIndex());
        assertTrue(bar.getChildAt(1).isSelected());
    }
}
