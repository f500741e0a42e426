/*
 * Second step of mobile-number registration: the user asks for an SMS code, fills in password,
 * nickname, code and an optional invitation code, and the screen registers the account and then
 * logs straight in. btnRegetClick posts the number to the code endpoint and, on success, starts a
 * 60-second countdown whose ticks lock the resend button and enable the register button.
 * btnLoginClick validates the fields locally, posts them to the activation endpoint and, on
 * returncode 0, hands off to loginByQueryJid. That method signs in on a worker thread, then
 * checkDBName and onLoginSuccess switch local data and close the screens. Network calls run on
 * pooled threads, while button text changes go through a Handler.
 */
package com.talnetra.www.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.activity.MainV1Activity;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.myapp.ActFaFaMainNew;
import com.talnetra.www.common.FaFaCountDownTimer;
import com.talnetra.app.utils.CheckUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.RoleManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.net.FaFaHttpClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActRegStep2 extends BaseActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener{

	private EditText txtPhoneNum;//电话号码
	private EditText txtPwd;// 密码
	private EditText invitationCcode;//邀请码
	private EditText txtNickName;// 昵称
	private EditText txtActiveCode;// 激活码
	
	private Button btnReget;
	private Button btnLogin;
	private TextView lblTitle;
	private Button btnTop;
	private String mButtonText;
	private LinearLayout llEname;
	private String mPhoneNum;
	private String invitation_code;
	
	private Context mContext;
	private LayoutInflater mLayoutmInflater;
	private SettingsManager mSettings;

	public static final String RECEIVE_SMS = "WEFAFA";
	private InputMethodManager imm;
	/**
	 * 60000 ms total with a 1000 ms interval, so the resend button counts down roughly once per
	 * second from about 59.
	 */
	private FaFaCountDownTimer countDownTimer = new FaFaCountDownTimer(60000, 1000);
	private String mEno;
	private boolean mCancelLogin = false;
    /**
     * Kept at LAYOUT_TYPE_LOGIN, so the second argument passed to showProgress after registration
     * is true.
     */
    private int mLayoutUsed = LAYOUT_TYPE_LOGIN;

	private static final int LAYOUT_TYPE_LOGIN = 0;
	private static final String PAGER_REGISTER = "register";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mobile_reg2);

		mContext = getApplicationContext();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mSettings = SettingsManager.getSettingsManager(getApplicationContext());

		txtPhoneNum = (EditText) findViewById(R.id.txtPhoneNum);
		lblTitle = (TextView) findViewById(R.id.lblTitle);
		txtPwd = (EditText) findViewById(R.id.txtPwd);
		invitationCcode = (EditText) findViewById(R.id.invitationCcode);
		txtNickName = (EditText) findViewById(R.id.txtNickName);
		txtActiveCode = (EditText) findViewById(R.id.txtActiveCode);
		btnReget = (Button) findViewById(R.id.btnReget);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnTop = (Button) findViewById(R.id.btnTop);

		mButtonText = getString(R.string.txt_mobilereg_resend);
		lblTitle.setText(getText(R.string.txt_mobilereg_title));
		btnTop.setVisibility(View.GONE);
		mLayoutmInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		txtNickName.setOnEditorActionListener(this);

		// The timer drives both buttons: while it runs, resend stays disabled and register is
		// enabled; when it ends, only resend is restored.
		countDownTimer.setOnCountDownTimer(new FaFaCountDownTimer.OnCountDownTimer() {
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, e.g. 59000 ms / 1000 = 59, prefixed to the resend label.
				btnReget.setText(String.format("%s秒后%s", millisUntilFinished / 1000, mButtonText));
				btnReget.setEnabled(false);
				btnReget.setBackgroundColor(getResources().getColor(R.color.color_gray_light));
				btnLogin.setBackgroundResource(R.drawable.login_black);
				btnLogin.setEnabled(true);
			}

			public void onFinish() {
				btnReget.setEnabled(true);
				btnReget.setText(mButtonText);
				btnReget.setBackgroundColor(getResources().getColor(R.color.black));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PAGER_REGISTER);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PAGER_REGISTER);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void btnBackClick(View v) {
		imm.hideSoftInputFromWindow(txtActiveCode.getWindowToken(), 0);
		finish();
	}

	public void txtLinkClick(View v) {
		startActivity(new Intent(this, ActProtocol.class));
	}

	/**
	 * The number is re-read from the field here, so a number edited after the code request is used
	 * by the next request.
	 */
	public void btnRegetClick(View v) {
		mPhoneNum  = txtPhoneNum.getText() == null ? "" : txtPhoneNum.getText().toString();
		if (!mPhoneNum.matches(CheckUtil.regMobile)) {
			alertMessage(getText(R.string.txt_mobilereg_errortip1).toString());
		}else {
			btnReget.setText("发送中...");
			setButtonEnable(btnReget,false);
			// The request runs off the UI thread; label changes below are posted through handler
			// rather than set directly.
			ThreadPoolHelper.execInCached(new Runnable(){
				@Override
				public void run() {
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					nameValuePair.add(new BasicNameValuePair("account",mPhoneNum));
					nameValuePair.add(new BasicNameValuePair("from","1"));
					// Utils.tryParse yields null when the reply cannot be parsed, which is handled
					// as a generic failure.
					final JSONObject jsonObject = Utils.tryParse(FaFaHttpClient.postRelativeUrl("/api/http/getcode", nameValuePair));
					if (jsonObject == null) {
						alertMessage(getText(R.string.status_add_fail).toString());
						closeProgress();
						handler.post(new Runnable(){
							@Override
							public void run() {
								btnReget.setText(getResources().getString(R.string.txt_mobilereg_reget1));
							}
						});
						setButtonEnable(btnReget,true);
					}else{
						try{
							int rc = jsonObject.getInt("returncode");
							// returncode 0 means the code was sent; only this branch starts the
							// countdown and moves focus to the password field.
							if (rc == 0) {
								alertMessage(getText(R.string.txt_mobilereg_reget_success).toString());
								handler.post(new Runnable(){
									@Override
									public void run() {
										Utils.showMsg(ActRegStep2.this, jsonObject.optString("msg"), true);
										txtPwd.requestFocus();
									}
								});
								countDownTimer.start();
							} else if (rc == 4) {
								alertMessage(jsonObject.getString("msg"));
								handler.post(new Runnable(){
									@Override
									public void run() {
										btnReget.setText(getResources().getString(R.string.txt_mobilereg_reget1));
									}
								});

							} else if (rc == 6) {
								alertMessage(jsonObject.getString("msg"));
								handler.post(new Runnable(){
									@Override
									public void run() {
										btnReget.setText(getResources().getString(R.string.txt_mobilereg_reget1));
									}
								});
							} else {
								// Codes 4, 6 and any other non-zero value are handled alike: the
								// server's msg is shown and the label reset.
								alertMessage(jsonObject.optString("msg"));
								handler.post(new Runnable(){
									@Override
									public void run() {
										btnReget.setText(getResources().getString(R.string.txt_mobilereg_reget1));
									}
								});
							}
						}catch(JSONException e){
							alertMessage(getText(R.string.status_add_fail).toString());
							e.printStackTrace();
							handler.post(new Runnable(){
								@Override
								public void run() {
									btnReget.setText(getResources().getString(R.string.txt_mobilereg_reget1));
								}
							});
						}finally{
							closeProgress();
						}
						// Re-enabled after every parsed reply; on success the countdown's ticks
						// then set it disabled again until onFinish.
						setButtonEnable(btnReget,true);
					}
				}
			});
		}
	};

	/**
	 * Also triggered from the keyboard action on the nickname field, with a null view.
	 */
	public void btnLoginClick(View v) {
		// Does nothing while the register button is disabled; the countdown's first tick is what
		// enables it.
		if(btnLogin.isEnabled()){
			final String pwd  = txtPwd.getText().toString();
			final String nickname  = txtNickName.getText().toString();
			final String activecode  = txtActiveCode.getText().toString();
			mPhoneNum  = txtPhoneNum.getText() == null ? "" : txtPhoneNum.getText().toString();
			invitation_code = invitationCcode.getText() == null ? "" : invitationCcode.getText().toString();  
			if (!mPhoneNum.matches(CheckUtil.regMobile)) {
				alertMessage(getText(R.string.txt_mobilereg_errortip1).toString());
				return;
			}
			if (Utils.stringIsNull(nickname)) {
				alertMessage(getText(R.string.txt_mobilereg_errortip5).toString());
				txtNickName.requestFocus();
				return;
			}
			if (Utils.stringIsNull(pwd)) {
				alertMessage(getText(R.string.txt_mobilereg_errortip3).toString());
				txtPwd.requestFocus();
				return;
			}
			if (Utils.stringIsNull(activecode)) {
				alertMessage(getText(R.string.txt_mobilereg_errortip6).toString());
				txtActiveCode.requestFocus();
				return;
			}
			// Rejects the password if any character falls in a CJK ideograph block, before the
			// length checks run.
			char[] arr=pwd.toCharArray();
			for(char c:arr){
				if(isChineseByBlock(c)){
					alertMessage("密码不能有中文!");
					return;
				}
			}
			// Accepted length is 6 to 12 characters inclusive, e.g. 5 fails and 12 passes.
			if(pwd.length()<6){
				alertMessage("密码长度小于6位");
				txtPwd.requestFocus();
				return;
			}
			if(pwd.length()>12){
				alertMessage("密码长度大于12位");
				txtPwd.requestFocus();
				return;
			}
			// Counts encoded bytes, not characters: with Android's UTF-8 default each CJK
			// character is 3 bytes, so 7 of them (21 bytes) fail while 20 ASCII letters pass.
			if(nickname.getBytes().length>20){
				alertMessage(getText(R.string.txt_mobilereg_errortip7).toString());
				txtNickName.requestFocus();
				return;
			}
			// Only ASCII letters, digits and the range U+4E00–U+9FA5 are allowed; spaces or
			// punctuation fail.
			if (!nickname.matches("^[a-zA-Z0-9\u4E00-\u9FA5]+$")) {
				alertMessage("不能输入特殊字符!");
				txtNickName.requestFocus();
				return;
			}
			imm.hideSoftInputFromWindow(txtActiveCode.getWindowToken(), 0);

			// Disabled before the request so a second tap cannot send a duplicate registration;
			// every failure path below re-enables it.
			setButtonEnable(btnLogin,false);
			ThreadPoolHelper.execInCached(new Runnable(){
				@Override
				public void run() {
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					nameValuePair.add(new BasicNameValuePair("mobile_num",mPhoneNum));
					nameValuePair.add(new BasicNameValuePair("mobile_pwd",pwd));
					nameValuePair.add(new BasicNameValuePair("invitation_code",invitation_code));
					nameValuePair.add(new BasicNameValuePair("nick_name",nickname));
                    nameValuePair.add(new BasicNameValuePair("active_code",activecode));

					final JSONObject jsonObject = Utils.tryParse(FaFaHttpClient.postRelativeUrl("/interface/mobileregister/mobilenumactive", nameValuePair));
					if (jsonObject == null) {
						setButtonEnable(btnLogin,true);
						alertMessage(getText(R.string.status_add_fail).toString());
						closeProgress();
					}else{	
						try{
							int rc = jsonObject.getInt("returncode");
							if (rc == 0) {
                                // After a successful registration, the first open ActRegStep1
                                // found in FaFa's activity list is closed, so going back does not
                                // return to step one.
                                for(Activity act:FaFa.getActivitys()){
                                    if(act.getClass().getName().equals(ActRegStep1.class.getName())){
                                        act.finish();
                                        break;
                                    }
                                }
                                // Clears the stored mobile number, then logs in with the same
                                // number and password that were just registered.
                                SettingsManager.getSettingsManager(ActRegStep2.this).setString("key_mobile_num","");
								showProgress(getResources().getString(R.string.msg_connect_server),mLayoutUsed == LAYOUT_TYPE_LOGIN);
								loginByQueryJid(mPhoneNum, pwd);
							}else if (rc == 4) {
								setButtonEnable(btnLogin,true);
								alertMessage(jsonObject.getString("msg"));
							}else{
								setButtonEnable(btnLogin,true);
								alertMessage(jsonObject.getString("msg"));
							}
						}catch(JSONException e){
							setButtonEnable(btnLogin,true);
							alertMessage(getText(R.string.status_add_fail).toString());
							e.printStackTrace();
						}finally{
							closeProgress();
						}
					}
				}
			});
		}
	}
	
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		adapterview.getItemAtPosition(i);
	}
	
	/**
     * 判断字符是否属于中文汉字的 Unicode 区块
     */
    private boolean isChineseByBlock(char c) {
        // A char is one UTF-16 unit, so the block is resolved per code unit, not per code point.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                ||ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B 
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS 
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT){
            return true;
        }
        return false;
    }

	/**
	 * Returns true for every action, so the IME action is always consumed; only the nickname field
	 * starts registration.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(v.getId() == R.id.txtNickName){
			btnLoginClick(null);
		}

		return true;
	}

	/**
	 * Signs in with the freshly registered credentials; an empty result from loginSns is treated
	 * as wrong credentials.
	 */
	private void loginByQueryJid(final String userName,final String pwd) {
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				// Holds the ActFaFaMainNew class lock, so this sign-in does not overlap any other
				// code that locks the same class.
				synchronized (ActFaFaMainNew.class) {
					try {
						String eno = SnsLoadDataManager.getInstance().loginSns(userName, pwd);
						if(Utils.stringIsNull(eno)){
							alertMessage("用户名或密码不正确");
							closeProgress();
						}
						else{
							// Account and password are saved only after loginSns returns a
							// non-empty value.
							mSettings.setString("key_account", userName);
							mSettings.setString("key_pwd", pwd);
                            checkDBName();
                            onLoginSuccess();
						}
					} catch (Exception e) {
						setButtonEnable(btnLogin, true);
						mSettings.setString("key_pwd", "");
						alertMessage("注册成功");
						closeProgress();
						e.printStackTrace();
					}
				}
			}
		});
	};

    /**
     * Makes sure the open database belongs to the user in key_user: for user "alice" the expected
     * name is "alice.db".
     */
    private void checkDBName(){
        String name = mSettings.getString("key_user");
        if(!Utils.stringIsNull(name)){
            SQLiteManager sqm = SQLiteManager.getInstance(this);
            // Nothing happens if key_user is empty or the names already match.
            if(!sqm.getDBName().equals(name + ".db")){
                // clearup is called before getInstance is asked again, and the contacts, roles and
                // chat groups are then reloaded from the instance returned.
                SQLiteManager.clearup();
                sqm = SQLiteManager.getInstance(this);
                ContactsManager.getInstance(this).loadFromDB(sqm);
                RoleManager.getInstance(this).loadFromDB(sqm);
                ChatGroupManager.getInstance(this).loadFromDB(sqm);
            }
        }
    }

    /**
     * Built with the no-argument constructor during activity construction, so it is bound to the
     * main thread; the worker-thread sign-in hands the server save to it through a message.
     */
    private Handler successHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UserProxy userProxy = new UserProxy();
            // The handler does not check msg.what; it saves the user with whatever password is in
            // the field when the message is handled.
            userProxy.saveUserVoToServer(ActRegStep2.this, txtPwd.getText().toString());
        }
    };
	/**
	 * Runs on the login worker thread, and only when mCancelLogin is false.
	 */
	private void onLoginSuccess() {
		if (!mCancelLogin) {
			closeProgress();
            if(successHandler != null){
                Message msg = successHandler.obtainMessage();
                msg.what = 1;
                successHandler.sendMessage(msg);
            }
            // Closes the first open ActFaFaMainNew found, then marks the session as logged in and
            // flags MainV1Activity to refresh before finishing this screen.
            for(Activity act:FaFa.getActivitys()){
                if(act.getClass().getName().equals(ActFaFaMainNew.class.getName())){
                    act.finish();
                    break;
                }
            }
			mSettings.setString("key_is_login", "1");
			mSettings.setString("key_is_other_login", "");
            MainV1Activity.isRefresh = true;
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) hides the keyboard and finishes; held-key
		// repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			imm.hideSoftInputFromWindow(txtActiveCode.getWindowToken(), 0);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
