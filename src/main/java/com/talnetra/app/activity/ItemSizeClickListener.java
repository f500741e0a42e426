/*
 * Records the clicked size's name and code on the activity, then reports the choice through
 * onSizeSelected.
 */
package com.talnetra.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

class ItemSizeClickListener implements AdapterView.OnItemClickListener {
    final ItemSizeActivity activity;

    ItemSizeClickListener(ItemSizeActivity itemsizeactivity) {
        super();

        activity = itemsizeactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int index,
                            long rowId) {
        ScreenValuesVo screenvaluesvo = (ScreenValuesVo) activity.sizeAdapter
                .getItem(index);

        // Both fields are set before onSizeSelected runs, so the activity and ItemSizeAdapter
        // already see the new selection when it fires.
        activity.selectedName = screenvaluesvo.name;
        activity.selectedCode = screenvaluesvo.code;

        activity.onSizeSelected(0, index);
    }
}
