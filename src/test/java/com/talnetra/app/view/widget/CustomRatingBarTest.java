/*
 * Checks that clicking a star child of CustomRatingBar sets the rating to its index plus one,
 * passes both to the listener, and selects stars only up to it.
 */
package com.talnetra.app.view.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomRatingBarTest {

    @Test
    public void tappingTheThirdStarRatesThree() {
        Context context = RuntimeEnvironment.getApplication();
        CustomRatingBar bar = new CustomRatingBar(context);
        // An array lets the anonymous listener hand its values back to the test.
        final int[] told = new int[2];
        bar.setOnRatingChangeListener(new RatingChangeListenerInterface() {
            @Override
            public void onRatingChanged(CustomRatingBar customRatingBar, int item, int rating) {
                told[0] = item;
                told[1] = rating;
            }
        });
        bar.getChildAt(2).performClick();
        assertEquals(3, bar.getRating());
        // The item is the zero-based child index 2 and the rating is 3; the next star, index 3,
        // stays unselected.
        assertEquals(2, told[0]);
        assertEquals(3, told[1]);
        assertEquals(true, bar.getChildAt(2).isSelected());
        assertEquals(false, bar.getChildAt(3).isSelected());
    }
}
