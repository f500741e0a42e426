/*
 * Shows a feed of conversations for one circle or group, which is chosen from the function
 * template in the launching intent, and lets the user reply, vote, open a poster's profile or post
 * a new conversation. Loading more first pages rows out of the local WeConvDao table and shows
 * them at once. It then asks the server for the same range on a worker thread and replaces the
 * cached rows with the server's answer. Pull-to-refresh asks only for rows newer than the top
 * item. Worker threads hand their results to the shared handler as Intents, so the adapter is
 * changed on the UI thread. SnsManager holds the current circle and group that every request
 * reads, and the isRefresh flag keeps a new load from starting while one is running.
 */
package com.talnetra.www.activity.myapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.ActPersonalHome;
import com.talnetra.www.activity.sns.SnsConvReply;
import com.talnetra.www.activity.sns.SnsConversationsBasePopu;
import com.talnetra.www.activity.sns.SnsSendConv;
import com.talnetra.www.adapter.sns.SnsConversationsAdapter;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeConvDao;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.myapp.MyAppBundle;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.Conversation;
import com.talnetra.www.model.sns.Group;
import com.talnetra.www.model.sns.Vote;
import com.talnetra.www.model.sns.VoteOption;
import com.talnetra.www.view.sns.ContentListView;
import com.talnetra.www.xmpp.packet.mapp.Function;
import com.talnetra.www.xmpp.packet.mapp.TemplateTitle;
import com.talnetra.www.xmpp.packet.mapp.Trendlist;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActAppSnsHome extends SnsConversationsBasePopu {
	/**
	 * Function template that decides which circle or group is shown; setTitle does nothing while
	 * it is null.
	 */
	private Function mFunction;
	private TextView title;
	private ImageButton sendConversation;
	/**
	 * Set to the creation time in findControl, and otherwise only read or written through its
	 * accessors.
	 */
	private Date newConvlastEndDate;
	private String newConvlastEndId = "";
	/**
	 * Set when a refresh or load-more pass starts and cleared when onRefreshConvEnd or
	 * onLoadConvEnd handles its result; while it is true, onLoadMore, refreshSns and setTitle
	 * start nothing.
	 */
	private boolean isRefresh = false;
	private MyAppBundle appBundle;
	/**
	 * Paging cursor sent as last_end_id: the id of the oldest row in the adapter, taken in
	 * onLoadMore. It stays empty until the adapter holds rows, and onLoadConvEnd uses that empty
	 * value to tell a first load from a later page.
	 */
	private String lastEndId = "";
	/**Handler消息*/
    private static final int REFRESH_CONVERSATION_ADPATER = 4;
    /**
     * Sent by getConvFromServer with an Intent that holds the "old" cached rows and the "new"
     * server rows.
     */
    private static final int HDL_LOAD_CONVERSATIONS_END = 11;
    /**
     * Sent by onRefresh and startRefreshTask with an Intent that holds "convs"; follow-up pages
     * also carry "max_id".
     */
    private static final int HDL_REFRESH_CONVERSATIONS_END = 12;
    private static final int BACK_TOP = 5; 
    /**
     * A message with this code relays msg.arg1 to the main screen as conv_num.
     */
    public static final int  REFRESH_CONVERSATION_NUM = 6;
    /**提示对话框*/
    private static final int ALT_RELOAD_CIRCLE = 100;
    /**
     * Dialog ids built in onCreateDialog; the circle one is shown by mReceiver when circles are
     * still missing after a login.
     */
    private static final int ALT_RELOAD_GROUP = 101;
    
	/**
	 * findControl must run before setData, because setData uses the views and the adapter it
	 * creates, and setTitle then reads that adapter. mReceiver is registered last and unregistered
	 * in onDestroy.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_app_sns_home);
		findControl();
		setData();
		//根据应用设置对应圈子或群组，并加载消息
		setTitle();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talnetra.www.action.DEL_CONVERSATION_SUCCESS");
		filter.addAction("com.talnetra.www.action.MODIFY_CIRCLE_NAME");
		filter.addAction("com.talnetra.www.action.CREATE_GROUP");
		filter.addAction("com.talnetra.www.action.MODIFY_GROUP_NAME");
		filter.addAction("com.talnetra.www.action.CIRCLE_LOGINED");
		registerReceiver(mReceiver, filter);
	}
	
	@Override
	protected void setData() {
		super.setData();
		
    	// A non-empty key_title extra is applied after the template title, so it wins over the
    	// template title.
    	String title = getIntent().getStringExtra("key_title");
    	appBundle = (MyAppBundle)getIntent().getParcelableExtra("key_function_myappbundle");
    	getIntent().getStringExtra("key_function_id");
    	// finish() only schedules the close, so the method keeps running; the next block checks
    	// mFunction again before it reads the template.
    	if (mFunction == null){            		
    		alertMessage(getString(R.string.txt_init_data_error));
    		finish();
    	}	
    	if (mFunction != null){
    		TemplateTitle templateTitle = mFunction.getTemplate().getTitle();
    		if (templateTitle != null) {
    			this.title.setText(templateTitle.getValue());
			}
    	}
		
		// This activity handles every click, including those on row widgets built by the adapter.
		// The list gets the handler so it can post the show and hide messages for the back-top
		// button.
		convsAdapter.setFrom("android");
		if(!Utils.stringIsNull(title)){
			this.title.setText(title);
		}
		backTop.setOnClickListener(this);
		sendConversation.setOnClickListener(this);
		snsContents.setOnItemClickListener(this);
		snsContents.setXListViewListener(this);
		convsAdapter.setOnClickListener(this);
		snsContents.setHandler(handler);
		snsContents.setOnCreateContextMenuListener(this);
	}
	
	/**
	 * Creates the adapter and binds it to the list, then registers fafaSnsReceiver. That receiver
	 * forwards the intent's "cmd" extra, or -1 when it is absent, to onSubActMessage. An
	 * SNS_LOGINED broadcast without a cmd therefore arrives as -1, matches no case and is ignored.
	 */
	protected void findControl(){
		super.findControl();
		login_account = StaffFullManager.getInstance(getApplicationContext()).getLoginAccount();
		sendConversation = (ImageButton)findViewById(R.id.sendConversation);
		title = (TextView)findViewById(R.id.title);
		snsContents = (ContentListView)findViewById(R.id.snsContent);
		backTop = (ImageButton)findViewById(R.id.back_top);
		convsAdapter = new SnsConversationsAdapter(this);
		snsContents.setAdapter(convsAdapter);
		newConvlastEndDate = new Date();
		
		fafaSnsReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				int cmd = intent.getIntExtra("cmd", -1);
				onSubActMessage(cmd, intent);
			}
		};
		
		IntentFilter filter = new IntentFilter("com.talnetra.www.ACTION_MSGTO_SNS");
		filter.addAction("com.talnetra.www.action.SNS_LOGINED");
        registerReceiver(fafaSnsReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		// fafaSnsReceiver is null-checked before unregistering; mReceiver is assigned by its field
		// initializer, so it is unregistered directly.
		if(fafaSnsReceiver != null){
			unregisterReceiver(fafaSnsReceiver);
		}
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
    protected void onHandlerMessage(Message msg){
		// The action cases below all work on this same "pos_conv" object held by SnsManager: each
		// updates it, redraws the list, closes the progress view, shows a message and writes the
		// row back to the database.
		SnsManager sm = SnsManager.getInstance(getApplicationContext());
		Conversation conversation = (Conversation)sm.get("pos_conv");
		switch (msg.what) {
		case ContentListView.MSG_SHOW_BACK_TOP:
			backTop.setVisibility(View.VISIBLE);
			break;
		case ContentListView.MSG_HIDE_BACK_TOP:
			backTop.setVisibility(View.GONE);
			break;
		case REFRESH_CONVERSATION_ADPATER: // 更新适配器
    		convsAdapter.notifyDataSetChanged();
    		break;
		case REFRESH_CONVERSATION_NUM:
			Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_MAIN", 28);
			intent.putExtra("conv_num", msg.arg1);
			sendBroadcast(intent);
			break;
		case HDL_LOAD_CONVERSATIONS_END:
			// Reuses the intent variable declared in the REFRESH_CONVERSATION_NUM case, because
			// all cases of a switch share one scope.
			intent = (Intent)msg.obj;
			onLoadConvEnd(intent);
			break;
		case HDL_REFRESH_CONVERSATIONS_END:
			intent = (Intent)msg.obj;
			onRefreshConvEnd(intent);
			break;
		case BACK_TOP:
			cilickBackTop();
			break;
		// 10001 closes the progress view (vote failures send it) and 10000 opens it with msg.obj
		// as its text.
		case 10001:
			closeProgress();
			break;
		case 10000:
    		showProgress(msg.obj.toString());
			break;
		case ACTIVE_SUCCESS: //协同员工成功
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
		case UNACTIVE_SUCCESS: //取消协同员工成功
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
		case REFRESH_ATTEN: //关注消息成功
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
		case REFRESH_UNATTEN: //取消关注成功
			SnsUtil.removeAttenNum(conversation, -1);
    		convsAdapter.notifyDataSetChanged();
    		closeProgress();
    		alertMessage(getString(R.string.txt_unatten_suc));
    		WritableDatabaseConv(conversation);
			break;
		case REFRESH_LIKE: //赞消息成功
			SnsUtil.refreshLikeNum(conversation, 1);
    		convsAdapter.notifyDataSetChanged();
    		closeProgress();
    		alertMessage(getString(R.string.txt_like_suc));
    		WritableDatabaseConv(conversation);
			break;
		case REFRESH_LIKE__ERROR:
			closeProgress();
			alertMessage(msg.obj.toString());
			break;
		case REFRESH_UNLIKE: //取消赞消息成功
			SnsUtil.removeLikeNum(conversation, -1);
    		convsAdapter.notifyDataSetChanged();
    		closeProgress();
    		alertMessage(getString(R.string.txt_unlike_suc));
    		WritableDatabaseConv(conversation);
			break;
    	// The row is removed from both the adapter and the local table, so a later database page
    	// cannot bring it back.
    	case DEL_SUCCESS: //删除消息成功
    		convsAdapter.remveConversation(conversation);
    		convsAdapter.notifyDataSetChanged();
    		//删除数据库中消息
    		WeConvDao.delete(SQLiteManager.getInstance(this), conversation.getConvId());
    		closeProgress();
    		alertMessage(msg.obj.toString());
    		break;
    	case DEL_ERROR:
    		closeProgress();
    		alertMessage(msg.obj.toString());
    		break;
		default:
			break;
		}
	}

	@Override
	protected void onSubActMessage(int cmd, Intent intent) {
		SnsManager sm = SnsManager.getInstance(this);
		switch (cmd) {
		// Command 25 acts only when the current circle reports new conversations: it scrolls to
		// the top through the handler, then pulls to refresh. Any other command, such as the 31
		// this activity broadcasts itself, falls through.
		case 25:
			if(sm.getCircle().getAllNewConvNum() > 0){
				//回到顶部并刷新
				Utils.sendMessage(handler, BACK_TOP);
				refreshSns();
			}
			break;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Drops any cached dialog for this id before a new one is built. For each reload dialog,
		// confirm retries setTitle and cancel closes the activity.
		removeDialog(id);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("\u6e29\u99a8\u63d0\u793a");
		Dialog dialog = null;
		switch (id) {
		case ALT_RELOAD_CIRCLE:
    		builder.setMessage("\u5708\u5b50\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u662f\u5426\u91cd\u65b0\u52a0\u8f7d\uff1f");
    		builder.setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				setTitle();
    				dismissDialog(ALT_RELOAD_CIRCLE);
    			}
    		});
    		builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				finish();
    				dismissDialog(ALT_RELOAD_CIRCLE);
    			}
    		});
    		dialog = builder.create();
    		break;
		case ALT_RELOAD_GROUP:
    		builder.setMessage("\u7fa4\u7ec4\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u662f\u5426\u91cd\u65b0\u52a0\u8f7d\uff1f");
    		builder.setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				dismissDialog(ALT_RELOAD_GROUP);
    				setTitle();
    			}
    		});
    		builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				dismissDialog(ALT_RELOAD_GROUP);
    				finish();
    			}
    		});
    		dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	private void refreshSns(){
		// No pull-refresh is started while another load is running.
		if(!isRefresh){
			snsContents.refresh();
		}
	}
	
	/**
	 * 设置当前圈子或群组，并加载消息
	 */
	private void setTitle(){
		// Runs only when there is a template, the feed is empty and no load is running, so
		// repeated calls from the CIRCLE_LOGINED broadcast or the retry dialog leave a filled feed
		// alone.
		if(mFunction != null && convsAdapter.getCount() <= 0 
				&& !isRefresh){
			final SnsManager sm = SnsManager.getInstance(getApplicationContext());
			// With no circles yet, it shows progress and asks SnsManager to load them. mReceiver
			// then calls this method again on CIRCLE_LOGINED if circles have arrived by then.
			if(sm.getCircles().size() <= 0){
				showProgress("\u52a0\u8f7d\u5708\u5b50\u6570\u636e\u4e2d...", true);
				sm.loadSnsCircles();
			}else{
				Trendlist trendlist = mFunction.getTemplate().getTrendlist();
				String circleId = "";
				String groupId = "";
				// The object type "CIRCLE" fills circleId from objectid, and any other type fills
				// groupId. For example, type "GROUP" with id "g7" gives circleId "" and groupId
				// "g7": the circle falls back to getEnCircle and the group is looked up inside it.
				if("CIRCLE".equals(trendlist.getObjecttype())){
					circleId = trendlist.getObjectid();
				}
				if(!"CIRCLE".equals(trendlist.getObjecttype())){
					groupId = trendlist.getObjectid();
				}
				
				if(!TextUtils.isEmpty(circleId)){
					Circle circle = sm.getCircle(circleId);
					// An unknown circle id also falls back to the circle from getEnCircle.
					if(circle == null){
						sm.setCircle(sm.getEnCircle());
					}else{
						sm.setCircle(circle);
					}
				}else{
					sm.setCircle(sm.getEnCircle());
					sm.setGroup(null);
				}
				if(!TextUtils.isEmpty(groupId)){
					Group group = sm.getGroup(sm.getCircleId(), groupId);
					sm.setGroup(group);
				}
				// Only with a role on the circle is the first load started, on the handler thread,
				// by showing the pull view and calling onLoadMore. Without a role nothing loads.
				sm.checkConvRole(new RoleListener() {
					@Override
					public void onHaveRoleCallback() {
						handler.post(new Runnable() {
							@Override
							public void run() {
								//下拉，加载数据
								snsContents.showRefreshView();
								onLoadMore();
							}
						});
					}
					@Override
					public void onHaveNoRoleCallback() {}
				}, sm.getCircle());
			}
		}
	}
	
	/**
	 * 获取上一条消息id
	 * @return
	 */
	public String getLastEndId() {
		return lastEndId;
	}
	/**
	 * 设置上一条消息id
	 * @param lastEndId
	 */
	public void setLastEndId(String lastEndId) {
		this.lastEndId = lastEndId;
	}
	
	/**
	 * 最后一条消息id_新
	 * @return
	 */
	public String getNewConvLastEndId() {
		return newConvlastEndId;
	}
	/**
	 * 最后一条消息id_新
	 * @param newConvlastEndId
	 */
	public void setNewConvLastEndId(String newConvlastEndId) {
		this.newConvlastEndId = newConvlastEndId;
	}
	/**
	 * 最后一条消息发布时间_新
	 * @return
	 */
	public Date getNewConvLastEndDate() {
		return newConvlastEndDate;
	}
	/**
	 * 最后一条消息发布时间_新
	 * @param newConvlastEndDate
	 */
	public void setNewConvLastEndDate(Date newConvlastEndDate) {
		this.newConvlastEndDate = newConvlastEndDate;
	}
	
	/**
	 * 点击事件
	 * @param v
	 */
	public void onClick(View v)
	{	
		//编辑栏
		if (v.getId() == R.id.sendConversation) {
			cilickEdit();
		}
		//回到顶部
		if (v.getId() == R.id.back_top) {
			cilickBackTop();
		}
		if(v.getId() == R.id.active_staffHead
			|| v.getId() == R.id.ask_staff_head
			|| v.getId() == R.id.staffHead
			|| v.getId() == R.id.copy_staffHead
			|| v.getId() == R.id.mult_vote_staffHead
			|| v.getId() == R.id.self_vote_staffHead
			|| v.getId() == R.id.vote_staffHead){	
			staffHeadOnCilick(v);
		}
		if(v.getId() == R.id.conv_reply_num
				|| v.getId() == R.id.copy_reply_num){
			btnReply(v);
		}
		if(v.getId() == R.id.vote_but
				|| v.getId() == R.id.mult_vote_but){
			voteOnCilick(v);
		}
	}
	
	
	
	//事件========================================================

	/**
	 * 回复按钮事件
	 * @param v
	 */
	private void btnReply(final View v){
		// Opens the reply screen for the tagged conversation only when trendRole grants the role;
		// the result comes back under request code 0.
		SnsManager.getInstance(getApplicationContext()).trendRole(new RoleListener() {
			@Override
			public void onHaveRoleCallback() {
				Conversation conversation = (Conversation) v.getTag();
				Intent intent = new Intent(getApplicationContext(),SnsConvReply.class);
				intent.putExtra("conv", conversation);
				startActivityForResult(intent,0);
			}			
			@Override
			public void onHaveNoRoleCallback() {}
		});	
	}
	/**
	 * 后退
	 * @param view
	 */
	public void btnBackClick(View view){
		finish();
	}
	
	/**
	 * 刷新
	 */
	public void onRefresh() {
		// The worker pass sets isRefresh itself and reads circle and group once at the start, so
		// the request and the check at the end compare the same ids.
		SnsManager sm = SnsManager.getInstance(getApplicationContext());
		sm.checkConvRole(new RoleListener() {
			@Override
			public void onHaveRoleCallback() {
				ThreadPoolHelper.execInCached(new Runnable() {		
					@Override
					public void run() {
						isRefresh = true;
						String circleId = sm.getCircleId();
						String groupId = sm.getGroupId();
						List<Conversation> newConvs = new ArrayList<Conversation>();
						SnsManager currentSm = SnsManager.getInstance(ActAppSnsHome.this);
						//更新消息
						int count = convsAdapter.getCount();
						ArrayList<Conversation> convs = new ArrayList<Conversation>();
						if(count > 0){
							Conversation convItem = convsAdapter.getItem(0);
							String maxId = convItem.getConvId();
							List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);
							nameValuePair.add(new BasicNameValuePair("circle_id", circleId));
							nameValuePair.add(new BasicNameValuePair("group_id", groupId));
							nameValuePair.add(new BasicNameValuePair("max_id", maxId));
							convs = getConversations("/interface/convinfo/getunreadconv", nameValuePair);
							//条数大于15的时候调用循环刷新
							if(convs.size() >= 15){
								String lastId = convs.get(convs.size() - 1).getConvId();
								startRefreshTask(maxId, lastId);
							}
						}else{
							List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);
							nameValuePair.add(new BasicNameValuePair("circle_id", circleId));
							nameValuePair.add(new BasicNameValuePair("group_id", groupId));
							nameValuePair.add(new BasicNameValuePair("last_end_id", lastEndId));
							convs = getConversations("/interface/convinfo/getconvs", nameValuePair);
						}
						
						if(convs.size() > 0){
							// Every row is stamped with the circle id before saving, so
							// getConvFromDB's circle filter finds it later.
							for(Conversation c : convs){
								c.setCircleId(circleId);
							}
							SQLiteManager.getInstance(ActAppSnsHome.this).save(WeConvDao.class, convs);
						}
						
						if(convs.size() > 0){
							refreshConversationNum(true, circleId, groupId);
						}
						
						// Rows are saved in any case, but they are shown only if the user has not
						// switched circle or group while the request ran.
						if(circleId.equals(currentSm.getCircleId())
								&& groupId.equals(currentSm.getGroupId())){
							Intent intent = new Intent();
							intent.putParcelableArrayListExtra("convs", convs);
							Utils.sendMessage(handler, HDL_REFRESH_CONVERSATIONS_END, intent);
						}
					}
				});
			}
			
			@Override
			public void onHaveNoRoleCallback() {
				// Without a role an empty list is delivered, so onRefreshConvEnd still stops the
				// spinner and shows the no-new-data message.
				Intent intent = new Intent();
				intent.putParcelableArrayListExtra("convs", new ArrayList<Conversation>());
				Utils.sendMessage(handler, HDL_REFRESH_CONVERSATIONS_END, intent);
			}
		}, sm.getCircle());
	}
	
	/**
	 * Fetches a further page of unread rows between maxId and lastId. Each page of 15 or more
	 * calls this method again with the same maxId and its own last id, and a shorter page ends the
	 * chain. Server errors are ignored.
	 */
	private void startRefreshTask(final String maxId, final String lastId){
		final SnsManager sm = SnsManager.getInstance(getApplicationContext());
		final String circleId = sm.getCircleId();
		final String groupId = sm.getGroupId();
		RequestParams params = new RequestParams();
		params.add("circle_id", circleId);
		params.add("group_id", groupId);
		params.add("max_id", maxId);
		params.add("last_end_id", lastId);
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/getunreadconv", params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// Only returncode 0 is handled; other codes fall through with nothing saved or
				// shown.
				if(response.optInt("returncode", -1) == 0){
					SnsManager sm = SnsManager.getInstance(getApplicationContext());
					ArrayList<Conversation> convs = new ArrayList<Conversation>();
					JSONArray jsonArray = new JSONArray();
					jsonArray = response.optJSONArray("convs");
					int count = jsonArray.length();
					for(int i=0; i<count; i++){
						Conversation conv = new Conversation();
						JSONObject jobj = jsonArray.optJSONObject(i);
						SnsUtil.getConversation(conv, jobj);
						convs.add(conv); // 加入到了队列中	
					}
					
					if(convs.size() > 0){
						for(Conversation c : convs){
							c.setCircleId(circleId);
						}
						SQLiteManager.getInstance(ActAppSnsHome.this).save(WeConvDao.class, convs);
						
						if(circleId.equals(sm.getCircleId())
								&& groupId.equals(sm.getGroupId())){
							Intent intent = new Intent();
							intent.putParcelableArrayListExtra("convs", convs);
							// max_id tells onRefreshConvEnd to put this older batch below the
							// newer unread rows that are already shown.
							intent.putExtra("max_id", maxId);
							Utils.sendMessage(handler, HDL_REFRESH_CONVERSATIONS_END, intent);
						}

						//条数大于15的时候调用循环刷新
						if(convs.size() >= 15){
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
	
	private void onRefreshConvEnd(Intent intent){
		List<Conversation> convs = intent.getParcelableArrayListExtra("convs");
		String maxId = intent.getStringExtra("max_id");
		// Finds the row whose id is maxId, which was the top row before the refresh, and puts the
		// newer rows above it in front of the batch in their shown order. For example, with an
		// adapter of [A, B, M, ...] and M equal to maxId, top is 2, and the loop puts B and then A
		// at the front, giving [A, B, batch...]. When maxId is not found, nothing is put in front.
		if(convs != null && maxId != null){
			// An older unread batch goes below the newer unread ones already shown above maxId.
			int top = 0;
			while(top < convsAdapter.getCount() && !maxId.equals(convsAdapter.getItem(top).getConvId()))
				top++;
			if(top < convsAdapter.getCount()){
				for(int i = top - 1; i >= 0; i--)
					convs.add(0, convsAdapter.getItem(i));
			}
		}
		if(convs != null){
			if(convs.size() > 0){
				// Rows that are already in the adapter are removed first, so adding the merged
				// list moves them instead of showing them twice.
				for(Conversation conversation : convs){
					int index = convsAdapter.indexOf(conversation);
					if(index != -1){
						convsAdapter.remveConversation(index);
						convsAdapter.notifyDataSetChanged();
					}
				}
				convsAdapter.addNewConversations(convs);
				convsAdapter.notifyDataSetChanged();
			}else{ //没有数据
				convsAdapter.notifyDataSetChanged();
				alertMessage(getString(R.string.txt_not_new_data));
			}
			snsContents.setRefreshTime(Utils.getStringDateTime(new Date()));
			// Cleared only when a list arrived; a null list leaves the flag and the spinner as
			// they were.
			isRefresh = false;
			//停止刷新
			snsContents.stopRefresh();
		}
	}
	
	

	@Override
	public void onLoadMore() {
		final SnsManager sm = SnsManager.getInstance(getApplicationContext());
		sm.checkConvRole(new RoleListener() {
			@Override
			public void onHaveRoleCallback() {
				// A second call while a load is running is dropped; the flag is cleared in
				// onLoadConvEnd.
				if(!isRefresh){
					isRefresh = true;
					ThreadPoolHelper.execInCached(new Runnable() {
						@Override
						public void run() {
							int count = convsAdapter.getCount();
							// The cursor is the id of the bottom row, so the server returns rows
							// older than what is shown.
							if (count > 0) {
								lastEndId = convsAdapter.getItem(
										count - 1).getConvId();
							}
							List<Conversation> list = getConvFromDB();
							// Cached rows are shown at once. The spinner stops here only if the
							// cache had rows; otherwise onLoadConvEnd stops it after the server
							// answers.
							handler.post(new Runnable() {
								public void run() {
									convsAdapter.addConversations(list);
									convsAdapter.notifyDataSetChanged();
								}
							});
							if (list.size() > 0) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										snsContents.setRefreshTime(Utils
												.getStringDateTime(new Date()));
										snsContents
												.stopLoadMore();
										closeProgress();
									}
								});
							}
							
							// The cached list is passed along so that rows the server no longer
							// returns can be deleted from the table.
							getConvFromServer(lastEndId, list);
						}
					});
				}
			}
			
			@Override
			public void onHaveNoRoleCallback() {
				handler.post(new Runnable() {
					public void run() {
						closeProgress();
						snsContents
								.setRefreshTime(Utils
										.getStringDateTime(new Date()));
						snsContents.stopLoadMore();
					}
				});
			}
		}, sm.getCircle());
	}
	
	private List<Conversation> getConvFromDB(){
		SnsManager sm = SnsManager.getInstance(this);
		// The page index is the number of rows shown divided by 15 and rounded down: 32 rows give
		// page 2 and 14 rows give page 0. Rows the adapter already holds are filtered out.
		int page = (int)Math.floor(convsAdapter.getCount() / 15.0);
		String circleId = sm.getCircleId();
		String groupId = sm.getGroupId();
		List<Conversation> rows = WeConvDao.queryPaged(SQLiteManager.getInstance(this), page, circleId, groupId);
		ArrayList<Conversation> list = new ArrayList<Conversation>();
		for(Conversation c : rows){
			if(convsAdapter.indexOf(c) == -1){
				list.add(c);
			}
		}
		return list;
	}
	
	private void getConvFromServer(final String lastId, final List<Conversation> old){
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				SnsManager sm = SnsManager.getInstance(getApplicationContext());
				final String circleId = sm.getCircleId();
				final String groupId = sm.getGroupId();
				
				// This local flag hides the field; it is true when no cursor exists, that is, on
				// the first page.
				boolean isRefresh = Utils.stringIsNull(lastEndId);
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);
				nameValuePair.add(new BasicNameValuePair("circle_id", circleId));
				nameValuePair.add(new BasicNameValuePair("group_id", groupId));
				nameValuePair.add(new BasicNameValuePair("last_end_id", lastId));
				ArrayList<Conversation> convs = new ArrayList<Conversation>();
				convs = getConversations("/interface/convinfo/getconvs", nameValuePair);
				
				// Cached rows missing from the server's answer are deleted from the table. They
				// stay in old, so onLoadConvEnd can take them off the screen.
				if(old.size() > 0){
					for(Conversation c : old){
						if(convs.indexOf(c) > -1){
							
						}else{
							WeConvDao.delete(SQLiteManager.getInstance(ActAppSnsHome.this), c.getConvId());
						}
					}
				}
				
				for(Conversation c : convs){
					c.setCircleId(circleId);
				}
				SQLiteManager.getInstance(ActAppSnsHome.this).save(WeConvDao.class, convs);
				if(convs.size() > 0){
					// refreshConversationNum sends the same two broadcasts whatever arguments it
					// gets.
					refreshConversationNum(isRefresh, circleId, groupId);
				}
				Intent intent = new Intent();
				// The cast holds because old comes from getConvFromDB, which builds an ArrayList.
				intent.putParcelableArrayListExtra("old", (ArrayList<Conversation>)old);
				intent.putParcelableArrayListExtra("new", convs);
				Utils.sendMessage(handler, HDL_LOAD_CONVERSATIONS_END, intent);
			}
		});
	}

	private void onLoadConvEnd(Intent intent){
		if(intent != null){
			List<Conversation> old = intent.getParcelableArrayListExtra("old");
			List<Conversation> list = intent.getParcelableArrayListExtra("new");
			
			// When the server returned rows, every cached row shown for this page is swapped for
			// the server list. When it returned none, the cached rows stay, and the no-new-data
			// message appears only when paging past existing rows.
			if (list.size() > 0) {
				for(Conversation c : old){
					convsAdapter.remveConversation(c);
					convsAdapter.notifyDataSetChanged();
				}
				convsAdapter.addConversations(list);
				convsAdapter.notifyDataSetChanged();
				snsContents.setRefreshTime(Utils.getStringDateTime(new Date()));
			}else if(!Utils.stringIsNull(lastEndId)){
				convsAdapter.notifyDataSetChanged();
				alertMessage(getString(R.string.txt_not_new_data));
			}
			snsContents.stopLoadMore();
			snsContents.stopRefresh();
			// Pull-to-load-more is enabled only once the feed holds at least 13 rows.
			if (convsAdapter.getCount() >= 13) {
				snsContents.setPullLoadEnable(true);
			} else {
				snsContents.setPullLoadEnable(false);
			}
			isRefresh = false;
		}
	}

	
	/**
	 * 投票
	 * @param v
	 */
	private void voteOnCilick(View v){
		// The option widgets are fetched from the adapter by the absolute hash code of each
		// option. A radio button is read when isMulti is "0" and a checkbox when it is "1".
		int positon = (Integer) v.getTag();
		Conversation conversation = convsAdapter.getConversation(positon);
		Vote vote = conversation.getVote();
		String isMulti = vote.getIsMulti();
		List<VoteOption> voteOptions = vote.getVoteOptions();
		StringBuffer sb = new StringBuffer();
		for(VoteOption voteOption : voteOptions){
			int key = Math.abs(voteOption.hashCode());
			if(convsAdapter.getVote(key) != null){
				if(isMulti.equals("0")){
					RadioButton rb = (RadioButton) convsAdapter.getVote(key);
					if(rb.isChecked()){
						sb.append(voteOption.getOptionId()).append(",");
					}
				}
				if(isMulti.equals("1")){
					CheckBox rb = (CheckBox) convsAdapter.getVote(key);
					if(rb.isChecked()){
						sb.append(voteOption.getOptionId()).append(",");
					}
				}
			}
		}
		if(Utils.stringIsNull(sb.toString())){
			alertMessage(getString(R.string.txt_vote_notice));
		}else{
			// Each checked option adds its id and a comma, so the last comma is trimmed: options 3
			// and 5 give "3,5," and then "3,5". An empty selection goes to the notice branch
			// instead.
			if(sb.length() >= 2){
				sb.delete(sb.length() - 1, sb.length());
			}
			RequestParams params = new RequestParams();
			params.put("conv_id", conversation.getConvId());
			params.put("is_multi", isMulti);
			params.put("optionids", sb.toString());
			vote(conversation, "/interface/convinfo/vote", params);
		}
	}
	
	private void vote(final Conversation conversation, String url, RequestParams params){
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl(url, params, new JsonHttpResponseHandler(){
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
				// On success the server's copy of the conversation is parsed into the same object.
				// The cached option widgets are dropped so the adapter builds them again, and the
				// row is saved and redrawn through the handler.
				if(response.optInt("returncode", -1) == 0){
					JSONObject object = new JSONObject();
					object = response.optJSONObject("conv");
					SnsUtil.getConversation(conversation, object);
					for(VoteOption voteOption : conversation.getVote().getVoteOptions()){
						convsAdapter.removeVote(Math.abs(voteOption.hashCode()));
					}
					SQLiteManager.getInstance(getApplicationContext()).save(WeConvDao.class, conversation);
					Utils.sendMessage(handler, REFRESH_CONVERSATION_ADPATER);
				}else{
					alertMessage(getString(R.string.txt_vote_los));
				}
			}
			
			@Override
			public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
				alertMessage(getString(R.string.txt_vote_los));
				Utils.sendMessage(handler, 10001);
			}
			
			@Override
			public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
				alertMessage(getString(R.string.txt_vote_los));
				Utils.sendMessage(handler, 10001);
			}
		});
	}
	
	
	/**
	 * 点进编辑栏
	 */
	private void cilickEdit()
	{
		// The compose screen opens only when pushConvRole grants the role.
		SnsManager.getInstance(getApplicationContext()).pushConvRole(new RoleListener() {	
			@Override
			public void onHaveRoleCallback() {
				final Intent intent = new Intent(ActAppSnsHome.this,SnsSendConv.class);
				startActivity(intent);
			}
			
			@Override
			public void onHaveNoRoleCallback() {}
		});
		
	}
	
	/**
	 * 查看个人信息
	 * @param view
	 */
	private void staffHeadOnCilick(View view){
		// Opens the profile of the conversation's creator, taken from the head view's tag.
		Conversation conv = (Conversation)view.getTag();
		Intent intent = new Intent(this, ActPersonalHome.class);
		intent.putExtra("login_account", conv.getCreateStaff());
		startActivity(intent);
	}
	
	
	
	
	/**
	 * Stamps every row with circleid before saving, so database pages filtered by circle include
	 * them.
	 */
	public void WritableDatabaseConvs(List<Conversation> convs,String circleid){
		for(Conversation c : convs){
			c.setCircleId(circleid);
		}
		SQLiteManager.getInstance(this).save(WeConvDao.class, convs);
	}
	
	private void refreshConversationNum(boolean isRefresh, String circleId, String groupId){
		// Both broadcasts go out whatever the arguments are. The SNS one, command 31, also reaches
		// this activity's own fafaSnsReceiver, where onSubActMessage ignores it.
		sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_MAIN", 29));
		sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 31));
	}
	
 	/**
      * 广播接受者
      */
     private BroadcastReceiver mReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
             String action = intent.getAction();
             // The conversation extra is read for every action but used only by the delete branch.
             Conversation conversation = (Conversation) intent.getParcelableExtra("conversation");
             if("com.talnetra.www.action.DEL_CONVERSATION_SUCCESS".equals(action)){
        		 convsAdapter.remveConversation(conversation);
        		 convsAdapter.notifyDataSetChanged();
             }
            
             /** 圈子登录的回调 **/
             if("com.talnetra.www.action.CIRCLE_LOGINED".equals(action)){
             	// After a circle login, setTitle is retried if circles now exist, and otherwise
             	// the reload dialog is shown; either way the progress view opened by setTitle is
             	// closed.
             	if (SnsManager.getInstance(getApplicationContext()).getCircles().size() > 0){
             		//正常
             		setTitle();
             	}else{
             		//异常
             		showDialog(ALT_RELOAD_CIRCLE);
             	}
             	closeProgress(); 
             }
         }
     };

}
