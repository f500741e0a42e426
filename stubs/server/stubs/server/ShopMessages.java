/*
 * Answers the shop server's message-centre routes from the in-memory store: register maps each
 * route name to a handler, and every handler that needs a user returns NOT_LOGGED_IN when no one
 * is signed in. Notifications are kept under "mails" and private messages under "messages".
 * Listing a page of mails, or the messages with one user, marks the mails shown or the messages
 * received as read, so the unread counts drop only after such a call. Deleting a conversation adds
 * the user to each message's hidden_for list, which the conversation list skips.
 */
package stubs.server;

/*
 * The stand-in shop server's message-centre answers (see ShopServer): private messages between
 * users and their conversations (the store keeps each message's text; the app sends and reads
 * its MessageVo JSON with the text in base64), notifications (the store's notices and the likes and comments
 * on one's collocations), unread counts, feedback threads, default backgrounds and the app's
 * browse logs.
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stubs.server.ShopApi.NOT_LOGGED_IN;
import static stubs.server.ShopApi.fail;
import static stubs.server.ShopApi.obj;
import static stubs.server.ShopApi.ok;
import static stubs.server.ShopApi.page;
import static stubs.server.ShopOrders.now;
import static stubs.server.ShopStore.str;

final class ShopMessages {

    private ShopMessages() {
    }

    static void register(Map<String, Function<ShopServer.Req, JsonElement>> routes) {
        routes.put("Message.getMessageDetais", r -> {
            JsonObject u = r.user();
            if (u == null) return NOT_LOGGED_IN;
            return ok(obj("mess_count", unreadMessages(r, u), "mail_count", unreadMails(r, u, null)));
        });
        routes.put("Message.getMessageDetaisV2", r -> {
            JsonObject u = r.user();
            if (u == null) return NOT_LOGGED_IN;
            return ok(obj("count", obj("like_count", String.valueOf(unreadMails(r, u, "2")),
                    "comment_count", String.valueOf(unreadMails(r, u, "3")),
                    "mess_count", String.valueOf(unreadMessages(r, u)), "sys_count", String.valueOf(unreadMails(r, u, "1")))));
        });
        routes.put("Message.getMailList", ShopMessages::mails);
        routes.put("Message.deMailByid", ShopMessages::deleteMail);
        routes.put("Message.getMessageUserList", ShopMessages::conversations);
        routes.put("Message.getMessageList", ShopMessages::messages);
        routes.put("Message.addMessageInfo", ShopMessages::send);
        routes.put("Message.deMessageByUserId", ShopMessages::deleteConversation);
        routes.put("Message.getOptionById", ShopMessages::feedbackThreads);
        routes.put("User.getSysUserBackImg", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement b : r.store.data.getAsJsonArray("backgrounds")) {
                out.add(obj("img", r.store.img(b.getAsString()), "width", "750", "height", "500"));
            }
            return ok(out);
        });
        routes.put("Log.logcart", r -> log(r, "cart"));
        routes.put("Log.logcollection", r -> log(r, "collection"));
    }

    static JsonElement log(ShopServer.Req r, String kind) {
        r.store.add("log", obj("kind", kind, "usercode", r.get("usercode"), "code", r.get("code"), "type", r.get("type"),
                "time", now()));
        return ok("");
    }

    /** A notification to a user: 1 system, 2 a like, 3 a comment. */
    static void notify(ShopStore store, String userId, String type, String fromUserId, String title, String message,
                       String jumpType, String jumpId) {
        store.add("mails", obj("id", store.nextId(), "user_id", userId, "type", type, "from", fromUserId, "title", title,
                "message", message, "jump_type", jumpType, "jump_id", jumpId, "is_read", 0, "create_time", now()));
    }

    static int unreadMails(ShopServer.Req r, JsonObject u, String type) {
        int n = 0;
        for (JsonObject m : r.store.list("mails")) {
            if (str(m, "user_id").equals(str(u, "id")) && m.get("is_read").getAsInt() == 0
                    && (type == null || str(m, "type").equals(type))) n++;
        }
        return n;
    }

    static int unreadMessages(ShopServer.Req r, JsonObject u) {
        int n = 0;
        for (JsonObject m : r.store.list("messages")) {
            if (str(m, "to").equals(str(u, "id")) && !m.get("read").getAsBoolean()) n++;
        }
        return n;
    }

    /** NotifyInfo[] of the user (type if given), newest first; the page shown is read. */
    static JsonElement mails(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : r.store.list("mails")) {
            if (str(m, "user_id").equals(str(u, "id")) && (r.get("type").isEmpty() || r.get("type").equals("0")
                    || str(m, "type").equals(r.get("type")))) mine.add(0, m);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : page(mine, r.num("page", 0), 20)) {
            JsonObject from = r.store.find("users", "id", str(m, "from"));
            JsonObject o = obj("id", str(m, "id"), "type", str(m, "type"), "title", str(m, "title"),
                    "message", str(m, "message"), "create_time", str(m, "create_time"), "is_read", m.get("is_read").getAsInt(),
                    "create_user_id", str(m, "from"), "jump_id", str(m, "jump_id"), "img", "",
                    "banner", obj("jump_type", str(m, "jump_type"), "jump_id", str(m, "jump_id"), "id", str(m, "jump_id")));
            if (from != null) o.add("create_user", ShopApi.userVo(r.store, from));
            out.add(o);
            m.addProperty("is_read", 1);
        }
        return ok(out);
    }

    static JsonElement deleteMail(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        JsonObject m = r.store.find("mails", "id", r.get("mid"));
        if (m == null || !str(m, "user_id").equals(str(u, "id"))) return fail(0, "通知不存在");
        r.store.data.getAsJsonArray("mails").remove(m);
        return ok("1"); // deleted, as NotifyDeleteCallback reads it
    }

    static boolean between(JsonObject m, String a, String b) {
        return str(m, "from").equals(a) && str(m, "to").equals(b) || str(m, "from").equals(b) && str(m, "to").equals(a);
    }

    /** A message's body as the app reads it (MessageVo): {"msg": base64 of the text} or {"img_url": ...}. */
    static String body(JsonObject m) {
        return (m.has("img_url") ? obj("img_url", str(m, "img_url"))
                : obj("msg", Base64.getEncoder().encodeToString(str(m, "text").getBytes(StandardCharsets.UTF_8)))).toString();
    }

    static JsonObject messageVo(ShopServer.Req r, JsonObject m, JsonObject other, int unread) {
        return obj("id", str(m, "id"), "mess_id", str(m, "id"), "type", 1, "user_id", str(other, "id"),
                "nick_name", str(other, "nick_name"), "head_img", r.store.img("user" + str(other, "id")), "head_v_type", "0",
                "message", body(m), "create_time", str(m, "time"), "un_read_num", unread,
                "is_read", m.get("read").getAsBoolean() ? "1" : "0");
    }

    /** MessageInfo[]: one per user the signed-in user talks with, the last message and the unread ones. */
    static JsonElement conversations(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        String me = str(u, "id");
        Map<String, JsonObject> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (JsonObject m : r.store.list("messages")) {
            String other = str(m, "from").equals(me) ? str(m, "to") : str(m, "to").equals(me) ? str(m, "from") : null;
            if (other == null || m.has("hidden_for") && m.getAsJsonArray("hidden_for").contains(new com.google.gson.JsonPrimitive(me))) continue;
            last.remove(other);
            last.put(other, m);
            if (str(m, "to").equals(me) && !m.get("read").getAsBoolean()) unread.merge(other, 1, Integer::sum);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : last.entrySet()) {
            out.add(0, messageVo(r, e.getValue(), r.store.find("users", "id", e.getKey()), unread.getOrDefault(e.getKey(), 0)));
        }
        return ok(page(out, r.num("page", 0), 20));
    }

    /** MessageInfo[]: the messages with toUserId, newest first by page; those received are read. */
    static JsonElement messages(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        JsonObject other = r.store.find("users", "id", r.get("toUserId"));
        if (other == null) return fail(0, "用户不存在");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : r.store.list("messages")) {
            if (between(m, str(u, "id"), str(other, "id"))) all.add(0, m);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : page(all, r.num("page", 0), 20)) {
            JsonObject sender = str(m, "from").equals(str(u, "id")) ? u : other;
            out.add(messageVo(r, m, sender, 0));
            if (str(m, "to").equals(str(u, "id"))) m.addProperty("read", true);
        }
        return ok(out);
    }

    static JsonElement send(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        if (r.store.find("users", "id", r.get("toUserId")) == null) return fail(0, "用户不存在");
        if (r.get("toUserId").equals(str(u, "id"))) return fail(0, "不能给自己发消息");
        // messageInfo is the app's MessageVo: {"msg": base64 of the text} or {"img_url": ...}; the store keeps the text
        JsonObject vo;
        try {
            vo = new Gson().fromJson(r.get("messageInfo"), JsonObject.class);
        } catch (RuntimeException e) {
            vo = null;
        }
        String text = vo == null || !vo.has("msg") ? ""
                : new String(Base64.getMimeDecoder().decode(str(vo, "msg")), StandardCharsets.UTF_8).trim();
        String img = vo == null ? "" : str(vo, "img_url");
        if (text.isEmpty() && img.isEmpty()) return fail(0, "请输入消息内容");
        JsonObject m = obj("id", r.store.nextId(), "from", str(u, "id"), "to", r.get("toUserId"),
                "text", text, "time", now(), "read", false, "hidden_for", new JsonArray());
        if (!img.isEmpty()) m.addProperty("img_url", img);
        r.store.add("messages", m);
        return ok("");
    }

    /** The conversation with userId leaves the signed-in user's list (the other keeps it). */
    static JsonElement deleteConversation(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        for (JsonObject m : r.store.list("messages")) {
            if (between(m, str(u, "id"), r.get("userId"))) {
                m.getAsJsonArray("hidden_for").add(str(u, "id"));
                if (str(m, "to").equals(str(u, "id"))) m.addProperty("read", true);
            }
        }
        return ok("");
    }

    /** FeedBackVo[]: the user's feedback (optionId: one of them) with the shop's replies. */
    static JsonElement feedbackThreads(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : r.store.list("feedback")) {
            if (!str(f, "user_id").equals(str(u, "id"))) continue;
            if (!r.get("optionId").isEmpty() && !r.get("optionId").equals(str(f, "id"))) continue;
            out.add(0, obj("id", str(f, "id"), "user_id", str(u, "id"), "user_nick", str(u, "nick_name"), "user_type", "1",
                    "parent_id", "0", "level", "1", "opinion", str(f, "opinion"), "source", "android",
                    "phone_models", str(f, "phoneModels"), "create_time", str(f, "create_time"),
                    "img_list", new JsonArray(), "subs", new JsonArray()));
        }
        return ok(out);
    }
}
