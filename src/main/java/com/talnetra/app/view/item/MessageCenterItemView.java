package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MessageInfo;
import com.talnetra.app.vo.MessageVo;
import com.talnetra.app.vo.NotifyInfo;
import com.talnetra.www.R;

/**
 * 消息中心的item
 * 
 */
public class MessageCenterItemView extends LinearLayout implements IData {
	/**用户名称*/
	private TextView username;
	/**用户信息的内容*/
	private TextView message;
	/**用户消息时间*/
	private TextView time;
	/**未读消息的总数*/
	private TextView message_num;
	/**用户圆形头像*/
	private CircleUserHeadView userHead;
	/**判断正在使用的是哪一个*/
	private int tab_type = -1;
	
	/**
	 * tab_type decides how setData() casts its argument: 1 expects a NotifyInfo, any other value a
	 * MessageInfo.
	 */
	public MessageCenterItemView(Context context, AttributeSet attrs,int tab_type) {
		super(context, attrs);
		this.tab_type = tab_type;
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_message_center_list_item, this);
		init();
	}
	
	private void init(){
		username = (TextView ) findViewById(R.id.text_username);
		message = (TextView)findViewById(R.id.text_message);
		time = (TextView) findViewById(R.id.text_time);
		message_num = (TextView) findViewById(R.id.message_num);
		userHead = (CircleUserHeadView) findViewById(R.id.iv_user_head);
	}
	@Override
	public void setCallHandler(Handler mHandler) {
		
	}

	@Override
	public void setData(Object vo) {
		if(vo != null){
			if(tab_type ==1){
				NotifyInfo info=(NotifyInfo) vo;
				message.setText(info.message);
				// A notification counts as a single item, so an unread one shows a badge of "1".
				if(info.is_read == 0){
					message_num.setVisibility(View.VISIBLE);
					message_num.setText("1");
				}else{
					message_num.setVisibility(View.GONE);
				}
				time.setText(info.create_time);
				if(info.create_user != null && !info.create_user.equals("")){
					username.setText(info.create_user.nick_name);
					if(!UUtil.isNull(info.create_user.head_img)){
						// With no user id, the head is shown but clicks are turned off, because
						// there is no profile to open.
						if(info.create_user.user_id == null || info.create_user.user_id.equals(""))
						{
							userHead.bindHead(info.create_user.head_img, null);
							userHead.disableClick();
						}else{
							userHead.bindUserWithBorder(info.create_user.getUserId(),info.create_user.head_img,"", true, "0");							
						}
					}
				}
			}else{
				MessageInfo info =(MessageInfo) vo;
				if(info.un_read_num > 0){
					message_num.setVisibility(View.VISIBLE);
					message_num.setText(""+info.un_read_num);
				}else{
					message_num.setVisibility(View.GONE);
				}
				username.setText(info.nick_name);
				Gson gson = new GsonBuilder().create();
				// info.message holds JSON text, and a null parse result is not checked here. The
				// message body takes priority, then an image placeholder, then a fallback text.
				MessageVo mess = gson.fromJson(info.message, MessageVo.class);
				if(mess.msg != null){
					message.setText(UUtil.deCode(mess.msg));
				}else if(mess.img_url != null){
					message.setText("图片");
				}else{
					message.setText("当前版本不支持语言");
				}
				time.setText(info.create_time);
				if(!UUtil.isNull(info.head_img)){
					userHead.bindUserWithBorder(info.user_id, info.head_img,"", true, "0"); 
				}
			}
		}
		
	}

}
