/*
 * Backs a screen that shows one conversation and its replies. It loads the conversation from
 * memory or the local database, then loads replies a page of 15 at a time, first from the local
 * cache and then from the server. Results reach the UI as message codes posted to `handler`. Each
 * like, follow or together action is a single POST whose outcome is also posted as a message code.
 * `findControl` must run before `setData`, and subclasses supply `refreshHeader`,
 * `refreshReplyNum`, the click handling and the `head` view.
 */
package com.talnetra.www.activity.sns;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.talnetra.www.extension.mb2c.activity.Mb2cActPersonHome;
import com.talnetra.www.listener.sns.LoadDataCallback;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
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

public abstract class SnsInfoBase extends SnsBasePopu implements
		View.OnClickListener, ContentListView.IXListViewListener {

	/**
	 * Message codes that `together` posts: the `ACTIVE_*` codes after a join request and the
	 * `UNACTIVE_*` codes after a leave request.
	 */
	protected static final int ACTIVE_SUCCESS = 10009;
	protected static final int ACTIVE_ERROR = 10010;
	protected static final int UNACTIVE_SUCCESS = 10012;
	protected static final int UNACTIVE_ERROR = 10013;
	/*刷新*/
	protected static final int REFRESH_ATTEN = 10003;
	protected static final int REFRESH_LIKE = 10004;
	protected static final int REFRESH_UNATTEN = 10005;
	protected static final int REFRESH_UNLIKE = 10006;
	protected static final int REFRESH_ATTEN_ERROR = 10007;
	protected static final int REFRESH_LIKE__ERROR = 10008;
	protected static final int DEL_SUCCESS = 10016;
	protected static final int DEL_ERROR = 10017;
	
	protected Button snsInfoBack;
	protected ImageButton infoAttenBtn, infoLikeBtn, infoRefreshBtn,
			infoReplyBtn, infoCopyBtn;
	protected TextView infoAtten, infoLike, infoReply, infoCopy, infoRefresh,
			eshortname, snsInfoType;
	protected LinearLayout llAtten, llLike, llReply, llCopy, llRefresh;
	/**
	 * Pending batch of replies for load-more. `loadMoreReplys` moves it into `childAdapter` and
	 * clears it. `loadSnsNewReply` posts its own local list instead and never touches this field.
	 */
	protected List<Reply> replys;
	protected Conversation conversation;
	protected RelativeLayout head;
	/**
	 * Sent to the server as `pageindex` and passed to `WeReplyDao.queryPaged`. `initReplys` passes
	 * `page - 1`, while load-more passes `page` itself.
	 */
	protected int page = 1;
	protected boolean isLastPage = false;// 是否是最后一页
	/**
	 * Reset on each fetch to that batch's size, except in `loadMoreReplysFromServer`, which adds
	 * only the new rows. The paging code reads `convsCount % 15` to tell a partial page from a
	 * full one.
	 */
	protected long convsCount = 0;// 数据总数
	protected ContentListView infoContents;
	protected SnsConvChildAdapter childAdapter;
	/*loading消息*/
	protected final static int LOAD_REPLY_END = 10014;// 加载回复列表结束
	protected final static int LOAD_MORE_END = 10015;// 加载更多回复列表结束
	/*登录的帐号*/
	protected String login_account = "";

	/**
	 * Builds the reply list and resolves `conversation` before looking up views, so subclasses
	 * that call super first can use it.
	 */
	@Override
	protected void findControl() {
		super.findControl();
		replys = new ArrayList<Reply>();
		String convId = getIntent().getStringExtra("convId");
		// With no `convId` extra, the conversation comes from the object stored under `pos_conv`
		// in `SnsManager`. Otherwise it is read from the local table by id.
		if(Utils.stringIsNull(convId)){
			conversation = (Conversation) SnsManager.getInstance(getApplicationContext()).get("pos_conv");
		} else {
			conversation = (Conversation) SQLiteManager.getInstance(this).querySingle(WeConvDao.class, "b.conv_id=?", new String[]{convId});
		}
		snsInfoBack = (Button) findViewById(R.id.sns_conv_info_back);
		snsInfoType = (TextView) findViewById(R.id.sns_conv_info_type);// 顶部标题
		infoContents = (ContentListView) findViewById(R.id.convinfo_Contents);
		infoReply = (TextView) findViewById(R.id.convinfo_reply);// 回复
		infoCopy = (TextView) findViewById(R.id.convinfo_copy);// 转发
		infoAtten = (TextView) findViewById(R.id.convinfo_atten);// 关注
		infoLike = (TextView) findViewById(R.id.convinfo_like);// 喜欢
		infoRefresh = (TextView) findViewById(R.id.convinfo_refresh);// 刷新
		llReply = (LinearLayout) findViewById(R.id.llReply);// 下面回复总LAYOUT
		llCopy = (LinearLayout) findViewById(R.id.llCopy);// 下面转发总LAYOUT
		llAtten = (LinearLayout) findViewById(R.id.llAtten);// 下面关注总LAYOUT
		llLike = (LinearLayout) findViewById(R.id.llLike);// 下面喜欢总LAYOUT
		llRefresh = (LinearLayout) findViewById(R.id.llRefresh);// 下面刷新总LAYOUT
		infoReplyBtn = (ImageButton) findViewById(R.id.convinfo_reply_but);
		infoCopyBtn = (ImageButton) findViewById(R.id.convinfo_copy_but);
		infoAttenBtn = (ImageButton) findViewById(R.id.convinfo_atten_but);
		infoLikeBtn = (ImageButton) findViewById(R.id.convinfo_like_but);
		infoRefreshBtn = (ImageButton) findViewById(R.id.convinfo_refresh_but);
		childAdapter = new SnsConvChildAdapter(this);
	}

	/**
	 * Uses the views found in `findControl`. `head` is not assigned in this class, so a subclass
	 * must set it before this runs.
	 */
	@Override
	protected void setData() {
		super.setData();
		login_account = StaffFullManager.getInstance(getApplicationContext()).getLoginAccount();
		snsInfoBack.setOnClickListener(this);
		snsInfoType.setText(getString(R.string.lbl_conv_content));
		head.setOnClickListener(this);
		// The `false` tags give the follow and like toggles a known starting state for the click
		// handling to read.
		infoAtten.setTag(false);
		/* 设置是否喜欢是否 */
		infoLike.setTag(false);
		// Each label and its image button share one listener. This class implements
		// `OnClickListener` but does not define `onClick`, so the subclass dispatches them.
		infoReply.setOnClickListener(this);// 回复
		infoCopy.setOnClickListener(this);// 转发
		infoAtten.setOnClickListener(this);// 关注
		infoLike.setOnClickListener(this);// 喜欢
		infoRefresh.setOnClickListener(this);// 刷新
		infoReplyBtn.setOnClickListener(this);// 回复
		infoCopyBtn.setOnClickListener(this);// 转发
		infoAttenBtn.setOnClickListener(this);// 关注
		infoLikeBtn.setOnClickListener(this);// 喜欢
		infoRefreshBtn.setOnClickListener(this);// 刷新
		infoContents.setXListViewListener(this);// 刷新加载更多
		infoContents.setHandler(handler);
	}

	/**
	 * Replaces `conversation` with a blank object that carries only the id. The other fields stay
	 * empty until `refreshConv` merges server data into it.
	 */
	protected void initHeader() {
		String convId = getIntent().getStringExtra("convId");
		conversation = new Conversation();
		conversation.setConvId(convId);
	}

	/*
	 * 初始化回复数据
	 */
	protected void initReplys() {
		// Runs on a cached pool thread so the SQLite read stays off the UI thread. The UI hears
		// about the data only through the `LOAD_REPLY_END` message.
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				List<Reply> rpls = WeReplyDao.queryPaged(SQLiteManager.getInstance(SnsInfoBase.this),
						page - 1, conversation.getConvId());
				// Both branches store the batch size and post the same message, so the 15
				// threshold has no effect here. An empty local page posts nothing.
				if (rpls.size() > 0) {
					if (rpls.size() < 15) {
						convsCount = rpls.size();// 设置总数
						Utils.sendMessage(handler, LOAD_REPLY_END, rpls);
					} else {
						convsCount = rpls.size();// 设置总数
						Utils.sendMessage(handler, LOAD_REPLY_END, rpls);
					}
				}
				// Always followed by a server fetch, so the handler can receive `LOAD_REPLY_END`
				// twice: the cached page first, then the server page.
				loadSnsNewReply();
			}
		});
	}
	/*
	 * 从网络获得数据
	 */
	protected void loadSnsNewReply() {
		// Asks for page `page`. The response is read as JSON with `returncode` 0 meaning success
		// and the replies under `replys`.
		RequestParams params = new RequestParams();
		params.put("conv_id", conversation.getConvId());
		params.put("pageindex", "" + page);
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/getreply", params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode,
					Header[] headers,
					JSONObject response) {
				// This local list shadows the `replys` field, which this method leaves untouched.
				List<Reply> replys = new ArrayList<Reply>();
				if (response.optInt("returncode", -1) == 0) {
					JSONArray jsonArray = new JSONArray();
					jsonArray = response.optJSONArray("replys");// 取当前页的列表
					convsCount = jsonArray.length();// 设置总数
					// A page shorter than 15 marks the last page. For example, 7 replies sets
					// `isLastPage` true, while 15 replies keeps paging open.
					if (convsCount == 0) {// 判断是不是最后一页
						isLastPage = true;
						Utils.sendMessage(handler, LOAD_REPLY_END, replys);// 已经是最后一页数据，无需刷新
					} else if (convsCount < 15) {
						isLastPage = true;
						replys.addAll(SnsUtil.converReplys(response, conversation.getConvId()));// 加入列表
						Utils.sendMessage(handler, LOAD_REPLY_END, replys);// 开始刷新
						/*数据库数据删除*/
						WritableDatabaseReplysDel(conversation.getConvId());
						/*把数据写入数据库*/
						WritableDatabaseReplys(replys, conversation.getConvId());
					} else {
						isLastPage = false;
						replys.addAll(SnsUtil.converReplys(response, conversation.getConvId()));
						Utils.sendMessage(handler, LOAD_REPLY_END, replys);// 开始刷新
						// The conversation's cached replies are deleted and then this page is
						// saved, after the list has already been posted to the UI.
						WritableDatabaseReplysDel(conversation.getConvId());
						WritableDatabaseReplys(replys, conversation.getConvId());
					}
					// `page` advances only on `returncode` 0, so a failed or rejected request
					// leaves the same page to be asked for again.
					page++;// 页数加一
				} else {
					// Every failure path still posts `LOAD_REPLY_END`, with an empty list, so the
					// list's loading state always gets a message.
					Utils.sendMessage(handler, LOAD_REPLY_END, replys);// 开始刷新
				}
			}
			
			@Override
			public void onFailure(int statusCode,
					Header[] headers,
					String responseString,
					Throwable throwable) {
				Utils.sendMessage(handler, LOAD_REPLY_END, new ArrayList<Reply>());
			}
			
			@Override
			public void onFailure(int statusCode,
					Header[] headers,
					Throwable throwable,
					JSONObject errorResponse) {
				Utils.sendMessage(handler, LOAD_REPLY_END, new ArrayList<Reply>());
			}
		});
	}

	/**
	 * On the last page, posts `LOAD_MORE_END` with an empty pending batch so the load-more
	 * indicator stops without adding rows.
	 */
	protected void addReplys() {
		if (isLastPage) {
			// 如果已经到了最后一页
			replys.clear();// 清空最新数据
			Utils.sendMessage(handler, LOAD_MORE_END);// 开始刷新
		} else {
			/*
			 * 添加更多评论到列表
			 */
			addSnsMoreReplys();
		}
	}
	/*添加更多数据方法*/
	private void addSnsMoreReplys() {
		// Tries the local cache for the next page before going to the network.
		List<Reply> rpls = WeReplyDao.queryPaged(SQLiteManager.getInstance(this),
				page, conversation.getConvId());
		if (rpls.size() > 0) {
			// Both branches run the same steps. `refreshReplyNum` is called while `replys` is
			// empty, before the new rows are added.
			if (convsCount < 15) {
				convsCount = rpls.size();// 设置总数 
				replys.clear();// 清空已经添加的旧数据
				/*刷新总回复数字*/
				refreshReplyNum();
				replys.addAll(rpls);// 加入列表
			} else {
				convsCount = rpls.size();// 设置总数 
				replys.clear();// 清空已经添加的旧数据
				/*刷新总回复数字*/
				refreshReplyNum();
				replys.addAll(rpls);// 加入列表
			}
			page++;// 页数加一
			Utils.sendMessage(handler, LOAD_MORE_END);// 开始刷新
		} else {
			// 如果没有找到数据，就服务器获取
			loadMoreReplysFromServer();
		}
	}
	/**
	 * 如果本地没有数据，就从服务器取数据
	 */
	protected void loadMoreReplysFromServer() {
		// If the last batch was partial, steps back one page so the server is asked again for the
		// page that may have grown since.
		refreshPageCount();// 如果convsCount不是15的整数倍，页数减1，否则不变。
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
		nameValuePair.add(new BasicNameValuePair("conv_id", conversation.getConvId()));
		nameValuePair.add(new BasicNameValuePair("pageindex", "" + page));
		SnsLoadDataManager.getInstance().postRelativeUrl("/interface/convinfo/getreply", nameValuePair, new LoadDataCallback() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				if (jsonObject.optInt("returncode", -1) == 0) {
					int count;
					JSONArray jsonArray = new JSONArray();
					jsonArray = jsonObject.optJSONArray("replys");// 取当前页的列表
					count = jsonArray.length();// 当前条数
					// `shown` is how many rows of the re-requested page are already on screen, and
					// that many leading entries are skipped. For example, with `convsCount` 7 and
					// page stepped back to 2, a reply of 15 gives `shown` 7, `convsCount` 7 + (15
					// - 7) = 15, and rows 8–15 appended.
					final int shown = (int) (convsCount % 15);
					convsCount = convsCount + (count - convsCount % 15);// 设置总数
					// With an empty reply, `convsCount` becomes `convsCount - shown`, which is 0
					// after a partial batch, and the user is told there is no new data.
					if (count == 0) {
						// 如果条数为0，则说明是最后一页
						isLastPage = true;
						alertMessage(getString(R.string.txt_not_new_data));
					} else if (count < 15) {
						// 如果 条数小于15则说明是最后一页
						isLastPage = true;
						/*刷新总回复数字*/
						refreshReplyNum();
						replys.clear();// 清空旧数据
						List<Reply> reps = SnsUtil.converReplys(jsonObject, conversation.getConvId());
						// `Math.min` keeps `subList` in range when the server returns fewer rows
						// than were already shown.
						replys.addAll(reps.subList(Math.min(shown, reps.size()), reps.size()));
						// The whole page is saved, including the skipped rows that were already
						// shown, with no delete beforehand.
						WritableDatabaseReplys(reps, conversation.getConvId());
					} else {
						/*刷新总回复数字*/
						refreshReplyNum();
						replys.clear();// 清空旧数据
						List<Reply> reps = SnsUtil.converReplys(jsonObject, conversation.getConvId());
						replys.addAll(reps.subList(Math.min(shown, reps.size()), reps.size()));
						WritableDatabaseReplys(reps, conversation.getConvId());
					}
				}
				// Runs for any successful response, whatever the `returncode`. This undoes the
				// step-back after a partial batch or moves past a full one.
				page++;// 页数加一
				Utils.sendMessage(handler, LOAD_MORE_END);// 开始刷新
			}

			@Override
			public void onFailed(JSONObject arg0) {
				// Only reverses the step-back made by `refreshPageCount`, so after a failure
				// `page` is where it was before the call.
				if (convsCount % 15 != 0) {
					page++;// 页数加一
				}
				Utils.sendMessage(handler, LOAD_MORE_END);// 开始刷新
			}
		});
	}
	/**
	 * For example, with `convsCount` 15, `page` stays. With `convsCount` 7, `page` drops by one.
	 */
	private void refreshPageCount(){
		if (convsCount % 15 != 0) {// 如果convsCount不满15条，说明上次已经是最后一页。
			page = page - 1;// 重新请求上次的最后一页
		}
	}
	
	/*
	 * 重新设置上拉加载数据
	 */
	protected void loadMoreReplys() {
		// Appends the pending batch to the adapter, clears it so it is not added twice, redraws,
		// and closes the list's load-more state.
		childAdapter.addReplys(replys);
		replys.clear();
		childAdapter.notifyDataSetChanged();
		infoContents.stopLoadMore();
	}

	/**
	 * 顶 and 取消顶
	 * 
	 * @param conversation
	 * @param isTogether
	 */
	protected void together(final Conversation conversation, boolean isTogether) {
		// Disables the like label and button while the request runs. They are not re-enabled in
		// this class.
		infoLike.setEnabled(false);
		infoLikeBtn.setEnabled(false);
		RequestParams params = new RequestParams();
		params.put("conv_id", conversation.getConvId());
		// Posts message 10000 with the upload text before the request is sent.
		Utils.sendMessage(this.handler, 10000, getString(R.string.txt_data_upload));
		// `true` sends the leave request (`unjointogether`), `false` the join request. Every
		// outcome posts exactly one code and shows one alert.
		if (isTogether) {
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/unjointogether", params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode,
						Header[] headers,
						JSONObject response) {
					if (response.optInt("returncode", -1) == 0) {
						Utils.sendMessage(handler,
								UNACTIVE_SUCCESS);
						alertMessage(getString(R.string.txt_remove_active_suc));
					} else {
						Utils.sendMessage(handler,
								UNACTIVE_ERROR);
						alertMessage(getString(R.string.txt_remove_active_los));
					}
				}
				
				@Override
				public void onFailure(int statusCode,
						Header[] headers,
						String responseString,
						Throwable throwable) {
					Utils.sendMessage(handler,
							UNACTIVE_ERROR);
					alertMessage(getString(R.string.txt_remove_active_los));
				}
				
				@Override
				public void onFailure(int statusCode,
						Header[] headers,
						Throwable throwable,
						JSONObject errorResponse) {
					Utils.sendMessage(handler,
							UNACTIVE_ERROR);
					alertMessage(getString(R.string.txt_remove_active_los));
				}
			});
		} else {
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/jointogether", params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode,
						Header[] headers,
						JSONObject response) {
					if (response.optInt("returncode", -1) == 0) {
						Utils.sendMessage(handler,
								ACTIVE_SUCCESS);
						alertMessage(getString(R.string.txt_add_active_suc));
					} else {
						Utils.sendMessage(handler,
								ACTIVE_ERROR);
						alertMessage(getString(R.string.txt_add_active_los));
					}
				}
				
				@Override
				public void onFailure(int statusCode,
						Header[] headers,
						String responseString,
						Throwable throwable) {
					Utils.sendMessage(handler,
							ACTIVE_ERROR);
					alertMessage(getString(R.string.txt_add_active_los));
				}
				
				@Override
				public void onFailure(int statusCode,
						Header[] headers,
						Throwable throwable,
						JSONObject errorResponse) {
					Utils.sendMessage(handler,
							ACTIVE_ERROR);
					alertMessage(getString(R.string.txt_add_active_los));
				}
			});
		}
	}
	/**
	 * 关注 and 取消关注
	 */
	protected void atten(final Conversation conversation, boolean iscollect) {
		Utils.sendMessage(handler, 10000, getString(R.string.txt_data_upload));
		infoAtten.setEnabled(false);
		infoAttenBtn.setEnabled(false);
		RequestParams params = new RequestParams();
		params.put("conv_id", conversation.getConvId());
		// `iscollect` false follows, true unfollows. An unfollow that succeeds posts
		// `REFRESH_UNATTEN`.
		if (!iscollect) {
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/attenconv", params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode,
						Header[] headers,
						JSONObject response) {
					if (response.optInt("returncode", -1) == 0) {
						Utils.sendMessage(handler, REFRESH_ATTEN);
						alertMessage(getString(R.string.txt_atten_suc));
					} else {
						Utils.sendMessage(handler, REFRESH_ATTEN_ERROR);
						alertMessage(getString(R.string.txt_atten_los));
					}
				}
				
				@Override
				public void onFailure(int statusCode,
						Header[] headers,
						String responseString,
						Throwable throwable) {
					Utils.sendMessage(handler, REFRESH_ATTEN_ERROR);
					alertMessage(getString(R.string.txt_atten_los));
				}
				
				@Override
				public void onFailure(int statusCode,
						Header[] headers,
						Throwable throwable,
						JSONObject errorResponse) {
					Utils.sendMessage(handler, REFRESH_ATTEN_ERROR);
					alertMessage(getString(R.string.txt_atten_los));
				}
			});
		} else {
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/unattenconv", params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode,
						Header[] headers,
						JSONObject response) {
					if (response.optInt("returncode", -1) == 0) {
						Utils.sendMessage(handler, REFRESH_UNATTEN);
						alertMessage(getString(R.string.txt_unatten_suc));
					} else {
						Utils.sendMessage(handler, REFRESH_ATTEN_ERROR);
						alertMessage(getString(R.string.txt_unatten_los));
					}
				}
				
				@Override
				public void onFailure(int statusCode,
						Header[] headers,
						String responseString,
						Throwable throwable) {
					Utils.sendMessage(handler, REFRESH_ATTEN_ERROR);
					alertMessage(getString(R.string.txt_unatten_los));
				}
				
				@Override
				public void onFailure(int statusCode,
						Header[] headers,
						Throwable throwable,
						JSONObject errorResponse) {
					Utils.sendMessage(handler, REFRESH_ATTEN_ERROR);
					alertMessage(getString(R.string.txt_unatten_los));
				}
			});
		}
	}

	/**
	 * 喜欢 and 取消喜欢
	 */
	protected void like(final Conversation conversation, boolean isLike) {
		Utils.sendMessage(handler, 10000, getString(R.string.txt_data_upload));
		infoLike.setEnabled(false);
		infoLikeBtn.setEnabled(false);
		RequestParams params = new RequestParams();
		params.put("conv_id", conversation.getConvId());
		// `isLike` true sends `unlikeconv`, false sends `likeconv`. Both directions share the like
		// error code.
		if (isLike) {
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/unlikeconv", params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode,
						Header[] headers,
						JSONObject response) {
					if (response.optInt("returncode", -1) == 0) {
						Utils.sendMessage(handler, REFRESH_UNLIKE);
						alertMessage(getString(R.string.txt_unlike_suc));
					} else {
						Utils.sendMessage(handler, REFRESH_LIKE__ERROR);
						alertMessage(getString(R.string.txt_unlike_los));
					}
				}
				
				@Override
				public void onFailure(int statusCode,
						Header[] headers,
						String responseString,
						Throwable throwable) {
					Utils.sendMessage(handler, REFRESH_LIKE__ERROR);
					alertMessage(getString(R.string.txt_unlike_los));
				}
				
				@Override
				public void onFailure(int statusCode,
						Header[] headers,
						Throwable throwable,
						JSONObject errorResponse) {
					Utils.sendMessage(handler, REFRESH_LIKE__ERROR);
					alertMessage(getString(R.string.txt_unlike_los));
				}
			});
		} else {
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/likeconv", params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode,
						Header[] headers,
						JSONObject response) {
					if (response.optInt("returncode", -1) == 0) {
						Utils.sendMessage(handler, REFRESH_LIKE);
						alertMessage(getString(R.string.txt_like_suc));
					} else {
						Utils.sendMessage(handler, REFRESH_LIKE__ERROR);
						alertMessage(getString(R.string.txt_like_los));
					}
				}
				
				@Override
				public void onFailure(int statusCode,
						Header[] headers,
						String responseString,
						Throwable throwable) {
					Utils.sendMessage(handler, REFRESH_LIKE__ERROR);
					alertMessage(getString(R.string.txt_like_los));
				}
				
				@Override
				public void onFailure(int statusCode,
						Header[] headers,
						Throwable throwable,
						JSONObject errorResponse) {
					Utils.sendMessage(handler, REFRESH_LIKE__ERROR);
					alertMessage(getString(R.string.txt_like_los));
				}
			});
		}
	}
	
	/**
	 * 返回按扭
	 */
	protected void btnBack() {
		finish();
	}
	protected void btnUserHome() {
		// Opens the profile screen of the conversation's author, passing `getCreateStaff()` as
		// `openId`.
		Intent intent = new Intent(this, Mb2cActPersonHome.class);
		intent.putExtra("openId",conversation.getCreateStaff());
		startActivity(intent);
	}

	/**
	 * 回复评论
	 * 
	 * @param v
	 */
	protected void btnChildConv(View v) {
		// The clicked view's tag must hold the `Reply` being answered. Its author's account and
		// nickname are passed to the reply screen.
		final Reply reply = (Reply) v.getTag();
		SnsManager.getInstance(getApplicationContext()).trendRole(new RoleListener(){
			@Override
			public void onHaveRoleCallback() {
				Intent intent = new Intent(SnsInfoBase.this, SnsConvReply.class);
				intent.putExtra("conv", conversation);
				intent.putExtra("reply_to", reply.getReplyStaffObj().getLoginAccount());
				intent.putExtra("reply_to_name", reply.getReplyStaffObj().getNickName());
				// Uses the same request code as `btnReply`, so replies to the conversation and to
				// a reply come back under one code.
				startActivityForResult(intent, infoReply.hashCode());
			}

			// Without the role, nothing happens.
			@Override
			public void onHaveNoRoleCallback() {
				
			}
		});
	}

	/**
	 * 回复
	 */
	protected void btnReply() {
		SnsManager.getInstance(getApplicationContext()).trendRole(new RoleListener() {
			@Override
			public void onHaveRoleCallback() {
				Intent intent = new Intent(SnsInfoBase.this,
						SnsConvReply.class);
				intent.putExtra("conv", conversation);
				startActivityForResult(intent, infoReply.hashCode());
			}

			@Override
			public void onHaveNoRoleCallback() {
				
			}
		});
	}

	/**
	 * 刷新
	 */
	protected void btnRefresh() {
		// Resets paging to the first page and reloads from the server. `isLastPage` is only reset
		// once that request returns with `returncode` 0.
		Utils.sendMessage(handler, 10000, getString(R.string.txt_data_refresh));
		page = 1;
		convsCount = 0;
		loadSnsNewReply();
	}
	
	/*
	 * 从网络上更新Conv
     */
	protected void refreshConv(String convId){
		RequestParams params = new RequestParams();
		params.put("conv_id", convId);
		// Only `onSuccess` is overridden, so a network failure does nothing here.
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/getoneconv", params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode,Header[] headers,JSONObject response) {
				// `returncode` 0 merges the returned conversation, and 3 deletes the local row.
				// Any other code is ignored.
				if (response.optInt("returncode", -1) == 0) {
					Conversation conv = new Conversation();
					JSONObject jsonObj = new JSONObject();
					jsonObj = response.optJSONObject("conv");
					conv = SnsUtil.getConversation(jsonObj);
					refreshConversation(conv);
				} else if (response.optInt("returncode", -1) == 3) {
					refreshConversation(null);
				}
			}
		});
	}
	/*
	 * 刷新Conv
	 */
	private void refreshConversation(final Conversation newConv){
		// A null result or blank id deletes the cached conversation and returns without refreshing
		// the header.
		if(newConv==null || Utils.stringIsNull(newConv.getConvId())){
			/*删除*/
			WritableDatabaseConvDel(conversation.getConvId());
			return;
		}
		ConversationCopy copy = conversation.getConvCopy();
		ConversationCopy newCopy = newConv.getConvCopy();
		// Fields are copied into the existing `conversation` object rather than replacing the
		// reference, so every holder keeps the same object.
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
		// The forwarded copy is touched only if one was already set: a new copy replaces it, and a
		// missing one removes the old copy's row and clears it. If no copy was set before, a new
		// one from the server is not taken.
		if(copy!=null && !Utils.stringIsNull(copy.getConvId())){
			if(newCopy!=null && !Utils.stringIsNull(newCopy.getConvId())){
				/*如果copy不为空。并且新的copy不为空，就直接覆盖*/
				conversation.setConvCopy(newConv.getConvCopy());
			} else {
				/*如果新的copy为空，就删除*/
				WritableDatabaseConvDel(copy.getConvId());
				conversation.setConvCopy(null);
			}
		}
		conversation.setIscollect(newConv.getIscollect());
		// The merged conversation is stored as not a draft.
		conversation.setIsDraft("0");
		
		// The header and progress updates go through `handler` so they run on its thread, not the
		// network callback's.
		handler.post(new Runnable(){
			@Override
			public void run() {
				refreshHeader();
				closeProgress();					
			}
		});
		// Broadcasts a command intent to the SNS action so other screens can react, then saves the
		// merged conversation.
		sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
		/*把修改过的数据存入数据库*/
		WritableDatabaseConv();
	}

	// 判断是否为已删除
	protected boolean checkContentIsNull() {
		// Returns true and shows the deleted-conversation alert when `conversation` is null or its
		// content is blank.
		boolean flag = true;
		if (conversation != null && !Utils.stringIsNull(conversation.getConvContent())) {
			flag = false;
		}
		if (flag) {
			/*该讨论已不存在，无法进行该操作[原Conv删除]*/
			alertMessage(getString(R.string.txt_org_conv_del_no_oper));
		}
		return flag;
	}

	/*初始化HEADER的方法*/
	protected abstract void refreshHeader();
	/*刷新回复界面显示数字*/
	protected abstract void refreshReplyNum();
	
	protected void WritableDatabaseConv() {
		// Stamps the current circle id onto the conversation before saving it.
		conversation.setCircleId(SnsManager.getInstance(getApplicationContext()).getCircleId());
		/*存入新数据*/
		SQLiteManager.getInstance(this).save(WeConvDao.class,conversation);
	}
	/*把数据库中的Conv删除*/
	protected void WritableDatabaseConvDel(String convId) {
		WeConvDao.delete(SQLiteManager.getInstance(this), convId);
	}
	/*把界面的回复数据存入数据库*/
	protected void WritableDatabaseReplys(List<Reply> reps,String convId) {
		SQLiteManager.getInstance(this).save(WeReplyDao.class,reps);
	}
	/*把界面的回复数据删除*/
	protected void WritableDatabaseReplysDel(String convId) {
		WeReplyDao.delete(SQLiteManager.getInstance(this), convId);// 数据库数据删除
	}
}
