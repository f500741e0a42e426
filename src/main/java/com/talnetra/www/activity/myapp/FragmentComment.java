/*
 * Collects a comment typed by the user and posts it asynchronously to the address read from
 * mNative. initialView reads the target url and a comma-separated key list (para) and wires the
 * buttons. The submit button leads to submit, which copies those keys' values from the
 * "key_function_params" JSON extra into the request and adds the comment text, openid and staff
 * number. A returncode of 0 broadcasts a comment-count refresh carrying newId and closes the
 * activity. Every callback re-enables the pressed button.
 */
package com.talnetra.www.activity.myapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.myapp.MyAppBundle;
import com.talnetra.www.xmpp.packet.mapp.Native;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentComment extends BaseFragment{
	public static final String KEY_NEWS_ID = "key_news_id";
	
	private String url;
	private String para;
	/**
	 * Set in submit from the "id" key when para lists it and it has a non-empty value; sent in the
	 * refresh broadcast under KEY_NEWS_ID.
	 */
	private String newId;
	private Button btnTop;
	private SettingsManager mSettings;
	private EditText etxContent;
	private Native mNative;
	private TextView lblTitle;
	@Override
	protected int genRootViewResource() {
		return R.layout.fragment_comment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		mSettings = SettingsManager.getSettingsManager(getActivity());
		String key_function_id = getArguments().getString("key_function_id");
		MyAppBundle bundle = getArguments().getParcelable("key_function_myappbundle");
		// A missing bundle shows an alert and finishes the host activity, but onCreate still
		// returns normally, so later lifecycle calls can run.
		if(bundle == null) {
			this.alertMessage(getString(R.string.txt_init_data_error));
			getActivity().finish();
		}
	}
	
	@Override
	protected void initialView() {
		super.initialView();
		// para is a comma-separated list of key names, which submit looks up in the params JSON
		// extra.
		url = mNative.getElementValue("url");
		para = mNative.getElementValue("para");
		// Each empty value alerts and finishes the activity, yet the method goes on to bind the
		// views.
		if(TextUtils.isEmpty(url)){
			this.alertMessage("无数据提交地址！");
			getActivity().finish();
		}
		if(TextUtils.isEmpty(para)){
			this.alertMessage("无参数列表！");
			getActivity().finish();
		}
		btnTop = (Button)findViewById(R.id.btnTop);
		etxContent = (EditText) findViewById(R.id.etxContent);
		lblTitle = (TextView) findViewById(R.id.lblTitle);
		btnTop.setText(getString(R.string.txt_submit));
		lblTitle.setText(getActivity().getIntent().getStringExtra("key_title"));
		setOnClick(R.id.btnBack);
		setOnClick(R.id.btnTop);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnBack){
			getActivity().finish();
		}else if(v.getId() == R.id.btnTop){
			submit(v);
		}
	}
	
	private void submit(final View v){
		String data = etxContent.getText().toString();
		if(TextUtils.isEmpty(data)){
			this.alertMessage("请输入评论内容！");
		}else{
			// Disabling the button blocks duplicate posts until one of the response callbacks
			// turns it back on.
			v.setEnabled(false);
			StaffFullManager sfm = StaffFullManager.getInstance(getActivity());
			Map<String, Object> params = new HashMap<String, Object>();
			try {
				// If this JSON fails to parse, the exception is caught below and the request
				// carries only the three fixed entries.
				JSONObject json = new JSONObject(getActivity().getIntent().
						getStringExtra("key_function_params"));
				// Example: para "id,type" with JSON {"id":"7","type":""} puts only id=7 into
				// params and sets newId to "7", because empty values are skipped.
				String ps[] = para.split(",");
				String k,value;
				for(String sk:ps){
					k = sk;
					value = json.optString(k);
					if(!TextUtils.isEmpty(value)){
						params.put(k, value);
						if(k.equals("id")){
							newId = value;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// These fixed entries go in after the para keys, so they replace any para value with
			// the same name.
			params.put("comment_content", data);
			params.put("openid", mSettings.getOpenId());
			params.put("eno", sfm.getCurrentStaffFull().getEno());
			Mb2cHttpClientManager client = Mb2cHttpClientManager.getInstance();
			client.asyncPostRelativeUrl(client.urlToMethodName(url),params,new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					// A response without returncode defaults to -1 and takes the error branch.
					int i = response.optInt("returncode", -1);
					if (i == 0) {
						alertMessage(R.string.status_add_success);
						Intent intent = new Intent("com.talnetra.www.action.REFRESH_COMMENT_NUM");
						intent.putExtra(KEY_NEWS_ID, newId);
						getActivity().sendBroadcast(intent);
						getActivity().finish();
					} else {
						String msg = response.optString("msg");
						// The server's msg is shown when present; otherwise a generic
						// check-network message is shown.
						if (!Utils.stringIsNull(msg)) {
							alertMessage(msg);
						}else {
							alertMessage(R.string.txt_data_upload_los_check_net);
						}
					}
					v.setEnabled(true);
					closeProgress();
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					v.setEnabled(true);
					alertMessage(R.string.txt_data_upload_los_check_net);
					closeProgress();
				}
				@Override
				public void onFinish() {
					super.onFinish();
					v.setEnabled(true);
					closeProgress();
				}
			});
		}
	}
}
