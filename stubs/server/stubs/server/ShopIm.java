package stubs.server;

/*
 * The stand-in shop server's answers to the IM side's HTTP requests (see ShopServer): the SNS
 * server that com.talnetra.www's SnsLoadDataManager and FaFaHttpClient call with paths such as
 * "/interface/logincheck" and "/interface/circle/createcircle" on the configuration's IM server
 * (IM_Default_Server, this server). Its users, groups and circles come from the IM stand-in's data
 * file (stubs/xmpp/xmpp-store.json, or the system property talnetra.xmpp.store), one copy per shop
 * server; a login keeps its user under a session cookie (IMSESSION), and what the requests change
 * (new circles and their groups, members, invitations, a circle's conversations with their
 * replies, likes, collections, shares, activities and votes, user tags) stays in that copy until
 * the server stops. Replies carry the "returncode" (0 done, 1 not logged in, 3 not allowed or gone,
 * 4 nothing to do) that SnsLoadDataManager and the sns screens read. A share sent into a chat
 * ("/interface/app/sendsharemsg") goes on as a message through the IM stand-in running in the same
 * process on the app's IM port (XmppServer.at).
 *
 * Also the customer-service server that chat.api.HttpFacade asks ("/api/v2/user_fields.json", and
 * "/api/v2/im.json" for a user's chat session):
 * the configuration names this server as its domain (UDDOMAIN) with the secret of the data file's
 * "extra.customer_service" (UDSECRETKEY); a request signed with another secret gets status 1.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Function;

import stubs.xmpp.XmppStore;

import static stubs.server.ShopApi.obj;

public final class ShopIm {

    /** The IM data of each shop store, and each session's user name. */
    private static final Map<ShopStore, XmppStore> STORES = new WeakHashMap<>();
    private static final Map<String, String> SESSIONS = new HashMap<>();

    private ShopIm() {
    }

    static void register(Map<String, Function<ShopServer.Req, JsonElement>> routes) {
        routes.put("Im./interface/logincheck", ShopIm::login);
        routes.put("Im./interface/getserverdifftime", r -> obj("returncode", 0, "server_time", System.currentTimeMillis() / 1000));
        routes.put("Im./interface/circle/getcricletype", r -> obj("returncode", 0, "types", im(r).extra.getAsJsonArray("circletypes")));
        routes.put("Im./interface/circle/createcircle", ShopIm::createCircle);
        routes.put("Im./interface/baseinfo/getcircles", ShopIm::myCircles);
        routes.put("Im./interface/circle/getcircleinvitestaff", ShopIm::inviteStaff);
        routes.put("Im./interface/circle/invitedmemebers", ShopIm::inviteToCircle);
        routes.put("Im./interface/circle/get", ShopIm::findCircles);
        routes.put("Im./interface/get/recom/circle", ShopIm::recommendedCircles);
        routes.put("Im./interface/circle/join", ShopIm::joinCircle);
        routes.put("Im./interface/circle/top/user", ShopIm::activeMembers);
        routes.put("Im./interface/baseinfo/searchstaffs", ShopIm::searchStaffs);
        routes.put("Im./interface/circle/members", ShopIm::circleMembers);
        routes.put("Im./interface/baseinfo/getstaffcard", ShopIm::staffCard);
        routes.put("Im./api/baseinfo/getstaffcard", ShopIm::staffCard);
        routes.put("Im./interface/baseinfo/attenstafflist", ShopIm::followed);
        routes.put("Im./interface/baseinfo/attenstaff", r -> follow(r, true));
        routes.put("Im./interface/baseinfo/cancelattenstaff", r -> follow(r, false));
        routes.put("Im./api/v2/user_fields.json", ShopIm::userFields);
        routes.put("Im./api/v2/im.json", ShopIm::imSession);
        routes.put("Im./interface/baseinfo/getgroups", ShopIm::circleGroups);
        routes.put("Im./interface/convinfo/getconvs", r -> conversations(r, false));
        routes.put("Im./interface/convinfo/getunreadconv", r -> conversations(r, true));
        routes.put("Im./interface/convinfo/newconv/trend", r -> newConversation(r, "00"));
        routes.put("Im./interface/convinfo/newconv/ask", r -> newConversation(r, "01"));
        routes.put("Im./interface/convinfo/copy", r -> newConversation(r, "05"));
        routes.put("Im./interface/convinfo/newconv/together", r -> newConversation(r, "02"));
        routes.put("Im./interface/convinfo/newconv/vote", r -> newConversation(r, "03"));
        routes.put("Im./interface/convinfo/jointogether", r -> mark(r, "together", true));
        routes.put("Im./interface/convinfo/unjointogether", r -> mark(r, "together", false));
        routes.put("Im./interface/convinfo/vote", ShopIm::vote);
        routes.put("Im./interface/convinfo/getatmeconvs", ShopIm::mentions);
        routes.put("Im./interface/convinfo/getatmeunreadnum", ShopIm::unreadMentions);
        routes.put("Im./interface/convinfo/delconv/together", ShopIm::deleteConversation);
        routes.put("Im./interface/convinfo/delconv/vote", ShopIm::deleteConversation);
        routes.put("Im./interface/convinfo/getoneconv", ShopIm::oneConversation);
        routes.put("Im./interface/convinfo/getreply", ShopIm::replies);
        routes.put("Im./interface/convinfo/replyconv", ShopIm::reply);
        routes.put("Im./interface/convinfo/likeconv", r -> mark(r, "likes", true));
        routes.put("Im./interface/convinfo/unlikeconv", r -> mark(r, "likes", false));
        routes.put("Im./interface/convinfo/attenconv", r -> mark(r, "atten", true));
        routes.put("Im./interface/convinfo/unattenconv", r -> mark(r, "atten", false));
        routes.put("Im./interface/convinfo/delconv/trend", ShopIm::deleteConversation);
        routes.put("Im./interface/convinfo/delconv/ask", ShopIm::deleteConversation);
        routes.put("Im./interface/circle/modifycircle", ShopIm::modifyCircle);
        routes.put("Im./interface/circle/exitcircle", ShopIm::exitCircle);
        routes.put("Im./interface/group/creategroup", ShopIm::createGroup);
        routes.put("Im./interface/group/modifygroup", ShopIm::modifyGroup);
        routes.put("Im./interface/group/exitgroup", ShopIm::exitGroup);
        routes.put("Im./interface/group/getgroupinvitestaff", ShopIm::groupInviteStaff);
        routes.put("Im./interface/group/invitedmemebers", ShopIm::inviteToGroup);
        routes.put("Im./interface/check/usertag/version", ShopIm::tagVersion);
        routes.put("Im./interface/get/usertag", ShopIm::tags);
        registerShare(routes);
    }

    /**
     * A request on a path of the SNS server becomes the route "Im.<path>", with its session (the
     * IMSESSION cookie, given out on the login) in the parameter "im_session".
     */
    static void route(HttpExchange ex, String path, Map<String, String> params) {
        if (!path.startsWith("/interface/") && !path.startsWith("/api/http/") && !path.startsWith("/api/v2/")
                && !path.startsWith("/api/baseinfo/")) {
            return;
        }
        params.put("m", "Im");
        params.put("a", path);
        String session = null;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            if (part.trim().startsWith("IMSESSION=")) {
                session = part.trim().substring("IMSESSION=".length());
            }
        }
        if (session == null) {
            session = UUID.randomUUID().toString();
            ex.getResponseHeaders().add("Set-Cookie", "IMSESSION=" + session + "; Path=/");
        }
        params.put("im_session", session);
    }

    static XmppStore im(ShopServer.Req r) {
        return im(r.store);
    }

    /** The IM data that the shop server answers from (for a test's assertion). */
    public static XmppStore im(ShopServer shop) {
        return im(shop.store());
    }

    private static synchronized XmppStore im(ShopStore store) {
        return STORES.computeIfAbsent(store, s -> {
            try {
                return XmppStore.load(System.getProperty("talnetra.xmpp.store", "stubs/xmpp/xmpp-store.json"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** The user of the request's session, or null. */
    static XmppStore.User user(ShopServer.Req r) {
        return im(r).user(SESSIONS.get(r.get("im_session")));
    }

    static JsonObject notLoggedIn() {
        return obj("returncode", 1, "error", "请先登录");
    }

    static String jid(XmppStore im, String name) {
        return name + "@" + im.domain;
    }

    /** The IM user named by the account: the user name, or the mobile number or email of the data file. */
    static XmppStore.User byAccount(XmppStore im, String account) {
        synchronized (im) {
            for (XmppStore.User u : im.users.values()) {
                if (u.name.equals(account) || account.equals(ShopStore.str(u.info, "mobile"))
                        || account.equals(ShopStore.str(u.info, "email"))) {
                    return u;
                }
            }
        }
        return null;
    }

    /** One member of staff in the shape SnsUtil.converStaffFullObj reads. */
    static JsonObject staff(XmppStore im, XmppStore.User u) {
        // the account a member of staff signs in with: its email (ActPersonalHome splits it at "@")
        String account = str(u.info, "email").isEmpty() ? u.name : str(u.info, "email");
        return obj("jid", jid(im, u.name), "login_account", account, "openid", u.name, "ldap_uid", u.name,
                "nick_name", u.nick, "mobile", str(u.info, "mobile"), "dept_id", str(u.info, "dept"),
                "dept_name", str(u.info, "deptname"), "sex_id", str(u.info, "xsex"), "self_desc", str(u.info, "desc"),
                "eno", im.domain, "ename", str(u.info, "orgname"), "photo_path", "", "photo_path_small", "", "photo_path_big", "");
    }

    /** The account a user signs in with (staff's "login_account"): circles and groups name their creator and managers by it. */
    static String account(XmppStore im, String name) {
        XmppStore.User u = im.user(name);
        return u == null ? "" : str(staff(im, u), "login_account");
    }

    private static String str(JsonObject o, String key) {
        String v = ShopStore.str(o, key);
        return v == null ? "" : v;
    }

    /**
     * The SNS login (SnsLoadDataManager.loginSnsServer): the account and password of an IM user
     * give its jid, the password the XMPP login takes ("des"), its staff record and its friends;
     * else returncode -1.
     */
    static JsonElement login(ShopServer.Req r) {
        XmppStore im = im(r);
        XmppStore.User u = byAccount(im, r.get("login_account"));
        if (u == null || !im.checkPassword(u.name, r.get("password"))) {
            return obj("returncode", -1, "error", "用户名或密码不正确");
        }
        SESSIONS.put(r.get("im_session"), u.name);
        JsonArray rosters = new JsonArray();
        synchronized (im) {
            for (String friend : u.roster.keySet()) {
                if (im.user(friend) != null) {
                    rosters.add(staff(im, im.user(friend)));
                }
            }
        }
        // the user's id on the shop (the mb2c screens send it as UserId): the shop user of the IM user's phone
        JsonObject shopUser = r.store.find("users", "phone", str(u.info, "mobile"));
        JsonObject info = staff(im, u);
        if (shopUser != null) {
            info.addProperty("ldap_uid", ShopStore.str(shopUser, "id"));
        }
        return obj("returncode", 0, "jid", jid(im, u.name), "des", u.password, "ldap_uid", str(info, "ldap_uid"), "openid", u.name,
                "server_time", System.currentTimeMillis() / 1000, "imupdateserver", "",
                // the IM server (XMPP) that the app connects to: the stand-in's port, as the tests set it
                "imserver", System.getProperty(stubs.xmpp.XmppServer.PORT_PROPERTY) == null ? "" : "127.0.0.1:" + System.getProperty(stubs.xmpp.XmppServer.PORT_PROPERTY),
                "portalconfig_version", "", "info", info, "rosters", rosters);
    }

    /** The customer-service settings of the data file: the secret and the user fields. */
    static JsonObject customerService(ShopStore store) {
        return im(store).extra.getAsJsonObject("customer_service");
    }

    /** The customer-service domain and secret that the configuration hands the app (UDDOMAIN, UDSECRETKEY). */
    static String[] customerServiceAccess(ShopServer.Req r) {
        return new String[]{r.store.baseUrl.replace("http://", "").replace("/index.php", ""),
                str(customerService(r.store), "secret")};
    }

    /** The custom user fields that the customer-service chat fills (UdeskFieldsCallback), for a request signed with the secret. */
    static JsonElement userFields(ShopServer.Req r) {
        JsonObject cs = customerService(r.store);
        if (!r.get("sign").equals(md5(str(cs, "secret")))) {
            return obj("status", 1, "message", "签名错误");
        }
        return obj("status", 0, "user_fields", cs.getAsJsonArray("user_fields"));
    }

    /**
     * The customer-service chat's session (JsonUtils.handleLoginResponse) of the shop user "user_id",
     * for a request signed with the secret: the XMPP account of the IM user with that user's phone
     * number, on the IM stand-in (127.0.0.1, its port the app's setting).
     */
    static JsonElement imSession(ShopServer.Req r) {
        JsonObject cs = customerService(r.store);
        if (!r.get("sign").equals(md5("user_id=" + java.net.URLEncoder.encode(r.get("user_id"), java.nio.charset.StandardCharsets.UTF_8)
                + "&" + str(cs, "secret")))) {
            return obj("status", 1, "message", "签名错误");
        }
        JsonObject customer = r.store.find("users", "id", r.get("user_id"));
        XmppStore.User u = customer == null ? null : byAccount(im(r), str(customer, "phone"));
        if (u == null) {
            return obj("status", 1, "message", "没有该用户");
        }
        return obj("status", 0, "user", obj("username", u.name, "password", u.password, "server", "127.0.0.1"));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A circle in the shape SnsUtil.getCircle reads; an enterprise's own circle names it ("enterprise"), a user's circle none. */
    static JsonObject circle(XmppStore im, JsonObject c) {
        JsonArray members = c.has("members") ? c.getAsJsonArray("members") : new JsonArray();
        return obj("circle_id", str(c, "id"), "circle_name", str(c, "name"), "circle_desc", str(c, "desc"),
                "create_staff", account(im, str(c, "owner")), "create_date", str(c, "date"),
                "manager", account(im, str(c, "owner")), "join_method", c.has("join_method") ? str(c, "join_method") : "0",
                "allow_copy", c.has("allow_copy") ? str(c, "allow_copy") : "0", "enterprise_no", str(c, "enterprise"),
                "network_domain", im.domain, "logo_path", str(c, "logo"), "logo_path_small", str(c, "logo"),
                "logo_path_big", str(c, "logo"), "fafa_groupid", "", "staff_num", String.valueOf(members.size()),
                "classify_name", className(im, str(c, "class")));
    }

    /** The name of a circle class (the data file's "circletypes") by its id. */
    static String className(XmppStore im, String id) {
        for (JsonElement t : im.extra.getAsJsonArray("circletypes")) {
            if (str(t.getAsJsonObject(), "id").equals(id)) {
                return str(t.getAsJsonObject(), "type_name");
            }
        }
        return "";
    }

    /** A new circle of the signed-in user, its only member at first (SnsCreateCircle). */
    static JsonElement createCircle(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        if (r.get("circle_name").trim().isEmpty()) {
            return obj("returncode", -1, "error", "圈子名称为空");
        }
        JsonArray members = new JsonArray();
        members.add(u.name);
        JsonObject c = obj("id", im.newId(), "name", r.get("circle_name"), "desc", r.get("circle_desc"), "owner", u.name,
                "join_method", r.get("join_method"), "allow_copy", r.get("allow_copy"), "class", r.get("circle_class_id"),
                "logo", r.get("logo_path"), "date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "members", members);
        synchronized (im) {
            im.circles.put(str(c, "id"), c);
        }
        return obj("returncode", 0, "circle", circle(im, c));
    }

    /**
     * The people the signed-in user may invite (SnsInviteCircleMember): the other users, those
     * whose name or nickname holds the search text, a page of pagesize counted from 1.
     */
    static JsonElement inviteStaff(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        String search = r.get("search");
        int size = Math.max(1, r.num("pagesize", 30));
        int skip = (Math.max(1, r.num("pageindex", 1)) - 1) * size;
        JsonArray staffs = new JsonArray();
        synchronized (im) {
            for (XmppStore.User other : im.users.values()) {
                if (other != u && (other.name.contains(search) || other.nick.contains(search)) && skip-- <= 0
                        && staffs.size() < size) {
                    staffs.add(obj("login_account", other.name, "nick_name", other.nick, "eshortname", str(other.info, "orgname"),
                            "photo_path", "", "photo_path_small", "", "photo_path_big", ""));
                }
            }
        }
        return obj("returncode", 0, "staffs", staffs);
    }

    /** Invitations to a circle of the signed-in user ("a;b"), kept on the circle as "invited". */
    static JsonElement inviteToCircle(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        synchronized (im) {
            JsonObject c = im.circles.get(r.get("circle_id"));
            if (c == null || !c.getAsJsonArray("members").toString().contains("\"" + u.name + "\"")) {
                return obj("returncode", -1, "error", "不是圈子成员");
            }
            if (!c.has("invited")) {
                c.add("invited", new JsonArray());
            }
            for (String name : r.get("invitedmemebers").split(";")) {
                if (im.user(name) != null && !c.getAsJsonArray("invited").toString().contains("\"" + name + "\"")) {
                    c.getAsJsonArray("invited").add(name);
                }
            }
        }
        return obj("returncode", 0);
    }

    /**
     * People search of ActAddFriend: the users whose name, nickname or mobile number holds the
     * text, a page of pagesize counted from 0, each with its jid and whether the user is a friend
     * already ("attention" 1).
     */
    static JsonElement searchStaffs(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        String search = r.get("search");
        int size = Math.max(1, r.num("pagesize", 20));
        int skip = Math.max(0, r.num("page", 0)) * size;
        JsonArray staffs = new JsonArray();
        synchronized (im) {
            for (XmppStore.User other : im.users.values()) {
                boolean match = !search.isEmpty() && (other.name.contains(search) || other.nick.contains(search)
                        || str(other.info, "mobile").contains(search));
                if (match && skip-- <= 0 && staffs.size() < size) {
                    XmppStore.Item item = u.roster.get(other.name);
                    JsonObject staff = staff(im, other);
                    staff.addProperty("attention", item != null && "both".equals(item.subscription) ? "1" : "0");
                    staffs.add(staff);
                }
            }
        }
        return obj("returncode", 0, "staffs", staffs);
    }

    /** The members of a circle of the signed-in user (SnsCheckCircleStaff): a page of pagesize counted from 1, as "rows". */
    static JsonElement circleMembers(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        int size = Math.max(1, r.num("pagesize", 20));
        int skip = (Math.max(1, r.num("pageindex", 1)) - 1) * size;
        JsonArray rows = new JsonArray();
        synchronized (im) {
            JsonObject c = im.circles.get(r.get("circleId"));
            if (c == null || !holds(c, "members", u.name)) {
                return obj("returncode", -1, "error", "不是圈子成员");
            }
            for (JsonElement name : c.getAsJsonArray("members")) {
                if (im.user(name.getAsString()) != null && skip-- <= 0 && rows.size() < size) {
                    rows.add(staff(im, im.user(name.getAsString())));
                }
            }
        }
        return obj("returncode", 0, "rows", rows);
    }

    /** The card of a member of staff named by its account or jid ("staff"; ActPersonalHome, the circle and group infos). */
    static JsonElement staffCard(ShopServer.Req r) {
        if (user(r) == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        String staff = r.get("staff");
        XmppStore.User u = byAccount(im, staff.endsWith("@" + im.domain) ? staff.substring(0, staff.indexOf('@')) : staff);
        // a shop user's id (SharedinfoActivity's "userId"): the IM user of its phone, its ldap_uid that id
        JsonObject shopUser = u == null ? r.store.find("users", "id", staff) : null;
        if (shopUser != null) {
            u = byAccount(im, ShopStore.str(shopUser, "phone"));
        }
        if (u == null) {
            return obj("returncode", -1, "error", "没有这个人");
        }
        JsonObject card = staff(im, u);
        if (shopUser != null) {
            card.addProperty("ldap_uid", staff);
        }
        return obj("returncode", 0, "staff_full", card);
    }

    /** The people the signed-in user follows (SnsManager.refreshAttenList), kept on its record as "atten". */
    static JsonElement followed(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        JsonArray staffs = new JsonArray();
        synchronized (im) {
            if (u.info.has("atten")) {
                for (JsonElement name : u.info.getAsJsonArray("atten")) {
                    if (im.user(name.getAsString()) != null) {
                        staffs.add(staff(im, im.user(name.getAsString())));
                    }
                }
            }
        }
        return obj("returncode", 0, "staffs", staffs);
    }

    /** Follows (or stops following) the user of the account "staff" (SnsCheckCircleStaff, ActPersonalHome). */
    static JsonElement follow(ShopServer.Req r, boolean on) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        XmppStore.User other = byAccount(im, r.get("staff"));
        if (other == null || other == u) {
            return obj("returncode", -1, "error", "没有这个人");
        }
        synchronized (im) {
            if (!u.info.has("atten")) {
                u.info.add("atten", new JsonArray());
            }
            JsonArray atten = u.info.getAsJsonArray("atten");
            atten.remove(new com.google.gson.JsonPrimitive(other.name));
            if (on) {
                atten.add(other.name);
            }
        }
        return obj("returncode", 0);
    }

    static boolean holds(JsonObject circle, String list, String name) {
        return circle.has(list) && circle.getAsJsonArray(list).toString().contains("\"" + name + "\"");
    }

    /** The circles the signed-in user is not in (and, with isapply 0, has not applied to) whose name holds the text. */
    static java.util.List<JsonObject> others(ShopServer.Req r, XmppStore.User u, String name) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject c : im(r).circles.values()) {
            if (!holds(c, "members", u.name) && !("0".equals(r.get("isapply")) && holds(c, "applied", u.name))
                    && str(c, "name").contains(name)) {
                found.add(c);
            }
        }
        return found;
    }

    /** Circle search of SnsAddCircle: rows of the circles found, a page counted from 1, and the page count. */
    static JsonElement findCircles(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        int size = Math.max(1, r.num("pagesize", 20));
        JsonArray rows = new JsonArray();
        synchronized (im) {
            java.util.List<JsonObject> found = others(r, u, r.get("circleName"));
            for (JsonObject c : ShopApi.page(found, Math.max(1, r.num("pageindex", 1)) - 1, size)) {
                rows.add(circle(im, c));
            }
            return obj("returncode", 0, "rows", rows, "pagecount", String.valueOf((found.size() + size - 1) / size));
        }
    }

    /** The circles SnsAddCircle recommends: those the user is not in, with their creator. */
    static JsonElement recommendedCircles(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        JsonArray rows = new JsonArray();
        synchronized (im) {
            for (JsonObject c : others(r, u, r.get("circlename"))) {
                XmppStore.User owner = im.user(str(c, "owner"));
                JsonObject row = circle(im, c);
                row.add("staff", owner == null ? new JsonObject() : staff(im, owner));
                rows.add(row);
            }
        }
        return obj("returncode", 0, "rows", rows);
    }

    /**
     * Joining a circle: one that anyone may join (join_method 0) takes the user as a member, any
     * other keeps the application ("applied") for its manager; a member or one who applied
     * already gets returncode 6.
     */
    static JsonElement joinCircle(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        synchronized (im) {
            JsonObject c = im.circles.get(r.get("circle_id"));
            if (c == null) {
                return obj("returncode", -1, "msg", "圈子不存在");
            }
            if (holds(c, "members", u.name) || holds(c, "applied", u.name)) {
                return obj("returncode", 6, "msg", "您已加入或已申请该圈子");
            }
            String list = "1".equals(str(c, "join_method")) ? "applied" : "members";
            if (!c.has(list)) {
                c.add(list, new JsonArray());
            }
            c.getAsJsonArray(list).add(u.name);
        }
        return obj("returncode", 0);
    }

    /** The circles the signed-in user belongs to. */
    static JsonElement myCircles(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        JsonArray list = new JsonArray();
        synchronized (im) {
            for (JsonObject c : im.circles.values()) {
                if (c.has("members") && c.getAsJsonArray("members").toString().contains("\"" + u.name + "\"")) {
                    list.add(circle(im, c));
                }
            }
        }
        return obj("returncode", 0, "circles", list);
    }

    /** The groups of a circle that the signed-in user is in (SnsMain's drop-down), in the shape SnsUtil.getGroup reads. */
    static JsonElement circleGroups(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        JsonArray groups = new JsonArray();
        synchronized (im) {
            for (XmppStore.Group g : im.groups.values()) {
                if (r.get("circle_id").equals(g.circle) && g.members.containsKey(u.name)) {
                    groups.add(group(im, g));
                }
            }
        }
        return obj("returncode", 0, "groups", groups);
    }

    /** A group in the shape SnsUtil.getGroup reads. */
    static JsonObject group(XmppStore im, XmppStore.Group g) {
        return obj("circle_id", g.circle, "group_id", g.id, "group_name", g.name, "group_desc", g.desc == null ? "" : g.desc,
                "group_photo_path", str(g.info, "photo"), "join_method", str(g.info, "add_member_method"), "create_staff", account(im, g.owner),
                "create_date", "", "fafa_groupid", g.id, "group_class", g.groupClass == null ? "" : g.groupClass);
    }

    /** The circle of a request ("circle_id") when the signed-in user is one of its members, else null. */
    static JsonObject memberCircle(XmppStore im, ShopServer.Req r, XmppStore.User u) {
        JsonObject c = im.circles.get(r.get("circle_id"));
        return c != null && holds(c, "members", u.name) ? c : null;
    }

    /** The conversation of the id in any circle (the one circleOf finds), or null. */
    static JsonObject conversation(XmppStore im, String id) {
        JsonObject c = circleOf(im, id);
        if (c != null) {
            for (JsonElement e : c.getAsJsonArray("convs")) {
                if (str(e.getAsJsonObject(), "id").equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A kept conversation in the shape SnsUtil.getConversation reads, as the viewer sees it. */
    static JsonObject conversation(XmppStore im, JsonObject cv, XmppStore.User viewer) {
        XmppStore.User author = im.user(str(cv, "staff"));
        JsonObject staff = staff(im, author);
        JsonArray replys = new JsonArray();
        for (JsonElement e : cv.getAsJsonArray("replys")) {
            replys.add(replyOf(im, e.getAsJsonObject()));
        }
        JsonArray likes = new JsonArray();
        for (JsonElement name : cv.has("likes") ? cv.getAsJsonArray("likes") : new JsonArray()) {
            XmppStore.User liker = im.user(name.getAsString());
            likes.add(obj("like_staff", account(im, name.getAsString()), "like_staff_nickname", liker == null ? "" : liker.nick,
                    "like_date", ""));
        }
        int atten = cv.has("atten") ? cv.getAsJsonArray("atten").size() : 0;
        XmppStore.Group group = im.groups.get(str(cv, "group"));
        JsonObject shown = obj("conv_id", str(cv, "id"), "create_staff", str(staff, "login_account"), "create_staff_obj", staff,
                "post_date", str(cv, "date"), "conv_type_id", str(cv, "type"), "conv_content", str(cv, "content"),
                "reply_num", String.valueOf(replys.size()), "atten_num", String.valueOf(atten),
                "like_num", String.valueOf(likes.size()), "iscollect", holds(cv, "atten", viewer.name) ? "1" : "0",
                "comefrom", "Android", "likes", likes, "attachs", new JsonArray(),
                "replys", replys, "post_to_group", group == null ? str(cv, "group") : group.name);
        shown.addProperty("copy_num", cv.has("copies") ? cv.get("copies").getAsString() : "0");
        if (cv.has("event")) {
            JsonObject together = cv.getAsJsonObject("event").deepCopy();
            JsonArray staffs = new JsonArray();
            for (JsonElement name : cv.has("together") ? cv.getAsJsonArray("together") : new JsonArray()) {
                XmppStore.User joined = im.user(name.getAsString());
                staffs.add(obj("staff_id", account(im, name.getAsString()), "staff_name", joined == null ? "" : joined.nick));
            }
            together.add("together_staffs", staffs);
            shown.add("together", together);
        }
        if (cv.has("poll")) {
            JsonObject poll = cv.getAsJsonObject("poll");
            JsonArray options = new JsonArray();
            java.util.Set<String> voters = new java.util.HashSet<>();
            int votes = 0;
            for (JsonElement e : poll.getAsJsonArray("options")) {
                JsonObject o = e.getAsJsonObject();
                options.add(obj("option_id", str(o, "option_id"), "option_desc", str(o, "option_desc"),
                        "vote_num", o.getAsJsonArray("voters").size()));
                votes += o.getAsJsonArray("voters").size();
                for (JsonElement v : o.getAsJsonArray("voters")) {
                    voters.add(v.getAsString());
                }
            }
            shown.add("vote", obj("title", str(cv, "content"), "vote_all_num", votes, "is_multi", str(poll, "is_multi"),
                    "finishdate", str(poll, "finishdate"), "vote_options", options,
                    "isvoted", voters.contains(viewer.name) ? "1" : "0", "vote_user_num", voters.size()));
        }
        if (cv.has("copy")) {
            // the shared conversation, or an empty id once it is gone
            JsonObject original = conversation(im, str(cv, "copy"));
            shown.add("conv_copy", original == null ? obj("conv_id", "") : conversation(im, original, viewer));
        }
        return shown;
    }

    static JsonObject replyOf(XmppStore im, JsonObject rp) {
        JsonObject staff = staff(im, im.user(str(rp, "staff")));
        return obj("reply_id", str(rp, "id"), "reply_staff", str(staff, "login_account"), "reply_staff_obj", staff,
                "reply_date", str(rp, "date"), "reply_content", str(rp, "content"), "reply_to", str(rp, "to"),
                "reply_to_nickname", str(rp, "to_name"), "like_num", 0, "comefrom", "Android", "likes", new JsonArray());
    }

    /**
     * A circle's conversations for one of its members (SnsMain), newest first, 15 a page: those of
     * the group "group_id" (or of the whole circle; a private one only to its poster), older than
     * "last_end_id"; the unread ones (getunreadconv) newer than "max_id" too.
     */
    static JsonElement conversations(ShopServer.Req r, boolean unread) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        JsonArray convs = new JsonArray();
        synchronized (im) {
            JsonObject c = memberCircle(im, r, u);
            if (c == null) {
                return obj("returncode", NOT_PERMITTED, "error", "不是圈子成员");
            }
            JsonArray all = c.has("convs") ? c.getAsJsonArray("convs") : new JsonArray();
            long before = r.get("last_end_id").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.get("last_end_id"));
            long after = unread ? Long.parseLong(r.get("max_id")) : Long.MIN_VALUE;
            for (int i = all.size() - 1; i >= 0 && convs.size() < 15; i--) {
                JsonObject cv = all.get(i).getAsJsonObject();
                long id = Long.parseLong(str(cv, "id"));
                boolean shown = "PRIVATE".equals(str(cv, "group")) ? u.name.equals(str(cv, "staff"))
                        : r.get("group_id").isEmpty() || r.get("group_id").equals(str(cv, "group"));
                if (id < before && id > after && shown) {
                    convs.add(conversation(im, cv, u));
                }
            }
        }
        return obj("returncode", 0, "convs", convs);
    }

    /** The returncode of a request the user has no right to (SnsUtil.NOT_PERMISSIONS). */
    static final int NOT_PERMITTED = 3;

    /**
     * A new conversation (a trend "00", a question "01", an activity "02", a vote "03", a share "05")
     * of a member in its circle, or in one of the circle's groups.
     */
    static JsonElement newConversation(ShopServer.Req r, String type) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        synchronized (im) {
            JsonObject c = memberCircle(im, r, u);
            // to the whole circle ("ALL" or none), to the poster alone ("PRIVATE"), or to one of the circle's groups
            String to = "ALL".equals(r.get("group_id")) ? "" : r.get("group_id");
            XmppStore.Group group = im.groups.get(to);
            if (c == null || (!to.isEmpty() && !"PRIVATE".equals(to) && (group == null || !r.get("circle_id").equals(group.circle)))) {
                return obj("returncode", NOT_PERMITTED, "error", "不是圈子成员");
            }
            // a share (SnsConvCopy) names the conversation shared at first ("copy_id"), and may go without
            // words; an activity has its title, a vote its options (at least two)
            JsonObject original = "05".equals(type) ? conversation(im, r.get("copy_id")) : null;
            String words = "02".equals(type) ? r.get("title") : r.get("conv_content");
            if ("05".equals(type) ? original == null : words.trim().isEmpty()
                    || "03".equals(type) && r.get("optionvalues").split(",").length < 2) {
                return obj("returncode", 4, "error", original == null && "05".equals(type) ? "该贴已被删除" : "内容为空");
            }
            if (!c.has("convs")) {
                c.add("convs", new JsonArray());
            }
            JsonObject cv = obj("id", im.newId(), "type", type, "staff", u.name, "content", r.get("conv_content"),
                    "group", to, "date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                    "replys", new JsonArray());
            if ("02".equals(type)) {
                cv.addProperty("content", r.get("together_desc"));
                cv.add("event", obj("title", r.get("title"), "will_date", r.get("will_date"), "will_dur", r.get("will_dur"),
                        "will_addr", r.get("will_addr"), "together_desc", r.get("together_desc")));
            }
            if ("03".equals(type)) {
                JsonArray options = new JsonArray();
                for (String option : r.get("optionvalues").split(",")) {
                    options.add(obj("option_id", im.newId(), "option_desc", option, "voters", new JsonArray()));
                }
                cv.add("poll", obj("is_multi", r.get("is_multi"), "finishdate", r.get("finishdate"), "options", options));
            }
            if (original != null) {
                cv.addProperty("copy", str(original, "id"));
                original.addProperty("copies", original.has("copies") ? original.get("copies").getAsInt() + 1 : 1);
            }
            c.getAsJsonArray("convs").add(cv);
            return obj("returncode", 0, "conv_id", str(cv, "id"));
        }
    }

    /** One conversation (SnsConvInfo); returncode 3 when it is gone. */
    static JsonElement oneConversation(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        synchronized (im) {
            JsonObject cv = conversation(im, r.get("conv_id"));
            return cv == null ? obj("returncode", 3, "error", "该贴已被删除") : obj("returncode", 0, "conv", conversation(im, cv, u));
        }
    }

    /** The replies to a conversation, oldest first, 15 a page counted from 1. */
    static JsonElement replies(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        JsonArray replys = new JsonArray();
        synchronized (im) {
            JsonObject cv = conversation(im, r.get("conv_id"));
            if (cv == null) {
                return obj("returncode", 3, "error", "该贴已被删除");
            }
            java.util.List<JsonObject> all = new java.util.ArrayList<>();
            for (JsonElement e : cv.getAsJsonArray("replys")) {
                all.add(e.getAsJsonObject());
            }
            for (JsonObject rp : ShopApi.page1(all, r.num("pageindex", 1), 15)) {
                replys.add(replyOf(im, rp));
            }
        }
        return obj("returncode", 0, "replys", replys);
    }

    /** A member's reply ("replayvalue") to a conversation of its circle, maybe to one who replied ("reply_to", "reply_to_name"). */
    static JsonElement reply(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        synchronized (im) {
            JsonObject c = circleOf(im, r.get("conv_id"));
            if (c == null || !holds(c, "members", u.name)) {
                return obj("returncode", c == null ? 3 : NOT_PERMITTED, "error", c == null ? "该贴已被删除" : "不是圈子成员");
            }
            JsonObject cv = conversation(im, r.get("conv_id"));
            if (r.get("replayvalue").trim().isEmpty()) {
                return obj("returncode", 4, "error", "内容为空");
            }
            cv.getAsJsonArray("replys").add(obj("id", im.newId(), "staff", u.name, "content", r.get("replayvalue"),
                    "to", r.get("reply_to"), "to_name", r.get("reply_to_name"),
                    "date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        }
        return obj("returncode", 0);
    }

    /**
     * A change of one field of a circle by its manager (SnsCircleModifyInfo): its name, description,
     * class, join method or whether it may be forwarded; answers the changed circle.
     */
    static JsonElement modifyCircle(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        synchronized (im) {
            JsonObject c = im.circles.get(r.get("circle_id"));
            if (c == null || !u.name.equals(str(c, "owner"))) {
                return obj("returncode", NOT_PERMITTED, "error", "只有圈主可以修改圈子");
            }
            if (r.params.containsKey("circle_name") && r.get("circle_name").isEmpty()) {
                return obj("returncode", 4, "error", "圈子名称为空");
            }
            String[][] fields = {{"circle_name", "name"}, {"circle_desc", "desc"}, {"circle_class_id", "class"},
                    {"join_method", "join_method"}, {"allow_copy", "allow_copy"}};
            for (String[] f : fields) {
                if (r.params.containsKey(f[0])) {
                    c.addProperty(f[1], r.get(f[0]));
                }
            }
            return obj("returncode", 0, "circle", circle(im, c));
        }
    }

    /** A member leaves a circle (SnsMain's menu); its manager can't. */
    static JsonElement exitCircle(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        synchronized (im) {
            JsonObject c = memberCircle(im, r, u);
            if (c == null || u.name.equals(str(c, "owner"))) {
                return obj("returncode", NOT_PERMITTED, "error", c == null ? "不是圈子成员" : "圈主不能退出圈子");
            }
            c.getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive(u.name));
        }
        return obj("returncode", 0);
    }

    /** The circle's group of the request ("circle_id", "group_id") when the user is in it, else null. */
    static XmppStore.Group memberGroup(XmppStore im, ShopServer.Req r, XmppStore.User u) {
        XmppStore.Group g = im.groups.get(r.get("group_id"));
        return g != null && r.get("circle_id").equals(g.circle) && g.members.containsKey(u.name) ? g : null;
    }

    /** A new group of a circle (SnsCreateGroup), its creator the owner and only member; also an IM group of the same id. */
    static JsonElement createGroup(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        synchronized (im) {
            if (memberCircle(im, r, u) == null) {
                return obj("returncode", NOT_PERMITTED, "error", "不是圈子成员");
            }
            if (r.get("group_name").trim().isEmpty()) {
                return obj("returncode", 4, "error", "群组名称为空");
            }
            XmppStore.Group g = new XmppStore.Group(im.newId());
            g.name = r.get("group_name");
            g.desc = r.get("group_desc");
            g.groupClass = r.get("group_class_id");
            g.circle = r.get("circle_id");
            g.owner = u.name;
            g.info = obj("add_member_method", r.get("join_method"), "photo", r.get("group_photo_path"));
            g.members.put(u.name, "owner");
            im.groups.put(g.id, g);
            return obj("returncode", 0, "group", group(im, g));
        }
    }

    /** A change of one field of a circle's group by its owner or a manager (SnsGroupModifyInfo); answers the changed group. */
    static JsonElement modifyGroup(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        synchronized (im) {
            XmppStore.Group g = memberGroup(im, r, u);
            if (g == null || "normal".equals(g.members.get(u.name))) {
                return obj("returncode", NOT_PERMITTED, "error", "只有群主或管理员可以修改群组");
            }
            if (r.params.containsKey("group_name")) {
                if (r.get("group_name").isEmpty()) {
                    return obj("returncode", 4, "error", "群组名称为空");
                }
                g.name = r.get("group_name");
            }
            if (r.params.containsKey("group_desc")) {
                g.desc = r.get("group_desc");
            }
            if (r.params.containsKey("group_class_id")) {
                g.groupClass = r.get("group_class_id");
            }
            if (r.params.containsKey("join_method")) {
                g.info.addProperty("add_member_method", r.get("join_method"));
            }
            return obj("returncode", 0, "group", group(im, g));
        }
    }

    /** A member leaves a circle's group (SnsMain's menu in the group); its owner can't. */
    static JsonElement exitGroup(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        synchronized (im) {
            XmppStore.Group g = memberGroup(im, r, u);
            if (g == null || "owner".equals(g.members.get(u.name))) {
                return obj("returncode", NOT_PERMITTED, "error", g == null ? "不是群组成员" : "群主不能退出群组");
            }
            g.members.remove(u.name);
        }
        return obj("returncode", 0);
    }

    /**
     * The people a member may invite to a group of the circle (SnsInviteGroupMember): the circle's
     * other members whose name or nickname holds the search text, a page of pagesize counted from 1.
     */
    static JsonElement groupInviteStaff(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        String search = r.get("search");
        int size = Math.max(1, r.num("pagesize", 30));
        int skip = (Math.max(1, r.num("pageindex", 1)) - 1) * size;
        JsonArray staffs = new JsonArray();
        synchronized (im) {
            JsonObject c = memberCircle(im, r, u);
            if (c == null) {
                return obj("returncode", NOT_PERMITTED, "error", "不是圈子成员");
            }
            for (JsonElement name : c.getAsJsonArray("members")) {
                XmppStore.User other = im.user(name.getAsString());
                if (other != null && other != u && (other.name.contains(search) || other.nick.contains(search)) && skip-- <= 0
                        && staffs.size() < size) {
                    staffs.add(obj("login_account", other.name, "nick_name", other.nick, "eshortname", str(other.info, "orgname"),
                            "photo_path", "", "photo_path_small", "", "photo_path_big", ""));
                }
            }
        }
        return obj("returncode", 0, "staffs", staffs);
    }

    /** Invitations ("a;b") to a circle's group by one of its members, kept on the group as "invited". */
    static JsonElement inviteToGroup(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        synchronized (im) {
            XmppStore.Group g = memberGroup(im, r, u);
            if (g == null) {
                return obj("returncode", NOT_PERMITTED, "error", "不是群组成员");
            }
            if (!g.info.has("invited")) {
                g.info.add("invited", new JsonArray());
            }
            for (String name : r.get("invitedmemebers").split(";")) {
                if (im.user(name) != null && !holds(g.info, "invited", name)) {
                    g.info.getAsJsonArray("invited").add(name);
                }
            }
        }
        return obj("returncode", 0);
    }

    /** The tags of the user of the account (its "tags" in the data file). */
    static JsonArray tagsOf(XmppStore im, ShopServer.Req r) {
        XmppStore.User u = byAccount(im, r.get("account"));
        return u == null || !u.info.has("tags") ? new JsonArray() : u.info.getAsJsonArray("tags");
    }

    /** The version of a user's tags (ActPersonalHome asks for the tags when it changes). */
    static JsonElement tagVersion(ShopServer.Req r) {
        if (user(r) == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        synchronized (im) {
            return obj("returncode", 0, "version", md5(tagsOf(im, r).toString()));
        }
    }

    /** A user's tags in the shape Utils.getPersonTag reads. */
    static JsonElement tags(ShopServer.Req r) {
        if (user(r) == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        JsonArray rows = new JsonArray();
        synchronized (im) {
            JsonArray tags = tagsOf(im, r);
            for (int i = 0; i < tags.size(); i++) {
                rows.add(obj("tag_id", String.valueOf(i + 1), "login_account", r.get("account"),
                        "tag_name", tags.get(i).getAsString(), "tag_desc", "", "tag_date", ""));
            }
        }
        return obj("returncode", 0, "rows", rows);
    }

    /** The circle that holds the conversation of the id, or null. */
    static JsonObject circleOf(XmppStore im, String convId) {
        for (JsonObject c : im.circles.values()) {
            for (JsonElement e : c.has("convs") ? c.getAsJsonArray("convs") : new JsonArray()) {
                if (str(e.getAsJsonObject(), "id").equals(convId)) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * A member of the conversation's circle likes it ("likes") or collects it ("atten"), or takes
     * that back; one who did so already, or didn't, gets returncode 4.
     */
    static JsonElement mark(ShopServer.Req r, String list, boolean on) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        synchronized (im) {
            JsonObject c = circleOf(im, r.get("conv_id"));
            if (c == null || !holds(c, "members", u.name)) {
                return obj("returncode", c == null ? 3 : NOT_PERMITTED, "error", c == null ? "该贴已被删除" : "不是圈子成员");
            }
            JsonObject cv = conversation(im, r.get("conv_id"));
            if (holds(cv, list, u.name) == on) {
                return obj("returncode", 4, "error", on ? "已经操作过了" : "还没有操作过");
            }
            if (!cv.has(list)) {
                cv.add(list, new JsonArray());
            }
            if (on) {
                cv.getAsJsonArray(list).add(u.name);
            } else {
                cv.getAsJsonArray(list).remove(new com.google.gson.JsonPrimitive(u.name));
            }
        }
        return obj("returncode", 0);
    }

    /** Its poster, or the circle's manager, deletes a conversation. */
    static JsonElement deleteConversation(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        synchronized (im) {
            JsonObject c = circleOf(im, r.get("conv_id"));
            if (c == null) {
                return obj("returncode", 3, "error", "该贴已被删除");
            }
            JsonObject cv = conversation(im, r.get("conv_id"));
            if (!u.name.equals(str(cv, "staff")) && !u.name.equals(str(c, "owner"))) {
                return obj("returncode", NOT_PERMITTED, "error", "没有删除权限");
            }
            c.getAsJsonArray("convs").remove(cv);
        }
        return obj("returncode", 0);
    }

    /**
     * A member's vote ("optionids", one unless the vote is multiple choice) on a vote of its circle,
     * once; answers the vote as it now stands.
     */
    static JsonElement vote(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        synchronized (im) {
            JsonObject c = circleOf(im, r.get("conv_id"));
            JsonObject cv = conversation(im, r.get("conv_id"));
            if (c == null || !cv.has("poll") || !holds(c, "members", u.name)) {
                return obj("returncode", c == null ? 3 : NOT_PERMITTED, "error", c == null ? "该贴已被删除" : "不能投票");
            }
            JsonObject poll = cv.getAsJsonObject("poll");
            java.util.List<String> chosen = java.util.Arrays.asList(r.get("optionids").split(","));
            boolean voted = false;
            for (JsonElement e : poll.getAsJsonArray("options")) {
                voted |= holds(e.getAsJsonObject(), "voters", u.name);
            }
            if (voted || chosen.size() > 1 && !"1".equals(str(poll, "is_multi"))) {
                return obj("returncode", 4, "error", voted ? "已经投过票了" : "只能选一项");
            }
            for (JsonElement e : poll.getAsJsonArray("options")) {
                if (chosen.contains(str(e.getAsJsonObject(), "option_id"))) {
                    e.getAsJsonObject().getAsJsonArray("voters").add(u.name);
                }
            }
            return obj("returncode", 0, "conv", conversation(im, cv, u));
        }
    }

    /**
     * The conversations of the user's circles that mention it by its nickname (SnsAtNew writes
     * "@nickname{enterprise}"), newest first.
     */
    static java.util.List<JsonObject> mentionsOf(XmppStore im, XmppStore.User u) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        java.util.regex.Pattern at = java.util.regex.Pattern.compile("@" + java.util.regex.Pattern.quote(u.nick) + "(\\{|\\s|,|$)");
        for (JsonObject c : im.circles.values()) {
            for (JsonElement e : holds(c, "members", u.name) && c.has("convs") ? c.getAsJsonArray("convs") : new JsonArray()) {
                if (at.matcher(str(e.getAsJsonObject(), "content")).find()) {
                    found.add(e.getAsJsonObject());
                }
            }
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(str(b, "id")), Long.parseLong(str(a, "id"))));
        return found;
    }

    /** ActSnsAtMe: the conversations that mention the user, 15 a page; the first page counts them as read. */
    static JsonElement mentions(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        JsonArray convs = new JsonArray();
        synchronized (im) {
            long before = r.get("last_end_id").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.get("last_end_id"));
            java.util.List<JsonObject> all = mentionsOf(im, u);
            if (before == Long.MAX_VALUE && !all.isEmpty()) {
                u.info.addProperty("atme_seen", str(all.get(0), "id"));
            }
            for (JsonObject cv : all) {
                if (Long.parseLong(str(cv, "id")) < before && convs.size() < 15) {
                    convs.add(conversation(im, cv, u));
                }
            }
        }
        return obj("returncode", 0, "convs", convs);
    }

    /** How many conversations mention the user since it last looked (SnsManager.getAtNumber). */
    static JsonElement unreadMentions(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        int num = 0;
        synchronized (im) {
            long seen = u.info.has("atme_seen") ? u.info.get("atme_seen").getAsLong() : 0;
            for (JsonObject cv : mentionsOf(im, u)) {
                num += Long.parseLong(str(cv, "id")) > seen ? 1 : 0;
            }
        }
        return obj("returncode", 0, "num", num);
    }

    /** A circle's most active members (SnsGroomCircle): its members, most conversations first, at most 8. */
    static JsonElement activeMembers(ShopServer.Req r) {
        if (user(r) == null) {
            return notLoggedIn();
        }
        XmppStore im = im(r);
        JsonArray top = new JsonArray();
        synchronized (im) {
            JsonObject c = im.circles.get(r.get("circle_id"));
            if (c == null) {
                return obj("returncode", -1, "msg", "圈子不存在");
            }
            Map<String, Integer> posts = new HashMap<>();
            for (JsonElement e : c.has("convs") ? c.getAsJsonArray("convs") : new JsonArray()) {
                posts.merge(str(e.getAsJsonObject(), "staff"), 1, Integer::sum);
            }
            java.util.List<String> members = new java.util.ArrayList<>();
            for (JsonElement m : c.getAsJsonArray("members")) {
                if (im.user(m.getAsString()) != null) {
                    members.add(m.getAsString());
                }
            }
            members.sort((a, b) -> posts.getOrDefault(b, 0) - posts.getOrDefault(a, 0));
            for (String name : members.subList(0, Math.min(8, members.size()))) {
                top.add(staff(im, im.user(name)));
            }
        }
        return obj("returncode", 0, "top", top);
    }

    static void registerShare(Map<String, Function<ShopServer.Req, JsonElement>> routes) {
        routes.put("Im./interface/app/sendsharemsg", ShopIm::sendShare);
    }

    /**
     * A collocation or product shared into a chat (ImShareManager.friendShare): to the user of the
     * account "openids", or to the other members of the group "groupid", a message from the
     * signed-in user carrying the share as XmppMessageListenter reads it (fafamsg of type sharemsg:
     * snssharemsg with the group, shareitem with the picture imgurl and the bizdata), through the IM
     * stand-in running in this process on the app's IM port, which keeps it for a user offline.
     */
    static JsonElement sendShare(ShopServer.Req r) {
        XmppStore.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        stubs.xmpp.XmppServer xmpp = stubs.xmpp.XmppServer.at(Integer.getInteger(stubs.xmpp.XmppServer.PORT_PROPERTY, -1));
        if (xmpp == null) {
            return obj("returncode", 4, "error", "IM服务器未启动");
        }
        XmppStore im = xmpp.store();
        java.util.List<String> to = new java.util.ArrayList<>();
        synchronized (im) {
            if (r.params.containsKey("groupid")) {
                XmppStore.Group g = im.groups.get(r.get("groupid"));
                if (g == null || !g.members.containsKey(u.name)) {
                    return obj("returncode", NOT_PERMITTED, "error", "不是群组成员");
                }
                to.addAll(g.members.keySet());
                to.remove(u.name);
            } else {
                XmppStore.User friend = byAccount(im, r.get("openids"));
                if (friend == null) {
                    return obj("returncode", 4, "error", "没有这个人");
                }
                to.add(friend.name);
            }
        }
        stubs.xmpp.El item = new stubs.xmpp.El("shareitem").leaf("androidclass", "").leaf("content", r.get("content"))
                .add(new stubs.xmpp.El("image").attr("type", "URL").attr("value", r.get("imgurl"))).leaf("bizdata", r.get("bizdata"));
        stubs.xmpp.El share = new stubs.xmpp.El("fafamsg", "http://im.fafacn.com/namespace/message").attr("type", "sharemsg")
                .attr("sendername", u.nick).add(new stubs.xmpp.El("snssharemsg").attr("groupid", r.params.get("groupid")).add(item));
        for (String each : to) {
            xmpp.sendFrom(u.name, each, share);
        }
        return obj("returncode", 0);
    }
}
