/*
 * Login screen offering phone-and-password login and third-party login through ShareSDK platforms.
 * Phone login calls ApiClient.loginCheck, and DualFlagPayload events received on EventBus either
 * finish the screen with result 1005 or show a failure toast. The PlatformActionListener callbacks
 * store the third-party user's name, icon and open id in fields and post codes 100, 101 or 102 to
 * the handler. dispatchMessage then either sends the stored profile with
 * ApiClient.loginWithExternal or re-enables the platform icons. The static loginFlag and
 * loginFlagTime are process-wide state, read through isLoginFlagSet and shouldOpenLogin.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareCore;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.payload.DualFlagPayload;
import com.talnetra.app.payload.EmptyPayload;
import com.talnetra.app.payload.IndexPayload;
import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.UserInfoCacheVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 登录主界面
 * 
 */

public class ULoginActivity extends UBaseActivity implements PlatformActionListener {

    EditText phoneEdit;
    EditText passwordEdit;
    Button loginButton;
    private Button registerButton;
    private Button findPasswordButton;
    InputMethodManager inputMethodManager;
    private List<Platform> platforms;
    ImageView qqImage;
    ImageView wechatImage;
    private String userName;
    private String iconUrl;
    private String openId;
    private String platformName;
    /**
     * Process-wide. It is set by markLoginAttempt and cleared on a successful login or when
     * leaving this screen without logging in.
     */
    public static boolean loginFlag;
    /**
     * Milliseconds since the epoch at the last markLoginAttempt. It starts at 0, so before any
     * mark the 2-second window has long passed.
     */
    public static long loginFlagTime;
    public static void markLoginAttempt() {
        ULoginActivity.loginFlag = true;
        ULoginActivity.loginFlagTime = System.currentTimeMillis();
    }

    public static void clearLoginFlag() {
        ULoginActivity.loginFlag = false;
    }

    public static boolean isLoginFlagSet() {
        return ULoginActivity.loginFlag;
    }

    // Login may be opened only when no flag is set and more than 2 seconds passed since the last mark
    public static boolean shouldOpenLogin() {
        LogUtils.debugSkipNulls("ULoginActivity", " checkNeedOpenLogin conflict = ", String.valueOf(ULoginActivity.loginFlag), String.valueOf(ULoginActivity.loginFlagTime));
        // Example: with the flag false and the last mark 1500 ms ago this returns false; 2500 ms
        // ago it returns true. A set flag returns false whatever the time.
        return !loginFlag && System.currentTimeMillis() - loginFlagTime > 2000L;
    }

    /**
     * Gates onEventMainThread: payloads other than selected are acted on only while this is false.
     */
    private boolean waitingLogin = false;

    private View.OnClickListener loginClickListener = new LoginButtonClickListener(this);

    private View.OnClickListener registerClickListener = new OpenRegisterClickListener(this);

    private View.OnClickListener findPasswordClickListener = new OpenFindPasswordClickListener(this);
    private View.OnClickListener qqClickListener = new WechatLoginClickListener(this);
    private View.OnClickListener wechatClickListener = new QqLoginClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903415);
        initViews();
        initTitleBar();
        loadAvailablePlatforms();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the ShareSDK platforms that are not CustomPlatform and for which
     * ShareCore.canGetUserInfo is true. A null or empty platform list leaves an empty list.
     */
    private void loadAvailablePlatforms() {
        Platform[] pArr = ShareSDK.getPlatformList();
        this.platforms = new ArrayList<>();
        if (pArr != null
                && pArr.length > 0) {
            for (Platform p : pArr) {
                String pl = p.getName();
                if ((!(p instanceof CustomPlatform)) && ShareCore.canGetUserInfo(p.getContext(), pl)) {
                    this.platforms.add(p);
                }
            }
        }
    }

    /**
     * The dialog is dismissed and the flag cleared before the result is set and the activity
     * finishes.
     */
    private void finishLoginSuccess() {
        dismissLoadingDialog();
        clearLoginFlag();
        EventBus.getDefault().post(new TabPayload("tab_collocation_published"));
        CustomToast.makeText(this, getString(2131165960), CustomToast.TOAST_SUCCESS).show();
        this.setResult(1005);
        this.finish();
    }

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 100:
                showLoadingDialogWithTitle(getString(2131165958));
                doThirdPartyLogin();
                break;
            case 101:
                dismissLoadingDialog();
                UUtil.showToast(this,
                        getString(2131165957));
                qqImage.setEnabled(true);
                wechatImage.setEnabled(true);
                break;
            case 102:
                qqImage.setEnabled(true);
                wechatImage.setEnabled(true);
                dismissLoadingDialog();
                UUtil.showToast(this,
                        getString(2131165956));
                break;
        }
    }

    private void doThirdPartyLogin() {
        // Relies on platformName having been set by onComplete. The QQ and WeChat names are
        // replaced in the field itself with the strings the server call receives; any other name
        // passes through unchanged.
        if (this.platformName.equals(QQ.NAME)) {
            this.platformName = "www.qq.com";
        } else if (this.platformName.equals(Wechat.NAME)) {
            this.platformName = "weixin.qq.com";
        }
        ApiClient.loginWithExternal(
                this.openId,
                this.userName,
                this.iconUrl,
                this.platformName,
                new ExternalLoginResponseHandler(this));
    }

    public void initTitleBar() {
        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.base_title_bar);
        titleBar.setTitle(getString(2131165975));
        titleBar.setActionBtn0Visibility(View.GONE);
        titleBar.setBackClickListener(new LoginClickListener(this));
    }

    @Override
    public void onBackPressed() {
        exitWithoutLogin();
    }

    /**
     * Posts an EmptyPayload and an IndexPayload for AppConfig.defaultTabIndex, clears the login
     * flag, and finishes without setting a result.
     */
    final void exitWithoutLogin() {
        LogUtils.error("ULoginActivity backNotLogin ");
        EventBus.getDefault().post(new EmptyPayload());
        EventBus.getDefault().post(new IndexPayload(AppConfig.defaultTabIndex));
        clearLoginFlag();
        finish();
    }

    final void doLogin() {
        showLoginProgress();
        ApiClient.loginCheck(this.phoneEdit.getText().toString(), this.passwordEdit.getText().toString(), new LoginResponseHandler(this));
    }

    /**
     * Resets waitingLogin to false so the next DualFlagPayload is handled, then shows the loading
     * dialog.
     */
    final void showLoginProgress() {
        this.waitingLogin = false;
        showLoadingDialogWithTitle(getString(2131165958));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Only resultCode 1007 from a started activity closes this screen. The request code and
        // all other results are ignored.
        switch (resultCode) {
            case 1007:
                this.finish();
                return;
            default:
                return;

        }
    }

    /**
     * EventBus delivers this on the main thread while the activity is registered, between onCreate
     * and onDestroy. A selected payload finishes the screen at once. Otherwise, when not waiting,
     * enabled leads to finishLoginSuccess and its absence to a failure toast.
     */
    public void onEventMainThread(DualFlagPayload payload) {
        if (payload.selected) {
            this.finish();
        } else if (!this.waitingLogin) {
            if (payload.enabled) {
                finishLoginSuccess();
            } else {
                dismissLoadingDialog();
                CustomToast.makeText(this, "登录失败", CustomToast.TOAST_FAIL).show();
            }
        }
    }

    public void initViews() {
        // Creates the shared loading dialog as cancelable, with LoginCancelListener handling a
        // cancel.
        createLoadingDialog(getString(2131165990), true);
        this.getDefaultLoadingDialog().setOnCancelListener(new LoginCancelListener(this));
        this.qqImage = (ImageView) findViewById(R.id.iv_qq);
        this.wechatImage = (ImageView) findViewById(R.id.iv_wechat);
        this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
        this.phoneEdit = (EditText) findViewById(R.id.login_phone_et);
        this.passwordEdit = (EditText) findViewById(R.id.login_password_et);
        this.loginButton = (Button) findViewById(R.id.login_btn);
        this.registerButton = (Button) findViewById(R.id.forget_psw);
        this.findPasswordButton = (Button) findViewById(R.id.third_part_account);
        // Pre-fills the phone field from the cached UserInfoCacheVo when one is stored. With none
        // stored, the field stays empty.
        final UserInfoCacheVo cacheVo = PreferenceStore.getInstance().getStoredObject(UserInfoCacheVo.class, UserInfoCacheVo.class);
        if (cacheVo != null) {
            this.phoneEdit.setText(cacheVo.phoneNumber);
        }
        this.loginButton.setOnClickListener(this.loginClickListener);
        this.registerButton.setOnClickListener(this.registerClickListener);
        this.qqImage.setOnClickListener(this.qqClickListener);
        this.wechatImage.setOnClickListener(this.wechatClickListener);
        this.findPasswordButton.setOnClickListener(this.findPasswordClickListener);
    }

    @Override
    public void onCancel(final Platform platform, final int action) {
        // Posting to the handler defers the UI work to dispatchMessage.
        this.getHandler().sendEmptyMessage(102);
    }

    @Override
    public void onComplete(final Platform platform, final int action, final HashMap<String, Object> zs) {
        final PlatformDb platDb = platform.getDb();
        this.userName = platDb.getUserName();
        this.platformName = platDb.getPlatformNname();
        if (this.platformName.equals(QQ.NAME)) {
            this.openId = platDb.getUserId();
            // String.replace changes every "/40" in the icon URL to "/160", so ".../40" becomes
            // ".../160".
            this.iconUrl = platDb.getUserIcon().replace("/40", "/160");
            LogUtils.error("QQ login openid=" + this.openId);
        } else if (this.platformName.equals(Wechat.NAME)) {
            // WeChat uses the unionid entry as the open id, or an empty string when that entry is
            // missing.
            this.openId = platDb.get("unionid") == null ? "" : platDb.get("unionid").toString();
            this.iconUrl = platDb.getUserIcon();
        }
        // Code 100 makes dispatchMessage show the loading dialog and call doThirdPartyLogin with
        // the fields set above.
        this.getHandler().sendEmptyMessage(100);
    }

    @Override
    public void onError(final Platform platform, final int action, final Throwable throwable) {
        this.getHandler().sendEmptyMessage(101);
    }
}
