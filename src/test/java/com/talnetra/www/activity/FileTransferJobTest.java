/*
 * Drives the app's file-transfer screen against stub servers started once for the class. One test
 * downloads a shared attachment that the shop stub holds. The other sends the offline-file
 * handover IQ and checks that the friend's client is told of the file. Each test signs in a fresh
 * ImHost, which the @After hook stops, while the static shop and IM stubs serve every test in the
 * class.
 */
package com.talnetra.www.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.packet.IQ;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.activity.chat.ImHost;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.model.sns.Attach;
import com.talnetra.www.xmpp.XmppManager;
import com.talnetra.www.xmpp.packet.offlinefile.HasOfflineFile;
import com.talnetra.www.xmpp.packet.offlinefile.TakeOfflineFileIQ;

import stubs.server.ShopServer;
import stubs.xmpp.XmppServer;

/**
 * The file transfer: a shared file's attachment (as SnsUtil opens it: TransferType 6 with the
 * Attach) is listed, and its download button fetches the file from the SNS server into the
 * received files under its name. An offline file, once uploaded, is handed to the friend by name.
 */
@RunWith(RobolectricTestRunner.class)
public class FileTransferJobTest {

    /**
     * Started once in startServers and shared by both tests; the shop stub serves the uploaded
     * attachment bytes.
     */
    private static ShopServer shop;
    private static XmppServer im;
    /**
     * Set by each test and stopped in stopServices, so a test that fails midway still releases its
     * host.
     */
    private ImHost host;

    @BeforeClass
    public static void startServers() throws Exception {
        shop = StartApp.startShopServer();
        // Port 0 lets the IM stub take any free port; the system property below tells the app
        // which port it got.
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
    public void anAttachmentIsDownloaded() throws Exception {
        host = new ImHost(im);
        host.signIn();
        byte[] list = "春季新品：风衣、针织衫、阔腿裤".getBytes(StandardCharsets.UTF_8);
        // The bytes are stored under the same id that setAttachId names below; the download
        // fetches by that id, so the two must match.
        ImHost.upload(shop, "13800000002", "bob123", "c3d4e5f60718293a4b5c6d7e8f901a2b", list);

        Attach attach = new Attach();
        attach.setAttachId("c3d4e5f60718293a4b5c6d7e8f901a2b");
        attach.setFileName("新品清单.txt");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActFileTransfer.class);
        // Type 6 is the value the shared-file path opens the transfer screen with, together with
        // the Attach extra.
        open.putExtra("TransferType", 6);
        open.putExtra("Attach", attach);
        ActFileTransfer screen = StartApp.open(ActFileTransfer.class, open);
        ListView rows = screen.findViewById(R.id.lvFileTransfer);
        // The adapter is filled asynchronously, so a count of one is polled for up to 10 000 ms
        // rather than checked once.
        assertTrue("the attachment is listed", host.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 10_000));

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btnDownLoad).performClick();
        // The download lands in the "receive" directory under the Attach's file name, so that name
        // decides the path checked here.
        File saved = new File(DirManager.getInstance(screen).getPath("receive"), "新品清单.txt");
        // The file grows while it is written, so its length must reach the list's byte count
        // before the content comparison reads it.
        assertTrue("the file is fetched", host.until(() -> saved.length() == list.length, 20_000));
        assertArrayEquals(list, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void anOfflineFileWithAnApostropheInItsNameReachesTheFriend() throws Exception {
        host = new ImHost(im);
        host.signIn();
        // Filled by bob's listener and drained by the polling below.
        LinkedBlockingQueue<HasOfflineFile> told = new LinkedBlockingQueue<>();
        XMPPConnection bob = host.client("bob", new LinkedBlockingQueue<>());
        // Only packets carrying the HasOfflineFile extension pass the filter, so every queued item
        // is that extension and the cast holds.
        bob.addPacketListener(p -> told.add((HasOfflineFile) p.getExtension(HasOfflineFile.ELEMENT, HasOfflineFile.NAMESPACE)),
                new PacketExtensionFilter(HasOfflineFile.ELEMENT, HasOfflineFile.NAMESPACE));

        // the upload is over: the app tells the server whom the stored file is for, as OfflineFileSenderItem does
        TakeOfflineFileIQ iq = new TakeOfflineFileIQ();
        iq.setType(IQ.Type.SET);
        iq.FileHashValue = "0a1b2c3d4e5f60718293a4b5c6d7e8f9";
        iq.FileName = "Bob's lookbook.pdf";
        iq.SendTo = "bob@talnetra.local";
        XmppManager xmpp = XmppManager.getInstance(RuntimeEnvironment.getApplication());
        xmpp.sendPacket(iq);
        // A lambda cannot assign a local, so this one-element array carries the polled value out
        // of it.
        HasOfflineFile[] got = new HasOfflineFile[1];
        assertTrue("bob is told of the file", host.until(() -> (got[0] = told.poll()) != null, 10_000));
        // The name must arrive unchanged, apostrophe included.
        assertEquals("Bob's lookbook.pdf", got[0].FileName);
        // After sending a name that holds an apostrophe, the app's own connection must still be
        // CONNECTED.
        assertEquals(XmppManager.CONNECTED, xmpp.getConnectionStatus());
        bob.disconnect();
    }
}
