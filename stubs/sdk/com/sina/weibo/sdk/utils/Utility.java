// Stand-in for the Weibo SDK (com.sina.weibo.sdk.utils.Utility), which no public registry serves: a unique id for a shared object.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
