package com.talnetra.app.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.udesk.UdeskSDKManager;

import com.talnetra.StartApp;
import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.UserVo;

import stubs.server.ShopServer;

/**
 * Job 18: "contact customer service" (jump type 29 of the home's banners and modules) fetches the
 * custom user fields from the customer-service server through chat.api and hands the signed-in
 * user to the customer-service SDK, which opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobTest {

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
    public void chatGetsTheUserAndTheServersFields() throws Exception {
        Activity main = StartApp.launch(60_000);
        UserVo user = StartApp.signIn("13800000001", "pass1234");
        UdeskSDKManager sdk = UdeskSDKManager.getInstance();
        BannerJumper.dispatchJump(main, "29");
        assertTrue(StartApp.runUntil(() -> sdk.getLastLaunch() != null, 20_000));
        assertEquals(UdeskSDKManager.ROBOT_OR_CONVERSATION, sdk.getLastLaunch());
        assertEquals(user.getUserId(), sdk.getSdkToken());
        assertEquals(user.getNickname(), sdk.getUserInfo().get("nick_name"));
        assertEquals("普通会员", sdk.getTextFields().get("TextField_1"));
        assertEquals("0", sdk.getDropFields().get("SelectField_1"));
    }
}
