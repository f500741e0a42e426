/*
 * Starts a customer-service chat for a user. initUdesk opens the local chat database for the user
 * id and requests the account's custom fields; UdeskFieldsCallback then finishes setup and
 * launches the chat. buildUserFields maps the user profile onto the SDK's info keys.
 */
package com.talnetra.app.order;

import android.content.Context;

import chat.api.HttpFacade;

import cn.udesk.db.UdeskDBManager;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.UserVo;

import java.util.HashMap;
import java.util.Map;

public class UdeskHelper {
    private UdeskHelper() {

    }

    private static UdeskHelper instance;

    public static UdeskHelper getInstance() {
        if (instance == null) {
            instance = new UdeskHelper();
        }

        return instance;
    }

    final Map<String, String> buildUserFields(UserVo user) {
        Map<String, String> userInfo = new HashMap<>();

        userInfo.put("sdk_token", user.getUserId());
        userInfo.put("nick_name", user.getNickname());

        // Email and phone are added only when non-empty, so those keys are absent rather than
        // blank. The nickname fills the nick, weixin and weibo entries.
        if (!UUtil.isEmptyOrNull(user.emailConfirmed)) {
            userInfo.put("email", user.emailConfirmed);
        }

        if (!UUtil.isEmptyOrNull(user.phoneNumber)) {
            userInfo.put("cellphone", user.phoneNumber);
        }

        userInfo.put("weixin_id", user.getNickname());
        userInfo.put("weibo_name", user.getNickname());
        userInfo.put("description", user.self_desc);

        return userInfo;
    }

    public void initUdesk(final UserVo user, final Context context) {
        UdeskDBManager.getInstance().release();
        UdeskDBManager.getInstance().init(context, user.getUserId());

        // Raw maps created empty here and filled by the callback, which then passes them to
        // setUserInfo.
        final HashMap dropFields = new HashMap();
        final HashMap textFields = new HashMap();
        //fetch all custom fields full name (key)
        HttpFacade.getInstance().getUserFields(AppConfig.udDomain, AppConfig.udSecretKey, new UdeskFieldsCallback(this, dropFields, textFields, context, user));
    }
}
