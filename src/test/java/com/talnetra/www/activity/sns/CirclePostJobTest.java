package com.talnetra.www.activity.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.Roles;
import com.talnetra.www.activity.myapp.ActFaFaMainNew;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.manager.RoleManager;
import com.talnetra.www.manager.SnsManager;

import stubs.server.ShopIm;
import stubs.server.ShopServer;

/**
 * Job 21: a member posts in a circle (the circle list's row opens SnsMain, whose send button opens
 * SnsSendActivity); the circle's conversations then list the post, and its row opens it. A circle
 * that allows no forwarding refuses to share a post.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePostJobTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    /** A new process: no IM user, roles or circles held from an earlier test. */
    @Before
    public void freshImUser() {
        StartApp.forgetImUser();
        RoleManager.getInstance(RuntimeEnvironment.getApplication()).clearup();
        SnsManager.getInstance(RuntimeEnvironment.getApplication()).clearup();
        SQLiteManager.clearup();
    }

    @After
    public void forgetRoles() {
        RoleManager.getInstance(RuntimeEnvironment.getApplication()).clearup();
    }

    /**
     * Bob signs in to IM, opens his circle from the circle list, posts the words from its send
     * button, and opens the post from the circle's conversations.
     */
    private static SnsConvInfo postAndOpen(String words) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.launch(60_000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActFaFaMainNew login = StartApp.open(ActFaFaMainNew.class, new Intent(app, ActFaFaMainNew.class));
        ((EditText) login.findViewById(R.id.txtAcc)).setText("13800000002");
        ((EditText) login.findViewById(R.id.txtPwd)).setText("bob123");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(StartApp.runUntil(login::isFinishing, 20_000));
        // the circle rights that the IM server's role query gives the user
        for (String role : new String[]{Roles.ROLE_CIRCLE_VIEW_TREND, Roles.ROLE_CIRCLE_PUBLISH_TREND, Roles.ROLE_CIRCLE_REPLY_TREND}) {
            RoleManager.getInstance(app).addRole(role);
        }

        // the contacts' circle entry, as ImIndexContactFragment.btnCricleClick opens it
        Intent circles = new Intent(app, SnsCircleMain.class);
        circles.putExtra("key_title", app.getString(R.string.sns_circle));
        circles.putExtra("key_function_show_back", true);
        SnsCircleMain list = StartApp.open(SnsCircleMain.class, circles);
        GridView grid = list.findViewById(R.id.myCircle);
        assertTrue(StartApp.runUntil(() -> grid.getAdapter().getCount() > 0, 20_000));
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        SnsMain circle = (SnsMain) StartApp.open(StartApp.nextScreen());

        circle.findViewById(R.id.sendConversation).performClick();
        SnsSendActivity send = (SnsSendActivity) StartApp.open(StartApp.nextScreen());
        // a post needs words
        ((EditText) send.findViewById(R.id.convContent)).setText("  ");
        send.findViewById(R.id.imgSnsSendBut).performClick();
        assertEquals(send.getString(R.string.txt_conv_not_null), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());
        ((EditText) send.findViewById(R.id.convContent)).setText(words);
        send.findViewById(R.id.imgSnsSendBut).performClick();
        assertTrue(StartApp.runUntil(send::isFinishing, 20_000));

        // the circle refreshes on the post and lists it
        assertTrue(StartApp.runUntil(() -> StartApp.withText(circle.findViewById(R.id.snsContent), words) != null, 20_000));
        ListView rows = circle.findViewById(R.id.snsContent);
        int row = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        Intent next = StartApp.nextScreen();
        assertEquals(SnsConvInfo.class.getName(), next.getComponent().getClassName());
        return (SnsConvInfo) StartApp.open(next);
    }

    @Test
    public void aPostIsListedInTheCircleAndOpens() throws Exception {
        SnsConvInfo post = postAndOpen("今天的街拍");
        assertTrue(StartApp.runUntil(() -> StartApp.withText(post.getWindow().getDecorView(), "今天的街拍") != null, 20_000));
        assertNotNull(StartApp.withText(post.getWindow().getDecorView(), "Bob"));
    }

    @Test
    public void aCircleThatAllowsNoForwardingRefusesAShare() throws Exception {
        // the circle's creator has turned forwarding off (SnsCircleModifyInfo, allow_copy 1)
        ShopIm.im(shop).circles.get("10").addProperty("allow_copy", "1");
        SnsConvInfo post = postAndOpen("不许转发");
        post.findViewById(R.id.convinfo_copy).performClick();
        SnsConvCopy share = (SnsConvCopy) StartApp.open(StartApp.nextScreen());
        int kept = ShopIm.im(shop).circles.get("10").getAsJsonArray("convs").size();
        share.findViewById(R.id.copy_SendBut).performClick();

        String refused = share.getString(R.string.txt_no_copy_conv);
        assertTrue(StartApp.runUntil(() -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5_000));
        assertFalse(share.isFinishing());
        assertEquals(kept, ShopIm.im(shop).circles.get("10").getAsJsonArray("convs").size());
    }
}
