package stubs.server;

/*
 * The stand-in shop server's promotion answers (see ShopServer): activities and their products,
 * flash sales, the coupons an activity hands out (taken with Vouchers.receiveVouchersForCheck in
 * ShopOrders) and the products and brands a coupon holds, a brand's products in an activity, the
 * privileges of the cart's lines in an activity.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stubs.server.ShopApi.fail;
import static stubs.server.ShopApi.list;
import static stubs.server.ShopApi.listFail;
import static stubs.server.ShopApi.obj;
import static stubs.server.ShopApi.ok;
import static stubs.server.ShopApi.page;
import static stubs.server.ShopApi.page1;
import static stubs.server.ShopStore.str;

final class ShopPromotions {

    private ShopPromotions() {
    }

    static void register(Map<String, Function<ShopServer.Req, JsonElement>> routes) {
        routes.put("Promotion.getNormalActivtyList", ShopPromotions::activities);
        routes.put("Promotion.getProductActivtyList", ShopPromotions::activityProducts);
        routes.put("Promotion.getRecommendSaleList", ShopPromotions::flashSales);
        routes.put("Promotion.getVouchersActivtyList", ShopPromotions::activityCoupons);
        routes.put("Vouchers.vouchersProductList", ShopPromotions::couponProducts);
        routes.put("Vouchers.vouchersBrandList", ShopPromotions::couponBrands);
        routes.put("WXSC_Product.ProductClsByBrandIdFilter", ShopPromotions::brandProducts);
        routes.put("Promotion.getDetailActivity", ShopPromotions::cartPrivileges);
    }

    static boolean running(JsonObject a) {
        String now = ShopOrders.now();
        return str(a, "start").compareTo(now) <= 0 && str(a, "end").compareTo(now) >= 0;
    }

    /** PlatFormNewVo list: the activities running now but the flash sales (getRecommendSaleList answers those). */
    static JsonElement activities(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.store.list("activities")) {
            if (!running(a) || "flash".equals(str(a, "type"))) continue;
            out.add(obj("id", str(a, "id"), "name", str(a, "name"), "img", r.store.img("activity" + str(a, "id")),
                    "json", "", "web_url", "", "start_time", str(a, "start"), "end_time", str(a, "end"), "type", str(a, "type")));
        }
        return list(page1(out, r.num("pageIndex", 1), r.num("pageSize", 10)), out.size());
    }

    static List<JsonObject> productsOf(ShopServer.Req r, JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement code : a.getAsJsonArray("products")) {
            JsonObject p = ShopApi.product(r.store, code.getAsString());
            if (p != null) out.add(p);
        }
        return out;
    }

    /** PlatFormProductInfoVo: the activity (aid) with a page of its products. */
    static JsonElement activityProducts(ShopServer.Req r) {
        JsonObject a = r.store.find("activities", "id", r.get("aid"));
        if (a == null || !running(a)) return listFail("活动不存在或已结束");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : page1(productsOf(r, a), r.num("page", 1), r.num("num", 10))) {
            // PlatProductInfoVo: on sale in the activity (status 2), its price the first of spec_price_list
            JsonObject o = ShopApi.listItem(r.store, p);
            o.addProperty("stock_num", String.valueOf(ShopApi.stock(p)));
            o.addProperty("status", "2");
            JsonArray prices = new JsonArray();
            prices.add(ShopApi.money(ShopApi.price(p)));
            o.add("spec_price_list", prices);
            items.add(o);
        }
        List<JsonObject> one = new ArrayList<>();
        one.add(obj("id", str(a, "id"), "name", str(a, "name"), "img", r.store.img("activity" + str(a, "id")),
                "tag_img", "", "json", "", "type", str(a, "type"), "start_time", str(a, "start"), "end_time", str(a, "end"),
                "productList", items));
        return list(one, 1);
    }

    /**
     * FlashSalesTitle[]: each running flash sale with its products; type (a size of the cart's
     * catelist, see ShopOrders.cart) keeps those made in that size.
     */
    static JsonElement flashSales(ShopServer.Req r) {
        String size = r.get("type").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.store.list("activities")) {
            if (!"flash".equals(str(a, "type")) || !running(a)) continue;
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : productsOf(r, a)) {
                if (!size.isEmpty() && !p.getAsJsonArray("sizes").contains(new com.google.gson.JsonPrimitive(size))) continue;
                JsonObject o = ShopApi.listItem(r.store, p);
                o.addProperty("stock_num", String.valueOf(ShopApi.stock(p)));
                o.addProperty("titleId", str(a, "id"));
                o.addProperty("titleName", str(a, "name"));
                o.addProperty("activity_rule", str(a, "rule"));
                items.add(o);
            }
            out.add(obj("id", str(a, "id"), "name", str(a, "name"), "productList", items));
        }
        return ok(out);
    }

    /** ReceiveFanCouponNewVo list: the activity (aid) and the coupons it hands out, marked if the user took them. */
    static JsonElement activityCoupons(ShopServer.Req r) {
        JsonObject a = r.store.find("activities", "id", r.get("aid"));
        if (a == null || !running(a)) return listFail("活动不存在或已结束");
        JsonObject u = r.user();
        List<JsonObject> coupons = new ArrayList<>();
        for (JsonElement code : a.getAsJsonArray("coupons")) {
            JsonObject c = r.store.find("coupons", "code", code.getAsString());
            boolean taken = false;
            int holders = 0;
            for (JsonObject holder : r.store.list("users")) {
                boolean holds = false;
                for (JsonObject mine : r.store.coupons(holder)) holds |= str(mine, "code").equals(str(c, "code"));
                if (holds) holders++;
                if (holds && u != null && str(holder, "id").equals(str(u, "id"))) taken = true;
            }
            // VouchersVo: how many there are and were taken, one per user (user_num), part_num the user's; isGet: may take one
            int total = c.get("total").getAsInt();
            coupons.add(obj("id", str(c, "code"), "vouchers", str(c, "code"), "name", str(c, "name"), "info", str(c, "info"),
                    "use_start_time", str(c, "start"), "use_end_time", str(c, "end"), "isGet", !taken && holders < total,
                    "trigger_type", c.has("brands") ? "2" : "3", "total_num", String.valueOf(total),
                    "left_num", String.valueOf(total - holders), "user_num", "1", "part_num", taken ? "1" : "0",
                    "right_num", String.valueOf(holders)));
        }
        List<JsonObject> one = new ArrayList<>();
        one.add(obj("id", str(a, "id"), "name", str(a, "name"), "img", r.store.img("activity" + str(a, "id")),
                "tag_img", "", "type", str(a, "type"), "json", "", "start_time", str(a, "start"), "end_time", str(a, "end"),
                "vouchersList", coupons));
        return list(one, 1);
    }

    /** The products a coupon (vouchers) holds: all of its brands', or every product. */
    static List<JsonObject> couponProductList(ShopServer.Req r, JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray brands = c.has("brands") ? c.getAsJsonArray("brands") : null;
        for (JsonObject p : r.store.list("products")) {
            if (brands == null || brands.contains(p.get("brand"))) out.add(p);
        }
        return out;
    }

    static JsonElement couponProducts(ShopServer.Req r) {
        JsonObject c = r.store.find("coupons", "code", r.get("vouchers"));
        if (c == null) return listFail("优惠券不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : couponProductList(r, c)) out.add(ShopApi.listItem(r.store, p));
        return list(page1(out, r.num("pageIndex", 1), 20), out.size());
    }

    static JsonElement couponBrands(ShopServer.Req r) {
        JsonObject c = r.store.find("coupons", "code", r.get("vouchers"));
        if (c == null) return fail(0, "优惠券不存在");
        List<String> codes = new ArrayList<>();
        for (JsonObject p : couponProductList(r, c)) {
            if (!codes.contains(str(p, "brand"))) codes.add(str(p, "brand"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (String code : codes) out.add(ShopApi.brand(r, r.store.find("brands", "code", code)));
        return ok(page1(out, r.num("pageIndex", 1), 20));
    }

    /** BrandProducInfoVo list: the products of a brand (branD_ID). */
    static JsonElement brandProducts(ShopServer.Req r) {
        JsonObject b = r.store.find("brands", "id", r.get("branD_ID"));
        if (b == null) return listFail("品牌不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.store.list("products")) {
            if (str(p, "brand").equals(str(b, "code"))) out.add(ShopApi.clsInfo(r.store, p));
        }
        return list(page1(out, r.num("pageIndex", 1), r.num("PageSize", 20)), out.size());
    }

    /**
     * ShopCartPlatInfoVo list: the privileges of the cart's lines (cartList: [{barcode, num, cid,
     * aid}]) in the activity aid: the activity (APP_ACTIVITY) and the coupons it hands out
     * (COUPON; trigger_type 2 for a coupon of some brands, 3 for a full reduction); can_use "1"
     * where the lines may have it now: the activity holds one of their products, the user holds the
     * coupon unused and the lines (of its brands) reach its minimum.
     */
    static JsonElement cartPrivileges(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return ShopApi.NOT_LOGGED_IN;
        JsonObject a = r.store.find("activities", "id", r.get("aid"));
        if (a == null || !running(a)) return listFail("活动不存在或已结束");
        JsonArray items = ShopOrders.cartItems(r);
        boolean holds = false;
        for (JsonElement e : items) {
            Object[] s = ShopOrders.sku(r.store, str(e.getAsJsonObject(), "barcode"));
            holds |= s != null && a.getAsJsonArray("products").contains(((JsonObject) s[0]).get("code"));
        }
        List<JsonObject> out = new ArrayList<>();
        out.add(obj("id", str(a, "id"), "name", str(a, "name"), "img", r.store.img("activity" + str(a, "id")),
                "tag_img", str(a, "rule"), "trigger_type", "1", "can_use", holds ? "1" : "0", "type", "APP_ACTIVITY",
                "json", "", "start_time", str(a, "start"), "end_time", str(a, "end")));
        for (JsonElement code : a.getAsJsonArray("coupons")) {
            JsonObject c = r.store.find("coupons", "code", code.getAsString());
            boolean usable = false;
            for (JsonObject mine : ShopOrders.usableCoupons(r, u, items)) usable |= str(mine, "vouchers").equals(str(c, "code"));
            out.add(obj("id", str(c, "code"), "name", str(c, "name"), "img", "", "tag_img", str(c, "name") + "|" + str(c, "info"),
                    "trigger_type", c.has("brands") ? "2" : "3", "can_use", usable ? "1" : "0", "type", "COUPON",
                    "json", "", "start_time", str(c, "start"), "end_time", str(c, "end")));
        }
        return list(out, out.size());
    }
}
