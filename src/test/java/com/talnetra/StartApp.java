package com.talnetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.ULoginActivity;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.R;

import stubs.server.ShopServer;
import stubs.xmpp.XmppServer;

/**
 * Starts the app in its host as the README's start command does: the stand-in shop and IM servers on
 * 127.0.0.1 (the system property talnetra.server.port points the app at it), then, in Robolectric, the
 * manifest's launcher activity through the Application class; it runs the main looper, follows the
 * screens each one opens (tapping skip, enter or the first entry where a screen waits for the user)
 * until the main screen is up, and prints the screen reached and the texts it shows.
 */
public class StartApp {

    /** The screen the start ends on. */
    public static final String MAIN_SCREEN = "com.talnetra.app.activity.mainpage.MainActivity";

    public static void main(String[] args) throws Exception {
        ShopServer shop = startShopServer();
        XmppServer im = new XmppServer().start();
        System.setProperty(XmppServer.PORT_PROPERTY, String.valueOf(im.port()));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("start failed: " + failure.getTrace());
        }
        im.stop();
        shop.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Starts the stand-in shop server and points the app at it (talnetra.server.port). Once the
     * property is set, the server comes back on its port: AppConfig reads it once per class loader.
     */
    public static ShopServer startShopServer() throws java.io.IOException {
        int port = Integer.parseInt(System.getProperty(ShopServer.PORT_PROPERTY, "0"));
        ShopServer shop = new ShopServer().start(port);
        System.setProperty(ShopServer.PORT_PROPERTY, String.valueOf(shop.port()));
        return shop;
    }

    /**
     * Runs load while the shop server is down, as when the network drops, then brings the server
     * back on its port and runs reseed, since its store starts again from the seed.
     */
    public static void whileShopIsDown(ShopServer shop, Runnable load, Runnable reseed) throws Exception {
        int port = shop.port();
        shop.stop();
        load.run();
        runUntil(() -> false, 1_000);
        shop.start(port);
        reseed.run();
    }

    /**
     * Forgets the app's shared Volley queue, as a new process would. All the SOA calls post to one
     * address, and Volley holds a request back while one with the same address is unfinished; a
     * delivery that an earlier test left on its main looper never finishes, and would hold back every
     * later call.
     */
    public static void newRequestQueues() {
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.talnetra.www.extension.mb2c.imagespritefun.https.SingleRequestQueue.class, "mQueue", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.talnetra.www.extension.mb2c.imagespritefun.https.HttpsRequestUtil.class, "mQueue", null);
    }

    /**
     * What the IM login leaves (SnsLoadDataManager, StaffFullManager): the IM settings started afresh
     * with the first card's user id and jid, and the cards in the local database; returns once the
     * app holds the user's card.
     */
    public static void imUser(com.talnetra.www.model.sns.StaffFull... cards) throws InterruptedException {
        forgetImUser();
        Application app = RuntimeEnvironment.getApplication();
        com.talnetra.www.manager.SettingsManager settings = com.talnetra.www.manager.SettingsManager.getSettingsManager(app);
        settings.setString("ldap_uid", cards[0].getLdapUid());
        settings.setString("key_bare", cards[0].getFafaJid());
        for (com.talnetra.www.model.sns.StaffFull card : cards) {
            com.talnetra.www.database.SQLiteManager.getInstance(app).save(com.talnetra.www.database.dao.WeStaffDao.class, card);
        }
        com.talnetra.www.manager.StaffFullManager staff = com.talnetra.www.manager.StaffFullManager.getInstance(app);
        if (!runUntil(() -> staff.getCurrentStaffFull() != null, 10_000)) {
            throw new AssertionError("the IM user's card is not held");
        }
    }

    /** A user's card as the IM login keeps it (jid id@talnetra). */
    public static com.talnetra.www.model.sns.StaffFull imCard(String id, String account, String nickName) {
        com.talnetra.www.model.sns.StaffFull card = new com.talnetra.www.model.sns.StaffFull();
        card.setFafaJid(id + "@talnetra");
        card.setLoginAccount(account);
        card.setLdapUid(id);
        card.setNickName(nickName);
        return card;
    }

    /** The IM settings singletons forgotten: the next app starts them afresh, without the user. */
    public static void forgetImUser() {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.talnetra.www.manager.SettingsManager.class, "sSettingsManager", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.talnetra.www.manager.StaffFullManager.class, "sStaffFullManager", null);
    }

    /** A new process: no IM user, roles, circles or database held from an earlier test. */
    public static void freshImProcess() {
        forgetImUser();
        com.talnetra.www.manager.RoleManager.getInstance(RuntimeEnvironment.getApplication()).clearup();
        com.talnetra.www.manager.SnsManager.getInstance(RuntimeEnvironment.getApplication()).clearup();
        com.talnetra.www.database.SQLiteManager.clearup();
    }

    /** The start run in the Robolectric host. */
    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void start() throws Exception {
            Activity screen = launch(60_000);
            System.out.println("screen: " + screen.getClass().getName());
            for (String text : shownTexts(screen)) {
                System.out.println("  " + text);
            }
            if (!MAIN_SCREEN.equals(screen.getClass().getName())) {
                throw new AssertionError("the start ended on " + screen.getClass().getName());
            }
        }
    }

    /**
     * Opens the launcher activity that the manifest names and each screen it starts in turn,
     * running the main looper (and its delayed tasks) while the stand-in answers, until the main
     * screen is up or the time runs out; returns the last screen opened.
     */
    public static Activity launch(long timeoutMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for (the splash asks for the phone state and storage)
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) {
            shadowOf(app).grantPermissions(asked);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        Activity screen = open(intent);
        long end = System.currentTimeMillis() + timeoutMillis;
        int idleRounds = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = open(next);
                idleRounds = 0;
                if (MAIN_SCREEN.equals(screen.getClass().getName())) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    return screen;
                }
            } else {
                Thread.sleep(20);
                // a screen that waits for the user (welcome pages, advert, entry choice) gets a tap
                if (++idleRounds % 50 == 0) {
                    tap(screen);
                }
            }
        }
        return screen;
    }

    /** What a user does on a screen that waits: skip, enter, or take the first entry offered. */
    private static void tap(Activity screen) {
        for (String name : new String[]{"skipBtn", "inBtn"}) {
            View view = screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
            if (view != null && view.isShown()) {
                System.out.println("tap: " + name);
                view.performClick();
                return;
            }
        }
        View entries = screen.findViewById(screen.getResources().getIdentifier("entryselector", "id", screen.getPackageName()));
        View first = entries == null ? null : firstButton(entries);
        if (first != null) {
            System.out.println("tap: " + ((TextView) first).getText());
            first.performClick();
        }
    }

    private static View firstButton(View view) {
        if (view instanceof android.widget.Button && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the activity that the intent names, as the system does (create, start, resume, visible). */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return open(type, intent);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper (and its delayed tasks) while the stand-ins answer on their threads,
     * until done holds or the time runs out; returns whether it holds.
     */
    public static boolean runUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return true;
    }

    /** The intent of the activity that the app started last, taken off the list; null if none. */
    public static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Signs in through the login screen as a user does (account, password, the login button) and
     * waits until the app holds the user.
     */
    public static UserVo signIn(String account, String password) throws InterruptedException {
        // the store outlives a test class: whoever signed in before is signed out first
        PreferenceStore.getInstance().removeStoredObject(UserVo.class);
        ULoginActivity login = open(ULoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), ULoginActivity.class));
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        runUntil(() -> signedIn() != null, 20_000);
        if (signedIn() == null) {
            throw new AssertionError("the login did not sign " + account + " in");
        }
        return signedIn();
    }

    /** The user the app holds as signed in, or null. */
    public static UserVo signedIn() {
        return PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
    }

    /** The shown text view (a button too) whose text is the given one, under view; null if none. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap on the view, given to the list (or other view) that holds it, in that one's place. */
    public static void tap(View list, View row) {
        int[] at = new int[2];
        int[] of = new int[2];
        row.getLocationInWindow(at);
        list.getLocationInWindow(of);
        float x = at[0] - of[0] + row.getWidth() / 2f;
        float y = at[1] - of[1] + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Whether the screen shows the texts; if not, the list scrolls on by half its height, as a finger would. */
    public static boolean scrolledTo(Activity screen, AbsListView list, String... texts) {
        if (shownTexts(screen).containsAll(Arrays.asList(texts))) {
            return true;
        }
        list.scrollListBy(list.getHeight() / 2);
        return false;
    }

    /** The texts of the visible text views, in screen order. */
    public static List<String> shownTexts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
