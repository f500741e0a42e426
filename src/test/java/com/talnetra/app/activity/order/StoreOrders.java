package com.talnetra.app.activity.order;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

import stubs.server.ShopServer;

/**
 * Orders of the first seeded user (13800000001) in the stand-in's store, as the checkout leaves
 * them (one of P101 black M), brought on to a state by the stand-in's own back-office calls.
 */
final class StoreOrders {

    /**
     * States build on each other. From PAID the order is paid, and from SHIPPED it is also
     * shipped.
     */
    static final int UNPAID = 0, PAID = 1, AUDITED = 2, SHIPPED = 5, RECEIVED = 6;

    private StoreOrders() {
    }

    /** A new order of the user in the given state; returns it as the store holds it. */
    static JsonObject add(ShopServer shop, int state) {
        JsonObject o = new JsonObject();
        // Ids come from the store, so each order number "NO" + id is unique across all the tests
        // that share the store.
        String id = shop.store().nextId();
        o.addProperty("id", id);
        o.addProperty("orderno", "NO" + id);
        // 1001 is the id of the seeded user signed in as 13800000001.
        o.addProperty("userId", "1001");
        // Every order starts unpaid, and its state comes only from the steps below.
        o.addProperty("status", 0);
        o.addProperty("createDate", LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        o.addProperty("qty", 1);
        o.addProperty("amount", 299.0);
        o.addProperty("fee", 0.0);
        o.addProperty("discount", 0.0);
        o.addProperty("paid", false);
        o.addProperty("judged", false);
        o.addProperty("delayed", false);
        String[][] receiver = {{"memo", ""}, {"receiver", "小凡"}, {"telPhone", "13800000001"}, {"country", "中国"},
                {"province", "上海"}, {"city", "上海市"}, {"county", "徐汇区"}, {"address", "漕溪北路1号"},
                {"postCode", "200030"}, {"sendRequire", ""}, {"invoicEtitle", ""}};
        for (String[] f : receiver) {
            o.addProperty(f[0], f[1]);
        }
        JsonObject line = new JsonObject();
        line.addProperty("cartId", "");
        line.addProperty("barcode", "P10101M");
        line.addProperty("num", "1");
        line.addProperty("cid", "");
        line.addProperty("aid", "");
        JsonArray lines = new JsonArray();
        lines.add(line);
        o.add("lines", lines);
        o.add("events", new JsonArray());
        shop.store().add("orders", o);
        // It is paid first, then shipped. For example, RECEIVED (6) is paid, then shipped, then
        // set to 6.
        if (state >= PAID) {
            shop.store().markPaid(id);
        }
        if (state >= SHIPPED) {
            shop.store().markShipped(id);
        }
        // AUDITED and RECEIVED have no back-office call of their own, so the status is set
        // directly after the calls above.
        if (state == AUDITED || state == RECEIVED) {
            o.addProperty("status", state);
        }
        return o;
    }

    /** A refund of money (type 1) for the order's line, applied for, as the refund screen's request leaves it. */
    static JsonObject refund(ShopServer shop, JsonObject order) {
        JsonObject f = new JsonObject();
        // The form takes its id from the same sequence as the orders.
        String id = shop.store().nextId();
        String now = LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String[][] fields = {{"id", id}, {"code", "R" + id}, {"userId", "1001"}, {"orderId", order.get("id").getAsString()},
                {"orderno", order.get("orderno").getAsString()}, {"type", "1"}, {"state", "0"}, {"reason", "不想要了"},
                {"remark", ""}, {"barcode", "P10101M"}, {"createDate", now}, {"lastModifiedDate", now}};
        for (String[] field : fields) {
            f.addProperty(field[0], field[1]);
        }
        // num and amount are numbers, while every other field is a string.
        f.addProperty("num", 1);
        f.addProperty("amount", 299.0);
        JsonObject step = new JsonObject();
        step.addProperty("time", now);
        step.addProperty("text", "退款申请已提交，等待审核");
        JsonArray events = new JsonArray();
        events.add(step);
        f.add("events", events);
        shop.store().add("returns", f);
        return f;
    }
}
