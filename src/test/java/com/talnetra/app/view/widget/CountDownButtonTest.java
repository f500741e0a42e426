/*
 * Checks that startCountDown disables CountDownButton and shows views_count_down formatted with
 * 60. After the count it brings back the earlier text and enables the button again.
 */
package com.talnetra.app.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CountDownButtonTest {

    @Test
    public void theButtonWaitsSixtySecondsBeforeAnotherCode() {
        Context context = RuntimeEnvironment.getApplication();
        CountDownButton button = new CountDownButton(context);
        button.setText("get");
        button.startCountDown();
        assertFalse(button.isEnabled());
        assertEquals(context.getString(com.talnetra.app.R.string.views_count_down, 60), button.getText().toString());

        // The main looper is idled in steps: 30 s keeps it disabled, and 31 s more (61 s in all)
        // passes the 60-second mark.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(button.isEnabled());

        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        // The text set before the count, "get", is shown again.
        assertEquals("get", button.getText().toString());
    }
}
