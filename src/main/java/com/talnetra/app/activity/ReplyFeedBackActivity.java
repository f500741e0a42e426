/*
 * Fetches one feedback option by the optionId extra through ApiClient.getFeedbackOptionById, with
 * a ReplyFeedBackLoadCallback that holds this activity. It also keeps the title bar, content text
 * and the option and reply containers for the option's display. onCreate looks up the views first,
 * then starts the request with the loading dialog shown.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.FeedBackVo;

public class ReplyFeedBackActivity extends UBaseActivity {

    private TopTitleBarView titleBar;

    TextView contentText;

    LinearLayout optionLayout;

    LinearLayout replyLayout;

    FeedBackVo feedBack;

    private String optionId;

    public void initViews() {
        titleBar = (TopTitleBarView) findViewById(R.id.feedback_title_bar);
        titleBar.setTitle(getResources().getString(R.string.text_txt79));
        contentText = (TextView) findViewById(R.id.feedback_content);
        optionLayout = (LinearLayout) findViewById(R.id.option_container);
        replyLayout = (LinearLayout) findViewById(R.id.reply_container);
    }

    public void initData() {
        // May be null if the extra is missing; it is passed to the request unchanged.
        optionId = getIntent().getStringExtra("optionId");
        showLoadingDialog();
        ApiClient.getFeedbackOptionById(optionId, new ReplyFeedBackLoadCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_feedback);

        initViews();
        initData();
        createLoadingDialog("数据加载...", true);
    }

}
