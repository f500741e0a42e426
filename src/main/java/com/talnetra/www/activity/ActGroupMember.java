/*
 * Shows the members of one chat group, first from cached database rows and then refreshed from the
 * server, and lets a group manager pick non-owner members and delete them. onCreate reads the
 * group id and registers a broadcast receiver; once the core service binds, onServiceConnected
 * fills the adapter from the cache and calls loadMember, whose reply replaces the cached rows and
 * reaches the list through the handler. Long-pressing a member enters edit mode, and btnDelSubmit
 * sends one delete request per checked row. Each successful result is broadcast with this screen's
 * token, and the receiver then removes that row from the adapter and the database.
 */
package com.talnetra.www.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.adapter.GroupMemberListNewAdapter;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.GroupMemberDao;
import com.talnetra.www.database.dao.VersionDao;
import com.talnetra.www.model.ChatGroupCluster;
import com.talnetra.www.xmpp.packet.DeleteGroupMember;
import com.talnetra.www.xmpp.packet.GroupMemberItems;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * 群成员列表界面
 *
 */
public class ActGroupMember extends BaseActivity
                                implements AdapterView.OnItemClickListener,
                                AdapterView.OnItemLongClickListener,
                                GroupMemberListNewAdapter.CheckedListener{

	/**
	 * Message code the loadMember callback uses to pass the fetched list to onHandlerMessage on
	 * the UI thread.
	 */
	private final static int FLAG_GET_DATA_COMMPLETE 	= 0;
	
	private ListView listView;
	private TextView lblTitle;
	private Button btnTop;
	private LinearLayout llBottom;
	private Button btnDel;
	
	private GroupMemberListNewAdapter adapter;
	private SQLiteManager sqm;
	
	private String groupId;
	
	/**
	 * Random per activity instance; delete broadcasts carry it so the receiver reacts only to
	 * deletions this screen started, not to those from another open member screen.
	 */
	private final String mToken = java.util.UUID.randomUUID().toString();
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs only after a delete request got a RESULT reply, dropping the row from the list
			// and the cached table by this screen's groupId and the member id.
			if(intent.getAction().equals("com.talnetra.www.action.DELETE_GROUP_MEMBER")
					&& mToken.equals(intent.getStringExtra("token"))){
				GroupMemberItems.Item item = (GroupMemberItems.Item) intent.getParcelableExtra("item");
				adapter.remove(item);
				adapter.notifyDataSetChanged();
				sqm.delete(GroupMemberDao.class,"group_id=? and employee_id=?", new String[]{groupId, item.getMemberId()});
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_group_member);
		listView = (ListView)findViewById(R.id.list);
		listView.setOnScrollListener(mScrollListener);
		lblTitle = (TextView)findViewById(R.id.lblTitle);
		btnTop = (Button)findViewById(R.id.btnTop);
		llBottom = (LinearLayout) findViewById(R.id.llBottom);
		btnDel = (Button)findViewById(R.id.btnDel);
		
		// The top button acts as select-all and stays hidden until edit mode is entered.
		btnTop.setText(getString(R.string.fileselector_chkall));
		btnTop.setVisibility(View.GONE);
		
		sqm = SQLiteManager.getInstance(this);
		
		// The group id filters cached rows, builds the version key and addresses the server
		// request.
		groupId = getIntent().getStringExtra("groupid");
		// The type only picks the title; a missing or other type falls back to the plain group
		// title.
		ChatGroupCluster.ChatGroupType type = (ChatGroupCluster.ChatGroupType) getIntent().getSerializableExtra("grouptype");
		if (type == ChatGroupCluster.ChatGroupType.MEET) {
			lblTitle.setText("会议组成员");
		} else if (type == ChatGroupCluster.ChatGroupType.CIRCLEGROUP) {
			lblTitle.setText("圈子成员");
		} else {
			lblTitle.setText("群成员");
		}
		
		// List setup waits for onServiceConnected because loadMember needs the bound main service.
		bindMainService(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talnetra.www.action.DELETE_GROUP_MEMBER");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		adapter = new GroupMemberListNewAdapter(this);
		// Cached rows are shown at once, before the server replies.
		List<GroupMemberItems.Item> list = (List<GroupMemberItems.Item>) sqm.query(GroupMemberDao.class,"group_id=?", new String[]{groupId});
		adapter.addAll(list);
		adapter.setGroupManager();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		adapter.setCheckedListener(this);
		loadMember();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}
	
	private void loadMember() {
		// Key is "groupmember" plus the id, e.g. "groupmemberg1"; the stored version is sent so
		// the server can answer with an empty list when nothing changed.
		String version = VersionDao.getVersion(sqm, "groupmember" + groupId);
		GroupMemberItems disco = new GroupMemberItems(groupId);
		disco.setType(IQ.Type.GET);
		disco.setVersion(version);
		// The progress dialog appears only when no cached rows exist to show.
		if(adapter.getCount() == 0)
			showProgress("正在获取成员，请稍候...");
		try {
			getMainService().sendPacketWithResponse(disco, new IPacketReceiver.Stub() {

				@Override
				public void onRecivePacket(Packet packet) throws RemoteException {
					// Stub callbacks arrive on a binder thread, so the list is handed to the UI
					// through the handler rather than touching the adapter here.
					if (packet != null) {
						// An error reply or an unexpected packet type closes the dialog and leaves
						// the cached list as is.
						if(packet.getError() != null || !(packet instanceof GroupMemberItems)){
							closeProgress();
							return;
						}
						GroupMemberItems gMemberItems = (GroupMemberItems) packet;
						String version = gMemberItems.getVersion();
						Iterator<GroupMemberItems.Item> it = gMemberItems.getItems();
						List<GroupMemberItems.Item> list = new ArrayList<GroupMemberItems.Item>();
						while (it.hasNext()) {
							GroupMemberItems.Item mItem = it.next();
							list.add(mItem);
						}
						// An empty reply means nothing changed since the stored version, so the
						// cached list stays. Otherwise old rows for this group are deleted before
						// the fresh list is saved, so the table mirrors the last server reply.
						if (list.size() == 0) {
							closeProgress();
							return;
						}
						// Old rows go first, then the UI gets the list, then it is saved, and the
						// version is stored last so the next request asks for changes against this
						// list.
						sqm.delete(GroupMemberDao.class, "group_id=?", new String[]{groupId});
						Utils.sendMessage(handler, FLAG_GET_DATA_COMMPLETE,list);
						sqm.save(GroupMemberDao.class, list);

						//保存数据版本
						VersionDao.saveVersion(sqm, "groupmember" + groupId, version);

					} else {
						closeProgress();
					}
				}
			});
		} catch (Exception e) {
			// A failed send only closes the dialog; the cached list stays on screen.
			closeProgress();
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case FLAG_GET_DATA_COMMPLETE:
			closeProgress();
			List<GroupMemberItems.Item> list = (List<GroupMemberItems.Item>) msg.obj;
			// The reply replaces the whole adapter content rather than merging with it.
			if(list != null) {
				adapter.clear();
				adapter.addAll(list);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A visible bottom bar means edit mode: taps toggle the check on non-owner rows instead of
		// opening the profile.
		if(llBottom.getVisibility() == View.VISIBLE) {
			if(!"owner".equals(adapter.getItem(position).getMemberRole())) {
				if(adapter.isExistChecked(position)) {
					adapter.removeChecked(position);
				} else {
					adapter.addChecked(position);
				}
				adapter.notifyDataSetChanged();
			}
			return;
		}
		GroupMemberItems.Item item = adapter.getItem(position);
		Intent intent = new Intent(this, ActPersonalHome.class);
		// The member id is what the profile screen receives as its account.
		intent.putExtra("login_account", item.getMemberId());
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// Returning true consumes the long press so no click follows; non-managers, the owner and
		// the user's own row get no menu.
		if(!adapter.isManager()) return true;
		final GroupMemberItems.Item item = adapter.getItem(position);
		if("owner".equals(item.getMemberRole())) return true;
		if(FaFa.getCurrentBare().equals(Utils.jidToBareAddr(item.getMemberId()))) return true;
		CharSequence[] items = new CharSequence[]{"删除", "返回"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(item.getMemberNick());
		builder.setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				// Choosing the first entry enters edit mode with the pressed row already checked;
				// the second entry just closes the menu.
				case 0:
					btnTop.setVisibility(View.VISIBLE);
					llBottom.setVisibility(View.VISIBLE);
					adapter.addChecked(position);
					adapter.setIsEdite(true);
					adapter.notifyDataSetChanged();
					break;

				default:
					break;
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		return true;
	}
	
	/**
	 * 删除成员提交按钮
	 * @param v
	 */
	public void btnDelSubmit(View v) {
		// Positions are read before any row is removed, since rows vanish only later when each
		// reply's broadcast arrives; edit mode is left right after sending.
		for(Integer pos : adapter.getAllChecked()) {
			GroupMemberItems.Item item = adapter.getItem(pos);
			delGroupMember(item);
		}
		btnCancel(null);
	}
	
	/**
	 * 删除成员
	 * @param item 成员对象
	 */
	private void delGroupMember(final GroupMemberItems.Item item) {
		DeleteGroupMember delIQ = new DeleteGroupMember();
		delIQ.setType(IQ.Type.SET);
		delIQ.setGroupId(item.getGroupId());
		delIQ.setMemberId(item.getMemberId());
		delIQ.setMemberNick(item.getMemberNick());
		delIQ.setMemberNote(item.getMemberNote());
		delIQ.setMemberRole(item.getMemberRole());
		try {
			FaFaCoreService.getService().sendPacketWithResponse(delIQ, new IPacketReceiver.Stub() {

				@Override
				public void onRecivePacket(Packet packet) throws RemoteException {
					if(packet == null || !(packet instanceof IQ))
						return;
					// Only a RESULT reply leads to removal; error replies are ignored and the row
					// stays listed.
					String type = ((IQ) packet).getType().toString();
					if(IQ.Type.RESULT.toString().equals(type)){
						Intent i = new Intent("com.talnetra.www.action.DELETE_GROUP_MEMBER");
						i.putExtra("item", (android.os.Parcelable) item);
						i.putExtra("token", mToken);
						// Limiting the broadcast to the app's own package keeps it from reaching
						// other apps.
						i.setPackage(FaFa.getApp().getPackageName());
						FaFa.getApp().sendBroadcast(i);
					}
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Leaves edit mode and clears every check; also called with a null view after submitting.
	 */
	public void btnCancel(View v) {
		btnTop.setVisibility(View.GONE);
		llBottom.setVisibility(View.GONE);
		adapter.setIsEdite(false);
		adapter.clearState();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Clears first, then checks each non-owner row, e.g. five rows with one owner end with four
	 * checked.
	 */
	public void btnTopClick(View v) {
		adapter.clearState();
		int count = adapter.getCount();
		for(int i = 0; i < count; i++) {
			if(!"owner".equals(adapter.getItem(i).getMemberRole())) {
				adapter.addChecked(i);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	public void btnBackClick(View v) {
		finish();
	}
	
	private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Tells the adapter when the list is flinging; idle and touch scrolling both clear the
			// flag.
			switch (scrollState) {
			case SCROLL_STATE_IDLE:
				adapter.setFling(false);
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				adapter.setFling(false);
				break;
			case SCROLL_STATE_FLING:
				adapter.setFling(true);
				break;
			default:
				break;
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
		}
	};

	@Override
	public void onChange(int checkedCount) {
		// Called by the adapter when checks change; with three checked the button reads the delete
		// text followed by "(3)".
		if(checkedCount == 0)
			btnDel.setText(getString(R.string.del));
		else
			btnDel.setText(String.format("%s(%d)", getString(R.string.del), checkedCount));
	}

}
