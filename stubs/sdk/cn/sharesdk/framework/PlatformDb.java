// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb), which no public registry serves: what a
// platform knows of its signed-in user, kept in memory (empty while nobody has signed in).
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Platform platform;
    private final Map<String, String> values = new HashMap<String, String>();

    PlatformDb(Platform platform) {
        this.platform = platform;
    }

    public String getPlatformNname() {
        return platform.getName();
    }

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getToken() {
        return values.get("token");
    }

    public boolean isValid() {
        String token = getToken();
        return token != null && token.length() > 0;
    }

    public void removeAccount() {
        values.clear();
    }
}
