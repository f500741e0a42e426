// Stand-in for ShareSDK (cn.sharesdk.framework.Platform), which no public registry serves. No
// platform app or server is here: signing in, asking for the user and sharing all answer
// "cancelled" to the app's PlatformActionListener, on the main thread; the platform keeps what it
// was last handed to share.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_GETTING_FRIEND_LIST = 2;
    public static final int ACTION_SENDING_DIRECT_MESSAGE = 5;
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_TIMELINE = 7;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    /** What is shared; the app sets these in its ShareContentCustomizeCallback. */
    public static class ShareParams {
        private final Map<String, Object> values = new HashMap<String, Object>();

        public ShareParams() {
        }

        public ShareParams(Map<String, Object> values) {
            if (values != null) {
                this.values.putAll(values);
            }
        }

        public void set(String key, Object value) {
            values.put(key, value);
        }

        public Object get(String key) {
            return values.get(key);
        }

        private String getString(String key) {
            Object v = values.get(key);
            return v == null ? null : v.toString();
        }

        public Map<String, Object> toMap() {
            return new HashMap<String, Object>(values);
        }

        public void setTitle(String title) { set("title", title); }
        public String getTitle() { return getString("title"); }
        public void setTitleUrl(String url) { set("titleUrl", url); }
        public String getTitleUrl() { return getString("titleUrl"); }
        public void setText(String text) { set("text", text); }
        public String getText() { return getString("text"); }
        public void setUrl(String url) { set("url", url); }
        public String getUrl() { return getString("url"); }
        public void setImageUrl(String url) { set("imageUrl", url); }
        public String getImageUrl() { return getString("imageUrl"); }
        public void setImagePath(String path) { set("imagePath", path); }
        public String getImagePath() { return getString("imagePath"); }
        public void setComment(String comment) { set("comment", comment); }
        public String getComment() { return getString("comment"); }
        public void setSite(String site) { set("site", site); }
        public String getSite() { return getString("site"); }
        public void setSiteUrl(String url) { set("siteUrl", url); }
        public String getSiteUrl() { return getString("siteUrl"); }
        public void setShareType(int type) { set("shareType", type); }
        public int getShareType() {
            Object v = values.get("shareType");
            return v instanceof Integer ? (Integer) v : 0;
        }
    }

    private final Context context;
    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean sso = true;
    private ShareParams lastShare;

    protected Platform(Context context) {
        this.context = context;
        this.db = new PlatformDb(this);
    }

    public abstract String getName();

    public Context getContext() {
        return context;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void SSOSetting(boolean disable) {
        sso = !disable;
    }

    public boolean isSSODisable() {
        return !sso;
    }

    public boolean isValid() {
        return true;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    /**
     * Always false in this stub; in ShareSDK this reports whether the platform's own client app is
     * installed on the device.
     */
    public boolean isClientValid() {
        return false;
    }

    public void removeAccount() {
        db.removeAccount();
    }

    /**
     * removeCookie is ignored here, and only the in-memory account data is cleared; in ShareSDK
     * passing true also clears the platform's web cookies.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void authorize() {
        answerCancel(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        answerCancel(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        lastShare = params;
        answerCancel(ACTION_SHARE);
    }

    /** What the app last handed this platform to share (kept in memory for a run or test to read), or null. */
    public ShareParams getLastShare() {
        return lastShare;
    }

    private void answerCancel(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onCancel(Platform.this, action);
            }
        });
    }
}
