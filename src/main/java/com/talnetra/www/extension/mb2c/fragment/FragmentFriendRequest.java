/*
 * Shows the stored friend-request messages in a swipe list and lets the user accept, refuse or
 * delete each one. onFillData loads every row through FriendRequestMsgDao into the adapter, then
 * registers a receiver that reloads the whole list when the valid-message-change action arrives;
 * onDestroy unregisters it. Accept and refuse each send an IQ of type SET to the requester's bare
 * id. On an error-free IQ reply they write the new operate flag to the database, then refresh the
 * list on the UI thread, and accepting also sends a chat message back. A popup filter is added in
 * onResume and removed in onPause, onStop and onDestroy.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IMessageCallback;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.ActAddFriend;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.FriendRequestMsgDao;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.database.dao.ValidMessageDao;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.FriendRequestAdapter;
import com.talnetra.www.manager.ChatMessageManager;
import com.talnetra.www.manager.FaFaNotificationManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.FriendRequestMsg;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.popup.ValidMessagePopup;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuItem;
import com.talnetra.app.view.extend.list.ListItemActionListener;
import com.talnetra.app.view.extend.list.SwipeMenuXListView;
import com.talnetra.www.xmpp.packet.ImMessage;
import com.talnetra.www.xmpp.packet.contact.AgreeFriendIQ;
import com.talnetra.www.xmpp.packet.contact.RejectFriendIQ;

import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 好友验证
 */
public class FragmentFriendRequest extends BaseFragment {
	private ImageButton btnTop;
	private TextView lblTitle;
	private SwipeMenuXListView listview;

	private SQLiteManager sqm;
	private PopupManager pm;

	/**
	 * The receiver and the agree and refuse callbacks all change the list objects this adapter
	 * holds; sqm and adapter are only assigned in onFillData, so they are null before it runs.
	 */
	private FriendRequestAdapter adapter;
	
	
	/**
	 * 验证信息改变广播
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces the adapter contents instead of merging, so rows deleted or changed
			// elsewhere vanish too; sqm and adapter already exist here because the receiver is
			// registered at the end of onFillData.
			if ("com.talnetra.www.action.VAILD_MESSAGE_CHANGE".equals(intent.getAction())) {
				List<FriendRequestMsg> list = (List<FriendRequestMsg>) sqm.query(FriendRequestMsgDao.class, null, null);
				adapter.clear();
				adapter.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected int genRootViewResource() {
		return R.layout.fragment_new_friend;
	}

	@Override
	protected void initialView() {
		lblTitle = (TextView) findViewById(R.id.lblTitle);
		btnTop = (ImageButton) findViewById(R.id.btnTop);
		listview = (SwipeMenuXListView) findViewById(R.id.listview);
		listview.setPullRefreshEnable(false); // a plain swipe list: the XListView pull header has nothing to reload

		setOnClick(R.id.btnBack);
		setOnClick(btnTop);
	}

	/**
	 * Each row gets one red delete item whose width is 80 dp, converted to pixels for the device
	 * density.
	 */
	private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
		@Override
		public void create(SwipeMenu menu) {
			// 创建删除按钮
			SwipeMenuItem delItem = new SwipeMenuItem(getActivity());
			delItem.setTitle("删除");
			delItem.setTitleSize(16);
			delItem.setTitleColor(getResources().getColor(R.color.cffffff));
			delItem.setWidth((int) Utils.dipToPx(getActivity(), 80));
			delItem.setBackground(R.color.cf46c56);
			// 将删除按钮加到创建集合中,
			menu.addMenuItem(delItem);
		}
	};

	@Override
	protected void onFillData() {
		super.onFillData();

		lblTitle.setText("新的朋友");

		sqm = SQLiteManager.getInstance(getActivity());
		pm = PopupManager.getInstance(getActivity());

		// A null selection and null arguments return all stored requests, and the adapter is built
		// from that list.
		List<FriendRequestMsg> list = (List<FriendRequestMsg>) sqm.query(FriendRequestMsgDao.class, null, null);
		adapter = new FriendRequestAdapter(getActivity(), list);
		listview.setAdapter(adapter);
		listview.setMenuCreator(menuCreator);

		// Buttons inside the adapter's rows report to this fragment's onClick, which is how taps
		// on tvAgree and tvRefuse reach btnAgree and btnRefuse.
		adapter.setOnClickListener(this);

		listview.setOnMenuItemClickListener(new ListItemActionListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				FriendRequestMsg friendRequestMsg = adapter.getItem(position);

				// The row is deleted from the table by its _id first and then from the adapter by
				// position, so list and database stay in step without a full reload.
				sqm.delete(FriendRequestMsgDao.class, "_id=?", new String[] { friendRequestMsg.getId() });
				adapter.remove(position);
				adapter.notifyDataSetChanged();
				return false;
			}
		});

		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talnetra.www.action.VAILD_MESSAGE_CHANGE");
		getActivity().registerReceiver(mReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		case R.id.btnTop:
			btnAddFriendClick(v);
			break;
		case R.id.tvRefuse: // 拒绝
			btnRefuse(v);
			break;
		case R.id.tvAgree: // 同意
			btnAgree(v);
			break;
		default:
			break;
		}
	}

	/**
	 * 同意请求
	 */
	private void btnAgree(View v) {
		// The tapped button's tag carries the request id, which the adapter maps back to its
		// FriendRequestMsg; it is final because the reply callback and the posted runnable both
		// use it.
		final String id = (String) v.getTag();
		final FriendRequestMsg friendRequestMsg = adapter.getFriendRequestMsg(id);

		AgreeFriendIQ agreeFriendIQ = new AgreeFriendIQ();
		agreeFriendIQ.setTo(friendRequestMsg.getBareId());
		agreeFriendIQ.setType(IQ.Type.SET);
		try {
			FaFaCoreService.getService().sendPacketWithResponse(agreeFriendIQ, new IPacketReceiver.Stub() {
				@Override
				public void onRecivePacket(Packet packet) throws RemoteException {
					// A reply counts as accepted only when it is a non-null IQ with no error
					// element; anything else, a null packet included, shows the add-friend error
					// toast.
					if (packet != null && packet instanceof IQ && ((IQ) packet).getError() == null) {
						// Flag 1 goes on the in-memory item so the row redraws at once, and into
						// the table so later reloads show the same state.
						friendRequestMsg.setFlag(1);
						FriendRequestMsgDao.updateOperteFlag(sqm, friendRequestMsg.getId(), 1L);

						// The reply comes in through an IPacketReceiver stub rather than on the UI
						// thread, so the list refresh and the outgoing message are posted to
						// handler.
						handler.post(new Runnable() {
							public void run() {
								adapter.notifyDataSetChanged();

								//发送一条消息告诉对方已经添加了他
								sendAgreeMessage(friendRequestMsg.getBareId());
							}
						});
					}else{
						FaFaCoreService.displayToast( FaFa.getApp().getResources().getString(R.string.txt_iq_add_friend_err));
					}
				}
			});
		} catch (RemoteException e) {
			// Only the no-network case gets a toast; other remote failures are just logged.
			if("NO NETWORKS FOUND".equals(e.getMessage())){
				FaFaCoreService.displayToast( FaFa.getApp().getResources().getString(R.string.txt_iq_not_networks_found));
			}
			e.printStackTrace();
		}
	}

	/**
	 * 拒绝请求
	 */
	private void btnRefuse(View v) {
		final String id = (String) v.getTag();
		final FriendRequestMsg friendRequestMsg = adapter.getFriendRequestMsg(id);

		RejectFriendIQ rejectFriendIQ = new RejectFriendIQ();
		rejectFriendIQ.setType(IQ.Type.SET);
		rejectFriendIQ.setTo(friendRequestMsg.getBareId());
		try {
			FaFaCoreService.getService().sendPacketWithResponse(rejectFriendIQ, new IPacketReceiver.Stub() {
				@Override
				public void onRecivePacket(Packet packet) throws RemoteException {
					// Same success test as btnAgree, but the flag is set to 0, and a failed reply
					// changes nothing and shows no toast.
					if (packet != null && packet instanceof IQ && ((IQ) packet).getError() == null) {
						friendRequestMsg.setFlag(0);
						FriendRequestMsgDao.updateOperteFlag(sqm, friendRequestMsg.getId(), 0L);

						handler.post(new Runnable() {
							public void run() {
								adapter.notifyDataSetChanged();
							}
						});
					}
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加好友
	 */
	private void btnAddFriendClick(View v) {
		// 跳转到添加好友界面
		Intent intent = new Intent(getActivity(), ActAddFriend.class);
		intent.putExtra("model", 2);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		// 清除后台状态
		FaFaNotificationManager.getInstace(getActivity()).cancelNotification(2);

		// Adds a filter for the valid-message popup while this screen is in front; the same key is
		// removed in onPause, onStop and onDestroy, so removal can run several times for one add.
		pm.addFilter(new Popup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class)));

		super.onResume();
	}

	@Override
	public void onPause() {
		pm.removeFilter(new Popup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class)));
		super.onPause();
	}

	@Override
	public void onStop() {
		pm.removeFilter(new Popup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class)));
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Then updates unread state through ValidMessageDao. If a popup entry exists, it sets the
		// count to 0, notifies pm and saves the entry through PopupDao. Finally it unregisters the
		// receiver that onFillData registered.
		super.onDestroy();
		pm.removeFilter(new Popup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class)));

		// 更新状态未已读
		ValidMessageDao.updateUnreadMessage(sqm);

		// 清空数字角标
		Popup p = pm.findPopup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class));
		if (p != null) {
			p.setNum(0);
			pm.notifyDataSetChanged();
			SQLiteManager.getInstance(getActivity()).save(PopupDao.class, p);
		}

		if (mReceiver != null) {
			getActivity().unregisterReceiver(mReceiver);
		}
	}
	
	/**
	 * 发送一条已添加好友消息
	 * @param chatID
	 */
	public void sendAgreeMessage(final String chatID){
		// Returns without sending when there is no current user, since the sender JID and nickname
		// come from that StaffFull.
		final StaffFull staffFull = StaffFullManager.getInstance(getActivity()).getCurrentStaffFull();
		if (staffFull == null) {
			return;
		}
		final ImMessage cm = new ImMessage();
		Date d = new Date();
		cm.setMsgText("我已经同意了你的好友邀请");
		cm.setFlag("3");
		cm.setMsgTime(d.getTime());
		cm.setFrom(staffFull.getFafaJid());
		// parseBareAddress drops any resource part of the chat id, so the message is keyed by the
		// contact's bare address.
		cm.setMsgBareId(StringUtils.parseBareAddress(chatID));
		if(staffFull ==null){
			cm.setFromName(staffFull.getNickName());
		}else{
			cm.setFromName(staffFull.getNickName());
		}
		cm.setSelf("1");
		cm.setMsgType(1);
		
		// Sending runs on a cached pool thread; both callbacks are empty, so a failed send is
		// neither retried nor reported.
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				ChatMessageManager.sendMessage(cm,chatID, getActivity(),
						FaFaCoreService.getService(), new IMessageCallback.Stub() {
							@Override
							public void onSuccess() throws RemoteException {
							}

							@Override
							public void onFailure() throws RemoteException {
							}
						});
				
			}
		});
	}
}
