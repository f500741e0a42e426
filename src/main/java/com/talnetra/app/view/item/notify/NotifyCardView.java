/*
 * Binds one NotifyInfo into a card: message text, formatted time, sender name and head, an unread
 * badge on the head, and a thumbnail. deliver reads pos once while it runs, so setPos must be
 * called before deliver for the head row's visibility to reflect it.
 */
package com.talnetra.app.view.item.notify;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.view.widget.BadgeView;
import com.talnetra.app.vo.NotifyInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NotifyCardView extends LinearLayout implements ResponseSink{
	
	/**
	 * Stays -1 until setPos is called. Only 0 hides the head row, so an unset position shows it.
	 */
	private int pos = -1 ;
	private TextView nameText;
	private TextView messageText;
	private TextView timeText;
	private CircleUserHeadView headView;
	private ImageView image;
	private BadgeView badge;
	
	public NotifyCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(getContext()).inflate(R.layout.view_notify_card, this);
		initViews();
	}

	private void initViews() {
		nameText = (TextView) findViewById(R.id.notify_user_name_text);
		messageText = (TextView) findViewById(R.id.notify_message_text);
		timeText = (TextView) findViewById(R.id.notify_time_text);
		headView = (CircleUserHeadView) findViewById(R.id.add_item_head_view);
		image = (ImageView) findViewById(R.id.notify_image);
		// The badge is created in code and attached to the head view rather than taken from the
		// layout.
		badge = new BadgeView(getContext());
		badge.attachTo(headView);
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object data) {
		if (data == null)
			return;
		if(pos != 0){
			findViewById(R.id.notify_user_head_layout).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.notify_user_head_layout).setVisibility(View.GONE);
		}
		NotifyInfo info = (NotifyInfo) data;
		messageText.setText(info.message);
		// Unread (is_read 0) shows a count of 1; any other value clears the badge.
		if(info.is_read ==0){
			badge.setBadgeCount(1);
		}else{
			badge.setBadgeCount(0);
		}
		
		String timeString = TimeUtils.parseAndFormatTime(info.create_time);
		timeText.setText(timeString);
		// Name and head are rebound only when create_user is present; otherwise they keep what an
		// earlier deliver set.
		if(info.create_user!=null&& !info.create_user.equals("")){
			nameText.setText(info.create_user.nick_name);
			if(!UUtil.isEmptyOrNull(info.create_user.head_img)){
				// Without a user id, the head is drawn but made unclickable; with one, it is bound
				// to that user with a border.
				if(info.create_user.user_id==null || info.create_user.user_id.equals("")){
					headView.bindHead(info.create_user.head_img,info.create_user.head_v_type);
					headView.disableClick();
				}
				else{
					headView.bindUserWithBorder(info.create_user.getUserId(), info.create_user.head_img, "", true, info.create_user.head_v_type);
				}
			}
		}
		String url = UUtil.getThumbUrl(100, 300, info.img);
		ImageLoader.getInstance().displayImage(url, image, AppConfig.sampleImageOptions);
	}
	
	public void setPos(int pos){
		this.pos = pos;
	}

}
