package com.talnetra.www.activity.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.loopj.android.http.AsyncHttpClient;
import com.talnetra.StartApp;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActPersonInfo;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.net.FaFaHttpClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.ShopServer;

/** The IM login screen (ActFaFaMainNew, as the mb2c screens open it) signs the user in to the IM server. */
@RunWith(RobolectricTestRunner.class)
public class ImLoginJobTest {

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
        ReflectionHelpers.setStaticField(SettingsManager.class, "sSettingsManager", null);
    }

    private ActFaFaMainNew login(String account, String password) throws Exception {
        // the app starts as a user opens it: the splash fetches the configuration (the IM server's address)
        StartApp.launch(60_000);
        // the phone has its storage card in
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActFaFaMainNew screen = StartApp.open(ActFaFaMainNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ActFaFaMainNew.class));
        ((EditText) screen.findViewById(R.id.txtAcc)).setText(account);
        ((EditText) screen.findViewById(R.id.txtPwd)).setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
        return screen;
    }

    @Test
    public void loginGivesTheUsersImAccount() throws Exception {
        ActFaFaMainNew screen = login("13800000001", "alice123");
        assertTrue(StartApp.runUntil(screen::isFinishing, 20_000));
        SettingsManager settings = SettingsManager.getSettingsManager(screen);
        assertEquals("alice@talnetra.local", settings.getString("snsjid"));
        assertEquals("alice", settings.getString("key_user"));
    }

    @Test
    public void loginStillWorksAfterTheServerAnsweredErrors() throws Exception {
        // eleven files that the server doesn't have: each is answered with status 404
        for (int i = 0; i < 11; i++) {
            assertNull(FaFaHttpClient.postAbsoluteUrl("http://127.0.0.1:" + shop.port() + "/getfile/none" + i, null));
        }
        ActFaFaMainNew screen = login("13800000001", "alice123");
        assertTrue(StartApp.runUntil(screen::isFinishing, 20_000));
    }

    @Test
    public void theShopLoginThatFollowsKeepsThePasswordOutOfTheAddress() throws Exception {
        // a shop user whose shop password is his IM one: the IM login signs him in to the shop afresh
        shop.store().userByAccount("13800000001").addProperty("password", "alice123");
        String token = StartApp.signIn("13800000001", "alice123").unico_token;
        List<String> addresses = new CopyOnWriteArrayList<>();
        HttpRequestInterceptor seen = (request, context) -> addresses.add(request.getRequestLine().getUri());
        DefaultHttpClient http = (DefaultHttpClient) ((AsyncHttpClient) ReflectionHelpers.getStaticField(RestHttpClient.class, "client")).getHttpClient();
        http.addRequestInterceptor(seen);
        try {
            login("13800000001", "alice123");
            assertTrue(StartApp.runUntil(() -> !token.equals(StartApp.signedIn().unico_token), 20_000));
            assertNotNull(shop.store().userByToken(StartApp.signedIn().unico_token));
        } finally {
            http.removeRequestInterceptorByClass(seen.getClass());
            // the other cases log in with no shop user kept on the phone
            PreferenceStore.getInstance().removeStoredObject(UserVo.class);
        }
        for (String address : addresses) {
            assertFalse(address.contains("a=login") && address.contains("pwd="));
        }
    }

    @Test
    public void theSignedInUsersInfoOpensWithHisNickname() throws Exception {
        ActFaFaMainNew screen = login("bob@example.com", "bob123");
        assertTrue(StartApp.runUntil(screen::isFinishing, 20_000));
        // as the IM home opens my info (ActPersonInfo), with no shop user kept on the phone
        ActPersonInfo info = StartApp.open(ActPersonInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActPersonInfo.class));
        TextView name = info.findViewById(R.id.nameTxt);
        assertTrue(StartApp.runUntil(() -> "设计师林".equals(name.getText().toString()), 20_000));
    }

    @Test
    public void wrongPasswordIsRefusedAndTheScreenStays() throws Exception {
        ActFaFaMainNew screen = login("13800000001", "wrong");
        assertTrue(StartApp.runUntil(() -> "用户名或密码不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20_000));
        assertFalse(screen.isFinishing());
        assertEquals(SnsLoadDataManager.SNS_STATUS_LOGIN_FAILED, SnsLoadDataManager.getInstance().getLoginStatus());
    }
}
