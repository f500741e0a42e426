/*
 * Shows one message with the sender's head and nickname, the decoded message text on a button, and
 * a copy popup. deliver reads a MessageInfo, parses its JSON message with Gson and base64-decodes
 * the text onto moreButton. Tapping that button opens a popup at the button's screen position. The
 * popup's copy button copies the button's current text and then closes the popup. The popup is
 * built once in the constructor and reused for every show.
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
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MessageInfo;
import com.talnetra.app.vo.MessageVo;

/**
 * Message row whose text button opens a popup offering to copy the message text.
 */
public class OwnMessageItemView extends LinearLayout
        implements android.view.View.OnClickListener, ResponseSink {

    private CircleUserHeadView headView;
    private TextView nickName;
    private TextView moreButton;
    /**
     * Created once in initPopup; showPopup and the copy branch of onClick both use this instance.
     */
    private PopupWindow popup;
    private LinearLayout copyButton;

    public OwnMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.message_item_view2, this);
        initViews();
    }

    private void initViews() {
        nickName = (TextView) findViewById(R.id.nick_name);
        moreButton = ((TextView) findViewById(R.id.more_button));
        headView = (CircleUserHeadView) findViewById(R.id.head_view);
        // moreButton both shows the message text and opens the popup.
        moreButton.setOnClickListener(this);
        initPopup();
    }

    private void initPopup() {
        // Inflated with no parent, so the popup layout stands alone as the window content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_more_info, null);
        // The value -2 is WRAP_CONTENT for both sides of the popup.
        popup = new PopupWindow(view, -2, -2);
        // A transparent background lets the popup close on outside touches.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        copyButton = ((LinearLayout) view.findViewById(R.id.copy_button));
        // The copy button shares this view's onClick, which tells it apart from moreButton by id.
        copyButton.setOnClickListener(this);
    }

    @Override
    public void bindHandler(Handler handler) {
    }

    public void showPopup(View view, int x, int y) {
        // Gravity 0 places the popup at raw screen coordinates x and y.
        popup.showAtLocation(view, 0, x, y);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // update() applies the focus and outside-touch settings made after showing.
        popup.update();
        if (popup.isShowing()) {
        }
    }

    @Override
    public void deliver(Object data) {
        if (data != null) {
            // The data must be a MessageInfo, or the cast throws ClassCastException.
            MessageInfo info = (MessageInfo) data;
            nickName.setText(info.nick_name);
            Gson gson = new GsonBuilder().create();
            // The message field holds JSON; the msg inside it is base64 encoded and decoded before
            // display.
            MessageVo message = (gson.fromJson(info.message, MessageVo.class));
            // A message that parses to null makes message.msg throw.
            moreButton.setText(UUtil.base64Decode(message.msg));
            // No nickname is passed to the head view; the name is shown in nickName instead.
            headView.bindUser(info.user_id, info.head_img, null, info.head_v_type);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_button:
                // getLocationOnScreen fills l with x at index 0 and y at index 1.
                int[] l = new int[2];
                // The button's screen position anchors the popup at its top-left corner.
                view.getLocationOnScreen(l);
                showPopup(view, l[0], l[1]);
                break;
            case R.id.copy_button:
                // Copies the decoded text shown on the button, then closes the popup.
                UUtil.copyToClipboard(moreButton.getText().toString(), this.getContext());
                popup.dismiss();
                break;
            default:
                break;
        }
    }

}
