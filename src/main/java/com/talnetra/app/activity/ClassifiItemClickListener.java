/*
 * Handles a tap on a theme item: it switches the activity to that item's temp_id and name, reloads
 * from page 0, and keeps at most one item selected before handing the list back to the tab
 * adapter.
 */
package com.talnetra.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.vo.ItemMiddle;

class ClassifiItemClickListener implements AdapterView.OnItemClickListener {

    final ClassifiThemeActivity activity;

    ClassifiItemClickListener(ClassifiThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Nothing happens while the activity's items list is null or empty.
        if (this.activity.items != null && this.activity.items.size() > 0) {
            this.activity.tempId = this.activity.items.get(position).temp_id;
            this.activity.titleBar.setTitle(this.activity.items.get(position).name);
            this.activity.page = 0;
            this.activity.loadItems();
            // Toggles the tapped item and clears all others: with three items and item 1 selected,
            // tapping 1 leaves none selected, while tapping 2 selects only 2.
            for (int i = 0; i < this.activity.items.size(); i++) {
                if (i == position) {
                    if (this.activity.items.get(i).isSelect) {
                        this.activity.items.get(i).isSelect = false;
                    } else {
                        this.activity.items.get(i).isSelect = true;
                    }
                } else {
                    this.activity.items.get(i).isSelect = false;
                }
            }
            this.activity.tabAdapter.setData(this.activity.items);
        }
    }
}
