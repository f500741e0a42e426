/*
 * Renders one product question row from a CommentInfo. The constructor inflates the comment list
 * item layout into this RelativeLayout and stores its child views, and setData later writes name,
 * message, formatted time and avatar into them. A comment addressed to another user shows a reply
 * prefix followed by the coloured "@name" of that user. Tapping the avatar navigates to the
 * author's user centre. The divider is shown or hidden separately by the caller through
 * setSpiltVisibility.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.www.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品咨询条目
 *
 */
public class ProductAskItemView extends RelativeLayout implements IData{
	
	private TextView username;
	private TextView message;
	private TextView time;
	private CircleImageView userHead;
	private View viewSpilt;
	
	public ProductAskItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// init must follow inflation, since findViewById only finds children that the layout has
		// already added to this view.
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_comment_list_item, this);
		init();
	}

	private void init(){
		username = (TextView) findViewById(R.id.text_username);
		message = (TextView) findViewById(R.id.text_message);
		time = (TextView) findViewById(R.id.text_time);
		userHead = (CircleImageView) findViewById(R.id.iv_user_head);
		viewSpilt = findViewById(R.id.view_divider);
	}
	
	@Override
	public void setCallHandler(Handler handler) {

	}

	@Override
	public void setData(Object vo) {
		if (vo != null) {
			final CommentInfo commentInfo = (CommentInfo)vo;
			username.setText(commentInfo.nick_name);
			
			// to_user_id counts as a reply target only when it is non-empty and not the text
			// "null". Otherwise info is shown unchanged.
			if(!TextUtils.isEmpty(commentInfo.to_user_id)
					&&!"null".equals(commentInfo.to_user_id)){
				
				String atUserName = commentInfo.to_user.nick_name;
				String text = "回复@" + atUserName + ":" + commentInfo.info;
				// The prefix "回复" has two characters, so "@" sits at index 2. A name of length 5
				// gives endIndex 8, which colours the "@" plus all five name characters.
				int startIndex = text.indexOf("@");
				int endIndex = startIndex + 1+ atUserName.length();
				SpannableStringBuilder style=new SpannableStringBuilder(text);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#FEC566")),
						startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				message.setText(style);
			}else{
				message.setText(commentInfo.info);
			}
			
			time.setText(TimeUtils.parseAndFormatTime(commentInfo.create_time));
			ImageLoader.getInstance().displayImage(commentInfo.head_img, userHead, AppConfig.sampleImageOptions);
			// The anonymous listener holds the final commentInfo from this call, and setting a new
			// listener on each bind keeps navigation in step with the shown data.
			userHead.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ChangeActivityProxy.gotoUsercenterActivity(getContext(),commentInfo.user_id);
				}
			});
		}
	}
	
	/**
	 * Takes a View visibility constant and applies it to the divider found in init.
	 */
	public void setSpiltVisibility(int visibility){
		viewSpilt.setVisibility(visibility);
	}
}
