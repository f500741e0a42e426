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
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.activity.chat.ImHost;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.model.sns.Attach;
import com.talnetra.www.net.TcpFileService;
import com.talnetra.www.xmpp.XmppManager;
import com.talnetra.www.xmpp.packet.offlinefile.HasOfflineFile;
import com.talnetra.www.xmpp.packet.offlinefile.TakeOfflineFileIQ;

import stubs.server.ShopServer;
import stubs.xmpp.XmppServer;

/**
 * The file transfer: a shared file's attachment (as SnsUtil opens it: TransferType 6 with the
 * Attach) is listed, and its download button fetches the file from the SNS server into the
 * received files under its name. A group share file (TransferType 5, as ActGroupShareNew opens it)
 * is fetched from the media server into the chosen folder under its own name, even when the download
 * that the length listener starts connects before the length request has let go. An offline file, once
 * uploaded, is handed to the friend by name.
 */
@RunWith(RobolectricTestRunner.class)
public class FileTransferJobTest {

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
    public void anAttachmentIsDownloaded() throws Exception {
        host = new ImHost(im);
        host.signIn();
        byte[] list = "春季新品：风衣、针织衫、阔腿裤".getBytes(StandardCharsets.UTF_8);
        ImHost.upload(shop, "13800000002", "bob123", "c3d4e5f60718293a4b5c6d7e8f901a2b", list);

        Attach attach = new Attach();
        attach.setAttachId("c3d4e5f60718293a4b5c6d7e8f901a2b");
        attach.setFileName("新品清单.txt");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActFileTransfer.class);
        open.putExtra("TransferType", 6);
        open.putExtra("Attach", attach);
        ActFileTransfer screen = StartApp.open(ActFileTransfer.class, open);
        ListView rows = screen.findViewById(R.id.lvFileTransfer);
        assertTrue("the attachment is listed", host.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 10_000));

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btnDownLoad).performClick();
        File saved = new File(DirManager.getInstance(screen).getPath("receive"), "新品清单.txt");
        assertTrue("the file is fetched", host.until(() -> saved.length() == list.length, 20_000));
        assertArrayEquals(list, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aGroupShareFileIsDownloadedIntoTheChosenFolderUnderItsOwnName() throws Exception {
        host = new ImHost(im);
        host.signIn();
        File folder = new File(DirManager.getInstance(RuntimeEnvironment.getApplication()).getPath("receive"), "群文件");
        folder.mkdirs();
        // a group member's file goes to the media server as the group share upload sends it (the transfer screen's service)
        byte[] list = "秋冬搭配：大衣、高领毛衣、短靴".getBytes(StandardCharsets.UTF_8);
        File upload = new File(RuntimeEnvironment.getApplication().getCacheDir(), "搭配清单.txt");
        Files.write(upload.toPath(), list);
        String hash = uploadToMediaServer(upload);

        // the share list names it with the folder it had on the member's computer; the chosen folder gets it by its own name
        Intent download = new Intent(RuntimeEnvironment.getApplication(), ActFileTransfer.class);
        download.putExtra("TransferType", 5);
        download.putExtra("jidto", "alice@talnetra.local");
        download.putExtra("FileId", hash);
        download.putExtra("FileName", "秋冬/搭配清单.txt");
        download.putExtra("FilePath", folder.getPath());
        StartApp.open(ActFileTransfer.class, download);
        File saved = new File(folder, "搭配清单.txt");
        assertTrue("the file is fetched", host.until(() -> saved.length() == list.length, 20_000));
        assertArrayEquals(list, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aDownloadStartedWhenTheLengthIsToldIsNotCutOffByTheLengthRequest() throws Exception {
        host = new ImHost(im);
        host.signIn();
        byte[] note = "到货通知：羊毛围巾".getBytes(StandardCharsets.UTF_8);
        File upload = new File(RuntimeEnvironment.getApplication().getCacheDir(), "到货.txt");
        Files.write(upload.toPath(), note);
        String hash = uploadToMediaServer(upload);

        // as the group share and offline file items do, the length listener starts the download on the
        // same service; this one is slow to return, so the download has its connection before the
        // length request's thread goes on
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "到货-下载.txt");
        TcpFileService service = new TcpFileService(FaFaCoreService.getService());
        boolean[] failed = new boolean[1];
        service.OnFailed.addListener(why -> failed[0] = true);
        service.FileLength.addListener(length -> {
            service.StartDownloadFile(hash, saved.getPath());
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        service.RequestDownloadFile(hash);
        assertTrue("the file is fetched", host.until(() -> saved.length() == note.length || failed[0], 20_000));
        assertArrayEquals(note, Files.readAllBytes(saved.toPath()));
    }

    /** Uploads as the transfer screen's service does, and gives the file's hash on the media server. */
    private String uploadToMediaServer(File upload) throws InterruptedException {
        ActFileTransfer screen = StartApp.open(ActFileTransfer.class, new Intent(RuntimeEnvironment.getApplication(), ActFileTransfer.class)
                .putExtra("TransferType", 6));
        assertTrue(host.until(() -> screen.getMainService() != null, 10_000));
        String[] hash = new String[1];
        TcpFileService service = new TcpFileService(screen.getMainService());
        service.OnComplete.addListener(done -> hash[0] = (String) ((Object[]) done)[1]);
        service.UploadFile(upload.getPath());
        assertTrue("the file is on the media server", host.until(() -> hash[0] != null, 20_000));
        return hash[0];
    }

    @Test
    public void anOfflineFileWithAnApostropheInItsNameReachesTheFriend() throws Exception {
        host = new ImHost(im);
        host.signIn();
        LinkedBlockingQueue<HasOfflineFile> told = new LinkedBlockingQueue<>();
        XMPPConnection bob = host.client("bob", new LinkedBlockingQueue<>());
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
        HasOfflineFile[] got = new HasOfflineFile[1];
        assertTrue("bob is told of the file", host.until(() -> (got[0] = told.poll()) != null, 10_000));
        assertEquals("Bob's lookbook.pdf", got[0].FileName);
        assertEquals(XmppManager.CONNECTED, xmpp.getConnectionStatus());
        bob.disconnect();
    }
}
