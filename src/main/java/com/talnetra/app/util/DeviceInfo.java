/*
 * Reports the device model and maps it to a brand.
 */
package com.talnetra.app.util;

import android.os.Build;

public class DeviceInfo {

    private static final String TAG = DeviceInfo.class.getSimpleName();

    /**
     * 得到设备品牌
     */
    public static PhoneBrand getDeviceType() {
        String model = Build.MODEL.toLowerCase();
        LogUtils.debugSkipNulls(TAG, " getDeviceType = ", model);
        PhoneBrand brand = PhoneBrand.other;
        // Substring test on the lowercased model. For example, "MI 8" becomes "mi 8" and maps to
        // xiaomi; other models map to other.
        if(model.contains("mi")){
            brand = PhoneBrand.xiaomi;
        }
        return brand;

    }

    /**
     * 得到设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
