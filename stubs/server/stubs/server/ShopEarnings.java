package stubs.server;

/*
 * The stand-in shop server's earnings answers (see ShopServer): a seller's wallet computed from
 * the store's earnings (commissions on orders of shared products), the income flow detail, the
 * settlements (earnings paid out onto a card) and their detail, the banks and the seller's bank
 * cards (list, add, delete, default).
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stubs.server.ShopApi.NOT_LOGGED_IN;
import static stubs.server.ShopApi.list;
import static stubs.server.ShopApi.listFail;
import static stubs.server.ShopApi.obj;
import static stubs.server.ShopApi.page1;
import static stubs.server.ShopOrders.one;
import static stubs.server.ShopStore.str;

final class ShopEarnings {

    private ShopEarnings() {
    }

    static void register(Map<String, Function<ShopServer.Req, JsonElement>> routes) {
        routes.put("WXSC_Collocation.WxSellerAccountByAccountFilter", ShopEarnings::wallet);
        routes.put("WXSC_Collocation.WxBalanceFlowFilter", ShopEarnings::incomeFlow);
        routes.put("WXSC_Collocation.WxBalanceFlowDetailFilter", ShopEarnings::flowDetail);
        routes.put("WXSC_Collocation.WxSettleBalanceFlowFilter", ShopEarnings::settleFlow);
        routes.put("WXSC_Collocation.WxSettleBalanceFlowDetailFilter", ShopEarnings::settleDetail);
        routes.put("WXSC_Collocation.BaseBankFilter", ShopEarnings::banks);
        routes.put("WXSC_Collocation.WxSellerCardFilter", ShopEarnings::cards);
        routes.put("WXSC_Collocation.WxSellerCardCreate", ShopEarnings::addCard);
        routes.put("WXSC_Collocation.WxSellerCardDelete", ShopEarnings::deleteCards);
        routes.put("WXSC_Collocation.WxSellerCardUpdateState", ShopEarnings::defaultCard);
    }

    static List<JsonObject> earnings(ShopServer.Req r, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : r.store.list("earnings")) {
            if (str(e, "user_id").equals(str(u, "id"))) out.add(e);
        }
        return out;
    }

    static double sumSince(List<JsonObject> earnings, LocalDateTime since) {
        double sum = 0;
        for (JsonObject e : earnings) {
            if (since == null || LocalDateTime.parse(str(e, "time").replace(' ', 'T')).isAfter(since)) {
                sum += e.get("amount").getAsDouble();
            }
        }
        return sum;
    }

    /** QuerySellerAccountVo under responseMsg: income of all time, the last day, week and month; what may be cashed. */
    static JsonElement wallet(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<JsonObject> mine = earnings(r, u);
        LocalDateTime now = LocalDateTime.now();
        double total = sumSince(mine, null);
        double cashed = u.has("cashed") ? u.get("cashed").getAsDouble() : 0;
        JsonObject vo = obj("sellerId", str(u, "id"), "totaL_IN_AMOUNT", total,
                "lasT_DAY_IN_AMOUNT", sumSince(mine, now.minusDays(1)), "weeK_IN_AMOUNT", sumSince(mine, now.minusWeeks(1)),
                "montH_IN_AMOUNT", sumSince(mine, now.minusMonths(1)), "caN_CASH_AMOUNT", total - cashed,
                "apP_CASH_AMOUNT", 0, "totaL_CASH_AMOUNT", cashed, "totaL_ACC_AMOUNT", total,
                "carD_COUNT", r.store.cards(u).size(), "casH_PASSWORD", str(u, "cash_password"));
        return obj("isSuccess", true, "responseMsg", vo);
    }

    /**
     * WxSellerBalanceFilterTotalVo list: the earnings from balancE_TIME_Start to balancE_TIME_End
     * (days, both given or either left empty), grouped by month, newest first, each month with its
     * total and its entries; pageindex (from 1) and pagesize count months.
     */
    static JsonElement incomeFlow(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        String from = r.get("balancE_TIME_Start").trim();
        String to = r.get("balancE_TIME_End").trim();
        Map<String, JsonObject> months = new java.util.TreeMap<>(Collections.reverseOrder());
        for (JsonObject e : earnings(r, u)) {
            String time = str(e, "time");
            if ((!from.isEmpty() && time.compareTo(from) < 0) || (!to.isEmpty() && time.substring(0, 10).compareTo(to) > 0)) continue;
            String month = time.substring(0, 7);
            JsonObject group = months.computeIfAbsent(month, k -> obj("balancE_TIME", k, "lisT_NO", k, "flag", "0",
                    "totaL_AMOUNT", 0, "detaiL_LIST", new com.google.gson.JsonArray()));
            group.addProperty("totaL_AMOUNT", group.get("totaL_AMOUNT").getAsDouble() + e.get("amount").getAsDouble());
            group.getAsJsonArray("detaiL_LIST").add(earningVo(r, e, time));
        }
        List<JsonObject> out = new ArrayList<>(months.values());
        return list(page1(out, r.num("pageindex", 1), Math.max(1, r.num("pagesize", 10))), out.size());
    }

    /** WxSellerBalanceFilterVo of an earning, its time (balancE_TIME) as the caller reads it. */
    static JsonObject earningVo(ShopServer.Req r, JsonObject e, String time) {
        // SellerRecordInfoVo: the order and its first product; the buyer where the store holds the order
        JsonObject first = e.getAsJsonArray("lines").get(0).getAsJsonObject();
        JsonObject product = (JsonObject) ShopOrders.sku(r.store, str(first, "barcode"))[0];
        JsonObject order = r.store.find("orders", "orderno", str(e, "order_no"));
        JsonObject buyer = order == null ? null : r.store.find("users", "id", str(order, "userId"));
        JsonObject record = obj("salE_NO", str(e, "order_no"), "nickname", str(buyer, "nick_name"),
                "proD_NAME", str(product, "name"), "proD_ID", str(product, "id"));
        return obj("id", str(e, "id"), "amount", e.get("amount").getAsDouble(), "balancE_TIME", time,
                "state", "settled", "paY_STATE", "1", "payStateName", "已结算", "srC_DOC_CODE", str(e, "order_no"),
                "srC_DOC_TYPE", "1", "srC_DOC_TYPE_NAME", "消费流水", "lisT_NO", str(e, "time").substring(0, 7), "recordinfo", record);
    }

    /** A store time ("yyyy-MM-dd HH:mm:ss", China time) as the service's /Date(ms+0800)/. */
    static String netDate(String time) {
        long ms = LocalDateTime.parse(time.replace(' ', 'T')).toInstant(java.time.ZoneOffset.ofHours(8)).toEpochMilli();
        return "/Date(" + ms + "+0800)/";
    }

    static List<JsonObject> settlements(ShopServer.Req r, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : r.store.list("settlements")) {
            if (str(s, "user_id").equals(str(u, "id"))) out.add(s);
        }
        return out;
    }

    /**
     * WxSettleBalanceFlowFilterVo list: the settlements from SETTLE_TIME_Start to SETTLE_TIME_END
     * (days, either left empty), grouped by month (yearMonth, amount), newest first, each month with
     * its CommissionSettleDetailVo entries; pageindex (from 1) and pagesize count months.
     */
    static JsonElement settleFlow(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        String from = r.get("SETTLE_TIME_Start").trim();
        String to = r.get("SETTLE_TIME_END").trim();
        Map<String, JsonObject> months = new java.util.TreeMap<>(Collections.reverseOrder());
        for (JsonObject s : settlements(r, u)) {
            String time = str(s, "time");
            if ((!from.isEmpty() && time.compareTo(from) < 0) || (!to.isEmpty() && time.substring(0, 10).compareTo(to) > 0)) continue;
            String month = time.substring(0, 7);
            JsonObject group = months.computeIfAbsent(month, k -> obj("yearMonth", k, "balancE_TIME", k, "lisT_NO", k,
                    "flag", "0", "amount", 0, "totaL_AMOUNT", 0, "detaiL_LIST", new com.google.gson.JsonArray()));
            double amount = s.get("amount").getAsDouble();
            group.addProperty("amount", group.get("amount").getAsDouble() + amount);
            group.addProperty("totaL_AMOUNT", group.get("amount").getAsDouble());
            JsonObject bank = r.store.find("banks", "id", str(s, "bank_id"));
            group.getAsJsonArray("detaiL_LIST").add(obj("settlE_BALANCE_ID", str(s, "id"), "settlE_DTL_ID", str(s, "id"),
                    "selleR_ID", str(u, "id"), "srC_DOC_CODE", str(s, "code"), "carD_NO", str(s, "card_no"),
                    "banK_NAME", str(bank, "name"), "accounT_NAME", str(s, "holder"), "paY_TYPE", "银行卡",
                    "paY_STATE", "1", "balancE_TIME", netDate(time), "status", "0", "amount", amount,
                    "settlE_YEAR", time.substring(0, 4), "settlE_MONTH", time.substring(5, 7), "lisT_NO", month,
                    "settlE_STATE", "1", "settlE_STATE_NAME", "已结算"));
        }
        List<JsonObject> out = new ArrayList<>(months.values());
        return list(page1(out, r.num("pageindex", 1), Math.max(1, r.num("pagesize", 10))), out.size());
    }

    /** WxSettleBalanceFlowDetailFilterVo list: the settlement (SELLER_DTL_ID) and the earnings it paid out. */
    static JsonElement settleDetail(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        for (JsonObject s : settlements(r, u)) {
            if (!str(s, "id").equals(r.get("SELLER_DTL_ID"))) continue;
            com.google.gson.JsonArray paid = new com.google.gson.JsonArray();
            for (JsonElement id : s.getAsJsonArray("earnings")) {
                JsonObject e = r.store.find("earnings", "id", id.getAsString());
                if (e != null) paid.add(earningVo(r, e, netDate(str(e, "time"))));
            }
            return list(one(obj("userid", str(u, "id"), "selleR_DTL_ID", str(s, "id"), "supeR_SELLER_ID", str(u, "id"),
                    "balanceFlowList", paid)), 1);
        }
        return listFail("结算记录不存在");
    }

    /** WxSellerBalanceDetailFilterVo list: the order an earning (ID) came from (its date as the detail reads it), and the amount. */
    static JsonElement flowDetail(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        for (JsonObject e : earnings(r, u)) {
            if (!str(e, "id").equals(r.get("ID"))) continue;
            double sum = 0;
            int qty = 0;
            for (JsonElement l : e.getAsJsonArray("lines")) {
                JsonObject it = l.getAsJsonObject();
                int n = ShopOrders.parseQty(str(it, "num"));
                sum += ShopApi.price((JsonObject) ShopOrders.sku(r.store, str(it, "barcode"))[0]) * n;
                qty += n;
            }
            JsonObject order = obj("id", str(e, "order_no"), "orderno", str(e, "order_no"), "userId", "", "status", 10,
                    "judged", true, "paid", true, "qty", qty, "amount", sum, "fee", 0, "createDate", netDate(str(e, "time")),
                    "lines", e.getAsJsonArray("lines"), "events", new com.google.gson.JsonArray(), "payType", str(e, "pay_type"));
            return list(one(obj("ordeR_LIST", ShopOrders.orderVo(r, order), "amount", e.get("amount").getAsDouble())), 1);
        }
        return listFail("收益记录不存在");
    }

    static JsonObject bankVo(JsonObject b) {
        return obj("id", str(b, "id"), "name", str(b, "name"), "banK_NAME", str(b, "name"), "code", str(b, "code"),
                "shorT_CODE", str(b, "code"), "bank", str(b, "code"));
    }

    /** The banks, or the one that issued the card BankCode (a card number, matched by its leading digits: bins). */
    static JsonElement banks(ShopServer.Req r) {
        String no = r.get("BankCode").replace(" ", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : r.store.list("banks")) {
            boolean issued = false;
            for (JsonElement bin : b.has("bins") ? b.getAsJsonArray("bins") : new com.google.gson.JsonArray()) {
                issued |= no.startsWith(bin.getAsString());
            }
            if (no.isEmpty() || issued) {
                // WsCardInfo as the card rows read it (the choice of banks shows them so): no default, the digits its cards start with
                JsonObject vo = bankVo(b);
                vo.addProperty("carD_TYPE", "储蓄卡");
                vo.addProperty("iS_DEFAULT", "0");
                vo.addProperty("carD_NO", b.has("bins") ? b.getAsJsonArray("bins").get(0).getAsString() : "");
                out.add(vo);
            }
        }
        return list(out, out.size());
    }

    static JsonObject cardVo(ShopServer.Req r, JsonObject c) {
        JsonObject o = bankVo(r.store.find("banks", "id", str(c, "bank_id")));
        String no = str(c, "no");
        o.addProperty("id", str(c, "id"));
        o.addProperty("carD_NO", "**** **** **** " + no.substring(no.length() - 4));
        o.addProperty("carD_NAME", str(c, "name"));
        o.addProperty("iS_DEFAULT", str(c, "default"));
        o.addProperty("state", "1");
        o.addProperty("carD_TYPE", "1");
        o.addProperty("userId", str(r.user(), "id"));
        return o;
    }

    static JsonElement cards(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.cards(u)) out.add(cardVo(r, c));
        return list(page1(out, r.num("pageIndex", 1), Math.max(1, r.num("pageSize", 20))), out.size());
    }

    /** carD_NO (12 to 19 digits), carD_NAME (the holder), banK_ID, iS_DEFAULT; a number is bound once. */
    static JsonElement addCard(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        String no = r.get("carD_NO").replace(" ", "");
        if (!no.matches("\\d{12,19}")) return listFail("银行卡号格式不正确");
        if (r.get("carD_NAME").trim().isEmpty()) return listFail("请填写持卡人姓名");
        if (r.store.find("banks", "id", r.get("banK_ID")) == null) return listFail("请选择开户银行");
        List<JsonObject> cards = r.store.cards(u);
        for (JsonObject c : cards) {
            if (str(c, "no").equals(no)) return listFail("该银行卡已绑定");
        }
        boolean isDefault = "1".equals(r.get("iS_DEFAULT")) || cards.isEmpty();
        if (isDefault) {
            for (JsonObject c : cards) c.addProperty("default", "0");
        }
        JsonObject card = obj("id", r.store.nextId(), "no", no, "name", r.get("carD_NAME").trim(),
                "bank_id", r.get("banK_ID"), "default", isDefault ? "1" : "0");
        cards.add(card);
        return list(one(obj("id", str(card, "id"))), 1);
    }

    static JsonElement deleteCards(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<String> ids = java.util.Arrays.asList(r.get("ids").split(","));
        List<JsonObject> cards = r.store.cards(u);
        if (!cards.removeIf(c -> ids.contains(str(c, "id")))) return listFail("银行卡不存在");
        if (!cards.isEmpty() && cards.stream().noneMatch(c -> "1".equals(str(c, "default")))) {
            cards.get(0).addProperty("default", "1");
        }
        return list(Collections.emptyList(), 0);
    }

    static JsonElement defaultCard(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<JsonObject> cards = r.store.cards(u);
        if (cards.stream().noneMatch(c -> str(c, "id").equals(r.get("id")))) return listFail("银行卡不存在");
        for (JsonObject c : cards) c.addProperty("default", str(c, "id").equals(r.get("id")) ? "1" : "0");
        return list(Collections.emptyList(), 0);
    }
}
