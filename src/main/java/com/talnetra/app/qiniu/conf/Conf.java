/*
 * Constants holding an upload host address and a client User-Agent string.
 */
package com.talnetra.app.qiniu.conf;

public class Conf {
    public static final String UP_HOST = "http://up.qiniu.com";
    public static final String USER_AGENT = "qiniu android-sdk v6.0.0";
}
