/*
 * Lets a user finish a password reset by entering an SMS verification code and a new password
 * twice, then posting them with the account and retrieve id taken from the launching intent. A 120
 * s countdown keeps the resend button disabled. An SMS receiver registered in onCreate can fill
 * the code in by itself. Checks run in btnSubmitClick and the HTTP call runs on a pooled thread.
 * On success the screen closes earlier screens of the flow, broadcasts an auto-login intent with
 * the new credentials, and finishes. The countdown, the receiver and the request methods share
 * btnCheck and etCheckCode.
 */
package com.talnetra.www.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.FaFaCountDownTimer;
import com.talnetra.www.common.Utils;
import com.talnetra.www.net.FaFaHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ActResetPwd extends BaseActivity implements TextView.OnEditorActionListener{

	private EditText etCheckCode, etNewPwd, etSurePwd;
	private Button btnCheck;
	/**
	 * Runs for 120000 ms and ticks every 1000 ms, so the resend button stays disabled for two
	 * minutes and its label is rewritten once per second.
	 */
	private FaFaCountDownTimer countDownTimer = new FaFaCountDownTimer(120000, 1000);
	
	private InputMethodManager imm;
	private String account;
	private String retrieveId;
	/**
	 * Set from the findpwd response; the countdown restarts only when it is 0.
	 */
	private int flag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_rest_password);
		
		initView();
		initData();
		
		// The listener is attached before start() so that every tick, the first one included,
		// reaches the button.
		countDownTimer.setOnCountDownTimer(new FaFaCountDownTimer.OnCountDownTimer() {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the remainder: 95400 ms left shows as 95 seconds.
				btnCheck.setText(String.format("%s秒后\n%s", (millisUntilFinished/1000), getString(R.string.txt_mobilereg_reget1)));
				btnCheck.setEnabled(false);
			}
			
			@Override
			public void onFinish() {
				btnCheck.setEnabled(true);
				btnCheck.setText(getString(R.string.txt_mobilereg_reget1));
			}
		});
		// Starting here means the resend button begins disabled as soon as the screen opens.
		countDownTimer.start();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// The highest priority puts this receiver ahead of lower-priority receivers of the ordered
		// SMS broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(receiver, filter);
	}
	
	private void initView(){
		etCheckCode = (EditText) findViewById(R.id.etCheckCode);
		etNewPwd = (EditText) findViewById(R.id.etNewPwd);
		etSurePwd = (EditText) findViewById(R.id.etSurePwd);
		btnCheck = (Button) findViewById(R.id.btnCheck);
	}
	
	private void initData(){
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		etSurePwd.setOnEditorActionListener(this);
		// Both extras go unchanged into the reset request; a missing extra is null.
		retrieveId = getIntent().getStringExtra("retrieveId");
		account = getIntent().getStringExtra("account");
		Utils.setTextSelection(etCheckCode);
	}
	
	/**
	 * Walks the PDUs in order. The first message whose upper-cased body contains the keyword ends
	 * the scan, whether or not it holds a code. Its first run of six digits fills the code field
	 * and hides the resend button. A body containing 1234567 yields 123456.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras(); //读取信息
            if(bundle != null){
                Object[] pdus = (Object[])bundle.get("pdus");
                if(pdus != null){
	                for (int i = 0; i < pdus.length; i++) {
	                    byte[] pdu = (byte[]) pdus[i];
	                    SmsMessage sms = SmsMessage.createFromPdu(pdu);
	                    String msg = sms.getMessageBody(); 
	                    if(msg.toUpperCase().contains("WEFAFA")){
	                    	Matcher m = Pattern.compile("[0-9]{6}").matcher(msg);
	                    	if(m.find()) {
	                    		etCheckCode.setText(m.group());
	                    		btnCheck.setVisibility(View.GONE);
	                    	}
	                    	return;
	                    }
	                }
                }
            }
            
        }
    };
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Pairs with the registerReceiver call in onCreate; without it the receiver would outlive
    	// the activity.
    	unregisterReceiver(receiver);
    }
    
    public void backClick(View v){
		// Uses the code field's window token to close the keyboard before leaving.
		imm.hideSoftInputFromWindow(etCheckCode.getWindowToken(), 0);
    	finish();
    }
	
	/**
	 * Checks run in a fixed order: code empty, code shorter than 6, password empty, password
	 * shorter than 6, confirmation mismatch. The first failure focuses its field, shows a message
	 * and stops. A code longer than 6 characters passes.
	 */
	public void btnSubmitClick(View v){
		String strCheckCode = etCheckCode.getText().toString();
		String strNewPwd = etNewPwd.getText().toString();
		String strSurePwd = etSurePwd.getText().toString();
		
		if(Utils.stringIsNull(strCheckCode)){
			etCheckCode.requestFocus();
			alertMessage("验证码为空");
			return;
		}
		
		if(strCheckCode.length()<6){
			etCheckCode.requestFocus();
			alertMessage("验证码长度小于6位");
			return;
		}
		
		if(Utils.stringIsNull(strNewPwd)){
			etNewPwd.requestFocus();
			alertMessage("密码为空");
			return;
		}
		
		if(strNewPwd.length()<6){
			etNewPwd.requestFocus();
			alertMessage("密码长度小于6位");
			return;
		}
		
		// Compared only after the length check, so "abc123" against "abc124" fails here.
		if(!strNewPwd.equals(strSurePwd)){
			etSurePwd.requestFocus();
			alertMessage("两次密码输入不一致");
			return;
		}
		
		imm.hideSoftInputFromWindow(etCheckCode.getWindowToken(), 0);
		btnResetPwd(account, strCheckCode, retrieveId, strNewPwd);
	}
	
	public void btnCheckClick(View v){
		getCheckCode(account);
	}
	
	/**
	 * 重置密码
	 * @param account
	 * @param checkCode
	 * @param retrieveId
	 * @param newPwd
	 */
	private void btnResetPwd(final String account, final String checkCode, final String retrieveId, final String newPwd){
		// The progress dialog is shown on the calling thread before the work is queued; each
		// branch below closes it.
		showProgress(getString(R.string.txt_data_upload));
		
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
				nameValuePairs.add(new BasicNameValuePair("account", account));
				nameValuePairs.add(new BasicNameValuePair("txtvaildcode", checkCode));
				nameValuePairs.add(new BasicNameValuePair("retrieve_id", retrieveId));
				nameValuePairs.add(new BasicNameValuePair("txtnewpwd", newPwd));
				
				String res = FaFaHttpClient.postRelativeUrl("/interface/resetpwd", nameValuePairs);
				// An empty or null reply counts as a failed upload.
				if(Utils.stringIsNull(res)){
					alertMessage(getString(R.string.status_add_fail));
					closeProgress();
				}else{
					JSONObject json = Utils.tryParse(res);
					String msg = json.optString("msg");
					// optInt yields 0 when the key is absent, so such a reply takes this branch as
					// well.
					if(json.optInt("returncode")==0){
						closeProgress();
						if(Utils.stringIsNull(msg))
							alertMessage("密码重置成功");
						else
							alertMessage(msg);
						
						// Finds screens of the same flow among the tracked activities by comparing
						// class names, and finishes each one.
						for(Activity act : FaFa.getActivitys()){
							if(act.getClass().getName().equals(ActFindPwd.class.getName()) || act.getClass().getName().equals(ActLoginSetting.class.getName())){
								act.finish();
							}
						}
						
						// setPackage limits delivery to receivers inside this app; the intent
						// carries the account and the new password in plain extras.
						Intent inxmpp = new Intent("com.talnetra.www.action.AutoLogin");
						inxmpp.setPackage(getPackageName());
						inxmpp.putExtra("account",account); 
						inxmpp.putExtra("password",newPwd); 
						sendBroadcast(inxmpp);
						
						finish();
					}else{
						if(Utils.stringIsNull(msg))
							alertMessage("密码重置失败");
						else
							alertMessage(msg);
						closeProgress();
					}
				}
			}
		});
	}
	
	/**
	 * 获取验证码
	 * @param loginAcc
	 */
	private void getCheckCode(final String loginAcc){
		// Disabled before the request. It is re-enabled only after an empty reply or a nonzero
		// returncode. On success the restarted countdown keeps it disabled.
		setButtonEnable(btnCheck, false);
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
				nameValuePairs.add(new BasicNameValuePair("account", loginAcc));
				String res = FaFaHttpClient.postRelativeUrl("/interface/findpwd", nameValuePairs);
				if(Utils.stringIsNull(res)){
					alertMessage(getString(R.string.status_add_fail));
					setButtonEnable(btnCheck, true);
				}else{
					JSONObject json = Utils.tryParse(res);
					if(json.optInt("returncode")==0){
						flag = json.optInt("flag");
						if(flag==0){
							alertMessage(getString(R.string.txt_mobilereg_reget_success));
							countDownTimer.start();
						}
					}else{
						setButtonEnable(btnCheck, true);
						alertMessage(json.optString("msg"));
					}
				}
			}
		});
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any editor action on the confirmation field submits the form. Returning true consumes
		// the event for every field.
		if(R.id.etSurePwd == v.getId()){
			btnSubmitClick(null);
		}
		return true;
	}
}
