/*
 * Tests file transfer between the app's signed-in user and a friend on a local XMPP server. The
 * cases are sending a file through the chat and the file selector, an offer the friend refuses,
 * and receiving the friend's offer over a SOCKS5 bytestream, either through the proxy or through a
 * stream host the test itself runs. Each test signs in through ImHost, opens a separate plain
 * Smack connection for the friend and drives screens with StartApp and Robolectric shadows,
 * waiting with host.until and timeouts in milliseconds. acceptOffer gets the app to accept an
 * incoming offer, and request sends an IQ and waits for the reply carrying the same packet id.
 */
package com.talnetra.www.activity.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.bytestreams.socks5.packet.Bytestream;
import org.jivesoftware.smackx.packet.DataForm;
import org.jivesoftware.smackx.packet.StreamInitiation;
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
import org.robolectric.shadows.ShadowToast;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActFileSelector;
import com.talnetra.www.activity.ActFileTransfer;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.model.Contact;

import stubs.server.ShopServer;
import stubs.xmpp.XmppServer;

/**
 * The chat with a file: in the single chat with a friend, the more menu's file entry opens
 * the file selector; the chosen file goes to the transfer screen, which asks the media server for
 * the file proxy and offers the file by stream initiation; the friend (a plain XMPP client with
 * Smack's own file transfer) takes it through the proxy's SOCKS5 bytestream, which the app
 * activates, and gets the same bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFileJobTest {

    /**
     * Both servers are started once for the class and shared by every test; they are stopped in
     * stopServers.
     */
    private static ShopServer shop;
    private static XmppServer im;
    /**
     * Each test's signed-in session; stopServices stops it after the test.
     */
    private ImHost host;

    @BeforeClass
    public static void startServers() throws Exception {
        shop = StartApp.startShopServer();
        im = new XmppServer().start(0);
        // The XMPP server picks a free port (start(0)), so the port is only known after start and
        // is published here before any test connects.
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
        // host stays null when a test fails before creating it, and the guard keeps the teardown
        // from throwing a NullPointerException.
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
        // Smack's FileTransferManager on the friend's connection hands each incoming offer to this
        // queue, which the test polls later.
        new FileTransferManager(bob).addFileTransferListener(offered::add);
        ContactsManager contacts = ContactsManager.getInstance(RuntimeEnvironment.getApplication());
        // The chat sends to a device resource, so the friend must show up with at least one device
        // before the chat opens; the wait is up to 20 seconds.
        assertTrue("bob shows online", host.until(() -> {
            Contact c = contacts.getFriend("bob@talnetra.local");
            return c != null && !c.getDevices().isEmpty();
        }, 20_000));

        byte[] bytes = new byte[20_000];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is (i*31 + i/7) cut to 8 bits; for example i=7 gives 217+1=218, stored as
            // -38. The varying pattern makes any lost or misplaced chunk show up in the final
            // array comparison.
            bytes[i] = (byte) (i * 31 + i / 7);
        }
        // The file is written at the root of external storage, where the test later looks for it
        // in the selector's list.
        File lookbook = new File(Environment.getExternalStorageDirectory(), "秋冬搭配.pdf");
        Files.write(lookbook.toPath(), bytes);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActChatSingle.class);
        open.putExtra("chat_id", "bob@talnetra.local");
        open.putExtra("chat_name", "Bob");
        ActChatSingle chat = StartApp.open(ActChatSingle.class, open);
        // A non-null adapter on the chat record list shows that the chat screen has finished
        // setting up.
        assertTrue(host.until(() -> ((ListView) chat.findViewById(R.id.lvChatRecord)).getAdapter() != null, 10_000));

        // "+" opens the more menu; its file entry asks the file selector for files
        chat.findViewById(R.id.btnUpArrow).performClick();
        chat.findViewById(R.id.btnFile).performClick();
        ShadowActivity screen = shadowOf(chat);
        // The shadow records the selector start for a result without running it, so the test opens
        // the selector itself with the same intent.
        Intent select = screen.getNextStartedActivityForResult().intent;
        assertEquals(ActFileSelector.class.getName(), select.getComponent().getClassName());
        ActFileSelector selector = StartApp.open(ActFileSelector.class, select);
        ListView files = selector.findViewById(R.id.lvFile);
        // row keeps -1 if no listed file has the written path; otherwise it ends at the matching
        // row.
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
        // Once the selector is finishing, its result code and intent are fed back to the chat as
        // the answer to that same request.
        screen.receiveResult(select, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        // the chat hands the path to the transfer screen, which sends it to bob's device
        Intent send = screen.getNextStartedActivity();
        assertEquals(ActFileTransfer.class.getName(), send.getComponent().getClassName());
        // The chat is expected to address the friend's full JID with the "phone" resource, the
        // device seen online earlier.
        assertEquals("bob@talnetra.local/phone", send.getStringExtra("jidto"));
        ActFileTransfer transfer = StartApp.open(ActFileTransfer.class, send);

        FileTransferRequest[] request = new FileTransferRequest[1];
        // The file name and size come from the offer the transfer screen sends, so they must match
        // the chosen file, 20,000 bytes.
        assertTrue("bob is offered the file", host.until(() -> (request[0] = offered.poll()) != null, 20_000));
        assertEquals("秋冬搭配.pdf", request[0].getFileName());
        assertEquals(bytes.length, request[0].getFileSize());
        File got = File.createTempFile("bob", ".pdf");
        // Smack's receive runs in the background and returns at once, so completion is detected by
        // waiting up to 30 seconds for the file to reach the full length.
        request[0].accept().recieveFile(got);
        assertTrue("bob gets the whole file", host.until(() -> got.length() == bytes.length, 30_000));
        assertArrayEquals(bytes, Files.readAllBytes(got.toPath()));
        // alice's transfer is over: its row leaves the list and the screen closes
        assertTrue(host.until(transfer::isFinishing, 10_000));
        bob.disconnect();
    }

    /** Bob declines the offer: alice's transfer ends as refused, and no stream is offered. */
    @Test
    public void aRefusedOfferReachesAliceAsRefused() throws Exception {
        host = new ImHost(im);
        host.signIn();
        XMPPConnection bob = host.client("bob", new LinkedBlockingQueue<>());
        LinkedBlockingQueue<Packet> streams = new LinkedBlockingQueue<>();
        // Every bytestream IQ the friend receives is queued, so the test can check afterwards that
        // none arrived.
        bob.addPacketListener(streams::add, new PacketTypeFilter(Bytestream.class));
        // Each offer is rejected as soon as it arrives.
        new FileTransferManager(bob).addFileTransferListener(FileTransferRequest::reject);
        ContactsManager contacts = ContactsManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(host.until(() -> contacts.getFriend("bob@talnetra.local") != null
                && !contacts.getFriend("bob@talnetra.local").getDevices().isEmpty(), 20_000));
        File sample = new File(Environment.getExternalStorageDirectory(), "面料小样.jpg");
        Files.write(sample.toPath(), new byte[]{1, 2, 3, 4, 5});

        // as the chat hands a chosen file to the transfer screen
        Intent send = new Intent(RuntimeEnvironment.getApplication(), ActFileTransfer.class);
        // The intent is built directly, in the form the chat produces: the send type, the device
        // JID and a list holding one path.
        send.putExtra("TransferType", ActFileTransfer.TRANSFERTYPE_SEND);
        send.putExtra("jidto", "bob@talnetra.local/phone");
        send.putStringArrayListExtra("FilePath", new ArrayList<>(List.of(sample.getPath())));
        ActFileTransfer transfer = StartApp.open(ActFileTransfer.class, send);
        // The refusal is detected by the latest toast ending with the refusal text followed by the
        // file name.
        assertTrue(host.until(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().endsWith("拒绝接收文件面料小样.jpg"), 20_000));
        assertTrue(host.until(transfer::isFinishing, 5_000));
        // poll returns null when the queue is empty, that is when no stream was offered.
        assertNull("no stream is offered", streams.poll());
        bob.disconnect();
    }

    /**
     * The other way: bob offers a file; alice's transfer screen shows the offer and its accept
     * takes the stream host bob names (the proxy, as the proxy's JID tells it), so that the file
     * comes through the proxy once bob activates the pair of SHA-1(SID + bob + alice).
     */
    @Test
    public void aFileFromBobIsAcceptedThroughTheProxy() throws Exception {
        host = new ImHost(im);
        host.signIn();
        XMPPConnection bob = host.client("bob", new LinkedBlockingQueue<>());
        // The app's full JID including its resource; it is both the target of the offer and the
        // last part of the stream hash.
        String alice = "alice@talnetra.local/FaFaAndroid";
        // Each repetition is 32 bytes of UTF-8, so the file is 9,600 bytes.
        byte[] bytes = "面料：羊毛 70%，羊绒 30%".repeat(300).getBytes(StandardCharsets.UTF_8);
        ActFileTransfer transfer = acceptOffer(bob, alice, "s5b_bob1", "面料说明.txt", bytes.length);

        // bob asks the proxy for its address and offers it as the stream host
        Bytestream ask = new Bytestream();
        ask.setTo("proxy.talnetra.local");
        // The Bytestream has no type set, which Smack sends as a GET; the proxy's reply lists its
        // stream host, and the first entry's JID, address and port are used.
        Bytestream.StreamHost proxy = ((Bytestream) request(bob, ask)).getStreamHosts().iterator().next();
        // A SET with the offer's session id lists the proxy as the only stream host; the app's
        // reply names the host it connected to.
        Bytestream hosts = new Bytestream("s5b_bob1");
        hosts.setType(IQ.Type.SET);
        hosts.setTo(alice);
        hosts.addStreamHost(proxy.getJID(), proxy.getAddress(), proxy.getPort());
        Packet used = request(bob, hosts);
        assertEquals("alice's app takes the proxy", proxy.getJID(), ((Bytestream) used).getUsedHost().getJID());

        // bob connects to the proxy as the initiator, activates the stream and sends the file
        try (Socket s = new Socket(proxy.getAddress(), proxy.getPort())) {
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            DataInputStream in = new DataInputStream(s.getInputStream());
            // SOCKS5 greeting: version 5, one method, method 0 (no authentication). The two-byte
            // reply is read as a short, and its low byte, the chosen method, must be 0.
            out.write(new byte[]{5, 1, 0});
            assertEquals(0, in.readUnsignedShort() & 0xFF);
            // For SOCKS5 bytestreams the address is the hex SHA-1 of session id, initiator full
            // JID and target full JID, 40 ASCII characters; the proxy pairs connections that
            // present the same address.
            byte[] hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1")
                    .digest(("s5b_bob1" + bob.getUser() + alice).getBytes(StandardCharsets.UTF_8))).getBytes(StandardCharsets.US_ASCII);
            // CONNECT request: version 5, command 1, reserved 0, address type 3 (domain name),
            // then the length byte, the 40 hash bytes and a two-byte port of 0.
            out.write(new byte[]{5, 1, 0, 3, (byte) hash.length});
            out.write(hash);
            out.writeShort(0);
            // The reply echoes the address in the same form: 5 header bytes, the 40 hash bytes and
            // 2 port bytes make 47, which is hash.length + 7. reply[1] is the status, and 0 means
            // success.
            byte[] reply = new byte[hash.length + 7];
            in.readFully(reply);
            assertEquals(0, reply[1]);
            // The activate IQ is sent to the proxy and names the target JID; only after its RESULT
            // does the proxy relay the bytes written on this socket to the app's side.
            Bytestream activate = new Bytestream("s5b_bob1");
            activate.setType(IQ.Type.SET);
            activate.setTo(proxy.getJID());
            activate.setToActivate(alice);
            assertEquals(IQ.Type.RESULT, ((IQ) request(bob, activate)).getType());
            out.write(bytes);
            out.flush();
            // Accepted files are expected in the receive directory under the name given in the
            // offer.
            File saved = new File(DirManager.getInstance(transfer).getPath("receive"), "面料说明.txt");
            assertTrue("alice gets the whole file", host.until(() -> saved.length() == bytes.length, 20_000));
            assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        }
        bob.disconnect();
    }

    /**
     * Bob's own stream host sends the file right behind its CONNECT reply, so that both come in one
     * read: alice's app keeps the file's bytes that came with the reply.
     */
    @Test
    public void aFileSentWithTheConnectReplyIsKept() throws Exception {
        host = new ImHost(im);
        host.signIn();
        XMPPConnection bob = host.client("bob", new LinkedBlockingQueue<>());
        String alice = "alice@talnetra.local/FaFaAndroid";
        byte[] bytes = "尺码表：S 160/84A，M 165/88A，L 170/92A".getBytes(StandardCharsets.UTF_8);
        ActFileTransfer transfer = acceptOffer(bob, alice, "s5b_bob2", "尺码表.txt", bytes.length);

        // The test's own stream host listens on loopback on a free port and serves a single
        // connection.
        ServerSocket direct = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread streamHost = new Thread(() -> {
            try (Socket s = direct.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                // Reads the 3-byte greeting and answers version 5 with method 0.
                in.readFully(new byte[3]);
                s.getOutputStream().write(new byte[]{5, 0});
                // The CONNECT head holds version, command, reserved, address type and address
                // length; head[4] is that length, so the address bytes plus the 2 port bytes
                // follow.
                byte[] head = new byte[5];
                in.readFully(head);
                byte[] hostAndPort = new byte[head[4] + 2];
                in.readFully(hostAndPort);
                // The reply's status and reserved bytes stay 0 from the fresh array, the address
                // is echoed, and the whole file is appended so that reply and data go out in one
                // write. With the 40-byte hash the header part is 47 bytes.
                byte[] reply = new byte[5 + hostAndPort.length + bytes.length];
                reply[0] = 5;
                reply[3] = 3;
                reply[4] = head[4];
                System.arraycopy(hostAndPort, 0, reply, 5, hostAndPort.length);
                System.arraycopy(bytes, 0, reply, 5 + hostAndPort.length, bytes.length);
                s.getOutputStream().write(reply);
                // Blocks until the app sends a byte or closes its side, which keeps the socket
                // open while the app reads the data.
                in.read();
            } catch (IOException ignored) {
            }
        });
        // As a daemon the thread cannot keep the JVM alive if it is still blocked in accept or
        // read.
        streamHost.setDaemon(true);
        streamHost.start();
        Bytestream hosts = new Bytestream("s5b_bob2");
        hosts.setType(IQ.Type.SET);
        hosts.setTo(alice);
        // The friend's own JID is offered as the stream host at the loopback port, and the app's
        // reply must name that JID as the host it used.
        hosts.addStreamHost(bob.getUser(), "127.0.0.1", direct.getLocalPort());
        assertEquals(bob.getUser(), ((Bytestream) request(bob, hosts)).getUsedHost().getJID());
        File saved = new File(DirManager.getInstance(transfer).getPath("receive"), "尺码表.txt");
        assertTrue("alice gets the whole file", host.until(() -> saved.length() == bytes.length, 20_000));
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        direct.close();
        bob.disconnect();
    }

    /** Bob offers a file; alice's transfer screen shows the offer and she accepts it. */
    private ActFileTransfer acceptOffer(XMPPConnection bob, String alice, String sid, String name, int size) throws Exception {
        // The offer is built from the app's own StreamInitiation and File packet classes, with a
        // form offering only the bytestreams method.
        StreamInitiation offer = new com.talnetra.www.xmpp.packet.StreamInitiation();
        offer.setType(IQ.Type.SET);
        offer.setTo(alice);
        offer.setSesssionID(sid);
        offer.setFile(new com.talnetra.www.xmpp.packet.File(name, size));
        DataForm methods = new DataForm("form");
        FormField method = new FormField("stream-method");
        method.setType(FormField.TYPE_LIST_SINGLE);
        method.addOption(new FormField.Option("http://jabber.org/protocol/bytestreams"));
        methods.addField(method);
        offer.setFeatureNegotiationForm(methods);
        // The collector is created before sending so that the app's answer cannot arrive before
        // anything is listening for it.
        PacketCollector answer = bob.createPacketCollector(new PacketIDFilter(offer.getPacketID()));
        bob.sendPacket(offer);

        // the app opens the transfer screen with the offer; alice accepts it
        Intent[] shown = new Intent[1];
        // The app starts the transfer screen on the application context when the offer arrives;
        // each poll takes the next started intent, so intents for other screens are used up until
        // the transfer screen's intent shows up.
        assertTrue(host.until(() -> (shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && ActFileTransfer.class.getName().equals(shown[0].getComponent().getClassName()), 20_000));
        ActFileTransfer transfer = StartApp.open(ActFileTransfer.class, shown[0]);
        ListView rows = transfer.findViewById(R.id.lvFileTransfer);
        assertTrue(host.until(() -> rows.getAdapter().getCount() == 1, 10_000));
        // Accepting on the single row makes the app answer the offer, and a RESULT carrying the
        // offer's id is expected within 10 seconds.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btnAccept).performClick();
        assertEquals(IQ.Type.RESULT, ((IQ) answer.nextResult(10_000)).getType());
        return transfer;
    }

    /**
     * Sends the IQ and waits up to 10 seconds for a packet with the same id, creating the
     * collector before the send for the same reason as in acceptOffer. The result of until is
     * ignored, so null comes back when no reply arrives.
     */
    private Packet request(XMPPConnection c, IQ iq) throws InterruptedException {
        PacketCollector got = c.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
        c.sendPacket(iq);
        Packet[] answer = new Packet[1];
        host.until(() -> (answer[0] = got.pollResult()) != null, 10_000);
        return answer[0];
    }
}
