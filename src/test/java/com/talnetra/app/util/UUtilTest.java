/*
 * Checks UUtil's price formatting, its decimal arithmetic on price strings, the test for showing
 * two prices, its date ordering and its parsing of wrapped timestamps.
 */
package com.talnetra.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UUtilTest {

    @Test
    public void pricesShowTwoPlacesOnlyWhenThereIsAFraction() {
        // A zero fraction is dropped, while 3.456 keeps two places as 3.46; text that is not a
        // number comes back unchanged.
        assertEquals("99", UUtil.showPrice("99.00"));
        assertEquals("3.46", UUtil.showPrice("3.456"));
        assertEquals("not a price", UUtil.showPrice("not a price"));
    }

    @Test
    public void cartSumsAreExactAndASalePriceBelowTheListPriceShowsBoth() {
        // 0.1 + 0.2 gives exactly 0.3, where double arithmetic would give 0.30000000000000004; the
        // third argument picks the operation: 1 adds, -1 subtracts, 2 multiplies (0.1 × 0.2 =
        // 0.02).
        assertEquals("0.3", UUtil.priceCompute("0.1", "0.2", 1));
        assertEquals("-0.1", UUtil.priceCompute("0.1", "0.2", -1));
        assertEquals("0.02", UUtil.priceCompute("0.1", "0.2", 2));
        assertTrue(UUtil.isShowTwoForPrice("79", "99"));
        assertFalse(UUtil.isShowTwoForPrice("99", "99"));
    }

    @Test
    public void anEndDateAfterTheStartComparesPositive() {
        assertTrue(UUtil.compareDate("2016-03-01", "2016-03-02") > 0);
        assertEquals(0, UUtil.compareDate("2016-03-01", "2016-03-01"));
        assertTrue(UUtil.compareDate("2016-03-02", "2016-03-01") < 0);
        // The number inside the wrapper comes back as it is, and the trailing offset does not
        // shift it.
        assertEquals(1400000000000L, UUtil.unixTimeToLong("/Date(1400000000000+0800)/"));
    }
}
