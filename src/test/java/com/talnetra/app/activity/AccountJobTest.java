/*
 * Drives registration end to end: from the login screen to the register screen, asks the shop
 * server for an SMS code, reads back the code the server recorded, and submits it with a password.
 * Success is judged on both sides: the app's signed-in user has the phone number, and the server's
 * store holds a user for that account.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.talnetra.StartApp;
import com.talnetra.app.R;

import stubs.server.ShopServer;

/** Register with an SMS code from the login screen, then the app holds the new user. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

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
    public void registerWithSmsCodeSignsTheNewUserIn() throws Exception {
        ULoginActivity login = StartApp.open(ULoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), ULoginActivity.class));
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13900000009");
        // In this app the view with id forget_psw is what leads to the register screen.
        login.findViewById(R.id.forget_psw).performClick();
        URegisterActivity register = (URegisterActivity) StartApp.open(StartApp.nextScreen());
        register.phoneEdit.setText("13900000009");
        register.getCodeButton.performClick();
        // The code is sent asynchronously, so the test waits until the server's store holds a code
        // for this number before reading it.
        assertTrue(StartApp.runUntil(() -> shop.store().smsSentTo("13900000009") != null, 20_000));
        register.passwordEdit.setText("abc12345");
        // The code the server recorded is the one it accepts, which is why the test reads it from
        // the store rather than typing a fixed value.
        register.codeEdit.setText(shop.store().smsSentTo("13900000009"));
        register.registerButton.performClick();
        // signedIn is checked for null first because it stays null until the registration reply
        // has been handled.
        assertTrue(StartApp.runUntil(() -> StartApp.signedIn() != null && "13900000009".equals(StartApp.signedIn().phone), 20_000));
        assertNotNull(shop.store().userByAccount("13900000009"));
    }
}
