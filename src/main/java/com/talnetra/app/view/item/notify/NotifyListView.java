/*
 * Fills a notification list item from a NotifyInfo: message, formatted creation time, sender name
 * and head with an unread badge, and a thumbnail loaded through ImageLoader. deliver reads pos, so
 * setPos has to come first for a given item. The layout used is view_notify_image.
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

public class NotifyListView extends LinearLayout implements ResponseSink{
	
	/**
	 * Starts at -1. deliver hides the head row only for 0, so every other value, including unset,
	 * shows it.
	 */
	private int pos = -1 ;
	private TextView nameText;
	private TextView messageText;
	private TextView timeText;
	private CircleUserHeadView headView;
	private ImageView image;
	private BadgeView badge;
	
	public NotifyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(getContext()).inflate(R.layout.view_notify_image, this);
		initViews();
	}

	private void initViews() {
		nameText = (TextView) findViewById(R.id.notify_user_name_text);
		messageText = (TextView) findViewById(R.id.notify_message_text);
		timeText = (TextView) findViewById(R.id.notify_time_text);
		headView = (CircleUserHeadView) findViewById(R.id.add_item_head_view);
		image = (ImageView) findViewById(R.id.notify_image);
		// A new BadgeView is attached to headView, so the unread marker sits on the head.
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
		NotifyInfo info = (NotifyInfo) data;
		if(pos != 0){
			findViewById(R.id.notify_user_head_layout).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.notify_user_head_layout).setVisibility(View.GONE);
		}
		messageText.setText(info.message);
		// An is_read value of 0 sets the badge count to 1; anything else sets it to 0.
		if(info.is_read ==0){
			badge.setBadgeCount(1);
		}else{
			badge.setBadgeCount(0);
		}
		String timeString = TimeUtils.parseAndFormatTime(info.create_time);
		timeText.setText(timeString);
		// When create_user is missing, nameText and headView are not touched and keep their
		// earlier content.
		if(info.create_user!=null&& !info.create_user.equals("")){
			nameText.setText(info.create_user.nick_name);
			// An empty head_img skips head binding. An empty or null user_id binds just the image
			// and disables clicks; otherwise bindUserWithBorder receives the user id.
			if(!UUtil.isEmptyOrNull(info.create_user.head_img)){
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
