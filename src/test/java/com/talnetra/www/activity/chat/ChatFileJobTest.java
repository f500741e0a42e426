package com.talnetra.www.activity.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActFileSelector;
import com.talnetra.www.activity.ActFileTransfer;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.model.Contact;

import stubs.server.ShopServer;
import stubs.xmpp.XmppServer;

/**
 * Job 20's chat with a file: in the single chat with a friend, the more menu's file entry opens
 * the file selector; the chosen file goes to the transfer screen, which asks the media server for
 * the file proxy and offers the file by stream initiation; the friend (a plain XMPP client with
 * Smack's own file transfer) takes it through the proxy's SOCKS5 bytestream, which the app
 * activates, and gets the same bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFileJobTest {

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
    public void aFileReachesTheFriendThroughTheProxy() throws Exception {
        host = new ImHost(im);
        host.signIn();
        XMPPConnection bob = host.client("bob", new LinkedBlockingQueue<>());
        LinkedBlockingQueue<FileTransferRequest> offered = new LinkedBlockingQueue<>();
        new FileTransferManager(bob).addFileTransferListener(offered::add);
        ContactsManager contacts = ContactsManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue("bob shows online", host.until(() -> {
            Contact c = contacts.getFriend("bob@talnetra.local");
            return c != null && !c.getDevices().isEmpty();
        }, 20_000));

        byte[] bytes = new byte[20_000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + i / 7);
        }
        File lookbook = new File(Environment.getExternalStorageDirectory(), "秋冬搭配.pdf");
        Files.write(lookbook.toPath(), bytes);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActChatSingle.class);
        open.putExtra("chat_id", "bob@talnetra.local");
        open.putExtra("chat_name", "Bob");
        ActChatSingle chat = StartApp.open(ActChatSingle.class, open);
        assertTrue(host.until(() -> ((ListView) chat.findViewById(R.id.lvChatRecord)).getAdapter() != null, 10_000));

        // "+" opens the more menu; its file entry asks the file selector for files
        chat.findViewById(R.id.btnUpArrow).performClick();
        chat.findViewById(R.id.btnFile).performClick();
        ShadowActivity screen = shadowOf(chat);
        Intent select = screen.getNextStartedActivityForResult().intent;
        assertEquals(ActFileSelector.class.getName(), select.getComponent().getClassName());
        ActFileSelector selector = StartApp.open(ActFileSelector.class, select);
        ListView files = selector.findViewById(R.id.lvFile);
        int row = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (lookbook.getPath().equals(((com.talnetra.www.model.FileInfo) files.getAdapter().getItem(i)).getFilePath())) {
                row = i;
            }
        }
        files.performItemClick(files.getAdapter().getView(row, null, files), row, row);
        selector.findViewById(R.id.btnSubmit).performClick();
        // not on Wi-Fi: the selector asks before sending
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(host.until(selector::isFinishing, 5_000));
        screen.receiveResult(select, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        // the chat hands the path to the transfer screen, which sends it to bob's device
        Intent send = screen.getNextStartedActivity();
        assertEquals(ActFileTransfer.class.getName(), send.getComponent().getClassName());
        assertEquals("bob@talnetra.local/phone", send.getStringExtra("jidto"));
        ActFileTransfer transfer = StartApp.open(ActFileTransfer.class, send);

        FileTransferRequest[] request = new FileTransferRequest[1];
        assertTrue("bob is offered the file", host.until(() -> (request[0] = offered.poll()) != null, 20_000));
        assertEquals("秋冬搭配.pdf", request[0].getFileName());
        assertEquals(bytes.length, request[0].getFileSize());
        File got = File.createTempFile("bob", ".pdf");
        request[0].accept().recieveFile(got);
        assertTrue("bob gets the whole file", host.until(() -> got.length() == bytes.length, 30_000));
        assertArrayEquals(bytes, Files.readAllBytes(got.toPath()));
        // alice's transfer is over: its row leaves the list and the screen closes
        assertTrue(host.until(transfer::isFinishing, 10_000));
        bob.disconnect();
    }
}
