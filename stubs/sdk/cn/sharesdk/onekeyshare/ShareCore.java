// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare.ShareCore), which no public
// registry serves: which platforms can hand over the signed-in user's info (WeChat Moments can't).
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class ShareCore {
    public static boolean canGetUserInfo(Context context, String platform) {
        return "Wechat".equals(platform) || "QQ".equals(platform) || "SinaWeibo".equals(platform);
    }

    public static boolean canAuthorize(Context context, String platform) {
        return canGetUserInfo(context, platform);
    }
}
