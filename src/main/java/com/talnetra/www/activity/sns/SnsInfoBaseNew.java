/*
 * Shows one conversation in detail with its reply list, which is paged 15 at a time, and a bar for
 * sending replies. setData picks the conversation and prepares the adapter and keyboard service.
 * initReplys shows replies cached in SQLite on a pool thread and then asks the server for the
 * current page through loadSnsNewReply. addReplys fetches later pages, trying the local cache
 * before the server. Results go to the handler as LOAD_REPLY_END or LOAD_MORE_END, and the fields
 * page, convsCount, isLastPage and replys carry paging state between these calls. A successful
 * reply resets paging and reloads from page 1; subclasses supply refreshReplyNum and
 * refreshHeader.
 */
package com.talnetra.www.activity.sns;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.adapter.sns.SnsConvChildAdapter;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeConvDao;
import com.talnetra.www.database.dao.WeReplyDao;
import com.talnetra.www.listener.sns.LoadDataCallback;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Conversation;
import com.talnetra.www.model.sns.ConversationCopy;
import com.talnetra.www.model.sns.Reply;
import com.talnetra.www.view.sns.ContentListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the list's listener interface and is registered with the list in setData, so the
 * list's load callbacks come back to this activity.
 */
public abstract class SnsInfoBaseNew extends SnsBasePopu implements ContentListView.IXListViewListener , View.OnClickListener{
	protected Conversation conversation;
	protected ContentListView listview;
	protected SnsConvChildAdapter childAdapter;
	protected EditText etInput;
	protected Button btnBack, btnSend; 
	
	protected TextView lblTitle; 
	protected LinearLayout llBottomBar;
	
	/**
	 * Handler message codes; of these, only SEND_SUCCESS and SEND_ERROR are handled by this
	 * class's onHandlerMessage.
	 */
	protected static final int SEND_SUCCESS = 0 ; 
	protected static final int SEND_ERROR = 1 ;
	
	/**
	 * All the codes below must stay distinct because they are switched on msg.what: the +n forms
	 * give 10010, 10012, 10013, 10014 (LOAD_REPLY_END) and 10015 (LOAD_MORE_END), just below
	 * DEL_SUCCESS at 10016.
	 */
	protected static final int REFRESH_ATTEN = 10003;
	protected static final int REFRESH_LIKE = 10004;
	protected static final int REFRESH_UNATTEN = 10005;
	protected static final int REFRESH_UNLIKE = 10006;
	protected static final int REFRESH_ATTEN_ERROR = 10007;
	protected static final int REFRESH_LIKE__ERROR = 10008;
	protected static final int ACTIVE_SUCCESS = 10009;
	protected static final int ACTIVE_ERROR = 10009+1;
	protected static final int UNACTIVE_SUCCESS = 10009+3;
	protected static final int UNACTIVE_ERROR = 10009+4;
	protected static final int LOAD_REPLY_END= 10009+5;
	protected static final int LOAD_MORE_END =10009+6;
	protected static final int DEL_SUCCESS = 10016;
	protected static final int DEL_ERROR = 10017;
	/**
	 * One-based page index sent to the server as pageindex; initReplys passes page - 1 to the
	 * local paged query, while addSnsMoreReplys passes page itself.
	 */
	protected int page = 1;
	/**
	 * Set once a server page comes back with fewer than 15 replies; addReplys then stops loading
	 * instead of requesting more.
	 */
	protected boolean isLastPage = false;
	/**
	 * Buffer of replies waiting to be appended by loadMoreReplys, which empties it after each use.
	 */
	protected List<Reply> replys;
	/**
	 * Number of replies on the most recently loaded page, not a running total; convsCount % 15
	 * tells whether that page was only partly filled.
	 */
	protected long convsCount = 0;
	protected InputMethodManager inputMethodManager;
	
	@Override
	protected void findControl() {
		super.findControl();
		btnBack = (Button) findViewById(R.id.sns_conv_info_back);
		listview = (ContentListView) findViewById(R.id.convinfo_Contents);
		btnSend = (Button) findViewById(R.id.btnSend);
		etInput = (EditText) findViewById(R.id.etInput);
		lblTitle = (TextView) findViewById(R.id.sns_conv_info_type); 
		llBottomBar  = (LinearLayout) findViewById(R.id.llBottomBar);
		btnBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		// A touch on the list hides the bottom bar, clears the draft and closes the keyboard,
		// using inputMethodManager set in setData; returning false lets the list still handle
		// scrolling.
		listview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				llBottomBar.setVisibility(View.GONE);
				etInput.setText("");
				if(inputMethodManager.isActive()){  
	            	inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
				}
				return false;
			}
		});
	}

	@Override protected void setData() {
		super.setData();
		// Without a convId extra, the conversation comes from SnsManager under the "pos_conv" key;
		// otherwise it is read from the local database by conv_id.
		String convId = getIntent().getStringExtra("convId");
		if(Utils.stringIsNull(convId)){
			conversation = (Conversation)SnsManager.getInstance(getApplicationContext()).get("pos_conv");
		}else{
			conversation =(Conversation) SQLiteManager.getInstance(this).querySingle(WeConvDao.class, "b.conv_id=?", new String[]{convId});
		}
		lblTitle.setText("详情");
		childAdapter = new SnsConvChildAdapter(this);
		listview.setXListViewListener(this);
		listview.setHandler(handler);
		replys = new ArrayList<Reply>();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
	}
	/**
	 * Replaces the current conversation with a bare one that holds only the id from the intent.
	 */
	protected void initHeader() {
		String convId = getIntent().getStringExtra("convId");
		conversation = new Conversation();
		conversation.setConvId(convId);
	}
	
	/**
	 * 初始化回复列表
	 */
	protected void initReplys(){
		// Runs on a cached pool thread so the database read stays off the UI thread, and hands
		// results back through the handler.
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				List<Reply> rpls = WeReplyDao.queryPaged(SQLiteManager.getInstance(SnsInfoBaseNew.this), page -1, conversation.getConvId());
				// Both size branches do the same thing: record the page size in convsCount and
				// post the cached replies; an empty cache posts nothing.
				if(rpls.size() > 0 ){
					// 小于15
					if(rpls.size()<15){
						convsCount = rpls.size();
						Utils.sendMessage(handler, LOAD_REPLY_END,rpls);
					}else{
						convsCount = rpls.size();
						Utils.sendMessage(handler, LOAD_REPLY_END,rpls);
					}
				}
				// 先显示本地缓存，再从服务器读取最新回复
				loadSnsNewReply();
			}
		});
	}
	
	/**
	 * 从服务器读取回复
	 */
	protected void loadSnsNewReply() {
		
		// On returncode 0 this sets isLastPage from the page size, replaces the cached replies for
		// this conversation with the fresh ones and advances page. For example, 15 replies leave
		// isLastPage false and move page from 1 to 2, while 7 replies set it true. Any other code,
		// and both failure callbacks, post an empty list so the waiting list still gets
		// LOAD_REPLY_END.
		RequestParams params = new RequestParams();
		params.put("conv_id", conversation.getConvId());
		params.put("pageindex",""+ page );
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/getreply",params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					// This local list hides the replys field; the server results are posted
					// directly and never reach the shared buffer.
					List<Reply> replys= new ArrayList<Reply>();
					if(response.optInt("returncode", -1) == 0 ){
						JSONArray jsonArray = new JSONArray();
						jsonArray = response.optJSONArray("replys");
						convsCount =  jsonArray.length();
						if( convsCount ==0 ){
							isLastPage = true ;
							Utils.sendMessage(handler, LOAD_REPLY_END , replys);
						}else if(convsCount < 15){
							isLastPage = true ;
							replys.addAll(SnsUtil.converReplys(response, conversation.getConvId())); 
							Utils.sendMessage(handler, LOAD_REPLY_END,replys);
							// Deleting before writing keeps replies that were removed on the
							// server from staying in the local cache.
							WritableDatabaseReplysDel(conversation.getConvId());
							WritableDatabaseReplys(replys, conversation.getConvId());
						}else{
							isLastPage = false ;
							replys.addAll(SnsUtil.converReplys(response, conversation.getConvId())); 
							Utils.sendMessage(handler, LOAD_REPLY_END,replys);
							WritableDatabaseReplysDel(conversation.getConvId());
							WritableDatabaseReplys(replys, conversation.getConvId());
						}
						// The page moves on only after a successful response, so a failed load
						// retries the same page.
						page++;
					}else{
						Utils.sendMessage(handler, LOAD_REPLY_END ,replys);
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					Utils.sendMessage(handler, LOAD_REPLY_END ,new ArrayList<Reply>());
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable,JSONObject errorResponse) {
					Utils.sendMessage(handler, LOAD_REPLY_END ,new ArrayList<Reply>());
				}
			});
	}
	
	
	
	/**
	 * 加载数据逻辑，分步分页逻辑
	 */
	protected void addReplys() {
        // Once the last page is reached, the pending buffer is dropped and only LOAD_MORE_END is
        // sent, so the list's loading footer can stop.
        if(isLastPage) {
        	replys.clear();
        	Utils.sendMessage(handler , LOAD_MORE_END );
        } else {
        	addSnsMoreReplys();
        }
	}
	private  void addSnsMoreReplys(){
		// Tries the local cache at the current page before going to the network.
		List<Reply> rpls = WeReplyDao.queryPaged(SQLiteManager.getInstance(this), page, conversation.getConvId());
		if(rpls.size() > 0 ){
			// 小于15
			if(convsCount<15){
				convsCount = rpls.size();
				replys.clear();
				refreshReplyNum();
				replys.addAll(rpls);
			}else{
				convsCount = rpls.size();
				replys.clear();
				refreshReplyNum();
				replys.addAll(rpls);
			}
			// Advances to the next page only when the local cache supplied this one.
			page = page + 1;
			Utils.sendMessage(handler , LOAD_MORE_END );
		}else{
			// An empty local page falls back to the server.
			loadMoreReplysFromServer();
		}
	}
	
	/**
	 * 加载更多评论
	 */
	protected void loadMoreReplysFromServer() {
		// When the last page was partly filled, refreshPageCount steps page back so that the same
		// server page is fetched again, and shown entries are skipped. For example, convsCount 7
		// and page 2 request page 1, and shown is 7. If the server now returns 10, convsCount
		// becomes 7 + (10 - 7) = 10, the buffer gets entries 7 to 9, isLastPage is set and page
		// returns to 2.
		refreshPageCount();
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
		nameValuePair.add(new BasicNameValuePair("conv_id", conversation.getConvId()));
		nameValuePair.add(new BasicNameValuePair("pageindex", ""+ page));
			SnsLoadDataManager.getInstance().postRelativeUrl("/interface/convinfo/getreply", nameValuePair, new LoadDataCallback(){
				@Override public void onSuccess(JSONObject jsonObject) {
					if(jsonObject.optInt("returncode", -1) == 0 ){
						JSONArray jsonArray = new JSONArray();
						jsonArray = jsonObject.optJSONArray("replys");
						int count =  jsonArray.length();
						final int shown = (int) (convsCount % 15);
						// When the previous page was full, shown is 0 and the whole count is
						// added, for example 15 + 15 = 30, which keeps convsCount % 15 at 0.
						convsCount =  convsCount  + (count - convsCount%15);
						if( count ==0 ){
							isLastPage= true;
							alertMessage(getString(R.string.txt_not_new_data));
						}else if (count <15){
							isLastPage= true;
							refreshReplyNum();
							replys.clear();
							List<Reply> reps = SnsUtil.converReplys(jsonObject, conversation.getConvId());
							replys.addAll(reps.subList(Math.min(shown, reps.size()), reps.size()));
							// The whole page, including entries already on screen, is saved to the
							// local cache.
							WritableDatabaseReplys(reps,conversation.getConvId());
						}else{
							refreshReplyNum();
							replys.clear();
							List<Reply> reps = SnsUtil.converReplys(jsonObject, conversation.getConvId());
							replys.addAll(reps.subList(Math.min(shown, reps.size()), reps.size()));
							WritableDatabaseReplys(reps,conversation.getConvId());
						}
					}
					// The page advances after any successful callback, even when returncode is not
					// 0.
					page = page + 1;
					Utils.sendMessage(handler, LOAD_MORE_END);
				}
				@Override 
				public void onFailed(JSONObject errorResponse) { 
					// 当前页未满时，失败后恢复被回退的页数
					if(convsCount%15 !=0 ){
						page = page + 1 ;
						}
					Utils.sendMessage(handler, LOAD_MORE_END);
				}
			});
	}
	/**
	 * 当前页未满15条时，
	 * 减一页重新读取
	 */
	private void refreshPageCount(){
		if(convsCount%15 != 0 ){
			page = page -1 ;
			}
	}
	
	/**
	 * 读取更多评论
	 */
	protected void loadMoreReplys(){
		// Appends the pending replies to the adapter, empties the buffer so they are not added
		// twice, then redraws and stops the list's load-more footer.
		childAdapter.addReplys(replys);
		replys.clear();
		childAdapter.notifyDataSetChanged();
		listview.stopLoadMore();
	}
	
	protected void btnBack() {
		finish();
		
	}

	protected void btnRefresh() {
		// Resets paging so that loadSnsNewReply fetches page 1 again.
		Utils.sendMessage(handler, 10000 , getString(R.string.txt_data_refresh));
		page = 1 ;
		convsCount = 0 ;
		loadSnsNewReply();
	}
	
	/**
	 * 从服务器重新读取该贴数据
	 */
	protected void refreshConv(String convId) {
		// Returncode 0 updates the shown conversation and code 3 clears it locally; any other
		// code, and network failures, leave everything unchanged.
		RequestParams params = new RequestParams();
		params.put("conv_id", convId);
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/getoneconv",params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if( response.optInt("returncode", -1) == 0 ){
					Conversation conv = new Conversation();
					conv = SnsUtil.getConversation(response.optJSONObject("conv"));
					refreshConversation(conv);
				} else if (response.optInt("returncode", -1) == 3 ){
					// 该贴已被删除
					refreshConversation(null);
				}
			}
		});
	}
	
	/**
	 * 用服务器数据刷新当前贴子，贴子无效时从数据库删除
	 */
	private void refreshConversation(Conversation newConv){
		// Fields are copied onto the existing conversation object rather than replacing it, so any
		// other holder of that object sees the new values.
		if(newConv!= null && !Utils.stringIsNull(newConv.getConvId())){
			ConversationCopy copy = conversation.getConvCopy();
			ConversationCopy newCopy = newConv.getConvCopy();
			// 刷新该贴的所有数据中的转发，赞，关注，点赞列表，回复列表等等。
			conversation.setCreateStaff(newConv.getCreateStaff());
			conversation.setCreateStaffObj(newConv.getCreateStaffObj());
			conversation.setConvTypeId(newConv.getConvTypeId());
			conversation.setComeFrom(newConv.getComeFrom());
			conversation.setPostDate(newConv.getPostDate());
			conversation.setPostToGroup(newConv.getPostToGroup());
			conversation.setConvContent(newConv.getConvContent());
			conversation.setCopyNum(newConv.getCopyNum());
			conversation.setReplyNum(newConv.getReplyNum());
			conversation.setAttenNum(newConv.getAttenNum());
			conversation.setLikeNum(newConv.getLikeNum());
			conversation.setLikes(newConv.getLikes());
			conversation.setReplys(newConv.getReplys());
			conversation.setTogether(newConv.getTogether());
			conversation.setAttachs(newConv.getAttachs());
			conversation.setVote(newConv.getVote());
			// For a forwarded post whose original is no longer returned, the original's local row
			// is deleted and the copy link is dropped.
			if(copy != null && !Utils.stringIsNull(copy.getConvId()) ){// 转发的贴子
				if(newCopy != null && !Utils.stringIsNull(newCopy.getConvId()) ){// 原贴仍有效
					conversation.setConvCopy(newConv.getConvCopy());
				}else{
					WritableDatabaseConvDel(copy.getConvId());
					conversation.setConvCopy(null);
				}
			}
			conversation.setIscollect(newConv.getIscollect());
			// A conversation refreshed from the server is stored as not a draft.
			conversation.setIsDraft("0");
			// The header refresh and progress close are run through the handler, separate from
			// this callback.
			handler.post(new Runnable() {
				@Override
				public void run() {
					refreshHeader();
					closeProgress();
				}
			});
			// Broadcasts command 26 to the SNS receivers and then saves the refreshed conversation
			// locally.
			Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26 );
			sendBroadcast(intent);
			WritableDatabaseConv();
		}else{
			// A null or id-less result removes the current conversation from the local database.
			WritableDatabaseConvDel(conversation.getConvId());
		}
	}
	
	
	protected abstract void refreshReplyNum();

	protected abstract void refreshHeader(); 
	

	/**
	 * Returns true, and alerts the user, when the conversation is missing or its content is empty;
	 * callers use it to refuse an action on a removed post.
	 */
	protected boolean checkContentIsNull(){
		boolean isNull = false ;
		if((conversation==null) || Utils.stringIsNull(conversation.getConvContent())){
			isNull = true ;
		}
		if(isNull){
			alertMessage(getString(R.string.txt_org_conv_del_no_oper));
		}
		return  isNull;
	}
	
	
	protected  void WritableDatabaseConv(){
		// The current circle id is stamped on the conversation before it is saved.
		conversation.setCircleId(SnsManager.getInstance(getApplicationContext()).getCircleId());
		SQLiteManager.getInstance(this).save(WeConvDao.class, conversation);
	}
	protected  void WritableDatabaseConvDel(String convId){
		WeConvDao.delete(SQLiteManager.getInstance(this), convId);
	}
	protected  void WritableDatabaseReplys(List<Reply> reps, String convId){
		SQLiteManager.getInstance(this).save(WeReplyDao.class, reps);
	}
	protected  void WritableDatabaseReplysDel(String convId){
		WeReplyDao.delete(SQLiteManager.getInstance(this), convId);
	}
	
	/**
	 * 回复 转发 发送 按钮
	 * @param replyTo
	 * @param replyName
	 */
	protected void btnReplyCopySendBut(String replyTo, String replyName){
		 // Empty input only shows an alert and sends no request. A null replyTo or replyName is
		 // sent as an empty string. The send button stays disabled until onHandlerMessage handles
		 // SEND_SUCCESS or SEND_ERROR.
		 String content = etInput.getText().toString();
		 if(Utils.stringIsNull(content))
			 alertMessage(getString(R.string.txt_reply_content_not_null));
		 else {
			 String conv_id = conversation.getConvId();
			 String reply_to = replyTo == null ? "" : replyTo;
			 String replyNameValue = replyName == null ? "" : replyName;
			 btnSend.setEnabled(false);
			 Utils.sendMessage(handler, 10000 ,getString(R.string.txt_data_upload));
			 RequestParams params = new RequestParams();
			 params.put("conv_id", conv_id);
			 params.put("replayvalue", content);
			 params.put("reply_to", reply_to );
			 params.put("reply_to_name",replyNameValue);
			 final StringBuffer buffer = new StringBuffer();
			 SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/replyconv",params, new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						if( response.optInt("returncode", -1) == 0 ){
							Utils.sendMessage(handler, SEND_SUCCESS);
						}else{
							Utils.sendMessage(handler, SEND_ERROR);
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						Utils.sendMessage(handler, SEND_ERROR);
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,JSONObject errorResponse) {
						Utils.sendMessage(handler, SEND_ERROR);
					}
				});
		}
	}
	
	/**
	 * 回复
	 */
	protected void btnReply(){
		// Repeats the reset done after a successful send: the reply count goes up by 1, cached
		// replies are cleared, page 1 is reloaded, the change is broadcast and the conversation is
		// saved.
		Utils.sendMessage(handler, 10000 ,getString(R.string.txt_data_refresh));
		page = 1 ;
		SnsUtil.refreshReplyNum(conversation, 1);
		convsCount = 0 ;
		WritableDatabaseReplysDel(conversation.getConvId());
		loadSnsNewReply();
		Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26 );
		sendBroadcast(intent);
		WritableDatabaseConv();
	}
	/**
	 * 转发 按钮
	 */
	protected void btnChildConv(View v){
		// Raises the copy count by 1 and the circle's conversation count, broadcasts commands 31
		// and 25, then saves the conversation.
		SnsUtil.refreshCopyNum(conversation, 1);
		SnsUtil.refreshCircleConvNum();
		Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 31);
		sendBroadcast(intent);
		intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 25 );
		sendBroadcast(intent);
		WritableDatabaseConv();
	}

	@Override protected void onHandlerMessage(Message msg) {
		// The superclass handles its own message codes first; this switch adds only the send
		// results.
		super.onHandlerMessage(msg);
		switch (msg.what) {
		case SEND_SUCCESS:
			closeProgress();
			etInput.setText("");
			btnSend.setEnabled(true);
			alertMessage(getString(R.string.txt_reply_conv_suc));
			if(inputMethodManager.isActive()){  
            	inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
			}
			Utils.sendMessage(handler, 10000 ,getString(R.string.txt_data_refresh));
			page = 1 ;
			SnsUtil.refreshReplyNum(conversation, 1);
			convsCount = 0 ;
			// Cached replies are cleared before the reload so that the new reply is not hidden
			// behind a stale local page.
			WritableDatabaseReplysDel(conversation.getConvId());
			loadSnsNewReply();
			Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26 );
			sendBroadcast(intent);
			WritableDatabaseConv();
			break;
		case SEND_ERROR: 
			closeProgress();
			// On failure the draft stays in the input so the user can send it again.
			btnSend.setEnabled(true);
			alertMessage(getString(R.string.txt_reply_conv_los));
			break;
		default:
			break;
		}
	}
	
}
