/*
 * Resolves a request's base URL from a service map loaded from JSON and keyed by the value of the
 * request's first parameter, falling back to AppConfig.defaultUrl.
 */
package com.talnetra.app.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class PhpAddressManager {

    private static PhpAddressManager instance;
    private static Map<String, String> serviceMapping = new HashMap<String, String>();

    private PhpAddressManager() {

    }

    public static PhpAddressManager getInstance() {
        if (instance == null) {
            synchronized (PhpAddressManager.class) {
                if (instance == null)
                    instance = new PhpAddressManager();
            }
        }
        return instance;
    }

    /**
     * Replaces the whole map with the parsed JSON object, so keys missing from the new JSON are
     * gone.
     */
    public void setPhpAddressMapping(String phpServer) {
        Gson gson = new GsonBuilder().create();
        serviceMapping = gson.fromJson(phpServer, Map.class);
    }

    public String getPhpBaseUrl(String keyUrl) {
        String mStr = parseUrlParmar(keyUrl);
        String phpStr;
        // A mapped base URL always gets a trailing "?" so query parameters can follow; unmapped
        // keys fall back to AppConfig.defaultUrl.
        if (serviceMapping.containsKey(mStr)) {
            phpStr = serviceMapping.get(mStr);
            if (!phpStr.endsWith("?")) {
                phpStr = phpStr + "?";
            }
        } else {
            phpStr = AppConfig.defaultUrl;
        }
        return phpStr;
    }

    // 取第一个参数的值作为映射的键
    private String parseUrlParmar(String key) {
        // Example: "svc=order&id=5" gives "order". A key without "&" gives an empty key, and a
        // first segment without "=" throws ArrayIndexOutOfBoundsException.
        String mStr = "";
        if (key.contains("&")) {
            mStr = key.split("&")[0].split("=")[1];
        }
        return mStr;
    }
}
