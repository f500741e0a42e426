// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), which no public registry serves. It holds
// the platforms that the app names (Wechat, WechatMoments, QQ, SinaWeibo), each answering
// "cancelled" (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static Context appContext;
    private static Map<String, Platform> platforms;

    public static synchronized void initSDK(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        platforms = null;
    }

    /**
     * The app key is ignored in this stub; ShareSDK uses it to register the app.
     */
    public static synchronized void initSDK(Context context, String appKey) {
        initSDK(context);
    }

    private static synchronized Map<String, Platform> platforms() {
        if (platforms == null) {
            platforms = new LinkedHashMap<String, Platform>();
            platforms.put(Wechat.NAME, new Wechat(appContext));
            platforms.put("WechatMoments", new Named(appContext, "WechatMoments"));
            platforms.put(QQ.NAME, new QQ(appContext));
            platforms.put("SinaWeibo", new Named(appContext, "SinaWeibo"));
        }
        return platforms;
    }

    public static Platform getPlatform(String name) {
        return platforms().get(name);
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static Platform[] getPlatformList() {
        return platforms().values().toArray(new Platform[0]);
    }

    public static Platform[] getPlatformList(Context context) {
        return getPlatformList();
    }

    private static final class Named extends Platform {
        private final String name;

        Named(Context context, String name) {
            super(context);
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
