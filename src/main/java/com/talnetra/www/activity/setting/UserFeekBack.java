/*
 * Shows a feedback popup where a user types an opinion and submits it to the server. onCreate
 * loads the stored user, schedules the soft keyboard and wires the OK button. The button posts the
 * text with the user id, nickname and a fixed source through Mb2cHttpClientManager. On success it
 * shows a thank-you message and closes the popup a second later; on failure it only shows an error
 * message.
 */
package com.talnetra.www.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.manager.SettingsManager;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

public class UserFeekBack extends BasePopupActivity implements View.OnClickListener {

    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feek_back);
        findViewById(R.id.feed_back).setOnClickListener(this);
        content = (TextView) findViewById(R.id.suggestion_content);
        content.requestFocus();
        // When no user object is stored, onCreate returns here, so the keyboard is never shown and
        // the OK button gets no listener; this also keeps userVo non-null inside the submit
        // handler.
        userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (userVo == null) {
            return;
        }

        // 延迟弹出软键盘
        Timer timer = new Timer();
        // Runs on the Timer's own thread after 998 ms and shows the keyboard for the content
        // field, which requested focus above.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) content.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(content, 0);

            }

        }, 998);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String s = content.getText().toString();
                // Only a zero-length string is rejected, so whitespace-only text is still
                // submitted.
                if (s.length() == 0) {
                    Utils.showMsg(UserFeekBack.this, "反馈信息不能为空", true);
                } else {
                    // The request body carries the user id from SettingsManager, the typed text,
                    // the fixed source "android" and the stored nickname.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("userid", SettingsManager.getSettingsManager(UserFeekBack.this).getUserId());
                    map.put("opinion", s);
                    map.put("source", "android");
                    map.put("creatE_USER", userVo.nickName);
                    Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("SysUserOpinionCreate", map,
                            new JsonHttpResponseHandler() {
                                public void onSuccess(int statusCode, org.apache.http.Header[] headers,
                                                      org.json.JSONObject response) {
                                    super.onSuccess(statusCode, headers, response);
                                    // optBoolean yields false when "isSuccess" is missing or not a
                                    // boolean, so such replies take the failure branch.
                                    Boolean isSuccess = response.optBoolean("isSuccess");
                                    if (isSuccess) {
                                        Utils.showMsg(UserFeekBack.this, "提交成功，谢谢", true);
                                        // 提示后延迟关闭页面
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                finish();
                                            }
                                        }, 1000);
                                    } else {
                                        Utils.showMsg(UserFeekBack.this, "反馈失败", true);
                                    }
                                }

                                // Covers failures whose body arrives as a string, such as HTTP
                                // errors, and reports them as a service error.
                                public void onFailure(int statusCode, Header[] headers, String responseString,
                                                      Throwable throwable) {
                                    super.onFailure(statusCode, headers, responseString, throwable);
                                    Utils.showMsg(UserFeekBack.this, "反馈失败 服务异常", true);
                                }
                            });

                }

            }
        });
    }

    /**
     * Assigned in onCreate and read later by the submit callback for the nickname.
     */
    private UserVo userVo;

    /**
     * Registered only on the feed_back view, which closes the popup without submitting.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.feed_back) {
            finish();
        }

    }

}
