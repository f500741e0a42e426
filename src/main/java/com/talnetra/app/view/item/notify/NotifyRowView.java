/*
 * Binds a NotifyInfo into a text-only notification row: message, formatted time, sender name with
 * a fallback label, and a head carrying an unread badge. As with the other notify items, setPos
 * must come before deliver, because the head row's visibility is decided from pos during deliver.
 */
package com.talnetra.app.view.item.notify;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.view.widget.BadgeView;
import com.talnetra.app.vo.NotifyInfo;

public class NotifyRowView extends LinearLayout implements ResponseSink{
	
	private int pos = -1 ;
	private TextView nameText;
	private TextView messageText;
	private TextView timeText;
	private CircleUserHeadView headView;
	private BadgeView badge;
	
	public NotifyRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(getContext()).inflate(R.layout.view_notify_row, this);
		initViews();
	}

	private void initViews() {
		nameText = (TextView) findViewById(R.id.notify_user_name_text);
		messageText = (TextView) findViewById(R.id.notify_message_text);
		timeText = (TextView) findViewById(R.id.notify_time_text);
		headView = (CircleUserHeadView) findViewById(R.id.add_item_head_view);
		badge = new BadgeView(getContext());
		badge.attachTo(headView);
		headView.setHeadBorder(0);
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object data) {
		if (data == null)
			return;
		NotifyInfo info = (NotifyInfo) data;
		// Only pos 0 hides the head row; the initial -1 shows it.
		if(pos != 0){
			findViewById(R.id.notify_user_head_layout).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.notify_user_head_layout).setVisibility(View.GONE);
		}
		messageText.setText(info.message);
		// Unread (is_read 0) gives a badge count of 1; any other value gives 0.
		if(info.is_read ==0){
			badge.setBadgeCount(1);
		}else{
			badge.setBadgeCount(0);
		}
		
		String timeString = TimeUtils.parseAndFormatTime(info.create_time);
		timeText.setText(timeString);
		if(info.create_user!=null&& !info.create_user.equals("")){
			// An empty nick_name falls back to the same fixed label NotifyEntryView shows for
			// system messages.
			nameText.setText(TextUtils.isEmpty(info.create_user.nick_name)?"系统消息":info.create_user.nick_name);
			if(!UUtil.isEmptyOrNull(info.create_user.head_img)){
				// For a sender without a user id, the head is drawn from info.img rather than
				// head_img, even though head_img must be non-empty to reach here, and clicks are
				// disabled.
				if(info.create_user.user_id==null || info.create_user.user_id.equals("")){
					headView.bindHead(info.img,info.create_user.head_v_type);
					headView.disableClick();
				}
				else{
					headView.bindUserWithBorder(info.create_user.getUserId(), info.create_user.head_img, "", true, info.create_user.head_v_type);
				}
			}
		}
	}
	
	public void setPos(int pos){
		this.pos = pos;
	}

}
