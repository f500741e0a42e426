package com.talnetra.app.view.item.notify;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.view.widget.BadgeView;
import com.talnetra.app.vo.MessageInfo;
import com.talnetra.app.vo.MessageVo;

/**
 * Conversation row showing unread count, name, a preview of the last message and its time.
 */
public class MessageItemView extends LinearLayout implements ResponseSink{
	private TextView nameText;
	private TextView messageText;
	private TextView timeText;
	private CircleUserHeadView headView;
	private BadgeView badge;
	
	public MessageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(getContext()).inflate(R.layout.view_message_item, this);
		initViews();
	}

	private void initViews() {
		nameText = (TextView) findViewById(R.id.notify_user_name_text);
		messageText = (TextView) findViewById(R.id.notify_message_text);
		timeText = (TextView) findViewById(R.id.notify_time_text);
		headView = (CircleUserHeadView) findViewById(R.id.add_item_head_view);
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
		MessageInfo  info = (MessageInfo) data;
		badge.setBadgeCount(info.un_read_num);
		nameText.setText(info.nick_name);
		// The message field holds JSON. If it parses to null, the vo.msg access throws.
		MessageVo vo = new GsonBuilder().create().fromJson(info.message, MessageVo.class);
		// The preview is picked in order: decoded text first, then the image label, and otherwise
		// the voice-unsupported notice.
		if(vo.msg!=null){
			messageText.setText(UUtil.base64Decode(vo.msg));
		}
		else if(vo.img_url!=null){
			messageText.setText("图片");
		}
		else
			messageText.setText("当前版本不支持语音");
		String timeString = TimeUtils.parseAndFormatTime(info.create_time);
		timeText.setText(timeString);
		// The avatar is bound only when a head image exists. Otherwise the previous one stays.
		if(!UUtil.isEmptyOrNull(info.head_img)){
			headView.bindUserWithBorder(info.user_id, info.head_img, "", true, info.head_v_type);
		}
	}
}
