/*
 * Builds one entry row in the notification hub, choosing its icon, title and click target from the
 * type given at construction, and shows an unread count passed to deliver. The type must be
 * assigned before initViews runs, since initViews branches on it once and the choice is never
 * revisited.
 */
package com.talnetra.app.view.item.notify;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.view.widget.BadgeView;

/**
 * 入口：消息
 */
public class NotifyEntryView extends RelativeLayout implements ResponseSink{
	
	private int type = 0; // 1:点赞，2:评论，3:私聊，其他:系统消息
	private RelativeLayout entryLayout;
	private ImageView icon;
	private TextView titleText;
	private BadgeView badge;

	
	/**
	 * Having only a (Context, int) constructor means the view is created in code rather than
	 * inflated from layout XML.
	 */
	public NotifyEntryView(Context context,int type) {
		super(context);
		this.type = type;
		LayoutInflater.from(getContext()).inflate(R.layout.view_entry_notify, this);
		initViews();
	}

	private void initViews() {
		entryLayout =  (RelativeLayout) findViewById(R.id.layout_notify_entry);
		icon = (ImageView) findViewById(R.id.icon_notify_entry);
		titleText = (TextView) findViewById(R.id.txt_title_notify_entry);
		badge = (BadgeView) findViewById(R.id.badge_notify_count);
		
		if (type == 1){
			icon.setBackgroundResource(R.drawable.like);
			titleText.setText("新的赞");
			entryLayout.setOnClickListener(new LikeNotifyClickListener(this));
		} else if (type == 2){
			icon.setBackgroundResource(R.drawable.comment);
			titleText.setText("新的评论");
			entryLayout.setOnClickListener(new CommentNotifyClickListener(this));
		} else if (type == 3) {
			icon.setBackgroundResource(R.drawable.message);
			titleText.setText("私聊");
			entryLayout.setOnClickListener(new MessageClickListener(this));
		} else {
			icon.setBackgroundResource(R.drawable.notify);
			titleText.setText("系统消息");
			entryLayout.setOnClickListener(new SystemNotifyClickListener(this));
		}
		
		ClickThrottle.bindClickViews(entryLayout, new View[0]);
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object data) {
		if (data == null)
			return;
		// data must be a String holding a decimal integer; any other object fails the cast, and a
		// non-numeric string throws NumberFormatException.
		String num = (String) data;
		badge.setBadgeCount(Integer.parseInt(num));
	}
}
