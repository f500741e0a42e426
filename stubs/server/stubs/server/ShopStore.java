package stubs.server;

/*
 * The stand-in shop server's store: seeded from one data file (users, categories, brands,
 * products with colours, sizes, prices and stock, collocations, topics, home modules, banners,
 * hot words, comments and questions), then kept in memory with what requests change (tokens,
 * SMS codes, new users and passwords, favourites, wishes, liked brands, questions).
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ShopStore {

    final JsonObject data;
    String baseUrl;
    /** user token -> user id */
    final Map<String, String> tokens = new HashMap<>();
    /** account -> the last SMS code issued to it */
    final Map<String, String> smsCodes = new HashMap<>();
    /** SOA access tokens issued */
    final Set<String> accessTokens = new LinkedHashSet<>();
    /** picture upload tokens issued; uploaded files by key */
    final Set<String> uploadTokens = new LinkedHashSet<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    /** user id -> product codes */
    final Map<String, Set<String>> favourites = new HashMap<>();
    final Map<String, Set<String>> wishes = new HashMap<>();
    final Map<String, Set<String>> likedBrands = new HashMap<>();
    /** user id -> the users followed; collocation id -> the users who like it */
    final Map<String, Set<String>> follows = new HashMap<>();
    final Map<String, Set<String>> collocationLikes = new HashMap<>();
    /** device -> the products viewed on it {id, code, time} */
    final Map<String, List<JsonObject>> footprints = new HashMap<>();
    /** user id -> cart lines {id, barcode, qty, cid, aid}; user id -> addresses */
    final Map<String, List<JsonObject>> carts = new HashMap<>();
    final Map<String, List<JsonObject>> addresses = new HashMap<>();
    final Map<String, List<JsonObject>> userCoupons = new HashMap<>();
    /** user id -> bank cards {id, no, name, bank_id, default} */
    final Map<String, List<JsonObject>> cards = new HashMap<>();
    private int lastId = 5000;
    private final Random random = new Random();

    private ShopStore(JsonObject data) {
        this.data = data;
    }

    static ShopStore load(String path) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            return new ShopStore(new Gson().fromJson(in, JsonObject.class));
        }
    }

    public List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray array = data.getAsJsonArray(name);
        if (array != null) {
            for (JsonElement e : array) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public JsonObject find(String name, String key, String value) {
        for (JsonObject o : list(name)) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public void add(String name, JsonObject item) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        data.getAsJsonArray(name).add(item);
    }

    static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A step of an order's track. */
    static void event(JsonObject order, String text) {
        JsonObject e = new JsonObject();
        e.addProperty("time", now());
        e.addProperty("text", text);
        order.getAsJsonArray("events").add(e);
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Address of a picture of the store: every one shows the server's placeholder. */
    public String img(String name) {
        return baseUrl.replace("/index.php", "") + "/img/" + name + ".png";
    }

    public JsonObject userByAccount(String account) {
        for (JsonObject u : list("users")) {
            if (str(u, "account").equals(account) || str(u, "phone").equals(account)) {
                return u;
            }
        }
        return null;
    }

    public JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    public String issueToken(JsonObject user) {
        String token = "t" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(token, str(user, "id"));
        return token;
    }

    public String issueSmsCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(account, code);
        return code;
    }

    /** The code last sent to the account's phone (what its owner reads there), or null. */
    public String smsSentTo(String account) {
        return smsCodes.get(account);
    }

    /** The code last issued to the account, if the given one is it. */
    public boolean checkSmsCode(String account, String code) {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(account));
    }

    /** An upload token in the shape the Qiniu SDK reads: access key, sign, URL-safe base64 of the policy. */
    public String issueUploadToken() {
        String policy = "{\"scope\":\"talnetra\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder();
        // The sign part here is random bytes, not the URL-safe base64 HMAC-SHA1 of the encoded
        // policy that Qiniu uses, so only this store's own lookup accepts the token.
        String token = "standin:" + b64.encodeToString(Long.toHexString(random.nextLong()).getBytes(StandardCharsets.UTF_8))
                + ":" + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.add(token);
        return token;
    }

    public String issueAccessToken() {
        String token = "a" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        accessTokens.add(token);
        return token;
    }

    public JsonObject newUser(String account, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(1000 + list("users").size() + 1));
        u.addProperty("account", account);
        u.addProperty("phone", account);
        u.addProperty("password", password);
        u.addProperty("nick_name", "用户" + account.substring(Math.max(0, account.length() - 4)));
        u.addProperty("sex_id", "0");
        add("users", u);
        return u;
    }

    public List<JsonObject> cart(JsonObject user) {
        return carts.computeIfAbsent(str(user, "id"), k -> new ArrayList<>());
    }

    public List<JsonObject> addresses(JsonObject user) {
        return addresses.computeIfAbsent(str(user, "id"), k -> new ArrayList<>());
    }

    /** The user's coupons {id, code, status (0 unused, 1 used), create_time}, seeded from the user's "coupons". */
    public List<JsonObject> coupons(JsonObject user) {
        return userCoupons.computeIfAbsent(str(user, "id"), k -> {
            List<JsonObject> out = new ArrayList<>();
            if (user.has("coupons")) {
                for (JsonElement code : user.getAsJsonArray("coupons")) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", nextId());
                    c.addProperty("code", code.getAsString());
                    c.addProperty("status", "0");
                    c.addProperty("create_time", "");
                    out.add(c);
                }
            }
            return out;
        });
    }

    public List<JsonObject> cards(JsonObject user) {
        return cards.computeIfAbsent(str(user, "id"), k -> new ArrayList<>());
    }

    public List<JsonObject> footprints(String device) {
        return footprints.computeIfAbsent(device, k -> new ArrayList<>());
    }

    /** A product view on a device: the footprint moves to the newest place. */
    public void viewed(String device, String code) {
        if (device == null || device.isEmpty()) {
            return;
        }
        List<JsonObject> list = footprints(device);
        list.removeIf(f -> str(f, "code").equals(code));
        JsonObject f = new JsonObject();
        f.addProperty("id", nextId());
        f.addProperty("code", code);
        f.addProperty("time", now());
        list.add(f);
    }

    public String nextId() {
        return String.valueOf(++lastId);
    }

    /**
     * Pays an unpaid order (a test's own call; no request pays one): it goes on to confirmed.
     * Returns false for an unknown or not unpaid order.
     */
    public synchronized boolean markPaid(String orderId) {
        JsonObject o = find("orders", "id", orderId);
        if (o == null || o.get("status").getAsInt() != 0) {
            return false;
        }
        o.addProperty("paid", true);
        o.addProperty("paidDate", now());
        o.addProperty("status", 1);
        event(o, "订单已付款，等待发货");
        return true;
    }

    /** Ships a paid order (the shop's back office; a test's own call): it waits for receipt. */
    public synchronized boolean markShipped(String orderId) {
        JsonObject o = find("orders", "id", orderId);
        if (o == null || !o.get("paid").getAsBoolean() || o.get("status").getAsInt() >= 5) {
            return false;
        }
        JsonObject express = list("express").get(0);
        o.addProperty("status", 5);
        o.addProperty("deliveryNo", "D" + str(o, "id"));
        o.addProperty("expressCode", str(express, "code"));
        o.addProperty("expressNo", str(express, "code") + str(o, "id"));
        o.addProperty("shippedDate", now());
        event(o, "已发货：" + str(express, "name") + " " + str(o, "expressNo"));
        return true;
    }

    public Set<String> setOf(Map<String, Set<String>> map, JsonObject user) {
        return map.computeIfAbsent(str(user, "id"), k -> new LinkedHashSet<>());
    }

    /** How many users follow the user of the id. */
    int fansOf(String id) {
        int fans = 0;
        for (Set<String> followed : follows.values()) {
            if (followed.contains(id)) fans++;
        }
        return fans;
    }
}
