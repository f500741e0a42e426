/*
 * Checks that FilterHelper sorts brands by first letter and builds the section letters and their
 * start positions, and that BrandSectionAdapter reports pinned-header state and section index from
 * them. getSortedBrandsByLetter's result goes into getSectionsMapFromLetter. That call returns the
 * letters and fills the positions list passed in. All three then go into the adapter's
 * constructor.
 */
package com.talnetra.app.view.extend.listviewfilter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.talnetra.app.vo.BrandInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrandSectionAdapterTest {

    /**
     * Uses the same string for name and code; a null letter and name give a brand with no usable
     * initial.
     */
    private static BrandInfo brand(String letter, String name) {
        BrandInfo info = new BrandInfo();
        info.first_letter = letter;
        info.branD_NAME = name;
        info.brand_code = name;
        return info;
    }

    @Test
    public void brandsSortIntoLetterSectionsWithOthersLast() {
        List<BrandInfo> brands = Arrays.asList(brand("N", "Nike"), brand("3", "3.1 Phillip Lim"),
                brand("a", "Apple"), brand("A", "Adidas"), brand(null, null));
        List<BrandInfo> sorted = FilterHelper.getSortedBrandsByLetter(brands);
        List<Integer> positions = new ArrayList<Integer>();
        // positions is an out parameter filled by the call, so it must be a fresh mutable list.
        List<String> letters = FilterHelper.getSectionsMapFromLetter(sorted, positions);

        assertEquals("Adidas", sorted.get(0).branD_NAME);
        assertEquals("Apple", sorted.get(1).branD_NAME);
        assertEquals("Nike", sorted.get(2).branD_NAME);
        // Worked case: lowercase "a" joins "A", while "3" and null fall under "#", which sorts
        // last. The sections start at 0 (Adidas, Apple), 2 (Nike) and 3 (the two "#" brands at
        // indexes 3 and 4).
        assertEquals(Arrays.asList("A", "N", "#"), letters);
        assertEquals(Arrays.asList(0, 2, 3), positions);
    }

    @Test
    public void pinnedHeaderIsPushedUpOnTheLastRowOfASection() {
        Context context = RuntimeEnvironment.getApplication();
        List<BrandInfo> sorted = FilterHelper.getSortedBrandsByLetter(
                Arrays.asList(brand("A", "Adidas"), brand("A", "Apple"), brand("N", "Nike")));
        List<Integer> positions = new ArrayList<Integer>();
        List<String> letters = FilterHelper.getSectionsMapFromLetter(sorted, positions);
        BrandSectionAdapter adapter = new BrandSectionAdapter(context, sorted, positions, letters);

        assertEquals(IPinnedHeader.PINNED_HEADER_VISIBLE, adapter.getPinnedHeaderState(0));
        // Row 1 is Apple, the last row of section "A", so the next header pushes this one up; a
        // negative position has no header.
        assertEquals(IPinnedHeader.PINNED_HEADER_PUSHED_UP, adapter.getPinnedHeaderState(1));
        assertEquals(IPinnedHeader.PINNED_HEADER_GONE, adapter.getPinnedHeaderState(-1));
        // Row 2 is Nike, the only row of section index 1 ("N").
        assertEquals(1, adapter.getSectionForPosition(2));
    }
}
