package com.talnetra.www.designer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.activity.chat.ImHost;
import com.talnetra.www.designer.search.DiscoverActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;
import stubs.xmpp.XmppServer;

/** Job 24: the designer home, opened as the system opens a declared screen, signed in to IM as the designer. */
@RunWith(RobolectricTestRunner.class)
public class ActMbHomeJobTest {

    private static ShopServer shop;
    private static XmppServer im;

    private ImHost host;

    @BeforeClass
    public static void startServers() throws Exception {
        shop = StartApp.startShopServer();
        im = new XmppServer().start(0);
        System.setProperty(XmppServer.PORT_PROPERTY, String.valueOf(im.port()));
        System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
    }

    @AfterClass
    public static void stopServers() {
        im.stop();
        shop.stop();
    }

    @After
    public void stopServices() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void theHomeOpensConnectedAndItsMenuLeadsToItsScreens() throws Exception {
        host = new ImHost(im);
        host.signIn("13800000002", "bob123");
        while (StartApp.nextScreen() != null) {
        }
        Intent declared = new Intent().setClassName(RuntimeEnvironment.getApplication(), ActMbHome.class.getName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(declared, 0));
        ActMbHome home = StartApp.open(ActMbHome.class, declared);
        // the IM core and the connection it starts reach their services
        host.deliver();
        home.findViewById(R.id.sreach_layout).performClick();
        assertEquals(DiscoverActivity.class.getName(), StartApp.nextScreen().getComponent().getClassName());
    }
}
