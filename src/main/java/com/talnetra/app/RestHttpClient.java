/*
 * Turns app actions into asynchronous HTTP calls on one shared AsyncHttpClient. Each reply goes to
 * a listener adapter that parses it into a class or a TypeToken type. Most endpoints name a route
 * such as m=Module&a=action and pass through get or post. Those two append the session token,
 * version, device fields and an entry cid, then prefix a base URL from PhpAddressManager. Other
 * endpoints wrap their arguments in a Gson-serialised envelope from convertParams aimed at
 * ApiClient.uploadUrl. Shared state is the static client, the public static configuration strings,
 * and the UserVo, TokenVo and EntryType kept in PreferenceStore. init should run before the first
 * request.
 */
package com.talnetra.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.talnetra.app.config.ServiceMapping;
import com.talnetra.app.interfaces.MBAllResponseHandler;
import com.talnetra.app.interfaces.MBAsyncHttpResponseHandler;
import com.talnetra.app.interfaces.MyAsyncHttpResponseHandler;
import com.talnetra.app.interfaces.OnExtendJsonResultListener;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.manager.PhpAddressManager;
import com.talnetra.app.order.PayInfo;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.utils.DevicesUtil;

import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ActvitysProductionInfoVo;
import com.talnetra.app.vo.AllBrandListVo;
import com.talnetra.app.vo.AttentionCollocationVo;
import com.talnetra.app.vo.BaseColorFilter;
import com.talnetra.app.vo.BasePriceFilter;
import com.talnetra.app.vo.BrandProducInfoVo;
import com.talnetra.app.vo.BrandTempListVo;
import com.talnetra.app.vo.CatalogueVo;
import com.talnetra.app.vo.ClaimInfo;
import com.talnetra.app.vo.ClassificationOfGoodsVo;
import com.talnetra.app.vo.CollectionCountVo;
import com.talnetra.app.vo.CommentFilter;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.app.vo.CommentListVo;
import com.talnetra.app.vo.DefautPictureVo;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.FavoriteProductVo;
import com.talnetra.app.vo.FeeCheckVo;
import com.talnetra.app.vo.FeedBackVo;
import com.talnetra.app.vo.FlashSalesTitle;
import com.talnetra.app.vo.FootprintVo;
import com.talnetra.app.vo.FoundLayoutVo;
import com.talnetra.app.vo.ItemClsDetailVo;
import com.talnetra.app.vo.LoginWithRegisterExternal;
import com.talnetra.app.vo.MBFunItemBanner;
import com.talnetra.app.vo.MBFunTagInfoVo;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.MBFunTempTopic;
import com.talnetra.app.vo.MessageInfo;
import com.talnetra.app.vo.MyProductVo;
import com.talnetra.app.vo.NewBrandPavilionVo;
import com.talnetra.app.vo.NoDetailProductVo;
import com.talnetra.app.vo.NotifyInfo;
import com.talnetra.app.vo.PlatFormBasicInfoFilter;
import com.talnetra.app.vo.PlatFormDisAmountInfoVo;
import com.talnetra.app.vo.ProductCategoryFilter;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.ProductClsCommonSearchFilter;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.ProductInfo;
import com.talnetra.app.vo.ProductSizeVo;
import com.talnetra.app.vo.QuerySellerAccountVo;
import com.talnetra.app.vo.ReceiverFilter;
import com.talnetra.app.vo.RedPackageProdInfo;
import com.talnetra.app.vo.RegionVo;
import com.talnetra.app.vo.SceneVo;
import com.talnetra.app.vo.SearchBrandsVo;
import com.talnetra.app.vo.SearchCollocationInfoVo;
import com.talnetra.app.vo.SearchDesignerVo;
import com.talnetra.app.vo.SearchHintVo;
import com.talnetra.app.vo.SearchInfo;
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
import com.talnetra.app.vo.TokenVo;
import com.talnetra.app.vo.UploadProductVo;
import com.talnetra.app.vo.UserClaimVo;
import com.talnetra.app.vo.UserConcernVo;
import com.talnetra.app.vo.UserInfoVo;
import com.talnetra.app.vo.UserStaticsVo;
import com.talnetra.app.vo.UserTopicVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.WsCardInfo;
import com.talnetra.app.vo.WxSellerBalanceDetailFilterVo;
import com.talnetra.app.vo.WxSellerBalanceFilterTotalVo;
import com.talnetra.app.vo.WxSettleBalanceFlowDetailFilterVo;
import com.talnetra.app.vo.WxSettleBalanceFlowFilterVo;
import com.talnetra.app.vo.activitynew.CouponUserNewFilter;
import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;
import com.talnetra.app.vo.activitynew.PlatFormNewVo;
import com.talnetra.app.vo.activitynew.PlatFormProductInfoVo;
import com.talnetra.app.vo.activitynew.ProductPlatFormInfoVo;
import com.talnetra.app.vo.activitynew.ReceiveFanCouponNewVo;
import com.talnetra.app.vo.activitynew.ShopCartPlatInfoVo;
import com.talnetra.app.vo.brand.AppBrandDetailVo;
import com.talnetra.app.vo.brand.AppBrandSortVo;
import com.talnetra.app.vo.brand.AppBrandVo;
import com.talnetra.app.vo.brand.BrandDetailVo;
import com.talnetra.app.vo.brand.BrandListVo;
import com.talnetra.app.vo.brand.BrandVo;
import com.talnetra.app.vo.collcation.CollcationSale;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.app.vo.foundvo.HomeRefreshVo;
import com.talnetra.app.vo.index.IndexVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleVo;
import com.talnetra.app.vo.itemscreen.ScreeningVo;
import com.talnetra.app.vo.minecenter.MineCenterInfo;
import com.talnetra.app.vo.minecenter.SignInfoVo;
import com.talnetra.app.vo.order.CommentCreateDtoVo;
import com.talnetra.app.vo.order.CommentListFilterVo;
import com.talnetra.app.vo.order.ExpressFilterVo;
import com.talnetra.app.vo.order.InvoiceFilterByOrderVo;
import com.talnetra.app.vo.order.OrderDetailFilterVo;
import com.talnetra.app.vo.order.OrderFilterVo;
import com.talnetra.app.vo.order.OrderInfoVo;
import com.talnetra.app.vo.order.PayModelVo;
import com.talnetra.app.vo.order.RefundAppInfoVo;
import com.talnetra.app.vo.order.RefundGoodsAppInfoVo;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;
import com.talnetra.app.vo.order.UserOrderInfoVo;
import com.talnetra.app.vo.product.ProductConsultListVo;
import com.talnetra.app.vo.product.ProductDetailVo;
import com.talnetra.app.vo.search.AllSearchBrand;
import com.talnetra.app.vo.search.HotWord;
import com.talnetra.app.vo.search.ProductTagSearchVo;
import com.talnetra.app.vo.search.SearchProductResultVo;
import com.talnetra.app.vo.search.SearchResult;
import com.talnetra.www.BuildConfig;
import com.talnetra.www.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;


import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONObject;

/**
 * Has only static members and is used without creating instances. Every request below shares the
 * one client, so the cookie store, connect timeout and SSL factory set by init apply to all of
 * them alike.
 */
public class RestHttpClient {
    private static final String TAG = RestHttpClient.class.getSimpleName();
    /**
     * Created with library defaults when the class loads. init later changes this same instance,
     * so requests sent before init run without the persistent cookie store and without the
     * ten-second connect timeout.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * 环境
     */
    public static String SERVER_DEV = "DEV";
    /**
     * getConfigUrl compares the switchenvironment string resource against SERVER_RELEASE and
     * SERVER_TEST with equals. Any other value, including DEV or a misspelt name, selects the
     * development server URL.
     */
    public static String SERVER_TEST = "TEST"; //测试
    public static String SERVER_RELEASE = "RELEASE";

    //执行方法
    public static String GET = "GET";
    /**
     * convertParams uses the GET: prefix for MethodName only when the mode string equals this GET
     * value exactly. Every other mode, this POST value included, produces the POST: prefix.
     */
    public static String POST = "POST";

    /**
     * Public, non-final configuration slots that start as empty strings. Nothing in this class
     * assigns them, so each holds whatever other code stores in it at runtime.
     */
    public static String APP_ID="";
    public static String HTTP_TOKEN="";
    public static String HTTPS_ADDRESS="";
    public static String SOA_SECRET="";
    public static String HTML5_MY_INVITATIONCCODE="";
    public static String HTML5_FRIEND_INVITATIONCCODE="";
    public static String COLLOCAL_SHARE_URL="";
    public static String PRODUCT_SHARE_URL="";
    /**
     * Starts as null rather than empty, as HTML_ORDER_SUCCESS does, so code reading it has to cope
     * with null until some other part of the app assigns a value.
     */
    public static String MDTG_URL;
    public static String PartnerID="";
    public static String SellerID="";
    public static String PartnerPrivKey="";
    public static String ZFB_NOTIFY_URL="";
    public static String WX_APY_SINGN_KEY = "";

    public static String WX_APP_ID="";
    public static String WX_PARNER_ID="";
    /**
     * createWXPreOrder posts to this string as it is. That call skips getAbsoluteUrl and the
     * common fields, so the field needs a complete URL before it runs; the empty default names no
     * host.
     */
    public static String WX_BEFORE_PAY_URL="";
    public static String HTML_ORDER_SUCCESS;
    /**
     * 获取客户端
     *
     * @return
     */
    public static AsyncHttpClient getClient() {
        // Returns the shared instance itself, not a copy. Headers, timeouts or cookie settings a
        // caller changes on it take effect for every later request sent from this class.
        return client;
    }

    /**
    * @desc   初始化网络框架
    * @params [context]
    * @return void
    */
    public static void init(Context context) {
        // The cookie store is built from the given context, so cookies set by the server are kept
        // on the device and replayed on later requests from the shared client, including after the
        // app restarts.
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
        // 10000 ms is a ten-second limit for opening the connection. It does not limit how long a
        // response may take once connected; that stays at the library's own setting.
        client.setConnectTimeout(10000);   // 设置连接超时时间
        // Runs after the cookie store and timeout, so the SSL factory is installed on the client
        // that is already configured.
        ssl(context);
    }

    /**
    * @desc   设置SSL套接字工厂
    * @params [context]
    * @return void
    */
    public static void ssl(Context context) {
        context.getResources().getString(R.string.switchenvironment);
        // Installs the stock SSLSocketFactory from the org.apache.http.conn.ssl package as the
        // factory the shared client uses for https connections.
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
    }

    /**
    * @desc   get 请求
     * @params [url, params, responseHandler]
     * @return void
     */
    private static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler){
        // Empty string when no UserVo is stored, so a logged-out session still sends a token key,
        // just with no value in it.
        String token = getUserToken();
        // Many callers pass null when all their arguments are already in the route. A fresh
        // RequestParams lets the common fields below be attached in that case too.
        if (params == null) {
            params = new RequestParams();
        }
        // These common fields are put after the caller's own entries. For a repeated key such as
        // token, which getUserOrderInfo also sets, the value put here is the one put last.
        params.put("token", token);
        params.put("version", UUtil.getVersionName(UApplication.mainContext));
        params.put("source", "android");
        params.put("deviceId", UApplication.androidDeviceId);//设备标识
        params.put("appName", "youfanguanfang");//App来源 app的简写名称;
        // SDK_INT is an int; the empty-string prefix turns it into text, for example the level 29
        // is sent as "29".
        params.put("osVersion", "" + android.os.Build.VERSION.SDK_INT);//手机版本号;
        params.put("osName", android.os.Build.MODEL);//手机名称;
        params.put("osCode", "android");//手机系统;
        // The stored entry cid is added only when the caller supplied none. A route ending in
        // &cid=2, or params that already hold cid, are left alone. Example: getAppBrandDetail
        // writes &cid= into its route, so this block is skipped.
        if (!url.contains("&cid=") && !params.has("cid")) {
            // The entry type is read from PreferenceStore on every request, so a newly stored
            // EntryType applies from the next call onward.
            EntryType entry = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
            String cid = entry.getValue();
            // When UUtil.isNull reports the stored value empty, "0" is sent instead, so this
            // branch never leaves the cid blank.
            if (UUtil.isNull(cid)) cid = "0";
            params.put("cid", cid);//入口传值 app的来源;
        }
        LogUtils.debugParts("请求[GET] " + getAbsoluteUrl(url));
        // The library appends the params to the absolute URL, joining with & when the URL already
        // has a ? and with ? otherwise. Fields from the route and from params therefore reach the
        // server side by side.
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    /**
     * Same common fields and cid rule as get, kept as a separate copy. A change to the shared
     * fields must be made in both methods. Here the RequestParams become the POST body rather than
     * the query string.
     */
    private static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler){
        String token = getUserToken();
        if (params == null) {
            params = new RequestParams();
        }
        params.put("token", token);
        params.put("version", UUtil.getVersionName(UApplication.mainContext));
        params.put("source", "android");
        params.put("deviceId", UApplication.androidDeviceId);//设备标识
        params.put("appName", "youfanguanfang");//App来源 app的简写名称;
        params.put("osVersion", "" + android.os.Build.VERSION.SDK_INT);//手机版本号;
        params.put("osName", android.os.Build.MODEL);//手机名称;
        params.put("osCode", "android");//手机系统;
        if (!url.contains("&cid=") && !params.has("cid")) {
            EntryType entry = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
            String cid = entry.getValue();
            if (UUtil.isNull(cid)) cid = "0";
            params.put("cid", cid);//入口传值 app的来源;
        }
        LogUtils.debugParts("请求[POST] " + getAbsoluteUrl(url));
        // Plain values go as a URL-encoded form body. When params hold a File, as in
        // updateHeadPortrait, the library sends a multipart body instead.
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }
    
    /**
    * @desc   delete 请求
     * @params [url, responseHandler]
     * @return void
     */
    private static void delete( String url,AsyncHttpResponseHandler responseHandler){
        // Unlike get and post, this attaches no token, no device fields and no cid. The request
        // carries only the resolved URL and whatever cookies the store holds.
        LogUtils.debugParts("******请求[DELETE] " + getAbsoluteUrl(url));
        client.delete(getAbsoluteUrl(url) , responseHandler);
    }

    /**
    * @desc   获取php的所有地址
     * @params [relativeUrl]
     * @return java.lang.String
     */
    private static String getAbsoluteUrl(String relativeUrl){
        // Both build types resolve the same way. PhpAddressManager picks a base for this route,
        // and the route is appended with no separator added, so the base alone decides how the two
        // join.
        if (BuildConfig.DEBUG) {
            return (PhpAddressManager.getInstance().getPhpBaseUrl(relativeUrl) + relativeUrl);
        } else {
            return (PhpAddressManager.getInstance().getPhpBaseUrl(relativeUrl) + relativeUrl);
        }
    }


    /**
    * @desc   获取php的所有地址
     * @params [relativeUrl]
     * @return java.lang.String
     */
    private static String getPhpAbsoluteUrl(String relativeUrl){
        // Builds its URL on AppConfig.imServer instead of asking PhpAddressManager for a base.
        String  baseUrl = AppConfig.imServer;
        if (!baseUrl.contains("http://")) {
            baseUrl = "http://" + AppConfig.imServer;
        }
        LogUtils.debugParts("******请求[POST] " + baseUrl  + relativeUrl);
        return (baseUrl  + relativeUrl);
    }


    /**
     * @param responseHandler
     * @desc
     * @params [optReply]
     * @return void
     */
    public static void getConfigUrl(OnJsonResultListener<ServerConfigVo> responseHandler) {
        // The environment name comes from a string resource, so it is fixed at build time rather
        // than chosen while the app runs.
        String  environment = UApplication.mainContext.getResources().getString(R.string.switchenvironment);
        String url ;
        // Example: a resource value of TEST fails this test and matches the next one. The URL is
        // then AppConfig.serverUrlTest followed by &imei= and the device IMEI.
        if (environment.equals(SERVER_RELEASE)) {
            url = AppConfig.serverUrlRelease + "&imei=" + UUtil.getIMEINo(UApplication.mainContext);
            LogUtils.debugParts("******请求[GET] " + AppConfig.serverUrlRelease + "&imei=" + android.os.Build.MODEL);
        } else if (environment.equals(SERVER_TEST)) {
            url = AppConfig.serverUrlTest + "&imei=" + UUtil.getIMEINo(UApplication.mainContext);
            LogUtils.debugParts("******请求[GET] " + AppConfig.serverUrlTest);
        } else {
            url = AppConfig.serverUrlDev + "&imei=" + UUtil.getIMEINo(UApplication.mainContext);
            LogUtils.debugParts("******请求[GET] " + AppConfig.serverUrlDev);
        }
        // The fields are set by hand because this call uses client.get directly. Only token,
        // version, source, appName and osCode are sent. The deviceId, osVersion, osName and entry
        // cid that get would add are not.
        String token = getUserToken();
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("version", UUtil.getVersionName(UApplication.mainContext));
        params.put("source", "android");
        params.put("appName", "youfanguanfang");//App来源 app的简写名称;
        params.put("osCode", "android");//手机系统;
        LogUtils.debugParts("******请求[GET] " + url);
        // The chosen environment URL is still passed through getAbsoluteUrl, so whatever base
        // PhpAddressManager returns for it is placed in front. The reply is parsed into one
        // ServerConfigVo.
        client.get(getAbsoluteUrl(url), params, new MyAsyncHttpResponseHandler<ServerConfigVo>(responseHandler,ServerConfigVo.class));
    }

    /**
     * @param responseHandler
     * @desc
     * @params [optReply]
     * @return void
     */
    public static void getSoaToken(OnJsonResultListener<String> responseHandler) {
        // Two fields come from ApiClient: AppId is read from ApiClient.baseUrl and Secret from
        // ApiClient.shareUrl.
        RequestParams p = new RequestParams();
        p.put("AppId", ApiClient.baseUrl);
        p.put("Secret", ApiClient.shareUrl);
        LogUtils.debugParts("******请求[POST] " + ApiClient.cdnUrl);
        // ApiClient.cdnUrl is treated as a route and goes through post, so it gains the
        // PhpAddressManager base and the common fields. The reply reaches the listener as a
        // String.
        post(ApiClient.cdnUrl, p, new MBAsyncHttpResponseHandler<String>(responseHandler, String.class));
    }

    /**
     * @param responseHandler
     * @desc 登录
     * @params [account, pwd, sign, versionName, json, optReply]
     * @return void
     */
    public static void login(String account, String pwd, String sign, String versionName, String json,  OnJsonResultListener<String> responseHandler) {
        // Builds the login form. The signing value and the extra json text are passed through
        // exactly as the caller gives them.
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("pwd", pwd);
        params.put("sign", sign);
        params.put("json", json);
        // _platform is sent as the number 2, the same value used by registerUserInfo,
        // loginWithRegisterExternal and loginCheck.
        params.put("_platform", 2);
        params.put("versionName", versionName);
        // The reply is handed to the listener as a raw String for the caller to interpret.
        post("m=User&a=login", params, new MyAsyncHttpResponseHandler<String>(responseHandler, String.class));
    }

    /**
     * @param unico_token
     * @param newImg
     * @param responseHandler
     * @desc 更新用户头像
     * @params [unico_token, newImg, optReply]
     * @return void
     */
    public static void upDateHeadImage(final String unico_token, String newImg,  OnJsonResultListener<String> responseHandler) {
        // newImg travels as a query field through get, so RequestParams encodes it. The server
        // identifies the user by the token get appends from the stored UserVo.
        RequestParams params = new RequestParams();
        params.put("newImg", newImg);
        get("m=User&a=updateUserImg", params, new MyAsyncHttpResponseHandler<String>(responseHandler, String.class));
    }

    /**
     * @param unico_token
     * @param newName
     * @param responseHandler
     * @desc 修改用户昵称
     * @params [unico_token, newName, optReply]
     * @return void
     */
    public static void updateUserNickname(final String unico_token, String newName, OnJsonResultListener<String> responseHandler) {
        // The new name goes into params rather than the route string, so spaces or an & inside it
        // stay part of this one field after encoding.
        RequestParams params = new RequestParams();
        params.put("newName", newName);
        get("m=User&a=updateUserNickname", params, new MyAsyncHttpResponseHandler<String>(responseHandler, String.class));
    }

    /**
     * @param bid
     * @param unico_token
     * @param responseHandler
     * @desc 根据品牌id(品店id)获取品店信息of
     */
    @Deprecated
    public static void getBrandDetails(final String bid, final String unico_token, OnJsonResultListener<MBFunTempBannerVo> responseHandler) {
        // Logs the brand code under the devuser tag before the request. The empty-string prefix
        // means a null bid is logged as "null" instead of throwing.
        Log.d("devuser", "" + bid);
        get("m=BrandMb&a=getBrandDetails&brandCode=" + bid, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo>(responseHandler, MBFunTempBannerVo.class));
    }

    /**
     * @param bid
     * @param callBack
     * @desc 根据品牌id(品店id)获取品店信息of(不需要登录)
     */
    @Deprecated
    public static void getBrandDetailsForItem(final String bid, OnJsonResultListener<BrandDetailVo> callBack) {
        get("m=BrandMb&a=getBrandDetailsForItem&brandCode=" + bid, null, new MyAsyncHttpResponseHandler<BrandDetailVo	>(callBack, BrandDetailVo.class,false));
    }

    /**
     * @param cid
     * @param pageIndex
     * @param pageSize
     * @param callBack
     * @desc 获取App品牌列表
     */
    public static void getAppBrandList(String cid,int pageIndex,int pageSize, OnJsonResultListener<AppBrandVo[]> callBack) {
        // cid is put here, so get finds params.has("cid") true and does not replace it with the
        // stored entry cid.
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        // pageIndex and pageSize are sent exactly as given; the client applies no range check to
        // either.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        get("m=BrandMb&a=getAppBrandList", params, new MyAsyncHttpResponseHandler<AppBrandVo[]>(callBack, AppBrandVo[].class));
    }

    /**
     * @param cid
     * @param callBack
     * @desc App品牌列表 根据字母和排序获取品牌列表
     */
    public static void getAppBrandListWithSort(String cid, OnJsonResultListener<AppBrandSortVo[]> callBack) {
        // Same cid handling as getAppBrandList: the caller's cid is sent and the stored entry cid
        // is not added.
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        get("m=BrandMb&a=getAppBrandListWithSort", params, new MyAsyncHttpResponseHandler<AppBrandSortVo[]>(callBack, AppBrandSortVo[].class));
    }

    /**
     * @param brandCode
     * @param cid
     * @param callBack
     * @desc 获取App品牌详情
     */
    public static void getAppBrandDetail(String brandCode,String cid,OnJsonResultListener<AppBrandDetailVo> callBack) {
        get("m=BrandMb&a=getAppBrandDetail&brandCode=" + brandCode+"&cid="+cid, null, new MyAsyncHttpResponseHandler<AppBrandDetailVo>(callBack, AppBrandDetailVo.class,false));
    }

    /**
     * @param cutTempFile
     * @param responseHandler
     * @desc 更新头像
     * @params [cutTempFile, optReply]
     * @return void
     */
    public static void updateHeadPortrait(File cutTempFile,  OnJsonResultListener<JSONObject> responseHandler) {
        // The cropped image file is added to the form as a part named photofile, which makes post
        // send a multipart body.
        RequestParams params = new RequestParams();
        try {
            params.put("photofile", cutTempFile);
        } catch (Exception e) {
            // If the file can't be attached, the exception is only printed. The post below still
            // goes out, just without the photofile part.
            e.printStackTrace();
        }
            // The action value in this route looks like a path; it is sent as written. The reply
            // is parsed into a JSONObject.
            post("m=User&a=/interface/baseinfo/modifyavatar", params, new MyAsyncHttpResponseHandler<JSONObject>(responseHandler, JSONObject.class));
    }
    
    /**
    * @desc   全新品牌推荐的列表
     * @params [page, optReply]
     * @return void
     */
    public static void getRecommendBrandList(int page, OnJsonResultListener<MBFunTempBannerVo[]> callBack) {
        get("m=BrandMb&a=getRecommendBrandList&page=" + page , null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(callBack, MBFunTempBannerVo[].class));
    }



    /**
    * @desc   全新品牌推荐的列表
     * @params [page, optReply]
     * @return void
     */
    public static void getNewRecommendBrandList(int page, OnJsonResultListener<BrandListVo> callBack) {
        get("m=BrandMb&a=getAllBrandListWithItem&page=" + page, null, new MyAsyncHttpResponseHandler<BrandListVo>(callBack, BrandListVo.class));
    }




    /**
    * @desc
     * @params [page, userId, callBack]
     * @return
     */
    public static void getNewRecommendBrandList(int page, String userId, OnJsonResultListener<BrandListVo> callBack) {
        // page, userId and a fixed num of 10 go as query fields. params hold no cid here, so get
        // adds the stored entry cid.
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("userId", userId);
        params.put("num", 10);
        get("m=BrandMb&a=getAllBrandListWithItem", params, new MyAsyncHttpResponseHandler<BrandListVo>(callBack, BrandListVo.class));
    }


    /**
    * @desc
     * @params [page, userId, callBack]
     * @return
     */
    public static void getMyLikeBrandListWithItem(int page, String userId, OnJsonResultListener<BrandVo[]> callBack) {
        // Same paging fields as the userId overload of getNewRecommendBrandList. The reply is read
        // as a plain BrandVo array rather than a BrandListVo wrapper.
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("userId", userId);
        params.put("num", 10);
        get("m=BrandMb&a=getMyLikeBrandListWithItem", params, new MyAsyncHttpResponseHandler<BrandVo[]>(callBack, BrandVo[].class));

    }

    /**
    * @desc   红包下面的商品列表VouchersProductList【get】
     * @params [vouchers, pageIndex, callBack]
     * @return void
     */
    public static void getVouchersProductList(String vouchers, String pageIndex, OnJsonResultListener<List<FavoriteProductVo>> callBack) {
        get("m=Vouchers&a=vouchersProductList&vouchers=" + vouchers+"&pageIndex="+pageIndex, null, new MBAsyncHttpResponseHandler<List<FavoriteProductVo>>(callBack,new TypeToken<List<FavoriteProductVo>>(){}.getType()));
    }

    /**
    * @desc
     * @params [vouchers, pageIndex, callBack]
     * @return void
     */
    public static void getVouchersBrandList(String vouchers, String pageIndex, OnJsonResultListener<BrandVo[]> callBack) {
        get("m=Vouchers&a=vouchersBrandList&vouchers=" + vouchers+"&pageIndex="+pageIndex, null, new MyAsyncHttpResponseHandler<BrandVo[]>(callBack, BrandVo[].class));
    }


    /**
    * @desc   搭配详情点赞
     * @params [cid]
     * @return void
     */
    public static void likeWish(String cid, OnJsonResultListener<Integer> callBack){
        get("m=Wish&a=likeWish&tempId="+cid+"&type=1",null,new MyAsyncHttpResponseHandler<Integer>(callBack,Integer.class));
    }

    /**
    * @desc   搭配详情取消点赞
     * @params [cid]
     * @return void
     */
    public static void cancelLikeWish(   String cid, OnJsonResultListener<Integer> callBack){
        get("m=Wish&a=delLikeWish&tempId="+cid+"&type=1",null,new MyAsyncHttpResponseHandler<Integer>(callBack,Integer.class));
    }

    /**
    * @desc   品店关注
     * @params [unico_token, bid]
     * @return void
     */
    public static void likeBrand(  String unico_token, String bid, OnJsonResultListener<Integer> callBack){
        get("m=BrandMb&a=likeBrand&brandCode="+bid,null,new MyAsyncHttpResponseHandler<Integer>(callBack,Integer.class));
    }

    /**
    * @desc   主页闪购标题年份同步
     * @params [type, callBack]
     * @return void
     */
    public static void getFlashSales(  String type, OnJsonResultListener<FlashSalesTitle[]> callBack){
        // type is the only argument sent. The token, device fields and entry cid all come from
        // get.
        RequestParams rp=new RequestParams();
        rp.put("type" ,type);
        get("m=Promotion&a=getRecommendSaleList",rp,new MyAsyncHttpResponseHandler<FlashSalesTitle[]>(callBack,FlashSalesTitle[].class));
    }

    /**
    * @desc   品店取消关注
     * @params [unico_token, bid]
     * @return void
     */
    public static void delLikeBrand(  String unico_token, String bid, OnJsonResultListener<Integer> callBack){
        get("m=BrandMb&a=delLikeBrand&brandCode="+bid,null,new MyAsyncHttpResponseHandler<Integer>(callBack,Integer.class));
    }

    /**
    * @desc   品店粉丝列表
     * @params [unico_token, bid, page, callBack]
     * @return void
     */
    public static void getBrandLikeUserList(  String unico_token, String bid, int page, OnJsonResultListener<UserVo[]> callBack){
        get("m=BrandMb&a=getBrandLikeUserList&brandCode="+bid+"&page="+page,null,new MyAsyncHttpResponseHandler<UserVo[]>(callBack,UserVo[].class));
    }


    /**
     * @param unico_token
     * @param page
     * @param responseHandler
     * @desc 品店详情下面的搭配列表
     * @params [bid, page, optReply]
     * @return void
     */
    public static void getCollocationListForBrand(String bid, int page, final String unico_token, OnJsonResultListener<MBFunTempBannerVo[]> responseHandler) {
        get("m=BrandMb&a=getCollocationListForBrand&brandCode=" + bid + "&page=" + page, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(responseHandler, MBFunTempBannerVo[].class));
    }

    /**
     * @param unico_token
     * @desc 获取搭配的详情
     * @params [unico_token, cid, mbfun_id, callBack]
     * @return void
     */

    public static void getCollocationDetails(final String unico_token, String cid, String mbfun_id, OnJsonResultListener<MBFunTempBannerVo> callBack) {
        // Both ids are optional. Each is added only when it is non-null and has at least one
        // character.
        RequestParams params = new RequestParams();

        // When cid is missing here, get then adds the stored entry cid under the same key. The
        // server still receives a cid, but it is the entry value rather than one from this caller.
        if (cid != null && cid.length() > 0) {
            params.put("cid", cid);
        }
        // mbfun_id is left out entirely when it is empty; no later step fills it in.
        if (mbfun_id != null && mbfun_id.length() > 0) {
            params.put("mbfun_id", mbfun_id);
        }
        get("m=Collocation&a=getCollocationDetails", params, new MyAsyncHttpResponseHandler<MBFunTempBannerVo>(callBack, MBFunTempBannerVo.class));
    }
    
    /**
     * cid sits in the route after &cid=, so get finds that text and does not append the stored
     * entry cid. The reply is parsed into one MBFunTempBannerVo.
     */
    public static void getCollocationDetailsV2(   String cid, OnJsonResultListener<MBFunTempBannerVo> callBack) {
        get("m=Collocation&a=getCollocationDetailsV2&cid="+cid, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo>(callBack, MBFunTempBannerVo.class));
    }

    /**
    * @desc   通过收藏夹id获取搭配的详情
     * @params [unico_token, cid, callBack]
     * @return void
     */
    public static void getCollocationDetailsByCollectId(final String unico_token, String cid, OnJsonResultListener<MBFunTempBannerVo[]> callBack) {
        get("m=Collocation&a=getCollocationListById&cid=" + cid, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(callBack, MBFunTempBannerVo[].class));
    }

    /**
    * @desc   收藏夹里面删除搭配
     * @params [unico_token, cid, callBack]
     * @return void
     */
    public static void delCollocationInfo(   String unico_token, String cid, OnJsonResultListener<Integer> callBack){
        get("m=Collocation&a=delCollocationInfo&cid="+cid,null,new MyAsyncHttpResponseHandler<Integer>(callBack,Integer.class));
    }

    /**
    * @desc   搭配公共接口获取某一个品牌店铺关注人产生的搭配
     * @params [unico_token, userid, page, optReply]
     * @return void
     */
    public static void getCollocationListFollows( final String unico_token, String userid, int page,  OnJsonResultListener<AttentionCollocationVo> responseHandler) {
        get("m=Home&a=getCollocationListFollows&userId="+userid+"&page="+page, null, new MyAsyncHttpResponseHandler<AttentionCollocationVo>(responseHandler, AttentionCollocationVo.class));
    }

    /**
     * @param type
     * @param responseHandler
     * @desc  热门搭配
     * @params [page, unico_token]
     * @return
     */
    public static void getCollocationListHot( int type,final String unico_token,  OnJsonResultListener<MBFunTempBannerVo[]> responseHandler) {
        get("m=Home&a=getCollocationListHot&page="+type, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(responseHandler, MBFunTempBannerVo[].class));
    }
    /**
     * @param callBack
     * @desc 获取主页的布局信息
     * @params []
     * @return void
     */

    public static void getHomeLayoutInfoV2(OnJsonResultListener<FoundLayoutV2Vo[]> callBack) {
        get("m=Home&a=getHomeLayoutInfoV2", null, new MyAsyncHttpResponseHandler<FoundLayoutV2Vo[]>(callBack, FoundLayoutV2Vo[].class));
    }


    /**
    * @desc app主页带特卖数据的布局信息接口
     * @params [num, cid, deviceId, callBack]
     * @return void
     */
    public static void getAppLayoutInfo(  int num,String cid,String deviceId, OnJsonResultListener<HomeRefreshVo> callBack) {
        get("m=Home&a=getAppLayoutInfoV2&id="+num+"&cid="+cid+"&deviceCode="+deviceId, null, new MyAsyncHttpResponseHandler<HomeRefreshVo>(callBack, HomeRefreshVo.class));
    }


    /**
    * @desc app主页带特卖数据的布局信息接口
     * @params [type, pageName, callBack]
     * @return void
     */
    public static void getIndexLayoutInfo(String type ,String pageName, OnJsonResultListener<IndexModuleVo> callBack) {
        get("m=Home&a=getAppLayoutV2&page="+pageName+"&cid="+type+"&deviceCode="+UApplication.androidDeviceId, null, new MyAsyncHttpResponseHandler<IndexModuleVo>(callBack, IndexModuleVo.class));
    }

    /**
     * @desc   搭配发现精选列表（分页）
     * @params [page, unico_token, callBack]
     * @return void
     */
    public static void getCollocationList(int page, final String unico_token,  OnJsonResultListener<MBFunTempBannerVo[]> callBack) {
        // page is sent through params. params hold no cid, so get adds the stored entry cid.
        RequestParams params = new RequestParams();
        params.put("page", page);
        get("m=Home&a=getCollocationList", params, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(callBack, MBFunTempBannerVo[].class));
    }

    /**
    * @desc  新版主页近期搭配，精选搭配接口
     * @params [page, unico_token, tabstr, callBack]
     * @return void
     */
    public static void getCollocationListForMain(   int type, final String unico_token,String tabstr, OnJsonResultListener<MBFunTempBannerVo[]> responseHandler) {
        get("m=Home&a=getCollocationListForMain&page="+type+"&tabstr="+tabstr, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(responseHandler, MBFunTempBannerVo[].class));
    }

    /**
    * @desc  专属定制 最美个人搭配 最美品牌搭配 搭配接口
     * @params [userId, userType, page, callBack]
     * userType：0 专属搭配，1 最佳搭配，2 最佳品牌搭配
     * @return void
     */
    public static void getCollocationListByUserType(  String userId,int userType,int page, OnJsonResultListener<MBFunTempBannerVo[]> responseHandler) {
        get("m=Collocation&a=getCollocationListByUserType&userId="+userId+"&userType="+userType+"&num=30&page="+page, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(responseHandler, MBFunTempBannerVo[].class));
    }




    /***
     * 调用原搭配布局介口
     * @param callBack
     */
    public static void getFindHomeLayoutInfo(OnJsonResultListener<FoundLayoutVo> callBack) {
        get("m=Home&a=getFindHomeLayoutInfo", null, new MyAsyncHttpResponseHandler<FoundLayoutVo>(callBack, FoundLayoutVo.class));
    }



    /**
     * @param callBack
     * @desc 获取发现页面的信息
     * @params []
     * @return void
     */
    public static void getFindHomeLayoutInfoV2(OnJsonResultListener<FoundLayoutV2Vo[]> callBack) {
        get("m=Home&a=getFindHomeLayoutInfoV2", null, new MyAsyncHttpResponseHandler<FoundLayoutV2Vo[]>(callBack, FoundLayoutV2Vo[].class));
    }




    /**
     * @desc
     * cid为1表示男装
     * cid为2表示女装
     * cid为3表示童装
     * @params [cid, callBack]
     * @return void
     */
    public static void getFindHomeLayoutInfoV3(String cid, OnJsonResultListener<FoundLayoutV2Vo[]> callBack) {
        get("m=Home&a=getFindHomeLayoutInfoV3&cid="+cid, null, new MyAsyncHttpResponseHandler<FoundLayoutV2Vo[]>(callBack, FoundLayoutV2Vo[].class));
    }


    /**
     * @desc
     * cid为1表示男装
     * cid为2表示女装
     * cid为3表示童装
     * @params [cid, callBack]
     * @return void
     */
    public static void getHotLayoutInfo(int cid, OnJsonResultListener<IndexVo> callBack) {
        // cid is put as an int, and RequestParams turns it into text. Its presence in params keeps
        // get from adding the stored entry cid.
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        get("m=Home&a=getAppHotLayout", params, new MyAsyncHttpResponseHandler<IndexVo>(callBack, IndexVo.class));
    }



    /**
     * @param responseHandler
     * @desc 根据单品id 获取包含该单品的搭配信息
     * page传值(第一页填0)，
     * 获取的数据中包含了总页数，
     * 可根据这个传page判断加载状态
     * @params [page, tid, unico_token, optReply]
     * @return void
     */
    public static void getCollocationListForItem(int page, String tid, final String unico_token, OnJsonResultListener<MBFunTempBannerVo[]> responseHandler) {
        get("m=Item&a=getCollocationListForItem&page=" + page + "&tid=" + tid, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(responseHandler, MBFunTempBannerVo[].class));
    }
    /**
     * tid is written into the route. The route has no cid, so get appends the stored entry cid.
     * The reply is parsed into one MBFunItemBanner.
     */
    public static void getItemDetails(   String tid, OnJsonResultListener<MBFunItemBanner> callBack){
        get("m=Item&a=getItemDetails&tid=" + tid,null,new MyAsyncHttpResponseHandler<MBFunItemBanner>(callBack,MBFunItemBanner.class));
    }
    /**
     * @param responseHandler
     * @desc 获取单品活动标签
     * @params [optReply]
     * @return void
     */
    public static void getDiscountTag(   OnJsonResultListener<ProductPlatFormInfoVo[]> responseHandler) {
        get("m=Item&a=getItemActivityTag", null, new MyAsyncHttpResponseHandler<ProductPlatFormInfoVo[]>(responseHandler, ProductPlatFormInfoVo[].class));
    }

    /**
     * @param responseHandler
     * @desc 获取专题详情里面的推荐的专题以及ac信息
     * @params [optReply]
     * @return void
     */
    public static void getMessageDetaisV2(   OnJsonResultListener<MBFunTempBannerVo> responseHandler) {
        get("m=Message&a=getMessageDetaisV2", null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo>(responseHandler, MBFunTempBannerVo.class));
    }

    /**
    * @desc   闪购更多分类下的单品列表
     * @params [fid, unico_token, optReply]
     * @return void
     */
    public static void getItemClsListForMore(String fid,   final String unico_token, OnJsonResultListener<MBFunTempBannerVo[]> responseHandler) {
        get("m=Item&a=getItemClsListForMore&fid="+fid, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(responseHandler, MBFunTempBannerVo[].class));
    }


    /**
    * @desc   单品参与的优惠活动信息
     * @params [code, optReply]
     * @return void
     */
    public static void getProductDetailDisCount(   String code, OnJsonResultListener<List<ProductPlatFormInfoVo>> responseHandler) {
        // code is the only argument sent. Unlike most lookups in this class, this route is
        // requested with POST.
        RequestParams param = new RequestParams();
        param.put("code" ,code);
        // The TypeToken keeps the List<ProductPlatFormInfoVo> element type, which a plain Class
        // literal cannot express, so the handler can build a typed list from the reply.
        post("m=Product&a=PromotionClsCodeFilter", param, new MBAsyncHttpResponseHandler<List<ProductPlatFormInfoVo>>(responseHandler,new TypeToken<List<ProductPlatFormInfoVo>>(){}.getType()));
    }

    /**
     * @param page
     * @param responseHandler
     * @desc 专题更多列表
     * @params [page, optReply]
     * @return void
     */
    public static void getTopicList(int page, OnJsonResultListener<MBFunTempTopic[]> responseHandler) {
        get("m=Topic&a=getTopicList&page=" + page, null, new MyAsyncHttpResponseHandler<MBFunTempTopic[]>(responseHandler, MBFunTempTopic[].class));
    }

    /**
     * @param responseHandler
     * @desc 专题列表第一页
     * @params [optReply]
     * @return void
     */
    public static void getTopicList2(OnJsonResultListener<MBFunTempBannerVo[]> responseHandler) {
        get("m=Topic&a=getTopicList&page=0", null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(responseHandler, MBFunTempBannerVo[].class));
    }

    /**
     * @param callBack
     * @desc 获取专题的布局列表
     * @return void
     */
    public static void getTopicLayout(OnJsonResultListener<FoundLayoutV2Vo[]> callBack) {
        get("m=Topic&a=getTopicLayout", null, new MyAsyncHttpResponseHandler<FoundLayoutV2Vo[]>(callBack, FoundLayoutV2Vo[].class));
    }


    /**
     * @param type
     * @param page
     * @param unico_token
     * @param responseHandler
     * @desc
     * @params [type, page, unico_token, optReply]
     * @return void
     */
    public static void getCollocationListForSelectTopic(String type, int page, final String unico_token, OnJsonResultListener<MBFunTempBannerVo[]> responseHandler) {
        get("m=Topic&a=getCollocationListForSelectTopic&tid=" + type + "&page=" + page, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(responseHandler, MBFunTempBannerVo[].class));
    }

    /**
     * @param responseHandler
     * @desc m=Search&a=getSearchDefaultKeywords
     * @params [cid, optReply]
     * @return void
     */
    public static void getSearchDefaultKeywords( String cid,  OnJsonResultListener<SearchHintVo> responseHandler) {
        get("m=Search&a=getSearchDefaultKeywords&cid="+cid, null, new MyAsyncHttpResponseHandler<SearchHintVo>(responseHandler, SearchHintVo.class));
    }


    /**
     * @param type//1：热词  2：最新搜索
     * @param responseHandler
     * @desc 获取热词
     * @params [type, cid, optReply]
     * @return void
     */
    public static void getHotWordsList(int type,String cid, OnJsonResultListener<SearchKeyWordInfo[]> responseHandler) {
        get("m=Search&a=hotWordsList&type=" + type+"&cid="+cid, null, new MyAsyncHttpResponseHandler<SearchKeyWordInfo[]>(responseHandler, SearchKeyWordInfo[].class));
    }

    /**
     * @param keyWord
     * @param responseHandler
     * @desc 商品类目联想
     * @params [keyWord, cid, optReply]
     * @return void
     */
    public static void getProductTagSearch(String keyWord,String cid, OnJsonResultListener<ProductTagSearchVo[]> responseHandler) {
        // keywords travels in params, so RequestParams encodes spaces and symbols in it. The
        // caller's cid keeps get from adding the stored entry cid.
        RequestParams params = new RequestParams();
        params.put("keywords", keyWord);
        params.put("cid", cid);
        get("m=Product&a=getProductTagSearch", params, new MyAsyncHttpResponseHandler<ProductTagSearchVo[]>(responseHandler, ProductTagSearchVo[].class));
    }

    /**
     * 品牌店铺搜索
     *
     * @param key
     * @param responseHandler
     */
    public static void searchBrands(String key, String cid, int page, OnJsonResultListener<SearchBrandsVo> responseHandler) {
        // Results come 15 brands to a page. The caller's page number goes out under the name
        // pageIndex.
        RequestParams params = new RequestParams();
        params.put("keywords", key);
        params.put("pageIndex", page);
        params.put("cid", cid);
        params.put("pageSize", 15);
        get("m=Search&a=brandSearch", params, new MyAsyncHttpResponseHandler<SearchBrandsVo>(responseHandler, SearchBrandsVo.class));
    }

    /**
     * 联想品牌店铺搜索
     *
     * @param key
     * @param responseHandler
     */
    public static void searchAssociateBrands(String key, String cid, int page, final OnJsonResultListener<MBFunTempBannerVo[]> responseHandler) {
        // Logs the keyword first. Here keyword and cid are concatenated into the route as given,
        // while searchBrands places the same values in params.
        LogUtils.debugParts(TAG, " keyword = ", key);
        get("m=Search&a=brandAssociation&keywords=" + key + "&cid=" + cid, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(responseHandler, MBFunTempBannerVo[].class));
    }

    /**
     * @param key
     * @param responseHandler
     * @desc 全新的专题搜索，里面包含专题联想，热词，全文搜索
     * @params [key, optReply]
     * @return void
     */
    public static void specialSearch(String key, String cid, int page, final OnJsonResultListener<SearchTopicVo> responseHandler) {
        // The keyword goes in params while page and cid are written into the route. The &cid= text
        // in the route stops get from adding the stored entry cid.
        RequestParams params = new RequestParams();
        params.put("keywords", key);
        get("m=Search&a=specialSearch&pageIndex=" + page + "&cid=" + cid, params, new MyAsyncHttpResponseHandler<SearchTopicVo>(responseHandler, SearchTopicVo.class));
    }

    /**
     * @param key
     * @param responseHandler
     * @desc 全新的专题搜索联想
     * @params [key, optReply]
     * @return void
     */
    public static void specialAssociation(String key, String cid, final OnJsonResultListener<SearchTopicVo> responseHandler) {
        // Same split as specialSearch: the keyword goes in params and cid in the route, so the
        // stored entry cid is not appended.
        RequestParams params = new RequestParams();
        params.put("keywords", key);
        get("m=Search&a=specialAssociation&cid=" + cid, params, new MyAsyncHttpResponseHandler<SearchTopicVo>(responseHandler, SearchTopicVo.class));
    }

    /**
     * @param keyWord
     * @param responseHandler
     * @desc 专题搜索
     * @params [keyWord, optReply]
     * @return void
     */
    public static void searchTopic(String keyWord, int page, final OnJsonResultListener<SearchTopicVo> responseHandler) {
        get("m=Search&a=getTopicListByKey&page=" + page, new RequestParams("keyword", keyWord), new MyAsyncHttpResponseHandler<SearchTopicVo>(responseHandler, SearchTopicVo.class));
    }

    /**
     * @param keyWord
     * @param page
     * @param unico_token
     * @param responseHandler
     * @desc 设计师搜索
     * @params [keyWord, page, unico_token, optReply]
     * @return void
     */
    public static void searchDesigner(String keyWord, int page, final String unico_token, OnJsonResultListener<SearchDesignerVo> responseHandler) {
        get("m=Search&a=getDesignerListByKey&page=" + page, new RequestParams("keyword", keyWord), new MyAsyncHttpResponseHandler<SearchDesignerVo>(responseHandler, SearchDesignerVo.class));
    }

    /**
     * @param keyword
     * @param page
     * @param responseHandler
     * @desc 搜索单品列表
     * @params [keyword, page, optReply]
     * @return void
     */
    public static void searchSigleProduct(String keyword, int page, OnJsonResultListener<SearchProductVo> responseHandler) {
        get("m=Search&a=getProductListByKey&page=" + page, new RequestParams("keyword", keyword), new MyAsyncHttpResponseHandler<SearchProductVo>(responseHandler, SearchProductVo.class));
    }

    /**
     * @param productVo
     * @param page
     * @param extCode
     * @param num
     * @param callBack
     * @desc 搜索单品列表
     * @params [productVo, page, extCode, num, callBack]
     * @return void
     */
    public static void searchProduct(ProductFilterVo productVo, int page,String extCode,int num, OnJsonResultListener<SearchProductVo> callBack) {
        // Builds the product search query from a ProductFilterVo. Each optional filter is included
        // only when it has text, so an empty field means no filter rather than a blank value.
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(productVo.color)) {
            params.put("color", productVo.color);
        }
        // When the filter carries a cid it is sent and get keeps it. When the filter has none, get
        // adds the stored entry cid instead.
        if (!TextUtils.isEmpty(productVo.cid)) {
            params.put("cid", productVo.cid);
        }

        if (!TextUtils.isEmpty(productVo.brand)) {
            params.put("brand", productVo.brand);
        }
        if (!TextUtils.isEmpty(productVo.sortType)) {
            params.put("sortType", productVo.sortType);
        }
        if (!TextUtils.isEmpty(productVo.sortField)) {
            params.put("sortField", productVo.sortField);
        }
        // keyword is tested with UUtil.isNull rather than TextUtils.isEmpty like the other
        // filters, so what counts as empty here follows that helper.
        if (!UUtil.isNull(productVo.keyword)) {
            params.put("keyword", productVo.keyword);
        }
        if (!TextUtils.isEmpty(productVo.sizeCode)) {
            params.put("sizeCode", productVo.sizeCode);
        }
        // The filter's priceRange is sent under the name salePriceRange.
        if (!TextUtils.isEmpty(productVo.priceRange)) {
            params.put("salePriceRange", productVo.priceRange);
        }
        if (!TextUtils.isEmpty(productVo.discountRange)) {
            params.put("discountRange", productVo.discountRange);
        }
        // extAry, page, pageSize and the search-engine flag are put on every call, whatever the
        // filter holds.
        params.put("extAry",extCode);
        params.put("page", page);
        params.put("pageSize", num);
        // useNewSearchEngine=1 is also set by the screening, product detail, same-code,
        // common-search and upload-count calls in this class.
        params.put("useNewSearchEngine",1);
        get("m=Search&a=getProductListByKey", params, new MyAsyncHttpResponseHandler<SearchProductVo>(callBack, SearchProductVo.class));
    }


    /**
     * @param keyword
     * @param page
     * @param callBack
     * @desc 搜索 搭配列表
     * @params [keyword, page, unico_token, optReply]
     * @return void
     */
    public static void searchCollocation(String keyword, int page, final String unico_token, OnJsonResultListener<SearchCollocationInfoVo> callBack) {
        get("m=Search&a=getCollocationListByKey&page=" + page, new RequestParams("keyword", keyword), new MyAsyncHttpResponseHandler<SearchCollocationInfoVo>(callBack, SearchCollocationInfoVo.class));
    }

    /**
     * @param num
     * @param page
     * @param responseHandler
     * @desc 首页的搭配秀以及正在热播的专题信息，随机的
     * @params [num, page, optReply]
     * @return void
     */
    public static void getTopicRandomList(int num, int page, OnJsonResultListener<MBFunTempTopic[]> responseHandler) {
        get("m=Topic&a=getTopicRandomList&page=" + page+"&num="+num, null, new MyAsyncHttpResponseHandler<MBFunTempTopic[]>(responseHandler, MBFunTempTopic[].class));
    }


    /**
     * @param type
     * @param page
     * @param unico_token
     * @param responseHandler
     * @desc
     * @params [type, tab, page, unico_token, optReply]
     * @return void
     */
    public static void getCollocationListForTopic(String type, String tab, int page, final String unico_token, final OnJsonResultListener<MBFunTempBannerVo[]> responseHandler) {
        get("m=Topic&a=getCollocationListForTopic&tid=" + type + "&tab=" + tab + "&page=" + page, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(responseHandler, MBFunTempBannerVo[].class));
    }


    /**
     * @param type
     * @param responseHandler
     * @desc
     * @params [type, optReply]
     * @return void
     */
    public static void getTopicDetails(String type, OnJsonResultListener<MBFunTempTopic> responseHandler) {
        get("m=Topic&a=getTopicDetails&tid=" + type, null, new MyAsyncHttpResponseHandler<MBFunTempTopic>(responseHandler, MBFunTempTopic.class));
    }


    /**
     * @param unico_token
     * @param cid
     * @param responseHandler
     * @desc 搭配点赞
     * @params [unico_token, cid, optReply]
     * @return void
     */
    public static void likeCollocation(final String unico_token, String cid, OnJsonResultListener<Integer> responseHandler) {
        get("m=Collocation&a=likeCollocation&cid=" + cid, null, new MyAsyncHttpResponseHandler<Integer>(responseHandler, Integer.class));
    }

    /**
     * @param unico_token
     * @param cid
     * @param responseHandler
     * @desc 取消搭配点赞
     * @params [unico_token, cid, optReply]
     * @return void
     */
    public static void delLikeCollocation(   String unico_token, String cid, OnJsonResultListener<Integer> responseHandler) {
        get("m=Collocation&a=delLikeCollocation&cid=" + cid, null, new MyAsyncHttpResponseHandler<Integer>(responseHandler, Integer.class));
    }


    /**
     * @param responseHandler
     * @desc 搭配点赞头像列表
     * @params [unico_token, cid, page, optReply]
     * @return void
     */
    public static void getCollocationLikeUserList(String unico_token,String cid, int page, OnJsonResultListener<UserVo[]> responseHandler) {
        get("m=Collocation&a=getCollocationLikeUserList&cid=" + cid+"&page="+page, null, new MyAsyncHttpResponseHandler<UserVo[]>(responseHandler, UserVo[].class));
    }


    /**
     * @param responseHandler
     * @desc 获取最新的精选搭配
     * @params [page, unico_token, tabstr, optReply]
     * @return void
     */
    public static void getBestCollocationList(int page,String unico_token,String tabstr, final OnJsonResultListener<MBFunTempBannerVo[]> responseHandler) {
        get("m=Collocation&a=getBestCollocationList&page=" + page+"&tabstr="+tabstr, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(responseHandler, MBFunTempBannerVo[].class));
    }

    /**
     * @param responseHandler
     * @desc New精选搭配接口
     * @params [optReply]
     * @return void
     */
    public static void getBestCollocationBanner( OnJsonResultListener<FoundLayoutVo> responseHandler) {
        get("m=Collocation&a=getBestCollocationBanner" , null, new MyAsyncHttpResponseHandler<FoundLayoutVo>(responseHandler, FoundLayoutVo.class));
    }

    /**
     * @param responseHandler
     * @desc 获取搭配详情   相关搭配
     * @params [page, unico_token, cid, optReply]
     * @return void
     */
    public static void     getCollocationListForDetails(int page, String unico_token, String cid,  OnJsonResultListener<MBFunTempBannerVo[]> responseHandler) {
        get("m=Collocation&a=getCollocationListForDetails&page=" + page+"&cid="+cid, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(responseHandler, MBFunTempBannerVo[].class));
    }

    /**
     * @param unico_token
     * @param responseHandler
     * @desc 修改背景图
     * @params [unico_token, newBackImg, optReply]
     * @return void
     */
    public static void updateUserBackImg(final String unico_token,String newBackImg, OnJsonResultListener<String> responseHandler) {
        get("m=User&a=updateUserBackImg&newBackImg=" + newBackImg, null, new MyAsyncHttpResponseHandler<String>(responseHandler, String.class));
    }


    /**
     * @param responseHandler
     * @desc 我的设计师 册设计师
     * @params [page, optReply]
     * @return void
     */
    public static void getStarDesignerList(int page, OnJsonResultListener<MBFunTempBannerVo[]> responseHandler) {
        get("m=Designer&a=getStarDesignerList&page=" + page, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(responseHandler, MBFunTempBannerVo[].class));
    }

    /**
     * @param responseHandler
     * @desc 我的设计师 设计师列表
     * @params [page, optReply]
     * @return void
     */
    public static void getAllDesignerList(int page, OnJsonResultListener<MBFunTempBannerVo[]> responseHandler) {
        get("m=Designer&a=getAllDesignerList&page=" + page, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(responseHandler, MBFunTempBannerVo[].class));
    }

    /**
     * @param responseHandler
     * @desc 获取用户的搭配列表list
     * @params [page, userIds, unico_token, optReply]
     * @return void
     */
    public static void getOtherCollocationList(int page, String userIds, final String unico_token, OnJsonResultListener<MBFunTempBannerVo[]> responseHandler) {
        get("m=Collocation&a=getUserCollocationList&page=" + page + "&userId=" + userIds+"&pageSize=9", null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(responseHandler, MBFunTempBannerVo[].class));
    }

    /**
     * @param responseHandler
     * @desc 获取TA的喜欢的搭配的列表
     * @params [page, userIds, unico_token, optReply]
     * @return void
     */
    public static void getOtherLikeCollocationList(int page, String userIds, final String unico_token, OnJsonResultListener<MBFunTempBannerVo[]> responseHandler) {
        get("m=Mine&a=getOtherLikeCollocationList&page=" + page + "&user_id=" + userIds, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(responseHandler, MBFunTempBannerVo[].class));
    }


    /**
     * @desc
     * @params [page, userId, userType, callBack]
     * @return void
     */
    public static void getLikeCollocationList(int page, String userId, int userType, OnJsonResultListener<MBFunTempBannerVo[]> callBack) {

        // userType selects which kind of liked list is asked for. The three fields go as query
        // parameters, and get adds the stored entry cid.
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("userId", userId);
        params.put("userType", userType);
        get("m=Collocation&a=getUserLikeCollocationListByUserType", params, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(callBack, MBFunTempBannerVo[].class));
    }


    /**
     * @param prodPushVo
     * @param responseHandler
     * @desc 上传单品
     * @params [prodPushVo, optReply]
     * @return void
     */
    public static void uplaodProduct(  UploadProductVo prodPushVo, OnJsonResultListener<String> responseHandler) {
        // Copies each UploadProductVo field into a form field under the server's snake_case name.
        // For example, productCode is sent as product_code and brandValue as brand_value.
        RequestParams params = new RequestParams();
        params.put("product_img", prodPushVo.productImage);
        params.put("product_code", prodPushVo.productCode);
        params.put("cate_id", prodPushVo.cateId);

        params.put("cate_value", prodPushVo.cateValue);
        params.put("color_code", prodPushVo.colorCode);
        params.put("color_value", prodPushVo.colorValue);
        params.put("brand_code", prodPushVo.brandCode);
        params.put("brand_value", prodPushVo.brandValue);
        params.put("update_id", prodPushVo.updateId);
        // Sent as POST, so these fields travel in the body together with the common fields from
        // post.
        post("m=Product&a=uploadUserProduct", params, new MyAsyncHttpResponseHandler<String>(responseHandler, String.class));

    }


    /**
     * @param colorCode
     * @param cateId
     * @param brandCode
     * @param page
     * @param callBack
     * @desc 获取记录和商品的列表
     * @params [colorCode, cateId, brandCode, page, callBack]
     * @return void
     */
    public static void queryProductMunAndList(   String colorCode, String cateId, String brandCode, int page, OnJsonResultListener<String> callBack) {
        RequestParams params = new RequestParams();
        params.put("colorCode", colorCode);
        params.put("cateId", cateId);
        params.put("brandCode", brandCode);
        params.put("page", page);
    }

    /**
    * @desc   收藏夹
     * @params [unico_token, userId, optReply]
     * @return void
     */
    public static void getColectionCountList(   String unico_token,String userId, OnJsonResultListener<CollectionCountVo[]> responseHandler){
        get("m=User&a=getUserMineInfo&targetUserId="+userId,null,new MyAsyncHttpResponseHandler<CollectionCountVo[]>(responseHandler,CollectionCountVo[].class));
    }


    /**
     * Only page goes into the route. The route has no cid, so get appends the stored entry cid.
     * The reply is an array of MBFunTempBannerVo.
     */
    public static void getActivityList( int page, OnJsonResultListener<MBFunTempBannerVo[]> callBack) {

        get("m=Activity&a=getActivityList&page="+page, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(callBack, MBFunTempBannerVo[].class));
    }
    /**
     * 根据搭配的关键词搜索
     * @param keyword
     * @param callBack
     */
    public static void getCollocationListByKey(  String keyword,int page,   String unico_token,OnJsonResultListener<SearchCollocationInfoVo> callBack) {
        get("m=Search&a=getCollocationListByKey&keyword="+keyword+"&page="+page, null, new MyAsyncHttpResponseHandler<SearchCollocationInfoVo>(callBack, SearchCollocationInfoVo.class));
    }

    /**
     * 获取全部时尚品位
     * @param callBack
     */
    public static void getAllFashionList(  int page,OnJsonResultListener<MBFunTempBannerVo[]> callBack) {
        get("m=Fashion&a=getAllFashionList&page="+page, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(callBack, MBFunTempBannerVo[].class));
    }

    /**
     * 发现中的最新活动
     * @param id
     * @param pageIndex
     * @param callBack
     */
    public static void getSpecialListForInsp(  String id,int pageIndex, OnJsonResultListener<SpecialListForInspVo> callBack) {
        // aid is added only when an id is given. cid is read from the stored EntryType right here,
        // so get finds it in params and skips its own cid step.
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(id)) {
            params.put("aid", id);
        }
        EntryType entry = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
        String cid = entry.getValue();
        // Same fallback as get: when the stored value is empty per UUtil.isNull, "0" is sent.
        if (UUtil.isNull(cid)) cid = "0";
        params.put("cid", cid);
        params.put("pageIndex", pageIndex);
        get("m=Special&a=getSpecialListForInsp", params, new MyAsyncHttpResponseHandler<SpecialListForInspVo>(callBack, SpecialListForInspVo.class));
    }

    /**
     * 获取七牛的token
     */
    public static void refreshQiniuToken(OnJsonResultListener<String> callBack){
        get("m=Media&a=getQiniuToken",null,new MyAsyncHttpResponseHandler<String>(callBack,String.class));
    }
    /**
    * @desc   推送搭配
     * @params [params, callBack]
     * @return void
     */
    public static void pushUserCollocation(RequestParams params, final OnJsonResultListener<String> callBack){
        get("m=Collocation&a=pushUserCollocation",params,new MyAsyncHttpResponseHandler<String>(callBack,String.class));
    }


    /**
     * @desc  新版.推送搭配
     * @params [params, callBack]
     * @return void
     */
    public static void pushUserCollocationV2(RequestParams params, final OnJsonResultListener<String> callBack) {
        // pushUserCollocation sends the caller's params as a query string through get. This
        // version posts them in the body instead, plus the common fields.
        post("m=Collocation&a=pushUserCollocationV2", params, new MyAsyncHttpResponseHandler<String>(callBack, String.class));
    }


    /**
    * @desc   获取消息最新一条
     * @params [unico_token, optReply]
     * @return void
     */
    public static void getMessageDetais(   String unico_token, OnJsonResultListener<String> responseHandler){
        get("a=getMessageDetais&m=Message",null,new MyAsyncHttpResponseHandler<String>(responseHandler,String.class));
    }
    /**
    * @desc   通知列表
     * @params [unico_token, page, type, optReply]
     * @return void
     */
    public static void getMailList(   String unico_token, int page,int type, OnJsonResultListener<NotifyInfo[]> responseHandler){
        get("a=getMailList&m=Message&page="+page+"&type="+type,null,new MyAsyncHttpResponseHandler<NotifyInfo[]>(responseHandler,NotifyInfo[].class));
    }

    /**
     * 会话列表聊天记录
     *
     * @param uid             用户id
     * @param page            页数
     * @param responseHandler
     */
    public static void getMessageList(String unico_token, String uid, int page, OnJsonResultListener<MessageInfo[]> responseHandler) {
        get("a=getMessageList&m=Message&toUserId=" + uid + "&page=" + page, null, new MyAsyncHttpResponseHandler<MessageInfo[]>(responseHandler, MessageInfo[].class));
    }

    /**
    * @desc 消息列表
     * @params [unico_token, page, optReply]
     * @return void
     */
    public static void getMessageUserList(   String unico_token, int type, OnJsonResultListener<MessageInfo[]> responseHandler){
        get("a=getMessageUserList&m=Message&page="+type,null,new MyAsyncHttpResponseHandler<MessageInfo[]>(responseHandler,MessageInfo[].class));
    }
    /**
    * @desc   删除某一条通知
     * @params [unico_token, mid, optReply]
     * @return void
     */
    public static void deMailByid(   String unico_token,String mid, OnJsonResultListener<String> responseHandler){
        get("a=deMailByid&m=Message&mid="+mid,null,new MyAsyncHttpResponseHandler<String>(responseHandler,String.class));
    }

    /**
     * 删除会话记录
     *
     * @param uid             用户id
     * @param responseHandler
     */
    public static void deMessageByUserId(String unico_token, String uid, OnJsonResultListener<String> responseHandler) {
        get("a=deMessageByUserId&m=Message&userId=" + uid, null, new MyAsyncHttpResponseHandler<String>(responseHandler, String.class));
    }

    /**
     * Sends a chat message with GET. toUserId and the message text go as encoded query fields, and
     * the reply reaches the listener as a String.
     */
    public static void addMessageInfo(   String unico_token,String uid, String messageInfo, OnJsonResultListener<String> responseHandler){
        RequestParams params = new RequestParams();
        params.put("toUserId", uid);
        params.put("messageInfo", messageInfo);
        get("a=addMessageInfo&m=Message", params, new MyAsyncHttpResponseHandler<String>(responseHandler, String.class));
    }

    /**
    * @desc   评论列表
     * @params [tid, type, page, optReply]
     * @return void
     */
    public static void getCommentList(   String tid,String type,int page, OnJsonResultListener<CommentInfo[]> responseHandler){
        get("m=Comment&a=getCommentList&tid="+tid+"&type="+type+"&page="+page,null,new MyAsyncHttpResponseHandler<CommentInfo[]>(responseHandler,CommentInfo[].class));
    }

    /**
    * @desc   获取评论分数和个数
     * @params [tid, type, optReply]
     * @return void
     */
    public static void getCommentInfo(String tid,String type,  OnJsonResultListener<CommentListVo> responseHandler){
        get("m=Comment&a=getCommentInfo&tid="+tid+"&type="+type,null,new MyAsyncHttpResponseHandler<CommentListVo>(responseHandler,CommentListVo.class));
    }

    /**
    * @desc   发表评论
     * @params [unico_token, tid, type, score, info, toUserId, responseHandler]
     * @return void
     */
    public static void addCommentInfo(   String unico_token, String tid,String type,String score,String info,String toUserId, OnJsonResultListener<String> responseHandler){
        // Starts empty, so if encoding throws, the comment text is sent blank rather than
        // unencoded.
        String msg = "";
        try {
             // info is URL-encoded by hand because the whole route is built as one string. For
             // example, "nice look" becomes "nice+look". tid, type, score and toUserId are
             // appended as given.
             msg = URLEncoder.encode(info,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        get("m=Comment&a=addCommentInfo&tid="+tid+"&type="+type+"&score="+score+"&info="+msg+"&toUserId="+toUserId,null,new MyAsyncHttpResponseHandler<String>(responseHandler,String.class));
    }

    /**
    * @desc   删除自己的评论
     * @params [cid, responseHandler]
     * @return void
     */
    public static void deleteMyComment(   String unico_token,String cid, OnJsonResultListener<String> responseHandler){
        get("m=Comment&a=delMyComment&cid="+cid  ,null,new MyAsyncHttpResponseHandler<String>(responseHandler,String.class));
    }

    /**
    * @desc   获取图片长度
     * @params [tid, type, img_height, callBack]
     * @return void
     */
    public static void getStickImgWithTabList( String tid,String type,int img_height, OnJsonResultListener<MBFunTagInfoVo> callBack){
        get("m=Collocation&a=getStickImgWithTabList&tid="+tid+"&type="+type+"&img_height="+img_height  ,null,new MyAsyncHttpResponseHandler<MBFunTagInfoVo>(callBack,MBFunTagInfoVo.class));
    }

    /**
    * @desc   验证banner是否过期
     * @params [bid, callBack]
     * @return void
     */
    public static void checkBannerIsTimeOut( String bid, OnJsonResultListener<String> callBack){
        get("m=Home&a=checkBannerIsTimeOut&bid="+bid  ,null,new MyAsyncHttpResponseHandler<String>(callBack,String.class));
    }

    /**
    * @desc   获取专题参与个人信息------获取搭配的时候获取的tid和type的值就是 cid和uid
     * @params [callBack]
     * @return void
     */
    public static void getMyUserTopic(OnJsonResultListener<UserTopicVo> callBack){
        get("m=Topic&a=getMyTopic"  ,null,new MyAsyncHttpResponseHandler<UserTopicVo>(callBack,UserTopicVo.class));
    }

    /**
    * @desc   获取专题参与个人信息----专题列表
     * @params [page, unico_token, callBack]
     * @return void
     */
    public static void getMyTopicList(   int page, final String unico_token, OnJsonResultListener<MBFunTempTopic[]> callBack){
        get("m=Topic&a=getMyTopicList&page="+page,null,new MyAsyncHttpResponseHandler<MBFunTempTopic[]>(callBack,MBFunTempTopic[].class));
    }

    /**
    * @desc   获取专题参与个人信息------获取搭配的时候获取的tid和type的值就是 cid和uid
     * @params [page, unico_token, callBack]
     * @return void
     */
    public static void getMyOwnTopicCollocation(   int page, final String unico_token,OnJsonResultListener<MBFunTempBannerVo[]> callBack){
        get("m=Topic&a=getMyCollocationListForTopic&page="+page  ,null,new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(callBack,MBFunTempBannerVo[].class));
    }

    /**
    * @desc   搭配单品举报
     * @params [unico_token, tid, type, callBack]
     * @return void
     */
    public static void addComplaintsInfo(   String unico_token, String tid,String type, OnJsonResultListener<Integer> callBack){
        get("m=Complaints&a=addComplaintsInfo&tid="+tid+"&type="+type  ,null,new MyAsyncHttpResponseHandler<Integer>(callBack,Integer.class));

    }

    /**
    * 用户行为记录相关接口集合------------------------------------------------------------------------begin
     * @desc   login登陆
     * @params [userId]
     * @return void
     */
    public static void saveLoginAction(String  userId){
        get("a=loglogin&m=Log&usercode="+userId+"&address="+UUtil.getLocalIpAddress()+"",null,new MyAsyncHttpResponseHandler<String>(null,String.class));
    }

    /**
    * @desc   logregister注册
     * @params [userId]
     * @return void
     */
    public static void saveRegisterAction(   String userId){
        get("a=logregister&m=Log&usercode="+userId+"&address="+UUtil.getLocalIpAddress()+"",null,new MyAsyncHttpResponseHandler<String>(null,String.class));
    }
    /**
    * @desc   logbrowse浏览
     * @params [userId, tid, type]
     * @return void
     */
    public static void saveBrowseAction(   String userId, String tid,  String type){
        get("a=logbrowse&m=Log&usercode="+userId+"&code="+tid+"&type="+type+"",null,new MyAsyncHttpResponseHandler<String>(null,String.class));
    }
    /**
    * @desc   collection 收藏
     * @params [userId, tid, ctype, type]
     * @return void
     */
    public static void saveCollectionAction(   String userId, String tid, String ctype, String type){
        get("a=logcollection&m=Log&usercode="+userId+"&code="+tid+"&ctype="+ctype+"&type="+type+"",null,new MyAsyncHttpResponseHandler<String>(null,String.class));
    }

    /**
    * @desc   logformation 点击搭配
     * @params [userId, tid]
     * @return void
     */
    public static void saveFormationAction(   String userId, String tid){
        get("a=logformation&m=Log&usercode="+userId+"&code="+tid+"",null,new MyAsyncHttpResponseHandler<String>(null,String.class));
    }
    /**
    * @desc   logfocus  关注
     * @params [userId, tid, type]
     * @return void
     */
    public static void saveFocusAction(   String userId, String tid, String type){
        get("a=logfocus&m=Log&usercode="+userId+"&code="+tid+"&type="+type+"",null,new MyAsyncHttpResponseHandler<String>(null,String.class));
    }

    /**
    * @desc   logcart 购物车 规则：加入购物车或者下单记录day
     * @params [userId, tid, type]
     * @return void
     */
    public static void saveCartAction(   String userId, String tid, String type){
        get("a=logcart&m=Log&usercode="+userId+"&code="+tid+"&type="+type+"",null,new MyAsyncHttpResponseHandler<String>(null,String.class));
    }

    /**
    * @desc   logshare share
     * @params [userId, tid, channel, type]
     * @return void
     */
    public static void  saveShareAction(   String userId, String tid,   String channel, String type){
        get("a=logshare&m=Log&usercode="+userId+"&code="+tid+"&channel="+channel+"&type="+type+"",null,new MyAsyncHttpResponseHandler<String>(null,String.class));
    }

    /**
    * @desc   logbrowseshare 分享后产生的浏览
     * @params [userId, tid, channel, type]
     * @return void
     */
    public static void  saveBrowseShareAction(   String userId, String tid,   String channel, String type){
        get("a=logbrowseshare&m=Log&usercode="+userId+"&code="+tid+"&channel="+channel+"&type="+type,null,new MyAsyncHttpResponseHandler<String>(null,String.class));
    }
    /**
    * @desc   logorder  交易
     * @params [userId, tid, items, type]
     * @return void
     */
    public static void  saveOrderAction(   String userId, String tid, String items, String type){
        get("a=logorder&m=Log&usercode="+userId+"&code="+tid+"&items="+items+"&type="+type+"",null,new MyAsyncHttpResponseHandler<String>(null,String.class));
    }

    /**
    * 用户行为记录相关接口集合_________________________________________________________________________________________________________________________________________end
     * @desc
     * @params [optReply]
     * @return void
     */
    public static void getDefaultPictrue(  OnJsonResultListener<DefautPictureVo[]> responseHandler){
        get("a=getSysUserBackImg&m=User",null,new MyAsyncHttpResponseHandler<DefautPictureVo[]>(responseHandler,DefautPictureVo[].class));
    }

    /**
    * @desc   新品牌馆详情列表中的品店列表
     * @params [id, page, callBack]
     * @return void
     */
    public static void getBrandListInfo( String id,int page, OnJsonResultListener<BrandTempListVo[]> callBack){
        get("m=BrandMb&a=getBrandListForMore&fid="+id+"&page="+page ,null,new MyAsyncHttpResponseHandler<BrandTempListVo[]>(callBack,BrandTempListVo[].class));
    }
    /**
     * 发现界面入口列表
    * @params [callBack]
     * @return void
     */
    public static void getSceneListInfo(OnJsonResultListener<SceneVo[]> callBack){
        // Reads the stored entry cid, using "0" for an empty value, and puts it in params, so
        // get's own cid step is skipped.
        EntryType entry = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
        String cid = entry.getValue();
        if (UUtil.isNull(cid)) cid = "0";
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        get("m=Home&a=getMoreAttrList" ,params,new MyAsyncHttpResponseHandler<SceneVo[]>(callBack,SceneVo[].class));
    }
    
    /**
    * @desc   单品精选页面中的详情
     * @params [fid, unico_token, callBack]
     * @return void
     */
    public static void getItemClsDetails( String fid, final String unico_token, OnJsonResultListener<ItemClsDetailVo> callBack){
        get("m=Item&a=getItemClsDetails&fid="+fid,null,new MyAsyncHttpResponseHandler<ItemClsDetailVo>(callBack,ItemClsDetailVo.class));
    }

    /**
    * @desc   商品品类列表页
     * @params [cid, callBack]
     * @return void
     */
    public static void getProductCategoryList( int cid, OnJsonResultListener<CatalogueVo[]> callBack){
        get("m=Product&a=getProductCategoryList&cid="+cid,null,new MyAsyncHttpResponseHandler<CatalogueVo[]>(callBack,CatalogueVo[].class));
    }

    /**
    * @desc   商品品类列表页
     * @params [cid, callBack]
     * @return void
     */
    public static void getCategoryList( int cid, OnJsonResultListener<CatalogueVo[]> callBack){
        get("m=Category&a=getCategoryList&cid="+cid,null,new MyAsyncHttpResponseHandler<CatalogueVo[]>(callBack,CatalogueVo[].class));
    }

    /**
    * @desc   单品精选二级页面内容
     * @params [tid, page, orderType, callBack]
     * @return void
     */
    public static void getItemListForCls( String tid,int page,int orderType, OnJsonResultListener<ProductClsCommonSearchFilter[]> callBack){
        get("m=Item&a=getItemListForClsV2&tid="+tid+"&orderType="+orderType+"&page="+page,null,new MyAsyncHttpResponseHandler<ProductClsCommonSearchFilter[]>(callBack,ProductClsCommonSearchFilter[].class));
    }

    /**
    * @desc   新品牌馆列表页分类列表
     * @params [callBack]
     * @return void
     */
    public static void getBrandCateList(OnJsonResultListener<NewBrandPavilionVo[]> callBack){
        get("m=BrandMb&a=getBrandCateList",null,new MyAsyncHttpResponseHandler<NewBrandPavilionVo[]>(callBack,NewBrandPavilionVo[].class));

    }

    /**
    * @desc   商品品类列表页
     * @params [cid, callBack]
     * @return void
     */
    public static void getProductCategoryList( String  cid, OnJsonResultListener<SubVo[]> callBack){
        get("m=Product&a=getProductCategoryList&cid="+cid,null,new MyAsyncHttpResponseHandler<SubVo[]>(callBack,SubVo[].class));
    }


    /**
     * Builds screening options from the same filter fields as searchProduct, but every check uses
     * UUtil.isNull, and no paging, sorting or discount fields are sent. The reply is a typed list
     * of ScreeningVo.
     */
    public static void getItemScreeningList(ProductFilterVo productVo, OnJsonResultListener<List<ScreeningVo>> callBack){
        RequestParams params = new RequestParams();
        if (!UUtil.isNull(productVo.keyword)) {
            params.put("keyword", productVo.keyword);
        }
        if (!UUtil.isNull(productVo.sizeCode)) {
            params.put("sizeCode", productVo.sizeCode);
        }
        // priceRange is sent as salePriceRange, the same renaming searchProduct applies.
        if (!UUtil.isNull(productVo.priceRange)) {
            params.put("salePriceRange", productVo.priceRange);
        }
        if (!UUtil.isNull(productVo.color)) {
            params.put("color", productVo.color);
        }
        if (!UUtil.isNull(productVo.cid)) {
            params.put("cid", productVo.cid);
        }
        if (!UUtil.isNull(productVo.brand)) {
            params.put("brand", productVo.brand);
        }
        params.put("useNewSearchEngine",1);
        get("m=Search&a=getSearchKey" ,params,new MBAsyncHttpResponseHandler<List<ScreeningVo>>(callBack,new TypeToken<List<ScreeningVo>>(){}.getType()));
    }

    /**
    * @desc   新增专属定制获取身高颜色的接口
     * @params [str, callBack]
     * @return void
     */
    public static void getTopicConfigList( String str, OnJsonResultListener<SubVo[]> callBack){
        get("m=Collocation&a=getTopicConfigList&str="+str,null,new MyAsyncHttpResponseHandler<SubVo[]>(callBack,SubVo[].class));
    }

    /**
     * @param uid
     * @param callBack
     * @desc 推荐的设计师信息
     * @params [uid, callBack]
     * @return void
     */
    public static void desigenerSearch(String[] uid, OnJsonResultListener<List<UserInfoVo>> callBack) {
        // Converts the id array with UUtil.objectListToArray and casts the result to ArrayList.
        // That list is put under userIds and posted.
        RequestParams params = new RequestParams();
        ArrayList<String> ids = (ArrayList<String>) UUtil.objectListToArray(uid);
        params.put("userIds", ids);
        post("m=WXSC_Account&a=DesignerSearchByIdsFilter", params, new MBAsyncHttpResponseHandler<List<UserInfoVo>>(callBack, new TypeToken<List<UserInfoVo>>() {
        }.getType()));
    }



    /**
     * Asks for a page of 30 entries for the activity given by id. aid and page come from the
     * arguments.
     */
    public static void getPromoBatchInfoSearch(   int id,String userid,int page,OnJsonResultListener<List<ReceiveFanCouponNewVo>> callBack){
        RequestParams resp = new RequestParams();
        resp.put("aid",id );
        resp.put("page",page );
        resp.put("num",30 );
        get("m=Promotion&a=getVouchersActivtyList", resp, new MBAsyncHttpResponseHandler<List<ReceiveFanCouponNewVo>>(callBack,new TypeToken<List<ReceiveFanCouponNewVo>>() {
                }.getType()) );
    }

    /**
     * Sends the caller's RequestParams with only the common fields from get added; the caller
     * decides every other field.
     */
    public static void getLikeState(RequestParams map,OnJsonResultListener<List<UserInfoVo>> callBack){
        get("m=WXSC_Collocation&a=AnotherStore"  , map, new MBAsyncHttpResponseHandler<List<UserInfoVo>>(callBack,new TypeToken<List<UserInfoVo>>(){}.getType()));
    }

    /**
     * Only the activity id and the batch code are sent, as aid and vouchers.
     */
    public static void getReleasePromotionCouponNew(   int id,String userid,String batch_code, String phoneNumber,String userName, OnJsonResultListener<String> callBack){
        RequestParams resp = new RequestParams();
        resp.put("aid",id );
        resp.put("vouchers", batch_code);
        get("m=Vouchers&a=receiveVouchersForCheck", resp, new MBAsyncHttpResponseHandler<String>(callBack,String.class) );
    }


     //获取滤镜规则
    public static void getMbActivityFilter(OnJsonResultListener<String> callBack) {
        // An empty map makes convertParams leave out the Message field. The envelope then carries
        // only the service name, client info, identification code, access token and method name.
        Map<String, Object> requestParams = new HashMap<>();
        // Goes to client.get directly, so get's common fields and entry cid are not added, and
        // ApiClient.uploadUrl is used as the full URL.
        client.get(ApiClient.uploadUrl,convertParams("BSCarouselFilter", requestParams, GET, false), new MBAsyncHttpResponseHandler(callBack,String.class));
    }

    /**
    * @desc   登陆接口
    *  @params [cn, pwd, optReply]
     * @return void
     */
    public static void loginMb(String cn, String pwd, OnJsonResultListener<List<UserVo>> callBack) {
        // LoginName and Password are serialised by Gson into the envelope's Message field. The
        // HashMap decides the order of the keys in that JSON.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("LoginName", cn);
        requestParams.put("Password", pwd);
        // Posted straight to ApiClient.uploadUrl with the envelope as the body. The reply is
        // parsed into a list of UserVo.
        client.post(ApiClient.uploadUrl, convertParams("UserAuthentication", requestParams, POST, false), new MBAsyncHttpResponseHandler(callBack,new TypeToken<List<UserVo>>(){}.getType()));
    }

    
    /**
    * @desc   注册接口
    *  @params [cn, pwd, nname, invitationCode, optReply]
     * @return void
     */
    public static void registerMb(String cn, String pwd, String nname, String invitationCode, OnJsonResultListener<String> callBack) {
        // These keys start lower-case (loginName, password), while loginMb uses LoginName and
        // Password. Keys go into Message exactly as written here.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("loginName", cn);
        requestParams.put("password", pwd);
        requestParams.put("nickName", nname);
        requestParams.put("invitationCode", invitationCode);
        // TypeToken<String> names the same type as String.class, so the reply arrives at the
        // listener as a String.
        client.post(ApiClient.uploadUrl, convertParams("GeneralRegister", requestParams, POST, false), new MBAsyncHttpResponseHandler(callBack,new TypeToken<String>(){}.getType()));
    }



    /** 
    * @desc   发送短信 (不登录发送 手机号码注册或者登录用)
    *  @params [msg, cn, optReply]
     * @return void
     */
    public static void getSmsCode(String msg, String cn,   OnJsonResultListener<String> callBack) {
        // The channel code and the send type are fixed values. Only the message text and the phone
        // number come from the caller.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("ChannelCode", "HQ01S117");
        requestParams.put("SendType", "smszxs");
        requestParams.put("MessageContent", msg);
        // PhoneNo is a one-element list, so Gson writes it into Message as a JSON array with a
        // single string entry.
        ArrayList<String> phones=new ArrayList<>();
        phones.add(cn);
        requestParams.put("PhoneNo", phones);
        // Unlike loginMb, this goes through post. ApiClient.uploadUrl is treated as a route and
        // prefixed with the PhpAddressManager base, and the common fields travel alongside the
        // envelope fields.
        post(ApiClient.uploadUrl, convertParams("SendMessage", requestParams, POST, false), new MBAsyncHttpResponseHandler<String>(callBack, String.class));
    }


    /**
    * @desc   单品搜索
     * @params [keyword, pageIndex, pageSize]
     * @return void
     */
    public static void getSingleProduct(  String keyword, int pageIndex, int pageSize){
        SearchInfo searchInfo = new SearchInfo();
        searchInfo.keyWord=keyword;
        searchInfo.pageIndex=pageIndex;
        searchInfo.pageSize=pageSize;
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("", searchInfo);
    }

    /**
    * @desc
     * @params [page, optReply]
     * @return void
     */
    public static void getBrandList(int page, OnJsonResultListener<MBFunTempBannerVo[]> callBack) {
        // The keys PageIndex and PageSize are capitalised, and each page holds 45 brands.
        RequestParams params = new RequestParams();
        params.put("PageIndex", page);
        params.put("PageSize", 45);
        get("m=Product&a=BrandFilter", params, new MBAsyncHttpResponseHandler<MBFunTempBannerVo[]>(callBack, MBFunTempBannerVo[].class));
    }




    /**
    * @desc   品牌列表接口
     * @params [optReply]
     * @return void
     */
    public static void getBrandOrderFilter(OnJsonResultListener<MBFunTempBannerVo[]> callBack) {
        get("m=Product&a=BrandOrderFilter", null, new MBAsyncHttpResponseHandler<MBFunTempBannerVo[]>(callBack, MBFunTempBannerVo[].class));
    }

    /**
     * Takes no arguments. get supplies the token, device fields and entry cid, and the reply is an
     * AllBrandListVo array.
     */
    public static void getBrandOrderFilterAndCommon(   OnJsonResultListener<AllBrandListVo[]> callBack) {
        get("m=Product&a=BrandOrderFilterWithUse", null, new MBAsyncHttpResponseHandler<AllBrandListVo[]>(callBack, AllBrandListVo[].class));
    }

    /** 
    * @desc   获取所有品牌
    *  @params [key, optReply]
     * @return void
     */
    public static void getSreachBrandFilter( String key, OnJsonResultListener<AllSearchBrand> optReply) {
        // Asks for page 0 with a page size of 500 in one request, rather than paging through
        // results.
        RequestParams params = new RequestParams();
        params.put("keyword", key);
        params.put("page", 0);
        params.put("pageSize", 500);
        get("m=Search&a=getBrandListByKey", params, new MyAsyncHttpResponseHandler<AllSearchBrand>(optReply, AllSearchBrand.class));
    }

    /**
     * Wraps BRAND_ID and paging in an envelope, then sends it through get. ApiClient.uploadUrl
     * therefore passes through getAbsoluteUrl, and the envelope fields become query parameters
     * next to the common ones.
     */
    public static void getBrandSearchFilte(   String id,   int pageIndex,   int pageSize, OnJsonResultListener<String> optReply) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("BRAND_ID", id);
        requestParams.put("PageIndex", pageIndex);
        requestParams.put("PageSize", pageSize);
        get(ApiClient.uploadUrl,convertParams("ProductClsCommonSearchFilte", requestParams, GET, false), new MBAsyncHttpResponseHandler<String>(optReply, String.class));
    }


    /**
     * ids goes as a single string under prodClsIdList, in whatever format the caller built it.
     */
    public static void getItemFilter(  String ids,OnJsonResultListener<List<ProductInfo>> callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("prodClsIdList", ids);
        get("m=Product&a=ProductFilter", requestParams,
                new MBAsyncHttpResponseHandler<List<ProductInfo>>(callBack,new TypeToken<List<ProductInfo>>(){}.getType()));
    }

    /**
    * @desc 获取商品列表
     * @params [ids, loginUserId, callBack]
     * @return void
     */
    @Deprecated
    public static void getProductClsFilter(  String ids,  String loginUserId,  OnJsonResultListener<List<ProductCls>> callBack) {
        // Besides the ids and the user, a device UUID from UUtil.getUUid is sent as deviceCode.
        RequestParams requestParams = new RequestParams();
        requestParams.put("IDS", ids);
        requestParams.put("loginUserId", loginUserId);
        requestParams.put("deviceCode", UUtil.getUUid(UApplication.mainContext));
        get("m=Product&a=ProductClsFilter", requestParams,
                new MBAsyncHttpResponseHandler<List<ProductCls>>(callBack,new TypeToken<List<ProductCls>>(){}.getType()));
    }

    /**
    * @desc 获取商品列表
     * @params [ids, callBack]
     * @return void
     */
    @Deprecated
    public static void getProductClsFilter(  String ids,  OnJsonResultListener<List<ProductCls>> callBack) {
        // This overload posts only IDS to the same route that the three-argument overload reads
        // with GET.
        RequestParams requestParams = new RequestParams();
        requestParams.put("IDS", ids);
        post("m=Product&a=ProductClsFilter", requestParams,
                new MBAsyncHttpResponseHandler<List<ProductCls>>(callBack,new TypeToken<List<ProductCls>>(){}.getType()));
    }





    /**
     * @desc 旧的单品详情
     * @params [pid, optReply]
     * @return void
     */
    @Deprecated
    public static void getProductNoShoppingDetail( String pid,OnJsonResultListener<NoDetailProductVo> callBack) {
            // Sends pid and the search-engine flag. The reply is parsed into one
            // NoDetailProductVo.
            RequestParams requestParams = new RequestParams();
      requestParams.put("pid", pid);
        requestParams.put("useNewSearchEngine",1);
        get("m=Product&a=getUserProductDetailsById", requestParams, new MyAsyncHttpResponseHandler<NoDetailProductVo>(callBack, NoDetailProductVo.class));
    }

    /**
    * @desc 新版本的单品详情页
     * @params [code, optReply]
     * @return void
     */
    public static void getProductDetails( String code,OnJsonResultListener<ProductDetailVo> callBack) {
        // The device UUID is sent here under deviceToken, while getProductClsFilter and the
        // footprint calls name the same value deviceCode.
        RequestParams requestParams = new RequestParams();
        requestParams.put("code", code);
        requestParams.put("deviceToken", UUtil.getUUid(UApplication.mainContext));
        get("m=Product&a=getProductDetails", requestParams, new MyAsyncHttpResponseHandler<ProductDetailVo>(callBack, ProductDetailVo.class));
    }


    /**
    * @desc   获取我的商品
     * @params [cid, userId, page, callBack]
     * @return void
     */
    public static void getMyProductList(String cid, String userId, int page,OnJsonResultListener<List<MyProductVo>> callBack) {
        // cid is parsed with Integer.parseInt before anything is sent. A null or non-numeric cid
        // throws NumberFormatException in the caller's thread, and no request goes out.
        RequestParams requestParams = new RequestParams();
        requestParams.put("cid", Integer.parseInt(cid));
        requestParams.put("userId", userId);
        requestParams.put("pageIndex",page);
        // Twenty products per page.
        requestParams.put("pageSize", 20);
        get("m=Product&a=getUserProductListByCate", requestParams,
                new MBAsyncHttpResponseHandler<List<MyProductVo>>(callBack,new TypeToken<List<MyProductVo>>(){}.getType()));
    }


    /**
     * The size table is requested by product class id under the key proD_CLS_ID. The reply is a
     * list of ProductSizeVo.
     */
    public static void getProductSizeTableFilter(  String id, OnJsonResultListener<List<ProductSizeVo>> callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("proD_CLS_ID", id);
        get("m=Product&a=ProductSizeTableFilter", requestParams,
                new MBAsyncHttpResponseHandler<List<ProductSizeVo>>(callBack,new TypeToken<List<ProductSizeVo>>(){}.getType()));
    }


    /**
    * @desc   单品筛选的商品分类
     * @params [optReply]
     * @return void
     */
    public static void getItemClassificationList(OnJsonResultListener<ClassificationOfGoodsVo[]> callBack){
        // ParentId is fixed at 0, the same value getProductCategorySubItemFilter sends. Here it
        // travels inside an envelope sent through get.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("ParentId", 0);
        get(ApiClient.uploadUrl,convertParams("ProductCategoryFilter", requestParams, GET, false), new MBAsyncHttpResponseHandler<ClassificationOfGoodsVo[]>(callBack, ClassificationOfGoodsVo[].class));
    }
    
    /**
    * @desc   获取商品分类，因为涉及到更改类目，直接按可以选到色码尺寸里面的类目去
     * @params [optReply]
     * @return void
     */
    public static void getProductCategorySubItemFilter(OnJsonResultListener<List<ProductCategoryFilter>> callBack){
        // Same ParentId of 0, sent as a plain query field to a route rather than inside an
        // envelope.
        RequestParams params = new RequestParams();
        params.put("ParentId", 0);
        get("m=Product&a=ProductCategorySubItemFilter", params, new MBAsyncHttpResponseHandler<List<ProductCategoryFilter>>(callBack, new TypeToken<List<ProductCategoryFilter>>() {}.getType()));
    }



    /**
    * @desc   获取商品或者搭配的列表，是否上传的判断方式
     * @params [page, productVo, extAry, callBack]
     * @return void
     */
    public static void getProductClsCommonSearchFilter(int page, ProductFilterVo productVo,String extAry,OnExtendJsonResultListener<SearchProductResultVo> callBack) {
        // Maps a ProductFilterVo onto field names that differ from searchProduct: cid becomes
        // CategoryId, and priceRange is sent twice, as PriceId and as salePriceRange.
        RequestParams requestParams = new RequestParams();
        if (!TextUtils.isEmpty(productVo.cid)) {
            requestParams.put("CategoryId", productVo.cid);
        }
        if (!TextUtils.isEmpty(productVo.priceRange)) {
            requestParams.put("PriceId", productVo.priceRange);
        }
        if (!TextUtils.isEmpty(productVo.color)) {
            requestParams.put("color", productVo.color);
        }
        if (!TextUtils.isEmpty(productVo.brand)) {
            // A brand of "0" is sent as an empty brandCode. Example: brand "0" gives brandCode="",
            // while "B12" is sent unchanged.
            requestParams.put("brandCode", productVo.brand.equals("0") ? "" : productVo.brand);
        }
        // keyword is added whenever it is non-null, even when empty, whereas searchProduct skips a
        // keyword that UUtil.isNull reports empty.
        if (productVo.keyword != null) {
            requestParams.put("keyword", productVo.keyword);
        }
        if (productVo != null) {
            // Builds a SortInfoVo from the filter's text fields. Example: sortType "1" and
            // sortField "3" give desc=1 and sortFiled=3, sent as one JSON string under sortInfo.
            // Text that is not a number makes Integer.valueOf throw NumberFormatException before
            // sending.
            SortInfoVo sortInfoVo = new SortInfoVo();
            if (!UUtil.isNull(productVo.sortType)) {
                sortInfoVo.desc = Integer.valueOf(productVo.sortType);
            }
            if (!UUtil.isNull(productVo.sortField)) {
                sortInfoVo.sortFiled = Integer.valueOf(productVo.sortField);
            }
            // sortInfo is sent even when neither sort field is set. The JSON then holds whatever
            // default values SortInfoVo starts with.
            requestParams.put("sortInfo", new Gson().toJson(sortInfoVo));
        }
        if (!TextUtils.isEmpty(productVo.sizeCode)) {
            requestParams.put("sizeCode", productVo.sizeCode);
        }
        requestParams.put("pageIndex", page);
        if (!TextUtils.isEmpty(productVo.priceRange)) {
            requestParams.put("salePriceRange", productVo.priceRange);
        }
        if (!TextUtils.isEmpty(productVo.discountRange)) {
            requestParams.put("discountRange", productVo.discountRange);
        }

        if (!TextUtils.isEmpty(productVo.priceRangeName)) {
            requestParams.put("priceRangeName", productVo.priceRangeName);
        }
        // The page size is fixed at 20, and extAry is put on every call.
        requestParams.put("useNewSearchEngine",1);
        requestParams.put("pageSize", 20);
        requestParams.put("extAry",extAry);
        get("m=Product&a=ProductClsCommonSearchFilter", requestParams,
                new MBAllResponseHandler<>(callBack,SearchProductResultVo.class));
    }

    /**
    * @desc   购物车
     * @params [optReply]
     * @return void
     */
    public static void getShoppingCarList(OnJsonResultListener<List<ShoppingCartFilter>> optReply){
        // Reads the stored user first. If no UserVo is stored, the method returns without a
        // request and the listener is never called.
        RequestParams requestParams = new RequestParams();
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (userVo != null) {
        requestParams.put("userId", userVo.getUserId());
            get("m=Cart&a=ShoppingCartFilter", requestParams,
                    new MBAsyncHttpResponseHandler<List<ShoppingCartFilter>>(optReply,new TypeToken<List<ShoppingCartFilter>>(){}.getType()));
        }
    }


    /**
     * uid is sent as userId. The reply is parsed into a ShoppingCartNum array.
     */
    public static void getShoppingCartStaticFilter(  String uid,OnJsonResultListener<ShoppingCartNum[]> callBack){
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", uid);
        get("m=Cart&a=ShoppingCartStaticFilter", requestParams,
                new MBAsyncHttpResponseHandler<ShoppingCartNum[]>(callBack,ShoppingCartNum[].class));
    }
    
    /**
    * @desc   我的红包列表
     * @params [pageIndex, optReply]
     * @return void
     */
    public static void getMySelfRedPackageList(  int pageIndex,OnJsonResultListener<List<CouponUserNewFilter>> callBack){
        // pageIndex is converted to text before it is put into the params.
        RequestParams resp = new RequestParams();
        resp.put("pageIndex", String.valueOf(pageIndex));
        get("m=Vouchers&a=MyselfCouponFilter", resp, new MBAsyncHttpResponseHandler<List<CouponUserNewFilter>>(callBack, new TypeToken<List<CouponUserNewFilter>>() {
        }.getType()));
    }
    
    /**
    * @desc
     * @params [redPackageProdInfoList, optReply]
     * @return void
     */
    public static void getOrderRedPackageList(List<RedPackageProdInfo> redPackageProdInfoList,OnJsonResultListener<List<OrderCouponUserFilter>> callBack){
        // Each RedPackageProdInfo becomes a map of cid, aid, barcode and num. The whole list is
        // sent as one JSON string under cartList.
        RequestParams resp = new RequestParams();
        ArrayList<Map<String, String>> jsonArry = new ArrayList<>();
        // With a null or empty list nothing is posted and the listener is never called, so callers
        // have to handle that case themselves.
        if (redPackageProdInfoList != null && redPackageProdInfoList.size() > 0) {

            for (RedPackageProdInfo redPackageProdInfo : redPackageProdInfoList) {
                // Hashtable rejects null values, so a null collocationId, promotiodId, prodClsCode
                // or qty throws NullPointerException while this map is being built.
                Map<String, String> redMap = new Hashtable<String, String>();
                redMap.put("cid",redPackageProdInfo.collocationId);
                redMap.put("aid",redPackageProdInfo.promotiodId);
                redMap.put("barcode",redPackageProdInfo.prodClsCode);
                redMap.put("num",redPackageProdInfo.qty);
                jsonArry.add(redMap);
            }
            // Gson writes the list as a JSON array such as
            // [{"cid":"5","aid":"7","barcode":"X1","num":"2"}]; the Hashtable decides the order of
            // keys within each object.
            resp.put("cartList",new Gson().toJson(jsonArry));
            post("m=Vouchers&a=getUserCanUseVochersList", resp, new MBAsyncHttpResponseHandler<List<OrderCouponUserFilter>>(callBack, new TypeToken<List<OrderCouponUserFilter>>() {
            }.getType()));
        }
    }

    /**
    * @desc   检查订单退款时间
     * @params [orderNo, strS, optReply]
     * @return void
     */
    public static void checkOrderRefundTime( String orderNo,String[] strS,OnJsonResultListener<String> callBack){
        // strS is wrapped by Arrays.asList and sent as a JSON array string. Example: {"A1","B2"}
        // is sent as ["A1","B2"] under barcodeList.
        RequestParams requestParams = new RequestParams();
        List<String> jsonArray = Arrays.asList(strS);
        requestParams.put("orderNo", orderNo);
        requestParams.put("barcodeList",new Gson().toJson(jsonArray));
        get("m=Order&a=checkOrderRefundTime", requestParams,
                new MyAsyncHttpResponseHandler<String>(callBack,String.class));
    }

    /**
    * @desc   去购买进行预检
     * @params [list, optReply]
     * @return void
     */
    public static void checkStockForPay(List<ShoppingCartCreateDto> list, OnJsonResultListener<String> callBack) {
        // Builds one map per cart line with barcode and num, then sends the list as JSON under
        // cartList. An empty list sends [].
        ArrayList<Map<String, String>> jsonArray = new ArrayList<>();

        RequestParams requestParams = new RequestParams();
        for (ShoppingCartCreateDto shoppingCartCreateDto : list) {
            Map<String, String> jsonObject = new HashMap<>();
            jsonObject.put("barcode", shoppingCartCreateDto.barcode);
            jsonObject.put("num", shoppingCartCreateDto.QTY);
            jsonArray.add(jsonObject);
        }
        requestParams.put("cartList", new Gson().toJson(jsonArray));

        get("m=Order&a=checkStockForPay", requestParams, new MBAsyncHttpResponseHandler<String>(callBack, String.class));
    }

    /**
     * @desc  用户备注
     * @params [id, concernId, loginUid, page, callBack]
     * @return void
     */

    public static void getUserConcernFilter(  String id, String concernId, final String loginUid, int page,OnJsonResultListener<List<UserConcernVo>> callBack){
        // userId names whose list is read and LoginUserId names the viewer. Pages hold 15 entries,
        // numbered by PageIndex.
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", id);
        requestParams.put("LoginUserId", loginUid);
        requestParams.put("PageIndex", page);
        requestParams.put("PageSize", 15);
        get("m=Account&a=UserConcernFilter", requestParams,
                new MBAsyncHttpResponseHandler<List<UserConcernVo>>(callBack,new TypeToken<List<UserConcernVo>>(){}.getType()));
    }

    /**
     * @desc   粉丝（备注）
     * @params [concernId, loginUid, page, callBack]
     * @return void
     */

    public static void getUserFans(  String concernId, final String loginUid, int page,OnJsonResultListener<List<UserConcernVo>> callBack){
        // Same paging as getUserConcernFilter, but the list is looked up by concernId instead of
        // userId.
        RequestParams requestParams = new RequestParams();
        requestParams.put("concernId", concernId);
        requestParams.put("LoginUserId", loginUid);
        requestParams.put("PageIndex", page);
        requestParams.put("PageSize", 15);
        get("m=Account&a=UserConcernByConcernIdFilter", requestParams,
                new MBAsyncHttpResponseHandler<List<UserConcernVo>>(callBack,new TypeToken<List<UserConcernVo>>(){}.getType()));
    }



    /**
    * @desc   加入购物车
     * @params [list, optReply]
     * @return void
     */
    public static void addShoppingCartCreateList(List<ShoppingCartCreateDto> list, OnJsonResultListener<String> responseHandler){
        // The stored UserVo is used straight away, so a stored user has to exist before this
        // method is called.
        String openId = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
        ArrayList<Map<String,String>> jsonArray = new ArrayList<>();

        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", openId);
        for (ShoppingCartCreateDto shoppingCartCreateDto : list) {
            Map<String, String> jsonObject = new HashMap<>();
            // productCode is sent under the key barcode. Qty, Price, cid and aid come from the
            // matching dto fields.
            jsonObject.put("barcode", shoppingCartCreateDto.productCode);//barcode
            jsonObject.put("Qty", shoppingCartCreateDto.QTY);
            jsonObject.put("Price", shoppingCartCreateDto.PRICE);
            jsonObject.put("cid", shoppingCartCreateDto.collocatioN_ID);
            jsonObject.put("aid", shoppingCartCreateDto.PROMOTION_ID);
            jsonArray.add(jsonObject);
        }
        // The whole list goes as one JSON string under lstCreateDto.
        requestParams.put("lstCreateDto", new Gson().toJson(jsonArray));
        post("m=Cart&a=ShoppingCartCreateList", requestParams, new MBAsyncHttpResponseHandler<String>(responseHandler,String.class));
    }

    /**
    * @desc 搭配加入购物车
     * @params [list, responseHandler]
     * @return void
     */
    public static void addCollocationShopCart(List<ShoppingCartCreateDto> list, OnJsonResultListener<String> responseHandler) {
        // Builds the same lstCreateDto list as the single-argument addShoppingCartCreateList but
        // posts it to the collocation cart route.
        String openId = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
        ArrayList<Map<String, String>> jsonArray = new ArrayList<>();

        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", openId);
        for (ShoppingCartCreateDto shoppingCartCreateDto : list) {
            Map<String, String> jsonObject = new HashMap<>();
            jsonObject.put("barcode", shoppingCartCreateDto.productCode);//barcode
            jsonObject.put("Qty", shoppingCartCreateDto.QTY);
            jsonObject.put("Price", shoppingCartCreateDto.PRICE);
            jsonObject.put("cid", shoppingCartCreateDto.collocatioN_ID);
            jsonObject.put("aid", shoppingCartCreateDto.PROMOTION_ID);
            jsonArray.add(jsonObject);
        }
        requestParams.put("lstCreateDto", new Gson().toJson(jsonArray));
        post("m=Cart&a=collocationCartCreateList", requestParams, new MBAsyncHttpResponseHandler<String>(responseHandler, String.class));
    }


    /**
    * @desc 加入购物车
     * @params [aidLis, list, optReply]
     * @return void
     */
    public static void addShoppingCartCreateList(  String aidLis,List<ShoppingCartCreateDto> list,OnJsonResultListener<String> responseHandler){
        // Spreads one product across several activity ids: each id in aidLis gets its own entry,
        // built from the first dto in list.
        String openId = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
        List<String> aidList=new ArrayList<>();
        ArrayList<Map<String,String>> jsonArray = new ArrayList<>();
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", openId);
        // Examples: "12,34" gives entries with aid 12 and aid 34; "12" gives one entry; a null or
        // empty aidLis gives one entry with aid "0". A string of only commas splits into nothing,
        // because String.split drops trailing empty parts, so lstCreateDto becomes [].
        if(!UUtil.isNull(aidLis)){
            if(aidLis.contains(",")){
                String [] aidArry=aidLis.split(",");
                for(String aid:aidArry){
                    aidList.add(aid);
                }
            }else {
                aidList.add(aidLis);
            }
        }else{
            aidList.add("0");
        }
        if(aidList.size()>0){
            for(String aid:aidList){
                Map<String, String> jsonObject = new HashMap<>();
                // Only list.get(0) is read, so list must hold at least one dto; any further dtos
                // are not sent.
                jsonObject.put("barcode", list.get(0).productCode);//barcode
                jsonObject.put("Qty", list.get(0).QTY);
                jsonObject.put("Price", list.get(0).PRICE);
                jsonObject.put("cid", list.get(0).collocatioN_ID);
                jsonObject.put("aid", aid);
                jsonArray.add(jsonObject);
            }
        }
        requestParams.put("lstCreateDto", new Gson().toJson(jsonArray));
        post("m=Cart&a=ShoppingCartCreateList", requestParams, new MBAsyncHttpResponseHandler<String>(responseHandler,String.class));
    }


    /**
    * @desc   订单界面的List返回
     * @params [couponCode, vid, redPackageProdInfoList, responseHandler]
     * @return void
     */
    public static void getOrderCouponPlatFormInfo(String couponCode, String vid, List<RedPackageProdInfo> redPackageProdInfoList, OnJsonResultListener<List<OrderInCouponVo>> responseHandler) {
        // voucher and vouchersId are always sent. cartList is added only when the product list has
        // entries, and the post goes out even when it is empty.
        String openId = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
        RequestParams resp = new RequestParams();
        resp.put("userId", openId);
        resp.put("voucher", couponCode);
        resp.put("vouchersId", vid);
        ArrayList<Map<String, String>> jsonArry = new ArrayList<>();
        if (redPackageProdInfoList != null && redPackageProdInfoList.size() > 0) {

            for (RedPackageProdInfo redPackageProdInfo : redPackageProdInfoList) {
                Map<String, String> redMap = new Hashtable<String, String>();
                redMap.put("cid", redPackageProdInfo.collocationId);
                redMap.put("aid", redPackageProdInfo.promotiodId);
                redMap.put("barcode", redPackageProdInfo.prodClsCode);
                redMap.put("num", redPackageProdInfo.qty);
                jsonArry.add(redMap);
            }
            resp.put("cartList", new Gson().toJson(jsonArry));
        }
        post("m=Promotion&a=PlatFormVoucherAmount", resp, new MBAsyncHttpResponseHandler<List<OrderInCouponVo>>(responseHandler,new TypeToken<List<OrderInCouponVo>>(){}.getType()));
    }
    
    /**
    * @desc   post请求
     * @params [optReply]
     * @return void
     */
    public static void getBaseColorFilter(OnJsonResultListener<List<BaseColorFilter>> callBack){
        // Passing null lets post create the params, so this request carries only the common
        // fields.
        post("m=Product&a=BaseColorFilter", null, new MBAsyncHttpResponseHandler<List<BaseColorFilter>>(callBack, new TypeToken<List<BaseColorFilter>>() {
        }.getType()));
    }
    
    /**
    * @desc   价格获取
     * @params [optReply]
     * @return void
     */
    public static void getBasePriceFilter( OnJsonResultListener<List<BasePriceFilter>> callBack){
        post("m=Product&a=BasePriceFilter", null, new MBAsyncHttpResponseHandler<List<BasePriceFilter>>(callBack, new TypeToken<List<BasePriceFilter>>() {
        }.getType()));
    }
    
    /**
    * @desc   更新配置
     * @params [uid, isusser, needSyn, userClaims, callBack]
     * @return void
     */
    public static void userUpdateProfile(String uid,String isusser,boolean needSyn, List<ClaimInfo> userClaims, OnJsonResultListener<String> callBack){
        // Packs the profile claims into an envelope, then sends it through post to a route, so the
        // envelope fields and the common fields travel together in the body. Gson serialises the
        // userClaims list inside Message.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("UserId", uid);
        requestParams.put("NeedSyn", needSyn);
        requestParams.put("UserClaims", userClaims);
        post("m=User&a=UserUpdateProfile", convertParams("UserUpdateProfile", requestParams, POST, false), new MyAsyncHttpResponseHandler<String>(callBack, String.class));
    }


    /**
     * Sends the profile fields under the names the route expects, mixing styles such as NickName
     * and real_name. device is fixed at 2, and every argument is put as given.
     */
    public static void userUpdateProfileNew(String nickname, String introduction, String path, String birthday, String phone, String country, String province, String city, String county, String real_name, String gender, OnJsonResultListener<String> callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("NickName", nickname);
        requestParams.put("UserSignature", introduction);
        requestParams.put("HeadPortrait", path);
        requestParams.put("Birthday", birthday);
        requestParams.put("real_name", real_name);
        requestParams.put("country", country);
        requestParams.put("province", province);
        requestParams.put("city", city);
        requestParams.put("county", county);
        requestParams.put("phone", phone);
        requestParams.put("Gender", gender);
        requestParams.put("device", 2);
        post("m=User&a=UserUpdateProfile", requestParams, new MyAsyncHttpResponseHandler<String>(callBack, String.class));
    }




    /**
    * @desc
     * @params [uid, callBack]
     * @return void
     */
    public static void getReceiverInfo(String uid,OnJsonResultListener<String> optReply){
        // Only UserId goes into the envelope. The request goes straight to ApiClient.uploadUrl
        // with GET, so the envelope fields become the query string.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("UserId", uid);
        client.get(ApiClient.uploadUrl, convertParams("ReceiverFilter", requestParams, GET, false), new MBAsyncHttpResponseHandler(optReply, String.class));
    }
    
    /**
    * @desc    查询用户是否当天签到
     * @params [optReply]
     * @return void
     */
    public static void queryIsSignIn( OnJsonResultListener<SignInfoVo> callBack){
        get("m=Mine&a=getGlobalInfo", null, new MyAsyncHttpResponseHandler<SignInfoVo>(callBack, SignInfoVo.class));
    }
    
    /**
    * @desc   添加对象备注
     * @params [uid, targetId, optReply]
     * @return void
     */
    public static  void addUserConcernCreate( String uid,String targetId,OnJsonResultListener<String> callBack){
        // The target user goes as concernId, next to the caller's userId.
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", uid);
        requestParams.put("concernId", targetId);
        post("m=Account&a=UserConcernCreate", requestParams, new MBAsyncHttpResponseHandler<String>(callBack, String.class));
    }
    
    /**
    * @desc   删除备注
     * @params [uid, targetId, optReply]
     * @return void
     */
    public static  void removeUserConcernDelete( String uid,String targetId,OnJsonResultListener<String> callBack){
        // The key here is concernIds, plural, while addUserConcernCreate uses concernId; targetId
        // is sent under it unchanged.
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", uid);
        requestParams.put("concernIds", targetId);
        post("m=Account&a=UserConcernDelete", requestParams, new MBAsyncHttpResponseHandler<String>(callBack, String.class));
    }
    
    /**
    * @desc   单品收藏
     * @params [nickname, userId, sourceId, optReply]
     * @return void
     */
    public static void ItemFavorite( String nickname,String userId,String sourceId,OnJsonResultListener<String> callBack){
        // The envelope Message holds UserId, CREATE_USER and SOURCE_ID. It is sent through post,
        // so ApiClient.uploadUrl is treated as a route there.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("UserId", userId);
        requestParams.put("CREATE_USER", nickname);
        requestParams.put("SOURCE_ID",sourceId);
        post(ApiClient.uploadUrl, convertParams("FavoriteProductCreate", requestParams, POST, false), new MBAsyncHttpResponseHandler<String>(callBack, String.class));
    }
    
    /**
    * @desc
     * @params [userId, sourceId, optReply]
     * @return void
     */
    public static void ItemDissFavorite( String userId,String sourceId,OnJsonResultListener<String> callBack){
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("UserId", userId);
        //　　　1:表示单品收藏
        //　　　2:品牌
        //　　　3: 搭配
        //　　　4:购物车数据 //加入购物车
        //　　　5:专题
        requestParams.put("SOURCE_TYPE", 1);
        // SourceIdS is passed as one string, and the source type is fixed at 1 by the code list
        // above.
        requestParams.put("SourceIdS",sourceId);
        post(ApiClient.uploadUrl, convertParams("FavoriteDelete", requestParams, POST, false), new MBAsyncHttpResponseHandler<String>(callBack, String.class));
    }



    /**
    * @desc   --------------------------------------------专属定制------------------------------------------
     * @params [page, callBack]
     * @return void
     */
    public static void getExericiseList(   int page,   OnJsonResultListener<List<PlatFormNewVo>> callBack){
        // Ten activities per page, numbered by pageIndex.
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageIndex", page);
        requestParams.put("pageSize",10);
        get("m=Promotion&a=getNormalActivtyList", requestParams, new MBAsyncHttpResponseHandler<List<PlatFormNewVo>>(callBack, new TypeToken<List<PlatFormNewVo>>() {
        }.getType()));
    }
    

    /**
    * @desc
     * @params [id, page, callBack]
     * @return void
     */
    public static void getActvitysDetail(   int id,int page,  OnJsonResultListener<List<PlatFormBasicInfoFilter>> callBack){
        // ids is sent as a one-element int array holding the activity id, with a fixed use_Type of
        // FAST_BUY and 10 items per page.
        RequestParams params = new RequestParams();
        int[] bid = new int[1];
        bid[0] = id;
        params.put("ids", bid);
        params.put("pageIndex", page);
        params.put("pageSize", 10);
        params.put("use_Type","FAST_BUY");
        post("m=WXSC_Promotion&a=PlatFormBasicInfoFilter",params,new MBAsyncHttpResponseHandler<List<PlatFormBasicInfoFilter>>(callBack,new TypeToken<List<PlatFormBasicInfoFilter>>(){}.getType()));
    }

    /**
    * @desc   新活动单品接口
     * @params [id, page, callBack]
     * @return void
     */
    public static void getActvityDetailById(  int id,int page, OnJsonResultListener<List<PlatFormProductInfoVo>> callBack){
        // aid, page and a fixed num of 10 go in the POST body.
        RequestParams resp = new RequestParams();
        resp.put("aid", id);
        resp.put("page", page);
        resp.put("num", 10);
        post("m=Promotion&a=getProductActivtyList", resp, new MBAsyncHttpResponseHandler<List<PlatFormProductInfoVo>>(callBack, new TypeToken<List<PlatFormProductInfoVo>>() {
        }.getType()));
    }

    /**
     * Sends the stored user's id, the activity aid and every product line as a cartList JSON
     * string. An empty prodInfos sends [], while a null one throws before anything is sent.
     */
    public static void getShopCartPlatFormInfo(String aid,List<ActvitysProductionInfoVo> prodInfos,  OnJsonResultListener<List<OrderInCouponVo>> callBack) {
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        RequestParams resp = new RequestParams();
        resp.put("userId", userVo.getUserId());
        resp.put("aid",aid);

        ArrayList<Map<String, String>> jsonArry = new ArrayList<>();
        for (ActvitysProductionInfoVo redPackageProdInfo : prodInfos) {
            Map<String, String> redMap = new Hashtable<String, String>();
            redMap.put("cid", redPackageProdInfo.collocation_Id);
            redMap.put("aid", redPackageProdInfo.aid);
            redMap.put("barcode", redPackageProdInfo.barcode);
            redMap.put("num", redPackageProdInfo.qty);
            jsonArry.add(redMap);
        }
        resp.put("cartList", new Gson().toJson(jsonArry));
        post("m=Promotion&a=PlatFormDisAmount", resp, new MBAsyncHttpResponseHandler<List<OrderInCouponVo>>(callBack, new TypeToken<List<OrderInCouponVo>>() {   }.getType()));
    }


    /**
    * @desc   购物车活动有关的接口
     * @params [aid, prodInfos, callBack]
     * @return void
     */
    public static void getShopCartExerciseInfo(  String aid,List<ActvitysProductionInfoVo> prodInfos,OnJsonResultListener<List<ShopCartPlatInfoVo>> callBack){
        // Builds cartList the same way as getShopCartPlatFormInfo, then puts aid after it. The
        // reply is a list of ShopCartPlatInfoVo.
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        RequestParams resp = new RequestParams();
        resp.put("userId", userVo.getUserId());
        ArrayList<Map<String, String>> jsonArry = new ArrayList<>();
        for (ActvitysProductionInfoVo redPackageProdInfo : prodInfos) {
            Map<String, String> redMap = new Hashtable<String, String>();
            redMap.put("cid",redPackageProdInfo.collocation_Id);
            redMap.put("aid",redPackageProdInfo.aid);
            redMap.put("barcode",redPackageProdInfo.barcode);
            redMap.put("num",redPackageProdInfo.qty);
            jsonArry.add(redMap);
        }
        resp.put("cartList",new Gson().toJson(jsonArry));
        resp.put("aid",aid);
        post("m=Promotion&a=getDetailActivity", resp, new MBAsyncHttpResponseHandler<List<ShopCartPlatInfoVo>>(callBack, new TypeToken<List<ShopCartPlatInfoVo>>() {
        }.getType()));
    }

    /**
    * @desc
     * @params [context, prodInfos, activityIds, optReply]
     * @return void
     */
    public static void getExerciseInfoByProducInfo(Context context,List<ActvitysProductionInfoVo> prodInfos,String activityIds,OnJsonResultListener<List<PlatFormDisAmountInfoVo>> optReply){
        // prodInfos is put into the envelope map as objects, so Gson serialises each
        // ActvitysProductionInfoVo by its field names inside Message.
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("useR_ID",userVo.getUserId());
        requestParams.put("prodList",prodInfos);
        requestParams.put("platPromId",activityIds);
        client.post(ApiClient.uploadUrl, convertParams("PlatFormDisAmount", requestParams, POST, false), new MBAsyncHttpResponseHandler(optReply, new TypeToken<List<PlatFormDisAmountInfoVo>>() {
        }.getType()));
    }
    
    /**
    * @desc   分享信息获取
     * @params [userId, callBack]
     * @return void
     */
    public static void loadUserInfo(  String userId, OnJsonResultListener<List<UserStaticsVo>> callBack){
        // One UserIds string goes in the POST body; contactCusService sends the same request to
        // the same route.
        RequestParams resp = new RequestParams();
        resp.put("UserIds", userId);
        post("m=WXSC_Account&a=UserStatisticsFilter", resp, new MBAsyncHttpResponseHandler<List<UserStaticsVo>>(callBack, new TypeToken<List<UserStaticsVo>>() {
        }.getType()));
    }
    
    /**
    * @desc    身份认证
     * @params [userId, optReply]
     * @return void
     */
    public static void loadUserClaimFilter(  String userId,OnJsonResultListener<List<UserClaimVo>> callBack){
        // Sends userId with GET to PlatFormBasicInfoFilter and parses the reply as UserClaimVo
        // items, while getActvitysDetail posts activity fields to that same route.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        get("m=WXSC_Promotion&a=PlatFormBasicInfoFilter", params, new MBAsyncHttpResponseHandler<List<UserClaimVo>>(callBack, new TypeToken<List<UserClaimVo>>() {
        }.getType()));
    }

    /**
    * @desc
     * @params [userId, optReply]
     * @return void
     */
    public static void getMyWallet(   String userId,OnExtendJsonResultListener<QuerySellerAccountVo> callBack){
        // Only UserId is sent. MBAllResponseHandler delivers the parsed QuerySellerAccountVo to an
        // OnExtendJsonResultListener instead of the plain listener type.
        RequestParams params = new RequestParams();
        params.put("UserId", userId);
        get("m=WXSC_Collocation&a=WxSellerAccountByAccountFilter", params, new MBAllResponseHandler<QuerySellerAccountVo>(callBack, new TypeToken<QuerySellerAccountVo>() {
        }.getType()));
    }
    
    /**
    * @desc   流水结果集
     * @params [url, params, optReply]
     * @return void
     */
    public static void queryFlowResult(  String url,RequestParams params,OnExtendJsonResultListener<List<WxSellerBalanceFilterTotalVo>> callBack){

        get("m=WXSC_Collocation&a=" + url, params, new MBAllResponseHandler(callBack, new TypeToken<List<WxSellerBalanceFilterTotalVo>>() {
        }.getType()));
    }

    /**
    * @desc   查询流水
     * @params [url, params, optReply]
     * @return void
     */
    public static void querySellerBanlanceFlowResult(   String url,RequestParams params,OnExtendJsonResultListener<List<WxSettleBalanceFlowFilterVo>> optReply){
        get("m=WXSC_Collocation&a=" + url, params, new MBAllResponseHandler(optReply, new TypeToken<List<WxSettleBalanceFlowFilterVo>>() {
        }.getType()));
    }

    /**
    * @desc   流水详情
     * @params [flowId, optReply]
     * @return void
     */
    public static void querySettleBalanceFlowDetailResult( String flowId,OnJsonResultListener<List<WxSettleBalanceFlowDetailFilterVo>> optReply){

        // The stored user id is sent with the flow id as SELLER_DTL_ID, so a stored user has to
        // exist.
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        RequestParams  params = new RequestParams();
        params.put("UserId", userVo.getUserId());
        params.put("SELLER_DTL_ID", flowId);
        get("m=WXSC_Collocation&a=WxSettleBalanceFlowDetailFilter", params, new MBAsyncHttpResponseHandler<List<WxSettleBalanceFlowDetailFilterVo>>(optReply, new TypeToken<List<WxSettleBalanceFlowDetailFilterVo>>() {
        }.getType()));
    }


    /**
    * @desc   昨日收入单笔收入
     * @params [flowId, optReply]
     * @return void
     */
    public static void queryIncomeDetailFlowResult( String flowId, OnJsonResultListener<List<WxSellerBalanceDetailFilterVo>> optReply){
        // The stored user id is sent with the flow id under the key ID, to a different route than
        // querySettleBalanceFlowDetailResult.
        UserVo userVo= PreferenceStore.getInstance().getStoredObject(UserVo.class,UserVo.class);
        RequestParams params = new RequestParams();
        params.put("UserId",userVo.getUserId());
        params.put("ID", flowId);
        get("m=WXSC_Collocation&a=WxBalanceFlowDetailFilter", params, new MBAsyncHttpResponseHandler<List<WxSellerBalanceDetailFilterVo>>(optReply, new TypeToken<List<WxSellerBalanceDetailFilterVo>>() {
        }.getType()));
    }

    /**
    * @desc 修改购物车数量
     * @params [shopCartid, qty, callBack]
     * @return void
     */
    public static void getShopCartQtyServer(  String shopCartid,String qty, OnJsonResultListener<String> callBack){
        // Reads the stored user id inline. shopCartid goes as ID and qty as QTY, both as strings.
        RequestParams params = new RequestParams();
        params.put("userId",  PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
        params.put("ID",shopCartid);
        params.put("QTY",qty);
        get("m=Cart&a=ShoppingCartUpdate", params,new MBAsyncHttpResponseHandler<String>(callBack,String.class));
    }

    /**
     * @desc 修改购物车规格
     * @params [shopCartid, number, shoppingCartCreateDtoList, optReply]
     * @return void
     */
    public static void getShopCartSkuServer(  String shopCartid,int number,List<ShoppingCartCreateDto> shoppingCartCreateDtoList,OnJsonResultListener<String> callBack){
        // Builds one entry per dto with barcode, num and id. Every entry gets the same number and
        // shopCartid; for example, number 2 gives num "2" on each line.
        RequestParams params = new RequestParams();
        ArrayList<Map<String,String>> jsonArray = new ArrayList<>();
        for (ShoppingCartCreateDto shopDto : shoppingCartCreateDtoList) {
            Map<String, String> jsonObject = new HashMap<>();
            jsonObject.put("barcode", shopDto.productCode);//barcode
            jsonObject.put("num",String.valueOf(number));
            jsonObject.put("id",shopCartid);
            jsonArray.add(jsonObject);
        }

        params.put("productAry",new Gson().toJson(jsonArray));
        post("m=Cart&a=updateProductFromCartV2", params,new MBAsyncHttpResponseHandler<String>(callBack,String.class));
    }

    /**
     * @desc 根据品牌的id来获取品牌的相关产品
     * @params [brandId, pageIndex, optReply]
     * @return void
     */
    public static void getProductionByBrandId( String brandId,int pageIndex,   OnJsonResultListener<List<BrandProducInfoVo>> callBack){
        // The mixed-case keys branD_ID, pageIndex and PageSize are sent as written, with 20 items
        // per page.
        RequestParams resp = new RequestParams();
        resp.put("branD_ID", brandId);
        resp.put("pageIndex", pageIndex);
        resp.put("PageSize", 20);
        get("m=WXSC_Product&a=ProductClsByBrandIdFilter", resp, new MBAsyncHttpResponseHandler<List<BrandProducInfoVo>>(callBack, new TypeToken<List<BrandProducInfoVo>>() {
        }.getType()));
    }
    
    /**
    * @desc
     * @params [code, page, num, extAry, optReply]
     * @return void
     */
    public static void getProductListBySameCodeV2( String code,int page,int num,String extAry,JsonHttpResponseHandler callBack){
        // A raw JsonHttpResponseHandler receives the reply, so parsing it is left to the caller.
        // extAry is added only when it is non-empty.
        RequestParams resp = new RequestParams();
        resp.put("code", code);
        resp.put("page", page);
        resp.put("num", num);
        resp.put("useNewSearchEngine",1);
        if(!TextUtils.isEmpty(extAry)) resp.put("extAry",extAry);
        get("m=Product&a=getProductListBySameCodeV2", resp, callBack);
    }

    /**
    * @desc   获取搭配列表
     * @params [code, page, optReply]
     * @return void
     */
    public static void getCollocationListBySameCode( String code,int page, OnJsonResultListener<MBFunTempBannerVo[]> callBack){
        get("m=Product&a=getCollocationListBySameCode&code="+code+"&page="+page,null,new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(callBack,MBFunTempBannerVo[].class));
    }

    /**
     * @desc
     * @params [code, page, optReply]
     * @return void
     */
    public static void getCollocationListByCode( String code,int page, OnJsonResultListener<MBFunTempBannerVo[]> callBack){
        get("m=Product&a=getCollocationListByCode&code="+code+"&page="+page,null,new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(callBack,MBFunTempBannerVo[].class));
    }

    /**
     * @desc 与我有关的搭配
     * @params [code, page, optReply]
     * @return void
     */
    public static void getCollocationForMyProduct( String code,int page, OnJsonResultListener<MBFunTempBannerVo[]> callBack){
        get("m=Collocation&a=getCollocationForMyProduct&pid="+code+"&page="+page,null,new MyAsyncHttpResponseHandler<MBFunTempBannerVo[]>(callBack,MBFunTempBannerVo[].class));
    }

    /**
    * @desc    获取频道列表
     * @params [optReply]
     * @return void
     */
    public static void getListForSweep(OnJsonResultListener<TVChannelVo[]> callBack){
        get("m=Operate&a=getListForSweep",null,new MyAsyncHttpResponseHandler<TVChannelVo[]>(callBack,TVChannelVo[].class));
    }

    /**
    * @desc   获取视频的列表
     * @params [code, optReply]
     * @return void
     */
    public static void getUrlForSweep(String code,  OnJsonResultListener<TVChannelVo[]> callBack){
        get("m=Operate&a=getUrlForSweep&img=" + code  ,null,new MyAsyncHttpResponseHandler<TVChannelVo[]>(callBack,TVChannelVo[].class));
    }


    /**
     * page and num are written into the route. The reply is one MBFunTempBannerVo rather than an
     * array.
     */
    public static void getRecommedProductList(int page,int num, OnJsonResultListener<MBFunTempBannerVo> callBack){
        get("m=Product&a=getRecommedProductList&page="+page+"&num="+num,null,new MyAsyncHttpResponseHandler<MBFunTempBannerVo>(callBack,MBFunTempBannerVo.class));
    }

    /**
    * @desc 获取猜你喜欢的列表
     * @params [type, optReply]
     * @return void
     */
    public static void getRecommedProductListNew(String type,  OnJsonResultListener<MBFunTempBannerVo> optReply){
        get("m=Product&a=getRecommedProductListNew&type=" + type, null, new MyAsyncHttpResponseHandler<MBFunTempBannerVo>(optReply, MBFunTempBannerVo.class));
    }
    /**
    * @desc   品类分类
     * @params [cid, callBack]
     * @return void
     */
    public static void getCategoryList( String cid,OnJsonResultListener<CatalogueVo[]> callBack){
        // depth is fixed at 4. Putting cid in params keeps get from adding the stored entry cid,
        // while the int overload writes cid into the route.
        RequestParams params = new RequestParams();
        params.put("cid",cid);
        params.put("depth",4);
        get("m=Category&a=getCategoryList",params,new MyAsyncHttpResponseHandler<CatalogueVo[]>(callBack,CatalogueVo[].class));
    }

    /**
    * @desc   删除购物车
     * @params [cartId, optReply]
     * @return void
     */
    public static void deleteShopCart(   String cartId,OnJsonResultListener<String> optReply){
        // IDS carries cartId as given, with the stored user id as userId.
        RequestParams requestParams = new RequestParams();
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        requestParams.put("IDS", cartId);
        requestParams.put("userId",userVo.getUserId());
        get("m=Cart&a=ShoppingCartDeleteList", requestParams, new MBAsyncHttpResponseHandler<String>(optReply,String.class));
    }
    
    /**
    * @desc
     * @params [getPackageDatas, callBack]
     * @return void
     */
    public static void createWXPreOrder( PayInfo getPackageDatas,OnExtendJsonResultListener<PayModelVo> callBack){
        // Builds the pre-order form from PayInfo and the stored user, then posts it straight to
        // WX_BEFORE_PAY_URL.
        RequestParams params = new RequestParams();
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        params.put("out_trade_no", getPackageDatas.getOutTradeNo());
        try {
            // The body text goes through UUtil.changeCharset to utf-8. If that throws, body is
            // left out and the rest of the form is still posted.
            params.put("body", UUtil.changeCharset(getPackageDatas.getBody(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The token comes from UserProxy.getToken. client.post is called directly, so this is the
        // only token in the form.
        params.put("token", UserProxy.getToken());
        params.put("total_fee", getPackageDatas.getTotalFee());
        params.put("userId", userVo.getUserId());
        // spbill_create_ip is the device's local IP address, as returned by
        // UUtil.getLocalIpAddress.
        params.put("spbill_create_ip", UUtil.getLocalIpAddress());
        params.put("creatE_USER", userVo.nickName);
        // No base URL and no common fields are added here. The reply goes to an
        // MBAllResponseHandler, which parses a PayModelVo.
        client.post(WX_BEFORE_PAY_URL, params, new MBAllResponseHandler(callBack,PayModelVo.class));
    }

    /**
    * @desc   支付结果获取
     * @params [optReply]
     * @return void
     */
    public static void queryWXPayAccountSecret(OnJsonResultListener<List<PayModelVo>> optReply){

        RequestParams params = new RequestParams();
        params.put("apP_ID","YOUR_WX_APP_ID");
        get("m=WXSC_Order&a=PaymentAccountFilter", params, new MBAsyncHttpResponseHandler<List<PayModelVo>>(optReply, new TypeToken<List<PayModelVo>>() {
        }.getType()));
    }
    
    /**
    * @desc   创建订单
     * @params [params, optReply]
     * @return void
     */
    public static void createOrder(RequestParams params,OnExtendJsonResultListener<OrderInfoVo> callBack){
        // The caller builds every order field; post adds only the common fields and the entry cid
        // rule.
        post("m=Order&a=OrderCreate", params, new MBAllResponseHandler<OrderInfoVo>(callBack, OrderInfoVo.class));
    }

    /**
    * @desc   获取红包的数据
     * @params [redPackageProdInfoList, callBack]
     * @return void
     */
    public static void getUserOrderInfo( List<RedPackageProdInfo> redPackageProdInfoList,OnJsonResultListener<UserOrderInfoVo> callBack){
        // token from UserProxy is put first, but get later puts the stored user's token under the
        // same key.
        RequestParams resp = new RequestParams();
        resp.put("token", UserProxy.getToken());
        ArrayList<Map<String, String>> jsonArry = new ArrayList<>();
        // With a null or empty list no request is made and the listener is never called.
        if (redPackageProdInfoList != null && redPackageProdInfoList.size() > 0) {

            for (RedPackageProdInfo redPackageProdInfo : redPackageProdInfoList) {
                Map<String, String> redMap = new Hashtable<String, String>();
                redMap.put("cid", redPackageProdInfo.collocationId);
                redMap.put("aid", redPackageProdInfo.promotiodId);
                redMap.put("barcode", redPackageProdInfo.prodClsCode);
                redMap.put("num", redPackageProdInfo.qty);
                jsonArry.add(redMap);
            }
            resp.put("cartList", new Gson().toJson(jsonArry));
            get("m=Vouchers&a=getUserOrderInfo",resp,new MyAsyncHttpResponseHandler<UserOrderInfoVo>(callBack,UserOrderInfoVo.class));
        }
    }


    /**
    * @desc   订单结果集
     * @params [pageIndex, orderState, optReply]
     * @return void
     */
    public static void queryOrder(  int pageIndex,   String orderState, OnJsonResultListener<List<OrderFilterVo>> optReply){
        // Envelope form of the order list, sent with client.get straight to ApiClient.uploadUrl.
        // The page values are sent as strings, 15 orders per page.
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
        params.put("CommonStatus", orderState);
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("PageSize", "15");
        client.get(ApiClient.uploadUrl, convertParams("OrderCommonFilter",params, GET, false), new MBAsyncHttpResponseHandler(optReply, new TypeToken<List<OrderFilterVo>>() {
        }.getType()));
    }

    /**
    * @desc
     * @params [pageIndex, orderState, optReply]
     * @return void
     */
    public static void queryOrder(  int pageIndex,   String orderState, OnExtendJsonResultListener<List<OrderFilterVo>> optReply){
        // Overload picked by listener type. With an OnExtendJsonResultListener the same paging
        // goes through the m=Order route, using lower-case userId and status.
        RequestParams params = new RequestParams();
        params.put("userId",  PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
        params.put("status", orderState);
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("PageSize", "15");
        get("m=Order&a=OrderCommonFilter", params, new MBAllResponseHandler<List<OrderFilterVo>>(optReply, new TypeToken<List<OrderFilterVo>>() {
        }.getType()));
    }


    /**
    * @desc
     * @params [orderNo, optReply]
     * @return void
     */
    public static void queryOrderDetail( String orderNo,OnJsonResultListener<List<OrderFilterVo>> optReply){
        // Sends orderId with the stored user id. The reply is parsed as a list of OrderFilterVo,
        // even for a single order.
        RequestParams params = new RequestParams();
        params.put("orderId", orderNo);
        params.put("userId", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
        get("m=Order&a=OrderFilter", params, new MBAsyncHttpResponseHandler<List<OrderFilterVo>>(optReply, new TypeToken<List<OrderFilterVo>>() {
        }.getType()));
    }

    /**
    * @desc
     * @params [orderId, optReply]
     * @return void
     */
    public static void updateOrderStatus( String orderId,OnJsonResultListener<String> optReply){
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        get("m=Order&a=OrderPayStatus", params, new MBAsyncHttpResponseHandler<String>(optReply, String.class));
    }

    /**
    * @desc
     * @params [orderNo, optReply]
     * @return void
     */
    public static void orderConfirmReceiver( String orderNo,OnJsonResultListener<String> callBack){
        // orderNo is written into the route and params is null, so post sends only the common
        // fields in the body while orderId travels in the URL.
        post("m=Order&a=OrderConfirm&orderId=" + orderNo , null, new MBAsyncHttpResponseHandler<String>(callBack, String.class));
    }
    
    /**
    * @desc   取消订单
     * @params [orderNo, optReply]
     * @return void
     */
    public static void orderCancel(  String orderNo,OnJsonResultListener<String> optReply){
        get("m=Order&a=OrderCancel&orderId=" + orderNo, null, new MBAsyncHttpResponseHandler<String>(optReply, String.class));
    }
    
    /**
    * @desc   订单删除或者修改
     * @params [orderId, deleteType, optReply]
     * @return void
     */
    public static void deleteOrReDoOrder(   String orderId,String deleteType, OnJsonResultListener<String> callBack){
        get("m=Order&a=OrderDelete&orderIds="+orderId+"&isDelete="+deleteType, null, new MyAsyncHttpResponseHandler<String>(callBack, String.class));
    }
    
    /**
    * @desc    创建下单数据
     * @params [scflist, optReply]
     * @return void
     */
    public static void createFavorite(List<ShoppingCartFilter> scflist,OnJsonResultListener<String> callBack){
        // Builds favorite entries from cart rows. Each row adds the nickname, the product id as
        // sourcE_ID, source type 4 and the UserProxy token under userId.
        UserVo userVo= PreferenceStore.getInstance().getStoredObject(UserVo.class,UserVo.class);

        ArrayList<Map<String,String>> jsonArray = new ArrayList<>();
        RequestParams params = new RequestParams();
        for (ShoppingCartFilter shoppingCartFilter : scflist) {
            Map<String, String> jsonObject = new HashMap<>();
            jsonObject.put("creatE_USER", userVo.nickName);
            jsonObject.put("sourcE_ID", String.valueOf(shoppingCartFilter.cartInfo.proD_ID));
            jsonObject.put("sourcE_TYPE", "4");
            jsonObject.put("userId", UserProxy.getToken());
            jsonArray.add(jsonObject);
        }
        // The list of maps is put directly rather than as a JSON string, unlike createFavoriteBy1;
        // RequestParams decides how it is encoded.
        params.put("favoriteList", jsonArray);

        post("m=WXSC_Order&a=FavoriteCreateList", params, new MBAsyncHttpResponseHandler<String>(callBack, String.class));
    }

    /**
     * 无货下架也当成普通的商品收藏
     * @param scflist
     * @param optReply
     */
    public static void createFavoriteBy1(List<ShoppingCartFilter> scflist,OnJsonResultListener<String> optReply){
        // Uses source type 1 and product codes instead of ids, and sends the list as a JSON
        // string.
        UserVo userVo= PreferenceStore.getInstance().getStoredObject(UserVo.class,UserVo.class);
        ArrayList<Map<String,String>> jsonArray = new ArrayList<>();
        RequestParams params = new RequestParams();
        for (ShoppingCartFilter shoppingCartFilter : scflist) {
            Map<String, String> jsonObject = new HashMap<>();
            jsonObject.put("creatE_USER", userVo.nickName);
            // When UUtil.isNull reports cartInfo.productCode empty,
            // proudctList.productInfo.proD_CLS_NUM is used, so a row with no cart product code
            // still gets a code from its product info.
            jsonObject.put("product_code",UUtil.isNull(shoppingCartFilter.cartInfo.productCode)?shoppingCartFilter.proudctList.productInfo.proD_CLS_NUM:shoppingCartFilter.cartInfo.productCode);
            jsonObject.put("sourcE_TYPE", "1");
            jsonObject.put("userId", shoppingCartFilter.cartInfo.userId);
            jsonArray.add(jsonObject);
        }
        params.put("favoriteList",new Gson().toJson(jsonArray));
        post("m=Product&a=FavoriteCreateList", params, new MBAsyncHttpResponseHandler<String>(optReply,String.class));
    }

    /**
     * 因为商品单笔记录了code所以删除时也要用到code
     * @param scflist
     * @param optReply
     */
    public static void cancelFavoriteBy1(List<ShoppingCartFilter> scflist,OnJsonResultListener<String> optReply){
        // Counterpart of createFavoriteBy1 for deletion. It reads cartInfo.productCode only,
        // without that method's fallback.
        UserVo userVo= PreferenceStore.getInstance().getStoredObject(UserVo.class,UserVo.class);
        ArrayList<Map<String,String>> jsonArray = new ArrayList<>();
        RequestParams params = new RequestParams();
        for (ShoppingCartFilter shoppingCartFilter : scflist) {
            Map<String, String> jsonObject = new HashMap<>();
            jsonObject.put("creatE_USER", userVo.nickName);
            jsonObject.put("product_code",shoppingCartFilter.cartInfo.productCode);
            jsonObject.put("sourcE_TYPE", "1");
            jsonObject.put("userId", shoppingCartFilter.cartInfo.userId);
            jsonArray.add(jsonObject);
        }
        params.put("favoriteList",new Gson().toJson(jsonArray));
        post("m=Product&a=FavoriteDelete", params, new MBAsyncHttpResponseHandler<String>(optReply,String.class));
    }

    /**
    * @desc   我的收藏
     * @params [userId, pageIndex, optReply]
     * @return void
     */
    public static void queryMyCollection(  String userId,int pageIndex,OnJsonResultListener<List<FavoriteProductVo>> optReply){
        get("m=Product&a=FavoriteProductClsFilter&userId=" + userId+"&pageIndex="+pageIndex, null, new MBAsyncHttpResponseHandler<List<FavoriteProductVo>>(optReply, new TypeToken<List<FavoriteProductVo>>() {
        }.getType()));
    }

    /**
    * @desc   取消退货
     * @params [orderFilter, orderDetailFilter, callBack]
     * @return void
     */
    public static void cancelReturnGoods( OrderFilterVo orderFilter, OrderDetailFilterVo orderDetailFilter,OnJsonResultListener<String> callBack){
        // A return cancel is posted only when the order already has return applications; with
        // none, nothing is sent and the listener is never called.
        String userid= PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
        String moneyID=null;
        RequestParams params = new RequestParams();
        if (orderFilter.getRefundGoodsAppInfoList() == null || orderFilter.getRefundGoodsAppInfoList().size() <= 0) {
            //未创建退货
        } else {
            //已经创建了退货
            for (RefundGoodsAppInfoVo refundAppInfo : orderFilter.getRefundGoodsAppInfoList()) {
                // Searches for the application whose id equals the detail's reapPid. On a match,
                // that same reapPid becomes the ID sent, and the loop stops at the first match.
                if (refundAppInfo.getId().equals(orderDetailFilter.getOrderDetailInfo().getReapPid())) {
                    //这里需要判断是否是同一笔订单
                    moneyID = orderDetailFilter.getOrderDetailInfo().getReapPid();
                    break;
                }
            }
            params.put("ID", moneyID);
            params.put("USERID", userid);
            post("m=WXSC_Order&a=OrderReturnCancel", params, new MBAsyncHttpResponseHandler<String>(callBack, String.class));
        }
    }

    public static void cancelReturnGoods(  String reid,OnJsonResultListener<String> optReply){

    }

    /**
    * @desc   退款取消
     * @params [orderFilter, orderDetailFilter, callBack]
     * @return void
     */
    public static void cancelReturnMoney( OrderFilterVo orderFilter, OrderDetailFilterVo orderDetailFilter,OnJsonResultListener<String> callBack){
        // Same lookup as cancelReturnGoods, run over refund applications instead of return
        // applications, and posting to RefundAppCancel.
        String userid= PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
        String moneyID=null;
        RequestParams params = new RequestParams();
        if (orderFilter.getRefundAppInfoList() == null || orderFilter.getRefundAppInfoList().size() <= 0) {
            //未创建退款
        } else {
            //已经创建了退款
            for (RefundAppInfoVo refundAppInfo : orderFilter.getRefundAppInfoList()) {
                if (refundAppInfo.getId().equals(orderDetailFilter.getOrderDetailInfo().getReapPid())) {
                    //这里需要判断是否是同一笔订单
                    moneyID = orderDetailFilter.getOrderDetailInfo().getReapPid();
                    break;
                }
            }
            params.put("ID", moneyID);
            params.put("USERID", userid);
            post("m=WXSC_Order&a=RefundAppCancel", params, new MBAsyncHttpResponseHandler<String>(callBack, String.class));
        }
    }
    
    /**
    * @desc   取消退款或退货
     * @params [reId, optReply]
     * @return void
     */
    public static void cancelReturnMoneyOrGoods(  String reId,OnJsonResultListener<String> optReply){
        // Cancels by return id directly, using lower-case id and userId, through the m=Order route
        // instead of the WXSC_Order one.
        String userid= PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
        RequestParams params = new RequestParams();
        params.put("id", reId);
        params.put("userId", userid);
        post("m=Order&a=OrderReturnCancel", params, new MBAsyncHttpResponseHandler<String>(optReply, String.class));
    }

    /**
    * @desc   退款原因 true：退款原因false：退货原因
     * @params [isRefundMoneyReason, callBack]
     * @return void
     */
    public static void getOrderReason( boolean isRefundMoneyReason,OnJsonResultListener<List<String>> callBack){
        RequestParams requestParams = new RequestParams();

        // The flag becomes text for the server: true is sent as "1" and false as "2".
        if(isRefundMoneyReason){
            requestParams.put("type","1");
        }else {
            requestParams.put("type","2");
        }

        get("m=Order&a=getOrderReturnReasonList", requestParams,
                new MBAsyncHttpResponseHandler<List<String>>(callBack, new TypeToken<List<String>>(){}.getType()));
    }

    /**
    * @desc  获取快递列表
     * @params [optReply]
     * @return void
     */
    public static void getExpressInfo( OnJsonResultListener<List<ExpressFilterVo>> optReply){
        get("m=WXSC_Order&a=ExpressFilter", null,
                 new MBAsyncHttpResponseHandler<List<ExpressFilterVo>>(optReply, new TypeToken<List<ExpressFilterVo>>() {
                }.getType()));
    }

    /**
    * @desc  退货物流提交
     * @params [rId, expressId, expressNo, expressName, fee, date, desc, optReply]
     * @return void
     */
   public static void postCreateExpress( String rId,String expressId,String expressNo,String expressName,String fee,
                                   String date, String desc,OnJsonResultListener<String> optReply){

        // The return shipment fields are sent under the server's mixed-case names, and the stored
        // user id is added as userid.
        RequestParams params = new RequestParams();
        params.put("returN_ID", rId);
        params.put("expresS_ID", expressId);
        params.put("expresS_NO", expressNo);
        params.put("expressname", expressName);
        params.put("fee", fee);
        params.put("returN_TIME", date);
        params.put("returN_DESC", desc);
       params.put("userid",PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
       post("m=WXSC_Order&a=ReturnRetailCreate", params, new MBAsyncHttpResponseHandler<String>(optReply, String.class));
    }
    
    /**
    * @desc   创建退货
     * @params [orderNo, reason, refundDescription, prid, qty, isRefundMoney, optReply]
     * @return void
     */
    public static void postApplyReturnGoodsMoney(   String orderNo,String reason,String refundDescription,String prid,String qty,boolean isRefundMoney,OnJsonResultListener<String> callBack){
        // type is "1" when isRefundMoney is true, otherwise "2". The single product goes in a
        // one-element cartList JSON such as [{"barcode":"P1","num":"1"}].
        RequestParams params = new RequestParams();
        params.put("orderno", orderNo);
        params.put("reason", reason);
        params.put("type", isRefundMoney?"1":"2");
        params.put("remark",refundDescription);
        ArrayList<Map<String, String>> jsonArray = new ArrayList<>();
        Map<String, String> jsPayMentObject = new HashMap<>();
        jsPayMentObject.put("barcode", prid);
        jsPayMentObject.put("num", qty);
        jsonArray.add(jsPayMentObject);
        params.put("cartList",new Gson().toJson(jsonArray));
        post("m=Order&a=OrderReturnCreate", params, new MBAsyncHttpResponseHandler<String>(callBack, String.class));
    }


    /**
    * @desc   为旧的接口方法
     * @params [orderNo, reason, prid, qty, optReply]
     * @return void
     */
    public static void postApplyReturnGoods(   String orderNo,String reason,String prid,String qty,OnJsonResultListener<String> callBack){
        // Older form of the return request. prodList is a list of maps put directly, with keys
        // proD_ID and qty; the nickname and user id come from the stored user.
        RequestParams params = new RequestParams();
        params.put("orderno", orderNo);
        params.put("reason", reason);
        params.put("creatE_USER", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).nickName);
        params.put("userId", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
        ArrayList<Map<String, String>> jsonArray = new ArrayList<>();
        Map<String, String> jsPayMentObject = new HashMap<>();
        jsPayMentObject.put("proD_ID", prid);
        jsPayMentObject.put("qty", qty);
        jsonArray.add(jsPayMentObject);
        params.put("prodList", jsonArray);
        post("m=WXSC_Order&a=OrderReturnCreate", params, new MBAsyncHttpResponseHandler<String>(callBack, String.class));
    }
    
    /**
    * @desc   退换货信息
     * @params [returnID, optReply]
     * @return void
     */
    public static void queryReturnMoneyOrGoodsDetail( String returnID,OnJsonResultListener<List<RefundGoodsDetailInfoVo>> callBack){
        // Looks up one return by id for the stored user. The reply is still parsed as a list.
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
        params.put("id", returnID);
        get("m=Order&a=OrderReturnFilter", params, new MBAsyncHttpResponseHandler<List<RefundGoodsDetailInfoVo>>(callBack, new TypeToken<List<RefundGoodsDetailInfoVo>>() {}.getType()));
    }
    
    /**
    * @desc   退换货列表
     * @params [type, pageIndex, optReply]
     * @return void
     */
    public static void queryReturnMoneyOrGoodsDetail( String type,int pageIndex,OnExtendJsonResultListener<List<RefundGoodsDetailInfoVo>> optReply){
        // Same return data as the single lookup, but paged and filtered by type. The result goes
        // to an extended listener through MBAllResponseHandler.
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
        params.put("type", type);
        params.put("pageIndex", pageIndex);
        get("m=Order&a=OrderReturnFilterList", params, new MBAllResponseHandler<List<RefundGoodsDetailInfoVo>>(optReply, new TypeToken<List<RefundGoodsDetailInfoVo>>() {
        }.getType()));
    }
    
    /**
    * @desc   查看物流接口
     * @params [orderId, optReply]
     * @return void
     */
    public static void getLogisticsDatas( String orderId,OnJsonResultListener<List<InvoiceFilterByOrderVo>> callBack){
        // Sent with POST rather than GET. The reply is a list of InvoiceFilterByOrderVo.
        RequestParams res = new RequestParams();
        res.put("orderId",  orderId);
        res.put("type",1); // 代表正向物流  2表示逆向物流
        post("m=Order&a=InvoiceFilterByOrderId", res, new MBAsyncHttpResponseHandler<List<InvoiceFilterByOrderVo>>(callBack, new TypeToken<List<InvoiceFilterByOrderVo>>() {
        }.getType()));
    }
    
    /**
    * @desc   获取订单评价
     * @params [orderId, optReply]
     * @return void
     */
    public static void getOrderAppraise(  String orderId,OnJsonResultListener<List<CommentListFilterVo>> callBack){
        // The stored user is used straight away. orderId and userId select which comments are
        // returned.
        RequestParams params = new RequestParams();
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        params.put("orderId", orderId);
        params.put("userId", userVo.getUserId() );
        get("m=Order&a=CommentListFilter", params, new MBAsyncHttpResponseHandler<List<CommentListFilterVo>>(callBack,new TypeToken<List<CommentListFilterVo>>() {
        }.getType()));
    }
    
    /**
    * @desc    订单的评论提交
     * @params [commentCreateDtoVos, optReply]
     * @return void
     */
    public static void postOrderAppraiseDatas(List<CommentCreateDtoVo> commentCreateDtoVos,OnJsonResultListener<String> callBack){
        // Turns each CommentCreateDtoVo into a flat map and sends them all as one JSON string
        // under commentCreateList.
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        RequestParams requestParams = new RequestParams();
        ArrayList<Map<String, String>> jsonArray = new ArrayList<>();
        // With an empty list the post still goes out, carrying no commentCreateList field.
        if (commentCreateDtoVos.size() > 0) {
            for (CommentCreateDtoVo commentCreateDto : commentCreateDtoVos) {
                Map<String, String> paramss = new HashMap<>();
                paramss.put("info", commentCreateDto.getContent());
                // The satisfaction index is cast to int, which drops the fraction, so 4.5 is sent
                // as "4".
                paramss.put("score", String.valueOf((int) commentCreateDto.getSatisfactionIndex()));
                paramss.put("userId", userVo.getUserId());
                paramss.put("token", UserProxy.getToken());
                paramss.put("temp_id", commentCreateDto.getSourceId());
                paramss.put("type", commentCreateDto.getSourceType());
                paramss.put("orderId", commentCreateDto.getOrderid());
                paramss.put("product_color", commentCreateDto.colorName);
                paramss.put("product_size", commentCreateDto.sizeName);
                // img_list is JSON text nested inside the outer JSON string, and it is left out
                // when listImage is null.
                if (commentCreateDto.listImage != null) {
                    paramss.put("img_list", new Gson().toJson(commentCreateDto.listImage));
                }
                jsonArray.add(paramss);
            }
            requestParams.put("commentCreateList", new Gson().toJson(jsonArray));
        }
        post("m=Order&a=CommentCreateList", requestParams, new MBAsyncHttpResponseHandler<String>(callBack,String.class));
    }

     /**
    * @desc   收货地址列表
     * @params [optReply]
     * @return void
     */
    public static void receviceAddress(OnJsonResultListener<List<ReceiverFilter>> callBack){
        // Asks for the address list of the stored user, so a stored UserVo has to exist.
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
        get("m=Order&a=ReceiverFilter", params, new MBAsyncHttpResponseHandler<List<ReceiverFilter>>(callBack, new TypeToken<List<ReceiverFilter>>() {
        }.getType()));
    }
    
    /**
    * @desc    添加收货地址
     * @params [receviceName, country, province, city, county, address, mobileNo, code, isDefaultAddrss, optReply]
     * @return void
     */
    public static void addReceviceAddress( String receviceName,String country,String province,String city,String county,
                                     String address, String mobileNo,String code,String isDefaultAddrss, OnJsonResultListener<String> callBack){

        // PHONENO and EMAIL are always sent empty. The other address fields come from the
        // arguments, and CREATE_USER comes from the stored nickname.
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        RequestParams params = new RequestParams();
        params.put("UserId", userVo.getUserId());
        params.put("NAME", receviceName);
        params.put("COUNTRY", country);
        params.put("PROVINCE", province);
        params.put("CITY", city);
        params.put("COUNTY", county);
        params.put("ADDRESS", address);
        params.put("MOBILENO", mobileNo);
        params.put("PHONENO", "");
        params.put("EMAIL", "");
        params.put("ISDEFAULT", isDefaultAddrss);
        params.put("POST_CODE", code);
        params.put("CREATE_USER", userVo.getNickname());
        post("m=Order&a=ReceiverCreate", params, new MBAsyncHttpResponseHandler<String>(callBack, String.class));

    }

    /**
    * @desc  删除收货地址
     * @params [receiverId, optReply]
     * @return void
     */
    public static void deleteReceviceArress(   String receiverId,OnJsonResultListener<String> callBack){
        RequestParams params = new RequestParams();
        params.put("ID", receiverId);
        post("m=Order&a=ReceiverDelete", params, new MBAsyncHttpResponseHandler<String>(callBack,
                String.class));
    }
    
    /**
    * @desc   修改收货地址
     * @params [receiverFilter, optReply]
     * @return void
     */
    public static void updateReceviceArress( ReceiverFilter receiverFilter, OnJsonResultListener<String> callBack){
        // Reads the stored user twice, once for the id and once for the nickname. The other fields
        // are copied from receiverFilter, with PHONENO and EMAIL blanked as in addReceviceAddress.
        String openId = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
        String createUser = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).nickName;
        RequestParams params = new RequestParams();
        params.put("ID", receiverFilter.getId());
        params.put("UserId", openId);
        params.put("ACCOUNT_ORIGINAL_CODE", receiverFilter.getAccountOriginalCode());
        params.put("SHOP_CODE", receiverFilter.getShopCode());
        params.put("NAME", receiverFilter.getName());
        params.put("COUNTRY", receiverFilter.getCountry());
        params.put("PROVINCE", receiverFilter.getProvince());
        params.put("CITY", receiverFilter.getCity());
        params.put("COUNTY", receiverFilter.getCounty());
        params.put("ADDRESS", receiverFilter.getAddress());
        params.put("MOBILENO", receiverFilter.getMobileno());
        params.put("PHONENO", "");
        params.put("EMAIL", "");
        params.put("ISDEFAULT", receiverFilter.getIsdefault());
        params.put("POST_CODE", receiverFilter.getPostCode());
        params.put("CREATE_USER", createUser);

        post("m=Order&a=ReceiverUpdate", params, new MBAsyncHttpResponseHandler<String>(callBack, String.class));
    }
    
    /**
    * @desc   获取运费
     * @params [optReply]
     * @return void
     */
    public static void getFee(OnExtendJsonResultListener<String> callBack){
        // code is fixed at Default_fee. The reply reaches an extended listener as a String.
        RequestParams requestParams = new RequestParams();
        requestParams.put("code","Default_fee");
        get("m=Order&a=BSParamFilter", requestParams, new MBAllResponseHandler<String>(callBack, String.class));
    }

    /**
     * Takes no arguments. The reply is a list of FeeCheckVo.
     */
    public static void getFeeCheck(  OnJsonResultListener<List<FeeCheckVo>> callBack){
        get("m=Order&a=FeeCheck", null, new MBAsyncHttpResponseHandler<List<FeeCheckVo>>(callBack, new TypeToken<List<FeeCheckVo>>() {
        }.getType()));
    }

    /**
    * @desc   获取银行卡
     * @params [page, pageIndex, optReply]
     * @return void
     */
    public static void getBindingCards(int page, int pageIndex, OnJsonResultListener<List<WsCardInfo>> callBack){
        // The first argument is sent as pageIndex and the second as pageSize, so the parameter
        // named pageIndex carries the page size.
        String userid = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
        RequestParams resp = new RequestParams();
        resp.put("userid", userid);
        resp.put("pageIndex", page);
        resp.put("pageSize", pageIndex);
        get("m=WXSC_Collocation&a=WxSellerCardFilter", resp, new MBAsyncHttpResponseHandler<List<WsCardInfo>>(callBack, new TypeToken<List<WsCardInfo>>() {
        }.getType()));
    }

    /**
    * @desc   删除银行卡
     * @params [ids, optReply]
     * @return void
     */
    public static void deleteBankCard( String ids,OnJsonResultListener<String> callBack){
        // ids is passed through as one string, together with the stored user id.
        String userid = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
        RequestParams resp = new RequestParams();
        resp.put("userid", userid);
        resp.put("ids", ids);
        post("m=WXSC_Collocation&a=WxSellerCardDelete", resp, new MBAsyncHttpResponseHandler<String>(callBack, String.class));
    }

    /**
    * @desc   添加默认卡片
     * @params [id, optReply]
     * @return void
     */
    public static void setDefaultBankCard( String id,OnJsonResultListener<String> optReply){
        // Sends the card id and the stored user id to the state-update route for cards.
        String userid = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
        RequestParams resp = new RequestParams();
        resp.put("userid", userid);
        resp.put("id", id);
        post("m=WXSC_Collocation&a=WxSellerCardUpdateState", resp, new MBAsyncHttpResponseHandler<String>(optReply, String.class));
    }

    /**
    * @desc   添加银行卡
     * @params [cardNo, cardName, bindingBandState, bankId, bankDTName, optReply]
     * @return void
     */
    public static void addBankCards( String cardNo,String cardName,String bindingBandState,String bankId,String bankDTName,OnJsonResultListener<String> callBack){
        // protocol is fixed at "2". The card fields use the server's mixed-case names, such as
        // carD_NO and banK_ID.
        String userid = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
        RequestParams resp = new RequestParams();
        resp.put("userId",userid );
        resp.put("carD_NO", cardNo);
        resp.put("carD_NAME", cardName);
        resp.put("iS_DEFAULT", bindingBandState);
        resp.put("banK_ID", bankId);
        resp.put("BANK_DTNAME", bankDTName);
        resp.put("protocol", "2");
        post("m=WXSC_Collocation&a=WxSellerCardCreate", resp, new MBAsyncHttpResponseHandler<String>(callBack, String.class));
    }

    /**
     * @desc   查询银行卡
     * @params [cardNo, optReply]
     * @return void
     */
    public static void queryBankCard( String cardNo,OnJsonResultListener<List<WsCardInfo>> callBack){
        // BankCode is added only when cardNo is non-null. With null, the request carries only the
        // common fields.
        RequestParams resp = new RequestParams();
        if(cardNo!=null) {
            resp.put("BankCode", cardNo);
        }
        get("m=WXSC_Collocation&a=BaseBankFilter", resp, new MBAsyncHttpResponseHandler<List<WsCardInfo>>(callBack, new TypeToken<List<WsCardInfo>>() {
        }.getType()));
    }

    /**
    * @desc   联系客服service
     * @params [userId, callBack]
     * @return void
     */
    public static void contactCusService(  String userId,OnJsonResultListener<List<UserStaticsVo>> callBack){
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserIds", userId);
        post("m=WXSC_Account&a=UserStatisticsFilter", requestParams, new MBAsyncHttpResponseHandler<List<UserStaticsVo>>(callBack,
                new TypeToken<List<UserStaticsVo>>() {
        }.getType()));
    }
    
    /**
    * @desc   提交表单
     * @params [s, uris, version, optReply]
     * @return void
     */
    public static void feedBackFormService(  String s,String uris,String version,OnJsonResultListener<String> callBack){
        // The device model name from DevicesUtil is added. imgList is the caller's string, passed
        // on as given.
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userVo.getUserId());
        requestParams.put("opinion", s);
        requestParams.put("imgList", uris);
        requestParams.put("phoneModels", DevicesUtil.getDeviceModeName());
        post("m=User&a=SysUserOpinionCreate", requestParams, new MBAsyncHttpResponseHandler<String>(callBack,
                new TypeToken<String>() {
        }.getType()));
    }


    
    /**
    * @desc   查看对话框
     * @params [optionId, optReply]
     * @return void
     */
    public static void replyFeedBack( String optionId,OnJsonResultListener<FeedBackVo[]> callBack){
        RequestParams requestParams = new RequestParams();
        requestParams.put("optionId", optionId);
        get("m=Message&a=getOptionById", requestParams, new MyAsyncHttpResponseHandler<FeedBackVo[]>(callBack,
                FeedBackVo[].class));
    }
    
    /**
    * @desc   省市联动
     * @params [optReply]
     * @return void
     */
    public static void getAddress( OnJsonResultListener<List<RegionVo>> callBack){
        RequestParams requestParams = new RequestParams();
        requestParams.put("type","2");//区域类型 0全部 1境内 2境外
        get("m=Order&a=RegionFilter", requestParams, new MBAsyncHttpResponseHandler<List<RegionVo>>(callBack,
                new TypeToken<List<RegionVo>>() {}.getType()));
    }
    
    /**
    * @desc   获取专题点赞用户列表
     * @params [unico_token, tid, page, optReply]
     * @return void
     */
    public static void getTopicLikeUserList(   String unico_token,String tid, int page, OnJsonResultListener<UserVo[]> responseHandler) {
        get("m=Topic&a=getPartTopicUserList&tid="+tid+"&page="+page, null, new MyAsyncHttpResponseHandler<UserVo[]>(responseHandler, UserVo[].class));
    }


    /**
    * @desc   评论列表
     * @params [type, sourceId, pageIndex, callBack]
     * @return void
     */
    public static void getSOACommentList(  int type,String sourceId,int pageIndex,OnJsonResultListener<List<CommentFilter>> callBack){
        // Sends type, the source id as tid, and pageIndex. The reply is a list of CommentFilter.
        RequestParams  params = new RequestParams();
        params.put("type", type);
        params.put("tid", sourceId);
        params.put("pageIndex", pageIndex);
        get("m=Comment&a=CommentFilter", params, new MBAsyncHttpResponseHandler<List<CommentFilter>>(callBack, new TypeToken<List<CommentFilter>>() {
        }.getType()));
    }
    
    /**
    * 个人中心接口
     * @params [optReply]
     * @return void
     */
    public static void getMineCenterInfo(OnJsonResultListener<MineCenterInfo> callBack){
        // An empty RequestParams still receives the common fields and the entry cid from get.
        RequestParams requestParams = new RequestParams();
        get("m=Mine&a=getMyHomeInfoV2", requestParams, new MyAsyncHttpResponseHandler<MineCenterInfo>(callBack,
                MineCenterInfo.class));
    }
    
    /**
    * @desc   获取验证码
     * @params [phone, from, optReply]
     * @return void
     */
    public static void getCode( String phone,  String from,OnJsonResultListener<String> optReply){
        // from is passed through unchanged; checkSmsCode sends the fixed value 2 under the same
        // key.
        RequestParams requestParams = new RequestParams();
        requestParams.put("account", phone);
        requestParams.put("from", from);

        post("m=User&a=getcode", requestParams, new MBAsyncHttpResponseHandler<String>(optReply,
                new TypeToken<String>() {}.getType()));
    }
    
    /**
    * @desc   找回密码
    *  @params [phone, code, optReply]
     * @return void
     */
    @Deprecated
    public static void findPassword( String phone,  String code, OnJsonResultListener<String> optReply){
        RequestParams requestParams = new RequestParams();
        requestParams.put("account", phone);
        requestParams.put("code", code);
        post("m=User&a=findpassword", requestParams, new MBAsyncHttpResponseHandler<String>(optReply,
                new TypeToken<String>() {
        }.getType()));
    }

    /**
     * @desc  密码验证码检测第一步
     *  @params [account, code, optReply]
     * @return void
     */
    public static void checkSmsCode(String account, String code, OnJsonResultListener<String> optReply) {
        // First step of password recovery. findPasswordV2 then sends the same account and code
        // along with the new password and its confirmation.
        RequestParams requestParams = new RequestParams();
        requestParams.put("account", account);
        requestParams.put("code", code);
        requestParams.put("from", 2);
        post("m=User&a=checkSmsCode", requestParams, new MBAsyncHttpResponseHandler<String>(optReply,
                new TypeToken<String>() {
                }.getType()));
    }

    /**
     * @desc   找回密码第二步
     *  @params [account, code, password, confirm, optReply]
     * @return void
     */
    public static void findPasswordV2(String account, String code, String password, String confirm, OnJsonResultListener<String> optReply) {
        // password and confirm go as separate fields; this method does not check on the client
        // that they match.
        RequestParams requestParams = new RequestParams();
        requestParams.put("account", account);
        requestParams.put("code", code);
        requestParams.put("newPass", password);
        requestParams.put("newPassConfirm", confirm);
        post("m=User&a=findPasswordV2", requestParams, new MBAsyncHttpResponseHandler<String>(optReply,
                new TypeToken<String>() {
                }.getType()));
    }
    
    /**
    * @desc   修改密码
     * @params [userId, oldPw, newPw, optReply]
     * @return void
     */
    public static void changePassWord( String userId,String oldPw,String newPw,OnJsonResultListener<String> callBack){
        // newPw is sent under both passwordHash and repeatPasswordHash. The values go exactly as
        // given; this method does no hashing of its own.
        RequestParams resp = new RequestParams();
        resp.put("id",userId );
        resp.put("oldPasswordHash", oldPw);
        resp.put("passwordHash", newPw);
        resp.put("repeatPasswordHash",newPw );
        post("m=User&a=UserPasswordReset", resp, new MBAsyncHttpResponseHandler<String>(callBack, String.class));
    }

    /**
    * @desc   注册
     * @params [phone, pwd, invitation_code, nickname, activecode, optReply]
     * @return void
     */
    public static void registerUserInfo( String phone,String pwd, String invitation_code,String nickname,String activecode,OnJsonResultListener<String> callBack){
        // _platform 2 and the app version name are sent along with the registration fields.
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile_num", phone);
        requestParams.put("mobile_pwd",pwd);
        requestParams.put("invitation_code", invitation_code);
        requestParams.put("nick_name", nickname);
        requestParams.put("active_code", activecode);
        requestParams.put("_platform",2);
        requestParams.put("version_name", UUtil.getVersionName(UApplication.mainContext));

        post("m=User&a=mobilenumactive", requestParams, new MBAsyncHttpResponseHandler<String>(callBack,
                new TypeToken<String>() {}.getType()));
    }

    /**
     * @desc   QQ微信登陆
     * @params [userId, nickName, headUrl, loginProviderName, optReply]
     * @return void
     */
    public static void loginWithRegisterExternal( String userId,String nickName,String headUrl,String  loginProviderName,
                                                  OnJsonResultListener<List<LoginWithRegisterExternal>> callBack){
        // The provider's user id is sent as ProviderLoginKey, and the channel code comes from
        // UUtil.getChannelCode.
        RequestParams resp = new RequestParams();
        resp.put("ProviderLoginKey",userId );
        resp.put("nickName",nickName );
        resp.put("LoginProviderName",loginProviderName);
        resp.put("headPortrait",headUrl);
        resp.put("_platform",2);
        resp.put("channeCode",UUtil.getChannelCode(UApplication.mainContext));//渠道号
        resp.put("version_name",UUtil.getVersionName(UApplication.mainContext));
        post("m=User&a=LoginWithRegisterExternal", resp, new MBAsyncHttpResponseHandler<List<LoginWithRegisterExternal>>(callBack, new TypeToken<List<LoginWithRegisterExternal>>() {
        }.getType()));
    }
    
    /**
    * @desc  账号登录
     * @params [phone, pwd, optReply]
     * @return void
     */
    public static void loginCheck( String phone,String pwd,OnJsonResultListener<String> callBack){
        // The credentials go with the fixed values datascope=all and isNewVersion=1, plus the
        // channel code and version name.
        RequestParams requestParams = new RequestParams();
        requestParams.put("login_account", phone);
        requestParams.put("password",pwd);
        requestParams.put("datascope","all");
        requestParams.put("isNewVersion","1");
        requestParams.put("_platform",2);
        requestParams.put("channeCode",UUtil.getChannelCode(UApplication.mainContext));//渠道号
        requestParams.put("version_name", UUtil.getVersionName(UApplication.mainContext));
        post("m=User&a=logincheck", requestParams, new MBAsyncHttpResponseHandler<String>(callBack,
                new TypeToken<String>() {}.getType()));
    }

    /**
     * 获取本地保存的token
     *
     * @return token
     */
    private static String getLocalMbToken() {
        // Returns null when no TokenVo is stored; convertParams then puts that null as
        // AccessToken.
        com.talnetra.app.vo.TokenVo vo = PreferenceStore.getInstance().getStoredObject(TokenVo.class,TokenVo.class);
        if(vo==null) return null;
        return vo.access_token;
    }

    /**
     * 组装请求参数
     *
     * @param methodName
     * @param params
     * @param mode
     * @return
     */
    private static RequestParams convertParams(String methodName, Map<String, Object> params, String mode, boolean isEncode) {
        // Builds the service envelope used by the ApiClient.uploadUrl calls. The service name is
        // looked up from methodName through ServiceMapping.
        RequestParams res = new RequestParams();
        String serviceName = ServiceMapping.getInstance().get(methodName);
        res.put("ServiceName", serviceName); // 服务名称
        res.put("Esb-ClientInfo", android.os.Build.MODEL); //客户端型号
        // The key is literally ";android", and it carries the OS release string.
        res.put(";android", android.os.Build.VERSION.RELEASE); //系统版本
        //ip 地址
        String ipAddress=UUtil.getIp(UApplication.mainContext);
        res.put("MBSOA-ClientIP", ipAddress);
        //生成唯一码头
        String imeiNo = UUtil.getIMEINo(UApplication.mainContext);
        String macaddress = UUtil.getLocalMacAddressFromIp(UApplication.mainContext, ipAddress);
        long currentTime = UUtil.getCurrentTime();
        // Plain string concatenation of MAC, IMEI and the time value. Example: "aa:bb" + "123" +
        // 42 gives "aa:bb12342". The result changes whenever the time value changes.
        String identifityId = macaddress + imeiNo + currentTime;
        res.put("MBSOA-IdentificationCode", identifityId);//用户唯一值 mac+imei+当前时间
        // Null when no token is stored; see getLocalMbToken.
        res.put("AccessToken", getLocalMbToken());

        // Example: methodName OrderCommonFilter with mode GET gives MethodName
        // GET:OrderCommonFilter; any other mode gives POST:OrderCommonFilter.
        if (mode.equals(GET)) {
            res.put("MethodName", String.format("%s:%s", GET, methodName));//执行方法
        } else {
            res.put("MethodName", String.format("%s:%s", POST, methodName));//执行方法
        }
        // A null or empty map leaves the Message field out entirely.
        if (params != null && !params.isEmpty()) {
            // Gson writes the map as one JSON object. Nested lists and objects, such as userClaims
            // or prodList, become nested JSON.
            String message = new Gson().toJson(params);
            // Every caller in this class passes false, so the GBK conversion is not reached from
            // here. If it runs and throws, message keeps the unconverted JSON, because the
            // assignment happens only on success.
            if (isEncode) {
                try {
                    message = UUtil.changeCharset(message, "GBK");
                } catch (Exception e) {
                e.printStackTrace();
                }
            }
            res.put("Message", message);//执行内容
        }
        LogUtils.debugParts("请求[GET] " + ApiClient.uploadUrl);
        return res;
    }

    /**
     * Returns "" rather than null when no user is stored, so get and post always have a string to
     * put under token.
     */
    public static String getUserToken(){
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        String token = "";
        if (userVo != null) {
            token = userVo.unico_token;
        }
        return token;
    }


    /**
     * 我的商品-----商品统计
     * @param colorCode
     * @param cateId
     * @param brandCode
     * @param page
     * @param extCode
     * @param callBack
     */
    public static void getProductCount( String colorCode, String cateId, String brandCode,  int page, String extCode,JsonHttpResponseHandler callBack){
        // The reply goes to a raw JsonHttpResponseHandler, so the caller parses it. Each page
        // holds 20 items, and extAry is added only when non-empty.
        RequestParams params = new RequestParams();
        params.put("colorCode",colorCode);
        params.put("cateId", cateId);
        params.put("brandCode",brandCode);
        params.put("useNewSearchEngine",1);
        params.put("page",page);
        params.put("num", 20);
        if(!TextUtils.isEmpty(extCode)) params.put("extAry",extCode);
        get("m=Product&a=searchProductListByUpload", params, callBack);
    }

    /**
     * 我的商品----筛选出符合要求的商品
     *
     * @param colorCode
     * @param cateId
     * @param brandCode
     * @param extCode
     * @param callBack
     */
    public static void getProductTotal(String colorCode, String cateId, String brandCode, String extCode,
                                       JsonHttpResponseHandler callBack) {
        // Same route and fields as getProductCount, but fixed at page 0 with num 2.
        RequestParams params = new RequestParams();
        params.put("colorCode", colorCode);
        params.put("cateId", cateId);
        params.put("brandCode", brandCode);
        params.put("page", 0);
        params.put("num", 2);
        params.put("useNewSearchEngine",1);
        if(!TextUtils.isEmpty(extCode)) params.put("extAry",extCode);
        get("m=Product&a=searchProductListByUpload", params, callBack);
    }

    /**
     * 足迹接口
     * @param p
     * @param callBack
     */
    public static void getFootprintList(  int p,  OnJsonResultListener<FootprintVo[]> callBack){
        // Footprints are requested by device UUID, sent as deviceCode, 10 per page.
        RequestParams params = new RequestParams();
        params.put("pageIndex",p  );
        params.put("pageSize", 10);
        params.put("deviceCode", UUtil.getUUid(UApplication.mainContext));
        get("m=Mine&a=getMyFootList", params, new MyAsyncHttpResponseHandler<FootprintVo[]>(callBack, FootprintVo[].class));
    }

    /**
     * 足迹删除
     * @param id
     * @param callBack
     */
    public static void deleteFootprint( String  id,  int type,OnJsonResultListener<String> callBack){
        // ids, the device UUID and type select which footprints are deleted.
        RequestParams params = new RequestParams();
        params.put("ids",id  );
        params.put("deviceCode", UUtil.getUUid(UApplication.mainContext));
        params.put("type",type);
        get("m=Mine&a=footPrintDelete", params, new MyAsyncHttpResponseHandler<String>(callBack, String.class));
    }

    /**
    * @desc  获取语音搜索热词
    * @params [callBack]
     * @return void
     */
    public static void getHotWords(  OnJsonResultListener<HotWord[]> callBack){
        // Sends empty params; get fills in the common fields and the entry cid.
        RequestParams params = new RequestParams();
        get("m=Search&a=voiceKeywords", params, new MyAsyncHttpResponseHandler<HotWord[]>(callBack, HotWord[].class));
    }

    /**
    * @desc 语音搜索接口
     * @params [ppl, optReply]
     * @return void
     */
    public static void voiceSearch(  String ppl,OnJsonResultListener<SearchResult[]> callBack){
        // ppl goes as a single query field. The reply is an array of SearchResult.
        RequestParams params = new RequestParams();
        params.put("ppl", ppl);
        get("m=Search&a=voiceSearch", params, new MyAsyncHttpResponseHandler<SearchResult[]>(callBack, SearchResult[].class));
    }

    /**
     * codes carries the caller's code string. The reply is one CollcationSale.
     */
    public static void getCollPrice(String code, OnJsonResultListener<CollcationSale> callBack){
        RequestParams params=new RequestParams();
        params.put("codes", code);
        get("m=Promotion&a=getCollDisAmount",params, new MyAsyncHttpResponseHandler<CollcationSale>(callBack,CollcationSale.class));
    }

    /**
     * @desc
     * @params [tid,optReply]
     * @return void
     */
    public static void getProductConsultList(  String tid,OnJsonResultListener<ProductConsultListVo> optReply){
        // tid is sent under the key code.
        RequestParams rp=new RequestParams();
        rp.put("code",tid);
        get("m=Product&a=getProductConsultList",rp,new MyAsyncHttpResponseHandler<ProductConsultListVo>(optReply,ProductConsultListVo.class));
    }


    /**
     * Sends a question with GET: code and question go as encoded query fields, and the reply
     * reaches the listener as a String.
     */
    public static void addConsult(  String code, String question,OnJsonResultListener<String> optReply){
        RequestParams rp=new RequestParams();
        rp.put("code",code);
        rp.put("question",question);
        get("m=Product&a=addConsult",rp,new MyAsyncHttpResponseHandler<String>(optReply,String.class));
    }
     
}
