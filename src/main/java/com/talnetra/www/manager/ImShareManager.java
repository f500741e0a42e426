/*
 * Posts a product or outfit share to the server's sendsharemsg endpoint, either to a chat peer or
 * group, or to a circle. Both paths serialize the share info to JSON as bizdata and set iosclass
 * to "dapei" for type 2 and "goodsshare" otherwise. A friend share that succeeds also writes a
 * matching outgoing message into the local chat store and reports the outcome through
 * ShareCallRefresh. A circle share shows a toast and always broadcasts ACTION_SHARE_IM when the
 * request ends.
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.model.ImShareInfo;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.xmpp.packet.ImMessage;
import com.talnetra.www.xmpp.packet.microaccount.FafaMsg;
import com.talnetra.www.xmpp.packet.microaccount.Image;
import com.talnetra.www.xmpp.packet.microaccount.ShareItem;
import com.talnetra.www.xmpp.packet.microaccount.SnsShareMsg;

import org.apache.http.Header;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分享manager: 分享到好友、群组或圈子
 */
public class ImShareManager {

    /**
     * Built eagerly when the class loads, so getInstance returns this same instance and never uses
     * its context.
     */
    private static ImShareManager imShareManager = new ImShareManager();
    private ImShareManager() {}
    public static ImShareManager getInstance(Context context) {
        if (imShareManager == null) {
            imShareManager = new ImShareManager();
        }
        return imShareManager;
    }

    /**
     * When chatType is true the request targets the group mBareID; otherwise it targets
     * login_acount as openids. The same flag later picks the bare id stored on the local message.
     */
    public void friendShare(final Context context, String login_acount, final String chaid, final String mBareID, final String userName, final ImShareInfo imShareInfo,
                            final String imageUrl, final ShareCallRefresh callRefresh, final boolean chatType) {
        // Serialized once and reused, so the server request and the local message carry the same
        // bizdata text.
        final String imShareInfoJson = new Gson().toJson(imShareInfo);
        RequestParams params = new RequestParams();

        if(chatType) {
            params.put("groupid", mBareID);
        } else {
            params.put("openids", login_acount);
        }
        params.put("content", "");
        params.put("imgurl", imageUrl);
        // type 2: 搭配
        if (imShareInfo.getType() == 2) {
            params.put("iosclass", "dapei");
        } else {
            params.put("iosclass", "goodsshare");
        }
        params.put("bizdata", imShareInfoJson);
        SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/app/sendsharemsg", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Builds the local copy of the sent share: type 1, flagged as self, sender jid
                // from the current staff profile. It stores a bracketed share label as its text.
                ImMessage im = new ImMessage();
                im.setMsgTime(System.currentTimeMillis());
                im.setFlag("0");
                if(chatType) {
                    im.setMsgBareId(mBareID);
                } else {
                    // For a one-to-one chat the bare address and the resource both come from
                    // chaid; a group chat keeps only the resource from chaid.
                    im.setMsgBareId(StringUtils.parseBareAddress(chaid));
                }
                im.setMsgResource(StringUtils.parseResource(chaid));
                im.setMsgType(1);
                StaffFull staffFull = StaffFullManager.getInstance(context).getCurrentStaffFull();
                im.setFrom(staffFull.getFafaJid());
                //显示名取ActChatSingle.name
                im.setFromName(ActChatSingle.name);
                im.setMsgText("["+"分享"+"]");
                im.setSelf("1");

                // Wraps the same bizdata and image URL in a FafaMsg of type "sharemsg". It is
                // stored both as an element and as XML, so the message can be rendered as a share
                // card.
                SnsShareMsg snsShareMsg = new SnsShareMsg();
                ShareItem shareItem = new ShareItem();
                shareItem.setAndroidClass("");
                shareItem.setContent("");
                shareItem.setBizdata(imShareInfoJson);
                Image image = new Image();
                image.setType("URL");
                image.setImageValue(imageUrl);
                shareItem.setImage(image);
                snsShareMsg.setShareItem(shareItem);
                FafaMsg fafaMsg = new FafaMsg();
                fafaMsg.setType("sharemsg");
                fafaMsg.setSnsShareMsg(snsShareMsg);

                im.setExtendElement(fafaMsg);
                im.setExtendXml(fafaMsg.toXML());

                // Stored with false as the second argument. The callback fires only after the
                // message is added, so a refresh can show it.
                ChatMessageManager.getInstance(context).addMessage(im,false);

                callRefresh.onCallBack(true);
            }

            // Both failure variants report false, so the caller hears back whether the error body
            // parsed as JSON or came as plain text.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                callRefresh.onCallBack(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                callRefresh.onCallBack(false);
            }
        });
    }

    public void groupShare(final Context context, String login_acount, final String chaid, final String mBareID, final String userName, final ImShareInfo imShareInfo,
                           final String imageUrl, final ShareCallRefresh callRefresh, final boolean chatType) {

    }

    /**
     * No callback is passed. The outcome is shown as a toast, and listeners learn the request
     * ended through the broadcast in onFinish.
     */
    public void circleShare(final Context context, final ImShareInfo imShareInfo, final String imageUrl) {
        final String imShareInfoJson = new Gson().toJson(imShareInfo);
        RequestParams params = new RequestParams();
        // The circle id is fixed at 9999 for every call.
        params.put("circleid", 9999);
        params.put("content", "");
        params.put("imgurl", imageUrl);
        if (imShareInfo.getType() == 2) {
            params.put("iosclass", "dapei");
        } else {
            params.put("iosclass", "goodsshare");
        }
        params.put("bizdata", imShareInfoJson);
        SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/app/sendsharemsg", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                FaFaCoreService.displayToast("分享成功");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                FaFaCoreService.displayToast("分享失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Intent intent = new Intent("com.talnetra.www.action.ACTION_SHARE_IM");
                context.sendBroadcast(intent);
            }
        });
    }

    class Content {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Receives true after the shared message is stored locally, and false when the request fails.
     */
    public interface ShareCallRefresh {
        void onCallBack(boolean success);
    }

}
