package stubs.xmpp;

/*
 * The XMPP stand-in's store (see XmppServer): users with their passwords and names, each user's
 * roster (friends, their friend group and subscription), the chat groups with their members, the
 * circles, and the messages kept for users who are offline. Seeded by one data file
 * (stubs/xmpp/xmpp-store.json, or the system property talnetra.xmpp.store); what the stanzas change
 * stays in memory until the server stops.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XmppStore {

    public static class User {
        public final String name;
        public String password;
        public String nick;
        /** The rest of the user's record in the data file (vCard and employee fields). */
        public JsonObject info;
        public final Map<String, Item> roster = new LinkedHashMap<>();
        public final List<El> offline = new ArrayList<>();

        User(String name) {
            this.name = name;
        }
    }

    /** One roster entry: the contact's user name, shown name, friend group, subscription, ask. */
    public static class Item {
        public final String contact;
        public String name;
        public String group;
        public String subscription = "none";
        public String ask;

        Item(String contact) {
            this.contact = contact;
        }
    }

    public static class Group {
        public final String id;
        public String name;
        public String owner;
        public String groupClass;
        public String desc;
        public String circle;
        public JsonObject info;
        /** Member user names, with each one's role ("owner", "manager" or "normal"). */
        public final Map<String, String> members = new LinkedHashMap<>();

        public Group(String id) {
            this.id = id;
        }
    }

    public String domain = "talnetra.local";
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    public final Map<String, JsonObject> circles = new LinkedHashMap<>();
    public JsonObject extra = new JsonObject();
    private int nextId = 1000;

    public static XmppStore load(String path) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return from(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    public static XmppStore from(JsonObject root) {
        XmppStore s = new XmppStore();
        if (root.has("domain")) {
            s.domain = root.get("domain").getAsString();
        }
        for (JsonElement e : arr(root, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(o.get("name").getAsString());
            u.password = str(o, "password");
            u.nick = o.has("nick") ? str(o, "nick") : u.name;
            u.info = o;
            s.users.put(u.name, u);
        }
        // each friendship: [user, friend, friend group of the first, friend group of the second]
        for (JsonElement e : arr(root, "friends")) {
            JsonArray f = e.getAsJsonArray();
            String a = f.get(0).getAsString();
            String b = f.get(1).getAsString();
            s.befriend(a, b, f.size() > 2 ? f.get(2).getAsString() : null,
                    f.size() > 3 ? f.get(3).getAsString() : null);
        }
        for (JsonElement e : arr(root, "groups")) {
            JsonObject o = e.getAsJsonObject();
            Group g = new Group(o.get("id").getAsString());
            g.name = str(o, "name");
            g.owner = str(o, "owner");
            g.groupClass = str(o, "class");
            g.desc = str(o, "desc");
            g.circle = str(o, "circle");
            g.info = o;
            if (g.owner != null) {
                g.members.put(g.owner, "owner");
            }
            for (JsonElement m : arr(o, "members")) {
                g.members.putIfAbsent(m.getAsString(), "normal");
            }
            s.groups.put(g.id, g);
        }
        for (JsonElement e : arr(root, "circles")) {
            JsonObject o = e.getAsJsonObject();
            s.circles.put(o.get("id").getAsString(), o);
        }
        if (root.has("extra")) {
            s.extra = root.getAsJsonObject("extra");
        }
        return s;
    }

    public synchronized User user(String name) {
        return name == null ? null : users.get(name);
    }

    public synchronized boolean checkPassword(String name, String password) {
        User u = users.get(name);
        return u != null && u.password != null && u.password.equals(password);
    }

    /** Both users on each other's roster with subscription both. */
    public synchronized void befriend(String a, String b, String groupOfA, String groupOfB) {
        User ua = users.get(a);
        User ub = users.get(b);
        if (ua == null || ub == null) {
            return;
        }
        Item ia = item(ua, b);
        ia.subscription = "both";
        ia.ask = null;
        if (groupOfA != null) {
            ia.group = groupOfA;
        }
        Item ib = item(ub, a);
        ib.subscription = "both";
        ib.ask = null;
        if (groupOfB != null) {
            ib.group = groupOfB;
        }
    }

    /** The user's roster entry for the contact, made if missing. */
    public synchronized Item item(User u, String contact) {
        Item it = u.roster.get(contact);
        if (it == null) {
            it = new Item(contact);
            User c = users.get(contact);
            it.name = c != null ? c.nick : contact;
            u.roster.put(contact, it);
        }
        return it;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
