/*
 * Handles a tap on a default background. Picking a picture other than the current requestUrl
 * returns result code 100 with its img in "key_url". Tapping the current picture closes the screen
 * with no result set.
 */
package com.talnetra.app.activity.mycenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.vo.DefautPictureVo;

class DefaultBgItemClickListener implements AdapterView.OnItemClickListener {
    final DefaultBgListActivity activity;

    DefaultBgItemClickListener(DefaultBgListActivity defaultBgListActivity) {
        this.activity = defaultBgListActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Header views shift click positions, so the header count is subtracted to get the adapter
        // index.
        int itemPosition = position;
        if (this.activity.listView.getHeaderViewsCount() > 0) {
            itemPosition = position - this.activity.listView.getHeaderViewsCount();
        }
        DefautPictureVo defautPictureVo = this.activity.adapter.getPicture(itemPosition);
        if (TextUtils.isEmpty(this.activity.requestUrl) || !this.activity.requestUrl.equals(defautPictureVo.img)) {
            Intent data = new Intent();
            data.putExtra("key_url", defautPictureVo.img);
            this.activity.setResult(100, data);
            this.activity.finish();
            return;
        }
        this.activity.finish();
    }
}
