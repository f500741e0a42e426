/*
 * Answers the shop server's cart, checkout, coupon, order and appraisal routes from the in-memory
 * store, with each route name mapped to a handler by register. A barcode resolves through sku to
 * its product, colour and size, and stock is counted per "colour/size" key in the product's stock
 * object; takeStock with a negative quantity gives stock back, as cancel does. Adding to the cart,
 * creating an order and appraising check every item before changing anything, so a refused request
 * leaves the store as it was. An order starts at status 0 with paid false, and no route here sets
 * paid; payStatus only reports the stored flag.
 */
package stubs.server;

/*
 * The stand-in shop server's cart, checkout, payment and order answers (see ShopServer): the cart,
 * the receiving addresses, regions and the delivery fee, order creation from the cart with stock
 * taken, the order lists and their state changes. Payment answers "not paid": only
 * ShopStore.markPaid, a test's own call, pays an order.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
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
import static stubs.server.ShopStore.str;

final class ShopOrders {

    private ShopOrders() {
    }

    static void register(Map<String, Function<ShopServer.Req, JsonElement>> routes) {
        routes.put("Cart.ShoppingCartStaticFilter", ShopOrders::cartCount);
        routes.put("Cart.ShoppingCartFilter", ShopOrders::cart);
        routes.put("Cart.ShoppingCartCreateList", ShopOrders::addToCart);
        routes.put("Cart.collocationCartCreateList", ShopOrders::addToCart);
        routes.put("Cart.ShoppingCartUpdate", ShopOrders::updateQuantity);
        routes.put("Cart.updateProductFromCartV2", ShopOrders::replaceInCart);
        routes.put("Cart.ShoppingCartDeleteList", ShopOrders::deleteFromCart);
        routes.put("Order.checkStockForPay", ShopOrders::checkStock);
        // checkout
        routes.put("Order.ReceiverFilter", ShopOrders::addresses);
        routes.put("Order.ReceiverCreate", r -> saveAddress(r, true));
        routes.put("Order.ReceiverUpdate", r -> saveAddress(r, false));
        routes.put("Order.ReceiverDelete", ShopOrders::deleteAddress);
        routes.put("Order.RegionFilter", ShopOrders::regions);
        routes.put("Order.BSParamFilter", ShopOrders::fee);
        routes.put("Order.FeeCheck", r -> list(one(obj("value", money(config(r, "free_shipping")))), 1));
        routes.put("Order.OrderCreate", ShopOrders::createOrder);
        // payment: never paid here
        routes.put("Pay.wxPrepay", ShopOrders::prepay);
        routes.put("Order.OrderPayStatus", ShopOrders::payStatus);
        // orders
        routes.put("Order.OrderCommonFilter", ShopOrders::orderList);
        routes.put("Order.OrderFilter", ShopOrders::orderDetail);
        routes.put("Order.OrderCancel", ShopOrders::cancel);
        routes.put("Order.OrderDelete", ShopOrders::delete);
        routes.put("Order.OrderConfirm", ShopOrders::confirm);
        routes.put("Delivery.confirmDeliverys", ShopOrders::confirmDeliveries);
        routes.put("Delivery.delayDeliveryConfirm", ShopOrders::delay);
        // coupons
        routes.put("Vouchers.getUserOrderInfo", ShopOrders::checkoutInfo);
        routes.put("Vouchers.getUserCanUseVochersList", r -> {
            JsonObject u = r.user();
            if (u == null) return NOT_LOGGED_IN;
            List<JsonObject> fit = usableCoupons(r, u, cartItems(r));
            return list(fit, fit.size());
        });
        routes.put("Promotion.PlatFormVoucherAmount", ShopOrders::couponAmount);
        routes.put("Promotion.PlatFormDisAmount", ShopOrders::promotionAmount);
        routes.put("Vouchers.MyselfCouponFilter", ShopOrders::myCoupons);
        routes.put("Vouchers.receiveVouchersForCheck", ShopOrders::receiveCoupon);
        // appraisal of received orders
        routes.put("Order.CommentListFilter", ShopOrders::orderComments);
        routes.put("Order.CommentCreateList", ShopOrders::appraise);
        routes.put("Order.getExpCompanyList", r -> ok(obj("list", r.store.list("express"))));
    }

    static List<JsonObject> one(JsonObject o) {
        List<JsonObject> l = new ArrayList<>();
        l.add(o);
        return l;
    }

    static double config(ShopServer.Req r, String key) {
        return r.store.data.getAsJsonObject("config").get(key).getAsDouble();
    }

    static String now() {
        return LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    // ---- skus: a barcode is product code + colour code + size ----

    /** {product, colour, size} of a barcode, or null. */
    static Object[] sku(ShopStore store, String barcode) {
        for (JsonObject p : store.list("products")) {
            String code = str(p, "code");
            if (!barcode.startsWith(code)) continue;
            for (JsonElement c : p.getAsJsonArray("colors")) {
                String colour = str(c.getAsJsonObject(), "code");
                for (JsonElement s : p.getAsJsonArray("sizes")) {
                    if (barcode.equals(code + colour + s.getAsString())) {
                        return new Object[]{p, colour, s.getAsString()};
                    }
                }
            }
        }
        return null;
    }

    static int stockOf(ShopStore store, String barcode) {
        Object[] s = sku(store, barcode);
        return s == null ? 0 : ShopApi.stock((JsonObject) s[0], (String) s[1], (String) s[2]);
    }

    static void takeStock(ShopStore store, String barcode, int qty) {
        Object[] s = sku(store, barcode);
        JsonObject stock = ((JsonObject) s[0]).getAsJsonObject("stock");
        String key = s[1] + "/" + s[2];
        stock.addProperty(key, (stock.has(key) ? stock.get(key).getAsInt() : 0) - qty);
    }

    /** ProductInfo of a sku (ShopApi.skus) with what the cart and orders add. */
    static JsonObject skuInfo(ShopStore store, String barcode, int qty) {
        Object[] s = sku(store, barcode);
        JsonObject p = (JsonObject) s[0];
        for (JsonObject info : ShopApi.skus(store, p)) {
            if (str(info, "proD_NUM").equals(barcode)) {
                double price = ShopApi.price(p);
                info.addProperty("totalPrice", money(price * qty));
                info.addProperty("dis_Price", 0);
                info.addProperty("spec_price", money(price));
                info.addProperty("isVaild", info.get("lisT_QTY").getAsInt() > 0 ? "true" : "false");
                info.addProperty("canUseCoupn", "1");
                info.addProperty("buyNum", qty);
                return info;
            }
        }
        return null;
    }

    // ---- cart ----

    static JsonElement cartCount(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        int n = 0;
        for (JsonObject line : r.store.cart(u)) n += line.get("qty").getAsInt();
        return list(one(obj("count", n, "userId", str(u, "id"))), 1);
    }

    /** ShoppingCartFilter list: cartInfo and proudctList.productInfo of each line. */
    static JsonElement cart(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<JsonObject> out = new ArrayList<>();
        // salesInfo (ShopSalsInfo): the sizes in the cart (catelist) and how many lines came with an outfit
        List<JsonObject> sizes = new ArrayList<>();
        int outfitLines = 0;
        for (JsonObject line : r.store.cart(u)) {
            String size = (String) sku(r.store, str(line, "barcode"))[2];
            if (sizes.stream().noneMatch(c -> str(c, "name").equals(size))) sizes.add(obj("id", size, "name", size, "en_name", size));
            if (!str(line, "cid").isEmpty()) outfitLines++;
        }
        JsonObject salesInfo = obj("isShowSale", "N", "catelist", sizes, "collSaleCount", String.valueOf(outfitLines));
        for (JsonObject line : r.store.cart(u)) {
            String barcode = str(line, "barcode");
            int qty = line.get("qty").getAsInt();
            Object[] s = sku(r.store, barcode);
            JsonObject info = obj("id", str(line, "id"), "userId", str(u, "id"), "productCode", barcode,
                    "qty", String.valueOf(qty), "QTY", String.valueOf(qty), "collocatioN_ID", str(line, "cid"),
                    "PROMOTION_ID", str(line, "aid"), "proD_ID", str((JsonObject) s[0], "id"),
                    "PRICE", money(ShopApi.price((JsonObject) s[0])), "designerId", "", "designerName", "",
                    "sharE_SELLER_ID", "");
            out.add(obj("cartInfo", info, "proudctList", obj("productInfo", skuInfo(r.store, barcode, qty)),
                    "salesInfo", salesInfo));
        }
        return list(out, out.size());
    }

    /** lstCreateDto: [{barcode, Qty, Price, cid, aid}]; a line of the same barcode, cid and aid grows. */
    static JsonElement addToCart(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        JsonArray items = JsonParser.parseString(r.get("lstCreateDto").isEmpty() ? "[]" : r.get("lstCreateDto")).getAsJsonArray();
        if (items.size() == 0) return listFail("请选择商品");
        List<JsonObject> cart = r.store.cart(u);
        // check all first, so that a refused request changes nothing
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            String barcode = str(it, "barcode");
            if (sku(r.store, barcode) == null) return listFail("商品不存在或已下架");
            int qty = parseQty(str(it, "Qty"));
            JsonObject line = findLine(cart, barcode, str(it, "cid"), str(it, "aid"));
            int have = line == null ? 0 : line.get("qty").getAsInt();
            if (qty <= 0) return listFail("请选择数量");
            if (have + qty > stockOf(r.store, barcode)) return listFail("库存不足");
        }
        List<JsonObject> ids = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject line = findLine(cart, str(it, "barcode"), str(it, "cid"), str(it, "aid"));
            int qty = parseQty(str(it, "Qty"));
            if (line == null) {
                line = obj("id", r.store.nextId(), "barcode", str(it, "barcode"), "qty", qty,
                        "cid", str(it, "cid"), "aid", str(it, "aid"));
                cart.add(line);
            } else {
                line.addProperty("qty", line.get("qty").getAsInt() + qty);
            }
            ids.add(obj("id", str(line, "id")));
        }
        return list(ids, ids.size());
    }

    static int parseQty(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject findLine(List<JsonObject> cart, String barcode, String cid, String aid) {
        for (JsonObject line : cart) {
            if (str(line, "barcode").equals(barcode) && str(line, "cid").equals(cid) && str(line, "aid").equals(aid)) {
                return line;
            }
        }
        return null;
    }

    static JsonObject lineById(List<JsonObject> cart, String id) {
        for (JsonObject line : cart) {
            if (str(line, "id").equals(id)) return line;
        }
        return null;
    }

    /** ID and QTY: the line's new quantity, within the stock. */
    static JsonElement updateQuantity(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        JsonObject line = lineById(r.store.cart(u), r.get("ID"));
        if (line == null) return listFail("购物车中没有该商品");
        int qty = parseQty(r.get("QTY"));
        if (qty <= 0) return listFail("请选择数量");
        if (qty > stockOf(r.store, str(line, "barcode"))) return listFail("库存不足");
        line.addProperty("qty", qty);
        return list(Collections.emptyList(), 0);
    }

    /** productAry: [{barcode, num, id}]: the line id now holds another colour or size. */
    static JsonElement replaceInCart(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<JsonObject> cart = r.store.cart(u);
        for (JsonElement e : JsonParser.parseString(r.get("productAry").isEmpty() ? "[]" : r.get("productAry")).getAsJsonArray()) {
            JsonObject it = e.getAsJsonObject();
            JsonObject line = lineById(cart, str(it, "id"));
            if (line == null) return listFail("购物车中没有该商品");
            if (sku(r.store, str(it, "barcode")) == null) return listFail("商品不存在或已下架");
            int qty = parseQty(str(it, "num"));
            if (qty <= 0 || qty > stockOf(r.store, str(it, "barcode"))) return listFail("库存不足");
            line.addProperty("barcode", str(it, "barcode"));
            line.addProperty("qty", qty);
        }
        return list(Collections.emptyList(), 0);
    }

    static JsonElement deleteFromCart(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<String> ids = java.util.Arrays.asList(r.get("IDS").split(","));
        r.store.cart(u).removeIf(line -> ids.contains(str(line, "id")));
        return list(Collections.emptyList(), 0);
    }

    /** cartList: [{barcode, num}]: all in stock, else the message names the first that is not. */
    static JsonElement checkStock(ShopServer.Req r) {
        for (JsonElement e : JsonParser.parseString(r.get("cartList").isEmpty() ? "[]" : r.get("cartList")).getAsJsonArray()) {
            JsonObject it = e.getAsJsonObject();
            if (parseQty(str(it, "num")) > stockOf(r.store, str(it, "barcode"))) {
                return listFail("库存不足: " + str(it, "barcode"));
            }
        }
        return list(Collections.emptyList(), 0);
    }

    // ---- addresses, regions, fee ----

    /** ReceiverFilter list; the field names of its getters and the names the app sends. */
    static JsonObject address(JsonObject a) {
        JsonObject o = obj("id", str(a, "ID"), "userId", str(a, "UserId"), "name", str(a, "NAME"),
                "country", str(a, "COUNTRY"), "province", str(a, "PROVINCE"), "city", str(a, "CITY"),
                "county", str(a, "COUNTY"), "address", str(a, "ADDRESS"), "mobileno", str(a, "MOBILENO"),
                "postCode", str(a, "POST_CODE"), "isdefault", str(a, "ISDEFAULT"),
                "accountOriginalCode", "", "shopCode", "");
        for (Map.Entry<String, JsonElement> e : a.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    static JsonElement addresses(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.store.addresses(u)) out.add(address(a));
        return list(out, out.size());
    }

    static final String[] ADDRESS_FIELDS = {"NAME", "COUNTRY", "PROVINCE", "CITY", "COUNTY", "ADDRESS", "MOBILENO",
            "POST_CODE", "ISDEFAULT"};

    static JsonElement saveAddress(ShopServer.Req r, boolean create) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        if (r.get("NAME").trim().isEmpty() || r.get("ADDRESS").trim().isEmpty()) return listFail("请填写收货人和详细地址");
        if (!r.get("MOBILENO").matches("1\\d{10}")) return listFail("手机号格式不正确");
        List<JsonObject> all = r.store.addresses(u);
        JsonObject a;
        if (create) {
            a = obj("ID", r.store.nextId(), "UserId", str(u, "id"));
            all.add(a);
        } else {
            a = null;
            for (JsonObject x : all) if (str(x, "ID").equals(r.get("ID"))) a = x;
            if (a == null) return listFail("地址不存在");
        }
        for (String f : ADDRESS_FIELDS) a.addProperty(f, r.get(f).trim());
        boolean isDefault = "1".equals(r.get("ISDEFAULT")) || "true".equalsIgnoreCase(r.get("ISDEFAULT")) || all.size() == 1;
        if (isDefault) {
            for (JsonObject x : all) x.addProperty("ISDEFAULT", x == a ? "1" : "0");
        }
        return list(one(obj("id", str(a, "ID"))), 1);
    }

    static JsonElement deleteAddress(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        boolean removed = r.store.addresses(u).removeIf(a -> str(a, "ID").equals(r.get("ID")));
        return removed ? list(Collections.emptyList(), 0) : listFail("地址不存在");
    }

    /**
     * RegionVo list, flat as RegionManager and AddressManager link it themselves: id, name,
     * regioN_LEVEL (2 province, 3 city, 4 district), parenT_ID.
     */
    static JsonElement regions(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : r.store.list("regions")) {
            out.add(obj("id", g.get("id").getAsInt(), "name", str(g, "name"), "regioN_LEVEL", g.get("level").getAsInt(),
                    "parenT_ID", g.get("parent").getAsInt()));
        }
        return list(out, out.size());
    }

    static JsonElement fee(ShopServer.Req r) {
        return list(one(obj("paraM_CODE", r.get("code"), "paraM_VALUE", money(config(r, "fee")))), 1);
    }

    // ---- orders ----

    static final String[] STATUS_NAMES = {"待付款", "已确认", "已审核", "已分配", "拣货中", "已发货", "已收货", "取消申请中",
            "已取消", "已关闭", "已完成"};

    /**
     * cartList: [{cartId, barcode, num, cid, aid}] with the receiver; the lines leave the cart, their
     * stock is taken, and the order waits for payment (the fee is waived from the free-shipping amount).
     */
    static JsonElement createOrder(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return orderFail(-103, "请先登录");
        JsonArray items = JsonParser.parseString(r.get("cartList").isEmpty() ? "[]" : r.get("cartList")).getAsJsonArray();
        if (items.size() == 0) return orderFail(1, "购物车为空，请先选择商品");
        if (r.get("receiver").trim().isEmpty() || r.get("address").trim().isEmpty() || r.get("teL_PHONE").trim().isEmpty()) {
            return orderFail(2, "请选择收货地址");
        }
        double sum = 0;
        int qty = 0;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            Object[] s = sku(r.store, str(it, "barcode"));
            if (s == null) return orderFail(3, "商品不存在或已下架");
            int n = parseQty(str(it, "num"));
            if (n <= 0 || n > stockOf(r.store, str(it, "barcode"))) return orderFail(4, "库存不足: " + str(it, "barcode"));
            sum += ShopApi.price((JsonObject) s[0]) * n;
            qty += n;
        }
        double fee = sum >= config(r, "free_shipping") ? 0 : config(r, "fee");
        JsonObject coupon = null;
        if (!r.get("vouchersId").isEmpty()) {
            for (JsonObject c : usableCoupons(r, u, items)) {
                if (str(c, "id").equals(r.get("vouchersId"))) coupon = c;
            }
            if (coupon == null) return orderFail(5, "优惠券不可用");
        }
        double discount = coupon == null ? 0 : Double.parseDouble(str(coupon, "Amount"));
        JsonObject order = obj("id", r.store.nextId(), "userId", str(u, "id"), "status", 0, "createDate", now(),
                "qty", qty, "amount", sum, "fee", fee, "discount", discount, "paid", false, "judged", false, "delayed", false,
                "memo", r.get("memo"), "receiver", r.get("receiver"), "telPhone", r.get("teL_PHONE"),
                "country", r.get("country"), "province", r.get("province"), "city", r.get("city"),
                "county", r.get("county"), "address", r.get("address"), "postCode", r.get("posT_CODE"),
                "sendRequire", r.get("senD_REQUIRE"), "invoicEtitle", r.get("invoicE_TITLE"), "lines", items,
                "events", new JsonArray());
        ShopStore.event(order, "您的订单已提交，等待付款");
        order.addProperty("orderno", "NO" + str(order, "id"));
        List<JsonObject> cart = r.store.cart(u);
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            takeStock(r.store, str(it, "barcode"), parseQty(str(it, "num")));
            JsonObject line = lineById(cart, str(it, "cartId"));
            if (line == null) line = findLine(cart, str(it, "barcode"), str(it, "cid"), str(it, "aid"));
            if (line != null) cart.remove(line);
        }
        if (coupon != null) {
            for (JsonObject mine : r.store.coupons(u)) {
                if (str(mine, "id").equals(str(coupon, "id"))) mine.addProperty("status", "1");
            }
        }
        r.store.add("orders", order);
        // the app (OrderSubmitCallback, PayCallback) takes the message of a success as the receipt it pays: the order number
        JsonObject o = obj("isSuccess", true, "orderId", str(order, "id"), "message", str(order, "orderno"),
                "waitingPayAmount", sum + fee - discount);
        return o;
    }

    static JsonObject orderFail(int code, String message) {
        return obj("isSuccess", false, "code", code, "message", message);
    }

    static JsonObject order(ShopServer.Req r, String id) {
        JsonObject u = r.user();
        JsonObject o = r.store.find("orders", "id", id);
        if (o == null) o = r.store.find("orders", "orderno", id);
        return o != null && u != null && str(o, "userId").equals(str(u, "id")) ? o : null;
    }

    /** OrderFilterVo (its JSON names: teL_PHONE, creatE_DATE, detailList, paymentList...). */
    static JsonObject orderVo(ShopServer.Req r, JsonObject o) {
        int status = o.get("status").getAsInt();
        boolean judged = o.get("judged").getAsBoolean();
        List<JsonObject> details = new ArrayList<>();
        int i = 0;
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject it = e.getAsJsonObject();
            Object[] s = sku(r.store, str(it, "barcode"));
            JsonObject p = (JsonObject) s[0];
            int n = parseQty(str(it, "num"));
            double price = ShopApi.price(p);
            JsonObject info = skuInfo(r.store, str(it, "barcode"), n);
            JsonObject product = obj("id", str(info, "id"), "lM_PROD_CLS_ID", str(p, "id"), "proD_NUM", str(it, "barcode"),
                    "inneR_CODE", str(it, "barcode"), "proD_CLS_NUM", str(p, "code"), "proD_NAME", str(p, "name"),
                    "brand_name", str(info, "brand_name"), "branD_ID", str(info, "branD_ID"),
                    "coloR_ID", str(info, "coloR_ID"), "coloR_CODE", str(info, "coloR_CODE"), "coloR_NAME", str(info, "coloR_NAME"),
                    "coloR_FILE_PATH", str(info, "coloR_FILE_PATH"), "speC_ID", str(info, "speC_ID"),
                    "speC_CODE", str(info, "speC_CODE"), "speC_NAME", str(info, "speC_NAME"),
                    "price", p.get("market_price").getAsDouble(), "salE_PRICE", price, "salE_QTY", String.valueOf(n),
                    "lisT_QTY", str(info, "lisT_QTY"), "status", "1", "is_gift", "0");
            // the line's state (RefundStatus): 1 normal, 2 money refunding, 3 goods returning, by the live form on it
            JsonObject form = null;
            for (JsonObject f : r.store.list("returns")) {
                if (str(f, "orderId").equals(str(o, "id")) && str(f, "barcode").equals(str(it, "barcode"))
                        && !"-1".equals(str(f, "state")) && !"3".equals(str(f, "type"))) form = f;
            }
            String state = form == null ? "1" : "1".equals(str(form, "type")) ? "2" : "3";
            JsonObject detail = obj("id", str(o, "id") + "-" + (++i), "ordeR_ID", str(o, "id"), "proD_ID", str(info, "id"),
                    "qty", n, "originaL_QTY", n, "amount", price * n, "uniT_PRICE", price, "acT_PRICE", price, "diS_AMOUNT", 0,
                    "collocatioN_ID", str(it, "cid"), "state", state,
                    "statename", form == null ? "" : "1".equals(str(form, "type")) ? "退款中" : "退货中",
                    "reapP_ID", form == null ? "" : str(form, "id"),
                    "judgE_STATUS", judged ? "1" : "0");
            details.add(obj("detailInfo", detail, "proudctList", obj("productInfo", product),
                    "productSumFee", price * n, "productSumPrice", price * n, "productSumQty", n));
        }
        double discount = o.has("discount") ? o.get("discount").getAsDouble() : 0;
        double total = o.get("amount").getAsDouble() + o.get("fee").getAsDouble() - discount;
        boolean paid = o.get("paid").getAsBoolean();
        // the parcels shipped and not yet received: the one delivery of a shipped order
        List<String> shipped = new ArrayList<>();
        if (status == 5 && o.has("deliveryNo")) shipped.add(str(o, "deliveryNo"));
        JsonObject delivery = ShopAfterSales.delivery(r, o);
        List<JsonObject> payments = new ArrayList<>();
        payments.add(obj("id", str(o, "id"), "order_id", str(o, "id"), "payment", "ON_LINE", "pay_type", "", "paY_TYPE", str(o, "payType"),
                "paY_STATE", paid ? "1" : "0", "paY_STATE_NAME", paid ? "已支付" : "未支付", "pay_price", total,
                "create_time", paid ? str(o, "paidDate") : "", "status", "1"));
        return obj("id", str(o, "id"), "orderno", str(o, "orderno"), "userId", str(o, "userId"),
                "qty", o.get("qty").getAsInt(), "amount", o.get("amount").getAsDouble(), "fee", o.get("fee").getAsDouble(),
                "orderTotalPrice", total, "paY_FEE", total, "diS_AMOUNT", discount, "bonus", "0",
                "status", status, "statusName", status < STATUS_NAMES.length ? STATUS_NAMES[status] : "",
                "creatE_DATE", str(o, "createDate"), "memo", str(o, "memo"), "type", "5", "source", "android",
                "receiver", str(o, "receiver"), "teL_PHONE", str(o, "telPhone"), "country", str(o, "country"),
                "province", str(o, "province"), "city", str(o, "city"), "county", str(o, "county"),
                "address", str(o, "address"), "posT_CODE", str(o, "postCode"), "senD_REQUIRE", str(o, "sendRequire"),
                "invoicE_TITLE", str(o, "invoicEtitle"), "judgeStatus", judged ? "1" : "0",
                "commentStatus", judged ? "1" : "0", "commentStatusName", judged ? "已评价" : "未评价",
                "detailList", details, "paymentList", payments, "promList", new JsonArray(),
                "operationInfoList", new JsonArray(), "refundAppInfoList", new JsonArray(),
                "returnInfoList", new JsonArray(), "delivery", delivery == null ? new JsonArray() : one(delivery), "delivery_shipped", shipped, "delivery_shipped_num", String.valueOf(shipped.size()),
                "delivery_num", o.has("deliveryNo") ? "1" : "0");
    }

    /** status: ALL, WaitingPay (0), WaitingSend (1-4), WaitingConfirm (5), WaitingJudge (received, not judged). */
    static boolean inState(JsonObject o, String state) {
        int s = o.get("status").getAsInt();
        switch (state) {
            case "WaitingPay":
                return s == 0;
            case "WaitingSend":
                return s >= 1 && s <= 4;
            case "WaitingConfirm":
                return s == 5;
            case "WaitingJudge":
                return (s == 6 || s == 10) && !o.get("judged").getAsBoolean();
            default:
                return true;
        }
    }

    static JsonElement orderList(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : r.store.list("orders")) {
            if (str(o, "userId").equals(str(u, "id")) && inState(o, r.get("status"))) mine.add(0, orderVo(r, o));
        }
        return list(page1(mine, r.num("PageIndex", 1), r.num("PageSize", 15)), mine.size());
    }

    static JsonElement orderDetail(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        JsonObject o = order(r, r.get("orderId"));
        if (o == null) return listFail("订单不存在");
        return list(one(orderVo(r, o)), 1);
    }

    /** Only an unpaid order is cancelled; its stock comes back. */
    static JsonElement cancel(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        JsonObject o = order(r, r.get("orderId"));
        if (o == null) return listFail("订单不存在");
        if (o.get("status").getAsInt() != 0) return listFail("订单当前状态不能取消");
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject it = e.getAsJsonObject();
            takeStock(r.store, str(it, "barcode"), -parseQty(str(it, "num")));
        }
        o.addProperty("status", 8);
        ShopStore.event(o, "订单已取消");
        return list(Collections.emptyList(), 0);
    }

    /** orderIds (comma separated): only cancelled, closed, received or finished orders go. */
    static JsonElement delete(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        List<JsonObject> gone = new ArrayList<>();
        for (String id : r.get("orderIds").split(",")) {
            JsonObject o = order(r, id.trim());
            if (o == null) return fail(0, "订单不存在");
            int s = o.get("status").getAsInt();
            if (s != 6 && s != 8 && s != 9 && s != 10) return fail(0, "订单当前状态不能删除");
            gone.add(o);
        }
        for (Iterator<JsonElement> it = r.store.data.getAsJsonArray("orders").iterator(); it.hasNext(); ) {
            if (gone.contains(it.next().getAsJsonObject())) it.remove();
        }
        return ok("");
    }

    static JsonElement confirm(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        JsonObject o = order(r, r.get("orderId"));
        if (o == null) return listFail("订单不存在");
        if (o.get("status").getAsInt() != 5) return listFail("订单尚未发货");
        o.addProperty("status", 6);
        ShopStore.event(o, "已签收，感谢您的购买");
        return list(Collections.emptyList(), 0);
    }

    /** ConfirmVo: the order (orderNo) is received; growth tells the points it earned. */
    static JsonElement confirmDeliveries(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        JsonObject o = order(r, r.get("orderNo"));
        if (o == null) return fail(0, "订单不存在");
        if (o.get("status").getAsInt() != 5) return fail(0, "订单尚未发货");
        o.addProperty("status", 6);
        ShopStore.event(o, "已签收，感谢您的购买");
        int points = (int) o.get("amount").getAsDouble();
        return ok(obj("growth", obj("title", "确认收货成功", "content", "获得" + points + "成长值")));
    }

    static JsonElement delay(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        JsonObject o = order(r, r.get("orderNo"));
        if (o == null) return fail(0, "订单不存在");
        if (o.get("status").getAsInt() != 5) return fail(0, "订单尚未发货");
        if (o.get("delayed").getAsBoolean()) return fail(0, "每个订单只能延长一次收货");
        o.addProperty("delayed", true);
        return ok("");
    }

    /** PayModelVo for WeChat's prepay of an unpaid order (out_trade_no); paying it is the stand-in SDK's. */
    static JsonElement prepay(ShopServer.Req r) {
        if (r.user() == null) return listFail("请先登录");
        JsonObject o = order(r, r.get("out_trade_no"));
        if (o == null) return listFail("订单不存在");
        if (o.get("status").getAsInt() != 0) return listFail("订单当前状态不能支付");
        return obj("isSuccess", true, "id", str(o, "id"), "prePayId", "prepay-" + str(o, "id"),
                "nonceStr", Long.toHexString(System.nanoTime()), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                "apP_ID", "", "partneR_ID", "", "paY_SIGN_KEY", "");
    }

    /** Pay state: unpaid unless ShopStore.markPaid paid it. */
    static JsonElement payStatus(ShopServer.Req r) {
        JsonObject o = r.store.find("orders", "id", r.get("orderId"));
        if (o == null) o = r.store.find("orders", "orderno", r.get("orderId"));
        if (o == null) return listFail("订单不存在");
        boolean paid = o.get("paid").getAsBoolean();
        return list(one(obj("orderId", str(o, "id"), "payStatus", paid ? "1" : "0", "status", o.get("status").getAsInt())), 1);
    }
    // ---- coupons ----

    static JsonArray cartItems(ShopServer.Req r) {
        return JsonParser.parseString(r.get("cartList").isEmpty() ? "[]" : r.get("cartList")).getAsJsonArray();
    }

    /** The sum of items ([{barcode, num}]) at today's prices, of the coupon's brands only if it names any. */
    static double sumFor(ShopServer.Req r, JsonObject coupon, JsonArray items) {
        double sum = 0;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            Object[] s = sku(r.store, str(it, "barcode"));
            if (s == null) continue;
            JsonObject p = (JsonObject) s[0];
            if (coupon != null && coupon.has("brands") && !coupon.getAsJsonArray("brands").contains(p.get("brand"))) continue;
            sum += ShopApi.price(p) * parseQty(str(it, "num"));
        }
        return sum;
    }

    static double cartSum(ShopServer.Req r) {
        return sumFor(r, null, cartItems(r));
    }

    /** OrderCouponUserFilter / CouponUserNewFilter of one coupon the user holds. */
    static JsonObject couponVo(ShopServer.Req r, JsonObject mine) {
        JsonObject c = r.store.find("coupons", "code", str(mine, "code"));
        boolean used = "1".equals(str(mine, "status"));
        boolean expired = str(c, "end").compareTo(now()) < 0;
        String rule = "满" + money(c.get("min").getAsDouble()) + "元可用";
        return obj("id", str(mine, "id"), "vouchers", str(c, "code"), "coupon_code", str(c, "code"),
                "name", str(c, "name"), "Amount", money(c.get("amount").getAsDouble()),
                "start_time", str(c, "start"), "end_time", str(c, "end"),
                "status", used ? "1" : expired ? "2" : "0", "statusname", used ? "已使用" : expired ? "已过期" : "未使用",
                "info", str(c, "info"), "use_rule", rule, "rules_param", money(c.get("min").getAsDouble()),
                "type_info", "红包", "prefer_type", "1", "trigger_type", "1", "create_time", str(mine, "create_time"),
                "is_choose", "0");
    }

    /** The user's unused coupons whose minimum the items of their brands reach. */
    static List<JsonObject> usableCoupons(ShopServer.Req r, JsonObject u, JsonArray items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject mine : r.store.coupons(u)) {
            JsonObject vo = couponVo(r, mine);
            JsonObject c = r.store.find("coupons", "code", str(mine, "code"));
            double sum = sumFor(r, c, items);
            if ("0".equals(str(vo, "status")) && sum > 0 && sum >= c.get("min").getAsDouble()) out.add(vo);
        }
        return out;
    }

    /** UserOrderInfoVo: fee, free-shipping amount, coupons that fit the cartList, addresses. */
    static JsonElement checkoutInfo(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<JsonObject> addresses = new ArrayList<>();
        for (JsonObject a : r.store.addresses(u)) addresses.add(address(a));
        return ok(obj("BSParamFilter", one(obj("paraM_CODE", "Default_fee", "paraM_VALUE", money(config(r, "fee")))),
                "FeeCheck", one(obj("value", money(config(r, "free_shipping")))),
                "CanUseVochersList", usableCoupons(r, u, cartItems(r)), "Integral", "0",
                "ReceiverFilter", addresses, "unVoucherBarcodeList", new JsonArray()));
    }

    /** OrderInCouponVo: the cartList's total with the coupon (vouchersId) taken off. */
    static JsonElement couponAmount(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        double sum = cartSum(r);
        JsonObject coupon = null;
        for (JsonObject c : usableCoupons(r, u, cartItems(r))) {
            if (str(c, "id").equals(r.get("vouchersId")) || str(c, "vouchers").equals(r.get("voucher"))) coupon = c;
        }
        if (coupon == null) return listFail("优惠券不可用");
        double dec = Double.parseDouble(str(coupon, "Amount"));
        double fee = sum >= config(r, "free_shipping") ? 0 : config(r, "fee");
        // as the app reads it: price is what is paid (fee in, coupon off), totalPrice the goods and fee before it
        return list(one(obj("code", str(coupon, "vouchers"), "price", money(sum + fee - dec), "dec_price", money(dec),
                "add_dec_price", money(dec), "trans_price", money(fee), "dec_trans_price", "0.00",
                "totalPrice", money(sum + fee), "Integral", "0", "productList", new JsonArray(),
                "activity", new JsonArray())), 1);
    }

    /**
     * OrderInCouponVo of the selected cart lines (cartList: [{barcode, num, cid, aid}]) at today's
     * prices: the store runs no platform promotion, so nothing is taken off; productList carries
     * each line's total.
     */
    static JsonElement promotionAmount(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement e : cartItems(r)) {
            JsonObject it = e.getAsJsonObject();
            Object[] s = sku(r.store, str(it, "barcode"));
            if (s == null) continue;
            JsonObject p = (JsonObject) s[0];
            double price = ShopApi.price(p);
            products.add(obj("barcode_sys_code", str(it, "barcode"), "product_sys_code", str(p, "code"),
                    "num", str(it, "num"), "cid", str(it, "cid"), "aid", str(it, "aid"),
                    "market_price", money(p.get("market_price").getAsDouble()), "sale_price", money(price),
                    "spec_price", money(price), "dec_price", "0", "add_dec_price", "0",
                    "total_price", money(price * parseQty(str(it, "num"))), "use_activity", "0", "use_vouchers", "0"));
        }
        double sum = cartSum(r);
        double fee = sum >= config(r, "free_shipping") ? 0 : config(r, "fee");
        return list(one(obj("code", "", "price", money(sum + fee), "dec_price", "0", "add_dec_price", "0",
                "trans_price", money(fee), "dec_trans_price", "0.00", "totalPrice", money(sum + fee), "Integral", "0",
                "productList", products, "activity", new JsonArray())), 1);
    }

    /** CouponUserNewFilter list of the user's coupons, pageIndex from 1. */
    static JsonElement myCoupons(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject mine : r.store.coupons(u)) out.add(couponVo(r, mine));
        return list(page1(out, r.num("pageIndex", 1), 20), out.size());
    }

    /** vouchers: the coupon code to take; each is taken once. */
    static JsonElement receiveCoupon(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        JsonObject c = r.store.find("coupons", "code", r.get("vouchers"));
        if (c == null) return listFail("优惠券不存在");
        if (str(c, "end").compareTo(now()) < 0) return listFail("优惠券已过期");
        for (JsonObject mine : r.store.coupons(u)) {
            if (str(mine, "code").equals(str(c, "code"))) return listFail("您已领取过该优惠券");
        }
        r.store.coupons(u).add(obj("id", r.store.nextId(), "code", str(c, "code"), "status", "0", "create_time", now()));
        return list(one(obj("vouchers", str(c, "code"))), 1);
    }

    // ---- appraisal ----

    /** CommentListFilterVo list: the comments the user gave on the order (orderId). */
    static JsonElement orderComments(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.list("comments")) {
            if (str(c, "order").equals(r.get("orderId")) && str(c, "user_id").equals(str(u, "id"))) {
                out.add(obj("id", str(c, "id"), "user_id", str(u, "id"), "nick_name", str(u, "nick_name"),
                        "userName", str(u, "nick_name"), "head_img", r.store.img("user" + str(u, "id")),
                        "create_time", str(c, "create_time"), "sourcE_TYPE", "1", "type", "1", "order_id", str(c, "order"),
                        "info", str(c, "info"), "score", str(c, "score"), "temp_id", str(c, c.has("barcode") ? "barcode" : "product"),
                        "product_color", str(c, "color"), "product_size", str(c, "size"),
                        "img_list", new JsonArray(), "subs", new JsonArray()));
            }
        }
        return list(out, out.size());
    }

    /** The product a comment's temp_id names: the order line's barcode (OrderAppraiseActivity sends it) or the product. */
    static JsonObject commented(ShopServer.Req r, String tempId) {
        Object[] s = sku(r.store, tempId);
        return s != null ? (JsonObject) s[0] : ShopApi.product(r.store, tempId);
    }

    /**
     * commentCreateList: [{info, score, temp_id (product), orderId, product_color, product_size}] on a
     * received order's products; the order is then appraised.
     */
    static JsonElement appraise(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        JsonArray items = JsonParser.parseString(r.get("commentCreateList").isEmpty() ? "[]" : r.get("commentCreateList")).getAsJsonArray();
        if (items.size() == 0) return listFail("请填写评价");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject o = order(r, str(it, "orderId"));
            if (o == null) return listFail("订单不存在");
            int s = o.get("status").getAsInt();
            if (s != 6 && s != 10) return listFail("确认收货后才能评价");
            if (o.get("judged").getAsBoolean()) return listFail("订单已评价");
            int score = parseQty(str(it, "score"));
            if (score < 1 || score > 5) return listFail("请为商品打分");
            if (str(it, "info").trim().isEmpty()) return listFail("请填写评价内容");
            if (commented(r, str(it, "temp_id")) == null) return listFail("商品不存在或已下架");
            orders.add(o);
        }
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = commented(r, str(it, "temp_id"));
            r.store.add("comments", obj("id", r.store.nextId(), "product", str(p, "code"), "user_id", str(u, "id"),
                    "order", str(it, "orderId"), "barcode", str(it, "temp_id"), "score", str(it, "score"), "info", str(it, "info").trim(),
                    "color", str(it, "product_color"), "size", str(it, "product_size"), "create_time", now()));
        }
        for (JsonObject o : orders) o.addProperty("judged", true);
        return list(Collections.emptyList(), 0);
    }
}
