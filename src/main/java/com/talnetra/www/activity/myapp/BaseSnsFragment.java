/*
 * Backs the social conversation-list screens: a tap on a row opens a detail screen chosen by the
 * conversation's type, and a long press builds a context menu whose entries depend on that type
 * and on whether the logged-in account already follows, likes, joined or created the conversation.
 * Choosing an entry stores the conversation in SnsManager under "pos_conv", then either starts a
 * reply or copy screen or posts a network request. onActivityResult reads "pos_conv" back once
 * those screens return. Network outcomes are reported only as message codes sent to the inherited
 * handler, which subclasses act on. login_account must be loaded in onFillData before menus are
 * built, because every ownership and like check compares against it.
 */
package com.talnetra.www.activity.myapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.activity.sns.SnsActiveInfo;
import com.talnetra.www.activity.sns.SnsAskInfo;
import com.talnetra.www.activity.sns.SnsConvCopy;
import com.talnetra.www.activity.sns.SnsConvCopyInfo;
import com.talnetra.www.activity.sns.SnsConvInfo;
import com.talnetra.www.activity.sns.SnsConvReply;
import com.talnetra.www.activity.sns.SnsMultVoteInfo;
import com.talnetra.www.activity.sns.SnsSelfVoteInfo;
import com.talnetra.www.activity.sns.SnsVoteInfo;
import com.talnetra.www.adapter.sns.SnsConversationsAdapter;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeConvDao;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.listener.sns.LoadDataCallback;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.sns.Conversation;
import com.talnetra.www.model.sns.Like;
import com.talnetra.www.model.sns.Together;
import com.talnetra.www.model.sns.TogetherStaff;
import com.talnetra.www.model.sns.Vote;
import com.talnetra.www.view.sns.ContentListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses supply the list view and adapter; this class reads both fields without creating them.
 */
public abstract class BaseSnsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ContentListView.IXListViewListener{

	// 刷新关注成功
	protected static final int REFRESH_ATTEN = 10014;

	// 刷新取消关注成功
	protected static final int REFRESH_UNATTEN = 10009;

	// 刷新喜欢成功
	protected static final int REFRESH_LIKE = 10015;

	/**
	 * Sent to the handler after the unlike request returns returncode 0.
	 */
	protected static final int REFRESH_UNLIKE = 10010;

	// 刷新关注或取消关注失败
	protected static final int REFRESH_ATTEN_ERROR = 10012;

	// 刷新喜欢或取消喜欢失败
	protected static final int REFRESH_LIKE__ERROR = 10013;

	/**
	 * Used both as the context-menu item id and as the request code for the reply screen, so
	 * onActivityResult can tell which screen returned.
	 */
	protected static final int MENU_REPLY = 10003;

	/**
	 * Like MENU_REPLY, this is both the menu id and the request code for the copy screen.
	 */
	protected static final int MENU_COPY = 10004;

	/**
	 * A single menu id shown as either follow or unfollow; the action taken is recomputed from
	 * getIscollect when the item is selected.
	 */
	protected static final int MENU_ATTEN = 10005;

	protected static final int MENU_LIKE = 10006;

	protected static final int MENU_DEL = 10007;

	/**
	 * A single id for both joining and leaving an activity conversation; the label and the request
	 * depend on whether login_account is among its participants.
	 */
	protected static final int MENU_ADD_ACTIVE = 10008;

	/**
	 * Sent when the join request returns returncode 0; ACTIVE_ERROR carries a failure text
	 * instead.
	 */
	protected static final int ACTIVE_SUCCESS = 10016;

	protected static final int ACTIVE_ERROR = 10017;

	/**
	 * Sent together with a success text once a delete request returns returncode 0.
	 */
	protected static final int DEL_SUCCESS = 10018;

	protected static final int DEL_ERROR = 10019;
	
	/**
	 * Sent when leaving an activity succeeds; UNACTIVE_ERROR carries a failure text.
	 */
	protected static final int UNACTIVE_SUCCESS = 10020;

	protected static final int UNACTIVE_ERROR = 10021;
	
	/**
	 * Holds conversations indexed without list headers, so every list position is reduced by the
	 * header count before lookup.
	 */
	protected SnsConversationsAdapter convsAdapter;
	
	protected BroadcastReceiver fafaSnsReceiver;
	
	protected ContentListView snsContents;

	/**
	 * Stays empty until onFillData runs; it is compared with like staff, creator and participant
	 * ids to decide menu labels and actions.
	 */
	protected String login_account="";
	
	//进入页面的来源
	protected String mFrom = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tells the host activity that this fragment contributes options-menu items.
		setHasOptionsMenu(true);
	}
	
	@Override
	protected void onFillData() {
		super.onFillData();
		// Loads the account used by every "is this me" check in the menus and actions.
		login_account=StaffFullManager.getInstance(getActivity()).getLoginAccount();
	}
	
	/**
	 * The value is copied into the "from" extra of every detail intent started by onItemClick.
	 */
	public void setFrom(String from) {
		mFrom = from;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Delegates so subclasses can override createContextMenu and still use this callback.
		createContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK result is handled; any other code skips straight to the super call.
		if (resultCode == Activity.RESULT_OK) {
			// The conversation that onContextItemSelected stored before it launched the reply or
			// copy screen.
			Conversation conversation = (Conversation) SnsManager.getInstance(getActivity()).get("pos_conv");
			if (requestCode == MENU_REPLY) {
				// A "res" of 1 marks success; a missing extra defaults to 0 and changes nothing.
				int res = data.getIntExtra("res", 0);
				if (res == 1) {
					// Adds one to the reply count, confirms to the user, broadcasts command 26 and
					// then saves the updated conversation locally.
					SnsUtil.refreshReplyNum(conversation, 1);
					alertMessage(getString(R.string.txt_reply_conv_suc));
					Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
					getActivity().sendBroadcast(intent);
					WritableDatabaseConv(conversation);
				}
			}
			if (requestCode == MENU_COPY) {
				int res = data.getIntExtra("res", 0);
				if (res == 1) {
					// When this conversation is itself a copy with a non-empty source id, the
					// source's copy count is raised as well.
					if (conversation.getConvCopy() != null && !Utils.stringIsNull(conversation.getConvCopy().getConvId())) {
						SnsUtil.refreshCopyCopyNum(conversation, 1);
					}
					SnsUtil.refreshCopyNum(conversation, 1);
					alertMessage(getString(R.string.txt_copy_conv_suc));
					// After the counts are updated, the circle count is refreshed and commands 31
					// and 25 are broadcast in that order, then the conversation is saved.
					SnsUtil.refreshCircleConvNum();
					getActivity().sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 31));
					Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 25);
					getActivity().sendBroadcast(intent);
					WritableDatabaseConv(conversation);
				}
			}
		}
		// Runs for every request and result code, including the ones already handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("from", mFrom);
		// Taps on header rows are ignored. With one header, list position 3 maps to adapter index
		// 2.
		if (position >= snsContents.getHeaderViewsCount()) {
			position = position - snsContents.getHeaderViewsCount();
			Conversation conv = convsAdapter.getConversation(position);
			// Stored so the detail screen started below can read the selected conversation.
			SnsManager.getInstance(getActivity()).put("pos_conv",conv);
			// Types other than 0, 1, 2, 3, 5 and 98 match no branch, so no screen starts for them.
			int type = SnsUtil.getConversationType(conv.getConvTypeId());
			
			// 一般文本话题进入消息详情界面
			if (type == 0) {
				intent.setClass(getActivity(), SnsConvInfo.class);
				startActivity(intent);
			}

			// 提问话题进入答案详情界面
			if (type == 1) {
				intent.setClass(getActivity(), SnsAskInfo.class);
				startActivity(intent);
			}

			// 活动话题进入活动详情界面
			if (type == 2) {
				intent.setClass(getActivity(), SnsActiveInfo.class);
				startActivity(intent);
			}

			// 投票话题，如果当前用户没有投票，那么进入可以投票的界面
			if (type == 3) {
				Vote vote = conv.getVote();
				// A single-choice poll not yet voted on opens SnsVoteInfo, and a multi-choice poll
				// not yet voted on opens SnsMultVoteInfo. Any other flag combination, including an
				// existing vote, opens SnsSelfVoteInfo.
				if ("0".equals(vote.getIsMulti())&&"0".equals(vote.getIsVoted())) {
					intent.setClass(getActivity(), SnsVoteInfo.class);
				} else if ("1".equals(vote.getIsMulti())&&"0".equals(vote.getIsVoted())){
					intent.setClass(getActivity(), SnsMultVoteInfo.class);
				}else {
					intent.setClass(getActivity(), SnsSelfVoteInfo.class);
				}
				startActivity(intent);
			}

			// 类型5和98进入转发详情界面
			if (type == 5 || type == 98) {
				intent.setClass(getActivity(), SnsConvCopyInfo.class);
				startActivity(intent);
			}
		}
	}
	
	protected void createContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		// Assumes the menu was registered on an AdapterView, so menuInfo carries the long-pressed
		// list position.
		AdapterView.AdapterContextMenuInfo menuInfo_ = (AdapterView.AdapterContextMenuInfo) menuInfo;

		// Converts the list position into an adapter index by removing header rows, as onItemClick
		// does.
		int pos = menuInfo_.position - snsContents.getHeaderViewsCount();

		Conversation conv = convsAdapter.getConversation(pos);
		int type = SnsUtil.getConversationType(conv.getConvTypeId());

		// Types 0 and 98 share one set of entries; a type with no case adds nothing, so no menu
		// appears.
		switch (type) {
		case 0:
		case 98:
			menu.add(0, MENU_REPLY, 0, getString(R.string.lbl_reply));
			menu.add(0, MENU_COPY, 0, getString(R.string.lbl_copy_conv));
			boolean isLike = false;
			// An iscollect value of "1" means the account already follows this conversation, so
			// the entry offers to unfollow.
			if (conv.getIscollect().equals("1")) {
				menu.add(0, MENU_ATTEN, 0, getString(R.string.lbl_unatten));
			} else {
				menu.add(0, MENU_ATTEN, 0, getString(R.string.lbl_atten));
			}
			// The conversation counts as liked when any Like's staff equals login_account; an
			// empty like list leaves it unliked.
			for(Like like:conv.getLikes()){
				if(like.getLikeStaff().equals(login_account)){
					isLike = true;
					break;
				}
			}
			if (isLike) {
				menu.add(0, MENU_LIKE, 0, getString(R.string.lbl_unlike));
			} else {
				menu.add(0, MENU_LIKE, 0, getString(R.string.lbl_like));
			}
			// Delete is offered only when login_account created the conversation.
			if(conv.getCreateStaff().equals(login_account))
				menu.add(0, MENU_DEL, 0, getString(R.string.lbl_del));
			break;
		case 1:
			menu.add(0, MENU_REPLY, 0, getString(R.string.lbl_answer));
			if (conv.getIscollect().equals("1")) {
				menu.add(0, MENU_ATTEN, 0, getString(R.string.lbl_unatten));
			} else {
				menu.add(0, MENU_ATTEN, 0, getString(R.string.lbl_atten));
			}
			if(conv.getCreateStaff().equals(login_account))
				menu.add(0, MENU_DEL, 0, getString(R.string.lbl_del));
			break;
		case 2:
			// Membership is checked by comparing each participant's staff id with login_account,
			// and it decides between the join and leave labels.
			Together together = conv.getTogether();
			boolean isTogether = false;
			for(TogetherStaff tf : together.getTogetherStaffs()) {
				if(tf.getStaffId().equals(login_account)) {
					isTogether=true;
					break;
				}
			}
			if (!isTogether) {
				menu.add(0, MENU_ADD_ACTIVE, 0, getString(R.string.lbl_add_active));
			}else{
				menu.add(0, MENU_ADD_ACTIVE, 0, getString(R.string.lbl_remove_active));
			}
			menu.add(0, MENU_REPLY, 0, getString(R.string.lbl_reply));
			if (conv.getIscollect().equals("1")) {
				menu.add(0, MENU_ATTEN, 0, getString(R.string.lbl_unatten));
			} else {
				menu.add(0, MENU_ATTEN, 0, getString(R.string.lbl_atten));
			}
			if(conv.getCreateStaff().equals(login_account))
				menu.add(0, MENU_DEL, 0, getString(R.string.lbl_del));
			break;
		case 3:
			menu.add(0, MENU_REPLY, 0, getString(R.string.lbl_reply));
			if (conv.getIscollect().equals("1")) {
				menu.add(0, MENU_ATTEN, 0, getString(R.string.lbl_unatten));
			} else {
				menu.add(0, MENU_ATTEN, 0, getString(R.string.lbl_atten));
			}
			if(conv.getCreateStaff().equals(login_account))
				menu.add(0, MENU_DEL, 0, getString(R.string.lbl_del));
			break;
		case 5:
			menu.add(0, MENU_REPLY, 0, getString(R.string.lbl_reply));
			menu.add(0, MENU_COPY, 0, getString(R.string.lbl_copy_conv));
			if (conv.getIscollect().equals("1")) {
				menu.add(0, MENU_ATTEN, 0, getString(R.string.lbl_unatten));
			} else {
				menu.add(0, MENU_ATTEN, 0, getString(R.string.lbl_atten));
			}
			boolean liked = false;
			for(Like like:conv.getLikes()){
				if(like.getLikeStaff().equals(login_account)){
					liked = true;
					break;
				}
			}
			if (liked) {
				menu.add(0, MENU_LIKE, 0, getString(R.string.lbl_unlike));
			} else {
				menu.add(0, MENU_LIKE, 0, getString(R.string.lbl_like));
			}
			if(conv.getCreateStaff().equals(login_account))
				menu.add(0, MENU_DEL, 0, getString(R.string.lbl_del));
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Position and conversation are recomputed from the selected item rather than kept from
		// menu creation.
		ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
		
		final AdapterView.AdapterContextMenuInfo menuInfo_ = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int pos = menuInfo_.position - snsContents.getHeaderViewsCount();
		final Conversation conv = convsAdapter.getConversation(pos);
		// Must be stored before a reply or copy screen starts, because onActivityResult reads this
		// key to update counts.
		SnsManager.getInstance(getActivity()).put("pos_conv", conv);
		final int type = SnsUtil.getConversationType(conv.getConvTypeId());
		switch (item.getItemId()) {
		case MENU_REPLY:
			// The reply screen opens only from the has-role callback; the no-role callback does
			// nothing here.
			SnsManager.getInstance(getActivity()).trendRole(new RoleListener() {
				
				@Override
				public void onHaveRoleCallback() {
					Intent intent = new Intent(getActivity(), SnsConvReply.class);
					intent.putExtra("conv", conv);
					startActivityForResult(intent, MENU_REPLY);
				}
				
				@Override
				public void onHaveNoRoleCallback() {
					
				}
			});
			break;
		case MENU_COPY:
			// Conversations posted to "PRIVATE" cannot be copied, and a message is shown instead;
			// a null target group is allowed.
			if(conv.getPostToGroup()!=null&&conv.getPostToGroup().equals("PRIVATE")){
				alertMessage(getString(R.string.txt_private_conv_no_copy));
			}else{
				SnsManager.getInstance(getActivity()).trendRole(new RoleListener() {
					
					@Override
					public void onHaveRoleCallback() {
						Intent intent = new Intent(getActivity(), SnsConvCopy.class);
						intent.putExtra("conv", conv);
						startActivityForResult(intent, MENU_COPY);
					}
					
					@Override
					public void onHaveNoRoleCallback() {
						
					}
				});
			}
			break;
		case MENU_ATTEN:
			// The follow state is read again at selection time, so the request matches the current
			// data rather than the menu label.
			boolean iscollect=false;
			if (conv.getIscollect().equals("1")) {
				iscollect=true;
			}
			atten(conv, iscollect);
			break;
		case MENU_LIKE:
			// Repeats the like check from createContextMenu to choose between the like and unlike
			// requests.
			boolean isLike = false;
			for(Like like:conv.getLikes()){
				if(like.getLikeStaff().equals(login_account)){
					isLike = true;
					break;
				}
			}
			like(conv, isLike);
			break;
		case MENU_DEL:
			delete(conv, type);
			break;
		case MENU_ADD_ACTIVE:
			Together together = conv.getTogether();
			boolean isTogether = false;
			// Repeats the membership check so together() picks join or leave.
			for(TogetherStaff tf : together.getTogetherStaffs()) {
				if(tf.getStaffId().equals(login_account)) {
					isTogether=true;
					break;
				}
			}
			together(conv, isTogether);
			break;
		default:
			break;
		}
		// The super result is returned even after one of the cases above has handled the item.
		return super.onContextItemSelected(item);
	}
	
	/**
	 * Builds a list that is filled inside the request callback, so the caller sees its contents
	 * only once that callback has run.
	 */
	protected ArrayList<Conversation> getConversations(String urlStr, List<NameValuePair> nameValuePair){
		final ArrayList<Conversation> convs = new ArrayList<Conversation>();
		SnsLoadDataManager.getInstance().postRelativeUrl(urlStr, nameValuePair, new LoadDataCallback() {
			
			@Override
			public void onSuccess(JSONObject jsonObject) {
				// Only returncode 0 adds items. A missing code becomes -1 and onFailed adds
				// nothing, so in both cases the list stays empty.
				int code = jsonObject.optInt("returncode",-1);
				 if(code==0){
					JSONArray array = new JSONArray();
					array = jsonObject.optJSONArray("convs");
					int count = array.length();
					for(int i=0;i<count;i++){
						Conversation conv = new Conversation();
						JSONObject jobj = array.optJSONObject(i);
						// SnsUtil fills each new Conversation from its JSON object before it is
						// added, keeping the server's order.
						SnsUtil.getConversation(conv, jobj);
						convs.add(conv);
					}
				 }
			}
			
			@Override
			public void onFailed(JSONObject obj) {
			}
		});
		return convs;
	}
	
	/**
	 * When iscollect is true the unfollow endpoint is posted, otherwise the follow endpoint;
	 * either way the result reaches the handler as a message code.
	 */
	private void atten(final Conversation conversation,
			boolean iscollect) {
		showProgress(getString(R.string.txt_data_upload));
		RequestParams params = new RequestParams();
		params.put("conv_id", conversation.getConvId());
		if (!iscollect) {
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/attenconv",
					params, new JsonHttpResponseHandler() {
						
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							// Only returncode 0 counts as success; any other value, or a missing
							// field read as -1, is reported as an error with the follow-failure
							// text.
							int code = response.optInt("returncode", -1);
							if (code == 0) {
								Utils.sendMessage(handler, REFRESH_ATTEN);
							} else {
								Utils.sendMessage(handler, REFRESH_ATTEN_ERROR, getString(R.string.txt_atten_los));
							}
						}
						// Both onFailure overloads are overridden because the library calls the
						// String form for a non-JSON error body and the JSONObject form for a JSON
						// one.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							Utils.sendMessage(handler, REFRESH_ATTEN_ERROR, getString(R.string.txt_atten_los));
						}
						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							Utils.sendMessage(handler, REFRESH_ATTEN_ERROR, getString(R.string.txt_atten_los));
						}
					});
		} else {
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/unattenconv",
					params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							int code = response.optInt("returncode", -1);
							if (code == 0) {
								Utils.sendMessage(handler, REFRESH_UNATTEN);
							} else {
								Utils.sendMessage(handler, REFRESH_ATTEN_ERROR, getString(R.string.txt_unatten_los));
							}
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							Utils.sendMessage(handler, REFRESH_ATTEN_ERROR, getString(R.string.txt_unatten_los));
						}
						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							Utils.sendMessage(handler, REFRESH_ATTEN_ERROR, getString(R.string.txt_unatten_los));
						}
					});
		}
	}

	/**
	 * An isLike of true posts to the unlike endpoint, and false posts to the like endpoint;
	 * failures from either carry REFRESH_LIKE__ERROR with a matching text.
	 */
	private void like(final Conversation conversation, boolean isLike) {
		RequestParams params = new RequestParams();
		params.put("conv_id", conversation.getConvId());
		showProgress(getString(R.string.txt_data_upload));
		if (isLike) {
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/unlikeconv",
					params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							int code = response.optInt("returncode", -1);
							if (code == 0) {
								Utils.sendMessage(handler, REFRESH_UNLIKE);
							} else {
								Utils.sendMessage(handler, REFRESH_LIKE__ERROR, getString(R.string.txt_unlike_los));
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							Utils.sendMessage(handler, REFRESH_LIKE__ERROR, getString(R.string.txt_unlike_los));
						}
						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							Utils.sendMessage(handler, REFRESH_LIKE__ERROR, getString(R.string.txt_unlike_los));
						}
					});
		} else {
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/likeconv",
					params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							int code = response.optInt("returncode", -1);
							if (code == 0) {
								Utils.sendMessage(handler, REFRESH_LIKE);
							} else {
								Utils.sendMessage(handler, REFRESH_LIKE__ERROR, getString(R.string.txt_like_los));
							}
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							Utils.sendMessage(handler, REFRESH_LIKE__ERROR, getString(R.string.txt_like_los));
						}
						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							Utils.sendMessage(handler, REFRESH_LIKE__ERROR, getString(R.string.txt_like_los));
						}
					});
		}
	}
	
	/**
	 * Leaves the activity when the account already takes part, and otherwise joins it. Success
	 * sends UNACTIVE_SUCCESS or ACTIVE_SUCCESS.
	 */
	private void together(final Conversation conversation, boolean isTogether) {
		RequestParams params = new RequestParams();
		params.put("conv_id", conversation.getConvId());
		showProgress(getString(R.string.txt_data_upload));
		if(isTogether) {
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/unjointogether",
					params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							int code = response.optInt("returncode", -1);
							if(code == 0) {
								Utils.sendMessage(handler, UNACTIVE_SUCCESS);
							}else{
								Utils.sendMessage(handler, UNACTIVE_ERROR, getString(R.string.txt_remove_active_los));
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							Utils.sendMessage(handler, UNACTIVE_ERROR, getString(R.string.txt_remove_active_los));
						}
						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							Utils.sendMessage(handler, UNACTIVE_ERROR, getString(R.string.txt_remove_active_los));
						}
					});
		}else{
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/jointogether",
					params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							int code = response.optInt("returncode", -1);
							if (code == 0) {
								Utils.sendMessage(handler, ACTIVE_SUCCESS);
							} else {
								Utils.sendMessage(handler, ACTIVE_ERROR, getString(R.string.txt_add_active_los));
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							Utils.sendMessage(handler, ACTIVE_ERROR, getString(R.string.txt_add_active_los));
						}
						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							Utils.sendMessage(handler, ACTIVE_ERROR, getString(R.string.txt_add_active_los));
						}
					});
		}
	}
	
	
	/**
	 * The endpoint follows the conversation type. Types 1, 2 and 3 have their own paths, while
	 * type 5 and every other type, such as 0 and 98, use the trend path.
	 */
	private void delete(final Conversation conversation,final int type) {
		String urlSting;
		switch(type){
		case 5:
			urlSting = "/interface/convinfo/delconv/trend";
			break;
		case 1:
			urlSting = "/interface/convinfo/delconv/ask";
			break;
		case 2:
			urlSting = "/interface/convinfo/delconv/together";
			break;
		case 3:
			urlSting = "/interface/convinfo/delconv/vote";
			break;
		default:
			urlSting = "/interface/convinfo/delconv/trend";
		}
		RequestParams params = new RequestParams();
		params.put("conv_id", conversation.getConvId());
		showProgress(getString(R.string.txt_data_upload));
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl(urlSting, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						int code = response.optInt("returncode", -1);
						if (code == 0) {
							// Unlike the other success messages, this one carries a text for the
							// handler to show.
							Utils.sendMessage(handler, DEL_SUCCESS, getString(R.string.txt_del_conv_suc));
						} else {
							Utils.sendMessage(handler, DEL_ERROR, getString(R.string.txt_del_conv_los));
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Utils.sendMessage(handler, DEL_ERROR, getString(R.string.txt_del_conv_los));
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Utils.sendMessage(handler, DEL_ERROR, getString(R.string.txt_del_conv_los));
					}
				});
	}
	
	/**
	 * Scrolls the list to its first row and calls setShow(false) on it before sending message
	 * 1000023 to the handler.
	 */
	protected void cilickBackTop() {
		snsContents.setSelection(0);
		snsContents.setShow(false);
		Utils.sendMessage(handler, 1000023);
	}
	
	
	/**
	 * Empty hook that subclasses may override.
	 */
	protected void onSubActMessage(int cmd,Intent intent){};
	
	/**
	 * Tags the conversation with the current circle id before saving it through WeConvDao, so the
	 * stored row belongs to that circle.
	 */
	protected void WritableDatabaseConv(Conversation conv){
		conv.setCircleId(SnsManager.getInstance(getActivity()).getCircleId());
		SQLiteManager.getInstance(getActivity()).save(WeConvDao.class, conv);
	}
	
}
