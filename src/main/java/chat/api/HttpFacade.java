/*
 * Sends the SDK's HTTP requests through a lazily created singleton that owns one shared
 * HttpClient. Each public method either delegates to a private request method or builds its
 * request itself. Every request first checks its required strings; if any is empty it reports a
 * session-timeout message through onFail and sends nothing. Signed POSTs carry nonce, timestamp,
 * sdk_token, echostr, sdk_version and a signature from AppUtils.buildSignature, while PUTs send
 * JSON bodies built by JsonUtils. Responses go to per-endpoint callback objects that receive this
 * facade and the caller's callback. Article search uses its own client, and release() shuts down
 * the shared one.
 */
package chat.api;

import android.content.Context;
import android.text.TextUtils;

import chat.api.http.FormParams;
import chat.api.http.HttpClient;
import chat.api.http.HttpClientConfig;

import app.util.AppUtils;

import java.util.Map;
import java.util.UUID;

public class HttpFacade {
    /**
     * Must be volatile for the double-checked locking in getInstance, so other threads never see a
     * reference to a half-built facade.
     */
    private static volatile HttpFacade instance;
    /**
     * Null before the first createClient call and again after release(); every request goes
     * through createClient so it is rebuilt on demand.
     */
    private HttpClient client = null;

    private HttpFacade() {
        createClient();
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both passed the first check from each building a facade.
     */
    public static HttpFacade getInstance() {
        if (instance == null) {
            synchronized (HttpFacade.class) {
                if (instance == null) {
                    instance = new HttpFacade();
                }
            }
        }
        return instance;
    }

    /**
     * Returns baseUrl with the signed query string appended, or baseUrl unchanged if building the
     * query throws.
     */
    public String getSignedUrl(Context ctx, String paramsJson, String baseUrl,
            String sdkToken) {
        return buildSignedUrl(ctx, paramsJson, baseUrl, sdkToken);
    }

    public void putDevices(Context context, String subDomain, String im_sdk_token,
            String airMessageUrl, HttpCallback callback) {
        putDevicesRequest(context, subDomain, im_sdk_token, airMessageUrl, callback);
    }

    public void getArticleContent(String airMessageUrl, String appKey, int offline,
            HttpCallback callback) {
        requestArticleContent(airMessageUrl, appKey, offline, callback);
    }

    public void getUserFields(String airMessageUrl, String example_params,
            HttpCallback callback) {
        requestUserFields(airMessageUrl, example_params, callback);
    }

    public void getImJson(String airMessageUrl, String example_params, String appKey,
            HttpCallback callback) {
        requestImJson(airMessageUrl, example_params, appKey, callback);
    }

    /**
     * appId, redirectId and airMessageUrl are required; airMessageUrl is sent as sdk_token and
     * also signs the request together with appId.
     */
    public void getRedirect(String redirectId, String appId, String airMessageUrl,
            String direct_agent_id, String direct_group_id, HttpCallback callback) {
        // Session-timeout message passed to onFail when a required argument is empty; the other
        // request methods use the same text.
        String str = "会话超时，请退出重新建立会话";
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(redirectId)
                || TextUtils.isEmpty(airMessageUrl)) {
            if (callback != null) {
                callback.onFail(str);
            }
            return;
        }
        String redirectUrl = UrlBuilder.baseUrl(redirectId);
        UdeskLogger.log("UdeskHttpFacade", "getRedirect url = " + redirectUrl);
        long timestamp = System.currentTimeMillis();
        // The clock is read again, so the nonce is about twice the timestamp but can be one tick
        // off: timestamp 1000 gives nonce 2000, or 2002 if the millisecond changed in between.
        long nonce = 2L * System.currentTimeMillis();
        // echostr is sent in the form but is not passed to buildSignature, and neither are the
        // optional agent or group ids.
        String echostr = UUID.randomUUID().toString();
        FormParams proxyParams = new FormParams();
        proxyParams.put("nonce", String.valueOf(nonce));
        proxyParams.put("timestamp", String.valueOf(timestamp));
        proxyParams.put("sdk_token", airMessageUrl);
        proxyParams.put("echostr", echostr);
        proxyParams.put("redirect", "true");
        // agent_id and group_id are optional and are added only when non-empty, so the server sees
        // no key rather than an empty value.
        if (!TextUtils.isEmpty(direct_agent_id)) {
            proxyParams.put("agent_id", direct_agent_id);
        }
        if (!TextUtils.isEmpty(direct_group_id)) {
            proxyParams.put("group_id", direct_group_id);
        }
        proxyParams.put("sdk_version", Config.sdkVersion);
        // Uses the same timestamp and nonce values that were put in the form, so the signed values
        // match the sent ones.
        String signatureParams = AppUtils.buildSignature(appId, airMessageUrl,
                timestamp, nonce);
        proxyParams.put("signature", signatureParams);
        // createClient() rather than the field, so a request made after release() still gets a
        // live client.
        createClient().post(redirectUrl, proxyParams, new RedirectCallback(this, callback));
    }

    public void getRobotJson(String airMessageUrl, String example_params,
            HttpCallback callback) {
        requestRobotJson(airMessageUrl, example_params, callback);
    }

    /**
     * Unsigned GET: no nonce, timestamp or signature is added here; the URL comes entirely from
     * UrlBuilder.deviceUrl.
     */
    public void getListArticles(String airMessageUrl, String example_params,
            HttpCallback callback) {
        String str = "会话超时，请退出重新建立会话";
        if (TextUtils.isEmpty(airMessageUrl) || TextUtils.isEmpty(example_params)) {
            if (callback != null) {
                callback.onFail(str);
            }
            return;
        }
        String getListArticlesJson = UrlBuilder.deviceUrl(airMessageUrl, example_params);
        UdeskLogger.log("UdeskHttpFacade",
                "getListArticlesJson = " + getListArticlesJson);
        createClient().get(getListArticlesJson, new ListArticlesCallback(this, callback));
    }

    public void searchArticles(String searchStr, String subDomain, String announceJson,
            HttpCallback callback) {
        requestArticlesSearch(searchStr, subDomain, announceJson, callback);
    }

    /**
     * Signed POST. submitUrl is the first argument to buildSignature, where getRedirect passes
     * appId, and customizedToken is both sdk_token and the signing token.
     */
    public void getSurveyOptions(String example_params, String submitUrl,
            String customizedToken, HttpCallback callback) {
        String str = "会话超时，请退出重新建立会话";
        if (TextUtils.isEmpty(example_params) || TextUtils.isEmpty(submitUrl)
                || TextUtils.isEmpty(customizedToken)) {
            if (callback != null) {
                callback.onFail(str);
            }
            return;
        }
        String surveysJson = UrlBuilder.ticketUrl(example_params);
        long timestamp = System.currentTimeMillis();
        long nonce = 2L * System.currentTimeMillis();
        String echostr = UUID.randomUUID().toString();
        FormParams proxyParams = new FormParams();
        proxyParams.put("nonce", String.valueOf(nonce));
        proxyParams.put("timestamp", String.valueOf(timestamp));
        proxyParams.put("sdk_token", customizedToken);
        proxyParams.put("echostr", echostr);
        proxyParams.put("sdk_version", Config.sdkVersion);
        String signatureParams = AppUtils.buildSignature(submitUrl, customizedToken,
                timestamp, nonce);
        proxyParams.put("signature", signatureParams);
        createClient().post(surveysJson, proxyParams, new ImSurveyOptionsCallback(this, callback));
    }

    /**
     * fieldJson and customer_field become buildUserJson's customerMap and groupMap, in that order.
     */
    public void setUserInfo(String airMessageUrl, String example_params,
            String example_get, Map<String, String> userInfo,
            Map<String, String> fieldJson, Map<String, String> customer_field,
            HttpCallback callback) {
        requestSetUserInfo(airMessageUrl, example_params, example_get, userInfo,
                fieldJson, customer_field, callback);
    }

    /**
     * Signs "nonce=...&sdk_token=...&timestamp=...&" plus param with upper-case SHA1 hex; the keys
     * are in alphabetical order, so changing that order changes the signature.
     */
    private String buildSignedUrl(Context context, String param, String url, String token) {
        // The signed string puts its keys in alphabetical order, then the caller's param: token
        // "t", nonce 2000, timestamp 1000 and param "a=1" sign
        // "nonce=2000&sdk_token=t&timestamp=1000&a=1".
        try {
            long timeStamp = System.currentTimeMillis();
            long nonce = System.currentTimeMillis() * 2;
            // echoStr goes only into the URL and is not part of the signed string.
            String echoStr = UUID.randomUUID().toString();
            StringBuilder builder = new StringBuilder();
            builder.append("nonce=").append(nonce).append("&sdk_token=")
                    .append(token).append("&timestamp=").append(timeStamp).append("&").append(param);
            String signature = AppUtils.sha1Hex(builder.toString());
            // The hex digest is upper-cased before sending, matching the sign_type=SHA1 declared
            // in the query.
            signature = signature.toUpperCase();
            // The query repeats the token, timestamp and nonce that were signed; values are
            // appended as they are, with no URL encoding.
            url = url + "?sdk_token=" + token + "&sdk_version="
                    + Config.sdkVersion + "&timestamp=" + timeStamp + "&nonce="
                    + nonce + "&echostr=" + echoStr + "&signature=" + signature
                    + "&sign_type=SHA1&app_name="
                    + AppUtils.getVersionName(context) + "&app_version="
                    + AppUtils.getVersionCode(context) + "&device="
                    + AppUtils.getManufacturer() + "&platform_name=android&platform_version="
                    + Config.sdkVersion;
        } catch (Exception e) {
        }
        // url is reassigned only after the whole query string is built, so any exception inside
        // the try leaves the bare url to return.
        return url;
    }

    /**
     * If the client is already null, createClient builds a new one only for it to be shut down;
     * clearing the field afterwards makes the next request build a fresh client.
     */
    public void release() {
        createClient().shutdown();
        client = null;
    }

    /**
     * Lazy creation with default settings; the private constructor calls this once, so the field
     * is set from the start.
     */
    private HttpClient createClient() {
        if (client == null) {
            HttpClientConfig config = new HttpClientConfig();
            config.applyDefaultSettings();
            client = new HttpClient(config);
        }
        return client;
    }

    /**
     * Unsigned GET whose URL comes from UrlBuilder.signedUrl; needs both airMessageUrl and
     * example_params.
     */
    private void requestUserFields(String airMessageUrl, String example_params,
            HttpCallback callback) {
        String str = "会话超时，请退出重新建立会话";
        if (TextUtils.isEmpty(airMessageUrl) || TextUtils.isEmpty(example_params)) {
            if (callback != null) {
                callback.onFail(str);
            }
            return;
        }
        String getTestJson = UrlBuilder.signedUrl(airMessageUrl, example_params);
        UdeskLogger.log("UdeskHttpFacade", "getUserFields" + getTestJson);
        createClient().get(getTestJson, new UserFieldsCallback(this, callback));
    }

    /**
     * Same signed POST form as getSurveyOptions, with submitUrl and customizedToken as signing
     * inputs; only the URL builder and the callback differ.
     */
    public void getImGroup(String example_params, String submitUrl,
            String customizedToken, HttpCallback callback) {
        String str = "会话超时，请退出重新建立会话";
        if (TextUtils.isEmpty(example_params) || TextUtils.isEmpty(submitUrl)
                || TextUtils.isEmpty(customizedToken)) {
            if (callback != null) {
                callback.onFail(str);
            }
            return;
        }
        String surveysJson = UrlBuilder.redirectUrl(example_params);
        long timestamp = System.currentTimeMillis();
        long nonce = 2L * System.currentTimeMillis();
        String echostr = UUID.randomUUID().toString();
        FormParams proxyParams = new FormParams();
        proxyParams.put("nonce", String.valueOf(nonce));
        proxyParams.put("timestamp", String.valueOf(timestamp));
        proxyParams.put("sdk_token", customizedToken);
        proxyParams.put("echostr", echostr);
        proxyParams.put("sdk_version", Config.sdkVersion);
        String signatureParams = AppUtils.buildSignature(submitUrl, customizedToken,
                timestamp, nonce);
        proxyParams.put("signature", signatureParams);
        createClient().post(surveysJson, proxyParams, new ImGroupCallback(this, callback));
    }

    /**
     * Every one of the six strings is required. robot_id is sent as customer_id and
     * direct_group_id as option_id, and the request is signed with appKey and airMessageUrl.
     */
    public void voteSurvey(String example_params, String appKey, String airMessageUrl,
            String agentId, String robot_id, String direct_group_id,
            HttpCallback callback) {
        String str = "会话超时，请退出重新建立会话";
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(example_params)
                || TextUtils.isEmpty(airMessageUrl) || TextUtils.isEmpty(agentId)
                || TextUtils.isEmpty(robot_id) || TextUtils.isEmpty(direct_group_id)) {
            if (callback != null) {
                callback.onFail(str);
            }
            return;
        }
        String redirectUrl = UrlBuilder.robotUrl(example_params);
        long timestamp = System.currentTimeMillis();
        long nonce = 2L * System.currentTimeMillis();
        String echostr = UUID.randomUUID().toString();
        FormParams proxyParams = new FormParams();
        proxyParams.put("nonce", String.valueOf(nonce));
        proxyParams.put("timestamp", String.valueOf(timestamp));
        proxyParams.put("sdk_token", airMessageUrl);
        proxyParams.put("echostr", echostr);
        proxyParams.put("sdk_version", Config.sdkVersion);
        // These three ids are put in the form but are not passed to buildSignature.
        proxyParams.put("agent_id", agentId);
        proxyParams.put("customer_id", robot_id);
        proxyParams.put("option_id", direct_group_id);
        String signatureParams = AppUtils.buildSignature(appKey, airMessageUrl,
                timestamp, nonce);
        proxyParams.put("signature", signatureParams);
        createClient().post(redirectUrl, proxyParams, new SurveyVoteCallback(this, callback));
    }

    /**
     * offline is passed straight to UrlBuilder.articleUrl without any check; only airMessageUrl
     * and appKey are required.
     */
    private void requestArticleContent(String airMessageUrl, String appKey, int offline,
            HttpCallback callback) {
        String str = "会话超时，请退出重新建立会话";
        if (TextUtils.isEmpty(airMessageUrl) || TextUtils.isEmpty(appKey)) {
            if (callback != null) {
                callback.onFail(str);
            }
            return;
        }
        String articlesUrl = UrlBuilder.articleUrl(offline, airMessageUrl, appKey);
        UdeskLogger.log("UdeskHttpFacade", "getArticlesContentJsonById = " + articlesUrl);
        createClient().get(articlesUrl, new ArticleContentCallback(this, callback));
    }

    /**
     * Unsigned GET built by UrlBuilder.searchUrl; needs both example_params and airMessageUrl.
     */
    private void requestRobotJson(String airMessageUrl, String example_params,
            HttpCallback callback) {
        String str = "会话超时，请退出重新建立会话";
        if (TextUtils.isEmpty(example_params) || TextUtils.isEmpty(airMessageUrl)) {
            if (callback != null) {
                callback.onFail(str);
            }
            return;
        }
        String getRobotJsonApi = UrlBuilder.searchUrl(airMessageUrl, example_params);
        UdeskLogger.log("UdeskHttpFacade", "getRobotJsonApi = " + getRobotJsonApi);
        createClient().get(getRobotJsonApi, new RobotJsonCallback(this, callback));
    }

    /**
     * Unsigned GET; appKey, airMessageUrl and example_params are all required and all go to
     * UrlBuilder.userUrl.
     */
    private void requestImJson(String airMessageUrl, String example_params,
            String appKey, HttpCallback callback) {
        String str = "会话超时，请退出重新建立会话";
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(airMessageUrl)
                || TextUtils.isEmpty(example_params)) {
            if (callback != null) {
                callback.onFail(str);
            }
            return;
        }
        String getIMJsonAPi = UrlBuilder.userUrl(appKey, airMessageUrl, example_params);
        UdeskLogger.log("UdeskHttpFacade", "getIMJsonAPi = " + getIMJsonAPi);
        createClient().get(getIMJsonAPi, new ImJsonCallback(this, callback));
    }

    /**
     * Only subDomain and searchStr are required; announceJson is passed to UrlBuilder even when it
     * is empty.
     */
    private void requestArticlesSearch(String searchStr, String subDomain,
            String announceJson, HttpCallback callback) {
        String str = "会话超时，请退出重新建立会话";
        if (TextUtils.isEmpty(subDomain) || TextUtils.isEmpty(searchStr)) {
            if (callback != null) {
                callback.onFail(str);
            }
            return;
        }
        String getArticlesSearchJsonAPi = UrlBuilder.searchSignedUrl(announceJson,
                searchStr, subDomain);
        UdeskLogger.log("UdeskHttpFacade",
                "getArticlesSearchJsonAPi = " + getArticlesSearchJsonAPi);
        // search uses its own client instead of the shared one
        HttpClientConfig config = new HttpClientConfig();
        config.applySearchSettings();
        // The client is local, so each search builds a new one and release() does not shut it
        // down.
        HttpClient httpClient = new HttpClient(config);
        httpClient.get(getArticlesSearchJsonAPi, new ArticlesSearchCallback(this, callback));
    }

    /**
     * The request has no signature fields; airMessageUrl is not used in the URL but becomes
     * user_id in the JSON body, and the URL comes from subDomain and im_sdk_token.
     */
    private void putDevicesRequest(Context context, String subDomain,
            String im_sdk_token, String airMessageUrl, HttpCallback callback) {
        String msg = "会话超时，请退出重新建立会话";
        if (TextUtils.isEmpty(airMessageUrl) || TextUtils.isEmpty(subDomain)
                || TextUtils.isEmpty(im_sdk_token)) {
            if (callback != null) {
                callback.onFail(msg);
            }
            return;
        }

        String putDevicesJson = UrlBuilder.chatUrl(subDomain, im_sdk_token);
        UdeskLogger.log("UdeskHttpFacade", "putDevicesJson = " + putDevicesJson);
        FormParams proxyParams = new FormParams();
        // The body is a JSON string, not form fields; buildDeviceInfo can return a partial object
        // if reading device data fails.
        proxyParams.setBody(JsonUtils.buildDeviceInfo(context, airMessageUrl).toString());
        createClient().put(putDevicesJson, proxyParams, new DevicesCallback(this, callback));
    }

    /**
     * example_params, example_get and airMessageUrl must be non-empty; the three maps are not
     * checked, and a null or empty userInfo gives an empty JSON body.
     */
    private void requestSetUserInfo(String airMessageUrl, String example_params,
            String example_get, Map<String, String> userInfo,
            Map<String, String> fieldJson, Map<String, String> customer_field,
            HttpCallback callback) {
        String str = "会话超时，请退出重新建立会话";
        if (TextUtils.isEmpty(example_params) || TextUtils.isEmpty(example_get)
                || TextUtils.isEmpty(airMessageUrl)) {
            if (callback != null) {
                callback.onFail(str);
            }
            return;
        }
        String setUserInfoUrl = UrlBuilder.imUrl(airMessageUrl, example_params);
        UdeskLogger.log("UdeskHttpFacade", "setUserInfo = " + setUserInfoUrl);
        FormParams proxyParams = new FormParams();
        proxyParams.setBody(JsonUtils.buildUserJson(userInfo,
                fieldJson, customer_field).toString());
        createClient().put(setUserInfoUrl, proxyParams, new SetUserInfoCallback(this, callback));
    }
}
