/*
 * Single-select handler for the color list: the tapped row's name and code become the activity's
 * keyName and colorCode, every row's isCheck is reset to match that code, and the adapter is told
 * to redraw. Rows are either BaseColorFilter or ScreenValuesVo, and each type has its own branch.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.view.extend.list.pla.lib.widget.OnPlaItemClickListener;
import com.talnetra.app.view.extend.list.pla.lib.widget.PlaAdapterView;
import com.talnetra.app.vo.BaseColorFilter;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

import java.util.List;

class ColorItemClickListener implements OnPlaItemClickListener {

    final ColorListActivity activity;

    ColorItemClickListener(ColorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PlaAdapterView<?> parent, View view, int position, long id) {
        // Click positions run one ahead of adapter indices, so tapping position 3 reads adapter
        // item 2; a null item is ignored.
        Object o = this.activity.adapter.getItem(position - 1);
        if (o != null) {
            if (o instanceof BaseColorFilter) {
                BaseColorFilter bcf = (BaseColorFilter) this.activity.adapter.getItem(position - 1);
                this.activity.keyName = bcf.coloR_NAME;
                this.activity.colorCode = bcf.coloR_CODE;
                List<BaseColorFilter> list = this.activity.adapter.getData();
                for (BaseColorFilter baseColorFilter : list) {
                    // Matching is by code, not position, so rows sharing a code are all checked
                    // together.
                    if (this.activity.colorCode.equals(baseColorFilter.coloR_CODE)) {
                        baseColorFilter.isCheck = true;
                    } else {
                        baseColorFilter.isCheck = false;
                    }
                }
                this.activity.adapter.notifyDataSetChanged();
            } else {
                // Any item that is not a BaseColorFilter is cast to ScreenValuesVo, so the adapter
                // must hold only these two types.
                ScreenValuesVo bcf = (ScreenValuesVo) this.activity.adapter.getItem(position - 1);
                this.activity.keyName = bcf.coloR_NAME;
                this.activity.colorCode = bcf.coloR_CODE;
                List<ScreenValuesVo> list = this.activity.adapter.getData();
                for (ScreenValuesVo baseColorFilter : list) {
                    if (this.activity.colorCode.equals(baseColorFilter.coloR_CODE)) {
                        baseColorFilter.isCheck = true;
                    } else {
                        baseColorFilter.isCheck = false;
                    }
                }
                this.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
