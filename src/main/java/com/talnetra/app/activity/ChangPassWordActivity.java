/*
 * Password change screen. submitPassword checks the three fields in order and re-enables the
 * trigger view after each failed check. When the checks pass, it sends the stored user's id with
 * the old and new passwords to ApiClient.resetPassword, and ChangePasswordCallback handles the
 * answer. logout clears stored user data, posts the reset events, opens main tab 0 and the login
 * screen, and finishes this activity.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.Navigator;
import com.talnetra.app.payload.EmptyPayload;
import com.talnetra.app.payload.IndexPayload;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.SettingVo;
import com.talnetra.app.vo.UserVo;

import de.greenrobot.event.EventBus;

/**
 * 修改密码.
 */
public class ChangPassWordActivity extends UBaseActivity {

    EditText oldPassword;
    EditText newPassword;
    EditText confirmPassword;

    private Button submitButton;
    private TextView submitHint;

    /**
     * Stored data is cleared before the events are posted, so listeners see the logged-out state,
     * including a cart count of zero in the IndexPayload.
     */
    final void logout() {
        clearUserData();
        EventBus.getDefault().post(new EmptyPayload());
        EventBus.getDefault().post(new IndexPayload(AppConfig.cartCount));
        IntentNavigator.openMainTab(this, 0);
        new Navigator().openLogin((Context) this);
        finish();
    }

    /**
     * Removes the stored UserVo and SettingVo, zeroes the cart count and calls Navigator.onStart
     * with this activity.
     */
    private void clearUserData() { // 退出数据清理
        PreferenceStore.getInstance().removeStoredObject(UserVo.class);
        PreferenceStore.getInstance().removeStoredObject(SettingVo.class);
        AppConfig.cartCount = 0;
        new Navigator().onStart(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initTitleBar();
        initViews();
    }


    public void initTitleBar() {
        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.top_title_bar);
        titleBar.setTitle(getString(R.string.change_password));
        titleBar.setActionBtn0Visibility(View.GONE);
    }

    public void initViews() {
        oldPassword = (EditText) findViewById(R.id.editor_old_password);
        newPassword = (EditText) findViewById(R.id.editor_new_password);
        confirmPassword = (EditText) findViewById(R.id.editor_confirm_password);

        submitHint = (TextView) findViewById(R.id.text_submit_hint);
        submitButton = (Button) findViewById(R.id.button_submit);

        // The loading dialog is created once here; submitPassword later shows it with a title
        // while the request runs.
        createLoadingDialog(getString(R.string.loading_submit),true);
        submitHint.setOnClickListener(new ChangePasswordForgotClickListener(this));
        submitButton.setOnClickListener(new ChangePasswordClickListener(this));
    }

    void submitPassword(final View triggerView) {
        // Disabling the trigger view blocks repeat taps while the input is checked and the request
        // is pending.
        triggerView.setEnabled(false);

        // Null editor text is treated as an empty string, so the checks below always work on a
        // non-null value.
        String oldpwd = oldPassword.getText() == null ? "" : oldPassword.getText().toString();
        String newpwd = newPassword.getText() == null ? "" : newPassword.getText().toString();
        String confpwd = confirmPassword.getText() == null ? "" : confirmPassword.getText().toString();

        if (oldpwd.trim().length() == 0) {
            CustomToast.makeText(this, getResources().getString(R.string.oldpassword_is_null), CustomToast.TOAST_WARNING).show();
            triggerView.setEnabled(true);
            return;
        }

        // The trimmed new password must be 6 to 12 characters long: "abc" (3) and a 13-character
        // value are both rejected. The value is sent untrimmed.
        if (newpwd.trim().length() == 0
                || newpwd.trim().length() > 12
                || newpwd.trim().length() < 6) {
            CustomToast.makeText(this, getResources().getString(R.string.reset_password_tip), CustomToast.TOAST_WARNING).show();
            triggerView.setEnabled(true);
            return;
        }
        if (confpwd.trim().length() == 0) {
            CustomToast.makeText(this, getResources().getString(R.string.confirm_is_null), CustomToast.TOAST_WARNING).show();
            triggerView.setEnabled(true);
            return;
        }
        // The comparison uses the untrimmed strings, so a difference in surrounding spaces counts
        // as a mismatch.
        if (!confpwd.equals(newpwd)) {
            CustomToast.makeText(this, getResources().getString(R.string.twice_unmatchs), CustomToast.TOAST_WARNING).show();
            triggerView.setEnabled(true);
            return;
        }

        // The request is sent only when a UserVo is stored; the trigger view is passed on to the
        // callback.
        Object obj = PreferenceStore.getInstance().getStoredObject(UserVo.class,
                UserVo.class);
        if (obj != null) {
            UserVo vo = (UserVo) obj;
            showLoadingDialogWithTitle(getResources().getString(R.string.send_loading));
            ApiClient.resetPassword(vo.id, oldpwd, newpwd, new ChangePasswordCallback(this, triggerView));
        }
    }
}
