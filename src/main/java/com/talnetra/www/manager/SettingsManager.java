/*
 * Stores the app's settings as strings in one SharedPreferences file. The password is
 * DES-encrypted and saved as hex. Every setString passes its key to settingChange; for the
 * connection and login keys, settingChange rebuilds a FaFaSetting from the stored values and hands
 * it to a service through startService. A list of saved accounts is kept under KEY_LOGIN_INFO as a
 * Base64-encoded JSON array. saveLoginInfo writes the current values into that list, fillSettings
 * copies one entry back, and getAccounts, getLoginAccountJson and deleteLoginInfo read or prune
 * it. One shared instance is created lazily and keeps the first Context it is given.
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.PubConst;
import com.talnetra.www.common.DES;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.UserStaticsBean;
import com.talnetra.www.model.FaFaSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SettingsManager {

    public static final int XMPPSecurityDisabled = 1;
    public static final int XMPPSecurityRequired = 2;
    public static final int XMPPSecurityOptional = 3;

    public static final String KEY_SERVER = "key_server";
    public static final String KEY_PORT = "key_port";
    public static final String KEY_USER = "key_user";
    public static final String KEY_PWD = "key_pwd";
    public static final String KEY_BARE = "key_bare";
    public static final String KEY_DOMAIN = "key_domain";
    public static final String KEY_ACCOUNT = "key_account";
    public static final String KEY_OLD_VERSION = "key_old_version";
    
    public static final String KEY_IS_OTHER_LOGIN = "key_is_other_login";

    public static final String SETTING_NAME = "fafa_user_settings";

    /**
     * Name of a separate preferences file used only by setInstrallParmas and getInstrallParmas, so
     * its entries never mix with SETTING_NAME keys.
     */
    public static final String SETTING_INSTRALL_NAME = "designerapp";
    public static final String KEY_INSTRALL_PARMAS = "installparmas";

    /**
     * Used both as the preferences file name and as the single key inside that file.
     */
    public static final String DUPLE_LOGIN ="duple_login";

    public static final String KEY_IS_LOGIN = "key_is_login";

    public static final String KEY_SETTING_LOGIN_CONFLICT = "conflict";//登陆冲突

    public static final String KEY_USERURL = "userurl";

    public static final String KEY_LDAP_USERID = "ldap_uid";

    public static final String KEY_NICKNAME = "username";

    public static final String KEY_ISGUIDE = "key_isguide";
    public static final String KEY_MOBILE_NUM = "key_mobile_num";
    public static final String KEY_LOGIN_INFO = "key_login_info";
    public static final String KEY_WEFAFA_SERVER = "key_wefafa_server";
    public static final String KEY_UPDATE_SERVER = "key_update_server";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_SNS_JID = "snsjid";
    public static final String KEY_SNS_PWD = "snspwd";
    public static final String KEY_IS_BG="key_is_bg";

    public static final String KEY_CHANGE = "change_user";

    /**
     * 设置
     */

    public static final String KEY_SETTING_AUTOUPDATE = "setting_autoupdate"; //更新
    public static final String KEY_SETTING_MESSAGE_TONE = "setting_message_tone"; //声音
    public static final String KEY_SETTING_MESSAGE_VIBRATOR = "setting_message_vibrator"; //震动
    public static final String KEY_SETTING_MESSAGE_PUSH = "setting_message_push"; //消息推送
    public static final String KEY_SETTING_BACKKEY_ACTION = "setting_backkey_action"; //返回键行为
    public static final String KEY_SETTING_OPEN_ID = "setting_open_id"; //openid

    // 资源
    public static final String KEY_RESOURCE = "key_resource";
    public static final String KEY_RESOURCE_BKG = "key_resource_bkg";
    public static final String resource = "FaFaAndroid";
    public static final String resourceBKG = "FaFaAndroid_BKG";

    // 服务器地址
    private static String serverWeFaFa = "im.vendor.example";
    /**
     * Fallback returned by getString for KEY_UPDATE_SERVER while no value is stored; serverWeFaFa
     * plays the same role for KEY_WEFAFA_SERVER.
     */
    private static final String serverUpdate = "http://update.vendor.example";

    public static boolean connectionSettingsObsolete;

    public boolean notifyApplicationConnection;
    public boolean useCompression;
    public int xmppSecurityModeInt;
    public boolean manuallySpecifyServerSettings = true;

    /**
     * volatile is needed for the double-checked locking in getSettingsManager, so that no thread
     * can see a half-constructed instance.
     */
    private static volatile SettingsManager sSettingsManager;//单例设计
    /**
     * Only the context passed on the first getSettingsManager call is kept; contexts passed on
     * later calls are ignored.
     */
    private Context mContext;
    private int mode = 0;

    /**
     * Double-checked locking: the unsynchronized null test keeps the common path lock-free, and
     * the second test inside the lock stops two threads from both constructing.
     */
    public static SettingsManager getSettingsManager(Context context) {
        if (sSettingsManager == null) {
            synchronized (SettingsManager.class) {
                if (sSettingsManager == null) {
                    sSettingsManager = new SettingsManager(context);
                }
            }
        }
        return sSettingsManager;
    }

    /**
     * mContext and mode must be set before settingChange runs, because it reads the preferences
     * and starts the service. The final call pushes the stored connection settings to the service
     * as soon as the manager exists.
     */
    private SettingsManager(Context context) {
        this.mContext = context;
        serverWeFaFa = PubConst.IM_Default_Server;
        // From API 11 the file is opened with MODE_MULTI_PROCESS, so a reader in another process
        // of the app reloads values changed here.
        mode = android.os.Build.VERSION.SDK_INT >= 11 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
        settingChange(KEY_IS_LOGIN);
    }

    /**
     * Only a non-null KEY_PWD value is encrypted (DES, then hex); every other value is stored as
     * given. A null value removes the key, as SharedPreferences defines for putString. commit is
     * synchronous, so settingChange reads the new value.
     */
    public void setString(String key, String value) {
        SharedPreferences mSharedPreferences = this.mContext.getSharedPreferences(SETTING_NAME, mode);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, KEY_PWD.equals(key) && value != null ?
                DES.toHexString(DES.encrypt(value, DES.getKey())) : value).commit();
        settingChange(key);
    }

    /**
     * The argument is the key and "1" is the stored value, so this records that a value has been
     * seen. getInstrallParmas then returns "1" for it and "" for anything never recorded.
     */
    public void setInstrallParmas(String value) {
        SharedPreferences mSharedPreferences = this.mContext.getSharedPreferences(SETTING_INSTRALL_NAME, mode);
        mSharedPreferences.edit().putString(value, "1").commit();
    }

    public void setDupleLogin(String value) {
        SharedPreferences mSharedPreferences = this.mContext.getSharedPreferences(DUPLE_LOGIN, mode);
        mSharedPreferences.edit().putString(DUPLE_LOGIN, value).commit();
    }

    public String getInstrallParmas(String key) {
        SharedPreferences mSharedPreferences = this.mContext.getSharedPreferences(SETTING_INSTRALL_NAME, mode);
        return mSharedPreferences.getString(key, "");
    }

    public String getDulpLogin() {
        SharedPreferences mSharedPreferences = this.mContext.getSharedPreferences(DUPLE_LOGIN, mode);
        return mSharedPreferences.getString(DUPLE_LOGIN, "");
    }

    /**
     * Missing keys yield null, except the two server keys, which fall back to their defaults.
     * KEY_PWD comes back as the stored hex ciphertext, not the plain password.
     */
    public String getString(String key) {
        SharedPreferences mSharedPreferences = this.mContext.getSharedPreferences(SETTING_NAME, mode);
        String settingValue = mSharedPreferences.getString(key, null);
        if (KEY_WEFAFA_SERVER.equals(key)) {
            if (settingValue == null) {
                settingValue = serverWeFaFa;
            }
        } else if (KEY_UPDATE_SERVER.equals(key)) {
            if (settingValue == null) {
                settingValue = serverUpdate;
            }
        }
        return settingValue;
    }

    /**
     * Values are Base64-encoded (UTF-8) in the separate "fafa_config" file; getFaFaConfigString
     * returns the stored encoded text unchanged.
     */
    public void setFaFaConfigString(String key, String value) {
        SharedPreferences mSharedPreferences = this.mContext.getSharedPreferences("fafa_config", mode);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, StringUtils.encodeBase64(value, "UTF-8")).commit();
    }

    public String getFaFaConfigString(String key) {
        SharedPreferences mSharedPreferences = this.mContext.getSharedPreferences("fafa_config", mode);
        return mSharedPreferences.getString(key, null);
    }

    /**
     * Flags below count as true only when the stored value is exactly "1"; a missing key (null) or
     * any other text reads as false.
     */
    public boolean isLogin() {
        return "1".equals(getString(KEY_IS_LOGIN));
    }

    public boolean isAppBg() {
        return "1".equals(getString(KEY_IS_BG));
    }

    public boolean isMessageTone() {
        return "1".equals(getString(KEY_SETTING_MESSAGE_TONE));
    }

    /**
     * Unlike the other flags, auto-update defaults to true while Utils.stringIsNull reports the
     * stored value missing, so it is off only when something other than "1" has been stored.
     */
    public boolean isAutoUpdate() {
        return Utils.stringIsNull(getString(KEY_SETTING_AUTOUPDATE)) ? true : "1".equals(getString(KEY_SETTING_AUTOUPDATE));
    }

    public boolean isOtherLogin() {
        return "1".equals(getString(KEY_IS_OTHER_LOGIN));
    }

    public boolean isMessageVibrator() {
        return "1".equals(getString(KEY_SETTING_MESSAGE_VIBRATOR));
    }

    /**
     * Writes "" instead of removing keys. Each write of a connection key calls settingChange, so
     * the service receives several intermediate settings while this runs. The token, login flag,
     * saved account list, server addresses and the tone, vibrator, auto-update and open-id
     * settings are left untouched.
     */
    public void clear() {
        setString(KEY_SERVER, "");
        setString(KEY_PORT, "");
        setString(KEY_USER, "");
        setString(KEY_PWD, "");
        setString(KEY_BARE, "");
        setString(KEY_DOMAIN, "");
        setString(KEY_ACCOUNT, "");
        setString(KEY_SNS_JID, "");
        setString(KEY_SNS_PWD, "");
        setString(KEY_LDAP_USERID, "");
        setString(KEY_SETTING_LOGIN_CONFLICT, "");
        setString(KEY_NICKNAME, "");
        setString(KEY_USERURL, "");
    }

    /**
     * Builds an entry from the current values and puts it first, then appends every stored entry
     * whose account differs. Saving always moves the current account to the front and drops its
     * older copy: with [B, A] stored and A current, the result is [A, B]. "pwd" keeps the
     * encrypted hex as stored, and unset servers are saved as their defaults.
     */
    public void saveLoginInfo() {
        try {
            JSONObject jo = new JSONObject();
            String jsonstr = getString(KEY_LOGIN_INFO);
            JSONTokener tokenner = null;
            if (!Utils.stringIsNull(jsonstr)) {
                tokenner = new JSONTokener(new String(StringUtils.decodeBase64(jsonstr)));
            }
            JSONArray ja;
            if (tokenner == null) {
                ja = new JSONArray();
            } else {
                // Throws ClassCastException if the decoded text is not a JSON array; like any
                // parse failure, it is caught below and nothing is written.
                ja = (JSONArray) tokenner.nextValue();
            }
            jo.put("account", getString(KEY_ACCOUNT));
            jo.put("bareid", getString(KEY_BARE));
            jo.put("server", getString(KEY_SERVER));
            jo.put("port", getString(KEY_PORT));
            jo.put("domain", getString(KEY_DOMAIN));
            jo.put("wefafa_server", getString(KEY_WEFAFA_SERVER));
            jo.put("update_server", getString(KEY_UPDATE_SERVER));
            jo.put("pwd", getString(KEY_PWD));
            jo.put("autoupdate", getString(KEY_SETTING_AUTOUPDATE));
            jo.put("message_tone", getString(KEY_SETTING_MESSAGE_TONE));
            jo.put("message_vibrator", getString(KEY_SETTING_MESSAGE_VIBRATOR));
            jo.put("open_id", getString(KEY_SETTING_OPEN_ID));

            JSONArray janew = new JSONArray();
            janew.put(jo);
            for (int i = 0; i < ja.length(); i++) {
                jo = ja.getJSONObject(i);
                if (!jo.optString("account").equals(getString(KEY_ACCOUNT))) {
                    janew.put(jo);
                }
            }
            // KEY_LOGIN_INFO is not one of the keys settingChange reacts to, so saving the list
            // triggers no service call.
            setString(KEY_LOGIN_INFO, StringUtils.encodeBase64(janew.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first entry whose "account" equals the argument. It returns null when no list is
     * stored, nothing matches, or decoding or parsing fails; a null account throws inside the loop
     * and also ends at null.
     */
    public JSONObject getLoginAccountJson(String account) {
        try {
            String jsonstr = getString(KEY_LOGIN_INFO);
            JSONTokener tokenner = null;
            JSONArray jsonArray = null;

            if (!Utils.stringIsNull(jsonstr)) {
                tokenner = new JSONTokener(new String(StringUtils.decodeBase64(jsonstr)));
            }

            if (tokenner == null) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = (JSONArray) tokenner.nextValue();
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (account.equals(jsonObject.optString("account"))) {
                    return jsonObject;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Rewrites the list without every entry for the given account; when no list is stored, nothing
     * is written.
     */
    public void deleteLoginInfo(String account) {
        try {
            String jsonstr = getString(KEY_LOGIN_INFO);
            JSONTokener tokenner = null;
            if (!Utils.stringIsNull(jsonstr)) {
                tokenner = new JSONTokener(new String(StringUtils.decodeBase64(jsonstr)));
            }
            if (tokenner != null) {
                JSONObject jo;
                JSONArray ja = (JSONArray) tokenner.nextValue();
                JSONArray janew = new JSONArray();
                for (int i = 0; i < ja.length(); i++) {
                    jo = ja.getJSONObject(i);
                    if (!jo.optString("account").equals(account)) {
                        janew.put(jo);
                    }
                }
                setString(KEY_LOGIN_INFO, StringUtils.encodeBase64(janew.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores every stored setting of the given account. Each setString may broadcast a setting
     * change, so the service can see partly applied values along the way. A missing connection
     * field makes getString throw, which stops the restore at that point; a missing setting field
     * clears that setting.
     */
    public void fillSettings(String account) {
        try {
            String jsonstr = getString(KEY_LOGIN_INFO);
            JSONTokener tokenner = null;
            if (!Utils.stringIsNull(jsonstr)) {
                tokenner = new JSONTokener(new String(StringUtils.decodeBase64(jsonstr)));
            }
            if (tokenner != null) {
                JSONObject jo = null;
                JSONArray ja = (JSONArray) tokenner.nextValue();
                for (int i = 0; i < ja.length(); i++) {
                    jo = ja.getJSONObject(i);
                    // The loop leaves jo on the first matching entry; resetting it after a
                    // mismatch makes jo null when no entry matches.
                    if (jo.optString("account").equals(account)) break;
                    jo = null;
                }
                if (jo != null) {
                    String bare = jo.optString("bareid");
                    setString(KEY_ACCOUNT, account);
                    setString(KEY_BARE, bare);
                    // Smack's parseName keeps the part of the bare id before '@': "alice@host"
                    // becomes "alice".
                    setString(KEY_USER, StringUtils.parseName(bare));
                    setString(KEY_SERVER, jo.getString("server").toString());
                    setString(KEY_PORT, jo.getString("port").toString());
                    setString(KEY_DOMAIN, jo.getString("domain").toString());
                    setString(KEY_WEFAFA_SERVER, jo.getString("wefafa_server").toString());
                    setString(KEY_UPDATE_SERVER, jo.getString("update_server").toString());

                    // The saved "pwd" is hex ciphertext; it is decrypted here because setString
                    // encrypts KEY_PWD again on write.
                    String pwd = jo.getString("pwd").toString();
                    pwd = DES.decrypt(pwd, DES.getKey());
                    setString(KEY_PWD, pwd);

                    setString(KEY_SETTING_AUTOUPDATE, jo.optString("autoupdate", null));
                    setString(KEY_SETTING_MESSAGE_TONE, jo.optString("message_tone", null));
                    setString(KEY_SETTING_MESSAGE_VIBRATOR, jo.optString("message_vibrator", null));
                    setString(KEY_SETTING_OPEN_ID, jo.optString("open_id", null));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists accounts in stored order, so the most recently saved one comes first, skipping empty
     * names. If parsing fails partway, the accounts collected so far are still returned.
     */
    public List<String> getAccounts() {
        List<String> result = new ArrayList<String>();
        try {
            if (!Utils.stringIsNull(getString(KEY_LOGIN_INFO))) {
                JSONTokener tokenner = new JSONTokener(new String(StringUtils.decodeBase64(getString(KEY_LOGIN_INFO))));
                JSONObject jo;
                JSONArray ja = (JSONArray) tokenner.nextValue();
                String acc;
                for (int i = 0; i < ja.length(); i++) {
                    jo = ja.getJSONObject(i);
                    acc = jo.optString("account");
                    if (!Utils.stringIsNull(acc)) {
                        result.add(acc);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getBareId() {
        return getString(KEY_BARE);
    }

    public String getOpenId() {
        return getString(KEY_SETTING_OPEN_ID);
    }

    public String getUserId() {
        return getString(KEY_LDAP_USERID);
    }

    public String getNickName() {
        return getString(KEY_NICKNAME);
    }

    public String getUserURL() {
        return getString(KEY_USERURL);
    }

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public interface GetUserInfoResponse {
        /**
         * @param flag = true, user != null; 否则,user == null
         * @param user
         */
        public void getUserInfo(boolean flag, UserStaticsBean user);
    }

    /**
     * Posts UserIds to "UserStatisticsFilter". Gson maps the "results" array to UserStaticsBean
     * objects and only the first is passed on with true. An empty mapped list, or either HTTP
     * failure, reports false with null.
     */
    public void loadUserInfo(String UserId, final GetUserInfoResponse getUserInfoResponse) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserIds", UserId);
        Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("UserStatisticsFilter", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.optBoolean("isSuccess") && response.optInt("total") > 0) {
                    Gson gson = new Gson();
                    List<UserStaticsBean> UserInfos = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<UserStaticsBean>>() {
                    }.getType());
                    if (UserInfos != null && UserInfos.size() > 0) {
                        getUserInfoResponse.getUserInfo(true, UserInfos.get(0));
                    } else {
                        getUserInfoResponse.getUserInfo(false, null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                getUserInfoResponse.getUserInfo(false, null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                getUserInfoResponse.getUserInfo(false, null);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Reacts only to the connection and login keys; any other key returns without effect. A
     * non-empty KEY_SNS_JID or KEY_SNS_PWD replaces the user name or the decrypted password: with
     * KEY_SNS_JID "x" stored, the user field sent is "x". An empty stored password is sent as ""
     * without decrypting.
     */
    public void settingChange(String key) {
        if (key.equals(KEY_PWD)||key.equals(KEY_SERVER)||key.equals(KEY_DOMAIN)||key.equals(KEY_PORT)
                ||key.equals(KEY_USER)||key.equals(KEY_BARE)||key.equals(KEY_IS_LOGIN)) {
            String pwd;
            if (Utils.stringIsNull(getString(KEY_PWD))) {
                pwd = "";
            } else {
                pwd = DES.decrypt(getString(KEY_PWD), DES.getKey());
            }
            FaFaSetting fSetting = new FaFaSetting(getString(KEY_SERVER),
                    getString(KEY_DOMAIN),
                    getString(KEY_PORT),
                    (getString(KEY_SNS_JID) != null && !getString(KEY_SNS_JID).equals(""))? getString(KEY_SNS_JID) : getString(KEY_USER),
                    (getString(KEY_SNS_PWD) != null && !getString(KEY_SNS_PWD).equals(""))? getString(KEY_SNS_PWD) : pwd,
                    getString(KEY_BARE), "1".equals(getString(KEY_IS_LOGIN)));

            // setPackage limits the intent to this app's package; startService rejects implicit
            // service intents from API 21.
            Intent intent = new Intent("com.talnetra.www.action.SETTING_CHANGE").setPackage(mContext.getPackageName());
            intent.putExtra("setting", fSetting);

            mContext.startService(intent);
        }
    }
}
