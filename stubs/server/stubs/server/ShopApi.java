package stubs.server;

/*
 * The stand-in shop server's answers (see ShopServer): server configuration, account, home,
 * topics, categories, brands, search and product requests, each computed from ShopStore and the
 * request's parameters, in the shape its caller's handler and VO in com.talnetra.app parse.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

import static stubs.server.ShopStore.str;

final class ShopApi {

    private ShopApi() {
    }

    /** Modules answered, for the configuration's address map (PHP_SERVER_CONFIG_URLS). */
    static final Set<String> MODULES = new TreeSet<>();

    static void register(Map<String, Function<ShopServer.Req, JsonElement>> routes) {
        // configuration and account
        routes.put("Config.getAppConfig", ShopApi::config);
        routes.put("Soa.token", ShopApi::accessToken);
        routes.put("Soa.call", ShopApi::soaCall);
        routes.put("User.logincheck", ShopApi::login);
        routes.put("User.getcode", ShopApi::smsCode);
        routes.put("User.checkSmsCode", ShopApi::checkSmsCode);
        routes.put("User.mobilenumactive", ShopApi::register);
        routes.put("User.findPasswordV2", ShopApi::findPassword);
        routes.put("User.UserPasswordReset", ShopApi::changePassword);
        routes.put("User.login", ShopApi::loginSigned);
        routes.put("User.LoginWithRegisterExternal", r -> listFail("第三方登录不可用，请使用账号密码登录"));
        routes.put("Mine.getGlobalInfo", r -> r.user() == null ? NOT_LOGGED_IN
                : ok(obj("signInfo", obj("userId", str(r.user(), "id"), "isSign", "0"), "isQuzi", false)));
        routes.put("Mine.getMineTips", ShopApi::mineTips);
        // home and topics
        routes.put("Home.getAppLayoutV2", ShopApi::homeLayout);
        routes.put("Home.getAppLayoutInfoV2", ShopApi::homeLayoutInfo);
        routes.put("Home.getMoreAttrList", ShopApi::scenes);
        routes.put("Product.getRecommendList", ShopApi::recommend);
        routes.put("Topic.getTopicList", r -> ok(page(topics(r), r.num("page", 0), 10)));
        routes.put("Topic.getTopicRandomList", r -> ok(page(topics(r), r.num("page", 0), r.num("num", 10))));
        routes.put("Topic.getTopicDetails", ShopApi::topicDetails);
        routes.put("Topic.getMyTopicList", r -> r.user() == null ? NOT_LOGGED_IN : ok(page(myTopics(r), r.num("page", 0), 10)));
        routes.put("Topic.getMyTopic", ShopApi::myTopicCounts);
        routes.put("Topic.getMyCollocationListForTopic", ShopApi::myTopicCollocations);
        routes.put("Topic.getCollocationListForTopic", ShopApi::topicCollocations);
        routes.put("Topic.getCollocationListForSelectTopic", ShopApi::topicCollocations);
        // categories
        routes.put("Category.getCategoryList", ShopApi::categories);
        routes.put("Item.getItemListForClsV2", ShopApi::categoryProducts);
        // brands
        routes.put("BrandMb.getAppBrandList", ShopApi::brandList);
        routes.put("BrandMb.getAppBrandListWithSort", ShopApi::brandsByLetter);
        routes.put("BrandMb.getAppBrandDetail", ShopApi::brandDetail);
        routes.put("BrandMb.getBrandDetails", ShopApi::brandStory);
        routes.put("BrandMb.getBrandCateList", ShopApi::brandPavilion);
        routes.put("BrandMb.getAllBrandListWithItem", ShopApi::brandsWithProducts);
        routes.put("BrandMb.getCollocationListForBrand", ShopApi::brandCollocations);
        routes.put("BrandMb.likeBrand", r -> likeBrand(r, true));
        routes.put("BrandMb.delLikeBrand", r -> likeBrand(r, false));
        routes.put("BrandMb.getMyLikeBrandList", ShopApi::likedBrands);
        routes.put("BrandMb.getBrandListForMore", ShopApi::pavilionBrands);
        routes.put("BrandMb.getRecommendBrandList", r -> ok(page(brandBanners(r), r.num("page", 0), 10)));
        routes.put("Product.BrandFilter", r -> list(page1(brandBanners(r), r.num("PageIndex", 1), r.num("PageSize", 45)),
                r.store.list("brands").size()));
        routes.put("Product.BrandOrderFilter", ShopApi::brandsByLetterList);
        routes.put("Product.BrandOrderFilterWithUse", ShopApi::brandsByLetterWithMine);
        routes.put("Product.getProductTagSearch", ShopApi::productTags);
        routes.put("Item.getItemClsListForMore", ShopApi::moreCategories);
        routes.put("Item.getItemClsDetails", ShopApi::categoryTheme);
        routes.put("Item.getItemDetails", ShopApi::itemDetails);
        routes.put("Item.getCollocationListForItem", r -> collocationsOfProduct(r, "tid"));
        routes.put("Search.getNewProductGroupByBrand", ShopApi::newByBrand);
        routes.put("Search.searchFacetInBrand", ShopApi::brandFacets);
        // search
        routes.put("Search.hotWordsList", ShopApi::hotWords);
        routes.put("Search.voiceKeywords", ShopApi::voiceKeywords);
        routes.put("Search.voiceSearch", ShopApi::voiceSearch);
        routes.put("Search.getSearchDefaultKeywords", ShopApi::searchHints);
        routes.put("Search.getSearchKey", ShopApi::screening);
        routes.put("Search.getProductListByKey", ShopApi::searchProducts);
        routes.put("Product.ProductClsCommonSearchFilter", ShopApi::filterProducts);
        routes.put("Search.getCollocationListByKey", ShopApi::searchCollocations);
        routes.put("Search.specialSearch", ShopApi::searchTopics);
        routes.put("Search.specialAssociation", ShopApi::searchTopics);
        routes.put("Search.getTopicListByKey", ShopApi::searchTopics);
        routes.put("Product.BaseColorFilter", ShopApi::baseColours);
        routes.put("Product.BasePriceFilter", ShopApi::basePrices);
        routes.put("Search.getDesignerListByKey", ShopApi::searchDesigners);
        routes.put("Search.brandSearch", ShopApi::searchBrands);
        routes.put("Search.getBrandListByKey", ShopApi::searchBrandsAll);
        routes.put("Search.brandAssociation", ShopApi::brandAssociation);
        // product
        routes.put("Product.getProductDetails", ShopApi::productDetail);
        routes.put("Product.ProductClsFilter", ShopApi::productCls);
        routes.put("Product.ProductFilter", ShopApi::productSkus);
        routes.put("Product.ProductSizeTableFilter", ShopApi::sizeTable);
        routes.put("Product.getCommentAndConsult", ShopApi::commentAndConsult);
        routes.put("Product.getProductConsultList", ShopApi::consultList);
        routes.put("Product.addConsult", ShopApi::addConsult);
        routes.put("Comment.CommentFilter", ShopApi::commentFilter);
        routes.put("Product.getProductListBySameCodeV2", ShopApi::sameProducts);
        routes.put("Product.searchProductListByUpload", ShopApi::productsLikeUpload);
        routes.put("Product.getUserProductListByCate", ShopApi::userProducts);
        routes.put("Product.getUserProductDetailsById", ShopApi::userProductDetail);
        routes.put("Product.uploadUserProduct", ShopApi::uploadUserProduct);
        routes.put("Product.getCollocationListByCode", ShopApi::productCollocations);
        routes.put("Collocation.getCollocationForMyProduct", r -> collocationsOfProduct(r, "pid"));
        routes.put("Product.FavoriteCreateList", r -> favourites(r, true));
        routes.put("Product.FavoriteDelete", r -> favourites(r, false));
        routes.put("Product.FavoriteProductClsFilter", ShopApi::favouriteList);
        routes.put("Mine.addProductWish", r -> wish(r, true));
        routes.put("Mine.cancleProductWish", r -> wish(r, false));
        ShopOrders.register(routes);
        ShopAfterSales.register(routes);
        ShopEarnings.register(routes);
        ShopPromotions.register(routes);
        ShopCommunity.register(routes);
        ShopCentre.register(routes);
        ShopUploads.register(routes);
        ShopMessages.register(routes);
        ShopIm.register(routes);
        ShopMb2c.register(routes);
        ShopDesigner.register(routes);
        for (String key : routes.keySet()) {
            MODULES.add(key.substring(0, key.indexOf('.')));
        }
    }

    // ---- answer shapes ----

    /** ResultJsonHandler: status 1 and data. */
    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.add("data", json(data));
        o.addProperty("info", "");
        return o;
    }

    /** ResultJsonHandler: any status but 1 is a failure with its info; -103 is "log in again". */
    static JsonObject fail(int status, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("data", "");
        o.addProperty("info", info);
        return o;
    }

    /** GsonResponseHandler and the raw JSON listeners: isSuccess with results. */
    static JsonObject list(List<?> results, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", true);
        o.add("results", json(results));
        o.addProperty("total", String.valueOf(total));
        o.addProperty("message", "");
        return o;
    }

    static JsonObject listFail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", false);
        o.addProperty("message", message);
        return o;
    }

    /** Account replies: the handler reads the whole JSON and its returncode. */
    static JsonObject code(int returncode, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("returncode", returncode);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonElement json(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof List) {
            JsonArray a = new JsonArray();
            for (Object o : (List<?>) value) {
                a.add(json(o));
            }
            return a;
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return new JsonPrimitive(String.valueOf(value));
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** Pages counted from 1 (pageIndex of the product searches); 0 is taken as the first. */
    static <T> List<T> page1(List<T> all, int page, int size) {
        return page(all, Math.max(1, page) - 1, size);
    }

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], json(pairs[i + 1]));
        }
        return o;
    }

    static JsonObject needUser(ShopServer.Req r) {
        return r.user();
    }

    static final JsonObject NOT_LOGGED_IN = fail(-103, "请先登录");

    // ---- configuration ----

    static JsonElement config(ShopServer.Req r) {
        String base = r.store.baseUrl;
        String page = base.replace("/index.php", "") + "/h5/";
        JsonObject map = new JsonObject();
        for (String m : MODULES) {
            map.addProperty(m, base);
        }
        JsonObject c = obj(
                "PHP_SERVER", base,
                "PHP_SERVER_CONFIG_URLS", map.toString(),
                "IM_Default_Server", base.replace("http://", "").replace("/index.php", ""),
                "APP_ID", "android-stand-in",
                "SOA_SECRET", str(r.store.data.getAsJsonObject("config"), "secret"),
                "HTTP_DOMAIN", base + "?",
                "HTTP_TOKEN", "m=Soa&a=token",
                "HTTPS_ADDRESS", "m=Soa&a=call",
                "MDTG_URL", base,
                "QINIU_HEAD_URL", base.replace("/index.php", "") + "/img/",
                "HTML_ORDER_SUCCESS", page + "order_success",
                "ACTIVITY_RULES_URL", page + "activity_rules",
                "RECOMMEND_SALE_URL", page + "recommend_sale",
                "SPLASH_VIDEO_URL", "",
                "MEMBER_URL", page + "member",
                "HOME_MEN_H5_URL", page + "men",
                "HOME_WOMEN_H5_URL", page + "women",
                "HOME_LIFE_H5_URL", page + "life",
                "CART_WEB_URL", page + "cart",
                "ABOUT_ME_URL", page + "about",
                "HELP_URL", page + "help",
                "ONLINE_SERVICE_URL", page + "service",
                "LINKED_CHAT_URL", page + "chat",
                "EXCHANGE_TICKET", page + "ticket",
                "ACTIVITY_QUZI_URL", page + "quiz",
                "COLLOCAL_SHARE_URL", page + "collocation?id=",
                "PRODUCT_SHARE_URL", page + "product?code=",
                "U_SHARE_BRAND_URL", page + "brand?code=",
                "U_SHARE_USER_URL", page + "user?id=",
                "U_SHARE_TOPIC_URL", page + "topic?id=",
                "HTML5_MY_INVITATIONCCODE", page + "my_invitation",
                "HTML5_FRIEND_INVITATIONCCODE", page + "friend_invitation",
                "ZFB_NOTIFY_URL", page + "alipay_notify",
                "WX_BEFORE_PAY_URL", base + "?m=Pay&a=wxPrepay",
                "PartnerID", str(r.store.data.getAsJsonObject("config"), "alipay_partner"), "SellerID", str(r.store.data.getAsJsonObject("config"), "alipay_seller"),
                "PartnerPrivKey", str(r.store.data.getAsJsonObject("config"), "alipay_key"),
                "WX_APP_ID", str(r.store.data.getAsJsonObject("config"), "wx_app_id"), "WX_APY_SINGN_KEY", "", "WX_PARNER_ID", "",
                "UDDOMAIN", ShopIm.customerServiceAccess(r)[0], "UDSECRETKEY", ShopIm.customerServiceAccess(r)[1], "UDCHATGROUPID", "",
                "CART_SALES_TITLE", "", "SCAN_TITLE", "扫一扫",
                "CUSTOM_PHONE", str(r.store.data.getAsJsonObject("config"), "phone"),
                "U_ORDER_RETURN_OPEN", "1", "DEFAULT_PAY_TYPE", "1", "IS_SCAN_TV", "0",
                "ORDER_TIME_OUT", "30", "CHART_URL_SELECTED", "2", "LAUNCH_DEFAULT_PAGE", "0",
                "h5_update_time_stamp", "0", "SIDEBAR_NEW", sideBar(r.store));
        return ok(obj("code", "0", "config", c));
    }

    /**
     * SideBarVo[][] (SIDEBAR_NEW): the store's sidebar rows grouped by their group, in order, with
     * their picture (pic_img, the mine tab's icon); each row's jump (jump_type, tid) both as jump (the
     * main screen's sidebar) and iconJump (the mine tab).
     */
    static JsonArray sideBar(ShopStore store) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject row : store.list("sidebar")) {
            JsonObject jump = obj("jump_type", str(row, "jump_type"), "tid", str(row, "tid"), "id", "", "is_h5", "0", "url", "");
            groups.computeIfAbsent(str(row, "group"), g -> new JsonArray()).add(
                    obj("name", str(row, "name"), "icon", str(row, "icon"), "pic_img", str(row, "pic_img"),
                            "jump", jump, "iconJump", jump));
        }
        JsonArray out = new JsonArray();
        groups.values().forEach(out::add);
        return out;
    }

    /**
     * The SOA access token (RestHttpClient.getSoaToken, HttpsRequestUtil): issued for an AppId and
     * a Secret; the stand-in cannot know the app's secrets, so any given pair is taken.
     */
    static JsonElement accessToken(ShopServer.Req r) {
        if (r.get("AppId").isEmpty() || r.get("Secret").isEmpty()) {
            return listFail("AppId 或 Secret 为空");
        }
        return obj("access_token", r.store.issueAccessToken(), "expires_in", 7200);
    }

    /**
     * A call to the SOA call centre: an AccessToken the server did not issue gets errcode 40004 (the
     * callers then fetch a new token and call again); the method ("GET:Name") goes to SOA.
     */
    static JsonElement soaCall(ShopServer.Req r) {
        if (!r.store.accessTokens.contains(r.get("AccessToken"))) {
            return obj("errcode", 40004, "errmsg", "access token invalid");
        }
        String method = r.get("MethodName").substring(r.get("MethodName").indexOf(':') + 1);
        return SOA.containsKey(method) ? SOA.get(method).apply(r) : listFail("未提供的服务方法 " + r.get("MethodName"));
    }

    /** SOA service methods by name ("UserStatisticsFilter"), answered by the areas that register them. */
    static final Map<String, Function<ShopServer.Req, JsonElement>> SOA = new java.util.HashMap<>();

    // ---- account ----

    static JsonObject userVo(ShopStore store, JsonObject u) {
        String id = str(u, "id");
        String head = u.has("head") ? str(u, "head") : store.img("user" + id);
        return obj("id", id, "userId", id, "user_id", id, "openid", id,
                "account", str(u, "account"), "login_account", str(u, "account"), "userName", str(u, "account"),
                "phone", str(u, "phone"), "mobile", str(u, "phone"), "phoneNumber", str(u, "phone"),
                "nick_name", str(u, "nick_name"), "nickName", str(u, "nick_name"),
                "head_img", head, "headPortrait", head,
                "self_desc", str(u, "signature"), "userSignature", str(u, "signature"), "signature", str(u, "signature"),
                "sex_id", str(u, "sex_id"), "birthday", str(u, "birthday"),
                "back_img", u.has("back") ? str(u, "back") : store.img("back" + id), "real_name", str(u, "real_name"),
                "country", str(u, "country"), "province", str(u, "province"), "city", str(u, "city"), "county", str(u, "county"));
    }

    static JsonElement login(ShopServer.Req r) {
        JsonObject u = r.store.userByAccount(r.get("login_account"));
        if (u == null || !str(u, "password").equals(r.get("password"))) {
            return code(2, "账号或密码错误");
        }
        JsonObject o = code(0, "");
        o.add("info", userVo(r.store, u));
        o.addProperty("token", r.store.issueToken(u));
        o.addProperty("cartNumber", u.has("cart") ? u.getAsJsonArray("cart").size() : 0);
        return o;
    }

    /** from 1: register (the account must be new); 2: find the password (it must exist). */
    static JsonElement smsCode(ShopServer.Req r) {
        String account = r.get("account");
        if (!account.matches("1\\d{10}")) {
            return code(1, "手机号格式不正确");
        }
        boolean known = r.store.userByAccount(account) != null;
        if ("2".equals(r.get("from")) ? !known : known) {
            return code(2, known ? "手机号已注册" : "账号不存在");
        }
        JsonObject o = code(0, "");
        // the code goes to the phone, not into the reply; ShopStore.smsCodes holds it
        r.store.issueSmsCode(account);
        return o;
    }

    static JsonElement checkSmsCode(ShopServer.Req r) {
        return r.store.checkSmsCode(r.get("account"), r.get("code")) ? code(0, "") : code(3, "验证码错误");
    }

    static JsonElement register(ShopServer.Req r) {
        String account = r.get("mobile_num");
        if (r.store.userByAccount(account) != null) {
            return code(2, "手机号已注册");
        }
        if (!r.store.checkSmsCode(account, r.get("active_code"))) {
            return code(3, "验证码错误");
        }
        if (r.get("mobile_pwd").isEmpty()) {
            return code(4, "请输入密码");
        }
        r.store.smsCodes.remove(account);
        r.store.newUser(account, r.get("mobile_pwd"));
        return code(0, "");
    }

    static JsonElement findPassword(ShopServer.Req r) {
        JsonObject u = r.store.userByAccount(r.get("account"));
        if (u == null) {
            return code(2, "账号不存在");
        }
        if (!r.store.checkSmsCode(r.get("account"), r.get("code"))) {
            return code(3, "验证码错误");
        }
        if (r.get("newPass").isEmpty() || !r.get("newPass").equals(r.get("newPassConfirm"))) {
            return code(4, "两次输入的密码不一致");
        }
        r.store.smsCodes.remove(r.get("account"));
        u.addProperty("password", r.get("newPass"));
        return code(0, "");
    }

    static JsonElement changePassword(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null || !str(u, "id").equals(r.get("id"))) {
            return NOT_LOGGED_IN;
        }
        if (!str(u, "password").equals(r.get("oldPasswordHash"))) {
            return listFail("原密码错误");
        }
        if (r.get("passwordHash").isEmpty() || !r.get("passwordHash").equals(r.get("repeatPasswordHash"))) {
            return listFail("两次输入的密码不一致");
        }
        u.addProperty("password", r.get("passwordHash"));
        return list(Collections.emptyList(), 0);
    }

    // ---- products: the store's entries and their shapes ----

    static List<JsonObject> products(ShopServer.Req r) {
        return r.store.list("products");
    }

    static JsonObject product(ShopStore store, String codeOrId) {
        JsonObject p = store.find("products", "code", codeOrId);
        return p != null ? p : store.find("products", "id", codeOrId);
    }

    static double price(JsonObject p) {
        return p.get("price").getAsDouble();
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static int stock(JsonObject p) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("stock").entrySet()) {
            n += e.getValue().getAsInt();
        }
        return n;
    }

    static int stock(JsonObject p, String colour, String size) {
        JsonElement n = p.getAsJsonObject("stock").get(colour + "/" + size);
        return n == null ? 0 : n.getAsInt();
    }

    static JsonObject brandOf(ShopStore store, JsonObject p) {
        return store.find("brands", "code", str(p, "brand"));
    }

    static String mainImage(ShopStore store, JsonObject p) {
        return store.img("product" + str(p, "code"));
    }

    /**
     * The shop's products like a user's own (a collocation's tag, an uploaded product): of its category
     * (cateId, sub-categories too), brand (brandCode: code or id) and colour (colorCode: code, base or
     * name); "0" or none leaves one open, extAry a word they hold. isSuccess, total, results (ClsInfo)
     * of the page (from 0, num a page), extAry given back.
     */
    static JsonElement productsLikeUpload(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : productsLike(r, r.get("cateId"), r.get("brandCode"), r.get("colorCode"))) {
            if (matches(r.store, p, r.get("extAry"))) out.add(clsInfo(r.store, p));
        }
        JsonObject o = list(page(out, r.num("page", 0), r.num("num", 20)), out.size());
        o.addProperty("extAry", r.get("extAry"));
        return o;
    }

    static List<JsonObject> productsLike(ShopServer.Req r, String category, String brand, String colour) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products(r)) {
            if (!category.isEmpty() && !category.equals("0") && !inCategory(r.store, str(p, "category"), category)) continue;
            if (!brand.isEmpty() && !brand.equals("0") && !brand.equals(str(p, "brand"))
                    && !brand.equals(str(brandOf(r.store, p), "id"))) continue;
            if (!colour.isEmpty() && !colour.equals("0") && !hasColour(p, colour)) continue;
            out.add(p);
        }
        return out;
    }

    /** MyProductVo: a user's own product (user_products), as its owner uploaded it. */
    static JsonObject userProduct(ShopStore store, JsonObject u) {
        return obj("id", str(u, "id"), "product_code", str(u, "product_code"), "cate_id", str(u, "cate_id"),
                "cate_value", str(u, "cate_value"), "brand_code", str(u, "brand_code"), "brand_value", str(u, "brand_value"),
                "color_code", str(u, "color_code"), "color_value", str(u, "color_value"), "user_id", str(u, "user_id"),
                "is_delete", "0", "create_time", str(u, "create_time"),
                "product_img", u.has("product_img") ? str(u, "product_img") : store.img("userproduct" + str(u, "id")));
    }

    /** A user's (userId) own products of one kind (cid: 0 all, else a top category), newest first; pageIndex from 1. */
    static JsonElement userProducts(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : r.store.list("user_products")) {
            if (!str(u, "user_id").equals(r.get("userId"))) continue;
            if (!r.get("cid").equals("0") && !inCategory(r.store, str(u, "cate_id"), r.get("cid"))) continue;
            out.add(0, userProduct(r.store, u));
        }
        return list(page1(out, r.num("pageIndex", 1), r.num("pageSize", 20)), out.size());
    }

    /**
     * NoDetailProductVo: a user's product (pid) with the count of the shop's products like it
     * (category, brand, colour) and of the collocations that hold one of them.
     */
    static JsonElement userProductDetail(ShopServer.Req r) {
        JsonObject u = r.store.find("user_products", "id", r.get("pid"));
        if (u == null) return fail(0, "单品不存在");
        Set<String> like = new LinkedHashSet<>();
        for (JsonObject p : productsLike(r, str(u, "cate_id"), str(u, "brand_code"), str(u, "color_code"))) like.add(str(p, "code"));
        int collocations = 0;
        for (JsonObject c : r.store.list("collocations")) {
            for (JsonElement code : c.getAsJsonArray("products")) {
                if (like.contains(code.getAsString())) {
                    collocations++;
                    break;
                }
            }
        }
        JsonObject o = userProduct(r.store, u);
        o.addProperty("product_total", like.size());
        o.addProperty("collocation_total", collocations);
        return ok(o);
    }

    /** The signed-in user uploads a product of their own (or changes the one update_id names); the answer is its id. */
    static JsonElement uploadUserProduct(ShopServer.Req r) {
        JsonObject user = r.user();
        if (user == null) return NOT_LOGGED_IN;
        if (r.get("cate_id").isEmpty()) return fail(0, "请选择品类");
        JsonObject u = r.get("update_id").isEmpty() ? null : r.store.find("user_products", "id", r.get("update_id"));
        if (u == null) {
            u = obj("id", r.store.nextId(), "user_id", str(user, "id"), "create_time", ShopOrders.now());
            r.store.add("user_products", u);
        } else if (!str(u, "user_id").equals(str(user, "id"))) {
            return fail(0, "单品不存在");
        }
        for (String key : new String[]{"product_img", "product_code", "cate_id", "cate_value", "color_code", "color_value",
                "brand_code", "brand_value"}) {
            u.addProperty(key, r.get(key));
        }
        return ok(str(u, "id"));
    }

    /** ClsInfo: the flat product of lists and search results. */
    static JsonObject clsInfo(ShopStore store, JsonObject p) {
        JsonObject b = brandOf(store, p);
        return obj("id", str(p, "id"), "code", str(p, "code"), "name", str(p, "name"), "showName", str(p, "name"),
                "price", money(p.get("market_price").getAsDouble()), "marketPrice", money(p.get("market_price").getAsDouble()),
                "sale_price", money(price(p)), "brand", str(b, "cname"), "brandId", str(b, "id"),
                "brandUrl", store.img("brand" + str(b, "code")), "stockCount", String.valueOf(stock(p)),
                // status 2: on the shelf (the detail sells it while stockCount > 0); the store takes none off
                "status", "2", "statusname", stock(p) > 0 ? "在售" : "售罄",
                "mainImage", mainImage(store, p), "description", str(p, "description"));
    }

    static JsonArray colours(ShopStore store, JsonObject p) {
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement e : p.getAsJsonArray("colors")) {
            JsonObject c = e.getAsJsonObject();
            List<String> pics = new ArrayList<>();
            pics.add(store.img("product" + str(p, "code") + "_" + str(c, "code")));
            out.add(obj("colorCode", str(c, "code"), "colorName", str(c, "name"), "baseColorId", str(c, "base"),
                    "colorId", ++i, "width", 600, "height", 800, "picUrls", pics,
                    "id", str(p, "id") + i, "lmProdClsId", str(p, "id"), "code", str(c, "code"),
                    "name", str(c, "name"), "value", str(c, "value"), "picurl", pics.get(0)));
        }
        return out;
    }

    static JsonArray sizes(JsonObject p) {
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement e : p.getAsJsonArray("sizes")) {
            out.add(obj("id", str(p, "id") + (++i), "lmProdClsId", str(p, "id"), "code", e.getAsString(),
                    "name", e.getAsString()));
        }
        return out;
    }

    static List<JsonObject> pictures(ShopStore store, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        out.add(obj("filE_PATH", mainImage(store, p), "remark", "", "isMainImage", "1"));
        for (JsonElement e : p.getAsJsonArray("colors")) {
            String url = store.img("product" + str(p, "code") + "_" + str(e.getAsJsonObject(), "code"));
            out.add(obj("filE_PATH", url, "remark", "", "isMainImage", "0"));
        }
        return out;
    }

    static JsonObject counts(ShopStore store, JsonObject p) {
        int comments = comments(store, str(p, "code")).size();
        return obj("sourceID", str(p, "id"), "commentCount", String.valueOf(comments),
                "browserCount", "0", "favoritCount", "0", "sharedCount", "0");
    }

    /** ProductClsCommonSearchFilter: a product of the search and category lists. */
    static JsonObject searchItem(ShopServer.Req r, JsonObject p) {
        JsonObject u = r.user();
        return obj("clsInfo", clsInfo(r.store, p), "colorList", colours(r.store, p), "specList", sizes(p),
                "clsPicUrl", pictures(r.store, p), "prodClsTag", new JsonArray(),
                "commonCountTotal", counts(r.store, p),
                "isFavorite", u != null && r.store.setOf(r.store.favourites, u).contains(str(p, "code")));
    }

    /** RecommendProductVo / FavoriteProductVo (status 2: on sale, as their readers take it; stock_num tells sold out). */
    static JsonObject listItem(ShopStore store, JsonObject p) {
        JsonObject b = brandOf(store, p);
        return obj("product_sys_code", str(p, "code"), "product_name", str(p, "name"),
                "price", money(price(p)), "market_price", money(p.get("market_price").getAsDouble()),
                "product_url", mainImage(store, p), "brand_id", str(b, "id"), "brandName", str(b, "cname"),
                "brandUrl", store.img("brand" + str(b, "code")), "status", "2",
                "on_sale_date", str(p, "on_sale_date"), "stock_num", stock(p),
                "spec_price_list", new JsonArray(), "prodClsTag", new JsonArray());
    }

    // ---- filtering and sorting of products (search, categories, brands) ----

    static boolean matches(ShopStore store, JsonObject p, String keyword) {
        if (keyword.isEmpty()) {
            return true;
        }
        JsonObject b = brandOf(store, p);
        JsonObject c = store.find("categories", "id", str(p, "category"));
        String text = (str(p, "name") + " " + str(p, "keywords") + " " + str(b, "cname") + " " + str(b, "ename")
                + " " + str(c, "name")).toLowerCase(Locale.ROOT);
        for (String word : keyword.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** Whether category id lies in (or is) the category root. */
    static boolean inCategory(ShopStore store, String id, String root) {
        for (int guard = 0; guard < 10 && !id.isEmpty() && !id.equals("0"); guard++) {
            if (id.equals(root)) {
                return true;
            }
            id = str(store.find("categories", "id", id), "parent_id");
        }
        return false;
    }

    static boolean inRange(double value, String range) {
        String[] parts = range.split("[-,~_]");
        try {
            double min = parts.length > 0 && !parts[0].isEmpty() ? Double.parseDouble(parts[0]) : 0;
            double max = parts.length > 1 && !parts[1].isEmpty() ? Double.parseDouble(parts[1]) : Double.MAX_VALUE;
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * The products a search or list asks for: keyword, category, brand, colour, size, price and
     * discount range, in stock only; sorted by sortField (1 price, 2 sales, 3 newest) and sortType
     * or desc (1 descending).
     */
    static List<JsonObject> filter(ShopServer.Req r, String category, String brand, String sortField, String desc) {
        List<JsonObject> out = new ArrayList<>();
        String colour = r.get("color");
        String size = r.get("sizeCode");
        String priceRange = r.get("salePriceRange");
        for (JsonObject p : products(r)) {
            if (!matches(r.store, p, r.get("keyword"))) continue;
            if (!category.isEmpty() && !category.equals("0") && !inCategory(r.store, str(p, "category"), category)) continue;
            if (!brand.isEmpty() && !brand.equals("0") && !brand.equals(str(p, "brand"))
                    && !brand.equals(str(brandOf(r.store, p), "id"))) continue;
            if (!colour.isEmpty() && !hasColour(p, colour)) continue;
            if (!size.isEmpty() && !p.getAsJsonArray("sizes").contains(new JsonPrimitive(size))) continue;
            if (!priceRange.isEmpty() && !inRange(price(p), priceRange)) continue;
            if (!r.get("discountRange").isEmpty()
                    && !inRange(10 * price(p) / p.get("market_price").getAsDouble(), r.get("discountRange"))) continue;
            if ("1".equals(r.get("inStock")) && stock(p) == 0) continue;
            out.add(p);
        }
        Comparator<JsonObject> order;
        if ("1".equals(sortField)) {
            order = Comparator.comparingDouble(ShopApi::price);
        } else if ("2".equals(sortField)) {
            order = Comparator.comparingInt(p -> p.get("sales").getAsInt());
        } else {
            order = Comparator.comparing(p -> str(p, "on_sale_date"));
        }
        // by price: ascending unless desc is 1; best sellers and newest: first
        out.sort("1".equals(sortField) && !"1".equals(desc) ? order : order.reversed());
        return out;
    }

    static boolean hasColour(JsonObject p, String colour) {
        for (JsonElement e : p.getAsJsonArray("colors")) {
            JsonObject c = e.getAsJsonObject();
            if (colour.equals(str(c, "code")) || colour.equals(str(c, "base")) || colour.equals(str(c, "name"))) {
                return true;
            }
        }
        return false;
    }

    // ---- home and topics ----

    static JsonObject jump(JsonObject item) {
        JsonObject j = item.has("jump") ? item.getAsJsonObject("jump") : new JsonObject();
        return obj("type", str(j, "type"), "jump_type", str(j, "type"), "tid", str(j, "tid"), "id", str(j, "tid"),
                "is_h5", str(j, "url").isEmpty() ? "0" : "1", "url", str(j, "url"), "name", str(item, "title"));
    }

    /** A jump with the store at hand: a category list (type 40) takes its category as the JSON BannerJumper reads. */
    static JsonObject jump(ShopStore store, JsonObject item) {
        JsonObject j = jump(item);
        JsonObject c = str(j, "type").equals("40") ? store.find("categories", "id", str(j, "tid")) : null;
        if (c != null) {
            j.addProperty("tid", obj("headImageURL", store.img("category" + str(c, "id")),
                    "threeLevelCategoryId", str(c, "id"), "title", str(c, "name")).toString());
        }
        return j;
    }

    /** SceneVo list (搭配专区, jump type 47): the store's scenes, each with its picture and its jump. */
    static JsonElement scenes(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : r.store.list("scenes")) {
            JsonObject j = jump(r.store, s);
            out.add(obj("id", str(s, "id"), "name", str(s, "title"), "title", str(s, "title"), "ename", str(s, "ename"),
                    "desc", str(s, "desc"), "img", r.store.img("scene" + str(s, "id")), "jumpId", str(j, "tid"), "jump", j));
        }
        return ok(out);
    }

    /** IndexModuleVo: the modules of one home page (page: the entry chosen, cid). */
    static JsonElement homeLayout(ShopServer.Req r) {
        String page = r.get("page").isEmpty() ? "0" : r.get("page");
        List<JsonObject> modules = new ArrayList<>();
        int sort = 0;
        for (JsonObject m : r.store.list("modules")) {
            if (m.has("page") && !str(m, "page").equals(page)) continue;
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : m.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                JsonObject p = str(it.getAsJsonObject("jump"), "type").equals("1")
                        ? product(r.store, str(it.getAsJsonObject("jump"), "tid")) : null;
                items.add(obj("title", str(it, "title"), "img", r.store.img(str(it, "img")),
                        "module_id", str(m, "id"), "jump_id", str(it.getAsJsonObject("jump"), "tid"),
                        "product_price", p == null ? "" : money(price(p)), "price_tag", "",
                        "jump", jump(r.store, it)));
            }
            modules.add(obj("id", str(m, "id"), "module_key", str(m, "key"), "c_title", str(m, "title"),
                    "e_title", str(m, "e_title"), "is_more", "0", "more_jump_id", "", "sort", String.valueOf(++sort),
                    "jump", jump(m), "data", items));
        }
        return ok(obj("id", page, "name", "首页", "title", "首页", "page", page, "create_time", "",
                "module", modules, "updateNum", updates(r)));
    }

    /** HomeRefreshQtyVo: products on sale and topics started within the last week of the store's date. */
    static JsonObject updates(ShopServer.Req r) {
        String since = str(r.store.data.getAsJsonObject("config"), "new_since");
        int products = 0;
        for (JsonObject p : products(r)) {
            if (str(p, "on_sale_date").compareTo(since) >= 0) products++;
        }
        int topics = 0;
        for (JsonObject t : r.store.list("topics")) {
            if (str(t, "start_time").compareTo(since) >= 0) topics++;
        }
        return obj("productNum", String.valueOf(products), "specialNum", String.valueOf(topics));
    }

    /** HomeRefreshVo: the banners and their counts for the found/home refresh. */
    static JsonElement homeLayoutInfo(ShopServer.Req r) {
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject b : r.store.list("banners")) {
            banners.add(banner(r.store, b));
        }
        JsonObject layout = obj("page", r.get("id"), "title", "推荐", "type", 1, "name", "banner",
                "config", banners, "banner_list", banners);
        List<JsonObject> one = new ArrayList<>();
        one.add(updates(r));
        List<JsonObject> layouts = new ArrayList<>();
        layouts.add(layout);
        return ok(obj("updateNum", one, "configList", layouts));
    }

    static JsonObject banner(ShopStore store, JsonObject b) {
        JsonObject j = jump(store, b);
        return obj("id", str(b, "id"), "name", str(b, "title"), "img", store.img(str(b, "img")),
                "jump_type", str(j, "type"), "jump_id", str(j, "tid"), "is_h5", str(j, "is_h5"),
                "url", str(j, "url"), "jump", obj("jump_type", str(j, "type"), "jump_id", str(j, "tid"),
                        "id", str(j, "tid"), "is_h5", str(j, "is_h5")));
    }

    /** RecommendProductInfo: products like the one given (same category first), else the newest. */
    static JsonElement recommend(ShopServer.Req r) {
        JsonObject from = product(r.store, r.get("product_sys_code"));
        List<JsonObject> all = filter(r, "", "", "2", "1");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : all) {
            if (from != null && p == from) continue;
            if (from == null || str(p, "category").equals(str(from, "category"))) out.add(listItem(r.store, p));
        }
        for (JsonObject p : all) {
            if (p != from && (from != null && !str(p, "category").equals(str(from, "category")))) out.add(listItem(r.store, p));
        }
        return ok(obj("c_title", "猜你喜欢", "e_title", "YOU MAY LIKE",
                "list", page1(out, r.num("pageIndex", 1), r.num("pageSize", 20))));
    }

    static List<JsonObject> topics(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.store.list("topics")) {
            out.add(topic(r.store, t));
        }
        return out;
    }

    static JsonObject topic(ShopStore store, JsonObject t) {
        int n = t.getAsJsonArray("collocations").size();
        return obj("id", str(t, "id"), "name", str(t, "name"), "info", str(t, "info"),
                "img", store.img("topic" + str(t, "id")), "big_img", store.img("topic" + str(t, "id")),
                "category", str(t, "category"), "start_time", str(t, "start_time"), "end_time", str(t, "end_time"),
                "collocation_count", String.valueOf(n), "user_num", "0", "use_num", "0", "look_num", "0",
                "create_time", str(t, "start_time"), "is_delete", "0");
    }

    /** The topics the user took part in: those holding one of the user's collocations. */
    static List<JsonObject> myTopics(ShopServer.Req r) {
        Set<String> mine = new LinkedHashSet<>();
        for (JsonObject c : r.store.list("collocations")) {
            if (str(c, "user_id").equals(str(r.user(), "id"))) mine.add(str(c, "id"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.store.list("topics")) {
            for (JsonElement id : t.getAsJsonArray("collocations")) {
                if (mine.contains(id.getAsString())) {
                    out.add(topic(r.store, t));
                    break;
                }
            }
        }
        return out;
    }

    /** UserTopicVo: the user's comments, topics, likes received and collocations, counted. */
    static JsonElement myTopicCounts(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        int comments = 0, likes = 0, collocations = 0;
        for (JsonObject c : r.store.list("collocation_comments")) {
            if (str(c, "user_id").equals(str(u, "id"))) comments++;
        }
        for (JsonObject c : r.store.list("collocations")) {
            if (!str(c, "user_id").equals(str(u, "id"))) continue;
            collocations++;
            likes += r.store.collocationLikes.getOrDefault(str(c, "id"), Collections.emptySet()).size();
        }
        return ok(obj("commentCount", comments, "topicCount", myTopics(r).size(), "likeCount", likes,
                "collCount", collocations, "userInfo", userVo(r.store, u)));
    }

    /** MBFunTempBannerVo[]: the user's collocations held by a topic, with their likes and comments. */
    static JsonElement myTopicCollocations(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        Set<String> held = new LinkedHashSet<>();
        for (JsonObject t : r.store.list("topics")) {
            for (JsonElement id : t.getAsJsonArray("collocations")) held.add(id.getAsString());
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : r.store.list("collocations")) {
            if (str(c, "user_id").equals(str(u, "id")) && held.contains(str(c, "id"))) all.add(collocation(r.store, c));
        }
        List<JsonObject> out = page(all, r.num("page", 0), 10);
        for (JsonObject c : out) ShopCentre.addLikes(r, c);
        return ok(out);
    }

    static JsonElement topicDetails(ShopServer.Req r) {
        JsonObject t = r.store.find("topics", "id", r.get("tid"));
        if (t == null) return fail(0, "话题不存在");
        JsonObject o = topic(r.store, t);
        o.add("collocation_list", json(topicCollocationList(r, t)));
        return ok(o);
    }

    static List<JsonObject> topicCollocationList(ShopServer.Req r, JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : t.getAsJsonArray("collocations")) {
            JsonObject c = r.store.find("collocations", "id", id.getAsString());
            if (c != null) out.add(collocation(r.store, c));
        }
        return out;
    }

    static JsonElement topicCollocations(ShopServer.Req r) {
        JsonObject t = r.store.find("topics", "id", r.get("tid"));
        if (t == null) return fail(0, "话题不存在");
        return ok(page(topicCollocationList(r, t), r.num("page", 0), 10));
    }

    /** MBFunTempBannerVo for a collocation. */
    static JsonObject collocation(ShopStore store, JsonObject c) {
        JsonObject u = store.find("users", "id", str(c, "user_id"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement code : c.getAsJsonArray("products")) {
            JsonObject p = product(store, code.getAsString());
            if (p != null) items.add(listItem(store, p));
        }
        String img = c.has("img") ? str(c, "img") : store.img("collocation" + str(c, "id"));
        return obj("id", str(c, "id"), "name", str(c, "name"), "info", str(c, "info"), "content_info", str(c, "info"),
                "img", img, "big_img", img, "small_img", img, "user_id", str(c, "user_id"),
                "user_json", u == null ? "" : userVo(store, u).toString(), "tag", str(c, "tag"),
                "create_time", str(c, "create_time"), "productList", items, "item_count", items.size(),
                "width", 600, "height", 800, "img_width", "600", "img_height", "800");
    }

    // ---- categories ----

    static JsonObject catalogue(ShopStore store, JsonObject c, int depth) {
        List<JsonObject> subs = new ArrayList<>();
        if (depth > 1) {
            for (JsonObject child : store.list("categories")) {
                if (str(child, "parent_id").equals(str(c, "id"))) subs.add(catalogue(store, child, depth - 1));
            }
        }
        return obj("id", str(c, "id"), "temp_id", str(c, "id"), "cate_name", str(c, "name"), "name", str(c, "name"),
                "parent_id", str(c, "parent_id"), "img", store.img("category" + str(c, "id")), "subs", subs);
    }

    /** CatalogueVo[]: the children of cid (0: the top level), each with its sub-levels. */
    static JsonElement categories(ShopServer.Req r) {
        String parent = r.get("cid").isEmpty() ? "0" : r.get("cid");
        int depth = r.num("depth", 3);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.list("categories")) {
            if (str(c, "parent_id").equals(parent)) out.add(catalogue(r.store, c, depth));
        }
        return ok(out);
    }

    /** ProductClsCommonSearchFilter[] of one category (tid); orderType 0 the newest first, 1 by price rising, 2 by price falling. */
    static JsonElement categoryProducts(ShopServer.Req r) {
        String order = r.get("orderType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : filter(r, r.get("tid"), "", "1".equals(order) || "2".equals(order) ? "1" : "3",
                "2".equals(order) ? "1" : "0")) out.add(searchItem(r, p));
        return ok(page(out, r.num("page", 0), 20));
    }

    // ---- brands ----

    static List<JsonObject> brands(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>(r.store.list("brands"));
        out.sort(Comparator.comparing(b -> str(b, "letter") + str(b, "ename")));
        return out;
    }

    /** The brand fields the brand VOs (AppBrandVo, AppBrandInfo, BrandVo, SearchBrandVo, ScreenValuesVo) read. */
    static JsonObject brand(ShopServer.Req r, JsonObject b) {
        String logo = r.store.img("brand" + str(b, "code"));
        JsonObject u = r.user();
        return obj("id", str(b, "id"), "brand_code", str(b, "code"), "code", str(b, "code"),
                "name", str(b, "cname"), "branD_NAME", str(b, "cname"), "cname", str(b, "cname"),
                "ename", str(b, "ename"), "english_name", str(b, "ename"), "first_letter", str(b, "letter"),
                "logo_img", logo, "logO_URL", logo, "img", logo, "pic_img", r.store.img("brandpic" + str(b, "code")),
                "product_brand_img", logo, "temp_id", str(b, "id"), "story", str(b, "story"),
                "isFavorite", u != null && r.store.setOf(r.store.likedBrands, u).contains(str(b, "code")));
    }

    static JsonElement brandList(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : brands(r)) out.add(brand(r, b));
        return ok(page1(out, r.num("pageIndex", 1), r.num("pageSize", 20)));
    }

    /** AppBrandSortVo[]: brands grouped under their first letters. */
    static JsonElement brandsByLetter(ShopServer.Req r) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject b : brands(r)) {
            groups.computeIfAbsent(str(b, "letter"), k -> new ArrayList<>()).add(brand(r, b));
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
            out.add(obj("sortString", e.getKey(), "brandInfo", e.getValue()));
        }
        return ok(out);
    }

    /** AppBrandDetailVo. */
    static JsonElement brandDetail(ShopServer.Req r) {
        JsonObject b = r.store.find("brands", "code", r.get("brandCode"));
        if (b == null) return fail(0, "品牌不存在");
        JsonObject o = brand(r, b);
        JsonObject u = r.user();
        o.addProperty("is_love", u != null && r.store.setOf(r.store.likedBrands, u).contains(str(b, "code")) ? "1" : "0");
        o.addProperty("look_num", "0");
        o.addProperty("brandStoryUrl", r.store.baseUrl.replace("/index.php", "") + "/h5/brand?code=" + str(b, "code"));
        // EntryTypeVo tabs: the top categories (entries) the brand has products in, the asked one (cid) chosen
        String site = r.store.baseUrl.replace("/index.php", "");
        List<JsonObject> tabs = new ArrayList<>();
        for (JsonObject c : r.store.list("categories")) {
            if (!str(c, "parent_id").equals("0")) continue;
            boolean has = false;
            for (JsonObject p : r.store.list("products")) {
                has |= str(p, "brand").equals(str(b, "code")) && inCategory(r.store, str(p, "category"), str(c, "id"));
            }
            if (has) {
                String q = "?code=" + str(b, "code") + "&cid=" + str(c, "id");
                tabs.add(obj("id", str(c, "id"), "key", str(c, "name"), "img", "",
                        "home_url", site + "/h5/brand-home" + q, "story_url", site + "/h5/brand-story" + q,
                        "is_choose", str(c, "id").equals(r.get("cid"))));
            }
        }
        o.add("tab", json(tabs));
        return ok(o);
    }

    /** MBFunTempBannerVo of a brand's story page. */
    static JsonElement brandStory(ShopServer.Req r) {
        JsonObject b = r.store.find("brands", "code", r.get("brandCode"));
        if (b == null) return fail(0, "品牌不存在");
        JsonObject o = brand(r, b);
        o.addProperty("info", str(b, "story"));
        o.addProperty("look_num", "0");
        return ok(o);
    }

    /** NewBrandPavilionVo[]: one pavilion per top category, with its brands (no banner: the store ties none to a category). */
    static JsonElement brandPavilion(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.list("categories")) {
            if (!str(c, "parent_id").equals("0")) continue;
            Set<String> codes = new LinkedHashSet<>();
            for (JsonObject p : products(r)) {
                if (inCategory(r.store, str(p, "category"), str(c, "id"))) codes.add(str(p, "brand"));
            }
            List<JsonObject> list = new ArrayList<>();
            for (String code : codes) list.add(brand(r, r.store.find("brands", "code", code)));
            out.add(obj("id", str(c, "id"), "name", str(c, "name"), "type", 1, "brand_list", list,
                    "fixed_list", new JsonArray(), "brand_img", r.store.img("category" + str(c, "id"))));
        }
        return ok(out);
    }

    /** BrandListVo: brands, each with its products. */
    static JsonElement brandsWithProducts(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : page(brands(r), r.num("page", 0), 10)) {
            JsonObject o = brand(r, b);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : products(r)) {
                if (str(p, "brand").equals(str(b, "code"))) items.add(listItem(r.store, p));
            }
            o.add("itemList", json(items));
            o.addProperty("update_product_num", String.valueOf(items.size()));
            out.add(o);
        }
        // MBFunBannerVo: the brand hall's banner (key "4", banner0004), the store's banners that open a brand
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject b : r.store.list("banners")) {
            JsonObject o = banner(r.store, b);
            if (!"3".equals(str(o, "jump_type"))) continue;
            o.addProperty("tid", str(o, "jump_id"));
            o.addProperty("img_width", "750");
            o.addProperty("img_height", "344");
            banners.add(o);
        }
        return ok(obj("banner", obj("4", banners), "brandList", out));
    }

    static JsonElement brandCollocations(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.list("collocations")) {
            for (JsonElement code : c.getAsJsonArray("products")) {
                JsonObject p = product(r.store, code.getAsString());
                if (p != null && str(p, "brand").equals(r.get("brandCode"))) {
                    out.add(collocation(r.store, c));
                    break;
                }
            }
        }
        return ok(page(out, r.num("page", 0), 10));
    }

    /** Integer: 1 once done. */
    static JsonElement likeBrand(ShopServer.Req r, boolean like) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        if (r.store.find("brands", "code", r.get("brandCode")) == null) return fail(0, "品牌不存在");
        Set<String> liked = r.store.setOf(r.store.likedBrands, u);
        if (like) liked.add(r.get("brandCode"));
        else liked.remove(r.get("brandCode"));
        return ok(1);
    }

    static JsonElement likedBrands(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<JsonObject> out = new ArrayList<>();
        for (String code : r.store.setOf(r.store.likedBrands, u)) out.add(brand(r, r.store.find("brands", "code", code)));
        return ok(out);
    }

    // ---- search ----

    static JsonElement hotWords(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        int i = 0;
        for (JsonElement w : r.store.data.getAsJsonArray("hot_words")) {
            out.add(obj("id", String.valueOf(++i), "keyword", w.getAsString(), "type", r.get("type")));
        }
        return ok(out);
    }

    static JsonElement voiceKeywords(ShopServer.Req r) {
        return hotWords(r);
    }

    /**
     * SearchResult[]: one voice keyword for what was heard (ppl, the recogniser's dictation results
     * as a JSON array), whose jump (44) searches the words; where no product holds them, the first
     * hot word is recommended instead (recommon).
     */
    static JsonElement voiceSearch(ShopServer.Req r) {
        String words = heard(r.get("ppl")).trim();
        if (words.isEmpty()) return fail(0, "请说出要找的商品");
        boolean found = false;
        for (JsonObject p : products(r)) found |= matches(r.store, p, words);
        String keyword = found ? words : r.store.data.getAsJsonArray("hot_words").get(0).getAsString();
        return ok(Collections.singletonList(obj("id", keyword, "name", keyword, "keywords", keyword, "recommon", !found,
                "jump_id", keyword, "jump", obj("type", "44", "tid", keyword, "id", keyword, "is_h5", "0", "name", keyword))));
    }

    /** The words of iFlytek dictation results ([{"ws":[{"cw":[{"w":"..."}]}]}, ...]); plain text as it is. */
    static String heard(String ppl) {
        if (!ppl.trim().startsWith("[")) return ppl;
        StringBuilder text = new StringBuilder();
        for (JsonElement result : JsonParser.parseString(ppl).getAsJsonArray()) {
            for (JsonElement ws : result.getAsJsonObject().getAsJsonArray("ws")) {
                text.append(ws.getAsJsonObject().getAsJsonArray("cw").get(0).getAsJsonObject().get("w").getAsString());
            }
        }
        return text.toString();
    }

    /** SearchHintVo: suggestions for what is typed (keyword), else the defaults. */
    static JsonElement searchHints(ShopServer.Req r) {
        String key = r.get("keyword").toLowerCase(Locale.ROOT);
        Set<String> productWords = new LinkedHashSet<>();
        Set<String> brandWords = new LinkedHashSet<>();
        Set<String> topicWords = new LinkedHashSet<>();
        for (JsonObject p : products(r)) {
            if (str(p, "name").toLowerCase(Locale.ROOT).contains(key)) productWords.add(str(p, "name"));
        }
        for (JsonObject b : r.store.list("brands")) {
            if ((str(b, "cname") + str(b, "ename")).toLowerCase(Locale.ROOT).contains(key)) brandWords.add(str(b, "cname"));
        }
        for (JsonObject t : r.store.list("topics")) {
            if (str(t, "name").toLowerCase(Locale.ROOT).contains(key)) topicWords.add(str(t, "name"));
        }
        return ok(obj("product", new ArrayList<>(productWords).subList(0, Math.min(5, productWords.size())),
                "brand", new ArrayList<>(brandWords), "special", new ArrayList<>(topicWords)));
    }

    /** ScreeningVo list: the filters (price, size, colour, brand) that the matching products offer. */
    static JsonElement screening(ShopServer.Req r) {
        List<JsonObject> found = filter(r, r.get("cid"), r.get("brand"), "3", "1");
        Map<String, JsonObject> sizes = new LinkedHashMap<>();
        Map<String, JsonObject> colours = new LinkedHashMap<>();
        Map<String, JsonObject> brands = new LinkedHashMap<>();
        for (JsonObject p : found) {
            for (JsonElement s : p.getAsJsonArray("sizes")) {
                sizes.putIfAbsent(s.getAsString(), obj("id", s.getAsString(), "code", s.getAsString(), "name", s.getAsString()));
            }
            for (JsonElement e : p.getAsJsonArray("colors")) {
                JsonObject c = e.getAsJsonObject();
                colours.putIfAbsent(str(c, "base"), obj("id", str(c, "base"), "code", str(c, "base"), "name", str(c, "name"),
                        "coloR_CODE", str(c, "base"), "coloR_NAME", str(c, "name"), "coloR_VALUE", str(c, "value").substring(1)));
            }
            JsonObject b = brandOf(r.store, p);
            brands.putIfAbsent(str(b, "code"), brand(r, b));
        }
        List<JsonObject> prices = new ArrayList<>();
        for (JsonElement e : r.store.data.getAsJsonArray("price_ranges")) {
            String range = e.getAsString();
            int n = 0;
            for (JsonObject p : found) if (inRange(price(p), range)) n++;
            if (n > 0) {
                String[] mm = range.split("-");
                prices.add(obj("id", range, "code", range, "name", mm.length > 1 ? range + "元" : mm[0] + "元以上",
                        "count", String.valueOf(n)));
            }
        }
        List<JsonObject> subFilters = new ArrayList<>();
        subFilters.add(obj("code", "price", "name", "价格", "values", prices));
        subFilters.add(obj("code", "size", "name", "尺码", "values", new ArrayList<>(sizes.values())));
        subFilters.add(obj("code", "color", "name", "颜色", "values", new ArrayList<>(colours.values())));
        subFilters.add(obj("code", "brand", "name", "品牌", "values", new ArrayList<>(brands.values())));
        List<JsonObject> current = new ArrayList<>();
        JsonObject c = r.store.find("categories", "id", r.get("cid"));
        if (c != null) current.add(catalogue(r.store, c, 2));
        List<JsonObject> one = new ArrayList<>();
        one.add(obj("subFilters", subFilters, "currentCategory", current));
        return list(one, 1);
    }

    /** SearchProductVo: found products (list) and the best sellers among them (hotlist). */
    static JsonElement searchProducts(ShopServer.Req r) {
        if (r.get("keyword").trim().isEmpty() && r.get("cid").isEmpty() && r.get("brand").isEmpty()) {
            return fail(0, "请输入搜索关键字");
        }
        List<JsonObject> found = filter(r, r.get("cid"), r.get("brand"), r.get("sortField"), r.get("sortType"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : page(found, r.num("page", 0), r.num("pageSize", 20))) {
            list.add(clsInfo(r.store, p));
        }
        return ok(obj("total", String.valueOf(found.size()), "extAry", r.get("extAry"), "list", list,
                "hotlist", new JsonArray()));
    }

    /** The search filter of lists (CallbackJsonHandler): isSuccess, total, results. */
    static JsonElement filterProducts(ShopServer.Req r) {
        String field = "";
        String desc = "";
        if (!r.get("sortInfo").isEmpty()) {
            JsonObject sort = JsonParser.parseString(r.get("sortInfo")).getAsJsonObject();
            field = str(sort, "sortFiled");
            desc = str(sort, "desc");
        }
        List<JsonObject> found = filter(r, r.get("CategoryId"), r.get("brandCode"), field, desc);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : page1(found, r.num("pageIndex", 1), r.num("pageSize", 20))) out.add(searchItem(r, p));
        JsonObject o = list(out, found.size());
        o.addProperty("extAry", r.get("extAry"));
        return o;
    }

    static JsonElement searchCollocations(ShopServer.Req r) {
        String key = r.get("keyword").trim();
        if (key.isEmpty()) return fail(0, "请输入搜索关键字");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.list("collocations")) {
            boolean hit = (str(c, "name") + str(c, "info") + str(c, "tag")).contains(key);
            for (JsonElement code : c.getAsJsonArray("products")) {
                JsonObject p = product(r.store, code.getAsString());
                hit |= p != null && matches(r.store, p, key);
            }
            if (hit) out.add(collocation(r.store, c));
        }
        return ok(obj("list", page(out, r.num("page", 0), 10), "hotlist", new JsonArray()));
    }

    /** SearchTopicVo: topics whose name or text holds the keywords. */
    static JsonElement searchTopics(ShopServer.Req r) {
        String key = (r.get("keywords") + r.get("keyword")).trim();
        if (key.isEmpty()) return fail(0, "请输入搜索关键字");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.store.list("topics")) {
            if ((str(t, "name") + str(t, "info")).contains(key)) {
                out.add(obj("id", str(t, "id"), "title", str(t, "name"), "img", r.store.img("topic" + str(t, "id")),
                        "url", r.store.baseUrl.replace("/index.php", "") + "/h5/topic?id=" + str(t, "id"),
                        "create_time", str(t, "start_time")));
            }
        }
        JsonObject o = obj("status", 1, "count", String.valueOf(out.size()),
                "list", r.params.containsKey("pageIndex") ? page1(out, r.num("pageIndex", 1), 10)
                        : page(out, r.num("page", 0), 10), "hotlist", new JsonArray());
        return ok(o);
    }

    /** SearchDesignerVo: users (designers) whose name holds the keyword. */
    static JsonElement searchDesigners(ShopServer.Req r) {
        String key = r.get("keyword").trim();
        if (key.isEmpty()) return fail(0, "请输入搜索关键字");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : r.store.list("users")) {
            if ("1".equals(str(u, "designer")) && str(u, "nick_name").contains(key)) {
                JsonObject o = userVo(r.store, u);
                o.addProperty("name", str(u, "nick_name"));
                o.addProperty("img", r.store.img("user" + str(u, "id")));
                o.addProperty("user_json", userVo(r.store, u).toString());
                out.add(o);
            }
        }
        return ok(obj("list", page(out, r.num("page", 0), 10), "hotlist", new JsonArray()));
    }

    static List<JsonObject> brandsMatching(ShopServer.Req r, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : brands(r)) {
            if ((str(b, "cname") + " " + str(b, "ename")).toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) {
                out.add(brand(r, b));
            }
        }
        return out;
    }

    static JsonElement searchBrands(ShopServer.Req r) {
        String key = r.get("keywords").trim();
        if (key.isEmpty()) return fail(0, "请输入搜索关键字");
        List<JsonObject> found = brandsMatching(r, key);
        return ok(obj("status", 1, "count", String.valueOf(found.size()), "info", "",
                "list", page1(found, r.num("pageIndex", 1), r.num("pageSize", 15)), "hotlist", new JsonArray()));
    }

    static JsonElement searchBrandsAll(ShopServer.Req r) {
        String key = r.get("keyword").trim();
        if (key.isEmpty()) return fail(0, "请输入搜索关键字");
        return ok(obj("list", brandsMatching(r, key), "hotlist", new JsonArray()));
    }

    static JsonElement brandAssociation(ShopServer.Req r) {
        return ok(brandsMatching(r, r.get("keywords").trim()));
    }

    // ---- product ----

    /** ProductDetailVo. */
    static JsonElement productDetail(ShopServer.Req r) {
        JsonObject p = product(r.store, r.get("code"));
        if (p == null) return fail(0, "商品不存在或已下架");
        r.store.viewed(r.get("deviceToken"), str(p, "code"));
        JsonObject u = r.user();
        JsonObject info = clsInfo(r.store, p);
        info.addProperty("isWish", u != null && r.store.setOf(r.store.wishes, u).contains(str(p, "code")) ? "1" : "0");
        info.addProperty("isNoSale", "0"); // no product of the store is a not-for-sale piece; sold out is a wish
        List<JsonObject> comments = comments(r.store, str(p, "code"));
        double sum = 0;
        for (JsonObject c : comments) sum += c.get("score").getAsDouble();
        return ok(obj("clsInfo", info,
                "isFavorite", u != null && r.store.setOf(r.store.favourites, u).contains(str(p, "code")) ? "1" : "0",
                "proPicUrl", pictures(r.store, p), "clsPicUrl", pictures(r.store, p),
                "activity", new JsonArray(), "parameters", new JsonArray(),
                "addPicUrl", p.has("size_table") ? json(Collections.singletonList(obj("image_url", r.store.img("size" + str(p, "code")), "type", "2"))) : new JsonArray(),
                "sizeTable", p.get("size_table"), "commentCount", String.valueOf(comments.size()),
                "avgComment", comments.isEmpty() ? "5" : money(sum / comments.size()),
                "isCanUseVoucher", "0", "voucherTip", ""));
    }

    /** ProductCls list for IDS (codes or ids, comma separated). */
    static JsonElement productCls(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject u = r.user();
        for (String id : r.get("IDS").split(",")) {
            JsonObject p = product(r.store, id.trim());
            if (p == null) continue;
            JsonObject info = clsInfo(r.store, p);
            info.addProperty("branD_ID", str(brandOf(r.store, p), "id"));
            out.add(obj("clsInfo", info, "colorList", colours(r.store, p),
                    "specList", sizes(p), "clsPicUrl", pictures(r.store, p),
                    "proPicUrl", pictures(r.store, p), "commonCountTotal", counts(r.store, p),
                    "activity", new JsonArray(),
                    "isFavorite", u != null && r.store.setOf(r.store.favourites, u).contains(str(p, "code"))));
        }
        if (out.isEmpty()) return listFail("商品不存在或已下架");
        return list(out, out.size());
    }

    /** ProductInfo list: one per colour and size, with its stock (lisT_QTY). */
    static JsonElement productSkus(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String code : r.get("prodClsIdList").split(",")) {
            JsonObject p = product(r.store, code.trim());
            if (p == null) continue;
            out.addAll(skus(r.store, p));
        }
        if (out.isEmpty()) return listFail("商品不存在或已下架");
        return list(out, out.size());
    }

    static List<JsonObject> skus(ShopStore store, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject b = brandOf(store, p);
        int ci = 0;
        for (JsonElement ce : p.getAsJsonArray("colors")) {
            JsonObject c = ce.getAsJsonObject();
            ci++;
            int si = 0;
            for (JsonElement se : p.getAsJsonArray("sizes")) {
                String size = se.getAsString();
                si++;
                String barcode = str(p, "code") + str(c, "code") + size;
                out.add(obj("id", p.get("id").getAsLong() * 100 + ci * 10 + si, "branD_ID", b.get("id").getAsLong(),
                        "lM_PROD_CLS_ID", p.get("id").getAsLong(), "brand_name", str(b, "cname"),
                        "proD_NAME", str(p, "name"), "price", money(p.get("market_price").getAsDouble()),
                        "salE_PRICE", money(price(p)), "speC_NAME", size, "speC_CODE", size, "speC_ID", String.valueOf(si),
                        "coloR_NAME", str(c, "name"), "coloR_CODE", str(c, "code"), "coloR_ID", String.valueOf(ci),
                        "coloR_FILE_PATH", store.img("product" + str(p, "code") + "_" + str(c, "code")),
                        "proD_NUM", barcode, "barcode_sys_code", barcode, "inneR_CODE", barcode,
                        "proD_CLS_NUM", str(p, "code"), "lisT_QTY", stock(p, str(c, "code"), size),
                        "status", 2)); // ProductInfo.status 2: on the shelf (the app buys a sku of status 2 with stock)
            }
        }
        return out;
    }

    /** ProductSizeVo list of proD_CLS_ID (id or code). */
    static JsonElement sizeTable(ShopServer.Req r) {
        JsonObject p = product(r.store, r.get("proD_CLS_ID"));
        if (p == null) return listFail("商品不存在或已下架");
        List<JsonObject> out = new ArrayList<>();
        out.add(obj("size_picture", r.store.img("size" + str(p, "code")), "sizE_JSON", p.get("size_table"),
                "product_sys_code", p.get("id").getAsInt()));
        return list(out, 1);
    }

    static List<JsonObject> comments(ShopStore store, String code) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.list("comments")) {
            if (str(c, "product").equals(code)) out.add(c);
        }
        return out;
    }

    /** CommentInfo. */
    static JsonObject comment(ShopStore store, JsonObject c, int i) {
        JsonObject u = store.find("users", "id", str(c, "user_id"));
        return obj("id", String.valueOf(i), "user_id", str(c, "user_id"), "nick_name", str(u, "nick_name"),
                "head_img", store.img("user" + str(c, "user_id")), "score", str(c, "score"), "info", str(c, "info"),
                "img_list", new JsonArray(), "create_time", str(c, "create_time"), "subs", new JsonArray(),
                "product_color", str(c, "color"), "product_size", str(c, "size"));
    }

    static List<JsonObject> consults(ShopServer.Req r, String code, boolean mine) {
        JsonObject u = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : r.store.list("consults")) {
            if (!str(q, "product").equals(code)) continue;
            if (mine && (u == null || !str(q, "user_id").equals(str(u, "id")))) continue;
            out.add(obj("question", str(q, "question"), "answer", str(q, "answer"), "create_time", str(q, "create_time")));
        }
        return out;
    }

    static JsonElement commentAndConsult(ShopServer.Req r) {
        if (product(r.store, r.get("code")) == null) return fail(0, "商品不存在或已下架");
        List<JsonObject> cs = new ArrayList<>();
        int i = 0;
        for (JsonObject c : comments(r.store, r.get("code"))) cs.add(comment(r.store, c, ++i));
        List<JsonObject> qs = consults(r, r.get("code"), false);
        return ok(obj("comment", cs.subList(0, Math.min(2, cs.size())), "consult", qs.subList(0, Math.min(2, qs.size()))));
    }

    /** ProductConsultListVo: all questions, mine, and the answered ones (sys). */
    static JsonElement consultList(ShopServer.Req r) {
        if (product(r.store, r.get("code")) == null) return fail(0, "商品不存在或已下架");
        List<JsonObject> answered = new ArrayList<>();
        for (JsonObject q : consults(r, r.get("code"), false)) {
            if (!str(q, "answer").isEmpty()) answered.add(q);
        }
        return ok(obj("all", consults(r, r.get("code"), false), "my", consults(r, r.get("code"), true), "sys", answered));
    }

    static JsonElement addConsult(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        if (product(r.store, r.get("code")) == null) return fail(0, "商品不存在或已下架");
        if (r.get("question").trim().isEmpty()) return fail(0, "请输入问题");
        r.store.add("consults", obj("product", r.get("code"), "user_id", str(u, "id"), "question", r.get("question").trim(),
                "answer", "", "create_time", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        return ok("");
    }

    /** CommentFilter list: the comments of a product (tid), pageIndex from 1. */
    static JsonElement commentFilter(ShopServer.Req r) {
        List<JsonObject> all = comments(r.store, r.get("tid"));
        List<JsonObject> out = new ArrayList<>();
        int i = 0;
        for (JsonObject c : all) {
            JsonObject u = r.store.find("users", "id", str(c, "user_id"));
            out.add(obj("id", String.valueOf(++i), "userId", str(c, "user_id"), "userName", str(u, "nick_name"),
                    "nickName", str(u, "nick_name"), "headPortrait", r.store.img("user" + str(c, "user_id")),
                    "score", str(c, "score"), "content", str(c, "info"), "info", str(c, "info"),
                    "createDate", str(c, "create_time"), "colorName", str(c, "color"), "specName", str(c, "size"),
                    "sourceId", str(c, "product")));
        }
        return list(page1(out, r.num("pageIndex", 1), 10), out.size());
    }

    /** Products of the same category as code (SameProductResponseHandler: ClsInfo results). */
    static JsonElement sameProducts(ShopServer.Req r) {
        JsonObject p = product(r.store, r.get("code"));
        if (p == null) return listFail("商品不存在或已下架");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : filter(r, str(p, "category"), "", "2", "1")) {
            if (q != p) out.add(clsInfo(r.store, q));
        }
        JsonObject o = list(page(out, r.num("page", 0), r.num("num", 20)), out.size());
        o.addProperty("extAry", r.get("extAry"));
        return o;
    }

    /** favoriteList: JSON of {product_code,...}; kept per signed-in user. */
    static JsonElement favourites(ShopServer.Req r, boolean add) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        Set<String> set = r.store.setOf(r.store.favourites, u);
        for (JsonElement e : JsonParser.parseString(r.get("favoriteList").isEmpty() ? "[]" : r.get("favoriteList")).getAsJsonArray()) {
            String code = str(e.getAsJsonObject(), "product_code");
            if (product(r.store, code) == null) return listFail("商品不存在或已下架");
            if (add) set.add(code);
            else set.remove(code);
        }
        return list(Collections.emptyList(), 0);
    }

    static JsonElement favouriteList(ShopServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        List<JsonObject> out = new ArrayList<>();
        for (String code : r.store.setOf(r.store.favourites, u)) out.add(listItem(r.store, product(r.store, code)));
        return list(page1(out, r.num("pageIndex", 1), 20), out.size());
    }

    static JsonElement wish(ShopServer.Req r, boolean add) {
        JsonObject u = r.user();
        if (u == null) return NOT_LOGGED_IN;
        if (product(r.store, r.get("productSysCode")) == null) return fail(0, "商品不存在或已下架");
        Set<String> set = r.store.setOf(r.store.wishes, u);
        if (add) set.add(r.get("productSysCode"));
        else set.remove(r.get("productSysCode"));
        return ok("");
    }
    /** RestHttpClient.login (the relogin of UserProxy): pwd is the MD5 of the password; data is the token. */
    static JsonElement loginSigned(ShopServer.Req r) {
        JsonObject u = r.store.userByAccount(r.get("account"));
        if (u == null || !md5(str(u, "password")).equalsIgnoreCase(r.get("pwd"))) {
            return fail(2, "账号或密码错误");
        }
        return ok(r.store.issueToken(u));
    }

    static String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MBFunTempBannerVo of a brand (brand lists of the brand area and the brand filter). */
    static List<JsonObject> brandBanners(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : brands(r)) {
            JsonObject o = brand(r, b);
            o.addProperty("info", str(b, "story"));
            o.addProperty("jump_type", "3");
            o.addProperty("jump_id", str(b, "code"));
            out.add(o);
        }
        return out;
    }

    /** MBFunTempBannerVo list grouped by letter: sortString with its brandInfo. */
    static JsonElement brandsByLetterList(ShopServer.Req r) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject b : brandBanners(r)) {
            groups.computeIfAbsent(str(b, "first_letter"), k -> new ArrayList<>()).add(b);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
            out.add(obj("sortString", e.getKey(), "name", e.getKey(), "brandInfo", e.getValue()));
        }
        return list(out, out.size());
    }

    /** AllBrandListVo list (one): the brands grouped by letter (brandList) and the user's liked ones (myBrand). */
    static JsonElement brandsByLetterWithMine(ShopServer.Req r) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        List<JsonObject> mine = new ArrayList<>();
        JsonObject u = r.user();
        for (JsonObject b : brands(r)) {
            JsonObject o = brand(r, b);
            groups.computeIfAbsent(str(o, "first_letter"), k -> new ArrayList<>()).add(o);
            if (u != null && r.store.setOf(r.store.likedBrands, u).contains(str(b, "code"))) mine.add(o);
        }
        List<JsonObject> brandList = new ArrayList<>();
        for (List<JsonObject> group : groups.values()) brandList.add(obj("brandInfo", group));
        return list(Collections.singletonList(obj("brandList", brandList, "myBrand", mine)), 1);
    }

    /** ProductTagSearchVo[]: the categories of the products that hold the keywords (in cid, if one is given), each with up to three of their words. */
    static JsonElement productTags(ShopServer.Req r) {
        Map<String, Set<String>> words = new LinkedHashMap<>();
        for (JsonObject p : products(r)) {
            if (!matches(r.store, p, r.get("keywords"))) continue;
            if (!r.get("cid").isEmpty() && !r.get("cid").equals("0") && !inCategory(r.store, str(p, "category"), r.get("cid"))) continue;
            Set<String> tags = words.computeIfAbsent(str(p, "category"), k -> new LinkedHashSet<>());
            for (String w : str(p, "keywords").split("\\s+")) if (!w.isEmpty() && tags.size() < 3) tags.add(w);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : words.entrySet()) {
            out.add(obj("cateId", e.getKey(), "cateName", str(r.store.find("categories", "id", e.getKey()), "name"),
                    "tag", new ArrayList<>(e.getValue())));
        }
        return ok(out);
    }

    static Set<String> brandsIn(ShopServer.Req r, String category) {
        Set<String> codes = new LinkedHashSet<>();
        for (JsonObject p : products(r)) {
            if (category.isEmpty() || category.equals("0") || inCategory(r.store, str(p, "category"), category)) {
                codes.add(str(p, "brand"));
            }
        }
        return codes;
    }

    /** BrandTempListVo[] (img, name, brand_code): the brands of one pavilion (fid, a top category). */
    static JsonElement pavilionBrands(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String code : brandsIn(r, r.get("fid"))) {
            JsonObject b = r.store.find("brands", "code", code);
            out.add(obj("brand_code", code, "name", str(b, "cname"), "img", r.store.img("brandpic" + code)));
        }
        return ok(page(out, r.num("page", 0), 10));
    }

    /** MBFunTempBannerVo[]: the sub-categories of fid. */
    static JsonElement moreCategories(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.list("categories")) {
            if (str(c, "parent_id").equals(r.get("fid"))) {
                out.add(obj("id", str(c, "id"), "name", str(c, "name"), "img", r.store.img("category" + str(c, "id")),
                        "jump_type", "40", "jump_id", str(c, "id"), "cid", str(c, "id")));
            }
        }
        return ok(out);
    }

    /** ItemClsDetailVo: a category's theme (fid), its sub-categories as the tabs (middle, temp_id the sub-category). */
    static JsonElement categoryTheme(ShopServer.Req r) {
        JsonObject c = r.store.find("categories", "id", r.get("fid"));
        if (c == null) return fail(0, "分类不存在");
        List<JsonObject> middle = new ArrayList<>();
        for (JsonObject child : r.store.list("categories")) {
            if (str(child, "parent_id").equals(str(c, "id"))) {
                String img = r.store.img("category" + str(child, "id"));
                middle.add(obj("id", str(child, "id"), "temp_id", str(child, "id"), "name", str(child, "name"),
                        "small_img", img, "big_img", img, "index", String.valueOf(middle.size())));
            }
        }
        return ok(obj("id", str(c, "id"), "img", r.store.img("category" + str(c, "id")), "width", "750", "height", "344",
                "type", "1", "info", str(c, "name"), "middle", middle));
    }

    /** DynamicListVo: brands with their newest products, newest first. */
    static JsonElement newByBrand(ShopServer.Req r) {
        JsonObject u = r.user();
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject p : filter(r, r.get("cid"), "", "3", "1")) {
            groups.computeIfAbsent(str(p, "brand"), k -> new ArrayList<>()).add(p);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
            JsonObject b = r.store.find("brands", "code", e.getKey());
            boolean liked = u != null && r.store.setOf(r.store.likedBrands, u).contains(e.getKey());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : e.getValue()) {
                JsonObject o = clsInfo(r.store, p);
                o.addProperty("brand_code", e.getKey());
                o.addProperty("branD_ID", str(b, "id"));
                o.addProperty("marketTime", str(p, "on_sale_date"));
                o.add("prodClsTag", new JsonArray());
                items.add(o);
            }
            out.add(obj("brandInfo", obj("brandName", str(b, "cname"), "brandCode", e.getKey(),
                    "logoImg", r.store.img("brand" + e.getKey()), "isFavorite", liked ? "1" : "0"), "productList", items));
        }
        return ok(obj("list", page1(out, r.num("pageIndex", 1), r.num("pageSize", 20))));
    }

    /** RecommendCategoryWrapper: the categories a brand has products in, with their sub-categories. */
    static JsonElement brandFacets(ShopServer.Req r) {
        Map<String, Set<String>> tops = new LinkedHashMap<>();
        for (JsonObject p : products(r)) {
            if (!str(p, "brand").equals(r.get("brandCode"))) continue;
            JsonObject c = r.store.find("categories", "id", str(p, "category"));
            tops.computeIfAbsent(str(c, "parent_id"), k -> new LinkedHashSet<>()).add(str(c, "id"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : tops.entrySet()) {
            List<JsonObject> third = new ArrayList<>();
            for (String id : e.getValue()) {
                third.add(obj("id", id, "keyword", str(r.store.find("categories", "id", id), "name")));
            }
            out.add(obj("cid", e.getKey(), "name", str(r.store.find("categories", "id", e.getKey()), "name"),
                    "thirdCateList", third));
        }
        return ok(obj("recommendCategory", out));
    }

    /** BaseColorFilter list: every base colour of the store's products (coloR_VALUE without its "#": the views add one). */
    static JsonElement baseColours(ShopServer.Req r) {
        Map<String, JsonObject> colours = new LinkedHashMap<>();
        for (JsonObject p : products(r)) {
            for (JsonElement e : p.getAsJsonArray("colors")) {
                JsonObject c = e.getAsJsonObject();
                colours.putIfAbsent(str(c, "base"), obj("id", str(c, "base"), "coloR_NAME", str(c, "name"),
                        "coloR_CODE", str(c, "base"), "coloR_VALUE", str(c, "value").substring(1)));
            }
        }
        return list(new ArrayList<>(colours.values()), colours.size());
    }

    /** BasePriceFilter list: the store's price ranges. */
    static JsonElement basePrices(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store.data.getAsJsonArray("price_ranges")) {
            String range = e.getAsString();
            String[] mm = range.split("-");
            out.add(obj("id", range, "code", range, "name", mm.length > 1 ? range + "元" : mm[0] + "元以上"));
        }
        return list(out, out.size());
    }

    /** MBFunTempBannerVo[]: the collocations that hold the product (code). */
    static JsonElement productCollocations(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.list("collocations")) {
            if (c.getAsJsonArray("products").contains(new JsonPrimitive(r.get("code")))) out.add(collocation(r.store, c));
        }
        return ok(page(out, r.num("page", 0), 10));
    }
    /** MBFunTempBannerVo[]: a page of the collocations that hold the product (the parameter key: its id or code). */
    static JsonElement collocationsOfProduct(ShopServer.Req r, String key) {
        JsonObject p = product(r.store, r.get(key));
        if (p == null) return fail(0, "商品不存在或已下架");
        List<JsonObject> out = page(holding(r.store, p), r.num("page", 0), 10);
        JsonObject u = r.user();
        for (JsonObject c : out) c.addProperty("is_love", u != null && ShopCentre.likers(r, str(c, "id")).contains(str(u, "id")) ? 1 : 0);
        return ok(out);
    }

    static List<JsonObject> holding(ShopStore store, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.list("collocations")) {
            if (c.getAsJsonArray("products").contains(new JsonPrimitive(str(p, "code")))) out.add(collocation(store, c));
        }
        return out;
    }

    /** MBFunItemBanner of the item tid (its id or code): banner 1007 (banner7) its brand's banner, middle the collocations holding it. */
    static JsonElement itemDetails(ShopServer.Req r) {
        JsonObject p = product(r.store, r.get("tid"));
        if (p == null) return fail(0, "商品不存在或已下架");
        JsonObject b = brandOf(r.store, p);
        JsonObject banner = brand(r, b);
        banner.addProperty("jump_type", "3");
        banner.addProperty("tid", str(b, "code"));
        banner.addProperty("img_width", "750");
        banner.addProperty("img_height", "344");
        return ok(obj("banner", obj("1007", Collections.singletonList(banner)), "middle", holding(r.store, p)));
    }

    /** BrandTipCollocationVo: whether collocations came since the store's "new" date. */
    static JsonElement mineTips(ShopServer.Req r) {
        if (r.user() == null) return NOT_LOGGED_IN;
        String since = str(r.store.data.getAsJsonObject("config"), "new_since");
        int fresh = 0;
        for (JsonObject c : r.store.list("collocations")) {
            if (str(c, "create_time").compareTo(since) >= 0) fresh++;
        }
        return ok(obj("collocation", obj("is_new", fresh > 0 ? 1 : 0, "count", fresh)));
    }
}
