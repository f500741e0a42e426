/*
 * Sends a what-1 message to the fragment's handler on every click. The catalogue is attached as
 * JSON only when its fourLevelId is set.
 */
package com.talnetra.app.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

class ThreeLevelSubmitClickListener implements View.OnClickListener {
    final ProductThreeLevelTypeFragment fragment;

    ThreeLevelSubmitClickListener(ProductThreeLevelTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();

        msg.what = 1;

        // With an empty or null fourLevelId, the receiver gets a message with no data bundle.
        if (!TextUtils.isEmpty(fragment.catalogue.fourLevelId)) {
            Bundle data = new Bundle();

            data.putString("data", new Gson().toJson(fragment.catalogue));
            msg.setData(data);
        }

        fragment.handler.sendMessage(msg);
    }
}
