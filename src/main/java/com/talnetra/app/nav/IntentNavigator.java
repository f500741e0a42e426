/*
 * Static helpers that turn a caller's arguments into an explicit Intent for one screen of the app,
 * fill its extras under string keys, and start it. Many routes first call
 * UserHelper.checkLogin(context, true) and return silently when it is false, and the camera routes
 * also require UUtil.hasCamera. Several routes record a TCAgent analytics event before starting
 * the screen. Methods that cast context to Activity, which includes every startActivityForResult
 * route taking a Context, throw ClassCastException for any other Context. The only shared state is
 * the TAG constant. Aliases at the end forward to earlier methods, and openMemberCenter builds a
 * URL and hands it to openWebPage.
 */
package com.talnetra.app.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.ActFlashSales;
import com.talnetra.app.activity.ActProductTypeSelect;
import com.talnetra.app.activity.ActivitysDetailActivity;
import com.talnetra.app.activity.AssociateCollocationsActivity;
import com.talnetra.app.activity.AttentionCollocationsActivity;
import com.talnetra.app.activity.BrandPavilionActivity;
import com.talnetra.app.activity.BrandStoryActivity;
import com.talnetra.app.activity.BuyActivity;
import com.talnetra.app.activity.CategoryDetailActivity;
import com.talnetra.app.activity.ChatActivity;
import com.talnetra.app.activity.ClassifiThemeActivity;
import com.talnetra.app.activity.CollocationRelevantTagsActivity;
import com.talnetra.app.activity.ColorListActivity;
import com.talnetra.app.activity.CommentListActivity;
import com.talnetra.app.activity.CouponBrandActivity;
import com.talnetra.app.activity.CouponProductActivity;
import com.talnetra.app.activity.FootprintActivity;
import com.talnetra.app.activity.ImagePreviewActivity;
import com.talnetra.app.activity.MessageActivity;
import com.talnetra.app.activity.MyCollectionActivity;
import com.talnetra.app.activity.MySelfRedPackageActivity;
import com.talnetra.app.activity.MyTopicActivity;
import com.talnetra.app.activity.NewAllBrandActivity;
import com.talnetra.app.activity.NewCollocationDetailsActivity;
import com.talnetra.app.activity.NotifyActivity;
import com.talnetra.app.activity.ProductDetailV4Activity;
import com.talnetra.app.activity.ProductNoShoppingActivity;
import com.talnetra.app.activity.ProductQuestionCreateActivity;
import com.talnetra.app.activity.ProductSizeActivity;
import com.talnetra.app.activity.ReceiveFanCouponActivity;
import com.talnetra.app.activity.ReceivingAddressActivity;
import com.talnetra.app.activity.ReplyFeedBackActivity;
import com.talnetra.app.activity.SameProductActivity;
import com.talnetra.app.activity.SceneActivity;
import com.talnetra.app.activity.SearchActivity;
import com.talnetra.app.activity.SearchKeyWordActivity;
import com.talnetra.app.activity.SearchProductActivity;
import com.talnetra.app.activity.ShoppingCartActivity;
import com.talnetra.app.activity.UNestFragmentActivity;
import com.talnetra.app.activity.UResetPassWordActivity;
import com.talnetra.app.activity.USlideContainerActivity;
import com.talnetra.app.activity.UpLoadProductActivity;
import com.talnetra.app.activity.UserCenterActivity;
import com.talnetra.app.activity.UserFeekBackActivity;
import com.talnetra.app.activity.brand.BrandDetailActivity;
import com.talnetra.app.activity.brand.NewBrandPavilionActivity;
import com.talnetra.app.activity.collocation.CollocationCommentListActivity;
import com.talnetra.app.activity.collocation.CollocationProductSnapshootActivity;
import com.talnetra.app.activity.collocation.CollocationUploadProductTagActivity;
import com.talnetra.app.activity.collocation.LaunchCameraActivity;
import com.talnetra.app.activity.mainpage.IndexSubActivity;
import com.talnetra.app.activity.mainpage.MainActivity;
import com.talnetra.app.activity.mainpage.MainSelectorActivity;
import com.talnetra.app.activity.mainpage.SplashTransitionActivity;
import com.talnetra.app.activity.mycenter.ActMobilePhone;
import com.talnetra.app.activity.mycenter.MyProductWishActivity;
import com.talnetra.app.activity.mycenter.ProductListActivity;
import com.talnetra.app.activity.mycenter.UserSettingActivity;
import com.talnetra.app.activity.order.OrderActivity;
import com.talnetra.app.activity.order.OrderApplyAfterSalesAct;
import com.talnetra.app.activity.order.OrderApplyRefundMoneyAndGoodsAct;
import com.talnetra.app.activity.order.OrderAppraiseActivity;
import com.talnetra.app.activity.order.OrderCreateActivity;
import com.talnetra.app.activity.order.OrderExchangeGoodsActivity;
import com.talnetra.app.activity.order.OrderExpressInfoActivity;
import com.talnetra.app.activity.order.OrderLogisticsActivity;
import com.talnetra.app.activity.order.RefundDetailAct;
import com.talnetra.app.activity.order.RefundMoneyGoodsActivity;
import com.talnetra.app.activity.order.RefundScheduleAct;
import com.talnetra.app.activity.order.ReturnDetailMoneyAndGoodsAct;
import com.talnetra.app.activity.speech.SpeechSearchActivity;
import com.talnetra.app.activity.web.WebDetailsActivity;
import com.talnetra.app.media.gallery.imageloader.GalleryActivity;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CatalogueVo;
import com.talnetra.app.vo.EntryTypeVo;
import com.talnetra.app.vo.FragmentContainerVo;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.PromPlatComDtlFilter;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.app.vo.order.ExchangeGoodsVo;
import com.talnetra.app.vo.order.InvoiceProdInfoVo;
import com.talnetra.app.vo.order.OrderFilterVo;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面路由中心
 */
public class IntentNavigator {

    /**
     * The class's simple name, used as the log tag by the debug lines in openWebPage.
     */
    public static final String TAG = IntentNavigator.class.getSimpleName();

    // 打开用户商品列表
    public static void openUserProductList(Context context, String session) {
        // The session argument is passed under the "UserId" key, with no login check or null check
        // before the screen starts.
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("UserId", session);
        context.startActivity(intent);
    }

    // 打开语音搜索页面
    public static void openSpeechSearch(Context context) {
        // Context must be an Activity, because the cast on the next line throws ClassCastException
        // for an application or service Context. The intent carries no extras.
        Intent intent = new Intent(context, SpeechSearchActivity.class);
        ((Activity) context).startActivity(intent);
    }

    // 跳转至品牌馆
    public static void openNewBrandPavilion(Context context, String cid) {
        // The category id travels under "cid". A null cid is stored as a null extra rather than
        // left out.
        Intent intent = new Intent(context, NewBrandPavilionActivity.class);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    // 打开心愿单页面
    public static void openProductWish(Context context) {
        // Has the same Activity-cast precondition as openSpeechSearch, with no extras and no login
        // check.
        Intent intent = new Intent(context, MyProductWishActivity.class);
        ((Activity) context).startActivity(intent);
    }

    // 打开品牌详情，brandCode为该品牌的id
    public static void openBrandDetail(Context context, String brandCode) {
        // Both openBrandDetailAlias and openBrandDetailAliasWithName forward here, so a change to
        // this method changes all three routes. The id is stored under "brandCode".
        Intent intent = new Intent(context, BrandDetailActivity.class);
        intent.putExtra("brandCode", brandCode);
        context.startActivity(intent);
    }

    /**
     * Opens FootprintActivity with no extras. Calling setClass after the empty constructor has the
     * same effect as the two-argument Intent constructor, and the later cast requires an Activity.
     */
    public static void openFootprint(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FootprintActivity.class);
        ((Activity) context).startActivity(intent);
    }

    /**
     * 打开品牌详情，brandCode为该品牌的id
     *
     * @param context
     * @param brandCode 品牌id
     */
    @Deprecated
    public static void openBrandDetailAlias(Context context, String brandCode) {
        // A pure pass-through to openBrandDetail, so any change there applies here too.
        openBrandDetail(context, brandCode);
    }

    public static void openFeedback(Context context) {
        // Proceeds only when UserHelper.checkLogin(context, true) returns true; otherwise nothing
        // starts. The start call casts context to Activity.
        if (UserHelper.checkLogin(context, true)) {
            Intent intent = new Intent();
            intent.setClass(context, UserFeekBackActivity.class);
            ((Activity) context).startActivity(intent);
        }
    }

    // 打开上传商品页
    public static void openUploadProduct(Context context) {
        // Starts the screen for a result with the fixed request code 100, so the calling
        // Activity's onActivityResult must match on 100. Context must be an Activity.
        Intent intent = new Intent(context, UpLoadProductActivity.class);
        ((Activity) context).startActivityForResult(intent, 100);
    }

    public static void openFlashSales(Context context, String results) {
        // The results string is wrapped in a Bundle under "data" and merged into the intent by
        // putExtras. This has the same effect as putExtra("data", results). The request code 100
        // is shared with openUploadProduct and openAddressSelect, so an Activity that uses more
        // than one of them cannot tell their results apart by code alone.
        Intent intent = new Intent(context, ActFlashSales.class);
        Bundle bundle = new Bundle();
        bundle.putString("data", results);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, 100);
    }

    // 重置密码
    public static void openResetPassword(Context context, String phoneNumber, String vid) {
        // The phone number is stored as "account" and vid as "code". No login check is made.
        Intent intent = new Intent(context, UResetPassWordActivity.class);
        intent.putExtra("account", phoneNumber);
        intent.putExtra("code", vid);
        context.startActivity(intent);
    }

    // 选择收货地址
    public static void openAddressSelect(Context context, String adressId) {
        // Login-gated. After a successful check it sends the current address id and "key_is_order"
        // set to true, then starts for a result with code 100, the same code used by
        // openUploadProduct and openFlashSales.
        if (UserHelper.checkLogin(context, true)) {
            Intent intent = new Intent();
            intent.setClass(context, ReceivingAddressActivity.class);
            intent.putExtra("key_receiver_address_id", adressId);
            intent.putExtra("key_is_order", true);
            ((Activity) context).startActivityForResult(intent, 100);
        }
    }

    // 打开回复意见反馈
    public static void openFeedbackReply(Context context, String optionId) {
        // Login-gated. optionId is forwarded under "optionId".
        if (UserHelper.checkLogin(context, true)) {
            Intent intent = new Intent(context, ReplyFeedBackActivity.class);
            intent.putExtra("optionId", optionId);
            context.startActivity(intent);
        }
    }

    // 打开品牌列表
    public static void openAllBrands(Context context) {
        // No extras and a plain startActivity, so any Context works.
        Intent intent = new Intent(context, NewAllBrandActivity.class);
        context.startActivity(intent);
    }

    // 相关标签搜索页
    public static void openRelevantTags(Context context, String label, String tid) {
        // The label is stored under "tab" and tid under "tid". The analytics event is sent before
        // the screen starts, with the label appended to "标签名 =", e.g. label "夏季" gives "标签名 =夏季".
        // Context must be an Activity for the final start call.
        Intent intent = new Intent(context, CollocationRelevantTagsActivity.class);
        intent.putExtra("tab", label);
        intent.putExtra("tid", tid);
        TCAgent.onEvent(context, "相关标签列表", "标签名 =" + label);
        ((Activity) context).startActivity(intent);
    }

    // 带回复功能的comment
    public static void openReplyableCommentList(Context context, String collocationId, String type) {
        // Forwards to openCommentList with replyEnabled fixed to true. collocationId becomes the
        // "tid" extra.
        openCommentList(context, collocationId, type, true);
    }

    // 带评论功能的comment列表页
    public static void openCommentList(Context context, String tid, String type, boolean replyEnabled) {
        // Extras are put before setClass, and the order does not matter because setClass only sets
        // the target component. Works with any Context.
        Intent intent = new Intent();
        intent.putExtra("tid", tid);
        intent.putExtra("type", type);
        intent.putExtra("replyEnabled", replyEnabled);
        intent.setClass(context, CommentListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到会员中心
     */
    public static void openMemberCenter(Context context, String cid) {
        // Returns silently when checkLogin returns false or UUtil.isEmptyOrNull(AppConfig.mainUrl)
        // is true. The login check runs first, so it is consulted even when no URL is configured.
        if (!UserHelper.checkLogin(context, true) || UUtil.isEmptyOrNull(AppConfig.mainUrl))
            return;
        String url = AppConfig.mainUrl;
        // Picks the separator by whether the base URL already has a query. With mainUrl "/vip" and
        // cid "7" the result is "/vip?cid=7"; with "/vip?a=1" it is "/vip?a=1&cid=7". The cid is
        // appended as-is, without URL encoding.
        if (AppConfig.mainUrl.indexOf("?") < 0) {
            url += "?cid=" + cid;
        } else {
            url += "&cid=" + cid;
        }
        // Hands off to openWebPage with a fixed title and no image. openWebPage then applies its
        // own "islogin=1" check to the built URL.
        openWebPage(context, url, "我的会员", null);
    }

    public static void openMessages(Context context) {
        // Returns early when checkLogin reports false; otherwise starts MessageActivity with no
        // extras.
        if (!UserHelper.checkLogin(context, true)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MessageActivity.class);
        context.startActivity(intent);
    }

    // 品牌故事
    public static void openBrandStory(Context context, String brandStory, String brandLogo) {
        // Both strings are stored even when null, with the logo under "brandLogo" and the story
        // text under "brandStory".
        Intent intent = new Intent();
        intent.setClass(context, BrandStoryActivity.class);
        intent.putExtra("brandLogo", brandLogo);
        intent.putExtra("brandStory", brandStory);
        context.startActivity(intent);
    }

    public static void openMyTopic(Context context) {
        // Login-gated, with no extras.
        if (!UserHelper.checkLogin(context, true)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MyTopicActivity.class);
        context.startActivity(intent);
    }

    public static void openOrderList(Context context, String state) {
        // Login-gated. The state is passed as a String, not an int, under "key_order_state_index".
        if (!UserHelper.checkLogin(context, true)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("key_order_state_index", state);
        intent.setClass(context, OrderActivity.class);
        context.startActivity(intent);
    }

    public static void openBrandDetailWithCid(Context context, String fid, String cid) {
        // Works like openBrandDetail but also carries "cid". fid is stored under the same
        // "brandCode" key.
        Intent intent = new Intent(context, BrandDetailActivity.class);
        intent.putExtra("brandCode", fid);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    // 相关搭配
    public static void openAssociateCollocations(Context context, String pid) {
        // Records an analytics event labelled "_pid=" plus the pid (e.g. "_pid=A12") before
        // starting. The pid also goes under "pid".
        Intent intent = new Intent(context, AssociateCollocationsActivity.class);
        intent.putExtra("pid", pid);
        TCAgent.onEvent(context, "相关搭配跳转", "_pid=" + pid);
        context.startActivity(intent);
    }

    public static void openNotify(Context context) {
        // Login-gated. "type" is the int 1, so a reader must use getIntExtra rather than
        // getStringExtra.
        if (!UserHelper.checkLogin(context, true)) {
            return;
        }
        Intent intent = new Intent(context, NotifyActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    public static void openGalleryIfLoggedIn(Context context) {
        // Both conditions must hold. Because && short-circuits, hasCamera is only consulted after
        // a successful login check.
        if (UserHelper.checkLogin(context, true) && UUtil.hasCamera(context)) {
            Intent intent = new Intent(context, GalleryActivity.class);
            context.startActivity(intent);
        }
    }

    // 活动详情统计
    public static void openActivityDetail(Context context, String type, String name, String fromType) {
        // The type string picks the target: "1" opens ActivitysDetailActivity with event name
        // "活动详情", and "2" opens ReceiveFanCouponActivity with event name "领取范票". type must not be
        // null, since type.equals would throw NullPointerException.
        Intent intent = new Intent();
        String eventName = "";
        if (type.equals("1")) {
            intent.setClass(context, ActivitysDetailActivity.class);
            eventName = "活动详情";
        } else if (type.equals("2")) {
            intent.setClass(context, ReceiveFanCouponActivity.class);
            eventName = "领取范票";
        } else {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("activityId", fromType);
        map.put("name", name);
        // If type is neither "1" nor "2", the method has already returned without analytics or
        // navigation.
        TCAgent.onEvent(context, eventName, "活动ID ＝ " + fromType + "活动名＝ " + name);
        // fromType is sent as "activityId" along with name. The analytics label joins both, e.g.
        // fromType "88" and name "Sale" give "活动ID ＝ 88活动名＝ Sale".
        intent.putExtra("activityId", fromType);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Deprecated
    public static void openBrandDetailAliasWithName(Context context, String brandName, String brandId) {
        openBrandDetail(context, brandName);
    }

    // 商品无购物属性
    public static void openNoShoppingProduct(Context context, String pid) {
        // The pid is both the "pid" extra and part of the analytics label "_pid=…". The event
        // fires before the screen starts.
        Intent intent = new Intent();
        intent.setClass(context, ProductNoShoppingActivity.class);
        intent.putExtra("pid", pid);
        TCAgent.onEvent(context, "跳转无购物属性单品详情", "_pid=" + pid);
        context.startActivity(intent);
    }

    // 跳转至场景模式
    public static void openScene(Context context) {
        // No extras, so any Context works.
        Intent intent = new Intent(context, SceneActivity.class);
        context.startActivity(intent);
    }

    public static void openCameraLaunchIfLoggedIn(Context context) {
        // Two early returns run in order: login first, then camera presence. LaunchCameraActivity
        // starts with no extras and no result, unlike openCameraLaunch and openCameraForImage,
        // which start it for a result.
        if (!UserHelper.checkLogin(context, true))
            return;
        if (!UUtil.hasCamera(context))
            return;
        Intent intent = new Intent(context, LaunchCameraActivity.class);
        context.startActivity(intent);
    }

    // 跳转H5页面
    public static void openWebPage(Context context, String url, String name, String imageUrl) {
        LogUtils.debugParts(TAG, " gotoWebDetailsActivity url =", url);
        // A null url ends the method before any intent is built, any analytics event is sent or
        // any login check runs.
        if (url == null) return;
        Intent intent = new Intent(context, WebDetailsActivity.class);
        intent.putExtra("shareUrl", url);
        if (name != null)
            intent.putExtra("name", name);
        if (imageUrl != null)
            intent.putExtra("imageUrl", imageUrl);
        // The intent is filled before this check but discarded when requiresLogin is true.
        // "shareUrl" is set in every case, but "url" is only added on the path that actually
        // starts the page.
        if (requiresLogin(context, url)) {
            LogUtils.debugParts(TAG, "checkLoginH5 return");
            return;
        } else {
            LogUtils.error("web url:" + url);
            // The analytics label is "" + name, so a null name becomes the text "null".
            TCAgent.onEvent(context, "H5页面", "" + name);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * Returns true only when all three tests hold: UUtil.isNullOrEmpty(url) is false, the
     * lowercase URL contains "islogin=1", and checkLogin returns false. For example,
     * "/p?isLogin=1" matches after lowercasing. For "/p?islogin=0", checkLogin is never called
     * because && stops at the second test.
     */
    private static boolean requiresLogin(Context context, String url) {
        return !UUtil.isNullOrEmpty(url)
                && url.toLowerCase().contains("islogin=1")
                && !UserHelper.checkLogin(context, true);
    }

    // 跳转H5订单页面
    public static void openWebPageOrder(Context context, String url, String name, String imageUrl, boolean showShareView) {
        // Sets the same extras as openWebPage plus "isorder" set to showShareView. It skips the
        // "islogin=1" check, so the page opens whatever the login state. A null url does nothing.
        if (url != null) {
            Intent intent = new Intent(context, WebDetailsActivity.class);
            intent.putExtra("shareUrl", url);
            if (name != null)
                intent.putExtra("name", name);
            if (imageUrl != null)
                intent.putExtra("imageUrl", imageUrl);
            LogUtils.error("web url:" + url);
            intent.putExtra("url", url);
            intent.putExtra("isorder", showShareView);
            TCAgent.onEvent(context, "H5页面", "" + name);
            context.startActivity(intent);
        }
    }

    public static void openClassifyTheme(Context context, String code, String name, String childCode) {
        // The code goes under "fid", the name under "title" and childCode under "temp_id".
        Intent intent = new Intent();
        intent.setClass(context, ClassifiThemeActivity.class);
        intent.putExtra("fid", code);
        intent.putExtra("title", name);
        intent.putExtra("temp_id", childCode);
        context.startActivity(intent);
    }

    public static void openMainIfNotRunning(Context context) {
        // Starts MainActivity only when UUtil.isTopActivity(context, its class name) returns
        // false. The intent carries no extras or flags.
        String cls = MainActivity.class.getName();
        Intent intent = new Intent(context, MainActivity.class);
        if (!UUtil.isTopActivity(context, cls)) {
            context.startActivity(intent);
        }
    }

    // 跳转到我的收藏页面
    public static void openMyCollection(Context context, int index) {
        // Login-gated. The index is an int under "selectedIndex".
        if (!UserHelper.checkLogin(context, true)) {
            return;
        }
        Intent intent = new Intent(context, MyCollectionActivity.class);
        intent.putExtra("selectedIndex", index);
        context.startActivity(intent);
    }

    // 上传时添加标签
    public static void openUploadProductTag(Context context, String uri, String json, int requestCode) {
        // The uri string is parsed with Uri.parse and set as the intent's data, and Uri.parse
        // throws NullPointerException for a null string. FLAG_ACTIVITY_CLEAR_TOP is added, so if
        // the target is already in the task, the activities above it are removed.
        Intent intent = new Intent(context, CollocationUploadProductTagActivity.class);
        intent.setData(Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tagInfo", json);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    // 拍照
    public static void openCameraLaunch(Context context, boolean isRequest, int requestCode) {
        // The login check and then the camera check each return silently on failure. isRequest
        // travels as "key_callback", and the result returns under requestCode, so context must be
        // an Activity.
        if (!UserHelper.checkLogin(context, true)) return;
        if (!UUtil.hasCamera(context)) return;
        Intent intent = new Intent(context, LaunchCameraActivity.class);
        intent.putExtra("key_callback", isRequest);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void openCollocationSnapshot(Context context, boolean isRequest, String uri, int requestCode) {
        // Unlike the camera routes, this makes no login or camera check. The uri is kept as a
        // plain string under "originUrl" rather than parsed.
        Intent intent = new Intent(context, CollocationProductSnapshootActivity.class);
        intent.putExtra("key_callback", isRequest);
        intent.putExtra("originUrl", uri);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    // 申请换货
    public static void openExchangeGoods(Context context, ExchangeGoodsVo changeProgress, String type) {
        // A null changeProgress is left out rather than stored. The Parcelable cast selects the
        // Parcelable overload of putExtra and throws ClassCastException at runtime if the object
        // is not Parcelable. type goes under "replacecode".
        Intent intent = new Intent(context, OrderExchangeGoodsActivity.class);
        if (changeProgress != null) {
            intent.putExtra("changeprogress", (Parcelable) changeProgress);
        }
        intent.putExtra("replacecode", type);
        context.startActivity(intent);
    }

    public static void openExchangeGoodsWithCode(Context context, ExchangeGoodsVo vo, String type, String orderNum) {
        // Differs from openExchangeGoods in three ways: vo is stored without a null check, the
        // order number is added under "key_order_number", and type goes under "barcode" instead of
        // "replacecode".
        Intent intent = new Intent(context, OrderExchangeGoodsActivity.class);
        intent.putExtra("changeprogress", (Parcelable) vo);
        intent.putExtra("key_order_number", orderNum);
        intent.putExtra("barcode", type);
        context.startActivity(intent);
    }

    // 退货申请
    public static void openRefundApply(Context context, String orderNum, InvoiceProdInfoVo infoVo, int refundQty, boolean isApplying) {
        // infoVo is cast to Parcelable and stored under "key_order_tail". refundQty is sent as an
        // int, and isApplying goes under "isapplyrefundmoney".
        Intent intent = new Intent(context, OrderApplyRefundMoneyAndGoodsAct.class);
        intent.putExtra("key_order_tail", (Parcelable) infoVo);
        intent.putExtra("key_order_number", orderNum);
        intent.putExtra("isapplyrefundmoney", isApplying);
        intent.putExtra("refundQty", refundQty);
        context.startActivity(intent);
    }

    public static void openAfterSalesApply(Context context, String key, ExchangeGoodsVo vo, Object[] params, boolean isApplyRefund) {
        // params is read by position: index 0 must be an InvoiceProdInfoVo and index 2 an Integer,
        // so the array needs at least three elements. A null at index 2 throws
        // NullPointerException on unboxing, and a wrong type throws ClassCastException.
        InvoiceProdInfoVo infoVo = (InvoiceProdInfoVo) params[0];
        int count = (Integer) params[2];
        // Sends the same extras as openRefundApply plus "changeprogress", to
        // OrderApplyAfterSalesAct instead.
        Intent intent = new Intent(context, OrderApplyAfterSalesAct.class);
        intent.putExtra("key_order_tail", (Parcelable) infoVo);
        intent.putExtra("key_order_number", key);
        intent.putExtra("changeprogress", (Parcelable) vo);
        intent.putExtra("isapplyrefundmoney", isApplyRefund);
        intent.putExtra("refundQty", count);
        context.startActivity(intent);
    }

    // 跳转单品详情，带活动id
    public static void openProductDetailWithActivity(Context context, String promCode, String url) {
        // url is stored as the product code "prcode" and promCode as "activityId". The same two
        // pairs go into the analytics map, labelled with the calling class's simple name.
        Intent intent = new Intent();
        intent.setClass(context, ProductDetailV4Activity.class);
        intent.putExtra("prcode", url);
        intent.putExtra("activityId", promCode);
        Map<String, Object> map = new HashMap<>();
        map.put("prcode", url);
        map.put("activityId", promCode);
        TCAgent.onEvent(context, "跳转单品详情", context.getClass().getSimpleName(), map);
        context.startActivity(intent);
    }

    // 退货信息录入
    public static void openExpressInfo(Context context, String code, String number, boolean isApplyRefund) {
        // The code goes under "key_return_goods_id" and the boolean under "isopenfee".
        Intent intent = new Intent(context, OrderExpressInfoActivity.class);
        intent.putExtra("key_return_goods_id", code);
        intent.putExtra("key_order_number", number);
        intent.putExtra("isopenfee", isApplyRefund);
        context.startActivity(intent);
    }

    // 退货详情
    public static void openRefundDetail(Context context, String code, String number, String cancel, String specialCode) {
        // Keys: code → "refundqty", number → "key_order_number", cancel → "barcode", specialCode →
        // "returncode". All four values are strings.
        Intent intent = new Intent(context, RefundDetailAct.class);
        intent.putExtra("refundqty", code);
        intent.putExtra("key_order_number", number);
        intent.putExtra("barcode", cancel);
        intent.putExtra("returncode", specialCode);
        context.startActivity(intent);
    }

    // 退款退货进度
    public static void openRefundSchedule(Context context, String code, String number, boolean isApplyRefund) {
        // Uses the same id and order-number keys as openExpressInfo, with the flag under
        // "ismoneyprogress".
        Intent intent = new Intent(context, RefundScheduleAct.class);
        intent.putExtra("key_return_goods_id", code);
        intent.putExtra("key_order_number", number);
        intent.putExtra("ismoneyprogress", isApplyRefund);
        context.startActivity(intent);
    }

    // 换货退货详情
    public static void openReturnDetail(Context context, String code, boolean isApplyRefund) {
        // Only the id and the flag are sent, with the id under "key_refund_goods_money_detail".
        Intent intent = new Intent(context, ReturnDetailMoneyAndGoodsAct.class);
        intent.putExtra("ismoneydetail", isApplyRefund);
        intent.putExtra("key_refund_goods_money_detail", code);
        context.startActivity(intent);
    }

    // 订单物流
    public static void openOrderLogistics(Context context, OrderFilterVo vo) {
        // vo is cast to Parcelable under "key_order_tail", the key also used by openOrderAppraise
        // and the refund routes.
        Intent intent = new Intent();
        intent.setClass(context, OrderLogisticsActivity.class);
        intent.putExtra("key_order_tail", (Parcelable) vo);
        context.startActivity(intent);
    }

    public static void openBrandSearch(Context context, ProductFilterVo vo,
                                       List<EntryTypeVo> vos, boolean isSearchBrand) {
        // vos is cast to ArrayList, so callers must pass an ArrayList or null; any other List type
        // throws ClassCastException. The filter goes under "searchobject".
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("isFromBrand", isSearchBrand);
        intent.putParcelableArrayListExtra("brandEntryVos", (ArrayList<? extends Parcelable>) vos);
        intent.putExtra("searchobject", vo);
        context.startActivity(intent);
    }

    // 跳转发单品评价
    public static void openOrderAppraise(Context context, OrderFilterVo vo) {
        Intent intent = new Intent(context, OrderAppraiseActivity.class);
        intent.putExtra("key_order_tail", (Parcelable) vo);
        context.startActivity(intent);
    }

    public static void openProductSearchWithBrands(Context context, ProductFilterVo vo,
                                                   boolean fromResult, List<EntryTypeVo> vos) {
        // vo must not be null, because vo.keyword and vo.brandName are read for the event label;
        // null fields show up as "null" in it. vos must be an ArrayList, as in openBrandSearch.
        Intent intent = new Intent(context, SearchProductActivity.class);
        intent.putExtra("filter", vo);
        intent.putParcelableArrayListExtra("brandEntryVos", (ArrayList<? extends Parcelable>) vos);
        TCAgent.onEvent(context, "跳转单品搜索", vo.keyword + " " + vo.brandName);
        // When fromResult is true, the search starts for a result with request code 800 and
        // context must be an Activity. Otherwise a plain start works from any Context.
        if (fromResult) {
            ((Activity) context).startActivityForResult(intent, 800);
        } else {
            context.startActivity(intent);
        }
    }

    public static void openProductSearch(Context context, ProductFilterVo vo, boolean fromResult) {
        // Same as openProductSearchWithBrands but without brand entries. The event label is just
        // vo.keyword, so vo must not be null.
        Intent intent = new Intent(context, SearchProductActivity.class);
        intent.putExtra("filter", vo);
        TCAgent.onEvent(context, "跳转单品搜索页面", vo.keyword);
        if (fromResult) {
            ((Activity) context).startActivityForResult(intent, 800);
        } else {
            context.startActivity(intent);
        }
    }

    // 跳转至搜索列表页
    public static void openSearchWithFilter(Context context, int type, int pageNum, ProductFilterVo vo) {
        // type and pageNum are ints under "type" and "page". vo goes under "searchobject", the
        // same key openBrandSearch uses.
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("page", pageNum);
        intent.putExtra("searchobject", vo);
        context.startActivity(intent);
    }

    public static void openSearchByFilter(Context context, int type, ProductFilterVo vo) {
        // Works like openSearchWithFilter but without the page number.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("searchobject", vo);
        context.startActivity(intent);
    }

    public static void openSearchByKeyword(Context context, int type, String key) {
        // Sends a plain keyword string under "keyword" instead of a filter object.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("keyword", key);
        context.startActivity(intent);
    }

    // 跳转单品详情
    public static void openProductDetail(Context context, String code) {
        // Records the analytics event before the screen starts. The event is labelled with the
        // calling class's simple name and carries the code in its map.
        Map<String, Object> map = new HashMap<>();
        map.put("prcode", code);
        TCAgent.onEvent(context, "跳转单品详情", context.getClass().getSimpleName(), map);
        Intent intent = new Intent();
        intent.setClass(context, ProductDetailV4Activity.class);
        intent.putExtra("prcode", code);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces every flag on the intent with the caller's value. Android requires
     * FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity Context, so such callers
     * must include it in flags.
     */
    public static void openProductDetailWithFlags(Context context, String code, int flags) {
        Map<String, Object> map = new HashMap<>();
        map.put("prcode", code);
        TCAgent.onEvent(context, "跳转单品详情", context.getClass().getSimpleName(), map);
        Intent intent = new Intent();
        intent.setClass(context, ProductDetailV4Activity.class);
        intent.setFlags(flags);
        intent.putExtra("prcode", code);
        context.startActivity(intent);
    }

    // 跳转单品详情，可直接定位到咨询页
    public static void openProductQuestions(Context context, String code, boolean toQuestionPage) {
        // Uses a different event name, "跳转咨询列表", and adds "toQuestionPage". The target is
        // ProductDetailV4Activity, the same screen that openProductDetail opens.
        Map<String, Object> map = new HashMap<>();
        map.put("prcode", code);
        TCAgent.onEvent(context, "跳转咨询列表", context.getClass().getSimpleName(), map);
        Intent intent = new Intent(context, ProductDetailV4Activity.class);
        intent.putExtra("prcode", code);
        intent.putExtra("toQuestionPage", toQuestionPage);
        context.startActivity(intent);
    }

    public static void openCategoryDetail(Context context, String cid, String title, String type) {
        // cid goes under "cid", the title parameter under "url" and the type parameter under
        // "title".
        Intent intent = new Intent();
        intent.setClass(context, CategoryDetailActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("url", title);
        intent.putExtra("title", type);
        context.startActivity(intent);
    }

    public static void openBannerJump(Context context, IndexPublicJumpFildsVo jumpFields) {
        // jumpFields is passed whole under "bannerJumpVo" to SplashTransitionActivity; this class
        // never inspects it.
        Intent intent = new Intent(context, SplashTransitionActivity.class);
        intent.putExtra("bannerJumpVo", jumpFields);
        context.startActivity(intent);
    }

    /**
     * 跳转到图片预览
     *
     * @param context          Activity实例
     * @param imageUrl         待预览的图片地址
     * @param optionType       预览页的操作类型
     * @param isShowPreviewTip 是否显示拖动提示
     */
    public static void previewImage(Activity context, String imageUrl, int optionType,
                                    boolean isShowPreviewTip) {
        // Wraps the single URL in a one-element array, starts at position 0, hides the image
        // indicator and forwards optionType as the option type.
        startImagePreview(
                context,
                new String[]{imageUrl},
                0,
                false,
                optionType,
                isShowPreviewTip
        );
    }

    public static void previewSingleImage(Activity context, String imageUrl, boolean isShowPreviewTip) {
        // Same as previewImage, with the option type fixed to 1.
        startImagePreview(
                context,
                new String[]{imageUrl},
                0,
                false,
                1,
                isShowPreviewTip
        );
    }

    public static void startImagePreview(Activity context, String[] urls, int resId, boolean showImageNumber,
                                         int requestCode, boolean isShowPreviewTip) {
        // resId is used as the start index into urls, so urls of length 3 with resId 2 opens on
        // the third image. requestCode is stored as "key_option_type", while
        // startActivityForResult always uses request code 1.
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("key_preview_image_urls", urls);
        intent.putExtra("key_preview_image_position", resId);
        intent.putExtra("key_show_image_indicator", showImageNumber);
        intent.putExtra("key_show_drag_tip", isShowPreviewTip);
        intent.putExtra("key_option_type", requestCode);
        context.startActivityForResult(intent, 1);
    }

    public static void openGallerySelect(Context context, int count, boolean isOrderApply) {
        // isOrderApply goes under "mutil_select", and count is boxed to Integer under
        // "mutil_select_count". Both web flags are always true, and the screen starts without a
        // result.
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("mutil_select", isOrderApply);
        intent.putExtra("mutil_select_count", Integer.valueOf(count));
        intent.putExtra("call_in_web", true);
        intent.putExtra("NEED_RETURN_CALLIND_PAGE", true);
        context.startActivity(intent);
    }

    public static void openGalleryMultiSelect(Context context, int count, int position, boolean isOrderApply) {
        // Same as openGallerySelect, plus the position under "num".
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("mutil_select", isOrderApply);
        intent.putExtra("mutil_select_count", Integer.valueOf(count));
        intent.putExtra("num", position);
        intent.putExtra("call_in_web", true);
        intent.putExtra("NEED_RETURN_CALLIND_PAGE", true);
        context.startActivity(intent);
    }

    public static void openFragmentContainerWithProduct(Context context,
                                                        String title,
                                                        String agree,
                                                        String assistantCode,
                                                        boolean pageNo,
                                                        String upLoadUrl,
                                                        int requestCode) {
        // Always asks for a callback ("key_callback" set to true) and starts for a result with
        // requestCode, so context must be an Activity. Keys: agree → "uid", assistantCode →
        // "key_fragment", pageNo → "key_show", upLoadUrl → "key_product_code".
        Intent intent = new Intent(context, UNestFragmentActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_fragment", assistantCode);
        intent.putExtra("key_callback", true);
        intent.putExtra("key_show", pageNo);
        intent.putExtra("key_product_code", upLoadUrl);
        intent.putExtra("uid", agree);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void openFragmentContainer(Context context,
                                             String title,
                                             String agree,
                                             String assistantCode,
                                             boolean pageNo,
                                             int requestCode) {
        // Forwards with an empty product code, so "key_product_code" is present but empty.
        openFragmentContainerWithProduct(context, title, agree, assistantCode, pageNo, "", requestCode);
    }

    public static void openUNestFragment(Context context, String title, String agree,
                                         String assistantCode) {
        // Unlike openFragmentContainer, "key_show" is fixed to true, no callback flag is set and
        // the screen starts without a result, so any Context works.
        Intent intent = new Intent(context, UNestFragmentActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_fragment", assistantCode);
        intent.putExtra("uid", agree);
        intent.putExtra("key_show", true);
        context.startActivity(intent);
    }

    // 拿相机
    public static void openCameraForImage(Context context, int requestCode) {
        // The login and camera checks return silently on failure. "GETIMAGE" is set to true, and
        // the result returns under requestCode.
        if (!UserHelper.checkLogin(context, true)) {
            return;
        }
        if (!UUtil.hasCamera(context)) {
            return;
        }
        Intent intent = new Intent(context, LaunchCameraActivity.class);
        intent.putExtra("GETIMAGE", true);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    // 拿图片
    public static void openGalleryForImage(Context context, boolean getImage, int requestCode) {
        // Makes no login or camera check. getImage is forwarded as "GETIMAGE", and context must be
        // an Activity.
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("GETIMAGE", getImage);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void openMyPage(Context context) {
        // Login-gated. This is also the route behind openRedPackage.
        if (UserHelper.checkLogin(context, true)) {
            Intent intent = new Intent(context, MySelfRedPackageActivity.class);
            context.startActivity(intent);
        }
    }

    // 选择商品分类
    public static void openProductTypeSelect(Context context, CatalogueVo vo, int requestCode, String name) {
        // vo is serialized to a JSON string with Gson under "data" only when it is non-null, so a
        // null vo means the intent has no "data" extra. The name goes under "key_name".
        Intent intent = new Intent(context, ActProductTypeSelect.class);
        if (vo != null) {
            intent.putExtra("data", new Gson().toJson(vo));
        }
        intent.putExtra("key_name", name);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void openIndexSub(Context context, String cid) {
        // The cid is stored under "page".
        Intent intent = new Intent(context, IndexSubActivity.class);
        intent.putExtra("page", cid);
        context.startActivity(intent);
    }

    public static void openAttentionCollocations(Context context, String cid) {
        // The cid goes under "data". Context must be an Activity.
        Intent intent = new Intent(context, AttentionCollocationsActivity.class);
        intent.putExtra("data", cid);
        ((Activity) context).startActivity(intent);
    }

    public static void openUserCenter(Context context, String item) {
        // Login-gated; item goes under "data". openUserHome also reaches this method.
        if (!UserHelper.checkLogin(context, true)) {
            return;
        }
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("data", item);
        ((Activity) context).startActivity(intent);
    }

    public static void openUserCenterClearTop(Context context, String item) {
        if (!UserHelper.checkLogin(context, true)) {
            return;
        }
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("data", item);
        // setFlags replaces all flags with FLAG_ACTIVITY_CLEAR_TOP. If UserCenterActivity is
        // already in the task, the activities above it are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) context).startActivity(intent);
    }

    public static void openCouponBrands(Context context, String data) {
        // Uses the same "couponCode" key as openCouponProducts; only the target screen differs.
        Intent intent = new Intent(context, CouponBrandActivity.class);
        intent.putExtra("couponCode", data);
        context.startActivity(intent);
    }

    public static void openCouponProducts(Context context, String data) {
        Intent intent = new Intent(context, CouponProductActivity.class);
        intent.putExtra("couponCode", data);
        context.startActivity(intent);
    }

    /**
     * 设置系统
     */
    public static void openUserSettings(Context context) {
        // Login-gated, with no extras.
        if (!UserHelper.checkLogin(context, true)) {
            return;
        }
        Intent intent = new Intent(context, UserSettingActivity.class);
        context.startActivity(intent);
    }

    public static void openProductSize(Context context, String item) {
        // The item goes under "data".
        Intent intent = new Intent(context, ProductSizeActivity.class);
        intent.putExtra("data", item);
        context.startActivity(intent);
    }

    public static void openKeywordSearch(Context context, String item, String data, String
            index, String searchKeyword) {
        // Keys: data → "keyword", item → "imgUrl", index → "title", searchKeyword → "cid".
        Intent intent = new Intent();
        intent.setClass(context, SearchKeyWordActivity.class);
        intent.putExtra("keyword", data);
        intent.putExtra("imgUrl", item);
        intent.putExtra("title", index);
        intent.putExtra("cid", searchKeyword);
        context.startActivity(intent);
    }

    public static void openCollocationDetails(Context context,
                                              String topicIdInstore,
                                              String topicId,
                                              String collocationType,
                                              String type,
                                              String originSubCode,
                                              String[] collocationStrArray,
                                              List<PromPlatComDtlFilter> collocationVoList) {
        // Keys: topicIdInstore → "activityId", topicId → "shareUserId", collocationType → "cid",
        // type → "mbfun_Id", originSubCode → "condition". collocationVoList is cast to ArrayList,
        // so any other List type throws ClassCastException.
        Intent intent = new Intent(context, NewCollocationDetailsActivity.class);
        intent.putExtra("activityId", topicIdInstore);
        intent.putExtra("shareUserId", topicId);
        intent.putExtra("cid", collocationType);
        intent.putExtra("mbfun_Id", type);
        intent.putExtra("condition", originSubCode);
        intent.putExtra("infos", (ArrayList<? extends Parcelable>) collocationVoList);
        intent.putExtra("collocation_id_list", collocationStrArray);
        // The analytics map holds the list and the array objects themselves, alongside the string
        // values.
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", topicIdInstore);
        map.put("shareUserId", topicId);
        map.put("cid", collocationType);
        map.put("condition", originSubCode);
        map.put("infos", (ArrayList<? extends Parcelable>) collocationVoList);
        map.put("collocation_id_list", collocationStrArray);
        TCAgent.onEvent(context, "跳转搭配详情", context.getClass().getSimpleName(), map);
        context.startActivity(intent);
    }

    public static void openCollocationComments(Context context, String data) {
        // The data string goes under "collocationId".
        Intent intent = new Intent(context, CollocationCommentListActivity.class);
        intent.putExtra("collocationId", data);
        context.startActivity(intent);
    }

    public static void openQuestionCreate(Context context, String data) {
        // The data string goes under "code".
        Intent intent = new Intent();
        intent.setClass(context, ProductQuestionCreateActivity.class);
        intent.putExtra("code", data);
        context.startActivity(intent);
    }

    // 跳转购买搭配
    public static void openBuyCollocation(Context context,
                                          ArrayList<String> prodInfoList,
                                          String collocationId,
                                          String shareUserId,
                                          String mobile,
                                          String userName,
                                          int type,
                                          String personId,
                                          String currentUserId) {
        // The login check runs before the analytics event, so logged-out users record no event.
        // Values are stored under keys unlike their parameter names: shareUserId → "prcode",
        // mobile → "DesignerId", userName → "DesignerName", personId → "shareUserId",
        // currentUserId → "activityId". type is sent as the int "buyType".
        if (!UserHelper.checkLogin(context, true)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("prcode", shareUserId);
        map.put("collocationID", collocationId);
        map.put("DesignerId", mobile);
        map.put("DesignerName", userName);
        map.put("buyType", type);
        map.put("shareUserId", personId);
        map.put("activityId", currentUserId);
        TCAgent.onEvent(context, "跳转购买界面", context.getClass().getSimpleName(), map);
        Intent intent = new Intent(context, BuyActivity.class);
        intent.putExtra("prcode", shareUserId);
        intent.putExtra("collocationID", collocationId);
        intent.putExtra("DesignerId", mobile);
        intent.putExtra("DesignerName", userName);
        intent.putExtra("buyType", type);
        intent.putExtra("shareUserId", personId);
        intent.putExtra("activityId", currentUserId);
        context.startActivity(intent);
    }

    public static void openRefundMoneyGoods(Context context) {
        // Login-gated, with no extras.
        if (!UserHelper.checkLogin(context, true)) {
            return;
        }
        Intent intent = new Intent(context, RefundMoneyGoodsActivity.class);
        context.startActivity(intent);
    }

    public static void openSameProduct(Context context, String cid) {
        Map<String, String> map = new HashMap<>();
        map.put("prcode", cid);
        // The cid goes under "data".
        Intent intent = new Intent(context, SameProductActivity.class);
        intent.putExtra("data", cid);
        context.startActivity(intent);
    }

    public static void openBuy(Context context, String data) {
        // Login-gated. The single product code goes under "prcode", the same key
        // openBuyCollocation uses.
        if (!UserHelper.checkLogin(context, true)) {
            return;
        }
        Intent intent = new Intent(context, BuyActivity.class);
        intent.putExtra("prcode", data);
        context.startActivity(intent);
    }

    // 跳转确认订单，cartJson为购物车商品列表的json
    public static void openOrderCreate(Context context, String cartJson, String amount) {
        // A null cartJson does nothing. The JSON is parsed into the type given by
        // CartCreateTypeToken, and the result is cast to ArrayList for
        // putParcelableArrayListExtra, so the parsed list must be an ArrayList of Parcelable
        // items. The amount stays a string.
        Gson gson = new GsonBuilder().create();
        if (cartJson != null) {
            List<? extends Parcelable> list = gson.fromJson(cartJson, new CartCreateTypeToken().getType());
            Intent intent = new Intent(context, OrderCreateActivity.class);
            intent.putParcelableArrayListExtra("key_shoppingcart_list", (ArrayList<? extends Parcelable>) list);
            intent.putExtra("key_shopcart_amount", amount);
            // The analytics event uses the target class's simple name as the event id and the
            // caller's simple name as the label.
            TCAgent.onEvent(context, OrderCreateActivity.class.getSimpleName(), context.getClass().getSimpleName());
            context.startActivity(intent);
        }
    }

    /**
     * 聊天
     *
     * @param context      上下文
     * @param toUser       聊天对象
     * @param itemSellerId 昵称
     */
    public static void openChat(Context context, String toUser, String itemSellerId) {
        // itemSellerId is stored as "nick_name" and toUser as "touser".
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("nick_name", itemSellerId);
        intent.putExtra("touser", toUser);
        context.startActivity(intent);
    }

    /**
     * 跳转到颜色选择界面
     *
     * @param context ctx
     */
    public static void openColorList(Context context, String code, String colorName, int requestCode) {
        // Starts for a result with requestCode, so context must be an Activity. The color name
        // goes under "key_name".
        Intent intent = new Intent(context, ColorListActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("key_name", colorName);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到可左右滑动的Fragment列表
     *
     * @param enterType fragment列表
     */
    public static void openSlideContainer(Context context,
                                          String title,
                                          String showArrow,
                                          int unitSize,
                                          List<FragmentContainerVo> enterType) {
        // enterType must be an ArrayList or null for the cast. showArrow is stored under "uid",
        // and unitSize as the int "key_res".
        Intent intent = new Intent(context, USlideContainerActivity.class);
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) enterType);
        intent.putExtra("key_title", title);
        intent.putExtra("uid", showArrow);
        intent.putExtra("key_res", unitSize);
        context.startActivity(intent);
    }

    /**
     * 打开主页
     */
    public static void openMainTab(Context context, int index) {
        // The index is an int under "changeType", and no flags are set.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("changeType", index);
        context.startActivity(intent);
    }

    // 绑定手机
    public static void openMobileBinding(Context context, String iconResId) {
        // The iconResId string is stored under "code".
        Intent intent = new Intent();
        intent.setClass(context, ActMobilePhone.class);
        intent.putExtra("code", iconResId);
        context.startActivity(intent);
    }

    public static void openMainSelector(Context context) {
        // Starts MainSelectorActivity with no extras.
        Intent mIntent = new Intent(context, MainSelectorActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * 跳转到购物车
     */
    public static void openShoppingCart(Activity context) {
        // Takes an Activity, so no cast is needed. Login-gated, with no extras.
        if (!UserHelper.checkLogin(context, true))
            return;
        Intent intent = new Intent(context, ShoppingCartActivity.class);
        context.startActivity(intent);
    }

    public static void openBrandPavilion(Context context, String fid, String name) {
        // fid and name are stored under keys with the same names.
        Intent intent = new Intent(context, BrandPavilionActivity.class);
        intent.putExtra("fid", fid);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    // 调用处使用的方法名，与上面同一页面的方法对应

    public static void openRedPackage(Context context) {
        // Alias of openMyPage, so it keeps that method's login gate.
        openMyPage(context);
    }

    public static void openSearchByType(Context context, int type, ProductFilterVo vo) {
        // Alias of openSearchByFilter.
        openSearchByFilter(context, type, vo);
    }

    public static void openUserHome(Context context, String item) {
        // Alias of openUserCenter, so it keeps that method's login gate and Activity cast.
        openUserCenter(context, item);
    }

    public static void startSettlement(Context context, String cartJson, String amount) {
        // Alias of openOrderCreate, so a null cartJson still does nothing.
        openOrderCreate(context, cartJson, amount);
    }

    public static void openImagePreview(Activity context, String[] urls, int resId, boolean showImageNumber,
                                        int requestCode, boolean isShowPreviewTip) {
        // Alias of startImagePreview, so the result request code stays fixed at 1 whatever
        // requestCode is.
        startImagePreview(context, urls, resId, showImageNumber, requestCode, isShowPreviewTip);
    }
}
