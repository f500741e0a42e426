/*
 * Handles the custom-field list fetched by UdeskHelper. It sorts field names into drop-list and
 * text maps, reopens the local chat database for the user, registers the user's profile and fields
 * with the chat SDK, and then opens a chat. The two maps are the ones UdeskHelper created, so they
 * are filled here before setUserInfo reads them.
 */
package com.talnetra.app.order;

import android.content.Context;

import chat.api.HttpCallback;

import cn.udesk.UdeskSDKManager;
import cn.udesk.db.UdeskDBManager;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.UserVo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UdeskFieldsCallback implements HttpCallback {
    final UdeskHelper owner;
    final HashMap dropFields;
    final HashMap textFields;
    final Context context;
    final UserVo user;

    UdeskFieldsCallback(UdeskHelper udeskHelper, HashMap dropFields, HashMap textFields, Context context, UserVo user) {
        this.owner = udeskHelper;
        this.dropFields = dropFields;
        this.textFields = textFields;
        this.context = context;
        this.user = user;
    }

    @Override
    public void onSuccess(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            int status = jsonObject.optInt("status");
            // Fields are collected only for status 0. Other statuses still go on to user setup and
            // chat launch, with both maps empty.
            if (status == 0) {
                JSONArray userFields = jsonObject.getJSONArray("user_fields");
                for (int i = 0; i < userFields.length(); i++) {
                    JSONObject obj = (JSONObject) userFields.get(i);
                    if (obj.has("content_type")) {
                        String contentType = obj.getString("content_type");
                        if (contentType.equals("droplist")) {
                            if (obj.has("options")) {
                                // Drop-list fields that have options are registered with the value
                                // "0"; those without options are left out.
                                dropFields.put(obj.getString("field_name"), "0");
                            }

                        } else if (contentType.equals("text")) {
                            textFields.put(obj.getString("field_name"), obj.getString("comment"));
                        }
                    }
                }

            }
            UdeskDBManager.getInstance().release();
            UdeskDBManager.getInstance().init(context, user.getUserId());
            UdeskSDKManager.getInstance().setUserInfo(context, user.getUserId(), owner.buildUserFields(user), textFields, dropFields);

            // A non-empty AppConfig.bannerUrl is used as a group id to open that group's chat;
            // otherwise the SDK chooses between the robot and a conversation.
            if (!UUtil.isEmptyOrNull(AppConfig.bannerUrl)) {
                UdeskSDKManager.getInstance().lanuchChatByGroupId(context, AppConfig.bannerUrl);
            } else {
                UdeskSDKManager.getInstance().showRobotOrConversation(context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFail(String error) {

    }
}
