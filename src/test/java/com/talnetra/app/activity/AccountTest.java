/*
 * Covers the account flows other than plain registration, each starting signed out. Password
 * recovery goes from the find-password screen through an SMS code to the reset screen, then back
 * to login and a sign-in with the new password. Logout goes through the settings screen's
 * confirmation dialog. The refusal test checks that a wrong password, the QQ button and a wrong
 * SMS code leave nobody signed in and no account created. tap and find locate a dialog button by
 * its visible text.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.talnetra.StartApp;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.vo.UserVo;

import stubs.server.ShopServer;

/** The account's other ways: find and reset the password, log out, and what the account screens refuse. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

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
    public void signedOut() {
        // Clearing the stored UserVo before every test makes each one start signed out, which the
        // null checks on signedIn rely on.
        PreferenceStore.getInstance().removeStoredObject(UserVo.class);
    }

    private static ULoginActivity openLogin() {
        return StartApp.open(ULoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), ULoginActivity.class));
    }

    @Test
    public void findPasswordWithSmsCodeThenSignInWithTheNewOne() throws Exception {
        ULoginActivity login = openLogin();
        // The view with id third_part_account is what opens the find-password screen.
        login.findViewById(R.id.third_part_account).performClick();
        UFindPassWordActivity find = (UFindPassWordActivity) StartApp.open(StartApp.nextScreen());
        find.phoneEdit.setText("13800000002");
        find.countDownButton.performClick();
        assertTrue(StartApp.runUntil(() -> shop.store().smsSentTo("13800000002") != null, 20_000));
        find.codeEdit.setText(shop.store().smsSentTo("13800000002"));
        find.submitButton.performClick();
        // The find screen finishing is taken as the server having accepted the code.
        assertTrue(StartApp.runUntil(find::isFinishing, 20_000));
        // The reset screen is the next screen the find screen queued.
        UResetPassWordActivity reset = (UResetPassWordActivity) StartApp.open(StartApp.nextScreen());
        reset.newPasswordEdit.setText("newpass99");
        reset.confirmPasswordEdit.setText("newpass99");
        reset.submitButton.performClick();
        assertTrue(StartApp.runUntil(reset::isFinishing, 20_000));
        // After the reset, the next queued screen is the login screen.
        assertEquals(ULoginActivity.class.getName(), StartApp.nextScreen().getComponent().getClassName());
        // Signing in with the new password shows the server stored it.
        assertEquals("13800000002", StartApp.signIn("13800000002", "newpass99").phone);
    }

    @Test
    public void logoutFromTheSettingsForgetsTheUser() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        SettingActivity settings = StartApp.open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.logoutButton).performClick();
        // Logout asks for confirmation in a dialog. Its button is found by the resource string for
        // OK, so the match follows whatever language the app shows.
        tap(ShadowDialog.getLatestDialog(), settings.getString(R.string.general_dialog_ok));
        assertNull(StartApp.signedIn());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void wrongPasswordWrongCodeAndOtherServicesAreRefused() throws Exception {
        ULoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("wrong99");
        login.findViewById(R.id.login_btn).performClick();
        // The login button being enabled again marks the refused attempt as finished, not as a
        // success; the null check below confirms nobody signed in.
        assertTrue(StartApp.runUntil(() -> login.loginButton.isEnabled(), 20_000));
        login.findViewById(R.id.iv_qq).performClick();
        // The same wait for the QQ button, which returns to enabled without signing anyone in.
        assertTrue(StartApp.runUntil(() -> login.qqImage.isEnabled(), 20_000));
        assertNull(StartApp.signedIn());

        login.findViewById(R.id.forget_psw).performClick();
        URegisterActivity register = (URegisterActivity) StartApp.open(StartApp.nextScreen());
        register.phoneEdit.setText("13900000010");
        register.getCodeButton.performClick();
        assertTrue(StartApp.runUntil(() -> shop.store().smsSentTo("13900000010") != null, 20_000));
        register.passwordEdit.setText("abc12345");
        // Picks a code that can never equal the one sent. If the server sent "0000000" the test
        // types "1111111"; for any other code it types "0000000".
        register.codeEdit.setText("0000000".equals(shop.store().smsSentTo("13900000010")) ? "1111111" : "0000000");
        register.registerButton.performClick();
        // The register button being enabled again marks the refusal as handled.
        assertTrue(StartApp.runUntil(() -> register.registerButton.isEnabled(), 20_000));
        assertNull(shop.store().userByAccount("13900000010"));
        // After the refusal the register screen stays open and no account exists for the number.
        assertFalse(register.isFinishing());
    }

    private static void tap(Dialog dialog, String text) {
        // Idles the main looper so the dialog's pending layout and posted work run before its
        // views are searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View button = find(dialog.getWindow().getDecorView(), text);
        // If no matching button exists, find returns null and this call throws, failing the test.
        button.performClick();
    }

    private static View find(View view, String text) {
        // A match needs a TextView whose text equals the wanted string and that has a click
        // listener, so a plain label with the same text is passed over.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        // The search is depth-first in child order, and the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when neither this view nor any of its descendants matches.
        return null;
    }
}
