/*
 * Walks the circle posting flow against a local shop server and its IM data. openCircle signs the
 * user in, grants the circle roles by hand, opens the circle grid and follows its first entry into
 * SnsMain. postAndOpen then sends a post from SnsSendActivity and opens it in SnsConvInfo. Tests
 * steer the server by editing its circle record "10" directly (members, allow_copy, convs) and
 * read the same record back to see what was stored. Each test starts from a fresh IM process and
 * has its roles cleared afterwards, so neither roles nor circles carry over between tests.
 */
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

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
import com.talnetra.www.manager.RoleManager;

import stubs.server.ShopIm;
import stubs.server.ShopServer;

/**
 * A member posts in a circle (the circle list's row opens SnsMain, whose send button opens
 * SnsSendActivity); the circle's conversations then list the post, and its row opens it. A circle
 * that allows no forwarding refuses to share a post.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePostJobTest {

    /**
     * One server for the class; its circle record "10" is shared by every test here.
     */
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
        StartApp.freshImProcess();
    }

    @After
    public void forgetRoles() {
        // The roles are added by hand in openCircle. Clearing them here keeps a later test from
        // starting with rights it did not grant itself.
        RoleManager.getInstance(RuntimeEnvironment.getApplication()).clearup();
    }

    /** Bob signs in to IM and opens his circle from the circle list. */
    private static SnsMain openCircle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.launch(60_000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActFaFaMainNew login = StartApp.open(ActFaFaMainNew.class, new Intent(app, ActFaFaMainNew.class));
        ((EditText) login.findViewById(R.id.txtAcc)).setText("13800000002");
        ((EditText) login.findViewById(R.id.txtPwd)).setText("bob123");
        login.findViewById(R.id.btnLogin).performClick();
        // The login screen finishes only on success; a refused login times out after 20 seconds.
        assertTrue(StartApp.runUntil(login::isFinishing, 20_000));
        // the circle rights that the IM server's role query gives the user
        for (String role : new String[]{Roles.ROLE_CIRCLE_VIEW_TREND, Roles.ROLE_CIRCLE_PUBLISH_TREND, Roles.ROLE_CIRCLE_REPLY_TREND}) {
            // Added only after the login has finished, so the rights are in place before any
            // circle screen opens.
            RoleManager.getInstance(app).addRole(role);
        }

        // the contacts' circle entry, as ImIndexContactFragment.btnCricleClick opens it
        Intent circles = new Intent(app, SnsCircleMain.class);
        circles.putExtra("key_title", app.getString(R.string.sns_circle));
        // The title text and the back-button flag, the same two extras the contacts' entry passes.
        circles.putExtra("key_function_show_back", true);
        SnsCircleMain list = StartApp.open(SnsCircleMain.class, circles);
        GridView grid = list.findViewById(R.id.myCircle);
        // The grid fills from the server; a click before it has a row would find no item 0.
        assertTrue(StartApp.runUntil(() -> grid.getAdapter().getCount() > 0, 20_000));
        // getView builds a fresh row for position 0, which is enough for performItemClick to fire
        // the grid's item listener with position 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The click only starts the circle screen; open turns the started Intent into the running
        // SnsMain.
        return (SnsMain) StartApp.open(StartApp.nextScreen());
    }

    /** Bob posts the words from his circle's send button and opens the post from the circle's conversations. */
    private static SnsConvInfo postAndOpen(String words) throws Exception {
        SnsMain circle = openCircle();
        // a user takes a moment to write: the circle's first page has come from the server by then
        StartApp.runUntil(() -> false, 1_000);
        circle.findViewById(R.id.sendConversation).performClick();
        SnsSendActivity send = (SnsSendActivity) StartApp.open(StartApp.nextScreen());
        // a post needs words
        ((EditText) send.findViewById(R.id.convContent)).setText("  ");
        // Two spaces count as no words. The send screen must show txt_conv_not_null as a toast and
        // stay open.
        send.findViewById(R.id.imgSnsSendBut).performClick();
        assertEquals(send.getString(R.string.txt_conv_not_null), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());
        ((EditText) send.findViewById(R.id.convContent)).setText(words);
        send.findViewById(R.id.imgSnsSendBut).performClick();
        // The send screen finishes only once the post is accepted; a refused post keeps it open
        // and this wait times out.
        assertTrue(StartApp.runUntil(send::isFinishing, 20_000));

        // the circle refreshes on the post and lists it
        assertTrue(StartApp.runUntil(() -> StartApp.withText(circle.findViewById(R.id.snsContent), words) != null, 20_000));
        ListView rows = circle.findViewById(R.id.snsContent);
        // Header views take the first positions in a ListView, so the first post row sits at the
        // header count: with one header it is position 1.
        int row = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        Intent next = StartApp.nextScreen();
        // The target class is checked before open, so a wrong screen fails here with a plain
        // message instead of a ClassCastException at the cast.
        assertEquals(SnsConvInfo.class.getName(), next.getComponent().getClassName());
        return (SnsConvInfo) StartApp.open(next);
    }

    @Test
    public void aPostIsListedInTheCircleAndOpens() throws Exception {
        SnsConvInfo post = postAndOpen("今天的街拍");
        assertTrue(StartApp.runUntil(() -> StartApp.withText(post.getWindow().getDecorView(), "今天的街拍") != null, 20_000));
        // The author's name is shown alongside the post's words.
        assertNotNull(StartApp.withText(post.getWindow().getDecorView(), "Bob"));
    }

    @Test
    public void aFacePutBeforeTheWordsOfAReplyKeepsThem() throws Exception {
        SnsConvInfo post = postAndOpen("周末的新款");
        post.findViewById(R.id.convinfo_reply).performClick();
        SnsConvReply reply = (SnsConvReply) StartApp.open(StartApp.nextScreen());
        EditText words = reply.findViewById(R.id.copy_reply_Content);
        words.setText("很好看");
        // Moves the caret to position 0, so the face goes in front of the typed words rather than
        // after them.
        words.setSelection(0);
        reply.findViewById(R.id.repy_FaceBut).performClick();
        GridView faces = reply.findViewById(R.id.dialogEmotionGridview1);
        // Picks the first face of the emotion grid; its text form is inserted at the caret.
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        // The expected text is the first face's text form followed by the untouched words, so the
        // face neither replaced nor cut what was typed.
        assertEquals("[你好]很好看", words.getText().toString());
    }

    @Test
    public void aPostThatFailsToSendKeepsItsWords() throws Exception {
        SnsMain circle = openCircle();
        // The same one-second pause as in postAndOpen, so the circle's first page is in before the
        // send screen opens.
        StartApp.runUntil(() -> false, 1_000);
        circle.findViewById(R.id.sendConversation).performClick();
        SnsSendActivity send = (SnsSendActivity) StartApp.open(StartApp.nextScreen());
        EditText words = send.findViewById(R.id.convContent);
        words.setText("还没发出去");
        // the server refuses the post (bob is no longer listed as a member of the circle)
        JsonObject fashion = ShopIm.im(shop).circles.get("10");
        JsonElement members;
        // The member list is removed and later restored while holding the ShopIm object's lock, so
        // each change is atomic with respect to code that locks the same object.
        synchronized (ShopIm.im(shop)) {
            members = fashion.remove("members");
        }
        try {
            send.findViewById(R.id.imgSnsSendBut).performClick();
            String failed = send.getString(R.string.txt_send_los);
            assertTrue(StartApp.runUntil(() -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20_000));
        } finally {
            synchronized (ShopIm.im(shop)) {
                fashion.add("members", members);
            }
        }
        assertFalse(send.isFinishing());
        // A failed send keeps both the screen and the typed words, so the user can try again.
        assertEquals("还没发出去", words.getText().toString());
    }

    @Test
    public void aCircleThatAllowsNoForwardingRefusesAShare() throws Exception {
        // the circle's creator has turned forwarding off (SnsCircleModifyInfo, allow_copy 1)
        ShopIm.im(shop).circles.get("10").addProperty("allow_copy", "1");
        SnsConvInfo post = postAndOpen("不许转发");
        post.findViewById(R.id.convinfo_copy).performClick();
        SnsConvCopy share = (SnsConvCopy) StartApp.open(StartApp.nextScreen());
        // Counts the circle's stored posts before the share, so any post added by the share would
        // show as a larger count.
        int kept = ShopIm.im(shop).circles.get("10").getAsJsonArray("convs").size();
        share.findViewById(R.id.copy_SendBut).performClick();

        String refused = share.getString(R.string.txt_no_copy_conv);
        // The refusal must arrive as the txt_no_copy_conv toast within 5 seconds, with the share
        // screen left open.
        assertTrue(StartApp.runUntil(() -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5_000));
        assertFalse(share.isFinishing());
        assertEquals(kept, ShopIm.im(shop).circles.get("10").getAsJsonArray("convs").size());
    }

    @Test
    public void aMultipleChoiceVoteOpensAndTakesTwoChoices() throws Exception {
        // bob has put a multiple-choice vote to his circle (the circle lists the posts of the user and his contacts)
        JsonArray options = new JsonArray();
        // Three options with ids 901, 902 and 903, each with an empty voters array. options is
        // kept so those arrays can be read after the vote.
        for (String[] o : new String[][]{{"901", "风衣"}, {"902", "皮衣"}, {"903", "羽绒服"}}) {
            JsonObject option = new JsonObject();
            option.addProperty("option_id", o[0]);
            option.addProperty("option_desc", o[1]);
            option.add("voters", new JsonArray());
            options.add(option);
        }
        JsonObject poll = new JsonObject();
        // is_multi "1" makes this a vote that takes more than one choice.
        poll.addProperty("is_multi", "1");
        poll.addProperty("finishdate", "2027-01-31");
        poll.add("options", options);
        JsonObject vote = new JsonObject();
        vote.addProperty("id", "900");
        vote.addProperty("type", "03");
        vote.addProperty("staff", "bob");
        vote.addProperty("content", "今冬外套选哪件");
        vote.addProperty("group", "");
        vote.addProperty("date", "2026-12-14 09:00:00");
        vote.add("replys", new JsonArray());
        vote.add("poll", poll);
        JsonObject fashion = ShopIm.im(shop).circles.get("10");
        // The circle record may have no convs array yet; it is created first so that add has a
        // target.
        if (!fashion.has("convs")) {
            fashion.add("convs", new JsonArray());
        }
        fashion.getAsJsonArray("convs").add(vote);

        SnsMain circle = openCircle();
        ListView rows = circle.findViewById(R.id.snsContent);
        // rowOf is polled because the list fills asynchronously; it returns -1 until conversation
        // 900 is among the adapter's items.
        assertTrue(StartApp.runUntil(() -> rowOf(rows, "900") >= 0, 20_000));
        int row = rowOf(rows, "900");
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        Intent next = StartApp.nextScreen();
        assertEquals(SnsMultVoteInfo.class.getName(), next.getComponent().getClassName());
        // resolveActivity returns null for a screen that is not declared in the manifest, which
        // this catches even though a direct open would still work.
        assertNotNull("the system finds the vote screen", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0));
        SnsMultVoteInfo screen = (SnsMultVoteInfo) StartApp.open(next);
        // Chooses the first and third options by their text and leaves the second unselected.
        StartApp.withText(screen.getWindow().getDecorView(), "风衣").performClick();
        StartApp.withText(screen.getWindow().getDecorView(), "羽绒服").performClick();
        screen.findViewById(R.id.mult_voteinfo_but).performClick();
        // Submitting the vote finishes the multiple-choice screen and starts SnsSelfVoteInfo.
        assertTrue(StartApp.runUntil(screen::isFinishing, 20_000));
        assertEquals(SnsSelfVoteInfo.class.getName(), StartApp.nextScreen().getComponent().getClassName());
        // Each chosen option's voters array now holds the voter's id, and the skipped one is still
        // empty, so both choices reached the server and nothing else did.
        assertEquals("[\"bob\"]", options.get(0).getAsJsonObject().get("voters").toString());
        assertEquals("[]", options.get(1).getAsJsonObject().get("voters").toString());
        assertEquals("[\"bob\"]", options.get(2).getAsJsonObject().get("voters").toString());
    }

    /** The list's row of the conversation, or -1. */
    private static int rowOf(ListView rows, String convId) {
        // Searches the ListView's own adapter, so the index counts header rows too and can be
        // passed straight to performItemClick. Header items fail the instanceof check and are
        // skipped.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof com.talnetra.www.model.sns.Conversation
                    && convId.equals(((com.talnetra.www.model.sns.Conversation) item).getConvId())) {
                return i;
            }
        }
        return -1;
    }
}
