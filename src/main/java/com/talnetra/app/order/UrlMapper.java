package com.talnetra.app.order;

import com.google.gson.GsonBuilder;
import com.talnetra.app.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton URL mapper.
 * Maps API sub-system keys to base URLs.
 */
public class UrlMapper {

    private static UrlMapper instance;
    private static Map<String, String> urlMap = new HashMap<String, String>();

    private UrlMapper() {
    }

    /** Thread-safe singleton accessor */
    public static UrlMapper getInstance() {
        if (instance == null) {
            synchronized (UrlMapper.class) {
                if (instance == null) {
                    instance = new UrlMapper();
                }
            }
        }
        return instance;
    }

    /**
     * Extract the key from a URL query string:
     * the value of the first parameter, before the first '&'.
     */
    private String extractKey(String url) {
        // Only a URL with at least one '&' yields a key. For "sys=order&id=3" the key is "order";
        // "sys=order" alone gives "". A first parameter with no '=' throws
        // ArrayIndexOutOfBoundsException.
        if (url.contains("&")) {
            String[] parts = url.split("&");
            String[] kParts = parts[0].split("=");
            return kParts[1];
        }
        return "";
    }

    /**
     * Replace the URL map with the one parsed from the given JSON.
     */
    public void loadUrlMap(String jsonContent) {
        // Replaces the whole map rather than merging, so keys missing from the new JSON stop
        // resolving.
        urlMap = new GsonBuilder().create().fromJson(jsonContent, Map.class);
    }

    /**
     * Return the base URL for the sub-system key of the given URL,
     * or the default URL from AppConfig when the key is not mapped.
     */
    public String buildUrl(String url) {
        String subSystem = extractKey(url);
        String result;

        // Mapped URLs get a trailing '?' so query parameters can be appended directly; the default
        // URL is returned unchanged.
        if (urlMap.containsKey(subSystem)) {
            result = urlMap.get(subSystem);
            if (!result.endsWith("?")) {
                result = result + "?";
            }
        } else {
            result = AppConfig.defaultUrl;
        }
        return result;
    }
}
