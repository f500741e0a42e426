/*
 * Draws each price value in the screening grid with a new ScreenValuesItemView. The cell at the
 * fragment's selectedPosition gets the green shape and every other cell the plain one.
 */
package com.talnetra.app.fragment;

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

class ScreeningValueAdapter extends BaseListAdapter {

    final UScreeningFragment fragment;

    public ScreeningValueAdapter(UScreeningFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * View.setBackground exists from API 16, which is the level this annotation names.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScreenValuesVo obj = (ScreenValuesVo) getItem(position);
        ScreenValuesItemView view = new ScreenValuesItemView(context, null);
        view.deliver(obj);
        // getView also writes selectedPosition: a row whose code equals priceRange becomes
        // selected as it is drawn, while an empty priceRange leaves the stored position unchanged.
        if (!UUtil.isEmptyOrNull(fragment.priceRange) && obj.code.equals(fragment.priceRange)) {
            fragment.selectedPosition = position;
        }

        if (fragment.selectedPosition == position) {
            view.titleText.setBackground(fragment.getResources().getDrawable(R.drawable.screen_gird_shape_green));
        } else {
            view.titleText.setBackground(fragment.getResources().getDrawable(R.drawable.screen_gird_shape));
        }
        return view;
    }
}
