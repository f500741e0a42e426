package stubs.server;

/*
 * Stand-in for the shop's HTTP API (the PHP servers that com.talnetra.app.ApiClient,
 * RestHttpClient and their handlers call with query paths such as "m=User&a=logincheck", and the
 * configuration server that the splash asks with "m=Config&a=getAppConfig"). Not the real
 * service: a small server on the JDK's HTTP server that answers from ShopStore, a store seeded by
 * stubs/server/store.json, in the shapes the app's handlers parse (ResultJsonHandler's
 * {status,data,info}, GsonResponseHandler's {isSuccess,results} and "returncode" replies).
 *
 * Listens on 127.0.0.1 at the port of the system property talnetra.server.port (0 or unset: a
 * free port; port() tells it). Run it with main(), or start()/stop() in process. The data file is
 * the system property talnetra.server.store, else stubs/server/store.json from the working
 * directory; what requests change stays in memory until stop.
 *
 * Answers by module: ShopApi (configuration, account, home, topics, categories, brands, search,
 * product), ShopOrders (cart, addresses, regions, fee, orders, payment, coupons, appraisal),
 * ShopAfterSales (deliveries, refunds, returns, exchanges), ShopPromotions, ShopEarnings,
 * ShopCommunity and ShopCentre (inspiration, collocations, my centre), ShopMessages,
 * ShopUploads (the picture upload the app sends through the Qiniu SDK). Payment never pays: a
 * test's own call does (ShopStore.markPaid, then markShipped for the shop's shipping).
 */

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class ShopServer {

    public static final String PORT_PROPERTY = "talnetra.server.port";
    public static final String STORE_PROPERTY = "talnetra.server.store";

    private final Map<String, Function<Req, JsonElement>> routes = new HashMap<>();
    private HttpServer http;
    private ShopStore store;

    /** One request: its action ("Module.action") and its parameters, query and form merged. */
    public static class Req {
        public final Map<String, String> params;
        public final String action;
        public final ShopStore store;

        Req(Map<String, String> params, ShopStore store) {
            this.params = params;
            this.store = store;
            this.action = get("m") + "." + get("a");
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int num(String key, int fallback) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The signed-in user named by the request's token, or null. */
        public JsonObject user() {
            return store.userByToken(get("token"));
        }
    }

    public ShopServer start() throws IOException {
        return start(Integer.getInteger(PORT_PROPERTY, 0));
    }

    public synchronized ShopServer start(int port) throws IOException {
        store = ShopStore.load(System.getProperty(STORE_PROPERTY, "stubs/server/store.json"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/index.php";
        ShopApi.register(routes);
        http.createContext("/", this::handle);
        // several requests at once (the app's client runs them in parallel); the store is locked per request
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "shop-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base address of the API ("http://127.0.0.1:port/index.php"); a query follows a "?". */
    public String baseUrl() {
        return store.baseUrl;
    }

    public ShopStore store() {
        return store;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ShopImFiles.handle(ex, store, path)) {
                return;
            }
            if (path.startsWith("/img/")) {
                byte[] uploaded;
                synchronized (store) {
                    uploaded = store.uploads.get(path.substring(5));
                }
                send(ex, uploaded != null ? "application/octet-stream" : "image/png",
                        uploaded != null ? uploaded : placeholderPng());
                return;
            }
            if (path.startsWith("/sources/$text_")) {
                // the editor's words drawn in a font (FontSelectorActivity: $text_ and the text, font and colour as JSON)
                send(ex, "image/png", placeholderPng());
                return;
            }
            if (path.startsWith("/Stylistoriginal/bank/logoicon/")) {
                // a bank's logo, by the bank's short code (Mb2cPubConst.MB_BANK_LOGO + shortCode + ".png")
                send(ex, "image/png", placeholderPng());
                return;
            }
            if (ShopUploads.isUpload(path, ex.getRequestHeaders().getFirst("Content-Type"))) {
                JsonObject answer;
                synchronized (store) {
                    answer = ShopUploads.handle(store, path, ex.getRequestHeaders().getFirst("Content-Type"),
                            ex.getRequestHeaders().getFirst("Authorization"), readAll(ex.getRequestBody()));
                }
                byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json");
                ex.sendResponseHeaders(!answer.has("error") ? 200 : "bad token".equals(answer.get("error").getAsString()) ? 401 : 400,
                        bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
            if (ex.getRequestURI().getPath().startsWith("/h5/")) {
                // the configuration's web pages (about, help, shares...): a plain page of its name
                String name = ex.getRequestURI().getPath().substring(4);
                send(ex, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + name
                        + "</title></head><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (type != null && type.contains("json")) {
                    JsonObject json = new Gson().fromJson(text, JsonObject.class);
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        params.putIfAbsent(e.getKey(), e.getValue().isJsonPrimitive()
                                ? e.getValue().getAsString() : e.getValue().toString());
                    }
                } else {
                    parse(text, params);
                }
            }
            ShopIm.route(ex, path, params);
            // the SOA call centre: its token and its calls (ServiceName, MethodName, Message, AccessToken)
            if (path.endsWith("/CallCenter/OAuth/AccessToken.ashx")) {
                params.put("m", "Soa");
                params.put("a", "token");
            } else if (path.endsWith("/CallCenter/InvokeSecurity.ashx")) {
                params.put("m", "Soa");
                params.put("a", "call");
            }
            Req req = new Req(params, store);
            Function<Req, JsonElement> route = routes.get(req.action);
            JsonElement answer;
            synchronized (store) {
                answer = route == null ? ShopApi.fail(-1, "unknown action " + req.action) : route.apply(req);
            }
            send(ex, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] msg = ShopApi.fail(9999, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, msg.length);
            ex.getResponseBody().write(msg);
            ex.close();
        }
    }

    /**
     * Form or query text into params; the first value of a key wins. A key holding a '?' keeps
     * what follows it: the config address reaches here as a full address behind the base one.
     */
    static void parse(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            int q = key.lastIndexOf('?');
            if (q >= 0) {
                key = key.substring(q + 1);
            }
            params.putIfAbsent(key, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] png;

    /** Every picture address of the store shows this one grey square. */
    private static synchronized byte[] placeholderPng() throws IOException {
        if (png == null) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    image.setRGB(x, y, 0xB0B0B0);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer().start();
        System.out.println("shop API stand-in on " + server.baseUrl() + " (port " + server.port() + ")");
    }
}
