/*
 * Signs in to the IM home ActFaFaMainNew with an email account, then opens ActAddFriend and types
 * a number prefix into its search field. The first test reads the FriendInfo rows between headers
 * and footers and expects two JIDs, without the searcher's own. It then clicks one and checks that
 * the person page intent carries that JID as chatId. The second test checks that a trailing space
 * still lists the two results and leaves the progress bar hidden. The SettingsManager singleton is
 * cleared before each test.
 */
package com.talnetra.www.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.activity.myapp.ActFaFaMainNew;
import com.talnetra.www.model.FriendInfo;

import stubs.server.ShopServer;

/** Add friend: an IM user (signed in by email) looks people up by number on ActAddFriend (as the IM home opens it), herself left out, and opens one's page. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendSearchTest {

    /**
     * Shared by both tests, started once before them.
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

    /** The IM settings keep the first Context they get for the process: a test's own app starts them afresh. */
    @Before
    public void freshSettings() {
        // Clearing the static instance makes the next use build it again with this test's
        // application Context.
        ReflectionHelpers.setStaticField(SettingsManager.class, "sSettingsManager", null);
    }

    @Test
    public void searchListsTheOthersAndOpensTheChosenOnesPage() throws Exception {
        ActAddFriend screen = searchAsBob("1380000000");
        ListView list = screen.findViewById(R.id.listview);
        // Results have arrived once the adapter exists and holds more rows than its headers and
        // footers.
        assertTrue(StartApp.runUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 20_000));
        List<String> found = new ArrayList<>();
        int alice = -1;
        // The index runs over adapter positions, so the position saved below can be passed
        // straight to performItemClick.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            FriendInfo fi = (FriendInfo) list.getAdapter().getItem(i);
            found.add(fi.getJid());
            // Remembers the adapter position of the row whose JID starts with the prefix checked
            // by the click below.
            alice = fi.getJid().startsWith("alice@") ? i : alice;
        }
        // Comparing the whole list string pins both the order of the results and the searcher's
        // absence.
        assertEquals("[alice@talnetra.local, carol@talnetra.local]", found.toString());

        // The row view comes from the adapter, so the click reaches the list's item-click listener
        // with a real view.
        list.performItemClick(list.getAdapter().getView(alice, null, list), alice, alice);
        Intent next = StartApp.nextScreen();
        assertEquals("com.talnetra.www.extension.mb2c.activity.Mb2cActPersonHome", next.getComponent().getClassName());
        assertEquals("alice@talnetra.local", next.getStringExtra("chatId"));
    }

    @Test
    public void aNumberTypedWithATrailingSpaceStillListsTheOthers() throws Exception {
        ActAddFriend screen = searchAsBob("1380000000 ");
        ListView list = screen.findViewById(R.id.listview);
        assertTrue(StartApp.runUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 2, 20_000));
        // A hidden progress bar means the search has finished rather than still loading.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }

    /** Bob signs in to the IM and types the words into the add-friend screen's search. */
    private static ActAddFriend searchAsBob(String typed) throws Exception {
        StartApp.launch(60_000);
        // Storage is marked mounted before the IM home opens, so that screen sees it as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActFaFaMainNew login = StartApp.open(ActFaFaMainNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ActFaFaMainNew.class));
        ((EditText) login.findViewById(R.id.txtAcc)).setText("bob@example.com");
        ((EditText) login.findViewById(R.id.txtPwd)).setText("bob123");
        login.findViewById(R.id.btnLogin).performClick();
        // The login screen finishing is the sign that the sign-in went through.
        assertTrue(StartApp.runUntil(login::isFinishing, 20_000));

        ActAddFriend screen = StartApp.open(ActAddFriend.class,
                new Intent(RuntimeEnvironment.getApplication(), ActAddFriend.class));
        ((EditText) screen.findViewById(R.id.etSearch)).setText(typed);
        // Only the text is set and no button is pressed; callers poll the list for the results
        // that follow the change.
        return screen;
    }
}
