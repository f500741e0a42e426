package chat.api;

import app.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlBuilder {

    /**
     * Gives domain + userFieldsPath + "?sign=" + md5(secretKey) by delegating to signedPathUrl.
     */
    public static String signedUrl(String imDomain, String secretKey) {
        return signedPathUrl(imDomain, secretKey, ApiPaths.userFieldsPath);
    }

    /**
     * The only parameter is user_id, signed through buildQuery. For customerId "42" and key K the
     * result is domain + imPath + "?user_id=42&sign=" + md5("user_id=42&K").
     */
    public static String userUrl(String customerId, String imDomin, String secredKey) {
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("user_id", customerId);
        String userUrl = "";
        StringBuilder url = null;
        if (!isAbsoluteUrl(imDomin)) {
            url = new StringBuilder("http://").append(imDomin).append(ApiPaths.imPath);
        } else {
            url = new StringBuilder().append(imDomin).append(ApiPaths.imPath);
        }
        userUrl = url.toString() + buildQuery(queryParams, true, secredKey);
        return userUrl;
    }

    /**
     * Carries no signature; the domain only gets the scheme prefix and surveysPath.
     */
    public static String robotUrl(String surveyDomin) {
        String robotUrl = "";
        StringBuilder url = null;
        if (!isAbsoluteUrl(surveyDomin))
            url = new StringBuilder("http://").append(surveyDomin).append(ApiPaths.surveysPath);
        else {
            url = new StringBuilder().append(surveyDomin).append(ApiPaths.surveysPath);
        }
        robotUrl = url.toString();
        return robotUrl;
    }

    public static String imUrl(String imUrl, String secredKey) {
        return signedPathUrl(imUrl, secredKey, ApiPaths.customersPath);
    }


    public static String chatUrl(String imDomin, String secredKey) {
        return signedPathUrl(imDomin, secredKey, ApiPaths.devicesPath);
    }

    public static String ticketUrl(String surveyDomin) {
        String url = "";
        StringBuilder sb = null;
        if (!isAbsoluteUrl(surveyDomin))
            sb = new StringBuilder("http://").append(surveyDomin).append(ApiPaths.imSurveyPath);
        else
            sb = new StringBuilder().append(surveyDomin).append(ApiPaths.imSurveyPath);
        url = sb.toString();
        return url;
    }


    public static String redirectUrl(String routerDomin) {
        String url = "";
        StringBuilder sb = null;
        if (!isAbsoluteUrl(routerDomin)) {
            sb = new StringBuilder("http://").append(routerDomin).append(ApiPaths.imGroupPath);
        } else {
            sb = new StringBuilder().append(routerDomin).append(ApiPaths.imGroupPath);
        }
        url = sb.toString();
        return url;
    }


    /**
     * The MD5 of the key is appended directly after articlesPath, with no "?" or parameter name
     * added here.
     */
    public static String deviceUrl(String imDomin, String secredKey) {
        String url = "";
        StringBuilder sb = null;
        if (!isAbsoluteUrl(imDomin))
            sb = new StringBuilder("http://").append(imDomin).append(ApiPaths.articlesPath).append(AppUtils.md5(secredKey));
        else {
            sb = new StringBuilder().append(imDomin).append(ApiPaths.articlesPath).append(AppUtils.md5(secredKey));
        }
        url = sb.toString();
        return url;
    }


    public static String baseUrl(String imDomin) {
        String url = "";
        StringBuilder sb = null;
        if (!isAbsoluteUrl(imDomin))
            sb = new StringBuilder("http://").append(imDomin).append(ApiPaths.sdkAgentPath);
        else {
            sb = new StringBuilder().append(imDomin).append(ApiPaths.sdkAgentPath);
        }
        url = sb.toString();
        return url;
    }

    public static String articleUrl(int articleId, String imDomin, String secredKey) {
        String url = "";
        StringBuilder sb = null;
        if (!isAbsoluteUrl(imDomin))
            sb = new StringBuilder("http://").append(imDomin).append("/api/v1/articles/")
                    .append(articleId).append(".json?sign=").append(AppUtils.md5(secredKey));
        else {
            sb = new StringBuilder().append(imDomin).append("/api/v1/articles/")
                    .append(articleId).append(".json?sign=").append(AppUtils.md5(secredKey));
        }
        url = sb.toString();
        return url;
    }

    public static String searchUrl(String imDomin, String secredKey) {
        return signedPathUrl(imDomin, secredKey, ApiPaths.robotImPath);
    }

    /**
     * The signature covers the raw query, for example md5("q=a b&K") for query "a b". Only the
     * copy placed in the URL is encoded, giving "q=a+b".
     */
    public static String searchSignedUrl(String query, String imDomin, String secretKey) {
        StringBuilder sb = new StringBuilder();
        String signStr = "q=" + query + "&" + secretKey;
        String encodedQuery = query;
        // If UTF-8 encoding fails, encodedQuery keeps the unencoded query, so a URL is still
        // returned.
        try {
            encodedQuery = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url;
        if (!isAbsoluteUrl(imDomin)) {
            url = sb.append("http://").append(imDomin)
                    .append(ApiPaths.articleSearchPath).append("?q=").append(encodedQuery).append("&sign=")
                    .append(AppUtils.md5(signStr)).toString();
        } else {
            url = sb.append(imDomin)
                    .append(ApiPaths.articleSearchPath).append("?q=").append(encodedQuery).append("&sign=")
                    .append(AppUtils.md5(signStr)).toString();
        }
        return url;
    }

    /**
     * Shared by signedUrl, imUrl, chatUrl and searchUrl. The sign depends only on the key, so
     * every path signed with one key carries the same value.
     */
    public static String signedPathUrl(String imDomin, String secredKey, String path) {
        StringBuilder url = new StringBuilder().append("sign=").append(AppUtils.md5(secredKey));
        String reqesult = "";
        StringBuilder sb = null;
        if (!isAbsoluteUrl(imDomin)) {
            sb = new StringBuilder().append("http://").append(imDomin).append(path).append("?")
                    .append(url.toString());
        } else {
            sb = new StringBuilder().append(imDomin).append(path).append("?")
                    .append(url.toString());
        }
        reqesult = sb.toString();
        return reqesult;
    }

    private static boolean isAbsoluteUrl(String url) {
        boolean isAbsoluteUrl = false;
        if (android.text.TextUtils.isEmpty(url) || !(url.contains("http://") || url.contains("https://"))) {
            isAbsoluteUrl = false;
        } else {
            isAbsoluteUrl = true;
        }
        return isAbsoluteUrl;

    }

    /**
     * useSign selects between two modes: a plain query string, or sorted pairs followed by an MD5
     * sign parameter.
     */
    private static String buildQuery(Map<String, String> query, boolean useSign, String secretKey) {
        String buildQuery = "";
        if (!useSign) {
            if (query == null || query.isEmpty()) {
                return "";
            }

            StringBuilder url = new StringBuilder();
            url.append("?");
            Set<String> keys = query.keySet();
            try {
                for (String key : keys) {
                    url.append(key).append("=").append(URLEncoder.encode(query.get(query.get(key))
                            , "UTF-8")).append("&");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Drops the trailing "&" left by the loop. The map was checked as non-empty, so at
            // least "?k=v&" exists to trim.
            url.deleteCharAt(url.length() - 1);
            buildQuery = url.toString();
        } else {
            // sign 排序
            StringBuilder url = new StringBuilder();

            // With a null or empty map the loop is skipped, and the result becomes "?sign=" +
            // md5(secretKey).
            if (query != null && !query.isEmpty()) {
                String[] keys = new String[query.size()];
                int _i = 0;
                for (String key : query.keySet()) {
                    keys[_i] = key;
                    _i++;
                }
                // Sorting the keys makes the signed string independent of HashMap iteration order.
                Arrays.sort(keys, new StringComparator());

                if (keys != null && keys.length > 0) {
                    try {
                        for (_i = 0; _i < keys.length; _i++) {
                            // Every pair, including the last, ends with "&", so the secret key
                            // appended later follows an "&".
                            url.append(keys[_i]).append("=").append(URLEncoder.encode(query.get(keys[_i])
                                    , "UTF-8")).append("&");
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            buildQuery = url.toString();

            buildQuery += secretKey;
            // Putting "?" in front and adding "sign=" after the pairs leaves sign as the last
            // parameter.
            buildQuery = url.insert(0, "?")
                    .append("sign=").append(AppUtils.md5(buildQuery))
                    .toString();
        }
        return buildQuery;
    }

}
