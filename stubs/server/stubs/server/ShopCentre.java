package stubs.server;

/*
 * The stand-in shop server's collocation and my-centre answers (see ShopServer): collocation
 * detail, likes and comments; profile edits, phone change with an SMS code, feedback, wishes,
 * footprints (recorded by product views per device) and follows.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static stubs.server.ShopApi.NOT_LOGGED_IN;
import static stubs.server.ShopApi.collocation;
import static stubs.server.ShopApi.fail;
import static stubs.server.ShopApi.list;
import static stubs.server.ShopApi.listFail;
import static stubs.server.ShopApi.obj;
import static stubs.server.ShopApi.ok;
import static stubs.server.ShopApi.page;
import static stubs.server.ShopApi.page1;
import static stubs.server.ShopOrders.now;
import static stubs.server.ShopStore.str;

final class ShopCentre {

    private ShopCentre() {
    }

    static void register(Map<String, Function<ShopServer.Req, JsonElement>> routes) {
        routes.put("Collocation.getCollocationDetailsV2", r -> collocationDetail(r, r.get("cid")));
        routes.put("Collocation.getCollocationDetails", r -> collocationDetail(r, r.get("mbfun_id").isEmpty()
                ? r.get("cid") : r.get("mbfun_id")));
        routes.put("Collocation.pushUserCollocationV2", ShopCentre::publish);
        routes.put("Collocation.getTopicConfigList", ShopCentre::topicsNamed);
        routes.put("Collocation.getBestCollocationList", ShopCentre::best);
        routes.put("Collocation.getBestCollocationBanner", ShopCentre::bestBanner);
        routes.put("Collocation.likeCollocation", r -> like(r, true));
        routes.put("Collocation.delLikeCollocation", r -> like(r, false));
        routes.put("Collocation.getCollocationLikeUserList", ShopCentre::likeUsers);
        routes.put("Collocation.getCollocationListForDetails", ShopCentre::related);
        routes.put("Collocation.getUserLikeCollocationListByUserType", ShopCentre::likedCollocations);
        routes.put("Comment.getCommentList", ShopCentre::comments);
        routes.put("Comment.getCommentInfo", ShopCentre::commentCount);
        routes.put("Comment.addCommentInfo", ShopCentre::addComment);
        routes.put("Comment.delMyComment", ShopCentre::deleteComment);
        routes.put("User.UserUpdateProfile", ShopCentre::updateProfile);
        routes.put("User.updateUserImg", r -> setUserField(r, "head", r.get("newImg")));
        routes.put("User.updateUserBackImg", r -> setUserField(r, "back", r.get("newBackImg")));
        routes.put("User.updatePhone", ShopCentre::updatePhone);
        routes.put("User.SysUserOpinionCreate", ShopCentre::feedback);
        routes.put("Mine.getProductWishList", ShopCentre::wishes);
        routes.put("Mine.getMyFootList", ShopCentre::footprints);
        routes.put("Mine.footPrintDelete", ShopCentre::deleteFootprints);
        routes.put("Account.UserConcernCreate", r -> follow(r, true));
        routes.put("Account.UserConcernDelete", r -> follow(r, false));
        routes.put("Account.UserConcernFilter", r -> concerns(r, true));
        routes.put("Account.UserConcernByConcernIdFilter", r -> concerns(r, false));
        routes.put("Home.getCollocationListFollows", ShopCentre::followedCollocations);
    }

    // ---- collocations ----

    static Set<String> likers(ShopServer.Req r, String cid) {
        return r.store.collocationLikes.computeIfAbsent(cid, k -> new java.util.LinkedHashSet<>());
    }

    static List<JsonObject> commentsOn(ShopServer.Req r, String cid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.list("collocation_comments")) {
            if (str(c, "cid").equals(cid)) out.add(c);
        }
        return out;
    }

    /** Adds like_count, is_love (by the signed-in user) and comment_count to collocation o; returns its likers. */
    static Set<String> addLikes(ShopServer.Req r, JsonObject o) {
        JsonObject u = r.user();
        Set<String> likes = likers(r, str(o, "id"));
        o.addProperty("like_count", String.valueOf(likes.size()));
        o.addProperty("is_love", u != null && likes.contains(str(u, "id")) ? 1 : 0);
        o.addProperty("comment_count", String.valueOf(commentsOn(r, str(o, "id")).size()));
        return likes;
    }

    /** MBFunTempBannerVo of a collocation with its likes, comments and author. */
    static JsonElement collocationDetail(ShopServer.Req r, String cid) {
        JsonObject c = r.store.find("collocations", "id", cid);
        if (c == null) return fail(0, "搭配不存在");
        JsonObject o = collocation(r.store, c);
        JsonObject u = r.user();
        Set<String> likes = addLikes(r, o);
        o.addProperty("is_like", u != null && r.store.setOf(r.store.follows, u).contains(str(c, "user_id")) ? 1 : 0);
        JsonArray likeUsers = new JsonArray();
        for (String id : likes) likeUsers.add(ShopApi.userVo(r.store, r.store.find("users", "id", id)));
        o.add("like_user_list", likeUsers);
        JsonObject author = r.store.find("users", "id", str(c, "user_id"));
        if (author != null) {
            o.add("designer", ShopApi.userVo(r.store, author));
            o.addProperty("nick_name", str(author, "nick_name"));
            o.addProperty("head_img", r.store.img("user" + str(author, "id")));
        }
        return ok(o);
    }

    /** SubVo list (name, url): the topics whose name holds str, offered as the new collocation's tags. */
    static JsonElement topicsNamed(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.store.list("topics")) {
            if (str(t, "name").contains(r.get("str").trim())) out.add(obj("name", str(t, "name"), "url", r.store.img("topic" + str(t, "id"))));
        }
        return ok(out);
    }

    /**
     * A new collocation (imgUrl, contentInfo, tagJson and brandList naming its products, tabList its
     * tags); the answer is its id.
     */
    static JsonElement publish(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        if (r.get("imgUrl").trim().isEmpty()) return fail(0, "请先上传图片");
        JsonArray products = new JsonArray();
        String tagged = r.get("tagJson") + r.get("brandList");
        for (JsonObject p : r.store.list("products")) {
            if (tagged.contains(str(p, "code"))) products.add(str(p, "code"));
        }
        String text = r.get("contentInfo").trim();
        String tags = r.get("tabList").replaceAll("[\\[\\]\"]", "").replace(",", " ").trim();
        String id = r.store.nextId();
        r.store.add("collocations", obj("id", id, "name", text.isEmpty() ? "我的搭配" : text.substring(0, Math.min(20, text.length())),
                "info", text, "tag", tags, "user_id", str(u, "id"), "create_time", now(), "img", r.get("imgUrl").trim(),
                "products", products));
        return ok(id);
    }

    /** The most liked collocations (tabstr: a tag they carry, if given; the "全部" tab sends "null"). */
    static JsonElement best(ShopServer.Req r) {
        return ok(page(bestOf(r, r.get("tabstr").equals("null") ? "" : r.get("tabstr")), r.num("page", 0), 10));
    }

    static List<JsonObject> bestOf(ShopServer.Req r, String tag) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : r.store.list("collocations")) {
            if (tag.isEmpty() || str(c, "tag").contains(tag)) all.add(c);
        }
        all.sort((a, b) -> likers(r, str(b, "id")).size() - likers(r, str(a, "id")).size());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all) out.add(collocation(r.store, c));
        return out;
    }

    /**
     * FoundLayoutVo of the best-match page: its banner (key "4") the three most liked collocations,
     * each opening its detail (jump type 2), and a tab for each tag the collocations carry.
     */
    static JsonElement bestBanner(ShopServer.Req r) {
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject c : bestOf(r, "")) {
            if (banners.size() == 3) break;
            banners.add(obj("id", str(c, "id"), "name", str(c, "name"), "img", str(c, "img"), "jump_type", "2",
                    "jump_id", str(c, "id"), "tid", str(c, "id"), "is_h5", "0", "url", ""));
        }
        Set<String> tags = new java.util.LinkedHashSet<>();
        for (JsonObject c : r.store.list("collocations")) {
            for (String tag : str(c, "tag").split(" ")) if (!tag.isEmpty()) tags.add(tag);
        }
        List<JsonObject> tabs = new ArrayList<>();
        for (String tag : tags) tabs.add(obj("id", tag, "name", tag));
        return ok(obj("banner", obj("4", banners), "tab_list", tabs));
    }

    /** Integer: 1 once the like (or its removal) is done; the detail's callbacks count the likes themselves. */
    static JsonElement like(ShopServer.Req r, boolean add) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        if (r.store.find("collocations", "id", r.get("cid")) == null) return fail(0, "搭配不存在");
        Set<String> likes = likers(r, r.get("cid"));
        if (add && likes.add(str(u, "id"))) {
            JsonObject c = r.store.find("collocations", "id", r.get("cid"));
            if (!str(c, "user_id").equals(str(u, "id"))) {
                ShopMessages.notify(r.store, str(c, "user_id"), "2", str(u, "id"), "赞",
                        str(u, "nick_name") + " 喜欢了你的搭配「" + str(c, "name") + "」", "2", str(c, "id"));
            }
        } else if (!add) {
            likes.remove(str(u, "id"));
        }
        return ok(1);
    }

    static JsonElement likeUsers(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : likers(r, r.get("cid"))) out.add(ShopApi.userVo(r.store, r.store.find("users", "id", id)));
        return ok(page(out, r.num("page", 0), 20));
    }

    /** Collocations that share a product with cid. */
    static JsonElement related(ShopServer.Req r) {
        JsonObject c = r.store.find("collocations", "id", r.get("cid"));
        if (c == null) return fail(0, "搭配不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : r.store.list("collocations")) {
            if (o == c) continue;
            for (JsonElement p : o.getAsJsonArray("products")) {
                if (c.getAsJsonArray("products").contains(p)) {
                    out.add(collocation(r.store, o));
                    break;
                }
            }
        }
        return ok(page(out, r.num("page", 0), 10));
    }

    static JsonElement likedCollocations(ShopServer.Req r) {
        String id = r.get("userId").isEmpty() && r.user() != null ? str(r.user(), "id") : r.get("userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.list("collocations")) {
            if (likers(r, str(c, "id")).contains(id)) out.add(collocation(r.store, c));
        }
        return ok(page(out, r.num("page", 0), 10));
    }

    /** CommentInfo[] on a collocation (tid; type 2: a product's code), newest first unless orderBy asks otherwise. */
    static JsonElement comments(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : "2".equals(r.get("type")) ? ShopApi.comments(r.store, r.get("tid")) : commentsOn(r, r.get("tid"))) {
            out.add(0, commentInfo(r, c));
        }
        if ("asc".equalsIgnoreCase(r.get("orderBy"))) Collections.reverse(out);
        return ok(page(out, r.num("page", 0), 20));
    }

    /** CommentInfo of comment c. */
    static JsonObject commentInfo(ShopServer.Req r, JsonObject c) {
        JsonObject u = r.store.find("users", "id", str(c, "user_id"));
        JsonObject o = obj("id", str(c, "id"), "user_id", str(c, "user_id"), "nick_name", str(u, "nick_name"),
                "head_img", r.store.img("user" + str(c, "user_id")), "info", str(c, "info"), "score", str(c, "score"),
                "create_time", str(c, "create_time"), "to_user_id", str(c, "to_user_id"),
                "img_list", new JsonArray(), "subs", new JsonArray());
        JsonObject to = r.store.find("users", "id", str(c, "to_user_id"));
        if (to != null) o.add("to_user", obj("id", str(to, "id"), "user_id", str(to, "id"), "nick_name", str(to, "nick_name")));
        return o;
    }

    /** CommentListVo: how many comments and their score. */
    static JsonElement commentCount(ShopServer.Req r) {
        List<JsonObject> all = commentsOn(r, r.get("tid"));
        int score = 0;
        for (JsonObject c : all) score += ShopOrders.parseQty(str(c, "score"));
        return ok(obj("count_score", String.valueOf(all.size()), "total_score", String.valueOf(score)));
    }

    static JsonElement addComment(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        if (r.store.find("collocations", "id", r.get("tid")) == null) return fail(0, "搭配不存在");
        if (r.get("info").trim().isEmpty()) return fail(0, "请输入评论内容");
        String to = r.get("toUserId");
        JsonObject c = r.store.find("collocations", "id", r.get("tid"));
        String told = to.isEmpty() || "0".equals(to) ? str(c, "user_id") : to;
        if (!told.equals(str(u, "id")) && r.store.find("users", "id", told) != null) {
            ShopMessages.notify(r.store, told, "3", str(u, "id"), "评论",
                    str(u, "nick_name") + " 评论了搭配「" + str(c, "name") + "」：" + r.get("info").trim(), "2", str(c, "id"));
        }
        r.store.add("collocation_comments", obj("id", r.store.nextId(), "cid", r.get("tid"), "user_id", str(u, "id"),
                "info", r.get("info").trim(), "score", r.get("score"),
                "to_user_id", to.isEmpty() || "0".equals(to) ? "" : to, "create_time", now()));
        return ok("");
    }

    /** cid: the comment's id; only its author deletes it. */
    static JsonElement deleteComment(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        JsonObject c = r.store.find("collocation_comments", "id", r.get("cid"));
        if (c == null || !str(c, "user_id").equals(str(u, "id"))) return fail(0, "评论不存在");
        r.store.data.getAsJsonArray("collocation_comments").remove(c);
        return ok("1"); // deleted, as CommentDeleteCallback reads it
    }

    // ---- profile ----

    static final String[][] PROFILE = {{"NickName", "nick_name"}, {"UserSignature", "signature"},
            {"HeadPortrait", "head"}, {"Birthday", "birthday"}, {"real_name", "real_name"}, {"country", "country"},
            {"province", "province"}, {"city", "city"}, {"county", "county"}, {"Gender", "sex_id"}};

    /** The fields sent change (an empty one stays); a nickname may not be empty or another user's. */
    static JsonElement updateProfile(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        String nick = r.get("NickName").trim();
        if (r.params.containsKey("NickName") && nick.isEmpty()) return fail(0, "昵称不能为空");
        for (JsonObject other : r.store.list("users")) {
            if (other != u && !nick.isEmpty() && str(other, "nick_name").equals(nick)) return fail(0, "昵称已被使用");
        }
        for (String[] f : PROFILE) {
            if (!r.get(f[0]).trim().isEmpty()) u.addProperty(f[1], r.get(f[0]).trim());
        }
        return ok("");
    }

    static JsonElement setUserField(ShopServer.Req r, String field, String value) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        if (value.trim().isEmpty()) return fail(0, "请选择图片");
        u.addProperty(field, value.trim());
        return ok("1"); // the rows changed, as BackgroundUploadCallback reads it (the head's callers read nothing)
    }

    /** The new phone with the SMS code issued to it (User.getcode); not another account's number. */
    static JsonElement updatePhone(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) return fail(0, "手机号格式不正确");
        JsonObject other = r.store.userByAccount(phone);
        if (other != null && other != u) return fail(0, "手机号已被使用");
        if (!r.store.checkSmsCode(phone, r.get("messageCode"))) return fail(0, "验证码错误");
        r.store.smsCodes.remove(phone);
        u.addProperty("phone", phone);
        return ok("");
    }

    static JsonElement feedback(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        if (r.get("opinion").trim().isEmpty()) return listFail("请输入反馈内容");
        r.store.add("feedback", obj("id", r.store.nextId(), "user_id", str(u, "id"), "opinion", r.get("opinion").trim(),
                "imgList", r.get("imgList"), "phoneModels", r.get("phoneModels"), "create_time", now()));
        return list(Collections.emptyList(), 0);
    }

    // ---- wishes, footprints ----

    /** ProductListWishVo: the wished products, sold-out ones apart. */
    static JsonElement wishes(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> invalid = new ArrayList<>();
        for (String code : r.store.setOf(r.store.wishes, u)) {
            JsonObject p = ShopApi.product(r.store, code);
            JsonObject o = ShopApi.listItem(r.store, p);
            o.addProperty("stock_num", String.valueOf(ShopApi.stock(p)));
            (ShopApi.stock(p) > 0 ? list : invalid).add(o);
        }
        return ok(obj("list", list, "invalidList", invalid));
    }

    /** FootprintVo[]: the products viewed on this device (deviceCode), newest first. */
    static JsonElement footprints(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : r.store.footprints(r.get("deviceCode"))) {
            JsonObject p = ShopApi.product(r.store, str(f, "code"));
            out.add(0, obj("id", str(f, "id"), "update_time", str(f, "time"), "product_code", str(f, "code"),
                    "product", ShopApi.listItem(r.store, p)));
        }
        return ok(page1(out, r.num("pageIndex", 1), r.num("pageSize", 10)));
    }

    static JsonElement deleteFootprints(ShopServer.Req r) {
        List<String> ids = java.util.Arrays.asList(r.get("ids").split(","));
        r.store.footprints(r.get("deviceCode")).removeIf(f -> ids.contains(str(f, "id")));
        return ok("");
    }

    // ---- follows ----

    static JsonElement follow(ShopServer.Req r, boolean add) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        Set<String> mine = r.store.setOf(r.store.follows, u);
        if (add) {
            String id = r.get("concernId");
            if (id.equals(str(u, "id"))) return listFail("不能关注自己");
            if (r.store.find("users", "id", id) == null) return listFail("用户不存在");
            mine.add(id);
        } else {
            mine.removeAll(java.util.Arrays.asList(r.get("concernIds").split(",")));
        }
        return list(Collections.emptyList(), 0);
    }

    /**
     * AttentionCollocationVo: the collocations of the people userId follows, newest first (page
     * from 0, 10 a page) with their likes and comments, and the other authors as recommendations.
     */
    static JsonElement followedCollocations(ShopServer.Req r) {
        JsonObject user = r.store.find("users", "id", r.get("userId"));
        if (user == null) return fail(0, "用户不存在");
        Set<String> followed = r.store.setOf(r.store.follows, user);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : r.store.list("collocations")) {
            if (followed.contains(str(c, "user_id"))) found.add(c);
        }
        found.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
        JsonArray collocations = new JsonArray();
        for (JsonObject c : page(found, r.num("page", 0), 10)) {
            JsonObject o = collocation(r.store, c);
            addLikes(r, o);
            JsonArray said = new JsonArray();
            for (JsonObject m : commentsOn(r, str(c, "id"))) said.add(commentInfo(r, m));
            o.add("comment_list", said);
            collocations.add(o);
        }
        Set<String> authors = new java.util.LinkedHashSet<>();
        for (JsonObject c : r.store.list("collocations")) authors.add(str(c, "user_id"));
        JsonArray recommend = new JsonArray();
        for (String id : authors) {
            JsonObject author = r.store.find("users", "id", id);
            if (author == null || id.equals(str(user, "id")) || followed.contains(id)) continue;
            int fans = r.store.fansOf(id);
            recommend.add(obj("user_id", id, "nick_name", str(author, "nick_name"),
                    "head_img", r.store.img("user" + id), "concernCount", String.valueOf(fans)));
        }
        return ok(obj("collocation", collocations, "recommend", recommend));
    }

    /**
     * UserConcernVo list: whom userId follows (following), or who follows concernId; isConcerned is
     * FollowButton.setUserState's state: 2 the viewer follows the user, 3 both follow, else 0.
     */
    static JsonElement concerns(ShopServer.Req r, boolean following) {
        String id = following ? r.get("userId") : r.get("concernId");
        JsonObject viewer = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject other : r.store.list("users")) {
            JsonObject target = following ? r.store.find("users", "id", id) : other;
            JsonObject followed = following ? other : r.store.find("users", "id", id);
            if (target == null || followed == null || target == followed) continue;
            if (!r.store.setOf(r.store.follows, target).contains(str(followed, "id"))) continue;
            JsonObject shown = following ? followed : target;
            out.add(obj("id", str(shown, "id"), "userId", str(shown, "id"), "concernId", str(shown, "id"),
                    "nickName", str(shown, "nick_name"), "userName", str(shown, "account"),
                    "headPortrait", r.store.img("user" + str(shown, "id")), "userSignature", str(shown, "signature"),
                    "gender", str(shown, "sex_id"), "concernType", "1", "concernTime", "",
                    "isConcerned", viewer == null || !r.store.setOf(r.store.follows, viewer).contains(str(shown, "id")) ? 0
                            : r.store.setOf(r.store.follows, shown).contains(str(viewer, "id")) ? 3 : 2));
        }
        return list(page1(out, r.num("PageIndex", 1), r.num("PageSize", 15)), out.size());
    }
}
