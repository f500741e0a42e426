/*
 * Shows the details of a circle and lets the user apply to join it. The launching intent supplies
 * either a RecomCircle or, when the Log extra equals "all_circle", a Circle, and every branch
 * picks its source by that same test. initData fills the header views and asks SnsManager for the
 * active members; the receiver, registered before that request, rebuilds the member grid when the
 * active-people broadcast arrives. A successful join request greys out the join button through the
 * handler.
 */
package com.talnetra.www.activity.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.adapter.sns.SnsGroomAdapter;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.RecomCircle;
import com.talnetra.www.model.sns.Staff;
import com.talnetra.www.view.sns.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SnsGroomCircle extends BaseActivity{
	
	private TextView createTime;// 创建时间
	private ImageView circleHead; //圈子头像
	private TextView circleName;// 圈子名
	private TextView circleSum; // 圈主
	private TextView innerNum;// 圈子成员数
	private Intent intent;
	private RecomCircle recomCircle; // 精荐圈子
	private Circle allCircle;
	private FafaSnsReceivers fafaSnsReceivers;
	private List<Staff> listActivitePeople;// 活跃成员
	private MyGridView myGridView; // 活跃成員列表
	private TextView sumCirlce;
	private Button joinCircle; // 加入圈子
	/**
	 * Handler message id sent after a successful join to disable the join button.
	 */
	private static final int REFRESHVIEW = 0x01;
	private SnsGroomAdapter snsGroomAdapter;
	/**
	 * Log extra from the intent; "all_circle" selects allCircle, any other value including null
	 * selects recomCircle.
	 */
	private String logcat;
	private SnsManager sm;
	
	private void registerBroadCast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.talnetra.www.activity.sns.LoadDataTask");
		intentFilter.addAction("com.talnetra.www.action_ACTIVITE_PEOPLE");
		registerReceiver(fafaSnsReceivers, intentFilter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_circle_info);
		intent= getIntent();
		listActivitePeople = new ArrayList<Staff>();
		recomCircle = intent.getParcelableExtra("addCircleInfo");
		allCircle = intent.getParcelableExtra("key_all_circle");
		logcat = intent.getStringExtra("Log");
		fafaSnsReceivers = new FafaSnsReceivers();
		initView();
		// Registered before initData because initData starts the active-people request whose
		// broadcast the receiver handles.
		registerBroadCast();
		initData();
	}
	private void initView() {
		circleHead = (ImageView) findViewById(R.id.circleHead);
		circleName = (TextView) findViewById(R.id.circleName);
		circleSum = (TextView) findViewById(R.id.circleSum);
		innerNum = (TextView) findViewById(R.id.innerNum);
		myGridView = (MyGridView) findViewById(R.id.activeCicle);
		createTime = (TextView) findViewById(R.id.createTime);
		sumCirlce = (TextView) findViewById(R.id.sumCirlce);
		joinCircle = (Button) findViewById(R.id.joinCircle);
        sm = SnsManager.getInstance(this);
	}

	private void initData() {
		if (!"all_circle".equals(logcat)) {
			UILHelper.displayHeadImage(recomCircle.getLogoPathBig(), circleHead, R.drawable.public_icon_out_circle, true);
			circleName.setText(recomCircle.getCircleName());
			circleSum.setText("圈   主:  " + recomCircle.getStaff().getNickName());
			innerNum.setText(recomCircle.getStaffNum() +"人");
			createTime.setText(getTime(recomCircle.getCreateDate()));
			sumCirlce.setText(getCircleDesc(recomCircle.getCrateStaff()));
			sm.activePeople(recomCircle.getCircleId());
		} else {
			UILHelper.displayHeadImage(allCircle.getLogoPathBig(), circleHead, R.drawable.public_icon_out_circle, true);
			circleName.setText(allCircle.getCircleName());
			circleSum.setText("圈   主:  "+ allCircle.getCreateStaff());
			innerNum.setText(allCircle.getStaffNum()+"人");
			createTime.setText(getTime(allCircle.getCreateDate()));
			sumCirlce.setText(getCircleDesc(allCircle.getCircleDesc()));
			sm.activePeople(allCircle.getCircleId());
		}
	}

	private String getCircleDesc(String str) {
		String des = str;
		if (Utils.stringIsNull(str)) {
			des = "圈主还没有写圈子简介";
		}
		return des;
	}

	/**
	 * Keeps the text before the first space, e.g. "a b" gives "a"; a value without a space is
	 * returned whole.
	 */
	private String getTime(String str) {
		String[] time = str.split(" ");
		return time[0];
	}

	public void backCircleInfo(View view) {
		// Unregisters the receiver registered in onCreate before finishing.
		unregisterReceiver(fafaSnsReceivers);
		listActivitePeople.clear();
		finish();
	}

	public void joinCircleListener(View view) {
		String circleId;
		if (!"all_circle".equals(logcat)) {
			circleId = recomCircle.getCircleId();
		} else {
			circleId = allCircle.getCircleId();
		}
		sm.joinCircle(circleId, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// A missing returncode reads as -1 and falls to the generic failure. Code 0 means
				// the application awaits review and disables the button; 6 shows the server's msg
				// text.
				int i = response.optInt("returncode", -1);
				switch (i) {
				case 0:
					alertMessage("申请加入圈子成功，正等待审核");
					Utils.sendMessage(handler, REFRESHVIEW); 
					break;
				case 6:
					String msg = response.optString("msg");
					alertMessage(msg);
					break;
				default:
					alertMessage("申请加入圈子失败");
					break;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				alertMessage("申请加入圈子失败");
			}
			
			@Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				alertMessage("申请加入圈子失败");
            }
		});
	}

	@Override
	protected void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case REFRESHVIEW:
			joinCircle.setBackgroundResource(R.drawable.public_btn_submit_disable);
			joinCircle.setFocusable(false);
			break;
		default:
			break;
		}
	};
	
	/**
	 * Acts only on the active-people action; the LoadDataTask action is registered but has no
	 * effect here. Each broadcast rereads the active staff for the current circle from SnsManager
	 * and replaces the grid adapter.
	 */
	class FafaSnsReceivers extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String str = intent.getAction();
			if ("com.talnetra.www.action_ACTIVITE_PEOPLE".equals(str)) {
				if (!"all_circle".equals(logcat)) {
					listActivitePeople = sm.getActiveStaff(recomCircle.getCircleId());
					snsGroomAdapter = new SnsGroomAdapter(SnsGroomCircle.this, listActivitePeople);
					myGridView.setAdapter(snsGroomAdapter);
				} else {
					listActivitePeople = sm.getActiveStaff(allCircle.getCircleId());
					snsGroomAdapter = new SnsGroomAdapter(SnsGroomCircle.this, listActivitePeople);
					myGridView.setAdapter(snsGroomAdapter);
				}	
			}
		}
	}
}
