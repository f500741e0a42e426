/*
 * Screen for creating a chat group. onServiceConnected loads the group classes into the spinner
 * from the local database, or from the server when the table is empty. Submitting validates the
 * form and sends a CreateGroupIQ through the bound main service. The reply adds the new group to
 * memory and to the database, broadcasts CREATE_GROUP_SUCCESS and moves on to inviting members.
 * createGroup depends on mService, which is set only once the service has connected.
 */
package com.talnetra.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.GroupClassDao;
import com.talnetra.www.database.dao.ImChatGroupDao;
import com.talnetra.www.listener.GetDataCallback;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.xmpp.packet.CreateGroupIQ;
import com.talnetra.www.xmpp.packet.GroupChatItems;
import com.talnetra.www.xmpp.packet.GroupClass;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * 创建群
 */
public class ActCreateGroup extends BasePopupActivity {
	private IFaFaMainService mService;
	private EditText etGroupName;
	private EditText etGroupDesc;
	private EditText etGroupPost;
	private Spinner spGroupClass;
	private InputMethodManager imm;
	private ArrayAdapter<String> adapter;
	private RadioButton addMethodAll;
	private RadioButton addMethodSelf;
	private RadioGroup rgGroupAddMethod;
	/**
	 * Sent as the add-member method: "0" when addMethodAll is checked and "1" when addMethodSelf
	 * is checked. It stays "1" until the radio group changes.
	 */
	private String addMethod = "1"; //0 1
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_create_group);
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		initView();
		bindMainService(this);
	}
	
	private void initView(){
		etGroupName = (EditText)findViewById(R.id.etGroupName);
		etGroupDesc = (EditText)findViewById(R.id.etGroupDesc);
		etGroupPost = (EditText)findViewById(R.id.etGroupPost);
		spGroupClass = (Spinner)findViewById(R.id.spGroupClass);
		addMethodAll = (RadioButton)findViewById(R.id.addMethodAll);
		addMethodSelf = (RadioButton)findViewById(R.id.addMethodSelf);
		rgGroupAddMethod = (RadioGroup) findViewById(R.id.rgGroupAddMethod);
		rgGroupAddMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(addMethodAll.isChecked()){
					addMethod = "0";
				}
				if(addMethodSelf.isChecked()){
					addMethod = "1";
				}
			}
		});
	}
	
	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		// mService is kept for createGroup and for the server load below.
		mService = getMainService();
		List<String> list = new ArrayList<String>();
		// Reads every stored group class row. The spinner shows only the type names, in query
		// order.
		List<GroupClass.Item> items = (List<GroupClass.Item>) SQLiteManager.getInstance(ActCreateGroup.this).query(GroupClassDao.class,null,null);
		for (GroupClass.Item item: items)
			list.add(item.getTypeName());
		adapter = new ArrayAdapter<String>(ActCreateGroup.this,android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spGroupClass.setAdapter(adapter);
		// An empty local table means the classes come from the server. The refill is posted
		// through handler rather than done inside the callback.
		if(items.size()==0){
			final ChatGroupManager cgm = ChatGroupManager.getInstance(ActCreateGroup.this);
			cgm.loadGroupClassServer(mService,new GetDataCallback() {
				@Override
				public void onFinish() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Clears the empty list and refills it with the names ChatGroupManager
							// now holds.
							adapter.clear();
							for (GroupClass.Item item: cgm.getGroupType())
								adapter.add(item.getTypeName());
							adapter.notifyDataSetChanged();
						}
					});
				}
			});
		}
	}
	
	/**
	 * 创建群
	 */
	public void createGroup(){
		imm.hideSoftInputFromWindow(etGroupName.getWindowToken(), 0);
		String groupName = etGroupName.getText().toString();
		String groupDesc = etGroupDesc.getText().toString();
		String groupPost = etGroupPost.getText().toString();
		// The name and a group class are required. Description and notice may be empty.
		if(Utils.stringIsNull(groupName)){
			alertMessage("群名称不能为空");
		}else if(spGroupClass.getSelectedItem()==null){
			alertMessage("请选择群分类");
		}else{
			CreateGroupIQ mCreateGroupIQ = new CreateGroupIQ(); 
			mCreateGroupIQ.setType(IQ.Type.SET); //设置IQ类型
			mCreateGroupIQ.setGroupName(groupName);
			mCreateGroupIQ.setGroupDesc(groupDesc);
			mCreateGroupIQ.setGroupPost(groupPost);
			mCreateGroupIQ.setAddMemberMethod(addMethod);
			// The selected item was checked above, so it is not null here.
			mCreateGroupIQ.setGroupClass(spGroupClass.getSelectedItem().toString());
			try {
				showProgress(getString(R.string.txt_data_upload));
				mService.sendPacketWithResponse(mCreateGroupIQ,new IPacketReceiver.Stub() {
					@Override
					public void onRecivePacket(Packet packet) throws RemoteException {
						// A null reply or any other packet type only closes the progress; the form
						// stays open with no message.
						if(packet==null||!(packet instanceof GroupChatItems)){
							closeProgress();
						}else{
							List<GroupChatItems.Item> items = ((GroupChatItems)packet).getItems();
							if(items==null){
								closeProgress();
							}else{
								ChatGroupManager cg = ChatGroupManager.getInstance(getApplicationContext());
								cg.addGroups(items); //向内存中的群加入刚刚创建的群
								SQLiteManager sqLiteManager = SQLiteManager.getInstance(ActCreateGroup.this);
								sqLiteManager.save(ImChatGroupDao.class, items); //向本地群数据库加入创建的群
								Intent intent=new Intent("com.talnetra.www.action.CREATE_GROUP_SUCCESS"); //创建群成功广播
								sendBroadcast(intent);//发送广播
								closeProgress();
								Intent in = new Intent(ActCreateGroup.this,ActInviteMember.class); //创建群成功，跳转到邀请群成员
								// Each item writes the same "GroupId" key, so the last one wins:
								// ids A then B pass B.
								for(GroupChatItems.Item item : items){
									in.putExtra("GroupId",item.getGroupId());	
								}
								startActivity(in);
								// Finishing means that going back from the invite screen skips
								// this form.
								finish();
							}
						}
					}
				});
			}catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void backClick(View v){
		// The keyboard is hidden before finishing so it does not stay on screen after the form
		// closes.
		imm.hideSoftInputFromWindow(etGroupName.getWindowToken(), 0);
		finish();
	}
	
	public void btnSubmitClick(View v){
		createGroup();
	}
}
