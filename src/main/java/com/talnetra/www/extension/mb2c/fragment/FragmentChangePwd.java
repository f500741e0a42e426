/*
 * Collects the old password, the new password and its confirmation, checks them on the device,
 * then posts them to the WxSellerChangeCashPws endpoint. initialView binds the views and then
 * reads the arguments: sellerId, the title, whether an old password exists (which shows or hides
 * its row) and whether to show back. Submit runs dataCheck and, only if it passes,
 * postDataToServer. When the server accepts, the host activity gets RESULT_OK with an "updatepwd"
 * extra and is finished.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 密码修改
 */
public class FragmentChangePwd extends BaseFragment {

    private TextView title;
    private Button btnBack;
    private EditText editOldPwd;
    private EditText editNewPwd;
    private EditText editNewAgionPwd;
    private Button btnOk;
    private RelativeLayout relativeLayout;
    private String sellerId;
    /**
     * When false the old-password row is hidden and dataCheck does not ask for it.
     */
    private boolean isExistPwd;
    private Button btnTop;
    private String oldPwd;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_pwdset;
    }

    @Override
    protected void initialView() {
        super.initialView();
        initControl();
        initData();
    }

    private void initControl(){
        title = (TextView)findViewById(R.id.lblTitle);
        btnBack = (Button)findViewById(R.id.btnBack);
        btnOk = (Button) findViewById(R.id.btnPwdSubmit);
        editOldPwd = (EditText) findViewById(R.id.editOldPwd);
        editNewPwd = (EditText) findViewById(R.id.editNewPwd);
        editNewAgionPwd = (EditText) findViewById(R.id.editNewAgainPwd);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeOldPwd);
        btnTop = (Button)findViewById(R.id.btnTop);
        btnTop.setVisibility(View.GONE);

    }

    private void initData(){
        sellerId = getArguments().getString("sellerId");
        title.setText(getArguments().getString("key_title"));
        // Absent key defaults to false, so a caller that omits it gets the form without the
        // old-password row.
        isExistPwd = getArguments().getBoolean("isExistPwd", false);
        editOldPwd.setText(oldPwd);
        if(isExistPwd){
            relativeLayout.setVisibility(View.VISIBLE);
        }else{
            relativeLayout.setVisibility(View.GONE);
        }
        // Unlike the category screen, the default here is false, so the back button is hidden
        // unless the caller asks for it.
        boolean isShowBack = getArguments().getBoolean("key_function_show_back");
        if(isShowBack){
            btnBack.setVisibility(View.VISIBLE);
        }else{
            btnBack.setVisibility(View.GONE);
        }
        this.setOnClick(R.id.btnBack);
        this.setOnClick(R.id.btnPwdSubmit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;
            case R.id.btnPwdSubmit:
                if(dataCheck()){
                    postDataToServer();
                }
                break;
        }
    }

    /**
     * Checks run in order and only the first failure is shown: old password (when required), then
     * both new fields non-empty, then equal, then at least 6 characters; for example "abc" typed
     * twice passes the equality check but fails on length.
     */
    private boolean dataCheck(){
        boolean isEqual = true;
        String newPwd = editNewPwd.getText().toString();
        String newAgain = editNewAgionPwd.getText().toString();
        String oldPwd = editOldPwd.getText().toString();
        if(isExistPwd && Utils.stringIsNull(oldPwd)) {
            alertMessage(R.string.mb2c_withdrawalsoldpwd_lbl);
            isEqual = false;
        } else if(Utils.stringIsNull(newPwd) || Utils.stringIsNull(newAgain)){
            alertMessage(R.string.mb2c_newpwd_lbl);
            isEqual = false;
        } else if(!newPwd.equals(newAgain)) {
            alertMessage(R.string.mb2c_disagreepwd_lbl);
            isEqual = false;
        } else if(newPwd.length() < 6 || newAgain.length() < 6){
            alertMessage(R.string.mb2c_inputwithdrawalcountpwd_lbl);
            isEqual = false;
        }
        return isEqual;
    }

    /**
     * The progress dialog opened here is closed in onFinish whatever the response.
     */
    private void postDataToServer() {
        showProgress(R.string.discuss_dialog_title);
        String newPwdValue = editNewPwd.getText().toString();
        Map<String, Object> params = new HashMap<>();
        // String.valueOf turns a missing sellerId into the text "null" instead of throwing.
        params.put("AccountID", String.valueOf(sellerId));
        // The old-password field is sent as typed, so it is usually empty when its row is hidden.
        params.put("OldPws", editOldPwd.getText().toString());
        params.put("NewPws", newPwdValue);
        Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("WxSellerChangeCashPws", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.optBoolean("isSuccess")) {
                    alertMessage(R.string.status_add_success);
                    // optString returns an empty string when the response has no updatePwd, so the
                    // caller always receives a non-null extra.
                    String pwdString = response.optString("updatePwd");
                    Intent intent =new Intent();
                    intent.putExtra("updatepwd",pwdString);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    alertMessage(response.optString("message"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Uses the server's message when an error body came back; otherwise falls back to
                // the generic failure text.
                if (errorResponse != null) {
                    alertMessage(errorResponse.optString("message"));
                } else {
                    alertMessage(R.string.status_add_fail);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                alertMessage(R.string.status_add_fail);
            }

            @Override
            public void onFinish() {
                closeProgress();
            }
        });
    }
}
