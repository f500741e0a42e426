/*
 * Shows one IM message row with a copy popup for its text. deliver parses the message JSON into a
 * MessageVo and shows either decoded text or an image, each with the sender's nickname and head. A
 * message with neither hides the row content. Tapping the text opens the popup at the text's
 * screen position, and the popup's copy entry copies the shown text and closes the popup.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MessageInfo;
import com.talnetra.app.vo.MessageVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * IM消息项视图
 * 
 */
public class MessageItemView extends LinearLayout implements View.OnClickListener,ResponseSink {
	private TextView contentText;
	private TextView nickName;
	private LinearLayout copyMenu;
	private CircleUserHeadView headView;
	private PopupWindow menuPopup;
	private ImageView imageView;

	public MessageItemView(Context context,AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.view_message_item, this);
		initViews();
	}

	private void initViews(){
		contentText = (TextView)findViewById(R.id.content);
		headView = (CircleUserHeadView)findViewById(R.id.head_view);
		imageView = (ImageView)findViewById(R.id.imageView1);
		nickName = (TextView)findViewById(R.id.nickname);
		contentText.setOnClickListener(this);
		initPopup();
	}

	/**
	 * Built once per view and reused; the popup sizes itself to its content and has a transparent
	 * background.
	 */
	private void initPopup() {
		View view = LayoutInflater.from(getContext())
				.inflate(R.layout.view_message_item_menu, null);
		menuPopup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		copyMenu = (LinearLayout) view.findViewById(R.id.copy_menu);
		copyMenu.setOnClickListener(this);
	}

	public void bindHandler(Handler handler) {
		
	}
	
	/**
	 * Shows the popup with its top-left corner at screen point x, y. Focusable and
	 * outside-touchable are set after showing, so update is called to apply them to the visible
	 * popup.
	 */
	public void showMenu(View root,int x, int y) {
		menuPopup.showAtLocation(root,Gravity.NO_GRAVITY, x, y);
		menuPopup.setFocusable(true);
		menuPopup.setOutsideTouchable(true);
		menuPopup.update();
		if (menuPopup.isShowing()) {

		} else {

		}
	}
	
	@Override
	public void deliver(Object data) {
		if(data != null){
			MessageInfo messageInfo = (MessageInfo)data;
			Gson gson = new GsonBuilder().create();
			MessageVo msgVo = gson.fromJson(messageInfo.message,MessageVo.class);
			// Text takes precedence over image, so a message carrying both shows only the text.
			if(msgVo.msg != null){
				nickName.setText(messageInfo.nick_name);
				headView.bindUser(messageInfo.user_id, messageInfo.head_img, null, messageInfo.head_v_type);
				// The text arrives base64-encoded and is decoded before display.
				contentText.setText(UUtil.base64Decode(msgVo.msg));
				contentText.setVisibility(View.VISIBLE);
			}else if(msgVo.img_url != null){
				ImageLoader.getInstance().displayImage(msgVo.img_url,imageView, AppConfig.sampleImageOptions);
				nickName.setText(messageInfo.nick_name);
				headView.bindUser(messageInfo.user_id, messageInfo.head_img, null, messageInfo.head_v_type);
				imageView.setVisibility(View.VISIBLE);
			}else{
				// With neither text nor image, the head and the main layout are hidden and the
				// view with id headView is shown.
				headView.setVisibility(View.GONE);
				findViewById(R.id.layout).setVisibility(View.GONE);
				findViewById(R.id.headView).setVisibility(View.VISIBLE);
				
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.content:
			int[] location = new int[2];
			// The tapped view's screen coordinates become the popup's position.
			v.getLocationOnScreen(location);
			showMenu(v,location[0], location[1]);
			break;
		case R.id.copy_menu:
			// Copies whatever the content view currently shows, which is the decoded text.
			UUtil.copyToClipboard(contentText.getText().toString(), getContext());
			menuPopup.dismiss();
			break;
		default:
			break;
		}
	}
}
