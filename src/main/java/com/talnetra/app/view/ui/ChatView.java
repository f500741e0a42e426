/*
 * A one-line message input whose send control posts the typed text, run through
 * UUtil.base64Encode, as a MessageVo to a caller-supplied Handler, then hides the keyboard and
 * clears the field. setHandler must be called before the first click, since sendMessage uses the
 * handler directly.
 */
package com.talnetra.app.view.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MessageVo;

public class ChatView extends LinearLayout {
    protected TextView sendButton = null;
    protected EditText editText = null;
    protected Handler handler = null;
    protected Context context;

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chat_view, this);
        // The send control is the view with id chat_title in chat_view, not a separate button id.
        sendButton = (TextView) findViewById(R.id.chat_title);
        editText = (EditText) findViewById(R.id.message);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    protected void sendMessage() {
        String msg = UUtil.base64Encode(editText.getText().toString());
        MessageVo vo = new MessageVo();
        vo.msg = msg;
        Message message = handler.obtainMessage();
        message.obj = vo;
        handler.sendMessage(message);
        // The context passed to the constructor has to be an Activity for this cast.
        UUtil.hideSoftKeyboard((Activity) context, getRootView());
        editText.setText("");
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
