/*
 * Shows the user's circles in a grid backed by SnsMyCircleAdapter, asks SnsManager to load them
 * when it holds none, and redraws the grid when circle broadcasts arrive. initialView finds the
 * views, applies the optional title and calls setData, which builds the adapter and wires the
 * listeners through reistener; onFillData then starts the load and shows a progress indicator that
 * the receiver closes. Tapping a circle makes it SnsManager's current circle and opens SnsMain. A
 * long press offers circle info, the member list, or pinning the circle as a home popup.
 */
package com.talnetra.www.activity.myapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.activity.sns.SnsAddCircle;
import com.talnetra.www.activity.sns.SnsCheckCircleStaff;
import com.talnetra.www.activity.sns.SnsCircleInfoNew;
import com.talnetra.www.activity.sns.SnsMain;
import com.talnetra.www.adapter.sns.SnsMyCircleAdapter;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.popup.CirclePopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.sns.Circle;

/**
 * @desc 圈子列表FUN
 */
public class CircleFragment extends BaseFragment {

	/**
	 * Grid of circles; its adapter and listeners are attached in setData.
	 */
	private GridView myCircle;
	private TextView snsCircle;
	private Button btnBack;
	
	/**
	 * Built in setData; every refresh in the receiver and every position lookup in the menu
	 * handlers goes through this adapter.
	 */
	private SnsMyCircleAdapter circleAdapter;

	/** 创建与查看圈子操作标识 */
	private static final int MENU_CIRCLE_INFO = 0;
	/**
	 * Ids of the context menu items; onContextItemSelected switches on them.
	 */
	private static final int MENU_CIRCLE_USERS = 1;

	private static final int MENU_CICLE_ADD_HOME = 2;

	/**
	 * The login action, or the message action with cmd 31, closes the host's progress indicator
	 * and redraws the grid; the logo and circle refresh actions only redraw. The host activity is
	 * cast to BaseFragmentActivity, so it must be one.
	 */
	BroadcastReceiver fafaSnsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.talnetra.www.action.CIRCLE_LOGINED".equals(action)) {
				((BaseFragmentActivity) getActivity()).closeProgress();
				circleAdapter.notifyDataSetChanged();
			}
			//注册圈子返回
			if ("com.talnetra.www.ACTION_MSGTO_SNS".equals(action)) {
				// A missing extra yields 0, which matches no branch.
				int cmd = intent.getIntExtra("cmd", 0);
				if(31 == cmd) {
					((BaseFragmentActivity) getActivity()).closeProgress();
					circleAdapter.notifyDataSetChanged();
				}
			}
			//更新圈子论坛头像
			if("com.talnetra.www.action.REFRESH_CIRCLE_LOGO".equals(action)){
				circleAdapter.notifyDataSetChanged();
			}
			//更新圈子
			if("com.talnetra.www.action.REFRESH_CIRCLE".equals(action)){
				circleAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws when the receiver is not registered; the exception is
			// ignored so destroy still completes.
			getActivity().unregisterReceiver(fafaSnsReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	protected int genRootViewResource() {
		return R.layout.act_circle_main;
	}

	@Override
	protected void initialView() {
		super.initialView();
		myCircle = (GridView) findViewById(R.id.myCircle);
		snsCircle = (TextView) findViewById(R.id.snsCircle);
		// 返回
		btnBack = (Button) findViewById(R.id.btnBack);
		
		// The layout's default title is replaced only when a non-empty "key_title" argument is
		// given; getArguments() must not be null here.
		if(!Utils.stringIsNull(getArguments().getString("key_title"))){
			snsCircle.setText(getArguments().getString("key_title"));
		}
		// setData uses btnBack and myCircle, so it must run after the findViewById calls above.
		setData();
	}

	@Override
	protected void onFillData() {
		super.onFillData();
		SnsManager sm = SnsManager.getInstance(getActivity());
		//自动装载圈子
		if(sm.getCircles().size() <= 0){
			this.showProgress(R.string.app_data_loading);
			sm.loadSnsCircles();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate and unregistered in onDestroy, so broadcasts are handled for the
		// fragment's whole life.
		registerBroadCast();
		setHasOptionsMenu(true);
	}

	private void registerBroadCast() {
		// intent filter
		IntentFilter filter = new IntentFilter("com.talnetra.www.ACTION_MSGTO_SNS");
		filter.addAction("com.talnetra.www.action.CIRCLE_LOGINED");
		filter.addAction("com.talnetra.www.action.REFRESH_CIRCLE_LOGO");
		filter.addAction("com.talnetra.www.action.REFRESH_CIRCLE");
		// register broadcast
		getActivity().registerReceiver(fafaSnsReceiver, filter);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The grid position of the long-pressed cell identifies the circle.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		Circle cir = circleAdapter.getItem(info.position);
		// A circle with id "10000", or a null item, gets no items, so no menu appears for it.
		if(cir != null && !"10000".equals(cir.getCircleId())){
			menu.add(0, MENU_CIRCLE_INFO, 0, getString(R.string.txt_circle_info));
			menu.add(0, MENU_CIRCLE_USERS, 0,
					getString(R.string.txt_circle_users));
			menu.add(0, MENU_CICLE_ADD_HOME, 0,
					getString(R.string.lbl_microaccount_add_home));
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// Same position lookup as onCreateContextMenu; the item may be null, which each case
		// checks.
		Circle circle = circleAdapter.getItem(info.position);

		switch (item.getItemId()) {
		case MENU_CIRCLE_INFO:
			if (circle != null) {
				checkCircleInfo(circle);
			}
			break;
		case MENU_CIRCLE_USERS:
			if (circle != null) {
				checkCircleUser(circle);
			}
			break;
		case MENU_CICLE_ADD_HOME: {
				if (circle != null) {
					PopupManager pm = PopupManager.getInstance(getActivity());
					SQLiteManager mSqLiteManager = SQLiteManager.getInstance(getActivity());
					 // An existing CirclePopup with this circle's id means it is already pinned,
					 // so nothing is added.
					 Popup pop = pm.findPopup(circle.getCircleId(),Popup.getType(CirclePopup.class));
					 PopupDao popDao = (PopupDao) mSqLiteManager.getDao(PopupDao.class);
					 if(pop == null){
						 // Counts popup rows joined to circle rows; once 5 circles are pinned, the
						 // add is refused and false is returned without reaching the superclass.
						 String sql = "select count(1) from we_circle a,popups b where a.circle_id=b.id";
						 if(popDao.getSnsCircleCount(sql,null) >= 5){
							 alertMessage("最多添加5个"); 
							 return false;
						 }
						 // The new popup is stamped with the current time and sort order 9999,
						 // added to PopupManager in memory, listeners are notified, and only then
						 // is it saved through SQLiteManager.
						 Popup newPopup = new CirclePopup(circle.getCircleId());
						 newPopup.setDate(System.currentTimeMillis());
						 newPopup.setOperationTime(System.currentTimeMillis());
						 newPopup.setContentTitle(circle.getCircleName());
						 newPopup.setSortOrder(9999);
						 pm.addPopup(newPopup);
						 pm.notifyDataSetChanged();
						 mSqLiteManager.save(PopupDao.class, newPopup);
						 alertMessage("添加成功"); 
					 }else{
						 alertMessage("首页已存在");
					 }
				}
			}
			break;
		default:
			break;
		}
		// Every case that does not return early ends here, returning the superclass's
		// onOptionsItemSelected result.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 圈子返回
	 * 
	 * @param v
	 */
	public void btnBackClick(View v) {
		getActivity().finish();
	}

	/**
	 * 跳转圈子注册界面
	 */
	public void btnAddCircle(View v) {
		 // The role check reports back through a callback; the add-circle screen opens only on
		 // onHaveRoleCallback, and the no-role path does nothing.
		 SnsManager sm = SnsManager.getInstance(getActivity());
	      //查询创建圈子权限
	      sm.searchCricleRole(new RoleListener() {
	          @Override
	          public void onHaveRoleCallback() {
	              Intent intent = new Intent(); 
	              intent.setClass(getActivity(), SnsAddCircle.class);
	              startActivity(intent);
	          }
	          @Override
	          public void onHaveNoRoleCallback() {}
	      });
	}

	public void checkCircleInfo(Circle cir) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), SnsCircleInfoNew.class);
		intent.putExtra("circleInfo", cir);
		startActivity(intent);
	}

	public void checkCircleUser(Circle cir) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), SnsCheckCircleStaff.class);
		intent.putExtra("circleInfo", cir);
		// "ISINNERCIRCLE" is "inner" when the circle has an enterprise number, otherwise "output".
		if (!Utils.stringIsNull(cir.getEnterpriseNo())) {
			intent.putExtra("ISINNERCIRCLE", "inner");
		} else {
			intent.putExtra("ISINNERCIRCLE", "output");
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Only these two ids are registered for clicks in reistener.
		switch (v.getId()) {
		case R.id.btnBack:
			btnBackClick(v);
			break;
		case R.id.ibChatMenu:
			btnAddCircle(v);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示所有圈子资料
	 */
	private void setData() {
		// The back button shows only when the argument is true; when it is absent the default
		// false hides it.
		boolean isShowBack = getArguments().getBoolean("key_function_show_back",false);
		if(isShowBack){
			btnBack.setVisibility(View.VISIBLE);
		}else{
			btnBack.setVisibility(View.GONE);
		}
		circleAdapter = new SnsMyCircleAdapter(this.getActivity());
		
		myCircle.setAdapter(circleAdapter);
		reistener();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The host's receiver is registered while the fragment is resumed; onPause and onStop both
		// call unregisterReceiver.
		if(getActivity() instanceof BasePopupFragmentActivity){
			((BasePopupFragmentActivity) getActivity()).registerReceiver();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(getActivity() instanceof BasePopupFragmentActivity){
			((BasePopupFragmentActivity) getActivity()).unregisterReceiver();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(getActivity() instanceof BasePopupFragmentActivity){
			((BasePopupFragmentActivity) getActivity()).unregisterReceiver();
		}
	}

	private void reistener() {

		setOnClick(R.id.ibChatMenu);
		setOnClick(R.id.btnBack);

		// 对GridView的内容项添加监听
		myCircle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 取得所点的圈子，适配器中没有时按标签中的圈子id从数据库装载
				SnsManager sm = SnsManager.getInstance(getActivity());
				// When the adapter has no circle at this position, the id stored in the cell's
				// R.id.CircleId tag is looked up after reloading SnsManager from the database.
				Circle circle = circleAdapter.getItem(position);
				if(circle == null){
					String circleId = (String)view.getTag(R.id.CircleId);
					sm.loadFromDB();
					circle = sm.getCircle(circleId);
				}
				// SnsMain is started without extras, so the chosen circle reaches it only as
				// SnsManager's current circle.
				sm.setCircle(circle);
				// 进入圈子主界面
				Intent intent = new Intent();
				intent.setClass(getActivity(), SnsMain.class);
				startActivity(intent);
			}
		});
		// Long presses on the grid build their menu in this fragment's onCreateContextMenu.
		myCircle.setOnCreateContextMenuListener(this);
	}

	

}
