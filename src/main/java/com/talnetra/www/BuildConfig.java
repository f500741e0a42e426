package com.talnetra.www;

/**
 * Automatically generated file. Do not modify!
 */
public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
    public final static String APPLICATION_ID = "com.talnetra.www";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "sz360";
    public final static int VERSION_CODE = 39;
    public final static String VERSION_NAME = "v4.2.1";
    public final static String PLATFORM_TYPE = "sz360";
    public final static String UPDATE_VERSION_URL = "http://*";
}
