/*
 * Shows the conversation feed for the current circle and group in a pull-to-refresh list, backed
 * by a local SQLite cache and the server's convinfo endpoints. Loading more first shows a page of
 * cached rows, then fetches the same page from the server, deletes cached rows the server no
 * longer returns, and merges the result through the handler. Pull-to-refresh asks getunreadconv
 * for items relative to the first shown id and chains further requests while batches come back
 * with 15 or more items. Server results reach the list only if the circle and group did not change
 * during the request, and isRefresh keeps loads and refreshes from overlapping. The same fragment
 * applies like, follow, join and delete results to the "pos_conv" conversation, submits votes,
 * opens a poster's home page, and reacts to delete and command broadcasts.
 */
package com.talnetra.www.activity.myapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.ActPersonalHome;
import com.talnetra.www.adapter.sns.SnsConversationsAdapter;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeConvDao;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.sns.Conversation;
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

public class SnsFragment extends BaseSnsFragment {
	private static final int BACK_TOP = 5;
	private static final int REFRESH_CONVERSATION_ADPATER = 4;
	private static final int HDL_LOAD_CONVERSATIONS_END = 11;//加载消息结束
	private static final int HDL_REFRESH_CONVERSATIONS_END = 12;//刷新消息结束
	/**
	 * newConvlastEndDate and newConvlastEndId are only reached through their accessors here;
	 * findControl sets the date to the creation time and initData empties the id.
	 */
	private Date newConvlastEndDate;
	private String newConvlastEndId = "";
	/**
	 * Id of the last (oldest) shown conversation, set by onLoadMore and sent as last_end_id;
	 * initData empties it, and while it is empty an empty server page shows no notice.
	 */
	private String lastEndId = "";
	/**
	 * Set at the start of each worker task and cleared by onLoadConvEnd or onRefreshConvEnd;
	 * onLoadMore and refreshSns return early while it is set.
	 */
	private boolean isRefresh = false;
	

	@Override
	protected int genRootViewResource() {
		return R.layout.sns_conv_lv;
	}

	@Override
	protected void initialView() {
		// findControl must run before setData, because setData attaches listeners and the handler
		// to the list and adapter that findControl creates.
		super.initialView();
		findControl();
		setData();
	}

	@Override
	protected void onFillData() {
		super.onFillData();
		initData();
		IntentFilter filter = new IntentFilter(
				"com.talnetra.www.ACTION_MSGTO_SNS");
		filter.addAction("com.talnetra.www.action.DEL_CONVERSATION_SUCCESS");
		// Registered here and unregistered in onDestroy; mReceiver handles both deletion
		// broadcasts and any broadcast carrying a cmd extra.
		getActivity().registerReceiver(mReceiver, filter);
	}

	protected void setData() {
		snsContents.setOnItemClickListener(this);
		snsContents.setXListViewListener(this);
		convsAdapter.setOnClickListener(this);
		snsContents.setHandler(handler);
		snsContents.setOnCreateContextMenuListener(this);
	}

	protected void findControl() {
		login_account = StaffFullManager.getInstance(getActivity()).getLoginAccount();
		snsContents = (ContentListView) findViewById(R.id.snsContent);
		convsAdapter = new SnsConversationsAdapter(getActivity());
		convsAdapter.setFrom(mFrom);
		snsContents.setAdapter(convsAdapter);
		newConvlastEndDate = new Date();
	}

	@Override
	public void onDestroy() {
		// fafaSnsReceiver is unregistered only when set, while mReceiver always comes from
		// onFillData.
		if (fafaSnsReceiver != null) {
			getActivity().unregisterReceiver(fafaSnsReceiver);
		}
		getActivity().unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	protected void onSubActMessage(int cmd, Intent intent) {
		SnsManager sm = SnsManager.getInstance(getActivity());
		switch (cmd) {
		case 25:
				// Refreshes only when the circle reports more than zero new conversations or a
				// group is selected; zero new and no group does nothing.
				if (!(sm.getCircle().getAllNewConvNum() <= 0 && sm.getGroup() == null)) {
					Utils.sendMessage(handler, BACK_TOP);
					refreshSns();
				}
			break;
		}
	}
	
	private void refreshSns() {
		if (isRefresh) {
			return;
		} else {
			snsContents.refresh(); // 刷新列表.
		}
	}

	///////////////////////////////// UI相关//////////////////////////////////////////
	@Override
	protected void onHandlerMessage(Message msg) {
		// Read once before the switch: the like, follow, join and delete cases act on the
		// conversation SnsManager holds under "pos_conv", while the codes defined in this class
		// ignore it.
		Conversation conversation = (Conversation)SnsManager.getInstance(getActivity()).get("pos_conv");		
		switch (msg.what) {
		case REFRESH_CONVERSATION_ADPATER:
			convsAdapter.notifyDataSetChanged();
			break;
		case BACK_TOP:
			cilickBackTop();
			break;
		case HDL_LOAD_CONVERSATIONS_END://加载消息完毕
			onLoadConvEnd((Intent)msg.obj);
			break;
		case HDL_REFRESH_CONVERSATIONS_END://刷新消息完毕
			onRefreshConvEnd((Intent)msg.obj);
			break;
		// The error codes REFRESH_ATTEN_ERROR, REFRESH_LIKE__ERROR, ACTIVE_ERROR, DEL_ERROR and
		// UNACTIVE_ERROR carry a message text in msg.obj and only show it.
		case REFRESH_UNATTEN://取消关注
			// Each success case keeps the same order: adjust the conversation's counter or staff
			// list, redraw, close the progress dialog, show the notice, then pass the conversation
			// to WritableDatabaseConv.
			SnsUtil.removeAttenNum(conversation, -1);
			convsAdapter.notifyDataSetChanged();
			closeProgress();			
			alertMessage(R.string.txt_unatten_suc);
			WritableDatabaseConv(conversation);
			break;
		case REFRESH_UNLIKE:
			SnsUtil.removeLikeNum(conversation, -1);
			convsAdapter.notifyDataSetChanged();
			closeProgress();			
			alertMessage(R.string.txt_unlike_suc);
			WritableDatabaseConv(conversation);
			break;
		case REFRESH_ATTEN_ERROR:
			closeProgress();			
			alertMessage(msg.obj.toString());
			break;
		case REFRESH_LIKE__ERROR:
			closeProgress();			
			alertMessage(msg.obj.toString());
			break;
		case REFRESH_ATTEN:
			SnsUtil.refreshAttenNum(conversation, 1);
			convsAdapter.notifyDataSetChanged();
			closeProgress();			
			alertMessage(R.string.txt_atten_suc);
			WritableDatabaseConv(conversation);
			break;
		case REFRESH_LIKE:
			SnsUtil.refreshLikeNum(conversation, 1);
			convsAdapter.notifyDataSetChanged();
			closeProgress();			
			alertMessage(R.string.txt_like_suc);
			WritableDatabaseConv(conversation);
			break;
		case ACTIVE_SUCCESS:
			SnsUtil.addTogetherStaff(conversation);  
			convsAdapter.notifyDataSetChanged();
			closeProgress();			
			alertMessage(R.string.txt_add_active_suc);
			WritableDatabaseConv(conversation);
			break;
		case ACTIVE_ERROR:
			closeProgress();			
			alertMessage(msg.obj.toString());
			break;
		case DEL_SUCCESS://删除动态
			// The item leaves both the adapter and the cache by conversation id, so a later cache
			// page cannot bring it back; the notice text comes from msg.obj.
			convsAdapter.remveConversation(conversation);
			convsAdapter.notifyDataSetChanged();
			WeConvDao.delete(SQLiteManager.getInstance(getActivity()), conversation.getConvId());
			closeProgress();			
			alertMessage(msg.obj.toString());
			break;
		case DEL_ERROR:
			closeProgress();			
			alertMessage(msg.obj.toString());
			break;
		case UNACTIVE_SUCCESS:				
			SnsUtil.removeTogetherStaff(conversation);
			convsAdapter.notifyDataSetChanged();
			closeProgress();			
			alertMessage(R.string.txt_remove_active_suc);
			WritableDatabaseConv(conversation);
			break;
		case UNACTIVE_ERROR:
			closeProgress();			
			alertMessage(msg.obj.toString());
			break;	
		}
	}
	///////////////////////////////// UI相关end//////////////////////////////////////////

	public String getLastEndId() {
		return lastEndId;
	}
	public void setLastEndId(String lastEndId) {
		this.lastEndId = lastEndId;
	}
	public String getNewConvLastEndId() {
		return newConvlastEndId;
	}
	public void setNewConvLastEndId(String newConvlastEndId) {
		this.newConvlastEndId = newConvlastEndId;
	}
	public Date getNewConvLastEndDate() {
		return newConvlastEndDate;
	}

	public void setNewConvLastEndDate(Date newConvlastEndDate) {
		this.newConvlastEndDate = newConvlastEndDate;
	}

	////////////////////////////////监听事件/////////////////////////////////

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_top:
			cilickBackTop();
			break;
		case R.id.active_staffHead:
		case R.id.ask_staff_head:
		case R.id.staffHead:
		case R.id.copy_staffHead:
		case R.id.mult_vote_staffHead:
			staffHeadOnCilick(v);
			break;
		case R.id.mult_vote_but:
			voteOnCilick(v);
			break;
		case R.id.self_vote_staffHead:
		case R.id.vote_staffHead:
			staffHeadOnCilick(v);
			break;
		case R.id.vote_but:
			voteOnCilick(v);
			break;
		default:
			break;
		}
	}
	
	////////////////////////刷新、加载模块//////////////////////////
	private void initData() {
		// Clearing isRefresh before onLoadMore matters, since a leftover true would make
		// onLoadMore return and leave the list empty; with the adapter cleared the cache query
		// starts at page 0.
		lastEndId = "";
		newConvlastEndId = "";
		isRefresh = false;
		// Pull-to-load stays off until onLoadConvEnd sees at least 13 items.
		snsContents.setPullLoadEnable(false);
		convsAdapter.clear();
		convsAdapter.notifyDataSetChanged();
		snsContents.showRefreshView();
		onLoadMore();
		cilickBackTop();
	}

	/**
	 * 刷新.
	 */
	@Override
	public void onRefresh() {
		// Runs on a cached-pool thread because getConversations returns its list directly and the
		// rows are saved to SQLite here.
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				isRefresh = true;
				SnsManager sm = SnsManager.getInstance(getActivity());
				// Circle and group are captured now and compared after the request; if they
				// changed, the rows are still saved but the list is not updated.
				String circleId = sm.getCircleId();
				String groupId = sm.getGroupId();
				ArrayList<Conversation> lstConv = new ArrayList<Conversation>();
				int count = convsAdapter.getCount();
				if (count > 0) {
					// The first adapter item's id is sent as max_id to getunreadconv.
					String maxId = convsAdapter.getItem(0).getConvId();
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);
					nameValuePair.add(new BasicNameValuePair("circle_id", circleId));
					nameValuePair.add(new BasicNameValuePair("group_id", groupId));
					nameValuePair.add(new BasicNameValuePair("max_id", maxId));
					lstConv = getConversations("/interface/convinfo/getunreadconv", nameValuePair);
					// A batch of 15 or more hands over to startRefreshTask for the next batch
					// after the last returned id; a batch of 9 ends the refresh here.
					if (lstConv.size() >= 15) {
						String lastId = lstConv.get(lstConv.size() - 1).getConvId();
						startRefreshTask(maxId, lastId);
					}
				} else {
					// With an empty list there is no first id, so this falls back to a getconvs
					// page using lastEndId.
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);
					nameValuePair.add(new BasicNameValuePair("circle_id", circleId));
					nameValuePair.add(new BasicNameValuePair("group_id", groupId));
					nameValuePair.add(new BasicNameValuePair("last_end_id", lastEndId));
					lstConv = getConversations("/interface/convinfo/getconvs", nameValuePair);
				}
				if (lstConv.size() > 0) {
					for (Conversation c : lstConv) {
						c.setCircleId(circleId);
					}
					SQLiteManager.getInstance(getActivity()).save(WeConvDao.class,lstConv);
				}
				String newCircleId = sm.getCircleId();
				String newGroupId = sm.getGroupId();
				if (circleId.equals(newCircleId) && groupId.equals(newGroupId)) { // 没有切换，刷新
					Intent intent = new Intent();
					// This intent carries no max_id, so onRefreshConvEnd skips its merge step and
					// adds the batch directly.
					intent.putParcelableArrayListExtra("convs", lstConv);
					Utils.sendMessage(handler, HDL_REFRESH_CONVERSATIONS_END, intent);
				}
			}
		});
	}

	/**
	 * Fetches the next unread batch after lastId asynchronously and calls itself again while
	 * batches hold 15 or more items: batches of 15, 15 and 7 make three requests. A non-zero
	 * returncode, an empty batch or a failure ends the chain without a notice.
	 */
	private void startRefreshTask(final String maxId, final String lastId) {
		final SnsManager sm = SnsManager.getInstance(getActivity());
		final String circleId = sm.getCircleId();
		final String groupId = sm.getGroupId();
		RequestParams params = new RequestParams();
		params.add("circle_id", circleId);
		params.add("group_id", groupId);
		params.add("max_id", maxId);
		params.add("last_end_id", lastId);
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/getunreadconv", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// returncode defaults to -1 when absent, so such a response is treated as an
				// error.
				int returncode = response.optInt("returncode", -1);
				if (returncode == 0) {
					ArrayList<Conversation> lstConv = new ArrayList<Conversation>();
					JSONArray jsonArray = new JSONArray();
					jsonArray = response.optJSONArray("convs");
					int count = jsonArray.length();
					for (int i = 0; i < count; i++) {
						Conversation conv = new Conversation();
						JSONObject jobj = jsonArray.optJSONObject(i);
						SnsUtil.getConversation(conv, jobj);
						lstConv.add(conv);
					}
					if (lstConv.size() > 0) {
						for (Conversation c : lstConv) {
							c.setCircleId(circleId);
						}
						SQLiteManager.getInstance(getActivity()).save(WeConvDao.class,lstConv);
						SnsManager sm = SnsManager.getInstance(getActivity());
						String newCircleId = sm.getCircleId();
						String newGroupId = sm.getGroupId();
						if (circleId.equals(newCircleId) && groupId.equals(newGroupId)) { // 没有切换，刷新
							Intent intent = new Intent();
							intent.putParcelableArrayListExtra("convs", lstConv);
							// Unlike the first refresh batch, these carry max_id so
							// onRefreshConvEnd can place them below the items shown above maxId.
							intent.putExtra("max_id", maxId);
							Utils.sendMessage(handler, HDL_REFRESH_CONVERSATIONS_END, intent);
						}
						if (lstConv.size() >= 15) {
							String lastId = lstConv.get(lstConv.size() - 1).getConvId();
							startRefreshTask(maxId, lastId);
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,JSONObject errorResponse) {
				
			}
		});
	}
	
	/**
	 * 刷新消息中
	 * @param intent
	 */
	private void onRefreshConvEnd(Intent intent) {
		List<Conversation> lstConv = intent.getParcelableArrayListExtra("convs");
		String maxId = intent.getStringExtra("max_id");
		if (lstConv != null && maxId != null) {
			// An older unread batch goes below the newer unread ones already shown above maxId.
			int top = 0;
			// Finds the maxId item; with the list [A, B, M, C] and maxId M, top is 2, then B and A
			// are inserted at the front, giving [A, B, batch...]. If M is no longer listed, the
			// batch is used as it is.
			while (top < convsAdapter.getCount() && !maxId.equals(convsAdapter.getItem(top).getConvId()))
				top++;
			if (top < convsAdapter.getCount()) {
				for (int i = top - 1; i >= 0; i--)
					lstConv.add(0, convsAdapter.getItem(i));
			}
		}
		if (lstConv != null) {
		    if (lstConv.size() > 0) {		    	
		    	for (Conversation conversation : lstConv) {
		    		// Items already in the adapter, including the re-prepended ones, are removed
		    		// first so addNewConversations adds each once in the merged order.
		    		int index = convsAdapter.indexOf(conversation);
		    		if (index != -1) {
		    			convsAdapter.remveConversation(index);
			    		convsAdapter.notifyDataSetChanged();
		    		}
				}
				convsAdapter.addNewConversations(lstConv);
				convsAdapter.notifyDataSetChanged();				
		    } else {
		    	convsAdapter.notifyDataSetChanged();
				alertMessage(R.string.txt_not_new_data);
		    }
		    // Every non-null result, empty or not, stamps the refresh time, clears isRefresh and
		    // stops the pull-to-refresh header.
		    snsContents.setRefreshTime(Utils.getStringDateTime(new Date()));
		    isRefresh = false;
		    snsContents.stopRefresh();
		}
	}

    /**
	 * 加载更多.
	 */
	@Override
	public void onLoadMore() {
		// Returns at once while another load or refresh holds isRefresh.
		if (isRefresh) {
			return;
		}
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				isRefresh = true;
				int count = convsAdapter.getCount();// 当前listview中的元素个数
				if (count > 0) {
					// The last adapter item's id becomes lastEndId, the paging marker for the
					// server request.
					lastEndId = convsAdapter.getItem(count - 1).getConvId();
				}
				final List<Conversation> list = getConvFromDB();
				// Cached rows are shown first by posting to the handler; onLoadConvEnd later swaps
				// them for the server rows.
				handler.post(new Runnable() {
					public void run() {
						convsAdapter.addConversations(list);
						convsAdapter.notifyDataSetChanged();
					}
				});
				// With cached rows the load-more footer and progress stop right away; with an
				// empty cache they run until onLoadConvEnd.
				if (list.size() > 0) {
					handler.post(new Runnable() {
						public void run() {
							snsContents.setRefreshTime(Utils.getStringDateTime(new Date()));
							snsContents.stopLoadMore();
							closeProgress();
						}
					});
				}
				// Runs even when the cache had rows, so the cached page is checked against the
				// server and stale rows are deleted.
				getConvFromServer(lastEndId, list);
			}
		});
	}

	/**
	 * 加载消息
	 */
	private List<Conversation> getConvFromDB() {
		// The page index is the shown count divided by 15, rounded down: 0 to 14 items give page
		// 0, 30 items give page 2.
		int pageIndex = (int) Math.floor(convsAdapter.getCount() / 15.0);
		SnsManager sm = SnsManager.getInstance(getActivity());
		List<Conversation> rows = WeConvDao.queryPaged(SQLiteManager.getInstance(getActivity()), pageIndex, sm.getCircleId(), sm.getGroupId());
		ArrayList<Conversation> list = new ArrayList<Conversation>();
		for (Conversation c : rows) {
			// Rows already in the adapter are skipped so an overlapping page adds nothing twice.
			if (convsAdapter.indexOf(c) == -1) {
				list.add(c);
			}
		}
		return list;
	}

	/**
	 * Fetches the page after lastId on another cached-pool thread, deletes stale cached rows,
	 * saves the server rows and hands both lists to onLoadConvEnd.
	 */
	private void getConvFromServer(final String lastId, final List<Conversation> old) {
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				SnsManager sm = SnsManager.getInstance(getActivity());
				String circleId = sm.getCircleId();
				String groupId = sm.getGroupId();
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);
				nameValuePair.add(new BasicNameValuePair("circle_id", circleId));
				nameValuePair.add(new BasicNameValuePair("group_id", groupId));
				nameValuePair.add(new BasicNameValuePair("last_end_id", lastId));
				ArrayList<Conversation> lstConv = new ArrayList<Conversation>();
				lstConv = getConversations("/interface/convinfo/getconvs", nameValuePair);
				if (old.size() > 0) {
					for (Conversation c : old) {
						// A cached row of this page missing from the server result is deleted from
						// the database.
						if (lstConv.indexOf(c) <= -1) {
							WeConvDao.delete(SQLiteManager.getInstance(getActivity()), c.getConvId());  
						}
					}
				}
				for (Conversation c : lstConv) {
					c.setCircleId(circleId);
				}
				SQLiteManager.getInstance(getActivity()).save(WeConvDao.class,lstConv);
				// 校验此时主线程/异步线程的的圈子id + 群组id是否与本线程开启时的相同，做相关处理
				if (circleId.equals(sm.getCircleId())
						&& groupId.equals(sm.getGroupId())) {
					closeProgress();
					Intent intent = new Intent();
					// old is passed along so onLoadConvEnd can take the cached rows out of the
					// adapter before adding the server rows.
					intent.putParcelableArrayListExtra("old",(ArrayList<? extends Parcelable>) old);
					intent.putParcelableArrayListExtra("new", lstConv);
					Utils.sendMessage(handler, HDL_LOAD_CONVERSATIONS_END, intent);
				}
			}
		});
	}
	
	/**
	 * 初始化列表
	 * @param intent
	 */
	private void onLoadConvEnd(Intent intent) {
		if (intent != null) {
			List<Conversation> old = intent.getParcelableArrayListExtra("old");
			List<Conversation> lstConv = intent.getParcelableArrayListExtra("new");
			// Only a non-empty server page replaces the cached rows; when it is empty the cached
			// rows stay shown.
			if (lstConv.size() > 0) {
				for (Conversation c : old) {
					convsAdapter.remveConversation(c);
					convsAdapter.notifyDataSetChanged();
				}
				convsAdapter.addConversations(lstConv);
				convsAdapter.notifyDataSetChanged();
				snsContents.setRefreshTime(Utils.getStringDateTime(new Date()));
			} else if (!Utils.stringIsNull(lastEndId)) {
				convsAdapter.notifyDataSetChanged();
				alertMessage(R.string.txt_not_new_data);
			}
			snsContents.stopLoadMore();
			snsContents.stopRefresh();
			// Pull-to-load is enabled from 13 items upward: 12 items leave it off, 15 turn it on.
			if (convsAdapter.getCount() >= 13) {
				snsContents.setPullLoadEnable(true);
			} else {
				snsContents.setPullLoadEnable(false);
			}
			isRefresh = false;
		}
	}
	////////////////////////刷新、加载模块end//////////////////////////


	
	////////////////////////投票模块//////////////////////////
	/**
	 * 投票方法
	 * @param v
	 */
	private void voteOnCilick(View v) {
		// The vote button's tag holds the adapter position as an Integer, whereas head views hold
		// the Conversation itself.
		int positon = (Integer)v.getTag();
		Conversation conversation = convsAdapter.getConversation(positon);
		Vote vote = conversation.getVote();
		String isMulti = vote.getIsMulti();
		List<VoteOption> voteOptions = vote.getVoteOptions();
		StringBuffer sb = new StringBuffer();
		for (VoteOption voteOption : voteOptions) {
			// The adapter keeps one input view per option under the absolute hash code of the
			// option object; options without a registered view are skipped.
			int key = Math.abs(voteOption.hashCode());
			if (convsAdapter.getVote(key) != null) {
				// is_multi "0" means the views are RadioButtons and "1" CheckBoxes; any other
				// value collects nothing and ends in the vote notice.
				if (isMulti.equals("0")) {
					RadioButton rb = (RadioButton)convsAdapter.getVote(key);
					if (rb.isChecked()) {
						sb.append(voteOption.getOptionId()).append(",");
					}
				}
				if (isMulti.equals("1")) {
					CheckBox rb = (CheckBox)convsAdapter.getVote(key);
					if (rb.isChecked()) {
						sb.append(voteOption.getOptionId()).append(",");
					}
				}
			}
		}
		// No checked option leaves sb empty, so only the notice is shown and nothing is sent.
		if (Utils.stringIsNull(sb.toString())) {
			alertMessage(R.string.txt_vote_notice);
		} else {
			// Drops the trailing comma: options 3 and 7 checked give "3,7," and then "3,7".
			if (sb.length() >= 2) {
				sb.delete(sb.length() - 1, sb.length());
			}
			RequestParams params = new RequestParams();
			params.put("conv_id", conversation.getConvId());
			params.put("is_multi",isMulti);
			params.put("optionids",sb.toString());
			vote(conversation,"/interface/convinfo/vote", params);
		}
	}
	
	private void vote(final Conversation conversation,String url,RequestParams params) {
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				int returncode = response.optInt("returncode", -1);
				if (returncode == 0) {
					JSONObject jsonObject = response.optJSONObject("conv");
					// The server's copy of the conversation overwrites the local one, then the
					// adapter's option views are removed under the same hash-code keys
					// voteOnCilick uses.
					SnsUtil.getConversation(conversation, jsonObject);
					List<VoteOption> voteOptions = conversation.getVote().getVoteOptions();
					for (VoteOption voteOption : voteOptions) {
						int key = Math.abs(voteOption.hashCode());
						convsAdapter.removeVote(key);
					}
					SQLiteManager.getInstance(getActivity()).save(WeConvDao.class, conversation);
					// The redraw goes through the handler as REFRESH_CONVERSATION_ADPATER rather
					// than touching the adapter in this callback.
					Utils.sendMessage(handler, REFRESH_CONVERSATION_ADPATER);
				} else {
					alertMessage(R.string.txt_vote_los);
				}
			}

			// Both failure overloads, for a text body and for a JSON body, show the same
			// vote-failed notice and close progress.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				alertMessage(R.string.txt_vote_los);	
				closeProgress();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				alertMessage(R.string.txt_vote_los);	
				closeProgress();
			}
		});
	}
	////////////////////////投票模块end//////////////////////////
	
	
	/**
	 * 进入个人首页
	 * @param view
	 */
	private void staffHeadOnCilick(View view) {
		// Head views' tags hold the whole Conversation, and getCreateStaff supplies the account
		// the personal home page opens with.
		Conversation conv = (Conversation)view.getTag();
		Intent intent = new Intent(getActivity(), ActPersonalHome.class);
		intent.putExtra("login_account", conv.getCreateStaff());
		startActivity(intent);
	}

	/**
	 * Stamps every conversation with circleId before saving, as the load paths do, since
	 * queryPaged selects cached rows by circle and group.
	 */
	public void WritableDatabaseConvs(List<Conversation> lstConv, String circleId) {
		for (Conversation conversation : lstConv) {
			conversation.setCircleId(circleId);
		}
		SQLiteManager.getInstance(getActivity()).save(WeConvDao.class,lstConv);
	}

	////////////////////////////////监听事件 End/////////////////////////////////
	
	

	// 监听 删除消息广播
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with a cmd other than -1, whatever its action, goes to
			// onSubActMessage; the delete action first removes the carried conversation from the
			// adapter.
			String action = intent.getAction();
			Conversation conversation = intent.getParcelableExtra("conversation");
			if ("com.talnetra.www.action.DEL_CONVERSATION_SUCCESS".equals(action)) {
				convsAdapter.remveConversation(conversation);
				convsAdapter.notifyDataSetChanged();
			}
			int cmd = intent.getIntExtra("cmd", -1);
			if (cmd != -1) {
				onSubActMessage(cmd, intent);
			}
		}
	};

}
