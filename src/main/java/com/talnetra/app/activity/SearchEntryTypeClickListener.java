/*
 * Applies a category chosen in the search popup. A new choice updates selectedEntry, the button
 * label and categoryId, then redispatches the page. Picking the current choice only relabels the
 * button. Either way the choice is logged under its title and the popup is dismissed.
 */
package com.talnetra.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.vo.EntryTypeVo;
import com.tendcloud.tenddata.TCAgent;

class SearchEntryTypeClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;
    SearchEntryTypeClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The popup's row index is used directly on entryTypes, so the popup rows must follow
        // entryTypes' order.
        EntryTypeVo entryTypeVo = activity.entryTypes.get(i);
        // 两次选中的值不一时才随之改变
        if (!TextUtils.equals(activity.selectedEntry.id, entryTypeVo.id)) {
            activity.selectedEntry = entryTypeVo;
            activity.categoryButton.setLabel(activity.selectedEntry.getType().getTitle());
            activity.categoryId = activity.selectedEntry.id;
            activity.dispatchPageState();
        }
        activity.categoryButton.setLabel(entryTypeVo.getType().getTitle());
        TCAgent.onEvent(activity, entryTypeVo.getType().getTitle() + "选择");
        activity.categoryPopup.dismiss();
    }
}
