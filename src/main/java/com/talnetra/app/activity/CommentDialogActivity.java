/*
 * A comment-entry screen: it opens with the input box focused, sends through
 * CommentSendClickListener, and passes taps on the outside area to a cancel listener.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnetra.app.R;

public class CommentDialogActivity extends UBaseActivity {
    private View outsideArea;
    EditText inputBox;
    private TextView sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_dialog);

        outsideArea = findViewById(R.id.outside_area);
        inputBox = (EditText) findViewById(R.id.userchat);
        inputBox.setHint("说点什么吧");
        sendButton = (TextView) findViewById(R.id.usersent);
        sendButton.setOnClickListener(new CommentSendClickListener(this));
        // Making the box focusable in touch mode and requesting focus puts the cursor in it as
        // soon as the screen opens.
        inputBox.setFocusable(true);
        inputBox.setFocusableInTouchMode(true);
        inputBox.requestFocus();

        outsideArea.setOnClickListener(new CommentDialogCancelClickListener(this));
    }
}
