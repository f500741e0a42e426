/*
 * Exposes the app's custom permission name as a string constant.
 */
package com.talnetra.www;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.talnetra.www.permission.MIPUSH_RECEIVE";
    }
}
