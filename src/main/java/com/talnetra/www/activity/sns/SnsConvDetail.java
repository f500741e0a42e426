/*
 * Shows one conversation post as a list header above its replies, and lets the user answer either
 * the post or a single reply. onCreate binds the header views and fills them from the inherited
 * conversation. It then posts a loading message and starts loading replies. Replies come back
 * through the handler as message 10014, which replaces the adapter contents and may raise the
 * stored reply count. The type field carries state between clicks: the comment icon or a reply row
 * sets it, and the send button reads it to pick the reply target.
 */
package com.talnetra.www.activity.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeConvDao;
import com.talnetra.www.model.sns.Reply;
import com.talnetra.www.model.sns.Staff;
import com.talnetra.www.view.FlowLayout;
import com.talnetra.www.view.UCollapsibleTextView;

import java.util.List;

/**
 * 
 * 说说回复明细。
 */
public class SnsConvDetail extends SnsInfoBaseNew{
	private View convinfoHeader;
	private CircleImageView ivHead;
	private TextView tvUserName;
	private TextView tvSendConvTime;
	private UCollapsibleTextView convContent;
	private FlowLayout convAttach;
	private ImageButton ibComment;
	/**
	 * Set by the ibComment and convinfo_child_conv clicks and read when btnSend is pressed, so it
	 * holds the last target the user picked.
	 */
	private int type = 0;//0是回复说说，1是回复回复
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_conversation_info_new);
		// findControl has to run before setData, because setData and initHeader write into the
		// header views found here.
		findControl();
		setData();
		Utils.sendMessage(handler, 10000, getString(R.string.app_data_loading));
		initReplys();
	}
	@Override
	protected void findControl() {
		super.findControl();
		convinfoHeader = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sns_conversation_info_header_new, null);
		ivHead = (CircleImageView) convinfoHeader.findViewById(R.id.ivHead);
		tvUserName = (TextView) convinfoHeader.findViewById(R.id.tvUserName);
		tvSendConvTime = (TextView) convinfoHeader.findViewById(R.id.tvSendConvTime);
		convContent = (UCollapsibleTextView) convinfoHeader.findViewById(R.id.convContent);
		convAttach = (FlowLayout) convinfoHeader.findViewById(R.id.convAttach);
		ibComment = (ImageButton) convinfoHeader.findViewById(R.id.ibComment);
		ibComment.setOnClickListener(this);
	}
	@Override
	protected void setData() {
		super.setData();
		initHeader();
		// initHeader has already filled the header before it is attached here; pull-down refresh
		// is switched off, which is why onRefresh does nothing.
		listview.addHeaderView(convinfoHeader);
		listview.setAdapter(childAdapter);
		listview.setPullRefreshEnable(false); //禁止下拉刷新
		childAdapter.setOnClickListener(this);
		refreshConv(conversation.getConvId());
	}
	
	//header内容
	@Override
	protected void initHeader() {
		if(conversation == null) {
			super.initHeader();
		} else {
			Staff staff = conversation.getCreateStaffObj();
			tvUserName.setText(staff.getNickName());
			UILHelper.displayHeadImage(staff.getPhotoPath(),ivHead,0,true);
			tvSendConvTime.setText(SnsUtil.formatDate(conversation.getPostDate()));
			SnsUtil.setContent(convContent, conversation.getConvContent(), true);
			SnsUtil.setAttach(getApplicationContext(), conversation.getAttachs(), convAttach);
		}
	}
	@Override
	protected void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		switch(msg.what){
		case 10000:
			showProgress(msg.obj.toString());
			break;
		case 10001:
			closeProgress();
			break;
		case 10014: //刷新回复列表
			// 15 acts as the page threshold: with convsCount 20 the load-more pull is enabled,
			// with 10 it is disabled.
			if(convsCount >= 15)    listview.setPullLoadEnable(true);
			else listview.setPullLoadEnable(false);
			List<Reply> rpls = (List<Reply>)msg.obj;
			// An empty list leaves the replies already on screen in place; the progress dialog is
			// closed either way.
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
			// The local row is removed first, then a broadcast carrying the conversation goes out
			// before finish() closes the screen.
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
	public void onRefresh() {
	}
	@Override
	public void onLoadMore() {
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				// addReplys runs on a pooled background thread, not on the UI thread.
				addReplys();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.sns_conv_info_back:
			btnBack();
			break;
		case R.id.ibComment:
			type = 0;
			etInput.requestFocus();
			// Flag 2 is InputMethodManager.SHOW_FORCED.
			inputMethodManager.showSoftInput(etInput, 2);
			llBottomBar.setVisibility(View.VISIBLE);
			etInput.setHint("回复" + conversation.getCreateStaffObj().getNickName() + ":");
			break;
		case R.id.btnSend://发送评论信息
			if (type == 0) {
				btnReplyCopySendBut(null, null);
			}else if (type == 1){
				// The tag is the Reply that the last convinfo_child_conv click stored on btnSend;
				// its author's account and nickname become the reply target.
				Reply r = (Reply)v.getTag();
				btnReplyCopySendBut(r.getReplyStaffObj().getLoginAccount(),r.getReplyStaffObj().getNickName());
			}
			break;
		case R.id.convinfo_child_conv:
			type = 1;
			llBottomBar.setVisibility(View.VISIBLE);
			etInput.requestFocus();
			inputMethodManager.showSoftInput(etInput, 2);//显示键盘
			Reply r = (Reply)v.getTag();
			etInput.setHint("回复" + r.getReplyStaffObj().getNickName() + ":");
			btnSend.setTag(r);
			break;
		}
	}

	@Override
	protected void refreshReplyNum() {
		// The count is only raised here: with replyNum 3 and convsCount 5 it becomes 5 and command
		// 26 is broadcast; with convsCount 2 nothing changes.
		if(conversation.getReplyNum() < convsCount){
			conversation.setReplyNum(convsCount);
			// 发送刷新数据的广播
			Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
			sendBroadcast(intent);
		}
	}
	
	@Override
	protected void refreshHeader() {
		initHeader();
	}
}
