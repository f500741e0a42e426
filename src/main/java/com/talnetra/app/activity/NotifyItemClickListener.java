/*
 * Opens the destination described by a tapped notification's banner, passing its type, ids, H5
 * flag, url, name and image. It then marks the notification read in memory and redraws the list.
 */
package com.talnetra.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.NotifyInfo;

class NotifyItemClickListener implements AdapterView.OnItemClickListener {
    private final NotifyActivity activity;

    NotifyItemClickListener(NotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NotifyInfo notify = (NotifyInfo) parent.getItemAtPosition(position);
        // Rows without an item or without a banner do nothing.
        if (notify != null && notify.banner != null) {
            BannerJumper.dispatchBannerJump(activity,
                    notify.banner.type,
                    notify.banner.tid,
                    notify.banner.id,
                    notify.banner.is_h5,
                    notify.banner.url,
                    notify.banner.name,
                    false,
                    notify.img);
            // Only the in-memory flag changes here, and no request is made.
            notify.is_read = 1;
            activity.adapter.notifyDataSetChanged();
        }
    }
}
