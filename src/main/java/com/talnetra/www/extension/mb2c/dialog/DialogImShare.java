/*
 * Shows a share preview, made of an image and a title from an ImShareInfo, with a text box, and on
 * submit shares it to a friend or to the circle. Both constructors load the layout and call init
 * to bind the views and load the preview, so shareInfo must be non-null at construction. On
 * submit, the typed text is stored in shareInfo, an ACTION_SHARE_IM broadcast is sent, and the
 * network share runs off the UI thread: on a new Thread for friends and on the cached pool for the
 * circle. The dialog is dismissed right away, without waiting for the share to finish.
 */
package com.talnetra.www.extension.mb2c.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.manager.ImShareManager;
import com.talnetra.www.manager.ShareManager;
import com.talnetra.www.model.ImShareInfo;
import com.talnetra.www.model.Share;
import com.talnetra.www.model.sns.StaffFull;

import de.greenrobot.event.EventBus;

public class DialogImShare extends Dialog implements View.OnClickListener {
	private Button submitBtn;// 确定
	private Button cancelBtn;// 取消
	private EditText shareEdit;
	private ImageView shareImage;
	private TextView shareNameText;
	private String name;
	private String mBareID;
	private Context context;
	private Share share;
	private boolean chatType;
	private ImShareInfo shareInfo;
	private static final int SUCCESS = 99;
	private boolean isFriend = false;
	
	public DialogImShare(Context context, ImShareInfo shareInfo, Share share) {
		super(context);
		setContentView(R.layout.dialog_im_share);
		setTitle(context.getResources().getString(R.string.share_mb2c_title));
		this.context = context;
		this.shareInfo = shareInfo;
		this.share = share;
		// This constructor marks isFriend true, so the submit button shares to the circle for
		// dialogs built this way.
		this.isFriend = true;
		init();
	}
	
	/**
	 * 分享Share或ImShareInfo
	 * @param context 上下文
	 * @param shareInfo ImShareInfo
	 * @param mBareID
	 */
	public DialogImShare(Context context, ImShareInfo shareInfo, String mBareID, Share share,String name,boolean chatType) {
		// mBareID, name and chatType are used only by the friend share, which this constructor
		// enables by leaving isFriend false.
		super(context);
		setContentView(R.layout.dialog_im_share);
		setTitle(context.getResources().getString(R.string.share_mb2c_title));
		this.context = context;
		this.shareInfo = shareInfo;
		this.mBareID = mBareID;
		this.share = share;
		this.name = name;
		this.chatType = chatType;
		init();
	}
	
	private void  init(){
		shareEdit = (EditText) findViewById(R.id.share_edit);
		shareImage = (ImageView) findViewById(R.id.image_url);
		submitBtn = (Button) findViewById(R.id.share_submit);
		cancelBtn = (Button) findViewById(R.id.share_cancel);
		shareNameText = (TextView) findViewById(R.id.share_title);
		submitBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		// Loads the preview image from shareInfo's URL, with default100 as the placeholder, and
		// shows its title; both need shareInfo, which each constructor sets before calling init.
		UILHelper.loadImageUrl(shareInfo.getUrl(), shareImage, R.drawable.default100);
		shareNameText.setText(shareInfo.getTitle());
	}



	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.share_submit:
				// Submit shares to a friend when isFriend is false, which holds only for
				// the six-argument constructor; otherwise it shares to the circle.
				if (!isFriend) {
					shareFriend();
					dismiss();
				} else {
					shareCircle();
					dismiss();
				}
				break;
			case R.id.share_cancel:
				dismiss();
				break;
		}
	}
	
	
	
	/**
	 * 分享到好友
	 */
	public void shareFriend() {
		// A null Editable becomes an empty string, so an empty box stores "".
		String s = shareEdit.getText() == null ? "" : shareEdit.getText().toString();//用户输入的内容
		shareInfo.setShareContent(s);
		Intent intent = new Intent("com.talnetra.www.action.ACTION_SHARE_IM");//发送广播
		context.sendBroadcast(intent);
		// Posts the event that shows the progress bar; the bar is closed only in the
		// createCollocationShare callback below, after the friend share calls back.
		EventBus.getDefault().post(new BaseEvent("com.talnetra.www.extension.ACTION_SHARED_BAR_SHOW")); //显示分享进度条
		new Thread(){
			public void run() {
				// Looks up the recipient by mBareID on this background thread; when no StaffFull
				// is found, the login account and jid are passed as null.
				StaffFull staffFull = Utils.getStaffFull(mBareID);
				ImShareManager.getInstance(context).friendShare(context, 
					staffFull==null?null:staffFull.getLoginAccount(), 
					staffFull!=null?staffFull.getFafaJid():null, 
					mBareID, name, 
					shareInfo, 
					shareInfo.getUrl(), 
					new ImShareManager.ShareCallRefresh() {
						@Override
						public void onCallBack(boolean isSuccess) {
							Toast.makeText(context, context.getResources().getString(R.string.share_success), Toast.LENGTH_SHORT).show();
							// Records the share through ShareManager after the IM share reports
							// back; its callback closes the progress bar.
							ShareManager.getInstance().createCollocationShare(share, new ShareManager.CreatShareRefresh() {
								@Override
								public void createCallBack(boolean isSuccess) {
									
									EventBus.getDefault().post(new BaseEvent("com.talnetra.www.extension.ACTION_SHARED_BAR_CLOSE"));
								}
							});
					}	
				},chatType);
			};
		}.start();
		
	}
	


	/**
	 * 将产品分享到朋友圈
	 */
	public void shareCircle() {
		String s = shareEdit.getText() == null ? "" : shareEdit.getText().toString();
		shareInfo.setShareContent(s);
		Intent intent = new Intent("com.talnetra.www.action.ACTION_SHARE_IM");
		context.sendBroadcast(intent);
		// The circle share posts no progress events and does not call ShareManager.
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				ImShareManager.getInstance(context).circleShare(context, shareInfo, shareInfo.getUrl());
			}
		});
	}

	public ImShareInfo getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(ImShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}

	/**
	 * @return the mBareID
	 */
	public String getmBareID() {
		return mBareID;
	}

	/**
	 * @param mBareID the mBareID to set
	 */
	public void setmBareID(String mBareID) {
		this.mBareID = mBareID;
	}

	/**
	 * @return the share
	 */
	public Share getShare() {
		return share;
	}

	/**
	 * @param share the share to set
	 */
	public void setShare(Share share) {
		this.share = share;
	}

}
