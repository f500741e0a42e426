/*
 * Checks HttpFacade.getImJson against a local HttpServer that records the query string and answers
 * with a fixed JSON body. The test expects the callback to get "success", the query to carry the
 * customer id as user_id, and SessionStore to hold the username, server, room jid and token from
 * that body.
 */
package chat.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.xmpp.SessionStore;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImLoginTest {
    private HttpServer server;
    /**
     * Written on the server's thread and read on the test thread, hence the atomic reference.
     */
    private final AtomicReference<String> query = new AtomicReference<String>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which the test reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v2/im.json", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            byte[] body = ("{\"status\":0,\"token\":\"t1\",\"user\":{\"username\":\"u1\",\"password\":\"p1\","
                    + "\"server\":\"127.0.0.1\",\"room_jid\":\"room@conference.local\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The facade is one shared instance, so it is released after every test.
        HttpFacade.getInstance().release();
    }

    @Test
    public void imLoginAsksForTheCustomerAndKeepsTheSessionItGets() throws Exception {
        final AtomicReference<String> result = new AtomicReference<String>();
        String domain = "127.0.0.1:" + server.getAddress().getPort();
        HttpFacade.getInstance().getImJson(domain, "secret", "customer-7", new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                result.set("ok:" + response);
            }

            @Override
            public void onFail(String error) {
                result.set("fail:" + error);
            }
        });
        // Polls for up to 100 rounds of 50 ms (about 5 s): each round idles the main looper so a
        // callback posted there can run.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The callback is given the word "success", not the body; the body's fields are checked
        // through SessionStore below.
        assertEquals("ok:success", result.get());
        // The first argument is the failure message, so a failure shows the whole query.
        assertTrue(query.get(), query.get().contains("user_id=customer-7"));
        assertEquals("u1", SessionStore.getInstance().getUsername());
        assertEquals("127.0.0.1", SessionStore.getInstance().getServer());
        assertEquals("room@conference.local", SessionStore.getInstance().getRoomJid());
        assertEquals("t1", SessionStore.getInstance().getToken());
    }
}
