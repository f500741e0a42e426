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

    public static String prodConfigUrl = "http://203.0.113.1/config_server/index.php?a=getAppConfig&m=Config";
    public static String devConfigUrl = "http://203.0.113.2/config_server/index.php?a=getAppConfig&m=Config";
    public static String testConfigUrl = "http://203.0.113.3/config_server/index.php?a=getAppConfig&m=Config";


    public static String cdnHost;
    public static String cacheDir = "";
    public static String fileScheme = "file://";

    public static String upgradeUrl = "";
    public static String userAgent;

    public static String searchUrl = "";
    public static String cartUrl = "";
    public static String activityUrl;

    public static EntryButtonVo[] entryButtons;
    public static TabDataVo[] tabs;

    public static SideBarVo[][] mainSideBars;
    public static SideBarVo[][] secondSideBars;
    public static SideBarVo[][] thirdSideBars;

    public static String bannerUrl;
    public static String defaultPage = "0";
    public static String couponUrl = "";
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

    public static String mainUrl;
    public static String secondaryUrl;


    public static String buildMainUrlWithUser() {
        UserVo userInfo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        String loginName = "";
        if (userInfo != null) {
            loginName = userInfo.nickName;
        }

        return mainUrl.contains("?") ? mainUrl + "&loginName=" + loginName + "&UserName=" + loginName + "&From=android" : mainUrl + "?loginName=" + loginName + "&UserName=" + loginName + "&From=android";
    }


    public static String buildSecondaryUrlWithUser()
    {
        UserVo userInfo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        String loginName = "";
        if (userInfo != null) {
            loginName = userInfo.nickName;
        }

        return secondaryUrl.contains("?") ? secondaryUrl + "&loginName=" + loginName + "&UserName=" + loginName + "&From=android" : secondaryUrl + "?loginName=" + loginName + "&UserName=" + loginName + "&From=android";
    }



    /**
     * 圆角图片配置
     */
    private static DisplayImageOptions roundImageOptions = new DisplayImageOptions.Builder()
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


}
