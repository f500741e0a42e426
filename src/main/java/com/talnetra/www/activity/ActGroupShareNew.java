/*
 * Shows a group's shared files in a pull-to-refresh list and lets the user upload, download or
 * delete them. Each load first asks the main service for the group's members, which rebuilds the
 * static nick map and the role flag. Only after that answer does it request one page of files,
 * which is appended to the adapter. Service callbacks reach the UI through the handler, whose
 * FLAG_ codes drive the progress dialog, the load-more state and the list redraw. A refresh
 * broadcast, a pull down or a successful delete resets paging and reloads from page zero.
 */
package com.talnetra.www.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.www.FaFa;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.adapter.ActGroupShareListNewAdapter;
import com.talnetra.www.common.Utils;
import com.talnetra.www.model.ChatGroupCluster;
import com.talnetra.www.view.sns.ContentListView;
import com.talnetra.www.xmpp.packet.GroupMemberItems;
import com.talnetra.www.xmpp.packet.GroupShareFileDetileItems;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 群组共享/SNS共享
 */
public class ActGroupShareNew extends BaseActivity implements
		View.OnClickListener, ContentListView.IXListViewListener {
	/**
	 * Context-menu item ids, added in onCreateContextMenu and matched in onContextItemSelected.
	 */
	private static final int MENU_DOWNLOAD = 0;
	private static final int MENU_DELETE = 1;
	// 0请求列表, 1请求列表返回 2删除 3删除成功 4删除失败,5下载
	private final int FLAG_GET_DATA_START = 0;
	private final int FLAG_GET_DATA_END = 1;
	private final int FLAG_DEL_START = 2;
	private final int FLAG_DEL_SUCCESS = 3;
	private final int FLAG_DEL_FAILURE = 4;
	/**
	 * Also used as the request code for the folder picker, so onActivityResult can tell a download
	 * result from an upload result.
	 */
	private final int FLAG_DOWNLOAD = 5;
	private BroadcastReceiver fafaGroupShareReceiver;
	private ChatGroupCluster.ChatGroupType groupType;
	private String groupId;
	/**
	 * Page index sent with the next file request; getGroupShareFiles post-increments it, so once
	 * the first request is out it is 1, which the file callback uses to decide whether to drop old
	 * rows.
	 */
	private int pageIndex = 0;
	/**
	 * Set to false once the adapter holds as many rows as the server's record count; onLoadMore
	 * then does nothing.
	 */
	private boolean isNextPage = true;

	private Button fileUpLoad;
	private ContentListView groupShareList;
	private Button btBack;
	private TextView headTitle;
	/**
	 * Member id to nick, replaced on every member-list answer; being static, it is shared by all
	 * instances and outlives this activity.
	 */
	public static Map<String, String> map;
	private ActGroupShareListNewAdapter listAdapter;
	/**
	 * True when the current user's bare JID is listed with a role other than "normal"; it is reset
	 * in setData and, while true, shows Delete on every row.
	 */
	public static boolean role = false;
	/**
	 * Position the list scrolls to after each page arrives; refresh and a successful delete reset
	 * it to 0.
	 */
	private int lastItem = 0;
	/**
	 * Limits the loading dialog to the first list request, so later pages and refreshes load
	 * without it.
	 */
	private boolean firstFresh = true;
	/**
	 * Number of rows requested per page.
	 */
	private final int pageCount = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_group_share);
		findControl();
		// setData registers the receiver and attaches the adapter before the service binding can
		// trigger the first request.
		setData();
		bindMainService(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in setData.
		if (fafaGroupShareReceiver != null)
			unregisterReceiver(fafaGroupShareReceiver);
		super.onDestroy();
	}

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		// 获取群文件列表和成员列表
		getGroupShareFiles();
	}

	private void findControl() {
		headTitle = (TextView) findViewById(R.id.headTitle);
		fileUpLoad = (Button) findViewById(R.id.groupshare_fileupload);
		btBack = (Button) findViewById(R.id.btnBack);
		groupShareList = (ContentListView) findViewById(R.id.groupshare_listView);
		List<GroupShareFileDetileItems.Item> list = new ArrayList<GroupShareFileDetileItems.Item>();
		// The adapter starts empty; rows are added only by the file-list callback.
		listAdapter = new ActGroupShareListNewAdapter(this, list);
	}

	private void setData() {
		// 填充数据
		role = false;
		fileUpLoad.setOnClickListener(this);
		groupShareList.setOnCreateContextMenuListener(this);
		groupShareList.setXListViewListener(this);
		// Load-more stays off until a page answer shows that more records exist.
		groupShareList.setPullLoadEnable(false);
		btBack.setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		// groupid and GroupType come from the launching intent's extras, which must be present.
		groupId = bundle.getString("groupid");
		groupType = (ChatGroupCluster.ChatGroupType) bundle.getSerializable("GroupType");
		// Only CIRCLEGROUP and IM set a title; any other type keeps the layout's title.
		if (ChatGroupCluster.ChatGroupType.CIRCLEGROUP.equals(groupType)) {
			headTitle.setText(getString(R.string.txt_show_sns_share));
		} else if (ChatGroupCluster.ChatGroupType.IM.equals(groupType)) {
			headTitle.setText(getString(R.string.txt_show_group_share));
		}
		groupShareList.setAdapter(listAdapter);
		fafaGroupShareReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("com.talnetra.www.ACTION_REFRESH_GROUP_SHARE"))
					refresh();
			}
		};
		IntentFilter filter = new IntentFilter(
				"com.talnetra.www.ACTION_REFRESH_GROUP_SHARE");
		registerReceiver(fafaGroupShareReceiver, filter);
	}

	/**
	 * 显示item的菜单
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The list position includes header views, so the header count is subtracted to get the
		// adapter index; for example, position 3 with one header maps to item 2.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		String fileName = ((TextView) info.targetView.findViewById(R.id.filename)).getText().toString();
		menu.setHeaderTitle(fileName);
		menu.add(0, MENU_DOWNLOAD, 0, "下载");
		// Delete is offered to privileged members, or to the user whose bare JID matches the
		// file's addstaff.
		if (role
				|| listAdapter
						.getItem(info.position- groupShareList.getHeaderViewsCount())
						.getAddstaff()
						.equals(StringUtils.parseBareAddress(FaFa
								.getCurrentJid()))) {
			menu.add(0, MENU_DELETE, 0, "删除");
		}
	}

	/**
	 * 点击item呼出的下拉菜单
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		final GroupShareFileDetileItems.Item itemFile = listAdapter.getItem(info.position
				- groupShareList.getHeaderViewsCount());
		switch (item.getItemId()) {
		case MENU_DOWNLOAD:
			fileDownload(itemFile);
			break;
		case MENU_DELETE:
			fileDelete(itemFile);
			break;
		}
		// Reports every selection as handled, including ids not matched by the switch.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.groupshare_fileupload:
			fileUpload();
			break;
		}
	}

	/**
	 * 文件上传功能
	 */
	private void fileUpload() {
		Intent i = new Intent(this, ActFileSelector.class);
		i.putExtra("Single", false);
		i.putExtra("Type", "File");
		try {
			// The upload button's hashCode serves as the request code, which onActivityResult
			// compares against.
			startActivityForResult(i, fileUpLoad.hashCode());
		} catch (Exception e) {
			Toast t = Toast.makeText(this, "请安装文件选择器", Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		}
	}

	/**
	 * 文件下载功能
	 */
	private void fileDownload(GroupShareFileDetileItems.Item item) {
		Intent i = new Intent(this, ActFileSelector.class);
		i.putExtra("key_title", getString(R.string.select_folder));
		i.putExtra("Single", false);
		i.putExtra("Type", "Folder");
		// The picker must return FileId and FileName in its result, because onActivityResult reads
		// them back from there.
		i.putExtra("FileId", item.getFileid());
		i.putExtra("FileName", item.getFilename());
		try {
			startActivityForResult(i, FLAG_DOWNLOAD);
		} catch (Exception e) {
			Utils.showGravityMsg(this, getString(R.string.txt_install_file_app), false, Gravity.CENTER);
		}
	}

	/**
	 * 文件删除功能
	 * 
	 * @param item
	 */
	private void fileDelete(final GroupShareFileDetileItems.Item item) {
		// FLAG_DEL_START shows the progress dialog. Success triggers a full reload; failure, an
		// error answer or none, closes the dialog and shows a toast.
		Utils.sendMessage(handler, FLAG_DEL_START);
		// Delete is a SET IQ that identifies the file by its id, passed as the hash value.
		GroupShareFileDetileItems disco = new GroupShareFileDetileItems(
				item.getGroupId());
		disco.setType(IQ.Type.SET);
		disco.setItemType(GroupShareFileDetileItems.ShareItemType.Delete);
		disco.setFilehashvalue(item.getFileid());
		try {
			getMainService().sendPacketWithResponse(disco,
					new IPacketReceiver.Stub() {
						@Override
						public void onRecivePacket(Packet packet)
								throws RemoteException {
							try {
								if (packet != null
										&& packet.getError() == null) {
									// The row is removed at once, although FLAG_DEL_SUCCESS then
									// clears the adapter and reloads anyway.
									listAdapter.remove(item);
									Utils.sendMessage(handler, FLAG_DEL_SUCCESS);
								} else {
									Utils.sendMessage(handler, FLAG_DEL_FAILURE, "删除失败");
								}
							} catch (Exception e) {
								Utils.sendMessage(handler, FLAG_DEL_FAILURE, "删除失败");
								e.printStackTrace();
							}
						}
					});
		} catch (RemoteException e) {
			Utils.sendMessage(handler, FLAG_DEL_FAILURE, "删除失败");
			e.printStackTrace();
		}
	}

	/**
	 * Resets paging without clearing the adapter; old rows are dropped when page 0's answer
	 * arrives.
	 */
	private void refresh() {
		pageIndex = 0;
		isNextPage = true;
		lastItem = 0;
		getGroupShareFiles();
	}

	private void getGroupShareFiles() {
		// 发送消息请求列表
		Utils.sendMessage(handler, FLAG_GET_DATA_START);
		final GroupShareFileDetileItems disco = new GroupShareFileDetileItems(
				groupId);
		disco.setType(IQ.Type.GET);
		disco.setItemType(GroupShareFileDetileItems.ShareItemType.Query);
		// Post-increment sends the current index and advances it; a refresh therefore sends page 0
		// and leaves pageIndex at 1.
		disco.setPageindex(pageIndex++);
		disco.setPageCount(pageCount);
		// 获取成员列表的packet
		GroupMemberItems iq = new GroupMemberItems(groupId);
		iq.setType(IQ.Type.GET);
		final IPacketReceiver getfile = new IPacketReceiver.Stub() {
			@Override
			public void onRecivePacket(Packet packet) throws RemoteException {
				try {
					if (packet != null && packet.getError() == null
							&& packet instanceof GroupShareFileDetileItems) {
						// The field is read when the answer arrives, so a value of 1 means page 0
						// was just answered and the old rows are replaced.
						if (pageIndex == 1)
							listAdapter.clear();
						GroupShareFileDetileItems gmi = (GroupShareFileDetileItems) packet;
						Iterator<GroupShareFileDetileItems.Item> it = gmi.getItems();
						while (it.hasNext()) {
							GroupShareFileDetileItems.Item item = it.next();
							listAdapter.add(item);
						}
						// map已赋值，在handler中刷新listadapter
						Utils.sendMessage(handler, FLAG_GET_DATA_END, gmi);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
		final IPacketReceiver getmember = new IPacketReceiver.Stub() {
			@Override
			public void onRecivePacket(Packet packet) throws RemoteException {
				try {
					if (packet != null && packet.getError() == null
							&& packet instanceof GroupMemberItems) {
						GroupMemberItems gmm = (GroupMemberItems) packet;
						Iterator<GroupMemberItems.Item> it = gmm.getItems();
						// 若一次跳转中已经生成过map，则先删除上一次map再new一个
						if (map != null)
							map.clear();
						// A new map replaces the old one on every member answer, so nicks always
						// match the latest list.
						map = new HashMap<String, String>();
						while (it.hasNext()) {
							GroupMemberItems.Item item = it.next();
							if (StringUtils.parseBareAddress(FaFa
									.getCurrentJid()).equals(item.getMemberId())
									&& !"normal".equals(item.getMemberRole())) {
								// Nothing in this path sets role back to false; only setData does.
								role = true;
							}
							String key = item.getMemberId();
							String value = item.getMemberNick();
							map.put(key, value);
						}
						// 再获取文件列表
						getMainService().sendPacketWithResponse(disco, getfile);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		try {
			// 先获取成员列表
			getMainService().sendPacketWithResponse(iq, getmember);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理返回的信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == fileUpLoad.hashCode()) {
				// Every selected path goes to ActFileTransfer with transfer type 4 and the group
				// id.
				ArrayList<String> listFile = data.getStringArrayListExtra("Result");
				Intent i = new Intent(this, ActFileTransfer.class);
				i.putExtra("TransferType", 4);
				i.putExtra("jidto", FaFa.getCurrentJid());
				i.putStringArrayListExtra("FilePath", listFile);
				i.putExtra("GroupId", groupId);
				startActivity(i);
			}else if(requestCode == FLAG_DOWNLOAD){
				// The first entry of the picker's Result list is the target folder for transfer
				// type 5.
				String filepath  = data.getStringArrayListExtra("Result").get(0);
				Intent i = new Intent(this, ActFileTransfer.class);
				i.putExtra("TransferType", 5);
				i.putExtra("jidto", FaFa.getCurrentJid());
				i.putExtra("FileId", data.getStringExtra("FileId"));
				i.putExtra("FileName", data.getStringExtra("FileName"));
				i.putExtra("FilePath", filepath);
				startActivity(i);
			}
		}
		// super runs for every result, whether or not it matched.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onHandlerMessage(android.os.Message msg) {
		GroupShareFileDetileItems gs = null;
		switch (msg.what) {
		case FLAG_GET_DATA_START:
			if (firstFresh) {
				showProgress("正在获取信息，请稍候...");
				firstFresh = false;
			}
			break;
		case FLAG_GET_DATA_END:
			// 获取当前listview被填入数据的总量
			int adapterCount = listAdapter.getCount();
			gs = (GroupShareFileDetileItems) msg.obj;
			groupShareList.stopRefresh();
			groupShareList.stopLoadMore();
			// Only exact equality ends paging.
			if (adapterCount == gs.getRecordcount()) {
				isNextPage = false;
				groupShareList.setPullLoadEnable(false);
			} else {
				isNextPage = true;
				groupShareList.setPullLoadEnable(true);
			}
			listAdapter.notifyDataSetChanged();
			groupShareList.setSelection(lastItem);
			groupShareList.setRefreshTime(Utils.getStringDateTime(new Date()));
			// This also closes the dialog opened by FLAG_DEL_START, because a successful delete
			// reloads through this path.
			closeProgress();
			break;
		case FLAG_DEL_START:
			showProgress("正在删除信息，请稍候...");
			break;
		case FLAG_DEL_SUCCESS:
			// Same reset as refresh, but the adapter is cleared at once.
			pageIndex = 0;
			isNextPage = true;
			lastItem = 0;
			listAdapter.clear();
			getGroupShareFiles();
			break;
		case FLAG_DEL_FAILURE:
			closeProgress();
			// msg.obj carries the failure text passed to Utils.sendMessage.
			Toast.makeText(ActGroupShareNew.this, msg.obj.toString(),
					Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onLoadMore() {
		// Does nothing once the last page has been reached.
		if (isNextPage)
			getGroupShareFiles();
	}
}
