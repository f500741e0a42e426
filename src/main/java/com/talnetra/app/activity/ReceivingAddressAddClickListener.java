/*
 * Opens AddReceviceAddressActivity for a result with request code 0, passing "num" as the current
 * address count plus one; for example, two listed addresses give num 3.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

/**
 * 添加收货地址
 */
class ReceivingAddressAddClickListener implements ClickCallback {
    final ReceivingAddressActivity activity;

    ReceivingAddressAddClickListener(ReceivingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AddReceviceAddressActivity.class);
        intent.putExtra("num", activity.adapter.getCount() + 1);
        activity.startActivityForResult(intent, 0);
    }
}
