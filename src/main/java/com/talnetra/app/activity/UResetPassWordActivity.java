/*
 * Final step of password recovery: the user enters a new password twice, and it is sent with the
 * account and code this screen received in its intent extras. submit checks both fields with
 * isValidPassword and then for equality. It then shows the loading dialog and calls
 * ApiClient.findPassword with a ResetPasswordResponseHandler. Back leaves with result 1006.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.TopTitleBarView;

/**
 * 重置密码。
 * 
 */
public class UResetPassWordActivity extends UBaseActivity {

    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    Button submitButton;
    Context context;
    private String account;
    private String code;
    LoadingDialog loadingDialog;
    TextWatcher textWatcher = new ResetFormTextWatcher(this);

    private boolean isValidPassword(String password) {
        // Accepts 6 to 12 ASCII letters or digits and nothing else. For example, "abc123" passes,
        // while "abc12" and "abc_123" fail.
        return password.matches("^[a-zA-Z0-9]{6,12}$");
    }

    /**
     * 提交按钮事件
     */
    final void submit() {

        String newPassword = this.newPasswordEdit.getText().toString();
        String confirmPassword = this.confirmPasswordEdit.getText().toString();
        // Format is checked before equality, so two matching passwords that are too short get the
        // format message.
        if (!isValidPassword(newPassword) || !isValidPassword(confirmPassword)) {
            CustomToast.makeText(this, "密码格式错误!", CustomToast.TOAST_FAIL).show();
            submitButton.setEnabled(true);
        } else if (!newPassword.equals(confirmPassword)) {
            CustomToast.makeText(this, this.context.getResources().getString(2131165842), CustomToast.TOAST_FAIL).show();
        } else {
            this.loadingDialog.setTitleText(getString(2131165241));
            this.loadingDialog.show();
            // account and code come from the intent extras read in initViews.
            ApiClient.findPassword(this.account, this.code, newPassword, confirmPassword, new ResetPasswordResponseHandler(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // The layout is set before initTitleBar and initViews look up its views.
        setContentView(2130903505);
        initTitleBar();
        initViews();
    }

    public void initViews() {
        this.loadingDialog = new LoadingDialog(this, getString(2131165241));
        this.loadingDialog.setCancelable(true);
        this.newPasswordEdit = (EditText) findViewById(R.id.reset_password_et);
        this.confirmPasswordEdit = (EditText) findViewById(R.id.recinfirm_password_et);
        this.newPasswordEdit.addTextChangedListener(this.textWatcher);
        this.confirmPasswordEdit.addTextChangedListener(this.textWatcher);
        this.submitButton = (Button) findViewById(R.id.reset_btn);
        this.submitButton.setOnClickListener(new ResetPasswordClickListener(this));
        // getExtras() must be non-null, with account and code set by the launching screen. Missing
        // keys leave these fields null.
        this.account = getIntent().getExtras().getString("account");
        this.code = getIntent().getExtras().getString("code");
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private void finishWithResult() {
        this.setResult(1006);
        this.finish();
    }

    public void initTitleBar() {
        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.base_title_bar);
        titleBar.setTitle("重置密码");
        titleBar.setActionBtn0Visibility(View.GONE);
    }

}
