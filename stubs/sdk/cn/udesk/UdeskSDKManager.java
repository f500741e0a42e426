// Stand-in for the Udesk customer-service SDK (cn.udesk.UdeskSDKManager), which no public registry
// serves. It keeps the user's info and fields that the app sets, and the last chat the app asked
// to open (a group id, or the robot-or-conversation choice); the SDK's own chat screens are not
// part of the stand-in, so none opens. Opening a chat runs the app's own customer-service client:
// the user's IM session fetched through chat.api.HttpFacade from the configuration's domain
// (AppConfig.udDomain, signed with udSecretKey), then app.xmpp.XmppClient connected with it; the
// words it is sent are kept in order.
package cn.udesk;

import android.content.Context;

import app.xmpp.XmppClient;
import chat.api.HttpCallback;
import chat.api.HttpFacade;

import com.talnetra.app.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UdeskSDKManager {
    /** What lastLaunch holds after showRobotOrConversation. */
    public static final String ROBOT_OR_CONVERSATION = "robotOrConversation";

    private static final UdeskSDKManager instance = new UdeskSDKManager();

    private String sdkToken;
    private Map<String, String> userInfo = new HashMap<String, String>();
    private Map<String, String> textFields = new HashMap<String, String>();
    private Map<String, String> dropFields = new HashMap<String, String>();
    private String lastLaunch;
    private XmppClient client;
    private final List<String> words = new ArrayList<String>();

    private UdeskSDKManager() {
    }

    public static UdeskSDKManager getInstance() {
        return instance;
    }

    public synchronized void setUserInfo(Context context, String sdkToken, Map<String, String> info,
                                         Map<String, String> textField, Map<String, String> dropField) {
        this.sdkToken = sdkToken;
        this.userInfo = copy(info);
        this.textFields = copy(textField);
        this.dropFields = copy(dropField);
    }

    private static Map<String, String> copy(Map<String, String> map) {
        return map == null ? new HashMap<String, String>() : new HashMap<String, String>(map);
    }

    public synchronized void lanuchChatByGroupId(Context context, String groupId) {
        lastLaunch = groupId;
        startConversation();
    }

    public synchronized void showRobotOrConversation(Context context) {
        lastLaunch = ROBOT_OR_CONVERSATION;
        startConversation();
    }

    /** The user's IM session, then its connection; a chat opened before is closed. */
    private void startConversation() {
        if (client != null) {
            client.disconnect(null);
        }
        final XmppClient chat = new XmppClient();
        client = chat;
        chat.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(String message) {
                synchronized (UdeskSDKManager.this) {
                    words.add(message);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
        HttpFacade.getInstance().getImJson(AppConfig.udDomain, AppConfig.udSecretKey, sdkToken, new HttpCallback() {
            @Override
            public void onSuccess(String message) {
                chat.connect(null);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    public synchronized String getSdkToken() {
        return sdkToken;
    }

    public synchronized Map<String, String> getUserInfo() {
        return new HashMap<String, String>(userInfo);
    }

    public synchronized Map<String, String> getTextFields() {
        return new HashMap<String, String>(textFields);
    }

    public synchronized Map<String, String> getDropFields() {
        return new HashMap<String, String>(dropFields);
    }

    public synchronized String getLastLaunch() {
        return lastLaunch;
    }

    /** The words the chat's connection has been sent, in order. */
    public synchronized List<String> getWords() {
        return new ArrayList<String>(words);
    }
}
