/*
 * Opens the target of a tapped scene through BannerJumper, using the jump fields and name of the
 * SceneVo at that row.
 */
package com.talnetra.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.SceneVo;

class SceneItemClickListener implements AdapterView.OnItemClickListener {

    final SceneActivity activity;

    SceneItemClickListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The click position counts list headers, so they are subtracted to index the adapter;
        // with one header, row 3 maps to item 2.
        if (activity.listView.getHeaderViewsCount() > 0) {
            i -= activity.listView.getHeaderViewsCount();
        }
        SceneVo s = (SceneVo) activity.adapter.getItem(i);
        // The appended brand entry opens nothing.
        if (s.isBrand) {
            return;
        }
        BannerJumper.dispatchBannerJump(activity, s.jump.jump_type, s.jump.tid, s.jump.id, s.jump.is_h5, s.jump.url, s.name, false, null);
    }
}
