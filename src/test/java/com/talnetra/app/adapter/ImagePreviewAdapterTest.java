/*
 * Puts an image preview adapter over two picture paths onto a ViewPager in a bare activity and
 * lets the main looper run so the pager builds its pages. It then checks the page count and that
 * the current page view is the pager's first child. A plain tap-up must leave the activity alone,
 * while a confirmed single tap finishes it.
 */
package com.talnetra.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The picture preview pages through its pictures, one gesture view a page, and a confirmed single
 * tap on a page closes the preview screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewAdapterTest {

    @Test
    public void pagesEachPictureAndSingleTapClosesThePreview() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        ImagePreviewAdapter adapter = new ImagePreviewAdapter(pager,
                new String[] {"/sdcard/missing/a.jpg", "/sdcard/missing/b.jpg"}, null, null);
        pager.setAdapter(adapter);
        // The pager creates its pages in work it posts to the main looper, so running the looper
        // first gives getCurrentView a page to return.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, adapter.getCount());
        assertNotNull(adapter.getCurrentView());
        assertEquals(adapter.getCurrentView(), pager.getChildAt(0));
        // Null events are enough for both tap handlers, so they act without reading the
        // MotionEvent.
        assertFalse(adapter.onSingleTapUp(null));
        assertFalse(activity.isFinishing());

        adapter.onSingleTapConfirmed(null);
        assertTrue(activity.isFinishing());
    }
}
