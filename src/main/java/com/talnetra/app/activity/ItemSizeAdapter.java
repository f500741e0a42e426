/*
 * Shows each size value as an item and highlights the selected one. ItemSizeClickListener sets the
 * selection by storing the chosen code on the activity. The highlight is recomputed as rows are
 * drawn, so getView also writes the activity's selected position.
 */
package com.talnetra.app.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.R;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.ScreenValuesItemView;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

class ItemSizeAdapter extends BaseListAdapter {

    final ItemSizeActivity activity;

    public ItemSizeAdapter(ItemSizeActivity itemsizeactivity, Context context) {
        super(context);

        activity = itemsizeactivity;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int id, View view, ViewGroup viewgroup) {
        ScreenValuesVo screenvaluesvo = (ScreenValuesVo) getItem(id);

        ScreenValuesItemView screenvaluesitemview = new ScreenValuesItemView(
                context, null);
        screenvaluesitemview.deliver(screenvaluesvo);

        // the item matching the selected code becomes the highlighted one
        if (!UUtil.isEmptyOrNull(activity.selectedCode)
                && screenvaluesvo.code.equals(activity.selectedCode))
            activity.selectedPosition = id;

        // Every row is checked again on each draw, so a row that was highlighted before falls back
        // to bc_size_nor once the position moves.
        if (activity.selectedPosition == id)
            screenvaluesitemview.titleText.setBackground(activity
                    .getResources().getDrawable(R.drawable.bc_size_pre));
        else
            screenvaluesitemview.titleText.setBackground(activity
                    .getResources().getDrawable(R.drawable.bc_size_nor));

        return screenvaluesitemview;
    }

}
