/*
 * Shows one question-type conversation. It inflates a header holding the author, date, content,
 * attachments, source and the reply and follow counts, and adds it above the reply list that the
 * base class fills. onCreate runs findControl, then setData, then starts reply loading, because
 * setData needs the header widgets that findControl binds. Worker results come back as handler
 * messages. onHandlerMessage uses them to update the list, the follow button and the counters,
 * broadcast a refresh command and save the conversation to the database. Reply and follow counts
 * live on the shared conversation object and are copied into the header text views whenever they
 * change.
 */
package com.talnetra.www.activity.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.html.Html;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeConvDao;
import com.talnetra.www.model.sns.Reply;
import com.talnetra.www.model.sns.Staff;
import com.talnetra.www.view.FlowLayout;
import com.talnetra.www.view.sns.ContentListView;

import java.util.List;

public class SnsAskInfo extends SnsInfoBase implements View.OnClickListener, ContentListView.IXListViewListener {

	/**
	 * The header view is inflated in findControl and attached to the reply list in setData, so it
	 * scrolls with the replies. The widget fields below are looked up inside it, not in the
	 * activity layout.
	 */
	private View askinfoHeader;
	private ImageView askinfoStaffHead;
	private TextView askinfoCreatStaff;
	private ImageButton askinfoUserHome;
	private TextView askinfoSendDate;// 发布时间
	private TextView askinfoContent;// 内容
	private FlowLayout askinfoAttach;// 附件
	private TextView askinfoFrom;// 来自
	private TextView askinfoReplyNum;// 回复总数
	private TextView askinfoAttenNum;// 关注总数
	private LayoutInflater mInflater;// 转换器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_conversation_info);
		findControl();
		setData();
		// Progress is shown through the handler before initReplys starts fetching; the 10014 and
		// 10001 cases close it later.
		Utils.sendMessage(handler, 10000, getString(R.string.app_data_loading));
		initReplys();
	}

	@Override
	protected void findControl() {
		super.findControl();
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header is inflated with no parent; it only appears once setData adds it as a list
		// header.
		askinfoHeader = mInflater.inflate(R.layout.sns_ask_info_header, null);
		// head and eshortname are inherited fields, rebound here to views inside this header.
		head = (RelativeLayout) askinfoHeader.findViewById(R.id.sns_ask_info_header);
		askinfoStaffHead = (ImageView) askinfoHeader.findViewById(R.id.askinfo_staff_head);
		askinfoCreatStaff = (TextView) askinfoHeader.findViewById(R.id.askinfo_creat_staff);
		askinfoUserHome = (ImageButton) askinfoHeader.findViewById(R.id.askinfo_user_home);
		askinfoSendDate = (TextView) askinfoHeader.findViewById(R.id.askinfo_send_date);
		eshortname = (TextView) askinfoHeader.findViewById(R.id.eshortname);
		askinfoContent = (TextView) askinfoHeader.findViewById(R.id.askinfo_content);
		askinfoAttach = (FlowLayout) askinfoHeader.findViewById(R.id.askinfo_Attach);
		askinfoFrom = (TextView) askinfoHeader.findViewById(R.id.askinfoFrom);
		askinfoReplyNum = (TextView) askinfoHeader.findViewById(R.id.askinfo_reply_num);
		askinfoAttenNum = (TextView) askinfoHeader.findViewById(R.id.askinfo_atten_num);
	}

	@Override
	protected void setData() {
		super.setData();
		// initHeader fills the header widgets found in findControl before the header is attached;
		// when conversation is null it falls back to the base header.
		initHeader();
		infoReply.setText(getString(R.string.lbl_answer));
		infoCopy.setVisibility(View.GONE);
		infoLike.setVisibility(View.GONE);
		infoContents.addHeaderView(askinfoHeader);
		infoContents.setAdapter(childAdapter);
		// Pull-to-refresh stays off; load-more is switched on in the 10014 case only when enough
		// replies were counted.
		infoContents.setPullRefreshEnable(false);
		childAdapter.setOnClickListener(this);
		infoCopyBtn.setVisibility(View.GONE);
		infoLikeBtn.setVisibility(View.GONE);
		refreshConv(conversation.getConvId());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Only results whose request code equals infoReply's hash code are handled here.
			if (requestCode == (infoReply.hashCode())) {
				int res = data.getIntExtra("res", 0);
				// Only a result carrying res 1 refreshes the screen. It raises the reply count by
				// one, resets paging to page 1, deletes the cached replies for this conversation
				// and reloads them, then broadcasts a refresh command and saves the conversation.
				if (res == 1) {
					Utils.sendMessage(handler, 10000, getString(R.string.txt_data_refresh));
					page = 1;
					SnsUtil.refreshReplyNum(conversation, 1);
					askinfoReplyNum.setText(conversation.getReplyNum() + "");
					convsCount = 0;
					WritableDatabaseReplysDel(conversation.getConvId());
					loadSnsNewReply();
					Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
					sendBroadcast(intent);
					WritableDatabaseConv();
				}
			}

		}
		// super is called for every result, so the base class still sees request codes not matched
		// above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 头部
	 */
	@Override
	protected void initHeader() {
		if (conversation == null) {
			super.initHeader();
		} else {
			Staff staff = conversation.getCreateStaffObj();
			snsInfoType.setText(getString(R.string.lbl_ask_content));
			askinfoUserHome.setOnClickListener(this);
			UILHelper.displayHeadImage(staff.getPhotoPath(), askinfoStaffHead, 0, true);
			// Private posts get the txt_private label in small grey text, rendered through
			// Html.fromHtml; the null check keeps equals from running on a missing group.
			if (conversation.getPostToGroup() != null && conversation.getPostToGroup().equals("PRIVATE")) {
				askinfoCreatStaff.setText(Html.fromHtml(staff.getNickName() + "<font color='#CCCCCC' size='10'>&nbsp;(" + getString(R.string.txt_private) + ")</font>"));
			} else {
				askinfoCreatStaff.setText(staff.getNickName());
			}
			if (!Utils.stringIsNull(staff.getEshortname())) {
				eshortname.setText(staff.getEshortname());
			}
			askinfoSendDate.setText(SnsUtil.formatDate(conversation.getPostDate()));
			SnsUtil.setContent(askinfoContent, conversation.getConvContent(), false);
			SnsUtil.setAttach(getApplicationContext(), conversation.getAttachs(), askinfoAttach);
			String from = getIntent().getStringExtra("from");
			// A "from" extra in the launch intent overrides the conversation's own source; when
			// Utils.stringIsNull reports it empty, getComeFrom is shown.
			askinfoFrom.setText(Utils.stringIsNull(from) ? conversation.getComeFrom() : from);
			askinfoReplyNum.setText(conversation.getReplyNum() + "");
			askinfoAttenNum.setText(conversation.getAttenNum() + "");
			refreshAttenBgImage();
		}

	}

	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			showProgress(msg.obj.toString());
			break;
		case 10001:
			closeProgress();
			break;
		case 10014:
			// Load-more is offered only when convsCount is at least 15: a count of 15 enables it,
			// 14 disables it.
			if (convsCount >= 15) {
				infoContents.setPullLoadEnable(true);
			} else {
				infoContents.setPullLoadEnable(false);
			}
			List<Reply> rpls = (List<Reply>) msg.obj;
			// An empty list leaves the current rows in place, but the count check and progress
			// close below still run.
			if (rpls.size() > 0) {
				childAdapter.clear();
				childAdapter.addReplys(rpls);
				childAdapter.notifyDataSetChanged();
				refreshReplyNum();
			}
			refreshReplyNum();
			closeProgress();
			break;
		case 10015:
			loadMoreReplys();
			break;
		case 10016:
			// Removes the local row, shows the message, broadcasts the conversation under the
			// delete-success action and closes the screen.
			WeConvDao.delete(SQLiteManager.getInstance(this), conversation.getConvId());
			closeProgress();
			alertMessage(msg.obj.toString());
			Intent intent = new Intent("com.talnetra.www.action.DEL_CONVERSATION_SUCCESS");
			intent.putExtra("conversation", conversation);
			sendBroadcast(intent);
			finish();
			break;
		case 10017:
			closeProgress();
			alertMessage(msg.obj.toString());
			break;
		case 10003:
			// A tag of true marks the conversation as followed. The button switches to the
			// unfollow selector, the count rises by one, both buttons are re-enabled, and the
			// change is broadcast and saved.
			infoAtten.setTag(true);
			infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_unatten_btn));
			SnsUtil.refreshAttenNum(conversation, 1);
			askinfoAttenNum.setText(conversation.getAttenNum() + "");
			infoAtten.setEnabled(true);
			infoAttenBtn.setEnabled(true);
			closeProgress();
			sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
			WritableDatabaseConv();
			break;
		case 10005:
			// This mirrors 10003: the tag becomes false, the follow selector returns, and the
			// count is lowered through removeAttenNum with -1.
			infoAtten.setTag(false);
			infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_atten_btn));
			SnsUtil.removeAttenNum(conversation, -1);
			askinfoAttenNum.setText(conversation.getAttenNum() + "");
			infoAtten.setEnabled(true);
			infoAttenBtn.setEnabled(true);
			closeProgress();
			sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
			WritableDatabaseConv();
			break;
		case 10007:
			// Only re-enables the follow buttons and closes progress; the tag and count are left
			// unchanged.
			infoAtten.setEnabled(true);
			infoAttenBtn.setEnabled(true);
			closeProgress();
			break;

		}

	}

	@Override
	protected void refreshReplyNum() {
		// The stored count only ever rises. With 3 stored and convsCount 5, it becomes 5 and a
		// refresh broadcast goes out; a smaller convsCount changes nothing.
		if (conversation.getReplyNum() < convsCount) {
			conversation.setReplyNum(convsCount);
			askinfoReplyNum.setText(convsCount + "");
			Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
			sendBroadcast(intent);
		}
	}

	private void refreshAttenBgImage() {
		// Only sets the followed state: any value other than "1" leaves the tag and background as
		// they were. getIscollect must not be null here.
		if (conversation.getIscollect().equals("1")) {
			infoAtten.setTag(true);
			infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_unatten_btn));
		}
	}

	@Override
	public void onClick(View v) {
		// The current follow state is read before the switch so atten knows which way to toggle;
		// it stays false when checkContentIsNull reports no content.
		boolean iscollect = false;
		if (!checkContentIsNull()) {
			iscollect = conversation.getIscollect().equals("1") ? true : false;
		}
		switch (v.getId()) {
		case R.id.sns_ask_info_header:
			btnUserHome();
			break;
		case R.id.askinfo_user_home:
			btnUserHome();
			break;
		case R.id.convinfo_child_conv:
			btnChildConv(v);
			break;
		case R.id.sns_conv_info_back:
			btnBack();
			break;
		case R.id.convinfo_reply_but:
		case R.id.convinfo_reply:
			btnReply();
			break;
		case R.id.convinfo_atten_but:
		case R.id.convinfo_atten:
			if (!checkContentIsNull()) {
				atten(conversation, iscollect);
			}
			break;
		case R.id.convinfo_refresh_but:
		case R.id.convinfo_refresh:
			btnRefresh();
			break;
		}

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// addReplys runs on a pooled thread so the fetch stays off the UI thread.
		ThreadPoolHelper.execInCached(new Runnable() {

			@Override
			public void run() {
				addReplys();
			}
		});
	}

	@Override
	protected void refreshHeader() {
		// Rebuilds the header from the current conversation fields.
		initHeader();
	}
}
