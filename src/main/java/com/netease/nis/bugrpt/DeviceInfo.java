/*
 * Gathers device and environment details for crash reports: build and OS values, network and
 * carrier, CPU load, storage and RAM sizes, a root check and a hashed device identifier. Static
 * helpers read system services, Build fields, /proc files and StatFs. Most of them catch their own
 * exceptions and return a fallback such as null, "unknown", a single space or -2. Storage helpers
 * use -1 for an unmounted SD card and -2 for a failed read, and getStorageJson passes every size
 * through formatSize. getDeviceHash builds on the cached instance getters, so repeated calls on
 * one instance reuse earlier lookups.
 */
package com.netease.nis.bugrpt;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * Collects device and environment details. Per-instance getters cache the first non-empty value. A
 * null device ID, Android ID or MAC address is queried again on the next call.
 */
public final class DeviceInfo {
    /**
     * A lowercased Android ID equal to this value is treated as absent when the device hash is
     * built.
     */
    public static final String INVALID_ANDROID_ID = "9774d56d682e549c";
    private String androidId = "";
    private String deviceHash = "";
    private String imei = "";
    private String macAddress = "";
    private String model = "";
    private String osVersion = "";

    public DeviceInfo() {
    }

    /**
     * Converts bytes to megabytes with two decimals, e.g. 1572864 gives "1.50". Negative codes
     * give null, which org.json put treats as removing the key, so those sizes are left out of
     * getStorageJson.
     */
    private static String formatSize(long size) {
        if (size < 0) {
            return null;
        }
        return new DecimalFormat("#0.00").format(((double) size) / 1048576.0d);
    }

    /**
     * Joins a String[] with commas, e.g. {"a","b"} gives "a,b"; any other object, including null,
     * gives an empty string. A null element appears as "null" through string concatenation.
     */
    public static String joinArray(Object array) {
        String sizeInfo = "";
        try {
            if (array instanceof String[]) {
                int i = 0;
                for (String v : (String[]) array) {
                    try {
                        i++;
                        sizeInfo = sizeInfo + v;
                        if (i != ((String[]) array).length) {
                            sizeInfo = sizeInfo + ",";
                        }
                    } catch (Exception e2) {
                        return sizeInfo;
                    }
                }
            }
        } catch (Exception e3) {
        }
        return sizeInfo;
    }

    // executable or setuid flag on the owner permissions
    static boolean checkSuBinary(String path) {
        Process process = null;
        try {
            // Reads only the first output line of ls -l; in a listing such as -rwsr-xr-x, index 3
            // holds the owner flag. Short or missing output and IO errors give false, and the
            // finally block destroys the process in every case.
            process = Runtime.getRuntime().exec("ls -l " + path);
            String output = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            if (output == null || output.length() < 4) {
                return false;
            }
            char flag = output.charAt(3);
            if (flag == 's' || flag == 'x') {
                return true;
            }
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Returns the SHA-1 digest as lowercase hex through BigInteger, so leading zero digits are
     * dropped and the result can be shorter than 40 characters. On any failure the input itself is
     * returned unhashed.
     */
    private static String sha1Hex(String str) {
        try {
            MessageDigest sh = MessageDigest.getInstance("SHA");
            sh.update(str.getBytes("UTF-8"));
            return new BigInteger(1, sh.digest()).toString(16);
        } catch (Exception e) {
            return str;
        }
    }

    public static String getManufacturer() {
        try {
            return Build.MANUFACTURER;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same lookup as getAndroidId but uncached; returns null on failure.
     */
    public static String readAndroidId(Context ctx) {
        try {
            return Settings.Secure.getString(ctx.getContentResolver(), "android_id");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Samples the first /proc/stat line twice, one second apart, and returns the busy share of the
     * change, blocking the caller for that second. E.g. if total rises by 400 and idle by 300,
     * then (400 - 300) / 400 * 100 gives "25.00%". Any failure, including a counter too large for
     * an int, returns a single space.
     */
    public static String getCpuUsage() {
        String ret = " ";
        BufferedReader cpuReader = null;
        try {
            cpuReader = new BufferedReader(new FileReader("/proc/stat"));
            // The line starts with cpu and two spaces, so splitting on single spaces leaves
            // toks[1] empty and the seven summed counters start at index 2.
            String[] toks = cpuReader.readLine().split(" ");
            int total1 = Integer.parseInt(toks[2]) + Integer.parseInt(toks[3]) + Integer.parseInt(toks[4]) + Integer.parseInt(toks[5]) + Integer.parseInt(toks[6]) + Integer.parseInt(toks[7]) + Integer.parseInt(toks[8]);
            // index 5 is the idle time
            int cpu1 = Integer.parseInt(toks[5]);
            cpuReader.close();
            Thread.sleep(1000);
            cpuReader = new BufferedReader(new FileReader("/proc/stat"));
            String[] toks2 = cpuReader.readLine().split(" ");
            int total2 = Integer.parseInt(toks2[2]) + Integer.parseInt(toks2[3]) + Integer.parseInt(toks2[4]) + Integer.parseInt(toks2[5]) + Integer.parseInt(toks2[6]) + Integer.parseInt(toks2[7]) + Integer.parseInt(toks2[8]);
            int cpu2 = Integer.parseInt(toks2[5]);
            cpuReader.close();
            ret = new DecimalFormat("0.00").format(((float) (total2 - total1 - (cpu2 - cpu1))) / ((float) (total2 - total1)) * 100.0f) + "%";
            try {
                cpuReader.close();
            } catch (IOException e) {
            }
            return ret;
        } catch (Exception e2) {
            if (cpuReader != null) {
                try {
                    cpuReader.close();
                } catch (IOException e3) {
                }
            }
            return ret;
        } catch (Throwable th) {
            if (cpuReader != null) {
                try {
                    cpuReader.close();
                } catch (IOException e4) {
                }
            }
            throw th;
        }
    }

    /**
     * Returns null when there is no active network, WIFI for connection type 1, and "unknown" for
     * any other non-mobile type or on error. For mobile type 0 the TelephonyManager network type
     * is named, e.g. 13 gives LTE and an unlisted 16 gives MOBILE(16).
     */
    public static String getNetworkType(Context ctx) {
        try {
            NetworkInfo ni = ((ConnectivityManager) ctx.getSystemService("connectivity")).getActiveNetworkInfo();
            if (ni == null) {
                return null;
            }
            if (ni.getType() == 1) {
                return "WIFI";
            }
            if (ni.getType() != 0) {
                return "unknown";
            }
            TelephonyManager manager = (TelephonyManager) ctx.getSystemService("phone");
            if (manager == null) {
                return "unknown";
            }
            int networkType = manager.getNetworkType();
            switch (networkType) {
                case 1:
                    return "GPRS";
                case 2:
                    return "EDGE";
                case 3:
                    return "UMTS";
                case 4:
                    return "CDMA";
                case 5:
                    return "EVDO_0";
                case 6:
                    return "EVDO_A";
                case 7:
                    return "1xRTT";
                case 8:
                    return "HSDPA";
                case 9:
                    return "HSUPA";
                case 10:
                    return "HSPA";
                case 11:
                    return "iDen";
                case 12:
                    return "EVDO_B";
                case 13:
                    return "LTE";
                case 14:
                    return "eHRPD";
                case 15:
                    return "HSPA+";
                default:
                    return "MOBILE(" + networkType + ")";
            }
        } catch (Exception e) {
            return "unknown";
        }
    }

    private static String getBuildFingerprint() {
        try {
            return Build.FINGERPRINT;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps four subscriber ID prefixes to fixed carrier labels; any other prefix, a null ID or an
     * error gives "unknown".
     */
    public static String getCarrierName(Context ctx) {
        String carrierName = "unknown";
        try {
            String imsi = ((TelephonyManager) ctx.getSystemService("phone")).getSubscriberId();
            if (imsi.startsWith("46000")) {
                return "中国移动";
            }
            if (imsi.startsWith("46002")) {
                return "中国移动";
            }
            if (imsi.startsWith("46001")) {
                return "中国联通";
            }
            if (imsi.startsWith("46003")) {
                return "中国电信";
            }
            return carrierName;
        } catch (Exception e) {
            return carrierName;
        }
    }

    /**
     * External storage counts as mounted only when its state string equals "mounted"; errors count
     * as unmounted.
     */
    private static boolean isSdCardMounted() {
        try {
            return Environment.getExternalStorageState().equals("mounted");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns -1 when unmounted and -2 on error, otherwise block size times block count in bytes.
     */
    private static long getSdCardTotal() {
        if (!isSdCardMounted()) {
            return -1;
        }
        long ret = -2;
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return ((long) stat.getBlockSize()) * ((long) stat.getBlockCount());
        } catch (Exception e) {
            return ret;
        }
    }

    /**
     * Uses the same codes as getSdCardTotal but counts only the blocks available to apps.
     */
    private static long getSdCardAvailable() {
        if (!isSdCardMounted()) {
            return -1;
        }
        long ret = -2;
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return ((long) stat.getBlockSize()) * ((long) stat.getAvailableBlocks());
        } catch (Exception e) {
            return ret;
        }
    }

    /**
     * An exception stops filling and returns the keys set so far.
     */
    public static JSONObject getStorageJson(Context ctx) {
        JSONObject storageJson = new JSONObject();
        try {
            long sdCardTotal = getSdCardTotal();
            long sdCardAvailable = getSdCardAvailable();
            long innerStorageTotal = getInnerTotalSize();
            long innerStorageAvailable = getInnerAvailableSize();
            long ramTotal = getTotalRam();
            long ramAvailable = getAvailableRam(ctx);
            storageJson.put("SDCard_TotalSize", formatSize(sdCardTotal));
            storageJson.put("SDCard_AvailSize", formatSize(sdCardAvailable));
            storageJson.put("InnerStorage_TotalSize", formatSize(innerStorageTotal));
            storageJson.put("InnerStorage_AvailSize", formatSize(innerStorageAvailable));
            storageJson.put("RAM_TotalSize", formatSize(ramTotal));
            storageJson.put("RAM_AvailSize", formatSize(ramAvailable));
        } catch (Exception e) {
        }
        return storageJson;
    }

    /**
     * Reports the data partition size in bytes, or -2 on error.
     */
    private static long getInnerTotalSize() {
        long ret = -2;
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return ((long) stat.getBlockSize()) * ((long) stat.getBlockCount());
        } catch (Exception e) {
            return ret;
        }
    }

    /**
     * Masks the screen-size bits of screenLayout; sizes 3 and 4, large and xlarge, count as a
     * tablet.
     */
    private static boolean isTablet(Context ctx) {
        return (ctx.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    private static long getInnerAvailableSize() {
        long ret = -2;
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return ((long) stat.getBlockSize()) * ((long) stat.getAvailableBlocks());
        } catch (Exception e) {
            return ret;
        }
    }

    /**
     * Applies the same test as isTablet and returns it as a label.
     */
    private static String getDeviceType(Context ctx) {
        return (ctx.getResources().getConfiguration().screenLayout & 15) >= 3 ? "Tablet" : "phone";
    }

    /**
     * Reads the first /proc/meminfo line and multiplies its kB figure by 1024, e.g. 2048000 kB
     * gives 2097152000 bytes; any failure returns -2.
     */
    private static long getTotalRam() {
        BufferedReader br = null;
        FileReader fr = null;
        try {
            fr = new FileReader("/proc/meminfo");
            br = new BufferedReader(fr, 8192);
            // first line is "MemTotal: <kB> kB"
            long ramKb = Long.parseLong(br.readLine().split("\\s+")[1]);
            long ramBytes = ramKb * 1024L;
            try {
                br.close();
            } catch (IOException e2) {
            }
            try {
                fr.close();
            } catch (IOException e3) {
            }
            return ramBytes;
        } catch (Exception e4) {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e5) {
                }
            }
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e6) {
                }
            }
            return -2;
        } catch (Throwable th) {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e7) {
                }
            }
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e8) {
                }
            }
            throw th;
        }
    }

    /**
     * Returns system-wide available memory in bytes from ActivityManager.MemoryInfo, or -2 on
     * error.
     */
    private static long getAvailableRam(Context ctx) {
        long ret = -2;
        try {
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService("activity");
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo.availMem;
        } catch (Exception e) {
            return ret;
        }
    }

    /**
     * Reports rooted when a su binary exists at either of two system paths and checkSuBinary
     * accepts its listing.
     */
    private static boolean isRooted() {
        if (new File("/system/bin/su").exists() && checkSuBinary("/system/bin/su")) {
            return true;
        }
        if (new File("/system/xbin/su").exists() && checkSuBinary("/system/xbin/su")) {
            return true;
        }
        return false;
    }

    public final String getOsVersion() {
        if (this.osVersion.compareTo("") != 0) {
            return this.osVersion;
        }
        try {
            this.osVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
        return this.osVersion;
    }

    public final String getImei(Context ctx) {
        if (this.imei != null && this.imei.compareTo("") != 0) {
            return this.imei;
        }
        try {
            this.imei = ((TelephonyManager) ctx.getSystemService("phone")).getDeviceId();
        } catch (Exception e) {
        }
        return this.imei;
    }

    public final String getModel() {
        if (this.model.compareTo("") != 0) {
            return this.model;
        }
        try {
            this.model = Build.MODEL;
        } catch (Exception e) {
        }
        return this.model;
    }

    public final String getAndroidId(Context ctx) {
        if (this.androidId != null && this.androidId.compareTo("") != 0) {
            return this.androidId;
        }
        try {
            this.androidId = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
        } catch (Exception e) {
        }
        return this.androidId;
    }

    public final String getMacAddress(Context ctx) {
        if (this.macAddress != null && this.macAddress.compareTo("") != 0) {
            return this.macAddress;
        }
        try {
            // Lowercased before caching, so the cached value and the hash input share one letter
            // case.
            this.macAddress = ((WifiManager) ctx.getSystemService("wifi")).getConnectionInfo().getMacAddress();
            if (this.macAddress != null) {
                this.macAddress = this.macAddress.toLowerCase();
            }
        } catch (Exception e) {
        }
        return this.macAddress;
    }

    /**
     * Hashes IMEI, Android ID, MAC and model concatenated in that order; a null part, or an
     * Android ID equal to INVALID_ANDROID_ID, becomes an empty string. An exception leaves the
     * hash empty, so the next call tries again.
     */
    public final String getDeviceHash(Context ctx) {
        if (this.deviceHash.compareTo("") != 0) {
            return this.deviceHash;
        }
        try {
            String imei = getImei(ctx);
            String androidId = getAndroidId(ctx);
            String macAddress = getMacAddress(ctx);
            String model = getModel();
            if (imei == null) {
                imei = "";
            }
            if (androidId == null || androidId.toLowerCase().equals(INVALID_ANDROID_ID)) {
                androidId = "";
            }
            if (macAddress == null) {
                macAddress = "";
            }
            if (model == null) {
                model = "";
            }
            this.deviceHash = sha1Hex(imei + androidId + macAddress + model);
        } catch (Exception e) {
        }
        return this.deviceHash;
    }
}
