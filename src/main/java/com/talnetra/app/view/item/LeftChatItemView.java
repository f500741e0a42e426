/*
 * A chat row for messages from the other party that shows either text or an image, with a popup
 * for copying text. setData parses the message's JSON body with Gson into a MessageVo. It chooses
 * text mode when msg is set, image mode when only img_url is set, and a prompt layout otherwise.
 * Tapping the text opens a popup at the text's screen position, and tapping the popup's copy entry
 * copies the shown text and closes the popup. This class is the click listener for both views and
 * tells them apart by view id.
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
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MessageInfo;
import com.talnetra.app.vo.MessageVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LeftChatItemView extends LinearLayout implements IData,android.view.View.OnClickListener{
    private TextView textmess;
    private CircleUserHeadView head_image;
    private ImageView imageview;
    private TextView nickname;
    private PopupWindow popupWindow;
    private LinearLayout text_copy;

    public LeftChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_left_chat_item, this);
        init();
    }

    private  void init(){
        textmess = (TextView)findViewById(R.id.textmess);
        head_image = (CircleUserHeadView) findViewById(R.id.iv_user_head);
        imageview = (ImageView)findViewById(R.id.imageview);
        nickname = (TextView)findViewById(R.id.nickname);
        textmess.setOnClickListener(this);
        initPopWindow();
    }

	private void initPopWindow() {
		View popView = LayoutInflater.from(getContext()).inflate(R.layout.u_view_list_view_pop, null);
		popupWindow = new PopupWindow(popView,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// A background drawable is what lets the popup react to outside touches; a transparent one
		// leaves the popup layout's own look unchanged.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		text_copy = (LinearLayout) popView.findViewById(R.id.text_copy);
		text_copy.setOnClickListener(LeftChatItemView.this);
	}
	public void showPop(View parent,int x,int y){
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x ,y );
		// These flags are set after showAtLocation, so update() is needed to apply them to the
		// popup that is already on screen.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		if (popupWindow.isShowing()) {
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.textmess:
				int[] location = new int[2] ;
				  // With NO_GRAVITY, the popup's top-left corner is placed at the text view's
				  // top-left screen corner, over the start of the message.
				  v.getLocationOnScreen(location);
				  int x = location[0]; //获取组件当前位置的横坐标
				  int y = location[1]; //获取组件当前位置的纵坐标
				  showPop(v, x, y);
				break;
			case R.id.text_copy:
				// Copies the text as currently displayed, which is the result of UUtil.deCode and
				// not the raw JSON value.
				UUtil.copy(textmess.getText().toString(), getContext());
				popupWindow.dismiss();
				break;
	
			default:
				break;
		}
	}

    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object vo) {
        if(vo!=null){
            // Anything other than a MessageInfo fails the cast, and a body that is not valid JSON
            // for MessageVo makes Gson throw.
            MessageInfo mess =  (MessageInfo)vo;
            Gson gson = new GsonBuilder().create();
            // A null or empty message makes msg null, which is shown in prompt mode.
            MessageVo msg = gson.fromJson(mess.message, MessageVo.class);
            // Every view is first reset to the message layout with both content views hidden, so a
            // reused row shows only what the branch below enables.
            head_image.setVisibility(VISIBLE);
            findViewById(R.id.message).setVisibility(VISIBLE);
            findViewById(R.id.prompt).setVisibility(GONE);
            textmess.setVisibility(GONE);
            imageview.setVisibility(GONE);
            // Text takes precedence: a message with both msg and img_url shows only the text.
            if(msg!=null && msg.msg!=null){
                nickname.setText(mess.nick_name);
                head_image.setHeadImg(mess.user_id,mess.head_img,null,mess.head_v_type);
                textmess.setText(UUtil.deCode(msg.msg));
                textmess.setVisibility(VISIBLE);
            }else if(msg!=null && msg.img_url!=null){
                ImageLoader.getInstance().displayImage(msg.img_url, imageview, AppConfig.sampleImageOptions);
                nickname.setText(mess.nick_name);
                head_image.setHeadImg(mess.user_id,mess.head_img,null,mess.head_v_type);
                imageview.setVisibility(VISIBLE);
            }else{
                // Views are hidden here and made visible again above when a reused row is bound.
                head_image.setVisibility(GONE);
                findViewById(R.id.message).setVisibility(GONE);
                findViewById(R.id.prompt).setVisibility(VISIBLE);
            }



        }
    }

}
