/*
 * Lets the user pick contacts to add to a discussion group, from an indexed list that a search box
 * can narrow. Each picked contact is marked through its expanded flag and shown as a round avatar
 * in a horizontal strip, and the top button shows the count. If no existing group id was passed
 * in, the top button creates a new group through the main service. It then invites each pick and
 * opens the group chat. Otherwise it invites the picks straight into the existing group. Either
 * path posts an "X invited Y" text message to the group.
 */
package com.talnetra.www.extension.mb2c.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.IMessageCallback;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.activity.chat.ActChatGroup;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImChatGroupDao;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.extension.mb2c.adapter.GroupInviteAdapter;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.ChatMessageManager;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.SearchManagerNew;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.view.sns.ATImageView;
import com.talnetra.www.widget.IndexableListView;
import com.talnetra.www.xmpp.packet.CreateGroupIQ;
import com.talnetra.www.xmpp.packet.GroupChatItems;
import com.talnetra.www.xmpp.packet.ImMessage;
import com.talnetra.www.xmpp.packet.InviteGroupMemberIQ;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * 讨论组成员邀请窗口操作（遍历功能，搜索功能）
 */
public class ActGroupInvite extends BasePopupActivity implements View.OnClickListener {

	/**
	 * selectedContact, map and llContainer are changed together by addImage and removeView, so the
	 * count, the avatars and the picks stay in step.
	 */
	private GroupInviteAdapter inviteAdapter;
	private IndexableListView listView;
	private LinearLayout llContainer;
	private HorizontalScrollView hsHorizontal;
	/**
	 * Keyed by contact jid, with the avatar view shown for that contact as the value.
	 */
	private Map<String, View> map;
	private TextView lblTitle;
	private Button btnTop;
	private ImageView ivSearch;
	private List<Contact> selectedContact;
	private String groupId = "";
	private String groupName = "";
	/**
	 * Id of the group to invite into, read from the "GroupId" extra; null or empty means a new
	 * group must be created first.
	 */
	private String groupExitsId = "";
	private EditText searchText;
	
	private IFaFaMainService mService;
	private RelativeLayout rlSelectGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_group_invite);
		// Read before findView and onFillData, because the adapter built in loadDept is given this
		// id.
		groupExitsId = getIntent().getStringExtra("GroupId");
		findView();
		onFillData();
		bindMainService(this);
	}

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		// createGroup sends through mService, so it can only work after the service binding has
		// completed.
		mService = getMainService();
	}
	/**
	 * 查找布局文件
	 */
	private void findView() {
		listView = (IndexableListView) findViewById(R.id.mb2c_group_invin_list);
		llContainer = (LinearLayout) findViewById(R.id.llContainer);
		hsHorizontal = (HorizontalScrollView) findViewById(R.id.horizontal);
		lblTitle = (TextView) findViewById(R.id.lblTitle);
		btnTop = (Button) findViewById(R.id.btnTop);
		ivSearch = (ImageView) findViewById(R.id.ivSearch);
		searchText = (EditText) findViewById(R.id.search_text);
		rlSelectGroup = (RelativeLayout) findViewById(R.id.rlSelectGroup);
		rlSelectGroup.setOnClickListener(this);
		searchText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Trimmed, so a query of only spaces counts as empty and restores the full list
				// through initData.
				String search = s.toString().trim();
				if(Utils.stringIsNull(search)){
					inviteAdapter.initData();
					inviteAdapter.notifyDataSetChanged();
				}else{
					List<Contact> list = SearchManagerNew.getInstance(getApplicationContext()).searchContact(search);
					List<Contact> all = inviteAdapter.getAll();
					List<Contact> data = new ArrayList<Contact>();
					// The result keeps the adapter's order and matches by bare address. A contact
					// matched by two search hits is added twice.
					for(Contact ctact : all){
						for(Contact c : list){
							if(c.getBareAddr().equals(ctact.getBareAddr())){
								data.add(ctact);
							}
						}
					}
					inviteAdapter.clear();
					inviteAdapter.addAll(data);
					inviteAdapter.notifyDataSetChangedNew();
				}
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	/**
	 * 控制控件状态
	 */
	private void onFillData() {
		btnTop.setText(getResources().getString(R.string.mb2c_group_submit));
		btnTop.setTextColor(getResources().getColor(R.color.cf46c56));
		lblTitle.setText(getResources().getString(R.string.mb2c_group_title));
		map = new HashMap<String, View>();
		selectedContact = new ArrayList<Contact>();
		loadDept();
	}

	/**
	 * 右上角按钮事件
	 */
	public void btnTopClick(View v) {
		if (groupExitsId==null||groupExitsId.equals("")){   //单聊升级为群聊
			createGroup();
		}else{      //已经是群聊情况直接添加成员
			btnSelectOK();
		}
	}

	/**
	 * 左上角按钮事件
	 */
	public void btnBackClick(View v) {
		finish();
	}
	/**
	 * 适配器实例化
	 */
	private void loadDept() {
		

		inviteAdapter = new GroupInviteAdapter(this,groupExitsId);
		listView.setAdapter(inviteAdapter);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<Contact> list = inviteAdapter.getList();
				Contact contact = list.get(position);
				// The expanded flag serves as the selection mark. A click toggles it and adds or
				// removes the matching avatar.
				if (contact.isExpanded()) {
					contact.setExpanded(false);
					removeView(contact);
				} else {
					addImage(contact);
					contact.setExpanded(true);
				}
				inviteAdapter.notifyDataSetChangedNew();
			}
		});
		registerForContextMenu(listView);
	}

	/**
	 * 动态添加已经选中成员的头像
	 * @param contact 已经选中的成员
	 */
	public void addImage(Contact contact) {
		// 40dp square avatars with a 5dp left gap, converted to pixels.
		int w = (int) ATImageView.getDip(this, 40);
        int h = (int) ATImageView.getDip(this,40);
        int left_margin = (int) ATImageView.getDip(this, 5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        layoutParams.setMargins(left_margin, 0, 0, 0);
		
		CircleImageView view = new CircleImageView(getApplicationContext());
		view.setLayoutParams(layoutParams);
		view.setId(contact.hashCode());
		// The contact is stored on the view so the click handler below can find which pick to
		// undo.
		view.setTag(R.id.InviteMemberContact,contact);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Contact contact = (Contact) v.getTag(R.id.InviteMemberContact);
				String jid = contact.getJid();
				List<Contact> nodeList = inviteAdapter.getList();
				// Unmarks every list entry with this jid, then hands the list back to the adapter
				// so the rows redraw unselected.
				for(Contact c : nodeList){
					if(c.getJid().equals(jid)){
						c.setExpanded(false);
					}
				}
				inviteAdapter.addData(nodeList);
				removeView(contact);
			}
		});
		view.setImageResource(R.drawable.public_head_person);
		UILHelper.displayStaffImage(contact.getJid(), view, 0, true);
		// Registered under the jid, which removeView uses to look the view up again.
		map.put(contact.getJid(), view);
		llContainer.addView(view);
		selectedContact.add(contact);
		changeAtOk();
	}

	/**
	 * 移除指定成员的头像
	 * @param contact 要移除的成员对象
	 */
	public void removeView(Contact contact) {
		selectedContact.remove(contact);
		map.remove(contact);
		View view = map.get(contact.getJid());
		llContainer.removeView(view);
		changeAtOk();
	}
	
	/**
	 * 改变顶部确定按钮状态
	 */
	private void changeAtOk() {
		// The button is enabled only with at least one pick. For example, three picks show "确定(3)"
		// at 13sp and hide the search icon; zero picks restore the default text at 15sp.
		if (selectedContact.size() > 0) {
			btnTop.setText(String.format("确定(%s)", selectedContact.size()));
			btnTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			btnTop.setEnabled(true);
			ivSearch.setVisibility(View.GONE);
		} else {
			btnTop.setText(getString(R.string.mb2c_group_submit));
			btnTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			btnTop.setEnabled(false);
			ivSearch.setVisibility(View.VISIBLE);
		}
		scrollToRigth(hsHorizontal);
	}
	/**
	 * 新增头像移动效果
	 * @param scroll 父容器
	 */
	private void scrollToRigth(final HorizontalScrollView scroll) {
		// Posted so the scroll runs on a later turn of the message loop, after the newly added
		// avatar has been laid out, which keeps the newest avatar in view.
		handler.post(new Runnable() {
			@Override
			public void run() {
				scroll.fullScroll(View.FOCUS_RIGHT);
			}
		});
	}
	
	public void createGroup(){
		// Creating a group needs at least two picks besides the current user.
		if (selectedContact.size() < 2) {
			alertMessage("至少选两个成员");
		} else {
			  // The group name is the user's nickname followed by each pick's name, comma-joined.
			  // For example, "Ann" with picks Bob and Cy gives "Ann,Bob,Cy".
			  groupName = StaffFullManager.getInstance(this)
						.getCurrentStaffFull().getNickName();
			  for (Contact contact : selectedContact) {
					groupName = groupName
							+ "," + contact.getChName();
				}
				showProgress(getString(R.string.txt_data_upload));
				CreateGroupIQ mCreateGroupIQ = new CreateGroupIQ();
				mCreateGroupIQ.setType(IQ.Type.SET);
				mCreateGroupIQ.setGroupName(groupName);
				mCreateGroupIQ.setGroupDesc(getResources().getString(R.string.mb2c_group_desc));
				mCreateGroupIQ.setGroupPost(getResources().getString(R.string.mb2c_group_notice));
				mCreateGroupIQ.setGroupClass("discussgroup");
				// The new group is sent as class "discussgroup" with add-member method "0".
				mCreateGroupIQ.setAddMemberMethod("0");
				try {
					mService.sendPacketWithResponse(mCreateGroupIQ,
							new IPacketReceiver.Stub() {
								@Override
								public void onRecivePacket(Packet packet)
										throws RemoteException {
									// Any reply that is not a GroupChatItems, or that has no item
									// list, only closes the progress dialog and creates nothing
									// locally.
									if (packet != null&&packet instanceof GroupChatItems) {
										List<GroupChatItems.Item> items = ((GroupChatItems) packet).getItems();
										  if(items==null){
											  closeProgress();
										  }else{
											  ChatGroupManager cg = ChatGroupManager.getInstance(getApplicationContext());
											  // The new group is stored in memory and in the
											  // database, and a creation broadcast goes out before
											  // invitations start.
											  cg.addGroups(items);
											  
											  SQLiteManager sqLiteManager = SQLiteManager.getInstance(ActGroupInvite.this);
											  sqLiteManager.save(ImChatGroupDao.class, items);
										      Intent intent =new Intent("com.talnetra.www.action.CREATE_GROUP_SUCCESS");
										      sendBroadcast(intent);
										      // groupId ends up as the id of the last item in the
										      // reply, and inviteFriends sends to that id.
										      for (GroupChatItems.Item item : items) {
											    	groupId = item.getGroupId();
												}
												inviteFriends(); 
										  }
									} else {
										closeProgress();
									}
								}
							});
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
	  
	}

	/**
	 * 向新建的群组逐个发送成员邀请
	 */
	private void inviteFriends() {
		for(Contact contact:selectedContact){
			try {
				InviteGroupMemberIQ mInviteGroupMemberIQ = new InviteGroupMemberIQ();
				mInviteGroupMemberIQ.setType(IQ.Type.SET);
				mInviteGroupMemberIQ.setGroupId(groupId); // 群组id
				String jid = contact.getJid();
				// Contacts without a jid are skipped, so they are never invited.
				if ( Utils .stringIsNull(jid)) continue ;	// 发现数据库中获取的联系人 jid == null
				mInviteGroupMemberIQ.setEmployeeId(jid
						.split("/")[0]);
				getMainService().sendPacket(mInviteGroupMemberIQ);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// This runs after the loop over sendPacket calls, without waiting for any reply to the
		// invitations.
		closeProgress();
		alertMessage("创建成功");
		ContactsManager cm = ContactsManager.getInstance(this);
		List<Contact> list = cm.getAll();
		// Clears the expanded flag on every contact ContactsManager holds, so selection marks made
		// here are not left set afterwards.
		for(Contact c : list){
			c.setExpanded(false);
		}
		gotoChat(groupId, groupName, 1);
	}

	/**
	 * 单聊/群聊跳转通用接口
	 * @param chat_id   聊点ID 
	 * @param chat_name  聊点名字
	 * @param chat_type  聊天或者群聊
	 */
	private void gotoChat(String chat_id,String chat_name , int chat_type) {
		Intent intent;
		// A chat_type of 1 opens the group chat screen; any other value opens the single chat
		// screen.
		if (chat_type == 1)
			intent = new Intent(this, ActChatGroup.class);
		else
			intent = new Intent(this, ActChatSingle.class);
		intent.putExtra("chat_id", chat_id);
		intent.putExtra("chat_name", chat_name);
		startActivity(intent);
		finish();
		// This runs after finish, so the announcement is built and sent while the chat screen is
		// opening.
		sendGroupMsg(chat_id,chat_name);
	}
	private void sendGroupMsg(String chat_id,String chat_name){
		final ImMessage cm = new ImMessage();
		Date d = new Date();
		cm.setMsgType(1);
		// The text skips everything up to the first comma, which drops the creator's own name. For
		// example, "Ann,Bob,Cy" gives "Ann 邀请Bob,Cy加入群聊".
		cm.setMsgText(StaffFullManager.getInstance(getApplicationContext()).getCurrentStaffFull().getNickName()+" 邀请"+chat_name.substring(chat_name.indexOf(",")+1, chat_name.length())+"加入群聊");
		cm.setFlag("0");
		cm.setMsgTime(d.getTime());
		cm.setFrom(FaFa.getCurrentBare());
		cm.setMsgBareId(chat_id);
		cm.setFromName(StaffFullManager.getInstance(getApplicationContext()).getCurrentStaffFull().getNickName());
		cm.setSelf("1");
		// The message is shown in the popup first, with flag "0", before the network send result
		// is known.
		PopupManager.getInstance(getApplicationContext()).messageToPopup(cm, chat_name, false);
		ChatMessageManager.sendMessage(cm, null, getApplicationContext(), FaFaCoreService.getService(),
				new IMessageCallback.Stub() {
					@Override
					public void onSuccess() throws RemoteException {
						cm.setFlag("0");
						// On success the message is dropped from ChatMessageManager, saved with
						// flag "0" and broadcast. On failure it is saved with flag "4" and no
						// broadcast is sent.
						ChatMessageManager.remove(cm.getGuid());
						SQLiteManager.getInstance(FaFa.getApp()).save(ImMessageDao.class, cm);
						Intent intent = new Intent("com.jalvitia.fafa.extension.ACTION_SEND_GROUP_MSG");
						intent.putExtra("group_msg", cm);
						sendBroadcast(intent);
					}
					@Override
					public void onFailure() throws RemoteException {
						cm.setFlag("4");
						SQLiteManager.getInstance(FaFa.getApp()).save(ImMessageDao.class, cm);
					}
				});
	}
	/**
	 * 已经存在的聊点邀请发送
	 */
	public void btnSelectOK() {
		// Each name is added with a trailing comma, and the substring below cuts off the last one.
		// For example, picks Bob and Cy give "Bob,Cy,", which becomes "Bob,Cy".
		String name ="";
		for(Contact c:selectedContact){
			try {
				name =name+c.getChName()+",";
				InviteGroupMemberIQ mInviteGroupMemberIQ = new InviteGroupMemberIQ();
				mInviteGroupMemberIQ.setType(IQ.Type.SET);
				mInviteGroupMemberIQ.setGroupId(groupExitsId); 
				// This path sends the bare address as the employee id and sends to the existing
				// group id passed in, not to a newly created one.
				mInviteGroupMemberIQ.setEmployeeId(c.getBareAddr());
				getMainService().sendPacket(mInviteGroupMemberIQ);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		finish();
		final ImMessage cm = new ImMessage();
		Date d = new Date();
		cm.setMsgType(1);
		cm.setMsgText(StaffFullManager.getInstance(getApplicationContext()).getCurrentStaffFull().getNickName()+" 邀请"+name.substring(0, name.lastIndexOf(","))+"加入群聊");
		cm.setFlag("0");
		cm.setMsgTime(d.getTime());
		cm.setFrom(FaFa.getCurrentBare());
		cm.setMsgBareId(groupExitsId);
		cm.setFromName(StaffFullManager.getInstance(getApplicationContext()).getCurrentStaffFull().getNickName());
		cm.setSelf("1");
		// Unlike sendGroupMsg, the message is broadcast here before it is sent, and the callbacks
		// only save it, with flag "0" on success or "4" on failure.
		Intent intent = new Intent("com.jalvitia.fafa.extension.ACTION_SEND_GROUP_MSG");
		intent.putExtra("group_msg", cm);
		sendBroadcast(intent);
		PopupManager.getInstance(getApplicationContext()).messageToPopup(cm, groupName, false);
		ChatMessageManager.sendMessage(cm, null, getApplicationContext(), FaFaCoreService.getService(),
				new IMessageCallback.Stub() {
					@Override
					public void onSuccess() throws RemoteException {
						cm.setFlag("0");
						ChatMessageManager.remove(cm.getGuid());
						SQLiteManager.getInstance(FaFa.getApp()).save(ImMessageDao.class, cm);
					}
					@Override
					public void onFailure() throws RemoteException {
						cm.setFlag("4");
						SQLiteManager.getInstance(FaFa.getApp()).save(ImMessageDao.class, cm);
					}
				});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each pick is looked up in ContactsManager by bare address and unmarked, so leaving the
		// screen without confirming still clears the selection marks.
		for(Contact c : selectedContact){
			Contact contact = ContactsManager.getInstance(getApplicationContext()).get(c.getBareAddr());
			if(contact != null && contact.isExpanded()){
				contact.setExpanded(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlSelectGroup:
			Intent intent = new Intent(this,ActGroupList.class);
			// Opens the group list with the "key_flag_group_chat_from" extra set to true.
			intent.putExtra("key_flag_group_chat_from", true);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
