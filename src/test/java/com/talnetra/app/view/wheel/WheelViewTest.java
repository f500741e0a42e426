/*
 * Checks that WheelView.setCurrentItem drops indexes outside the adapter's range unless the wheel
 * is cyclic, where they wrap. Each accepted change reaches the changing listener as old and new
 * index.
 */
package com.talnetra.app.view.wheel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.talnetra.app.view.wheel.adapters.AbstractWheelTextAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /**
     * Five items, 150cm to 190cm in steps of 10.
     */
    private static class Heights extends AbstractWheelTextAdapter {
        Heights(Context context) {
            super(context);
        }

        @Override
        public int getItemsCount() {
            return 5;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return (150 + index * 10) + "cm";
        }
    }

    @Test
    public void currentItemStaysInRangeUnlessCyclic() {
        Context context = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(new Heights(context));
        List<String> changes = new ArrayList<>();
        wheel.addChangingListener((w, oldIndex, newIndex) -> changes.add(oldIndex + ">" + newIndex));

        wheel.setCurrentItem(3);
        wheel.setCurrentItem(7);
        // 7 and -1 fall outside 0..4 of a non-cyclic wheel, so both are dropped and nothing is
        // reported.
        wheel.setCurrentItem(-1);
        assertEquals(3, wheel.getCurrentItem());

        wheel.setCyclic(true);
        // Cyclic wrap: 7 mod 5 is 2, and -1 + 5 is 4.
        wheel.setCurrentItem(7);
        assertEquals(2, wheel.getCurrentItem());
        wheel.setCurrentItem(-1);
        assertEquals(4, wheel.getCurrentItem());
        // The first entry, "0>3", shows the wheel starts at item 0.
        assertEquals(List.of("0>3", "3>2", "2>4"), changes);

        // Index 4 gives 150 + 4 × 10 = 190. With no view to reuse, the returned view is a TextView
        // holding that text.
        TextView item = (TextView) wheel.getViewAdapter().getItem(4, null, null);
        assertEquals("190cm", item.getText().toString());
    }
}
