/*
 * Shows the conversation feed of the circle or group that the SnsManager singleton holds as
 * current, with a dropdown of the circle's groups and a menu of circle or group actions. Loading
 * starts in setTitle once the role check passes. loadGroups fills the dropdown, and onLoadMore
 * shows the next cached page from SQLite before getConvFromServer fetches the same page and
 * reconciles the cache. onRefresh instead asks the server for conversations newer than the top one
 * and may chain startRefreshTask in batches. Worker threads wrap their results in an Intent and
 * send HDL_LOAD_CONVERSATIONS_END or HDL_REFRESH_CONVERSATIONS_END to the handler, and
 * onHandlerMessage applies them to the adapter on the UI thread. These paths share the isRefresh
 * flag and the lastEndId cursor, which shiftCicrcle and shiftGroup reset before reloading, while
 * two broadcast receivers keep the title, dropdown and list in step with deletes, renames, group
 * creation and login events.
 */
package com.talnetra.www.activity.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.ActGroupMember;
import com.talnetra.www.activity.ActPersonalHome;
import com.talnetra.www.adapter.sns.SnsConversationsAdapter;
import com.talnetra.www.adapter.sns.SnsGroupAdpater;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.WindowProperty;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.database.dao.WeCircleDao;
import com.talnetra.www.database.dao.WeConvDao;
import com.talnetra.www.database.dao.WeGroupDao;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.ChatGroupCluster;
import com.talnetra.www.model.popup.CirclePopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.Conversation;
import com.talnetra.www.model.sns.Group;
import com.talnetra.www.model.sns.Vote;
import com.talnetra.www.model.sns.VoteOption;
import com.talnetra.www.view.sns.ContentListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 会话瀑布流
 * 
 */
public class SnsMain extends SnsConversationsBasePopu {
	
	/**最新会话委会列表加载结束**/
	private static final int HDL_LOAD_CONVERSATIONS_END = 11 ;
    /**最新会话委会列表 刷新结束**/
    private static final int HDL_REFRESH_CONVERSATIONS_END = 12 ;
	
	/**加载圈群**/
	private static final int LOAD_GROUPS = 2 ;
	/**回到顶部**/
	private static final int BACK_TOP = 5 ;
	/**刷新会话**/
	private static final int REFRESH_CONVERSATION_ADPATER = 4 ;
	/**刷新工作圈应用的信息**/
	public static final int REFRESH_CONVERSATION_NUM = 6 ;
	
    
	/**新会话列表的最后一条会话ID**/
	private String newConvlastEndId = "" ;
	/**
	 * Set to the activity's creation time in findControl, and otherwise only read and written
	 * through getNewConvLastEndDate and setNewConvLastEndDate.
	 */
	private Date newConvlastEndDate ;
	/**最后一个请求结束ID**/
	private String lastEndId  = "" ;
	
	/**
	 * True from the moment a worker thread starts a refresh or page load until onRefreshConvEnd or
	 * onLoadConvEnd clears it on the UI thread; onLoadMore and refreshSns do nothing while it is
	 * set. shiftCicrcle and shiftGroup force it back to false so that a switch can start a new
	 * load at once. The earlier load's result is then dropped by the circle and group id check
	 * before it is posted.
	 */
	private boolean isRefresh = false ;
    
	
	/**布局填充器**/
	private LayoutInflater mInflater ;
	
	/**窗口参数**/
    private WindowProperty windProperty ;
    
    /**当前的圈子**/
    private Circle cir ;
	
	/**群组列表**/
	private ListView snsGroupLv;
	/**列表的适配器**/
	private SnsGroupAdpater groupAdapter;
	
	/**窗口**/
	private PopupWindow popWindow;
	/**向下按钮**/
	private ImageButton snsDownBtn;
	/**当前圈子标题**/
	private TextView circleName;
	/**新会话**/
	private ImageButton snsNewConv;
	/**自定义窗口**/
	private View popView;
	
	/**当前圈子或群的名称**/
	private TextView snsCircle;

	/**发送按钮**/
	private ImageButton sendConversation;
	/**菜单弹出窗口**/
	private PopupWindow popWindSend;
	/**菜单按钮**/
	private ImageButton snsPopMenu;
	
	/**
	 * @function Activity 的生命周期的方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_home);
		
		// findControl must run first because it creates the views and adapters that setData
		// attaches listeners to. setTitle starts loading into those adapters, so it comes last.
		findControl();
		setData();
		setTitle();
		// mReceiver is a field, so it already exists when it is registered here; this registration
		// is paired with the unregisterReceiver call in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talnetra.www.action.DEL_CONVERSATION_SUCCESS");
		filter.addAction("com.talnetra.www.action.MODIFY_CIRCLE_NAME");
		filter.addAction("com.talnetra.www.action.CREATE_GROUP");
		filter.addAction("com.talnetra.www.action.MODIFY_GROUP_NAME");
		registerReceiver(mReceiver, filter);
		
	}

	@Override
	protected void setData() {
		super.setData();
		
		// Needed later for the dropdown's maximum width, the status bar offset and the menu's dip
		// offset.
		windProperty = new WindowProperty(this);
		
		snsPopMenu.setOnClickListener(this);
		backTop.setOnClickListener(this);
		sendConversation.setOnClickListener(this);
		snsContents.setOnItemClickListener(this);
		snsContents.setXListViewListener(this);
		// Pull-to-load stays off until onLoadConvEnd finds at least 13 conversations in the
		// adapter.
		snsContents.setPullLoadEnable(false);
		convsAdapter.setOnClickListener(this);
		// Handing over the handler lets the list view's ContentListView.MSG_SHOW_BACK_TOP and
		// MSG_HIDE_BACK_TOP messages reach onHandlerMessage, which shows or hides the back-to-top
		// button.
		snsContents.setHandler(handler);
		snsContents.setOnCreateContextMenuListener(this);
		
		snsGroupLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// shiftGroup makes the tapped group the feed's scope before the dropdown is
				// dismissed. If the group is already current, shiftGroup returns early and at most
				// refreshes.
				Group group = groupAdapter.getGroup(position);
				shiftGroup(group);
				closePopWindow();
			}
		});
	}
	
	@Override
	protected void findControl() {
		super.findControl();
		
		// login_account is inherited; it is filled here from StaffFullManager before any view is
		// looked up.
		login_account = StaffFullManager.getInstance(getApplicationContext()).getLoginAccount() ;
		
		snsPopMenu = (ImageButton) findViewById(R.id.snsPopMen);
		snsCircle = (TextView) findViewById(R.id.snsCircle);
		snsNewConv = (ImageButton) findViewById(R.id.snsNewConv);
		snsDownBtn = (ImageButton) findViewById(R.id.snsDownBtn);
		sendConversation = (ImageButton) findViewById(R.id.sendConversation);
		snsContents = (ContentListView) findViewById(R.id.snsContent);
		backTop = (ImageButton) findViewById(R.id.back_top);
		
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// popView is inflated once and kept; initPopupWindow wraps this same view in a new
		// PopupWindow each time the dropdown opens.
		popView = mInflater.inflate(R.layout.sns_circles_groups,
				null);
		snsGroupLv = (ListView) popView.findViewById(R.id.sns_group_lv);
		circleName = (TextView) popView.findViewById(R.id.circleName);
		
		// Both adapters are created here rather than in setData, because setData calls
		// convsAdapter.setOnClickListener and its dropdown listener reads groupAdapter.
		convsAdapter = new SnsConversationsAdapter(this);
		groupAdapter = new SnsGroupAdpater(this);
		// 设置适配器
		snsContents.setAdapter(convsAdapter);
		snsGroupLv.setAdapter(groupAdapter);
		
		newConvlastEndDate = new Date() ;
		
		fafaSnsReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				// loadGroups sends GROUP_LOGINED after it saves fresh groups. That action only
				// switches the title between a plain label and a dropdown trigger, depending on
				// whether the current circle now has groups. Every other registered action is
				// treated as a command: its cmd extra, defaulting to -1, is passed to
				// onSubActMessage, where -1 matches no case.
				String action = intent.getAction();
				if("com.talnetra.www.action.GROUP_LOGINED".equals(action)) {
					SnsManager sm = SnsManager.getInstance(getApplicationContext());
					if(sm.getCircle().getGroups().size() > 0) {
						snsCircle.setFocusable(true);
						snsDownBtn.setVisibility(View.VISIBLE);
						snsCircle.setTextSize(14.0f);
					} else {
						snsCircle.setFocusable(false);
						snsDownBtn.setVisibility(View.GONE);
					}
				} else {
					int cmd = intent.getIntExtra("cmd", -1);
					onSubActMessage(cmd, intent);
				}
			}
		};
		IntentFilter filter = new IntentFilter("com.talnetra.www.ACTION_MSGTO_SNS");

		filter.addAction("com.talnetra.www.action.SNS_LOGINED");
		filter.addAction("com.talnetra.www.action.GROUP_LOGINED");
		registerReceiver(fafaSnsReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		// fafaSnsReceiver is only assigned in findControl, hence the null check; mReceiver comes
		// from a field initializer and is unregistered without one. Both are unregistered before
		// super.onDestroy.
		if(fafaSnsReceiver != null)
			unregisterReceiver(fafaSnsReceiver);
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. Inside a group it returns the feed to the parent circle through
		// shiftCicrcle, and only at circle level does it close the activity. Other keys fall
		// through to the base class.
		boolean flag = true;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			SnsManager sm = SnsManager.getInstance(getApplicationContext());
			Group group = sm.getGroup();
			if(group == null) {
				finish();
			} else {
				shiftCicrcle(sm.getCircle());
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	
	@Override
	protected void onHandlerMessage(Message msg) { 
		// Every message reads the conversation stored under the key pos_conv. The like, attention,
		// activity and delete cases below change and persist that conversation, so it must already
		// be stored there when those messages arrive.
		SnsManager sm = SnsManager.getInstance(getApplicationContext());
		Conversation conversation = (Conversation)sm.get("pos_conv") ;
		
		switch (msg.what) {
		// 10000 shows the progress dialog with msg.obj's text and 10001 closes it; vote failures
		// send 10001.
		case 10001 :
			closeProgress();
			break ;
		case 10000 :
			showProgress(msg.obj.toString());
			break ;
		// Each success case follows the same order: change the in-memory conversation through
		// SnsUtil, redraw the list, close the progress dialog, show a confirmation, then write the
		// conversation back through WritableDatabaseConv so the cached copy matches what is shown.
		// The error cases only close the dialog and show msg.obj's text.
		case REFRESH_ATTEN:
			SnsUtil.refreshAttenNum(conversation, 1);
			convsAdapter.notifyDataSetChanged();
			closeProgress();
			alertMessage(getString(R.string.txt_atten_suc));
			WritableDatabaseConv(conversation);
			break;
		case REFRESH_ATTEN_ERROR:
			closeProgress();
			alertMessage(msg.obj.toString());
			break;
		case REFRESH_LIKE__ERROR:
			closeProgress();
			alertMessage(msg.obj.toString());
			break ;
		case REFRESH_UNATTEN:
			SnsUtil.removeAttenNum(conversation, -1);
			convsAdapter.notifyDataSetChanged();
			closeProgress();
			alertMessage(getString(R.string.txt_unatten_suc));
			WritableDatabaseConv(conversation);
			break;
		case REFRESH_LIKE :
			SnsUtil.refreshLikeNum(conversation, 1);
			convsAdapter.notifyDataSetChanged();
			closeProgress();
			alertMessage(getString(R.string.txt_like_suc));
			WritableDatabaseConv(conversation);
			break ;
		case REFRESH_UNLIKE :
			SnsUtil.removeLikeNum(conversation, -1);
			convsAdapter.notifyDataSetChanged();
			closeProgress();
			alertMessage(getString(R.string.txt_unlike_suc));
			WritableDatabaseConv(conversation);
			break ;
		case ACTIVE_SUCCESS:
			SnsUtil.addTogetherStaff(conversation);
			convsAdapter.notifyDataSetChanged();
			closeProgress();
			alertMessage(getString(R.string.txt_add_active_suc));
			WritableDatabaseConv(conversation);
			break;
		case ACTIVE_ERROR:
			closeProgress();
			alertMessage(msg.obj.toString());
			break;
		case UNACTIVE_SUCCESS:
			SnsUtil.removeTogetherStaff(conversation);
			convsAdapter.notifyDataSetChanged();
			closeProgress();
			alertMessage(getString(R.string.txt_remove_active_suc));
			WritableDatabaseConv(conversation);
			break;
		case UNACTIVE_ERROR:
			closeProgress();
			alertMessage(msg.obj.toString());
			break;
		// The cached row is also deleted by conversation id; otherwise getConvFromDB would return
		// it again on the next page load.
		case DEL_SUCCESS :
			convsAdapter.remveConversation(conversation);
			convsAdapter.notifyDataSetChanged();
			SQLiteManager mSqLiteManager = SQLiteManager.getInstance(this) ;
			WeConvDao.delete(mSqLiteManager, conversation.getConvId());
			closeProgress();
			alertMessage(msg.obj.toString());
			break ;
		case DEL_ERROR :
			closeProgress();
			alertMessage(msg.obj.toString());
			break ;
		// loadGroups sends this up to twice, once for the cached groups and once after the server
		// reply; the empty Bundle it carries is not read.
		case LOAD_GROUPS:
			initLayout(sm.getCircles());
			break;
		case REFRESH_CONVERSATION_ADPATER:
			convsAdapter.notifyDataSetChanged();
			break;
		case BACK_TOP:
			cilickBackTop();
			break;
		// Passes msg.arg1 on to the main screen as the conv_num extra of a command 28 broadcast.
		case REFRESH_CONVERSATION_NUM:
			Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_MAIN", 28);
			intent.putExtra("conv_num", msg.arg1);
			sendBroadcast(intent);
			break;
		case ContentListView.MSG_SHOW_BACK_TOP:
			backTop.setVisibility(View.VISIBLE);
			break;
		case ContentListView.MSG_HIDE_BACK_TOP:
			backTop.setVisibility(View.GONE);
			break;
		// Both messages carry an Intent in msg.obj whose parcelable lists were filled on a worker
		// thread and are applied to the adapter here on the UI thread.
		case HDL_LOAD_CONVERSATIONS_END:
            onLoadConvEnd((Intent)msg.obj);
            break ;
        case HDL_REFRESH_CONVERSATIONS_END:
            onRefreshConvEnd((Intent)msg.obj);
            break ;
		}
	}


	@Override
	protected void onSubActMessage(int cmd, Intent data) {
		// Called from fafaSnsReceiver with the cmd extra. 26 redraws the list. 31 rebuilds the
		// dropdown; refreshConversationNum sends command 31 to the ACTION_MSGTO_SNS action this
		// activity listens for.
		SnsManager sm = SnsManager.getInstance(this) ;
		
		switch (cmd) {
		case 26:
			convsAdapter.notifyDataSetChanged();
			break;
		case 31:
			//有群的话就显示群
			initLayout(sm.getCircles());
			break ;
		case 25:
			// Command 25 does nothing at circle level when the circle reports no new
			// conversations; with a group selected it goes ahead even at zero. A group extra
			// switches the feed to that group; otherwise the list scrolls to the top and
			// refreshes.
			if(sm.getCircle().getAllNewConvNum() <= 0 && sm.getGroup() == null)
				break;
			Group group = data.getParcelableExtra("group");
			if(group != null)
				shiftGroup(group);
			else {
				Utils.sendMessage(handler, BACK_TOP);
				refreshSns();
			}
			break;
		default:
			break;
		}
	}
	
	private void refreshSns() {
		// Skips the pull-down refresh while a load or refresh is already marked as running, so a
		// running load is not joined by a second one.
		if(!isRefresh)
		snsContents.refresh();
	}
	
	/**
	 * Fills the dropdown for circleId in two steps once the role check passes: cached groups are
	 * shown at once, then the getgroups reply replaces them. Nothing happens when the role check
	 * fails.
	 */
	private void loadGroups(final String circleId) {
		final SnsManager sm = SnsManager.getInstance(getApplicationContext()) ;
		sm.checkConvRole(new RoleListener() {
			@Override
			public void onHaveRoleCallback() {
				ThreadPoolHelper.execInCached(new Runnable() {
					@Override
					public void run() {
						// Groups the current circle already holds are shown before the request, so
						// the dropdown is usable while the request is in flight.
						if(sm.getCircle().getGroups().size() > 0) {
							Bundle bundle = new Bundle() ;
							Utils.sendMessage(handler, LOAD_GROUPS, bundle);
						}
						RequestParams p = new RequestParams();
						p.put("circle_id", circleId);
						SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/baseinfo/getgroups", 
								p, new JsonHttpResponseHandler() {
									@Override
									public void onSuccess(int statusCode,
											Header[] headers, JSONObject response) {
										// Only a returncode of 0 replaces the groups; any other
										// code, or a failed request, leaves the cached list in
										// place.
										if(response.optInt("returncode", -1) == 0) {
											List<Group> gs = sm.getCircle().getGroups();
											JSONArray jsonArray = new JSONArray();
											ArrayList<Group> groups = new ArrayList<Group>() ;
											jsonArray = response.optJSONArray("groups");
											int count = jsonArray.length() ;
											for(int i = 0; i<count; i++) {
												JSONObject jobj = jsonArray.optJSONObject(i) ;
												Group group = SnsUtil.getGroup(jobj) ;
												// A fresh group takes over the unread count of an
												// equal cached group, found with indexOf and
												// therefore with Group.equals. A cached group with 3
												// new conversations that comes back from the server
												// keeps 3. A group new to the cache keeps whatever
												// SnsUtil.getGroup parsed. Cached groups missing
												// from the reply are dropped by setGroups.
												int index = gs.indexOf(group);
												if(index != -1)
													group.setNewConvNum(gs.get(index).getNewConvNum());
												groups.add(group) ;
											}
											sm.getCircle().setGroups(groups);
											Bundle bundle = new Bundle() ;
											Utils.sendMessage(handler, LOAD_GROUPS, bundle);
											// The new list is saved through WeGroupDao, and
											// GROUP_LOGINED is broadcast so that fafaSnsReceiver
											// can enable or hide the dropdown trigger.
											SQLiteManager.getInstance(getApplicationContext()).save(WeGroupDao.class, groups);
											sendBroadcast(new Intent("com.talnetra.www.action.GROUP_LOGINED"));
										}
									}
								});
					}
				});
			}
			@Override
			public void onHaveNoRoleCallback() {
				
			}}, sm.getCircle());
	}
	
	private void setTitle() {
		SnsManager sm = SnsManager.getInstance(getApplicationContext()) ;
		// The current circle is kept in cir, which the menu, the dropdown's circle row and the
		// exit and add-to-home actions read later.
		cir = sm.getCircle();
		snsCircle.setText(cir.getCircleName());
		// The menu button is hidden for the circle whose id is 10000 and shown for every other
		// circle.
		if(cir != null && !"10000".equals(cir.getCircleId())){
			snsPopMenu.setVisibility(View.VISIBLE);
		}else{
			snsPopMenu.setVisibility(View.GONE);
		}
		
		// The first load waits for the role check and is posted to the UI thread, where it shows
		// the refresh indicator, requests the groups and loads the first page. Without the role
		// nothing is loaded and the list stays empty.
		sm.checkConvRole(new RoleListener() {
			@Override
			public void onHaveRoleCallback() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						snsContents.showRefreshView() ;
						loadGroups(sm.getCircleId());
						onLoadMore();
					}
				});
			}
			@Override
			public void onHaveNoRoleCallback() {
				
			}}, sm.getCircle());
	}
	
	/**
	 * lastEndId is the paging cursor. onLoadMore sets it to the id of the last conversation in the
	 * adapter, getConvFromServer sends it as last_end_id, and an empty value marks the first page.
	 * onRefresh also sends it when the list is empty.
	 */
	public String getLastEndId() {
		return lastEndId;
	}
	
	public void setLastEndId(String id) {
		this.lastEndId = id ;
	}
	
	/**
	 * newConvlastEndId is reset to empty by shiftCicrcle and shiftGroup; apart from that it is
	 * only reached through these accessors.
	 */
	public String getNewConvLastEndId() {
        return newConvlastEndId;
    }

    public void setNewConvLastEndId(String id) {
        this.newConvlastEndId = id ;
    }
    
    public Date getNewConvLastEndDate() {
		return newConvlastEndDate;
	}
    public void setNewConvLastEndDate(Date date) {
		this.newConvlastEndDate = date ;
	}

	/**
	 * 初始化圈子跟群
	 */
	private void initLayout(List<Circle> circles) {
		// Rebuilds the dropdown from the current circle held by SnsManager. With no groups, the
		// title stops being focusable and the down arrow is hidden. With groups, the title becomes
		// the dropdown trigger at 14sp, the groups are listed, and snsNewConv is shown only while
		// the circle has unread conversations.
		SnsManager sm = SnsManager.getInstance(getApplicationContext());
		// The adapter is emptied first because this runs repeatedly: up to twice per loadGroups
		// call and again from refreshConversationNum.
		removeAllGroupLayout();
		if (sm.getCircle().getGroups().size() <= 0) {
			snsCircle.setFocusable(false);
			snsDownBtn.setVisibility(View.GONE);
		} else {
			snsCircle.setFocusable(true);
			snsDownBtn.setVisibility(View.VISIBLE);
			snsCircle.setTextSize(14.0f);
			groupAdapter.addGroups(sm.getCircle().getGroups());
			groupAdapter.notifyDataSetChanged();
			//更新

			 if (sm.getCircle().getAllNewConvNum() > 0) {
				 snsNewConv.setVisibility(View.VISIBLE);
			 } else {
			 snsNewConv.setVisibility(View.GONE);
			 }
		}
	}

	/**
	 * @function 删除圈子的群组布局
	 */
	public void removeAllGroupLayout() {
		groupAdapter.clear();
		groupAdapter.notifyDataSetChanged();
	}

	/**
	 * Sizes and shows the group dropdown below the title. btnSelectorDown only calls this when the
	 * current circle has groups, which initLayout has copied into groupAdapter. The width
	 * calculation below reads arr[0], so at least one entry is required.
	 */
	private void initPopupWindow() {
		SnsManager sm = SnsManager.getInstance(getApplicationContext());
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 取得群名称的最大长度
		int[] arr = new int[groupAdapter.getCount()];
		for (int i = 0; i < groupAdapter.getCount(); i++) {
			int length = groupAdapter.getItem(i).getGroupName().length();
			arr[i] = length;
		}
		// 给数组中的数据按从大到小排序
		for (int i = 0; i < (arr.length - 1); i++) {
			for (int j = 0; j < (arr.length - 1 - i); j++) {
				if (arr[j] < arr[j + 1]) {
					// 进行两个元素的交换操作
					int temp = arr[j];
					arr[j] = arr[j + 1];
					arr[j + 1] = temp;
				}
			}
		}
		// 设置popup窗口伸缩属性
		int winWidth = (int) (Utils.spToPx(this, 16) * arr[0] + Utils
				.dipToPx(this, 30));
		// The height is fixed at 289dp only when there are more than three groups; with three or
		// fewer, the window wraps its content.
		int winHight = (int) Utils.dipToPx(this, 289);
		int size = sm.getCircle().getGroups().size();
		int minWidth = getResources()
				.getDrawable(R.drawable.public_menu_bg_center)
				.getMinimumWidth();
		// The width is clamped between the background drawable's minimum width and two thirds of
		// the window width. With a 1080-pixel window the upper limit is 720, so the 380 pixels
		// above are used as they are, while 900 would be cut to 720.
		int maxWidth = windProperty.getWindowWidth() * 2 / 3;
		if (winWidth > maxWidth) {
			if(size > 3)
				popWindow = new PopupWindow(popView, maxWidth,
					winHight);
			else
				popWindow = new PopupWindow(popView, maxWidth,
						LayoutParams.WRAP_CONTENT);
		}
		if (winWidth > minWidth && winWidth < maxWidth) {
			if(size > 3)
				popWindow = new PopupWindow(popView, winWidth,
					winHight);
			else
				popWindow = new PopupWindow(popView, winWidth,
					LayoutParams.WRAP_CONTENT);
		}
		if (winWidth < minWidth) {
			if(size > 3)
				popWindow = new PopupWindow(popView, minWidth,
					winHight);
			else
				popWindow = new PopupWindow(popView, minWidth,
					LayoutParams.WRAP_CONTENT);
		}
		LinearLayout circleLayout = (LinearLayout) popView
				.findViewById(R.id.circleLayout);
		LinearLayout groupLayout = (LinearLayout) popView
				.findViewById(R.id.groupLayout);

		// 设置背景透明度
		circleLayout.getBackground().setAlpha(51);
		circleLayout.invalidate();
		groupLayout.getBackground().setAlpha(51);
		groupLayout.invalidate();
		// 给圈子设置值
		circleName.setText(cir.getCircleName());
		circleName.setOnClickListener(this);
		popWindow.setContentView(popView);
		popView.setFocusableInTouchMode(true);
		// 设置窗口属性
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.public_menu_bg_center));
		// Vertical offset in pixels: the status bar height, plus half the difference between a
		// 50dp band and the title's height, plus the title's height. With a 50-pixel status bar,
		// 50dp at 100 pixels and a 40-pixel title, the offset is 50 + 30 + 40 = 120.
		int yoffPX = (int) (windProperty.getStatusHeight()
				+ (Utils.dipToPx(this, 50) - snsCircle.getHeight()) / 2.0f + snsCircle
				.getHeight()); // 这里求得是px

		popWindow.showAtLocation(snsCircle, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
				yoffPX);
	}

	/**
	 * @function 群组的标题关闭列表
	 */
	private void closePopWindow() {
		// Does nothing when the dropdown was never built or is already hidden, so onClick and the
		// group list can call it unconditionally.
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.dismiss(); // 关闭Popup Window
		}
	}

	/**
	 * @fucntion 事件回调
	 */
	@Override
	public void onClick(View v) {
		// All the staff head views open the poster's personal page, and both vote buttons go to
		// voteOnCilick. The menu items act on the selected group when SnsManager has one and on
		// the circle otherwise. Each of them dismisses popWindSend, which exists because the menu
		// had to be opened to reach them.
		switch (v.getId()) {
		case R.id.circleName:
			shiftCicrcle(cir);
			closePopWindow();
			break;
		case R.id.sendConversation:
			cilickEdit();
			break;
		case R.id.back_top:
			cilickBackTop();
			break;
		case R.id.active_staffHead:
			staffHeadOnCilick(v);
			break;
		case R.id.ask_staff_head:
		    staffHeadOnCilick(v);
			break;
		case R.id.staffHead:
			staffHeadOnCilick(v);
			break;
		case R.id.copy_staffHead:
		    staffHeadOnCilick(v);
			break;
		case R.id.snsPopMen:	
			showPopWind();
			break;
		case R.id.mult_vote_staffHead:
            staffHeadOnCilick(v);
            break;
		case R.id.mult_vote_but:
            voteOnCilick(v);
            break;
		case R.id.circleInfoLayout:
			Group group = SnsManager.getInstance(this).getGroup();
			if(group == null) {
				showCircleInfo();
			} else {
				showGroupInfo(group);
			}
			popWindSend.dismiss();
			break;
		case R.id.circleMemberLayout:
			group = SnsManager.getInstance(this).getGroup();
			if(group == null) {
				showCircleMember();
			} else {
				showGroupMember(group);
			}
			popWindSend.dismiss();
			break;
		case R.id.rlCreatSnsGroup:
			popWindSend.dismiss();
			btnCreateSnsGroup();
			break;
		case R.id.inviteLayout:
			popWindSend.dismiss();
			group = SnsManager.getInstance(this).getGroup();
			if(group == null) {
				btnInviteCircleMember();
			} else {
				btnInviteGroupMember(group);
			}
			break;
		case R.id.rlAddHomeLayout:
			btnAddToHome();
			popWindSend.dismiss();
			break;
		case R.id.rlExitCircle:
			popWindSend.dismiss();
			group = SnsManager.getInstance(this).getGroup();
			if(group == null) {
				btnExitCircle();
			} else {
				btnExitGroup(group);
			}
			break;
		case R.id.self_vote_staffHead:
            staffHeadOnCilick(v);
            break;
		case R.id.vote_staffHead:
            staffHeadOnCilick(v);
            break;
		case R.id.vote_but:
            voteOnCilick(v);
            break;
		}
	}
	
	/**
	 * 邀请圈子里的成员
	 */
	private void btnInviteCircleMember() {
		// The circle id is passed as a string under circleOrGroup, whereas btnInviteGroupMember
		// puts the whole Group under the same key.
		Intent intent = new Intent(this, SnsInviteCircleMember.class);
		intent.putExtra("circleOrGroup", SnsManager.getInstance(this).getCircle().getCircleId());
		startActivity(intent);
	}
	
	/**
	 * 邀请群里的成员
	 */
	private void btnInviteGroupMember(Group goup) {
		Intent intent = new Intent(this, SnsInviteGroupMember.class);
		intent.putExtra("circleOrGroup", goup);
		startActivity(intent);
	}
	
	/**
	 * 退出群组
	 */
	private void btnExitGroup(final Group p) {
		// Leaves the group on the server. On returncode 0, the feed switches back to the parent
		// circle on the UI thread, the group is removed from SnsManager and its cached row is
		// deleted by circle and group id. Any other code, or a failed request, only shows a
		// failure message. Each of the three callbacks closes the progress dialog opened here.
		showProgress(getString(R.string.txt_data_upload));
        RequestParams params = new RequestParams();
        params.put("circle_id", p.getCircleId());
        params.put("group_id", p.getGroupId());
        SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/group/exitgroup", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if(response.optInt("returncode") == 0) {
                	final SnsManager sm = SnsManager.getInstance(getApplicationContext());
                	handler.post(new Runnable() {
                		@Override
                		public void run() {
                			shiftCicrcle(sm.getCircle());
                		}
                	});
                	sm.removeGroup(p);
                	SQLiteManager.getInstance(getApplication()).delete(WeGroupDao.class, "circle_id=? and group_id=?", 
                			new String[]{p.getCircleId(), p.getGroupId()});
                	alertMessage("退出群组成功");
                } else {
                    alertMessage("退出群失败");
                }
                closeProgress();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                alertMessage("退出群失败");
                closeProgress();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                alertMessage("退出群组失败");
                closeProgress();
            }
        });
	}
	
	/**
	 * 退出圈子
	 */
	private void btnExitCircle() {
		// Leaves the current circle. On returncode 0 it removes the circle from SnsManager,
		// notifies listeners through REFRESH_CIRCLE, removes the circle's home-screen entry from
		// PopupManager and its PopupDao row when one exists, deletes the cached circle row and
		// finishes the activity. Otherwise it only shows a failure message.
		showProgress(getString(R.string.txt_data_upload));
        RequestParams params = new RequestParams();
        params.put("circle_id", cir.getCircleId());
        SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/circle/exitcircle", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if(response.optInt("returncode") == 0) {
                	SnsManager sm = SnsManager.getInstance(getApplicationContext());
                	sm.removeCircle(cir);
                	sendBroadcast(new Intent("com.talnetra.www.action.REFRESH_CIRCLE"));
                	// 移除首页的圈子入口
		            PopupManager pm = PopupManager.getInstance(getApplication()) ;
		            Popup pop = pm.findPopup(cir.getCircleId(),Popup.getType(CirclePopup.class)) ;
		            if(pop != null) {
			            pm.remove(pop) ;
			            pm.notifyDataSetChanged();
			            SQLiteManager.getInstance(SnsMain.this).delete(PopupDao.class, "id=? and type=?", 
			            		new String[]{cir.getCircleId(), Popup.getType(CirclePopup.class)});
		            }
		            
                	SQLiteManager.getInstance(getApplication()).delete(WeCircleDao.class, "circle_id=?", new String[]{cir.getCircleId()});
                	alertMessage("退出圈子成功");
                	finish();
                } else {
                    alertMessage("退出圈子失败");
                }
                closeProgress();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                alertMessage("退出圈子失败");
                closeProgress();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                alertMessage("退出圈子失败");
                closeProgress();
            }
        });
	}
	
	/**
	 * 创建群
	 */
	private void btnCreateSnsGroup() {
		Intent intent = new Intent(this, SnsCreateGroup.class);
		// The circle id is passed with this class's name as the extra key.
		intent.putExtra(SnsMain.class.getName(), cir.getCircleId());
		startActivity(intent);
	}
	
	/**
	 * 设置添加到首页
	 */
	private void btnAddToHome(){
		// Pins the current circle to the home screen as a CirclePopup, unless an entry for it
		// already exists or the limit is reached.
		if(cir != null){
			//判断是否已经添加
			PopupManager pm = PopupManager.getInstance(this) ;
			SQLiteManager mSqLiteManager = SQLiteManager.getInstance(SnsMain.this) ;
	        Popup pop = pm.findPopup(cir.getCircleId(),Popup.getType(CirclePopup.class)) ;
	        PopupDao popDao = (PopupDao) mSqLiteManager.getDao(PopupDao.class) ;
	        if(pop == null) {
	        	// Counts popup rows whose id matches a cached circle id. With 4 such rows the
	        	// circle is added as the fifth; with 5 or more the request is refused.
	        	String sql = "select count(1) from we_circle a,popups b where a.circle_id=b.id" ;
		        int count = popDao.getSnsCircleCount(sql, null) ;
		        if(count >= 5) {
		        	alertMessage("最多添加5个") ;
		        } else {
					// The entry gets the current time for both timestamps, the circle name as its
					// title and sort order 9999. It is added to PopupManager and saved through
					// PopupDao.
					Popup newPopup = new CirclePopup(cir.getCircleId());
					newPopup.setDate(System.currentTimeMillis());
					newPopup.setOperationTime(System.currentTimeMillis());
					newPopup.setContentTitle(cir.getCircleName());
					newPopup.setSortOrder(9999);
		            pm.addPopup(newPopup);
		            pm.notifyDataSetChanged();
		            mSqLiteManager.save(PopupDao.class, newPopup);
		            alertMessage("添加成功") ;
		        }
	        } else {
	        	alertMessage("首页已存在") ;
	        }
		}
	}
	/**
	 * Takes the same path as the hardware back key, so a group returns to its circle and a circle
	 * closes the screen.
	 */
	public void btnBackClick(View view) {
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
	
	/**
	 * 切换圈子跟群
	 * @param circle
	 */
	private void shiftCicrcle(Circle circle) {
		SnsManager sm = SnsManager.getInstance(getApplicationContext());
		// Tapping the circle that is already shown at circle level only refreshes, and only when
		// it has unread conversations.
		if(sm.getCircleId().equals(circle.getCircleId()) && sm.getGroup() == null) {
			if(sm.getCircle().getAllNewConvNum() > 0)
				refreshSns();
			return;
		}
		// The current circle is set from SnsManager's lookup by id rather than from the argument
		// itself.
		sm.setCircle(sm.getCircle(circle.getCircleId()));
		snsCircle.setText(circle.getCircleName());
		// Yellow marks the circle row in the dropdown as the current scope; shiftGroup turns it
		// white.
		circleName.setTextColor(Color.YELLOW);
		sm.setGroup(null);
		groupAdapter.setCurrentGroup(sm.getGroup());
		// Clearing the cursors, the flag and the adapter before onLoadMore makes the next load a
		// first-page load for the new scope. onLoadMore finds no last item, so lastEndId stays
		// empty and getConvFromServer treats the reply as a first page.
		lastEndId = "";
		newConvlastEndId = "";
		isRefresh = false;
		snsContents.setPullLoadEnable(false);
		
		// Groups are reloaded because they belong to the circle; shiftGroup skips this step
		// because the group list stays the same.
		loadGroups(sm.getCircleId());
		convsAdapter.clear();
		convsAdapter.notifyDataSetChanged();
		groupAdapter.notifyDataSetChanged();
		snsContents.showRefreshView();
		onLoadMore();
		cilickBackTop();
	}
	
	/**
	 * 切换群
	 * @param group
	 */
	private void shiftGroup(Group group) {
		SnsManager sm = SnsManager.getInstance(this);
		// Because group ids are compared, re-tapping the current group only refreshes, and only
		// when it has unread conversations.
		if(sm.getGroupId().equals(group.getGroupId())) {
			if(sm.getGroup().getNewConvNum() > 0)
			refreshSns();
			return;
		}
		sm.setGroup(group);
		groupAdapter.setCurrentGroup(sm.getGroup());
		snsCircle.setText(group.getGroupName());
		circleName.setTextColor(Color.WHITE);
		lastEndId = "";
		newConvlastEndId = "";
		isRefresh = false;
		snsContents.setPullLoadEnable(false);
		convsAdapter.clear();
		convsAdapter.notifyDataSetChanged();
		groupAdapter.notifyDataSetChanged();
		snsContents.showRefreshView();
		onLoadMore();
		cilickBackTop();
	}
	

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// Pull-down refresh. With the role, a worker asks for conversations newer than the top
		// one, caches them, resets unread counts and posts them as HDL_REFRESH_CONVERSATIONS_END.
		// Without the role, an empty list is posted so the refresh indicator stops and the
		// no-new-data message appears.
		final SnsManager sm = SnsManager.getInstance(getApplicationContext()) ;
		sm.checkConvRole(new RoleListener() {
			@Override
			public void onHaveRoleCallback() {
				
				ThreadPoolHelper.execInCached(new Runnable() {
					@Override
					public void run() {
						isRefresh = true ;
						
						// The circle and group ids are captured before the request, so the result
						// can be checked against whatever scope is current when it returns.
						final String circleId = sm.getCircleId();
						final String groupId = sm.getGroupId();
						final List<Conversation> convs = new ArrayList<Conversation>() ;
						final SnsManager sm = SnsManager.getInstance(SnsMain.this) ;
						
							int count = convsAdapter.getCount() ;
							// With conversations shown, getunreadconv is asked for everything
							// newer than the top item's id, sent as max_id. A reply of 15 or more
							// is treated as a full batch, and startRefreshTask fetches the next
							// batch after its last id. With an empty list, the ordinary getconvs
							// page request is used instead, starting from lastEndId.
							if(count > 0) {
								String maxId = convsAdapter.getItem(0).getConvId() ;
								
								List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3) ;
								nameValuePair.add(new BasicNameValuePair("circle_id", circleId));
								nameValuePair.add(new BasicNameValuePair("group_id", groupId));
								nameValuePair.add(new BasicNameValuePair("max_id", maxId));
								
								convs.addAll(getConversations("/interface/convinfo/getunreadconv", nameValuePair)) ;
								// 一次返回满15条时继续加载剩余的未读会话
								if(convs.size() >= 15) {
									String lastId = convs.get(convs.size() - 1).getConvId();
									startRefreshTask(maxId, lastId);
								}
							} else {
								List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3) ;
								nameValuePair.add(new BasicNameValuePair("circle_id", circleId));
								nameValuePair.add(new BasicNameValuePair("group_id", groupId));
								nameValuePair.add(new BasicNameValuePair("last_end_id", lastEndId));
								convs.addAll(getConversations("/interface/convinfo/getconvs", nameValuePair)) ;
							}
						
						// 刷新缓存
						if(convs.size() > 0) {
							for(Conversation c : convs) {
								c.setCircleId(circleId);
							}
							SQLiteManager.getInstance(SnsMain.this).save(WeConvDao.class, convs);
							
						}
						
						// 圈子有可能有变动,也要刷新
						if(convs.size() > 0) {
							// Passing true makes refreshConversationNum zero the captured circle's
							// or group's unread count, because new conversations were fetched.
							refreshConversationNum(true, circleId, groupId);
						}
						
						//确认切换到当前圈子
						if(circleId.equals(sm.getCircleId()) && groupId.equals(sm.getGroupId())) {
							Intent intent = new Intent() ;
							intent.putParcelableArrayListExtra("convs", (ArrayList<Conversation>)convs);
							Utils.sendMessage(handler, HDL_REFRESH_CONVERSATIONS_END, intent) ;
						}
					}
					
				}) ;
			}

			@Override
			public void onHaveNoRoleCallback() {
				Intent intent = new Intent() ;
				intent.putParcelableArrayListExtra("convs", new ArrayList<Conversation>());
				Utils.sendMessage(handler, HDL_REFRESH_CONVERSATIONS_END, intent) ;
			}}, sm.getCircle()) ;
	}
	
	/**
	 * Fetches the next batch of unread conversations newer than maxId, starting after lastId, and
	 * repeats while batches are full. For 34 unread conversations in batches of 15, onRefresh
	 * shows the first 15; this method then fetches the next 15 and calls itself once more for the
	 * last 4, where the chain stops. A failed request ends the chain silently.
	 */
	private void startRefreshTask(final String maxId, final String lastId) {
		final SnsManager sm = SnsManager.getInstance(getApplicationContext()) ;
		// The scope is captured when the request is made; replies are cached under that circle id
		// and posted only if it is still current.
		final String circleId = sm.getCircleId();
		final String groupId = sm.getGroupId();
		
		RequestParams p = new RequestParams();
		p.add("circle_id", circleId);
		p.add("group_id", groupId);
		p.add("max_id", maxId);
		p.add("last_end_id", lastId);
		
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/getunreadconv", p, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode,
					Header[] headers, JSONObject response) {
				if(response.optInt("returncode", -1) == 0) {
					SnsManager sm = SnsManager.getInstance(getApplicationContext());
					
					ArrayList<Conversation> convs = new ArrayList<Conversation>() ;
					JSONArray jsonArray = new JSONArray();
					jsonArray = response.optJSONArray("convs");
		            int count = jsonArray.length() ;
		            for(int i = 0; i<count; i++) {
		                Conversation conv = new Conversation() ;
		                JSONObject jobj = jsonArray.optJSONObject(i) ;
		                SnsUtil.getConversation(conv, jobj);
		                convs.add(conv) ;
		            }
				
					if(convs.size() > 0) {
						for(Conversation c : convs) {
							c.setCircleId(circleId);
						}
						SQLiteManager.getInstance(SnsMain.this).save(WeConvDao.class, convs);
						
						//确认切换到当前圈子
						if(circleId.equals(sm.getCircleId()) && groupId.equals(sm.getGroupId())) {
							Intent intent = new Intent() ;
							intent.putParcelableArrayListExtra("convs", convs);
							// max_id tells onRefreshConvEnd that this is a follow-up batch to be
							// placed below the newer conversations already shown.
							intent.putExtra("max_id", maxId);
							Utils.sendMessage(handler, HDL_REFRESH_CONVERSATIONS_END, intent) ;
						}
						
						if(convs.size() >= 15) {
							String lastId = convs.get(convs.size() - 1).getConvId();
							startRefreshTask(maxId, lastId);
						}
						
					}
					
				}
				
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				
			}
		
		});
	}
	
	/**
	 * 刷新成功
	 * @param intent
	 */
	private void onRefreshConvEnd(Intent intent) {
		// Merges refreshed conversations into the list on the UI thread. Replies from onRefresh
		// carry no max_id and are used as they are. Follow-up batches from startRefreshTask first
		// have the conversations above maxId put in front of them.
		List<Conversation> convs = intent.getParcelableArrayListExtra("convs");
		String maxId = intent.getStringExtra("max_id");
		if(convs != null && maxId != null) {
			// An older unread batch goes below the newer unread ones already shown above maxId.
			int top = 0;
			// Finds the row holding maxId. With rows A, B, M and a batch C, D for maxId M, top is
			// 2 and the loop below builds A, B, C, D. If M is no longer shown, top reaches the
			// count and the batch is left as it is.
			while(top < convsAdapter.getCount() && !maxId.equals(convsAdapter.getItem(top).getConvId()))
				top++;
			if(top < convsAdapter.getCount()) {
				for(int i = top - 1; i >= 0; i--)
					convs.add(0, convsAdapter.getItem(i));
			}
		}
		if(convs != null) {
			if(convs.size() > 0) {
				// Conversations already in the adapter are removed first, so re-adding A and B
				// with the batch moves them rather than listing them twice.
				for(Conversation conversation : convs) {
					int index = convsAdapter.indexOf(conversation);
					if(index != -1) {
						convsAdapter.remveConversation(index);
						convsAdapter.notifyDataSetChanged();
					}
				}
				convsAdapter.addNewConversations(convs);
				convsAdapter.notifyDataSetChanged();
			} else {
				// An empty reply still redraws the list and shows the no-new-data message.
				convsAdapter.notifyDataSetChanged();
				alertMessage(getString(R.string.txt_not_new_data));
			}
			// Both branches stamp the refresh time, clear isRefresh and close the pull-down
			// indicator.
			snsContents.setRefreshTime(Utils.getStringDateTime(new Date()));
			isRefresh = false ;
			snsContents.stopRefresh();
		}
	}

	/**
	 * 加载下一页
	 */
	@Override
	public void onLoadMore() {
		// Loads the next page in two stages while no other load is running. The cached page from
		// SQLite is shown first, then getConvFromServer fetches the same page and replaces it.
		// Without the role, only the load-more indicator and the progress dialog are closed.
		final SnsManager sm = SnsManager.getInstance(getApplicationContext()) ;
		sm.checkConvRole(new RoleListener() {
			@Override
			public void onHaveRoleCallback() {
				if(!isRefresh) {
					ThreadPoolHelper.execInCached(new Runnable() {
						@Override
						public void run() {
							isRefresh = true ;
							int count = convsAdapter.getCount();
							// The cursor becomes the id of the last conversation shown. On an
							// empty list it keeps its current value, which is empty at start and
							// after shiftCicrcle or shiftGroup.
							if(count > 0)
								lastEndId = convsAdapter.getItem(count-1).getConvId();
							
							final List<Conversation> list = getConvFromDB();
							
							// The cached rows are added on the UI thread even when the list is
							// empty. When some rows were found, the load-more indicator stops
							// right away instead of waiting for the server.
							handler.post(new Runnable() {
								@Override
								public void run() {
									convsAdapter.addConversations(list);
									convsAdapter.notifyDataSetChanged();
								}
							});
							if(list.size() > 0) {
								handler.post(new Runnable() {
									
									@Override
									public void run() {
										snsContents.setRefreshTime(Utils.getStringDateTime(new Date()));
										snsContents.stopLoadMore();
										closeProgress();
									}
								});
							}
							
							// The cached rows are passed along as old, so getConvFromServer can
							// drop the ones the server no longer returns.
							getConvFromServer(lastEndId, list);
						}
					});
				}
			}

			@Override
			public void onHaveNoRoleCallback() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						closeProgress();
						snsContents.setRefreshTime(Utils.getStringDateTime(new Date()));
		                snsContents.stopLoadMore() ;
					}
				});
			}}, sm.getCircle()) ;
	}
	
	private List<Conversation> getConvFromDB() {
		SnsManager sm = SnsManager.getInstance(this);
		// The page index is the number of complete 15-row blocks already shown: 0 to 14 rows give
		// page 0, 15 rows give page 1, and 31 rows give page 2.
		int page = (int)Math.floor(convsAdapter.getCount() / 15.0);
		
		List<Conversation> rows = WeConvDao.queryPaged(SQLiteManager.getInstance(this), page, sm.getCircleId(),
				sm.getGroupId());
		ArrayList<Conversation> list = new ArrayList<Conversation>();
		// Rows already in the adapter are left out, so a partly shown page only adds the missing
		// rows.
		for(Conversation c : rows){
			if(convsAdapter.indexOf(c) == -1){
				list.add(c);
			}
		}
		return list;
	}
	
	private void getConvFromServer(final String lastId, final List<Conversation> old) {
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				final SnsManager sm = SnsManager.getInstance(getApplicationContext()) ;
				final String circleId = sm.getCircleId();
				final String groupId = sm.getGroupId();
				// This local flag shadows the field. It is true when lastEndId is empty, meaning a
				// first-page load, and only then does refreshConversationNum reset unread counts.
				final boolean isRefresh = Utils.stringIsNull(lastEndId);
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);
				nameValuePair.add(new BasicNameValuePair("circle_id", circleId));
				nameValuePair.add(new BasicNameValuePair("group_id", groupId));
				nameValuePair.add(new BasicNameValuePair("last_end_id", lastId));
				
				List<Conversation> list = getConversations("/interface/convinfo/getconvs", nameValuePair);
				
				//删除服务器已不再返回的缓存会话
				if(old.size() > 0) {
					for(Conversation c : old) {
						if(list.indexOf(c) <= -1)
							WeConvDao.delete(SQLiteManager.getInstance(SnsMain.this), c.getConvId()) ;
					}
				}
				
				//刷新缓存
				for(Conversation c : list) {
					c.setCircleId(circleId);
				}
				// The server page is saved under the captured circle id, replacing the cached
				// rows.
				SQLiteManager.getInstance(SnsMain.this).save(WeConvDao.class, list);
				
				
				if(list.size() > 0) {
					
					//刷新圈子未读数
					refreshConversationNum(isRefresh, circleId,  groupId);
				}
				
				//确认切换到当前圈子
				if(circleId.equals(sm.getCircleId()) && groupId.equals(sm.getGroupId())) {
					closeProgress();
					Intent intent = new Intent() ;
					intent.putParcelableArrayListExtra("old", (ArrayList<Conversation>)old);
					intent.putParcelableArrayListExtra("new", (ArrayList<Conversation>)list);
					Utils.sendMessage(handler, HDL_LOAD_CONVERSATIONS_END, intent) ;
				}
			}
		}) ;
	}
	
	private void onLoadConvEnd(Intent intent) {
		// Replaces the provisional cached rows with the server's page. When the server returned
		// rows, each old row is removed and the new ones are added. When it returned none, the
		// cached rows stay, and past the first page the no-more-data message is shown; on the
		// first page nothing is shown.
		if(intent != null) {
			List<Conversation> old = intent.getParcelableArrayListExtra("old");
			List<Conversation> list = intent.getParcelableArrayListExtra("new");
			if(list.size() > 0) {
				for(Conversation c : old) {
					convsAdapter.remveConversation(c);
					convsAdapter.notifyDataSetChanged();
				}
				
				convsAdapter.addConversations(list);
				convsAdapter.notifyDataSetChanged();
				snsContents.setRefreshTime(Utils.getStringDateTime(new Date()));
			} else if(!Utils.stringIsNull(lastEndId)){
				convsAdapter.notifyDataSetChanged();
				alertMessage(getString(R.string.txt_not_new_data));
			}
			snsContents.stopLoadMore();
			snsContents.stopRefresh();
			// Pull-to-load is enabled only with 13 or more conversations: 12 keeps it off, and 15
			// turns it on.
			if(convsAdapter.getCount() >= 13)
				snsContents.setPullLoadEnable(true);
			else
				snsContents.setPullLoadEnable(false);
			// Cleared last, after the adapter and indicators are updated, so the next onLoadMore
			// or refreshSns can start.
			isRefresh = false ;
		}
	}
	
	/**
     * @function 多项投票
     */
    private void voteOnCilick(View v) {
        // Vote buttons carry their adapter position as the tag, unlike the staff head views, which
        // carry the Conversation.
        int positon = (Integer)v.getTag();
        Conversation conversation = convsAdapter.getConversation(positon);
        Vote vote = conversation.getVote();
        String isMulti = vote.getIsMulti();
        List<VoteOption> voteOptions = vote.getVoteOptions();
        StringBuffer sb = new StringBuffer();
        for (VoteOption voteOption : voteOptions) {
            // The adapter keeps each option's input view under the absolute value of the option's
            // hashCode; vote uses the same key to remove them.
            int key = Math.abs(voteOption.hashCode());
            
            if(convsAdapter.getVote(key)!=null){
                // With is_multi 0 the option views are read as RadioButtons, and with 1 as
                // CheckBoxes. Each checked option id is appended followed by a comma.
                if(isMulti.equals("0")){
                    RadioButton rb =(RadioButton) convsAdapter.getVote(key);
                    if(rb.isChecked()){
                        sb.append(voteOption.getOptionId()).append(","); 
                    }
                    
                }
                    if(isMulti.equals("1")){
                        CheckBox rb =(CheckBox) convsAdapter.getVote(key);
                        if(rb.isChecked()){
                            sb.append(voteOption.getOptionId()).append(","); 
                        }
                    }
                
            }
        }
        
            // If nothing is checked, the string is empty and only the vote notice is shown.
            if(Utils.stringIsNull(sb.toString())){
                alertMessage(getString(R.string.txt_vote_notice));
            }else{
                // The trailing comma is cut before sending: checked ids 7 and 9 build "7,9," and
                // "7,9" is sent as optionids.
                if(sb.length()>=2)
                    sb.delete(sb.length()-1, sb.length());
                RequestParams params = new RequestParams();
                params.put("conv_id", conversation.getConvId());
                params.put("is_multi", isMulti);
                params.put("optionids", sb.toString());
                vote(conversation,"/interface/convinfo/vote", params);
            }
        
    }
    
    private void vote(final Conversation conversation,String url, RequestParams params){
    	// On returncode 0, the conversation is updated in place from the reply's conv object, its
    	// stored option views are dropped, it is cached, and the list is redrawn through
    	// REFRESH_CONVERSATION_ADPATER. Other codes only show the failure message. Both failure
    	// callbacks also send 10001 to close the progress dialog.
    	SnsLoadDataManager.getInstance().asyncPostRelativeUrl(url, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
			if(response.optInt("returncode", -1) == 0){
				SnsUtil.getConversation(conversation, response.optJSONObject("conv"));
            	List<VoteOption> voteOptions = conversation.getVote().getVoteOptions();
    			//删除已经选中的key值，重新获取新的值
            	
    			for (VoteOption voteOption : voteOptions) {
					convsAdapter.removeVote(Math.abs(voteOption.hashCode()));
				}
    			
    			SQLiteManager.getInstance(getApplicationContext()).save(WeConvDao.class, conversation);
				Utils.sendMessage(handler, REFRESH_CONVERSATION_ADPATER);
			}else{
    			alertMessage(getString(R.string.txt_vote_los));
            }
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				alertMessage(getString(R.string.txt_vote_los));
                Utils.sendMessage(handler, 10001);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				alertMessage(getString(R.string.txt_vote_los));
                Utils.sendMessage(handler, 10001);
			}});
    	
    }

	private void cilickEdit() {
		final SnsManager sm = SnsManager.getInstance(getApplicationContext()) ;
		// The compose screen opens only when pushConvRole calls back with the role; otherwise
		// nothing happens.
		sm.pushConvRole(new RoleListener() {
			@Override
			public void onHaveRoleCallback() {
				Intent intent = new Intent(SnsMain.this, SnsSendActivity.class);
				startActivity(intent);
			}
			@Override
			public void onHaveNoRoleCallback() {
				
			}
		});
	}
	
	private void showCircleInfo() {
		// Circle info takes the circle from SnsManager, whereas showCircleMember passes the cir
		// field.
		Intent intent = new Intent();
		intent.setClass(this, SnsCircleInfoNew.class);
		intent.putExtra("circleInfo", SnsManager.getInstance(this).getCircle());
		startActivity(intent);
	}
	
	private void showGroupInfo(Group group) {
		Intent intent = new Intent(this, SnsGroupInfo.class);
		intent.putExtra(SnsMain.class.getName(), group);
		startActivity(intent);
	}
	
	private void showCircleMember() {
		Intent intent = new Intent();
		intent.setClass(this, SnsCheckCircleStaff.class);
		intent.putExtra("circleInfo", cir);
		startActivity(intent);
	}
	
	private void showGroupMember(Group group) {
		Intent intent = new Intent(this, ActGroupMember.class);
		// The member list is opened with getFafaGroupId, not getGroupId, and with the IM chat
		// group type.
		intent.putExtra("groupid", group.getFafaGroupId());
		intent.putExtra("grouptype", ChatGroupCluster.ChatGroupType.IM);
		startActivity(intent);
	}
	
	/**
	 * @function 最上面的弹窗
	 */
	private void showPopWind() {
		// A second tap closes the menu. Each opening builds it again, so it reflects the current
		// circle or group.
		if (popWindSend != null && popWindSend.isShowing()) {
			popWindSend.dismiss();
		} else {
			initPopWindSend();
		}
	}
	
	private void staffHeadOnCilick(View view) {
        // Head views carry their Conversation as the tag, and its creator's account opens the
        // personal page.
        Conversation conv = (Conversation)view.getTag();
        Intent intent = new Intent(this, ActPersonalHome.class);
        intent.putExtra("login_account", conv.getCreateStaff());
        startActivity(intent);
        
    }
	
	public void btnSelectorDown(View v) {
		SnsManager sm = SnsManager.getInstance(getApplicationContext());
		// The dropdown toggles only when the current circle has groups; otherwise the tap does
		// nothing.
		if(sm.getCircle().getGroups().size() > 0) {
			if (popWindow != null && popWindow.isShowing()) {
				closePopWindow();
			} else {
				initPopupWindow();
			}
		}
	}
	
	public void WritableDatabaseConvs(List<Conversation> convs, String circleId){
		// Stamps every conversation with circleId before saving, as the other conversation list
		// saves in this class do.
		for(Conversation c : convs) {
			c.setCircleId(circleId);
		}
		SQLiteManager.getInstance(this).save(WeConvDao.class, convs);
	}
	
	private void refreshConversationNum(boolean isRefresh, final String circleId, final String groupId){
		// Resets unread counts after new conversations arrive and tells other screens to update
		// theirs. With the flag set, the circle's count is zeroed when groupId is empty and the
		// group's count otherwise. The dropdown is then rebuilt on the UI thread, and the circle's
		// home entry, if any, is re-added to PopupManager. The two broadcasts at the end are sent
		// whatever the flag.
		final SnsManager sm = SnsManager.getInstance(getApplicationContext()) ;
		PopupManager pm = PopupManager.getInstance(this) ;
		Popup pop = pm.findPopup(circleId,Popup.getType(CirclePopup.class)) ;
		
		//更改圈子未读数
		if(isRefresh && Utils.stringIsNull(groupId)) {
			// This local cir shadows the field and comes from SnsManager by circleId.
			Circle cir = sm.getCircle(circleId);
			if(cir != null)
				cir.setNewConvNum(0);
			handler.post(new Runnable() {
				@Override
				public void run() {
					initLayout(sm.getCircles());
				}
			});
			
			if(pop != null && cir != null) {
					pm.addPopup(pop);
				pm.notifyDataSetChanged();
			}
		}
		
		//更改群未读数
		if(isRefresh && !Utils.stringIsNull(groupId)) {
			Group g = sm.getGroup(circleId, groupId) ;
			if(g != null)
				g.setNewConvNum(0);
			handler.post(new Runnable() {
				@Override
				public void run() {
					initLayout(sm.getCircles());
				}
			});
			
			if(pop != null && g != null) {
					pm.addPopup(pop);
				pm.notifyDataSetChanged();
			}
		}
		
		//刷新消息页圈子未读数
		sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_MAIN", 29));
		//刷新首页圈子未读数
		sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 31));
		
	}
	
	/**
	 * @function 菜单按钮的弹框
	 */
	private void initPopWindSend() {
		// Builds the menu afresh from sns_pop_send each time it opens.
		View popViewSend = mInflater.inflate(R.layout.sns_pop_send, null);
		LinearLayout circleInfoLayout = (LinearLayout) popViewSend.findViewById(R.id.circleInfoLayout);
		LinearLayout circleMemberLayout = (LinearLayout) popViewSend.findViewById(R.id.circleMemberLayout);
		LinearLayout inviteLayout = (LinearLayout) popViewSend.findViewById(R.id.inviteLayout);
		
		RelativeLayout rlAddHomeLayout = (RelativeLayout) popViewSend.findViewById(R.id.rlAddHomeLayout);
		RelativeLayout rlCreatSnsGroup = (RelativeLayout) popViewSend.findViewById(R.id.rlCreatSnsGroup);
		RelativeLayout rlExitCircle = (RelativeLayout) popViewSend.findViewById(R.id.rlExitCircle);
		TextView tvExit = (TextView) popViewSend.findViewById(R.id.tvExit);
		TextView tvInfo = (TextView) popViewSend.findViewById(R.id.tvInfo);
		TextView tvMember = (TextView) popViewSend.findViewById(R.id.tvMember);
		
		circleInfoLayout.setOnClickListener(this);
		circleMemberLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		rlAddHomeLayout.setOnClickListener(this);
		rlCreatSnsGroup.setOnClickListener(this);
		rlExitCircle.setOnClickListener(this);
		
		// The circle with id 9999 gets no create, exit or invite entries.
		if("9999".equals(cir.getCircleId())) {
			rlCreatSnsGroup.setVisibility(View.GONE);
			rlExitCircle.setVisibility(View.GONE);
			inviteLayout.setVisibility(View.GONE);
		}
		
		if(!Utils.stringIsNull(cir.getEnterpriseNo())){//企业圈子不显示退出
			rlExitCircle.setVisibility(View.GONE);
		}
		
		Group g = SnsManager.getInstance(this).getGroup();
		// With a group selected, the labels switch to group wording, create and add-to-home are
		// hidden, and exit is shown again. This check runs last, so it overrides the hiding above.
		if(g != null) {
			tvInfo.setText("群组信息");
			tvExit.setText("退出群组");
			tvMember.setText("群成员");
			rlCreatSnsGroup.setVisibility(View.GONE);
			rlAddHomeLayout.setVisibility(View.GONE);
			rlExitCircle.setVisibility(View.VISIBLE);
		}
		int widthPic = getResources()
				.getDrawable(R.drawable.public_menu_bg_right)
				.getMinimumWidth(); // 取得图片的长度
		// The menu is as wide as the right-hand menu background's minimum width, and its height
		// wraps its content.
		popWindSend = new PopupWindow(popViewSend, widthPic,
				LayoutParams.WRAP_CONTENT);
		        
		popWindSend.setFocusable(true);
		  //加上背景图
        popWindSend.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.public_menu_bg_right));
		// Shown below the menu button and raised by 10dp.
		int yoffPX = windProperty.dip2px(-10);
		popWindSend.showAsDropDown(snsPopMenu, 0, yoffPX);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles the actions registered in onCreate. The conversation extra is read for every
            // action but used only by DEL_CONVERSATION_SUCCESS. A renamed circle is reread into
            // cir, and a renamed group updates the title and the matching dropdown entry. A
            // created group is added to the dropdown and becomes the current scope through
            // shiftGroup.
            String action = intent.getAction();
            Conversation conversation = (Conversation)intent.getParcelableExtra("conversation") ;
            if("com.talnetra.www.action.DEL_CONVERSATION_SUCCESS".equals(action)) {
            	convsAdapter.remveConversation(conversation);
                convsAdapter.notifyDataSetChanged();
            }
            if ("com.talnetra.www.action.MODIFY_CIRCLE_NAME".equals(action)) {
            	cir = SnsManager.getInstance(getApplicationContext()).getCircle();
            	snsCircle.setText(cir.getCircleName());
            }
            if("com.talnetra.www.action.MODIFY_GROUP_NAME".equals(action)) {
            	Group gp = SnsManager.getInstance(getApplicationContext()).getGroup();
            	snsCircle.setText(gp.getGroupName());
            	groupAdapter.getGroup(gp).setGroupName(gp.getGroupName());
            	groupAdapter.notifyDataSetChanged();
            }
            if("com.talnetra.www.action.CREATE_GROUP".equals(action)) {
            	SnsManager sm = SnsManager.getInstance(getApplicationContext());
            	// The trigger is updated from the groups SnsManager already holds, before the new
            	// group is added to the adapter.
            	if(sm.getCircle().getGroups().size() > 0) {
    				snsCircle.setFocusable(true);
    				snsDownBtn.setVisibility(View.VISIBLE);
    				snsCircle.setTextSize(14.0f);
    			} else {
    				snsCircle.setFocusable(false);
    				snsDownBtn.setVisibility(View.GONE);
    			}
            	Group g = (Group)intent.getParcelableExtra("group");
            	groupAdapter.addGroup(g);
            	groupAdapter.notifyDataSetChanged();
            	shiftGroup(g);
            }
        }
    };
}
