/*
 * Lets the user look up staff and add them from a list, in friend or group mode, with two list
 * panes sharing one search box. The starting mode comes from the intent's "model" extra, and every
 * switch goes through a role check in setModel. Each text change resets paging and queues one
 * request runnable on a background HandlerThread. Each reply is packed into a Bundle tagged with
 * the text it used, or "Default" for the unfiltered staff list, and sent to handler. loadMoreEnd
 * applies it on the UI thread only if that tag still matches inputValue. Tapping a row's add
 * button opens DialogAddFriend for that row.
 */
package com.talnetra.www.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.adapter.AddFriendListAdapterNew;
import com.talnetra.www.common.Utils;
import com.talnetra.www.dialog.DialogAddFriend;
import com.talnetra.www.listener.sns.LoadDataCallback;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.manager.RoleManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.model.FriendInfo;
import com.talnetra.www.view.sns.ContentListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActFriendGroupAdd extends BasePopupActivity implements View.OnClickListener,ContentListView.IXListViewListener,View.OnTouchListener{
	/**
	 * Values for the "model" intent extra and the model field; onClick, search, onLoadMore and
	 * loadMoreEnd branch on them.
	 */
	public static final int MODEL_FRIEND=1;
	public static final int MODEL_GROUP=2;

	/**
	 * Message codes for finished loads: friend searches and the default staff list use the first,
	 * group searches the second.
	 */
	private static final int SEARCG_FRIEND_END = 1000;
	private static final int SEARCG_GROUP_END = 1001;
	
	private ImageButton searchFriend;
	private ImageButton searchGroup;
	private Button clearTxt;
	private TextView searchFriendTxt;
	private TextView searchGroupTxt;
	private EditText searchFriendGroup;
	private LinearLayout friendLay;
	private LinearLayout groupLay;
	private ContentListView addFriendList;
	private ContentListView addGroupList;
	private AddFriendListAdapterNew friendAdapter;
	private AddFriendListAdapterNew groupAdapter;
	/**
	 * Runs the request runnables one at a time on the "search_friend_load" thread created in
	 * setData; its looper is quit in onDestroy.
	 */
	private Handler loadDataHandler;
	private ProgressBar progressBar;
	private InputMethodManager mInputMethodManager;
	
	/**
	 * Page number sent by searchGroupRunnable; reset to 0 on every text change and advanced in
	 * loadMoreEnd after a full page.
	 */
	private int curStart = 0;
	/**
	 * Page number sent by the friend search and the default staff list; reset like curStart and
	 * advanced in loadMoreEnd only while isPull is set.
	 */
	private int page = 0;
	private int model;
	/**
	 * Text of the latest non-empty search, or "" while the default list is shown; loadMoreEnd
	 * drops replies whose tag does not match it.
	 */
	private String inputValue = "";
	/**
	 * Set by friend and default-list replies that return 20 or more rows, meaning another page may
	 * exist; read later on the UI thread in loadMoreEnd.
	 */
	private boolean isPull = false;
	@Override
	protected void onHandlerMessage(Message msg) {
		// Both completion codes take the same path; loadMoreEnd picks the list from the current
		// model, not from the message code.
		switch(msg.what){
		case SEARCG_FRIEND_END:
		case SEARCG_GROUP_END:
			loadMoreEnd(msg.getData());
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_friend_group_add);
		findView();
		setData();
		bindMainService(this);
	}
	
	@Override
	protected void onDestroy() {
		// Quitting the looper ends the worker thread and discards any searches still queued on it.
		if(loadDataHandler!=null) loadDataHandler.getLooper().quit();
		if(mReceiver!=null) unregisterReceiver(mReceiver);
		super.onDestroy();
	}
	
	private void findView(){
		// Falls back to friend mode when the extra is absent.
		model = this.getIntent().getIntExtra("model", MODEL_FRIEND);
		searchFriend = (ImageButton) this.findViewById(R.id.searchFriend);
		searchGroup = (ImageButton) this.findViewById(R.id.searchGroup);
		clearTxt = (Button) this.findViewById(R.id.clear_txt);
		searchFriendGroup = (EditText) this.findViewById(R.id.search_friend_group);
		searchFriendTxt = (TextView) this.findViewById(R.id.searchFriendTxt);
		searchGroupTxt = (TextView) this.findViewById(R.id.searchGroupTxt);
		addFriendList = (ContentListView) this.findViewById(R.id.friendList);
		addGroupList = (ContentListView) this.findViewById(R.id.groupList);
		friendLay = (LinearLayout) this.findViewById(R.id.friendLay);
		groupLay = (LinearLayout) this.findViewById(R.id.groupLay);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
	}
	
	private void setData(){
		mInputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE); 
		friendAdapter = new AddFriendListAdapterNew(this.getApplicationContext());
		friendAdapter.setDesigner(true);
		groupAdapter = new AddFriendListAdapterNew(this.getApplicationContext());
		
		// Network requests are queued on this thread instead of the UI thread; each reply reaches
		// the views only through handler.
		HandlerThread handlerThread = new HandlerThread("search_friend_load");
		handlerThread.start();
		loadDataHandler = new Handler(handlerThread.getLooper());
		
		friendAdapter.setOnClickListener(this);
		groupAdapter.setOnClickListener(this);
		
		addFriendList.setAdapter(friendAdapter);
		addGroupList.setAdapter(groupAdapter);
		
		// Both lists start with pull-to-load off; loadMoreEnd turns it on only after a full page
		// of 20 rows arrives.
		addFriendList.setPullRefreshEnable(false);
		addFriendList.setPullLoadEnable(false);
		addGroupList.setPullRefreshEnable(false);
		addGroupList.setPullLoadEnable(false);
		
		searchFriendGroup.addTextChangedListener(new SearchTextSwitcher());
		// Touching either list, or anywhere on the window, hides the soft keyboard through
		// onTouch.
		addFriendList.setOnTouchListener(this);

		addGroupList.setOnTouchListener(this);

		getWindow().getDecorView().setOnTouchListener(this);
		addFriendList.setXListViewListener(this);
		addGroupList.setXListViewListener(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talnetra.www.action.ATTEN_CHANGE");
		// Registered here and unregistered in onDestroy, so ATTEN_CHANGE broadcasts can update the
		// friend list while the screen is open.
		this.registerReceiver(mReceiver, filter);
		setModel(model);
	}
	
	
	/**
	 * Clears the search box, then shows the matching pane only from the role callback. Without the
	 * role nothing changes on screen and the model field keeps its old value.
	 */
	private void setModel(int model){
		// Must be read before setText("") below, because that call runs the text watcher, which
		// empties inputValue.
		final boolean reloading = !inputValue.equals("");
		searchFriendGroup.setText("");
		inputValue = "";
		clearTxt.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		switch(model){
		case MODEL_FRIEND:
			RoleManager.getInstance(getApplicationContext()).checkRole("ROSTER_ADD",
					getString(R.string.txt_not_role), new RoleListener(){

						@Override
						public void onHaveRoleCallback() {
							ActFriendGroupAdd.this.model = MODEL_FRIEND;
							showFriend();
							hideGroup();
							// Example: with "an" in the box, setText("") above already ran
							// search(""), which posted the default load, so reloading is true and
							// it is not posted twice. With an empty box nothing was posted, so it
							// is posted here.
							if(!reloading) loadDataHandler.post(searchEnterpriseRunnable);
						}

						@Override
						public void onHaveNoRoleCallback() {
						}});
			break;
		case MODEL_GROUP:
			RoleManager.getInstance(getApplicationContext()).checkRole("GROUP_S",
					getString(R.string.txt_not_role), new RoleListener(){

						@Override
						public void onHaveRoleCallback() {
							ActFriendGroupAdd.this.model = MODEL_GROUP;
							hideFriend();
							showGroup();
						}

						@Override
						public void onHaveNoRoleCallback() {
						}});
			break;
		}
	}
	
	private void showFriend(){
		// Drops a queued group search so it does not run after the switch to friend mode.
		loadDataHandler.removeCallbacks(searchGroupRunnable);
		friendAdapter.clear();
		searchFriendGroup.setHint(getString(R.string.txt_input_email_phone_name));
		searchFriend.setBackgroundDrawable(getResources().getDrawable(R.drawable.searchfriend_active));
		searchFriendTxt.setTextColor(getResources().getColor(R.color.c005D97));
		friendLay.setVisibility(View.VISIBLE);
	}
	
	private void hideFriend(){
		friendAdapter.clear();
		searchFriend.setBackgroundDrawable(getResources().getDrawable(R.drawable.searchfriend_normal));
		searchFriendTxt.setTextColor(getResources().getColor(R.color.c7f7f7f));
		friendLay.setVisibility(View.GONE);
	}
	
	private void showGroup(){
		// Drops pending friend and default-list loads so only group searches stay queued in group
		// mode.
		loadDataHandler.removeCallbacks(searchEnterpriseRunnable);
		loadDataHandler.removeCallbacks(searchFriendRunnable);
		groupAdapter.clear();
		searchFriendGroup.setHint(getString(R.string.txt_input_email_phone_name));
		searchGroup.setBackgroundDrawable(getResources().getDrawable(R.drawable.searchgroup_active));
		searchGroupTxt.setTextColor(getResources().getColor(R.color.c005D97));
		groupLay.setVisibility(View.VISIBLE);
	}
	
	private void hideGroup(){
		groupAdapter.clear();
		searchGroup.setBackgroundDrawable(getResources().getDrawable(R.drawable.searchgroup_normal));
		searchGroupTxt.setTextColor(getResources().getColor(R.color.c7f7f7f));
		groupLay.setVisibility(View.GONE);
	}
	
	public void btnSwitchFriend(View v){
		// Skipping when already in this mode keeps a repeat tap from clearing the box and
		// reloading.
		if (this.model != MODEL_FRIEND) {
			setModel(MODEL_FRIEND);
		}
	}
	
	public void btnSwitchGroup(View v){
		if (this.model != MODEL_GROUP) {
			setModel(MODEL_GROUP);
		}
	}
	
	public void btnClear(View v){
		// Clearing the text fires the watcher, which empties both lists and reloads the default
		// staff list if text was there before.
		searchFriendGroup.setText("");
		clearTxt.setVisibility(View.GONE);
	}
	
	private void btnAddFriend(View v){
		// The row position is the button's tag parsed as a decimal integer; a tag that is not a
		// number throws NumberFormatException. It indexes friendAdapter.
		int pos = Integer.parseInt(v.getTag().toString());
		FriendInfo item = friendAdapter.getItem(pos);
		DialogAddFriend dialog = new DialogAddFriend(this
			, item.getJid(), item.getLoginAccount()
			, item.getNickName(), item.getEshortname());
		dialog.setBtn((Button)v);
		dialog.show();
	}
	
	private void btnAddGroup(View v){
		// Same as the friend path, but the position indexes groupAdapter.
		int pos = Integer.parseInt(v.getTag().toString());
		FriendInfo item = groupAdapter.getItem(pos);
		DialogAddFriend dialog = new DialogAddFriend(this
				, item.getJid(), item.getLoginAccount()
				, item.getNickName(), item.getEshortname());
		dialog.setBtn((Button)v);
		dialog.show();
	}
	
	public void btnBackClick(View v){
		// Paging and search state are reset and both lists emptied before the activity finishes.
		page = 0;
		inputValue = "";
		curStart = 0;
		friendAdapter.clear();
		groupAdapter.clear();

		finish();
	}

	/**
	 * Every edit, including setText("") from setModel and btnClear, restarts paging at 0 and runs
	 * search with the full current text.
	 */
	private class SearchTextSwitcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String txt = s.toString();
			if(txt.length()>=1){
				clearTxt.setVisibility(View.VISIBLE);
			}else{
				clearTxt.setVisibility(View.GONE);
			}
			{
				curStart = 0;
				page = 0;
				search(txt);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}}
	
	/**
	 * Empty text clears both lists and queues the default load only when the previous search was
	 * non-empty, so repeated empty changes send no request. Non-empty text replaces any queued
	 * request for the current mode with a fresh one. Fast typing then leaves at most one request
	 * queued; a request already running still finishes, and loadMoreEnd filters its reply by tag.
	 */
	private void search(String txt){
		if (txt.length() == 0) {
			progressBar.setVisibility(View.GONE);
			friendAdapter.clear();
			groupAdapter.clear();
			if(!inputValue.equals("")){
				page = 0;
				inputValue = "";
				loadDataHandler.post(searchEnterpriseRunnable);
			}
		} else {
			// inputValue is set before posting, so a reply for older text no longer matches it in
			// loadMoreEnd.
			inputValue = txt;
			progressBar.setVisibility(View.VISIBLE);
			if(model==MODEL_FRIEND){
				loadDataHandler.removeCallbacks(searchEnterpriseRunnable);
				loadDataHandler.removeCallbacks(searchFriendRunnable);
				loadDataHandler.post(searchFriendRunnable);
			}else{
				loadDataHandler.removeCallbacks(searchGroupRunnable);
				loadDataHandler.post(searchGroupRunnable);
			}
		}
	}

	/**
	 * Reads the box text when it runs on the worker, not when it was posted, and tags the reply
	 * with exactly that text. A non-zero returncode or a failure still sends an empty list under
	 * the same tag, so loadMoreEnd can stop the loading state.
	 */
	private Runnable searchFriendRunnable = new Runnable() {
		
		@Override
		public void run() {
			final String search = searchFriendGroup.getText().toString();
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(4);
			nameValuePair.add(new BasicNameValuePair("search", search));
			nameValuePair.add(new BasicNameValuePair("pagesize", "20"));
			nameValuePair.add(new BasicNameValuePair("isdesigner", "1"));
			// page is read at run time; only loadMoreEnd advances it.
			nameValuePair.add(new BasicNameValuePair("page", ""+ page));

			SnsLoadDataManager.getInstance().postRelativeUrl(
				"/interface/baseinfo/searchstaffs", nameValuePair,
				new LoadDataCallback() {
					@Override
					public void onSuccess(JSONObject response) {
						if (response.optInt("returncode", -1) == 0) {
							ArrayList<FriendInfo> infos = new ArrayList<FriendInfo>();
							JSONArray array = response
									.optJSONArray("staffs");
							// 20 matches the pagesize sent. Example: 20 rows set isPull, so page
							// moves from 0 to 1 and load-more is enabled; 7 rows clear it and
							// load-more is turned off.
							if (array.length() >= 20) {
								isPull = true;
							} else {
								isPull = false;
							}
							for (int i = 0; i < array.length(); i++) {
								FriendInfo info = FriendInfo
										.jsonToFriendInfo(array.optJSONObject(i));
								infos.add(info);
							}
							Bundle bundle = new Bundle();
							bundle.putString("SearchFriend", search);
							bundle.putParcelableArrayList("FriendInfo", infos);
							Utils.sendMessage(handler,
									SEARCG_FRIEND_END, bundle);
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("SearchFriend", search);
							bundle.putParcelableArrayList("FriendInfo",
									new ArrayList<FriendInfo>());
							Utils.sendMessage(handler,
									SEARCG_FRIEND_END, bundle);
						}
					}

					@Override
					public void onFailed(JSONObject response) {
						Bundle bundle = new Bundle();
						bundle.putString("SearchFriend", search);
						bundle.putParcelableArrayList("FriendInfo",
								new ArrayList<FriendInfo>());
						Utils.sendMessage(handler, SEARCG_FRIEND_END,
								bundle);
					}
				});
		}};
		
		/**
		 * Loads the unfiltered staff list shown while the box is empty. It runs on the worker, so
		 * the progress bar is shown through handler. The reply is tagged "Default", which
		 * loadMoreEnd accepts only while inputValue is empty, and uses SEARCG_FRIEND_END because
		 * it fills the friend list.
		 */
		private Runnable searchEnterpriseRunnable = new Runnable() {
		
			@Override
			public void run() {
				handler.post(new Runnable(){

					@Override
					public void run() {
						progressBar.setVisibility(View.VISIBLE);
						
					}});
				
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(4);
				nameValuePair.add(new BasicNameValuePair("isdesigner", "1"));
				nameValuePair.add(new BasicNameValuePair("pagesize", "20"));
				nameValuePair.add(new BasicNameValuePair("page", ""+page));

				SnsLoadDataManager.getInstance().postRelativeUrl(
					"/interface/baseinfo/enterprisestaffs", nameValuePair,
					new LoadDataCallback() {
						@Override
						public void onSuccess(JSONObject response) {
							if (response.optInt("returncode", -1) == 0) {
								List<FriendInfo> infos = new ArrayList<FriendInfo>();
								JSONArray array = response
										.optJSONArray("staffs");
								if (array.length() >= 20) {
									isPull = true;
								} else {
									isPull = false;
								}
								for (int i = 0; i < array.length(); i++) {
									FriendInfo info = FriendInfo
											.jsonToFriendInfo(array.optJSONObject(i));
									infos.add(info);
								}
								Bundle bundle = new Bundle();
								bundle.putString("SearchFriend", "Default");
								bundle.putParcelableArrayList("FriendInfo",
										(ArrayList<FriendInfo>)infos);
								Utils.sendMessage(handler,
										SEARCG_FRIEND_END, bundle);
							} else {
								Bundle bundle = new Bundle();
								bundle.putString("SearchFriend", "Default");
								bundle.putParcelableArrayList("FriendInfo",
										new ArrayList<FriendInfo>());
								Utils.sendMessage(handler,
										SEARCG_FRIEND_END, bundle);
							}
						}

						@Override
						public void onFailed(JSONObject response) {
							Bundle bundle = new Bundle();
							bundle.putString("SearchFriend", "Default");
							bundle.putParcelableArrayList("FriendInfo",
									new ArrayList<FriendInfo>());
							Utils.sendMessage(handler, SEARCG_FRIEND_END,
									bundle);
						}
					});
			}};


	/**
	 * Captures and tags the box text like the friend search, but under the "SearchGroup" key. It
	 * sends curStart as the page and no isdesigner flag, and leaves isPull untouched; loadMoreEnd
	 * judges whether more pages exist from the list size instead.
	 */
	private Runnable searchGroupRunnable = new Runnable() {
		
		@Override
		public void run() {
			final String search = searchFriendGroup.getText().toString();
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(4);
			nameValuePair.add(new BasicNameValuePair("search", search));
			nameValuePair.add(new BasicNameValuePair("pagesize", "20"));
			nameValuePair.add(new BasicNameValuePair("page", ""+curStart));

			SnsLoadDataManager.getInstance().postRelativeUrl(
					"/interface/baseinfo/searchstaffs", nameValuePair,
					new LoadDataCallback() {
						@Override
						public void onSuccess(JSONObject response) {
							if (response.optInt("returncode", -1) == 0) {
								ArrayList<FriendInfo> infos = new ArrayList<FriendInfo>();
								JSONArray array = response
										.optJSONArray("staffs");
								for (int i = 0; i < array.length(); i++) {
									FriendInfo info = FriendInfo
											.jsonToFriendInfo(array.optJSONObject(i));
									infos.add(info);
								}
								Bundle bundle = new Bundle();
								bundle.putString("SearchGroup", search);
								bundle.putParcelableArrayList("FriendInfo", infos);
								Utils.sendMessage(handler,
										SEARCG_GROUP_END, bundle);
							} else {
								Bundle bundle = new Bundle();
								bundle.putString("SearchGroup", search);
								bundle.putParcelableArrayList("FriendInfo",
										new ArrayList<FriendInfo>());
								Utils.sendMessage(handler,
										SEARCG_GROUP_END, bundle);
							}
						}

						@Override
						public void onFailed(JSONObject response) {
							Bundle bundle = new Bundle();
							bundle.putString("SearchGroup", search);
							bundle.putParcelableArrayList("FriendInfo",
									new ArrayList<FriendInfo>());
							Utils.sendMessage(handler, SEARCG_GROUP_END,
									bundle);
						}
					});
		}};

	@Override
	public void onClick(View v) {
		// Both adapters forward clicks here. Only the add button is handled, and model decides
		// which adapter the tagged position indexes.
		switch (v.getId()) {
		case R.id.im_add_friend:
			if(model==MODEL_FRIEND) this.btnAddFriend(v);
			else if(model==MODEL_GROUP) this.btnAddGroup(v);
			break;
		}
	}

	
	/**
	 * On ATTEN_CHANGE, removes the friend row whose login account matches the "login_account"
	 * extra; nothing happens if no row matches. The list refresh is posted through handler.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.talnetra.www.action.ATTEN_CHANGE".equals(action)) {
				String loginAccount = intent
				.getStringExtra("login_account");
				FriendInfo friend = friendAdapter.getItem(loginAccount);
				if(friend!=null){
					friendAdapter.remove(friend);
					handler.post(new Runnable(){
						@Override
						public void run() {
							friendAdapter.notifyDataSetChanged();
						}});
				}
			}
		}
	};

	/**
	 * Does nothing; pull-to-refresh is turned off on both lists in setData.
	 */
	@Override
	public void onRefresh() {
	}

	/**
	 * Pull-to-load-more reaches here for both lists; in friend mode an empty box pages the default
	 * list, otherwise the search.
	 */
	@Override
	public void onLoadMore() {
		if(model==MODEL_FRIEND){
			// Removing before posting keeps just one friend-mode load queued, even if load-more
			// fires repeatedly.
			loadDataHandler.removeCallbacks(searchEnterpriseRunnable);
			loadDataHandler.removeCallbacks(searchFriendRunnable);
			if (Utils.stringIsNull(searchFriendGroup.getText().toString())) {
				loadDataHandler.post(searchEnterpriseRunnable);
			} else {
				loadDataHandler.post(searchFriendRunnable);
			}
		}else{
			loadDataHandler.removeCallbacks(searchGroupRunnable);
			loadDataHandler.post(searchGroupRunnable);
		}
	}
	/**
	 * Applies a reply only if its tag matches the current state of the box, then updates the
	 * adapter on the UI thread through handler. A stale reply is ignored entirely, including the
	 * stopLoadMore call.
	 */
	private void loadMoreEnd(Object data){
		Bundle bundle = (Bundle) data;
		if(model==MODEL_FRIEND){
			// Example: inputValue "" with tag "Default" is applied; inputValue "an" with tag "a",
			// from an earlier keystroke, is dropped.
			String threadValue = bundle.getString("SearchFriend");
			// results are only applied if they belong to the text currently entered
			if(inputValue.length() > 0 ? inputValue.equals(threadValue) : "Default".equals(threadValue)){
				addFriendList.stopLoadMore();
				// Once a matching reply is accepted, any friend-mode loads still queued are
				// cancelled.
				loadDataHandler.removeCallbacks(searchEnterpriseRunnable);
				loadDataHandler.removeCallbacks(searchFriendRunnable);
				final List<FriendInfo> fs = bundle.getParcelableArrayList("FriendInfo");
				handler.post(new Runnable(){
					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
						// With search text the first page replaces the list and later pages are
						// appended; for the default list the page is appended, so paging through
						// enterprise staff accumulates rows.
						if (inputValue != null && !inputValue.equals("") && page == 0)
							friendAdapter.clear();
						friendAdapter
						.addAll(fs);
						friendAdapter.notifyDataSetChanged();
						// page advances only here, so a short page leaves it where it was and
						// turns load-more off.
						if(isPull){
							page++;
							addFriendList.setPullLoadEnable(true);
						}else{
							addFriendList.setPullLoadEnable(false);
						}
					}});
			}
		}else{
			String threadValue = bundle.getString("SearchGroup");
			// Group tags are compared directly, so with an empty box only a reply for empty text
			// is applied.
			if(inputValue.equals(threadValue)){
				addGroupList.stopLoadMore();
				loadDataHandler.removeCallbacks(searchGroupRunnable);
				final List<FriendInfo> gs = bundle.getParcelableArrayList("FriendInfo");
				handler.post(new Runnable(){
					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
						// The first page replaces the list and later pages are appended.
						if (curStart == 0)
							groupAdapter.clear();
						groupAdapter.addAll(gs);
						// A reply of 20 or more moves curStart on by one.
						if(gs.size() >= 20){
							curStart++;
							addGroupList.setPullLoadEnable(true);
						}else{
							addGroupList.setPullLoadEnable(false);
						}
					}});
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mInputMethodManager.hideSoftInputFromWindow(
				searchFriendGroup.getWindowToken(), 0);
		return false;
	}
}
