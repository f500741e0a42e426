/*
 * Edits one attribute of a circle on a popup screen and saves it to the server. initData reads a
 * mode number and the circle from the launching Intent, then hides every panel except the one for
 * that mode. The radio group listeners and the two category spinners keep the chosen values in
 * fields. btnSaveClick packs the circle id plus the one edited value into a request.
 * modifyCircleInfo posts it, updates the SnsManager cache and the local database from the server's
 * reply, and hands the new circle back as the activity result; both methods switch on the same
 * flag value set in initData.
 */
package com.talnetra.www.activity.sns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.adapter.CircleTypeAdapter;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeCircleDao;
import com.talnetra.www.database.dao.WeCircleTypeDao;
import com.talnetra.www.listener.GetDataCallback;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.CircleType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SnsCircleModifyInfo extends BasePopupActivity implements AdapterView.OnItemSelectedListener
{
	private InputMethodManager imm;

	private EditText etCircleName;
	private EditText etCircleDesc;
	
	private RadioGroup rgButton;
	private RadioGroup rgButton2;
	private RadioButton rbPublic1;
	private RadioButton rbPublic2;
	private RadioButton rbPublic3;
	private RadioButton rbPublic4;
	
	private TextView tvTitleName;
	private LinearLayout llModiEt;
	private LinearLayout llCircleClass;
	private RelativeLayout rlCirJoinMethod;
	private RelativeLayout rlCirForward;
	
	private Spinner spParent;
	private Spinner spChild;
	
	private CircleTypeAdapter parentAdapter;
	private CircleTypeAdapter childAdapter;
	
	/**
	 * Every child category from the type table or the server, filtered per parent in
	 * onItemSelected; it is null unless mode 103 ran.
	 */
	private List<CircleType> allChilds;
	
	private Circle cir;
	/**
	 * Mode from the Intent: 101 name, 102 description, 103 category, 104 join method, 105
	 * forwarding. It is 0 when the extra is absent, which hides no panel and makes saving send no
	 * request.
	 */
	private int flag;
	/**
	 * Sent as join_method: "0" when rbPublic1 is checked, otherwise "1"; kept current by the
	 * rgButton listener.
	 */
	private String joinMethod = "0";
	/**
	 * Sent as allow_copy: "0" when rbPublic3 is checked, otherwise "1"; kept current by the
	 * rgButton2 listener.
	 */
	private String allowCopy = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    this.setContentView(R.layout.sns_circle_modify_info);
	    // initView must run first, because initData writes into the views it looks up and relies
	    // on the radio listeners it registers.
	    initView();
	    initData();
	}
	
	private void initView()
	{
		etCircleName = (EditText) findViewById(R.id.etCircleName);
		etCircleDesc = (EditText) findViewById(R.id.etCircleDesc);
		tvTitleName = (TextView) findViewById(R.id.tvTitleName);
		llModiEt = (LinearLayout) findViewById(R.id.llModiEt);
		
		llCircleClass = (LinearLayout) findViewById(R.id.llCircleClass);
		rlCirJoinMethod = (RelativeLayout) findViewById(R.id.rlCirJoinMethod);
		rlCirForward = (RelativeLayout) findViewById(R.id.rlCirForward);
		
		spParent = (Spinner) findViewById(R.id.spParent);
		spChild = (Spinner) findViewById(R.id.spChild);
		
		rgButton = (RadioGroup) this.findViewById(R.id.rgButton);
		rgButton2 = (RadioGroup) this.findViewById(R.id.rgButton2);
		rbPublic1 = (RadioButton) this.findViewById(R.id.rbPublic1);
		rbPublic2 = (RadioButton) this.findViewById(R.id.rbPublic2);
		rbPublic3 = (RadioButton) this.findViewById(R.id.rbPublic3);
		rbPublic4 = (RadioButton) this.findViewById(R.id.rbPublic4);
		
		// Reads the button state rather than checkedId, so the field mirrors whichever button ends
		// up checked, including buttons checked in code by initData.
		rgButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				if(rbPublic1.isChecked())
					joinMethod = "0";
				else
					joinMethod = "1";
			}
		});
		rgButton2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				if(rbPublic3.isChecked())
					allowCopy = "0";
				else
					allowCopy = "1";
			}
		});
	}
	
	private void initData()
	{
		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		Intent i = this.getIntent(); 
		// The mode is keyed by the SnsCircleInfoNew class name. cir must be present in every mode,
		// since the branches below and btnSaveClick read its fields.
		flag = i.getIntExtra(SnsCircleInfoNew.class.getName(), 0);
		cir = i.getParcelableExtra("infovalue");
		if(flag == 101)
		{
			tvTitleName.setText("圈子名称");
			etCircleName.setText(cir.getCircleName());
			Utils.setTextSelection(etCircleName);
			
			etCircleDesc.setVisibility(View.GONE);
			llCircleClass.setVisibility(View.GONE);
			rlCirJoinMethod.setVisibility(View.GONE);
			rlCirForward.setVisibility(View.GONE);
		}
		if(flag == 102)
		{
			tvTitleName.setText("圈子简介");
			etCircleDesc.setText(cir.getCircleDesc());
			Utils.setTextSelection(etCircleDesc);
			
			etCircleName.setVisibility(View.GONE);
			llCircleClass.setVisibility(View.GONE);
			rlCirJoinMethod.setVisibility(View.GONE);
			rlCirForward.setVisibility(View.GONE);
		}
		
		if(flag == 103)
		{
			tvTitleName.setText("圈子分类");
			
			llModiEt.setVisibility(View.GONE);
			rlCirJoinMethod.setVisibility(View.GONE);
			rlCirForward.setVisibility(View.GONE);
			
			// Parent and child lists are both split out of this one query, so the child spinner
			// can be refilled per parent without querying again.
			List<CircleType> allType = (List<CircleType>) SQLiteManager.getInstance(this).query(WeCircleTypeDao.class, null, null);
			allChilds = SnsUtil.findAllChild(allType);
			parentAdapter = new CircleTypeAdapter(this, android.R.layout.simple_spinner_item, SnsUtil.findAllParent(allType));
			parentAdapter.setmDropDownResource(android.R.layout.simple_spinner_dropdown_item);
			spParent.setAdapter(parentAdapter);
			// Selecting a parent refills childAdapter, so childAdapter must be assigned further
			// down in this method before any selection is delivered.
			spParent.setOnItemSelectedListener(this);
			// An empty local table triggers a server load; its callback replaces allChilds and the
			// parent list with the types SnsManager now holds.
			if(allType.size() == 0)
			{
				final SnsManager sm = SnsManager.getInstance(this);
				sm.loadCirClassServer(new GetDataCallback(){
					@Override
					public void onFinish()
					{
						allChilds = SnsUtil.findAllChild(sm.getTypeList());
						parentAdapter.clear();
						parentAdapter.addAll(SnsUtil.findAllParent(sm.getTypeList()));
						parentAdapter.notifyDataSetChanged();
					}
				});
			}
			childAdapter = new CircleTypeAdapter(this, android.R.layout.simple_spinner_item, new ArrayList<CircleType>());
			childAdapter.setmDropDownResource(android.R.layout.simple_spinner_dropdown_item);
			spChild.setAdapter(childAdapter);
		}
		if(flag == 104)
		{
			tvTitleName.setText("加入方式");
			
			// Setting both buttons passes through the rgButton listener, so joinMethod takes the
			// circle's current value before the user changes anything.
			if(cir.getJoinMethod().equals("0"))
			{
				rbPublic1.setChecked(true);
				rbPublic2.setChecked(false);
			}
			else
			{
				rbPublic1.setChecked(false);
				rbPublic2.setChecked(true);
			}
			
			llModiEt.setVisibility(View.GONE);
			llCircleClass.setVisibility(View.GONE);
			rlCirForward.setVisibility(View.GONE);
		}
		if(flag == 105)
		{
			tvTitleName.setText("转发");
			
			if(cir.getAllowCopy().equals("0"))
			{
				rbPublic3.setChecked(true);
				rbPublic4.setChecked(false);
			}
			else
			{
				rbPublic3.setChecked(false);
				rbPublic4.setChecked(true);
			}
			
			llModiEt.setVisibility(View.GONE);
			llCircleClass.setVisibility(View.GONE);
			rlCirJoinMethod.setVisibility(View.GONE);
		}
	}
	
	public void btnSaveClick(View v)
	{
		// Hides the keyboard before showing the progress dialog; the etCircleDesc token is used in
		// every mode, including those where that view is gone.
		if(imm.isActive())
			imm.hideSoftInputFromWindow(etCircleDesc.getWindowToken(), 0);
		
		showProgress(getString(R.string.txt_data_upload));
		RequestParams params = new RequestParams();
		// Every request carries circle_id plus exactly one field chosen by flag; modifyCircleInfo
		// handles the reply and closes the progress.
		params.put("circle_id", cir.getCircleId());
		switch (flag)
		{
			case 101:
				String name = etCircleName.getText().toString().trim();
				params.put("circle_name", name);
				modifyCircleInfo(params);
				break;
			case 102:
				String desc = etCircleDesc.getText().toString().trim();
				params.put("circle_desc", desc);
				modifyCircleInfo(params);
				break;
			case 103:
				// This needs a selected child category; an empty child list gives a null item
				// here, and then nothing is sent.
				CircleType child = (CircleType) spChild.getSelectedItem();
				if(child == null)
				{
					closeProgress();
					alertMessage("修改失败");
					break;
				}
				params.put("circle_class_id", child.getId());
				modifyCircleInfo(params);
				break;
			case 104:
				params.put("join_method", joinMethod);
				modifyCircleInfo(params);
				break;
			case 105:
				params.put("allow_copy", allowCopy);
				modifyCircleInfo(params);
				break;
			default:
				break;
		}
	}
	
	private void modifyCircleInfo(RequestParams params)
	{
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/circle/modifycircle", params, new JsonHttpResponseHandler(){	
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
			{
				if(response.optInt("returncode") == 0)
				{
					Circle newCircle = SnsUtil.getCircle(response.optJSONObject("circle"));
					SnsManager sm = SnsManager.getInstance(SnsCircleModifyInfo.this.getApplication());
					// The cached object is fetched before setCircle replaces it, so holders of the
					// old reference still get the edited field copied onto it below.
					Circle oldCirlce = sm.getCircle(newCircle.getCircleId());
					sm.setCircle(newCircle);
					
					switch (flag)
					{
						case 101:
							oldCirlce.setCircleName(newCircle.getCircleName());
							// Only a name change is broadcast, as two separate actions.
							SnsCircleModifyInfo.this.sendBroadcast(new Intent("com.talnetra.www.action.MODIFY_CIRCLE_NAME"));
							SnsCircleModifyInfo.this.sendBroadcast(new Intent("com.talnetra.www.action.REFRESH_CIRCLE"));
							break;
						case 102:
							oldCirlce.setCircleDesc(newCircle.getCircleDesc());
							break;
						case 103:
							oldCirlce.setClassName(newCircle.getClassName());
							break;
						case 104:
							oldCirlce.setJoinMethod(newCircle.getJoinMethod());
							break;
						case 105:
							oldCirlce.setAllowCopy(newCircle.getAllowCopy());
							break;
						default:
							break;
					}
					
					// Persists the whole server copy of the circle, not just the edited field.
					SQLiteManager.getInstance(SnsCircleModifyInfo.this.getApplication()).save(WeCircleDao.class, newCircle);
					
					Intent intent = new Intent();
					// The caller receives the server's circle under "result" with RESULT_OK;
					// leaving through btnBackClick sets no result.
					intent.putExtra("result", newCircle);
					SnsCircleModifyInfo.this.setResult(android.app.Activity.RESULT_OK, intent);
					SnsCircleModifyInfo.this.finish();
				}
				else
				{
					// Shows the server's error text, or the same fixed message used for transport
					// failures when that text is empty.
					String error = response.optString("error");
					if(Utils.stringIsNull(error))
						alertMessage("修改失败");
					else
						alertMessage(error);
				}
				closeProgress();
			}
			
			// The two onFailure overloads cover a failure body that is plain text or JSON. Both
			// show the fixed message and leave the screen open, so the user can retry.
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
			{
				super.onFailure(statusCode, headers, responseString, throwable);
				alertMessage("修改失败");
				closeProgress();
			};
			
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
			{
				super.onFailure(statusCode, headers, throwable, errorResponse);
				alertMessage("修改失败");
				closeProgress();
			}
		});
	}
	
	public void btnBackClick(View v)
	{
		if(imm.isActive())
			imm.hideSoftInputFromWindow(etCircleDesc.getWindowToken(), 0);
		this.finish();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// Choosing the second parent, for example, clears the child list and refills it with the
		// allChilds entries that SnsUtil.findChild matches to that parent. The child selection is
		// reset so that a position from the previous parent is not kept.
		CircleType parentCir = parentAdapter.getItem(position);
		childAdapter.clear();
		spChild.setSelection(0);
		childAdapter.addAll(SnsUtil.findChild(parentCir, allChilds));
		childAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{}
}
