/*
 * Adjusts the share parameters for the target platform just before OnekeyShare sends them.
 * ShareHelper.doShare builds this callback with the normalized content, URL, share type and title.
 * The share SDK then calls onShare with the chosen platform, and the method replaces the title
 * with a formatted string resource that depends on the share type.
 */
package com.talnetra.app.nav;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;

final class ShareContentCallback implements ShareContentCustomizeCallback {
    final Context context;
    final String content;
    final String url;
    final ShareType shareType;
    final String title;

    ShareContentCallback(Context context, String content, String url, ShareType shareType, String title) {
        this.context = context;
        this.content = content;
        this.url = url;
        this.shareType = shareType;
        this.title = title;
    }

    @Override
    public void onShare(Platform platform, ShareParams paramsToShare) {
        String name = platform.getName();
        boolean isQqZoneShare = "QZone".equals(name);
        boolean isWechatShare = "Wechat".equals(name);
        boolean isWechatMomentShare = "WechatMoments".equals(name);
        boolean isQqShare = "QQ".equals(name);

        if ("SinaWeibo".endsWith(name)) {
            paramsToShare.setText(context.getString(R.string.sinaShareContent, content) + " " + url);
        }

        // Each share type formats the stored title into its own string resource. PRODUCT, BRAND,
        // USERCENTER and TOPIC format it even when it is empty, while COLLOCATION and HTML check
        // for an empty title first.
        switch (shareType) {
            case PRODUCT:
                paramsToShare.setTitle(context.getString(R.string.share_product_title, title));
                break;
            case COLLOCATION:
                // An empty collocation title, such as a blank content_info, falls back to the
                // generic default_share_content text instead of a formatted title.
                if (TextUtils.isEmpty(title)) {
                    paramsToShare.setTitle(context.getString(R.string.default_share_content));
                } else {
                    paramsToShare.setTitle(context.getString(R.string.share_collocation_title, title));
                }
                break;
            case BRAND:
                paramsToShare.setTitle(context.getString(R.string.brand_share_title, title));
                break;
            case USERCENTER:
                paramsToShare.setTitle(context.getString(R.string.usercenter_share_title, title));
                break;
            case TOPIC:
                paramsToShare.setTitle(context.getString(R.string.topic_share_title, title));
                break;
            case HTML:
                // An HTML share with no title gets default_share_title. With a title, only
                // WechatMoments with non-empty content has its title replaced by the content;
                // other platforms get no title change here.
                if (UUtil.isNullOrEmpty(title)) {
                    paramsToShare.setTitle(context.getString(R.string.default_share_title));
                } else if (isWechatMomentShare && !UUtil.isNullOrEmpty(content)) {
                    paramsToShare.setTitle(content);
                }
                break;
            default:
                break;
        }
    }
}
