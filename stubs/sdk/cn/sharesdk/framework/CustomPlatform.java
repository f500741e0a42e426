// Stand-in for ShareSDK (cn.sharesdk.framework.CustomPlatform), which no public registry serves: a
// platform that an app adds itself (the app only tells these apart from the built-in ones).
package cn.sharesdk.framework;

import android.content.Context;

public abstract class CustomPlatform extends Platform {
    protected CustomPlatform(Context context) {
        super(context);
    }
}
