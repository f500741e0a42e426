/*
 * Lets the user pick people to invite into the group whose id arrives as the "GroupId" extra, then
 * sends one invite IQ per pick. Once the main service binds, the candidate list is filled from
 * stored contacts and employees. It is then extended by a department query followed by an employee
 * query for the organisation. Anyone already in the group is removed whenever either list changes.
 * Typing switches to a second list fed by SearchManager broadcasts. Picks from either list become
 * avatar views in a horizontal strip, tracked in a map keyed by bare address that also drives the
 * OK button, and server replies reach the adapter through handler messages.
 */
package com.talnetra.www.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.talnetra.www.FaFa;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.adapter.InviteMemberAdapter;
import com.talnetra.www.adapter.home.SearchResultAdapter;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.EmployeeDao;
import com.talnetra.www.database.dao.GroupMemberDao;
import com.talnetra.www.database.dao.ImContactDao;
import com.talnetra.www.database.dao.VersionDao;
import com.talnetra.www.dialog.DialogDelInviteMember;
import com.talnetra.www.listener.sns.OnAtDialogRemoveListener;
import com.talnetra.www.manager.SearchManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.Node;
import com.talnetra.www.model.SearchResult;
import com.talnetra.www.view.sns.ATImageView;
import com.talnetra.www.view.sns.ContentListView;
import com.talnetra.www.xmpp.packet.DepartMentItems;
import com.talnetra.www.xmpp.packet.EmployeeItems;
import com.talnetra.www.xmpp.packet.GroupMemberItems;
import com.talnetra.www.xmpp.packet.InviteGroupMemberIQ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

public class ActInviteMember extends BasePopupActivity implements OnAtDialogRemoveListener, AdapterView.OnItemClickListener {

	private static final int FLAG_GET_EMPLOYEE = 1;// 获取联系人
	private static final int FLAG_GET_GROUP_MEMBER = 2;// 获取群成员,不让再邀请已存在的成员
	private HorizontalScrollView hsHorizontal;
	private LinearLayout llContainer;
	private EditText etSearch;
	private Button btnClear, btnOk;
	private ContentListView listView;
	private InviteMemberAdapter adapter;
	private SQLiteManager mSqLiteManager;
	private String groupId;
	/**
	 * Current members of the group, used to hide them from both the candidate list and the search
	 * results; replaced by each FLAG_GET_GROUP_MEMBER message.
	 */
	private List<GroupMemberItems.Item> groupMembers;
	private ContentListView lvSearch;
	private SearchResultAdapter searchAdapter;
	private InputMethodManager imm;
	/**
	 * Selected contacts, from bare address to the avatar view in llContainer; its size is the
	 * count shown on the OK button and its values are what btnSelectOK invites.
	 */
	private Map<String, View> map;
	private ProgressBar progressBar;
	/**
	 * Receives search results and uses only broadcasts that match both the current query and this
	 * screen.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, android.content.Intent intent) {
			String action = intent.getAction();
			if ("com.talnetra.www.action.SEARCH_END".equals(action)) {
				String condition = intent.getStringExtra("search_condition");
				String activity = intent.getStringExtra("activity_name");
				int type = intent.getIntExtra("result_type", -1);
				// Matching the condition against the text now in the box drops results of a query
				// the user has already typed past.
				if (etSearch.getText().toString().equals(condition) && ActInviteMember.class.getName().equals(activity)) {// 需要到原来发送请求的activity
					List<SearchResult> data = intent.getParcelableArrayListExtra("search_result");

					searchAdapter = new SearchResultAdapter(getApplication(), data);
					// Each group member is removed from the results by a SearchResult holding only
					// the member id, so the match rests on SearchResult equality; an empty member
					// list removes nothing.
					for (GroupMemberItems.Item item : groupMembers) {
						SearchResult sr = new SearchResult();
						sr.setId(item.getMemberId());
						if (searchAdapter.getAll().contains(sr)) {
							searchAdapter.remove(sr);
						}
					}
					lvSearch.setAdapter(searchAdapter);
					// Only result_type 2 hides the progress bar and brings back the clear button;
					// other types just replace the list.
					if (type == 2) {
						progressBar.setVisibility(View.GONE);
						btnClear.setVisibility(View.VISIBLE);
					}
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_invite_group_member);
		initView();
		initData();
		// Registered after initView and initData because onReceive reads etSearch, lvSearch and
		// groupMembers; it is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter("com.talnetra.www.action.SEARCH_END");
		registerReceiver(mReceiver, filter);
		// Called with an empty map here, so the OK button starts disabled with its default label.
		changeAtOk();
		// Data loading waits for onServiceConnected, which runs after this bind.
		bindMainService(this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	private void initView() {
		hsHorizontal = (HorizontalScrollView) findViewById(R.id.hsHorizontal);
		llContainer = (LinearLayout) findViewById(R.id.llContainer);
		etSearch = (EditText) findViewById(R.id.etSearch);
		btnClear = (Button) findViewById(R.id.btnClear);
		listView = (ContentListView) findViewById(R.id.listView);
		btnOk = (Button) findViewById(R.id.btnOk);

		etSearch.addTextChangedListener(new txtWather());
		lvSearch = (ContentListView) findViewById(R.id.lvSearch);
		lvSearch.setOnItemClickListener(new SearchOnItemClick());

		progressBar = (ProgressBar) findViewById(R.id.progBar);
	}

	/**
	 * Click handler for the search list; picking a result toggles it in the selection just like a
	 * click in the main list.
	 */
	private class SearchOnItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Header rows are skipped, and the main list's header count is subtracted to get the
			// index into searchAdapter.
			if (position >= listView.getHeaderViewsCount()) {
				position = position - listView.getHeaderViewsCount();
				SearchResult result = searchAdapter.getItem(position);
				Contact c = new Contact(result.getId());
				c.setChName(result.getTitle());
				// Looks the result up in the main adapter by Contact equality; the found index is
				// kept on the avatar so that removing it later unchecks that row, while -1 means
				// there is no row to uncheck.
				int index = adapter.getAll().indexOf(c);
				if (index == -1) {
					addAndRomveView(c, -1);// -1是找不到结果的位置
				} else {
					addAndRomveView(c, index);
				}
			}
		}
	}

	private class txtWather implements TextWatcher {
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		/**
		 * Non-empty text hides the main list, shows the search list and starts a search tagged
		 * with this class name, whose results return through mReceiver. Empty text goes back to
		 * the main list and re-applies check marks for the current picks.
		 */
		public void afterTextChanged(Editable s) {
			String txt = s.toString();
			if (txt.length() > 0) {
				btnClear.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				lvSearch.setVisibility(View.VISIBLE);
				SearchManager.getInstance(ActInviteMember.this).search(s.toString(), ActInviteMember.class.getName());
			} else {
				btnClear.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				lvSearch.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				refreshCheckState();
			}
		}
	}

	private void initData() {
		groupId = getIntent().getStringExtra("GroupId");
		map = new HashMap<String, View>();
		adapter = new InviteMemberAdapter(ActInviteMember.this);
		mSqLiteManager = SQLiteManager.getInstance(ActInviteMember.this);
		// Set to an empty list at once because mReceiver iterates it and may run before
		// onServiceConnected loads the stored members.
		groupMembers = new ArrayList<GroupMemberItems.Item>();// 多个地方需要
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		listView.setPullRefreshEnable(false);
		lvSearch.setPullRefreshEnable(false);
		// Touching either list hides the soft keyboard; returning false leaves the touch to the
		// list, so scrolling and clicks still work.
		listView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
				}
				return false;
			}
		});
		lvSearch.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
				}
				return false;
			}
		});
	}

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		// The order matters here. Stored contacts and employees go in first, then this group's
		// stored members are read and filtered out, and only then is the adapter attached. The
		// server requests that follow update the same adapter through handler messages.
		adapter.addAll(mSqLiteManager.query(ImContactDao.class, null, null));
		List<Node> nodes = (List<Node>) mSqLiteManager.query(EmployeeDao.class, null, null);
		for (Node node : nodes) {
			// Employee nodes become contacts keyed by login name, with the node name as the
			// display name.
			Contact c = new Contact(node.getLoginName());
			c.setChName(node.getNodeName());
			adapter.add(c);
		}

		groupMembers = (List<GroupMemberItems.Item>) mSqLiteManager.query(GroupMemberDao.class, "group_id=?", new String[] { groupId });

		filterGroupMember();

		adapter.initData();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(ActInviteMember.this);

		loadDeptFromServer(FaFa.getCurrentBare());
		getGroupMembers();
	}

	/**
	 * Removes each group member from the adapter using a Contact built from the member id; does
	 * nothing when groupMembers is null.
	 */
	private void filterGroupMember() {
		if (groupMembers != null) {
			for (GroupMemberItems.Item item : groupMembers) {
				Contact c = new Contact(item.getMemberId());
				if (adapter.getAll().contains(c)) {
					adapter.remove(c);
				}
			}
		}
	}

	@Override
	protected void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		switch (msg.what) {
		// Server employees are appended and then filtered again, since the new list can contain
		// people already in the group.
		case FLAG_GET_EMPLOYEE:
			List<Contact> list = (List<Contact>) msg.obj;
			if (list != null) {
				adapter.addAll(list);
				filterGroupMember();
				adapter.notifyDataSetChanged();
			}
			break;
		case FLAG_GET_GROUP_MEMBER:// 显示目前的群成员，和已添加的
			groupMembers = (List<GroupMemberItems.Item>) msg.obj;// 每次都重新拿
			// The new member list is filtered out of the adapter right away.
			filterGroupMember();
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * On a cached pool thread, sends a department query carrying the stored "department" version.
	 * From the reply it takes the id of the department whose parent id is "-10000" and asks for
	 * that department's employees. When several match, the last one wins; when none match,
	 * getEmployee gets an empty id. A reply with an error, or of another packet type, ends the
	 * chain with no employee request.
	 */
	public void loadDeptFromServer(final String bareId) {
		ThreadPoolHelper.execInCached(new Runnable() {
			public void run() {
				try {
					String ver = VersionDao.getVersion(mSqLiteManager, "department");
					DepartMentItems disco = new DepartMentItems();
					disco.setItemType(DepartMentItems.ItemType.Qurey);
					disco.setType(IQ.Type.GET);
					disco.setFrom(bareId);
					disco.setVersion(ver);
					getMainService().sendPacketWithResponse(disco, new IPacketReceiver.Stub() {
						@Override
						public void onRecivePacket(Packet packet) throws RemoteException {
							if (packet != null && packet.getError() == null && packet instanceof DepartMentItems) {
								DepartMentItems dmi = (DepartMentItems) packet;
								Iterator<DepartMentItems.Item> it = dmi.getItems();
								String organid = "";
								while (it.hasNext()) {
									DepartMentItems.Item item = it.next();
									// 父id为-10000的部门即为机构
									if ("-10000".equals(item.getDeptPId())) {
										organid = item.getDeptId();
									}
								}
								getEmployee(organid);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * On a pool thread, asks the server for the employees of deptId with the stored "employee"
	 * version, then posts the resulting contacts as FLAG_GET_EMPLOYEE so the adapter is changed
	 * inside onHandlerMessage.
	 */
	private void getEmployee(final String deptId) {
		ThreadPoolHelper.execInCached(new Runnable() {
			public void run() {
				String ver = VersionDao.getVersion(mSqLiteManager, "employee");
				EmployeeItems disco = new EmployeeItems();
				disco.setItemType(EmployeeItems.ItemType.Qurey);
				disco.setDepartId(deptId);
				disco.setType(IQ.Type.GET);
				disco.setVersion(ver);
				try {
					getMainService().sendPacketWithResponse(disco, new IPacketReceiver.Stub() {
						@Override
						public void onRecivePacket(Packet packet) throws RemoteException {
							if (packet != null && packet.getError() == null && packet instanceof EmployeeItems) {
								EmployeeItems dItems = (EmployeeItems) packet;
								Iterator<EmployeeItems.Item> it = dItems.getItems();
								List<Contact> contacts = new ArrayList<Contact>();
								EmployeeItems.Item item;
								Contact contact;
								while (it.hasNext()) {
									item = it.next();
									// Keeps an employee only when its id has no "-" or starts with
									// one: "123" gives -1 and "-5" gives 0, both kept, while
									// "12-3" gives 2 and is skipped.
									if (item.getEmployeeId().indexOf("-") <= 0) {
										contact = new Contact(item.getLoginName());
										contact.setChName(item.getEmployeeName());
										contacts.add(contact);
									}
								}
								// Sent even when the list is empty, in which case onHandlerMessage
								// adds nothing.
								Utils.sendMessage(handler, FLAG_GET_EMPLOYEE, contacts);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * @param c
	 * @param position
	 *            在列表中的位置，-1表示不在列表中
	 */
	private void addAndRomveView(Contact c, int position) {
		// Works as a toggle. A contact not yet selected gets a 40x40 dp avatar with a 5 dp left
		// margin, tagged with the contact and its list position, appended to the strip and
		// counted. A contact already in the map is removed through the same path the removal
		// dialog uses.
		if (!map.containsKey(c.getBareAddr())) {
			int width = (int) ATImageView.getDip(this, 40);
			int height = (int) ATImageView.getDip(this, 40);
			int leftMargin = (int) ATImageView.getDip(this, 5);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			params.setMargins(leftMargin, 0, 0, 0);
			ATImageView view = new ATImageView(getApplicationContext());
			view.setLayoutParams(params);
			view.setId(c.hashCode());
			view.setTag(R.id.InviteMemberContact, c);
			view.setTag(R.id.InviteMemberPosition, position);
			view.setText(c.getChName());
			// Tapping an avatar opens a removal dialog that reports back through this activity's
			// OnAtDialogRemoveListener methods.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogDelInviteMember builder = new DialogDelInviteMember(ActInviteMember.this, v);
					builder.setDelDialogListener(ActInviteMember.this);
					Dialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				}
			});
			// The default head image is set first, and UILHelper then loads the staff photo for
			// the bare address into the same view.
			view.setImageResource(R.drawable.public_head_person);
			UILHelper.displayStaffImage(c.getBareAddr(), view, 0, true);
			map.put(c.getBareAddr(), view);
			llContainer.addView(view);
			changeAtOk();
		} else {
			onAtDialogRemoveOk(map.get(c.getBareAddr()));
		}
	}

	/**
	 * Updates the OK button from the selection count: with 3 picks it reads "确定(3)" at 13 sp and
	 * is enabled, and with none it shows the default label at 15 sp and is disabled. The strip
	 * then scrolls to its right end.
	 */
	private void changeAtOk() {
		if (map.size() > 0) {
			btnOk.setText(String.format("确定(%s)", map.size()));
			btnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			btnOk.setEnabled(true);
		} else {
			btnOk.setText(getString(R.string.lbl_ok));
			btnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			btnOk.setEnabled(false);
		}
		scrollToRigth(hsHorizontal);
	}

	private void scrollToRigth(final HorizontalScrollView scroll) {
		// Posted so the scroll runs later, after the current changes to llContainer are done
		// rather than in the middle of them.
		handler.post(new Runnable() {
			public void run() {
				scroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		});
	}

	/**
	 * Clearing the text fires afterTextChanged, which switches back to the main list.
	 */
	public void btnClearClick(View v) {
		etSearch.setText("");
	}

	public void btnBack(View v) {
		finish();
	}

	/**
	 * Sends one IQ of type SET per selected contact, carrying the group id and the contact's bare
	 * address, without waiting for a reply. Each send has its own try, so one failure does not
	 * stop the others; the screen then shows a message and closes.
	 */
	public void btnSelectOK(View v) {
		for (View view : map.values()) {
			try {
				Contact c = (Contact) view.getTag(R.id.InviteMemberContact);
				InviteGroupMemberIQ mInviteGroupMemberIQ = new InviteGroupMemberIQ();
				mInviteGroupMemberIQ.setType(IQ.Type.SET);
				mInviteGroupMemberIQ.setGroupId(groupId);
				mInviteGroupMemberIQ.setEmployeeId(c.getBareAddr());
				getMainService().sendPacket(mInviteGroupMemberIQ);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		alertMessage("发送成功");
		finish();
	}

	@Override
	public void onAtDialogRemoveOk(View v) {
		// The tag is unboxed, so every avatar must carry a position tag, which addAndRomveView
		// always sets. The adapter row is unchecked when there is one, then the pick is dropped
		// from the map and the strip.
		int position = (Integer) v.getTag(R.id.InviteMemberPosition);
		if (position != -1) {
			adapter.getCheckState().put(position, false);
			adapter.notifyDataSetChanged();
		}
		Contact c = (Contact) v.getTag(R.id.InviteMemberContact);
		if (c != null) {
			map.remove(c.getBareAddr());
			llContainer.removeView(v);
		}
		changeAtOk();
	}

	@Override
	public void onAtDialogRemoveAllOk() {
		// Clears the check state for every index the adapter holds, then empties the whole
		// selection.
		for (int i = 0; i < adapter.getAll().size(); i++) {
			adapter.getCheckState().put(i, false);
		}
		adapter.notifyDataSetChanged();
		map.clear();
		llContainer.removeAllViews();
		changeAtOk();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= listView.getHeaderViewsCount()) {
			int itemId = position - listView.getHeaderViewsCount();
			Contact c = adapter.getItem(itemId);
			// The adapter index itemId, not the raw list position, is stored and used as the
			// check-state key, so refreshCheckState and removal use the same index.
			addAndRomveView(c, itemId);

			// The row's checkbox is toggled after addAndRomveView has toggled the selection, so an
			// already checked row becomes unchecked as its avatar goes away; the new state is
			// stored under the same index.
			InviteMemberAdapter.ViewHolder holder = (InviteMemberAdapter.ViewHolder) view.getTag();
			holder.cbBox.toggle();
			adapter.getCheckState().put(itemId, holder.cbBox.isChecked());
		}
	}

	/**
	 * Runs on the thread that called onServiceConnected and sends a member query whose version is
	 * stored under "groupmember" plus the group id, so each group keeps its own version. A reply
	 * with members goes to the handler as FLAG_GET_GROUP_MEMBER and is stored together with the
	 * reply's version.
	 */
	private void getGroupMembers() {
		final String version = VersionDao.getVersion(mSqLiteManager, "groupmember" + groupId);
		final GroupMemberItems disco = new GroupMemberItems(groupId);
		disco.setType(IQ.Type.GET);
		disco.setVersion(version);
		try {
			getMainService().sendPacketWithResponse(disco, new IPacketReceiver.Stub() {
				@Override
				public void onRecivePacket(Packet packet) throws RemoteException {
					if (packet != null && packet.getError() == null && packet instanceof GroupMemberItems) {
						GroupMemberItems gMemberItems = (GroupMemberItems) packet;
						String version = gMemberItems.getVersion();
						Iterator<GroupMemberItems.Item> it = gMemberItems.getItems();
						List<GroupMemberItems.Item> itemList = new ArrayList<GroupMemberItems.Item>();
						while (it.hasNext()) {
							GroupMemberItems.Item mItem = it.next();
							itemList.add(mItem);
						}
						// An empty reply means nothing changed since the stored version, so the
						// stored members stay. Otherwise they are deleted before the new list is
						// saved; the UI is updated between those steps, so the table is briefly empty.
						if (itemList.size() == 0) {
							return;
						}
						mSqLiteManager.delete(GroupMemberDao.class, "group_id=?", new String[] { groupId });
						Utils.sendMessage(handler, FLAG_GET_GROUP_MEMBER, itemList);
						// 保存
						mSqLiteManager.save(GroupMemberDao.class, itemList);
						VersionDao.saveVersion(mSqLiteManager, "groupmember" + groupId, version);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-checks the adapter row of every pick that has one; used when leaving the search, since
	 * picks made in the search list may not yet be marked in the main list.
	 */
	private void refreshCheckState() {
		for (View view : map.values()) {
			int index = (Integer) view.getTag(R.id.InviteMemberPosition);
			if (index != -1) {
				adapter.getCheckState().put(index, true);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
