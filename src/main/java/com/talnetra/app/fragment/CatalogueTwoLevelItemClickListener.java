/*
 * Switches the selected first-level entry: it clears every entry's selection flag, marks the
 * tapped entry, and refreshes the left list. It then loads the tapped entry's subs into the right
 * list and records the new selectedIndex.
 */
package com.talnetra.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CatalogueVo;

import java.util.Iterator;
import java.util.List;

class CatalogueTwoLevelItemClickListener implements AdapterView.OnItemClickListener {
    final ProductOneLevelTypeFragment fragment;

    CatalogueTwoLevelItemClickListener(ProductOneLevelTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Tapping the entry that is already selected, or tapping with no left data, changes
        // nothing, and the right list keeps its contents.
        if (fragment.selectedIndex != position && fragment.leftAdapter.getData() != null
                && fragment.leftAdapter.getData().size() != 0) {
            Iterator<CatalogueVo> iter = fragment.leftAdapter
                    .getData().iterator();

            while (iter.hasNext()) {
                iter.next().isSelete = false;
            }

            CatalogueVo currentVo = (CatalogueVo) fragment.leftAdapter
                    .getItem(position);

            currentVo.isSelete = true;
            fragment.leftAdapter.notifyDataSetChanged();

            List<CatalogueVo> data = UUtil.toList(currentVo.subs);

            fragment.rightAdapter.setData(data);
            // Updated last. CatalogueSelectItemClickListener reads selectedIndex to find the
            // first-level entry when a right-list row is tapped.
            fragment.selectedIndex = position;
        }
    }
}
