/*
 * Shows one conversation post with its author, content, attachments and counters in a list header,
 * followed by its replies, and lets the user reply, copy, favorite, like, refresh or open the
 * author's page. Results come back as handler messages or through onActivityResult. Both paths
 * update the conversation's counters, the header labels and the Boolean tags on infoAtten and
 * infoLike that hold the favorite and like state. After a favorite, like, reply or copy result, a
 * command intent is broadcast and the conversation is written back with WritableDatabaseConv.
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
import com.talnetra.www.common.html.Html;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeConvDao;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.sns.Like;
import com.talnetra.www.model.sns.Reply;
import com.talnetra.www.model.sns.Staff;
import com.talnetra.www.view.FlowLayout;
import com.talnetra.www.view.sns.ContentListView;

import java.util.List;

/**
 * 说说回复明细。
 */
public class SnsConvInfo extends SnsInfoBase implements ContentListView.IXListViewListener,View.OnClickListener{
	private LayoutInflater mInflater;
	private View convinfoHeader;
	private CircleImageView convinfoStaffHead;
	private TextView convinfoCreateStaff;
	private ImageButton convinfoUserHome;
	private TextView convinfoSendDate;
	private TextView convinfoContent;
	private FlowLayout convinfoAttach; // 附件
	private TextView convinfoFrom;
	private TextView convinfoCopyNum;
	private TextView convinfoReplyNum;
	private TextView convinfoAttenNum;
	private TextView convLikeNum;
	
	@Override
	public void onHandlerMessage(Message msg) {
		switch(msg.what){
		case 10000:
			showProgress(msg.obj.toString());
			break;
		case 10001:
			closeProgress();
			break;
		case 10003://收藏成功
			// The tag on infoAtten holds the favorited state as a Boolean; success sets it, shows
			// the pressed icon, adds one to the count and re-enables both controls so the next tap
			// is accepted.
			infoAtten.setTag(true);
			infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_favor_pressed));
			SnsUtil.refreshAttenNum(conversation, 1);
			convinfoAttenNum.setText("" + conversation.getAttenNum());
			infoAtten.setEnabled(true);
			infoAttenBtn.setEnabled(true);
			closeProgress();
			// 改变列表数据
			sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
			WritableDatabaseConv();
			break;
		case 10004://赞成功
			infoLike.setTag(true);
			infoLikeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_assist_pressed));
			SnsUtil.refreshLikeNum(conversation, 1);
			convLikeNum.setText("" + conversation.getLikeNum());
			infoLike.setEnabled(true);
			infoLikeBtn.setEnabled(true);
			closeProgress();
			// 改变列表数据
			sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
			WritableDatabaseConv();
			break;
		case 10005://取消收藏成功
			// Reverse of 10003: the tag goes back to false, the normal icon returns and
			// removeAttenNum is passed -1.
			infoAtten.setTag(false);
			infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_home_favor2x));
			SnsUtil.removeAttenNum(conversation, -1);
			convinfoAttenNum.setText("" + conversation.getAttenNum());
			infoAtten.setEnabled(true);
			infoAttenBtn.setEnabled(true);
			closeProgress();
			// 改变列表数据
			sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
			WritableDatabaseConv();
			break;
		case 10006://取消赞成功
			infoLike.setTag(false);
			infoLikeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_assist_normal));
			SnsUtil.removeLikeNum(conversation, -1);
			convLikeNum.setText("" + conversation.getLikeNum());
			infoLike.setEnabled(true);
			infoLikeBtn.setEnabled(true);
			closeProgress();
			// 改变列表数据
			sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
			WritableDatabaseConv();
			break;
		// Failures only re-enable the controls and close progress; tag, icon and count stay as
		// they were.
		case 10007://收藏失败
			infoAtten.setEnabled(true);
			infoAttenBtn.setEnabled(true);
			closeProgress();
			break;
		case 10008://赞失败
			infoLike.setEnabled(true);
			infoLikeBtn.setEnabled(true);
			closeProgress();
			break;
		case 10014: //刷新回复列表
			// With convsCount 20 the load-more pull is enabled; with 10 it is turned off.
			if(convsCount >= 15)    infoContents.setPullLoadEnable(true);
			else infoContents.setPullLoadEnable(false);
			List<Reply> rpls = (List<Reply>)msg.obj;
			// An empty list keeps the replies already shown, but progress still closes.
			if(rpls.size() > 0){
				childAdapter.clear();
				childAdapter.addReplys(rpls);
				childAdapter.notifyDataSetChanged();
				refreshReplyNum();
			}
			closeProgress();
			break;
		case 10015:
			//加载更多回复
			loadMoreReplys();
			break;
		case 10016://删除说说
			// The local row is deleted before the broadcast with the conversation is sent and the
			// screen finishes.
			WeConvDao.delete(SQLiteManager.getInstance(this), conversation.getConvId());
			closeProgress();
			alertMessage(msg.obj.toString());
			Intent intent = new Intent("com.talnetra.www.action.DEL_CONVERSATION_SUCCESS");
			intent.putExtra("conversation", conversation);
			sendBroadcast(intent);
			finish();
			break;
		case 10017://删除说说失败
			closeProgress();
			alertMessage(msg.obj.toString());
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_conversation_info);
		findControl();
		setData();
		Utils.sendMessage(handler, 10000, getString(R.string.app_data_loading));
		initReplys();
	}
	@Override
	protected void findControl() {
		super.findControl();
		mInflater = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE));
		convinfoHeader = mInflater.inflate(R.layout.sns_conversation_info_header_2, null);
		// head is an inherited field given the header's root layout; its id
		// sns_conversation_info_header is routed to btnUserHome in onClick.
		head = (RelativeLayout)convinfoHeader.findViewById(R.id.sns_conversation_info_header);
		convinfoStaffHead = (CircleImageView)convinfoHeader.findViewById(R.id.convinfo_staff_head);
		convinfoCreateStaff = (TextView)convinfoHeader.findViewById(R.id.convinfo_creat_staff);
		convinfoUserHome = (ImageButton)convinfoHeader.findViewById(R.id.convinfo_user_home);
		convinfoSendDate = (TextView)convinfoHeader.findViewById(R.id.convinfo_send_date);
		eshortname = (TextView)convinfoHeader.findViewById(R.id.eshortname);
		convinfoContent = (TextView)convinfoHeader.findViewById(R.id.convinfo_content);
		convinfoAttach = (FlowLayout) convinfoHeader.findViewById(R.id.convinfoAttach);
		convinfoFrom = (TextView)convinfoHeader.findViewById(R.id.convinfo_from);
		convinfoCopyNum = (TextView)convinfoHeader.findViewById(R.id.convinfo_copy_num);
		convinfoReplyNum = (TextView)convinfoHeader.findViewById(R.id.convinfo_reply_num);
		convinfoAttenNum = (TextView)convinfoHeader.findViewById(R.id.convinfo_atten_num);
		convLikeNum = (TextView)convinfoHeader.findViewById(R.id.conv_like_num);
	}
	@Override
	protected void setData() {
		super.setData();
		initHeader();
		// initHeader has filled the header before it is attached; pull-down refresh is disabled,
		// so onRefresh stays empty.
		infoContents.addHeaderView(convinfoHeader);
		infoContents.setAdapter(childAdapter);
		infoContents.setPullRefreshEnable(false); //禁止下拉刷新
		childAdapter.setOnClickListener(this);
		// Reply-row clicks from childAdapter and the user-home button both arrive in onClick.
		convinfoUserHome.setOnClickListener(this);
		refreshConv(conversation.getConvId());
	}
	@Override
	protected void initHeader() {
		if(conversation == null)  super.initHeader();
		else{
			snsInfoType.setText("动态信息");
			snsInfoType.setTextColor(getResources().getColor(R.color.c000000));
			Staff staff = conversation.getCreateStaffObj();
			UILHelper.displayHeadImage(staff.getPhotoPath(),convinfoStaffHead,0,true);
			// When postToGroup equals PRIVATE, a grey suffix with the private label is rendered
			// through Html.fromHtml; a null group counts as not private.
			if(conversation.getPostToGroup()!=null&&conversation.getPostToGroup().equals("PRIVATE"))
				convinfoCreateStaff.setText(Html.fromHtml(staff.getNickName()+"<font color='#CCCCCC' size='10'>&nbsp;("+getString(R.string.txt_private)+")</font>"));
            else convinfoCreateStaff.setText(staff.getNickName());
			// When the short name is empty the label is left untouched, keeping the layout's text.
			if(!Utils.stringIsNull(staff.getEshortname())) eshortname.setText(staff.getEshortname());
			convinfoSendDate.setText(SnsUtil.formatDate(conversation.getPostDate()));
			SnsUtil.setContent(convinfoContent, conversation.getConvContent(), true);
			SnsUtil.setAttach(getApplicationContext(), conversation.getAttachs(), convinfoAttach);
			// A non-empty from extra in the launching Intent overrides the conversation's
			// comeFrom.
			String from = getIntent().getStringExtra("from");
			convinfoFrom.setText(Utils.stringIsNull(from) ? conversation.getComeFrom() : from);
			convinfoCopyNum.setText("" + conversation.getCopyNum());
			convinfoReplyNum.setText("" + conversation.getReplyNum());
			convinfoAttenNum.setText("" + conversation.getAttenNum());
			convLikeNum.setText("" + conversation.getLikeNum());
			// 获取喜欢和收藏状态
			refreshLikeAndAttenBgImage();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			// Request codes are the hashCodes of the infoReply and infoCopy views; the copy branch
			// in onClick starts SnsConvCopy with infoCopy.hashCode(). res 1 means the action
			// succeeded, and a missing extra reads as 0.
			if(requestCode == infoReply.hashCode()){//评论
				int res = data.getIntExtra("res", 0);
				if(res == 1){
					Utils.sendMessage(handler, 10000, getString(R.string.txt_data_refresh));
					// After a new reply the list is rebuilt from scratch: page goes back to 1,
					// convsCount is zeroed and this conversation's stored replies are removed
					// before loadSnsNewReply fetches them again.
					page = 1;
					SnsUtil.refreshReplyNum(conversation, 1);
					convinfoReplyNum.setText("" + conversation.getReplyNum());
					convsCount = 0;
					WritableDatabaseReplysDel(conversation.getConvId());
					loadSnsNewReply(); //重新获取说说回复
					// 改变列表数据
					Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
					sendBroadcast(intent);
					WritableDatabaseConv();
				}
			}
			if(requestCode == infoCopy.hashCode()){//复制
				int res = data.getIntExtra("res", 0);
				if(res == 1){
					// A copy bumps the copy count and the circle counter, then broadcasts commands
					// 31 and 25 before saving the conversation.
					SnsUtil.refreshCopyNum(conversation, 1);
					convinfoCopyNum.setText("" + conversation.getCopyNum());
					SnsUtil.refreshCircleConvNum();
					// 改变列表数据
					sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 31));
					Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 25);
					sendBroadcast(intent);
					WritableDatabaseConv();
				}
			}
		}
		// super runs for every result, including codes this method ignores.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void refreshReplyNum() {
		// The count is only raised, and the header label follows: replyNum 3 with convsCount 5
		// shows 5 and broadcasts command 26.
		if(conversation.getReplyNum() < convsCount){
			conversation.setReplyNum(convsCount);
			convinfoReplyNum.setText("" + convsCount);
			// 发送刷新数据的广播
			Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
			sendBroadcast(intent);
		}
	}
	
	/** 刷新喜欢和收藏的状态 */
	private void refreshLikeAndAttenBgImage() {
		String iscollect = conversation.getIscollect();
		List<Like> likes = conversation.getLikes();
		// Only switches the favorite and like looks on; if iscollect is not "1" or no like comes
		// from the login account, the controls keep the tag and icon they already had.
		if(iscollect.equals("1"))  //收藏
		{
			infoAtten.setTag(true);
			infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_favor_pressed));
		}
		for(Like like : likes){//喜欢
			// Any like whose staff equals the logged-in account from StaffFullManager marks the
			// post as liked.
			if(like.getLikeStaff().equals(StaffFullManager.getInstance(getApplicationContext()).getLoginAccount())){
				infoLike.setTag(true);;
				infoLikeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_assist_pressed));
			}
		}
	}
	
	@Override
	public void onRefresh() {
	}
	@Override
	public void onLoadMore() {
		// addReplys runs on a pooled background thread, off the UI thread.
		ThreadPoolHelper.execInCached(new Runnable() {
			
			@Override
			public void run() {
				addReplys();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// The favorite and like states are worked out on every click before the switch: isLike is
		// true when any like comes from login_account, and iscollect is true when getIscollect()
		// is "1". Both stay false when checkContentIsNull() is true.
		boolean iscollect = false;
		boolean isLike = false;
		if(!checkContentIsNull()){
			List<Like> likes = conversation.getLikes();
			for(Like like : likes){
				if(like.getLikeStaff().equals(login_account)){
					isLike = true;
					break;
				}
			}
			if(conversation.getIscollect().equals("1"))
				iscollect = true;
		}
		
		// Most actions have two ids, a *_but one and a plain one, and both run the same code.
		switch(v.getId()){
		case R.id.convinfo_child_conv:
			//回复回复
			btnChildConv(v);
			break;
		case R.id.sns_conv_info_back:
			btnBack();
			break;
		case R.id.convinfo_reply_but:
			//回复
			btnReply();
			break;
		case R.id.convinfo_reply:
			//回复
			btnReply();
			break;
		case R.id.convinfo_copy_but:
			//复制
			if(!checkContentIsNull()){
				// Private posts cannot be copied; the user only gets a message.
				if(conversation.getPostToGroup()!=null&&conversation.getPostToGroup().equals("PRIVATE"))alertMessage(getString(R.string.txt_private_conv_no_copy));
				else{
					// trendRole reports through a RoleListener: with the role, SnsConvCopy is
					// started for a result under infoCopy.hashCode(), which onActivityResult
					// matches; without it nothing happens.
					SnsManager.getInstance(getApplicationContext()).trendRole(new RoleListener()
					{
						@Override
						public void onHaveRoleCallback() {
							Intent intent = new Intent(SnsConvInfo.this, SnsConvCopy.class);
							intent.putExtra("conv", conversation);
							startActivityForResult(intent, infoCopy.hashCode());
						}
						@Override
						public void onHaveNoRoleCallback() {
						}
					});
				}
			}
			break;
		case R.id.convinfo_copy:
			//复制
			if(!checkContentIsNull()){
				if(conversation.getPostToGroup()!=null&&conversation.getPostToGroup().equals("PRIVATE"))alertMessage(getString(R.string.txt_private_conv_no_copy));
				else{
					SnsManager.getInstance(getApplicationContext()).trendRole(new RoleListener()
					{
						@Override
						public void onHaveRoleCallback() {
							Intent intent = new Intent(SnsConvInfo.this, SnsConvCopy.class);
							intent.putExtra("conv", conversation);
							startActivityForResult(intent, infoCopy.hashCode());
						}
						@Override
						public void onHaveNoRoleCallback() {
						}
					});
				}
			}
			break;
		case R.id.convinfo_atten_but:
			//收藏
			if(!checkContentIsNull())
				atten(conversation, iscollect);
			break;
		case R.id.convinfo_atten:
			//收藏
			if(!checkContentIsNull())
				atten(conversation, iscollect);
			break;
		case R.id.convinfo_like_but:
			//赞
			if(!checkContentIsNull())
				like(conversation, isLike);
			break;
		case R.id.convinfo_like:
			//赞
			if(!checkContentIsNull())
				like(conversation, isLike);
			break;
		case R.id.convinfo_refresh_but:
			//刷新
			btnRefresh();
			break;
		case R.id.convinfo_refresh:
			//刷新
			btnRefresh();
			break;
		// Tapping the header root or the user-home button opens the author's page.
		case R.id.sns_conversation_info_header:
		case R.id.convinfo_user_home:
			//用户空间
			btnUserHome();
			break;
		}
	}
	@Override
	protected void refreshHeader() {
		initHeader();
	}
	
}
