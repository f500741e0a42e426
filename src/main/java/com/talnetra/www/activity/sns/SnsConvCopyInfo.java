/*
 * Shows the detail screen for a reposted conversation: a list whose header shows the repost and,
 * below it, the original post, with the replies underneath. onCreate runs findControl, which binds
 * the header views and reads the original post, then setData, which fills the header and attaches
 * it and the adapter to the list, then posts a loading message and starts reply loading.
 * Background work reports back through handler codes 10000 to 10017, which onHandlerMessage turns
 * into view changes. Results of the reply and repost screens come back in onActivityResult. Each
 * change to a count is shown on screen, announced with a command broadcast and written through
 * WritableDatabaseConv.
 */
package com.talnetra.www.activity.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeConvDao;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.sns.ConversationCopy;
import com.talnetra.www.model.sns.Like;
import com.talnetra.www.model.sns.Reply;
import com.talnetra.www.model.sns.Staff;
import com.talnetra.www.view.FlowLayout;
import com.talnetra.www.view.sns.ContentListView;

import java.util.List;

public class SnsConvCopyInfo extends SnsInfoBase implements View.OnClickListener, ContentListView.IXListViewListener {

	/**
	 * Inflated with no parent in findControl and added to the reply list as its header view in
	 * setData, so it scrolls with the replies.
	 */
	private View convinfoHeader;// 主贴内容

	private TextView copyConvinfoFrom;
	private TextView copyConvinfoCopyNum;
	private TextView copyConvinfoReplyNum;
	private TextView copyConvinfoAttenNum;
	private TextView copyConvinfoLikeNum;

	private TextView copyConvinfoConvCreateStaff;
	private TextView copyConvinfoConvPostDate;
	private TextView copyConvinfoConvConvContent;
	private FlowLayout copyConvinfoConvConvAttach;
	private TextView copyConvCopyinfoFrom;
	private TextView copyConvinfoConvCopyNum;
	private TextView copyConvinfoConvreplyNum;
	private TextView copyConvinfoConvAttenNum;

	private CircleImageView copyConvinfoStaffHead;
	/**
	 * Shows the avatar of the author of the original post, loaded only when the conversation has
	 * an original post attached.
	 */
	private CircleImageView copyConvHead;// 被转微博人头像
	private TextView copyConvinfoCreateStaff;
	private ImageButton copyConvinfoUserHome;
	private TextView copyConvinfoSendDate;
	private TextView copyConvinfoContent;
	private FlowLayout copyConvinfoAttach;
	private TextView copyConvinfoIsDelete;
	private RelativeLayout copyConvinfoConvRel;
	private LayoutInflater mInflater;
	/**
	 * The original post, read once in findControl; initHeader decides from it whether the original
	 * block or the deleted notice is shown.
	 */
	private ConversationCopy copy;

	@Override
	public void onHandlerMessage(Message msg) {
		// Each case answers one result code posted to the inherited handler; codes without a case
		// are ignored.
		switch (msg.what) {
		case 10000:
			// The progress text arrives as the message object, so a 10000 message must carry a
			// non-null object.
			showProgress(msg.obj.toString());
			break;
		case 10001:
			closeProgress();
			break;
		case 10003:// 关注
			// The tag records the followed state and the drawable switches to the un-follow look;
			// the count is raised by one and shown before the broadcast and the database write.
			infoAtten.setTag(true);
			infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_unatten_btn));
			SnsUtil.refreshAttenNum(conversation, 1);
			copyConvinfoAttenNum.setText(conversation.getAttenNum() + "");
			// The follow controls are enabled again here and in the failure case 10008, so they
			// are usable again after success or failure.
			infoAtten.setEnabled(true);
			infoAttenBtn.setEnabled(true);
			closeProgress();
			sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
			WritableDatabaseConv();
			break;
		case 10004:// 赞
			infoLike.setTag(true);
			infoLikeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_unlike_btn));
			SnsUtil.refreshLikeNum(conversation, 1);
			copyConvinfoLikeNum.setText(conversation.getLikeNum() + "");
			infoLike.setEnabled(true);
			infoLikeBtn.setEnabled(true);
			closeProgress();
			sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
			WritableDatabaseConv();
			break;
		case 10005:// 取消关注成功
			infoAtten.setTag(false);
			infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_atten_btn));
			// Unfollowing lowers the stored count by one and the view is redrawn from the
			// conversation, not from the old text.
			SnsUtil.removeAttenNum(conversation, -1);
			copyConvinfoAttenNum.setText(conversation.getAttenNum() + "");
			infoAtten.setEnabled(true);
			infoAttenBtn.setEnabled(true);
			closeProgress();
			sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
			WritableDatabaseConv();
			break;
		case 10006:// 取消赞成功
			infoLike.setTag(false);
			infoLikeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_like_btn));
			SnsUtil.removeLikeNum(conversation, -1);
			copyConvinfoLikeNum.setText(conversation.getLikeNum() + "");
			infoLike.setEnabled(true);
			infoLikeBtn.setEnabled(true);
			closeProgress();
			sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
			WritableDatabaseConv();
			break;
		case 10007:// 赞操作失败
			infoLike.setEnabled(true);
			infoLikeBtn.setEnabled(true);
			closeProgress();
			break;
		case 10008:// 关注操作失败
			infoAtten.setEnabled(true);
			infoAttenBtn.setEnabled(true);
			closeProgress();
			break;
		case 10014:
			// Loading more is offered only once at least 15 replies are counted: with 15 it is
			// enabled, with 14 it is off.
			if (convsCount >= 15) {
				infoContents.setPullLoadEnable(true);
			} else {
				infoContents.setPullLoadEnable(false);
			}
			List<Reply> rpls = (List<Reply>) msg.obj;
			// An empty result keeps the rows already in the adapter; only a non-empty list
			// replaces them.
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
			// The local copy of the conversation is deleted first, then the deleted conversation
			// is broadcast so other screens can drop it, and the screen closes.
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
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: findControl binds the header views that setData and initHeader fill.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_conversation_info);
		findControl();
		setData();
		Utils.sendMessage(handler, 10000, getString(R.string.app_data_loading));
		initReplys();
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void findControl() {
		super.findControl();
		// Reads the conversation through the inherited field, so super.findControl must have set
		// it before this line.
		copy = conversation.getConvCopy();
		mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		convinfoHeader = mInflater.inflate(R.layout.sns_conversation_copy_info_header_2, null);

		// The header's root layout is stored in the inherited head field; onClick treats a click
		// on it as opening the author's home page.
		head = (RelativeLayout) convinfoHeader.findViewById(R.id.sns_conversation_copy_info_header);

		copyConvinfoStaffHead = (CircleImageView) convinfoHeader.findViewById(R.id.copy_convinfo_staff_head);
		copyConvinfoCreateStaff = (TextView) convinfoHeader.findViewById(R.id.copy_convinfo_creat_staff);
		copyConvinfoUserHome = (ImageButton) convinfoHeader.findViewById(R.id.copy_convinfo_user_home);
		copyConvinfoSendDate = (TextView) convinfoHeader.findViewById(R.id.copy_convinfo_send_date);
		eshortname = (TextView) convinfoHeader.findViewById(R.id.eshortname);
		copyConvinfoContent = (TextView) convinfoHeader.findViewById(R.id.copy_convinfo_content);
		copyConvinfoAttach = (FlowLayout) convinfoHeader.findViewById(R.id.copy_convinfoAttach);
		copyConvinfoIsDelete = (TextView) convinfoHeader.findViewById(R.id.copy_convinfo_is_delete);
		copyConvinfoConvRel = (RelativeLayout) convinfoHeader.findViewById(R.id.copy_convinfo_conv_rel);
		copyConvinfoConvCreateStaff = (TextView) convinfoHeader.findViewById(R.id.copy_convinfo_conv_createStaff);
		copyConvinfoConvPostDate = (TextView) convinfoHeader.findViewById(R.id.copy_convinfo_conv_postDate);
		copyConvinfoConvConvContent = (TextView) convinfoHeader.findViewById(R.id.copy_convinfo_conv_convContent);
		copyConvinfoConvConvAttach = (FlowLayout) convinfoHeader.findViewById(R.id.copy_convinfo_conv_convAttach);
		copyConvCopyinfoFrom = (TextView) convinfoHeader.findViewById(R.id.copy_convinfo_copy_from);
		copyConvinfoConvCopyNum = (TextView) convinfoHeader.findViewById(R.id.copy_convinfo_conv_copy_num);
		copyConvinfoConvreplyNum = (TextView) convinfoHeader.findViewById(R.id.copy_convinfo_conv_reply_num);
		copyConvinfoConvAttenNum = (TextView) convinfoHeader.findViewById(R.id.copy_convinfo_conv_atten_num);

		copyConvinfoFrom = (TextView) convinfoHeader.findViewById(R.id.copy_convinfo_from);
		copyConvinfoCopyNum = (TextView) convinfoHeader.findViewById(R.id.copy_convinfo_copy_num);
		copyConvinfoReplyNum = (TextView) convinfoHeader.findViewById(R.id.copy_convinfo_reply_num);
		copyConvinfoAttenNum = (TextView) convinfoHeader.findViewById(R.id.copy_convinfo_atten_num);
		copyConvinfoLikeNum = (TextView) convinfoHeader.findViewById(R.id.copy_convinfo_like_num);

		copyConvHead = (CircleImageView) convinfoHeader.findViewById(R.id.copyConvHead);
	}

	@Override
	protected void setData() {
		super.setData();
		initHeader();
		// The header is added before setAdapter, and pull-to-refresh is turned off, which is why
		// onRefresh does nothing.
		infoContents.addHeaderView(convinfoHeader);
		infoContents.setAdapter(childAdapter);
		infoContents.setPullRefreshEnable(false);
		childAdapter.setOnClickListener(this);
		refreshConv(conversation.getConvId());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Request codes are the hash codes of the reply and repost views, the same values
			// passed to startActivityForResult, and the other screen signals success with the
			// extra res equal to 1.
			if (requestCode == infoReply.hashCode()) {//回复
				int res = data.getIntExtra("res", 0);
				if (res == 1) {// 回复成功
					Utils.sendMessage(handler, 10000, getString(R.string.txt_data_refresh));
					// After a reply, paging restarts at page 1 with a zero count and the cached
					// replies are deleted before the newest replies are reloaded.
					page = 1;
					SnsUtil.refreshReplyNum(conversation, 1);
					copyConvinfoReplyNum.setText(conversation.getReplyNum() + "");
					convsCount = 0;
					WritableDatabaseReplysDel(conversation.getConvId());
					loadSnsNewReply();
					Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
					sendBroadcast(intent);
					WritableDatabaseConv();
				}
			}
			if (requestCode == infoCopy.hashCode()) {//转发
				int res = data.getIntExtra("res", 0);
				if (res == 1) {// 转发成功
					// A repost raises both this post's repost count and the original post's count,
					// and both numbers are shown again.
					SnsUtil.refreshCopyNum(conversation, 1);
					SnsUtil.refreshCopyCopyNum(conversation, 1);
					copyConvinfoCopyNum.setText(conversation.getCopyNum() + "");
					copyConvinfoConvCopyNum.setText(conversation.getConvCopy().getCopyNum() + "");
					SnsUtil.refreshCircleConvNum();
					sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 31));
					Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 25);
					sendBroadcast(intent);
					WritableDatabaseConv();
				}
			}
		}
		// The base class gets every result, whether or not one of the branches above handled it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initHeader() {
		if (conversation == null) {
			super.initHeader();
		} else {
			// A non-empty "from" extra replaces the conversation's own source in both source
			// lines.
			String from = getIntent().getStringExtra("from");
			Staff staff = conversation.getCreateStaffObj();
			snsInfoType.setText("\u8f6c\u53d1");
			snsInfoType.setTextColor(getResources().getColor(R.color.c000000));

			// 设置头图标点击监听
			copyConvinfoUserHome.setOnClickListener(this);

			// 显示头像
			UILHelper.displayHeadImage(staff.getPhotoPath(), copyConvinfoStaffHead, 0, true);
			if (conversation.getConvCopy() != null)
				UILHelper.displayStaffImage(conversation.getConvCopy().getCreateStaff(), copyConvHead, 0, true);

			// 显示昵称
			copyConvinfoCreateStaff.setText(staff.getNickName());
			
			// When the short name is empty the view is left as it is.
			if(!Utils.stringIsNull(staff.getEshortname())){
				eshortname.setText(staff.getEshortname());
			}

			copyConvinfoSendDate.setText(SnsUtil.formatDate(conversation.getPostDate()));
			SnsUtil.setContent(copyConvinfoContent, conversation.getConvContent(), true);
			SnsUtil.setAttach(getApplicationContext(), conversation.getAttachs(), copyConvinfoAttach);
			// 如果是 转发
			if (copy != null && !Utils.stringIsNull(copy.getConvId())) {
				copyConvinfoConvRel.setVisibility(View.VISIBLE);
				copyConvinfoIsDelete.setVisibility(View.GONE);
				llCopy.setVisibility(View.VISIBLE);
				// 设置被转发人的姓名
				copyConvinfoConvCreateStaff.setText(copy.getCreateStaffObj().getNickName());
				// 设置被转发时间
				copyConvinfoConvPostDate.setText(SnsUtil.formatDate(copy.getPostDate()));
				// 设置转发贴的正文
				SnsUtil.setContent(copyConvinfoConvConvContent, copy.getConvContent(), true);
				// 设置被转贴中的附件
				SnsUtil.setAttach(getApplicationContext(), copy.getAttachs(), copyConvinfoConvConvAttach);
				// 设置被转贴的贴子的来源
				copyConvCopyinfoFrom.setText(Utils.stringIsNull(from) ? conversation.getComeFrom() : from);
				// 设置转发数
				copyConvinfoConvCopyNum.setText(copy.getCopyNum() + "");
				// 设置回复数
				copyConvinfoConvreplyNum.setText(copy.getReplyNum() + "");
				// 设置关注数
				copyConvinfoConvAttenNum.setText(copy.getAttenNum() + "");
			} else {
				// 如果被转微博已经被删除
				copyConvinfoIsDelete.setText(getResources().getString(R.string.txt_org_conv_del));
				copyConvinfoIsDelete.setVisibility(View.VISIBLE);
				copyConvinfoConvRel.setVisibility(View.GONE);
				llCopy.setVisibility(View.GONE);
			}
			// The counts below belong to the repost itself, not to the original post.
			copyConvinfoFrom.setText(Utils.stringIsNull(from) ? conversation.getComeFrom() : from);
			// 设置转发数
			copyConvinfoCopyNum.setText(conversation.getCopyNum() + "");
			// 设置回复数
			copyConvinfoReplyNum.setText(conversation.getReplyNum() + "");
			// 设置关注数
			copyConvinfoAttenNum.setText(conversation.getAttenNum() + "");
			// 设置赞数
			copyConvinfoLikeNum.setText(conversation.getLikeNum() + "");
			refreshLikeAndAttenBgImage();
		}
	}

	@Override
	protected void refreshReplyNum() {
		// Only raises the count: if the stored reply count is 3 and 5 replies are counted locally,
		// the count becomes 5 and is broadcast; a smaller local count changes nothing.
		if (conversation.getReplyNum() < convsCount) {
			conversation.setReplyNum(convsCount);
			copyConvinfoReplyNum.setText(convsCount + "");
			Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
			sendBroadcast(intent);
		}
	}

	/**
	 * 刷新关注和喜欢的背景
	 */
	private void refreshLikeAndAttenBgImage() {
		// Only switches the controls to the followed or liked look; when neither applies, the
		// views are left unchanged.
		String iscollect = conversation.getIscollect();
		List<Like> likes = conversation.getLikes();
		if (iscollect.equals("1")) {
			infoAtten.setTag(true);
			infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_unatten_btn));
		}
		for (Like like : likes) {
			// A like belongs to the user when its staff value equals the login account from
			// StaffFullManager.
			if (like.getLikeStaff().equals(StaffFullManager.getInstance(getApplicationContext()).getLoginAccount())) {
				infoLike.setTag(true);
				infoLikeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_unlike_btn));
			}
		}
	}

	/**
	 * Left empty because setData disables pull-to-refresh.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Loading the next page runs on a cached pool thread, keeping the work off the UI thread.
		ThreadPoolHelper.execInCached(new Runnable() {

			@Override
			public void run() {
				addReplys();
			}

		});
	}

	@Override
	public void onClick(View v) {
		// The current follow and like states are read from the conversation before the switch, so
		// atten and like receive the state to toggle from; both stay false when checkContentIsNull
		// returns true.
		boolean iscollect = false;
		boolean isLike = false;
		if (!checkContentIsNull()) {
			for (Like like : conversation.getLikes()) {
				if (like.getLikeStaff().equals(login_account)) {
					isLike = true;
					break;
				}
			}
			if (conversation.getIscollect().equals("1")) {
				iscollect = true;
			}
		}
		switch (v.getId()) {
		// Several pairs of ids map to one action, one for each of the two views that trigger it.
		case R.id.sns_conv_info_back:// 返回
			btnBack();
			break;
		case R.id.sns_conversation_copy_info_header:// 点击头像进入个人中心
			btnUserHome();
			break;
		case R.id.copy_convinfo_user_home:// 点击头像进入个人中心
			btnUserHome();
			break;
		case R.id.convinfo_refresh_but:
			btnRefresh();
			break;
		case R.id.convinfo_refresh:
			btnRefresh();
			break;
		case R.id.convinfo_reply:// 回复
			btnReply();
			break;
		case R.id.convinfo_reply_but:// 回复
			btnReply();
			break;
		case R.id.convinfo_copy_but:// 转发
			if (!checkContentIsNull()) {
				// The repost screen opens only through trendRole's role callback, with infoCopy's
				// hash code as the request code that onActivityResult checks; without the role
				// nothing happens.
				SnsManager.getInstance(getApplicationContext()).trendRole(new RoleListener() {
					
					@Override
					public void onHaveRoleCallback() {
						Intent intent = new Intent(SnsConvCopyInfo.this, SnsConvCopy.class);
						intent.putExtra("conv", conversation);
						startActivityForResult(intent, infoCopy.hashCode());
					}
					
					@Override
					public void onHaveNoRoleCallback() {
					}
				});
			}
			break;
		case R.id.convinfo_copy:// 转发
			if (!checkContentIsNull()) {
				SnsManager.getInstance(getApplicationContext()).trendRole(new RoleListener() {
					
					@Override
					public void onHaveRoleCallback() {
						Intent intent = new Intent(SnsConvCopyInfo.this, SnsConvCopy.class);
						intent.putExtra("conv", conversation);
						startActivityForResult(intent, infoCopy.hashCode());
					}
					
					@Override
					public void onHaveNoRoleCallback() {
					}
				});
			}
			break;
		case R.id.convinfo_atten_but:// 加关注
			// Like the repost cases, follow and like are skipped when checkContentIsNull returns
			// true.
			if (!checkContentIsNull())
				atten(conversation, iscollect);
			break;
		case R.id.convinfo_atten:// 加关注
			if (!checkContentIsNull())
				atten(conversation, iscollect);
			break;
		case R.id.convinfo_like_but:// 加赞
			if (!checkContentIsNull())
				like(conversation, isLike);
			break;
		case R.id.convinfo_like:// 加赞
			if (!checkContentIsNull())
				like(conversation, isLike);
			break;
		case R.id.convinfo_child_conv:
			btnChildConv(v);
			break;
		}
	}

	@Override
	protected void refreshHeader() {
		// Rebuilding the header reads every count and flag again from the current conversation.
		initHeader();
	}

}
