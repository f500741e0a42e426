/*
 * Renders one answer row from a CommentInfo. The constructor inflates the comment list item layout
 * into this RelativeLayout and caches its child views, so setData can then fill in the name,
 * message, time and avatar. When the comment replies to another user, the message gets a reply
 * prefix and the target's "@name" is coloured. Tapping the avatar opens the author's user centre.
 * Whoever owns the row sets the divider's visibility separately through setSpiltVisibility.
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

public class ProductAnswerItemView extends RelativeLayout implements IData{
	private TextView username;
	private TextView message;
	private TextView time;
	private CircleImageView userHead;
	private View viewSpilt;
	
	public ProductAnswerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Inflation has to come before init, because init looks up views that only exist inside
		// the inflated layout.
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
			
			// An empty to_user_id, or one holding the literal text "null", counts as having no
			// reply target, so the plain message is shown.
			if(!TextUtils.isEmpty(commentInfo.to_user_id)
					&&!"null".equals(commentInfo.to_user_id)){
				
				String atUserName = commentInfo.to_user.nick_name;
				String text = "回复@" + atUserName + ":" + commentInfo.info;
				// For target "Tom" and info "hi", the text is "回复@Tom:hi". indexOf gives 2 and
				// endIndex is 2+1+3=6, so the colour span covers "@Tom".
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
			// Each bind replaces the listener, and the new one captures this commentInfo, so a
			// recycled row opens the most recently bound author.
			userHead.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ChangeActivityProxy.gotoUsercenterActivity(getContext(),commentInfo.user_id);
				}
			});
		}
	}
	public void setSpiltVisibility(int visibility){
		viewSpilt.setVisibility(visibility);
	}
}
