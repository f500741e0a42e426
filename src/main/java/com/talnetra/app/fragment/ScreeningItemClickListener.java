/*
 * Records the clicked price option's code and name on UScreeningFragment, then reports the new
 * selection and updates whether the left filter is enabled.
 */
package com.talnetra.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

class ScreeningItemClickListener implements AdapterView.OnItemClickListener {

    final UScreeningFragment fragment;

    ScreeningItemClickListener(UScreeningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ScreenValuesVo obj = (ScreenValuesVo) fragment.gridAdapter.getItem(position);
        fragment.priceRange = obj.code;
        fragment.priceRangeName = obj.name;

        // ScreeningResultCallback makes this call with -1 after loading price values, while a
        // click passes the clicked position.
        fragment.onSelectionChanged(0, position);
        fragment.updateLeftFilterEnabled();
    }
}
