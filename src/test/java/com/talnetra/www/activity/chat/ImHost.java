package com.talnetra.www.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import com.talnetra.StartApp;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.FaFaMainService;
import com.talnetra.www.R;
import com.talnetra.www.activity.myapp.ActFaFaMainNew;
import com.talnetra.www.manager.FileTransferManager;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.xmpp.XmppManager;
import com.talnetra.www.xmpp.listener.PacketListenerManager;

import stubs.server.ShopServer;
import stubs.xmpp.XmppServer;

/**
 * The chat tests' host for the IM side, as ChatJobTest joins it: alice signs in to IM on the login
 * screen, the IM services are built and bound where the screens bind them, the intents the app
 * starts are handed to them and the self-check alarm connects; friends log in with plain Smack.
 */
public final class ImHost {

    private final XmppServer im;
    private ServiceController<FaFaMainService> main;
    private ServiceController<FaFaCoreService> core;
    /**
     * Counts up across every deliver() for this host's lifetime and is never reset, so each start
     * command gets a new, higher start id, as the system hands them out.
     */
    private int startId;

    public ImHost(XmppServer im) {
        this.im = im;
    }

    /** Alice signs in to IM; returns once the app's IM connection is made. */
    public void signIn() throws Exception {
        signIn("13800000001", "alice123");
    }

    /** The user of the account signs in to IM; returns once the app's IM connection is made. */
    public void signIn(String account, String password) throws Exception {
        start(account, password);
        // Waits through until() rather than StartApp.runUntil, so intents the services start while
        // connecting are handed to them during the wait.
        assertTrue("the app's IM connection is made", until(() -> XmppManager.getInstance(RuntimeEnvironment.getApplication())
                .getConnectionStatus() == XmppManager.CONNECTED, 30_000));
    }

    /** Alice signs in to IM on the login screen; the IM services start and the self-check alarm connects. */
    public void start() throws Exception {
        start("13800000001", "alice123");
    }

    /**
     * The order matters. Singletons are reset before the app launches, and sign-in finishes before
     * the services are built. Main's binder is registered before core is created, so a bind to
     * main made while core starts gets that binder.
     */
    private void start(String account, String password) throws Exception {
        // a new process: the file manager's handler is made anew on this start's threads, not on
        // the looper of a service that an earlier test stopped
        java.lang.reflect.Field files = ImMessageFileManager.class.getDeclaredField("instance");
        files.setAccessible(true);
        files.set(null, null);
        // and the packet listeners and the transfer list are made anew for this start's services
        PacketListenerManager.getInstance(RuntimeEnvironment.getApplication()).clearup();
        FileTransferManager.getInstace(RuntimeEnvironment.getApplication()).clearUp();
        StartApp.forgetImUser();
        StartApp.launch(60_000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActFaFaMainNew login = StartApp.open(ActFaFaMainNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ActFaFaMainNew.class));
        ((EditText) login.findViewById(R.id.txtAcc)).setText(account);
        ((EditText) login.findViewById(R.id.txtPwd)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // The login screen finishing is the only sign here that sign-in worked; after 20 seconds
        // the test fails.
        assertTrue(StartApp.runUntil(login::isFinishing, 20_000));

        Application app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildService(FaFaMainService.class).create();
        // onBind(null) gives the binder that any bindService call for FaFaMainService receives;
        // those binds never go through deliver().
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FaFaMainService.class), main.get().onBind(null));
        core = Robolectric.buildService(FaFaCoreService.class).create();
        // Start commands run before the alarms are read, so alarms they schedule are among those
        // fired below.
        deliver();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Only alarms that carry a PendingIntent whose saved action is SELFCHECK are fired. If
        // none was scheduled, nothing connects and signIn's wait runs out.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && "com.talnetra.www.action.SELFCHECK"
                    .equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                // Whatever this starts waits in the started-service queue until the next
                // deliver().
                alarm.operation.send();
            }
        }
    }

    /** The IM services stop as the app's process ends. */
    public void stop() {
        // The null checks make stop() before start() a no-op. Core is destroyed before main, the
        // reverse of creation.
        if (core != null) {
            core.destroy();
        }
        if (main != null) {
            main.destroy();
        }
    }

    /** Hands each intent that the app started to the service the manifest names for it. */
    public void deliver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Drains the queue, so each started intent is handed over at most once.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // BIND intents are skipped because main is reached by binding, not by starts. Intents
            // that no service in the manifest resolves are dropped.
            if ("com.talnetra.www.action.BIND".equals(intent.getAction())
                    || app.getPackageManager().resolveService(intent, 0) == null) {
                continue;
            }
            String service = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
            if (FaFaCoreService.class.getName().equals(service)) {
                core.get().onStartCommand(intent, 0, ++startId);
            } else if (FaFaMainService.class.getName().equals(service)) {
                main.get().onStartCommand(intent, 0, ++startId);
            }
        }
    }

    /**
     * Hands over queued intents on every poll before asking done. Returns false if done is still
     * false after ms milliseconds.
     */
    public boolean until(BooleanSupplier done, long ms) throws InterruptedException {
        return StartApp.runUntil(() -> {
            deliver();
            return done.getAsBoolean();
        }, ms);
    }

    /** A user of the IM server, logged in with a plain XMPP client; what it is sent goes to got. */
    public XMPPConnection client(String user, BlockingQueue<Message> got) throws Exception {
        // The domain must match the one the stub server serves, and the password follows the user
        // plus "123" rule of the test accounts.
        XMPPConnection c = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", im.port(), "talnetra.local"));
        c.connect();
        c.login(user, user + "123", "phone");
        // The cast holds because the filter lets only Message packets through. Every message the
        // user is sent ends up in got.
        c.addPacketListener(p -> got.add((Message) p), new PacketTypeFilter(Message.class));
        return c;
    }

    /** A user's app uploads a file to the SNS server as SendFileTaskNew does, signed in there with the account. */
    public static void upload(ShopServer shop, String account, String password, String fileId, byte[] bytes) throws Exception {
        String base = "http://127.0.0.1:" + shop.port();
        HttpURLConnection login = (HttpURLConnection) new URL(base + "/interface/logincheck").openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write(("login_account=" + account + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, login.getResponseCode());
        // Keeps only the name=value pair before the first ';' of the session cookie, which is all
        // the Cookie header needs.
        String session = login.getHeaderField("Set-Cookie").split(";")[0];
        // The boundary must not occur inside the file bytes, or the server splits the form in the
        // wrong place.
        String boundary = "----upload";
        HttpURLConnection upload = (HttpURLConnection) new URL(base + "/interface/sendfile").openConnection();
        upload.setDoOutput(true);
        upload.setRequestProperty("Cookie", session);
        upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        // Two parts: the field "filename" holding fileId, then "userfile" whose body is the raw
        // bytes. Every boundary line starts with "--" and CRLF separates headers from bodies.
        form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"filename\"\r\n\r\n" + fileId + "\r\n--" + boundary
                + "\r\nContent-Disposition: form-data; name=\"userfile\"; filename=\"" + fileId + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        form.write(bytes);
        // The closing delimiter is the boundary with a trailing "--".
        form.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        upload.getOutputStream().write(form.toByteArray());
        // Success is read from the body's JSON returncode of 0, not only from the HTTP status.
        assertTrue(new String(upload.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"returncode\":0"));
    }
}
