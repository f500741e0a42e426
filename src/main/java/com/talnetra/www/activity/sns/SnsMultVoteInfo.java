/*
 * Shows one vote conversation with several options: a header view (author, date, title, a checkbox
 * per option, counts, attachments) sits above a paged list of replies, and controls from
 * SnsInfoBase handle follow, reply and refresh. The vote request and loading more replies run in
 * the background, and their results reach the views as handler messages processed in
 * onHandlerMessage. onCreate runs findControl, then setData, then initReplys, because each step
 * uses views or state the one before it sets up. A successful vote opens SnsSelfVoteInfo and
 * closes this screen.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

public class SnsMultVoteInfo  extends SnsInfoBase implements View.OnClickListener,ContentListView.IXListViewListener{

	/**
	 * Header layout inflated in findControl and added to the reply list in setData, so the vote
	 * details scroll above the replies.
	 */
	private View multVoteinfoHeader;
	private LayoutInflater mInflater;
	
	private ImageView multvoteinfostaffHead;
	private TextView multvoteinfoCreatStaff;//头像+名称
	private ImageButton multvoteinfoUserHome;
	private TextView multvoteinfoSendDate;
	private TextView multVoteinfoTitile;
	private LinearLayout multVoteinfoGroup;
	private ImageButton multVoteinfoBut;
	private TextView multVoteinfoAllNum;
	private FlowLayout multVoteinfoAttach;
	private TextView multVoteinfoFrom;
	private TextView multVoteinfoReplyNum;
	private TextView multVoteinfoAttenNum;
	/**
	 * Maps each option view's id, the absolute hash of its VoteOption, to that view; btnVote reads
	 * the checked state back from it.
	 */
	private SparseArray<View> voteArray;
 	/**
 	 * Handler codes used by the vote request callbacks to report success or failure to
 	 * onHandlerMessage.
 	 */
 	private static final int VOTE_SUCCESS=9;
 	private static final int VOTE_ERROR=10;

	/**
	 * Applies background results to the UI; each case also re-enables whatever control was
	 * disabled when the request started.
	 */
	@Override
	public void onHandlerMessage(Message msg){
		switch (msg.what) {
			case 10000:
				showProgress(msg.obj.toString());
				break;
			case 10001:
				closeProgress();
				break;
			case 10014:
				// Pull-to-load-more is offered only once at least 15 replies are known: 15 enables
				// it, 14 disables it.
				if(convsCount>=15L){//显示加载更多的view
					infoContents.setPullLoadEnable(true);
				}else{
					infoContents.setPullLoadEnable(false);
				}
				List<Reply> rpls = (List<Reply>) msg.obj;
				// An empty result leaves the current rows in place instead of clearing the list.
				if(rpls.size()>0){
					childAdapter.clear();
					childAdapter.addReplys(rpls);
					childAdapter.notifyDataSetChanged();
					refreshReplyNum();
				}
				closeProgress();
				break;
			case 10003:
				// Marks the conversation as followed: the tag and button image change, the follow
				// count goes up by one, and the change is broadcast and saved.
				infoAtten.setTag(true);
				infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_unatten_btn));
				SnsUtil.refreshAttenNum(conversation,1);
				multVoteinfoAttenNum.setText(""+conversation.getAttenNum());
				infoAtten.setEnabled(true);
				infoAttenBtn.setEnabled(true);
				closeProgress();
				sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
				WritableDatabaseConv();
				break;
			case 10005:
				// Reverses the followed state, with the count taken down by one.
				infoAtten.setTag(false);
				infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_atten_btn));
				SnsUtil.removeAttenNum(conversation,-1);
				multVoteinfoAttenNum.setText(""+conversation.getAttenNum());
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
			// Passes on the item_id this screen was opened with (0 if it had none), so the next
			// screen shows the same item with its results.
			case VOTE_SUCCESS:
				multVoteinfoBut.setEnabled(true);
				sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
				Intent intent=new Intent(this, SnsSelfVoteInfo.class);
				intent.putExtra("item_id", getIntent().getIntExtra("item_id", 0));
				startActivity(intent);
				closeProgress();
				alertMessage(msg.obj.toString());
				finish();
				break;
			case VOTE_ERROR:
				multVoteinfoBut.setEnabled(true);
				closeProgress();
				alertMessage(msg.obj.toString());
				break;
			case 10015:
				loadMoreReplys();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_conversation_info);
		findControl();
		setData();
		// Progress is shown before initReplys so the reply load has a loading indicator until a
		// handler message closes it.
		Utils.sendMessage(handler, 10000, getString(R.string.app_data_loading));
        initReplys();
	}

	@Override
	protected void findControl() {
		super.findControl();
		// The header is inflated with no parent so it can be handed to the list as a header view.
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		multVoteinfoHeader = mInflater.inflate(R.layout.sns_mult_vote_info_header,
				null);
		// head points at the header's root view, whose id onClick maps to btnUserHome.
		head = (RelativeLayout) multVoteinfoHeader
				.findViewById(R.id.sns_mult_vote_info_header);

		multvoteinfostaffHead = (ImageView) multVoteinfoHeader
				.findViewById(R.id.multvoteinfo_staff_head);
		multvoteinfoCreatStaff = (TextView) multVoteinfoHeader
				.findViewById(R.id.multvoteinfo_creat_staff);
		multvoteinfoUserHome = (ImageButton) multVoteinfoHeader
				.findViewById(R.id.multvoteinfo_user_home);
		multvoteinfoSendDate = (TextView) multVoteinfoHeader
				.findViewById(R.id.multvoteinfo_send_date);
		eshortname = (TextView) multVoteinfoHeader.findViewById(R.id.eshortname);
		multVoteinfoTitile = (TextView) multVoteinfoHeader
				.findViewById(R.id.mult_voteinfo_titile);
		multVoteinfoGroup = (LinearLayout)multVoteinfoHeader.findViewById(R.id.mult_voteinfo_group);
		multVoteinfoBut = (ImageButton) multVoteinfoHeader
				.findViewById(R.id.mult_voteinfo_but);
		multVoteinfoAllNum = (TextView) multVoteinfoHeader
				.findViewById(R.id.mult_voteinfo_all_num);
		multVoteinfoAttach = (FlowLayout) multVoteinfoHeader
        .findViewById(R.id.mult_voteinfo_Attach);
		multVoteinfoFrom = (TextView) multVoteinfoHeader
				.findViewById(R.id.multVoteinfoFrom);
		multVoteinfoReplyNum = (TextView) multVoteinfoHeader
				.findViewById(R.id.mult_voteinfo_reply_num);
		multVoteinfoAttenNum = (TextView) multVoteinfoHeader
				.findViewById(R.id.mult_voteinfo_atten_num);
	}

	@Override
	protected void setData() {
		super.setData();
		// Must exist before initHeader, which fills it while building the option views.
		voteArray=new SparseArray<View>();
		initHeader();
		infoCopy.setVisibility(View.GONE);
		infoLike.setVisibility(View.GONE);
		infoContents.addHeaderView(multVoteinfoHeader);
		infoContents.setAdapter(childAdapter);
		// Pull-to-refresh stays off, which is why onRefresh is empty.
		infoContents.setPullRefreshEnable(false);
		childAdapter.setOnClickListener(this);
		infoCopyBtn.setVisibility(View.GONE);
		infoLikeBtn.setVisibility(View.GONE);
		// Requests fresh data for this conversation once the header has been built from the cached
		// copy.
		refreshConv(conversation.getConvId());
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent intent;
       // Only results from the reply screen count; its request code is the hash of the reply view.
       if (resultCode == RESULT_OK && requestCode == infoReply.hashCode()) {
           int res = data.getIntExtra("res", 0);
           // After a new reply, paging restarts at page 1, the count goes up by one, cached
           // replies for this conversation are deleted, and the newest replies are loaded again.
           if(res==1){
               Utils.sendMessage(handler, 10000, getString(R.string.app_data_loading));
               page = 1;
               SnsUtil.refreshReplyNum(conversation,1);
               multVoteinfoReplyNum.setText(conversation.getReplyNum()+"");
               convsCount=0;
               WritableDatabaseReplysDel(conversation.getConvId());
               loadSnsNewReply();
               intent=Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
               sendBroadcast(intent);
               WritableDatabaseConv();
           }
       }
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void initHeader() {
		// Without a conversation, only the base class header is built.
		if(conversation==null){
			super.initHeader();
		}else{
			Staff staff = conversation.getCreateStaffObj();
			final Vote vote= conversation.getVote();
			final List<VoteOption> voteOptions = vote.getVoteOptions();
			snsInfoType.setText(getString(R.string.lbl_vote_content));
			UILHelper.displayHeadImage( staff.getPhotoPath(),
					multvoteinfostaffHead, 0, true);
			// Private posts get a grey "(private)" suffix after the author's name through Html;
			// other posts show the plain name.
			if(conversation.getPostToGroup()!=null && conversation.getPostToGroup().equals("PRIVATE")){
				multvoteinfoCreatStaff.setText(Html.fromHtml(staff.getNickName()+"<font color='#CCCCCC' size='10'>&nbsp;("+getString(R.string.txt_private)+")</font>"));
			}else{
				multvoteinfoCreatStaff.setText(staff.getNickName());
			}
			if(!Utils.stringIsNull(staff.getEshortname())){
				eshortname.setText(staff.getEshortname());
			}
			multvoteinfoSendDate.setText(SnsUtil.formatDate(conversation
					.getPostDate()));
			multVoteinfoTitile.setText(vote.getTitle());
			setMultVoteOptions(multVoteinfoGroup,vote,voteOptions);
			multVoteinfoBut.setOnClickListener(this);
			multVoteinfoAllNum.setText(vote.getVoteUserNum() + "");
			SnsUtil.setAttach(getApplicationContext(), conversation.getAttachs(), multVoteinfoAttach);
			// A "from" extra on the intent replaces the conversation's own source label.
			String from = getIntent().getStringExtra("from");
			multVoteinfoFrom.setText(Utils.stringIsNull(from) ? conversation
					.getComeFrom() : from);
			multVoteinfoReplyNum.setText(conversation.getReplyNum() + "");
			multVoteinfoAttenNum.setText("" + conversation.getAttenNum());
			multvoteinfoUserHome.setOnClickListener(this);
			refreshAttenBgImage();
		}
	}

	/**
	 * Builds one CheckBox per option. Its id and its voteArray key are both
	 * Math.abs(option.hashCode()), and the option is its tag. Existing views are removed first, so
	 * calling this again does not add duplicates.
	 */
	private void setMultVoteOptions(LinearLayout optionsGorup,Vote vote,List<VoteOption> voteOptions) {
		optionsGorup.removeAllViews();
		for(int i=0;i <voteOptions.size();i++){
			CheckBox view = new CheckBox(this);
			VoteOption voteOption=voteOptions.get(i);
			final	int id=Math.abs(voteOption.hashCode());
			view.setId(id);
			view.setTag(voteOption);
			view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			view.setTextColor(Color.rgb(51, 51, 51));
			view.setText(voteOption.getOptionDesc());
			view.setOnCheckedChangeListener(new MultVoteChangeListener());
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			optionsGorup.addView(view);
			voteArray.put(id, view);
		}
	}
	private class MultVoteChangeListener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			buttonView.isChecked();
			
		}
		
	}


	@Override
	protected void refreshReplyNum() {
		// The shown reply count only ever goes up. With a stored count of 3 and 5 replies loaded,
		// it becomes 5 and a broadcast is sent; with 5 loaded against 7 stored, nothing changes.
		if(conversation.getReplyNum()<convsCount){
			conversation.setReplyNum(convsCount);
			multVoteinfoReplyNum.setText(""+convsCount);
			final Intent intent=Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
			sendBroadcast(intent);
		}
	}

	private void refreshAttenBgImage() {
		// Only the followed state ("1") is applied; any other value leaves the tag and image as
		// they were.
		if(conversation.getIscollect().equals("1")){
			infoAtten.setTag(true);
			infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_unatten_btn));
		}
		
	}
	/**
	 * Collects the checked option ids, sends them as the vote and disables the button until a
	 * result message arrives. If nothing is checked it warns and re-enables the button.
	 */
	private void btnVote() {
		multVoteinfoBut.setEnabled(false);
		RadioButton rb;
		CheckBox cb;
		final Vote vote = conversation.getVote();
		String isMulti=vote.getIsMulti();
		final List<VoteOption> voteOptions = vote.getVoteOptions();
		// option views are keyed by the absolute hash of their option; collect checked ids
		StringBuffer sb=new StringBuffer();
		int key;
		// Options with no view in voteArray are skipped; isMulti picks which view type each one is
		// read as.
		for(VoteOption option:voteOptions){
			key= Math.abs(option.hashCode());
			if(voteArray.get(key)!=null){
				if(isMulti.equals("0")){
					rb = (RadioButton)voteArray.get(key);
					if(rb.isChecked()){
						sb.append(option.getOptionId()).append(",");
					}
				}
				if(isMulti.equals("1")){
					cb = (CheckBox)voteArray.get(key);
					if(cb.isChecked()){
						sb.append(option.getOptionId()).append(",");
					}
				}
			}
		}
		if(Utils.stringIsNull(sb.toString())){
			alertMessage(getString(R.string.txt_vote_notice));
			multVoteinfoBut.setEnabled(true);
			closeProgress();
			return;
		}else{
			showProgress(getString(R.string.txt_data_upload));
		}
		// Trims the trailing comma: checked ids 3 and 7 give "3,7," and then "3,7"; a single "5,"
		// becomes "5".
		if(sb.length()>=2){
			sb.delete(sb.length()-1, sb.length());
		}
		RequestParams params=new RequestParams();
		params.put("conv_id",conversation.getConvId());
		params.put("is_multi", isMulti);
		params.put("optionids", sb.toString());
		vote(conversation,"/interface/convinfo/vote",params);
		
		
	}
	/**
	 * Posts the vote. Results go to the UI only through handler messages, and any outcome other
	 * than returncode 0, including a missing code (read as -1) or an HTTP failure, sends
	 * VOTE_ERROR.
	 */
	private void vote(final Conversation conversation,String url,RequestParams params){
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl(url, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				switch (response.optInt("returncode", -1)) {
					case 0:
						// Updates the conversation in place from the server's "conv" object,
						// clears the matching entries from voteArray, and saves the conversation
						// to the local database before reporting success.
						SnsUtil.getConversation(conversation, response.optJSONObject("conv"));
						final Vote vote = conversation.getVote();
						final List<VoteOption> voteOptions = vote.getVoteOptions();
						for(VoteOption option:voteOptions){
							voteArray.remove(Math.abs(option.hashCode()));
						}
						SQLiteManager.getInstance(
								getApplicationContext())
								.save(WeConvDao.class,
										conversation);
						Utils.sendMessage(handler,
								VOTE_SUCCESS,
										getString(R.string.txt_vote_suc));
						break;
	
					default:
						Utils.sendMessage(handler,
								VOTE_ERROR,
								getString(R.string.txt_vote_los));
						break;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Utils.sendMessage(handler,
						VOTE_ERROR,
						getString(R.string.txt_vote_los));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Utils.sendMessage(handler,
						VOTE_ERROR,
						getString(R.string.txt_vote_los));
			}
			
		});
	}
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {	
		   // Runs addReplys on a cached thread pool so loading the next page stays off the UI
		   // thread.
		   ThreadPoolHelper.execInCached(new Runnable() {
			   public void run() {
				   addReplys();
		   }
		});
	}

	@Override
	public void onClick(View v) {
		// The follow state is read before the switch, and is true only when content is present and
		// the conversation is marked "1"; atten uses it to decide which way to toggle.
		boolean iscollect=false;
		if(!checkContentIsNull() && conversation.getIscollect().equals("1")){
			iscollect=true;
		}
		switch (v.getId()) {
		case R.id.convinfo_child_conv:
			btnChildConv(v);
			break;
		case R.id.sns_conv_info_back:
			btnBack();
			break;
		// Falls through, so the reply button and the reply row both open the reply screen.
		case R.id.convinfo_reply_but:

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
        // Falls through, so both refresh controls call btnRefresh.
        case R.id.convinfo_refresh_but:

		case R.id.convinfo_refresh:
            btnRefresh();
            break;
		case R.id.sns_mult_vote_info_header:
				btnUserHome();
				break;
		case R.id.multvoteinfo_user_home:
			btnUserHome();
			break;
		case R.id.mult_voteinfo_but:
			// Voting is blocked while the conversation content is missing.
			if (!checkContentIsNull()) {
				btnVote();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void refreshHeader() {
		// Any value other than "0", null included, counts as already voted and moves to
		// SnsSelfVoteInfo without an item_id; "0" rebuilds the header so the user can still vote.
		final String isVoted = conversation.getVote().getIsVoted();
        if (!"0".equals(isVoted)) {
        	Intent intent=new Intent(this,SnsSelfVoteInfo.class);
			startActivity(intent);
			finish();
        } else {
            initHeader();
        }
		
	}
}
