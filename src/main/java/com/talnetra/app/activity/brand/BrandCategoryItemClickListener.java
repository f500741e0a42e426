/*
 * Handles a tap in the category popup of BrandDetailActivity. It reads the tapped entry from
 * brandDetail.tab by position. When the choice changed, it switches the activity's current entry,
 * title, filter and header, and it always dismisses tabPopup at the end.
 */
package com.talnetra.app.activity.brand;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.vo.EntryTypeVo;

class BrandCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final BrandDetailActivity activity;

    BrandCategoryItemClickListener(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        EntryTypeVo entry = activity.brandDetail.tab.get(position);
        // A switch happens only when the current id is non-empty and differs from the tapped id.
        // Both needs-load flags are raised, and the filter's other conditions are reset for the
        // new category.
        if (!TextUtils.isEmpty(activity.currentEntryType.id) && !activity.currentEntryType.id.equals(entry.id)) {
            activity.currentEntryType = entry;
            activity.homeNeedsLoad = true;
            activity.productsNeedsLoad = true;

            activity.titleBarHelper.setText(entry.getTitle());
            activity.filter.cid = entry.id;
            activity.filter.categoryName = activity.currentEntryType.getType().getTitle();
            activity.filter.resetFilterCondition();
            activity.bindHeader();
        }

        // This runs on every tap, so filter.cid matches the current entry even when nothing was
        // switched.
        activity.filter.cid = activity.currentEntryType.id;

        activity.tabPopup.dismiss();
    }
}
