/*
 * Shows the groups held by the chat group manager in a list, filters them by search text and opens
 * a group chat when a row is tapped. During creation each group's member count and member list are
 * filled from the local database. Once the main service connects, members are fetched from the
 * server for every group and the list is refreshed. A broadcast receiver lives from onCreate to
 * onDestroy: it refreshes the list when groups change and, when a group is added, fetches that
 * group's members. Touches on the list and on the search box switch the keyboard, the cursor and
 * the header views between browse and search states.
 */
package com.talnetra.www.extension.mb2c.activity.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.www.GroupListAdapter;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.activity.chat.ActChatGroup;
import com.talnetra.www.common.Utils;
import com.talnetra.www.listener.QueryCallBack;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.SearchManagerNew;
import com.talnetra.www.xmpp.packet.GroupChatItems;
import com.talnetra.www.xmpp.packet.GroupMemberItems;

import java.util.List;

public class ActGroupList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {
	/**
	 * Handles the two actions registered in onCreate. The add-group branch refreshes the list at
	 * once and refreshes it again after the server returns that group's members. That second
	 * refresh goes through the inherited handler rather than being called from the callback.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.jalvitia.fafa.extension.mb2caction.ACTION_DISCUSSGROUP_CHANGE".equals(action)) {
				adapter.notifyDataSetChanged();
			} else if("com.jalvitia.fafa.extension.ACTION_ADD_GROUP_SUCCESS".equals(action)){
				adapter.notifyDataSetChanged();
				final String groupid = intent.getStringExtra("key_groupid");
				cgm.loadGroupMemberFromServer(groupid, new QueryCallBack<GroupMemberItems.Item>() {
					@Override
					public void onSuccess(List<GroupMemberItems.Item> list) {
						// The group is looked up again by id; if the manager no longer holds it
						// (null), the fetched members are dropped and no refresh happens.
						GroupChatItems.Item g = cgm.getGroup(groupid);
						if(g != null){
							g.setMemberNum(list.size());
							g.setList(list);
							handler.post(new Runnable() {
								@Override
								public void run() {
									adapter.notifyDataSetChanged();
								}
							});
						}
					}

					// A failed fetch is ignored, so the group keeps whatever count and members it
					// had before.
					@Override
					public void onFail() {}
				});
			}
		}
	};
	
	private GroupListAdapter adapter;
	private Button backButton;
	private ListView listView;
	private ChatGroupManager cgm;
	private TextWatcher mWatcher;
	private EditText etSearch;
	private SearchManagerNew mSearchManagerNew;
	private ImageView ivLeft;
	private TextView tvCenter;
	private Button btnClear;

	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mb2c_act_group_list);// 这里是布局文件
		init();
		
		// Registered after init so that adapter and cgm, which the receiver uses, are already set
		// when a broadcast arrives.
		IntentFilter filter = new IntentFilter("com.jalvitia.fafa.extension.mb2caction.ACTION_DISCUSSGROUP_CHANGE");
		filter.addAction("com.jalvitia.fafa.extension.ACTION_ADD_GROUP_SUCCESS");
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	// 初始化control
	public void init() {
		// Finds the views, attaches the search watcher, builds the adapter and preloads member
		// data from the database. The watcher uses adapter and mSearchManagerNew, which are
		// assigned later in this method, but it only fires on text changes that come after init.
		listView = (ListView) findViewById(R.id.mb2c_list);
		backButton = (Button) findViewById(R.id.btn_back);
		etSearch = (EditText) findViewById(R.id.etSearch);
		ivLeft = (ImageView) findViewById(R.id.ivLeft);
		tvCenter = (TextView) findViewById(R.id.tvCenter);
		btnClear = (Button) findViewById(R.id.btnClear);
		mWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// When the trimmed text counts as null for Utils.stringIsNull, the title is shown
				// again and the clear button is hidden. The adapter is not refilled here; only
				// notifyDataSetChanged is called.
				String search = s.toString().trim();
				if(Utils.stringIsNull(search)){
					tvCenter.setVisibility(View.VISIBLE);
					ivLeft.setVisibility(View.GONE);
					btnClear.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}else{
					tvCenter.setVisibility(View.GONE);
					ivLeft.setVisibility(View.VISIBLE);
					btnClear.setVisibility(View.VISIBLE);
					
					// Any non-empty text replaces the adapter's contents with the search results,
					// so list positions now index the filtered list.
					List<GroupChatItems.Item> list = mSearchManagerNew.searchGroup(search);
					adapter.clear();
					adapter.addAll(list);
					adapter.notifyDataSetChangedNew();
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
		etSearch.addTextChangedListener(mWatcher);

		adapter = new GroupListAdapter(this);
		cgm = ChatGroupManager.getInstance(this);
		// Each group's members are read from the database and stored on the manager's copy of that
		// group, so member counts show before any server reply.
		List<GroupChatItems.Item> list = cgm.getGroups();
		for(GroupChatItems.Item item: list){
			String groupid = item.getGroupId();
			List<GroupMemberItems.Item> members = cgm.loadGroupMemberFromDB(groupid);
			GroupChatItems.Item g = cgm.getGroup(groupid);
			if(g != null){
				g.setMemberNum(members.size());
				g.setList(members);
			}
		}
		// The adapter is attached only after the member data has been set.
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		mSearchManagerNew = SearchManagerNew.getInstance(this);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(this);
		etSearch.setOnTouchListener(this);
		// The cursor stays hidden until the search box is touched; onTouch turns it on.
		etSearch.setCursorVisible(false);
		btnClear.setOnClickListener(this);
		
		bindMainService(this);
	}
	
	@Override
	protected void onServiceConnected() {
		// Requests members from the server for each group. Each success overwrites the database
		// count and list for that group and refreshes the list.
		super.onServiceConnected();
		List<GroupChatItems.Item> list = cgm.getGroups();
		for(GroupChatItems.Item item: list){
			// Captured as final so the callback can look the group up again.
			final String groupid = item.getGroupId();
			cgm.loadGroupMemberFromServer(item.getGroupId(), new QueryCallBack<GroupMemberItems.Item>() {
				@Override
				public void onSuccess(List<GroupMemberItems.Item> list) {
					GroupChatItems.Item g = cgm.getGroup(groupid);
					if(g != null){
						g.setMemberNum(list.size());
						g.setList(list);
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onFail() {}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btnClear:
			// Clearing the text fires the watcher's empty branch, which restores the title and
			// hides this button.
			etSearch.setText("");
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, 
			int position, long id) {
		// After a search, the position refers to the filtered results the watcher put into the
		// adapter.
		GroupChatItems.Item item = adapter.getItem(position);
		String groupId = item.getGroupId();
		gotoChat(groupId, item.getGroupName());
	}
	
	private void gotoChat(String chatId, String name) {
		Intent intent = new Intent(this, ActChatGroup.class);
		intent.putExtra("chat_id", chatId);
		intent.putExtra("chat_name", name);
		// The extras are copied after chat_id and chat_name are set, so an incoming extra with
		// either key overwrites them.
		intent.putExtras(getIntent());
		startActivity(intent);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching the list hides the keyboard and the cursor and shows the title again. The clear
		// button and the search results stay as they are.
		if (v.getId() == R.id.mb2c_list) {
			imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
			ivLeft.setVisibility(View.GONE);
			tvCenter.setVisibility(View.VISIBLE);
			etSearch.setCursorVisible(false);
		} else if (v.getId() == R.id.etSearch && event.getAction() == MotionEvent.ACTION_UP) {
			// If a hardware keyboard is exposed, the box only takes focus from the touch.
			// Otherwise it takes focus and the soft keyboard is forced open.
			int hasHardKeyboard = getResources().getConfiguration().hardKeyboardHidden;
			if (hasHardKeyboard == Configuration.HARDKEYBOARDHIDDEN_NO) {
				v.requestFocusFromTouch();
			} else {
				v.requestFocus();
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
			}
			ivLeft.setVisibility(View.VISIBLE);
			tvCenter.setVisibility(View.GONE);
			etSearch.setCursorVisible(true);
		}
		// Returning false leaves the event unconsumed, so the list still scrolls and handles
		// clicks and the text box keeps its normal touch handling.
		return false;
	}

}
