/*
 * Brand values returned by DeviceInfo.getDeviceType.
 */
package com.talnetra.app.util;

public enum PhoneBrand {
    xiaomi, meizu, other
}
