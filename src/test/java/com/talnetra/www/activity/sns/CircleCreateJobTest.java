package com.talnetra.www.activity.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.activity.myapp.ActFaFaMainNew;

import stubs.server.ShopIm;
import stubs.server.ShopServer;

/** Job 21: a signed-in IM user creates a circle on SnsCreateCircle (as the circle screen's menu opens it). */
@RunWith(RobolectricTestRunner.class)
public class CircleCreateJobTest {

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
    public void newCircleIsKeptAndItsMembersAreInvitedNext() throws Exception {
        StartApp.launch(60_000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActFaFaMainNew login = StartApp.open(ActFaFaMainNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ActFaFaMainNew.class));
        ((EditText) login.findViewById(R.id.txtAcc)).setText("13800000002");
        ((EditText) login.findViewById(R.id.txtPwd)).setText("bob123");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(StartApp.runUntil(login::isFinishing, 20_000));

        SnsCreateCircle screen = StartApp.open(SnsCreateCircle.class,
                new Intent(RuntimeEnvironment.getApplication(), SnsCreateCircle.class));
        // the circle types come from the server
        assertTrue(StartApp.runUntil(() -> screen.findViewById(R.id.spChild) != null
                && ((android.widget.Spinner) screen.findViewById(R.id.spChild)).getSelectedItem() != null, 20_000));
        ((EditText) screen.findViewById(R.id.etCirName)).setText("街拍圈");
        ((EditText) screen.findViewById(R.id.etCirDesc)).setText("分享街拍");
        screen.findViewById(R.id.btnSubmit).performClick();

        assertTrue(StartApp.runUntil(screen::isFinishing, 20_000));
        Intent next = StartApp.nextScreen();
        assertEquals(SnsInviteCircleMember.class.getName(), next.getComponent().getClassName());
        String circleId = next.getStringExtra("circleOrGroup");
        assertEquals("街拍圈", ShopIm.im(shop).circles.get(circleId).get("name").getAsString());
    }
}
