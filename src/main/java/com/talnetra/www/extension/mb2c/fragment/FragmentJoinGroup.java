/*
 * Shows a group by id and lets the user apply to join it. initialView registers a receiver for the
 * add-group-success action, and onDestroy unregisters it. onFillData first shows the cached group
 * name from ImChatGroupDao, then asks ChatGroupManager on a worker thread to search for the group;
 * the receiver then updates the name. The join button sends an Apply request and closes the screen
 * only when the server answers with a RESULT IQ.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImChatGroupDao;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.xmpp.packet.GroupChatItems;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * 加入群聊
 */
public class FragmentJoinGroup extends BaseFragment {
	/**
	 * After onFillData runs this is an empty string instead of null, so the database query, the
	 * search and the IQ item never receive a null id.
	 */
	private String groupId;
	private TextView lblTitle;
	private TextView tvGroupName;
	
	/**
	 * 广播接收者
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.jalvitia.fafa.extension.ACTION_ADD_GROUP_SUCCESS".equals(intent.getAction())) {
				// 根据群id查找群聊,并填充数据
				GroupChatItems.Item group = ChatGroupManager.getInstance(getActivity()).getGroup(groupId);
				tvGroupName.setText(group.getGroupName());
			}
		}
	};

	@Override
	protected int genRootViewResource() {
		return R.layout.fragment_join_group;
	}

	@Override
	protected void initialView() {
		super.initialView();

		tvGroupName = (TextView) findViewById(R.id.tvGroupName);
		lblTitle = (TextView) findViewById(R.id.lblTitle);

		setOnClick(R.id.btnSubmit);
		setOnClick(R.id.btnBack);
		
		//注册广播
		IntentFilter filter = new IntentFilter("com.jalvitia.fafa.extension.ACTION_ADD_GROUP_SUCCESS");
		// Paired with unregisterReceiver in onDestroy.
		getActivity().registerReceiver(mReceiver, filter);
	}
	
	@Override
	protected void onFillData() {
		super.onFillData();

		lblTitle.setText("加入群聊");

		// 获取参数
		groupId = getArguments().getString("key_groupid");
		if (TextUtils.isEmpty(groupId))
			groupId = "";

		// Shows the name from the local cache right away; searchGroup then fetches fresh data on a
		// worker thread, which arrives through the broadcast.
		GroupChatItems.Item item = (GroupChatItems.Item) SQLiteManager.getInstance(getActivity()).querySingle(ImChatGroupDao.class, "groupid=?",
				new String[] { groupId });
		if (item != null) {
			tvGroupName.setText(item.getGroupName());
		}

		// 根据群id查找群聊,并填充数据
		final ChatGroupManager groups = ChatGroupManager.getInstance(getActivity());
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				groups.searchGroup(FaFaCoreService.getService(), groupId);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		case R.id.btnSubmit: // 加入
			btnJoinGroup(v);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mReceiver);
	}
	
	/**
	 * 加入群聊
	 */
	private void btnJoinGroup(View v) {
		// Builds an IQ of type SET carrying one Apply item for groupId; the service call waits for
		// the reply, so it runs on a cached pool thread.
		final GroupChatItems groupChatItems = new GroupChatItems();
		groupChatItems.setItemType(GroupChatItems.ItemType.Apply);

		GroupChatItems.Item item = new GroupChatItems.Item(groupId);
		groupChatItems.addItem(item);

		groupChatItems.setType(IQ.Type.SET);

		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				try {
					// sendPacketWithResult waits for the reply on this worker thread; alertMessage
					// shows its toast on the UI thread, and the screen is closed there.
					Packet packet = FaFaCoreService.getService().sendPacketWithResult(groupChatItems);
					if (packet != null && packet instanceof IQ) {
						// Only a reply IQ of type RESULT counts as joined; a null reply, a non-IQ
						// packet, any other IQ type or an exception all lead to the failure
						// message.
						if (((IQ) packet).getType().equals(IQ.Type.RESULT)) {
							// 加入群聊成功
							alertMessage("加入成功");
							handler.post(new Runnable() {
								@Override
								public void run() {
									// The activity may already be gone when this runs, in which
									// case finish is skipped.
									if (getActivity() != null) getActivity().finish();
								}
							});
							return;
						}
					}
					alertMessage("加入失败"); // 提示
				} catch (Exception e) { // 异常
					e.printStackTrace();
					alertMessage("加入失败"); // 提示
				}
			}
		});
	}
}
