package stubs.server;

/*
 * The stand-in shop server's answers for the main screen's inspiration and mine tabs (see
 * ShopServer): topics by category, collocations by author kind and by user, the user's centre
 * counts and notices; the designers' and talents' lists and the buyers' shows.
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static stubs.server.ShopApi.NOT_LOGGED_IN;
import static stubs.server.ShopApi.collocation;
import static stubs.server.ShopApi.obj;
import static stubs.server.ShopApi.ok;
import static stubs.server.ShopApi.page;
import static stubs.server.ShopApi.page1;
import static stubs.server.ShopStore.str;

final class ShopCommunity {

    private ShopCommunity() {
    }

    static void register(Map<String, Function<ShopServer.Req, JsonElement>> routes) {
        routes.put("Special.getSpecialListForInsp", ShopCommunity::topicsForInspiration);
        routes.put("Collocation.getCollocationListByUserType", ShopCommunity::collocationsByUserType);
        routes.put("Collocation.getUserCollocationList", ShopCommunity::userCollocations);
        routes.put("Mine.getMyHomeInfoV2", ShopCommunity::mineInfo);
        routes.put("Mine.getNoticeList", ShopCommunity::notices);
        routes.put("User.getUserMineInfo", ShopCommunity::userCounts);
        routes.put("Designer.getStarDesignerList", ShopCommunity::starDesigners);
        routes.put("Designer.getAllDesignerList", ShopCommunity::allDesigners);
        routes.put("Fashion.getAllFashionList", ShopCommunity::fashionNews);
    }

    /**
     * MBFunTempBannerVo of an author: name, head, fans, collocation count and the newest three of
     * their collocations (the list rows show three pictures).
     */
    static JsonObject author(ShopServer.Req r, JsonObject u, List<JsonObject> theirs) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject c : theirs) {
            if (shown.size() < 3) shown.add(collocation(r.store, c));
        }
        int fans = r.store.fansOf(str(u, "id"));
        JsonObject user = ShopApi.userVo(r.store, u);
        return obj("id", str(u, "id"), "user_id", str(u, "id"), "name", str(u, "nick_name"), "nick_name", str(u, "nick_name"),
                "head_img", str(user, "head_img"), "user_json", user.toString(), "info", str(u, "signature"),
                "collocation_count", String.valueOf(theirs.size()), "collocationCount", String.valueOf(theirs.size()),
                "concernCount", String.valueOf(fans), "collocation_list", shown);
    }

    static List<JsonObject> collocationsOf(ShopServer.Req r, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : newestCollocations(r)) {
            if (str(c, "user_id").equals(str(u, "id"))) out.add(c);
        }
        return out;
    }

    /** The star designers (users marked designer), most followed first; page from 0. */
    static JsonElement starDesigners(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : r.store.list("users")) {
            if ("1".equals(str(u, "designer"))) out.add(author(r, u, collocationsOf(r, u)));
        }
        out.sort((a, b) -> Integer.parseInt(str(b, "concernCount")) - Integer.parseInt(str(a, "concernCount")));
        return ok(page(out, r.num("page", 0), 10));
    }

    /** The talents: every user who has published collocations, the most collocations first; page from 0. */
    static JsonElement allDesigners(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : r.store.list("users")) {
            List<JsonObject> theirs = collocationsOf(r, u);
            if (!theirs.isEmpty()) out.add(author(r, u, theirs));
        }
        out.sort((a, b) -> Integer.parseInt(str(b, "collocation_count")) - Integer.parseInt(str(a, "collocation_count")));
        return ok(page(out, r.num("page", 0), 10));
    }

    /** The buyers' shows (MBFunTempBannerVo: name, info, picture, the page it opens), newest first; page from 0. */
    static JsonElement fashionNews(ShopServer.Req r) {
        List<JsonObject> all = new ArrayList<>(r.store.list("fashion"));
        all.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : all) {
            out.add(obj("id", str(f, "id"), "name", str(f, "name"), "info", str(f, "info"),
                    "img", r.store.img("fashion" + str(f, "id")), "create_time", str(f, "create_time"),
                    "url", r.store.baseUrl.replace("/index.php", "") + "/h5/fashion?id=" + str(f, "id")));
        }
        return ok(page(out, r.num("page", 0), 10));
    }

    /** SpecialListForInspVo: the topic categories (attr) and the topics of one (aid), pageIndex from 1. */
    static JsonElement topicsForInspiration(ShopServer.Req r) {
        Set<String> categories = new LinkedHashSet<>();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : r.store.list("topics")) {
            categories.add(str(t, "category"));
            if (r.get("aid").isEmpty() || r.get("aid").equals(str(t, "category"))) {
                list.add(obj("id", str(t, "id"), "title", str(t, "name"), "img", r.store.img("topic" + str(t, "id")),
                        "url", r.store.baseUrl.replace("/index.php", "") + "/h5/topic?id=" + str(t, "id")));
            }
        }
        List<JsonObject> attr = new ArrayList<>();
        int sort = 0;
        for (String id : categories) {
            attr.add(obj("id", id, "name", str(r.store.find("categories", "id", id), "name"), "sort", String.valueOf(++sort)));
        }
        return ok(obj("attr", attr, "list", page1(list, r.num("pageIndex", 1), 10)));
    }

    static List<JsonObject> newestCollocations(ShopServer.Req r) {
        List<JsonObject> all = new ArrayList<>(r.store.list("collocations"));
        all.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
        return all;
    }

    /** Collocations, newest first: userType 1 by designers, 2 by the others, else all. */
    static JsonElement collocationsByUserType(ShopServer.Req r) {
        String type = r.get("userType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : newestCollocations(r)) {
            boolean designer = "1".equals(str(r.store.find("users", "id", str(c, "user_id")), "designer"));
            if ("1".equals(type) && !designer || "2".equals(type) && designer) continue;
            out.add(collocation(r.store, c));
        }
        return ok(page(out, r.num("page", 0), r.num("num", 30)));
    }

    /** A user's (userId, else the signed-in user's) collocations, newest first. */
    static JsonElement userCollocations(ShopServer.Req r) {
        String id = r.get("userId").isEmpty() && r.user() != null ? str(r.user(), "id") : r.get("userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : newestCollocations(r)) {
            if (str(c, "user_id").equals(id)) out.add(collocation(r.store, c));
        }
        return ok(page(out, r.num("page", 0), r.num("pageSize", 9)));
    }

    static int ordersIn(ShopServer.Req r, JsonObject u, String state) {
        int n = 0;
        for (JsonObject o : r.store.list("orders")) {
            if (str(o, "userId").equals(str(u, "id")) && ShopOrders.inState(o, state)) n++;
        }
        return n;
    }

    /** MineCenterInfo: the user and the counts of the centre, from the store. */
    static JsonElement mineInfo(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        int coupons = 0;
        for (JsonObject c : r.store.coupons(u)) {
            if ("0".equals(str(c, "status"))) coupons++;
        }
        int ended = 0;
        for (JsonObject o : r.store.list("orders")) {
            int s = o.get("status").getAsInt();
            if (str(o, "userId").equals(str(u, "id")) && (s == 8 || s == 9 || s == 10)) ended++;
        }
        JsonObject user = obj("user_id", str(u, "id"), "head_img", r.store.img("user" + str(u, "id")),
                "nick_name", str(u, "nick_name"), "real_name", "", "phone", str(u, "phone"), "head_v_type", "0");
        JsonObject orders = obj("WaitingPay", String.valueOf(ordersIn(r, u, "WaitingPay")),
                "WaitingSend", String.valueOf(ordersIn(r, u, "WaitingSend")),
                "WaitingConfirm", String.valueOf(ordersIn(r, u, "WaitingConfirm")),
                "WaitingJudge", String.valueOf(ordersIn(r, u, "WaitingJudge")), "End", String.valueOf(ended));
        return ok(obj("userInfo", user, "orderCount", orders, "footprintCount", "0",
                "vouchersCount", String.valueOf(coupons),
                "brandLikeCount", String.valueOf(r.store.setOf(r.store.likedBrands, u).size()),
                "productCount", String.valueOf(r.store.setOf(r.store.favourites, u).size()),
                "wishNum", String.valueOf(r.store.setOf(r.store.wishes, u).size()), "un_read_num", "0", "isNew", false));
    }

    /** NoticeWrapper: the store's notices and where each leads. */
    static JsonElement notices(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : r.store.list("notices")) {
            out.add(obj("info", str(n, "info"), "jump_id", str(n.getAsJsonObject("jump"), "tid"), "jump", ShopApi.jump(n)));
        }
        return ok(obj("list", out));
    }

    /** CollectionCountVo of targetUserId (else the signed-in user), as the one-element array the callers read. */
    static JsonElement userCounts(ShopServer.Req r) {
        JsonObject t = r.store.find("users", "id", r.get("targetUserId"));
        if (t == null) t = r.user();
        if (t == null) return ShopApi.fail(0, "用户不存在");
        int collocations = 0;
        for (JsonObject c : r.store.list("collocations")) {
            if (str(c, "user_id").equals(str(t, "id"))) collocations++;
        }
        return ok(List.of(obj("userInfo", ShopApi.userVo(r.store, t), "collocationCount", String.valueOf(collocations),
                "productCount", String.valueOf(r.store.setOf(r.store.favourites, t).size()),
                "followCount", String.valueOf(r.store.setOf(r.store.follows, t).size()),
                "followerCount", String.valueOf(r.store.fansOf(str(t, "id"))), "collocationLikeCount", "0", "bpLikeCount", "0",
                "un_read_num", "0", "status", r.user() != null && r.store.setOf(r.store.follows, r.user()).contains(str(t, "id")) ? 2 : 1)));
    }
}
