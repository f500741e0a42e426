/*
 * Builds an add-friend prompt that collects a memo name and an introduction, then, on confirm,
 * sends a subscribe presence through the core service on a pooled thread. The constructor picks
 * the target roster group by comparing the enterprise part of the target ID with the current
 * user's. The worker reports back through the handler, which shows a toast. On success, if a
 * button was supplied with setBtn, the handler marks it added and disables it.
 */
package com.talnetra.www.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.ContactGroup;
import com.talnetra.www.xmpp.listener.XmppPresenceListener;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

public class DialogAddFriend extends AlertDialog.Builder {
	private final String mOuterGroupName;
	
	/**
	 * The what codes the worker thread posts to the handler.
	 */
	private final int FLAG_APPLY_ERROR = 0;
	private final int FLAG_APPLY_ENG = 1;

	private Context con;
	private EditText editTextMemo;
	private EditText txtRecognise;
	private IFaFaMainService mService;
	private Button btn;

	private String groupName;
	private String name;
	private String ename;

	/**
	 * Built with no looper argument, so it runs on the thread that created the builder. The worker
	 * thread posts here so that toasts and button changes happen on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FLAG_APPLY_ERROR:
				Utils.showMsg(con, "发送申请失败！", true);
				break;
			case FLAG_APPLY_ENG:
				Utils.showMsg(con, "已经成功发送申请！", true);
				if (btn != null) {
					btn.setText("已添加");
					btn.setEnabled(false);
				}
				break;
			}
		}
	};

	class DialogClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button acts; the negative button shares this listener, so cancel
			// does nothing beyond closing the dialog.
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				ThreadPoolHelper.execInCached(new Runnable() {

					@Override
					public void run() {
						String memoName = editTextMemo.getText().toString();
						String recognise = txtRecognise.getText().toString();
						try {
							Presence pres = new Presence(Presence.Type.subscribe);
							pres.setTo(name);
							// The status joins three fields with commas: current nickname, the
							// introduction text, then the current enterprise short name, e.g.
							// "nick,hello,short".
							pres.setStatus(String.format("%s,%s,%s",
									StaffFullManager.getInstance(con).getCurrentStaffFull().getNickName(),
									recognise,
									StaffFullManager.getInstance(con).getCurrentStaffFull().getEshortname()));
							// A null result skips the local add and the success notice without
							// reporting failure. Any exception, including one from the field reads
							// above, posts FLAG_APPLY_ERROR.
							Contact c = mService.createRosterEntry(name, memoName, groupName, pres);
							if (c != null) {
								ContactsManager cm = ContactsManager.getInstance(con);
								if (!Utils.stringIsNull(ename))
									c.setEname(ename);
								cm.add(c);
								// Success is reported only when getChName is empty or equals
								// getName; otherwise the contact is still added and subscribed
								// silently.
								if (Utils.stringIsNull(c.getChName()) || c.getChName().equals(c.getName()))
									Utils.sendMessage(handler, FLAG_APPLY_ENG);
								XmppPresenceListener.addSubscribe(name);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utils.sendMessage(handler, FLAG_APPLY_ERROR);
						}
					}
				});
				break;
			}
		}

	}

	public void setBtn(Button btn) {
		this.btn = btn;
	}

	public DialogAddFriend(Context context, String id,String user, String name, String ename) {
		super(context);
		con = context;
		// The name field holds the target ID and is the presence recipient. The name parameter
		// only prefills the memo field.
		this.name = id;
		this.mService = FaFaCoreService.getService();
		this.ename = ename;
		View textEntryView = LayoutInflater.from(context).inflate(
				R.layout.dialog_addfriends, null);
		setTitle("添加好友");
		setView(textEntryView);
		editTextMemo = (EditText) textEntryView
				.findViewById(R.id.addFriendDialogMemoName);
		txtRecognise = (EditText) textEntryView.findViewById(R.id.txtRecognise);
		mOuterGroupName = context.getResources().getString(
				R.string.txt_friend_partner);
		setPositiveButton(R.string.dialog_rename_button_ok,
				new DialogClickListener());
		setNegativeButton(R.string.dialog_rename_button_cancle,
				new DialogClickListener());
		editTextMemo.setText(name);
		List<String> list = new ArrayList<String>();
		String eno = StringUtils.parseEno(id);
		String curEno = StringUtils.parseEno(FaFa.getCurrentJid());
		List<ContactGroup> groups = new ArrayList<ContactGroup>(ContactsManager
				.getInstance(context).getGroups());
		// For a target in the same enterprise, every group except the partner group is listed, and
		// groupName becomes the home-group string. For another enterprise, the loop stops at the
		// partner group and uses the partner string. If no group matches, groupName stays null.
		for (ContactGroup contactGroupInfo : groups) {
			String gn = contactGroupInfo.getGroupName();
			if (curEno.equals(eno) && !gn.equals(mOuterGroupName)) {
				groupName = context.getResources().getString(
						R.string.txt_friend_home);
				list.add(contactGroupInfo.getGroupName());
			}
			if (!curEno.equals(eno) && gn.equals(mOuterGroupName)) {
				groupName = context.getResources().getString(
						R.string.txt_friend_partner);
				list.add(mOuterGroupName);
				break;
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		txtRecognise.setText(StaffFullManager.getInstance(con).getCurrentStaffFull().getEshortname());
	}

}
