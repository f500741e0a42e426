// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare), which no public registry serves:
// the app's hook that adjusts what is shared once a platform is chosen.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
