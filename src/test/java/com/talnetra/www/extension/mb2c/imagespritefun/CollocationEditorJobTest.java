package com.talnetra.www.extension.mb2c.imagespritefun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talnetra.StartApp;
import com.talnetra.www.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;

/** Job 23: the collocation editor lists the system templates; choosing one lays its products out on the stage. */
@RunWith(RobolectricTestRunner.class)
public class CollocationEditorJobTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    @Test
    public void choosingATemplateLaysOutItsProducts() throws Exception {
        // as the IM main screen's CREATE item opens it (FaFaMainFragment)
        MainSprite editor = StartApp.open(MainSprite.class, new Intent(RuntimeEnvironment.getApplication(), MainSprite.class));
        AdapterView<?> templates = editor.findViewById(R.id.template_horizontal_list_view);
        // the "more templates" entry, then one template per seeded collocation
        assertTrue(StartApp.runUntil(() -> templates.getAdapter() != null && templates.getAdapter().getCount() == 4
                && templates.getChildCount() > 1, 20_000));

        // a tap on the first template (collocation 1: a dress and a cardigan)
        View first = templates.getChildAt(1);
        int[] at = new int[2];
        first.getLocationOnScreen(at);
        float x = at[0] + first.getWidth() / 2f;
        float y = at[1] + first.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        templates.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        templates.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ViewGroup stage = editor.findViewById(R.id.image_panel);
        assertTrue(StartApp.runUntil(() -> stage.getChildCount() > 0, 20_000));
        assertEquals(2, stage.getChildCount());
        assertEquals(View.INVISIBLE, templates.getVisibility());
    }
}
