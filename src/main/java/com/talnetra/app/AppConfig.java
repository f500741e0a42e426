/*
 * Holds process-wide settings as public static fields that other code reads and assigns directly:
 * endpoint URLs derived from one local base address, screen and image metrics, configuration
 * strings filled in elsewhere, image-loading option presets, and runtime flags and counters.
 * Static initializers run top to bottom when the class loads, so each field built from server or
 * from another preset captures that value once. The two methods take the nickname of the user
 * saved in PreferenceStore and append it to mainUrl or secondaryUrl as query parameters, so
 * PreferenceStore.init must have run and those URL fields must be set before either method is
 * called.
 */
package com.talnetra.app;

import android.graphics.Bitmap;

import com.talnetra.app.vo.EntryButtonVo;
import com.talnetra.app.vo.SideBarVo;
import com.talnetra.app.vo.SplashBannerVo;
import com.talnetra.app.vo.TabDataVo;
import com.talnetra.app.vo.UserVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class AppConfig {
    public static float imageAspectRatio;

    public static int tabIndex;
    public static int defaultTabIndex;

    public static String debugTag = "com.talnetra.YOUFAN_DEBUG_TAG";
    public static boolean enableLog = true;

    public static String appKey = "";

    public static String versionName;
    public static String channelId;

    public static String apiHost;
    public static String shopHost = "";
    public static String payHost = "";
    public static String shareHost = "";
    public static String qrcodeHost = "";

    /**
     * 服务器地址：本机 127.0.0.1 上的替身服务器，端口取系统属性 talnetra.server.port（未设时 8080）
     */
    public static String server = "http://127.0.0.1:" + System.getProperty("talnetra.server.port", "8080");

    public static String serverUrlRelease = server + "/config_server/index.php?a=getAppConfig&m=Config";
    public static String serverUrlDev = server + "/config_server/index.php?a=getAppConfig&m=Config";
    public static String serverUrlTest = server + "/config_server/index.php?a=getAppConfig&m=Config";

    /** 未在 PHP_SERVER_CONFIG_URLS 中映射的接口所用的地址 */
    public static String defaultUrl = server + "/index.php?";


    public static String cdnHost;
    public static String cacheDir = "";
    public static String fileScheme = "file://";

    public static String upgradeUrl = "";
    public static String userAgent;

    public static String searchUrl = "";
    public static String cartUrl = "";
    public static String activityUrl;

    /**
     * These arrays and the side bar tables below have no initializer, so they stay null until
     * assigned and readers need a null check.
     */
    public static EntryButtonVo[] entryButtons;
    public static TabDataVo[] tabs;

    public static SideBarVo[][] mainSideBars;
    public static SideBarVo[][] secondSideBars;
    public static SideBarVo[][] thirdSideBars;

    public static String bannerUrl;
    public static String defaultPage = "0";
    public static String couponUrl = "";
    /**
     * Numbers are kept as strings, so numeric use needs parsing; for example,
     * Integer.parseInt(pageSize) gives 30.
     */
    public static String pageSize = "30";

    public static String udeskDomain = "example.udesk.cn/";
    public static String helpUrl;
    public static String serviceUrl;
    public static String feedbackUrl;
    public static String udeskUrl;

    public static String sharePrefix = "";
    public static String shareTitle = "";
    public static String shareContent = "";
    public static int timeoutSeconds = 60;

    public static SplashBannerVo splashBanner;

    public static String lastVersion = null;
    public static String lastChannel = null;

    /**
     * Neither field has an initializer, so both stay null until assigned. The build methods below
     * call contains on them, which throws NullPointerException while they are null.
     */
    public static String mainUrl;
    public static String secondaryUrl;


    /**
     * Reads the saved UserVo and takes its nickName, or an empty string when no user is saved. It
     * appends that name twice plus From=android, joining with & when mainUrl already has a query
     * and with ? otherwise.
     */
    public static String buildMainUrlWithUser() {
        // The class is used both as the storage key and as the Gson target, so this returns null
        // when no user was saved or the saved user was removed.
        UserVo userInfo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        String loginName = "";
        if (userInfo != null) {
            loginName = userInfo.nickName;
        }

        return mainUrl.contains("?") ? mainUrl + "&loginName=" + loginName + "&UserName=" + loginName + "&From=android" : mainUrl + "?loginName=" + loginName + "&UserName=" + loginName + "&From=android";
    }


    public static String buildSecondaryUrlWithUser()
    {
        UserVo userInfo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        String loginName = "";
        if (userInfo != null) {
            loginName = userInfo.nickName;
        }

        return secondaryUrl.contains("?") ? secondaryUrl + "&loginName=" + loginName + "&UserName=" + loginName + "&From=android" : secondaryUrl + "?loginName=" + loginName + "&UserName=" + loginName + "&From=android";
    }



    /**
     * 圆角图片配置
     */
    public static DisplayImageOptions roundImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_default_rect)     //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.img_default_rect)  //设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.img_default_rect)       //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(false)                                //设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)                                  //设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)                           //是否考虑JPEG图像EXIF参数（旋转，翻转）
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)                //设置图片的解码类型
            .resetViewBeforeLoading(true)                       //设置图片在下载前是否重置，复位
            .displayer(new RoundedBitmapDisplayer(20))          //圆角显示
            .displayer(new FadeInBitmapDisplayer(100))          //是否图片加载好后渐入的动画时间
            .build();                                           //构建完成

    /**
     * Caches in memory and on disk and decodes as RGB_565, which uses two bytes per pixel and has
     * no alpha. It subsamples by a whole-number factor and shows img_default_rect while loading,
     * for an empty URI and on failure.
     */
    public static final DisplayImageOptions sampleImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .showImageOnLoading(R.drawable.img_default_rect)
            .showImageForEmptyUri(R.drawable.img_default_rect)
            .showImageOnFail(R.drawable.img_default_rect)
            .considerExifParams(true)
            .resetViewBeforeLoading(false)
            .displayer(new SimpleBitmapDisplayer())
            .build();                                           //构建完成

    /**
     * Differs from sampleImageOptions only in ALPHA_8, which keeps just the alpha channel at one
     * byte per pixel, so colour is dropped.
     */
    public static final DisplayImageOptions alphaImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ALPHA_8)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .showImageOnLoading(R.drawable.img_default_rect)
            .showImageForEmptyUri(R.drawable.img_default_rect)
            .showImageOnFail(R.drawable.img_default_rect)
            .considerExifParams(true)
            .resetViewBeforeLoading(false)
            .displayer(new SimpleBitmapDisplayer())
            .build();                                           //构建完成

    /**
     * 图片占位图用IN_SAMPLE_INT
     */
    public static final DisplayImageOptions rgbImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .showImageOnLoading(R.drawable.img_default_rect)
            .showImageForEmptyUri(R.drawable.img_default_rect)
            .showImageOnFail(R.drawable.img_default_rect)
            .considerExifParams(true)
            .resetViewBeforeLoading(false)
            .displayer(new SimpleBitmapDisplayer())
            .build();                                           //构建完成

    /**
     * 图片占位图用IN_SAMPLE_INT
     */
    public static final DisplayImageOptions placeholderImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .showImageOnLoading(R.drawable.img_default_sq)
            .showImageForEmptyUri(R.drawable.img_default_sq)
            .showImageOnFail(R.drawable.img_default_sq)
            .considerExifParams(true)
            .resetViewBeforeLoading(false)
            .displayer(new SimpleBitmapDisplayer())
            .build();

    public static String cartProductListKey = "shopcart_product_list";
    public static String cartPromotionKey = "shopcart_promotion_id";


    public static String cartRefreshAction = "shopcart_reflush_data_action";
    public static int cartCount = 0;

    public static boolean enableFeedback = true;

    public static boolean isDebugMode = false;

    public static boolean isPreviewMode = false;

    public static boolean isOffline = false;

    // 屏幕尺寸（像素）；screenScale 为屏宽与 750 宽设计稿之比
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    /**
     * Per the note above, a 1080-pixel-wide screen gives 1080 / 750 = 1.44. Nothing here computes
     * it, so like the other metrics it reads 0 until assigned.
     */
    public static float screenScale;

    public static int imageWidth;
    public static int imageSize;
    public static int targetWidth;
    public static int maxImageWidth;
    public static int thumbSize;

    /**
     * Five names share two instances: these four reuse rgbImageOptions, which has the rectangular
     * placeholder, and productImageOptions reuses placeholderImageOptions, which has the square
     * one. Both presets are declared above, so they are already built when these assignments run;
     * placing these lines above them would store null.
     */
    public static final DisplayImageOptions defaultImageOptions = rgbImageOptions;
    public static final DisplayImageOptions bannerImageOptions = rgbImageOptions;
    public static final DisplayImageOptions brandImageOptions = rgbImageOptions;
    public static final DisplayImageOptions moduleImageOptions = rgbImageOptions;
    public static final DisplayImageOptions productImageOptions = placeholderImageOptions;

    // 服务端配置（ServerConfigVo.copyToRestHttp 写入）
    public static String phpServer;
    /**
     * Apart from the few with defaults below, these fields start as null until they are copied in,
     * so readers must allow for that.
     */
    public static String activityRulesUrl;
    public static String recommendSaleUrl;
    public static String recommendMatchUrl;
    public static String cartSalesTitle;
    public static String splashVideoUrl;
    public static String qiniuHeadUrl;
    public static String imServer;
    public static String orderReturnOpen;
    public static String memberUrl;
    public static String customPhone;
    public static String servicePhone;
    public static String homeMenH5Url;
    public static String homeWomenH5Url;
    public static String homeLifeH5Url;
    // 首页配置的 H5 页面 (IndexModuleKeyConstants.indexIsH5Page); nothing sets them yet
    public static String indexH5Url;
    public static String indexH5Name;
    public static String indexH5Id;
    public static String menHomeUrl;
    public static String womenHomeUrl;
    public static String lifestyleHomeUrl;
    public static SideBarVo[][] sidebar;
    public static SideBarVo[][] sidebarNew;
    public static SideBarVo[][] sideBarGroups;
    public static String shoppingBar;
    public static String cartWebUrl;
    public static String defaultPayType = "";
    public static String isScanTv;
    public static String scanTitle;
    /**
     * These are three separate strings that each default to "30"; assigning one leaves the other
     * two unchanged.
     */
    public static String orderTimeOut = "30";
    public static String orderTimeoutMinutes = "30";
    public static String payTimeoutMinutes = "30";
    public static String aboutMeUrl;
    public static String udDomain;
    public static String udSecretKey;
    public static String flashSalesTitle;
    public static String flashSalesRuleUrl;
    public static String couponBannerUrl;
    public static String couponTip;
    public static String refundNotice;
    public static String returnExpressInfo;
    public static String extraInfo;
    public static String soaUrlMarker = "";

    /** 启动时由推送带来的消息内容 */
    public static String pushContent;

    // 七牛上传
    public static String qiniuToken;
    public static String uploadToken;
    public static String uploadedImageUrl;

    // 运行时状态
    public static String token;
    public static String userId;
    public static boolean isLogin;
    public static boolean isDebug;
    public static boolean quziUser;
    public static boolean signInPending;
    public static boolean ticketClaimedToday;
    public static boolean showVouchers;
    public static boolean hasNewCollocation;
    public static boolean hasNewNotice;
    public static boolean hasSpecialTab;
    /**
     * This is the only flag in this group that defaults to true; the others start false.
     */
    public static boolean mainLoadingEnabled = true;
    public static int currentIndex;
    public static int badgeCount;
    public static int badgeNum;
    public static int unreadCount;
    public static int shoppingCartCount;
    public static int cartQuantity;
    public static String savedCoupon = "";
    /**
     * Typed as Object, so readers must cast to whatever type was stored; the default is null.
     */
    public static Object foundPageData;
    /**
     * A compile-time constant, so Java inlines its value into code that reads it; changing it
     * requires recompiling those callers.
     */
    public static final int SMS_COUNTDOWN_SECONDS = 60;


}
