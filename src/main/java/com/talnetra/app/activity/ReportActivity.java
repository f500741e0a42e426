/*
 * A two-choice sheet for one piece of content (the cid extra) posted by a user (the userId extra).
 * If the signed-in user is that user, the confirm option reads 删除我的发布 and deletes the content.
 * Otherwise confirm requires a login and then files a complaint. Cancel and the outside close area
 * simply finish the screen.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;

public class ReportActivity extends UBaseActivity implements View.OnClickListener {
    private LinearLayout closeLayout;
    /**
     * Fixed size of two, and the index order decides which view gets which id.
     */
    private TextView[] optionViews = new TextView[2]; // 0:举报 1：取消
    private String contentId;
    private String targetUserId;

    private void initViews() {
        contentId = getIntent().getStringExtra("cid");
        targetUserId = getIntent().getStringExtra("userId");

        optionViews[0] = (TextView) findViewById(R.id.report_ok);
        optionViews[1] = (TextView) findViewById(R.id.report_cancel);
        closeLayout = (LinearLayout) findViewById(R.id.report_close);
        closeLayout.setOnClickListener(this);

        // Ownership test: with no current user id, the viewer counts as not the owner, so the
        // report path applies.
        if (UUtil.getCurrentUserId() != null
                && UUtil.getCurrentUserId().equals(targetUserId))
            optionViews[0].setText("删除我的发布");

        for (int i = 0, j = optionViews.length; i < j; ++i) {
            optionViews[i].setOnClickListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report);

        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_cancel:
            case R.id.report_close:
                finish();
                break;
            case R.id.report_ok:
                // The same ownership test as initViews, run again when tapped, so it decides
                // between delete and report.
                if (UUtil.getCurrentUserId() != null
                        && UUtil.getCurrentUserId().equals(targetUserId)) {
                    deleteCollocation();
                } else if (UserHelper.checkLogin(this, true)) {
                    reportContent();
                }
                break;
        }
    }

    private void deleteCollocation() {
        // Sends the token and content id; the result goes to ReportDeleteCallback.
        ApiClient.delCollocation(UserHelper.getUnicoToken(), contentId,
                new ReportDeleteCallback(this));
    }

    private void reportContent() {
        // Files the complaint against contentId with a fixed third argument "1"; the result goes
        // to ReportResultHandler.
        ApiClient.addComplaint(UserHelper.getUnicoToken(), contentId, "1",
                new ReportResultHandler(this));
    }

}
