/*
 * Shows the detail screen for an activity post: its creator, date, title, time, place,
 * description, attachments and member list, placed in a header above a list of replies. Base-class
 * state such as conversation, the collect and join buttons, the reply adapter, page and convsCount
 * is shared with SnsInfoBase. Button clicks start base-class operations; results come back as
 * handler messages, and onHandlerMessage switches on their codes to update the header counters and
 * button states. Each change also broadcasts an SNS command and writes the conversation back to
 * the local database. onCreate looks up views, fills the data, shows a loading progress and then
 * starts loading replies.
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
import com.talnetra.www.model.sns.Together;
import com.talnetra.www.model.sns.TogetherStaff;
import com.talnetra.www.view.FlowLayout;
import com.talnetra.www.view.sns.ContentListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SnsActiveInfo extends SnsInfoBase implements View.OnClickListener, ContentListView.IXListViewListener {
	private ImageView activeinfoStaffHead;
	private TextView activeinfoCreateStaff;
	private ImageButton activeinfoUserHome;
	private TextView activeinfoSendDate;
	private TextView activeinfoFrom;
	private TextView activeinfoTitleMonth;
	private TextView activeinfoTitleDate;
	private TextView activeinfoTogether;
	private TextView activeinfoTime;
	private TextView activeinfoWillAddr;
	private TextView activinfoTogetherDesc;
	private FlowLayout activeinfoAttach;
	
	private TextView activeinfoAddStaff;
	private TextView activeinfoAddStaffNum;
	private TextView activeinfoReplyNum;
	private TextView activeinfoAttenNum;
	
	private View activeinfoHeader;
	
	private LayoutInflater mInflater;
	
	@Override
	protected void onHandlerMessage(Message msg) {
		// Codes 10000 and 10001 open and close the progress dialog; 10000 expects its text in
		// msg.obj.
		switch(msg.what){
			case 10000 :
				showProgress(msg.obj.toString());
				break;
			case 10001 :
				closeProgress();
				break;
			// Collect succeeded: the tag marks the post as collected, the count rises by one, the
			// buttons are enabled again, other SNS screens are notified with command 26 and the
			// conversation is saved locally.
			case 10003 :
				//界面更新收藏
				infoAtten.setTag(true);
				infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_unatten_btn));
				SnsUtil.refreshAttenNum(conversation, 1);
				activeinfoAttenNum.setText(conversation.getAttenNum() + "");
				infoAtten.setEnabled(true);
				infoAttenBtn.setEnabled(true);
				closeProgress();
				sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
				WritableDatabaseConv();
				break;
			case 10005 :
				//界面更新取消收藏
				infoAtten.setTag(false);
				infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_atten_btn));
				// Uncollect mirrors the collect case, with the count lowered through
				// removeAttenNum and the tag set to false.
				SnsUtil.removeAttenNum(conversation, -1);
				activeinfoAttenNum.setText(conversation.getAttenNum() + "");
				infoAtten.setEnabled(true);
				infoAttenBtn.setEnabled(true);
				closeProgress();
				sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
				WritableDatabaseConv();
				break;
			// Collect or uncollect failed, so the buttons are only re-enabled and the progress
			// dialog closed.
			case 10007 :
				infoAtten.setEnabled(true);
				infoAttenBtn.setEnabled(true);
				closeProgress();
				break;
			// Join succeeded: the current user is added to the member list, the names and member
			// count are redrawn, and the button switches to the "退出" (leave) state.
			case 10009 :
				//界面更新加入活动
				SnsUtil.addTogetherStaff(conversation);
				SnsUtil.setTogetherStaff(activeinfoAddStaff, conversation.getTogether());
				activeinfoAddStaffNum.setText(conversation.getTogether().getTogetherStaffs().size() + "");
				infoLike.setTag(true);
				infoLike.setText("退出");
				infoLikeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_unactive_btn));
				sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
				closeProgress();
				infoLike.setEnabled(true);
				infoLikeBtn.setEnabled(true);
				alertMessage("加入活动成功！");
				WritableDatabaseConv();
				break;
			// Join failed; msg.obj carries the message to show.
			case 10010 :
				closeProgress();
				infoLike.setEnabled(true);
				infoLikeBtn.setEnabled(true);
				alertMessage(msg.obj.toString());
				break;
			// Leave succeeded: this is the reverse of the join case, removing the user and
			// restoring the "加入" (join) state.
			case 10012 :
				//界面更新退出活动
				SnsUtil.removeTogetherStaff(conversation);
				SnsUtil.setTogetherStaff(activeinfoAddStaff, conversation.getTogether());
				activeinfoAddStaffNum.setText(conversation.getTogether().getTogetherStaffs().size() + "");
				infoLike.setTag(false);
				infoLike.setText("加入");
				infoLikeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_active_btn));
				sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
				closeProgress();
				infoLike.setEnabled(true);
				infoLikeBtn.setEnabled(true);
				alertMessage("退出活动成功！");
				WritableDatabaseConv();
				break;
			case 10013 :
				closeProgress();
				infoLike.setEnabled(true);
				infoLikeBtn.setEnabled(true);
				break;
			case 10014 :
				// Pull-to-load-more is enabled only when at least 15 replies are counted; for
				// example 14 disables it.
				if(convsCount >= 15){
					 infoContents.setPullLoadEnable(true);
				}else{
					infoContents.setPullLoadEnable(false);
				}
				
				List<Reply> rpls = (List<Reply>) msg.obj;
				
				// Adapter contents are replaced only for a non-empty list; the second
				// refreshReplyNum call changes nothing after the first has raised the count.
				if(rpls.size() > 0){
					childAdapter.clear();
					childAdapter.addReplys(rpls);
					childAdapter.notifyDataSetChanged();
					refreshReplyNum();
				}
				// 更新回复数
				refreshReplyNum();
				closeProgress();
				break;
			// Message 10015 delegates to loadMoreReplys.
			case 10015 :
				loadMoreReplys();
				break;
			// Delete succeeded: the local row is removed, other screens are told through a
			// DEL_CONVERSATION_SUCCESS broadcast that carries the conversation, and this screen
			// closes.
			case 10016 :
				//删除数据库中的信息
				WeConvDao.delete(SQLiteManager.getInstance(this), conversation.getConvId());
				closeProgress();
				alertMessage(msg.obj.toString());
				Intent intent = new Intent("com.talnetra.www.action.DEL_CONVERSATION_SUCCESS");
				intent.putExtra("conversation", conversation);
				sendBroadcast(intent);
				finish();
				break;
			case 10017 :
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
		// The loading progress is shown before initReplys starts fetching replies.
		Utils.sendMessage(handler, 10000, getString(R.string.app_data_loading));
		initReplys();
	}

	/**
	 * 控件查找
	 * */
	@Override
	protected void findControl() {
		// The base views are resolved first; the header is then inflated with no parent so it can
		// be added to the reply list, and its root becomes the base-class head view.
		super.findControl();
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activeinfoHeader = mInflater.inflate(R.layout.sns_active_info_header, null);
		head = (RelativeLayout)activeinfoHeader.findViewById(R.id.sns_active_info_header);
		activeinfoStaffHead = (ImageView)activeinfoHeader.findViewById(R.id.activeinfo_staff_head);
		
		activeinfoCreateStaff = (TextView)activeinfoHeader.findViewById(R.id.activeinfo_creat_staff);
		activeinfoUserHome = (ImageButton)activeinfoHeader.findViewById(R.id.activeinfo_user_home);
		activeinfoSendDate = (TextView)activeinfoHeader.findViewById(R.id.activeinfo_send_date);
		
		eshortname = (TextView)activeinfoHeader.findViewById(R.id.eshortname);//员工简称！
		
		activeinfoTitleMonth = (TextView)activeinfoHeader.findViewById(R.id.activeinfo_title_month);
		activeinfoTitleDate = (TextView)activeinfoHeader.findViewById(R.id.activeinfo_title_date);
		activeinfoTogether = (TextView)activeinfoHeader.findViewById(R.id.activeinfo_together);
		activeinfoTime = (TextView)activeinfoHeader.findViewById(R.id.activeinfo_time);
		activeinfoWillAddr = (TextView)activeinfoHeader.findViewById(R.id.activeinfo_will_addr);
		activinfoTogetherDesc = (TextView)activeinfoHeader.findViewById(R.id.activeinfo_together_desc);
		
		activeinfoAttach = (FlowLayout)activeinfoHeader.findViewById(R.id.activeinfo_Attach);
		
		activeinfoAddStaff = (TextView)activeinfoHeader.findViewById(R.id.activeinfo_add_staff);
		activeinfoAddStaffNum = (TextView)activeinfoHeader.findViewById(R.id.activeinfo_add_staff_num);
		activeinfoFrom = (TextView)activeinfoHeader.findViewById(R.id.activeinfoFrom);
		activeinfoReplyNum = (TextView)activeinfoHeader.findViewById(R.id.activeinfo_reply_num);
		activeinfoAttenNum = (TextView)activeinfoHeader.findViewById(R.id.activeinfo_atten_num);
	}
	/**
	 * 数据加载
	 * */
	@Override
	protected void setData(){
		// initHeader fills the header before it is attached to the list and before the adapter is
		// set; pull-to-refresh is turned off, which leaves onRefresh empty.
		super.setData();
		initHeader();
		llCopy.setVisibility(View.GONE);
		//添加头部
		infoContents.addHeaderView(activeinfoHeader);
		infoContents.setAdapter(childAdapter);
		infoContents.setPullRefreshEnable(false);
		childAdapter.setOnClickListener(this);
		refreshConv(conversation.getConvId());
	}
	
	/**
	 * 设置活动时间的表头
	 * @param monthv Textview 月
	 * @param datev Textview 日
	 * @param willDate String 字符串2013-05-13 12：12
	 * */
	private void setActiveTitle(TextView monthv, TextView datev, String willDate) {

		
		// The text must match "yyyy-MM-dd HH:mm"; on a parse failure both views keep their
		// previous text. getMonth is zero-based, so 1 is added.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
		
		try {
			Date date = df.parse(willDate);
			
			monthv.setText(""+(date.getMonth()+1));
			datev.setText(""+date.getDate());
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a reply screen started with infoReply's hash code as the request code and returning
		// res == 1 triggers a refresh.
		if (resultCode == Activity.RESULT_OK && requestCode == infoReply.hashCode()) {    
			int res = data.getIntExtra("res", 0); 
			if(res == 1){
				Utils.sendMessage(handler, 10000, getString(R.string.txt_data_refresh));
				// The reply list is rebuilt from page 1: the count rises by one, convsCount is
				// zeroed, cached replies for this post are deleted and the newest replies are
				// reloaded.
				page = 1;
				SnsUtil.refreshReplyNum(conversation, 1);
				activeinfoReplyNum.setText(conversation.getReplyNum() + "");
				convsCount = 0;
				WritableDatabaseReplysDel(conversation.getConvId());
				loadSnsNewReply();
				Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
				sendBroadcast(intent);
				WritableDatabaseConv();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void initHeader() {
		// Without a conversation the base-class header setup is used instead.
		if(conversation == null){
			super.initHeader();
		}else{
			Staff staff = conversation.getCreateStaffObj();
			Together together = conversation.getTogether();
			activeinfoUserHome.setOnClickListener(this);
			UILHelper.displayHeadImage(staff.getPhotoPath(), activeinfoStaffHead, 0, true);
			// Private posts get a grey "(private)" suffix after the nickname, rendered through
			// Html.fromHtml.
			if(conversation.getPostToGroup() != null && conversation.getPostToGroup().equals("PRIVATE")){
				activeinfoCreateStaff.setText(Html.fromHtml(
						(staff.getNickName() + "<font color='#CCCCCC' size='10'>&nbsp;(" + getString(R.string.txt_private) + ")</font>")));
			}else{
				activeinfoCreateStaff.setText(staff.getNickName());
			}
			
			
			// The short name is set only when it is non-empty; otherwise the layout's text stays.
			if(!Utils.stringIsNull(staff.getEshortname())){
				//活动详情头部显示员工简称
				eshortname.setText(staff.getEshortname());
			}
			activeinfoSendDate.setText(SnsUtil.formatDate(conversation.getPostDate()));
			setActiveTitle(activeinfoTitleMonth, activeinfoTitleDate, together.getWillDate());
			activeinfoTogether.setText(together.getTitle());
			activeinfoTime.setText(together.getWillDate());
			activeinfoWillAddr.setText(together.getWillAddr());
			SnsUtil.setContent(activinfoTogetherDesc, together.getTogetherDesc(), false);
			SnsUtil.setAttach(getApplicationContext(), conversation.getAttachs(), activeinfoAttach);
			SnsUtil.setTogetherStaff(activeinfoAddStaff, together);
			String from = getIntent().getStringExtra("from");
			// A non-empty "from" intent extra takes priority over the conversation's own source.
			activeinfoFrom.setText(Utils.stringIsNull(from) ? conversation.getComeFrom(): from);
			activeinfoAddStaffNum.setText(together.getTogetherStaffs().size() + "");
			activeinfoReplyNum.setText(conversation.getReplyNum() + "");
			activeinfoAttenNum.setText(conversation.getAttenNum() + "");
			
			refreshAddActiveAndAttenBgImage();
		}
	}

	@Override
	protected void refreshReplyNum() {
		// The count only ever rises: a stored value of 3 with 5 loaded replies becomes 5 and
		// triggers a broadcast, while a stored 7 stays at 7.
		if(conversation.getReplyNum() < convsCount){
			conversation.setReplyNum(convsCount);
			activeinfoReplyNum.setText(convsCount + "");
			Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
			sendBroadcast(intent);
		}
	}
	/**
	 * 刷新添加活动和关注栏位的背景
	 * */
	private void refreshAddActiveAndAttenBgImage(){
		// 把下部背景图片初始化
		String iscollect = conversation.getIscollect();
		Together together = conversation.getTogether();
		boolean isTogether = false;
		if(iscollect.equals("1")){
			infoAtten.setTag(true);
			infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_unatten_btn));
		}
		// The user counts as a member when any member's staff id equals login_account.
		for(TogetherStaff tf : together.getTogetherStaffs()){
			if(tf.getStaffId().equals(login_account)){
				isTogether = true;
				break;
			}
		}
		if(isTogether){
			infoLike.setTag(true);
			infoLike.setText("退出");
			infoLikeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_unactive_btn));
		}else{
			infoLike.setTag(false);
			infoLike.setText("加入");
			infoLikeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_active_btn));
		}
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// addReplys runs on a cached pool thread rather than the UI thread.
		ThreadPoolHelper.execInCached(new Runnable() {

			@Override
			public void run() {
				addReplys();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The collected and joined states are worked out again from the conversation on each
		// click, and only when checkContentIsNull returns false; otherwise both stay false.
		boolean iscollect = false;
		boolean isTogether = false;
		Together together = conversation.getTogether();
		if(!checkContentIsNull()){
			for(TogetherStaff tf : together.getTogetherStaffs()){
				if(tf.getStaffId().equals(login_account)){
					isTogether = true;
					break;
				}
			}
			String icTmp = conversation.getIscollect(); 
			if(icTmp.equals("1")){
				iscollect = true;
			}
		}
		switch (v.getId()) {
			case R.id.sns_active_info_header:
				btnUserHome();
				break;
			case R.id.activeinfo_user_home:
				btnUserHome();
				break;
			case R.id.convinfo_child_conv:
				btnChildConv(v);
				break;
			case R.id.sns_conv_info_back :
				btnBack();
				break;
			case R.id.convinfo_reply_but :
			case R.id.convinfo_reply :
				btnReply();
				break;
			case R.id.convinfo_atten_but :
			case R.id.convinfo_atten :
				// The current collected state is passed so atten can choose between collecting and
				// uncollecting.
				if(!checkContentIsNull()){
					atten(conversation, iscollect);
				}
				break;
			case R.id.convinfo_like_but :
			case R.id.convinfo_like :
				if(!checkContentIsNull()){
					together(conversation, isTogether);
				}
				break;
			case R.id.convinfo_refresh_but :
			case R.id.convinfo_refresh :
				this.btnRefresh();
				break;
		}
	}

	/**
	 * 重写刷新
	 * */
	@Override
	protected void refreshHeader() {
		initHeader();
		
	}
}
