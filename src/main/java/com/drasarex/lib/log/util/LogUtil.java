/*
 * Helpers for the log writer: finding a per-app folder on external storage, checking that storage
 * is mounted, and building the header that opens each new log file. The device id and the package
 * folder name are cached in static fields after their first lookup.
 */
package com.drasarex.lib.log.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;

public final class LogUtil {

    private static String deviceId;

    /**
     * 获取应用程序数据文件目录
     *
     * @param cxt     上下文
     * @param subFold 子目录
     * @return 存储设备可用时返回目录File，否则返回null
     */
    public static File getStorageDir(Context cxt, String subFold) {
        // 检测是否有存储设备
        if (isStorageMounted() == false) {
            return null;
        }

        File rootDir = Environment.getExternalStorageDirectory();
        File packageDir = new File(rootDir, getPackageDirName(cxt));
        File preferDir = new File(packageDir, subFold);

        // The result of mkdirs is ignored, so the returned folder may not exist if creation
        // failed.
        preferDir.mkdirs();
        return preferDir;
    }

    public static String buildHeader(Context context) {
        StringBuilder sb = new StringBuilder();

        // The header opens with a newline, so after the message it starts on its own line; its
        // fields are key:value pairs separated by spaces.
        sb.append("\n");
        sb.append("date").append(":").append(timestamp()).append(" ");
        sb.append("device_id").append(":").append(getDeviceId(context))
                .append(" ");
        sb.append("os_code").append(":").append("android").append(" ");
        sb.append("os_version").append(":").append(Build.VERSION.SDK_INT)
                .append(" ");
        sb.append("os_name").append(":").append(getOsVersion(context))
                .append(" ");
        sb.append("os_model").append(":").append(Build.MODEL).append(" ");
        sb.append("version").append(":").append(getAppVersion(context))
                .append(" ");
        sb.append("app_name").append(":").append("sampleshopapp").append(" ");

        return sb.toString();
    }

    /**
     * Returns its input unchanged; LogWriteTask passes each line through it before writing.
     */
    public static String identity(String message) {
        return message;
    }

    /**
     * 检测是否有存储设备
     */
    public static boolean isStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * 当前时间戳
     *
     * @return 字符串形式时间戳
     */
    public static String timestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getDeviceId(Context cxt) {
        // Looked up through TelephonyManager; a null or empty result is looked up again on the
        // next call.
        if (TextUtils.isEmpty(deviceId)) {
            TelephonyManager tm = (TelephonyManager) cxt
                    .getSystemService(Context.TELEPHONY_SERVICE);

            deviceId = tm.getDeviceId();
        }
        return deviceId;
    }

    public static String getOsVersion(Context cxt) {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion(Context cxt) {
        // Stays empty if the package cannot be found, so the header then shows "version:" with no
        // value.
        String versionName = "";
        try {
            PackageInfo packageInfo = cxt.getPackageManager().getPackageInfo(
                    cxt.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return versionName;
    }

    private static String packageDirName = "";

    // 应用程序目录名称，因传入文件路径不能包含. “com.example.app” --> “com_example_app”
    public static String getPackageDirName(Context cxt) {
        if (TextUtils.isEmpty(packageDirName)) {
            // This fallback is used when the lookup fails or gives an empty name; it is non-empty,
            // so it is cached and never looked up again.
            packageDirName = "com.example.shop";

            PackageManager pm = cxt.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(cxt.getPackageName(),
                        PackageManager.GET_CONFIGURATIONS);

                if (TextUtils.isEmpty(pi.packageName) == false) {
                    // 因传入文件路径不能包含.
                    packageDirName = pi.packageName.replaceAll("\\.", "_");
                }
            } catch (PackageManager.NameNotFoundException e) {

            }
        }

        return packageDirName;
    }

}
