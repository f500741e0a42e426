/*
 * Lists a circle's members page by page and lets the user follow or unfollow each one. onCreate
 * takes the circle from the intent and asks SnsManager to refresh the follow list. It starts the
 * first member load at once when a cached follow list exists, or else when the ATTEN_SUCCESS
 * broadcast arrives. Network callbacks post messages to the handler, and onHandlerMessage updates
 * the list, progress bar and alerts. curentPage advances only after a full page.
 */
package com.talnetra.www.activity.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActPersonalHome;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.adapter.sns.SnsCircleStaffAdapter;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.manager.RoleManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Atten;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.view.sns.ContentListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看圈子成员列表
 */
public class SnsCheckCircleStaff extends BaseActivity implements ContentListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener{
	/**
	 * Message codes posted by the network callbacks and the receiver, handled in onHandlerMessage.
	 */
	private final static int INIT_DATA_ERROR = 0;				//加载数据失败
	private final static int HDL_LOAD_MORE_END = 1; 			//加载更多的成员信息
	private final static int HDL_ATTEN_SUCCESS = 2;				//添加关注成功
	private final static int HDL_ATTEN_ERROR = 3;				//添加关注失败
	private final static int HDL_CANCELATTEN_SUCCESS = 4;		//取消关注成功
	private final static int HDL_CANCELATTEN_ERROR = 5;			//取消关注失败
	
	private ContentListView stafflist;
	private SnsCircleStaffAdapter snsCircleStaffAdapter;
	/**
	 * While true, loadDataFromServer sends nothing; onLoadMoreEnd sets it back to false.
	 */
	private boolean isRefresh = false;
	/**
	 * 1-based page index sent as pageindex; the success callback raises it only when a full page
	 * arrives.
	 */
	private int curentPage = 1;
	/**
	 * Page size sent to the server; also the row count at which load-more stays enabled after an
	 * error.
	 */
	private int pageSize = 20;
	private Circle circle;
	private ProgressBar progressBar;
	private SnsManager sm;
	/**
	 * Stays true until the attention list is cached or has first arrived, and decides whether the
	 * receiver starts the first member load.
	 */
	private boolean isFirstLoad = true;
	
	
	/**
	 * ATTEN_CHANGE, and any ATTEN_SUCCESS after the first load has started, only redraw rows so
	 * follow buttons match SnsManager's list; the first ATTEN_SUCCESS instead starts the member
	 * load, so follow state is known before rows appear.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("com.talnetra.www.action.ATTEN_CHANGE".equals(action)){
				snsCircleStaffAdapter.notifyDataSetChanged();
			}
			if("com.talnetra.www.action.ATTEN_SUCCESS".equals(action)){
				if(isFirstLoad){
					isFirstLoad = false;
					loadDataFromServer();
				}
				else{
					snsCircleStaffAdapter.notifyDataSetChanged();
				}
			}
			
			// Failure matters only before the first load: the screen closes, and INIT_DATA_ERROR
			// is still posted to hide the progress bar.
			if("com.talnetra.www.action.ATTEN_FAILE".equals(action)){
				if(isFirstLoad){
					closeProgress();
					alertMessage("初始话数据失败！");
					finish();
					Utils.sendMessage(handler, INIT_DATA_ERROR);
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sns_circle_staff);
		initView();
		initData();
		getAttenStaffList();
		// With a cached follow list, members load at once; with an empty one, loading waits for
		// ATTEN_SUCCESS or ATTEN_FAILE from the receiver.
		if(sm.attenListSize() > 0){
			isFirstLoad = false;
			loadDataFromServer();
		}
		// Registered here and unregistered in onDestroy, so the receiver lives as long as this
		// activity.
		IntentFilter filter = new IntentFilter("com.talnetra.www.action.ATTEN_CHANGE");
		filter.addAction("com.talnetra.www.action.ATTEN_SUCCESS");
		filter.addAction("com.talnetra.www.action.ATTEN_FAILE");
		registerReceiver(mReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mReceiver != null){
			unregisterReceiver(mReceiver);
		}
	}
	
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		stafflist = (ContentListView)findViewById(R.id.snsContent);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		// The circle must arrive as the Parcelable extra "circleInfo"; its fields are read right
		// away here and its circleId by every member load.
		circle = (Circle)getIntent().getParcelableExtra("circleInfo");
		sm = SnsManager.getInstance(this);
		// Pull-down refresh is off; only pull-up load-more fetches data.
		stafflist.setPullRefreshEnable(false);
		stafflist.setHandler(handler);
		stafflist.setXListViewListener(SnsCheckCircleStaff.this);
		stafflist.setOnItemClickListener(this);
		snsCircleStaffAdapter = new SnsCircleStaffAdapter(this,Utils.stringIsNull(circle.getEnterpriseNo()));
		// onClick below expects each clicked view's tag to be the row position as a String.
		snsCircleStaffAdapter.setOnClickListener(this);
		stafflist.setAdapter(snsCircleStaffAdapter);
	}	
	
	public void circleBack(View view){
		finish();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onHandlerMessage(Message msg) {
		switch (msg.what) {
			// Hides the progress bar and keeps load-more on only when the list already holds a
			// full page, e.g. 20 or more rows with pageSize 20.
			case INIT_DATA_ERROR:
				progressBar.setVisibility(View.GONE);
				if(snsCircleStaffAdapter.getCount() >= pageSize){
					stafflist.setPullLoadEnable(true);
				}
				else{
					stafflist.setPullLoadEnable(false);
				}
				stafflist.stopLoadMore();
				break;
			case HDL_LOAD_MORE_END:
				progressBar.setVisibility(View.GONE);
				// msg.obj is the StaffFull list built in the success callback of
				// loadDataFromServer.
				List<StaffFull> ll = (List<StaffFull>)msg.obj;
				onLoadMoreEnd(ll);
				break;
			// All four follow results close the progress dialog opened by atten or cancelAtten and
			// show the message carried in msg.obj.
			case HDL_ATTEN_SUCCESS:
				closeProgress();
				alertMessage(msg.obj.toString());
				break;
			case HDL_ATTEN_ERROR:
				closeProgress();
				alertMessage(msg.obj.toString());
				break;
			case HDL_CANCELATTEN_SUCCESS:
				closeProgress();
				alertMessage(msg.obj.toString());
				break;
			case HDL_CANCELATTEN_ERROR:
				closeProgress();
				alertMessage(msg.obj.toString());
				break;
			
			default:
				break;
		}
	}
	
	/**
	 * 加载更多结束
	 */
	private void onLoadMoreEnd(List<StaffFull> ll){
		isRefresh = false;
		snsCircleStaffAdapter.addListStaff(ll);
		snsCircleStaffAdapter.notifyDataSetChanged();
		stafflist.setRefreshTime(Utils.getStringDateTime(new Date()));
		stafflist.stopRefresh();
		stafflist.stopLoadMore();
		// A page of 20 or more rows leaves load-more on; a short page, e.g. 7 rows, turns it off.
		// The literal 20 equals pageSize.
		if(ll.size() >= 20){
			stafflist.setPullLoadEnable(true);
		}
		else{
			stafflist.setPullLoadEnable(false);
		}
	}
	
	
	/***
	 * 获取关注列表
	 */
	private void getAttenStaffList(){
		// A non-empty cached follow list means the first load need not wait for ATTEN_SUCCESS; the
		// refresh is requested either way.
		if(sm.attenListSize() > 0){
			isFirstLoad = false;
		}
		sm.refreshAttenList();
	}
	
	/**
	 * 下拉刷新已禁用，不做处理
	 */
	@Override
	public void onRefresh() {
		
	}

	/**
	 * 加载更多时候调用
	 */
	@Override
	public void onLoadMore() {
		loadDataFromServer();
	}
	
	/**
	 * 从服务器获取数据
	 */
	private void loadDataFromServer(){
		if(isRefresh){
		}
		else{
			// The progress bar shows only while the first page loads; later pages show none here.
			if(curentPage == 1){
				progressBar.setVisibility(View.VISIBLE);
			}
			RequestParams params = new RequestParams();
			params.put("circleId", circle.getCircleId());
			params.put("pagesize"  , pageSize + "");
			params.put("pageindex" , curentPage+ "");
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/circle/members", params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					// A missing returncode becomes -1 and, like any nonzero code, goes to
					// INIT_DATA_ERROR.
					int errCode =  response.optInt("returncode",-1);
					if(errCode == 0){
						List<StaffFull> result = new ArrayList<StaffFull>();
						JSONArray jsonArray = response.optJSONArray("rows");
						int count = jsonArray.length();
						// Only a full page moves curentPage on: with pageSize 20, 20 rows move
						// page 1 to page 2, while 12 rows keep page 1, so a later load-more asks
						// for page 1 again.
						if(count >= pageSize ){
							curentPage ++;
						}
						for(int i = 0 ; i < count ; i ++){
							JSONObject obj = jsonArray.optJSONObject(i);
							result.add(SnsUtil.converStaffFullObj(obj));
						}
						// Posting to the handler keeps adapter changes in onHandlerMessage instead
						// of the HTTP callback.
						Utils.sendMessage(handler , HDL_LOAD_MORE_END , result);
					}
					else{
						Utils.sendMessage(handler , INIT_DATA_ERROR);
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					Utils.sendMessage(handler , INIT_DATA_ERROR);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					Utils.sendMessage(handler , INIT_DATA_ERROR);
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows are ignored; other positions are shifted by the header count, e.g. with one
		// header, position 3 opens adapter item 2.
		if(position >= stafflist.getHeaderViewsCount()){
			StaffFull staff = snsCircleStaffAdapter.getItem(position - stafflist.getHeaderViewsCount());
			Intent intent = new Intent(SnsCheckCircleStaff.this,ActPersonalHome.class);
			intent.putExtra("login_account", staff.getLoginAccount());
			startActivity(intent);
		}
		
	}

	
	/**
	 * 关注的回调接口
	 */
	@Override
	public void onClick(View v) {
		try{
			// A tag that is not a numeric String throws, and the empty catch swallows it, so the
			// click does nothing.
			int pos = Integer.valueOf((String)v.getTag());
			StaffFull staff = snsCircleStaffAdapter.getItem(pos);
			if(staff != null){
				// The toggle follows SnsManager's follow list: a followed member is unfollowed,
				// anyone else is followed.
				if(sm.containsAtten(staff.getLoginAccount())){
					cancelAtten(staff.getLoginAccount());
				}
				else{
					atten(staff);
				}
			}
		}
		catch(Exception e){
		}
	}
	
	/**
	 * 关注
	 * @param staffAccount
	 */
	private void atten(final StaffFull staffAccount){
		// onHaveNoRoleCallback is empty, so without the ROSTER_ADD role no request is sent from
		// here.
		RoleManager.getInstance(this).checkRole("ROSTER_ADD", getString(R.string.txt_not_role), new RoleListener() {
			
			@Override
			public void onHaveRoleCallback() {
				showProgress("处理中...");
				RequestParams params = new RequestParams();
				// Smack's parseBareAddress drops any resource part after a slash, so the server
				// gets the bare account.
				params.put("staff", StringUtils.parseBareAddress(staffAccount.getLoginAccount()));
				SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/baseinfo/attenstaff", params, new JsonHttpResponseHandler(){
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
						int errCode =  response.optInt("returncode",-1);
						if(errCode == 0){
							// The local follow list changes only after the server answers with
							// returncode 0, keeping the toggle in onClick in step with the server.
							sm.addAtten(new Atten(staffAccount));
							Utils.sendMessage(handler, HDL_ATTEN_SUCCESS, getString(R.string.txt_per_atten_suc));
						}
						else{
							Utils.sendMessage(handler, HDL_ATTEN_ERROR, getString(R.string.txt_per_atten_los));
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
						Utils.sendMessage(handler, HDL_ATTEN_ERROR, getString(R.string.txt_per_atten_los));
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
						Utils.sendMessage(handler, HDL_ATTEN_ERROR, getString(R.string.txt_per_atten_los));
					}
				});
			}
			
			@Override
			public void onHaveNoRoleCallback() {
			}
		});
	}
	
	
	/**
	 * 取消关注
	 */
	private void cancelAtten(final String staffAccount){
		// Unlike atten, unfollowing runs no role check before the request.
		showProgress("处理中...");
		RequestParams params = new RequestParams();
		params.put("staff", StringUtils.parseBareAddress(staffAccount));
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/baseinfo/cancelattenstaff", params, new JsonHttpResponseHandler(){
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				int errCode =  response.optInt("returncode",-1);
				if(errCode == 0){
					// The account is removed locally only on returncode 0; any failure leaves the
					// follow list unchanged.
					sm.removeAtten(staffAccount);
					Utils.sendMessage(handler, HDL_CANCELATTEN_SUCCESS, getString(R.string.txt_per_unatten_suc));
				}
				else{
					Utils.sendMessage(handler, HDL_CANCELATTEN_ERROR, getString(R.string.txt_per_unatten_los));
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				Utils.sendMessage(handler, HDL_CANCELATTEN_ERROR, getString(R.string.txt_per_unatten_los));
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				Utils.sendMessage(handler, HDL_CANCELATTEN_ERROR, getString(R.string.txt_per_unatten_los));
			}
		});
	}
	
}
