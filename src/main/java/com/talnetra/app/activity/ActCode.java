/*
 * Shows the signed-in user's QR code. onCreate binds the views and title bar, then loadUserInfo
 * reads the stored UserVo and fills the head view and nickname. It then hands a content string to
 * a background task that produces the bitmap. If no user is stored, the screen keeps its layout
 * defaults and no code is generated.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.ThreadPoolHelper;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.UserVo;

public class ActCode extends UBaseActivity{
	
	private String qrContent = "";
	TopTitleBarView titleBar; 
	private TextView nicknameText;
	private TextView subtitleText;
	private TextView qrTitleText;
	protected CircleUserHeadView headView;
	/**
	 * This handler is bound to the looper of the thread that constructs the activity, which is the
	 * main thread.
	 */
	protected Handler uiHandler = new Handler();
	ImageView qrImage;

	private void generateQrCode(String qrContent) {
		// BitmapDecodeRunnable runs on the cached thread pool, which keeps that work off the UI
		// thread.
		BitmapDecodeRunnable runnable = new BitmapDecodeRunnable(this, qrContent);
		ThreadPoolHelper.executeCached(runnable);
	}
	
	
	public void findViews() {
		qrTitleText = (TextView) this.findViewById(R.id.qr_code_title);
		headView = (CircleUserHeadView) this.findViewById(R.id.qr_code_head);
		qrImage = (ImageView) this.findViewById(R.id.qr_code);
		subtitleText = (TextView) this.findViewById(R.id.qr_code_subtitle);
		nicknameText = (TextView) this.findViewById(R.id.qr_code_nickname);
	}

	public void initTitleBar() {
		titleBar = (TopTitleBarView) this.findViewById(R.id.titlebar);
		titleBar.setActionBtn0Visibility(View.GONE);
	}

	public void loadUserInfo() {
		UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		if (user != null) {
			titleBar.setTitle("我的二维码");
			user.getUserId();
			headView.bindUser(user.getUserId(),
					user.getHeadUrl(),
					user.getNickname(),user.head_v_type);
			nicknameText.setText(user.getNickname());
			// The content is "fun_" followed by the user id; for example, id 1024 gives
			// "fun_1024". The value is also kept in qrContent.
			qrContent = "fun_" + user.getUserId();
			generateQrCode(qrContent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_code);
		// findViews and initTitleBar must run before loadUserInfo, which uses headView,
		// nicknameText and titleBar.
		findViews();
		initTitleBar();
		loadUserInfo();
	}
}
