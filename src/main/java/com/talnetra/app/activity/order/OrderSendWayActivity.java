/*
 * Lets the user choose express delivery and a delivery time, starting from the values in the
 * intent. The check box listener and the radio group listener update sendWay and selectedTime. The
 * title bar's "确定" goes to SendWayConfirmClickListener, which can read both fields.
 */
package com.talnetra.app.activity.order;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.view.widget.TopTitleBarView;

/**
 * 选择配送方式: 快递配送（"express_trances" 或空）和配送时间（"all_day"、"work_day"、"rest_day"）
 */
public class OrderSendWayActivity extends UBaseActivity {
    String selectedTime;
    String sendWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_send_way);
        sendWay = getIntent().getStringExtra("key_order_express_trance");
        selectedTime = getIntent().getStringExtra("key_order_send_time");

        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.send_way_title);
        titleBar.setTitle("选择配送方式");
        titleBar.setActionText("确定", new SendWayConfirmClickListener(this));

        CheckBox expressCheck = (CheckBox) findViewById(R.id.express);
        // Any non-empty incoming value checks the box, not only "express_trances". The listener is
        // attached after setChecked, so the initial state doesn't overwrite sendWay; the original
        // value stays until the user toggles the box.
        expressCheck.setChecked(sendWay != null && sendWay.length() > 0);
        expressCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sendWay = isChecked ? "express_trances" : "";
            }
        });

        RadioGroup timeGroup = (RadioGroup) findViewById(R.id.send_time_group);
        // A null or unknown selectedTime leaves no button checked and keeps the value. The
        // listener is attached after check, so it doesn't fire for the initial choice.
        if ("all_day".equals(selectedTime)) {
            timeGroup.check(R.id.all_day);
        } else if ("work_day".equals(selectedTime)) {
            timeGroup.check(R.id.work_day);
        } else if ("rest_day".equals(selectedTime)) {
            timeGroup.check(R.id.rest_day);
        }
        timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown checkedId leaves selectedTime unchanged.
                if (checkedId == R.id.all_day) {
                    selectedTime = "all_day";
                } else if (checkedId == R.id.work_day) {
                    selectedTime = "work_day";
                } else if (checkedId == R.id.rest_day) {
                    selectedTime = "rest_day";
                }
            }
        });
    }
}
