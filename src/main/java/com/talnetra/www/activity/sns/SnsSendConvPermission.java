/*
 * Lets the user pick who can see a post, either everyone or only themselves, and hands the choice
 * back to the caller. The incoming "type" extra decides which of the two check marks is shown.
 * Tapping a row moves the mark, and the top button returns the marked choice as "type" with
 * RESULT_OK. The selection lives only in the visibility of the two marks.
 */
package com.talnetra.www.activity.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.R;

public class SnsSendConvPermission extends SnsBasePopu implements View.OnClickListener {
    private TextView lblTitle;
    private Button btnTop;
    private RelativeLayout rlAll, rlPrivate;
    private ImageView ivAll, ivPrivate;
    /**
     * 0 means visible to all, 1 means private.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_send_conv_permission);
        findControl();
        setData();
    }

    @Override
    protected void findControl() {
        super.findControl();
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        btnTop = (Button) findViewById(R.id.btnTop);

        rlAll = (RelativeLayout) findViewById(R.id.rlAll);
        rlPrivate = (RelativeLayout) findViewById(R.id.rlPrivate);

        ivAll = (ImageView) findViewById(R.id.ivAll);
        ivPrivate = (ImageView) findViewById(R.id.ivPrivate);

        rlAll.setOnClickListener(this);
        rlPrivate.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        super.setData();
        btnTop.setText("完成");
        btnTop.setTextColor(getResources().getColor(R.color.cf46c56));
        lblTitle.setText("查看权限");

        // Any non-zero incoming value selects private, and that choice is returned as 1.
        type = getIntent().getIntExtra("type", 0);
        // 0: visible to all, otherwise private
        if (type == 0) {
            ivAll.setVisibility(View.VISIBLE);
            ivPrivate.setVisibility(View.INVISIBLE);
        } else {
            ivAll.setVisibility(View.INVISIBLE);
            ivPrivate.setVisibility(View.VISIBLE);
        }
    }

    public void btnBackClick(View v) {
        // Finishes without setting a result, so the caller gets RESULT_CANCELED.
        finish();
    }

    public void btnTopClick(View v) {
        // Exactly one mark is visible at all times, because setData and onClick always show one
        // and hide the other. The selection therefore always resolves to 0 or 1.
        if (ivAll.getVisibility() == View.VISIBLE)
            type = 0;
        else if (ivPrivate.getVisibility() == View.VISIBLE)
            type = 1;
        Intent intent = new Intent();
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping a row only moves the mark; nothing is returned until the top button is
            // pressed.
            case R.id.rlAll:
                ivAll.setVisibility(View.VISIBLE);
                ivPrivate.setVisibility(View.INVISIBLE);
                break;
            case R.id.rlPrivate:
                ivAll.setVisibility(View.INVISIBLE);
                ivPrivate.setVisibility(View.VISIBLE);
                break;
        }
    }
}
