/*
 * Drives the circle members screen end to end against a local shop server. One server is shared by
 * the class, and each test starts from a fresh IM process. A helper signs the user in through the
 * login screen, loads the circles into SnsManager and opens SnsCheckCircleStaff on the first
 * circle. One test checks which names the member list shows and that a member's row leads to a
 * card filled from the server. The other checks that the list keeps its row count when the
 * followed people are refreshed. Every wait goes through StartApp.runUntil with a limit in
 * milliseconds, and the asserts check its boolean result.
 */
package com.talnetra.www.activity.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActPersonalHome;
import com.talnetra.www.activity.myapp.ActFaFaMainNew;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Circle;

import stubs.server.ShopServer;

/** A circle's members, as the circle screen's menu opens them (SnsMain.showCircleMember), come from the server; a member opens its card. */
@RunWith(RobolectricTestRunner.class)
public class CircleMembersJobTest {

    /**
     * One server for the whole class, started before the first test and stopped after the last, so
     * both tests talk to the same instance.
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

    /** A new process, as the other circle tests start: an earlier test's circles would be alice's first circle. */
    @Before
    public void freshImUser() {
        StartApp.freshImProcess();
    }

    @Test
    public void membersOfTheCircleAreListed() throws Exception {
        SnsCheckCircleStaff screen = aliceOpensHerFirstCirclesMembers();
        View list = screen.findViewById(R.id.snsContent);
        // Waits up to 20 seconds for the first member row. The checks that follow run only after
        // it, so they see the loaded list rather than an empty one.
        assertTrue(StartApp.runUntil(() -> StartApp.withText(list, "Bob") != null, 20_000));
        assertNotNull(StartApp.withText(list, "Alice"));
        // carol is no member of the circle
        assertTrue(StartApp.withText(list, "Carol") == null);
        // The screen must still be running after the load; a finishing activity would mean it
        // closed itself while handling the server's answer.
        assertFalse(screen.isFinishing());

        // a member's row opens the member's card, loaded from the server
        android.widget.ListView rows = (android.widget.ListView) list;
        View bob = StartApp.withText(list, "Bob");
        // withText returns the matching text view, not the row. The loop climbs parents until it
        // reaches the ListView's direct child, which is the view that performItemClick and
        // getPositionForView expect.
        while (bob.getParent() != rows) {
            bob = (View) bob.getParent();
        }
        // A click by position fires the list's item listener, which only starts the next screen;
        // nextScreen then hands back the Intent that was started.
        rows.performItemClick(bob, rows.getPositionForView(bob), 0);
        Intent next = StartApp.nextScreen();
        // The card is keyed by the member's login account, carried as the login_account extra.
        assertEquals("bob@example.com", next.getStringExtra("login_account"));
        ActPersonalHome card = StartApp.open(ActPersonalHome.class, next);
        // Opening the card starts its loads; this waits up to 20 seconds for the account text to
        // appear anywhere in the card's window.
        assertTrue(StartApp.runUntil(() -> StartApp.withText(card.getWindow().getDecorView(), "bob@example.com") != null, 20_000));
        // the card's last loads (the tag version, then bob's tags, xmpp-store.json) are in before the test ends
        assertTrue(StartApp.runUntil(() -> StartApp.withText(card.getWindow().getDecorView(), "男装") != null, 20_000));
        // The card must stay open after its last load has been answered.
        assertFalse(card.isFinishing());
    }

    @Test
    public void membersAreListedOnceWhenTheFollowedPeopleComeInAgain() throws Exception {
        SnsCheckCircleStaff screen = aliceOpensHerFirstCirclesMembers();
        SnsManager circles = SnsManager.getInstance(RuntimeEnvironment.getApplication());
        android.widget.ListView rows = screen.findViewById(R.id.snsContent);
        assertTrue(StartApp.runUntil(() -> StartApp.withText(rows, "Bob") != null, 20_000));
        // The row count after the first load, kept to compare against the count after the refresh.
        int shown = rows.getAdapter().getCount();

        // a member's card asks for the followed people again as it opens (ActPersonalHome); the list keeps its rows
        circles.refreshAttenList();
        // The result is ignored on purpose. This waits up to 5 seconds for any change in the row
        // count, so duplicate rows arriving late still get a chance to appear before the assert.
        StartApp.runUntil(() -> rows.getAdapter().getCount() != shown, 5_000);
        assertEquals(shown, rows.getAdapter().getCount());
        assertFalse(screen.isFinishing());
    }

    /** Alice signs in to the IM, her circles come from the server, and the first one's members screen opens. */
    private static SnsCheckCircleStaff aliceOpensHerFirstCirclesMembers() throws Exception {
        // Starts the app and allows it up to 60 seconds; the login screen is opened only after
        // that.
        StartApp.launch(60_000);
        // Marks external storage as mounted in Robolectric's shadow environment before the login,
        // for screens that read or write files there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActFaFaMainNew login = StartApp.open(ActFaFaMainNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ActFaFaMainNew.class));
        ((EditText) login.findViewById(R.id.txtAcc)).setText("13800000001");
        ((EditText) login.findViewById(R.id.txtPwd)).setText("alice123");
        login.findViewById(R.id.btnLogin).performClick();
        // A finishing login screen is the sign of a successful login. A refused login leaves the
        // screen open, and the assert fails after 20 seconds.
        assertTrue(StartApp.runUntil(login::isFinishing, 20_000));

        // the circle screen works on the user's circles, loaded from the server
        SnsManager circles = SnsManager.getInstance(RuntimeEnvironment.getApplication());
        // loadSnsCircles answers asynchronously. getCircles is polled until it is filled, so
        // get(0) below is never read from an empty list.
        circles.loadSnsCircles();
        assertTrue(StartApp.runUntil(() -> !circles.getCircles().isEmpty(), 20_000));
        Circle circle = circles.getCircles().get(0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnsCheckCircleStaff.class);
        // The circle travels as the circleInfo extra, which tells the members screen whose members
        // to load.
        intent.putExtra("circleInfo", circle);
        return StartApp.open(SnsCheckCircleStaff.class, intent);
    }
}
