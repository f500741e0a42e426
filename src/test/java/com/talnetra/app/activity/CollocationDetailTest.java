package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

import com.talnetra.StartApp;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuHolder;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.app.vo.UserVo;

import stubs.server.ShopServer;

/** The collocation detail's rules: a like toggles for the signed-in user, a guest's like asks for the login first, a comment goes to the store, the comment list reloads from its first page once a guest signs in, a comment deleted from the list leaves it. */
@RunWith(RobolectricTestRunner.class)
public class CollocationDetailTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    private static NewCollocationDetailsActivity openDetail(String id) throws Exception {
        // Starts the app up to its main screen first; that screen then serves as the context for
        // the navigation call.
        Activity main = StartApp.launch(60_000);
        ChangeActivityProxy.gotoCollocationDetailsActivity(main, "", "", id, null, "", null, null);
        NewCollocationDetailsActivity detail = (NewCollocationDetailsActivity) StartApp.open(StartApp.nextScreen());
        // A non-null banner field is taken as the sign that the detail has loaded from the server.
        assertTrue(StartApp.runUntil(() -> detail.banner != null, 20_000));
        return detail;
    }

    @Test
    public void likeTogglesAndCommentIsStored() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        NewCollocationDetailsActivity detail = openDetail("2");
        detail.findViewById(R.id.btn_action2).performClick(); // 喜欢
        // The like button toggles: the first tap shows one like, and the second brings the count
        // back to zero.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("1人喜欢"), 10_000));
        detail.findViewById(R.id.btn_action2).performClick(); // 取消喜欢
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("0人喜欢"), 10_000));

        ((EditText) detail.findViewById(R.id.message)).setText("这件大衣很衬");
        detail.findViewById(R.id.attach_button).performClick();
        // The comment counts as stored once the server's store holds a comment with that text.
        assertTrue(StartApp.runUntil(() -> shop.store().find("collocation_comments", "info", "这件大衣很衬") != null, 10_000));
    }

    @Test
    public void guestLikeAsksForTheLogin() throws Exception {
        NewCollocationDetailsActivity detail = openDetail("2");
        detail.findViewById(R.id.btn_action2).performClick();
        // With no user held, the like does not toggle; it starts the login screen instead, whose
        // intent is the last one started.
        Intent next = StartApp.nextScreen();
        assertEquals(ULoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theCommentsReloadedAfterAGuestSignsInShowNoneTwice() throws Exception {
        // two pages of comments on a collocation (twenty a page)
        for (int i = 0; i < 25; i++) {
            // Twenty-five comments with ids 300 to 324 on collocation 3 make two pages: twenty,
            // then five.
            shop.store().add("collocation_comments", new Gson().fromJson("{id:'" + (300 + i) + "', cid:'3', user_id:'1002', info:'好看" + i
                    + "', score:'5', to_user_id:'', create_time:'2026-12-08 09:00:00'}", JsonObject.class));
        }
        PreferenceStore.getInstance().removeStoredObject(UserVo.class); // a guest
        IntentNavigator.openCommentList(Robolectric.buildActivity(Activity.class).setup().get(), "3", "1", true);
        // An ActivityController is kept, rather than using StartApp.open, so the test can pause
        // and resume this same screen.
        ActivityController<CommentListActivity> screen = Robolectric.buildActivity(CommentListActivity.class, StartApp.nextScreen()).setup();
        CommentListActivity list = screen.get();
        assertTrue(StartApp.runUntil(() -> list.adapter.getCount() == 20, 10_000));
        list.onLoadMore();
        // Load more brings in the second page, so the list holds all 25 comments before the guest
        // signs in.
        assertTrue(StartApp.runUntil(() -> list.adapter.getCount() == 25, 10_000));

        // the guest signs in to reply and comes back to the list
        screen.pause();
        // Signing in while the list is paused stands in for leaving to the login screen; the
        // resume then makes the list reload from its first page.
        StartApp.signIn("13800000001", "pass1234");
        try {
            screen.resume();
            // A condition that never holds runs the main looper for the full two seconds, which
            // gives the reload time to arrive.
            StartApp.runUntil(() -> false, 2_000);
        } finally {
            PreferenceStore.getInstance().removeStoredObject(UserVo.class); // a guest again for the cases after
        }
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            ids.add(((CommentInfo) list.adapter.getItem(i)).id);
        }
        // Equal counts mean no comment id appears twice, so the reload replaced the loaded rows
        // instead of adding the first page to them.
        assertEquals(list.adapter.getCount(), ids.size());
    }

    @Test
    public void theCollocationCommentsShowBesideACommentWithoutAUser() throws Exception {
        // a system message (no user id) above a user's comment on collocation 2
        shop.store().add("collocation_comments", new Gson().fromJson("{id:'410', cid:'2', user_id:'1002', info:'版型很好',"
                + " score:'5', to_user_id:'', create_time:'2026-12-08 09:00:00'}", JsonObject.class));
        // Comment 411 has an empty user id, as a system message does; the test passes once the
        // user's comment beside it is shown.
        shop.store().add("collocation_comments", new Gson().fromJson("{id:'411', cid:'2', user_id:'', info:'感谢关注',"
                + " score:'5', to_user_id:'', create_time:'2026-12-08 10:00:00'}", JsonObject.class));
        IntentNavigator.openCollocationComments(Robolectric.buildActivity(Activity.class).setup().get(), "2");
        Activity list = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains("版型很好"), 10_000));
    }

    @Test
    public void aCommentDeletedFromTheListLeavesIt() throws Exception {
        shop.store().add("collocation_comments", new Gson().fromJson("{id:'400', cid:'1', user_id:'1001', info:'颜色很搭',"
                + " score:'5', to_user_id:'', create_time:'2026-12-08 09:00:00'}", JsonObject.class));
        StartApp.signIn("13800000001", "pass1234");
        try {
            IntentNavigator.openCommentList(Robolectric.buildActivity(Activity.class).setup().get(), "1", "1", true);
            CommentListActivity list = (CommentListActivity) StartApp.open(StartApp.nextScreen());
            assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains("颜色很搭"), 10_000));
            // the user swipes his comment's row to the left, taps the delete that shows and confirms
            SwipeMenuHolder row = null;
            // Rows are SwipeMenuHolders; the one that contains the comment's text is the row to
            // swipe.
            for (int i = 0; i < list.listView.getChildCount(); i++) {
                View child = list.listView.getChildAt(i);
                if (child instanceof SwipeMenuHolder && StartApp.withText(child, "颜色很搭") != null) row = (SwipeMenuHolder) child;
            }
            int[] at = new int[2];
            int[] of = new int[2];
            row.getLocationInWindow(at);
            list.listView.getLocationInWindow(of);
            // Coordinates are relative to the list, because the events are dispatched to it: the
            // row's vertical middle, 20 pixels inside its right edge.
            float y = at[1] - of[1] + row.getHeight() / 2f;
            float x = row.getWidth() - 20;
            long t = SystemClock.uptimeMillis();
            list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // Ten moves of 40 pixels each, 10 ms apart, drag the finger 400 pixels to the left.
            // The up event at that same point ends the swipe after 120 ms.
            for (int step = 1; step <= 10; step++) {
                list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * step, MotionEvent.ACTION_MOVE, x - 40 * step, y, 0));
            }
            list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
            // The first child of the opened menu view is tapped as the delete item, and then the
            // confirmation dialog's positive button is pressed.
            row.getMenuView().getChildAt(0).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(StartApp.runUntil(() -> !StartApp.shownTexts(list).contains("颜色很搭"), 10_000));
            // The comment must be gone both from the shown list and from the server's store.
            assertNull(shop.store().find("collocation_comments", "id", "400"));
        } finally {
            PreferenceStore.getInstance().removeStoredObject(UserVo.class); // a guest again for the cases after
        }
    }
}
