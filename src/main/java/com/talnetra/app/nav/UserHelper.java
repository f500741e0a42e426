/*
 * Helpers for the logged-in user kept in PreferenceStore. They read the user's token, check or
 * require login, copy server field names onto app field names, edit single profile fields, and
 * start user-scoped requests for cart count, global info and notifications. The methods read the
 * user from PreferenceStore instead of caching it, and edits are written back with saveObject.
 */
package com.talnetra.app.nav;

import android.content.Context;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;

public class UserHelper {

    public static String getUnicoToken() {
        // Returns an empty string when no user is stored or the stored user has no id; otherwise
        // it returns unico_token as stored.
        String token = "";
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (user != null && user.id != null) {
            token = user.unico_token;
        }
        return token;
    }

    public static void loadCartCount(Context context) {
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (user != null) {
            // CartCountCallback stores the count in AppConfig and posts it on EventBus; nothing is
            // requested for a logged-out user.
            ApiClient.getShoppingCartStaticFilter(user.getUserId(), new CartCountCallback(context));
        }

    }

    public static void postWithToken(Context context, String url) {
        // Sends the current token, or an empty string when logged out, together with the given
        // URL; the StringCallback result is not read here.
        ApiClient.updateUserImg(getUnicoToken(), url, new StringCallback());
    }

    /**
     * Copies server-named fields onto the app's field names and saves the user. userId and id both
     * come from openid, userName and account come from login_account, and head_img and
     * headPortrait come from photo_path.
     */
    public static void syncUserFields(UserVo vo) {
        //纠正userId
        vo.userId = vo.openid;
        vo.nickName = vo.nick_name;
        vo.phone = vo.mobile;
        // Has to come after the line above, because phoneNumber copies phone, which was just set
        // from mobile.
        vo.phoneNumber = vo.phone;
        vo.userName = vo.login_account;
        vo.head_img = vo.photo_path;
        vo.headPortrait = vo.photo_path;
        vo.account = vo.login_account;
        vo.id = vo.openid;
        PreferenceStore.getInstance().saveObject(UserVo.class, vo);
    }

    public static void updateUserField(String key, String value) {
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        // A matched key updates its field and saves the user; an unknown key returns without
        // saving. A stored user is expected, because fields are set on it directly.
        if (key.equals("MB.MasterOfDesigner.NickName")) {
            user.setNickName(value);
        } else if (key.equals("MB.MasterOfDesigner.UserSignature")) {
            // The signature is written to both userSignature and self_desc.
            user.userSignature = value;
            user.self_desc = value;
        } else if (key.equals("MB.MasterOfDesigner.Gender")) {
            user.sex_id = value;
        } else if (key.equals("MB.MasterOfDesigner.Birthday")) {
            user.birthday = value;
        } else if (key.equals("update_address")) {
            // Addresses are split on '-'. Three parts set province, city and county, as in
            // "P-C-D"; four parts add a leading country, as in "N-P-C-D". Any other count, or no
            // dash at all, changes nothing, but the user is still saved.
            if (value.contains("-")) {
                if (value.split("-").length == 3) {
                    user.province = value.split("-")[0];
                    user.city = value.split("-")[1];
                    user.county = value.split("-")[2];
                } else if (value.split("-").length == 4) {
                    user.country = value.split("-")[0];
                    user.province = value.split("-")[1];
                    user.city = value.split("-")[2];
                    user.county = value.split("-")[3];
                }
            }
        } else if (key.equals("update_mobilephone")) {
            user.phone = value;
        } else if (key.equals("update_realname")) {
            user.real_name = value;
        } else return;
        PreferenceStore.getInstance().saveObject(UserVo.class, user);
    }

    public static boolean checkLogin(Context context, boolean should_login) {
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        // Returns whether a user is stored. When none is stored and should_login is true, it also
        // opens the login screen through Navigator before returning false.
        Boolean loggedIn = false;
        if (user != null) {
            loggedIn = true;
        } else if (should_login) {
            Navigator navigator = new Navigator();
            navigator.openLogin(context);
        }
        return loggedIn;
    }

    public static boolean isCurrentUser(String userId) {
        boolean isCurrentUser = false;
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (user != null) {
            // With no user stored the answer is false; otherwise the stored user's id is compared
            // to userId with equals.
            isCurrentUser = user.getUserId().equals(userId);
        }
        return isCurrentUser;
    }

    public static void loadUserData() {
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        // Global info and notification loads are skipped entirely when no user is stored.
        if (userVo != null) {
            ApiClient.getGlobalInfo(new SignInCallback());
        }
    }

    public static void loadNotifications() {
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (userVo != null) {
            ApiClient.getMineTips(new CollocationCallback());
        }
    }

    public static String getUserToken() {
        // Alias for getUnicoToken.
        return getUnicoToken();
    }
}
