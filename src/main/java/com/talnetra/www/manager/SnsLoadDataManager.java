/*
 * Signs the user in to the SNS server and wraps HTTP calls so that an expired session triggers a
 * fresh login and then a retry. Password, QQ and Weixin logins each post to a login endpoint and
 * keep the returned cookie store. They write account and IM details to SettingsManager and pass
 * the JSON body to parseLoginData, which switches the user database and saves the user's own and
 * roster staff records. Login work runs on a private HandlerThread, while the async request
 * wrappers start on the main looper. A volatile status field and a key taken from the cookie store
 * are shared across these threads, so that only one re-login starts when many requests see
 * returncode 1.
 */
package com.talnetra.www.manager;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.FaFa;
import com.talnetra.www.PubConst;
import com.talnetra.www.common.DES;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.VersionDao;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.listener.sns.LoadDataCallback;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.net.FaFaHttpClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Singleton; obtain it only through getInstance, because the private constructor also sets up the
 * shared static loginData map and both handlers.
 */
public class SnsLoadDataManager {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile SnsLoadDataManager mInstance;
    /**
     * Session cookies from the last successful login, and null until one succeeds. getCookieKey
     * derives the relogin key from it.
     */
    private volatile CookieStore cookieStore;
    /**
     * Holds one of the SNS_STATUS_ values. It is read and written from the login thread, the main
     * thread and HTTP callbacks, hence volatile.
     */
    private volatile int mLoginStatus;
    /**
     * Posts to the "login_handler" background thread, which runs one task at a time, so queued
     * logins, relogins and retries run in order.
     */
    private Handler loginHandler;
    private long diffTime;// 本機与服务器的时间差
    /**
     * Main-looper handler; because it is static, each newly built instance replaces it.
     */
    private static Handler mHandler;
    /**
     * Counts calls to loginSnsServer for the life of this instance; loginSnsServer compares it
     * with 30.
     */
    private int login_sns_num = 0;

    /**
     * Sent as "datascope" with every login request.
     */
    public final static String DATASCOPE = "all";
    /**
     * Sent as "comefrom" with every login request.
     */
    public final static String COMEFORM = "01";

    private UserVo userInfo = new UserVo();
    /**
     * Values for mLoginStatus; while it is LOGINING, loginSns() and the queued relogin tasks skip
     * starting another login.
     */
    public final static int SNS_STATUS_UNLOGIN = 0;
    public final static int SNS_STATUS_LOGINING = 1;
    public final static int SNS_STATUS_LOGINED = 2;
    public final static int SNS_STATUS_LOGIN_FAILED = 3;

    // 登录返回的服务器数据
    public static HashMap<String, Object> loginData = null;

    /**
     * 获取全局唯一实例
     * 
     * @return
     */
    public static SnsLoadDataManager getInstance() {
        // The outer test also passes when mHandler is null, but the inner test checks only
        // mInstance, so one instance is built per lifetime. After clearup nulls mInstance, the
        // next call builds a fresh instance with new handlers and an empty loginData.
        if (mInstance == null || mHandler == null) {
            synchronized (SnsLoadDataManager.class) {
                if (mInstance == null)
                    mInstance = new SnsLoadDataManager();
            }
        }
        return mInstance;
    }

    private SnsLoadDataManager() {
        // Reset here, so login data held by a previous instance is dropped.
        loginData = new HashMap<String, Object>();

        // The thread must be started before getLooper, which waits until the looper exists.
        HandlerThread ht = new HandlerThread("login_handler");
        ht.start();
        loginHandler = new Handler(ht.getLooper());
        // the requests are posted on the main thread, also when the first call comes from a worker (the login)
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns null until the first successful login.
     */
    public CookieStore getCookieStore() {
        return cookieStore;
    }

    public int getLoginStatus() {
        return mLoginStatus;
    }

    /**
     * Runs loginSns() on the login thread instead of the caller's thread, since it performs
     * blocking network I/O.
     */
    public void loginSnsHandler() {
        loginHandler.post(new Runnable() {
            @Override
            public void run() {
                loginSns();
            }
        });
    }

    /**
     * Logs in with an account and a password exactly as given, without the DES decryption
     * loginSns() applies, and adds the stored portal config version. Returns the openid, "timeOut"
     * on a connect timeout, or an empty string. It runs on the calling thread and sends no
     * broadcast.
     */
    public String loginSns(String userName, String pwd) {
    	String openID = "";
        // An empty password returns "" before the status is touched.
        if (Utils.stringIsNull(pwd)) {
            return openID;
        }
        mLoginStatus = SNS_STATUS_LOGINING;
        final SettingsManager settings = SettingsManager
                .getSettingsManager(FaFa.getApp());

        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("login_account", userName));
        nameValuePair.add(new BasicNameValuePair("password", pwd));
        nameValuePair.add(new BasicNameValuePair("comefrom", COMEFORM));
        nameValuePair.add(new BasicNameValuePair("datascope", DATASCOPE));
        // The version is read from the key "<open id>_xmlconfig_version", built from the open id
        // currently in settings; parseLoginData writes the same key.
        String versionOld = VersionDao.getVersion(
                SQLiteManager.getInstance(FaFa.getApp()),
                settings.getOpenId() + "_xmlconfig_version");
        nameValuePair.add(new BasicNameValuePair("portalversion", versionOld));

        openID = loginSnsServer(nameValuePair);
        // Both "timeOut" and "" count as failure and set LOGIN_FAILED.
        if (!Utils.stringIsNull(openID) && !"timeOut".equals(openID)) {
            // 计算本机与服务器的时间差
            if (diffTime == 0) {
                // Computed only while diffTime is still zero, so a nonzero difference is kept
                // across later logins.
                getServerDiffTime();
            }
            // 保存openId到本地
            settings.setString("setting_open_id",
                    openID);
            mLoginStatus = SNS_STATUS_LOGINED;
        }else{
        	 mLoginStatus = SNS_STATUS_LOGIN_FAILED;
        }

        return openID;
    }


    /**
     * 登录
     */
    public void loginSns() {
        // Stops a second login from starting while one is in flight; setStutasLoginSns clears the
        // status first to get past this check.
        if (mLoginStatus == SNS_STATUS_LOGINING) {
            return;
        }
        mLoginStatus = SNS_STATUS_LOGINING;

        final SettingsManager settings = SettingsManager
                .getSettingsManager(FaFa.getApp());
        final String loginAccount = settings
                .getString("key_account");
        String password = settings.getString("key_pwd");
        // Missing credentials return here, with no request sent and no broadcast.
        if (Utils.stringIsNull(password) || Utils.stringIsNull(loginAccount)) {
            return;
        }

        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        String userJid = loginAccount;
        if (loginAccount.indexOf("\\") >= 0) {
            userJid = StaffFullManager.getInstance(FaFa.getApp())
                    .getLoginAccount();
            if (Utils.stringIsNull(userJid)) {
                // An empty reply or unparsable JSON throws to the catch below, which falls back to
                // the raw account, so the login is still attempted.
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("cn", loginAccount));
                    nameValuePairs.add(new BasicNameValuePair("pwd", password));
                    String jsonDate = FaFaHttpClient.postRelativeUrl(
                            "/api/http/auth/ldap", nameValuePairs);
                    if (Utils.stringIsNull(jsonDate)) {
                        throw new Exception();
                    }
                    JSONObject jsonObj = Utils.tryParse(jsonDate);
                    if (jsonObj == null) {
                        throw new Exception();
                    }
                    userJid = jsonObj.optString("login_account");

                } catch (Exception e) {
                    userJid = loginAccount;
                }
            }

        }

        nameValuePair.add(new BasicNameValuePair("login_account", userJid));
        // Settings hold the password DES-encrypted and the server receives the plain text, so
        // DES.getKey() must return the key the password was saved with.
        nameValuePair.add(new BasicNameValuePair("password",
                DES.decrypt(password, DES.getKey())));
        nameValuePair.add(new BasicNameValuePair("comefrom", COMEFORM));
        nameValuePair.add(new BasicNameValuePair("datascope", DATASCOPE));

        // Unlike the two-argument overload, this path sends no portalversion.
        String openID = loginSnsServer(nameValuePair);
        if (!Utils.stringIsNull(openID) && !"timeOut".equals(openID)) {
            // 计算本机与服务器的时间差
            if (diffTime == 0) {
                getServerDiffTime();
            }
            // 保存openId到本地
            settings.setString("setting_open_id",
                    openID);
            mLoginStatus = SNS_STATUS_LOGINED;
        }else{
        	 mLoginStatus = SNS_STATUS_LOGIN_FAILED;
        }
        // Sent on success and on failure alike; receivers must check getLoginStatus() to tell
        // which.
        FaFa.getApp().sendBroadcast(
                new Intent("com.talnetra.www.action.SNS_LOGINED"));
    }

    /**
     * Forces a new login: resetting the status to UNLOGIN lets loginSns() pass its in-progress
     * guard. It runs on the calling thread.
     */
    public void setStutasLoginSns() {
        mLoginStatus = SNS_STATUS_UNLOGIN;
        loginSns();
    }

    /**
     * 登录sns服务器，登录信息保存在cookie里，cookie由httpClient管理
     * 
     * @return 成功返回openid; 连接超时返回"timeOut"; 否则返回空字符串
     */
    private String loginSnsServer(List<NameValuePair> parameters) {
    	// Returned on a connect timeout; callers compare against the literal "timeOut".
    	final String DEFAULT_TIMEOUT = "timeOut";
        AbstractHttpClient mHttpClient = null;
        // 登录次数过多时结束进程
        if (login_sns_num == 30) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        login_sns_num++;
        // Without mobile data or Wi-Fi no request is made, and "" is returned, which callers treat
        // as failure.
        if (!Utils.has3gOrWifi(FaFa.getApp())) {
            return "";
        }
        mHttpClient = FaFaHttpClient.getDefaultHttpClient();
        // 携带Cookie
        mHttpClient.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());

        try {
        	Log.i("loginSnsServer", new Date().toLocaleString());
            HttpPost post = new HttpPost(
            		FaFaHttpClient.getAbsoluteUrl("/interface/logincheck"));
            
            if (parameters != null) {
                // Form-encoded as UTF-8 so that non-ASCII account names arrive intact.
                post.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
            }
            HttpResponse httpResponse = mHttpClient.execute(post);

            // Any status other than 200 falls through to return "". The body is consumed first so
            // the connection is released.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                Log.i("loginSnsServer", new Date().toLocaleString());
                String ret = EntityUtils.toString(httpResponse.getEntity(),
                        "UTF-8");
                JSONTokener josnTokenner = new JSONTokener(ret);
                // A reply whose top level is not a JSON object throws ClassCastException, which
                // the generic catch handles by returning "".
                JSONObject jsonObject = (JSONObject) josnTokenner.nextValue();
                // returncode 0 means success; a missing code reads as -1 and counts as failure.
                if (jsonObject.optInt("returncode", -1) == 0) {
                    // Kept so that later requests and the relogin key use this session.
                    cookieStore = mHttpClient.getCookieStore();
                    String des = jsonObject.optString("des");
                    final String jid = jsonObject.optString("jid");
                    final String ldap_uid = jsonObject.optString("ldap_uid");
                    final SettingsManager manager;
                    manager = SettingsManager.getSettingsManager(FaFa.getApp());
                    manager.setString("snsjid",
                            jid);
                    manager.setString("snspwd",
                            des);
                    manager.setString("ldap_uid",
                            ldap_uid);
                    // Order matters here: key_user must be written before parseLoginData, because
                    // its checkDBName picks the database file from key_user. For example, the jid
                    // "u1@d/r" gives key_user "u1", the bare address "u1@d" and the domain "d".
                    manager.setString("key_user",
                            StringUtils.parseName(jid));
                    // the IM side knows the signed-in user by its bare jid (FaFa.getCurrentBare)
                    manager.setString(SettingsManager.KEY_BARE, StringUtils.parseBareAddress(jid));
                    // the XMPP connection (FaFaSetting) takes the answer's IM server ("host:port") and the jid's domain
                    String imServer = jsonObject.optString("imserver");
                    // Splitting at the last colon cuts off only the trailing port: "h:5222" gives
                    // server "h" and port "5222", while "h" alone gives server "h" and an empty
                    // port.
                    int colon = imServer.lastIndexOf(':');
                    manager.setString(SettingsManager.KEY_SERVER, colon < 0 ? imServer : imServer.substring(0, colon));
                    manager.setString(SettingsManager.KEY_PORT, colon < 0 ? "" : imServer.substring(colon + 1));
                    manager.setString(SettingsManager.KEY_DOMAIN, StringUtils.parseServer(jid));
                    parseLoginData(jsonObject, false);
                    // 登陆成功
                    return jsonObject.optString("openid");
                }
            } else if (httpResponse.getEntity() != null) {
                httpResponse.getEntity().consumeContent();
            }

        } catch (ConnectTimeoutException e) {
            // Only connect timeouts are reported as "timeOut"; every other error, including a read
            // timeout, is logged and returns "".
            return DEFAULT_TIMEOUT;
        } catch (Exception e) {
        	Log.i("loginSnsServer", "ERROR:" + new Date().toLocaleString());
            e.printStackTrace();
        }
        return "";
    }

    // 处理qq登陆逻辑。执行qq登陆流程，成功的话，进行数据库的初始化。
    /**
     * 
     * @param parameters
     *            NameValuePair list
     */
    public void loginSnsQQ(final List<NameValuePair> parameters,
            final String nickName, String openId, String headUrl) {
        // Adds comefrom, datascope and portalversion to the caller's list, so the list must be
        // mutable and the caller sees the added entries. The request runs later on the login
        // thread, and its result is delivered only as EventBus events.
        final SettingsManager settings = SettingsManager
                .getSettingsManager(FaFa.getApp());
        parameters.add(new BasicNameValuePair("comefrom", COMEFORM));
        parameters.add(new BasicNameValuePair("datascope", DATASCOPE));
        String versionOld = VersionDao.getVersion(
                SQLiteManager.getInstance(FaFa.getApp()),
                settings.getOpenId() + "_xmlconfig_version");
        parameters.add(new BasicNameValuePair("portalversion", versionOld));
        loginHandler.post(new Runnable() {
            @Override
            public void run() {
                AbstractHttpClient mHttpClient = null;
                try {
                    mHttpClient = FaFaHttpClient.getDefaultHttpClient();
                    HttpPost post = new HttpPost(
                            FaFaHttpClient.getAbsoluteUrl("/api/http/thirdparty/tencentlogin"));
                    if (parameters != null) {
                        post.setEntity(new UrlEncodedFormEntity(parameters,
                                "UTF-8"));
                    }
                    HttpResponse httpResponse = mHttpClient.execute(post);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String ret = EntityUtils.toString(
                                httpResponse.getEntity(), "UTF-8");

                        JSONTokener josnTokenner = new JSONTokener(ret);
                        JSONObject jsonObject = (JSONObject) josnTokenner
                                .nextValue();
                        if (jsonObject.optInt("returncode", -1) == 0) {
                            // Stores the cookies as loginSnsServer does, but saves only openid,
                            // ldap_uid and key_user; the server, port, domain and bare-jid keys
                            // keep their previous values.
                            cookieStore = mHttpClient.getCookieStore();

                            SettingsManager settings = SettingsManager
                                    .getSettingsManager(FaFa.getApp());
                            settings.setString(
                                    "setting_open_id",
                                    jsonObject.optString("openid"));

                            // The event carries the jid, login_account and des from the reply for
                            // its subscribers.
                            BaseEvent event = new BaseEvent(
                                    "com.jalvitia.fafa.extension.ACTION_QQ_LOGIN");
                            event.put("key_other_login_jid",
                                    jsonObject.optString("jid"));
                            event.put("key_other_login_account",
                                    jsonObject.optString("login_account"));
                            event.put("key_other_login_pwd",
                                    jsonObject.optString("des"));

                            String ldap_uid = jsonObject.optString("ldap_uid");
                            settings.setString(
                                    "ldap_uid", ldap_uid);
                            // Written before parseLoginData, so that checkDBName switches to this
                            // user's database before the staff records are saved.
                            settings.setString(
                                    "key_user",
                                    StringUtils.parseName(jsonObject
                                            .optString("jid")));

                            // The true flag marks a third-party login when the staff record is
                            // passed to ChangeOldMbVoidProxy.
                            parseLoginData(jsonObject, true);
                            mLoginStatus = SNS_STATUS_LOGINED;

                            // 保存登录用户
                            UserVo userVo = new UserVo();
                            // The saved user takes both ids from ldap_uid but its nickname and
                            // avatar from the caller's arguments, not from the server reply.
                            userVo.user_id = ldap_uid;
                            userVo.id = ldap_uid;
                            userVo.nick_name = nickName;
                            userVo.nickName = nickName;
                            userVo.head_img = headUrl;
                            userVo.headPortrait = headUrl;
                            userVo.account = jsonObject.optString("login_account");
                            PreferenceStore.getInstance().saveObject(UserVo.class, userVo);

                            // Posted last, after settings, database and saved user are in place,
                            // so subscribers can read all of them.
                            EventBus.getDefault().post(event);
                        } else {
                            // The failure event is posted for a returncode other than 0, a non-200
                            // status or any exception; mLoginStatus is left unchanged in all three
                            // cases.
                            EventBus.getDefault()
                                    .post(new BaseEvent(
                                            "com.jalvitia.fafa.extension.ACTION_QQ_AUTHENTICATE_FAIL"));
                        }
                    } else {
                        if (httpResponse.getEntity() != null) {
                            httpResponse.getEntity().consumeContent();
                        }
                        EventBus.getDefault()
                                .post(new BaseEvent(
                                        "com.jalvitia.fafa.extension.ACTION_QQ_AUTHENTICATE_FAIL"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault()
                            .post(new BaseEvent(
                                    "com.jalvitia.fafa.extension.ACTION_QQ_AUTHENTICATE_FAIL"));
                }
            }
        });
    }

    // 处理微信登陆逻辑。执行微信登陆流程，成功的话，进行数据库的初始化。
    /**
     * 
     * @param parameters
     *            NameValuePair list
     */
    public void loginSnsWeixin(final List<NameValuePair> parameters,
            final String nickName, String openId, String headUrl) {
        // Same flow as loginSnsQQ, but against the weixinlogin endpoint and with ACTION_WEIXIN_
        // events.
        final SettingsManager settings = SettingsManager
                .getSettingsManager(FaFa.getApp());
        parameters.add(new BasicNameValuePair("comefrom", COMEFORM));
        parameters.add(new BasicNameValuePair("datascope", DATASCOPE));
        String versionOld = VersionDao.getVersion(
                SQLiteManager.getInstance(FaFa.getApp()),
                settings.getOpenId() + "_xmlconfig_version");
        parameters.add(new BasicNameValuePair("portalversion", versionOld));
        loginHandler.post(new Runnable() {
            @Override
            public void run() {
                AbstractHttpClient mHttpClient = null;
                try {
                    mHttpClient = FaFaHttpClient.getDefaultHttpClient();
                    HttpPost post = new HttpPost(
                            FaFaHttpClient.getAbsoluteUrl("/api/http/thirdparty/weixinlogin"));
                    if (parameters != null) {
                        post.setEntity(new UrlEncodedFormEntity(parameters,
                                "UTF-8"));
                    }
                    HttpResponse httpResponse = mHttpClient.execute(post);
                    // Logs the HTTP status before it is checked.
                    LogUtils.debugParts("status code = "
                            + httpResponse.getStatusLine().getStatusCode());
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String ret = EntityUtils.toString(
                                httpResponse.getEntity(), "UTF-8");

                        JSONTokener josnTokenner = new JSONTokener(ret);
                        JSONObject jsonObject = (JSONObject) josnTokenner
                                .nextValue();
                        if (jsonObject.optInt("returncode", -1) == 0) {
                            cookieStore = mHttpClient.getCookieStore();

                            SettingsManager settings = SettingsManager
                                    .getSettingsManager(FaFa.getApp());
                            settings.setString(
                                    "setting_open_id",
                                    jsonObject.optString("openid"));

                            BaseEvent event = new BaseEvent(
                                    "com.jalvitia.fafa.extension.ACTION_WEIXIN_LOGIN");
                            event.put("key_other_login_jid",
                                    jsonObject.optString("jid"));
                            event.put("key_other_login_account",
                                    jsonObject.optString("login_account"));
                            event.put("key_other_login_pwd",
                                    jsonObject.optString("des"));

                            String ldap_uid = jsonObject.optString("ldap_uid");
                            // 保存登录用户
                            UserVo userVo = new UserVo();
                            userVo.user_id = ldap_uid;
                            userVo.id = ldap_uid;
                            userVo.nick_name = nickName;
                            userVo.nickName = nickName;
                            userVo.head_img = headUrl;
                            userVo.headPortrait = headUrl;
                            userVo.account = jsonObject.optString("login_account");
                            PreferenceStore.getInstance().saveObject(UserVo.class, userVo);

                            settings.setString(
                                    "ldap_uid", ldap_uid);

                            mLoginStatus = SNS_STATUS_LOGINED;
                            // key_user is still written before parseLoginData, which needs it for
                            // checkDBName.
                            settings.setString(
                                    "key_user",
                                    StringUtils.parseName(jsonObject
                                            .optString("jid")));
                            parseLoginData(jsonObject, true);

                            // Posted after all local state is saved, so subscribers can rely on
                            // it.
                            EventBus.getDefault().post(event);
                        } else {
                            EventBus.getDefault()
                                    .post(new BaseEvent(
                                            "com.jalvitia.fafa.extension.ACTION_WEIXIN_AUTHENTICATE_FAIL"));
                        }
                    } else {
                        if (httpResponse.getEntity() != null) {
                            httpResponse.getEntity().consumeContent();
                        }
                        EventBus.getDefault()
                                .post(new BaseEvent(
                                        "com.jalvitia.fafa.extension.ACTION_WEIXIN_AUTHENTICATE_FAIL"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault()
                            .post(new BaseEvent(
                                    "com.jalvitia.fafa.extension.ACTION_WEIXIN_AUTHENTICATE_FAIL"));
                }
            }
        });
    }



    /**
     * 获取IM服务器信息
     * 
     * @return
     */
    public String getImServerUrl() {
        // Returns the IM server details as "key=value" lines. When login data is cached, imserver
        // "h:5222" and imupdateserver "u" give "imserver=h:5222\nimupdateserver=u". Otherwise it
        // calls /register/getimserver synchronously and returns that reply unchanged.
        String url = null;
        if (loginData == null
                || !loginData.containsKey("imserver")) {
            url = FaFaHttpClient.postRelativeUrl(
                    "/register/getimserver", null);
        } else {
            // parseLoginData always stores imserver and imupdateserver together, so both keys are
            // present whenever this branch runs.
            String imServer = String.valueOf(loginData
                    .get("imserver"));
            String imUpdateServer = String.valueOf(loginData
                    .get("imupdateserver"));
            url = "imserver" + "=" + imServer + "\n"
                    + "imupdateserver" + "="
                    + imUpdateServer;
        }
        return url;
    }

    /**
     * 解析源數據
     * 
     * @param jsonObject
     */
    private void parseLoginData(JSONObject jsonObject, boolean isOtherLogin) {
        UserVo mSelfInfo = new UserVo();

        // Runs first, so that the staff records below go into the database for the current
        // key_user.
        checkDBName();

        // optLong gives 0 when the reply has no server_time.
        loginData.put("server_time",
                jsonObject.optLong("server_time"));
        loginData.put("imserver",
                jsonObject.optString("imserver"));
        loginData.put("imupdateserver",
                jsonObject.optString("imupdateserver"));
        loginData.put("portalconfig_version",
                jsonObject.optString("portalconfig_version"));
        try {
            List<StaffFull> list = new ArrayList<StaffFull>();

            // The user's own record from "info" goes first in the saved list, followed by each
            // roster entry in reply order.
            StaffFull staffFull = SnsUtil.converStaffFullObj(jsonObject
                    .optJSONObject("info"));
            new ChangeOldMbVoidProxy().objToUserVo(staffFull, isOtherLogin); // 同步到老系统
            list.add(staffFull);
            JSONArray jsonArray = jsonObject.optJSONArray("rosters");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                StaffFull staffFullObj = SnsUtil.converStaffFullObj(object);
                list.add(staffFullObj);
            }
            // 保存人员数据
            SQLiteManager.getInstance(FaFa.getApp()).save(
                    WeStaffDao.class, list);
        } catch (JSONException e) {
            // A JSONException from reading the roster skips saving the whole list, but the config
            // version below is still handled.
            e.printStackTrace();
        }

        // 保存配置版本号
        String configXml = jsonObject.optString("portalconfig_xml");
        // The version is saved only when the reply carries config XML. A reply without XML leaves
        // the stored version, and so the next portalversion sent, unchanged.
        if (!Utils.stringIsNull(configXml)) {
            String version = jsonObject
                    .optString("portalconfig_version");
            VersionDao.saveVersion(
                    SQLiteManager.getInstance(FaFa.getApp()),
                    SettingsManager.getSettingsManager(FaFa.getApp()).getOpenId() + "_xmlconfig_version",
                    version);
        }

        loginData.put("portalconfig_version",
                jsonObject.optString("portalconfig_version"));
        // Stored even when empty.
        loginData.put("portalconfig_xml", configXml);

    }

    /*
     * 与服务器同步时间
     */
    private void getServerDiffTime() {
        // The local branch uses the login reply's server_time. When no login time is cached, the
        // method posts the local time in milliseconds to PubConst.GET_SERVER_TIME, and parse or
        // network errors leave diffTime unchanged.
        if (loginData == null
                || !loginData.containsKey("server_time")) {
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(0);
            nameValuePair.add(new BasicNameValuePair("time", ""
                    + System.currentTimeMillis()));
            String ret = FaFaHttpClient.postRelativeUrl(PubConst.GET_SERVER_TIME,
                    nameValuePair);
            if (ret != null) {
                JSONTokener jsonTokener;
                try {
                    jsonTokener = new JSONTokener(ret);
                    JSONObject jsonObj = (JSONObject) jsonTokener.nextValue();
                    if (jsonObj.getInt("returncode") == 0) {
                        long server_time = jsonObj.getLong("server_time");
                        diffTime = server_time;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // server_time is compared with local milliseconds divided by 1000, so both are in
            // seconds. Server 1000100 and local 1000000 give a difference of 100, so local time
            // plus diffTime approximates server time.
            Long server_time = Long.parseLong(String.valueOf(loginData
                    .get("server_time")));

            long curr = new Date().getTime() / 1000;

            diffTime = server_time - curr;
        }
    }

    /**
     * Stays zero until getServerDiffTime sets it.
     */
    public long getDiffTime() {
        return diffTime;
    }

    public void postAbsoluteUrl(final String url,
            final List<NameValuePair> parameters, final LoadDataCallback handler) {
        // Taken before the request. If the key no longer matches later, another login has already
        // replaced the session.
        final String key = getCookieKey();
        // Blocks on the caller's thread.
        String ret = FaFaHttpClient.postAbsoluteUrl(url, parameters);
        try {
            JSONTokener josnTokenner = new JSONTokener(ret);
            JSONObject jsonObject = (JSONObject) josnTokenner.nextValue();
            int returnCode = jsonObject.optInt("returncode", -1);
            // returncode 1 means the session is gone. The status drops to UNLOGIN, and the relogin
            // and retry are queued on the login thread, so the callback runs later from that
            // thread rather than now.
            if (returnCode == 1) {
                mLoginStatus = SnsLoadDataManager.SNS_STATUS_UNLOGIN;
                loginHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Logs in again only if no login is running and the cookie store still
                        // matches the one this request used. When many requests fail together, the
                        // first queued task logs in and the others only retry.
                        if (getLoginStatus() != SnsLoadDataManager.SNS_STATUS_LOGINING
                                && key.equals(getCookieKey())) {
                            loginSns();
                        }
                        // The retry goes through this same method, so another returncode 1 queues
                        // another relogin round.
                        postAbsoluteUrl(url, parameters, handler);
                    }
                });
            } else {
                // Any code other than 1 is passed to onSuccess, including 0 and a missing code
                // (-1), so the callback must check returncode itself.
                handler.onSuccess(jsonObject);
            }

        } catch (Exception e) {
            // Network, parse and cast errors all end here with an empty object. An exception
            // thrown inside onSuccess also lands here, so onFailed can follow onSuccess.
            handler.onFailed(new JSONObject());
        }
    }

    /**
     * Same as postAbsoluteUrl, but with a URL resolved by FaFaHttpClient.postRelativeUrl.
     */
    public void postRelativeUrl(final String url,
            final List<NameValuePair> parameters, final LoadDataCallback handler) {
        final String key = getCookieKey();
        String ret = FaFaHttpClient.postRelativeUrl(url, parameters);
        try {
            JSONTokener josnTokenner = new JSONTokener(ret);
            JSONObject jsonObject = (JSONObject) josnTokenner.nextValue();
            int returnCode = jsonObject.optInt("returncode", -1);
            if (returnCode == 1) {
                mLoginStatus = SnsLoadDataManager.SNS_STATUS_UNLOGIN;
                loginHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getLoginStatus() != SnsLoadDataManager.SNS_STATUS_LOGINING
                                && key.equals(getCookieKey())) {
                            loginSns();
                        }
                        postRelativeUrl(url, parameters, handler);
                    }
                });
            } else {
                handler.onSuccess(jsonObject);
            }

        } catch (Exception e) {
            handler.onFailed(new JSONObject());
        }
    }

    public void asyncPostAbsoluteUrl(final String url,
            final RequestParams params, final AsyncHttpResponseHandler handler) {
        // The request is started from the main looper whatever thread calls this, and that
        // includes retries coming from the login thread.
        mHandler.post(new Runnable() {
            public void run() {
                final String key = getCookieKey();
                // Only JSON handlers get the relogin wrapper; any other handler is passed through
                // directly and never triggers a relogin.
                if (handler instanceof JsonHttpResponseHandler) {
                    FaFaHttpClient.asyncPostAbsoluteUrl(url, params,
                            new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode,
                                        Header[] headers, JSONObject response) {
                                    // optInt without a default reads a missing returncode as 0, so
                                    // only an explicit 1 triggers a relogin.
                                    if (response.optInt("returncode") == 1) {
                                        mLoginStatus = SnsLoadDataManager.SNS_STATUS_UNLOGIN;
                                        // The relogin runs on the login thread, and the retry
                                        // re-enters this method, which posts back to the main
                                        // looper. The caller's onSuccess is skipped for the
                                        // expired response and is called only for a retry that
                                        // succeeds.
                                        loginHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getLoginStatus() != SnsLoadDataManager.SNS_STATUS_LOGINING
                                                        && key.equals(getCookieKey())) {
                                                    loginSns();
                                                }
                                                asyncPostAbsoluteUrl(url,
                                                        params, handler);
                                            }
                                        });
                                    } else {
                                        ((JsonHttpResponseHandler) handler)
                                                .onSuccess(statusCode, headers,
                                                        response);
                                    }
                                }

                                // Both failure forms are forwarded unchanged, with no relogin.
                                @Override
                                public void onFailure(int statusCode,
                                        Header[] headers, String responseString,
                                        Throwable throwable) {
                                    ((JsonHttpResponseHandler) handler)
                                            .onFailure(statusCode, headers,
                                                    responseString, throwable);
                                }

                                @Override
                                public void onFailure(int statusCode,
                                        Header[] headers, Throwable throwable,
                                        JSONObject errorResponse) {
                                    ((JsonHttpResponseHandler) handler)
                                            .onFailure(statusCode, headers,
                                                    throwable, errorResponse);
                                }

                                // A new wrapper is made for each attempt, so a retried request
                                // reports onStart and onFinish once per attempt.
                                public void onStart() {
                                    handler.onStart();
                                }

                                public void onFinish() {
                                    handler.onFinish();
                                }
                            });
                } else {
                    FaFaHttpClient.asyncPostAbsoluteUrl(url, params,
                            handler);
                }
            }
        });
    }

    public void asyncPostRelativeUrl(final String url,
            final RequestParams params, final AsyncHttpResponseHandler handler) {
        // Same as asyncPostAbsoluteUrl with a relative URL; this is the only async wrapper that
        // also forwards progress.
        mHandler.post(new Runnable() {
            public void run() {
                final String key = getCookieKey();
                if (handler instanceof JsonHttpResponseHandler) {
                    FaFaHttpClient.asyncPostRelativeUrl(url, params,
                            new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode,
                                        Header[] headers, JSONObject response) {
                                    if (response.optInt("returncode") == 1) {
                                        mLoginStatus = SnsLoadDataManager.SNS_STATUS_UNLOGIN;
                                        loginHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getLoginStatus() != SnsLoadDataManager.SNS_STATUS_LOGINING
                                                        && key.equals(getCookieKey())) {
                                                    loginSns();
                                                }
                                                asyncPostRelativeUrl(url,
                                                        params, handler);
                                            }
                                        });
                                    } else {
                                        ((JsonHttpResponseHandler) handler)
                                                .onSuccess(statusCode, headers,
                                                        response);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode,
                                        Header[] headers, String responseString,
                                        Throwable throwable) {
                                    ((JsonHttpResponseHandler) handler)
                                            .onFailure(statusCode, headers,
                                                    responseString, throwable);
                                }

                                @Override
                                public void onFailure(int statusCode,
                                        Header[] headers, Throwable throwable,
                                        JSONObject errorResponse) {
                                    ((JsonHttpResponseHandler) handler)
                                            .onFailure(statusCode, headers,
                                                    throwable, errorResponse);
                                }

                                public void onStart() {
                                    handler.onStart();
                                }

                                // Passes upload progress through to the caller's handler.
                                public void onProgress(int bytesWritten,
                                        int totalSize) {
                                    handler.onProgress(bytesWritten, totalSize);
                                }

                                public void onFinish() {
                                    handler.onFinish();
                                }
                            });
                } else {
                    FaFaHttpClient.asyncPostRelativeUrl(url, params,
                            handler);
                }
            }
        });
    }

    public void asyncGetAbsoluteUrl(final String url,
            final RequestParams params, final AsyncHttpResponseHandler handler) {
        // GET counterpart of asyncPostAbsoluteUrl, with the same relogin and retry wrapping.
        mHandler.post(new Runnable() {
            public void run() {
                final String key = getCookieKey();
                if (handler instanceof JsonHttpResponseHandler) {
                    FaFaHttpClient.asyncGetAbsoluteUrl(url, params,
                            new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode,
                                        Header[] headers, JSONObject response) {
                                    if (response.optInt("returncode") == 1) {
                                        mLoginStatus = SnsLoadDataManager.SNS_STATUS_UNLOGIN;
                                        loginHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getLoginStatus() != SnsLoadDataManager.SNS_STATUS_LOGINING
                                                        && key.equals(getCookieKey())) {
                                                    loginSns();
                                                }
                                                asyncGetAbsoluteUrl(url,
                                                        params, handler);
                                            }
                                        });
                                    } else {
                                        ((JsonHttpResponseHandler) handler)
                                                .onSuccess(statusCode, headers,
                                                        response);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode,
                                        Header[] headers, String responseString,
                                        Throwable throwable) {
                                    ((JsonHttpResponseHandler) handler)
                                            .onFailure(statusCode, headers,
                                                    responseString, throwable);
                                }

                                @Override
                                public void onFailure(int statusCode,
                                        Header[] headers, Throwable throwable,
                                        JSONObject errorResponse) {
                                    ((JsonHttpResponseHandler) handler)
                                            .onFailure(statusCode, headers,
                                                    throwable, errorResponse);
                                }

                                public void onStart() {
                                    handler.onStart();
                                }

                                public void onFinish() {
                                    handler.onFinish();
                                }
                            });
                } else {
                    FaFaHttpClient.asyncGetAbsoluteUrl(url, params, handler);
                }
            }
        });
    }

    public void asyncGetRelativeUrl(final String url,
            final RequestParams params, final AsyncHttpResponseHandler handler) {
        // GET counterpart of asyncPostRelativeUrl, with the same relogin and retry wrapping but
        // without forwarding progress.
        mHandler.post(new Runnable() {
            public void run() {
                final String key = getCookieKey();
                if (handler instanceof JsonHttpResponseHandler) {
                    FaFaHttpClient.asyncGetRelativeUrl(url, params,
                            new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode,
                                        Header[] headers, JSONObject response) {
                                    if (response.optInt("returncode") == 1) {
                                        mLoginStatus = SnsLoadDataManager.SNS_STATUS_UNLOGIN;
                                        loginHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getLoginStatus() != SnsLoadDataManager.SNS_STATUS_LOGINING
                                                        && key.equals(getCookieKey())) {
                                                    loginSns();
                                                }
                                                asyncGetRelativeUrl(url,
                                                        params, handler);
                                            }
                                        });
                                    } else {
                                        ((JsonHttpResponseHandler) handler)
                                                .onSuccess(statusCode, headers,
                                                        response);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode,
                                        Header[] headers, String responseString,
                                        Throwable throwable) {
                                    ((JsonHttpResponseHandler) handler)
                                            .onFailure(statusCode, headers,
                                                    responseString, throwable);
                                }

                                @Override
                                public void onFailure(int statusCode,
                                        Header[] headers, Throwable throwable,
                                        JSONObject errorResponse) {
                                    ((JsonHttpResponseHandler) handler)
                                            .onFailure(statusCode, headers,
                                                    throwable, errorResponse);
                                }

                                public void onStart() {
                                    handler.onStart();
                                }

                                public void onFinish() {
                                    handler.onFinish();
                                }
                            });
                } else {
                    FaFaHttpClient.asyncGetRelativeUrl(url, params, handler);
                }
            }
        });
    }

    // cookiesKey
    private String getCookieKey() {
        // Gives "null" when there is no session, otherwise the store's hashCode as text; comparing
        // two keys shows whether the store object changed between a request and its failure.
        return cookieStore == null ? "null" : String.valueOf(cookieStore
                .hashCode());
    }

    // 初始化登录状态
    public void initLogin() {
        // Resets the status only when there is no session; when a cookie store exists, the current
        // status is kept.
        if (cookieStore == null) {
            mLoginStatus = SNS_STATUS_UNLOGIN;
        }
    }

    public void clearup() {
        // Only mInstance is cleared; mHandler and loginData keep their values until the next
        // getInstance builds a new instance, which replaces both.
        mInstance = null;
        if (loginHandler != null) {
            // Stops this instance's login thread, so anything posted to loginHandler afterwards
            // does not run.
            loginHandler.getLooper().quit();
        }
    }

    private void checkDBName() {

        // Keeps SQLiteManager on "<key_user>.db". With key_user "u1" and "u2.db" open, it closes
        // the manager, reopens it through getInstance, and reloads contacts, roles and chat groups
        // from the result; an empty key_user changes nothing.
        String user = SettingsManager.getSettingsManager(FaFa.getApp())
                .getString("key_user");
        
        if (!Utils.stringIsNull(user)) {
            SQLiteManager sqm = SQLiteManager.getInstance(FaFa.getApp());
            if (!sqm.getDBName().equals(user + ".db")) {
                SQLiteManager.clearup();
                sqm = SQLiteManager.getInstance(FaFa.getApp());
                ContactsManager.getInstance(FaFa.getApp()).loadFromDB(sqm);
                RoleManager.getInstance(FaFa.getApp()).loadFromDB(sqm);
                ChatGroupManager.getInstance(FaFa.getApp()).loadFromDB(sqm);
            }
        }
    }

}
