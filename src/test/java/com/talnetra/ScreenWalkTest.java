/*
 * Walks the app by touch: launch, the tab bar, sign-in from the bag, then the profile head, with
 * StartApp supplying the shop server, the launch and the looper runs. Every tap goes through
 * touch, which first asserts that a finger could use the control. A layout that shrinks a control,
 * or pushes it off a 360 by 740 dp screen, therefore fails here. RealTabHost replaces
 * Robolectric's tab shadows so the framework's tab code runs.
 */
package com.talnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.activity.ULoginActivity;
import com.talnetra.app.activity.mycenter.UserSettingActivity;
import com.talnetra.app.vo.UserVo;

import stubs.server.ShopServer;

/**
 * A walk by touch from the start on a phone of 360 by 740 dp: each control it uses has a size, lies
 * on the screen and takes the touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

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
    public void theTabsAndTheSignInAreReachedByTouch() throws Exception {
        // Signed out first, so the bag offers 去登录 and the login screen can be reached.
        PreferenceStore.getInstance().removeStoredObject(UserVo.class);
        Activity main = StartApp.launch(60_000);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        String[] names = {"分类", "灵感", "购物袋", "我的", "首页"};
        // Each position is the tab index expected after touching the name at the same index. 首页
        // comes last, because tab 0 is current at the start and touching it first would prove
        // nothing.
        int[] positions = {1, 2, 3, 4, 0};
        for (int i = 0; i < names.length; i++) {
            touch(main, StartApp.withText(main.getWindow().getDecorView(), names[i]));
            // The tab name is the assertion message, so a failure names the tab.
            assertEquals(names[i], positions[i], tabs.getCurrentTab());
        }

        touch(main, StartApp.withText(main.getWindow().getDecorView(), "购物袋"));
        touch(main, StartApp.withText(main.getWindow().getDecorView(), "去登录"));
        // The app only asks for the login screen to be started; its intent is taken here and
        // opened by hand.
        Intent next = StartApp.nextScreen();
        assertEquals(ULoginActivity.class.getName(), next.getComponent().getClassName());

        Activity login = StartApp.open(next);
        // Each field is touched before its text is set, so its size and place on screen are
        // checked too.
        touch(login, login.findViewById(R.id.login_phone_et));
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13800000001");
        touch(login, login.findViewById(R.id.login_password_et));
        ((EditText) login.findViewById(R.id.login_password_et)).setText("pass1234");
        touch(login, login.findViewById(R.id.login_btn));
        // Gives the app up to 20 s to store the signed-in user.
        assertTrue(StartApp.runUntil(() -> StartApp.signedIn() != null, 20_000));

        // signed in, the head at the top of 我的 opens the profile
        touch(main, StartApp.withText(main.getWindow().getDecorView(), "我的"));
        // Scrolled to the top so the head lies wholly on screen, which touch asserts.
        main.findViewById(R.id.rb_scroll).scrollTo(0, 0);
        // A condition that never holds simply runs the main looper for 500 ms.
        StartApp.runUntil(() -> false, 500);
        touch(main, main.findViewById(R.id.img_user_head));
        assertEquals(UserSettingActivity.class.getName(), StartApp.nextScreen().getComponent().getClassName());
    }

    /**
     * A finger's tap in the middle of the control, once it has a size (a text one a line's height at least)
     * and lies wholly on the screen.
     */
    private static void touch(Activity screen, View control) throws InterruptedException {
        assertNotNull("the control is not shown", control);
        View root = screen.getWindow().getDecorView();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        String where = control + " at " + at[0] + "," + at[1];
        assertTrue(where + " has no size", control.getWidth() > 0 && control.getHeight() > 0);
        if (control instanceof TextView) {
            // A text control shorter than one line of its own text counts as clipped.
            assertTrue(where + " is lower than its line", control.getHeight() >= ((TextView) control).getLineHeight());
        }
        assertTrue(where + " is off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + control.getWidth() <= root.getWidth() && at[1] + control.getHeight() <= root.getHeight());
        // The tap is dispatched to the decor view at the control's centre, so the view hierarchy
        // routes it the way it routes a real touch.
        StartApp.tap(root, control);
        // The looper runs 500 ms more so click handlers and screen starts happen before the next
        // check.
        StartApp.runUntil(() -> false, 500);
    }
}
