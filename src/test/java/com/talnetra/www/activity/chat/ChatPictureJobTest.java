/*
 * Runs the chat picture flows under Robolectric against a stub shop server and a stub XMPP server,
 * both started once for the class and shared by every test. Each test builds its own ImHost on the
 * shared XMPP server, signs in and may open a second client, "bob", whose received packets land in
 * a blocking queue. The tests then drive the app's screens, and each waiting loop alternates
 * host.deliver(), a StartApp.runUntil turn and a short queue poll until the expected packet
 * arrives. Finally they check the bytes on disk or on the shop server against the picture that was
 * written.
 */
package com.talnetra.www.activity.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.packet.DataForm;
import org.jivesoftware.smackx.packet.StreamInitiation;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActPreviewPic;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.model.immessage.MessageFile;

import stubs.server.ShopServer;
import stubs.xmpp.XmppServer;

/**
 * The chat with a picture: in the single chat with a friend, the "+" menu's picture item asks
 * the gallery for a picture, the preview sends it back, the chat uploads the file to the SNS
 * server (SendFileTaskNew) and sends the friend the message naming the file; the server then serves
 * the file's bytes. A picture from the friend is fetched from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPictureJobTest {

    /**
     * Shared by all tests; its port() builds the file URLs checked at the end of the first test.
     */
    private static ShopServer shop;
    private static XmppServer im;
    /**
     * Per-test IM host; set by each test and stopped after it.
     */
    private ImHost host;

    @BeforeClass
    public static void startServers() throws Exception {
        shop = StartApp.startShopServer();
        im = new XmppServer().start(0);
        System.setProperty(XmppServer.PORT_PROPERTY, String.valueOf(im.port()));
        // Smack reads smack.debuggerClass to pick its debugger; the console debugger prints the
        // XMPP traffic.
        System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
    }

    @AfterClass
    public static void stopServers() {
        im.stop();
        shop.stop();
    }

    @After
    public void stopServices() {
        // Guarded because a test that fails before creating its host leaves the field null or
        // holding the previous test's host.
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void pictureReachesTheFriendAndTheServerServesIt() throws Exception {
        host = new ImHost(im);
        host.signIn();
        BlockingQueue<Message> got = new LinkedBlockingQueue<>();
        XMPPConnection bob = host.client("bob", got);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActChatSingle.class);
        open.putExtra("chat_id", "bob@talnetra.local");
        open.putExtra("chat_name", "Bob");
        ActChatSingle chat = StartApp.open(ActChatSingle.class, open);
        // Waits up to 10 s for the record list's adapter before the menu is touched.
        assertTrue(host.until(() -> ((ListView) chat.findViewById(R.id.lvChatRecord)).getAdapter() != null, 10_000));

        // "+" opens the more menu; its first item is the picture: the gallery is asked for one
        chat.findViewById(R.id.btnUpArrow).performClick();
        // The menu's grid is nested inside menuVF, so it is found by a depth-first search.
        GridView menu = grid(chat.findViewById(R.id.menuVF));
        assertEquals("图片", ((com.talnetra.www.model.MenuInfo) menu.getItemAtPosition(0)).title);
        menu.performItemClick(null, 0, 0);
        ShadowActivity screen = shadowOf(chat);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // The picture is written to the public pictures directory first, so the Uri handed back
        // points at a real file.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "look.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), png(Color.rgb(200, 60, 90)));
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // the preview shows it; its send hands the path back to the chat
        Intent preview = screen.getNextStartedActivityForResult().intent;
        assertEquals(ActPreviewPic.class.getName(), preview.getComponent().getClassName());
        ActPreviewPic shown = StartApp.open(ActPreviewPic.class, preview);
        shown.findViewById(R.id.btSend).performClick();
        assertTrue(shown.isFinishing());
        // Returns the preview's own result code and intent to the chat, as if the preview had
        // closed normally.
        screen.receiveResult(preview, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());

        // bob gets the message naming the file
        String fileId = null;
        // Matches a body such as "{[5f1d7c0a9b3e4d2c8a6b0e1f2d3c4b5a.jpg]}"; group 1 is the hex
        // name with its ".jpg" suffix.
        Pattern named = Pattern.compile("\\{\\[([0-9a-fA-F]+\\.jpg)\\]\\}");
        // At most 200 rounds with a 100 ms poll each, so about 20 s before the assertion below
        // fails.
        for (int i = 0; i < 200 && fileId == null; i++) {
            host.deliver();
            StartApp.runUntil(() -> true, 0);
            Message m = got.poll(100, TimeUnit.MILLISECONDS);
            // A missing message or body leaves fileId null and the loop goes on; a body without
            // the pattern does the same.
            Matcher file = m == null || m.getBody() == null ? null : named.matcher(m.getBody());
            fileId = file != null && file.find() ? file.group(1) : null;
        }
        assertNotNull("the friend gets the picture's message", fileId);

        // the app's upload task ends (its answer taken); the server serves the bytes the chat sent
        ImMessageFileManager files = ImMessageFileManager.getInstance(RuntimeEnvironment.getApplication());
        MessageFile upload = files.getMessageFile(fileId, true);
        // Waits up to 20 s until the file manager no longer holds a runnable for this upload.
        assertTrue("the upload ends", host.until(() -> !files.containsRunnable(upload), 20_000));
        // The chat's copy of the sent picture is looked up in the "receive" directory under the
        // file id; the server's bytes must equal it.
        File sent = new File(DirManager.getInstance(chat).getPath("receive"), fileId);
        String url = "http://127.0.0.1:" + shop.port() + "/getfile/image/original/" + fileId;
        assertEquals(200, status(url));
        assertArrayEquals(Files.readAllBytes(sent.toPath()), fetch(url));
        // A file name the server does not hold must answer 404, not 200.
        assertEquals(404, status("http://127.0.0.1:" + shop.port() + "/api/getfile/none.jpg"));
        bob.disconnect();
    }

    /**
     * A photo over 5 MB, turned in the preview, goes by file transfer: the transfer screen is
     * handed the turned picture, and the file is there for it to send.
     */
    @Test
    public void aTurnedPictureOverFiveMegabytesIsThereForTheTransfer() throws Exception {
        host = new ImHost(im);
        host.signIn();
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "catwalk.png");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), bigPng());
        // The test only makes sense above 5 MB (5 × 1024 × 1024 bytes), so the size is checked
        // before the preview opens.
        assertTrue(photo.length() > 5 * 1024 * 1024);

        // the chat opens the preview with the picked picture, as its gallery result does
        Intent preview = new Intent(RuntimeEnvironment.getApplication(), ActPreviewPic.class);
        preview.putExtra(ActPreviewPic.PATH, photo.getPath());
        preview.putExtra(ActPreviewPic.CHATID, "bob@talnetra.local");
        preview.putExtra(ActPreviewPic.TYPE, ActPreviewPic.TYPE_CHAT);
        ActPreviewPic shown = StartApp.open(ActPreviewPic.class, preview);
        android.widget.TextView size = shown.findViewById(R.id.pic_size);
        // The size label is filled once the preview has loaded the picture; rotating before that
        // could act on no picture.
        assertTrue("the picture and its size show", host.until(() -> size.getText().length() > 0, 20_000));
        shown.findViewById(R.id.right_rotate).performClick();
        shown.findViewById(R.id.btSend).performClick();

        // The transfer screen is started without a result request, hence getNextStartedActivity
        // rather than the for-result variant.
        Intent transfer = shadowOf(shown).getNextStartedActivity();
        assertEquals(com.talnetra.www.activity.ActFileTransfer.class.getName(), transfer.getComponent().getClassName());
        // Only the first entry of the "FilePath" list is checked: it must be an existing,
        // non-empty file.
        File handed = new File(transfer.getStringArrayListExtra("FilePath").get(0));
        assertTrue("the transfer's picture is there", handed.isFile() && handed.length() > 0);
    }

    /** A 2000 x 1000 photo of noise: its PNG is over 5 MB. */
    private static byte[] bigPng() {
        Bitmap bitmap = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[2000 * 1000];
        // A fixed seed makes the noise, and so the PNG size, the same on every run.
        java.util.Random noise = new java.util.Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is forced to 0xFF and each pixel gets a random 24-bit colour; such noise
            // barely compresses, so 2000 × 1000 pixels at about 3 bytes each give roughly 6 MB.
            pixels[i] = 0xFF000000 | noise.nextInt(0x1000000);
        }
        // The stride 2000 equals the width, so the array is read row after row with no gaps.
        bitmap.setPixels(pixels, 0, 2000, 0, 0, 2000, 1000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * A picture from the friend: alice's app asks the sender for it (a stream initiation); the
     * friend's app uploads it and offers it, and alice's app fetches it from the server into her
     * received files (RecveFileOfflineTaskNew).
     */
    @Test
    public void aFriendsPictureIsFetchedFromTheServer() throws Exception {
        host = new ImHost(im);
        host.signIn();
        BlockingQueue<Message> got = new LinkedBlockingQueue<>();
        XMPPConnection bob = host.client("bob", got);
        BlockingQueue<StreamInitiation> asked = new LinkedBlockingQueue<>();
        // The type filter lets through only StreamInitiation packets, so the cast in the listener
        // holds.
        bob.addPacketListener(p -> asked.add((StreamInitiation) p), new PacketTypeFilter(StreamInitiation.class));

        // bob's app uploads the picture under its name, signed in to the SNS server as bob
        String fileId = "5f1d7c0a9b3e4d2c8a6b0e1f2d3c4b5a.jpg";
        byte[] png = png(Color.rgb(30, 120, 200));
        // The picture is placed on the shop server under bob's account before alice is told about
        // it, so her fetch can find it.
        ImHost.upload(shop, "13800000002", "bob123", fileId, png);

        Message picture = new Message("alice@talnetra.local", Message.Type.chat);
        // Same "{[name]}" body form that the first test's pattern reads from the app's own
        // messages.
        picture.setBody("{[" + fileId + "]}");
        bob.sendPacket(picture);

        // alice's app asks bob for the file; bob's app offers it
        StreamInitiation request = null;
        // Up to 200 rounds of 100 ms, about 20 s, for alice's app to send its request.
        for (int i = 0; i < 200 && request == null; i++) {
            host.deliver();
            StartApp.runUntil(() -> true, 0);
            request = asked.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("alice's app asks for the picture", request);
        assertEquals(fileId, request.getFile().getName());
        com.talnetra.www.xmpp.packet.File file = new com.talnetra.www.xmpp.packet.File(fileId, png.length);
        file.setAuto("auto");
        file.setRanged(true);
        StreamInitiation offer = new com.talnetra.www.xmpp.packet.StreamInitiation();
        offer.setType(IQ.Type.SET);
        // Addressed to the requester's full address, so the answer reaches the session that asked.
        offer.setTo(request.getFrom());
        offer.setFile(file);
        DataForm methods = new DataForm("form");
        FormField method = new FormField("stream-method");
        method.setType("list-single");
        // The only stream method offered is the bytestreams protocol URI.
        method.addOption(new FormField.Option("http://jabber.org/protocol/bytestreams"));
        methods.addField(method);
        offer.setFeatureNegotiationForm(methods);
        offer.setSesssionID("1");
        bob.sendPacket(offer);

        File received = new File(DirManager.getInstance(RuntimeEnvironment.getApplication()).getPath("receive"), fileId);
        // Waits up to 20 s until the received file's length matches; the byte comparison after it
        // checks the content.
        assertTrue("the picture is fetched", host.until(() -> received.length() == png.length, 20_000));
        assertArrayEquals(png, Files.readAllBytes(received.toPath()));
        bob.disconnect();
    }

    private static byte[] png(int color) {
        // A 40 × 30 picture of one colour; each test passes its own colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the same colour always compresses to the same bytes for the
        // comparisons.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static GridView grid(View view) {
        // Searches depth-first in child order and returns the first GridView, or null if the tree
        // has none.
        if (view instanceof GridView) {
            return (GridView) view;
        }
        // A view that is not a ViewGroup fails the condition at once, so leaves end the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView g = grid(((ViewGroup) view).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    private static int status(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // getResponseCode returns 404 without throwing, so error statuses can be compared;
            // only connection failures reach the catch.
            return c.getResponseCode();
        } catch (Exception e) {
            // -1 marks a connection that failed outright, which no HTTP status can equal.
            return -1;
        }
    }

    private static byte[] fetch(String url) throws Exception {
        // openStream throws for an error status, so this is only used where 200 has just been
        // asserted; try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
