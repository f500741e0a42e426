package stubs.server;

/*
 * The stand-in shop server's answers to the designer screens (com.talnetra.www.designer): the
 * cloud store's fitting-room appointments (CloudFittingFactory), SOA methods sent through
 * Mb2cHttpClientManager (see ShopApi.soaCall and ShopMb2c.msg). An appointment made by
 * SaveBillAppointment stays in the store's "appointments" {appointmentID, appointmentNo, orgCode,
 * userId, status, clothesCount, detailInfos}; the replies carry the fields of the reply classes
 * (GetBillAppointmentResponse, CommitAppointmentResponse...) beside isSuccess and message.
 * The collocation editor (MainSprite, PublishActivity, MineActivity's drafts and collocations):
 * a CollocationCreate saved as a draft (status 1) or published (status 2) stays in the store's
 * "sprite_collocations" {id, userId, status, sessionId, description, backWidth, createUser, layout,
 * details, tags}; a published one also joins "collocations" (its products by code). The styles a
 * publish may carry are the tags of the stored collocations, numbered in store order.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stubs.server.ShopApi.listFail;
import static stubs.server.ShopApi.obj;
import static stubs.server.ShopStore.str;

final class ShopDesigner {

    private ShopDesigner() {
    }

    static void register(Map<String, Function<ShopServer.Req, JsonElement>> routes) {
        // cloud store: the fitting room's appointments
        ShopApi.SOA.put("SaveBillAppointment", ShopDesigner::saveAppointment);
        ShopApi.SOA.put("AddBillAppointment", ShopDesigner::addToAppointment);
        ShopApi.SOA.put("GetBillAppointment", ShopDesigner::appointment);
        ShopApi.SOA.put("GetBillAppointmentList", ShopDesigner::appointments);
        // collocation editor: drafts, publishing, the user's drafts and collocations, styles
        ShopApi.SOA.put("CollocationDraftCreate", r -> saveCollocation(r, 1));
        ShopApi.SOA.put("CollocationCreate", r -> saveCollocation(r, 2));
        ShopApi.SOA.put("WxCollocationSetFilter", ShopDesigner::userCollocations);
        ShopApi.SOA.put("CollocationEditFilter", ShopDesigner::collocationToEdit);
        ShopApi.SOA.put("WxCollocationShowTagFilter", ShopDesigner::styles);
        ShopApi.SOA.put("CollocationDelete", ShopDesigner::deleteCollocation);
        // designer: the users one follows
        ShopApi.SOA.put("GetUserConcern", ShopDesigner::follows);
        ShopApi.SOA.put("UserConcernFilter", ShopDesigner::follows);
        ShopApi.SOA.put("UserConcernCreate", ShopDesigner::follow);
        // designer search: collocations
        ShopApi.SOA.put("CollocationSearchFilter", ShopDesigner::searchCollocations);
        // designer search: single products, designers, and the designers' collocations found
        ShopApi.SOA.put("ProductClsCommonSearchFilter", ShopDesigner::searchProducts);
        ShopApi.SOA.put("DesignerSearchFilter", ShopDesigner::searchDesigners);
        ShopApi.SOA.put("CollocationFound", ShopDesigner::found);
    }

    static JsonObject done(JsonObject answer) {
        answer.addProperty("isSuccess", true);
        answer.addProperty("message", "");
        return answer;
    }

    static JsonObject findAppointment(ShopServer.Req r, String id) {
        return r.store.find("appointments", "appointmentID", id);
    }

    /** The appointment's head as BillAppointmentInfo. */
    static JsonObject head(JsonObject a) {
        return obj("appointmentID", a.get("appointmentID").getAsInt(), "appointmentNo", str(a, "appointmentNo"),
                "orgCode", str(a, "orgCode"), "creator", str(a, "userId"), "status", str(a, "status"),
                "clothesCount", a.get("clothesCount").getAsInt(), "description", "");
    }

    /** headInfo and detailInfos: a new appointment of the creator's products at the store (orgCode). */
    static JsonElement saveAppointment(ShopServer.Req r) {
        JsonObject m = ShopMb2c.msg(r);
        JsonObject headInfo = m.has("headInfo") ? m.getAsJsonObject("headInfo") : new JsonObject();
        JsonArray lines = m.has("detailInfos") ? m.getAsJsonArray("detailInfos") : new JsonArray();
        if (r.store.find("users", "id", str(headInfo, "creator")) == null) return listFail("用户不存在");
        if (lines.size() == 0) return listFail("没有需要提交的商品信息");
        int id = Integer.parseInt(r.store.nextId());
        JsonObject a = obj("appointmentID", id, "appointmentNo", "YY" + id, "orgCode", str(headInfo, "orgCode"),
                "userId", str(headInfo, "creator"), "status", "UF", "clothesCount", 0, "detailInfos", new JsonArray());
        r.store.add("appointments", a);
        addLines(a, lines);
        return done(obj("appointmentID", id, "appointmentNo", str(a, "appointmentNo"), "orgCode", str(a, "orgCode"),
                "userId", str(a, "userId")));
    }

    static void addLines(JsonObject a, JsonArray lines) {
        int count = a.get("clothesCount").getAsInt();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            line.addProperty("appointmentID", a.get("appointmentID").getAsInt());
            a.getAsJsonArray("detailInfos").add(line);
            count += line.has("qty") ? line.get("qty").getAsInt() : 0;
        }
        a.addProperty("clothesCount", count);
    }

    /** detailInfos naming their appointment (appointmentID): added to it. */
    static JsonElement addToAppointment(ShopServer.Req r) {
        JsonArray lines = ShopMb2c.msg(r).has("detailInfos") ? ShopMb2c.msg(r).getAsJsonArray("detailInfos") : new JsonArray();
        if (lines.size() == 0) return listFail("没有需要提交的商品信息");
        JsonObject a = findAppointment(r, str(lines.get(0).getAsJsonObject(), "appointmentID"));
        if (a == null) return listFail("预约单不存在");
        addLines(a, lines);
        return done(obj("appointmentStatus", str(a, "status"), "orgCode", str(a, "orgCode")));
    }

    static JsonElement appointment(ShopServer.Req r) {
        JsonObject a = findAppointment(r, str(ShopMb2c.msg(r), "appointmentID"));
        if (a == null) return listFail("预约单不存在");
        return done(obj("headInfo", head(a), "detailInfos", a.getAsJsonArray("detailInfos")));
    }

    static JsonElement appointments(ShopServer.Req r) {
        String user = str(ShopMb2c.msg(r), "userId");
        JsonArray out = new JsonArray();
        for (JsonObject a : r.store.list("appointments")) {
            if (str(a, "userId").equals(user)) out.add(head(a));
        }
        return done(obj("appointmentInfos", out, "orgCode", ""));
    }

    /** The styles: each tag of the stored collocations once, numbered from 1 in store order. */
    static List<String> styleNames(ShopServer.Req r) {
        List<String> names = new ArrayList<>();
        for (JsonObject c : r.store.list("collocations")) {
            if (!str(c, "tag").isEmpty() && !names.contains(str(c, "tag"))) names.add(str(c, "tag"));
        }
        return names;
    }

    static JsonElement styles(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        List<String> names = styleNames(r);
        for (int i = 0; i < names.size(); i++) out.add(obj("id", i + 1, "name", names.get(i)));
        return ShopApi.list(out, out.size());
    }

    /**
     * A CollocationCreate of a known user (userId) with products on its stage, saved as a draft
     * (status 1) or published (2). A draft sent again under its uniqueSessionId is saved over; a
     * published one joins the shop's collocations. Answers collocationId and, in message, its picture.
     */
    static JsonElement saveCollocation(ShopServer.Req r, int status) {
        JsonObject m = ShopMb2c.msg(r);
        if (r.store.find("users", "id", str(m, "userId")) == null) return listFail("用户不存在");
        JsonArray layout = m.has("LayoutMappingList") ? m.getAsJsonArray("LayoutMappingList") : new JsonArray();
        JsonArray details = m.has("DetailList") ? m.getAsJsonArray("DetailList") : new JsonArray();
        if (layout.size() == 0) return listFail("请先添加单品");
        JsonObject c = null;
        for (JsonObject old : r.store.list("sprite_collocations")) {
            if (status == 1 && old.get("status").getAsInt() == 1 && str(old, "sessionId").equals(str(m, "uniqueSessionId"))) c = old;
        }
        if (c == null) {
            c = obj("id", Integer.parseInt(r.store.nextId()), "userId", str(m, "userId"));
            r.store.add("sprite_collocations", c);
        }
        List<String> names = styleNames(r);
        JsonArray tags = new JsonArray();
        for (JsonElement e : m.has("TagMapping") ? m.getAsJsonArray("TagMapping") : new JsonArray()) {
            int id = e.getAsJsonObject().has("id") ? e.getAsJsonObject().get("id").getAsInt() : 0;
            if (id >= 1 && id <= names.size()) tags.add(names.get(id - 1));
        }
        for (JsonElement e : m.has("customTagList") ? m.getAsJsonArray("customTagList") : new JsonArray()) {
            tags.add(str(e.getAsJsonObject(), "name"));
        }
        int id = c.get("id").getAsInt();
        c.addProperty("status", status);
        c.addProperty("sessionId", str(m, "uniqueSessionId"));
        c.addProperty("description", str(m, "Description"));
        c.addProperty("backWidth", str(m, "BackWidth").isEmpty() ? "600" : str(m, "BackWidth"));
        c.addProperty("createUser", str(m, "creatE_USER"));
        c.addProperty("createTime", ShopStore.now());
        c.add("layout", layout);
        c.add("details", details);
        c.add("tags", tags);
        if (status == 2) {
            JsonArray codes = new JsonArray();
            // the shop's products only: words on the stage (sourceType 2) have no productCode
            for (JsonElement e : details) if (!str(e.getAsJsonObject(), "productCode").isEmpty()) codes.add(str(e.getAsJsonObject(), "productCode"));
            r.store.add("collocations", obj("id", String.valueOf(id), "name", str(m, "Description"),
                    "info", str(m, "Description"), "tag", tags.size() > 0 ? tags.get(0).getAsString() : "",
                    "user_id", str(m, "userId"), "create_time", ShopStore.now(), "products", codes));
        }
        JsonObject answer = done(obj("collocationId", String.valueOf(id)));
        answer.addProperty("message", r.store.img("collocation" + id));
        return answer;
    }

    /** CollocationDelete: a saved collocation (id) leaves the store, and a published one the shop's collocations. */
    static JsonElement deleteCollocation(ShopServer.Req r) {
        String id = str(ShopMb2c.msg(r), "id");
        JsonObject c = r.store.find("sprite_collocations", "id", id);
        if (c == null) return listFail("搭配不存在");
        r.store.data.getAsJsonArray("sprite_collocations").remove(c);
        JsonObject shown = r.store.find("collocations", "id", id);
        if (shown != null) r.store.data.getAsJsonArray("collocations").remove(shown);
        return done(new JsonObject());
    }

    /** CollocationInfo of a saved collocation. */
    static JsonObject collocationInfo(ShopServer.Req r, JsonObject c) {
        return obj("id", c.get("id").getAsInt(), "backWidth", Integer.parseInt(str(c, "backWidth")),
                "thrumbnailUrl", r.store.img("collocation" + c.get("id").getAsInt()), "creatE_USER", str(c, "createUser"),
                "description", str(c, "description"), "status", c.get("status").getAsInt());
    }

    /** Its products (DetailList), the picture also under productUrl. */
    static JsonArray detailList(JsonObject c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("details")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("productUrl", str(d, "productPictureUrl"));
            out.add(d);
        }
        return out;
    }

    /** WxCollocationSetFilter: the user's (userId) saved collocations in the given statuses ("1", "2,3,4"), newest first. */
    static JsonElement userCollocations(ShopServer.Req r) {
        JsonObject m = ShopMb2c.msg(r);
        if (r.store.find("users", "id", str(m, "userId")) == null) return listFail("用户不存在");
        List<String> statuses = java.util.Arrays.asList(str(m, "statuses").split(","));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : r.store.list("sprite_collocations")) {
            if (str(c, "userId").equals(str(m, "userId")) && statuses.contains(str(c, "status"))) {
                mine.add(0, obj("collocationInfo", collocationInfo(r, c), "detailList", detailList(c)));
            }
        }
        int page = m.has("pageIndex") ? m.get("pageIndex").getAsInt() : 1;
        int size = m.has("pageSize") ? m.get("pageSize").getAsInt() : 20;
        return ShopApi.list(ShopApi.page1(mine, page, size), mine.size());
    }

    /**
     * CollocationEditFilter: one saved collocation (id) as the editor draws it again, its layout in
     * the field names LayoutMappingList reads (the CollocationCreate names with a small first letter).
     */
    static JsonElement collocationToEdit(ShopServer.Req r) {
        JsonObject c = r.store.find("sprite_collocations", "id", str(ShopMb2c.msg(r), "id"));
        if (c == null) return listFail("搭配不存在");
        JsonArray layout = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("layout")) {
            JsonObject item = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                item.add(Character.toLowerCase(f.getKey().charAt(0)) + f.getKey().substring(1), f.getValue());
            }
            layout.add(item);
        }
        JsonObject entry = obj("collocationInfo", collocationInfo(r, c), "detailList", detailList(c), "layoutMappingList", layout);
        JsonArray list = new JsonArray();
        list.add(entry);
        return done(obj("list", list));
    }

    /**
     * CollocationSearchFilter: the shop's collocations whose name, words or tag hold keyWord (all for
     * none), as CollocationSearchFilterList, sorted by sortInfo.sortField (1 newest, 2 most liked; desc).
     */
    static JsonElement searchCollocations(ShopServer.Req r) {
        JsonObject m = ShopMb2c.msg(r);
        String key = str(m, "keyWord");
        JsonObject sort = m.has("sortInfo") ? m.getAsJsonObject("sortInfo") : new JsonObject();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : r.store.list("collocations")) {
            if ((str(c, "name") + " " + str(c, "info") + " " + str(c, "tag")).contains(key)) found.add(c);
        }
        java.util.Comparator<JsonObject> order = "2".equals(str(sort, "sortField"))
                ? java.util.Comparator.comparingInt(c -> r.store.collocationLikes.getOrDefault(str(c, "id"), java.util.Collections.emptySet()).size())
                : java.util.Comparator.comparing(c -> str(c, "create_time"));
        found.sort("0".equals(str(sort, "desc")) ? order : order.reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : found) {
            JsonObject u = r.store.find("users", "id", str(c, "user_id"));
            String likes = String.valueOf(r.store.collocationLikes.getOrDefault(str(c, "id"), java.util.Collections.emptySet()).size());
            out.add(obj("collocationInfo", obj("id", str(c, "id"), "userId", str(c, "user_id"), "name", str(c, "name"),
                            "description", str(c, "info"), "createDate", str(c, "create_time"),
                            "pictureUrl", r.store.img("collocation" + str(c, "id")), "favoriteCount", likes),
                    "userPublicEntity", u == null ? new JsonObject() : obj("id", str(u, "id"), "nickName", str(u, "nick_name"),
                            "userName", str(u, "account"), "headPortrait", r.store.img("user" + str(u, "id")))));
        }
        int page = m.has("pageIndex") ? m.get("pageIndex").getAsInt() : 1;
        int size = m.has("pageSize") ? m.get("pageSize").getAsInt() : 30;
        return ShopApi.list(ShopApi.page1(out, page, size), out.size());
    }

    /** ProductClsCommonSearchFilter: the products whose words hold keyWord (all for none), as ProductClsList, newest first. */
    static JsonElement searchProducts(ShopServer.Req r) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("keyword", ShopMb2c.arg(r, "keyWord"));
        List<JsonObject> found = ShopApi.filter(new ShopServer.Req(params, r.store), "", "", "3", "");
        List<JsonObject> out = new ArrayList<>();
        JsonObject m = ShopMb2c.msg(r);
        int page = m.has("pageIndex") ? m.get("pageIndex").getAsInt() : 1;
        int size = m.has("pageSize") ? m.get("pageSize").getAsInt() : 20;
        for (JsonObject p : ShopApi.page1(found, page, size)) out.add(ShopMb2c.materialItem(r, p));
        return ShopApi.list(out, found.size());
    }

    /** A designer's grade (gradeType 33) by the designer's earnings, as the user centre's grades reach it. */
    static JsonObject designerGrade(ShopServer.Req r, JsonObject u) {
        return ShopMb2c.grade(r, "1", 33, ShopEarnings.sumSince(ShopEarnings.earnings(r, u), null));
    }

    /**
     * DesignerSearchFilter: the designers whose nick name holds keyWord (all for none), as
     * DesignerSearchFilterList with their fans, follows and collocations counted and whether userId
     * follows them; sortField "Gradle" puts the highest grade first.
     */
    static JsonElement searchDesigners(ShopServer.Req r) {
        JsonObject m = ShopMb2c.msg(r);
        JsonObject me = r.store.find("users", "id", ShopMb2c.arg(r, "userId"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : r.store.list("users")) {
            if ("1".equals(str(u, "designer")) && str(u, "nick_name").contains(ShopMb2c.arg(r, "keyWord"))) found.add(u);
        }
        if ("Gradle".equals(ShopMb2c.arg(r, "sortField"))) {
            found.sort(java.util.Comparator.comparingDouble((JsonObject u) -> designerGrade(r, u).get("points").getAsDouble()).reversed());
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : found) {
            String id = str(u, "id");
            int collocations = 0;
            for (JsonObject c : r.store.list("collocations")) if (str(c, "user_id").equals(id)) collocations++;
            out.add(obj("userId", id, "userName", str(u, "account"), "nickName", str(u, "nick_name"),
                    "headPortrait", r.store.img("user" + id), "grade", str(designerGrade(r, u), "grade"),
                    "fansCount", r.store.fansOf(id), "concernsCount", r.store.setOf(r.store.follows, u).size(),
                    "designCount", collocations, "userSignature", str(u, "signature"),
                    "concerned", me != null && r.store.setOf(r.store.follows, me).contains(id)));
        }
        int page = m.has("pageIndex") ? m.get("pageIndex").getAsInt() : 1;
        int size = m.has("pageSize") ? m.get("pageSize").getAsInt() : 10;
        return ShopApi.list(ShopApi.page1(out, page, size), out.size());
    }

    /**
     * CollocationFound: the users who have collocations, each as CollocationFoundList with their
     * collocations (newest first), their public info (userLevel: the number of their designer
     * grade) and their store's background.
     */
    static JsonElement found(ShopServer.Req r) {
        JsonObject m = ShopMb2c.msg(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : r.store.list("users")) {
            String id = str(u, "id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : r.store.list("collocations")) {
                if (str(c, "user_id").equals(id)) {
                    mine.add(obj("id", str(c, "id"), "name", str(c, "name"), "createDate", str(c, "create_time"),
                            "pictureUrl", r.store.img("collocation" + str(c, "id"))));
                }
            }
            if (mine.isEmpty()) continue;
            mine.sort(java.util.Comparator.comparing((JsonObject c) -> str(c, "createDate")).reversed());
            out.add(obj("collocationList", mine,
                    "userPublicEntity", obj("id", id, "nickName", str(u, "nick_name"), "userName", str(u, "account"),
                            "headPortrait", r.store.img("user" + id), "userLevel", str(designerGrade(r, u), "grade").substring(1)),
                    "storeBasicInfo", obj("backGround", u.has("back") ? str(u, "back") : r.store.img("back" + id))));
        }
        int page = m.has("pageIndex") ? m.get("pageIndex").getAsInt() : 1;
        int size = m.has("pageSize") ? m.get("pageSize").getAsInt() : 30;
        return ShopApi.list(ShopApi.page1(out, page, size), out.size());
    }

    /** UserConcernCreate: userId follows concernId (the follows the shop's own follow keeps too). */
    static JsonElement follow(ShopServer.Req r) {
        JsonObject me = r.store.find("users", "id", ShopMb2c.arg(r, "userId"));
        if (me == null) return listFail("用户不存在");
        String id = ShopMb2c.arg(r, "concernId");
        if (id.equals(str(me, "id"))) return listFail("不能关注自己");
        if (r.store.find("users", "id", id) == null) return listFail("用户不存在");
        r.store.setOf(r.store.follows, me).add(id);
        return ShopApi.list(new ArrayList<>(), 0);
    }

    /**
     * GetUserConcern, UserConcernFilter: the users that userId follows (whose nick name holds
     * nickName, if given), as UserConcernFilter.
     */
    static JsonElement follows(ShopServer.Req r) {
        JsonObject m = ShopMb2c.msg(r);
        JsonObject me = r.store.find("users", "id", ShopMb2c.arg(r, "userId"));
        if (me == null) return listFail("用户不存在");
        JsonObject login = r.store.find("users", "id", ShopMb2c.arg(r, "LoginUserId"));
        List<JsonObject> out = new ArrayList<>();
        for (String id : r.store.setOf(r.store.follows, me)) {
            JsonObject u = r.store.find("users", "id", id);
            if (u == null || !str(u, "nick_name").contains(str(m, "nickName"))) continue;
            int fans = r.store.fansOf(id);
            out.add(obj("id", id, "userId", str(me, "id"), "concernId", id, "concernType", "1",
                    "nickName", str(u, "nick_name"), "userName", str(u, "account"),
                    "headPortrait", r.store.img("user" + id), "concernedCount", String.valueOf(fans),
                    "concernCount", String.valueOf(r.store.setOf(r.store.follows, u).size()),
                    "isConcerned", login != null && r.store.setOf(r.store.follows, login).contains(id)));
        }
        int page = m.has("pageIndex") ? m.get("pageIndex").getAsInt() : 1;
        int size = m.has("pageSize") ? m.get("pageSize").getAsInt() : 20;
        return ShopApi.list(ShopApi.page1(out, page, size), out.size());
    }
}
