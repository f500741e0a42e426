/*
 * Drives the login screen: it shows the saved accounts, checks what the user types, and hands the
 * account and password to the host activity through ILoginCall. It can also start WeChat or QQ
 * authorization instead. initialView reads the saved accounts and the last used account from
 * SettingsManager and fills the fields, decrypting the stored password with DES. A drop-down
 * PopupWindow lists the saved accounts: picking a row fills both fields, and each row can be
 * deleted from settings. The login button stays disabled after a submit until the host calls
 * btnLoginEnabled, and the QQ flow reports its progress by posting BaseEvent actions on EventBus.
 */
package com.talnetra.www.activity.myapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.ActFindPwd;
import com.talnetra.www.activity.ActLoginSetting;
import com.talnetra.www.activity.ActRegStep2;
import com.talnetra.www.adapter.SelectUserNameAdapter;
import com.talnetra.www.common.DES;
import com.talnetra.app.utils.CheckUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.WindowProperty;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.listener.BaseUiListener;
import com.talnetra.www.extension.mb2c.manager.QQManager;
import com.talnetra.www.extension.mb2c.manager.WXManager;
import com.talnetra.www.listener.ILoginCall;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 登陆fragment
 */
public class LoginFragment extends BaseFragment implements View.OnTouchListener,
        AdapterView.OnItemClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    /*控件*/
    private Button btnLogin, btnDrop, btnDel;
    /**
     * Account and password inputs; both are read on submit, and the account text is passed to the
     * find-password and login-setting screens.
     */
    private EditText txtAcc, txtPwd;
    private ListView lvLoginAccount;
    /**
     * Built again on every open in initPopAccount and stays null until the drop-down is first
     * opened, so closePopAccount checks it for null.
     */
    private PopupWindow popAccount;
    private View vLoginAccountDropDown;
    private RelativeLayout layoutLoginBox;
    /*popupwindow 适配器*/
    private SelectUserNameAdapter<String> mLoginInfoAdapter;
    /*个人信息操作管理者*/
    private SettingsManager mSettings;
    private InputMethodManager imm;
    /**
     * The host activity, cast in onAttach. If the cast fails the exception is ignored and this
     * stays null.
     */
    private ILoginCall call;

    /*登陆账号地址*/
    private List<String> mLoginAccounts;
    /**
     * Row index of the delete button the user last tapped. It is parsed from that view's tag and
     * read again when the confirm dialog's positive button runs.
     */
    private int mAccountPosition;
    /**
     * Account picked from the drop-down. The text watcher resets it to "" whenever the account box
     * becomes blank.
     */
    private String mSelectedAccount = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            call = (ILoginCall) getActivity();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected int genRootViewResource() {
        return R.layout.act_fafa_main_login;
    }

    @Override
    protected void initialView() {
        super.initialView();

        // A touch anywhere on the window hides the soft keyboard. onTouch returns false, so the
        // touch still reaches the views.
        getActivity().getWindow().getDecorView().setOnTouchListener(this);
        /*实例化信息存取器*/
        mSettings = SettingsManager.getSettingsManager(getActivity());
        // Loaded before the adapter is built, because the adapter is constructed around this list.
        mLoginAccounts = mSettings.getAccounts();
        /*用户账号信息*/
        mLoginInfoAdapter = new SelectUserNameAdapter<>(getActivity(), mLoginAccounts);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        /*控件初始化*/
        txtAcc = (EditText) findViewById(R.id.txtAcc);
        txtPwd = (EditText) findViewById(R.id.txtPwd);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnDrop = (Button) findViewById(R.id.btnDrop);
        btnDel = (Button) findViewById(R.id.btnDelete);
        layoutLoginBox = (RelativeLayout) findViewById(R.id.layoutLoginBox);
        // The popup content is inflated once here; each later PopupWindow reuses this same view
        // and its ListView.
        vLoginAccountDropDown = View.inflate(getActivity(), R.layout.login_select_userid_popupwindow, null);
        lvLoginAccount = (ListView) vLoginAccountDropDown.findViewById(R.id.lv);
        lvLoginAccount.setOnItemClickListener(this);
        // Last used account; it is prefilled only if it is non-empty and still among the saved
        // accounts.
        String account = mSettings.getString("key_account");

        TopTitleBarView topBar = (TopTitleBarView)findViewById(R.id.topBar);
        topBar.setActionBtn0(-1,null);
        topBar.setTtileTxt("登陆");


        if (!Utils.stringIsNull(account) && mLoginAccounts.contains(account)) {
            txtAcc.setText(account);
            btnDel.setVisibility(View.VISIBLE);
            String pwd;
            // An empty stored password gives an empty field; otherwise the stored value is
            // decrypted with the DES key before it is shown.
            if (Utils.stringIsNull(mSettings
                    .getString("key_pwd"))) {
                pwd = "";
            } else {
                pwd = DES.decrypt(
                        mSettings.getString("key_pwd"),
                        DES.getKey());
            }
            txtPwd.setText(pwd);
            // With a password filled in, the cursor goes to the end of the account text; with
            // none, focus moves to the password box.
            if (txtPwd.getText().toString().length() > 0) {
                setTextSelection(txtAcc);
            } else {
                txtPwd.requestFocus();
            }
        }

        /*设置监听*/
        txtAcc.addTextChangedListener(mTextWatcher);
        txtAcc.setOnFocusChangeListener(this);
        txtPwd.setOnFocusChangeListener(this);
        // The keyboard action on the password box submits the login directly (see onEditorAction).
        txtPwd.setOnEditorActionListener(this);

        setOnClick(R.id.btnLogin);
        setOnClick(R.id.btnDrop);
        setOnClick(R.id.btnLoginSetting);
        setOnClick(R.id.btnReg);
        setOnClick(R.id.btnFindPassword);
        setOnClick(R.id.llWeixinLogin);
        setOnClick(R.id.llQQ);
        setOnClick(R.id.btnDelete);

        initBottomTool();
    }


    @Override
    protected void onFillData() {
        super.onFillData();
    }

    @Override
    public void onClick(View v) {
        // Routes each registered click id to its handler. Only ids passed to setOnClick above
        // reach this switch.
        switch (v.getId()) {
            case R.id.btnLogin:
                // 登录按钮
                btnLoginClick(v);
                break;
            case R.id.btnDrop:
                btnDropDownClick(v);
                break;
            case R.id.btnDelete:
                // 清空
                txtAcc.setText("");
                txtPwd.setText("");
                btnDel.setVisibility(View.GONE);
                break;
            case R.id.btnReg:
                btnRegClick(v);// 注册按钮
                break;
            case R.id.btnLoginSetting:
                btnLoginSetting(v);// 登录设置
                break;
            case R.id.btnFindPassword:
                btnFindPassword(v);// 找回密码
                break;
            case R.id.llWeixinLogin:
                btnWeixinLogin(v);// 微信登陆
                break;
            case R.id.llQQ:
                btnQQLogin(v);// QQ登陆
                break;
        }
    }


    /**
     * Lets the host fill the account box. Calls made before initialView has run are ignored
     * because txtAcc is still null.
     */
    public void setUserName(String userName) {
        if (txtAcc != null) {
            txtAcc.setText(userName);
        }
    }

    public void setPassword(String pwd) {
        if (txtAcc != null) {
            txtPwd.setText(pwd);
        }
    }

    /**
     * <b>方法说明：</b> 登陆按钮点击事件
     */

    public void btnLoginClick(View v) {
        // The enabled check stops a second submit. The button is disabled just before handing off,
        // and only btnLoginEnabled turns it back on.
        if (btnLogin.isEnabled()) {
            if (checkInput()) {
                // Both the SD-card check and the network check must pass; if either fails, the
                // same network alert is shown.
                if (Utils.CheckIsHaveSD() && Utils.has3gOrWifi(getActivity())) {
                    btnLogin.setEnabled(false);
                    imm.hideSoftInputFromWindow(txtAcc.getWindowToken(), 0);
                    // Raw account and password go to the host; this fragment neither saves nor
                    // encrypts them.
                    call.onLogin(txtAcc.getText().toString(), txtPwd.getText()
                            .toString());
                } else {
                    alertMessage("网络连接不可用，请检查网络设置");
                }
            }
        }
    }

    /**
     * <b>方法说明：</b> 微信登陆
     */
    private void btnWeixinLogin(View v){

        // Hides the keyboard only if the input method manager reports it is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(txtAcc.getWindowToken(), 0);
        }

        if (Utils.CheckIsHaveSD() && Utils.has3gOrWifi(getActivity())) {

            WXManager wx = WXManager.getInstance(getActivity());
            // The app is registered with the WeChat API before the install check and the request.
            wx.registerApp();

            boolean isInstalled = wx.isWXAppInstalled();
            if(!isInstalled){
                alertMessage("未安装微信客户端");
            }else{
                // Requests a user-info scope with a fixed state string. setShared(false) is set on
                // the shared WXManager before sending, and the authorization result is not handled
                // in this class.
                SendAuth.Req req =new SendAuth.Req();
                req.scope="snsapi_userinfo";
                req.state="mb2c";
                WXManager.getInstance(getActivity()).setShared(false);
                wx.getIWXAPI().sendReq(req);
            }
        } else {
            alertMessage("网络连接不可用，请检查网络设置");
        }
    }

    /**
     * Starts the QQ login chain: login, then a user-info request, then an optional
     * re-authorization, with each step nested in the previous step's callback.
     */
    private void btnQQLogin(View v){
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(txtAcc.getWindowToken(), 0);
        }

        if (Utils.CheckIsHaveSD() && Utils.has3gOrWifi(getActivity())) {

            final Tencent mTencent = QQManager.getInstance(getActivity()).getTencent();
            // The user-info request below uses this QQAuth instance's token, not one taken from
            // mTencent.
            final QQAuth auth = QQAuth.createInstance("YOUR_QQ_APP_ID", getActivity());
            // Login starts only when a Tencent instance exists and has no valid session; if either
            // check fails, the click does nothing.
            if(mTencent != null && !mTencent.isSessionValid()){

                mTencent.login(getActivity(), "all", new BaseUiListener() {

                    @Override
                    protected void doComplete(JSONObject json) {

                        // Posted as soon as QQ login completes, before the profile is fetched.
                        // Failures later in the chain post the matching FAIL action.
                        EventBus.getDefault().post(new BaseEvent("com.jalvitia.fafa.extension.ACTION_QQ_AUTHENTICATE"));

                        final String openid = json.optString("openid");
                        final UserInfo info = new UserInfo(getActivity(), auth.getQQToken());
                        info.getUserInfo(new BaseUiListener() {

                            @Override
                            protected void doComplete(JSONObject json) {
                                // optInt returns -1 when "ret" is missing, so neither branch runs.
                                // Any return code other than 0 or 100030 is also ignored without a
                                // message.
                                int result = json.optInt("ret", -1);
                                if (result == 0) {
                                    loginSnsQQ(openid, json);
                                }else if (result == 100030) {
                                    alertMessage("请重新授权");
                                    // On code 100030 the user is alerted and reAuth is started
                                    // from a cached pool thread, keeping the openid from the first
                                    // login.
                                    ThreadPoolHelper.execInCached(new Runnable() {

                                        @Override
                                        public void run() {
                                            mTencent.reAuth(getActivity(), "add_topic", new BaseUiListener() {

                                                @Override
                                                protected void doComplete(JSONObject json) {
                                                    // The JSON from the reAuth callback is passed in as
                                                    // the profile, together with the earlier openid.
                                                    loginSnsQQ(openid, json);
                                                }

                                                @Override
                                                public void onError(UiError arg0) {
                                                    EventBus.getDefault().post(new BaseEvent("com.jalvitia.fafa.extension.ACTION_QQ_AUTHENTICATE_FAIL"));
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                            @Override
                            public void onError(UiError arg0) {
                                EventBus.getDefault().post(new BaseEvent("com.jalvitia.fafa.extension.ACTION_QQ_AUTHENTICATE_FAIL"));
                            }
                        });
                    }
                });
            }
        }else{
            alertMessage("网络连接不可用，请检查网络设置");
        }
    }

    /**
     * Builds the form fields for the server-side QQ login and hands them to the SnsLoadDataManager
     * singleton. optString gives "" for any missing profile field.
     */
    private void loginSnsQQ(String openid, JSONObject json){
        String nickname = json.optString("nickname");
        String gender = json.optString("gender");
        String province = json.optString("province");
        String city = json.optString("city");
        String head = json.optString("figureurl_qq_2");
        // Prefers the figureurl_qq_2 avatar and falls back to figureurl_qq_1 when it is empty.
        if(Utils.stringIsNull(head)){
            head = json.optString("figureurl_qq_1");
        }

        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("appid", "YOUR_QQ_APP_ID"));
        parameters.add(new BasicNameValuePair("code", "meibang"));
        parameters.add(new BasicNameValuePair("eno", "100001"));
        parameters.add(new BasicNameValuePair("openid", openid));
        parameters.add(new BasicNameValuePair("nickname", nickname));
        parameters.add(new BasicNameValuePair("gender", gender));
        parameters.add(new BasicNameValuePair("province", province));
        parameters.add(new BasicNameValuePair("city", city));
        parameters.add(new BasicNameValuePair("figureurl_2", head));
        parameters.add(new BasicNameValuePair("logintype", "01"));
        parameters.add(new BasicNameValuePair("datascope", "all"));
        // Nickname, openid and avatar are also passed separately, apart from the parameter list.
        SnsLoadDataManager.getInstance().loginSnsQQ(parameters, nickname, openid, head);
    }

    /**
     * Called by the host to restore the button after a login attempt; it has no effect before the
     * view exists.
     */
    public void btnLoginEnabled(boolean bool) {
        if (btnLogin != null) {
            btnLogin.setEnabled(bool);
        }
    }

    /**
     * <b>方法说明：</b> 注册按钮点击事件
     */
    public void btnRegClick(View v) {
        imm.hideSoftInputFromWindow(txtAcc.getWindowToken(), 0);
        // With a stored mobile number, the registration screen opens with "phonenum" set and
        // "reopen" true; without one it opens with no extras.
        String num = mSettings
                .getString("key_mobile_num");
        if (Utils.stringIsNull(num)) {
            startActivity(new Intent(getActivity(), ActRegStep2.class));
        } else {
            Intent intent = new Intent(getActivity(), ActRegStep2.class);
            intent.putExtra("phonenum", num);
            intent.putExtra("reopen", true);
            startActivity(intent);
        }
    }

    /**
     * <b>方法说明：</b> 展开下拉箭头
     */
    public void btnDropDownClick(View v) {
        // Toggles the list. Opening it requires at least one saved account and flips the arrow
        // icon up; closePopAccount flips it back.
        if (popAccount != null && popAccount.isShowing()) {
            closePopAccount();
        } else {
            if (mLoginAccounts.size() > 0) {
                btnDrop.setBackgroundResource(R.drawable.icon_arrowup);
                initPopAccount();
            }
        }
    }

    /**
     * Checks run in order: the account must be non-empty, then it must match the email or mobile
     * pattern or contain a backslash, then the password must be non-empty. For example, "abc"
     * fails with txt_error_account and the account box gets focus. Only the final branch returns
     * true.
     */
    private boolean checkInput() {
        if (txtAcc.getText().toString().equals("")) {
            alertMessage(R.string.txt_input_account);
            txtAcc.requestFocus();
        } else if (txtAcc.getText().toString().matches(CheckUtil.regEmail)
                || txtAcc.getText().toString().matches(CheckUtil.regMobile)
                || txtAcc.getText().toString().indexOf("\\") != -1) {
            if (txtPwd.getText().toString().equals("")) {
                alertMessage(R.string.txt_input_password);
                txtPwd.requestFocus();
            } else
                return true;
        } else {
            alertMessage(R.string.txt_error_account);
            txtAcc.requestFocus();
        }
        return false;
    }


    /**
     * <b>方法说明：</b> 用户名下拉列表
     */
    private void initPopAccount() {

        // Rebinds the row delete listener on every open. The row's tag holds its position as a
        // string.
        mLoginInfoAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*移除该用户登陆信息*/
                mAccountPosition = Integer.parseInt(v.getTag().toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("温馨提示");
                builder.setMessage("确认删除吗？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Reads the account at the position saved when the delete was tapped, not
                        // at the time of confirming.
                        String obj = mLoginInfoAdapter.get(mAccountPosition);

                        mSettings.deleteLoginInfo(obj.toString());

                        // If the deleted account is the one currently typed, both fields are
                        // blanked and the settings are cleared before the remaining login info is
                        // saved.
                        if (txtAcc.getText().toString().equals(obj)) {
                            txtAcc.setText("");
                            txtPwd.setText("");
                            mSettings.clear();
                        }

                        mSettings.saveLoginInfo();
                        // The entry is removed from the adapter after the settings are updated;
                        // when the list becomes empty, the popup closes.
                        mLoginInfoAdapter.remove(mAccountPosition);
                        mLoginInfoAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        /*如果个数为零*/
                        if (mLoginInfoAdapter.getCount() <= 0) {
                            closePopAccount();
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        lvLoginAccount.setAdapter(mLoginInfoAdapter);
        WindowProperty windowProperty = new WindowProperty(getActivity());
        // The width is the login box width plus 3dp converted to pixels; for example, a 300px box
        // at a density of 2 gives 306px.
        popAccount = new PopupWindow(vLoginAccountDropDown,
                layoutLoginBox.getWidth() + windowProperty.dip2px(3.0F), LayoutParams.WRAP_CONTENT);
        popAccount.setContentView(vLoginAccountDropDown);
        // Together with setFocusable(true), this lets the content view receive key events for the
        // key listener below.
        vLoginAccountDropDown.setFocusableInTouchMode(true);
        popAccount.setFocusable(true);
        // 点击其他地方消失
        popAccount.showAsDropDown(layoutLoginBox, 0, -layoutLoginBox.getHeight() / 2);
        popAccount.getContentView().setOnTouchListener(
                new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Any touch on the content clears focusability and closes the popup, and
                        // returning true consumes the touch.
                        popAccount.setFocusable(false);
                        closePopAccount();
                        return true;
                    }
                });
        popAccount.getContentView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any key while the popup is showing dismisses it and resets the arrow, and the
                // key is consumed; once hidden, keys pass through.
                if (popAccount.isShowing()) {
                    btnDrop.setBackgroundResource(R.drawable.icon_arrowdown);
                    popAccount.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * <b>方法说明：</b> 忘记密码
     */
    public void btnFindPassword(View v) {
        // Passes the current account text, which may be empty, to the find-password screen.
        Intent intent = new Intent(getActivity(), ActFindPwd.class);
        intent.putExtra("loginAcc", txtAcc.getText().toString());
        startActivity(intent);
    }

    /**
     * <b>方法说明：</b> 登录设置
     */
    public void btnLoginSetting(View v) {
        // Passes the current account text to the login-setting screen as "currentAccount".
        Intent intent = new Intent(getActivity(), ActLoginSetting.class);
        intent.putExtra("currentAccount", txtAcc.getText().toString());
        startActivity(intent);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Whenever either input gains focus, the cursor moves to the end of its text.
        if (hasFocus) {
            setTextSelection(v);
        }
    }

    private void setTextSelection(View v) {
        // The cast assumes an EditText; every call in this class passes one of the two inputs.
        EditText etv = (EditText) v;
        Selection.setSelection(etv.getText(), etv.getText().toString().length());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The account is read from the row's TextView rather than looked up by position.
        TextView simple_item_0 = (TextView) view
                .findViewById(R.id.simple_item_0);
        mSelectedAccount = simple_item_0.getText().toString();
        txtAcc.setText(mSelectedAccount);
        setTextSelection(txtAcc);
        // fillSettings loads the chosen account's settings, so the "key_pwd" read next belongs to
        // that account. It is decrypted only if it is non-empty.
        mSettings.fillSettings(mSelectedAccount);
        String pwd = mSettings.getString("key_pwd");
        txtPwd.setText(Utils.stringIsNull(pwd) ? "" : DES.decrypt(pwd, DES.getKey()));

        if (txtPwd.getText().toString().length() > 0) {
            setTextSelection(txtPwd);
        } else {
            txtPwd.requestFocus();
        }

        closePopAccount();
    }

    /**
     * 初始化底部按钮
     */
    private void initBottomTool() {

        // Both flags come from string resources; an empty value or "0" hides the button and the
        // divider beside it.
        String allowreg = getString(R.string.allowreg);
        String allowchpwd = getString(R.string.allowchpwd);

        if ((Utils.stringIsNull(allowreg)) || allowreg.equals("0")) {
            findViewById(R.id.btnReg).setVisibility(View.GONE);
            findViewById(R.id.loginSplite1).setVisibility(View.GONE);
        }
        if ((Utils.stringIsNull(allowchpwd)) || allowchpwd.equals("0")) {
            findViewById(R.id.btnFindPassword).setVisibility(View.GONE);
            findViewById(R.id.loginSplite2).setVisibility(View.GONE);
        }
    }


    // 是否是第一次打开应用
    private void isFirstOpen() {
        String oldVersion = mSettings
                .getString("key_old_version");
        // The shortcut dialog appears only when no version has been recorded and no shortcut
        // exists. Both dialog buttons, and the else branch, record the current version, so the
        // question is asked at most once.
        if (oldVersion == null && !Utils.hasShortcut()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("温馨提示");
            builder.setMessage("是否在桌面创建快捷方式？");
            builder.setPositiveButton("确认",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Utils.createShortCut();
                            mSettings.setString(
                                    "key_old_version",
                                    Utils.getCurrentVersion());
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mSettings.setString("key_old_version",
                                    Utils.getCurrentVersion());
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else {
            mSettings.setString("key_old_version",
                    Utils.getCurrentVersion());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the password box registered this listener, so any editor action from it submits
        // with a null view. btnLoginClick does not use its view argument.
        int id = v.getId();
        switch (id) {
            case R.id.txtPwd:
                btnLoginClick(null);
                break;
        }
        // Returning true consumes every action from the password box.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard on any touch of the window, using the account field's window token.
        imm.hideSoftInputFromWindow(txtAcc.getWindowToken(), 0);
        return false;
    }


    private void closePopAccount() {
        // Does nothing if the popup was never built or is already hidden; otherwise it resets the
        // arrow and dismisses the popup.
        if (popAccount != null && popAccount.isShowing()) {
            btnDrop.setBackgroundResource(R.drawable.icon_arrowdown);
            popAccount.dismiss();
        }
    }

    /*监听登陆账号输入框*/
    private final TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Text made only of whitespace counts as empty: it hides the delete button, blanks the
            // password and resets the selected account.
            if (s.toString().trim().length() > 0) {
                btnDel.setVisibility(View.VISIBLE);
            } else {
                btnDel.setVisibility(View.GONE);
                txtPwd.setText("");
                mSelectedAccount = "";
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
