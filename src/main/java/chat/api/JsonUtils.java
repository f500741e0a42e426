/*
 * Builds the JSON bodies for device registration and user-info updates, and reads server
 * responses. handleLoginResponse writes login fields into the SessionStore singleton, and
 * isStatusOk checks the status code. Builder methods catch their own exceptions and return
 * whatever they have built so far, so callers never see a throw from them.
 */
package chat.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.xmpp.SessionStore;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Result shape: {"user_id", "device_type":"android", "device_info":{...}}. If getPackageInfo
     * or loadLabel throws, the outer catch returns the object with only user_id and device_type,
     * because device_info is added last.
     */
    public static JSONObject buildDeviceInfo(Context ctx, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", token);
            json.put("device_type", "android");
            JSONObject deviceJson = new JSONObject();
            deviceJson.put("phoneModal", Build.MODEL);
            deviceJson.put("phoneVersion", Build.VERSION.RELEASE);
            PackageManager pm = ctx.getPackageManager();
            PackageInfo info = pm.getPackageInfo(ctx.getPackageName(),
                    0);
            String appVersion = info.versionName;
            String appName = info.applicationInfo.loadLabel(pm).toString();
            deviceJson.put("appVersion", appVersion);
            deviceJson.put("appName", appName);
            // Its own try, so a screen-metrics failure drops only scaleScreen and leaves the rest
            // of device_info intact.
            try {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager wm = (WindowManager) ctx
                        .getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                display.getMetrics(dm);
                // Height comes first: a portrait 1080x1920 screen gives "1920*1080".
                String scaleScreen = dm.heightPixels + "*" + dm.widthPixels;
                deviceJson.put("scaleScreen", scaleScreen);
            } catch (Exception e) {
            }
            // Network status, carrier and version share this try, so an exception while reading
            // the network also drops carrier and version.
            try {
                TelephonyManager tm = (TelephonyManager) ctx
                        .getSystemService(Context.TELEPHONY_SERVICE);
                ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // With no active network the status is "offline"; wifi and mobile each get their
                // own branch.
                if (networkInfo == null) {
                    deviceJson.put("networkStatus", "offline");
                } else if (networkInfo != null
                        && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    deviceJson.put("networkStatus", "wifi");
                } else if (networkInfo != null
                        && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Only the mobile types listed below map to a label; any other mobile type, or
                    // any other connection type, leaves networkStatus out.
                    int networkType = tm.getNetworkType();
                    if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_0
                            || networkType == TelephonyManager.NETWORK_TYPE_EVDO_A
                            || networkType == TelephonyManager.NETWORK_TYPE_HSDPA
                            || networkType == TelephonyManager.NETWORK_TYPE_UMTS) {
                        deviceJson.put("networkStatus", "3G");
                    } else if (networkType == TelephonyManager.NETWORK_TYPE_GPRS
                            || networkType == TelephonyManager.NETWORK_TYPE_EDGE
                            || networkType == TelephonyManager.NETWORK_TYPE_CDMA) {
                        deviceJson.put("networkStatus", "2G");
                    } else if (networkType == 13) {
                        deviceJson.put("networkStatus", "4G");
                    }
                }
                deviceJson.put("carrier", tm.getNetworkOperatorName());
                deviceJson.put("version", Config.sdkVersion);
            } catch (Exception e) {
            }
            json.put("device_info", deviceJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns {"user":{userInfo entries..., "customer_field":{...}}}, skipping null or empty
     * values. A null or empty userInfo returns {} even when the other maps have entries.
     */
    public static JSONObject buildUserJson(Map<String, String> userInfo,
            Map<String, String> customerMap, Map<String, String> groupMap) {
        JSONObject userJson = new JSONObject();
        if (userInfo != null && !userInfo.isEmpty()) {
            try {
                JSONObject userDetail = new JSONObject();
                Iterator<String> iterator = userInfo.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = userInfo.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        userDetail.put(key, userInfo.get(key));
                    }
                }
                JSONObject customerFields = new JSONObject();
                if (customerMap != null && !customerMap.isEmpty()) {
                    iterator = customerMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = customerMap.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            customerFields.put(key, customerMap.get(key));
                        }
                    }
                }
                // Each groupMap value is wrapped in a one-element array, so customerMap {"a":"x"}
                // with groupMap {"b":"y"} gives customer_field {"a":"x","b":["y"]}; on a shared
                // key the array replaces the string.
                if (groupMap != null && !groupMap.isEmpty()) {
                    iterator = groupMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = groupMap.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            JSONArray groupArray = new JSONArray();
                            groupArray.put(groupMap.get(key));
                            customerFields.put(key, groupArray);
                        }
                    }
                }
                // customer_field is always added inside "user", as {} when neither extra map has a
                // non-empty value.
                userDetail.put("customer_field", customerFields);
                userJson.put("user", userDetail);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userJson;
    }

    /**
     * Returns true for a parseable response whose status is 0. optInt yields 0 when status is
     * missing, so such a response also counts as success, unlike in isStatusOk. Empty text or bad
     * JSON returns false.
     */
    public static boolean handleLoginResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject root = new JSONObject(response);
                int status = root.optInt("status");
                if (status != 0) {
                    return false;
                }
                // Each SessionStore field is set only if its key is present. Values stored before
                // a later JSONException stay stored even though false is returned.
                if (root.has("user")) {
                    // A "user" key that is not an object makes getJSONObject throw JSONException,
                    // so the login is reported as failed.
                    JSONObject userJson = root.getJSONObject("user");
                    if (userJson.has("username")) {
                        SessionStore.getInstance().setUsername(userJson.getString("username"));
                    }
                    if (userJson.has("password")) {
                        SessionStore.getInstance().setPassword(userJson.getString("password"));
                    }
                    if (userJson.has("server")) {
                        SessionStore.getInstance().setServer(userJson.getString("server"));
                    }
                    if (userJson.has("room_jid")) {
                        SessionStore.getInstance().setRoomJid(userJson.getString("room_jid"));
                    }
                }
                // The token is read from the root object, not from "user", and is stored even when
                // there is no "user" key.
                if (root.has("token")) {
                    SessionStore.getInstance().setToken(root.getString("token"));
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Stricter than handleLoginResponse: status must be present and equal 0. A non-numeric status
     * makes getInt throw, and the catch turns that into false.
     */
    public static boolean isStatusOk(String response) {
        try {
            JSONObject root = new JSONObject(response);
            if (root.has("status")) {
                return root.getInt("status") == 0;
            }
            return false;
        } catch (JSONException e) {
            return false;
        }
    }
}
