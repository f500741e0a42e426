/*
 * Gives PinnedSectionXListView an adapter whose rows starting with '#' are pinned section headers.
 * It checks that findSectionPosition maps a list position to the position of the section header at
 * or above it. The positions count the list's own header views, so expected values are offset by
 * h.
 */
package com.talnetra.app.view.extend.list;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinnedSectionXListViewTest {

    /** Rows starting with '#' are section headers. */
    private static class Sections extends ArrayAdapter<String> implements PinnedSectionAdapter {
        Sections(Context context, String... rows) {
            super(context, android.R.layout.simple_list_item_1, rows);
        }

        @Override
        public int getViewTypeCount() {
            // Two view types: 0 for ordinary rows and 1 for section headers.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).startsWith("#") ? 1 : 0;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == 1;
        }
    }

    @Test
    public void theSectionAboveARowIsTheOneThatPins() {
        Context context = RuntimeEnvironment.getApplication();
        PinnedSectionXListView list = new PinnedSectionXListView(context);
        list.setAdapter(new Sections(context, "#A", "a1", "a2", "#B", "b1"));
        // h is the count of header views placed before the data, so data row i is at list position
        // h + i.
        int h = list.getHeaderViewsCount();

        assertEquals(-1, list.findSectionPosition(h - 1)); // the refresh header has no section
        // Row "a2" at h + 2 belongs to section "#A" at h.
        assertEquals(h, list.findSectionPosition(h + 2));
        // A section header maps to its own position, and "b1" below maps to "#B" as well.
        assertEquals(h + 3, list.findSectionPosition(h + 3));
        assertEquals(h + 3, list.findSectionPosition(h + 4));
    }
}
