package stubs.server;

/*
 * The stand-in shop server's answers to the mb2c extension (com.talnetra.www.extension, through
 * Mb2cHttpClientManager): SOA service methods sent to the call centre with "GET:Name"/"POST:Name"
 * and a Message holding the parameters as JSON (see ShopApi.soaCall), answered from ShopStore in
 * the {isSuccess, results, total} shape the extension's handlers parse, with the fields its models
 * (UserStaticsBean...) name.
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static stubs.server.ShopApi.list;
import static stubs.server.ShopApi.listFail;
import static stubs.server.ShopApi.obj;
import static stubs.server.ShopApi.page1;
import static stubs.server.ShopStore.str;

final class ShopMb2c {

    private ShopMb2c() {
    }

    static void register(Map<String, Function<ShopServer.Req, JsonElement>> routes) {
        // user centre
        ShopApi.SOA.put("UserStatisticsFilter", ShopMb2c::userStatistics);
        // a user's claims (its province and city: SharedinfoActivity, FragmentCode), kept on its record
        ShopApi.SOA.put("UserClaimFilter", ShopMb2c::userClaims);
        ShopApi.SOA.put("OrderStatusTotalFilter", ShopMb2c::orderTotals);
        // orders
        ShopApi.SOA.put("OrderCommonFilter", ShopMb2c::orders);
        ShopApi.SOA.put("OrderCancel", ShopMb2c::cancelOrder);
        ShopApi.SOA.put("OrderConfirm", ShopMb2c::confirmReceipt);
        ShopApi.SOA.put("InvoiceFilterByOrderId", ShopMb2c::parcels);
        // collocation editor: the system templates, one of them with its layout
        ShopApi.SOA.put("CollocationSystemModuleFilter", r -> templates(r, null));
        ShopApi.SOA.put("CollocationModuleEditFilter", r -> templates(r, str(msg(r), "id")));
        // collocation editor: the materials' categories, and the products of a category or a search
        ShopApi.SOA.put("ProductCategorySubItemFilter", ShopMb2c::materialCategories);
        ShopApi.SOA.put("ProductClsSearchFilter", ShopMb2c::materialProducts);
        // receiving addresses and the regions they are chosen from
        ShopApi.SOA.put("ReceiverFilter", ShopMb2c::addresses);
        ShopApi.SOA.put("ReceiverCreate", r -> saveAddress(r, true));
        ShopApi.SOA.put("ReceiverUpdate", r -> saveAddress(r, false));
        ShopApi.SOA.put("ReceiverDelete", ShopMb2c::deleteAddress);
        ShopApi.SOA.put("ReceiverCancelDefault", ShopMb2c::cancelDefault);
        ShopApi.SOA.put("RegionFilter", ShopMb2c::regions);
        // product detail, its skus, the cart
        ShopApi.SOA.put("ProductClsFilter", ShopMb2c::productCls);
        ShopApi.SOA.put("ProductFilter", ShopMb2c::productSkus);
        ShopApi.SOA.put("ShoppingCartCreate", ShopMb2c::addToCart);
        ShopApi.SOA.put("ShoppingCartCreateList", ShopMb2c::addAllToCart);
        ShopApi.SOA.put("ShoppingCartUpdate", ShopMb2c::cartQty);
        ShopApi.SOA.put("ShoppingCartDeleteList", ShopMb2c::removeFromCart);
        ShopApi.SOA.put("ShoppingCartFilter", ShopMb2c::cart);
        ShopApi.SOA.put("OrderCreate", ShopMb2c::createOrder);
        // shares of collocations (SourceType 2) and products (1)
        ShopApi.SOA.put("CollocationSharedCreate", ShopMb2c::share);
        ShopApi.SOA.put("CollocationSharedFilter", ShopMb2c::shares);
        // the designer home's list: the shop's collocations
        ShopApi.SOA.put("SelectedCollocationFilter", ShopMb2c::selectedCollocations);
        registerUserCentre();
        registerAfterSales();
        registerPaymentAndSettlements();
        registerEditor();
        registerProductComments();
        registerMaterials();
        registerCollocationBrowsing();
        registerTextFonts();
        registerDesignerMenu();
    }

    // ---- the designer home's menu and the user centre: feedback ----

    static void registerDesignerMenu() {
        // the settings' 意见反馈 (UserFeekBack), kept with the shop's own feedback
        ShopApi.SOA.put("SysUserOpinionCreate", ShopMb2c::opinion);
    }

    /** SysUserOpinionCreate: userid's opinion (from source, by creatE_USER), kept as the shop's feedback is. */
    static JsonElement opinion(ShopServer.Req r) {
        if (r.store.find("users", "id", arg(r, "userid")) == null) return listFail("用户不存在");
        if (arg(r, "opinion").trim().isEmpty()) return listFail("请输入反馈内容");
        r.store.add("feedback", obj("id", r.store.nextId(), "user_id", arg(r, "userid"), "opinion", arg(r, "opinion").trim(),
                "imgList", "", "phoneModels", "", "create_time", ShopStore.now()));
        return list(new ArrayList<>(), 0);
    }

    /** CollocationSharedCreate: UserId shared SourceId of SourceType, with Memo (the link); kept in the store. */
    static JsonElement share(ShopServer.Req r) {
        if (r.store.find("users", "id", arg(r, "UserId")) == null) return listFail("用户不存在");
        if (arg(r, "SourceId").isEmpty()) return listFail("请选择要分享的内容");
        JsonObject s = obj("id", r.store.nextId(), "userId", arg(r, "UserId"), "sourceId", arg(r, "SourceId"),
                "sourceType", arg(r, "SourceType"), "memo", arg(r, "Memo"), "time", ShopStore.now());
        r.store.add("shares", s);
        List<JsonObject> out = new ArrayList<>();
        out.add(obj("id", str(s, "id")));
        return list(out, 1);
    }

    /**
     * SelectedCollocationFilter: a page of the shop's collocations, newest first, each with its
     * shares and likes counted, its maker's store, and whether loginUserId likes it.
     */
    static JsonElement selectedCollocations(ShopServer.Req r) {
        List<JsonObject> all = new ArrayList<>(r.store.list("collocations"));
        all.sort(java.util.Comparator.comparing((JsonObject c) -> str(c, "create_time")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all) {
            JsonObject u = r.store.find("users", "id", str(c, "user_id"));
            int shared = sharesOf(r, "2", str(c, "id"));
            Set<String> likes = favourers(r, "2", str(c, "id"));
            out.add(obj("id", str(c, "id"), "sharedCount", String.valueOf(shared), "favoritCount", String.valueOf(likes.size()),
                    "pictureUrl", r.store.img("collocation" + str(c, "id")), "headPortrait", r.store.img("user" + str(c, "user_id")),
                    "storeInfo", obj("protocol", u != null && u.has("protocol") ? u.get("protocol").getAsInt() : 1,
                            "storeName", str(u, "nick_name"), "userId", str(c, "user_id")),
                    "isFavorite", likes.contains(arg(r, "loginUserId"))));
        }
        int page = arg(r, "PageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "PageIndex"));
        int size = arg(r, "PageSize").isEmpty() ? 10 : Integer.parseInt(arg(r, "PageSize"));
        return list(page1(out, page, size), out.size());
    }

    /**
     * CollocationSharedFilter: userId's shares (of sourceType, of sourceId when given), newest first,
     * with the collocation shared (collocationList) or the product (prodList).
     */
    static JsonElement shares(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : r.store.list("shares")) {
            if (!str(s, "userId").equals(arg(r, "userId"))) continue;
            if (!arg(r, "sourceType").isEmpty() && !str(s, "sourceType").equals(arg(r, "sourceType"))) continue;
            if (!arg(r, "sourceId").isEmpty() && !str(s, "sourceId").equals(arg(r, "sourceId"))) continue;
            JsonObject vo = obj("ID", str(s, "id"), "MemberId", str(s, "userId"), "Memo", str(s, "memo"), "ShareTime", str(s, "time"));
            JsonArray collocations = new JsonArray();
            JsonArray products = new JsonArray();
            if ("2".equals(str(s, "sourceType"))) {
                JsonObject c = r.store.find("collocations", "id", str(s, "sourceId"));
                if (c == null) continue;
                int comments = 0;
                for (JsonObject m : r.store.list("collocation_comments")) if (str(m, "cid").equals(str(c, "id"))) comments++;
                vo.addProperty("CollocationId", str(c, "id"));
                vo.addProperty("DesignerId", str(c, "user_id"));
                collocations.add(obj("collocationInfo", obj("id", str(c, "id"), "name", str(c, "name"), "userId", str(c, "user_id"),
                        "pictureUrl", r.store.img("collocation" + str(c, "id"))),
                        "statisticsFilterList", ShopOrders.one(obj("commentCount", comments))));
            } else {
                java.util.Map<String, String> params = new java.util.HashMap<>();
                params.put("IDS", str(s, "sourceId"));
                JsonObject p = ShopApi.productCls(new ShopServer.Req(params, r.store)).getAsJsonObject();
                if (!p.get("isSuccess").getAsBoolean()) continue;
                products = p.getAsJsonArray("results");
            }
            vo.add("collocationList", collocations);
            vo.add("prodList", products);
            out.add(0, vo);
        }
        int page = arg(r, "pageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "pageIndex"));
        return list(ShopApi.page1(out, page, 10), out.size());
    }


    /**
     * OrderCreate: userId's order of shopingcartlist [{id (the cart line), PROD_ID (the sku's id), QTY,
     * collocatioN_ID}] to the receiver given, made as the shop's own checkout makes it (ShopOrders.createOrder:
     * stock taken, the lines leave the cart, the order waits for payment).
     */
    static JsonElement createOrder(ShopServer.Req r) {
        JsonObject u = r.store.find("users", "id", arg(r, "userId"));
        if (u == null) return listFail("用户不存在");
        JsonArray lines = new JsonArray();
        JsonArray items = msg(r).has("shopingcartlist") ? msg(r).getAsJsonArray("shopingcartlist") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            String barcode = "";
            for (JsonObject p : r.store.list("products")) {
                for (JsonObject sku : ShopApi.skus(r.store, p)) if (str(sku, "id").equals(str(it, "PROD_ID"))) barcode = str(sku, "proD_NUM");
            }
            lines.add(obj("cartId", str(it, "id"), "barcode", barcode, "num", str(it, "QTY"), "cid", str(it, "collocatioN_ID"), "aid", ""));
        }
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("token", r.store.issueToken(u));
        params.put("cartList", lines.toString());
        for (String k : new String[]{"receiver", "teL_PHONE", "country", "province", "city", "county", "address", "posT_CODE",
                "senD_REQUIRE", "invoicE_TITLE", "memo"}) {
            params.put(k, arg(r, k));
        }
        return ShopOrders.createOrder(new ShopServer.Req(params, r.store));
    }

    /**
     * ShoppingCartCreateList: each of lstCreateDto [{userId, proD_ID, qty, collocatioN_ID}] into its
     * user's cart as ShoppingCartCreate puts one; the first that fails stops the list with its answer.
     */
    static JsonElement addAllToCart(ShopServer.Req r) {
        JsonArray lines = msg(r).has("lstCreateDto") ? msg(r).getAsJsonArray("lstCreateDto") : new JsonArray();
        if (lines.isEmpty()) return listFail("请选择商品");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : lines) {
            JsonObject it = e.getAsJsonObject();
            JsonObject one = obj("UserId", str(it, "userId"), "Prod_id", str(it, "proD_ID"), "Qty", str(it, "qty"),
                    "collocatioN_ID", str(it, "collocatioN_ID"));
            java.util.Map<String, String> params = new java.util.HashMap<>();
            params.put("Message", one.toString());
            JsonObject answer = addToCart(new ShopServer.Req(params, r.store)).getAsJsonObject();
            if (!answer.get("isSuccess").getAsBoolean()) return answer;
            out.add(answer.getAsJsonArray("results").get(0).getAsJsonObject());
        }
        return list(out, out.size());
    }

    /** The cart line of the given id, in whoever's cart it is; null if none. */
    static JsonObject cartLine(ShopServer.Req r, String id) {
        for (JsonObject u : r.store.list("users")) {
            for (JsonObject line : r.store.cart(u)) if (str(line, "id").equals(id)) return line;
        }
        return null;
    }

    /** ShoppingCartUpdate: the cart line ID to QTY pieces, within the sku's stock. */
    static JsonElement cartQty(ShopServer.Req r) {
        JsonObject line = cartLine(r, arg(r, "ID"));
        if (line == null) return listFail("购物车中没有该商品");
        int qty = ShopOrders.parseQty(arg(r, "QTY"));
        if (qty <= 0) return listFail("请选择数量");
        if (qty > ShopOrders.stockOf(r.store, str(line, "barcode"))) return listFail("库存不足");
        line.addProperty("qty", qty);
        return list(new ArrayList<>(), 0);
    }

    /** ShoppingCartDeleteList: the cart lines IDS (comma separated) leave their carts. */
    static JsonElement removeFromCart(ShopServer.Req r) {
        List<String> ids = java.util.Arrays.asList(arg(r, "IDS").split(","));
        int removed = 0;
        for (JsonObject u : r.store.list("users")) {
            List<JsonObject> cart = r.store.cart(u);
            int before = cart.size();
            cart.removeIf(line -> ids.contains(str(line, "id")));
            removed += before - cart.size();
        }
        if (removed == 0) return listFail("购物车中没有该商品");
        return list(new ArrayList<>(), removed);
    }

    /** ShoppingCartFilter: UserId's cart lines, ShoppingCartFilter {cartInfo, proudctList {productInfo}} each. */
    static JsonElement cart(ShopServer.Req r) {
        JsonObject u = r.store.find("users", "id", arg(r, "UserId"));
        if (u == null) return listFail("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject line : r.store.cart(u)) {
            int qty = line.get("qty").getAsInt();
            JsonObject sku = ShopOrders.skuInfo(r.store, str(line, "barcode"), qty);
            sku.addProperty("speC_ID", str(sku, "lM_PROD_CLS_ID") + str(sku, "speC_ID"));
            out.add(obj("cartInfo", obj("id", str(line, "id"), "qty", qty, "prodId", str(sku, "id"), "openId", str(u, "id"),
                    "collocationID", str(line, "cid"), "designerId", "", "designerName", "", "shareSellerID", ""),
                    "proudctList", obj("productInfo", sku)));
        }
        return list(out, out.size());
    }

    /**
     * ProductClsFilter: the ProductCls of "code" or else "ID", as the shop's own ProductClsFilter answers it;
     * asked a page (id, pageIndex, pageSize: the editor's replace), the products like id.
     */
    static JsonElement productCls(ShopServer.Req r) {
        if (!arg(r, "pageIndex").isEmpty()) return likeProducts(r);
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("IDS", arg(r, "code").isEmpty() ? arg(r, "ID") : arg(r, "code"));
        return ShopApi.productCls(new ShopServer.Req(params, r.store));
    }

    /**
     * ProductFilter: ProductList {productInfo} of each sku of lm_prod_cls_id, or the one sku Prod_id
     * (its id); speC_ID is the id of the size in the product's specList (ShopApi.sizes).
     */
    static JsonElement productSkus(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.store.list("products")) {
            if (!arg(r, "lm_prod_cls_id").isEmpty() && !str(p, "id").equals(arg(r, "lm_prod_cls_id"))) continue;
            if (!arg(r, "prodClsIdList").isEmpty() && !java.util.Arrays.asList(arg(r, "prodClsIdList").split(",")).contains(str(p, "id"))) continue;
            for (JsonObject sku : ShopApi.skus(r.store, p)) {
                if (!arg(r, "Prod_id").isEmpty() && !str(sku, "id").equals(arg(r, "Prod_id"))) continue;
                sku.addProperty("speC_ID", str(p, "id") + str(sku, "speC_ID"));
                out.add(obj("productInfo", sku));
            }
        }
        if (out.isEmpty()) return listFail("商品不存在或已下架");
        return list(out, out.size());
    }

    /** ShoppingCartCreate: Qty of the sku Prod_id (its id) into UserId's cart (a line per sku and collocation), within its stock. */
    static JsonElement addToCart(ShopServer.Req r) {
        JsonObject u = r.store.find("users", "id", arg(r, "UserId"));
        if (u == null) return listFail("用户不存在");
        JsonElement sku = productSkus(r);
        if (!sku.getAsJsonObject().get("isSuccess").getAsBoolean() || arg(r, "Prod_id").isEmpty()) return listFail("商品不存在或已下架");
        String barcode = str(sku.getAsJsonObject().getAsJsonArray("results").get(0).getAsJsonObject().getAsJsonObject("productInfo"), "proD_NUM");
        int qty = ShopOrders.parseQty(arg(r, "Qty"));
        if (qty <= 0) return listFail("请选择数量");
        List<JsonObject> cart = r.store.cart(u);
        JsonObject line = ShopOrders.findLine(cart, barcode, arg(r, "collocatioN_ID"), "");
        int have = line == null ? 0 : line.get("qty").getAsInt();
        if (have + qty > ShopOrders.stockOf(r.store, barcode)) return listFail("库存不足");
        if (line == null) {
            line = obj("id", r.store.nextId(), "barcode", barcode, "qty", qty, "cid", arg(r, "collocatioN_ID"), "aid", "");
            cart.add(line);
        } else {
            line.addProperty("qty", have + qty);
        }
        List<JsonObject> out = new ArrayList<>();
        out.add(obj("id", str(line, "id")));
        return list(out, 1);
    }

    /** ReceiverFilter: the addresses of UserId, in the fields ShopOrders.address gives. */
    static JsonElement addresses(ShopServer.Req r) {
        JsonObject u = r.store.find("users", "id", arg(r, "UserId"));
        if (u == null) return listFail("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.store.addresses(u)) out.add(ShopOrders.address(a));
        return list(out, out.size());
    }

    /** ReceiverCreate / ReceiverUpdate (by ID): the fields ShopOrders.ADDRESS_FIELDS; ISDEFAULT "1" makes it the only default. */
    static JsonElement saveAddress(ShopServer.Req r, boolean create) {
        JsonObject u = r.store.find("users", "id", arg(r, "UserId"));
        if (u == null) return listFail("用户不存在");
        if (arg(r, "NAME").trim().isEmpty() || arg(r, "ADDRESS").trim().isEmpty()) return listFail("请填写收货人和详细地址");
        if (!arg(r, "MOBILENO").trim().matches("1\\d{10}")) return listFail("手机号格式不正确");
        List<JsonObject> all = r.store.addresses(u);
        JsonObject a = null;
        if (create) {
            a = obj("ID", r.store.nextId(), "UserId", str(u, "id"));
            all.add(a);
        } else {
            for (JsonObject x : all) if (str(x, "ID").equals(arg(r, "ID"))) a = x;
            if (a == null) return listFail("地址不存在");
        }
        for (String f : ShopOrders.ADDRESS_FIELDS) a.addProperty(f, arg(r, f).trim());
        if ("1".equals(arg(r, "ISDEFAULT")) || all.size() == 1) {
            for (JsonObject x : all) x.addProperty("ISDEFAULT", x == a ? "1" : "0");
        }
        List<JsonObject> out = new ArrayList<>();
        out.add(obj("id", str(a, "ID")));
        return list(out, 1);
    }

    /** ReceiverDelete: the address of that ID, whoever's it is. */
    static JsonElement deleteAddress(ShopServer.Req r) {
        for (List<JsonObject> all : r.store.addresses.values()) {
            if (all.removeIf(a -> str(a, "ID").equals(arg(r, "ID")))) return list(new ArrayList<>(), 0);
        }
        return listFail("地址不存在");
    }

    /** ReceiverCancelDefault: none of UserId's addresses stays the default. */
    static JsonElement cancelDefault(ShopServer.Req r) {
        JsonObject u = r.store.find("users", "id", arg(r, "UserId"));
        if (u == null) return listFail("用户不存在");
        for (JsonObject a : r.store.addresses(u)) a.addProperty("ISDEFAULT", "0");
        return list(new ArrayList<>(), 0);
    }

    /**
     * RegionFilter: the regions under parenT_ID (RegionFilter's fields); without one (the app sends
     * none, or -1, for the country it never looked up) the store's top regions, the provinces.
     */
    static JsonElement regions(ShopServer.Req r) {
        String parent = arg(r, "parenT_ID");
        if (parent.isEmpty() || parent.equals("-1") || parent.equals("null")) parent = "0";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : r.store.list("regions")) {
            if (!str(g, "parent").equals(parent)) continue;
            out.add(obj("id", g.get("id").getAsInt(), "code", str(g, "id"), "name", str(g, "name"),
                    "parentID", str(g, "parent"), "regionLevel", str(g, "level"), "isValid", "1"));
        }
        return list(out, out.size());
    }

    /** The request's Message: the parameters the caller put, as JSON. */
    static JsonObject msg(ShopServer.Req r) {
        JsonObject m = r.get("Message").isEmpty() ? null : new Gson().fromJson(r.get("Message"), JsonObject.class);
        return m == null ? new JsonObject() : m;
    }

    /**
     * BSParamFilter: the delivery fee (Default_fee), the reasons a refund (REFUND_REASON) or a return
     * (RETURN_REASON) is asked for with, the share page of a collocation (COLLOCATION_URL) or a product
     * (SHARE_PROD_URL) under the stand-in's h5 pages as paraM_VALUE (ShareManager fills its {n} in), or
     * the store's param of another code (HomeHeadView's LOG_TITLE).
     */
    static JsonElement param(ShopServer.Req r) {
        String code = arg(r, "code");
        if ("Default_fee".equals(code)) return ShopOrders.fee(asUser(r));
        if (code.endsWith("_REASON")) return reasons(r);
        JsonObject p = r.store.find("params", "code", code);
        if (p == null) return listFail("参数不存在");
        if (!code.matches("COLLOCATION_URL|SHARE_PROD_URL")) return list(List.of(obj("value", str(p, "value"))), 1);
        return list(List.of(obj("paraM_CODE", code, "paraM_VALUE", r.store.baseUrl.replace("/index.php", "") + "/h5/" + str(p, "value"))), 1);
    }

    /** PromotionFilter for each of the store's banners that opens a topic, collocation, activity or brand (HomeHeadView's types). */
    static JsonElement carousel(ShopServer.Req r) {
        Map<String, String> types = Map.of("4", "TOPIC", "2", "COLLOCATION", "7", "PROMOTION", "3", "BRAND");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : r.store.list("banners")) {
            JsonObject j = ShopApi.jump(b);
            if (!types.containsKey(str(j, "type"))) continue;
            out.add(obj("id", str(b, "id"), "pictureUrl", r.store.img(str(b, "img")), "type", types.get(str(j, "type")),
                    "typeId", str(j, "tid"), "name", str(b, "title")));
        }
        return list(page1(out, Integer.parseInt("0" + arg(r, "PageIndex")), Integer.parseInt("0" + arg(r, "PageSize"))), out.size());
    }

    /** UserClaim (claimType, claimValue) for each of the claims on the record of the user "userId". */
    static JsonElement userClaims(ShopServer.Req r) {
        JsonObject u = r.store.find("users", "id", arg(r, "userId"));
        if (u == null) return listFail("用户不存在");
        JsonArray claims = u.has("claims") ? u.getAsJsonArray("claims") : new JsonArray();
        List<JsonElement> out = new ArrayList<>();
        claims.forEach(out::add);
        return list(out, out.size());
    }

    /** BrandFilter for each of the store's brands (HomeHeadView's grid), its logo as "loginUrl". */
    static JsonElement brands(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : r.store.list("brands")) {
            out.add(obj("id", str(b, "id"), "brandName", str(b, "cname"), "brandCode", str(b, "code"),
                    "loginUrl", r.store.img("brand" + str(b, "code"))));
        }
        return list(out, out.size());
    }

    /** CollocationTopic for each of the store's topics (RightFragment), the latest listed first. */
    static JsonElement topicsByListing(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.store.list("topics")) {
            out.add(obj("id", str(t, "id"), "name", str(t, "name"), "topiC_URL", r.store.img("topic" + str(t, "id")),
                    "listinG_DATE", str(t, "start_time"), "delistinG_DATE", str(t, "end_time")));
        }
        out.sort((a, b) -> str(b, "listinG_DATE").compareTo(str(a, "listinG_DATE")));
        return list(out, out.size());
    }

    /** A parameter of the Message; the callers write some names in either case ("userId", "UserId"). */
    static String arg(ShopServer.Req r, String key) {
        for (Map.Entry<String, JsonElement> e : msg(r).entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && e.getValue().isJsonPrimitive()) return e.getValue().getAsString();
        }
        return "";
    }

    /** UserStaticsBean for each of UserIds (comma separated): follows, fans and collocations counted in the store. */
    static JsonElement userStatistics(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : str(msg(r), "UserIds").split(",")) {
            JsonObject u = r.store.find("users", "id", id.trim());
            if (u == null) continue;
            int fans = r.store.fansOf(str(u, "id"));
            int collocations = 0;
            for (JsonObject c : r.store.list("collocations")) {
                if (str(c, "user_id").equals(str(u, "id"))) collocations++;
            }
            out.add(obj("userId", str(u, "id"), "nickName", str(u, "nick_name"),
                    "headPortrait", u.has("head") ? str(u, "head") : r.store.img("user" + str(u, "id")),
                    "userSignature", str(u, "signature"), "gender", str(u, "sex_id"),
                    "concernCount", String.valueOf(r.store.setOf(r.store.follows, u).size()),
                    "concernedCount", String.valueOf(fans), "collocationCount", String.valueOf(collocations)));
        }
        return list(out, out.size());
    }

    /** OrderFilter page of the user's orders in a state (CommonStatus, as ShopOrders.inState reads it), newest first. */
    static JsonElement orders(ShopServer.Req r) {
        if (r.store.find("users", "id", arg(r, "UserId")) == null) return listFail("用户不存在");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : r.store.list("orders")) {
            if (!str(o, "userId").equals(arg(r, "UserId")) || !ShopOrders.inState(o, arg(r, "CommonStatus"))) continue;
            mine.add(0, orderFilter(r, o));
        }
        int page = arg(r, "PageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "PageIndex"));
        int size = arg(r, "PageSize").isEmpty() ? 10 : Integer.parseInt(arg(r, "PageSize"));
        return list(ShopApi.page1(mine, page, size), mine.size());
    }

    /** ORDERNO: an unpaid order is cancelled and its stock comes back (as ShopOrders.cancel). */
    static JsonElement cancelOrder(ShopServer.Req r) {
        JsonObject o = r.store.find("orders", "orderno", arg(r, "ORDERNO"));
        if (o == null) return listFail("订单不存在");
        if (o.get("status").getAsInt() != 0) return listFail("订单当前状态不能取消");
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject it = e.getAsJsonObject();
            ShopOrders.takeStock(r.store, str(it, "barcode"), -ShopOrders.parseQty(str(it, "num")));
        }
        o.addProperty("status", 8);
        ShopStore.event(o, "订单已取消");
        return list(new ArrayList<>(), 0);
    }

    /**
     * InvoiceFilterByOrderId: the parcels of the order ordeR_ID (InvoiceFilterByOrder): its one delivery
     * once shipped, with the express and waybill, the steps (its events, each at /Date(ms+0800)/) and the goods.
     */
    static JsonElement parcels(ShopServer.Req r) {
        JsonObject o = r.store.find("orders", "id", arg(r, "ordeR_ID"));
        if (o == null) return listFail("订单不存在");
        List<JsonObject> out = new ArrayList<>();
        JsonObject express = r.store.find("express", "code", str(o, "expressCode"));
        if (express == null) return list(out, 0);
        JsonArray steps = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("events")) {
            long ms = java.time.LocalDateTime.parse(str(e.getAsJsonObject(), "time").replace(' ', 'T'))
                    .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            steps.add(obj("doC_ID", str(o, "deliveryNo"), "opinion", str(e.getAsJsonObject(), "text"), "opeR_TIME", "/Date(" + ms + "+0800)/"));
        }
        JsonArray goods = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject info = ShopOrders.skuInfo(r.store, str(it, "barcode"), ShopOrders.parseQty(str(it, "num")));
            goods.add(obj("id", str(info, "id"), "invoicE_ID", str(o, "deliveryNo"), "proD_QTY", str(it, "num"),
                    "prod_num", str(it, "barcode"), "settlE_PRICE", str(info, "salE_PRICE"), "coloR_FILE_PATH", str(info, "coloR_FILE_PATH"),
                    "coloR_NAME", str(info, "coloR_NAME"), "proD_NAME", str(info, "proD_NAME"), "speC_NAME", str(info, "speC_NAME")));
        }
        out.add(obj("invoiceInfo", obj("id", str(o, "deliveryNo"), "ordeR_ID", str(o, "id"), "code", str(o, "deliveryNo"),
                        "expresS_ID", str(express, "id"), "expresS_NAME", str(express, "name"), "expresS_LISTNO", str(o, "expressNo"),
                        "status", o.get("status").getAsInt() == 6 ? "2" : "1", "creatE_DATE", str(o, "shippedDate")),
                "operationInfoList", steps, "invoiceProdInfoList", goods));
        return list(out, 1);
    }

    /** ORDERNO: a shipped order is received (as ShopOrders.confirm). */
    static JsonElement confirmReceipt(ShopServer.Req r) {
        JsonObject o = r.store.find("orders", "orderno", arg(r, "ORDERNO"));
        if (o == null) return listFail("订单不存在");
        if (o.get("status").getAsInt() != 5) return listFail("订单尚未发货");
        o.addProperty("status", 6);
        ShopStore.event(o, "已签收，感谢您的购买");
        return list(new ArrayList<>(), 0);
    }

    /**
     * CollocationSystemModuleFilter: the system templates, each the layout of a seeded collocation
     * (its products side by side on a 600-wide back), all of them or the one of the given id.
     */
    static JsonElement templates(ShopServer.Req r, String id) {
        JsonArray modules = new JsonArray();
        for (JsonObject c : r.store.list("collocations")) {
            if (id != null && !str(c, "id").equals(id)) continue;
            JsonObject module = obj("id", Integer.parseInt(str(c, "id")), "backWidth", 600,
                    "thrumbnailUrl", r.store.img("template" + str(c, "id")), "pictureUrl", r.store.img("template" + str(c, "id")));
            JsonArray layout = new JsonArray();
            JsonArray details = new JsonArray();
            JsonArray codes = c.getAsJsonArray("products");
            for (int i = 0; i < codes.size(); i++) {
                JsonObject p = r.store.find("products", "code", codes.get(i).getAsString());
                if (p == null) continue;
                JsonObject colour = p.getAsJsonArray("colors").get(0).getAsJsonObject();
                String picture = r.store.img(str(p, "code") + str(colour, "code"));
                int width = 600 / codes.size();
                layout.add(obj("id", i + 1, "productClsId", Integer.parseInt(str(p, "id")), "productName", str(p, "name"),
                        "itemType", 1, "index", i, "width", width, "height", width, "xPosition", width * i + width / 2,
                        "yPosition", 300, "rectRx", 0, "rectRy", 0, "rectSx", 1, "rectSy", 1, "pictureUrl", picture));
                details.add(obj("moduleId", str(c, "id"), "id", String.valueOf(i + 1), "productId", Integer.parseInt(str(p, "id")),
                        "productName", str(p, "name"), "productCode", str(p, "code"), "colorCode", str(colour, "code"),
                        "colorName", str(colour, "name"), "sourceType", 1, "productPrice", str(p, "price"),
                        "productPictureUrl", picture));
            }
            modules.add(obj("moduleInfo", module, "layoutMappingList", layout, "detailList", details));
        }
        return obj("collocationModuleFilterList", modules, "total", modules.size());
    }

    /** ProductCategoryFilterList: a category (ids as numbers) with its sub-categories (subItem). */
    static JsonObject categoryTree(ShopStore store, JsonObject c) {
        JsonArray subs = new JsonArray();
        for (JsonObject child : store.list("categories")) {
            if (str(child, "parent_id").equals(str(c, "id"))) subs.add(categoryTree(store, child));
        }
        return obj("id", Integer.parseInt(str(c, "id")), "parent_id", Integer.parseInt(str(c, "parent_id")),
                "name", str(c, "name"), "url", store.img("category" + str(c, "id")), "subItem", subs);
    }

    /** ProductCategorySubItemFilter: the top categories, each with its sub-categories. */
    static JsonElement materialCategories(ShopServer.Req r) {
        JsonArray tops = new JsonArray();
        for (JsonObject c : r.store.list("categories")) {
            if ("0".equals(str(c, "parent_id"))) tops.add(categoryTree(r.store, c));
        }
        return ShopDesigner.done(obj("productCategoryFilterLists", tops, "total", tops.size()));
    }

    /**
     * ProductClsList: a product's clsInfo (prod_flag 1, the sale price as price, its favourites
     * counted), colours, and pictures (one src_type ProdColor picture, not the main one, per colour).
     */
    static JsonObject materialItem(ShopServer.Req r, JsonObject p) {
        JsonObject info = ShopApi.clsInfo(r.store, p);
        info.addProperty("price", ShopApi.money(ShopApi.price(p)));
        info.addProperty("prod_flag", 1);
        info.addProperty("favoriteCount", String.valueOf(favourers(r, "1", str(p, "id")).size()));
        JsonArray pictures = new JsonArray();
        pictures.add(obj("isMainImage", 1, "src_type", "ProdCls", "filePath", ShopApi.mainImage(r.store, p)));
        for (JsonElement e : p.getAsJsonArray("colors")) {
            pictures.add(obj("isMainImage", 0, "src_type", "ProdColor",
                    "filePath", r.store.img("product" + str(p, "code") + "_" + str(e.getAsJsonObject(), "code"))));
        }
        return obj("clsInfo", info, "colorList", ShopApi.colours(r.store, p), "clsPicUrl", pictures);
    }

    /**
     * ProductClsSearchFilter: the products of categoryId (and its sub-categories), brandId, colorId
     * (a base colour), priceId (a price range) and desc (words), each when given, newest first, as
     * ProductCategoryClsFilter (productClsLists, total).
     */
    static JsonElement materialProducts(ShopServer.Req r) {
        Map<String, String> params = new java.util.HashMap<>();
        params.put("keyword", arg(r, "desc"));
        params.put("color", arg(r, "colorId"));
        params.put("salePriceRange", priceRange(r, arg(r, "priceId")));
        List<JsonObject> found = ShopApi.filter(new ShopServer.Req(params, r.store), arg(r, "categoryId"), arg(r, "brandId"), "3", "");
        JsonArray out = new JsonArray();
        int page = arg(r, "pageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "pageIndex"));
        int size = arg(r, "pageSize").isEmpty() ? 20 : Integer.parseInt(arg(r, "pageSize"));
        for (JsonObject p : page1(found, page, size)) out.add(materialItem(r, p));
        return ShopDesigner.done(obj("productClsLists", out, "total", found.size()));
    }

    /** The user's orders counted by state {commonStatus, total}, the states as ShopOrders.inState reads them. */
    static JsonElement orderTotals(ShopServer.Req r) {
        String user = arg(r, "userId");
        if (r.store.find("users", "id", user) == null) return listFail("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (String state : new String[]{"WaitingPay", "WaitingSend", "WaitingConfirm", "WaitingJudge"}) {
            int total = 0;
            for (JsonObject o : r.store.list("orders")) {
                if (str(o, "userId").equals(user) && ShopOrders.inState(o, state)) total++;
            }
            out.add(obj("commonStatus", state, "total", total));
        }
        return list(out, out.size());
    }
    // ---- the user centre's shop management, earnings, bank cards, grades and points ----

    static void registerUserCentre() {
        ShopApi.SOA.put("MySelfStore", ShopMb2c::myStore);
        ShopApi.SOA.put("WxSellerAccountByAccountFilter", r -> ShopEarnings.wallet(asUser(r)));
        ShopApi.SOA.put("WxBalanceFlowFilter", r -> ShopEarnings.incomeFlow(asUser(r)));
        ShopApi.SOA.put("WxBalanceFlowDetailFilter", r -> ShopEarnings.flowDetail(asUser(r)));
        ShopApi.SOA.put("WxSellerBalanceFilter", ShopMb2c::sellerBalances);
        ShopApi.SOA.put("BaseBankFilter", r -> ShopEarnings.banks(asUser(r)));
        ShopApi.SOA.put("WxSellerCardFilter", ShopMb2c::sellerCards);
        ShopApi.SOA.put("WxSellerCardCreate", r -> ShopEarnings.addCard(asUser(r)));
        ShopApi.SOA.put("WxSellerCardDelete", r -> ShopEarnings.deleteCards(asUser(r)));
        ShopApi.SOA.put("WxSellerCardUpdateState", r -> ShopEarnings.defaultCard(asUser(r)));
        ShopApi.SOA.put("WxSellerCashPwsCheck", ShopMb2c::checkCashPassword);
        ShopApi.SOA.put("WxSellerCashAppCreate", ShopMb2c::withdraw);
        ShopApi.SOA.put("SysUserGrowthFilter", ShopMb2c::growth);
        ShopApi.SOA.put("PersonalCollocationInfoFilter", ShopMb2c::myCollocations);
        ShopApi.SOA.put("GetAllGradeSettings", r -> list(r.store.list("grades"), r.store.list("grades").size()));
        ShopApi.SOA.put("SysPropFilter", ShopMb2c::badges);
        ShopApi.SOA.put("SysUserPropFilter", ShopMb2c::userBadges);
        ShopApi.SOA.put("WxCollocationSearchByProduct", ShopMb2c::collocationsWithProduct);
        ShopApi.SOA.put("WxCollocationBasicInfoFilter", ShopMb2c::collocationBasics);
        ShopApi.SOA.put("CollocationDetailFilter", ShopMb2c::collocationProducts);
        ShopApi.SOA.put("StockFilter", ShopMb2c::skuStock);
        // the cart's count, the delivery fee and the amount that ships free, as the shop's own answers give them
        ShopApi.SOA.put("ShoppingCartStaticFilter", r -> ShopOrders.cartCount(asUser(r)));
        ShopApi.SOA.put("BSParamFilter", ShopMb2c::param);
        // the designer home's header: its slogan (BSParamFilter LOG_TITLE, above) and its carousel
        ShopApi.SOA.put("BSCarouselFilter", ShopMb2c::carousel);
        // its brand grid, and the right menu's topics, the latest listed first
        ShopApi.SOA.put("BrandFilter", ShopMb2c::brands);
        ShopApi.SOA.put("WxCollocationTopicByListingDateFilter", ShopMb2c::topicsByListing);
        ShopApi.SOA.put("FeeCheck", r -> list(ShopOrders.one(obj("value", ShopApi.money(ShopOrders.config(r, "free_shipping")))), 1));
        // favourites of products (SOURCE_TYPE 1, kept as the shop's own favourites) and collocations (2, their likes)
        ShopApi.SOA.put("FavoriteCreate", r -> favourite(r, true));
        ShopApi.SOA.put("FavoriteProductClsFilter", ShopMb2c::favouredProducts);
        ShopApi.SOA.put("FavoriteCollocationFilter", ShopMb2c::favouredCollocations);
        ShopApi.SOA.put("FavoriteDelete", r -> favourite(r, false));
        ShopApi.SOA.put("FavoriteFilter", ShopMb2c::favouredBy);
        ShopApi.SOA.put("CommonCountTotalFilter", ShopMb2c::counts);
        ShopApi.SOA.put("UserConcernByConcernIdFilter", ShopMb2c::fans);
    }

    /**
     * UserConcernByConcernIdFilter: a page of the users who follow ConcernId (UserConcernFilter each, the
     * fan as userId), with their follows and fans counted and whether LoginUserId follows them.
     */
    static JsonElement fans(ShopServer.Req r) {
        if (r.store.find("users", "id", arg(r, "ConcernId")) == null) return listFail("用户不存在");
        JsonObject me = r.store.find("users", "id", arg(r, "LoginUserId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : r.store.list("users")) {
            if (!r.store.setOf(r.store.follows, u).contains(arg(r, "ConcernId"))) continue;
            int fans = r.store.fansOf(str(u, "id"));
            out.add(obj("id", str(u, "id"), "userId", str(u, "id"), "concernId", arg(r, "ConcernId"), "concernType", "1",
                    "nickName", str(u, "nick_name"), "userName", str(u, "account"), "headPortrait", r.store.img("user" + str(u, "id")),
                    "concernCount", String.valueOf(r.store.setOf(r.store.follows, u).size()), "concernedCount", String.valueOf(fans),
                    "isConcerned", me != null && r.store.setOf(r.store.follows, me).contains(str(u, "id"))));
        }
        int page = arg(r, "pageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "pageIndex"));
        int size = arg(r, "pageSize").isEmpty() ? 10 : Integer.parseInt(arg(r, "pageSize"));
        return list(page1(out, page, size), out.size());
    }

    /** The users who favour the source (a product by its id, of type "1", or a collocation, "2"). */
    static Set<String> favourers(ShopServer.Req r, String type, String id) {
        Set<String> out = new java.util.TreeSet<>();
        if ("2".equals(type)) return r.store.collocationLikes.computeIfAbsent(id, k -> new java.util.HashSet<>());
        JsonObject p = r.store.find("products", "id", id);
        for (JsonObject u : r.store.list("users")) {
            if (p != null && r.store.setOf(r.store.favourites, u).contains(str(p, "code"))) out.add(str(u, "id"));
        }
        return out;
    }

    /** How many shares the store holds of the source id of that type (1 a product, 2 a collocation). */
    static int sharesOf(ShopServer.Req r, String type, String id) {
        int n = 0;
        for (JsonObject s : r.store.list("shares")) {
            if (str(s, "sourceType").equals(type) && str(s, "sourceId").equals(id)) n++;
        }
        return n;
    }

    /** FavoriteProductClsFilterList for each product UserId favours (the likes' 单品 grid), favorite as loginUserId's. */
    static JsonElement favouredProducts(ShopServer.Req r) {
        JsonObject u = r.store.find("users", "id", arg(r, "UserId"));
        if (u == null) return listFail("用户不存在");
        JsonObject me = r.store.find("users", "id", arg(r, "loginUserId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.store.list("products")) {
            if (!r.store.setOf(r.store.favourites, u).contains(str(p, "code"))) continue;
            out.add(obj("id", str(p, "id"), "name", str(p, "name"), "code", str(p, "code"), "clsPicUrl", ShopApi.mainImage(r.store, p),
                    "sale_price", ShopApi.money(ShopApi.price(p)), "favoriteCount", String.valueOf(favourers(r, "1", str(p, "id")).size()),
                    "favorite", me != null && r.store.setOf(r.store.favourites, me).contains(str(p, "code"))));
        }
        int page = arg(r, "pageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "pageIndex"));
        int size = arg(r, "pagesize").isEmpty() ? 12 : Integer.parseInt(arg(r, "pagesize"));
        return list(page1(out, page, size), out.size());
    }

    /** FavoriteCollaction for each collocation UserId likes (the likes' 搭配 grid): its info, favorite as loginUserId's, and its likes counted. */
    static JsonElement favouredCollocations(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.list("collocations")) {
            Set<String> likes = favourers(r, "2", str(c, "id"));
            if (!likes.contains(arg(r, "UserId"))) continue;
            JsonObject info = obj("id", str(c, "id"), "name", str(c, "name"), "userId", str(c, "user_id"),
                    "pictureUrl", r.store.img("collocation" + str(c, "id")), "favorite", likes.contains(arg(r, "loginUserId")));
            out.add(obj("id", str(c, "id"), "collection", ShopOrders.one(obj("collocationInfo", info,
                    "statisticsFilterList", ShopOrders.one(obj("sourceID", str(c, "id"), "favoritCount", String.valueOf(likes.size())))))));
        }
        int page = arg(r, "pageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "pageIndex"));
        int size = arg(r, "pagesize").isEmpty() ? 12 : Integer.parseInt(arg(r, "pagesize"));
        return list(page1(out, page, size), out.size());
    }

    /** FavoriteCreate, FavoriteDelete: userId's favourite of sourcE_ID (the item detail's: SourceIdS) of sourcE_TYPE, kept in the store. */
    static JsonElement favourite(ShopServer.Req r, boolean add) {
        JsonObject u = r.store.find("users", "id", arg(r, "userId"));
        if (u == null) return listFail("用户不存在");
        String type = arg(r, "sourcE_TYPE");
        String id = arg(r, "sourcE_ID").isEmpty() ? arg(r, "SourceIdS") : arg(r, "sourcE_ID");
        if ("2".equals(type)) {
            if (r.store.find("collocations", "id", id) == null) return listFail("搭配不存在");
            if (add) favourers(r, type, id).add(str(u, "id"));
            else favourers(r, type, id).remove(str(u, "id"));
        } else {
            JsonObject p = r.store.find("products", "id", id);
            if (p == null) return listFail("商品不存在或已下架");
            if (add) r.store.setOf(r.store.favourites, u).add(str(p, "code"));
            else r.store.setOf(r.store.favourites, u).remove(str(p, "code"));
        }
        return list(new ArrayList<>(), 0);
    }

    /** FavoriteFilter: who favours SOURCE_ID of SOURCE_TYPE (FavoriteCollocationFilter each). */
    static JsonElement favouredBy(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : favourers(r, arg(r, "SOURCE_TYPE"), arg(r, "SOURCE_ID"))) {
            JsonObject u = r.store.find("users", "id", id);
            out.add(obj("id", id, "userId", id, "sourcE_TYPE", arg(r, "SOURCE_TYPE"), "creatE_USER", str(u, "nick_name")));
        }
        return list(out, out.size());
    }

    /** CommonCountTotalFilter: StatisticsFilter of each of SOURCE_IDS of SOURCE_TYPE: its comments, favourites and shares. */
    static JsonElement counts(ShopServer.Req r) {
        String type = arg(r, "SOURCE_TYPE");
        List<JsonObject> out = new ArrayList<>();
        for (String id : arg(r, "SOURCE_IDS").split(",")) {
            JsonObject p = r.store.find("products", "id", id.trim());
            int comments = 0;
            for (JsonObject c : r.store.list("2".equals(type) ? "collocation_comments" : "comments")) {
                if ("2".equals(type) ? str(c, "cid").equals(id.trim()) : p != null && str(c, "product").equals(str(p, "code"))) comments++;
            }
            int shares = sharesOf(r, type, id.trim());
            out.add(obj("sourceID", id.trim(), "commentCount", String.valueOf(comments), "browserCount", "0",
                    "favoritCount", String.valueOf(favourers(r, type, id.trim()).size()), "sharedCount", String.valueOf(shares)));
        }
        return list(out, out.size());
    }

    /** A collocation as WxCollocationSetFilter: its info, its maker (userPublicEntity), whether viewer follows the maker and likes it. */
    static JsonObject collocationSet(ShopServer.Req r, JsonObject c, String viewer) {
        JsonObject u = r.store.find("users", "id", str(c, "user_id"));
        JsonObject me = r.store.find("users", "id", viewer);
        Set<String> likes = r.store.collocationLikes.getOrDefault(str(c, "id"), java.util.Collections.emptySet());
        return obj("collocationInfo", obj("id", str(c, "id"), "userId", str(c, "user_id"), "name", str(c, "name"),
                        "description", str(c, "info"), "createDate", str(c, "create_time"), "createUser", str(u, "nick_name"),
                        "pictureUrl", r.store.img("collocation" + str(c, "id")), "favoriteCount", String.valueOf(likes.size()),
                        "sharedCount", String.valueOf(sharesOf(r, "2", str(c, "id")))),
                "tagMapping", styleOf(r, c),
                "userPublicEntity", u == null ? new JsonObject() : obj("id", str(u, "id"), "nickName", str(u, "nick_name"),
                        "userName", str(u, "account"), "headPortrait", r.store.img("user" + str(u, "id"))),
                "isConcerned", me != null && r.store.setOf(r.store.follows, me).contains(str(c, "user_id")),
                "isFavorite", likes.contains(viewer));
    }

    // ---- a collocation's tag and the collocations that share it (Mb2cActTagCollocations) ----

    static void registerCollocationBrowsing() {
        ShopApi.SOA.put("CollocationSimilarFilter", ShopMb2c::collocationsOfStyle);
    }

    /** The collocation's tag as TopicMapping, numbered as the editor's styles are (ShopDesigner.styleNames). */
    static JsonArray styleOf(ShopServer.Req r, JsonObject c) {
        JsonArray out = new JsonArray();
        if (!str(c, "tag").isEmpty()) out.add(obj("id", String.valueOf(ShopDesigner.styleNames(r).indexOf(str(c, "tag")) + 1), "name", str(c, "tag")));
        return out;
    }

    /** CollocationSimilarFilter: a page of the collocations of the style TagId (WxCollocationSetFilter each), newest first. */
    static JsonElement collocationsOfStyle(ShopServer.Req r) {
        List<String> names = ShopDesigner.styleNames(r);
        int id = arg(r, "TagId").matches("\\d+") ? Integer.parseInt(arg(r, "TagId")) : 0;
        if (id < 1 || id > names.size()) return listFail("标签不存在");
        List<JsonObject> all = new ArrayList<>(r.store.list("collocations"));
        all.sort(java.util.Comparator.comparing((JsonObject c) -> str(c, "create_time")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all) {
            if (str(c, "tag").equals(names.get(id - 1))) out.add(collocationSet(r, c, arg(r, "LoginUserId")));
        }
        int page = arg(r, "PageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "PageIndex"));
        int size = arg(r, "PageSize").isEmpty() ? 20 : Integer.parseInt(arg(r, "PageSize"));
        return list(page1(out, page, size), out.size());
    }

    /** WxCollocationBasicInfoFilter: the collocations IDS (comma separated), or those of userid, as LoginUserId sees them. */
    static JsonElement collocationBasics(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : arg(r, "IDS").split(",")) {
            JsonObject c = r.store.find("collocations", "id", id.trim());
            if (c != null) out.add(collocationSet(r, c, arg(r, "LoginUserId")));
        }
        for (JsonObject c : r.store.list("collocations")) {
            if (!arg(r, "userid").isEmpty() && str(c, "user_id").equals(arg(r, "userid"))) out.add(collocationSet(r, c, arg(r, "LoginUserId")));
        }
        if (out.isEmpty()) return listFail("搭配不存在");
        return list(out, out.size());
    }

    /**
     * CollocationDetailFilter: a page of the products of collocationId, CollocationDetailFilter each
     * (detailInfo, and proudctList the ProductCls as ProductClsFilter answers it).
     */
    static JsonElement collocationProducts(ShopServer.Req r) {
        JsonObject c = r.store.find("collocations", "id", arg(r, "collocationId"));
        if (c == null) return listFail("搭配不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement code : c.getAsJsonArray("products")) {
            JsonObject p = r.store.find("products", "code", code.getAsString());
            if (p == null) continue;
            java.util.Map<String, String> params = new java.util.HashMap<>();
            params.put("IDS", str(p, "id"));
            JsonObject cls = ShopApi.productCls(new ShopServer.Req(params, r.store)).getAsJsonObject().getAsJsonArray("results").get(0).getAsJsonObject();
            JsonObject colour = p.getAsJsonArray("colors").get(0).getAsJsonObject();
            out.add(obj("detailInfo", obj("productId", str(p, "id"), "productCode", str(p, "code"), "productName", str(p, "name"),
                    "colorCode", str(colour, "code"), "colorName", str(colour, "name"), "productPrice", str(cls.getAsJsonObject("clsInfo"), "sale_price"),
                    "productPictureUrl", r.store.img("product" + str(p, "code") + "_" + str(colour, "code")), "sourceType", "1"),
                    "proudctList", cls));
        }
        int page = arg(r, "pageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "pageIndex"));
        int size = arg(r, "pageSize").isEmpty() ? 10 : Integer.parseInt(arg(r, "pageSize"));
        return list(page1(out, page, size), out.size());
    }

    /** StockFilter: the stock (count) of the sku proD_ID (its id). */
    static JsonElement skuStock(ShopServer.Req r) {
        for (JsonObject p : r.store.list("products")) {
            for (JsonObject sku : ShopApi.skus(r.store, p)) {
                if (!str(sku, "id").equals(arg(r, "proD_ID"))) continue;
                List<JsonObject> out = new ArrayList<>();
                out.add(obj("proD_CLS_ID", str(p, "id"), "proD_ID", str(sku, "id"), "count", str(sku, "lisT_QTY")));
                return list(out, 1);
            }
        }
        return listFail("商品不存在或已下架");
    }

    /** SysPropFilter: the badges (XunZhang) of the grade kind propType ("1" designer, "2" consumer), each under its id as propType. */
    static JsonElement badges(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : r.store.list("badges")) {
            if (str(b, "levelType").equals(arg(r, "propType"))) out.add(obj("propType", str(b, "id"), "pic", r.store.img("badge" + str(b, "id"))));
        }
        return list(out, out.size());
    }

    /** SysUserPropFilter: the badges userId holds (UserXunZhang), isActive the grade kind each belongs to. */
    static JsonElement userBadges(ShopServer.Req r) {
        if (r.store.find("users", "id", arg(r, "userId")) == null) return listFail("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : r.store.list("badges")) {
            for (JsonElement holder : b.getAsJsonArray("holders")) {
                if (holder.getAsString().equals(arg(r, "userId"))) out.add(obj("id", str(b, "id"), "isActive", str(b, "levelType")));
            }
        }
        return list(out, out.size());
    }

    /**
     * WxCollocationSearchByProduct: the collocations (WxCollocationSetFilter) holding any of the products
     * ProductClsIds (ids, comma separated), newest first, the first pageSize of them.
     */
    static JsonElement collocationsWithProduct(ShopServer.Req r) {
        List<String> codes = new ArrayList<>();
        for (String id : arg(r, "ProductClsIds").split(",")) {
            JsonObject p = r.store.find("products", "id", id.trim());
            if (p != null) codes.add(str(p, "code"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.list("collocations")) {
            boolean holds = false;
            for (JsonElement code : c.getAsJsonArray("products")) holds |= codes.contains(code.getAsString());
            if (!holds) continue;
            JsonObject u = r.store.find("users", "id", str(c, "user_id"));
            out.add(0, obj("collocationInfo", obj("id", str(c, "id"), "userId", str(c, "user_id"), "name", str(c, "name"),
                            "description", str(c, "info"), "createDate", str(c, "create_time"),
                            "pictureUrl", r.store.img("collocation" + str(c, "id"))),
                    "userPublicEntity", u == null ? new JsonObject() : obj("id", str(u, "id"), "nickName", str(u, "nick_name"))));
        }
        int size = arg(r, "pageSize").isEmpty() ? 10 : Integer.parseInt(arg(r, "pageSize"));
        return list(page1(out, 1, size), out.size());
    }

    /**
     * The SOA request as the earnings answers (ShopEarnings) read a request: the Message's
     * parameters, and the user that it names (userId in any case, or ACCOUNT_ID) as the signed-in one.
     */
    static ShopServer.Req asUser(ShopServer.Req r) {
        Map<String, String> params = new java.util.HashMap<>();
        for (Map.Entry<String, JsonElement> e : msg(r).entrySet()) {
            if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
        }
        String id = arg(r, "userId").isEmpty() ? arg(r, "ACCOUNT_ID") : arg(r, "userId");
        return new ShopServer.Req(params, r.store) {
            @Override
            public JsonObject user() {
                return store.find("users", "id", id);
            }
        };
    }

    /** MySelfStoreFilterList: the user's collocations and fans, the earnings and what of them may be cashed. */
    static JsonElement myStore(ShopServer.Req r) {
        JsonObject u = asUser(r).user();
        if (u == null) return listFail("用户不存在");
        JsonObject wallet = ShopEarnings.wallet(asUser(r)).getAsJsonObject().getAsJsonObject("responseMsg");
        int collocations = 0;
        for (JsonObject c : r.store.list("collocations")) {
            if (str(c, "user_id").equals(str(u, "id"))) collocations++;
        }
        int fans = 0;
        for (JsonObject other : r.store.list("users")) {
            if (r.store.setOf(r.store.follows, other).contains(str(u, "id"))) fans++;
        }
        return list(ShopOrders.one(obj("colCount", collocations, "concernedCount", fans,
                "profit", str(wallet, "totaL_IN_AMOUNT"), "settledAmount", str(wallet, "caN_CASH_AMOUNT"),
                "storeInfo", obj("protocol", u.has("protocol") ? u.get("protocol").getAsInt() : 1,
                        "storeName", str(u, "nick_name"), "userId", str(u, "id")))), 1);
    }

    /** WxSellerBalanceFilter: the earnings of OpenId (the user's id), each a WxSellerBalanceFilterVo timed as the service's /Date(ms+0800)/. */
    static JsonElement sellerBalances(ShopServer.Req r) {
        JsonObject u = r.store.find("users", "id", arg(r, "OpenId"));
        if (u == null) return listFail("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : ShopEarnings.earnings(r, u)) out.add(ShopEarnings.earningVo(r, e, ShopEarnings.netDate(str(e, "time"))));
        return list(out, out.size());
    }

    /** WxSellerCardList page of the user's cards (pageIndex from 1). */
    static JsonElement sellerCards(ShopServer.Req r) {
        ShopServer.Req q = asUser(r);
        if (q.user() == null) return listFail("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.cards(q.user())) {
            JsonObject b = r.store.find("banks", "id", str(c, "bank_id"));
            String no = str(c, "no");
            out.add(obj("id", str(c, "id"), "isDefault", str(c, "default"), "cardNo", "**** **** **** " + no.substring(no.length() - 4),
                    "shortCode", str(b, "code"), "bankName", str(b, "name"), "cardType", "储蓄卡",
                    // WsCardInfo, as the person info's 我的银行卡 (FragmentBandingBankCard) reads each row
                    "iS_DEFAULT", str(c, "default"), "carD_NO", "**** **** **** " + no.substring(no.length() - 4), "banK_NAME", str(b, "name"),
                    "carD_TYPE", "储蓄卡", "shorT_CODE", str(b, "code"), "carD_NAME", str(c, "name"),
                    // WxSellerCardInfoFilter, as the withdrawal form reads the card and its bank
                    "wsCardInfo", ShopEarnings.cardVo(q, c), "bankList", obj("id", str(b, "id"), "code", str(b, "code"),
                            "name", str(b, "name"), "carD_NAME", "储蓄卡", "shorT_CODE", str(b, "code"))));
        }
        return list(page1(out, q.num("pageIndex", 1), Math.max(1, q.num("pageSize", 20))), out.size());
    }

    /** WxSellerCashPwsCheck: inputPws, typed, against pws, the withdrawal password an account holds (casH_PASSWORD). */
    static JsonElement checkCashPassword(ShopServer.Req r) {
        String held = arg(r, "pws");
        if (held.isEmpty() || r.store.find("users", "cash_password", held) == null || !held.equals(arg(r, "inputPws"))) {
            return listFail("提现密码错误");
        }
        JsonObject o = list(new ArrayList<>(), 0);
        o.addProperty("flag", true);
        return o;
    }

    /** WxSellerCashAppCreate: SUPER_SELLER_ID takes AMOUNT off what may be cashed, onto its card SELLER_BANK_ID; kept as a withdrawal. */
    static JsonElement withdraw(ShopServer.Req r) {
        JsonObject u = r.store.find("users", "id", arg(r, "SUPER_SELLER_ID"));
        if (u == null) return listFail("用户不存在");
        if (r.store.cards(u).stream().noneMatch(c -> str(c, "id").equals(arg(r, "SELLER_BANK_ID")))) return listFail("银行卡不存在");
        double amount;
        try {
            amount = Double.parseDouble(arg(r, "AMOUNT"));
        } catch (NumberFormatException e) {
            return listFail("输入的金额无效");
        }
        double cashed = u.has("cashed") ? u.get("cashed").getAsDouble() : 0;
        if (amount <= 0 || amount > ShopEarnings.sumSince(ShopEarnings.earnings(r, u), null) - cashed + 1e-9) {
            return listFail("可提取的金额不足");
        }
        u.addProperty("cashed", cashed + amount);
        JsonObject w = obj("id", r.store.nextId(), "user_id", str(u, "id"), "card_id", arg(r, "SELLER_BANK_ID"),
                "amount", amount, "time", ShopStore.now());
        r.store.add("withdrawals", w);
        return list(ShopOrders.one(obj("id", str(w, "id"))), 1);
    }

    /**
     * UserGrade of each kind (levelType "1" designer, gradeType 33, growth from the earnings; "2"
     * consumer, gradeType 32, growth from the paid orders' amounts): the grade reached is the first
     * of the store's grades of that type whose maxPoints the growth has not passed.
     */
    static JsonElement growth(ShopServer.Req r) {
        JsonObject u = asUser(r).user();
        if (u == null) return listFail("用户不存在");
        double designer = ShopEarnings.sumSince(ShopEarnings.earnings(r, u), null);
        double consumer = 0;
        for (JsonObject o : r.store.list("orders")) {
            if (str(o, "userId").equals(str(u, "id")) && o.has("paid") && o.get("paid").getAsBoolean()) {
                consumer += o.get("amount").getAsDouble();
            }
        }
        List<JsonObject> out = new ArrayList<>();
        if ("1".equals(str(u, "designer"))) out.add(grade(r, "1", 33, designer));
        out.add(grade(r, "2", 32, consumer));
        return list(out, out.size());
    }

    static JsonObject grade(ShopServer.Req r, String levelType, int gradeType, double points) {
        JsonObject reached = null;
        for (JsonObject g : r.store.list("grades")) {
            if (g.get("gradeType").getAsInt() != gradeType) continue;
            reached = g;
            if (points < g.get("maxPoints").getAsDouble()) break;
        }
        return obj("gradeType", gradeType, "levelType", levelType, "grade", str(reached, "gradeName"),
                "points", points, "nextGradePoint", str(reached, "maxPoints"));
    }

    /** CollocationOriginal page of the user's collocations (pageIndex from 1), newest first, with their likes. */
    static JsonElement myCollocations(ShopServer.Req r) {
        ShopServer.Req q = asUser(r);
        if (q.user() == null) return listFail("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.list("collocations")) {
            if (!str(c, "user_id").equals(str(q.user(), "id"))) continue;
            Set<String> likes = r.store.collocationLikes.getOrDefault(str(c, "id"), java.util.Collections.emptySet());
            out.add(0, obj("id", str(c, "id"), "description", str(c, "info"), "favoriteCount", String.valueOf(likes.size()),
                    "shareCount", "0", "pictureUrl", c.has("img") ? str(c, "img") : r.store.img("collocation" + str(c, "id"))));
        }
        return list(page1(out, q.num("pageIndex", 1), Math.max(1, q.num("pageSize", 10))), out.size());
    }

    // ---- the order detail's refresh, its refunds and returns (the shop's own forms, ShopAfterSales), the profile ----

    static void registerAfterSales() {
        ShopApi.SOA.put("OrderFilter", ShopMb2c::orderByNo);
        ShopApi.SOA.put("RefundAppFilter", r -> afterSales(r, "1"));
        ShopApi.SOA.put("OrderReturnFilter", r -> afterSales(r, "2"));
        ShopApi.SOA.put("RefundAppCreate", r -> applyAfterSale(r, "1"));
        ShopApi.SOA.put("OrderReturnCreate", r -> applyAfterSale(r, "2"));
        ShopApi.SOA.put("RefundAppCancel", ShopMb2c::cancelAfterSale);
        ShopApi.SOA.put("OrderReturnCancel", ShopMb2c::cancelAfterSale);
        ShopApi.SOA.put("ExpressFilter", ShopMb2c::expresses);
        ShopApi.SOA.put("ReturnRetailCreate", ShopMb2c::sendBack);
        ShopApi.SOA.put("UserUpdateProfile", ShopMb2c::updateProfile);
    }

    /** ReasonListFilter: the store's reasons for a refund (REFUND_REASON) or a return, as ReasonFilter (pD_VALUE) each. */
    static JsonElement reasons(ShopServer.Req r) {
        JsonArray reasons = new JsonArray();
        int i = 0;
        for (JsonElement e : r.store.data.getAsJsonObject("return_reasons").getAsJsonArray("REFUND_REASON".equals(arg(r, "code")) ? "1" : "2")) {
            i++;
            reasons.add(obj("id", String.valueOf(i), "pD_CODE", String.valueOf(i), "pD_VALUE", e.getAsString(), "sorT_NO", String.valueOf(i)));
        }
        return list(ShopOrders.one(obj("reasonList", reasons)), 1);
    }

    /**
     * The order as the extension's OrderFilter: the shop's OrderFilterVo, each line's product class, its
     * appraisal (judgE_STATUS: 1 waiting, 3 done), and its refund (refundAppInfoList, RefundAppInfo) and
     * return forms (returnInfoList, RefundGoodsAppInfo).
     */
    static JsonObject orderFilter(ShopServer.Req r, JsonObject o) {
        JsonObject vo = ShopOrders.orderVo(r, o);
        vo.add("orderDetailList", vo.get("detailList"));
        for (JsonElement d : vo.getAsJsonArray("detailList")) { // each line's product class, as the detail opens it
            JsonObject info = d.getAsJsonObject().getAsJsonObject("proudctList").getAsJsonObject("productInfo");
            info.addProperty("imProdClsId", str(info, "lM_PROD_CLS_ID"));
        }
        vo.add("createDate", vo.get("creatE_DATE"));
        vo.addProperty("judgE_STATUS", o.get("judged").getAsBoolean() ? "3" : "1");
        JsonArray refunds = new JsonArray();
        JsonArray returns = new JsonArray();
        for (JsonObject f : r.store.list("returns")) {
            if (!str(f, "orderId").equals(str(o, "id"))) continue;
            if ("1".equals(str(f, "type"))) refunds.add(refundVo(r, f));
            if ("2".equals(str(f, "type"))) returns.add(ShopAfterSales.formVo(from(r, str(f, "userId")), f).get("orderReturnInfo"));
        }
        vo.add("refundAppInfoList", refunds);
        vo.add("returnInfoList", returns);
        return vo;
    }

    /** A request of the given parameters (name, value...) from the user of that id, as ShopAfterSales reads one. */
    static ShopServer.Req from(ShopServer.Req r, String userId, String... params) {
        Map<String, String> map = new java.util.HashMap<>();
        for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
        return new ShopServer.Req(map, r.store) {
            @Override
            public JsonObject user() {
                return store.find("users", "id", userId);
            }
        };
    }

    /** A {status, data, info} answer of ShopAfterSales in the {isSuccess, results, message} shape. */
    static JsonElement asList(JsonElement answer) {
        JsonObject a = answer.getAsJsonObject();
        if (a.has("isSuccess")) return a;
        if (a.get("status").getAsInt() != 1) return listFail(str(a, "info"));
        List<JsonElement> out = new ArrayList<>();
        if (a.get("data").isJsonObject()) out.add(a.get("data"));
        return list(out, out.size());
    }

    /** The order of orderno as OrderFilter (OrderCommonFilter's rows), with its refund and return forms. */
    static JsonElement orderByNo(ShopServer.Req r) {
        JsonObject o = r.store.find("orders", "orderno", arg(r, "orderno"));
        if (o == null) return listFail("订单不存在");
        return list(ShopOrders.one(orderFilter(r, o)), 1);
    }

    /** RefundAppInfo: a refund form with its one product (refunProdtList). */
    static JsonObject refundVo(ShopServer.Req r, JsonObject f) {
        JsonObject form = ShopAfterSales.formVo(from(r, str(f, "userId")), f);
        JsonObject head = form.getAsJsonObject("orderReturnInfo");
        return obj("id", str(f, "id"), "code", str(f, "code"), "orderno", str(f, "orderno"), "status", str(f, "state"),
                "statusName", str(head, "stateName"), "reason", str(f, "reason"), "description", str(f, "remark"),
                "refundAmount", f.get("amount").getAsDouble(), "freight", "0", "createDate", str(f, "createDate"),
                "lastModifiedDate", str(f, "lastModifiedDate"), "refunProdtList", form.get("prodList"));
    }

    /**
     * RefundAppFilter (type 1, RefundAppInfo) / OrderReturnFilter (type 2, RefundGoodsDetailInfo): the
     * forms of USERID, newest first, or the one of id.
     */
    static JsonElement afterSales(ShopServer.Req r, String type) {
        String user = arg(r, "USERID");
        if (r.store.find("users", "id", user) == null) return listFail("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : r.store.list("returns")) {
            if (!str(f, "userId").equals(user) || !str(f, "type").equals(type)) continue;
            if (!arg(r, "id").isEmpty() && !str(f, "id").equals(arg(r, "id"))) continue;
            out.add(0, "1".equals(type) ? refundVo(r, f) : ShopAfterSales.formVo(from(r, user), f));
        }
        return list(out, out.size());
    }

    /** The barcode of the sku of that id; "" if none. */
    static String barcodeOf(ShopStore store, String skuId) {
        for (JsonObject p : store.list("products")) {
            for (JsonObject sku : ShopApi.skus(store, p)) if (str(sku, "id").equals(skuId)) return str(sku, "proD_NUM");
        }
        return "";
    }

    /**
     * RefundAppCreate (refundProdDtlList [{proD_ID, refunD_QTY}], description) / OrderReturnCreate
     * (prodList [{proD_ID, qty}]): the user's form on the order orderno, as the shop's own form is made.
     */
    static JsonElement applyAfterSale(ShopServer.Req r, String type) {
        JsonArray lines = msg(r).has("1".equals(type) ? "refundProdDtlList" : "prodList")
                ? msg(r).getAsJsonArray("1".equals(type) ? "refundProdDtlList" : "prodList") : new JsonArray();
        JsonArray products = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject it = e.getAsJsonObject();
            products.add(obj("barcode", barcodeOf(r.store, str(it, "proD_ID")), "num", str(it, "1".equals(type) ? "refunD_QTY" : "qty")));
        }
        return asList(ShopAfterSales.apply(from(r, arg(r, "userid"), "type", type, "orderno", arg(r, "orderno"),
                "reason", arg(r, "reason"), "remark", arg(r, "description"), "productList", products.toString())));
    }

    /** RefundAppCancel / OrderReturnCancel: USERID's form ID, while still applied for, is cancelled. */
    static JsonElement cancelAfterSale(ShopServer.Req r) {
        return ShopAfterSales.cancel(from(r, arg(r, "USERID"), "id", arg(r, "ID")));
    }

    /** ExpressFilter: the store's express companies. */
    static JsonElement expresses(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : r.store.list("express")) out.add(obj("id", str(e, "id"), "name", str(e, "name"), "remark", ""));
        return list(out, out.size());
    }

    /** ReturnRetailCreate: the express (expresS_ID, expresS_NO, fee, returN_DESC) that carries userid's return returN_ID back. */
    static JsonElement sendBack(ShopServer.Req r) {
        return asList(ShopAfterSales.sendBack(from(r, arg(r, "userid"), "returnCode", arg(r, "returN_ID"),
                "expCompany", arg(r, "expresS_ID"), "expNo", arg(r, "expresS_NO"), "expFee", arg(r, "fee"),
                "expRemark", arg(r, "returN_DESC"))));
    }

    /**
     * UserUpdateProfile: userClaims [{claimType, claimValue}] onto userId's claims (UserClaimFilter), the
     * nickname and signature onto its record too.
     */
    static JsonElement updateProfile(ShopServer.Req r) {
        JsonObject u = r.store.find("users", "id", arg(r, "userId"));
        if (u == null) return listFail("用户不存在");
        if (!u.has("claims")) u.add("claims", new JsonArray());
        JsonArray claims = u.getAsJsonArray("claims");
        JsonArray given = msg(r).has("userClaims") ? msg(r).getAsJsonArray("userClaims") : new JsonArray();
        for (JsonElement e : given) {
            JsonObject c = e.getAsJsonObject();
            for (int i = claims.size() - 1; i >= 0; i--) {
                if (str(claims.get(i).getAsJsonObject(), "claimType").equals(str(c, "claimType"))) claims.remove(i);
            }
            claims.add(obj("claimType", str(c, "claimType"), "claimValue", str(c, "claimValue")));
            if ("MB.MasterOfDesigner.NickName".equals(str(c, "claimType"))) u.addProperty("nick_name", str(c, "claimValue"));
            if ("MB.MasterOfDesigner.UserSignature".equals(str(c, "claimType"))) u.addProperty("signature", str(c, "claimValue"));
        }
        return list(new ArrayList<>(), 0);
    }

    // ---- the confirmed order's WeChat payment (never paid here), the seller's settlements and their questions, the search's price ranges, the withdrawal password ----

    static void registerPaymentAndSettlements() {
        ShopApi.SOA.put("PaymentAccountFilter", ShopMb2c::paymentAccounts);
        ShopApi.SOA.put("WxPrePayFlowCreate", ShopMb2c::wxPrepay);
        ShopApi.SOA.put("WxSettleBalanceFlowFilter", r -> ShopEarnings.settleFlow(asUser(r)));
        ShopApi.SOA.put("WxSettleBalanceFlowDetailFilter", ShopMb2c::settlementDetail);
        ShopApi.SOA.put("CommisionSettleQnDtlUpdate", ShopMb2c::settlementQuestion);
        ShopApi.SOA.put("BasePriceFilter", ShopMb2c::priceRanges);
        ShopApi.SOA.put("WxSellerChangeCashPws", ShopMb2c::changeCashPassword);
    }

    /** PaymentAccountFilter: the store's WeChat pay account (PayModel: its app id, partner and signing key as configured). */
    static JsonElement paymentAccounts(ShopServer.Req r) {
        JsonObject config = r.store.data.getAsJsonObject("config");
        return list(ShopOrders.one(obj("id", "1", "apP_ID", str(config, "wx_app_id"), "partneR_ID", str(config, "wx_partner"),
                "paY_SIGN_KEY", str(config, "wx_sign_key"))), 1);
    }

    /** WxPrePayFlowCreate: the prepay (PayModel) of userId's unpaid order out_trade_no, as the shop's own prepay gives it; nothing is paid. */
    static JsonElement wxPrepay(ShopServer.Req r) {
        JsonObject p = ShopOrders.prepay(asUser(r)).getAsJsonObject();
        if (!p.get("isSuccess").getAsBoolean()) return p;
        return list(ShopOrders.one(obj("id", str(p, "id"), "prePayId", str(p, "prePayId"), "noncestr", str(p, "nonceStr"),
                "timestamp", str(p, "timeStamp"))), 1);
    }

    /**
     * WxSettleBalanceFlowDetailFilter: the settlement and the earnings it paid out, as the shop's own
     * answer gives them, each earning's time as the rows read it (a date string, China time).
     */
    static JsonElement settlementDetail(ShopServer.Req r) {
        JsonObject answer = ShopEarnings.settleDetail(asUser(r)).getAsJsonObject();
        if (!answer.get("isSuccess").getAsBoolean()) return answer;
        for (JsonElement e : answer.getAsJsonArray("results").get(0).getAsJsonObject().getAsJsonArray("balanceFlowList")) {
            JsonObject earning = r.store.find("earnings", "id", str(e.getAsJsonObject(), "id"));
            e.getAsJsonObject().addProperty("balancE_TIME", str(earning, "time").replace('-', '/') + " GMT+0800");
        }
        return answer;
    }

    /** CommisionSettleQnDtlUpdate: SELLER_ID's question (REMARK) on its settlement SETTLE_DTL_ID, kept on the settlement. */
    static JsonElement settlementQuestion(ShopServer.Req r) {
        JsonObject s = r.store.find("settlements", "id", arg(r, "SETTLE_DTL_ID"));
        if (s == null || !str(s, "user_id").equals(arg(r, "SELLER_ID"))) return listFail("结算记录不存在");
        if (arg(r, "REMARK").trim().isEmpty()) return listFail("反馈内容不能为空");
        s.addProperty("question", arg(r, "REMARK").trim());
        s.addProperty("question_time", ShopStore.now());
        return list(new ArrayList<>(), 0);
    }

    /**
     * BasePriceFilter: the store's price ranges (named as the shop's own BasePriceFilter names them), numbered
     * from 1, as the designer search's filter reads them (BasePriceFilterRep: productPriceList beside the list).
     */
    static JsonElement priceRanges(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : ShopApi.basePrices(r).getAsJsonObject().getAsJsonArray("results")) {
            out.add(obj("id", out.size() + 1, "name", str(e.getAsJsonObject(), "name")));
        }
        JsonObject o = list(out, out.size());
        o.add("productPriceList", o.get("results"));
        return o;
    }

    /** WxSellerChangeCashPws: AccountID's withdrawal password (cash_password) from OldPws, which it must hold, to NewPws; updatePwd the new one. */
    static JsonElement changeCashPassword(ShopServer.Req r) {
        JsonObject u = r.store.find("users", "id", arg(r, "AccountID"));
        if (u == null) return listFail("用户不存在");
        if (!str(u, "cash_password").equals(arg(r, "OldPws"))) return listFail("原提现密码错误");
        if (arg(r, "NewPws").length() < 6) return listFail("提现密码至少6位");
        u.addProperty("cash_password", arg(r, "NewPws"));
        JsonObject o = list(new ArrayList<>(), 0);
        o.addProperty("updatePwd", arg(r, "NewPws"));
        return o;
    }

    // ---- the collocation editor's template categories and their templates, the crop's masks, the materials' screening; unfollowing ----

    static void registerEditor() {
        // the system templates' categories are the store's topics, each one's templates its collocations
        ShopApi.SOA.put("CollocationModuleCategoryUserFilter", ShopMb2c::templateCategories);
        ShopApi.SOA.put("CollocationModuleFilter", ShopMb2c::categoryTemplates);
        ShopApi.SOA.put("WXPicShearFilter", ShopMb2c::masks);
        // the materials' screening: the base colours of the store's products (its price ranges: BasePriceFilter above, ids from 1)
        ShopApi.SOA.put("BaseColorFilter", ShopMb2c::baseColours);
        // the fans and follows lists' button: userId no longer follows concernIdS (ShopDesigner.follow's undoing)
        ShopApi.SOA.put("UserConcernDelete", ShopMb2c::unfollow);
    }

    /**
     * CollocationModuleCategoryUserFilterList for each of the store's topics: none locked, its templates
     * counted as unlocked, and userId's liked collocations as favCount.
     */
    static JsonElement templateCategories(ShopServer.Req r) {
        int liked = 0;
        for (Set<String> likes : r.store.collocationLikes.values()) if (likes.contains(arg(r, "userId"))) liked++;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.store.list("topics")) {
            out.add(obj("id", Integer.parseInt(str(t, "id")), "name", str(t, "name"), "unLockTip", str(t, "info"),
                    "picUrl", r.store.img("topic" + str(t, "id")), "isLocked", 0, "lockedStar", 0,
                    "unLockedCount", t.getAsJsonArray("collocations").size(), "favCount", liked));
        }
        return list(out, out.size());
    }

    /** CollocationModuleFilter: the templates (as CollocationModuleEditFilter's) of the topic collocationModuleCategoryId. */
    static JsonElement categoryTemplates(ShopServer.Req r) {
        JsonObject t = r.store.find("topics", "id", arg(r, "collocationModuleCategoryId"));
        if (t == null) return listFail("模板分类不存在");
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement id : t.getAsJsonArray("collocations")) {
            templates(r, id.getAsString()).getAsJsonObject().getAsJsonArray("collocationModuleFilterList").forEach(out::add);
        }
        return list(out, out.size());
    }

    /** WXPicShearFilter: the store's crop masks (ShearFilter: picture and path), as a whole answer. */
    static JsonElement masks(ShopServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject m : r.store.list("shears")) {
            out.add(obj("pictureUrl", r.store.img("shear" + str(m, "id")), "path", str(m, "path")));
        }
        return ShopDesigner.done(obj("wxPicShearFilterListList", out, "total", out.size()));
    }

    /** ProductColorRep for each base colour of the store's products (its id, the first such colour's name and value, no '#'). */
    static JsonElement baseColours(ShopServer.Req r) {
        Map<String, JsonObject> colours = new java.util.LinkedHashMap<>();
        for (JsonObject p : r.store.list("products")) {
            for (JsonElement e : p.getAsJsonArray("colors")) {
                JsonObject c = e.getAsJsonObject();
                colours.putIfAbsent(str(c, "base"), obj("id", Integer.parseInt(str(c, "base")), "colorName", str(c, "name"),
                        "colorValue", str(c, "value").substring(1)));
            }
        }
        return list(new ArrayList<>(colours.values()), colours.size());
    }

    /** The price range of a BasePriceFilter id (0: none); a range given as such stays. */
    static String priceRange(ShopServer.Req r, String id) {
        JsonArray ranges = r.store.data.getAsJsonArray("price_ranges");
        if ("0".equals(id)) return "";
        return id.matches("\\d+") && Integer.parseInt(id) <= ranges.size() ? ranges.get(Integer.parseInt(id) - 1).getAsString() : id;
    }

    /** UserConcernDelete: userId stops following each of concernIdS (comma separated). */
    static JsonElement unfollow(ShopServer.Req r) {
        JsonObject me = r.store.find("users", "id", arg(r, "userId"));
        if (me == null) return listFail("用户不存在");
        for (String id : arg(r, "concernIdS").split(",")) r.store.setOf(r.store.follows, me).remove(id.trim());
        return list(new ArrayList<>(), 0);
    }

    // ---- the collocation editor's own materials: a picture the designer adds (camera, album) and its list ----

    static void registerMaterials() {
        ShopApi.SOA.put("WxPicMaterialCreate", ShopMb2c::createMaterial);
        ShopApi.SOA.put("WXPicMaterialFilter", ShopMb2c::materials);
    }

    /**
     * WxPicMaterialCreate: userId's picture (pictureData, base64) kept as a material of the store, its
     * bytes served at the material's pictureUrl (/img/material{id}.png).
     */
    static JsonElement createMaterial(ShopServer.Req r) {
        if (r.store.find("users", "id", arg(r, "userId")) == null) return listFail("用户不存在");
        byte[] picture = java.util.Base64.getMimeDecoder().decode(arg(r, "pictureData"));
        String id = r.store.nextId();
        r.store.add("materials", obj("id", id, "userId", arg(r, "userId"), "createUser", arg(r, "createUser"),
                "pictureType", arg(r, "pictureType"), "description", arg(r, "description"), "width", arg(r, "width"),
                "height", arg(r, "height"), "create_time", ShopStore.now()));
        r.store.uploads.put("material" + id + ".png", picture);
        return ShopDesigner.done(obj("id", Integer.parseInt(id)));
    }

    /** WXPicMaterialFilter: userId's materials, newest first, a page of them as WXPicMaterialFilterResponse. */
    static JsonElement materials(ShopServer.Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : r.store.list("materials")) {
            if (str(m, "userId").equals(arg(r, "userId"))) mine.add(0, m);
        }
        JsonArray out = new JsonArray();
        int page = arg(r, "pageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "pageIndex"));
        int size = arg(r, "pageSize").isEmpty() ? 21 : Integer.parseInt(arg(r, "pageSize"));
        for (JsonObject m : page1(mine, page, size)) {
            out.add(obj("id", Integer.parseInt(str(m, "id")), "pictureUrl", r.store.img("material" + str(m, "id"))));
        }
        return ShopDesigner.done(obj("wxPicMaterialFilterLists", out, "total", mine.size()));
    }

    // ---- the product detail's comments and size chart, collocation comments and replies, brands, activities, shops and shares ----

    static void registerProductComments() {
        ShopApi.SOA.put("CommentByProdClsIdFilter", ShopMb2c::productComments);
        ShopApi.SOA.put("ProductSizeTableFilter", ShopMb2c::sizeChart);
        ShopApi.SOA.put("ProductClsByBrandIdFilter", ShopMb2c::brandProducts);
        ShopApi.SOA.put("PromotionCollocationProductFilter", ShopMb2c::activityProducts);
        ShopApi.SOA.put("UserFashionFilter", ShopMb2c::followedShows);
        ShopApi.SOA.put("AnotherStore", ShopMb2c::anotherStore);
        ShopApi.SOA.put("SharedProductFilter", ShopMb2c::sharedProducts);
        ShopApi.SOA.put("SharedCollocationFilter", ShopMb2c::sharedCollocations);
        // collocation comments, the shop's own (collocation_comments); a reply is one of them, to the comment's author
        ShopApi.SOA.put("WxCollocationCommentFilter", ShopMb2c::collocationCommentsBrief);
        ShopApi.SOA.put("CommentFilter", ShopMb2c::collocationComments);
        ShopApi.SOA.put("CommentReplyFilter", ShopMb2c::commentReplies);
        ShopApi.SOA.put("CommentReplyCreate", ShopMb2c::replyToComment);
        // an order's appraisal: its products' comments are the shop's own (comments), the whole order's kept as order_comments
        ShopApi.SOA.put("CommentListFilter", ShopMb2c::orderAppraisals);
        ShopApi.SOA.put("CommentCreateList", ShopMb2c::appraiseOrder);
    }

    /** The order's detail id (as ShopOrders.orderVo numbers them) of the line of barcode; "" if none. */
    static String detailId(JsonObject o, String barcode) {
        JsonArray lines = o.getAsJsonArray("lines");
        for (int i = 0; i < lines.size(); i++) {
            if (str(lines.get(i).getAsJsonObject(), "barcode").equals(barcode)) return str(o, "id") + "-" + (i + 1);
        }
        return "";
    }

    /**
     * CommentListFilter: UserId's comments on the order ORDER_ID, CommentListFilter each: its products'
     * (sourcE_TYPE 1, the sku and the order's detail line) and the whole order's (3, the order).
     */
    static JsonElement orderAppraisals(ShopServer.Req r) {
        JsonObject u = r.store.find("users", "id", arg(r, "UserId"));
        JsonObject o = r.store.find("orders", "id", arg(r, "ORDER_ID"));
        if (u == null || o == null || !str(o, "userId").equals(str(u, "id"))) return listFail("订单不存在");
        List<JsonObject> out = new ArrayList<>();
        for (String kind : new String[]{"comments", "order_comments"}) {
            for (JsonObject c : r.store.list(kind)) {
                if (!str(c, "order").equals(str(o, "id")) || !str(c, "user_id").equals(str(u, "id"))) continue;
                boolean product = "comments".equals(kind);
                String sku = product ? str(ShopOrders.skuInfo(r.store, str(c, "barcode"), 1), "id") : str(o, "id");
                out.add(obj("id", str(c, "id"), "userId", str(u, "id"), "nickName", str(u, "nick_name"), "userName", str(u, "account"),
                        "headPortrait", r.store.img("user" + str(u, "id")), "content", str(c, "info"), "creatE_DATE", str(c, "create_time"),
                        "creatE_USER", str(u, "nick_name"), "sourcE_ID", sku, "sourcE_TYPE", product ? "1" : "3",
                        "ordeR_DETAIL_ID", product ? detailId(o, str(c, "barcode")) : "", "orderid", str(o, "id"),
                        "satisfactioN_INDEX", Integer.parseInt("0" + str(c, "score"))));
            }
        }
        return list(out, out.size());
    }

    /**
     * CommentCreateList: commentCreateList [{content, satisfactioN_INDEX, userId, sourcE_ID (the sku's id, or
     * the order's for sourcE_TYPE 3), sourcE_TYPE, orderid, ordeR_DETAIL_ID}] on a received order of the user;
     * the order is then appraised (as ShopOrders.appraise keeps the shop's own).
     */
    static JsonElement appraiseOrder(ShopServer.Req r) {
        JsonArray items = msg(r).has("commentCreateList") ? msg(r).getAsJsonArray("commentCreateList") : new JsonArray();
        if (items.isEmpty()) return listFail("请填写评价");
        List<JsonObject> orders = new ArrayList<>();
        List<String> barcodes = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject o = r.store.find("orders", "id", str(it, "orderid"));
            if (o == null || !str(o, "userId").equals(str(it, "userId"))) return listFail("订单不存在");
            int status = o.get("status").getAsInt();
            if (status != 6 && status != 10) return listFail("确认收货后才能评价");
            if (o.get("judged").getAsBoolean()) return listFail("订单已评价");
            int score = ShopOrders.parseQty(str(it, "satisfactioN_INDEX"));
            if (score < 1 || score > 5) return listFail("请为商品打分");
            if (str(it, "content").trim().isEmpty()) return listFail("请填写评价内容");
            String barcode = "";
            if ("1".equals(str(it, "sourcE_TYPE"))) {
                for (JsonElement line : o.getAsJsonArray("lines")) {
                    String b = str(line.getAsJsonObject(), "barcode");
                    if (str(ShopOrders.skuInfo(r.store, b, 1), "id").equals(str(it, "sourcE_ID"))) barcode = b;
                }
                if (barcode.isEmpty()) return listFail("商品不存在或已下架");
            }
            orders.add(o);
            barcodes.add(barcode);
        }
        for (int i = 0; i < items.size(); i++) {
            JsonObject it = items.get(i).getAsJsonObject();
            String barcode = barcodes.get(i);
            if (barcode.isEmpty()) {
                r.store.add("order_comments", obj("id", r.store.nextId(), "order", str(it, "orderid"), "user_id", str(it, "userId"),
                        "score", str(it, "satisfactioN_INDEX"), "info", str(it, "content").trim(), "create_time", ShopStore.now()));
                continue;
            }
            JsonObject info = ShopOrders.skuInfo(r.store, barcode, 1);
            r.store.add("comments", obj("id", r.store.nextId(), "product", str((JsonObject) ShopOrders.sku(r.store, barcode)[0], "code"),
                    "user_id", str(it, "userId"), "order", str(it, "orderid"), "barcode", barcode, "score", str(it, "satisfactioN_INDEX"),
                    "info", str(it, "content").trim(), "color", str(info, "coloR_NAME"), "size", str(info, "speC_NAME"), "create_time", ShopStore.now()));
        }
        for (JsonObject o : orders) o.addProperty("judged", true);
        return list(new ArrayList<>(), 0);
    }

    /** CommentFilter (the product detail's and a collocation's short list) of a comment of the shop's, product or collocation. */
    static JsonObject commentFilter(ShopServer.Req r, JsonObject c) {
        JsonObject u = r.store.find("users", "id", str(c, "user_id"));
        return obj("nickName", str(u, "nick_name"), "content", str(c, "info"), "createDate", str(c, "create_time"),
                "openId", str(c, "user_id"), "createUser", str(u, "nick_name"), "headPortrait", r.store.img("user" + str(c, "user_id")),
                "statisfactionIndex", Integer.parseInt("0" + str(c, "score")));
    }

    /** CommentByProdClsIdFilter: a page (pageIndex from 1, pageSize) of the comments on the product SOURCE_ID (its id), newest first. */
    static JsonElement productComments(ShopServer.Req r) {
        JsonObject p = r.store.find("products", "id", arg(r, "SOURCE_ID"));
        if (p == null) return listFail("商品不存在或已下架");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : ShopApi.comments(r.store, str(p, "code"))) out.add(0, commentFilter(r, c));
        int page = arg(r, "pageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "pageIndex"));
        int size = arg(r, "pageSize").isEmpty() ? 10 : Integer.parseInt(arg(r, "pageSize"));
        return list(page1(out, page, size), out.size());
    }

    /** ProductSizeTableFilter: the size chart of the product PROD_CLS_ID (its id), its rows as a JSON text (sizE_JSON). */
    static JsonElement sizeChart(ShopServer.Req r) {
        JsonObject p = r.store.find("products", "id", arg(r, "PROD_CLS_ID"));
        if (p == null) return listFail("商品不存在或已下架");
        List<JsonObject> out = new ArrayList<>();
        if (p.has("size_table")) out.add(obj("id", str(p, "id"), "proD_CLS_ID", str(p, "id"), "sizE_JSON", p.get("size_table").toString()));
        return list(out, out.size());
    }

    /** ProductClsByBrandIdFilter: a page of the products of the brand BRAND_ID (its id), newest first, with their favourites. */
    static JsonElement brandProducts(ShopServer.Req r) {
        JsonObject b = r.store.find("brands", "id", arg(r, "BRAND_ID"));
        if (b == null) return listFail("品牌不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.store.list("products")) {
            if (!str(p, "brand").equals(str(b, "code"))) continue;
            out.add(0, obj("id", str(p, "id"), "clsPicUrl", ShopApi.mainImage(r.store, p), "price", ShopApi.money(ShopApi.price(p)),
                    "favoritE_COUNT", String.valueOf(favourers(r, "1", str(p, "id")).size())));
        }
        int page = arg(r, "PageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "PageIndex"));
        int size = arg(r, "PageSize").isEmpty() ? 10 : Integer.parseInt(arg(r, "PageSize"));
        return list(page1(out, page, size), out.size());
    }

    /** PromotionCollocationProductFilter: the activity id with a page of its products (producT_CLS_LIST: sale and market price). */
    static JsonElement activityProducts(ShopServer.Req r) {
        JsonObject a = r.store.find("activities", "id", arg(r, "id"));
        if (a == null || !ShopPromotions.running(a)) return listFail("活动不存在或已结束");
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject p : ShopPromotions.productsOf(r, a)) {
            products.add(obj("id", str(p, "id"), "code", str(p, "code"), "name", str(p, "name"), "picUrl", ShopApi.mainImage(r.store, p),
                    "sale_price", ShopApi.money(ShopApi.price(p)), "price", ShopApi.money(p.get("market_price").getAsDouble())));
        }
        int page = arg(r, "PageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "PageIndex"));
        int size = arg(r, "PageSize").isEmpty() ? 10 : Integer.parseInt(arg(r, "PageSize"));
        return list(ShopOrders.one(obj("id", str(a, "id"), "name", str(a, "name"), "producT_CLS_LIST", page1(products, page, size))), products.size());
    }

    /**
     * UserFashionFilter: a page of the makers UserId follows who have collocations, each with its newest
     * collocation (its likes, shares and whether UserId likes it).
     */
    static JsonElement followedShows(ShopServer.Req r) {
        JsonObject me = r.store.find("users", "id", arg(r, "UserId"));
        if (me == null) return listFail("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : r.store.list("users")) {
            if (!r.store.setOf(r.store.follows, me).contains(str(u, "id"))) continue;
            JsonObject newest = null;
            for (JsonObject c : r.store.list("collocations")) {
                if (str(c, "user_id").equals(str(u, "id")) && (newest == null || str(c, "create_time").compareTo(str(newest, "create_time")) > 0)) newest = c;
            }
            if (newest == null) continue;
            Set<String> likes = favourers(r, "2", str(newest, "id"));
            int shared = sharesOf(r, "2", str(newest, "id"));
            out.add(obj("nickName", str(u, "nick_name"), "headPortrait", r.store.img("user" + str(u, "id")),
                    "collocationList", ShopOrders.one(obj("id", Integer.parseInt(str(newest, "id")), "userId", str(u, "id"),
                            "pictureUrl", r.store.img("collocation" + str(newest, "id")), "favoriteCount", String.valueOf(likes.size()),
                            "sharedCount", String.valueOf(shared), "favorite", likes.contains(str(me, "id"))))));
        }
        int page = arg(r, "PageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "PageIndex"));
        int size = arg(r, "PageSize").isEmpty() ? 10 : Integer.parseInt(arg(r, "PageSize"));
        return list(page1(out, page, size), out.size());
    }

    /**
     * AnotherStore: the shop of userId (its UserStaticsBean as userInfo), its collocations, the likes they
     * have, its fans and follows counted, and whether loginUserId follows it.
     */
    static JsonElement anotherStore(ShopServer.Req r) {
        JsonObject u = r.store.find("users", "id", arg(r, "userId"));
        if (u == null) return listFail("用户不存在");
        JsonObject me = r.store.find("users", "id", arg(r, "loginUserId"));
        int collocations = 0;
        int likes = 0;
        for (JsonObject c : r.store.list("collocations")) {
            if (!str(c, "user_id").equals(str(u, "id"))) continue;
            collocations++;
            likes += favourers(r, "2", str(c, "id")).size();
        }
        Map<String, String> params = new java.util.HashMap<>();
        params.put("Message", obj("UserIds", str(u, "id")).toString());
        JsonElement info = userStatistics(new ShopServer.Req(params, r.store)).getAsJsonObject().getAsJsonArray("results").get(0);
        return list(ShopOrders.one(obj("colCount", collocations, "favoriteCount", likes, "concernedCount", r.store.fansOf(str(u, "id")),
                "concernCount", r.store.setOf(r.store.follows, u).size(),
                "isConcerned", me != null && r.store.setOf(r.store.follows, me).contains(str(u, "id")), "userInfo", info)), 1);
    }

    /** SharedProductFilter: a page of the products userId shared (shares of sourceType 1), the latest first. */
    static JsonElement sharedProducts(ShopServer.Req r) {
        if (r.store.find("users", "id", arg(r, "userId")) == null) return listFail("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : r.store.list("shares")) {
            if (!str(s, "userId").equals(arg(r, "userId")) || !"1".equals(str(s, "sourceType"))) continue;
            JsonObject p = r.store.find("products", "id", str(s, "sourceId"));
            if (p == null) continue;
            out.add(0, obj("id", str(p, "id"), "name", str(p, "name"), "salePrice", ShopApi.money(ShopApi.price(p)),
                    "favoriteCount", String.valueOf(favourers(r, "1", str(p, "id")).size()), "pictureUrl", ShopApi.mainImage(r.store, p)));
        }
        int page = arg(r, "pageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "pageIndex"));
        int size = arg(r, "pageSize").isEmpty() ? 10 : Integer.parseInt(arg(r, "pageSize"));
        return list(page1(out, page, size), out.size());
    }

    /** SharedCollocationFilter: a page of the collocations userId shared (shares of sourceType 2), the latest first, CollocationOriginal each. */
    static JsonElement sharedCollocations(ShopServer.Req r) {
        if (r.store.find("users", "id", arg(r, "userId")) == null) return listFail("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : r.store.list("shares")) {
            if (!str(s, "userId").equals(arg(r, "userId")) || !"2".equals(str(s, "sourceType"))) continue;
            JsonObject c = r.store.find("collocations", "id", str(s, "sourceId"));
            if (c == null) continue;
            int shared = sharesOf(r, "2", str(c, "id"));
            out.add(0, obj("id", str(c, "id"), "description", str(c, "info"), "favoriteCount", String.valueOf(favourers(r, "2", str(c, "id")).size()),
                    "shareCount", String.valueOf(shared), "pictureUrl", c.has("img") ? str(c, "img") : r.store.img("collocation" + str(c, "id"))));
        }
        int page = arg(r, "pageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "pageIndex"));
        int size = arg(r, "pageSize").isEmpty() ? 10 : Integer.parseInt(arg(r, "pageSize"));
        return list(page1(out, page, size), out.size());
    }

    /** The comments on the collocation cid that are no reply to another (a reply names it as reply_to), in their order. */
    static List<JsonObject> collocationCommentsOf(ShopServer.Req r, String cid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : ShopCentre.commentsOn(r, cid)) if (str(c, "reply_to").isEmpty()) out.add(c);
        return out;
    }

    /** WxCollocationCommentFilter: the comments on the collocation sourceID, newest first (CommentFilter each). */
    static JsonElement collocationCommentsBrief(ShopServer.Req r) {
        if (r.store.find("collocations", "id", arg(r, "sourceID")) == null) return listFail("搭配不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : collocationCommentsOf(r, arg(r, "sourceID"))) out.add(0, commentFilter(r, c));
        return list(out, out.size());
    }

    /** WxCollocationComment of a collocation comment or reply. */
    static JsonObject collocationComment(ShopServer.Req r, JsonObject c) {
        JsonObject u = r.store.find("users", "id", str(c, "user_id"));
        return obj("id", str(c, "id"), "userId", str(c, "user_id"), "nickName", str(u, "nick_name"),
                "headPortrait", r.store.img("user" + str(c, "user_id")), "content", str(c, "info"), "commCreateTime", str(c, "create_time"));
    }

    /** CommentFilter: a page of the comments on the collocation SOURCE_ID (SOURCE_TYPE 2), newest first. */
    static JsonElement collocationComments(ShopServer.Req r) {
        if (!"2".equals(arg(r, "SOURCE_TYPE")) || r.store.find("collocations", "id", arg(r, "SOURCE_ID")) == null) return listFail("搭配不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : collocationCommentsOf(r, arg(r, "SOURCE_ID"))) out.add(0, collocationComment(r, c));
        int page = arg(r, "pageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "pageIndex"));
        int size = arg(r, "pageSize").isEmpty() ? 10 : Integer.parseInt(arg(r, "pageSize"));
        return list(page1(out, page, size), out.size());
    }

    /** The comment CommentID replies go to: a reply's own comment when it is one. */
    static JsonObject repliedComment(ShopServer.Req r, String id) {
        JsonObject c = r.store.find("collocation_comments", "id", id);
        return c == null || str(c, "reply_to").isEmpty() ? c : r.store.find("collocation_comments", "id", str(c, "reply_to"));
    }

    /** CommentReplyFilter: the comment CommentID's author and a page of its replies, oldest first (CollocationReplyComment). */
    static JsonElement commentReplies(ShopServer.Req r) {
        JsonObject c = repliedComment(r, arg(r, "CommentID"));
        if (c == null) return listFail("评论不存在");
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject x : r.store.list("collocation_comments")) {
            if (str(x, "reply_to").equals(str(c, "id"))) replies.add(collocationComment(r, x));
        }
        int page = arg(r, "pageIndex").isEmpty() ? 1 : Integer.parseInt(arg(r, "pageIndex"));
        int size = arg(r, "pageSize").isEmpty() ? 10 : Integer.parseInt(arg(r, "pageSize"));
        JsonObject u = r.store.find("users", "id", str(c, "user_id"));
        return list(ShopOrders.one(obj("userPublicInfo", obj("id", str(c, "user_id"), "nickName", str(u, "nick_name")),
                "commentReplyList", page1(replies, page, size))), replies.size());
    }

    /** CommentReplyCreate: UserId's reply (Content) to the comment CommentID, a comment on its collocation to that comment's author. */
    static JsonElement replyToComment(ShopServer.Req r) {
        JsonObject c = repliedComment(r, arg(r, "CommentID"));
        if (c == null) return listFail("评论不存在");
        JsonObject u = r.store.find("users", "id", arg(r, "UserId"));
        if (u == null) return listFail("用户不存在");
        if (arg(r, "Content").trim().isEmpty()) return listFail("请输入评论内容");
        JsonObject reply = obj("id", r.store.nextId(), "cid", str(c, "cid"), "user_id", str(u, "id"), "info", arg(r, "Content").trim(),
                "score", "", "to_user_id", str(c, "user_id"), "reply_to", str(c, "id"), "create_time", ShopStore.now());
        r.store.add("collocation_comments", reply);
        return list(ShopOrders.one(obj("id", str(reply, "id"))), 1);
    }

    // ---- the collocation editor's text: its fonts ----

    static void registerTextFonts() {
        // the font selector's fonts (TextFontInfoFilter); the words' picture in one is ShopServer's /sources/$text_
        ShopApi.SOA.put("TextFontInfoFilter", ShopMb2c::fonts);
    }

    /** The products of id's category but id, newest first, a page of them as ProductCategoryClsFilter (productClsLists, total). */
    static JsonElement likeProducts(ShopServer.Req r) {
        JsonObject p = r.store.find("products", "id", arg(r, "id"));
        if (p == null) return listFail("商品不存在或已下架");
        List<JsonObject> found = ShopApi.filter(new ShopServer.Req(new java.util.HashMap<>(), r.store), str(p, "category"), "", "3", "");
        found.remove(p);
        JsonArray out = new JsonArray();
        for (JsonObject like : page1(found, Integer.parseInt(arg(r, "pageIndex")), Integer.parseInt(arg(r, "pageSize")))) out.add(materialItem(r, like));
        return ShopDesigner.done(obj("productClsLists", out, "total", found.size()));
    }

    /** TextFontInfoFilter: the store's fonts as total and lists (fontId, imagePath: the font's sample picture). */
    static JsonElement fonts(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : r.store.list("fonts")) {
            out.add(obj("fontId", Integer.parseInt(str(f, "id")), "name", str(f, "name"), "imagePath", r.store.img("font" + str(f, "id"))));
        }
        JsonObject o = list(out, out.size());
        o.add("lists", o.remove("results"));
        return o;
    }
}
