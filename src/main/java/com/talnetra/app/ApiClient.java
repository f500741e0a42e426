/*
 * Wraps the app server's HTTP API in static methods, one per feature area: cart, orders and
 * after-sales, search, brands, collocations, coupons, messages and the user account. Most methods
 * name a server module and action in a fragment such as m=Cart&a=ShoppingCartFilter, put their
 * arguments into RequestParams or into that fragment, and pass it to sendGet or sendPost. Those
 * two helpers add the token, version and device fields, fill in the stored cid when none is given,
 * prefix the address through signUrl, and dispatch on one shared AsyncHttpClient. A response
 * handler then turns the JSON into the requested class or Type for the caller's callback. init
 * must configure that client first; many methods also read the logged-in UserVo and the EntryType
 * from PreferenceStore on each call. getServerConfig and createPayment call the client directly,
 * and the methods at the end are aliases that forward to earlier ones.
 */
package com.talnetra.app;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.talnetra.app.http.CallbackJsonHandler;
import com.talnetra.app.http.GsonResponseHandler;
import com.talnetra.app.http.JsonResultListener;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.http.ResultJsonHandler;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.order.PayInfo;
import com.talnetra.app.order.UrlMapper;
import com.talnetra.app.util.DeviceInfo;
import com.talnetra.app.util.KeyStoreSocketFactory;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ActvitysProductionInfoVo;
import com.talnetra.app.vo.AllBrandListVo;
import com.talnetra.app.vo.AttentionCollocationVo;
import com.talnetra.app.vo.BaseColorFilter;
import com.talnetra.app.vo.BrandProducInfoVo;
import com.talnetra.app.vo.BrandTempListVo;
import com.talnetra.app.vo.BrandTipCollocationVo;
import com.talnetra.app.vo.CatalogueVo;
import com.talnetra.app.vo.CollectionCountVo;
import com.talnetra.app.vo.CommentFilter;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.app.vo.CommentListVo;
import com.talnetra.app.vo.DefautPictureVo;
import com.talnetra.app.vo.DynamicListVo;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.FavoriteProductVo;
import com.talnetra.app.vo.FeedBackVo;
import com.talnetra.app.vo.FlashSalesTitle;
import com.talnetra.app.vo.FootprintVo;
import com.talnetra.app.vo.FoundLayoutVo;
import com.talnetra.app.vo.ItemClsDetailVo;
import com.talnetra.app.vo.LoginWithRegisterExternal;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.MBFunTempTopic;
import com.talnetra.app.vo.MessageInfo;
import com.talnetra.app.vo.MyProductVo;
import com.talnetra.app.vo.NewBrandPavilionVo;
import com.talnetra.app.vo.NoDetailProductVo;
import com.talnetra.app.vo.NoticeWrapper;
import com.talnetra.app.vo.NotifyInfo;
import com.talnetra.app.vo.PlatFormBasicInfoFilter;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.ProductClsCommonSearchFilter;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.ProductInfo;
import com.talnetra.app.vo.ProductSizeVo;
import com.talnetra.app.vo.ReceiverFilter;
import com.talnetra.app.vo.RecommendProductFilter;
import com.talnetra.app.vo.RecommendProductInfo;
import com.talnetra.app.vo.RedPackageProdInfo;
import com.talnetra.app.vo.RegionVo;
import com.talnetra.app.vo.SceneVo;
import com.talnetra.app.vo.SearchBrandsVo;
import com.talnetra.app.vo.SearchCollocationInfoVo;
import com.talnetra.app.vo.SearchDesignerVo;
import com.talnetra.app.vo.SearchHintVo;
import com.talnetra.app.vo.SearchKeyWordInfo;
import com.talnetra.app.vo.SearchProductVo;
import com.talnetra.app.vo.SearchTopicVo;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.app.vo.ShoppingCartCreateDto;
import com.talnetra.app.vo.ShoppingCartFilter;
import com.talnetra.app.vo.ShoppingCartNum;
import com.talnetra.app.vo.SortInfoVo;
import com.talnetra.app.vo.SpecialListForInspVo;
import com.talnetra.app.vo.SubVo;
import com.talnetra.app.vo.TVChannelVo;
import com.talnetra.app.vo.UploadProductVo;
import com.talnetra.app.vo.UserConcernVo;
import com.talnetra.app.vo.UserInfoVo;
import com.talnetra.app.vo.UserTopicVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.activitynew.CouponUserNewFilter;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;
import com.talnetra.app.vo.activitynew.PlatFormNewVo;
import com.talnetra.app.vo.activitynew.PlatFormProductInfoVo;
import com.talnetra.app.vo.activitynew.ReceiveFanCouponNewVo;
import com.talnetra.app.vo.activitynew.ShopCartPlatInfoVo;
import com.talnetra.app.vo.brand.AppBrandDetailVo;
import com.talnetra.app.vo.brand.AppBrandSortVo;
import com.talnetra.app.vo.brand.AppBrandVo;
import com.talnetra.app.vo.brand.BrandListVo;
import com.talnetra.app.vo.brand.BrandVo;
import com.talnetra.app.vo.collcation.CollcationSale;
import com.talnetra.app.vo.foundvo.HomeRefreshVo;
import com.talnetra.app.vo.index.IndexVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleVo;
import com.talnetra.app.vo.itemscreen.ScreeningVo;
import com.talnetra.app.vo.minecenter.MineCenterInfo;
import com.talnetra.app.vo.minecenter.SignInfoVo;
import com.talnetra.app.vo.order.CommentCreateDtoVo;
import com.talnetra.app.vo.order.CommentListFilterVo;
import com.talnetra.app.vo.order.ConfirmVo;
import com.talnetra.app.vo.order.ExpCompanyListVo;
import com.talnetra.app.vo.order.InvoiceFilterByOrderVo;
import com.talnetra.app.vo.order.OrderFilterVo;
import com.talnetra.app.vo.order.OrderInfoVo;
import com.talnetra.app.vo.order.PayModelVo;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;
import com.talnetra.app.vo.order.RefundVo;
import com.talnetra.app.vo.order.ReturnProgressVo;
import com.talnetra.app.vo.order.UserOrderInfoVo;
import com.talnetra.app.vo.product.ProductCommentNConsultVo;
import com.talnetra.app.vo.product.ProductConsultListVo;
import com.talnetra.app.vo.product.ProductDetailVo;
import com.talnetra.app.vo.product.ProductListWishVo;
import com.talnetra.app.vo.product.SpecialLikeListVo;
import com.talnetra.app.vo.search.AllSearchBrand;
import com.talnetra.app.vo.search.HotWord;
import com.talnetra.app.vo.search.ProductTagSearchVo;
import com.talnetra.app.vo.search.RecommendCategoryWrapper;
import com.talnetra.app.vo.search.SearchProductResultVo;
import com.talnetra.app.vo.search.SearchResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * API客户端接口：用于访问网络数据
 */
public class ApiClient {
    /**
     * Used as the log tag when searchBrandAssociation writes its keyword through
     * LogUtils.debugParts.
     */
    private final static String TAG = ApiClient.class.getSimpleName();
    /**
     * One client carries every request in this class, including the direct calls in
     * getServerConfig and createPayment. The cookie store, connect timeout and SSL socket factory
     * that init attaches therefore apply to all of them, and any request issued before init runs
     * with the client's defaults.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();
    public static String apiHost;
    public static String imageHost;

    /**
     * getServerConfig compares the R.string.env resource text with ENV_RELEASE and ENV_TEST. Any
     * other value, ENV_DEV included, selects the dev server URL.
     */
    public static String ENV_DEV = "DEV";
    public static String ENV_TEST = "TEST";
    public static String ENV_RELEASE = "RELEASE";

    public static String METHOD_GET = "GET";
    public static String METHOD_POST = "POST";

    public static String baseUrl = "";
    public static String cdnUrl = "";
    public static String uploadUrl = "";
    public static String shareUrl = "";

    public static String h5Url = "";
    public static String helpUrl = "";
    public static String wxUrl = "";
    public static String qqUrl = "";
    public static String weiboUrl = "";
    public static String aboutUrl = "";
    public static String agreementUrl = "";
    public static String privacyUrl = "";
    public static String feedbackUrl = "";
    public static String versionUrl = "";
    public static String downloadUrl = "";
    /**
     * createPayment posts straight to this address, with no prefix from signUrl. It starts as the
     * empty string, and nothing in this class assigns it.
     */
    public static String payUrl = "";
    public static String APP_KEY = "";

    // 意见反馈选项
    public static void getFeedbackOptions(String optionId, final ResultCallback<FeedBackVo[]> handler) {
        RequestParams params = new RequestParams();
        params.put("optionId", optionId);
        String url = "m=Message&a=getOptionById";
        // The array class tells ResultJsonHandler to read the response data as a JSON array of
        // feedback options.
        sendGet(url, params, new ResultJsonHandler(handler, FeedBackVo[].class));
    }

    // 更新购物车条目数量
    public static void updateShoppingCart(String id, String qty, final ResultCallback<String> handler) {
        RequestParams params = new RequestParams();
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // userId comes from the UserVo stored in PreferenceStore, not from the caller. getToken
        // reads the same stored object, so the userId and token fields describe the same user.
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class,UserVo.class);
        params.put("userId", userVo.getUserId());
        params.put("ID", id);
        params.put("QTY", qty);
        // Parsed by GsonResponseHandler rather than ResultJsonHandler, so the String result comes
        // through a different handler than most GET calls here.
        sendGet("m=Cart&a=ShoppingCartUpdate", params, new GsonResponseHandler(handler, String.class));
    }

    // 语音搜索
    public static void voiceSearch(String ppl, final ResultCallback<SearchResult[]> handler) {
        RequestParams params = new RequestParams();
        params.put("ppl", ppl);
        String url = "m=Search&a=voiceSearch";
        sendGet(url, params, new ResultJsonHandler(handler, SearchResult[].class));
    }

    // 延迟确认收货
    public static void delayDeliveryConfirm(String orderNo, String deliveryNo, final ResultCallback<String> handler) {
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("deliveryNo", deliveryNo);
        sendGet("m=Delivery&a=delayDeliveryConfirm", params, new ResultJsonHandler(handler, String.class));
    }

    // 搭配优惠金额
    public static void getCollocationDiscountAmount(String codes, final ResultCallback<CollcationSale> handler) {
        RequestParams params = new RequestParams();
        params.put("codes", codes);
        String url = "m=Promotion&a=getCollDisAmount";
        sendGet(url, params, new ResultJsonHandler(handler, CollcationSale.class));
    }

    // 删除订单
    public static void deleteOrders(String orderIds, String isDelete, final ResultCallback<String> handler) {
        // orderIds and isDelete are concatenated into the fragment as given, with no URL encoding,
        // so a list of ids must already be written the way the server reads it. Null params makes
        // sendGet start from a fresh RequestParams.
        String url = "m=Order&a=OrderDelete&orderIds=" + orderIds + "&isDelete=" + isDelete;
        sendGet(url, null, new ResultJsonHandler(handler, String.class));
    }

    // 商品咨询列表
    public static void getProductConsultList(String code, final ResultCallback<ProductConsultListVo> handler) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        String url = "m=Product&a=getProductConsultList";
        sendGet(url, params, new ResultJsonHandler(handler, ProductConsultListVo.class));
    }

    // 申请换货
    public static void createReplace(String barcode, String orderNo, final ResultCallback<String> handler) {
        RequestParams params = new RequestParams();
        params.put("barcode", barcode);
        params.put("orderNo", orderNo);
        sendGet("m=Order&a=replaceCreate", params, new ResultJsonHandler(handler, String.class));
    }

    public static void getSpecialLikeList(String pageIndex, final ResultCallback<SpecialLikeListVo> handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        String url = "m=Mine&a=getSpecialLikeList";
        sendGet(url, params, new ResultJsonHandler(handler, SpecialLikeListVo.class));
    }

    // 获取验证码
    public static void getVerifyCode(String account, String from, final ResultCallback<String> handler) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("from", from);
        String url = "m=User&a=getcode";
        // Posted rather than sent as GET, so sendPost adds the shared fields to the body. The
        // result Type comes from StringContentToken, while checkSmsCode, loginCheck and
        // findPassword each use their own token class.
        sendPost(url, params, new GsonResponseHandler(handler, new StringContentToken().getType()));
    }

    // 取消想要的商品
    public static void cancelProductWish(String productSysCode, final ResultCallback<String> handler) {
        RequestParams params = new RequestParams();
        params.put("productSysCode", productSysCode);
        sendGet("m=Mine&a=cancleProductWish", params, new ResultJsonHandler(handler, String.class));
    }

    // 校验短信验证码
    public static void checkSmsCode(String account, String code, final ResultCallback<String> handler) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("code", code);
        // from is fixed at 2 here, while getVerifyCode forwards whatever the caller passes.
        params.put("from", 2);
        String url = "m=User&a=checkSmsCode";
        sendPost(url, params, new GsonResponseHandler(handler, new StringDataToken().getType()));
    }

    public static void resetBrandLikeProductNum(String brandCode, final ResultCallback<String> handler) {
        RequestParams params = new RequestParams();
        params.put("brandCode", brandCode);
        sendGet("m=Mine&a=resetBrandLikeProductNum", params, new ResultJsonHandler(handler, String.class));
    }

    // 账号密码登录
    public static void loginCheck(String account, String password, final ResultCallback<String> handler) {
        // Builds the login form: the account and password go out as login_account and password,
        // with the fixed markers datascope=all, isNewVersion=1 and _platform=2, plus the channel
        // id and version name read from UApplication.context. sendPost then adds token, which is
        // empty when no user has been stored yet.
        RequestParams params = new RequestParams();
        params.put("login_account", account);
        params.put("password", password);
        params.put("datascope", "all");
        params.put("isNewVersion", "1");
        params.put("_platform", 2);
        params.put("channeCode", UUtil.getChannelId(UApplication.context));
        params.put("version_name", UUtil.getVersionName(UApplication.context));
        String url = "m=User&a=logincheck";
        // The response Type comes from StringResponseToken, so the callback gets the String shape
        // this token class describes.
        sendPost(url, params, new GsonResponseHandler(handler, new StringResponseToken().getType()));
    }

    // 商品评论与咨询
    public static void getCommentAndConsult(String code, final ResultCallback<ProductCommentNConsultVo> handler) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        String url = "m=Product&a=getCommentAndConsult";
        sendGet(url, params, new ResultJsonHandler(handler, ProductCommentNConsultVo.class));
    }

    // 添加商品咨询
    public static void addConsult(String code, String question, final ResultCallback<String> handler) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        params.put("question", question);
        // code and question go through params, so the question text is encoded by RequestParams
        // rather than concatenated into the fragment.
        sendGet("m=Product&a=addConsult", params, new ResultJsonHandler(handler, String.class));
    }

    // 品牌内分类检索
    public static void searchFacetInBrand(String brandCode, String cid, final ResultCallback<RecommendCategoryWrapper> handler) {
        RequestParams params = new RequestParams();
        params.put("brandCode", brandCode);
        // cid is put from the argument, so sendGet does not replace it with the stored cid even
        // when the argument is empty.
        params.put("cid", cid);
        String url = "m=Search&a=searchFacetInBrand";
        sendGet(url, params, new ResultJsonHandler(handler, RecommendCategoryWrapper.class));
    }

    /**
     * Reads the stored UserVo from PreferenceStore on every call and returns its unico_token. When
     * no UserVo is stored the result is the empty string, so sendGet and sendPost then send a
     * token key with an empty value.
     */
    public static String getToken(){
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class,UserVo.class);
        String token = "";
        if(userVo != null){
            token = userVo.unico_token;
        }
        return token;
    }

    /**
     * Puts whatever UrlMapper.buildUrl returns for the url in front of that same url. Both
     * branches run the same expression, so the result is the same whichever way AppConfig.enabled
     * is set. sendGet, sendPost and getServerConfig all route their addresses through here.
     */
    private static String signUrl(String url) {
        if (com.talnetra.www.AppConfig.enabled) {
            return UrlMapper.getInstance().buildUrl(url) + url;
        } else {
            return UrlMapper.getInstance().buildUrl(url) + url;
        }
    }

    /* 随机调用 */
    public static void getRandomTopics(int num,int page, final ResultCallback<MBFunTempTopic []> handler) {
        // page and num are concatenated into the query string, and the response is read as a JSON
        // array of MBFunTempTopic.
        String url = "m=Topic&a=getTopicRandomList&page="+page+"&num="+num;
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempTopic[].class));
    }

    // 推荐品牌列表
    public static void getRecommendBrands(int page, final ResultCallback<MBFunTempBannerVo []> handler) {
        // page is the only argument, concatenated into the fragment. sendGet adds the stored cid
        // because the fragment has no cid.
        String url = "m=BrandMb&a=getRecommendBrandList&page="+page;
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }

    /* 搜索列表 */
    public static  void searchProductsByFilter(int pageIndex, ProductFilterVo productFilterVo, String extAry, JsonResultListener<SearchProductResultVo> handler) {
        RequestParams params = new RequestParams();
        // Each filter field is sent only when it is non-empty, and several go out under server
        // names that differ from the field. cid is sent as CategoryId, so sendGet still adds the
        // stored cid beside it.
        if (!TextUtils.isEmpty(productFilterVo.cid))
            params.put("CategoryId", productFilterVo.cid);
        if (!TextUtils.isEmpty(productFilterVo.priceRange))
            params.put("PriceId", productFilterVo.priceRange);
        if (!TextUtils.isEmpty(productFilterVo.color))
            params.put("color", productFilterVo.color);
        if (!TextUtils.isEmpty(productFilterVo.brand))
            params.put("brandCode", productFilterVo.brand.equals("0")?"":productFilterVo.brand);
        // keyword is sent whenever it is non-null, so an empty keyword still goes out as an empty
        // value, unlike the isEmpty checks around it.
        if(productFilterVo.keyword != null){
            params.put("keyword", productFilterVo.keyword);
        }
        if (productFilterVo != null) {
            // sortInfo is the Gson JSON of a SortInfoVo whose desc comes from sortType and
            // sortFiled from sortField. Each string must parse as an integer, because
            // Integer.valueOf throws NumberFormatException otherwise. For example, sortType "1"
            // and sortField "2" give desc 1 and sortFiled 2 in the JSON.
            SortInfoVo sortInfoVo = new SortInfoVo();
            if(!UUtil.isEmptyOrNull(productFilterVo.sortType))
                sortInfoVo.desc = Integer.valueOf(productFilterVo.sortType);

            if(!UUtil.isEmptyOrNull(productFilterVo.sortField))
                sortInfoVo.sortFiled = Integer.valueOf(productFilterVo.sortField);

            String sortInfo = new Gson().toJson(sortInfoVo);
            params.put("sortInfo", sortInfo);
        }

        if(!TextUtils.isEmpty(productFilterVo.sizeCode))
            params.put("sizeCode",productFilterVo.sizeCode);

        params.put("pageIndex",pageIndex);

        // priceRange was already sent as PriceId above. Here the same value goes out a second time
        // under salePriceRange.
        if(!TextUtils.isEmpty(productFilterVo.priceRange))
            params.put("salePriceRange",productFilterVo.priceRange);

        if(!TextUtils.isEmpty(productFilterVo.discountRange))
            params.put("discountRange",productFilterVo.discountRange);

        if(!TextUtils.isEmpty(productFilterVo.priceRangeName))
            params.put("priceRangeName",productFilterVo.priceRangeName);

        if(!TextUtils.isEmpty(productFilterVo.insaleOnly))
            params.put("inStock",productFilterVo.insaleOnly);

        // Fixed values: useNewSearchEngine is 1 and pageSize is 20, whatever the caller's layout.
        // extAry is put without any check, unlike getProductsBySameCode, which adds it only when
        // non-empty.
        params.put("useNewSearchEngine",1);
        params.put("pageSize", 20);
        params.put("extAry",extAry);

        String url = "m=Product&a=ProductClsCommonSearchFilter";
        // Uses CallbackJsonHandler with a JsonResultListener, not the ResultJsonHandler and
        // ResultCallback pair that most methods here use.
        sendGet(url, params, new CallbackJsonHandler(handler, SearchProductResultVo.class));
    }


    // 已喜欢的搭配
    public static void getUserLikeCollocations(int page, String userId, int userType, final ResultCallback<MBFunTempBannerVo []> handler) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("userId", userId);
        // page, userId and userType go through params. userType is an int, and RequestParams sends
        // it as its decimal text.
        params.put("userType", userType);

        String url = "m=Collocation&a=getUserLikeCollocationListByUserType";
        sendGet(url, params, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }

    /**
     * 查询过滤条件
     * @param pageIndex 页码
     * @param status 订单状态
     * @param handler 回调
     **/
    public static  void getOrderCommonFilter(int pageIndex, String status, JsonResultListener<List<OrderFilterVo>> handler){

        // userId is read from the stored UserVo, not passed in. PageIndex and PageSize go out as
        // strings, with the page size fixed at "15".
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class,UserVo.class);
        String userId = userVo.getUserId();
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("status", status);
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("PageSize","15");
        // The element Type comes from OrderFilterVoListToken, so the listener receives a List of
        // OrderFilterVo.
        sendGet("m=Order&a=OrderCommonFilter",params, new CallbackJsonHandler(handler,new OrderFilterVoListToken().getType()));
    }

    // 获取喜欢品牌列表
    public static void getMyLikeBrands(int page, String userId, final ResultCallback<BrandVo []> handler) {
        RequestParams params = new RequestParams();

        params.put("userId", userId);
        // userId comes from the caller here rather than from the stored UserVo.
        params.put("page", page);

        String url = "m=BrandMb&a=getMyLikeBrandList";
        sendGet(url, params, new ResultJsonHandler(handler, BrandVo[].class));
    }

    public static void getAppLayoutInfo(final int id, final String cid, final String deviceCode ,final  ResultCallback<HomeRefreshVo> handler) {
        // id, cid and deviceCode are concatenated into the query string. Because the fragment
        // contains &cid=, sendGet never adds the stored cid, even when cid is empty. A null cid
        // becomes the text null.
        String url = "m=Home&a=getAppLayoutInfoV2&id=" + id + "&cid=" + cid + "&deviceCode="+deviceCode;
        sendGet(url, null, new ResultJsonHandler(handler, HomeRefreshVo.class));
    }

    /**
     * 领取优惠券
     * @param aid 活动id
     * @param vouchers 优惠券
     * @param handler 回调
     */
    public static  void receiveVouchers(int aid,String proClsCode,String vouchers,String cid,String barcode,final ResultCallback<String> handler){
        RequestParams params = new RequestParams();
        params.put("aid", aid);
        params.put("vouchers", vouchers);
        sendGet("m=Vouchers&a=receiveVouchersForCheck", params, new GsonResponseHandler(handler, String.class));
    }

    /**
     * Attaches a PersistentCookieStore bound to the given context, so cookies the server sets are
     * kept and sent on later requests. It then sets a 10000 ms (10 second) connect timeout and
     * runs initSsl, all on the shared client. Call it before any request that depends on these
     * settings.
     */
    public static void init(Context context){
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);
        httpClient.setConnectTimeout(10000);
        initSsl(context);
    }

    public static void createOrder(RequestParams params, JsonResultListener<OrderInfoVo> handler) {
        // The caller builds the complete RequestParams. sendPost adds the shared fields, and adds
        // the stored cid only if the caller did not put one.
        sendPost("m=Order&a=OrderCreate", params, new CallbackJsonHandler(handler, OrderInfoVo.class));
    }

    public static void pushCollocation(RequestParams params, ResultCallback<String> handler) {
        // Same pattern as createOrder, but the outcome reaches a ResultCallback as a String
        // through ResultJsonHandler.
        sendPost("m=Collocation&a=pushUserCollocationV2", params, new ResultJsonHandler(handler, String.class));
    }

    public static void getServerConfig(final ResultCallback<ServerConfigVo> handler) {
        // This local baseUrl shadows the static field of the same name, so the field keeps its
        // value.
        String baseUrl="";
        // The env resource picks the server. "RELEASE" and "TEST" map to their AppConfig URLs, and
        // any other value falls to the dev URL. Each branch appends &imei= followed by the device
        // id from UUtil.getDeviceId.
        String env = UApplication.context.getResources().getString(R.string.env);
        if(env.equals(ENV_RELEASE)){
            baseUrl = AppConfig.serverUrlRelease+"&imei="+ UUtil.getDeviceId(UApplication.context);
            LogUtils.error("******请求[GET] " + AppConfig.serverUrlRelease + "&imei=" + Build.MODEL);
        }else if(env.equals(ENV_TEST)){
            baseUrl = AppConfig.serverUrlTest+"&imei="+ UUtil.getDeviceId(UApplication.context);
            LogUtils.error("******请求[GET] " + AppConfig.serverUrlTest);
        }else{
            baseUrl = AppConfig.serverUrlDev+"&imei="+ UUtil.getDeviceId(UApplication.context);
            LogUtils.error("******请求[GET] " + AppConfig.serverUrlDev);
        }
        String token = getToken();
        // This call goes to httpClient.get directly instead of through sendGet, so only this
        // subset of the shared fields is added. deviceId, osVersion, osName and cid are not sent.
        RequestParams params = new RequestParams();
        params.put("token",token);
        params.put("version", UUtil.getVersionName(UApplication.context));
        params.put("source", "android");
        params.put("appName", "youfanguanfang");
        params.put("osCode", "android");
        params.put("osMode", Build.MODEL);
        // 参数中含有 token，不写入日志
        LogUtils.error("******请求[GET] " + baseUrl);
        // The assembled address still passes through signUrl, like the requests built by sendGet
        // and sendPost.
        httpClient.get(signUrl(baseUrl),params, new ResultJsonHandler(handler, ServerConfigVo.class));
    }

    /**
     * 向第三方支付前端服务器传送数据，生成签名
     * @param payInfo 支付所需要的信息
     * @param jsonResultListener 回调接口
     */
    public static void createPayment(PayInfo payInfo,JsonResultListener<PayModelVo> jsonResultListener){
        RequestParams params = new RequestParams();

        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class,UserVo.class);

        // Field names follow the payment server's form. The request goes to payUrl as given, so
        // none of sendPost's shared fields, its stored-cid fallback or signUrl apply.
        params.put("out_trade_no",payInfo.getOutTradeNo());
        // body passes through UUtil.convertCharset with utf-8. If that throws
        // UnsupportedEncodingException, the trace is printed, body is left out, and the rest of
        // the form is still posted.
        try {
            params.put("body", UUtil.convertCharset(payInfo.getBody(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // token here comes from UserHelper.getUnicoToken rather than getToken.
        params.put("token", UserHelper.getUnicoToken());
        params.put("total_fee", payInfo.getTotalFee());

        params.put("userId", userVo.getUserId());
        // spbill_create_ip is the address UUtil.getLocalIpAddress reports. userId and creatE_USER
        // come from the stored UserVo's user id and nickName.
        params.put("spbill_create_ip", UUtil.getLocalIpAddress());
        params.put("creatE_USER",userVo.nickName);

        httpClient.post(payUrl, params, new CallbackJsonHandler(jsonResultListener, PayModelVo.class));
    }
    // 商品列表
    public static void getProductListByKey(ProductFilterVo productFilter, int page, String extAry,int pageSize, final ResultCallback<SearchProductVo> handler) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(productFilter.color))
            params.put("color", productFilter.color);

        // categoryId takes priority over cid. When categoryId is empty or null, cid is put without
        // its own emptiness check, unlike getSearchKeys, which also checks cid.
        if (!UUtil.isEmptyOrNull(productFilter.categoryId))
            params.put("cid", productFilter.categoryId);
        else
            params.put("cid", productFilter.cid);

        if (!TextUtils.isEmpty(productFilter.brand))
            params.put("brand", productFilter.brand);

        // sortType and sortField go out as plain strings here, whereas searchProductsByFilter
        // packs them into a sortInfo JSON object.
        if(!TextUtils.isEmpty(productFilter.sortType))
            params.put("sortType",productFilter.sortType);

        if(!TextUtils.isEmpty(productFilter.sortField))
            params.put("sortField",productFilter.sortField);

        if(!UUtil.isEmptyOrNull(productFilter.keyword)){
            params.put("keyword",productFilter.keyword);
        }

        // 尺码
        if (!TextUtils.isEmpty(productFilter.sizeCode))
            params.put("sizeCode", productFilter.sizeCode);

        // priceRange is sent only as salePriceRange in this request, not also as PriceId.
        if (!TextUtils.isEmpty(productFilter.priceRange))
            params.put("salePriceRange", productFilter.priceRange);

        if (!TextUtils.isEmpty(productFilter.discountRange))
            params.put("discountRange", productFilter.discountRange);

        if(!TextUtils.isEmpty(productFilter.insaleOnly))
            params.put("inStock",productFilter.insaleOnly);


        // Paging comes from the caller here, in contrast with the fixed pageSize of
        // searchProductsByFilter. extAry is put unchecked.
        params.put("extAry",extAry);
        params.put("page", page);
        params.put("pageSize",pageSize);
        params.put("useNewSearchEngine",1);

        String url = "m=Search&a=getProductListByKey";
        sendGet(url, params, new ResultJsonHandler(handler, SearchProductVo.class));
    }

    public static void getSearchKeys(ProductFilterVo productFilter,final ResultCallback<List<ScreeningVo>> handler){
        RequestParams params = new RequestParams();

        // Each field is tested with UUtil.isEmptyOrNull and sent only when it has a value. An
        // all-empty filter therefore sends just useNewSearchEngine plus the shared fields.
        if(!UUtil.isEmptyOrNull(productFilter.keyword)){
            params.put("keyword",productFilter.keyword);
        }

        // 尺码
        if (!UUtil.isEmptyOrNull(productFilter.sizeCode))
            params.put("sizeCode", productFilter.sizeCode);

        if (!UUtil.isEmptyOrNull(productFilter.priceRange))
            params.put("salePriceRange", productFilter.priceRange);


        if (!UUtil.isEmptyOrNull(productFilter.color))
            params.put("color", productFilter.color);

        // categoryId is preferred over cid, and each is sent only when non-empty. A filter with
        // neither sends no cid, and sendGet then adds the stored one.
        if (!UUtil.isEmptyOrNull(productFilter.categoryId))
            params.put("cid", productFilter.categoryId);
        else if (!UUtil.isEmptyOrNull(productFilter.cid))
            params.put("cid", productFilter.cid);

        if (!UUtil.isEmptyOrNull(productFilter.brand)){
            params.put("brand", productFilter.brand);
        }
        params.put("useNewSearchEngine",1);

        String url = "m=Search&a=getSearchKey";
        // The result Type comes from ScreeningListToken, so the callback gets a List of
        // ScreeningVo.
        sendGet(url, params,new GsonResponseHandler(handler, new ScreeningListToken().getType()));
    }

    public static void updateReceiver(ReceiverFilter receiverFilter, final ResultCallback<String> handler){
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class,UserVo.class);

        // userId and the CREATE_USER name both come from the stored UserVo, using its nickName
        // field.
        String userId = userVo.getUserId();
        String userName = userVo.nickName;

        RequestParams params = new RequestParams();
        // Mirrors createReceiver but adds the receiver ID, ACCOUNT_ORIGINAL_CODE and SHOP_CODE
        // taken from the ReceiverFilter. PHONENO and EMAIL are always sent as empty strings.
        params.put("ID",receiverFilter.getId());
        params.put("UserId",userId);
        params.put("ACCOUNT_ORIGINAL_CODE",receiverFilter.getAccountOriginalCode());
        params.put("SHOP_CODE",receiverFilter.getShopCode());
        params.put("NAME",receiverFilter.getName());
        params.put("COUNTRY",receiverFilter.getCountry());
        params.put("PROVINCE",receiverFilter.getProvince());
        params.put("CITY",receiverFilter.getCity());
        params.put("COUNTY",receiverFilter.getCounty());
        params.put("ADDRESS",receiverFilter.getAddress());
        params.put("MOBILENO",receiverFilter.getMobileno());
        params.put("PHONENO","");
        params.put("EMAIL","");
        params.put("ISDEFAULT",receiverFilter.getIsdefault());
        params.put("POST_CODE",receiverFilter.getPostCode());
        params.put("CREATE_USER",userName);


        sendPost("m=Order&a=ReceiverUpdate",params,new GsonResponseHandler(handler, String.class));
    }

    // 推荐商品
    public static void getRecommendProducts(RecommendProductFilter recommendProductFilter,
                                            int pageIndex, int pageSize,
                                            final ResultCallback<RecommendProductInfo> handler) {
        RequestParams params = new RequestParams();
        // The filter's cid is sent explicitly, so sendGet does not substitute the stored cid. key
        // goes out as lKey and code as product_sys_code.
        params.put("cid", recommendProductFilter.cid);
        params.put("lKey", recommendProductFilter.key);
        params.put("product_sys_code", recommendProductFilter.code);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        String url = "m=Product&a=getRecommendList";
        sendGet(url, params, new ResultJsonHandler(handler, RecommendProductInfo.class));
    }

    public static void uploadUserProduct(UploadProductVo uploadProductVo,ResultCallback<String> handler) {
        RequestParams params = new RequestParams();
        // Copies the UploadProductVo fields one by one into snake_case form fields and posts them
        // through sendPost.
        params.put("product_img", uploadProductVo.productImage);
        params.put("product_code", uploadProductVo.productCode);
        params.put("cate_id", uploadProductVo.cateId);
        params.put("cate_value", uploadProductVo.cateValue);
        params.put("color_code",uploadProductVo.colorCode);
        params.put("color_value", uploadProductVo.colorValue);
        params.put("brand_code", uploadProductVo.brandCode);
        params.put("brand_value", uploadProductVo.brandValue);
        params.put("update_id", uploadProductVo.updateId);

        sendPost("m=Product&a=uploadUserProduct", params, new ResultJsonHandler(handler, String.class));
    }


    // 品牌馆(品牌列表)（新接口）
    public static void getAppBrandList(String cid, final int page, final int pageSize, final ResultCallback<AppBrandVo[]> handler) {
        RequestParams params = new RequestParams();

        // The caller's cid is put unconditionally, so sendGet never falls back to the stored cid
        // for this call. page goes out under pageIndex.
        params.put("cid", cid);
        params.put("pageIndex",page);
        params.put("pageSize",pageSize);

        sendGet("m=BrandMb&a=getAppBrandList", params, new ResultJsonHandler(handler, AppBrandVo[].class));
    }

    public static void getProductsBySameCode(String code, int page, int num, String extAry, final JsonHttpResponseHandler handler) {
        String url = "m=Product&a=getProductListBySameCodeV2";

        RequestParams params = new RequestParams();

        params.put("code", code);
        params.put("page", page);
        params.put("num", num);
        params.put("useNewSearchEngine",1);

        // extAry is added only when non-empty, so an empty or null value leaves the key out
        // entirely.
        if(!TextUtils.isEmpty(extAry))
            params.put("extAry",extAry);


        // The caller's JsonHttpResponseHandler is passed straight through, so the caller parses
        // the raw JSON itself instead of receiving a typed object.
        sendGet(url, params, handler);
    }

    /**
     * 售后列表
     * @param type 售后类型
     * @param pageIndex 页面索引
     * @param jsonResultListener 回调接口
     */
    public static void getOrderReturnFilterList(String type, int pageIndex,JsonResultListener<List<RefundGoodsDetailInfoVo>> jsonResultListener){

        RequestParams params = new RequestParams();
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class,UserVo.class);
        // userId is read from the stored UserVo. The listener gets a List of
        // RefundGoodsDetailInfoVo typed by RefundGoodsDetailListToken2.
        String userId = userVo.getUserId();
        params.put("userId",userId);
        params.put("type",type);
        params.put("pageIndex",pageIndex);
        sendGet("m=Order&a=OrderReturnFilterList",params,new CallbackJsonHandler(jsonResultListener,new RefundGoodsDetailListToken2().getType()));
    }

    /**
     * 活动列表
     */
    public static void getSpecialListForInsp(String aid, int pageIndex,final ResultCallback<SpecialListForInspVo> handler) {
        RequestParams params = new RequestParams();

        // aid is omitted for an empty or null argument rather than sent blank.
        if (!TextUtils.isEmpty(aid))
            params.put("aid",aid);

        // Reads the stored EntryType the same way sendGet does, with an empty or null value mapped
        // to "0". Because cid is then already in params, sendGet's own fallback is skipped.
        EntryType et = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
        String cid = et.getValue();
        if (UUtil.isEmptyOrNull(cid))
            cid = "0";
        params.put("cid", cid);

        params.put("pageIndex",pageIndex);

        String url = "m=Special&a=getSpecialListForInsp";
        sendGet(url, params,new ResultJsonHandler(handler, SpecialListForInspVo.class));
    }

    // 获取搭配（品牌专用场景）
    public static void getCollocationsForBrand(String brandCode, int page, String user, final ResultCallback<MBFunTempBannerVo []> handler) {
        // brandCode and page are concatenated into the query string as given, without encoding.
        String url = "m=BrandMb&a=getCollocationListForBrand&brandCode="+brandCode+"&page="+page;
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }

    /*更新购物车（多色，多尺码）*/
    public static void updateCartProducts(String cartId,int number, List<ShoppingCartCreateDto> shoppingCartProductDtos, final ResultCallback<String> handler) {

        RequestParams params = new RequestParams();

        // Builds one map per dto, each holding the dto's productCode as barcode and the same
        // number and cartId. For cartId "9", number 3 and two dtos, productAry holds two entries,
        // both with num "3" and id "9". The whole list is sent as one JSON string.
        List<Map<String, String>> productAry = new ArrayList<Map<String, String>>();
        for (ShoppingCartCreateDto p : shoppingCartProductDtos) {
            Map<String, String> product = new HashMap<String, String>();
            product.put("barcode", p.productCode);
            product.put("num", String.valueOf(number));
            product.put("id", cartId);
            productAry.add(product);
        }
        params.put("productAry", new Gson().toJson(productAry));

        String url = "m=Cart&a=updateProductFromCartV2";
        sendPost(url,params,new GsonResponseHandler(handler,String.class));
    }

    private static void sendGet(String url, RequestParams params, AsyncHttpResponseHandler httpResponseHandler) {
        // Every GET in this class except getServerConfig passes through here. The caller's params,
        // or a new RequestParams when they are null, receive the shared fields before dispatch, so
        // a caller value under any of these keys is replaced.
        String token = getToken();
        if(params == null)
            params = new RequestParams();

        params.put("token", token);
        params.put("version", UUtil.getVersionName(UApplication.context));
        params.put("source", "android");

        // deviceId is UApplication.deviceId. osName and osMode both carry Build.MODEL, and
        // osVersion is the SDK level written as a string, such as "28".
        params.put("deviceId", UApplication.deviceId);
        params.put("appName", "youfanguanfang");
        params.put("osVersion", ""+Build.VERSION.SDK_INT);
        params.put("osName", Build.MODEL);
        params.put("osCode", "android");
        params.put("osMode", Build.MODEL);
        // The stored cid is added only when the fragment has no &cid= and params has no cid key.
        // getCollocationDetails with an empty originId, for example, gets the stored cid, and a
        // stored empty or null value is sent as "0".
        if(!url.contains("&cid=") && !params.has("cid")){
            EntryType et = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
            String cid = et.getValue();
            if (UUtil.isEmptyOrNull(cid))
                cid = "0";
            params.put("cid", cid);
        }
        // 参数中含有 token 等敏感信息，不写入日志
        LogUtils.error("请求[GET] " + signUrl(url));
        // The request runs asynchronously on the shared client. This method returns at once, and
        // the handler receives the response later.
        httpClient.get(signUrl(url), params, httpResponseHandler);
    }

    /* 获取所有品牌 */
    public static void getAppBrandSortList(String cid, final ResultCallback<AppBrandSortVo[]> handler) {
        RequestParams params = new RequestParams();

        // cid is put from the caller, so the stored cid is not used even when the argument is
        // empty.
        params.put("cid", cid);

        String url = "m=BrandMb&a=getAppBrandListWithSort";
        sendGet(url, params, new ResultJsonHandler(handler, AppBrandSortVo[].class));
    }

    public static void getBrandLikeUsers(String uid, String brandCode, int page, final ResultCallback<UserVo[]> handler) {
        // brandCode and page are concatenated unencoded. A null brandCode becomes the text null.
        String url = "m=BrandMb&a=getBrandLikeUserList&brandCode="+brandCode+"&page="+page;
        sendGet(url, null, new ResultJsonHandler(handler, UserVo[].class));
    }

    public static void getTopicCollocations(String tid, String lkey, int page, String user, final ResultCallback<MBFunTempBannerVo[]> handler) {
        // lkey is sent under the tab key, next to tid and page, all concatenated into the
        // fragment.
        String url = "m=Topic&a=getCollocationListForTopic&tid="+tid+"&tab="+lkey+"&page="+page;
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }

    public static void updateUserImg(String userId, String newImg, final ResultCallback<String> handler) {
        RequestParams params = new RequestParams();
        // Only newImg is put, so the server sees the image value plus the shared fields that
        // sendGet adds.
        params.put("newImg", newImg);

        String url = "m=User&a=updateUserImg";
        sendGet(url, params, new ResultJsonHandler(handler, String.class));
    }

    public static void logCart(String usercode, String code, String type) {
        // The fragment starts with a=logcart, and the handler is built with a null callback, so no
        // caller is given the outcome.
        String url = "a=logcart&m=Log&usercode=" + usercode + "&code=" + code + "&type=" + type;
        sendGet(url, null, new ResultJsonHandler(null, String.class));
    }

    /**
     * 我关注的设计师
     * @param userId 用户id
     * @param loginUserId 登录用户id
     * @param cb 回调
     * **/
    public static void getUserConcerns(String userId,String type, String loginUserId, int pageIndex, final ResultCallback<List<UserConcernVo>> cb) {

        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // PageSize is fixed at 15. The result list Type comes from UserConcernListToken.
        params.put("LoginUserId", loginUserId);
        params.put("PageIndex", pageIndex);
        // 每个分页最大个数
        params.put("PageSize", 15);
        sendGet("m=Account&a=UserConcernFilter", params, new GsonResponseHandler(cb, new UserConcernListToken().getType()));
    }

    public static void searchProductsByUpload(String colorCode, String cateId, String brandCode, int page, String extAry, JsonHttpResponseHandler handler) {
        // Asks for 20 results per page and hands the raw JSON to the caller's
        // JsonHttpResponseHandler. searchTopProductsByUpload sends the same query with page 0 and
        // num 2.
        RequestParams params = new RequestParams();
        params.put("colorCode", colorCode);
        params.put("cateId", cateId);
        params.put("brandCode", brandCode);
        params.put("useNewSearchEngine",1);
        params.put("page", page);
        params.put("num",20);

        if(extAry!=null && !TextUtils.isEmpty(extAry))
            params.put("extAry",extAry);

        String url = "m=Product&a=searchProductListByUpload";
        sendGet(url, params, handler);
    }

    public static void getCollocationDetails(String uid, String originId, String mbfunId, final ResultCallback<MBFunTempBannerVo> cb) {
        String url = "m=Collocation&a=getCollocationDetails";

        RequestParams params = new RequestParams();
        // originId is sent as cid only when non-empty. Otherwise params has no cid and sendGet
        // adds the stored one, so an empty originId still produces a cid. mbfun_id follows the
        // same non-empty rule.
        if (originId != null && originId.length() > 0)
            params.put("cid", originId);
        if (mbfunId != null && mbfunId.length() > 0)
            params.put("mbfun_id", mbfunId);

        sendGet(url, params, new ResultJsonHandler(cb, MBFunTempBannerVo.class));
    }

    public static void logCollection(String usercode, String code, String ctype, String type) {
        // Same fire-and-forget pattern as logCart, with ctype added to the concatenated fields.
        String url = "a=logcollection&m=Log&usercode=" + usercode + "&code=" + code + "&ctype=" + ctype + "&type=" + type;
        sendGet(url, null, new ResultJsonHandler(null, String.class));
    }

    public static void searchTopProductsByUpload(String colorCode, String cateId, String brandCode, String extAry, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("colorCode", colorCode);
        params.put("cateId", cateId);
        params.put("brandCode", brandCode);
        // Fixed request for the first page with only two items. extAry is added only when non-null
        // and non-empty.
        params.put("page", 0);
        params.put("num", 2);
        params.put("useNewSearchEngine",1);
        if(extAry!=null && !TextUtils.isEmpty(extAry))
            params.put("extAry",extAry);
        String url = "m=Product&a=searchProductListByUpload";
        sendGet(url, params, handler);
    }


    // 退货详情-一件商品
    public static void getReturnProductDetail(String barcode, String num, String orderNo, String returnCode, final ResultCallback<RefundVo> handler) {
        RequestParams params = new RequestParams();
        // All four arguments go out under their own names through params, so they are encoded by
        // RequestParams.
        params.put("barcode", barcode);
        params.put("num", num);
        params.put("orderNo",orderNo);
        params.put("returnCode",returnCode);
        String url = "m=Product&a=returnDetail";

        sendGet(url, params, new ResultJsonHandler(handler, RefundVo.class));
    }

    public static void addProductWish(String productSysCode, String messageCode, String phone, String needShortMessage, String needSysMessage, String needXgMessage, final ResultCallback<String> handler)
    {
        // Each optional argument is written as an empty value when null, so its key always
        // appears; a null phone, for example, gives &phone= with nothing after it. productSysCode
        // has no null check, so a null there becomes the text null. None of the values is URL
        // encoded.
        StringBuilder sb = new StringBuilder();
        sb.append("m=Mine&a=addProductWish");
        sb.append("&productSysCode=").append(productSysCode);
        sb.append("&messageCode=").append(messageCode==null?"":messageCode);
        sb.append("&phone=").append(phone==null?"":phone);
        sb.append("&needShortMessage=").append(needShortMessage==null?"":needShortMessage);
        sb.append("&needSysMessage=").append(needSysMessage==null?"":needSysMessage);
        sb.append("&needXgMessage=").append(needXgMessage==null?"":needXgMessage);
        String url = sb.toString();
        sendGet(url, null, new ResultJsonHandler(handler, String.class));
    }

    /**
     * 退货申请详情接口
     * @param expCompany 快递公司
     * @param expFee  邮费
     * @param expNo 物流单号
     * @param expRemark 退货类型
     * @param imgList 图片地址
     * @param orderNo 订单号
     * @param returnCode 退货单号
     * @param handler 回调
     */
    public static void createOrderReturnForm(String expCompany, String expFee, String expNo
                                             ,String expRemark, String imgList, String orderNo, String returnCode,
                                             final ResultCallback<String> handler)
    {

        RequestParams params = new RequestParams();
        // Sent as GET with all seven fields in params, so values such as the image list are
        // encoded by RequestParams rather than concatenated.
        params.put("expCompany",expCompany);
        params.put("expFee",expFee);
        params.put("expNo",expNo);
        params.put("expRemark",expRemark);
        params.put("imgList",imgList);
        params.put("orderNo",orderNo);
        params.put("returnCode",returnCode);
        sendGet("m=Order&a=orderReturnFormCreate",params,new ResultJsonHandler(handler,String.class));
    }

    /**
     * 添加第三方收货人地址
     * @param handler 回调
     * @param isdefault 是否是默认
     * @param postCode 邮编
     * **/
    public static void createReceiver(String name, String country, String  province , String city , String
            county, String address ,String mobileno,String postCode, String isdefault, final ResultCallback<String> handler)
    {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class,UserVo.class);
        RequestParams params = new RequestParams();
        // UserId and CREATE_USER, taken from getNickname, come from the stored UserVo. PHONENO and
        // EMAIL are always empty strings, as in updateReceiver.
        params.put("UserId",userVo.getUserId());
        params.put("NAME",name);
        params.put("COUNTRY",country);
        params.put("PROVINCE",province);
        params.put("CITY",city);
        params.put("COUNTY",county);
        params.put("ADDRESS",address);
        params.put("MOBILENO",mobileno);
        params.put("PHONENO","");
        params.put("EMAIL","");
        params.put("ISDEFAULT",isdefault);
        params.put("POST_CODE",postCode);
        params.put("CREATE_USER",userVo.getNickname());

        sendPost("m=Order&a=ReceiverCreate",params,new GsonResponseHandler(handler,String.class));

    }

    //更新用户资料
    public static void updateProfile(String nickname, String signature, String headPortrait, String birthday, String phone, String country, String province, String city, String area, String realName,String sexIndex, final ResultCallback<String> handler) {
        RequestParams params = new RequestParams();
        // Field names mix the server's casing: NickName, UserSignature, HeadPortrait, Birthday and
        // Gender sit beside lower-case address fields. area goes out as county, realName as
        // real_name, and device is fixed at 2.
        params.put("NickName", nickname);
        params.put("UserSignature", signature);
        params.put("HeadPortrait", headPortrait);
        params.put("Birthday", birthday);

        params.put("real_name",realName);
        params.put("country",country);
        params.put("province",province);
        params.put("city",city);
        params.put("county",area);
        params.put("phone",phone);
        params.put("Gender",sexIndex);
        params.put("device", 2);

        String url = "m=User&a=UserUpdateProfile";
        sendPost(url, params, new ResultJsonHandler(handler, String.class));
    }

    /**
     * 提交退货/换货申请
     * @param orderNo 订单编号
     * @param deliveryNo 发货单编号
     * @param reason 退货原因
     * @param remark 备注
     * @param barcode 商品条形码
     * @param number 退货数量
     * @param isReturn 是否为退货
     * @param handler 回调接口
     */
    public static void createOrderReturn(String orderNo, String deliveryNo, String reason, String remark, String barcode, String number, boolean isReturn, final ResultCallback<String> handler) {
        RequestParams params = new RequestParams();
        params.put("deliveryNo", deliveryNo);
        params.put("orderNo", orderNo);
        params.put("reason", reason);
        // type is "1" for a return and "2" for an exchange. getReturnProgress and
        // getOrderReturnReasons use the same mapping.
        params.put("type", isReturn?"1":"2");
        params.put("remark", remark);

        // productList is a JSON array holding one object. For example, barcode "A1" and number "2"
        // give a single entry with barcode A1 and num 2.
        List<Map<String, String>> productAry = new ArrayList<Map<String, String>>();
        Map<String, String> product = null;
        product = new HashMap<String, String>();
        product.put("barcode", barcode);
        product.put("num", number);
        productAry.add(product);
        params.put("productList", new Gson().toJson(productAry));
        sendGet("m=Delivery&a=OrderReturnCreate", params, new ResultJsonHandler(handler, String.class));
    }

    public static void getVoucherAmount(String proName, String proClsCode, List<RedPackageProdInfo> redPackageProdInfos, final ResultCallback<List<OrderInCouponVo>> orderInCouponVoListResultCallback) {

        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class, UserVo.class);
        String userId = userVo.getUserId();
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // proName goes out as voucher and proClsCode as vouchersId.
        params.put("voucher", proName);
        params.put("vouchersId", proClsCode);

        // cartList is added only when redPackageProdInfos has items. Each item becomes a Hashtable
        // with collocationId as cid, promotiodId as aid, prodClsCode as barcode and qty as num.
        // Hashtable rejects null values, so a null in any of those fields makes put throw
        // NullPointerException.
        List<Map<String, Object>> cartList = new ArrayList<Map<String, Object>>();
        if (redPackageProdInfos != null && redPackageProdInfos.size() > 0) {
            for (RedPackageProdInfo redPackageProdInfo : redPackageProdInfos) {
                Map<String, Object> product = null;
                product = new Hashtable<String, Object>();
                product.put("cid", redPackageProdInfo.collocationId);
                product.put("aid", redPackageProdInfo.promotiodId);
                product.put("barcode", redPackageProdInfo.prodClsCode);
                product.put("num", redPackageProdInfo.qty);
                cartList.add(product);
            }
            params.put("cartList", new Gson().toJson(cartList));
        }
        // The result Type comes from OrderInCouponListToken, so the callback gets a List of
        // OrderInCouponVo.
        sendPost("m=Promotion&a=PlatFormVoucherAmount", params, new GsonResponseHandler(orderInCouponVoListResultCallback, new OrderInCouponListToken().getType()));
    }

    /* 售后详情 */
    public static void getReturnProgress(String orderNo, String returnCode, boolean isReturn, final ResultCallback<ReturnProgressVo> handler) {
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("returnCode", returnCode);
        // Same return/exchange mapping as createOrderReturn: true sends "1", false sends "2".
        params.put("type", isReturn?"1":"2");
        String url = "m=Order&a=returnProgress";

        sendGet(url, params, new ResultJsonHandler(handler, ReturnProgressVo.class));
    }

    /**
     * 添加物品到购物车（可多色，多尺码）
     * @param cartList  多色多尺码的商品列表
     * @param uid 活动id，多个以逗号分隔
     * @param resultCallback 回调之后执行语句
     */
    public static  void createCartList(String uid, List<ShoppingCartCreateDto> cartList, final ResultCallback<String> resultCallback){


        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class,UserVo.class);
        // userId comes from the stored UserVo and is sent once at the top level, not inside each
        // entry.
        String userId = userVo.getUserId();
        List<String> aidList = new ArrayList<>();
        List<Map<String,Object>> lstCreateList = new ArrayList<Map<String,Object>>();
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        // Works out the activity ids. An empty or null uid yields the single aid "0", a uid with
        // commas is split on them, and any other uid is used whole, so "12,34" gives 12 and 34. A
        // uid made only of commas splits to nothing, which leaves lstCreateDto an empty array.
        if(!UUtil.isEmptyOrNull(uid)){
            if(uid.contains(",")){
                String[] aids = uid.split(",");
                for(String aid:aids){
                    aidList.add(aid);
                }
            }else {
                aidList.add(uid);
            }
        }else{
            aidList.add("0");
        }
        // Every item of cartList is sent once for each aid.
        if(aidList.size()>0){
            for(String aid :aidList){
                for(ShoppingCartCreateDto item : cartList){
                    lstCreateList.add(cartCreateEntry(item, aid));
                }
            }
        }

        // With uid "12,34" and two items A and B, lstCreateDto lists A and B under aid 12, then A
        // and B under aid 34: four entries in that order.
        params.put("lstCreateDto",new Gson().toJson(lstCreateList));

        sendPost("m=Cart&a=ShoppingCartCreateList",params,new GsonResponseHandler(resultCallback,String.class));
    }

    /**
     * One entry of lstCreateDto: the item's barcode, quantity, price and collocation, under the given activity id.
     */
    private static Map<String,Object> cartCreateEntry(ShoppingCartCreateDto item, Object aid){
        // aid is an Object so that createCartList can pass a String and createCollocationCartList
        // the item's PROMOTION_ID. Gson writes each map with the keys barcode, Qty, Price, cid and
        // aid.
        Map<String,Object> map = new HashMap<>();
        map.put("barcode",item.productCode);
        map.put("Qty",item.QTY);
        map.put("Price",item.PRICE);
        map.put("cid",item.collocatioN_ID);
        map.put("aid",aid);
        return map;
    }

    public static  void checkOrderRefundTime(String orderNo,String[] barcode,final ResultCallback<String> resultCallback){
        RequestParams params = new RequestParams();
        // Arrays.asList wraps the array, and Gson writes it as a JSON array string; barcodes A1
        // and B2, for example, become ["A1","B2"]. A null array makes Arrays.asList throw
        // NullPointerException.
        List<String> barcodeList = Arrays.asList(barcode);

        params.put("orderNo",orderNo);
        params.put("barcodeList",new Gson().toJson(barcodeList));

        sendGet("m=Order&a=checkOrderRefundTime",params,new ResultJsonHandler(resultCallback,String.class));
    }
    /**
     * 创建搭配商品到购物车
     * @param cartInfoList 购物车条目
     * @param handler 回调函数
     */
    public static  void createCollocationCartList(List<ShoppingCartCreateDto> cartInfoList,final ResultCallback<String> handler){

        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class,UserVo.class);
        String userId = userVo.getUserId();
        List<Map<String,Object>> lstCreateList = new ArrayList<Map<String,Object>>();
        RequestParams params = new RequestParams();
        params.put("userId",userId);

        // Unlike createCartList, each item carries its own activity id from PROMOTION_ID and no
        // aid list is expanded, so the number of entries equals the number of items.
        for(ShoppingCartCreateDto cartInfo:cartInfoList){
            lstCreateList.add(cartCreateEntry(cartInfo, cartInfo.PROMOTION_ID));
        }
        params.put("lstCreateDto",new Gson().toJson(lstCreateList));

        sendPost("m=Cart&a=collocationCartCreateList",params,new GsonResponseHandler(handler,String.class));
    }

    /**
     * 获取售后原因列表接口
     * @param isReturn 是退货还是换货
     * @param handler 回调函数
     */
    public static void getOrderReturnReasons(boolean isReturn,final ResultCallback<List<String>> handler){
        RequestParams params =  new RequestParams();
        // true sends type "1" and false sends "2", matching createOrderReturn. The reasons come
        // back as a List of String typed by StringListToken.
        if(isReturn){
            params.put("type","1");
        }else {
            params.put("type","2");
        }
        sendGet("m=Order&a=getOrderReturnReasonList",params,new GsonResponseHandler(handler,new StringListToken().getType()));
    }
    public static void getDesignersByIds(String[] ids,final ResultCallback<List<UserInfoVo>> handler){
        RequestParams params = new RequestParams();
        // The ids array is turned into a list by UUtil.toList and put as a collection value, not
        // as a JSON string as in the other list-carrying methods here.
        params.put("userIds",(ArrayList) UUtil.toList((Object[]) ids));
        sendPost("m=WXSC_Account&a=DesignerSearchByIdsFilter",params,new GsonResponseHandler(handler,new UserInfoListToken().getType()));

    }
    public static void getBrandFilterPlaceholder(int id,int pageIndex,final ResultCallback<List<PlatFormBasicInfoFilter>> handler){
        RequestParams params = new RequestParams();
        // ids is a one-element int array holding id. pageSize is fixed at 10 and use_Type at
        // FAST_BUY.
        params.put("ids",new int[]{id});
        params.put("pageIndex",pageIndex);
        params.put("pageSize",10);
        params.put("use_Type","FAST_BUY");
        sendPost("m=WXSC_Promotion&a=PlatFormBasicInfoFilter",params,new GsonResponseHandler(handler,new PlatFormBasicInfoFilterListToken().getType()));
    }

    // 品牌馆（品牌列表）（新接口）
    public static void getAllBrandListWithItem(int fid, final ResultCallback<BrandListVo> handler) {
        // The fid argument is sent as the page value in the query string.
        String url = "m=BrandMb&a=getAllBrandListWithItem&page="+fid;
        sendGet(url, null, new ResultJsonHandler(handler, BrandListVo.class));
    }

    public static void getVouchersActivityList(int aid,String id, int page, final ResultCallback<List<ReceiveFanCouponNewVo>> handler) {
        RequestParams params = new RequestParams();
        params.put("aid", aid);
        params.put("page", page);
        // num is fixed at 30 items per page. aid and page go through params.
        params.put("num",30);
        String url = "m=Promotion&a=getVouchersActivtyList";
        sendGet(url, params, new GsonResponseHandler(handler,new ReceiveFanCouponListToken().getType()));
    }

    // 搭配
    public static void getHomeCollocationsHot(int page, String lkey, final ResultCallback<MBFunTempBannerVo[]> handler) {

        String url = "m=Home&a=getCollocationListHot&page="+page;

        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));

    }

    /* 获取精选搭配列表 */
    public static void getBestCollocations(int page, String uid, String tabstr, final ResultCallback<MBFunTempBannerVo []> handler) {
        // tabstr is concatenated unencoded, and a null tabstr becomes the text null.
        String url = "m=Collocation&a=getBestCollocationList&page="+page+"&tabstr="+tabstr;

        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }


    /**
     * 配置 HTTPS
     **/
    public static void initSsl(Context context) {
        context.getResources().getString(R.string.env);
        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

        try {
            // Creates an empty key store of the platform default type; load(null, null)
            // initialises it without reading any stream. The KeyStoreSocketFactory built from it
            // then replaces the client's SSL socket factory.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            httpClient.setSSLSocketFactory(new KeyStoreSocketFactory(keyStore));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 消息主页面，消息内容 */
    public static void getMessageDetails(final ResultCallback<MBFunTempBannerVo> handler) {

        String url = "m=Message&a=getMessageDetaisV2";

        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo.class));

    }

    public static void getCollocationsByUserType(String uid, int userType, int page, final ResultCallback<MBFunTempBannerVo []> handler) {
        // Page size is fixed by num=30. uid, userType and page are concatenated as given.
        String url = "m=Collocation&a=getCollocationListByUserType&userId="+uid+"&userType="+userType+"&num=30&page="+page;
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }

    // 获取私信信息列表
    public static void getMessageUserList(String sign, int page, final ResultCallback<MessageInfo []> handler) {

        // The fragment names the action first (a=...&m=Message); only page is added to it.
        String url = "a=getMessageUserList&m=Message&page="+page;

        sendGet(url, null, new ResultJsonHandler(handler, MessageInfo[].class));

    }

    /* 设计师话题详情-搭配 */
    public static void getSelectTopicCollocations(String tid, int page, String uid, final ResultCallback<MBFunTempBannerVo []> handler) {
        String url = "m=Topic&a=getCollocationListForSelectTopic&tid="+tid+"&page="+page;
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }

    /**
     * Prepares the params exactly as sendGet does, field for field, including the stored-cid
     * fallback. Only the final call differs: the params are posted on the shared client instead of
     * sent as a query.
     */
    private static void sendPost(String url , RequestParams params, AsyncHttpResponseHandler httpResponseHandler) {
        String token = getToken();
        if(params == null)
            params = new RequestParams();

        params.put("token", token);
        params.put("version", UUtil.getVersionName(UApplication.context));
        params.put("source", "android");

        params.put("deviceId", UApplication.deviceId);
        params.put("appName", "youfanguanfang");
        params.put("osVersion", "" + Build.VERSION.SDK_INT);
        params.put("osName", Build.MODEL);
        params.put("osCode", "android");
        params.put("osMode", Build.MODEL);
        // Same cid rule as sendGet. createOrder, for example, gets the stored cid unless its
        // params already hold one.
        if(!url.contains("&cid=") && !params.has("cid")){
            EntryType et = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
            String cid = et.getValue();
            if (UUtil.isEmptyOrNull(cid))
                cid = "0";
            params.put("cid", cid);
        }
        // 参数中含有 token、密码等敏感信息，不写入日志
        LogUtils.error("请求[POST] " + signUrl(url));
        httpClient.post(signUrl(url), params, httpResponseHandler);
    }

    public static void likeWish(String temp_id, final ResultCallback<Integer> handler) {
        // type is fixed at 1, and the result is read as an Integer.
        String url = "m=Wish&a=likeWish&tempId="+temp_id+"&type=1";
        sendGet(url, null, new ResultJsonHandler(handler, Integer.class));
    }

    /* 关注列表*/
    public static void getFollowCollocations(String user, String userId, int page, final ResultCallback<AttentionCollocationVo> handler) {
        // userId and page are concatenated into the fragment. The response is a single
        // AttentionCollocationVo rather than an array.
        String url = "m=Home&a=getCollocationListFollows&userId="+userId+"&page="+page;

        sendGet(url, null, new ResultJsonHandler(handler, AttentionCollocationVo.class));
    }

    /* 获取评论列表 */
    public static void getCommentList(String tid, String type, int page, String orderBy, final ResultCallback<CommentInfo []> handler) {
        String url = "m=Comment&a=getCommentList&tid="+tid+"&type="+type+"&page="+page;

        // orderBy is appended only when non-empty, so an empty value leaves the key out of the
        // request entirely.
        if(!TextUtils.isEmpty(orderBy))
            url = url + "&orderBy=" + orderBy;

        sendGet(url, null, new ResultJsonHandler(handler, CommentInfo[].class));
    }


    /* 品牌详情 */
    @Deprecated
    public static void getBrandDetails(String brandCode, String sign, final ResultCallback<MBFunTempBannerVo> handler) {

        String url = "m=BrandMb&a=getBrandDetails&brandCode="+brandCode;

        Log.d("zhangsan", "" + brandCode);

        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo.class));
    }


    // 回复信件
    public static void addMessageInfo(String sign, String toUserId, String messageInfo, final ResultCallback<String> handler) {

        RequestParams params = new RequestParams();
        // toUserId and messageInfo go through params, so the message text is encoded by
        // RequestParams.
        params.put("toUserId", toUserId);
        params.put("messageInfo", messageInfo);

        sendGet("a=addMessageInfo&m=Message", params, new ResultJsonHandler(handler, String.class));
    }


    //找回密码
    public static void findPassword(String account, String code, String newPass, String newPassConfirm, final ResultCallback<String> handler){
        // newPass and newPassConfirm are both forwarded as given; no comparison between them is
        // made here. The result Type comes from StringResultToken.
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("code", code);
        params.put("newPass", newPass);
        params.put("newPassConfirm", newPassConfirm);

        String url = "m=User&a=findPasswordV2";
        sendPost(url,params,new GsonResponseHandler(handler,new StringResultToken().getType()));
    }

    // 评论
    public static void addComment(String sign, String tid, String type, String score, String info, String toUserId, final ResultCallback<String> handler) {

        String escape_info="";
        try {
            // Only info is URL encoded; tid, type, score and toUserId are concatenated raw. If
            // UTF-8 encoding throws, escape_info stays empty and the comment is sent with an empty
            // info.
            escape_info = URLEncoder.encode(info, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String url = "m=Comment&a=addCommentInfo&tid="+tid+"&type="+type+
                "&score="+score+"&info="+escape_info+"&toUserId="+toUserId;

        sendGet(url, null, new ResultJsonHandler(handler, String.class));
    }


    /**
     * 平台活动领券查询
     * @param aid 活动id
     * @param cartInfoList 单品列表
     * @param handler 回调接口
     */
    public static void getPlatFormDisAmount(String aid, List<ActvitysProductionInfoVo> cartInfoList,final ResultCallback<List<OrderInCouponVo>> handler) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class, UserVo.class);
        String userId = userVo.getUserId();
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("aid",aid);
        Map<String,Object> product = null;
        List<Map<String,Object>> cartList = new ArrayList<>();
        // Each cart item becomes a Hashtable of cid, aid, barcode and num, so none of those fields
        // may be null. aid is sent both at the top level and inside each item.
        for (ActvitysProductionInfoVo info : cartInfoList) {
            product = new Hashtable<String, Object>();
            product.put("cid", info.collocation_Id);
            product.put("aid", info.aid);
            product.put("barcode", info.barcode);
            product.put("num", info.qty);
            cartList.add(product);
        }
        params.put("cartList", new Gson().toJson(cartList));
        // The response list Type comes from OrderCouponListToken.
        sendPost("m=Promotion&a=PlatFormDisAmount", params, new GsonResponseHandler(handler, new OrderCouponListToken().getType()));
    }

    /**
     * 用户中心优惠券查询接口
     * @param redPackageProdInfos 单品列表
     * @param handler 回调函数
     */
    public static  void getUserOrderInfo(List<RedPackageProdInfo> redPackageProdInfos, final ResultCallback<UserOrderInfoVo> handler) {
        RequestParams params = new RequestParams();
        // token is put here from UserHelper, but sendGet later puts getToken's value under the
        // same key, so the request carries the value sendGet writes.
        params.put("token", UserHelper.getUnicoToken());
        Map<String,Object> product = null;
        List<Map<String,Object>> cartList = new ArrayList<Map<String,Object>>();
        // The request is sent only when the list has items. For a null or empty list the method
        // returns without calling the handler.
        if (redPackageProdInfos != null && redPackageProdInfos.size() > 0) {
            for (RedPackageProdInfo redPackageProdInfo : redPackageProdInfos) {
                product = new Hashtable<String, Object>();
                product.put("cid", redPackageProdInfo.collocationId);
                product.put("aid", redPackageProdInfo.promotiodId);
                product.put("barcode", redPackageProdInfo.prodClsCode);
                product.put("num", redPackageProdInfo.qty);
                cartList.add(product);
            }
            params.put("cartList", new Gson().toJson(cartList));
            sendGet("m=Vouchers&a=getUserOrderInfo",params,new ResultJsonHandler(handler,UserOrderInfoVo.class));
        }
    }

    /**
     * 活动列表对应的优惠券
     * @param aid 活动id
     * @param jsonResultListener 回调接口
     */
    public static  void getProductActivityList(int aid,int page ,final ResultCallback<List<PlatFormProductInfoVo>> jsonResultListener){
        RequestParams params = new RequestParams();
        params.put("aid",aid);
        params.put("page",page);
        // num is fixed at 10 per page. The list Type comes from PlatFormProductInfoListToken.
        params.put("num",10);
        sendPost("m=Promotion&a=getProductActivtyList",params,new GsonResponseHandler(jsonResultListener,new PlatFormProductInfoListToken().getType()));
    }

    /* 获取首页排行，推荐模块相关数据 */
    public static void getAppHotLayout(int cid, final ResultCallback<IndexVo> handler) {
        RequestParams params = new RequestParams();
        // cid is the caller's int, so the stored cid is never used here.
        params.put("cid", cid);

        String url = "m=Home&a=getAppHotLayout";
        sendGet(url, params, new ResultJsonHandler(handler, IndexVo.class));
    }

    /* 评论_可申请的条目*/
    public static void getCommentFilter(int type,String tid ,int pageIndex, final ResultCallback<List<CommentFilter>> handler) {
        RequestParams params = new RequestParams();

        params.put("type", type);
        params.put("tid", tid);
        params.put("pageIndex", pageIndex);
        // type, tid and pageIndex go through params. The callback gets a List of CommentFilter
        // typed by CommentFilterListToken.
        sendGet("m=Comment&a=CommentFilter", params, new GsonResponseHandler(handler,new CommentFilterListToken().getType()));
    }

    public static void searchHotWords(int type, String cid, final ResultCallback<SearchKeyWordInfo[]> handler) {
        // cid is in the fragment, so sendGet adds no stored cid. A null cid is sent as the text
        // null.
        String url = "m=Search&a=hotWordsList&type="+type+"&cid="+cid;
        sendGet(url, null, new ResultJsonHandler(handler, SearchKeyWordInfo[].class));

    }

    // 更多已搭配列表（新接口）
    public static void getCollocationsForDetails(int page, String user, String mbfunId, final ResultCallback<MBFunTempBannerVo []> handler) {
        // mbfunId is sent under the cid key, which also stops sendGet from adding the stored cid.
        String url = "m=Collocation&a=getCollocationListForDetails&page="+page+"&cid="+mbfunId;
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }

    // 精选搭配的Banner
    public static void getBestCollocationBanner(final ResultCallback<FoundLayoutVo> handler) {

        String url = "m=Collocation&a=getBestCollocationBanner";

        sendGet(url, null, new ResultJsonHandler(handler, FoundLayoutVo.class));
    }

    // 信件列表
    public static void getMailList(String sign, int page, int type, final ResultCallback<NotifyInfo []> handler) {
        // page and type are concatenated after the action name. The result is an array of
        // NotifyInfo.
        String url = "a=getMailList&m=Message&page="+page+"&type="+type;

        sendGet(url, null, new ResultJsonHandler(handler, NotifyInfo[].class));

    }

    // 品牌馆的品牌列表
    public static void getBrandListForMore(String fid, int page, final ResultCallback<BrandTempListVo []> handler) {
        // fid and page are concatenated unencoded. With no cid in the fragment, sendGet adds the
        // stored one.
        String url = "m=BrandMb&a=getBrandListForMore&fid="+fid+"&page="+page;
        sendGet(url, null, new ResultJsonHandler(handler, BrandTempListVo[].class));
    }

    /**
     * keywords go through params, so they are encoded.
     */
    public static void searchDesigners(String keywords, int page, String user, final ResultCallback<SearchDesignerVo> handler) {
        RequestParams params = new RequestParams();
        params.put("keyword", keywords);
        String url = "m=Search&a=getDesignerListByKey&page="+page;
        sendGet(url, params, new ResultJsonHandler(handler, SearchDesignerVo.class));
    }

    // 获取拼团列表
    public static void getRecommendSaleList(String type, final ResultCallback<FlashSalesTitle[]> handler) {

        RequestParams params = new RequestParams();
        params.put("type",type);
        // type goes through params, and the result is read as an array of FlashSalesTitle.
        String url = "m=Promotion&a=getRecommendSaleList";
        sendGet(url, params, new ResultJsonHandler(handler, FlashSalesTitle[].class));
    }

    public static void searchBrands(String keywords, String cid, int page, final ResultCallback<SearchBrandsVo> handler) {
        RequestParams params = new RequestParams();
        // page goes out as pageIndex and pageSize is fixed at 15. The caller's cid is put
        // directly.
        params.put("keywords", keywords);
        params.put("pageIndex", page);
        params.put("cid",cid);
        params.put("pageSize", 15);
        String url = "m=Search&a=brandSearch";
        sendGet(url, params, new ResultJsonHandler(handler, SearchBrandsVo.class));
    }

    // 品牌详情描述（新接口）
    public static void getAppBrandDetail(String brandCode, String cid, final ResultCallback<AppBrandDetailVo> handler) {

        // brandCode and cid are both concatenated into the fragment. The &cid= in it keeps sendGet
        // from adding the stored cid.
        String url = "m=BrandMb&a=getAppBrandDetail&brandCode="+brandCode+"&cid="+cid;

        sendGet(url, null, new ResultJsonHandler(handler, AppBrandDetailVo.class, false));

    }

    public static void addComplaint(String sign, String tid,String type, final ResultCallback<Integer> handler) {
        // tid and type are concatenated as given, and the result is read as an Integer.
        String url = "m=Complaints&a=addComplaintsInfo&tid="+tid+"&type="+type;

        sendGet(url, null, new ResultJsonHandler(handler, Integer.class));
    }

    /**
     * 注册手机号
     **/
    public static void mobileActive(String devicenum_email, String newpwdmd5, String username, String code,
                                    final ResultCallback<String> handler) {
        RequestParams params = new RequestParams();
        // The arguments map, in order, to mobile_num, mobile_pwd, invitation_code and active_code.
        // _platform is 2 and version_name is read from UApplication.context, as in loginCheck.
        params.put("mobile_num", devicenum_email);
        params.put("mobile_pwd", newpwdmd5);
        params.put("invitation_code", username);
        params.put("active_code", code);
        params.put("_platform", 2);
        params.put("version_name", UUtil.getVersionName(UApplication.context));

        String url = "m=User&a=mobilenumactive";
        sendPost(url, params, new GsonResponseHandler(handler, new StringTypeToken().getType()));
    }

    /**
     * 活动详情
     * @param aid 活动的ID
     */
    public static void getDetailActivity(String aid, List<ActvitysProductionInfoVo> cartList,final ResultCallback<List<ShopCartPlatInfoVo>> handler) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class, UserVo.class);
        String userId = userVo.getUserId();
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        Map<String,Object> product = null;
        List<Map<String,Object>> cartList1 = new ArrayList<>();
        // Same per-item Hashtable maps as getPlatFormDisAmount. The result is a List of
        // ShopCartPlatInfoVo typed by ShopCartPlatInfoListToken.
        for (ActvitysProductionInfoVo info : cartList) {
            product = new Hashtable<String, Object>();
            product.put("cid", info.collocation_Id);
            product.put("aid", info.aid);
            product.put("barcode", info.barcode);
            product.put("num", info.qty);
            cartList1.add(product);
        }
        params.put("cartList", new Gson().toJson(cartList1));
        params.put("aid", aid);
        sendPost("m=Promotion&a=getDetailActivity", params, new GsonResponseHandler(handler, new ShopCartPlatInfoListToken().getType()));
    }


    /**
     *  删除购物项保存到收藏列表
     * @param cartFilters 页面item
     * @param callBackJsonResult 回调接口
     */
    public static void createFavoriteList(List<ShoppingCartFilter> cartFilters,ResultCallback<String> callBackJsonResult){
        PreferenceStore pStore = PreferenceStore.getInstance();
        UserVo vo = pStore.getStoredObject(UserVo.class,UserVo.class);
        List<Map<String,Object>> favouriteList = new ArrayList<>();
        RequestParams params = new RequestParams();
        Map<String,Object> map = null;
        for(ShoppingCartFilter cartFilter:cartFilters){
             map = new HashMap<>();
             // creatE_USER is the stored user's nickName, while userId is taken from each cart
             // entry rather than from the stored user.
             map.put("creatE_USER",vo.nickName);
             // product_code prefers cartInfo.productCode and falls back to
             // proudctList.productInfo.proD_CLS_NUM when that is empty or null. deleteFavorites
             // has no such fallback.
             map.put("product_code", UUtil.isEmptyOrNull(cartFilter.cartInfo.productCode)?cartFilter.proudctList.productInfo.proD_CLS_NUM:cartFilter.cartInfo.productCode);
             map.put("sourcE_TYPE","1");
             map.put("userId",cartFilter.cartInfo.userId);
            favouriteList.add(map);
         }
         params.put("favoriteList",new Gson().toJson(favouriteList));
         sendPost("m=Product&a=FavoriteCreateList",params,new GsonResponseHandler(callBackJsonResult,String.class));
    }

    public static void getTopicList(int page, final ResultCallback<MBFunTempTopic []> handler) {

        String url = "m=Topic&a=getTopicList&page="+page;
        // page is concatenated, and the result is an array of MBFunTempTopic.
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempTopic[].class));
    }

    // 我的话题列表
    public static void getMyTopicList(int page, String user, final ResultCallback<MBFunTempTopic []> handler) {

        String url = "m=Topic&a=getMyTopicList&page="+page;

        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempTopic[].class));

    }

    // 返回用户清单列表
    public static void getUserCollocations(int page, String userId, String uid, final ResultCallback<MBFunTempBannerVo []> handler) {
        // pageSize is fixed at 9. page and userId are concatenated unencoded.
        String url = "m=Collocation&a=getUserCollocationList&page="+page+"&userId="+userId+"&pageSize=9";
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }

    // 获取七牛token
    public static void getQiniuToken(final ResultCallback<String> handler){

        String url = "m=Media&a=getQiniuToken";

        // The token is returned through the callback as a plain String.
        sendGet(url, null, new ResultJsonHandler(handler, String.class));
    }

    // 更多非品牌单品列表
    public static void getItemListForCls(String tid, int page, int orderType, final ResultCallback<ProductClsCommonSearchFilter []> handler) {
        // tid, orderType and page are concatenated into the fragment.
        String url = "m=Item&a=getItemListForClsV2&tid="+tid+"&orderType="+orderType+"&page="+page;
        sendGet(url, null, new ResultJsonHandler(handler, ProductClsCommonSearchFilter[].class));
    }

    //根据品牌商品列表，商品导航页适用
    public static void getProductClsByBrand(String brandId, int pageIndex, final ResultCallback<List<BrandProducInfoVo>> handler) {

        RequestParams params = new RequestParams();
        // brandId goes out as branD_ID with PageSize fixed at 20. The list Type comes from
        // BrandProductInfoListToken.
        params.put("branD_ID",brandId);
        params.put("pageIndex",pageIndex);
        params.put("PageSize",20);

        sendGet("m=WXSC_Product&a=ProductClsByBrandIdFilter",params,new GsonResponseHandler(handler, new BrandProductInfoListToken().getType()));
    }

    // 搜索获取搭配
    public static void searchCollocations(String keywords, int page, String user, final ResultCallback<SearchCollocationInfoVo> handler) {
        // keywords go through params, so they are encoded, as in searchDesigners.
        String url = "m=Search&a=getCollocationListByKey&page="+page;
        sendGet(url, new RequestParams("keyword", keywords), new ResultJsonHandler(handler, SearchCollocationInfoVo.class));
    }

    // 获取搭配图片信息
    public static void getCollocationDetailsV2(String cid, final ResultCallback<MBFunTempBannerVo> handler) {
        String url = "m=Collocation&a=getCollocationDetailsV2&cid="+cid;
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo.class));
    }

    // 品牌关联词搜索
    public static void searchBrandAssociation(String keywords, String cid,  int page, final ResultCallback<MBFunTempBannerVo []> handler) {
        // keywords are logged through LogUtils.debugParts under TAG, then concatenated into the
        // fragment without encoding, unlike searchBrands, which puts them in params.
        LogUtils.debugParts(TAG," keyword = ",keywords);
        String url = "m=Search&a=brandAssociation&keywords="+keywords+"&cid="+cid;
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }

    public static void getVouchersProductList(String vouchers, String pageIndex,final ResultCallback<List<FavoriteProductVo>> handler){
        String url = "m=Vouchers&a=vouchersProductList&vouchers="+vouchers+"&pageIndex="+pageIndex;
        // The list Type comes from FavoriteProductListToken2, which differs from the
        // FavoriteProductListToken used by getFavoriteProductClsFilter.
        sendGet(url,null,new GsonResponseHandler(handler,new FavoriteProductListToken2().getType()));
    }

    public static void createOpinion(String suggestion,  String accessory, String user, final ResultCallback<String> handler){
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class,UserVo.class);
        RequestParams params = new RequestParams();
        // userId comes from the stored UserVo and phoneModels from DeviceInfo.getDeviceModel.
        // suggestion goes out as opinion and accessory as imgList.
        params.put("userId",userVo.getUserId());
        params.put("opinion",suggestion);
        params.put("imgList",accessory);
        params.put("phoneModels", DeviceInfo.getDeviceModel());
        sendPost("m=User&a=SysUserOpinionCreate",params,new GsonResponseHandler(handler,new StringValueToken().getType()));
    }

    /**
     * 可以直接登录也可以直接注册
     * @param loginProviderKey 外部登录唯一标识
     * @param nickName 用户昵称
     * @param headPortrait 头像地址
     * @param loginProviderName 外部登录平台的名称
     * @param callback 回调接口
     */
    public static void loginWithExternal(String loginProviderKey,String nickName,String headPortrait ,String loginProviderName,final ResultCallback<List<LoginWithRegisterExternal>> callback){
        RequestParams params = new RequestParams();
        params.put("ProviderLoginKey",loginProviderKey);
        params.put("nickName",nickName);
        params.put("LoginProviderName",loginProviderName);
        params.put("headPortrait",headPortrait);
        // Same platform, channel and version fields as loginCheck. The response is a List of
        // LoginWithRegisterExternal typed by ExternalLoginListToken.
        params.put("_platform",2);
        params.put("channeCode",UUtil.getChannelId(UApplication.context));
        params.put("version_name",UUtil.getVersionName(UApplication.context));
        sendPost("m=User&a=LoginWithRegisterExternal",params,new GsonResponseHandler(callback,new ExternalLoginListToken().getType()));
    }

    public static void confirmDeliverys(String orderNo, List<String> deliveryNos,final ResultCallback<ConfirmVo> callback){

        RequestParams params = new RequestParams();
        params.put("orderNo",orderNo);
        // deliveryNos is sent as a single JSON array string under deliverNoList; D1 and D2, for
        // example, become ["D1","D2"].
        params.put("deliverNoList",new Gson().toJson(deliveryNos));

        sendGet("m=Delivery&a=confirmDeliverys",params,new ResultJsonHandler(callback, ConfirmVo.class));
    }


    /**
     * 删除商品从收藏夹属性
     * @param cartFilters   收藏对象的一个结合
     * @param callBackJsonResult 删除之后的回调接口
     */
    public static void deleteFavorites(List<ShoppingCartFilter> cartFilters, ResultCallback<String> callBackJsonResult){
        PreferenceStore pStore = PreferenceStore.getInstance();
        UserVo vo = pStore.getStoredObject(UserVo.class,UserVo.class);
        List<Map<String,Object>> favouriteList = new ArrayList<>();
        RequestParams params = new RequestParams();
        Map<String,Object> map;
        for(ShoppingCartFilter cartFilter:cartFilters){
            map = new HashMap<>();
            map.put("creatE_USER",vo.nickName);
            // product_code is always the cart entry's productCode here, with no fallback to the
            // product info as in createFavoriteList.
            map.put("product_code",cartFilter.cartInfo.productCode);
            map.put("sourcE_TYPE","1");
            map.put("userId",cartFilter.cartInfo.userId);
            favouriteList.add(map);
        }
        params.put("favoriteList",new Gson().toJson(favouriteList));
        sendPost("m=Product&a=FavoriteDelete",params,new GsonResponseHandler(callBackJsonResult,String.class));
    }


    /* 明星设计师列表 */
    public static void getStarDesignerList(int page, final ResultCallback<MBFunTempBannerVo []> handler) {
        // page is concatenated, and the result is an array of MBFunTempBannerVo.
        String url = "m=Designer&a=getStarDesignerList&page="+page;
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }


    /*我的话题 */
    public static void getMyCollocationsForTopic(int page, String user, final ResultCallback<MBFunTempBannerVo []> handler) {

        String url = "m=Topic&a=getMyCollocationListForTopic&page="+page;

        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));

    }

    public static void getMyTopic(final ResultCallback<UserTopicVo> handler) {

        String url = "m=Topic&a=getMyTopic";

        sendGet(url, null, new ResultJsonHandler(handler, UserTopicVo.class));

    }

    /*返回搭配列表
    * code---商品编码*/
    public static void getCollocationsByCode(String code, int page, final ResultCallback<MBFunTempBannerVo []> handler) {
        // code and page are concatenated unencoded into the fragment.
        String url = "m=Product&a=getCollocationListByCode&code="+code+"&page="+page;
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }

    public static void getSearchDefaultKeywords(String cid, final ResultCallback<SearchHintVo> handler) {
        // The cid in the fragment stops sendGet from adding the stored cid, even when cid is null.
        String url = "m=Search&a=getSearchDefaultKeywords&cid="+cid;
        sendGet(url, null, new ResultJsonHandler(handler, SearchHintVo.class));
    }

    public static void searchSpecialTopics(String keywords, String cid, int page, final ResultCallback<SearchTopicVo> handler) {

        RequestParams params = new RequestParams();
        // keywords travel in params and are encoded, while page and cid are concatenated into the
        // fragment as pageIndex and cid.
        params.put("keywords", keywords);

        String url = "m=Search&a=specialSearch&pageIndex="+page+"&cid="+cid;

        sendGet(url, params, new ResultJsonHandler(handler, SearchTopicVo.class));

    }

    public static void getVouchersBrandList(String vouchers, String pageIndex,final ResultCallback<BrandVo[]> handler){
        String url = "m=Vouchers&a=vouchersBrandList&vouchers="+vouchers+"&pageIndex="+pageIndex;
        sendGet(url,null,new ResultJsonHandler(handler,BrandVo[].class));
    }

    /**
     * 重置密码
     **/
    public static void resetPassword(String account, String oldPassword, String newPassword, final ResultCallback<String> handler) {
        RequestParams params = new RequestParams();
        // account goes out as id. passwordHash and repeatPasswordHash both carry newPassword, so
        // the repeat value always equals the new one.
        params.put("id", account);
        params.put("oldPasswordHash", oldPassword);
        params.put("passwordHash", newPassword);

        params.put("repeatPasswordHash", newPassword);

        String url = "m=User&a=UserPasswordReset";
        sendPost(url, params, new GsonResponseHandler(handler, String.class));
    }

    public static void createCommentList(List<CommentCreateDtoVo> commentList,final ResultCallback<String> handler) {

        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class,UserVo.class);
        RequestParams params = new RequestParams();

        List<Map<String,Object>> listComment = new ArrayList<Map<String,Object>>();

        // commentCreateList is added only for a non-empty list. An empty list still posts,
        // carrying only the shared fields.
        if(commentList.size()>0){
            Map<String,Object> map;
            for(CommentCreateDtoVo item:commentList){
                map = new HashMap<>();
                map.put("info",item.getContent());
                // score is the satisfaction index cast to int, so a fractional index is truncated
                // toward zero; 4.7, for example, becomes "4".
                map.put("score",String.valueOf((int)item.getSatisfactionIndex()));
                map.put("userId",userVo.getUserId());
                // Each entry carries userId and a token from UserHelper itself, in addition to the
                // top-level token that sendPost adds.
                map.put("token",UserHelper.getUnicoToken());
                map.put("temp_id",item.getSourceId());
                map.put("type",item.getSourceType());
                map.put("orderId",item.getOrderid());
                map.put("product_color",item.colorName);
                map.put("product_size",item.sizeName);
                // img_list is a nested JSON string inside each entry, added only when listImage is
                // non-null.
                if(item.listImage!=null){
                    map.put("img_list",new Gson().toJson(item.listImage));
                }
                listComment.add(map);
            }
            params.put("commentCreateList",new Gson().toJson(listComment));
        }

        sendPost("m=Order&a=CommentCreateList",params,new GsonResponseHandler(handler,String.class));
    }

    public static void getAllDesignerList(int page, final ResultCallback<MBFunTempBannerVo []> handler) {

        String url = "m=Designer&a=getAllDesignerList&page="+page;
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }

    public static void getSysUserBackImg(final ResultCallback<DefautPictureVo[]> callback){
        // The fragment puts the action first, and the result is an array of DefautPictureVo.
        sendGet("a=getSysUserBackImg&m=User",null,new ResultJsonHandler(callback,DefautPictureVo[].class));
    }


    // 商品详情下该商品的搭配
    public static void getCollocationsForProduct(String pid, int page, final ResultCallback<MBFunTempBannerVo []> handler) {
        // pid and page are concatenated into the fragment.
        String url = "m=Collocation&a=getCollocationForMyProduct&pid="+pid+"&page="+page;
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }

    public static  void getTopicDetails(String tid,final ResultCallback<MBFunTempTopic> handler){

        String url = "m=Topic&a=getTopicDetails&tid="+ tid;
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempTopic.class));
    }

    //获取喜欢该清单的用户
    public static void getCollocationLikeUsers(String sign, String cid, int page, final ResultCallback<UserVo[]> handler) {
        // cid is concatenated into the fragment, so it also keeps sendGet from adding the stored
        // cid.
        String url = "m=Collocation&a=getCollocationLikeUserList&cid="+cid+"&page="+page;

        sendGet(url, null, new ResultJsonHandler(handler, UserVo[].class));
    }


    /* 喜欢品牌 */
    public static void likeBrand(String lkey, String barnd_code, final ResultCallback<Integer> handler) {

        // The brand code argument is concatenated as brandCode, and the result is read as an
        // Integer.
        String url = "m=BrandMb&a=likeBrand&brandCode="+barnd_code;

        sendGet(url, null, new ResultJsonHandler(handler, Integer.class));

    }

    // 获取穿衣风格
    public static void getAllFashionList(int page, final ResultCallback<MBFunTempBannerVo []> handler) {

        String url = "m=Fashion&a=getAllFashionList&page="+page;

        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));

    }
    public static void getMoreAttrList(final ResultCallback<SceneVo[]> callback){
        // Puts the stored EntryType cid explicitly, defaulting to "0". This is the same value
        // sendGet's fallback would give.
        EntryType et = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
        String cid = et.getValue();
        if (UUtil.isEmptyOrNull(cid))
            cid = "0";

        RequestParams params = new RequestParams();
        params.put("cid", cid);
        sendGet("m=Home&a=getMoreAttrList",params,new ResultJsonHandler(callback,SceneVo[].class));
    }
    /**
     * 用户收藏夹的商品
     * @param userId 用户id
     * @param pageIndex 页面Id
     * @param cb 回调接口
     */
    public static void getFavoriteProductClsFilter(String userId, int pageIndex, final ResultCallback<List<FavoriteProductVo>> cb){

        // userId and pageIndex are concatenated into the fragment. The list Type comes from
        // FavoriteProductListToken.
        String url = "m=Product&a=FavoriteProductClsFilter&userId="+userId+"&pageIndex="+pageIndex;
        sendGet(url,null,new GsonResponseHandler(cb,new FavoriteProductListToken().getType()));
    }

    //获取话题配置
    public static void getTopicConfigList(String id, final ResultCallback<SubVo []> handler){
        // id is sent under the str key.
        String url = "m=Collocation&a=getTopicConfigList&str="+id;
        sendGet(url, null, new ResultJsonHandler(handler, SubVo[].class));
    }

    /* 获取消息列表 */
    public static void getMessageList(String sign, String toUserId, int page, final ResultCallback<MessageInfo []> handler) {

        String url = "a=getMessageList&m=Message&toUserId="+toUserId+"&page="+page;

        sendGet(url, null, new ResultJsonHandler(handler, MessageInfo[].class));

    }

    public static void delLikeBrand(String lkey, String brandCode, final ResultCallback<Integer> handler) {

        // Same shape as likeBrand: brandCode concatenated, Integer result.
        String url = "m=BrandMb&a=delLikeBrand&brandCode="+brandCode;

        sendGet(url, null, new ResultJsonHandler(handler, Integer.class));

    }

    public static void getCategoryList(int cid, final ResultCallback<CatalogueVo[]> handler) {
        // The int cid in the fragment keeps sendGet from adding the stored cid.
        String url = "m=Category&a=getCategoryList&cid="+cid;
        sendGet(url, null, new ResultJsonHandler(handler, CatalogueVo[].class));
    }

    // 获得品牌馆分类列表
    public static void getBrandCateList(final ResultCallback<NewBrandPavilionVo[]> handler) {
        String url = "m=BrandMb&a=getBrandCateList";
        sendGet(url, null, new ResultJsonHandler(handler, NewBrandPavilionVo[].class));
    }

    /* 删除浏览记录
	 *
	 * @param ids 记录id
	 * @param type 类型
	 * @param callback 回调接口
	 */
    public static void footPrintDelete(String ids, int type, final ResultCallback<String> callback) {
        RequestParams params = new RequestParams();
        params.put("ids", ids);
        // deviceCode comes from UUtil.getUniqueId, the same value getMyFootList sends.
        params.put("deviceCode", UUtil.getUniqueId(UApplication.context));
        params.put("type", type);
        sendGet("m=Mine&a=footPrintDelete", params, new ResultJsonHandler(callback, String.class));
    }

    //获得品牌搜索列表
    public static  void searchBrandsByKey(String keyword,final ResultCallback<AllSearchBrand> callback){
        RequestParams params = new RequestParams();
        params.put("keyword",keyword);
        params.put("page",0);
        // Asks for one large page: page 0 with pageSize 500.
        params.put("pageSize", 500);
        String url = "m=Search&a=getBrandListByKey";
        sendGet(url, params, new ResultJsonHandler(callback, AllSearchBrand.class));

    }
    public static void getUserProductListByCate(final String cid,final String userId, final int pageIndex,
                                                final ResultCallback<List<MyProductVo>> handler) {
        RequestParams params = new RequestParams();
        // cid must be a numeric string, because Integer.parseInt throws NumberFormatException for
        // anything else, null included.
        params.put("cid",Integer.parseInt(cid));
        params.put("userId",userId);
        params.put("pageIndex",pageIndex);
        params.put("pageSize",20);
        sendGet("m=Product&a=getUserProductListByCate", params, new GsonResponseHandler(handler, new MyProductListToken().getType()));

    }

    // 返回搭配列表（品牌专用，没有图片）
    public static void getCollocationsById(String sign, String id, final ResultCallback<MBFunTempBannerVo []> handler) {
        String url = "m=Collocation&a=getCollocationListById&cid="+id;
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }

    // 新品牌馆(品牌列表，字母索引)
    public static void getBrandFilter(int pageIndex, final ResultCallback<MBFunTempBannerVo[]> callback) {

        RequestParams params = new RequestParams();
        // PageSize is fixed at 45 per page, and the result is parsed by GsonResponseHandler as an
        // array.
        params.put("PageIndex",pageIndex);
        params.put("PageSize",45);
        sendGet("m=Product&a=BrandFilter",params, new GsonResponseHandler(callback,MBFunTempBannerVo[].class));
    }

    // 品牌馆发现（新品牌已有图片）
    public static void getBrandOrderFilter(final ResultCallback<MBFunTempBannerVo []> handler) {

        String url = "m=Product&a=BrandOrderFilter";

        sendGet(url, null, new GsonResponseHandler(handler, MBFunTempBannerVo[].class));
    }

    public static void getNewProductGroupByBrand(String keyword, int pageIndex, final ResultCallback<DynamicListVo> handler) {
        RequestParams params = new RequestParams();
        // The keyword argument is sent under cid, which also stops sendGet from adding the stored
        // cid. pageSize is fixed at 20.
        params.put("cid",keyword);
        params.put("pageIndex",pageIndex);
        params.put("pageSize",20);
        sendGet("m=Search&a=getNewProductGroupByBrand", params, new ResultJsonHandler(handler, DynamicListVo.class));
    }

    //根据产品id获取产品信息列表，购物车适用
    public static void getProductFilter(String pids,final ResultCallback<List<ProductInfo>> handler){
        RequestParams params = new RequestParams();
        // pids is sent as one prodClsIdList string, exactly as given.
        params.put("prodClsIdList",pids);
        sendGet("m=Product&a=ProductFilter",params,new GsonResponseHandler(handler, new ProductInfoListToken().getType()));

    }
    /**
     *  查询关注该用户的人
     * @param userId 用户id
     * @param loginUserId 登录的用户id
     * @param pageIndex 页面的id
     * @param cb 回调接口
     */
    public static void getUserConcernByConcernId(String userId,String loginUserId,int pageIndex,final ResultCallback<List<UserConcernVo>> cb){
        RequestParams params = new RequestParams();
        // The userId argument goes out as concernId. PageSize is fixed at 15, and the list Type
        // comes from UserConcernVoListToken.
        params.put("concernId",userId);
        params.put("LoginUserId",loginUserId);
        params.put("PageIndex",pageIndex);
        // 每个分页最大个数
        params.put("PageSize",15);
        sendGet("m=Account&a=UserConcernByConcernIdFilter",params,new GsonResponseHandler(cb,new UserConcernVoListToken().getType()));
    }

    public static void delCollocation(String sign,String id, final ResultCallback<Integer> handler) {

        // id is sent under cid in the fragment, and the result is read as an Integer.
        String url = "m=Collocation&a=delCollocationInfo&cid="+id;

        sendGet(url, null, new ResultJsonHandler(handler, Integer.class));
    }

    /**
     * 我的优惠券接口
     * @param pageIndex 页面编号
     * @param resultCallback 回调函数
     */
    public static void getMyselfCouponFilter(int pageIndex,final ResultCallback<List<CouponUserNewFilter>> resultCallback){
        RequestParams params = new RequestParams();
        // pageIndex is sent as its string form. The list Type comes from
        // CouponUserFilterListToken.
        params.put("pageIndex",String.valueOf(pageIndex));
        sendGet("m=Vouchers&a=MyselfCouponFilter",params,new GsonResponseHandler(resultCallback,new CouponUserFilterListToken().getType()));
    }

    //品牌馆发现（根据新品牌信息）
    public static void getBrandOrderFilterWithUse(final ResultCallback<AllBrandListVo[]> handler) {
        String url = "m=Product&a=BrandOrderFilterWithUse";
        // Parsed by GsonResponseHandler as an array of AllBrandListVo.
        sendGet(url, null, new GsonResponseHandler(handler, AllBrandListVo[].class));
    }

    @Deprecated
    public static void getProductClsFilter(String pids,final ResultCallback<List<ProductCls>> handler){

        RequestParams params = new RequestParams();
        // pids goes out as IDS and is posted. The list Type comes from ProductClsListToken.
        params.put("IDS",pids);
        sendPost("m=Product&a=ProductClsFilter",params,new GsonResponseHandler(handler, new ProductClsListToken().getType()));
    }

    public static void getPartTopicUserList(String sign, String pid, int page, final ResultCallback<UserVo[]> handler) {

        // pid is sent under tid in the fragment.
        String url = "m=Topic&a=getPartTopicUserList&tid="+pid+"&page="+page;
        sendGet(url, null, new ResultJsonHandler(handler, UserVo[].class));
    }
    public static void getAppLayout(String cid, String originalCid, final ResultCallback<IndexModuleVo> handler) {

        // originalCid goes out as page and cid as cid. deviceCode repeats UApplication.deviceId,
        // which sendGet also sends as deviceId.
        String url = "m=Home&a=getAppLayoutV2&page="+originalCid+"&cid="+cid+"&deviceCode="+UApplication.deviceId;

        sendGet(url, null, new ResultJsonHandler(handler, IndexModuleVo.class));

    }
    /**
     *  普通活动列表
     * @param page 页面数值
     * @param jsonResultListener 回调方法
     */
    public static void getNormalActivityList(int page,final ResultCallback<List<PlatFormNewVo>> jsonResultListener){
        RequestParams params = new RequestParams();
        params.put("pageIndex",page);
        // pageSize is fixed at 10. The list Type comes from PlatFormListToken.
        params.put("pageSize",10);
        sendGet("m=Promotion&a=getNormalActivtyList",params,new GsonResponseHandler(jsonResultListener,new PlatFormListToken().getType()));
    }

    public static void getShoppingCartFilter(final ResultCallback<List<ShoppingCartFilter>> handler) {
        RequestParams params = new RequestParams();
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class, UserVo.class);
        // Without a stored UserVo the method returns before any request, so the handler is never
        // called.
        if (userVo != null) {
            params.put("userId", userVo.getUserId());
        }else {
            return;
        }
        sendGet("m=Cart&a=ShoppingCartFilter", params, new GsonResponseHandler(handler, new ShoppingCartFilterListToken().getType()));
    }

    // 获取未详细化的商品信息
    @Deprecated
    public static void getUserProductDetails(String pid, final ResultCallback<NoDetailProductVo> handler) {

        RequestParams params = new RequestParams();
        params.put("pid", pid);
        // pid goes out with useNewSearchEngine set to 1.
        params.put("useNewSearchEngine",1);
        String url = "m=Product&a=getUserProductDetailsById";

        sendGet(url, params, new ResultJsonHandler(handler, NoDetailProductVo.class));
    }

    public static void getItemClsListForMore(String fid, String tid, final ResultCallback<MBFunTempBannerVo []> handler) {
        String url = "m=Item&a=getItemClsListForMore&fid="+fid;
        sendGet(url, null, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }

    /* 获取足迹列表 */
    public static void getMyFootList(int pageIndex, final ResultCallback<FootprintVo []> handler) {

        RequestParams params = new RequestParams();
        params.put("pageIndex",pageIndex);
        params.put("pageSize", 10);

        // pageSize is fixed at 10, and deviceCode comes from UUtil.getUniqueId.
        params.put("deviceCode", UUtil.getUniqueId(UApplication.context));

        String url = "m=Mine&a=getMyFootList";
        sendGet(url, params, new ResultJsonHandler(handler, FootprintVo[].class));
    }

    public static  void getBaseColorFilter(final ResultCallback<List<BaseColorFilter>> handler){
        // Posts with no params of its own, so only sendPost's shared fields and the stored cid are
        // sent.
        sendPost("m=Product&a=BaseColorFilter",null,new GsonResponseHandler(handler, new BaseColorFilterListToken().getType()));
    }

    // 商品详情
    public static void getProductDetails(String pid, final ResultCallback<ProductDetailVo> handler) {

        RequestParams params = new RequestParams();

        params.put("code", pid);
        // pid is sent as code, with the unique device id as deviceToken.
        params.put("deviceToken", UUtil.getUniqueId(UApplication.context));
        String url = "m=Product&a=getProductDetails";

        sendGet(url, params, new ResultJsonHandler(handler, ProductDetailVo.class));

    }


    // 搜索变量标签
    public static void searchProductTags(String keywords, String cid, final ResultCallback<ProductTagSearchVo []> handler) {

        RequestParams params = new RequestParams();
        params.put("keywords", keywords);
        // keywords and cid go through params, so the keywords are encoded and the caller's cid is
        // used instead of the stored one.
        params.put("cid", cid);
        String url = "m=Product&a=getProductTagSearch";

        sendGet(url, params, new ResultJsonHandler(handler, ProductTagSearchVo[].class));
    }

    //获取积分详情信息
    public static void getGlobalInfo(final ResultCallback<SignInfoVo> handler){

        String url = "m=Mine&a=getGlobalInfo";
        sendGet(url, null, new ResultJsonHandler(handler, SignInfoVo.class));
    }

    /**
     * 根据特定类型的proClsId获取产品尺寸对照表
     * @param proClsId 产品id
     * @param callBackJsonResult 获取之后的回调接口
     */
    public static void getProductSizeTable(String proClsId,final ResultCallback<List<ProductSizeVo>> callBackJsonResult){

        RequestParams params = new RequestParams();
        params.put("proD_CLS_ID",proClsId);
        // proClsId is sent as proD_CLS_ID. The list Type comes from ProductSizeListToken.
        sendGet("m=Product&a=ProductSizeTableFilter",params,new GsonResponseHandler(callBackJsonResult, new ProductSizeListToken().getType()));
    }

    // 专题关联词搜索
    public static void searchSpecialAssociation(String keywords, String cid, final ResultCallback<SearchTopicVo> handler) {

        RequestParams params = new RequestParams();
        params.put("keywords", keywords);

        // keywords travel in params while cid is concatenated into the fragment, which keeps
        // sendGet from adding the stored cid.
        String url = "m=Search&a=specialAssociation&cid="+cid;

        sendGet(url, params, new ResultJsonHandler(handler, SearchTopicVo.class));

    }
    public static void getMineTips(final ResultCallback<BrandTipCollocationVo> handler) {
        sendGet("m=Mine&a=getMineTips", null, new ResultJsonHandler(handler, BrandTipCollocationVo.class));
    }

    public static void getShoppingCartStaticFilter(String userId ,final ResultCallback<ShoppingCartNum[]> handler) {

        RequestParams params = new RequestParams();
        params.put("userId",userId);
        // Takes userId from the caller, unlike getShoppingCartFilter, which reads the stored
        // UserVo.
        sendGet("m=Cart&a=ShoppingCartStaticFilter", params, new GsonResponseHandler(handler, ShoppingCartNum[].class));
    }

    /* 喜欢搭配 */
    public static void likeCollocation(String lkey, String cid, final ResultCallback<Integer> handler) {

        // cid is concatenated into the fragment, and the result is read as an Integer.
        String url = "m=Collocation&a=likeCollocation&cid="+cid;

        sendGet(url, null, new ResultJsonHandler(handler, Integer.class));
    }

    public static void getSweepList(final ResultCallback<TVChannelVo []> handler) {

        String url = "m=Operate&a=getListForSweep";

        sendGet(url, null, new ResultJsonHandler(handler, TVChannelVo[].class));
    }

    public static void getSweepUrl(String cid, final ResultCallback<TVChannelVo []> handler) {

        // cid is sent under the img key.
        String url = "m=Operate&a=getUrlForSweep&img="+cid;

        sendGet(url, null, new ResultJsonHandler(handler, TVChannelVo[].class));
    }

    // 取消喜欢
    public static void delLikeCollocation(String lkey, String cid, final ResultCallback<Integer> handler) {
        // Same shape as likeCollocation, with the delLikeCollocation action.
        String url = "m=Collocation&a=delLikeCollocation&cid="+cid;
        sendGet(url, null, new ResultJsonHandler(handler, Integer.class));

    }

    //获取快递信息
    public static void getExpCompanyList(final ResultCallback<ExpCompanyListVo> handler) {

        String url = "m=Order&a=getExpCompanyList";

        sendGet(url, null, new ResultJsonHandler(handler, ExpCompanyListVo.class));

    }

    public static void  getCategoryListByDepth(String cId,final ResultCallback<CatalogueVo []> handler){
        // Same action as getCategoryList, but with cid in params and depth fixed at 4.
        RequestParams params = new RequestParams();
        params.put("cid",cId);
        params.put("depth",4);
        sendGet("m=Category&a=getCategoryList",params,new ResultJsonHandler(handler,CatalogueVo[].class));
    }

    // 更新背景图片
    public static void updateBackImg(String sign, String newBackImg, final ResultCallback<String> handler) {

        // newBackImg is concatenated unencoded into the fragment.
        String url = "m=User&a=updateUserBackImg&newBackImg="+newBackImg;

        sendGet(url, null, new ResultJsonHandler(handler, String.class));

    }

    public static void getReceiverList(final ResultCallback<List<ReceiverFilter>> handler){
        RequestParams params = new RequestParams();
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class,UserVo.class);
        // userId is read from the stored UserVo. The list Type comes from ReceiverFilterListToken.
        params.put("userId", userVo.getUserId());
        sendGet("m=Order&a=ReceiverFilter",params,new GsonResponseHandler(handler,new ReceiverFilterListToken().getType()));
    }
    /**
     *
     * 删除已经购买的商品，购买成功的商品
     * @param cartIds 购物车里边的 id集合
     * @param resultCallback 删除之后的回调接口
     */
    public static void deleteShoppingCartList(String cartIds,final ResultCallback<String> resultCallback){
        RequestParams params = new RequestParams();
        PreferenceStore pStore = PreferenceStore.getInstance();
        UserVo userVo = pStore.getStoredObject(UserVo.class,UserVo.class);
        // cartIds goes out as one IDS string, as given, and userId comes from the stored UserVo.
        params.put("IDS",cartIds);
        params.put("userId",userVo.getUserId());
        sendGet("m=Cart&a=ShoppingCartDeleteList",params,new GsonResponseHandler(resultCallback,String.class));
    }
    public static void getUserMineInfo(String uid, final String targetUserId, final ResultCallback<CollectionCountVo[]> handler) {
        // targetUserId is concatenated into the fragment, and the result is an array of
        // CollectionCountVo.
        String url = "m=User&a=getUserMineInfo&targetUserId="+targetUserId;

        sendGet(url, null, new ResultJsonHandler(handler, CollectionCountVo[].class));
    }


    public static void getRegionList(final ResultCallback<List<RegionVo>> handler) {
        RequestParams params = new RequestParams();
        // type is fixed at "2". The list Type comes from RegionListToken.
        params.put("type","2");
        sendGet("m=Order&a=RegionFilter", params, new GsonResponseHandler(handler,new RegionListToken().getType()));
    }

    /**
     * 订单节点
     * @param orderId 订单id
     * @param callback 回调接口
     */
    public static void getOrderFilter(String orderId,final ResultCallback<List<OrderFilterVo>> callback){
        RequestParams params = new RequestParams();
        PreferenceStore pStore = PreferenceStore.getInstance();
        UserVo vo = pStore.getStoredObject(UserVo.class, UserVo.class);
        // orderId goes through params, and userId comes from the stored UserVo.
        params.put("orderId",orderId);
        params.put("userId",vo.getUserId());
        sendGet("m=Order&a=OrderFilter",params,new GsonResponseHandler(callback,new OrderFilterListToken().getType()));
    }


    public static void deMailById(String sign, String mid, final ResultCallback<String> handler) {

        String url = "a=deMailByid&m=Message&mid="+mid;

        sendGet(url, null, new ResultJsonHandler(handler, String.class));

    }

    // 个人中心
    public static void getMyHomeInfo(final ResultCallback<MineCenterInfo> handler) {

        String url = "m=Mine&a=getMyHomeInfoV2";

        // Passing an empty RequestParams behaves like passing null, because sendGet fills either
        // with the shared fields.
        sendGet(url, new RequestParams(), new ResultJsonHandler(handler, MineCenterInfo.class));

    }

    /**
     * 获取订单状态
     * @param orderId 订单id
     * @param handler 回调接口
     */
    public static void getOrderPayStatus(String orderId,final ResultCallback<String> handler){
        RequestParams params = new RequestParams();
        params.put("orderId",orderId);
        // orderId goes through params, and the status comes back as a String.
        sendGet("m=Order&a=OrderPayStatus",params,new GsonResponseHandler(handler,String.class));
    }


    public static void deMessageByUserId(String sign, final String userId, final ResultCallback<String> handler) {

        // userId is concatenated after the action name.
        String url = "a=deMessageByUserId&m=Message&userId="+userId;

        sendGet(url, null, new ResultJsonHandler(handler, String.class));

    }

    public static void getVoiceKeywords(final ResultCallback<HotWord []> handler) {
        // Same as passing null params, since sendGet adds the shared fields to either.
        sendGet("m=Search&a=voiceKeywords", new RequestParams(), new ResultJsonHandler(handler, HotWord[].class));
    }

    public static void cancelOrder(String orderId, final ResultCallback<String> callback) {
        // orderId is concatenated into the fragment, and the result is parsed by
        // GsonResponseHandler as a String.
        sendGet("m=Order&a=OrderCancel&orderId="+orderId, null, new GsonResponseHandler(callback, String.class));
    }

    public static void getCommentInfo(String tid, String type, final ResultCallback<CommentListVo> handler) {
        String url = "m=Comment&a=getCommentInfo&tid="+tid+"&type="+type;

        sendGet(url, null, new ResultJsonHandler(handler, CommentListVo.class));

    }

    public static void getProductWishList(final ResultCallback<ProductListWishVo> handler) {
        sendGet("m=Mine&a=getProductWishList", null, new ResultJsonHandler(handler, ProductListWishVo.class));
    }

    /**
     *  取消申请售后的订单（退货/换货）
     * @param id 退货记录id
     * **/
    public static void cancelOrderReturn(String id, final  ResultCallback<String> cb) {

        // Posted, with userId from the stored UserVo. cancelReplace handles exchanges by
        // replaceCode over GET instead.
        PreferenceStore pStore = PreferenceStore.getInstance();
        UserVo vo = pStore.getStoredObject(UserVo.class, UserVo.class);
        String userId = vo.getUserId();

        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("userId", userId);
        String url = "m=Order&a=OrderReturnCancel";
        sendPost(url, params, new GsonResponseHandler(cb, String.class));
    }

    // 删除评论
    public static void delMyComment(String sign, String cid, final ResultCallback<String> handler) {

        // cid is concatenated into the fragment, so it keeps sendGet from adding the stored cid.
        String url = "m=Comment&a=delMyComment&cid="+cid;

        sendGet(url, null, new ResultJsonHandler(handler, String.class));

    }



    /**
     * 获取活动的消息
     **/
    public static void getNoticeList(final ResultCallback<NoticeWrapper> handler) {
        sendGet("m=Mine&a=getNoticeList", null, new ResultJsonHandler(handler, NoticeWrapper.class));
    }

    public static void getOrderReturnFilter(String orderId,final ResultCallback<List<RefundGoodsDetailInfoVo>> callback){
        RequestParams params = new RequestParams();
        PreferenceStore pStore = PreferenceStore.getInstance();

        UserVo vo = pStore.getStoredObject(UserVo.class, UserVo.class);
        // userId comes from the stored UserVo, and the orderId argument is sent under id.
        params.put("userId",vo.getUserId());
        params.put("id",orderId);
        sendGet("m=Order&a=OrderReturnFilter",params,new GsonResponseHandler(callback,new RefundGoodsDetailListToken().getType()));
    }

    //新品上市、期货预定、其他的列表
    public static void getItemClsDetails(String fid, String user, final ResultCallback<ItemClsDetailVo> handler) {
        // fid is concatenated into the fragment.
        String url = "m=Item&a=getItemClsDetails&fid="+fid;
        sendGet(url, null, new ResultJsonHandler(handler, ItemClsDetailVo.class));
    }

    /**
     *  取消换货申请
     * @param replaceCode 换货Code
     * @param callback 回调接口
     */
    public static void cancelReplace(String replaceCode,final  ResultCallback<String> callback){
        RequestParams params = new RequestParams();
        // replaceCode goes through params, and the result is read as a String.
        params.put("replaceCode",replaceCode);
        sendGet("m=Order&a=replaceCancle",params,new ResultJsonHandler(callback,String.class));
    }

    /**
     * 返回商品列表详情信息
     * @param prodClilds 商品信息id 的列表
     * @param loginId 登陆的用户id
     * @param handler 回调函数
     */
    @Deprecated
    public static void getProductClsFilterWithLogin(String prodClilds,String loginId,final ResultCallback<List<ProductCls>> handler){
        RequestParams params = new RequestParams();
        params.put("IDS",prodClilds);
        params.put("loginUserId",loginId);
        // Same action as getProductClsFilter, but sent as GET with loginUserId and the device's
        // unique id. The list Type comes from ProductClassListToken rather than
        // ProductClsListToken.
        params.put("deviceCode",UUtil.getUniqueId(UApplication.context));
        sendGet("m=Product&a=ProductClsFilter",params,new GsonResponseHandler(handler,new ProductClassListToken().getType()));
    }

    /**
     * 开发票（确认售后）
     * @param orderId 订单id
     * @param handler 回调接口
     */
    public static  void getInvoiceFilterByOrderId(String orderId,final ResultCallback<List<InvoiceFilterByOrderVo>> handler){

        RequestParams params = new RequestParams();
        params.put("orderId",orderId);
        // type is fixed at 1. The list Type comes from InvoiceFilterListToken.
        params.put("type",1);
        sendPost("m=Order&a=InvoiceFilterByOrderId",params,new GsonResponseHandler(handler,new InvoiceFilterListToken().getType()));

    }

    /**
     * 更改手机号接口
     * @param phone 手机号
     * @param code  验证码
     * @param handler 回调接口
     */
    public static void updatePhone(String phone, String code, final ResultCallback<String> handler) {
        RequestParams params = new RequestParams();
        params.put("messageCode", code);
        params.put("phone", phone);
        // code goes out as messageCode, and device is fixed at 2, as in updateProfile.
        params.put("device", 2);
        String url = "m=User&a=updatePhone";
        sendPost(url,params,new ResultJsonHandler(handler,String.class));
    }

    /**
     * 单品可申请评论
     * @param orderId 订单id
     * @param handler 回调接口
     */
    public static  void getCommentListFilter(String orderId,final ResultCallback<List<CommentListFilterVo>> handler){
        RequestParams params = new RequestParams();
        PreferenceStore pStore = PreferenceStore.getInstance();
        UserVo vo = pStore.getStoredObject(UserVo.class,UserVo.class);
        params.put("orderId",orderId);
        // userId comes from the stored UserVo. The list Type comes from
        // CommentListFilterListToken.
        params.put("userId",vo.getUserId());
        sendGet("m=Order&a=CommentListFilter",params,new GsonResponseHandler(handler, new CommentListFilterListToken().getType()));
    }

    /**
     * 用户关注其他的用户
     * @param userId 关注者
     * @param concerId 被关注的人
     */
    public static void createUserConcern(String userId,String concerId,final ResultCallback<String> handler){
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        params.put("concernId",concerId);
        // userId and concernId both come from the caller.
        sendPost("m=Account&a=UserConcernCreate",params,new GsonResponseHandler(handler,String.class));
    }
    // 删除第三方收货人地址
    public static  void deleteReceiver(String receiverId,ResultCallback<String> handler){

        RequestParams params = new RequestParams();
        params.put("ID",receiverId);
        sendPost("m=Order&a=ReceiverDelete",params,new GsonResponseHandler(handler,String.class));
    }

    /**
     * 删除关注的用户，取消关注
     * @param userId 主要用户
     * @param concerIds 关注人的ids信息
     * @param callBackJsonResult 回调结果
     */
    public static void deleteUserConcern(String userId,String concerIds,ResultCallback<String> callBackJsonResult){
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        params.put("concernIds",concerIds);
        // concerIds goes out as one concernIds string, as given.
        sendPost("m=Account&a=UserConcernDelete",params,new GsonResponseHandler(callBackJsonResult,String.class));
    }

    // 调用处使用的方法名，与上面同一请求的方法对应

    public static void requestSmsCode(String account, String from, final ResultCallback<String> handler) {
        // Forwards unchanged to getVerifyCode, so the request and callback are the same.
        getVerifyCode(account, from, handler);
    }

    public static void login(String account, String password, final ResultCallback<String> handler) {
        // Forwards to loginCheck with the same arguments.
        loginCheck(account, password, handler);
    }

    public static void updateCartQuantity(String id, String qty, final ResultCallback<String> handler) {
        // Forwards to updateShoppingCart, so userId still comes from the stored UserVo.
        updateShoppingCart(id, qty, handler);
    }

    public static void searchByVoice(String ppl, final ResultCallback<SearchResult[]> handler) {
        voiceSearch(ppl, handler);
    }

    public static void getFeedbackOptionById(String optionId, final ResultCallback<FeedBackVo[]> handler) {
        getFeedbackOptions(optionId, handler);
    }

    public static void getCollocationDiscount(String codes, final ResultCallback<CollcationSale> handler) {
        getCollocationDiscountAmount(codes, handler);
    }

    public static void deleteOrder(String orderIds, String isDelete, final ResultCallback<String> handler) {
        deleteOrders(orderIds, isDelete, handler);
    }

    public static void getLikedArticles(String pageIndex, final ResultCallback<SpecialLikeListVo> handler) {
        getSpecialLikeList(pageIndex, handler);
    }

    public static void getPlatFormBasicInfo(int id, int pageIndex, final ResultCallback<List<PlatFormBasicInfoFilter>> handler) {
        // Forwards to getBrandFilterPlaceholder, which posts to PlatFormBasicInfoFilter.
        getBrandFilterPlaceholder(id, pageIndex, handler);
    }

    public static void addCollocationLike(String lkey, String cid, final ResultCallback<Integer> handler) {
        // Forwards to likeCollocation, so both names send the same request.
        likeCollocation(lkey, cid, handler);
    }

    public static void cancelCollocationLike(String lkey, String cid, final ResultCallback<Integer> handler) {
        // Forwards to delLikeCollocation; unlikeCollocation below does the same.
        delLikeCollocation(lkey, cid, handler);
    }

    public static void unlikeCollocation(String lkey, String cid, final ResultCallback<Integer> handler) {
        // Forwards to delLikeCollocation, like cancelCollocationLike.
        delLikeCollocation(lkey, cid, handler);
    }

    public static void deleteCollocation(String sign, String id, final ResultCallback<Integer> handler) {
        // Forwards to delCollocation with the same arguments.
        delCollocation(sign, id, handler);
    }

    public static void getUserCollocationList(String user, String userId, int page, final ResultCallback<AttentionCollocationVo> handler) {
        // Forwards to getFollowCollocations, so the callback receives an AttentionCollocationVo.
        getFollowCollocations(user, userId, page, handler);
    }

    // 焦点搭配列表（分页）
    public static void getFocusCollocationList(int page, String user, final ResultCallback<MBFunTempBannerVo[]> handler) {
        RequestParams params = new RequestParams();
        // page goes in params rather than the fragment. With no cid given, sendGet adds the stored
        // one.
        params.put("page", page);
        sendGet("m=Home&a=getCollocationList", params, new ResultJsonHandler(handler, MBFunTempBannerVo[].class));
    }
}
