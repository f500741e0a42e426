package com.talnetra.www.designer.sharedinfo;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.designer.activity.ActAttentUserList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;

/** Job 24: the user follows a designer from the designer's shared page; the designer joins the user's follows. */
@RunWith(RobolectricTestRunner.class)
public class FollowDesignerJobTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    /** What the IM login leaves: the user id, the jid, and the cards of the user and of a group's member. */
    @Before
    public void imUser() throws Exception {
        StartApp.imUser(StartApp.imCard("1001", "13800000001", "小凡"), StartApp.imCard("1002", "13800000002", "设计师林"));
    }

    /** The next test class's app starts the IM settings afresh, without this user. */
    @After
    public void forgetImUser() {
        StartApp.forgetImUser();
    }

    @Test
    public void followedDesignerIsAmongTheFollows() throws Exception {
        // as a group's member cell opens another member's page (FragmentDiscussGroupDetail)
        Intent page = new Intent(RuntimeEnvironment.getApplication(), SharedinfoActivity.class).putExtra("userId", "1002");
        SharedinfoActivity designer = StartApp.open(SharedinfoActivity.class, page);
        View follow = designer.findViewById(R.id.tv_sharedinfo_focus_done);
        assertTrue(StartApp.runUntil(() -> follow.getVisibility() == View.VISIBLE && follow.isEnabled(), 20_000));
        follow.performClick();
        assertTrue(StartApp.runUntil(() -> !follow.isEnabled(), 20_000));

        // the IM home's create menu opens the follows
        ActAttentUserList follows = StartApp.open(ActAttentUserList.class,
                new Intent(RuntimeEnvironment.getApplication(), ActAttentUserList.class));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(follows).contains("设计师林"), 20_000));
    }
}
