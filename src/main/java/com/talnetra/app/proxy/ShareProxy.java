/*
 * Builds and opens the social-share dialog for products, collocations, brands, user centers,
 * topics and web pages on top of OnekeyShare. Each public share method reads the stored
 * ServerConfigVo, appends the item's id as a query parameter to the matching share URL on that
 * config object, records a share event through TCAgent, and then passes title, URL, image and text
 * to sharedInfo. sharedInfo fills the one static OnekeyShare instance and registers a callback
 * that rewrites the title for the platform the user picks. init must run before any share call,
 * because sharedInfo uses onekeyShare without a null check.
 */
package com.talnetra.app.proxy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.MBFunTempTopic;
import com.talnetra.app.vo.ProductClsInfo;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.brand.AppBrandDetailVo;
import com.talnetra.app.vo.brand.BrandDetailVo;
import com.talnetra.www.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class ShareProxy {

    /**
     * Created once by init and reused by every share, so each sharedInfo call overwrites the
     * title, text, URLs, image and customize callback left by the previous share.
     */
    private static OnekeyShare onekeyShare;

    /**
     * Chooses which title rule the onShare callback in sharedInfo applies.
     */
    private enum ShareType {
        PRODUCT, COLLOCATION, BRAND, USERCENTER, TOPIC, HTML,
    }

    /**
     * ShareSDK.initSDK runs on every call, but the OnekeyShare instance is created only on the
     * first call, so later calls keep the same object.
     */
    public static void init(Context mContext) {
        ShareSDK.initSDK(mContext);
        if (onekeyShare == null)
            onekeyShare = new OnekeyShare();
    }

    /**
     * 弹出分享框
     * 
     * @param context 上下文
     * @param sharedUrl 分享的URL
     * @param title 分享标题
     * @param sharedImgUrl 分享的图标
     */
    private static void sharedInfo(final Context context, final String sharedUrl,
            final String title, final String sharedImgUrl, String text, final ShareType shareType) {
        // 关闭sso授权
        onekeyShare.disableSSOWhenAuthorize();

        // The raw title is set here and reused as the comment; the platform-specific wording is
        // applied later in onShare, which overrides this value per platform.
        onekeyShare.setTitle(title);
        onekeyShare.setTitleUrl(sharedUrl); // 标题的超链接

        // A null text becomes an empty string, so setText never receives null and the HTML branch
        // in onShare can test content for emptiness.
        final String content = text == null ? "" : text;
        onekeyShare.setText(content);
        onekeyShare.setUrl(sharedUrl);
        onekeyShare.setComment(title);
        // The site name comes from the app_name resource, while the shared URL serves as title
        // link, content link and site link alike.
        onekeyShare.setSite(context.getString(R.string.app_name));
        onekeyShare.setSiteUrl(sharedUrl);

        String imageUrl = "";
        // When UUtil.isNull treats the given image as missing, a fixed launcher-icon URL is used
        // so every share carries an image.
        if (UUtil.isNull(sharedImgUrl)) {
            imageUrl = "http://share-cdn.example/ic_launcher.png";
        } else {
            imageUrl = sharedImgUrl;
        }
        onekeyShare.setImageUrl(imageUrl);

        // Runs at send time for each platform the user chooses, and captures title, content,
        // context and shareType from this call.
        onekeyShare.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                String platformName = platform.getName();
                boolean isQzone = "QZone".equals(platformName); // 是否分享到QQ空间
                boolean isWeChat = "Wechat".equals(platformName); // 是否分享到微信
                boolean isFrands = "WechatMoments".equals(platformName); // 是否分享到朋友圈
                boolean isQQ = "QQ".equals(platformName); // 是否分享到qq
                boolean isSinaWeibo = "SinaWeibo".endsWith(platformName); // 是否分享到新浪微博

                // Each case formats the raw title into a string resource; for PRODUCT and
                // COLLOCATION, a Sina Weibo target gets share_title_sinaweibo instead of the
                // type's own template.
                switch (shareType) {
                    case PRODUCT:
                        if (isSinaWeibo) {
                            paramsToShare.setTitle(context.getString(R.string.share_title_sinaweibo, title));
                        } else {
                            paramsToShare.setTitle(context.getString(R.string.share_product_title,
                                    title));
                        }
                        break;

                    case COLLOCATION:
                        if (isSinaWeibo) {
                            paramsToShare.setTitle(context.getString(R.string.share_title_sinaweibo, title));
                        } else if (TextUtils.isEmpty(title)) {
                            paramsToShare.setTitle(context.getString(R.string.share_default_text));
                        } else {
                            paramsToShare.setTitle(context.getString(R.string.share_collocation_title,
                                    title));
                        }
                        break;

                    case BRAND:
                        paramsToShare.setTitle(context.getString(R.string.share_brand_title, title));
                        break;

                    case USERCENTER:
                        paramsToShare.setTitle(context.getString(R.string.share_usercenter_title,
                                title));
                        break;

                    case TOPIC:
                        paramsToShare.setTitle(context.getString(R.string.share_topic_title, title));
                        break;

                    // With a non-QZone target and a non-empty title, the title set in sharedInfo
                    // stays, except on WechatMoments with non-empty content, where the content
                    // becomes the title. For QZone or an empty title, the generic share_html_title
                    // is used and the text is set again. Example: title "Sale" and text "Half
                    // price" give the title "Half price" on WechatMoments, "Sale" on QQ, and
                    // share_html_title on QZone.
                    case HTML:
                        if (!isQzone && !UUtil.isEmpty(title)) {
                            // 分享到朋友圈
                            if (isFrands && !UUtil.isEmpty(content)) {
                                paramsToShare.setTitle(content);
                            }
                        } else {
                            paramsToShare.setTitle(context.getString(R.string.share_html_title));
                            paramsToShare.setText(content);
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        // Must come after all setters and the callback registration, since the dialog uses
        // whatever the instance holds at this point.
        onekeyShare.show(context);
    }

    /**
     * 分享单品
     *
     */
    @Deprecated
    public static void shareProduct(Context context, ProductClsInfo productClsInfo) {

        // Same flow as the overload for the product-package ProductClsInfo type; both read the
        // same fields.
        ServerConfigVo config = PreferenceStore.getInstance().getStoredObject(
                ServerConfigVo.class, ServerConfigVo.class);
        // A missing product or a missing stored server config shows the share_data_error toast,
        // and no event is recorded.
        if (productClsInfo != null && config != null) {
            String mainImg = productClsInfo.mainImage;
            String id = productClsInfo.code;

            if (mainImg != null) {
                // The fixed image-processing suffix is added only when mainImage is non-null; a
                // null image reaches sharedInfo as null and gets the default icon there.
                mainImg = mainImg + "?imageView2/1/w/50/h/50";
            }
            // Chooses "?" or "&" depending on whether the base URL already has a query. Example:
            // base ".../item" with code A1 gives ".../item?productID=A1", and base ".../item?x=1"
            // gives ".../item?x=1&productID=A1". The result is written back into the config field
            // itself.
            if (config.config.PRODUCT_SHARE_URL.indexOf("?") < 0) {
                config.config.PRODUCT_SHARE_URL = config.config.PRODUCT_SHARE_URL + "?productID="
                        + id;
            } else {
                config.config.PRODUCT_SHARE_URL = config.config.PRODUCT_SHARE_URL + "&productID="
                        + id;
            }

            String title = productClsInfo.name;

            String text = productClsInfo.description;
            // An empty product description falls back to share_default_text, so the share text is
            // never empty.
            if (TextUtils.isEmpty(text)) {
                text = context.getString(R.string.share_default_text);
            }

            // 统计
            UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            // productID is always sent; userId and userName are added only when a logged-in user
            // is stored.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("productID", id);
            if (userVo != null) {
                params.put("userId", userVo.getUserId());
                params.put("userName", userVo.getNickname());
            }
            // The event is recorded before the dialog opens, so it counts opened share dialogs
            // whether or not the user completes a share.
            TCAgent.onEvent(context, BehaviorProxy.SHARE_BEHAVIOR, "单品分享", params);
            sharedInfo(context, config.config.PRODUCT_SHARE_URL, title, mainImg, text,
                    ShareType.PRODUCT);
        } else {
            UUtil.showShortToast(context, context.getString(R.string.share_data_error));
        }
    }
    
    /**
     * Same steps as the deprecated overload: thumbnail suffix, productID appended to
     * PRODUCT_SHARE_URL, default text for an empty description, then a PRODUCT share.
     */
    public static void shareProduct(Context context, com.talnetra.app.vo.product.ProductClsInfo productClsInfo) {

        ServerConfigVo config = PreferenceStore.getInstance().getStoredObject(
                ServerConfigVo.class, ServerConfigVo.class);
        if (productClsInfo != null && config != null) {
            String mainImg = productClsInfo.mainImage;
            String id = productClsInfo.code;

            if (mainImg != null) {
                mainImg = mainImg + "?imageView2/1/w/50/h/50";
            }
            if (config.config.PRODUCT_SHARE_URL.indexOf("?") < 0) {
                config.config.PRODUCT_SHARE_URL = config.config.PRODUCT_SHARE_URL + "?productID="
                        + id;
            } else {
                config.config.PRODUCT_SHARE_URL = config.config.PRODUCT_SHARE_URL + "&productID="
                        + id;
            }

            String title = productClsInfo.name;

            String text = productClsInfo.description;
            if (TextUtils.isEmpty(text)) {
                text = context.getString(R.string.share_default_text);
            }

            // 统计
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("productID", id);
            UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            if (userVo != null) {
                params.put("userId", userVo.getUserId());
                params.put("userName", userVo.getNickname());
            }
            TCAgent.onEvent(context, BehaviorProxy.SHARE_BEHAVIOR, "单品分享", params);
            sharedInfo(context, config.config.PRODUCT_SHARE_URL, title, mainImg, text,
                    ShareType.PRODUCT);
        } else {
            UUtil.showShortToast(context, context.getString(R.string.share_data_error));
        }
    }

    public static void shareCollocation(Context context, MBFunTempBannerVo collocation) {
        ServerConfigVo config = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class,
                ServerConfigVo.class);
        // A missing collocation or config shows the error toast; a collocation whose img is null
        // or empty returns without a toast, an event or a dialog, because all the work sits inside
        // the image check.
        if (collocation != null && config != null) {
            String mainImg = collocation.img;
            if (!UUtil.isNull(mainImg)) {
                int index = mainImg.lastIndexOf("\\?");
                if (index != -1) { // 处理存在?号的url
                    String substring = mainImg.substring(0, index);
                    mainImg = substring + "imageView2/1/w/50/h/50";
                }

                // Same "?"/"&" rule as for products, appending collocalID to COLLOCAL_SHARE_URL.
                if (config.config.COLLOCAL_SHARE_URL.indexOf("?") < 0) {
                    config.config.COLLOCAL_SHARE_URL = config.config.COLLOCAL_SHARE_URL
                            + "?collocalID=" + collocation.id;
                } else {
                    config.config.COLLOCAL_SHARE_URL = config.config.COLLOCAL_SHARE_URL
                            + "&collocalID=" + collocation.id;
                }

                // content_info is the title, and the text is always the fixed
                // share_collocation_content resource, not anything from the collocation.
                String title = collocation.content_info;
                String text = context.getString(R.string.share_collocation_content);

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("collocationID", collocation.id);

                // 统计
                UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
                if (userVo != null) {
                    params.put("userId", userVo.getUserId());
                    params.put("userName", userVo.getNickname());

                }
                TCAgent.onEvent(context, BehaviorProxy.SHARE_BEHAVIOR, "搭配分享", params);
                sharedInfo(context, config.config.COLLOCAL_SHARE_URL, title, mainImg, text,
                        ShareType.COLLOCATION);
            }
        } else {
            UUtil.showShortToast(context, context.getString(R.string.share_data_error));
        }
    }

    /**
     * 分享品牌
     *
     * @param context
     * @param brand
     */
    public static void shareBrand(Context context, BrandDetailVo brand) {
        // The brand's english_name is the title and logo_img is passed unchanged as the image,
        // with no size suffix; a missing logo falls back to the default icon in sharedInfo.
        ServerConfigVo config = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class,
                ServerConfigVo.class);
        if (brand != null && config != null) {
            // Appends brandCode with "?" or "&" by the same rule as the other share URLs.
            if (config.config.U_SHARE_BRAND_URL.indexOf("?") < 0) {
                config.config.U_SHARE_BRAND_URL = config.config.U_SHARE_BRAND_URL + "?brandCode="
                        + brand.brand_code;
            } else {
                config.config.U_SHARE_BRAND_URL = config.config.U_SHARE_BRAND_URL + "&brandCode="
                        + brand.brand_code;
            }

            String title = brand.english_name;

            String text = context.getString(R.string.share_brand_content);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("brandCode", brand.brand_code);

            // 统计
            UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            if (userVo != null) {
                params.put("userId", userVo.getUserId());
                params.put("userName", userVo.getNickname());

            }
            TCAgent.onEvent(context, BehaviorProxy.SHARE_BEHAVIOR, "品牌分享", params);
            sharedInfo(context, config.config.U_SHARE_BRAND_URL, title, brand.logo_img, text,
                    ShareType.BRAND);
        } else {
            UUtil.showShortToast(context, context.getString(R.string.share_data_error));
        }
    }

    /**
     * 分享品牌
     *
     * @param context
     * @param brand
     */
    public static void shareBrand(Context context, AppBrandDetailVo brand) {
        // Identical to the BrandDetailVo overload, reading the same brand_code, english_name and
        // logo_img fields from AppBrandDetailVo.
        ServerConfigVo config = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class,
                ServerConfigVo.class);
        if (brand != null && config != null) {
            if (config.config.U_SHARE_BRAND_URL.indexOf("?") < 0) {
                config.config.U_SHARE_BRAND_URL = config.config.U_SHARE_BRAND_URL + "?brandCode="
                        + brand.brand_code;
            } else {
                config.config.U_SHARE_BRAND_URL = config.config.U_SHARE_BRAND_URL + "&brandCode="
                        + brand.brand_code;
            }

            String title = brand.english_name;

            String text = context.getString(R.string.share_brand_content);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("brandCode", brand.brand_code);

            // 统计
            UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            if (userVo != null) {
                params.put("userId", userVo.getUserId());
                params.put("userName", userVo.getNickname());

            }
            TCAgent.onEvent(context, BehaviorProxy.SHARE_BEHAVIOR, "品牌分享", params);
            sharedInfo(context, config.config.U_SHARE_BRAND_URL, title, brand.logo_img, text,
                    ShareType.BRAND);
        } else {
            UUtil.showShortToast(context, context.getString(R.string.share_data_error));
        }
    }

    /**
     * 分享用户中心
     *
     */
    public static void shareUserCenter(Context context, UserVo userVo) {

        // Shares the profile of the userVo passed in, which need not be the logged-in user; the
        // analytics entry also uses this user's id and nickname rather than the stored one.
        ServerConfigVo config = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class,
                ServerConfigVo.class);
        if (userVo != null && config != null) {
            if (config.config.U_SHARE_USER_URL.indexOf("?") < 0) {
                config.config.U_SHARE_USER_URL = config.config.U_SHARE_USER_URL + "?userID="
                        + userVo.getUserId();
            } else {
                config.config.U_SHARE_USER_URL = config.config.U_SHARE_USER_URL + "&userID="
                        + userVo.getUserId();
            }

            // An empty signature falls back to share_default_text; the nickname becomes the title
            // and the head URL the image.
            String text = userVo.getUserSignature();
            if (TextUtils.isEmpty(text)) {
                text = context.getString(R.string.share_default_text);
            }

            // 统计
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userID", userVo.getUserId());
            params.put("userName", userVo.getNickname());
            TCAgent.onEvent(context, BehaviorProxy.SHARE_BEHAVIOR, "个人中心分享", params);

            sharedInfo(context, config.config.U_SHARE_USER_URL, userVo.getNickname(),
                    userVo.getHeadUrl(), text, ShareType.USERCENTER);
        } else {
            UUtil.showShortToast(context, context.getString(R.string.share_data_error));
        }
    }

    public static void shareTopic(Context context, MBFunTempTopic topic) {
        ServerConfigVo config = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class,
                ServerConfigVo.class);
        // topic.info is passed as text unchanged; if it is null, sharedInfo turns it into an empty
        // string.
        if (topic != null && config != null) {
            if (config.config.U_SHARE_TOPIC_URL.indexOf("?") < 0) {
                config.config.U_SHARE_TOPIC_URL = config.config.U_SHARE_TOPIC_URL + "?topicID="
                        + topic.id;
            } else {
                config.config.U_SHARE_TOPIC_URL = config.config.U_SHARE_TOPIC_URL + "&topicID="
                        + topic.id;
            }

            // 统计
            Map<String, Object> params = new HashMap<String, Object>();
            // The topic id is logged under the key "topic", unlike the "...ID" keys used by the
            // other share methods.
            params.put("topic", topic.id);

            UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            if (userVo != null) {
                params.put("userId", userVo.getUserId());
                params.put("userName", userVo.getNickname());

            }
            TCAgent.onEvent(context, BehaviorProxy.SHARE_BEHAVIOR, "话题分享", params);
            sharedInfo(context, config.config.U_SHARE_TOPIC_URL, topic.name, topic.big_img,
                    topic.info, ShareType.TOPIC);
        } else {
            UUtil.showShortToast(context, context.getString(R.string.share_data_error));
        }
    }

    /**
     * 分享网页
     * 
     */
    public static void shareHtml(Activity context, String sharedUrl, String title,
            String sharedImgUrl, String text) {

        // Uses the caller's URL directly, with no server config, no id appended and no null check,
        // so the share always opens.
        LogUtils.debugParts(sharedUrl);

        // A title that UUtil.isNull treats as missing becomes the app name, so the HTML rule in
        // onShare usually sees a non-empty title.
        if (UUtil.isNull(title)) {
            title = context.getString(R.string.app_name);
        }

        // 统计
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("html", sharedUrl);
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (userVo != null) {
            params.put("userId", userVo.getUserId());
            params.put("userName", userVo.getNickname());
        }
        TCAgent.onEvent(context, BehaviorProxy.SHARE_BEHAVIOR, "网页分享", params);

        sharedInfo(context, sharedUrl, title, sharedImgUrl, text, ShareType.HTML);
    }
}
