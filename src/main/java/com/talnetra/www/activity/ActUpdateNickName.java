/*
 * Lets the user edit either a nickname or a personal signature, picked by the "modify_info_flag"
 * intent extra (1001 for nickname, 1002 for signature), with "modify_info" prefilling the field. A
 * click on the update button checks the text, hides the keyboard and posts one user claim to the
 * "UserUpdateProfile" endpoint. On success the stored UserVo is changed and saved, a staff refresh
 * broadcast follows, and the new values go back to the caller as the activity result. An SMS
 * receiver is registered in initData and unregistered in onDestroy, so those two calls must stay
 * paired.
 */
package com.talnetra.www.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsMessage;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

/***
 * 修改昵称、个人签名
 */
public class ActUpdateNickName extends BasePopupActivity {

    private static final int FLAG_MODIFY_NAME = 100;
    private static final int FLAG_MODIFY_SIGNATE = 200;

    /**
     * Matched without regard to case, because each message body is upper-cased before the contains
     * check.
     */
    private static final String RECEIVE_SMS = "WEFAFA";

    private TextView person_info_title;
    private LinearLayout ll_update_name;
    private LinearLayout ll_perSignate;
    private EditText et_update_name;
    private ImageView iv_update_delete;
    private EditText et_perSignate;
    private Button btn_update_nickname;

    /**
     * Passed as modifywhat to updateUserInfo; onHandlerMessage handles this value and
     * modifySignature's value in its cases 0 and 1.
     */
    private int modifyNickname = 0;
    private int modifySignature = 1;

    /**
     * Original text from the caller; modifySignate compares against it to reject an unchanged
     * signature.
     */
    private String updateInfo;

    /**
     * Only the matching modify method fills these, so after a nickname edit signate is still null
     * when both go into the result intent, and the reverse for a signature edit.
     */
    private String name;//昵称
    private String signate;//个人签名

    /**
     * Any value other than 1001 or 1002 leaves both sections at their layout visibility, and the
     * update button then does nothing.
     */
    private int flag;
    private InputMethodManager imm;
    private UserVo userVo;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // The "pdus" extra holds one raw PDU per SMS part, and each part is parsed on its own.
            Object[] pdus = (Object[]) bundle.get("pdus");
            if (pdus == null) {
                return;
            }
            for (int i = 0; i < pdus.length; i++) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);
                String msg = sms.getMessageBody();
                // The loop ends at the first message containing the keyword, whether or not six
                // digits in a row are found in it.
                if (msg.toUpperCase().contains(RECEIVE_SMS)) {
                    String tmp = msg;
                    Pattern p = Pattern.compile("[0-9]{6}");
                    Matcher m = p.matcher(tmp);
                    if (m.find()) {
                        return;
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_update_nickname);
        initView();
        initData();
    }

    private void initView() {

        updateInfo = getIntent().getStringExtra("modify_info");
        // Defaults to 0 when the extra is missing, which matches neither mode.
        flag = getIntent().getIntExtra("modify_info_flag", 0);

        person_info_title = (TextView) findViewById(R.id.person_info_title);
        ll_update_name = (LinearLayout) findViewById(R.id.ll_update_name);
        ll_perSignate = (LinearLayout) findViewById(R.id.ll_perSignate);
        et_update_name = (EditText) findViewById(R.id.et_update_name);
        iv_update_delete = (ImageView) findViewById(R.id.iv_update_delete);
        btn_update_nickname = (Button) findViewById(R.id.btn_update_nickname);
        et_perSignate = (EditText) findViewById(R.id.et_perSignate);

        if (flag == 1001) {
            person_info_title.setText("修改昵称");
            ll_update_name.setVisibility(View.VISIBLE);
            ll_perSignate.setVisibility(View.GONE);
            // Only non-empty text is prefilled, with the cursor at the end, e.g. "abc" gives
            // setSelection(3).
            if (updateInfo != null && !updateInfo.equals("")) {
                et_update_name.setText(updateInfo);
                et_update_name.setSelection(updateInfo.length());
            }


        } else if (flag == 1002) {
            person_info_title.setText("个人签名");
            ll_update_name.setVisibility(View.GONE);
            ll_perSignate.setVisibility(View.VISIBLE);
            if (updateInfo != null && !updateInfo.equals("")) {
                et_perSignate.setText(updateInfo);
                et_perSignate.setSelection(updateInfo.length());
            }
        }
    }

    private void initData() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        btn_update_nickname.setOnClickListener(mClickListener);
        iv_update_delete.setOnClickListener(mClickListener);
        IntentFilter filter = new IntentFilter(
                "android.provider.Telephony.SMS_RECEIVED");
        // With the highest priority this receiver comes before lower-priority receivers of the
        // ordered SMS broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        // Must be matched by unregisterReceiver in onDestroy, or the activity's receiver leaks.
        this.registerReceiver(receiver, filter);
    }

    @Override
    protected void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        // Both kinds of edit send the same refresh action with status 1.
        switch (msg.what) {
            case 0:
            case 1:
                Intent intent = new Intent("com.talnetra.www.action.STAFFFULL_REFRESH");
                // 状态
                int status = 1;
                intent.putExtra("status", status);
                sendBroadcast(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(receiver);
    }

    private void modifyName() {
        name = et_update_name.getText().toString();
        if (Utils.stringIsNull(name)) {
            alertMessage("名字不能为空");
        } else if (name.getBytes().length > 20) {
            alertMessage(getString(R.string.txt_mobilereg_errortip7));
        } else {
            imm.hideSoftInputFromWindow(et_update_name.getWindowToken(), 0);
            updateUserInfo("MB.MasterOfDesigner.NickName", name, modifyNickname);
            // Runs right after the request is queued, without waiting for the server's answer.
            UserProxy.updateUserNickname(this, name);
        }
    }

    /**
     * 用户修改信息
     *
     * @param claimType  字段类型
     * @param claimValue 修改的值
     * @param modifywhat 0修改昵称，1修改签名
     */
    private void updateUserInfo(final String claimType,
                                final String claimValue, final int modifywhat) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Read fresh for each request and kept in the field, so the success callback changes and
        // saves this same object.
        userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        map.put("userId", userVo.id);

        // The body becomes {userId, userClaims: [{claimType, claimValue}]}, with exactly one claim
        // per request.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> provinceMap = new HashMap<String, String>();
        provinceMap.put("claimType", claimType);
        provinceMap.put("claimValue", claimValue);
        list.add(provinceMap);

        map.put("userClaims", list);

        Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("UserUpdateProfile", map, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                closeProgress();
                // A reply without isSuccess counts as failure, since optBoolean defaults to false.
                if (response.optBoolean("isSuccess")) {
                    // 1002修改签名,1001修改昵称
                    if (flag == 1001) {
                        userVo.nickName = name;
                    } else if (flag == 1002) {
                        userVo.userSignature = signate;
                    }
                    // modifywhat (0 or 1) is handed to Utils.sendMessage with the activity
                    // handler, and onHandlerMessage has a case for each value.
                    Utils.sendMessage(handler, modifywhat);
                    // Saved after the field change, so later reads of the stored UserVo see the
                    // new value.
                    PreferenceStore.getInstance().saveObject(UserVo.class, userVo);
                    // 回调值
                    Intent intent = new Intent();
                    intent.putExtra("nickname", name);
                    intent.putExtra("usersignature", signate);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // The server's own message is shown when present; otherwise a generic
                    // network-check tip is shown.
                    if (response.opt("message") != null) {
                        alertMessage(response.opt("message").toString());
                    } else {
                        alertMessage(getString(R.string.txt_data_upload_los_check_net));
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Any transport failure shows the same generic send-error text.
                closeProgress();
                alertMessage(FaFa.getApp().getResources().getString(R.string.txt_send_data_error));
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    private void modifySignate() {
        signate = et_perSignate.getText().toString();
        // Unchanged text is rejected before the length check. An empty signature is allowed,
        // unlike an empty name, and length counts UTF-16 units, so 20 Chinese characters pass.
        if (signate.equals(updateInfo)) {
            alertMessage(getString(R.string.txt_unmodify_info));
        } else if (signate.length() > 20) {
            alertMessage("个性签名不能超过20个字");
        } else {
            imm.hideSoftInputFromWindow(et_perSignate.getWindowToken(), 0);
            updateUserInfo("MB.MasterOfDesigner.UserSignature", signate, modifySignature);
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_update_nickname:
                    // 修改昵称，修改状态
                    if (flag == 1001) {
                        modifyName();
                        // 修改个人签名
                    } else if (flag == 1002) {
                        modifySignate();
                    }
                    break;
                case R.id.iv_update_delete:
                    // The clear icon empties only the nickname field.
                    et_update_name.setText("");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Public with a View parameter, in the form an android:onClick handler from the layout needs.
     */
    public void backSettingClick(View view) {
        finish();
    }
}
