/*
 * Holds the server's configuration reply (a code, a ServerFileConfigVo, version fields and
 * LAUNCH_IMAGE) and applies it to the app. copyToRestHttp is the entry point. It copies config
 * values into static fields of AppConfig and ApiClient, parses the launch banner JSON, rebuilds
 * five fixed tabs through preLoadTabData and then saves this object to PreferenceStore. config
 * must be non-null before that call. The tab builders use only constants, so the tabs never depend
 * on server data.
 */
package com.talnetra.app.vo;

import com.google.gson.GsonBuilder;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.ApiClient;
import com.talnetra.app.util.UUtil;

/**
 * 服务config 返回信息
 */
public class ServerConfigVo {

    public String code;    //返回code码
    public ServerFileConfigVo config;    //返回config
    // 新版本信息 (Update.CheckUp compares VERSION_CODE with the installed one)
    public int VERSION_CODE;
    public String VERSION_NAME;
    public String VERSION_INFO;
    public String update_address;
    // 启动广告图地址 (the splash advertises it once its image is cached)
    public String LAUNCH_IMAGE;

    //预加载自定义tab 信息
    private void preLoadTabData() {
        // Each call replaces AppConfig.tabs with a new five-slot array. Index i selects the
        // builder: 0 home, 1 category, 2 inspiration, 3 cart, 4 mine.
        AppConfig.tabs = new TabDataVo[5];
        for (int i = 0; i < 5; i++) {
            TabVo tabVo = new TabVo();
            if (i == 0) {
                tabVo = homeTab();
            } else if (i == 1) {
                tabVo = categoryTab();
            } else if (i == 2) {
                tabVo = inspirationTab();
            } else if (i == 3) {
                tabVo = shopCartTab();
            } else if (i == 4) {
                tabVo = mineTab();
            }
            TabDataVo data = new TabDataVo(tabVo);
            // If loadlocalImage throws, AppConfig.tabs is already the new array and the slots from
            // this index onward stay null.
            data.loadlocalImage();
            AppConfig.tabs[i] = data;
        }
    }

    /**
     * Category tab: id 2, type 2, and the only builder with is_category "1". Its find_layout_ids
     * string lists fifteen ids, 39 through 53.
     */
    public TabVo categoryTab() {
        TabVo tabVo = new TabVo();
        tabVo.id = 2;
        tabVo.name = "分类";
        tabVo.normall_res = 2130838270;
        tabVo.selected_res = 2130838271;
        tabVo.is_web = "0";
        tabVo.web_url = "http://www.baidu.com";
        tabVo.top_img = "";
        tabVo.top_jump_id = "0";
        tabVo.is_delete = "0";
        tabVo.create_time = "2015-06-15 17:18:39";
        tabVo.width = 66;
        tabVo.height = 50;
        tabVo.top_height = 0;
        tabVo.top_width = 0;
        tabVo.is_category = "1";
        tabVo.find_layout_ids = "[39,40,41,42,43,44,45,46,47,48,49,50,51,52,53]";
        tabVo.button_config = "{'left':[1],'right':[2]}";
        tabVo.type = 2;
        tabVo.bottom_type = "0";

        return tabVo;
    }

    /**
     * Cart tab: id 8, type 6, with an empty web_url and an empty find_layout_ids.
     */
    public TabVo shopCartTab() {
        TabVo tabVo = new TabVo();
        tabVo.id = 8;
        tabVo.name = "购物袋";
        tabVo.normall_res = 2130838268;
        tabVo.selected_res = 2130838269;
        tabVo.is_web = "0";
        tabVo.web_url = "";
        tabVo.top_img = "";
        tabVo.top_jump_id = "0";
        tabVo.is_delete = "0";
        tabVo.create_time = "2015-06-15 17:18:39";
        tabVo.width = 66;
        tabVo.height = 50;
        tabVo.top_height = 0;
        tabVo.top_width = 0;
        tabVo.is_category = "0";
        tabVo.find_layout_ids = "";
        tabVo.button_config = "{'left':[1],'right':[2]}";
        tabVo.type = 6;
        tabVo.bottom_type = "0";
        return tabVo;
    }


    //底部"我的"按钮
    public TabVo mineTab() {
        // Mine tab: id 9, type 5. It is the only builder whose button_config uses 6 and 7 instead
        // of 1 and 2.
        TabVo tabVo = new TabVo();
        tabVo.id = 9;
        tabVo.name = "我的";
        tabVo.normall_res = 2130838264;
        tabVo.selected_res = 2130838265;
        tabVo.is_web = "0";
        tabVo.web_url = "";
        tabVo.top_img = "";
        tabVo.top_jump_id = "0";
        tabVo.is_delete = "0";
        tabVo.create_time = "2015-06-15 17:18:39";
        tabVo.width = 66;
        tabVo.height = 50;
        tabVo.top_height = 0;
        tabVo.top_width = 0;
        tabVo.is_category = "0";
        tabVo.find_layout_ids = "";
        tabVo.button_config = "{'left':[6],'right':[7]}";
        tabVo.type = 5;
        tabVo.bottom_type = "0";

        return tabVo;
    }

    //灵感页面
    public TabVo inspirationTab() {

        // Inspiration tab: id 3, type 3. It matches the cart tab's sizes, flags and button_config
        // but has a web_url set.
        TabVo tabVo = new TabVo();
        tabVo.id = 3;
        tabVo.name = "灵感";
        tabVo.normall_res = 2130838262;
        tabVo.selected_res = 2130838263;
        tabVo.is_web = "0";
        tabVo.web_url = "http://cdn.example/guoqing.png";
        tabVo.top_img = "";
        tabVo.top_jump_id = "0";
        tabVo.is_delete = "0";
        tabVo.create_time = "2015-06-15 17:18:39";
        tabVo.width = 66;
        tabVo.height = 50;
        tabVo.top_height = 0;
        tabVo.top_width = 0;
        tabVo.is_category = "0";
        tabVo.find_layout_ids = "";
        tabVo.button_config = "{'left':[1],'right':[2]}";
        tabVo.type = 3;
        tabVo.bottom_type = "0";
        return tabVo;
    }

    //初始化首页tab信息
    public TabVo homeTab() {
        // Home tab: the only one with a top_img, a non-zero top size (27 by 40) and bottom_type
        // "1". Its find_layout_ids lists sixteen ids.
        TabVo tabVo = new TabVo();
        tabVo.id = 1;
        tabVo.name = "首页";
        tabVo.normall_res = 2130838259;
        tabVo.selected_res = 2130838261;
        tabVo.is_web = "0";
        tabVo.web_url = "http://shop.example/wx/?p=1001&a=";
        tabVo.top_img = "http://cdn.example/dingbu_2.png";
        tabVo.top_jump_id = "0";
        tabVo.is_delete = "0";
        tabVo.create_time = "2015-06-15 17:18:39";
        tabVo.width = 66;
        tabVo.height = 50;
        tabVo.top_height = 27;
        tabVo.top_width = 40;
        tabVo.is_category = "0";
        tabVo.find_layout_ids = "[7,8,63,65,66,67,36,37,17,18,3,4,12,15,14,1]";
        tabVo.button_config = "{'left':[1],'right':[2]}";
        tabVo.type = 1;
        tabVo.bottom_type = "1";

        return tabVo;
    }

    //将服务端配置写入全局配置并保存
    public void copyToRestHttp() {
        // Values are copied field by field, so a key missing from the reply overwrites the global
        // with null. The two exceptions are SIDEBAR and ORDER_TIME_OUT, which are guarded below.
        AppConfig.phpServer = config.PHP_SERVER;
        AppConfig.activityRulesUrl = config.ACTIVITY_RULES_URL;
        AppConfig.recommendSaleUrl = config.RECOMMEND_SALE_URL;
        AppConfig.cartSalesTitle = config.CART_SALES_TITLE;
        AppConfig.splashVideoUrl = config.SPLASH_VIDEO_URL;
        AppConfig.qiniuHeadUrl = config.QINIU_HEAD_URL;
        AppConfig.imServer = config.IM_Default_Server;
        AppConfig.orderReturnOpen = config.U_ORDER_RETURN_OPEN;
        AppConfig.memberUrl = config.MEMBER_URL;
        AppConfig.customPhone = config.CUSTOM_PHONE;
        AppConfig.homeMenH5Url = config.HOME_MEN_H5_URL;
        AppConfig.homeWomenH5Url = config.HOME_WOMEN_H5_URL;
        AppConfig.homeLifeH5Url = config.HOME_LIFE_H5_URL;
        // A null or empty SIDEBAR leaves the previous AppConfig.sidebar in place.
        if (config.SIDEBAR != null && config.SIDEBAR.length > 0) {
            AppConfig.sidebar = config.SIDEBAR;
        }
        AppConfig.entryButtons = config.APP_ENTER_BUTTON;
        AppConfig.shoppingBar = config.SHOOPINGBAR;
        AppConfig.cartWebUrl = config.CART_WEB_URL;
        AppConfig.defaultPayType = config.DEFAULT_PAY_TYPE;
        AppConfig.isScanTv = config.IS_SCAN_TV;
        AppConfig.scanTitle = config.SCAN_TITLE;
        // If UUtil.isEmptyOrNull is true for ORDER_TIME_OUT, the timeout becomes "30"; a value
        // such as "15" is copied unchanged.
        AppConfig.orderTimeOut = UUtil.isEmptyOrNull(config.ORDER_TIME_OUT) ? "30" : config.ORDER_TIME_OUT;
        AppConfig.aboutMeUrl = config.ABOUT_ME_URL;//关于我们
        AppConfig.feedbackUrl = config.HELP_URL;//帮助中心
        AppConfig.mainUrl = config.ONLINE_SERVICE_URL;//在线客服
        AppConfig.secondaryUrl = config.LINKED_CHAT_URL;
        AppConfig.serviceUrl = config.EXCHANGE_TICKET;
        AppConfig.sidebarNew = config.SIDEBAR_NEW;
        // A null LAUNCH_BANNER gives a null splashBanner. A malformed string throws
        // JsonSyntaxException and stops the method before the ApiClient fields, the tab rebuild
        // and the save can run.
        AppConfig.splashBanner = new GsonBuilder().create().fromJson(config.LAUNCH_BANNER, SplashBannerVo.class);
        AppConfig.udeskUrl = config.ACTIVITY_QUZI_URL;
        AppConfig.udDomain = config.UDDOMAIN;
        AppConfig.udSecretKey = config.UDSECRETKEY;//密钥
        AppConfig.bannerUrl = config.UDCHATGROUPID;//客服组id
        AppConfig.activityUrl = config.h5_update_time_stamp;

        ApiClient.baseUrl = config.APP_ID;
        // These are plain string concatenations, so a null part shows up as the text "null" in the
        // URL.
        ApiClient.cdnUrl = config.HTTP_DOMAIN + config.HTTP_TOKEN;
        ApiClient.uploadUrl = config.HTTP_DOMAIN + config.HTTPS_ADDRESS;
        ApiClient.shareUrl = config.SOA_SECRET;
        ApiClient.wxUrl = config.COLLOCAL_SHARE_URL;
        ApiClient.qqUrl = config.PRODUCT_SHARE_URL;
        ApiClient.h5Url = config.HTML5_MY_INVITATIONCCODE;
        ApiClient.helpUrl = config.HTML5_FRIEND_INVITATIONCCODE;
        ApiClient.apiHost = config.MDTG_URL;
        ApiClient.imageHost = config.HTML_ORDER_SUCCESS;
        ApiClient.weiboUrl = config.PartnerID;
        ApiClient.aboutUrl = config.SellerID;
        ApiClient.agreementUrl = config.PartnerPrivKey;
        ApiClient.privacyUrl = config.ZFB_NOTIFY_URL;
        ApiClient.versionUrl = config.WX_APP_ID;
        ApiClient.APP_KEY = config.WX_APY_SINGN_KEY;
        ApiClient.downloadUrl = config.WX_PARNER_ID;
        ApiClient.payUrl = config.WX_BEFORE_PAY_URL;
        // The tabs are rebuilt and the object saved only after every global is set, so the stored
        // copy is written only if all earlier steps finished.
        preLoadTabData();
        PreferenceStore.getInstance().saveObject(ServerConfigVo.class, this);
    }
}
