/*
 * Drives ContentListView.onScroll by hand, with first visible positions 0, 12, 20 and 3 out of 100
 * items and ten rows visible. It records the what codes its Handler receives once the main looper
 * has been idled.
 */
package com.talnetra.www.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnetra.www.view.sns.ContentListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentListViewTest {

    /**
     * The message and circle screens show their back-to-top button on 1000022 and hide it on
     * 1000023; the list sends each once per crossing of the first screen.
     */
    @Test
    public void tellsTheScreenWhenTheFirstScreenIsLeftAndReached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentListView list = new ContentListView(activity);
        final List<Integer> sent = new ArrayList<>();
        list.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(msg.what);
            }
        });
        list.onScroll(list, 0, 10, 100);
        // Moving from 0 to 12 leaves the first ten rows and sends one message; 20 is still past
        // them, so nothing new is sent.
        list.onScroll(list, 12, 10, 100);
        list.onScroll(list, 20, 10, 100);
        // Returning to 3 is inside the first screen again, which gives the second and last
        // message.
        list.onScroll(list, 3, 10, 100);
        // The handler runs on the main looper, so the looper is idled before the recorded codes
        // are read.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[1000022, 1000023]", sent.toString());
    }
}
