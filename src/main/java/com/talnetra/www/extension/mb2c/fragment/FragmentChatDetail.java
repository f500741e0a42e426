/*
 * Backs the chat details screen for one contact: avatar, pinning the chat to the top, chat history
 * and deleting the friend. initialView wires the clicks and registers a receiver for the
 * delete-friend broadcast, which onDestroy unregisters. onFillData reads chat_id, looks up the
 * contact and the staff record, and shows the avatar from the local database or, failing that,
 * from a background lookup. The background lookup hands its URL to onHandlerMessage through
 * handler. The pin button's image follows the chat Popup's sortOrder, where 10000 means pinned,
 * and btnSetChatTop changes that value and saves it.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.chat.ActChatRecord;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.dialog.DialogDelete;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.popup.ChatPopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.sns.StaffFull;

public class FragmentChatDetail extends BaseFragment {

	private ImageView btnMsgTop;// 消息置顶按钮
	private SQLiteManager sqm;// 数据库管理类
	private PopupManager pm;// 联系人置顶管理类
	private Contact contact;// 联系人
	private String nickName;// 昵称
	private ImageView imgHead;// 头像
	/**
	 * The what code the avatar thread posts and onHandlerMessage matches on.
	 */
	private static final int SUCCESS = 0;// 成功
	private String chatId;// 聊天信息

	@Override
	protected int genRootViewResource() {
		return R.layout.fragment_chat_detail;
	}
	
	@Override
	protected void initialView() {
		btnMsgTop = (ImageView) findViewById(R.id.btnMsgTop);
		imgHead = (ImageView) findViewById(R.id.imgHead);
		this.setOnClick(R.id.btnBack);
		this.setOnClick(R.id.rlChatRecord);
		this.setOnClick(R.id.btnDelFriend);
		this.setOnClick(R.id.btnMsgTop);
		this.setOnClick(imgHead);
		// Registered on the host activity here and unregistered in onDestroy; the two calls must
		// stay paired.
		IntentFilter filter = new IntentFilter("com.jalvitia.fafa.extension.ACTION_DELETE_FRIEND");
		getActivity().registerReceiver(mReceiver, filter);
	}

	@Override
	@SuppressLint("NewApi")
	protected void onFillData() {
		super.onFillData();
		// Missing arguments default to empty strings, so the lookups below get "" rather than
		// null.
		chatId = getArguments().getString("chat_id", "");
		nickName = getArguments().getString("chat_name", "");
		pm = PopupManager.getInstance(getActivity());
		sqm = SQLiteManager.getInstance(getActivity());
		contact = ContactsManager.getInstance(getActivity()).get(chatId);

		((TextView) findViewById(R.id.lblTitle)).setText("聊天详情");
		TextView view = (TextView) findViewById(R.id.tvName);

		// The local staff table is tried first; the background lookup runs only when no row
		// matches.
		StaffFull staffFull = (StaffFull) SQLiteManager.getInstance(getActivity()).querySingle(
				WeStaffDao.class, "fafa_jid=?", new String[] { chatId });
		if (staffFull != null) {
			UILHelper.loadImageUrl(staffFull.getPhotoPath(), imgHead,
					R.drawable.public_head_person);
		} else {
			// Runs off the main thread and passes only the photo path back through handler, so the
			// ImageView is set in onHandlerMessage; nothing is posted when the lookup returns
			// null, and the default head image stays.
			new Thread() {
				public void run() {
					StaffFull staffFull = Utils.getStaffFull(chatId);
					if (staffFull != null) {
						Message message = new Message();
						message.what = SUCCESS;
						Bundle bundle = new Bundle();
						bundle.putString("url", staffFull.getPhotoPath());
						message.setData(bundle);
						handler.sendMessage(message);
					}
				};
			}.start();
		}

		Popup pop = pm.findPopup(chatId, Popup.getType(ChatPopup.class));
		// Only sortOrder 10000 counts as pinned; a missing popup or any other value shows the
		// closed image.
		if (pop != null && pop.getSortOrder() == 10000) {
			btnMsgTop.setBackgroundResource(R.drawable.btn_open);
		} else {
			btnMsgTop.setBackgroundResource(R.drawable.btn_close);
		}
	}
	
	//接收广播
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// 删除好友
			if ("com.jalvitia.fafa.extension.ACTION_DELETE_FRIEND".equals(intent.getAction())) {
				// Finishes the first open ActChatSingle before finishing this screen's own
				// activity.
				for (Activity act : FaFa.getActivitys()) {
					if (ActChatSingle.class.getName().equals(
							act.getClass().getName())) {
						act.finish();
						break;
					}
				}
				getActivity().finish();
				alertMessage("删除好友成功");
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mReceiver);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		case R.id.imgHead:
			btnPersonHome(v);// 首页
			break;
		case R.id.btnMsgTop:
			btnSetChatTop();// 聊天置顶
			break;
		case R.id.rlChatRecord:
			btnChatRecord();// 聊天记录
			break;
		case R.id.btnDelFriend:
			btnDelFriend();// 删除好友
			break;
		}
	}
	
	/**
	 * 打开对方主页
	 * 
	 * @param v
	 */
	private void btnPersonHome(View v) {
		Utils.toOtherShop(getActivity(), chatId,null);
	}

	/**
	 * 聊天置顶
	 */
	private void btnSetChatTop() {
		// Three cases: with no popup, one is created with sortOrder 9999 and added without
		// changing the button; a pinned one (10000) drops to 0 and its operation time goes back to
		// its stored date; any other value is raised to 10000 with the current time. So a first
		// tap on a chat with no popup stores 9999, which onFillData shows as not pinned, and the
		// next tap raises it to 10000.
		Popup pop = pm.findPopup(chatId, Popup.getType(ChatPopup.class));
		if (pop == null) {
			pop = new ChatPopup(chatId, Popup.getType(ChatPopup.class));
			((ChatPopup) pop).setDate(System.currentTimeMillis());
			pop.setOperationTime(System.currentTimeMillis());
			pop.setContentTitle(contact != null ? contact.getChName() : nickName);
			pop.setSortOrder(9999);
			pm.addPopup(pop);
		} else {
			if (pop.getSortOrder() == 10000) {
				pop.setSortOrder(0);
				((ChatPopup) pop).setOperationTime(((ChatPopup) pop).getDate());
				btnMsgTop.setBackgroundResource(R.drawable.btn_close);
			} else {
				pop.setSortOrder(10000);
				pop.setOperationTime(System.currentTimeMillis());
				btnMsgTop.setBackgroundResource(R.drawable.btn_open);
			}
		}
		// The manager is notified and the popup saved after every branch, so the list ordering and
		// the database stay in step.
		pm.notifyDataSetChanged();
		sqm.save(PopupDao.class, pop);
	}
	
	/**
	 * 删除好友
	 */
	private void btnDelFriend() {
		// Does nothing when chatId matched no contact in ContactsManager.
		if (contact != null) {
			new DialogDelete(getActivity(), contact).create().show();
		}
	}

	/**
	 * 聊天记录
	 */
	private void btnChatRecord() {
		Intent intent = new Intent(getActivity(), ActChatRecord.class);
		// The record screen gets the same chat_id this screen was opened with.
		intent.putExtra("chat_id", chatId);
		startActivity(intent);
	}
	
	@Override
	protected void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		switch (msg.what) {
		case SUCCESS:
			// The URL comes from the avatar thread's bundle; the default head image is used as the
			// placeholder.
			String url = msg.getData().getString("url");
			UILHelper.loadImageUrl(url, imgHead, R.drawable.public_head_person);
			break;
		}
	}
	
}
