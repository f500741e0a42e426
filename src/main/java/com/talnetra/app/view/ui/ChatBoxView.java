/*
 * An input bar for writing a comment, optionally as a reply, and handing it to a caller-supplied
 * Handler. A click on the attach_button image runs sendComment, which checks the text and calls
 * sendMessage. sendMessage wraps the text in a MsgVo, posts it to the handler, hides the keyboard
 * and resets the input. setHandler has to be called first, because without a handler sendComment
 * does nothing. The reply target is only stored here and read back through getReplyTarget.
 */
package com.talnetra.app.view.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.ProgressInfoItem;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.app.vo.MsgVo;

public class ChatBoxView extends LinearLayout {
    protected TextView titleView = null;
    protected ImageView attachButton = null;
    protected EditText editText = null;
    protected Handler handler = null;
    protected ProgressInfoItem progressItem;
    /**
     * When null, sendComment requires non-blank text; sendMessage sets it back to null after each
     * send.
     */
    protected Uri imageUri = null;
    protected Context context;
    private CommentInfo replyComment;

    public ChatBoxView(Context context) {
        this(context, null);
    }

    public ChatBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chat_box_view, this);
        titleView = (TextView) findViewById(R.id.chat_title);
        editText = (EditText) findViewById(R.id.message);
        attachButton = (ImageView) findViewById(R.id.attach_button);

        // Field initializers run right after super(...), so both listeners already exist here. The
        // title view gets the no-op attachListener and the attach_button image gets sendListener.
        titleView.setOnClickListener(attachListener);
        attachButton.setOnClickListener(sendListener);
        progressItem = (ProgressInfoItem) findViewById(R.id.progress_layout);
        progressItem.setMessage("");
        progressItem.hide();
    }

    public void sendComment() {
        if (handler != null) {
            String msg = editText.getText().toString();
            if (imageUri == null) {
                // Trimming only decides whether the text is blank; sendMessage reads the field
                // again untrimmed, so "  hi " passes and is sent with its spaces.
                msg = msg.trim();
                if (msg.equals("") || msg.length() <= 0) {
                    UUtil.showToast(context,"评论不能为空!");
                    return;
                }
            }
            progressItem.show();
            if (imageUri == null) {
                progressItem.hide();
                sendMessage(null);
            }
        }
    }
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * A non-null target shows a reply hint with its nick name. Null restores the default hint only
     * when a target was set before, so clearing twice leaves the hint alone.
     */
    public void setReplyTarget(CommentInfo replyComment) {
        if (replyComment != null) {
            editText.setHint("回复@" + replyComment.nick_name);
        } else if (this.replyComment != null) {
            editText.setHint("请输入评论...");
        }
        this.replyComment = replyComment;
    }

    protected void sendMessage(String chooseIcon) {
        String msg = editText.getText().toString();
        editText.getText().clear();
        Message message = handler.obtainMessage();
        MsgVo msgVo = new MsgVo();
        msgVo.msg = msg;
        msgVo.shareToWeixin = false;
        msgVo.chooseIcon = chooseIcon;
        message.obj = msgVo;
        handler.sendMessage(message);

        // The context given to the constructor must be an Activity for this cast to succeed.
        UUtil.hideSoftKeyboard((Activity) context, getRootView());
        titleView.setFocusable(true);
        imageUri = null;
        attachButton.setImageResource(R.drawable.icon_insert_comment_pen);
        editText.setText("");
    }

    public CommentInfo getReplyTarget() {
        return replyComment;
    }

    protected OnClickListener attachListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    protected OnClickListener sendListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            sendComment();
        }
    };
}
