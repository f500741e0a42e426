/*
 * Chat bubble row for a message on the right side. setData fills the nickname, decoded text and
 * avatar from a MessageInfo. Tapping the text opens a popup whose copy action passes the displayed
 * text to UUtil.copy. The popup is built once during construction and reused for every tap.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MessageInfo;
import com.talnetra.app.vo.MessageVo;
import com.talnetra.www.R;

public class RightChatItemView extends LinearLayout implements IData,
        View.OnClickListener {


    private LinearLayout text_copy;
    private PopupWindow popupWindow;
    private CircleUserHeadView head_image;
    private TextView nickname;
    private TextView textmess;

    public RightChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this view as its root, so init can find the children
        // directly on this view.
        LayoutInflater.from(getContext()).inflate(
                R.layout.u_view_right_chat_item, this);
        init();
    }

    private void init() {
        nickname = (TextView) findViewById(R.id.nickname);
        textmess = (TextView) findViewById(R.id.textmess);
        head_image = (CircleUserHeadView) findViewById(R.id.iv_user_head);
        textmess.setOnClickListener(this);
        initPopWindow();
    }

    private void initPopWindow() {
        View popView = LayoutInflater.from(getContext()).inflate(
                R.layout.u_view_list_view_pop, null);
        // The popup sizes itself to its content, and the ColorDrawable with color 0 gives it a
        // transparent background.
        popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        text_copy = (LinearLayout) popView.findViewById(R.id.text_copy);
        text_copy.setOnClickListener(this);
    }

    public void showPop(View parent, int x, int y) {
        // Gravity 0 lets x and y, the tapped view's screen coordinates, place the popup's top-left
        // corner.
        popupWindow.showAtLocation(parent, 0, x, y);
        // 点击窗口外边窗口消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // update() applies the focus and outside-touch settings made after showAtLocation to the
        // window that is already on screen.
        popupWindow.update();
        if (popupWindow.isShowing()) {
        }
    }

    /**
     * The handler is ignored; this row sends no messages.
     */
    @Override
    public void setCallHandler(Handler handler) {
    }

    /**
     * Null data leaves the previous content in place. mess.message is JSON matching MessageVo
     * (a null or empty one shows no text); msg.msg is decoded before display.
     */
    @Override
    public void setData(Object vo) {
        if (vo != null) {
            MessageInfo mess = (MessageInfo) vo;
            nickname.setText(mess.nick_name);
            Gson gson = new GsonBuilder().create();
            MessageVo msg = gson.fromJson(mess.message, MessageVo.class);
            textmess.setText(msg == null ? "" : UUtil.deCode(msg.msg));

            head_image.setHeadImg(mess.user_id, mess.head_img, null,
                    mess.head_v_type);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textmess:
                // getLocationOnScreen fills the array with absolute x then y, so the popup opens
                // over the top-left of the tapped text.
                int[] location = new int[2];
                v.getLocationOnScreen(location);// 获取在当前屏幕内的绝对坐标

                int x = location[0];
                int y = location[1];
                showPop(v, x, y);
                break;
            case R.id.text_copy:
                // Copies whatever text setData last displayed, then closes the popup.
                UUtil.copy(textmess.getText().toString(), getContext());
                popupWindow.dismiss();
                break;
        }
    }

}
