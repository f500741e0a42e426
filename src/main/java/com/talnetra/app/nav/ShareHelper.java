/*
 * Shares products, collocations, topics, brands, user profiles and web pages through the
 * OnekeyShare UI. Each non-HTML share method reads the stored ServerConfigVo, builds the share URL
 * by appending the item's id as a query parameter to one of that config's URL fields, records a
 * share event with TCAgent, and passes URL, title, image and text to doShare. doShare initializes
 * ShareSDK, reuses one static OnekeyShare, sets its fields, and attaches a ShareContentCallback
 * that retitles the share per platform before the share panel is shown.
 */
package com.talnetra.app.nav;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.MBFunTempTopic;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.brand.AppBrandDetailVo;
import com.talnetra.app.vo.product.ProductClsInfo;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class ShareHelper {
    /**
     * Shared instance created by initShare, which doShare runs first.
     */
    private static OnekeyShare oneKeyShare = null;

    public static void shareHtml(Activity context, String url, String title, String imgUrl, String content) {
        LogUtils.error(url);
        String shareTitle;
        // For a web page share, an empty title falls back to the app name and the page URL is used
        // as given, with no config lookup. This is the only share method that does not require a
        // stored server config.
        if (UUtil.isEmptyOrNull(title)) {
            shareTitle = context.getString(R.string.app_name);
        } else {
            shareTitle = title;
        }
        // Event attributes are the page URL plus the current user's id and nickname when someone
        // is logged in; anonymous shares still record the event.
        Map<String, String> record = new HashMap<String, String>();
        record.put("html", url);
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (user != null) {
            record.put("userId", user.getUserId());
            record.put("userName", user.getNickname());
        }
        TCAgent.onEvent(context, Analytics.shareAction, "网页分享", record);
        doShare(context, url, shareTitle, imgUrl, content, ShareType.HTML);
    }

    public static void initShare(Context context) {
        // ShareSDK.initSDK runs on every call, but the OnekeyShare is created only once and then
        // reused, so each share overwrites the fields of the same instance.
        ShareSDK.initSDK(context);
        if (oneKeyShare == null) {
            oneKeyShare = new OnekeyShare();
        }

    }

    /**
     * Shares a collocation; nothing happens when the image URL is empty, and a null temp or no
     * stored server config shows a failure toast.
     */
    public static void shareCollocation(Context context, MBFunTempBannerVo temp) {
        ServerConfigVo serverConfig = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class, ServerConfigVo.class);
        if (temp != null && serverConfig != null) {
            String imgUrl = temp.img;

            if (!UUtil.isEmptyOrNull(imgUrl)) {
                int index = imgUrl.lastIndexOf("\\?");

                if (index != -1) {
                    imgUrl = imgUrl.substring(0, index) + "imageView2/1/w/50/h/50";
                }

                // The separator depends on the URL already in the config: with no '?', .../c
                // becomes .../c?collocalID=42, while .../c?a=1 becomes .../c?a=1&collocalID=42.
                // The result is written back into the config object's field, not into a local
                // copy.
                if (serverConfig.config.COLLOCAL_SHARE_URL.indexOf("?") < 0) {
                    serverConfig.config.COLLOCAL_SHARE_URL += "?collocalID=" + temp.id;
                } else {
                    serverConfig.config.COLLOCAL_SHARE_URL += "&collocalID=" + temp.id;
                }

                // The title comes from the collocation's content_info, and the text is always the
                // fixed collocation_share_content string; ShareContentCallback later swaps an
                // empty title for default text.
                String shareTitle = temp.content_info;
                String content = context.getString(R.string.collocation_share_content);
                Map<String, String> record = new HashMap<String, String>();
                record.put("collocationID", temp.id);
                UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
                if (user != null) {
                    record.put("userId", user.getUserId());
                    record.put("userName", user.getNickname());
                }
                TCAgent.onEvent(context, Analytics.shareAction, "搭配分享", record);
                doShare(context, serverConfig.config.COLLOCAL_SHARE_URL, shareTitle, imgUrl, content, ShareType.COLLOCATION);
            }
        } else {
            UUtil.showToast(context, context.getString(R.string.share_failure));
        }

    }

    /**
     * Shares a topic using its name, large image and info text; a null temp or no stored server
     * config shows a failure toast.
     */
    public static void shareTopic(Context context, MBFunTempTopic temp) {
        ServerConfigVo serverConfig = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class, ServerConfigVo.class);
        if (temp != null && serverConfig != null) {
            // Uses the same ? or & choice as the other shares, appending topicID.
            if (serverConfig.config.U_SHARE_TOPIC_URL.indexOf("?") < 0) {
                serverConfig.config.U_SHARE_TOPIC_URL += "?topicID=" + temp.id;
            } else {
                serverConfig.config.U_SHARE_TOPIC_URL += "&topicID=" + temp.id;
            }
            Map<String, String> record = new HashMap<String, String>();
            record.put("topic", temp.id);
            UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            if (user != null) {
                record.put("userId", user.getUserId());
                record.put("userName", user.getNickname());
            }
            TCAgent.onEvent(context, Analytics.shareAction, "话题分享", record);
            // The topic's name, big_img and info become the share title, image and text.
            doShare(context, serverConfig.config.U_SHARE_TOPIC_URL, temp.name, temp.big_img, temp.info, ShareType.TOPIC);
        } else {
            UUtil.showToast(context, context.getString(R.string.share_failure));
        }


    }

    public static void shareUserCenter(Context context, UserVo temp) {
        ServerConfigVo serverConfig = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class, ServerConfigVo.class);
        if (temp != null && serverConfig != null) {
            // Appends the shared user's id as userID; this can be a different user from the one
            // logged in.
            if (serverConfig.config.U_SHARE_USER_URL.indexOf("?") < 0) {
                serverConfig.config.U_SHARE_USER_URL += "?userID=" + temp.getUserId();
            } else {
                serverConfig.config.U_SHARE_USER_URL += "&userID=" + temp.getUserId();
            }
            String userSignature = temp.getUserSignature();
            // An empty signature falls back to default_share_content, so the share text is not
            // blank.
            if (TextUtils.isEmpty(userSignature)) {
                userSignature = context.getString(R.string.default_share_content);
            }
            // Unlike the other shares, the event records the shared profile's own id and nickname,
            // not the logged-in user's.
            Map<String, String> record = new HashMap<String, String>();
            record.put("userID", temp.getUserId());
            record.put("userName", temp.getNickname());
            TCAgent.onEvent(context, Analytics.shareAction, "个人中心分享", record);
            doShare(context, serverConfig.config.U_SHARE_USER_URL, temp.getNickname(), temp.getHeadUrl(), userSignature, ShareType.USERCENTER);
        } else {
            UUtil.showToast(context, context.getString(R.string.share_failure));
        }

    }

    public static void shareBrand(Context context, AppBrandDetailVo temp) {
        ServerConfigVo serverConfig = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class, ServerConfigVo.class);

        if (temp != null && serverConfig != null) {
            // brandCode is appended with the same separator rule; english_name becomes the title,
            // logo_img the image, and share_brand_content the fixed text.
            if (serverConfig.config.U_SHARE_BRAND_URL.indexOf("?") < 0) {
                serverConfig.config.U_SHARE_BRAND_URL += "?brandCode=" + temp.brand_code;
            } else {
                serverConfig.config.U_SHARE_BRAND_URL += "&brandCode=" + temp.brand_code;
            }
            String title = temp.english_name;
            String content = context.getString(R.string.share_brand_content);
            Map<String, String> record = new HashMap<String, String>();
            record.put("brandCode", temp.brand_code);
            UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            if (user != null) {
                record.put("userId", user.getUserId());
                record.put("userName", user.getNickname());
            }
            TCAgent.onEvent(context, Analytics.shareAction, "品牌分享", record);
            doShare(context, serverConfig.config.U_SHARE_BRAND_URL, title, temp.logo_img, content, ShareType.BRAND);
        } else {
            UUtil.showToast(context, context.getString(R.string.share_failure));
        }
    }

    public static void shareProduct(Context context, ProductClsInfo temp) {
        ServerConfigVo serverConfig = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class, ServerConfigVo.class);
        if (temp != null && serverConfig != null) {
            String imgUrl = temp.mainImage;
            String productID = temp.code;

            // A non-null main image gets a fixed query suffix, so a.jpg becomes
            // a.jpg?imageView2/1/w/50/h/50; a null image is passed on as null.
            if (imgUrl != null) {
                imgUrl = imgUrl + "?imageView2/1/w/50/h/50";
            }
            // productID takes the product code and is appended with ? or & as in the other shares.
            if (serverConfig.config.PRODUCT_SHARE_URL.indexOf("?") < 0) {
                serverConfig.config.PRODUCT_SHARE_URL += "?productID=" + productID;
            } else {
                serverConfig.config.PRODUCT_SHARE_URL += "&productID=" + productID;
            }
            String title = temp.name;
            String content = temp.description;
            // An empty description is replaced by default_share_content; the product name is the
            // title.
            if (TextUtils.isEmpty(temp.description)) {
                content = context.getString(R.string.default_share_content);
            }
            Map<String, String> record = new HashMap<String, String>();
            record.put("productID", productID);
            UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            if (user != null) {
                record.put("userId", user.getUserId());
                record.put("userName", user.getNickname());
            }
            TCAgent.onEvent(context, Analytics.shareAction, "单品分享", record);
            doShare(context, serverConfig.config.PRODUCT_SHARE_URL, title, imgUrl, content, ShareType.PRODUCT);
        } else {
            UUtil.showToast(context, context.getString(R.string.share_failure));
        }
    }

    /**
     * Configures the shared OnekeyShare for one share and shows it. One URL serves as the title
     * link, content link and site link, the title doubles as the comment, and the site name is
     * always the app name. initShare runs first because it creates the instance on first use.
     */
    private static void doShare(final Context context, String url, String title, String imgUrl, final String content, final ShareType shareType) {
        initShare(context);
        oneKeyShare.disableSSOWhenAuthorize();

        oneKeyShare.setTitle(title);

        oneKeyShare.setTitleUrl(url);

        // Null content becomes an empty string, and the same normalized text goes to
        // ShareContentCallback, so the per-platform logic never sees null content.
        String shareContent = (content == null ? "" : content);
        oneKeyShare.setText(shareContent);

        oneKeyShare.setUrl(url);

        oneKeyShare.setComment(title);

        oneKeyShare.setSite(context.getString(R.string.app_name));
        oneKeyShare.setSiteUrl(url);

        // 没有可用图片时使用默认图标
        if (UUtil.isEmptyOrNull(imgUrl) || "undefined".equals(imgUrl)) {
            // The literal string "undefined" is handled the same way as a missing image URL.
            oneKeyShare.setImageUrl("http://images.example/" + "ic_launcher.png");
        } else {
            oneKeyShare.setImageUrl(imgUrl);
        }
        // 启动分享GUI
        oneKeyShare.setShareContentCustomizeCallback(new ShareContentCallback(context, shareContent, url, shareType, title));
        // The customize callback is set before show so the share SDK can retitle the share for the
        // chosen platform.
        oneKeyShare.show(context);
    }

}
