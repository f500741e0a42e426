/*
 * Lets the current staff member edit one profile field (nickname, self description, duty,
 * department or work phone) or bind a mobile number. The integer extra "modify_info_flag"
 * (1001–1006) picks the mode. settingTitle hides the unrelated inputs and stores that flag as the
 * save button's tag, which btnSaveClick uses to route to the matching validator. Each validator
 * compares the input with the original value from the launching Intent and, when it differs, posts
 * it through SnsLoadDataManager; on returncode 0 the cached StaffFull is updated, saved through
 * SQLiteManager and announced by broadcast before the activity finishes. Mobile binding adds a
 * code request with a 120-second countdown and an SMS receiver that fills in a six-digit code.
 */
package com.talnetra.www.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.adapter.QueryDeptsAdapter;
import com.talnetra.www.common.FaFaCountDownTimer;
import com.talnetra.app.utils.CheckUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.Dept;
import com.talnetra.www.model.sns.StaffFull;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能 ： 修改个人信息
 */

public class ActModifyPersonInfo extends BasePopupActivity implements
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,TextView.OnEditorActionListener {

	/**
	 * Sent through the handler by getDepts once deptList is filled, so that onHandlerMessage
	 * pushes the list into the adapter from the handler rather than from inside the HTTP callback.
	 */
	private static final int GET_DATA_SUC = 10;
	/**
	 * Created empty in initData and appended to only by getDepts, one Dept per element of the
	 * server's "depts" array.
	 */
	private List<Dept> deptList;
	/**
	 * Set by onCheckedChanged from the checked radio button's tag; it stays null until a
	 * department is picked, and modifyDept reports that case instead of sending.
	 */
	private Dept dept;// 更改后的dept数据
	private QueryDeptsAdapter adapter;
	private ListView lvDept;
	private LinearLayout contentLayout;
	private TextView tvTitleName;
	private Button btnSaveInfo;
	private EditText etContent;
	private EditText etSignate;
	/**
	 * Taken from the "modify_info" extra; every validator except modifyDept compares the edited
	 * text with it and skips the request when they are equal.
	 */
	private String originalValue;// 需要更改之前的值
	private SQLiteManager sqlManager;
	/**
	 * Taken from the "deptId" extra; modifyDept compares it with the selected dept's id.
	 */
	private String deptId;// 原来的deptId
	/**
	 * Current staff record; request success handlers change its fields and save it, and each of
	 * them checks it for null first.
	 */
	private StaffFull staff;

	/**
	 * These 100–104 codes only tell modifyStaffInfo's success handler which staff field to update
	 * and which broadcast to send; they are separate from the 1001–1006 mode values used for the
	 * views and the button tag.
	 */
	private static final int FLAG_MODIFY_NAME = 100;// 更改名称 标识
	private static final int FLAG_MODIFY_SIGNATE = 101;// 更改签名 标识
	private static final int FLAG_MODIFY_DUTY = 102;// 更改职务 标识
	private static final int FLAG_MODIFY_DEPT = 103;// 修改部门 标识
	private static final int FLAG_MODIFY_WORK_PHONE = 104;// 修改工作电话 标识

	// 绑定手机号码相关属性
	private LinearLayout bindMobileLayout;
	private EditText etMobile;
	private EditText etCheckCode;
	private Button btnCheckCode;
	/**
	 * Runs 120000 ms in total and ticks every 1000 ms; checkCodeClick starts it only after the
	 * server confirms the code was sent.
	 */
	private FaFaCountDownTimer countDownTimer = new FaFaCountDownTimer(120000,
			1000);
	/**
	 * Shown beneath the remaining seconds on each countdown tick.
	 */
	private String mButtonText;
	private InputMethodManager imm;
	private EditText etWorkMobile;

	// 短信验证码相关属性
	private static final String RECEIVE_SMS = "WEFAFA";// 验证码短信中包含的标识

	/**
	 * Reads the raw PDUs from the SMS_RECEIVED broadcast and stops at the first message whose body
	 * contains RECEIVE_SMS, ignoring case; from that message it copies the first six-digit run
	 * into the code field.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			// 这里特别注意SMS_RECEIVED常量是一个隐藏的字符串值
			// 所以这个常量不允许开发程序进行访问，但是可以通过字符串值收到广播的信息
			if (extras != null) {
				// Each element is one raw PDU byte array, and SmsMessage.createFromPdu turns it
				// into a message.
				Object[] smsExtras = (Object[]) extras.get("pdus");
				if (smsExtras != null && smsExtras.length > 0) {
					// 表示循环的便利smsExtras这个短信表
					for (int i = 0; i < smsExtras.length; i++) {
						// 获取一个短信内容
						byte[] smsByte = (byte[]) smsExtras[i];
						SmsMessage smsMessage = SmsMessage
								.createFromPdu(smsByte);
						// 获取短信内容
						String body = smsMessage.getMessageBody();
						String re = RECEIVE_SMS;
						// The body is upper-cased because the marker is all capitals, so a lower-
						// or mixed-case marker in the text still matches.
						if (body.toUpperCase().contains(re)) {
							// The pattern is not anchored, so in a body holding "1234567" find()
							// returns "123456", the first six digits of the longer run.
							Pattern p = Pattern.compile("[0-9]{6}");
							Matcher m = p.matcher(body);
							if (m.find()) {
								etCheckCode.setText(m.group());
								// Once the code is filled in, the request button is hidden so
								// another code is not asked for.
								btnCheckCode.setVisibility(View.GONE);
							}
							// Returns after the first marked message even when it holds no six
							// digits, so later PDUs in the same broadcast are not examined.
							return;
						}
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_modify_person_info);
		// initView must run first: initData attaches the adapter and the listeners to the views it
		// finds, and calls settingTitle, which changes them.
		initView();
		initData();
		countDownTimer
				.setOnCountDownTimer(new FaFaCountDownTimer.OnCountDownTimer() {

					@Override
					public void onTick(long millisUntilFinished) {
						// Integer division drops the part-second; with 95400 ms left the button
						// shows 95, a line break, and then mButtonText.
						btnCheckCode.setText(String.format("%s秒后\n%s",
								millisUntilFinished / 1000, mButtonText));
						btnCheckCode.setEnabled(false);
					}

					@Override
					public void onFinish() {
						// The button stays disabled from the moment the request is sent until this
						// point or until an error response.
						setButtonEnable(btnCheckCode, true);
						btnCheckCode
								.setText(getString(R.string.txt_mobilereg_reget2));
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in initData.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void initData() {
		sqlManager = SQLiteManager.getInstance(this);
		staff = StaffFullManager.getInstance(this).getCurrentStaffFull();
		mButtonText = getString(R.string.txt_mobilereg_reget1);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		Intent intent = getIntent();
		// A missing extra gives 0, which matches no branch in settingTitle, so every input stays
		// visible and the save button gets no tag.
		int flag = intent.getIntExtra("modify_info_flag", 0);
		originalValue = intent.getStringExtra("modify_info");
		deptId = intent.getStringExtra("deptId");
		deptList = new ArrayList<Dept>();
		adapter = new QueryDeptsAdapter(this);
		lvDept.setAdapter(adapter);
		lvDept.setOnItemClickListener(this);
		adapter.setCheckedChangeListener(this);
		etCheckCode.setOnEditorActionListener(this);
		etWorkMobile.setOnEditorActionListener(this);
		// settingTitle reads staff and originalValue, and mode 1003 starts the department request,
		// so it runs after all fields above are set.
		settingTitle(flag);

		// 注册广播
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// The highest priority makes this receiver one of the first to get the SMS broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(receiver, filter);
	}

	private void initView() {
		lvDept = (ListView) findViewById(R.id.lvDept);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		etSignate = (EditText) findViewById(R.id.etSignate);
		etContent = (EditText) findViewById(R.id.etContent);
		tvTitleName = (TextView) findViewById(R.id.tvTitleName);
		btnSaveInfo = (Button) findViewById(R.id.btnSaveInfo);
		bindMobileLayout = (LinearLayout) findViewById(R.id.bindMobileLayout);
		etMobile = (EditText) findViewById(R.id.etMobile);
		etCheckCode = (EditText) findViewById(R.id.etCheckCode);
		btnCheckCode = (Button) findViewById(R.id.btnCheckCode);
		etWorkMobile=(EditText)findViewById(R.id.etWorkMobile);
	}

	/**
	 * Each if-block handles one mode: it hides the views that mode does not use, shows the
	 * original value with the cursor at its end, and tags the save button with the flag for
	 * btnSaveClick.
	 */
	private void settingTitle(int flag) {
		// 更改名称
		if (flag == 1001) {
			bindMobileLayout.setVisibility(View.GONE);
			etWorkMobile.setVisibility(View.GONE);
			etSignate.setVisibility(View.GONE);
			lvDept.setVisibility(View.GONE);
			tvTitleName.setText(getString(R.string.txt_mobilereg_update_name));
			etContent.setText(originalValue);
			setTextSelection(etContent);
			btnSaveInfo.setTag(flag);
		}

		// 更改 个性签名
		if (flag == 1002) {
			bindMobileLayout.setVisibility(View.GONE);
			etWorkMobile.setVisibility(View.GONE);
			etContent.setVisibility(View.GONE);
			lvDept.setVisibility(View.GONE);
			tvTitleName.setText(getString(R.string.per_signate));
			etSignate.setText(originalValue);
			setTextSelection(etSignate);
			btnSaveInfo.setTag(flag);
		}

		// 更改 组织单位
		if (flag == 1003) {
			bindMobileLayout.setVisibility(View.GONE);
			// Department mode hides the whole text area and shows only the list, which getDepts
			// fills asynchronously.
			contentLayout.setVisibility(View.GONE);
			getDepts();
			tvTitleName.setText(getString(R.string.lbl_select_dept));
			btnSaveInfo.setTag(flag);
		}

		// 更改 职务
		if (flag == 1004) {
			bindMobileLayout.setVisibility(View.GONE);
			etWorkMobile.setVisibility(View.GONE);
			etSignate.setVisibility(View.GONE);
			lvDept.setVisibility(View.GONE);
			tvTitleName.setText(getString(R.string.lbl_select_duty));
			etContent.setText(originalValue);
			setTextSelection(etContent);
			btnSaveInfo.setTag(flag);
		}

		// 修改工作电话
		if (flag == 1005) {
			bindMobileLayout.setVisibility(View.GONE);
			etSignate.setVisibility(View.GONE);
			etContent.setVisibility(View.GONE);
			lvDept.setVisibility(View.GONE);
			tvTitleName.setText(getString(R.string.lbl_modify_work_phone));
			etWorkMobile.setText(originalValue);
			setTextSelection(etWorkMobile);
			btnSaveInfo.setTag(flag);
		}

		// 修改绑定的手机号码
		if (flag == 1006) {
			contentLayout.setVisibility(View.GONE);
			lvDept.setVisibility(View.GONE);
			// "1" is the value bindMobile stores after a successful bind, so an already-bound
			// account gets the re-bind title.
			if ("1".equals(staff.getMobileIsBind())) {
				tvTitleName.setText(getString(R.string.lbl_regain_bind_mobile));
			} else {
				tvTitleName.setText(getString(R.string.lbl_bind_mobile));
			}
			etMobile.setText(originalValue);
			setTextSelection(etMobile);
			btnSaveInfo.setText("提交");
			btnSaveInfo.setTag(flag);
		}
	}

	/**
	 * 保存点击事件
	 */
	public void btnSaveClick(View v) {
		// The tag is the Integer that settingTitle stored, and it is unboxed here.
		int btnTag = (Integer) v.getTag();
		switch (btnTag) {
		case 1001:
			modifyName();
			break;
		case 1002:
			modifySignate();
			break;
		case 1003:
			modifyDept();
			break;
		case 1004:
			modifyDuty();
			break;
		case 1005:
			modifyWorkPhone();
			break;
		case 1006:
			bindMobileSubmit();
			break;
		default:
			break;
		}

	}

	/**
	 * 更改工作电话
	 */
	private void modifyWorkPhone() {
		// Whether the field is empty or not, an unchanged value only shows the "not modified"
		// alert; for example, an empty original and an empty field send nothing.
		String workPhone=etWorkMobile.getText().toString();
		// An empty work phone skips the format check so the field can be cleared; a non-empty one
		// must match CheckUtil.regPhone.
		if (!Utils.stringIsNull(workPhone)){
			if (workPhone.matches(CheckUtil.regPhone)) {
				if (originalValue.equals(workPhone)) {
					alertMessage(getString(R.string.txt_unmodify_info));
				} else {
					imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
					RequestParams params = new RequestParams();
					params.put("work_phone", workPhone);
					// The number is passed as content so the success handler can store it on staff
					// and put it in the broadcast.
					modifyStaffInfo(params, workPhone, FLAG_MODIFY_WORK_PHONE);
				}
			} else {
				alertMessage("请输入正确的电话");
			}
		} else {
			if (originalValue.equals(workPhone)) {
				alertMessage(getString(R.string.txt_unmodify_info));
			} else {
				imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
				RequestParams params = new RequestParams();
				params.put("work_phone", workPhone);
				modifyStaffInfo(params, workPhone, FLAG_MODIFY_WORK_PHONE);
			}
		}
	}

	/**
	 * 更改职务
	 */
	private void modifyDuty() {
		String duty = etContent.getText().toString();
		// No emptiness or format check here: any text that differs from the original, including
		// empty text, is sent.
		if (originalValue.equals(duty)) {
			alertMessage(getString(R.string.txt_unmodify_info));
		} else {
			imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
			RequestParams params = new RequestParams();
			params.put("duty", duty);
			modifyStaffInfo(params, duty, FLAG_MODIFY_DUTY);
		}
	}

	/**
	 * 更改单位
	 */
	private void modifyDept() {
		if (dept == null) {
			alertMessage("您还未选择任何部门");
		} else if (deptId.equals(dept.getDeptId())) {
			alertMessage(getString(R.string.txt_unmodify_info));
		} else {
			RequestParams params = new RequestParams();
			params.put("dept_id", dept.getDeptId());
			// Content is null for this mode because the success handler reads the selected dept
			// field directly.
			modifyStaffInfo(params, null, FLAG_MODIFY_DEPT);
		}
	}

	/**
	 * 更改 个性签名
	 */
	private void modifySignate() {
		String signate = etSignate.getText().toString();
		if (originalValue.equals(signate)) {
			alertMessage(getString(R.string.txt_unmodify_info));
		} else {
			imm.hideSoftInputFromWindow(etSignate.getWindowToken(), 0);
			RequestParams params = new RequestParams();
			params.put("self_desc", signate);
			modifyStaffInfo(params, signate, FLAG_MODIFY_SIGNATE);
		}
	}

	/**
	 * 更改名字 不超过8个字符
	 */
	private void modifyName() {
		// Checks run in this order: emptiness, then equality with the original after trimming,
		// then at most 8 characters. For example, with original "Li", the input "Li " gets the
		// unchanged alert, and a 9-character name gets the length alert.
		String name = etContent.getText().toString();
		if (Utils.stringIsNull(name)) {
			alertMessage("名字不能为空");
		} else if (originalValue.equals(name.trim())) {
			alertMessage(getString(R.string.txt_unmodify_info));
		} else if (name.length() > 8) {
			alertMessage(getString(R.string.txt_mobilereg_errortip7));
		} else {
			imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
			RequestParams params = new RequestParams();
			params.put("nick_name", name);
			modifyStaffInfo(params, name, FLAG_MODIFY_NAME);
		}
	}

	/**
	 * 绑定操作
	 */
	private void bindMobileSubmit() {
		// The mobile must match CheckUtil.regMobile, and the code must be non-empty and at least 6
		// characters long; longer codes pass. Focus moves to whichever field fails.
		String mobile = etMobile.getText().toString();
		String checkCode = etCheckCode.getText().toString();
		if (!mobile.matches(CheckUtil.regMobile)) {
			etMobile.requestFocus();
			alertMessage(getText(R.string.txt_mobilereg_errortip1).toString());
		} else if (Utils.stringIsNull(checkCode)) {
			etCheckCode.requestFocus();
			alertMessage("验证码为空");
		} else if (checkCode.length() < 6) {
			etCheckCode.requestFocus();
			alertMessage("验证码长度不为6位");
		} else {
			imm.hideSoftInputFromWindow(etMobile.getWindowToken(), 0);
			bindMobile(mobile, checkCode);
		}
	}

	public void backClick(View v) {
		imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
		finish();
	}

	/**
	 * initData registered this activity as the adapter's checked-change listener, so checking the
	 * row's radio button here leads on to onCheckedChanged.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		QueryDeptsAdapter.ViewHolder holder = (QueryDeptsAdapter.ViewHolder) view
				.getTag();
		holder.rBtn.setChecked(true);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Single selection is kept by hand: adapter.getTemp() holds the view id of the last
		// checked button, or -1 when none is checked. That button is unchecked when it can still
		// be found, and then the new button's id and its Dept tag are recorded.
		if (isChecked) {
			if (adapter.getTemp() != -1) {
				RadioButton tempCheckBox = (RadioButton) findViewById(adapter
						.getTemp());
				if (tempCheckBox != null) {
					tempCheckBox.setChecked(false);
				}
			}
			adapter.setTemp(buttonView.getId());
			dept = (Dept) buttonView.getTag();
		}
	}

	// 修改更改 请求特定接口
	private void modifyStaffInfo(RequestParams params, final String content,
			final int flag) {
		showProgress(getString(R.string.txt_data_upload));
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl(
				"/interface/baseinfo/modifystaffinfo", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// optInt gives -1 when "returncode" is missing, so such a response counts
						// as failure.
						int returncode = response.optInt("returncode",
								-1);
						if (returncode == 0) {
							if (flag == FLAG_MODIFY_NAME) {
								if (staff != null) {
									staff.setNickName(content);
									sqlManager.save(WeStaffDao.class, staff);
								}
								Intent intent = new Intent(
										"com.talnetra.www.activity.ActModifyPersonInfo.modify.name");
								intent.putExtra("modifyName",
										content);
								sendBroadcast(intent);
								closeProgress();
							}
							if (flag == FLAG_MODIFY_SIGNATE) {
								if (staff != null) {
									staff.setSelfDesc(content);
									sqlManager.save(WeStaffDao.class, staff);
								}
								Intent intent = new Intent(
										"com.talnetra.www.activity.ActModifyPersonInfo.modify.signate");
								intent.putExtra(
										"modifySignate", content);
								sendBroadcast(intent);
								closeProgress();
							}
							if (flag == FLAG_MODIFY_DUTY) {
								if (staff != null) {
									staff.setDuty(content);
									sqlManager.save(WeStaffDao.class, staff);
								}
								Intent intent = new Intent(
										"com.talnetra.www.activity.ActModifyPersonInfo.modify.duty");
								intent.putExtra("modifyDuty",
										content);
								sendBroadcast(intent);
								closeProgress();
							}
							if (flag == FLAG_MODIFY_DEPT) {
								if (staff != null) {
									// Uses the dept chosen in onCheckedChanged, because content is
									// null for this flag.
									staff.setDeptId(dept.getDeptId());
									staff.setDeptName(dept.getDeptName());
									sqlManager.save(WeStaffDao.class, staff);
								}
								Intent intent = new Intent(
										"com.talnetra.www.activity.ActModifyPersonInfo.modify.dept");
								intent.putExtra("modifyDept",
										dept);
								sendBroadcast(intent);
								closeProgress();
							}
							if(flag==FLAG_MODIFY_WORK_PHONE){
								if (staff!=null){
									staff.setWorkPhone(content);
									sqlManager.save(WeStaffDao.class, staff);
								}
								Intent intent = new Intent(
										"com.talnetra.www.activity.ActModifyPersonInfo.modify.workphone");
								intent.putExtra(
										"modifyWorkPhone",
										content);
								sendBroadcast(intent);
								closeProgress();
							}
							// Reached for every flag after a successful code, so the screen always
							// closes after a save.
							finish();
						} else {
							alertMessage(getString(R.string.txt_data_upload_los_check_net));
							closeProgress();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						alertMessage(getString(R.string.txt_data_upload_los_check_net));
						closeProgress();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						alertMessage(getString(R.string.txt_data_upload_los_check_net));
						closeProgress();
					}
				});
	}

	/**
	 * Runs from the handler; GET_DATA_SUC moves the loaded departments into the list, and every
	 * message still goes on to the superclass.
	 */
	@Override
	protected void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case GET_DATA_SUC: {
			adapter.addAll(deptList);
			adapter.notifyDataSetChanged();
			closeProgress();
			break;
		}
		}
		super.onHandlerMessage(msg);
	}

	// 获取单位数据
	private void getDepts() {
		// On returncode 0, each element of "depts" becomes a Dept through getDept and is added to
		// deptList before GET_DATA_SUC is sent. An empty array shows the no-data alert, and errors
		// show the load-failure alert; both paths close the progress themselves.
		showProgress(getString(R.string.app_data_loading));
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl(
				"/interface/baseinfo/getdepts", null, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						int returncode = response.optInt("returncode",
								-1);
						if (returncode == 0) {
							JSONArray jsonArray = response.optJSONArray("depts");
							int count = jsonArray.length();
							if (count > 0) {
								for (int i = 0; i < count; i++) {
									JSONObject jObj = jsonArray.optJSONObject(i);
									deptList.add(getDept(jObj));
								}
								Utils.sendMessage(handler, GET_DATA_SUC);
							} else {
								alertMessage(getString(R.string.txt_get_no_data));
								closeProgress();
							}
						} else {
							alertMessage(getString(R.string.txt_get_data_error));
							closeProgress();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						alertMessage(getString(R.string.txt_get_data_error));
						closeProgress();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						alertMessage(getString(R.string.txt_get_data_error));
						closeProgress();
					}
				});
	}

	/**
	 * optString yields an empty string for a missing key, so a partial entry still gives a Dept.
	 */
	private Dept getDept(JSONObject jObj) {
		Dept dept = new Dept();
		dept.setDeptId(jObj.optString("dept_id"));
		dept.setDeptName(jObj.optString("dept_name"));
		return dept;
	}

	/**
	 * 获取验证码
	 */
	public void checkCodeClick(View v) {
		// The button is disabled before the request so taps cannot repeat it. On success the
		// countdown keeps it disabled; a non-zero code shows the server's "msg" and re-enables it,
		// and a failed request re-enables it as well.
		String mobileNum = etMobile.getText().toString();
		if (!mobileNum.matches(CheckUtil.regMobile)) {
			etMobile.requestFocus();
			alertMessage(getText(R.string.txt_mobilereg_errortip1).toString());
		} else {
			setButtonEnable(btnCheckCode, false);
			RequestParams params = new RequestParams();
			params.put("account", mobileNum);
			params.put("flag", 2);
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl(
					"/api/http/getcode", params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							// This local named flag holds the server's returncode, not a mode
							// flag.
							int flag = response.optInt("returncode",
									-1);
							if (flag == 0) {
								alertMessage(getText(
										R.string.txt_mobilereg_reget_success)
										.toString());
								countDownTimer.start();
							} else {
								alertMessage(response.optString("msg"));
								setButtonEnable(btnCheckCode, true);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							alertMessage(getText(R.string.get_check_code_fail)
									.toString());
							setButtonEnable(btnCheckCode, true);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							alertMessage(getText(R.string.get_check_code_fail)
									.toString());
							setButtonEnable(btnCheckCode, true);
						}
					});
		}
	}

	// 绑定手机号码
	private void bindMobile(final String mobile, String checkCode) {
		showProgress(getString(R.string.txt_data_upload));
		RequestParams params = new RequestParams();
		params.put("txtmobile", mobile);
		params.put("txtvaildcode", checkCode);
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl(
				"/interface/baseinfo/savemobilebind", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						int returnCode = response.optInt("returncode",
								-1);
						if (returnCode == 0) {
							if (staff != null) {
								staff.setMobile(mobile);
								staff.setMobileIsBind("1");
								sqlManager.save(WeStaffDao.class, staff);
							}
							Intent intent = new Intent(
									"com.talnetra.www.activity.ActModifyPersonInfo.bind.mobile");
							intent.putExtra("bindMobile", mobile);
							sendBroadcast(intent);
							alertMessage(getString(R.string.status_add_success));
							closeProgress();
							finish();
						} else {
							closeProgress();
							alertMessage(response.optString("msg"));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						alertMessage(getText(R.string.status_add_fail)
								.toString());
						closeProgress();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						alertMessage(getText(R.string.status_add_fail)
								.toString());
						closeProgress();
					}
				});
	}

	/**
	 * 设置光标的位置
	 */
	private void setTextSelection(View v) {
		// Puts the cursor after the last character; for text "abc" the selection is set to
		// position 3. The view must be an EditText.
		EditText etv = (EditText) v;
		Selection.setSelection(etv.getText(), etv.getText().toString().length());
	}

	/**
	 * Only the work-phone and code fields have this listener, and an editor action on either runs
	 * the same path as its save button. Returning true consumes every action id, including done
	 * and next.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (v.getId()==R.id.etWorkMobile){
			modifyWorkPhone();
		}
		if (v.getId()==R.id.etCheckCode){
			bindMobileSubmit();
		}
		return true;
	}
}
