/*
 * Shows a single vote conversation: a header with the creator, the vote title, one radio button
 * per option, counts and attachments, above a paged list of replies. The base screen supplies the
 * conversation, the reply adapter and the follow and refresh controls, and this class fills the
 * vote-specific header. Network and database results come back as Message codes to
 * onHandlerMessage, which updates the views, broadcasts command 26 to the SNS screens and stores
 * the conversation. A successful vote opens SnsSelfVoteInfo for the same item_id and closes this
 * screen.
 */
package com.talnetra.www.activity.sns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.html.Html;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeConvDao;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.model.sns.Conversation;
import com.talnetra.www.model.sns.Reply;
import com.talnetra.www.model.sns.Staff;
import com.talnetra.www.model.sns.Vote;
import com.talnetra.www.model.sns.VoteOption;
import com.talnetra.www.view.FlowLayout;
import com.talnetra.www.view.sns.ContentListView;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SnsVoteInfo extends SnsInfoBase implements View.OnClickListener, ContentListView.IXListViewListener {
	private View voteinfoHeader;
	private ImageView voteinfostaffHead;
	private TextView voteinfoCreatStaff;
	private ImageButton voteinfoUserHome;
	private TextView voteinfoSendDate;
	private TextView voteinfoTitile;
	private RadioGroup voteinfoGroup;
	private ImageButton voteinfoBut;
	private TextView voteinfoAllNum;
	private FlowLayout voteinfoAttach;
	private TextView voteinfoFrom;
	private TextView voteinfoReplyNum;
	private SparseArray<View> voteArray;
	private LayoutInflater mInflater;
	private TextView voteinfoAttenNum;
	/**
	 * Message codes for the vote request (9 and 10); they stay clear of the 10000-range codes the
	 * base screen's messages use.
	 */
	private static final int VOTE_SUCCESS = 9;
	private static final int VOTE_ERROR = VOTE_SUCCESS + 1;

	@Override
	public void onHandlerMessage(Message msg) {

		switch (msg.what) {
		case VOTE_ERROR:
			voteinfoBut.setEnabled(true);
			closeProgress();
			alertMessage(msg.obj.toString());
			break;
		case VOTE_SUCCESS:
			sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
			Intent intent = new Intent(this, SnsSelfVoteInfo.class);
			intent.putExtra("item_id", getIntent().getIntExtra("item_id", 0));
			startActivity(intent);
			voteinfoBut.setEnabled(true);
			closeProgress();
			alertMessage(msg.obj.toString());
			finish();
			break;
		case 10014:
			// Paging stays on only while convsCount is at least 15; below that the list has
			// nothing more to load.
			if (convsCount >= 15L) {
				infoContents.setPullLoadEnable(true);
			} else {
				infoContents.setPullLoadEnable(false);
			}
			List<Reply> rpls = (List<Reply>) msg.obj;
			// An empty result leaves the current replies on screen instead of clearing them.
			if (rpls.size() > 0) {
				childAdapter.clear();
				childAdapter.addReplys(rpls);
				childAdapter.notifyDataSetChanged();
				refreshReplyNum();
			}
			closeProgress();
			break;
		case 10015:
			loadMoreReplys();
			break;
		// Unfollow finished: the tag goes back to false so the next click follows again, the count
		// is adjusted through SnsUtil, and the conversation row is written back.
		case 10005:
			infoAtten.setTag(false);
			infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_atten_btn));
			SnsUtil.removeAttenNum(conversation, -1);
			voteinfoAttenNum.setText(conversation.getAttenNum() + "");
			infoAtten.setEnabled(true);
			infoAttenBtn.setEnabled(true);
			closeProgress();
			sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
			WritableDatabaseConv();
			break;
		// Follow finished: the tag becomes true and the button switches to the unfollow look,
		// matching refreshAttenBgImage for a collected conversation.
		case 10003:
			infoAtten.setTag(true);
			infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_unatten_btn));
			SnsUtil.refreshAttenNum(conversation, 1);
			voteinfoAttenNum.setText(conversation.getAttenNum() + "");
			infoAtten.setEnabled(true);
			infoAttenBtn.setEnabled(true);
			closeProgress();
			sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
			WritableDatabaseConv();
			break;
		case 10007:
			infoAtten.setEnabled(true);
			infoAttenBtn.setEnabled(true);
			closeProgress();
			break;
		case 10000:
			showProgress(msg.obj.toString());
			break;
		case 10001:
			closeProgress();
			break;
		// Deletion confirmed: the local row is removed before the broadcast so listeners that
		// reload from the database no longer see it.
		case 10016:
			SQLiteManager sqlManager = SQLiteManager.getInstance(this);
			WeConvDao.delete(sqlManager, conversation.getConvId());
			closeProgress();
			alertMessage(msg.obj.toString());
			Intent i = new Intent("com.talnetra.www.action.DEL_CONVERSATION_SUCCESS");
			i.putExtra("conversation", conversation);
			sendBroadcast(i);
			finish();
			break;
		case 10017:
			closeProgress();
			alertMessage(msg.obj.toString());
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findControl must run before setData, because setData and initHeader write into the
		// header views that findControl looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_conversation_info);
		findControl();
		setData();
		Utils.sendMessage(handler, 10000, getString(R.string.app_data_loading));
		initReplys();
	};

	protected void findControl() {
		super.findControl();
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header is inflated with no parent, so every header view is found on voteinfoHeader;
		// head and eshortname are base-class fields pointed at this header's views.
		voteinfoHeader = mInflater.inflate(R.layout.sns_vote_info_header, null);
		head = (RelativeLayout) voteinfoHeader.findViewById(R.id.sns_vote_info_header);
		voteinfostaffHead = (ImageView) voteinfoHeader.findViewById(R.id.voteinfo_staff_head);
		voteinfoCreatStaff = (TextView) voteinfoHeader.findViewById(R.id.voteinfo_creat_staff);
		voteinfoUserHome = (ImageButton) voteinfoHeader.findViewById(R.id.voteinfo_user_home);
		voteinfoSendDate = (TextView) voteinfoHeader.findViewById(R.id.voteinfo_send_date);
		eshortname = (TextView) voteinfoHeader.findViewById(R.id.eshortname);
		voteinfoTitile = (TextView) voteinfoHeader.findViewById(R.id.voteinfo_titile);
		voteinfoGroup = (RadioGroup) voteinfoHeader.findViewById(R.id.voteinfoGroup);
		voteinfoBut = (ImageButton) voteinfoHeader.findViewById(R.id.voteinfo_but);
		voteinfoAllNum = (TextView) voteinfoHeader.findViewById(R.id.voteinfo_all_num);
		voteinfoAttach = (FlowLayout) voteinfoHeader.findViewById(R.id.voteinfo_Attach);
		voteinfoFrom = (TextView) voteinfoHeader.findViewById(R.id.voteinfoFrom);
		voteinfoReplyNum = (TextView) voteinfoHeader.findViewById(R.id.voteinfo_reply_num);
		voteinfoAttenNum = (TextView) voteinfoHeader.findViewById(R.id.voteinfo_atten_num);

	}

	protected void setData() {
		super.setData();
		// voteArray has to exist before initHeader, which fills it through setMultVoteOptions.
		voteArray = new SparseArray<View>();
		initHeader();
		infoCopy.setVisibility(View.GONE);
		infoLike.setVisibility(View.GONE);
		infoContents.addHeaderView(voteinfoHeader);
		infoContents.setAdapter(childAdapter);
		// Pull-to-refresh is turned off, which is why onRefresh is left empty.
		infoContents.setPullRefreshEnable(false);
		childAdapter.setOnClickListener(this);
		infoCopyBtn.setVisibility(View.GONE);
		infoLikeBtn.setVisibility(View.GONE);
		refreshConv(conversation.getConvId());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// The reply screen must have been started with infoReply.hashCode() as its request
			// code; res 1 means a reply was posted.
			if (requestCode == infoReply.hashCode()) {
				int res = data.getIntExtra("res", 0);
				if (res == 1) {
					Utils.sendMessage(handler, 10000, getString(R.string.txt_data_refresh));
					// Posting a reply restarts the list: page 1, count 0, cached replies deleted,
					// then the newest replies are loaded again.
					page = 1;
					SnsUtil.refreshReplyNum(conversation, 1);
					voteinfoReplyNum.setText(conversation.getReplyNum() + "");
					convsCount = 0L;
					WritableDatabaseReplysDel(conversation.getConvId());
					loadSnsNewReply();
					Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
					sendBroadcast(intent);
					WritableDatabaseConv();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void initHeader() {
		// With no conversation yet, the base header is shown; otherwise every vote field below is
		// filled.
		if (conversation == null) {
			super.initHeader();
		} else {
			Staff staff = conversation.getCreateStaffObj();
			Vote vote = conversation.getVote();
			List<VoteOption> voteOptions = vote.getVoteOptions();
			snsInfoType.setText(getString(R.string.lbl_vote_content));
			UILHelper.displayHeadImage(staff.getPhotoPath(), voteinfostaffHead, 0, true);
			// Private conversations get a grey "(private)" suffix after the nickname, rendered
			// through Html.
			if (conversation.getPostToGroup() != null && conversation.getPostToGroup().equals("PRIVATE")) {
				voteinfoCreatStaff.setText(Html.fromHtml(staff.getNickName() + "<font color='#CCCCCC' size='10'>&nbsp;(" + getString(R.string.txt_private) + ")</font>"));
			} else {
				voteinfoCreatStaff.setText(staff.getNickName());
			}
			if (!Utils.stringIsNull(staff.getEshortname())) {
				eshortname.setText(staff.getEshortname());
			}
			voteinfoSendDate.setText(SnsUtil.formatDate(conversation.getPostDate()));
			voteinfoTitile.setText(vote.getTitle());
			setMultVoteOptions(voteinfoGroup, vote, voteOptions);
			voteinfoBut.setOnClickListener(this);
			voteinfoAllNum.setText(vote.getVoteUserNum() + "");
			SnsUtil.setAttach(getApplicationContext(), conversation.getAttachs(), voteinfoAttach);
			String from = getIntent().getStringExtra("from");
			// A non-empty "from" extra from the calling screen overrides the conversation's own
			// source.
			voteinfoFrom.setText(Utils.stringIsNull(from) ? conversation.getComeFrom() : from);
			voteinfoReplyNum.setText(conversation.getReplyNum() + "");
			voteinfoAttenNum.setText(conversation.getAttenNum() + "");
			voteinfoUserHome.setOnClickListener(this);
			refreshAttenBgImage();
		}
	}

	/**
	 * Each option's view id is the absolute value of its hashCode, e.g. hashCode -42 gives id 42.
	 * btnVote and the vote response look buttons up in voteArray with the same formula, so
	 * hashCode must stay stable between those calls. Because every button sits in one RadioGroup,
	 * only one can be checked at a time.
	 */
	private void setMultVoteOptions(RadioGroup optionsGorup, Vote vote, List<VoteOption> voteOptions) {
		optionsGorup.removeAllViews();
		for (int i = 0; i < voteOptions.size(); i++) {
			RadioButton view = new RadioButton(SnsVoteInfo.this);
			VoteOption voteOption = voteOptions.get(i);
			int id = Math.abs(Integer.valueOf(voteOption.hashCode()));
			view.setId(id);
			view.setTag(voteOption);
			view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			view.setTextColor(Color.rgb(51, 51, 51));
			view.setText(voteOption.getOptionDesc());
			view.setOnCheckedChangeListener(new MultVoteChangeListener());
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			optionsGorup.addView(view);
			voteArray.put(id, view);
		}
	}

	/**
	 * The listener only reads the checked state. The selection is collected later in btnVote,
	 * which reads each button's state through voteArray.
	 */
	private class MultVoteChangeListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			buttonView.isChecked();
		}
	}

	protected void refreshReplyNum() {
		// The count only goes up: a loaded total larger than the stored one replaces it and is
		// broadcast, and a smaller one is ignored.
		if (conversation.getReplyNum() < convsCount) {
			conversation.setReplyNum(convsCount);
			voteinfoReplyNum.setText(convsCount + "");
			Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
			sendBroadcast(intent);
		}
	};

	private void refreshAttenBgImage() {
		// Only "1" counts as followed; any other value leaves the follow button as the layout set
		// it.
		if (conversation.getIscollect().equals("1")) {
			infoAtten.setTag(true);
			infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_unatten_btn));
		}
	}

	private void btnVote() {
		// The button is disabled to block a second submit; it is enabled again by the
		// empty-selection path below or by the VOTE_SUCCESS and VOTE_ERROR handlers.
		voteinfoBut.setEnabled(false);
		Vote vote = conversation.getVote();
		String isMulti = vote.getIsMulti();
		List<VoteOption> voteOptions = vote.getVoteOptions();
		StringBuffer sb = new StringBuffer();
		for (VoteOption voteOption : voteOptions) {
			int key = Math.abs(Integer.valueOf(voteOption.hashCode()));
			if (voteArray.get(key) != null) {
				// isMulti "0" and "1" both read the checked state of the stored button; any other
				// value adds nothing, so the empty-selection notice is shown.
				if (isMulti.equals("0")) {
					RadioButton rb = (RadioButton) voteArray.get(key);
					if (rb.isChecked()) {
						sb.append(voteOption.getOptionId()).append(",");
					}
				}
				if (isMulti.equals("1")) {
					CompoundButton rb = (CompoundButton) voteArray.get(key);
					if (rb.isChecked()) {
						sb.append(voteOption.getOptionId()).append(",");
					}
				}

			}
		}
		// Nothing checked means no request is sent; the user is told to choose an option.
		if (Utils.stringIsNull(sb.toString())) {
			alertMessage(getString(R.string.txt_vote_notice));
			voteinfoBut.setEnabled(true);
			closeProgress();
		} else {
			showProgress(getString(R.string.txt_data_upload));
			// drop the trailing separator
			if (sb.length() >= 2) {
				sb.delete(sb.length() - 1, sb.length());
			}
			RequestParams params = new RequestParams();
			params.put("conv_id", conversation.getConvId());
			params.put("is_multi", isMulti);
			params.put("optionids", sb.toString());
			vote(conversation, "/interface/convinfo/vote", params);
		}

	}

	private void vote(final Conversation conversation, String url, RequestParams params) {
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// A missing returncode reads as -1 and is treated as a failed vote.
				int returnCode = response.optInt("returncode", -1);
				if (returnCode == 0) {
					JSONObject convJson = response.optJSONObject("conv");
					// The conversation is updated in place from the returned "conv" object. The
					// keys removed below are computed from the updated options, and the
					// conversation is stored before success is reported.
					SnsUtil.getConversation(conversation, convJson);
					List<VoteOption> voteOptions = conversation.getVote().getVoteOptions();
					for (VoteOption voteOption : voteOptions) {
						int key = Math.abs(Integer.valueOf(voteOption.hashCode()));
						voteArray.remove(key);
					}
					SQLiteManager sqlManager = SQLiteManager.getInstance(getApplicationContext());
					sqlManager.save(WeConvDao.class, conversation);
					Utils.sendMessage(handler, VOTE_SUCCESS, getString(R.string.txt_vote_suc));
				} else {
					Utils.sendMessage(handler, VOTE_ERROR, getString(R.string.txt_vote_los));
				}
			}

			// Both failure callbacks post the same message, so the button comes back and an error
			// is shown whatever kind of failure occurred.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.sendMessage(handler, VOTE_ERROR, getString(R.string.txt_vote_los));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Utils.sendMessage(handler, VOTE_ERROR, getString(R.string.txt_vote_los));
			}
		});

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// addReplys runs on a pooled background thread, so the UI thread is not blocked while more
		// replies load.
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				addReplys();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The follow state is read before the switch; an empty conversation counts as not
		// followed, and the follow cases then do nothing.
		boolean iscollect = checkContentIsNull() ? false : conversation.getIscollect().equals("1");
		switch (v.getId()) {
		case R.id.convinfo_child_conv:
			btnChildConv(v);
			break;
		case R.id.sns_conv_info_back:
			btnBack();
			break;
		case R.id.convinfo_reply_but:
			btnReply();
			break;
		case R.id.convinfo_reply:
			btnReply();
			break;
		case R.id.convinfo_atten_but:
			if (!checkContentIsNull()) {
				atten(conversation, iscollect);
			}
			break;
		case R.id.convinfo_atten:
			if (!checkContentIsNull()) {
				atten(conversation, iscollect);
			}
			break;
		case R.id.convinfo_refresh_but:
			btnRefresh();
			break;
		case R.id.convinfo_refresh:
			btnRefresh();
			break;
		// Tapping the header or the home button opens the creator's home page.
		case R.id.sns_vote_info_header:
			btnUserHome();
			break;
		case R.id.voteinfo_user_home:
			btnUserHome();
			break;
		case R.id.voteinfo_but:
			btnVote();
			break;
		}
	}

	@Override
	protected void refreshHeader() {
		// Any isVoted other than "0", null included, means the user has already voted, so the
		// results screen replaces this one; that intent carries no item_id, unlike the one sent
		// after a successful vote.
		if (!"0".equals(conversation.getVote().getIsVoted())) {
			Intent intent = new Intent(this, SnsSelfVoteInfo.class);
			startActivity(intent);
			finish();
		} else {
			initHeader();
		}
	};
}
