// Stand-in for ShareSDK (cn.sharesdk.framework), which no public registry serves: the app's
// listener for a platform's sign-in, user info and share.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
