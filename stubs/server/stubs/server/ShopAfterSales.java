package stubs.server;

/*
 * The stand-in shop server's logistics and after-sales answers (see ShopServer): the deliveries of
 * an order, refund of money (type 1) and return of goods (type 2) with their reasons, amounts,
 * progress, lists, cancel and the express of a return, and exchanges. Each return form keeps its
 * state: 0 applied, -1 cancelled, and for goods 2 once the buyer has sent them back.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stubs.server.ShopApi.NOT_LOGGED_IN;
import static stubs.server.ShopApi.fail;
import static stubs.server.ShopApi.list;
import static stubs.server.ShopApi.listFail;
import static stubs.server.ShopApi.money;
import static stubs.server.ShopApi.obj;
import static stubs.server.ShopApi.ok;
import static stubs.server.ShopApi.page1;
import static stubs.server.ShopOrders.now;
import static stubs.server.ShopOrders.one;
import static stubs.server.ShopOrders.order;
import static stubs.server.ShopOrders.parseQty;
import static stubs.server.ShopOrders.sku;
import static stubs.server.ShopStore.str;

final class ShopAfterSales {

    private ShopAfterSales() {
    }

    static void register(Map<String, Function<ShopServer.Req, JsonElement>> routes) {
        routes.put("Order.InvoiceFilterByOrderId", ShopAfterSales::deliveries);
        routes.put("Order.getOrderReturnReasonList", r -> {
            List<String> reasons = new ArrayList<>();
            for (JsonElement e : r.store.data.getAsJsonObject("return_reasons").getAsJsonArray(type(r))) {
                reasons.add(e.getAsString());
            }
            return list(reasons, reasons.size());
        });
        routes.put("Order.checkOrderRefundTime", ShopAfterSales::checkRefundTime);
        routes.put("Product.returnDetail", ShopAfterSales::returnAmounts);
        routes.put("Delivery.OrderReturnCreate", ShopAfterSales::apply);
        routes.put("Order.OrderReturnCreate", ShopAfterSales::apply);
        routes.put("Order.OrderReturnFilterList", ShopAfterSales::returnList);
        routes.put("Order.OrderReturnFilter", ShopAfterSales::returnDetail);
        routes.put("Order.returnProgress", ShopAfterSales::progress);
        routes.put("Order.OrderReturnCancel", ShopAfterSales::cancel);
        routes.put("Order.orderReturnFormCreate", ShopAfterSales::sendBack);
        routes.put("Order.replaceCreate", ShopAfterSales::exchange);
        routes.put("Order.replaceCancle", ShopAfterSales::cancelExchange);
    }

    /** Type 1: refund of money; 2: return of goods. */
    static String type(ShopServer.Req r) {
        return "2".equals(r.get("type")) ? "2" : "1";
    }

    // ---- deliveries ----

    /** InvoiceFilterByOrderVo list: the order's one delivery once shipped, with its track. */
    static JsonElement deliveries(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        JsonObject o = order(r, r.get("orderId"));
        if (o == null) return listFail("订单不存在");
        JsonObject delivery = o.has("deliveryNo") ? delivery(r, o) : null;
        return delivery == null ? list(Collections.emptyList(), 0) : list(one(delivery), 1);
    }

    /**
     * The order's one delivery (InvoiceFilterByOrderVo): once paid, and until shipped the package
     * not out of the warehouse (express_status 0, 未出仓), as the order detail reads its first; else null.
     */
    static JsonObject delivery(ShopServer.Req r, JsonObject o) {
        int status = o.get("status").getAsInt();
        if (status < 1 || status == 8) return null;
        boolean shippedYet = o.has("deliveryNo");
        List<JsonObject> track = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            track.add(0, obj("doC_ID", str(o, "deliveryNo"), "time", str(ev, "time"), "context", str(ev, "text")));
        }
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject info = ShopOrders.skuInfo(r.store, str(it, "barcode"), parseQty(str(it, "num")));
            products.add(obj("id", str(info, "id"), "prod_num", str(it, "barcode"), "barcode_sys_code", str(it, "barcode"),
                    "product_name", str(info, "proD_NAME"), "sale_attr1_value", str(info, "coloR_NAME"),
                    "sale_attr2_value", str(info, "speC_NAME"), "product_url", str(info, "coloR_FILE_PATH"),
                    "product_sys_code", str(info, "proD_CLS_NUM"), "num", str(it, "num"), "invoicE_ID", str(o, "deliveryNo"),
                    "brand_name", str(info, "brand_name"), "market_price", str(info, "price"),
                    "spec_price", str(info, "salE_PRICE"), "can_refund_num", String.valueOf(returnable(r, o, str(it, "barcode"))), "is_gift", "0"));
        }
        JsonObject express = r.store.find("express", "code", str(o, "expressCode"));
        boolean received = status == 6 || status == 10;
        JsonObject info = obj("id", str(o, "deliveryNo"), "ordeR_ID", str(o, "id"), "code", str(o, "deliveryNo"),
                "expresS_ID", str(express, "id"), "express_listno", str(o, "expressNo"), "express_name", str(express, "name"),
                "status", received ? 2 : shippedYet ? 1 : 0, "creatE_DATE", str(o, "shippedDate"), "product_num", String.valueOf(o.get("qty").getAsInt()),
                "express_status", received ? "2" : shippedYet ? "1" : "0", "express_status_name", received ? "已签收" : shippedYet ? "运输中" : "未出仓",
                "auto_receiving_time", shippedYet ? autoReceipt(o) : "", "tip", "");
        return obj("invoiceInfo", info, "operationInfoList", track, "invoiceProdInfoList", products);
    }

    /** When a shipped order counts as received by itself: ten days after shipping, fifteen once delayed. */
    static String autoReceipt(JsonObject o) {
        java.time.LocalDateTime shipped = java.time.LocalDateTime.parse(str(o, "shippedDate").replace(' ', 'T'));
        return shipped.plusDays(o.get("delayed").getAsBoolean() ? 15 : 10).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    // ---- returns ----

    /** What may go back of barcode on the order: bought less what other live forms took. */
    static int returnable(ShopServer.Req r, JsonObject o, String barcode) {
        int n = 0;
        for (JsonElement e : o.getAsJsonArray("lines")) {
            if (str(e.getAsJsonObject(), "barcode").equals(barcode)) n += parseQty(str(e.getAsJsonObject(), "num"));
        }
        for (JsonObject f : r.store.list("returns")) {
            if (str(f, "orderId").equals(str(o, "id")) && !"-1".equals(str(f, "state")) && str(f, "barcode").equals(barcode)) {
                n -= f.get("num").getAsInt();
            }
        }
        return n;
    }

    /** Money back while the order is paid and not yet received; goods back once shipped or received. */
    static String refusal(JsonObject o, String type) {
        int s = o.get("status").getAsInt();
        if ("1".equals(type)) {
            return s >= 1 && s <= 5 ? null : "订单当前状态不能申请退款";
        }
        return s == 5 || s == 6 || s == 10 ? null : "订单当前状态不能申请退货";
    }

    static JsonElement checkRefundTime(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        JsonObject o = order(r, r.get("orderNo"));
        if (o == null) return fail(0, "订单不存在");
        int s = o.get("status").getAsInt();
        if (s < 1 || s == 8 || s == 9) return fail(0, "订单当前状态不能申请售后");
        for (JsonElement b : JsonParser.parseString(r.get("barcodeList").isEmpty() ? "[]" : r.get("barcodeList")).getAsJsonArray()) {
            if (returnable(r, o, b.getAsString()) <= 0) return fail(0, "该商品已申请过售后");
        }
        return ok("");
    }

    /** RefundVo: what num of barcode on the order brings back. */
    static JsonElement returnAmounts(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        JsonObject o = order(r, r.get("orderNo"));
        Object[] s = sku(r.store, r.get("barcode"));
        if (o == null || s == null) return fail(0, "订单不存在");
        double price = ShopApi.price((JsonObject) s[0]);
        int num = Math.max(1, parseQty(r.get("num")));
        int bought = 0;
        for (JsonElement e : o.getAsJsonArray("lines")) {
            if (str(e.getAsJsonObject(), "barcode").equals(r.get("barcode"))) bought += parseQty(str(e.getAsJsonObject(), "num"));
        }
        return ok(obj("decDetail", obj("barcode", r.get("barcode"), "num", String.valueOf(bought), "price", money(price),
                "total_price", money(price * bought), "all_num", String.valueOf(o.get("qty").getAsInt()),
                "all_price", money(o.get("amount").getAsDouble()), "return_num", String.valueOf(num),
                "return_final_price", money(price * num), "trans_price", money(o.get("fee").getAsDouble()),
                "dec_trans_price", "0.00", "dec_coll_price", "0.00", "dec_voucher_price", "0.00", "dec_custom_price", "0.00",
                "inc_custom_price", "0.00", "inc_postage_price", "0.00", "all_dec_coll_price", "0.00",
                "all_dec_voucher_price", "0.00", "return_dec_coll_price", "0.00", "return_dec_voucher_price", "0.00")));
    }

    /**
     * A refund (type 1) or return (type 2) form: orderNo or orderno, reason, remark, and one
     * product in productList or cartList ([{barcode, num}]).
     */
    static JsonElement apply(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        JsonObject o = order(r, r.get("orderNo").isEmpty() ? r.get("orderno") : r.get("orderNo"));
        if (o == null) return fail(0, "订单不存在");
        String type = type(r);
        String refused = refusal(o, type);
        if (refused != null) return fail(0, refused);
        if (r.get("reason").trim().isEmpty()) return fail(0, "请选择原因");
        String items = r.get("productList").isEmpty() ? r.get("cartList") : r.get("productList");
        JsonArray list = JsonParser.parseString(items.isEmpty() ? "[]" : items).getAsJsonArray();
        if (list.size() == 0) return fail(0, "请选择商品");
        JsonObject it = list.get(0).getAsJsonObject();
        int num = parseQty(str(it, "num"));
        if (num <= 0 || num > returnable(r, o, str(it, "barcode"))) return fail(0, "申请数量超过可退数量");
        double price = ShopApi.price((JsonObject) sku(r.store, str(it, "barcode"))[0]);
        String id = r.store.nextId();
        JsonObject form = obj("id", id, "code", "R" + id, "userId", str(r.user(), "id"), "orderId", str(o, "id"),
                "orderno", str(o, "orderno"), "type", type, "state", "0", "reason", r.get("reason").trim(),
                "remark", r.get("remark"), "barcode", str(it, "barcode"), "num", num, "amount", price * num,
                "createDate", now(), "lastModifiedDate", now(), "events", new JsonArray());
        event(form, "1".equals(type) ? "退款申请已提交，等待审核" : "退货申请已提交，等待审核");
        r.store.add("returns", form);
        return ok(obj("returnId", str(form, "id")));
    }

    static void event(JsonObject form, String text) {
        form.getAsJsonArray("events").add(obj("time", now(), "text", text));
        form.addProperty("lastModifiedDate", now());
    }

    static final Map<String, String> MONEY_STATES = Map.of("-1", "退款已取消", "0", "退款申请中", "1", "同意退款",
            "2", "驳回退款", "3", "退款成功");
    static final Map<String, String> GOODS_STATES = Map.of("-1", "退货已取消", "0", "退货申请中", "1", "等待退货",
            "2", "买家已退货", "9", "驳回退货");

    /** RefundGoodsDetailInfoVo: prodList, returnRetailList (the express sent back), orderReturnInfo. */
    static JsonObject formVo(ShopServer.Req r, JsonObject f) {
        JsonObject info = ShopOrders.skuInfo(r.store, str(f, "barcode"), f.get("num").getAsInt());
        double price = ShopApi.price((JsonObject) sku(r.store, str(f, "barcode"))[0]);
        JsonObject prod = obj("proD_ID", str(info, "id"), "refunD_ID", str(f, "id"), "returN_ID", str(f, "id"),
                "ordeR_ID", str(f, "orderId"), "prodName", str(info, "proD_NAME"), "proD_URL", str(info, "coloR_FILE_PATH"),
                "qty", String.valueOf(f.get("num").getAsInt()), "refunD_QTY", String.valueOf(f.get("num").getAsInt()),
                "price", price, "salE_PRICE", price, "amount", f.get("amount").getAsDouble(),
                "refunD_AMOUNT", f.get("amount").getAsDouble(), "diS_AMOUNT", 0, "fee", 0,
                "proD_NUM", str(f, "barcode"), "barcode", str(f, "barcode"), "proD_CLS_NUM", str(info, "proD_CLS_NUM"),
                "speC_NAME", str(info, "speC_NAME"), "coloR_NAME", str(info, "coloR_NAME"), "brand_name", str(info, "brand_name"));
        List<JsonObject> sent = new ArrayList<>();
        if (f.has("expressNo")) {
            sent.add(obj("id", str(f, "id"), "expressname", str(f, "expressName"), "expresS_NO", str(f, "expressNo"),
                    "userid", str(f, "userId"), "returN_TIME", str(f, "sentDate"), "returN_DESC", str(f, "expressRemark"),
                    "fee", f.has("expressFee") ? f.get("expressFee").getAsDouble() : 0));
        }
        String state = str(f, "state");
        JsonObject head = obj("id", str(f, "id"), "code", str(f, "code"), "orderno", str(f, "orderno"),
                "orderId", str(f, "orderId"), "type", str(f, "type"), "state", state,
                "stateName", ("1".equals(str(f, "type")) ? MONEY_STATES : GOODS_STATES).getOrDefault(state, ""),
                "reason", str(f, "reason"), "remark", str(f, "remark"), "returnAmount", money(f.get("amount").getAsDouble()),
                "createDate", str(f, "createDate"), "lastModifiedDate", str(f, "lastModifiedDate"));
        return obj("prodList", one(prod), "returnRetailList", sent, "orderReturnInfo", head);
    }

    static JsonObject form(ShopServer.Req r, String idOrCode) {
        JsonObject f = r.store.find("returns", "id", idOrCode);
        if (f == null) f = r.store.find("returns", "code", idOrCode);
        return f != null && str(f, "userId").equals(str(r.user(), "id")) ? f : null;
    }

    static JsonElement returnList(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : r.store.list("returns")) {
            if (str(f, "userId").equals(str(r.user(), "id")) && str(f, "type").equals(type(r))) out.add(0, formVo(r, f));
        }
        return list(page1(out, r.num("pageIndex", 1), 10), out.size());
    }

    static JsonElement returnDetail(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        JsonObject f = form(r, r.get("id"));
        return f == null ? listFail("售后单不存在") : list(one(formVo(r, f)), 1);
    }

    /** ReturnProgressVo: the form's steps, newest first. */
    static JsonElement progress(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        JsonObject f = form(r, r.get("returnCode"));
        if (f == null) return fail(0, "售后单不存在");
        List<JsonObject> line = new ArrayList<>();
        for (JsonElement e : f.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            line.add(0, obj("title", str(ev, "text"), "date", str(ev, "time"), "status", str(f, "state"),
                    "line_type", line.isEmpty() ? "1" : "0", "time_consume", ""));
        }
        List<String> tips = new ArrayList<>();
        tips.add("0".equals(str(f, "state")) ? "客服将在1-2个工作日内审核您的申请" : "如有疑问请联系客服");
        return ok(obj("bottomTip", tips, "timeLine", line));
    }

    /** Only a form still applied for is cancelled. */
    static JsonElement cancel(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        JsonObject f = form(r, r.get("id"));
        if (f == null) return listFail("售后单不存在");
        if (!"0".equals(str(f, "state"))) return listFail("售后单当前状态不能取消");
        f.addProperty("state", "-1");
        event(f, "申请已取消");
        return list(Collections.emptyList(), 0);
    }

    /** The express that carries a return's goods back (expCompany, expNo, expFee, expRemark). */
    static JsonElement sendBack(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        JsonObject f = form(r, r.get("returnCode"));
        if (f == null) return fail(0, "售后单不存在");
        if (!"2".equals(str(f, "type")) || !("0".equals(str(f, "state")) || "1".equals(str(f, "state")))) {
            return fail(0, "售后单当前状态不能填写退货物流");
        }
        if (r.get("expCompany").trim().isEmpty() || r.get("expNo").trim().isEmpty()) return fail(0, "请填写物流公司和运单号");
        JsonObject express = r.store.find("express", "id", r.get("expCompany"));
        f.addProperty("expressName", express == null ? r.get("expCompany") : str(express, "name"));
        f.addProperty("expressNo", r.get("expNo").trim());
        f.addProperty("expressFee", parseMoney(r.get("expFee")));
        f.addProperty("expressRemark", r.get("expRemark"));
        f.addProperty("sentDate", now());
        f.addProperty("state", "2");
        event(f, "买家已退货：" + str(f, "expressName") + " " + str(f, "expressNo"));
        return ok("");
    }

    static double parseMoney(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An exchange of barcode on a received order; its code is the answer. */
    static JsonElement exchange(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        JsonObject o = order(r, r.get("orderNo"));
        if (o == null) return fail(0, "订单不存在");
        if (refusal(o, "2") != null) return fail(0, "订单当前状态不能申请换货");
        if (returnable(r, o, r.get("barcode")) <= 0) return fail(0, "该商品已申请过售后");
        String id = r.store.nextId();
        JsonObject form = obj("id", id, "code", "X" + id, "userId", str(r.user(), "id"), "orderId", str(o, "id"),
                "orderno", str(o, "orderno"), "type", "3", "state", "0", "reason", "换货", "remark", "",
                "barcode", r.get("barcode"), "num", 1, "amount", 0, "createDate", now(), "lastModifiedDate", now(),
                "events", new JsonArray());
        event(form, "换货申请已提交，等待审核");
        r.store.add("returns", form);
        // ExchangeApplyCallback reads the new form's code as the replaceCode of a JSON object
        return ok(obj("replaceCode", str(form, "code")));
    }

    static JsonElement cancelExchange(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        JsonObject f = form(r, r.get("replaceCode"));
        if (f == null || !"3".equals(str(f, "type"))) return fail(0, "换货单不存在");
        if (!"0".equals(str(f, "state"))) return fail(0, "换货单当前状态不能取消");
        f.addProperty("state", "-1");
        event(f, "换货申请已取消");
        return ok("");
    }
}
