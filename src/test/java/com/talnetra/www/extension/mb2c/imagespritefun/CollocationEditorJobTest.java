package com.talnetra.www.extension.mb2c.imagespritefun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talnetra.StartApp;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.MineActivity;
import com.talnetra.www.R;

import org.junit.AfterClass;
import org.junit.Before;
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

    @Before
    public void newProcess() {
        StartApp.newRequestQueues();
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
        tap(templates.getChildAt(1));
        ViewGroup stage = editor.findViewById(R.id.image_panel);
        assertTrue(StartApp.runUntil(() -> stage.getChildCount() > 0, 20_000));
        assertEquals(2, stage.getChildCount());
        assertEquals(View.INVISIBLE, templates.getVisibility());
    }

    @Test
    public void moreTileOpensTheTemplateChoice() throws Exception {
        MainSprite editor = StartApp.open(MainSprite.class, new Intent(RuntimeEnvironment.getApplication(), MainSprite.class));
        AdapterView<?> templates = editor.findViewById(R.id.template_horizontal_list_view);
        assertTrue(StartApp.runUntil(() -> templates.getChildCount() > 1, 20_000));
        tap(templates.getChildAt(0));
        assertTrue(StartApp.runUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, 5_000));
        Intent next = StartApp.nextScreen();
        assertEquals(MineActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isMoreTemplate", false));
    }

    /** A finger's tap on the view: the strip finds the item under the raw (screen) point. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View list = (View) view.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
