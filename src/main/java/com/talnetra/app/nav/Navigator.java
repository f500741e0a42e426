/*
 * Starts app screens: settings, login, the scan capture screen and customer chat. Login starts for
 * a result or plainly, depending on the context type. UserHelper.checkLogin calls back into
 * openLogin, so openChat and checkLoginStatus can bring up the login screen. openChat reads the
 * stored user and server config from PreferenceStore to choose a chat backend.
 */
package com.talnetra.app.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talnetra.app.R;
import com.talnetra.app.activity.SettingActivity;
import com.talnetra.app.activity.ULoginActivity;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.fragment.FragmentChatCall;
import com.talnetra.app.order.UdeskHelper;
import com.talnetra.app.scan.activity.CaptureActivity;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.app.vo.TokenVo;
import com.talnetra.app.vo.UserVo;

public class Navigator {
    public void openSettings(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    public void openLogin(Context context) {
        Intent loginIntent = new Intent(context, ULoginActivity.class);
        // With an Activity context, login starts with startActivityForResult so the result comes
        // back to that activity under request code 4369; any other context can only start it
        // without a result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(loginIntent, 4369);
        } else {
            context.startActivity(loginIntent);
        }
    }

    public void handleServerConfig(Context context, ServerConfigVo serverConfig) {
    }

    public void handleToken(Context context, TokenVo token) {
    }

    public void handleCallback(Context context, String data, Activity activity) {
    }

    public void onStart(Context context) {
    }

    public void openChat(Context context) {
        // Passing true makes checkLogin open the login screen when no user is stored, and chat is
        // then skipped.
        if (UserHelper.checkLogin(context, true)) {
            UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            ServerConfigVo serverConfig = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class, ServerConfigVo.class);
            if (userVo != null && serverConfig != null) {
                // CHART_URL_SELECTED picks the chat backend: "1" opens FragmentChatCall in the
                // fragment container, titled with the manual_service string, and "2" hands the
                // user to UdeskHelper. Any other value, or a missing user or config, does nothing.
                if ("1".equals(serverConfig.config.CHART_URL_SELECTED)) {
                    IntentNavigator.openFragmentContainerWithProduct(context,
                            context.getResources().getString(R.string.manual_service), null,
                            FragmentChatCall.class.getName(), false, "", 0);
                } else if ("2".equals(serverConfig.config.CHART_URL_SELECTED)) {
                    UdeskHelper.getInstance().initUdesk(userVo, context);
                }
            }
        }
    }

    public void openScanner(Context context) {
        // Opens CaptureActivity directly, with no login check.
        context.startActivity(new Intent(context, CaptureActivity.class));
    }

    public void checkLoginStatus(Context context) {
        if (!UserHelper.checkLogin(context, true)) {
        }

    }
}
