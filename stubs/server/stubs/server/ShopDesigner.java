package stubs.server;

/*
 * The stand-in shop server's answers to the designer screens (com.talnetra.www.designer): the
 * cloud store's fitting-room appointments (CloudFittingFactory), SOA methods sent through
 * Mb2cHttpClientManager (see ShopApi.soaCall and ShopMb2c.msg). An appointment made by
 * SaveBillAppointment stays in the store's "appointments" {appointmentID, appointmentNo, orgCode,
 * userId, status, clothesCount, detailInfos}; the replies carry the fields of the reply classes
 * (GetBillAppointmentResponse, CommitAppointmentResponse...) beside isSuccess and message.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
}
