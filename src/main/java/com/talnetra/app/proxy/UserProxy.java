/*
 * Keeps the locally stored UserVo in step with the server and exposes the login state derived from
 * it. saveUserVoToServer logs in with MD5-hashed credentials, stores the returned token on the
 * user and announces the result through EventBus; getToken later reads that token for profile
 * updates. Other methods patch single profile fields in the stored user, or fetch the cart count
 * and sign-in status into AppConfig statics and broadcast them as events. The UserVo in
 * PreferenceStore is the shared state that every method reads or writes.
 */
package com.talnetra.app.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.event.LoginSuccessEvent;
import com.talnetra.app.event.ShopCartCountEvent;
import com.talnetra.app.event.SignEvent;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.utils.MD5Util;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.app.vo.ShoppingCartNum;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.minecenter.SignInfoVo;
import com.tencent.android.tpush.XGPushManager;

import de.greenrobot.event.EventBus;

public class UserProxy {

    /**
     * Does nothing when no user is stored. The plain password given here is hashed before it is
     * sent.
     */
    public void saveUserVoToServer(final Context context, String passWord) {
        final UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (vo != null) {
            String emailPhone = "";
            // Logs in with phoneNumber when it is non-empty, otherwise with account.
            if (vo.phoneNumber != null && !vo.phoneNumber.equals(""))
                emailPhone = vo.phoneNumber;
            else
                emailPhone = vo.account;
            String versionName = "";
            ServerConfigVo serverConfigVo = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class,
                    ServerConfigVo.class);
            // The app version is read only when a server config is stored; every "v" is removed
            // and the result trimmed, so "v2.3.1" becomes "2.3.1".
            if (serverConfigVo != null) {
                versionName = UUtil.getVersionName(context);

                if (!TextUtils.isEmpty(versionName)) {
                    versionName = versionName.replace("v", "").trim();
                }
            }
            // Set before serialising, so the version is part of userJson as well as a separate
            // argument.
            vo.versionName = versionName;
            Gson gson = new GsonBuilder().create();
            String userJson = gson.toJson(vo);
            // 登录签名
            String psw = MD5Util.stringToMD5(emailPhone + "-SIGN_SALT_PLACEHOLDER-"
                    + vo.getUserId());
            // The signature is the MD5 of the login name, a fixed constant and the user id, and
            // the password is MD5-hashed before sending, so neither raw value goes into the
            // request.
            passWord = MD5Util.stringToMD5(passWord);
            RestHttpClient.login(emailPhone, passWord, psw, versionName, userJson,
                    new OnJsonResultListener<String>() {

                        @Override
                        public void onSuccess(String vo_un) {
                            // The returned token is stored on the same vo read before the request
                            // and the whole vo saved, so any change made to the stored user in
                            // between is overwritten.
                            vo.unico_token = vo_un;
                            PreferenceStore.getInstance().saveObject(UserVo.class, vo);
                            // 信鸽推送的Id
                            XGPushManager.registerPush(context, vo.getUserId());
                            // 发送用户信息更新事件
                            EventBus.getDefault().post(new LoginSuccessEvent(true));
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            // A failed login reports the error and posts LoginSuccessEvent(false),
                            // so listeners hear about both outcomes.
                            ErrorMessages.reportError(context, errorCode, msg);
                            EventBus.getDefault().post(new LoginSuccessEvent(false));
                        }
                    });
            // Runs right after the login request is sent, without waiting for its result, using
            // the user already stored.
            getShopCartNum(context);
        }
    }

    /**
     * 检测是否登录
     *
     * @param context
     * @return 未登录返回false，登录状态返回true
     */
    public static boolean checkLogin(Context context, boolean isGotoLogin) {
        // Logged in means a UserVo is stored; the token is not checked.
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        Boolean isSuccess = false;
        if (user == null) {
            isSuccess = false;
        } else {
            isSuccess = true;
        }
        // Opens the login screen only when no user is stored and the caller asked for it; the
        // boolean is returned either way.
        if (!isSuccess && isGotoLogin) {
            new ChangeOldMbVoidProxy().openLogin(context);
        }

        return isSuccess;
    }

    /**
     * Requires a stored user, since vo is used without a null check. Function names not listed
     * return without saving.
     */
    public static void saveData2UserVo(String functionName, String params) {
        UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (functionName.equals("MB.MasterOfDesigner.NickName")) {
            vo.setNickName(params);
        } else if (functionName.equals("MB.MasterOfDesigner.UserSignature")) {
            vo.userSignature = params;
            vo.self_desc = params;
        } else if (functionName.equals("MB.MasterOfDesigner.Gender")) {
            vo.sex_id = params;
        } else if (functionName.equals("MB.MasterOfDesigner.Birthday")) {
            vo.birthday = params;
        } else if (functionName.equals("update_address")) {
            // A three-part value "a-b-c" sets province, city and county; a four-part "w-a-b-c"
            // sets country first. Any other count changes no field, but the user is still saved.
            if (params.contains("-")) {
                if (params.split("-").length == 3) {
                    vo.province = params.split("-")[0];
                    vo.city = params.split("-")[1];
                    vo.county = params.split("-")[2];
                } else if (params.split("-").length == 4) {
                    vo.country = params.split("-")[0];
                    vo.province = params.split("-")[1];
                    vo.city = params.split("-")[2];
                    vo.county = params.split("-")[3];
                }
            }
        } else if (functionName.equals("update_mobilephone")) {
            vo.phone = params;
        } else if (functionName.equals("update_realname")) {
            vo.real_name = params;
        } else {
            return;
        }
        PreferenceStore.getInstance().saveObject(UserVo.class, vo);
    }

    /**
     * Returns the token only when the stored user has an id, and "" otherwise, so callers get an
     * empty string rather than null when logged out.
     */
    public static String getToken() {
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (userVo != null) {
            if (userVo.id != null) {
                return userVo.unico_token;
            }
        }

        return "";
    }

    /**
     * 判断UserId是否为当前登录了的用户ID
     *
     * @param uid
     * @return
     */
    public static boolean isMyself(String uid) {
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        // False when nobody is stored; otherwise the stored user id is compared with uid.
        return null == userVo ? false : userVo.getUserId().equals(uid);
    }

    public static void getShopCartNum(final Context context) {
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        // No stored user means no request and no event.
        if (userVo != null)
            RestHttpClient.getShoppingCartStaticFilter(userVo.getUserId(),
                    new OnJsonResultListener<ShoppingCartNum[]>() {

                        @Override
                        public void onSuccess(ShoppingCartNum[] vos) {
                            // Only the count of the first element is used; a null or empty array
                            // leaves AppConfig.cartCount unchanged and posts nothing.
                            if (vos != null && vos.length > 0) {
                                ShoppingCartNum num = vos[0];
                                AppConfig.cartCount = num.count;
                                // 推送购物车数量
                                EventBus.getDefault().post(
                                        new ShopCartCountEvent(AppConfig.cartCount));
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            ErrorMessages.reportError(context, errorCode, msg);
                        }
                    });
    }

    public static void queryIsSign() {
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (userVo != null) {
            RestHttpClient.queryIsSignIn(new OnJsonResultListener<SignInfoVo>() {

                @Override
                public void onSuccess(SignInfoVo vos) {
                    if (vos != null) {
                        // Boolean.parseBoolean accepts "true" in any letter case and yields false
                        // for null, so any other isSign value marks the sign-in as pending.
                        if (!Boolean.parseBoolean(vos.signInfo.isSign)) {
                            AppConfig.signInPending = true;
                        } else {
                            AppConfig.signInPending = false;
                        }
                        AppConfig.quziUser = vos.isQuzi;
                        // 推送是否签到
                        EventBus.getDefault().post(new SignEvent(vos));
                    }
                }

                // Failures are ignored, so AppConfig keeps its previous sign-in flags.
                @Override
                public void onFailure(int errorCode, String msg) {

                }
            });
        }
    }

    public static void upDateHeadImage(final Context context, String url) {
        // getToken returns "" when nobody is stored, and that empty token is sent as is.
        RestHttpClient.upDateHeadImage(getToken(), url, new OnJsonResultListener<String>() {

            @Override
            public void onSuccess(String vo) {

            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    public static void updateUserNickname(final Context context, String nickname) {
        // Same token rule as upDateHeadImage, but a failure is reported through ErrorMessages.
        RestHttpClient.updateUserNickname(getToken(), nickname, new OnJsonResultListener<String>() {
            @Override
            public void onSuccess(String vo) {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ErrorMessages.reportError(context, errorCode, msg);
            }
        });
    }

    /**
     * 保存用户信息
     */
    public static void saveUserVo(UserVo userVo) {
        // Copies the server's field names into the fields the rest of the app reads. openid
        // becomes both userId and id, so getToken's id check passes afterwards. phone is set from
        // mobile before phoneNumber is set from phone, so this order matters. The object passed in
        // is changed and then saved.
        userVo.userId = userVo.openid;
        userVo.nickName = userVo.nick_name;
        userVo.phone = userVo.mobile;
        userVo.phoneNumber = userVo.phone;
        userVo.userName = userVo.login_account;
        userVo.head_img = userVo.photo_path;
        userVo.headPortrait = userVo.photo_path;
        userVo.account = userVo.login_account;
        userVo.id = userVo.openid;
        PreferenceStore.getInstance().saveObject(UserVo.class, userVo);
    }

}
