/*
 * Maps the clicked list position to an adapter index by subtracting the header views, then returns
 * the brand's brand_code and branD_NAME as "brandID" and "brandName" extras to the hosting
 * Activity and finishes it. Clicks on headers or on out-of-range rows are ignored, as are clicks
 * with no adapter or a context that is not an Activity.
 */
package com.talnetra.app.view.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.vo.BrandInfo;

/**
 * Returns the tapped brand to the calling activity with result code 10 and finishes it, as the
 * brand pickers do.
 */
class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final BrandListView view;

    BrandItemClickListener(BrandListView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        if (view.listView.getHeaderViewsCount() > 0) {
            // With one header, tapping list position 3 picks brand 2; tapping the header gives -1,
            // which the check below rejects.
            position -= view.listView.getHeaderViewsCount();
        }
        if (view.adapter == null || position < 0 || position >= view.adapter.getCount()
                || !(view.getContext() instanceof Activity)) {
            return;
        }
        BrandInfo info = view.adapter.getBrandInfo(position);
        Intent intent = new Intent();
        intent.putExtra("brandID", info.brand_code);
        intent.putExtra("brandName", info.branD_NAME);
        ((Activity) view.getContext()).setResult(10, intent);
        ((Activity) view.getContext()).finish();
    }
}
