/*
 * Renders each color-filter row as a ColorFilterView, recycling rows through a
 * ColorFilterViewHolder tag, and marks the row at the fragment's selectedIndex. Row items are read
 * through the fragment's adapter and may be BaseColorFilter or ScreenValuesVo.
 */
package com.talnetra.app.fragment.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.ColorFilterView;
import com.talnetra.app.vo.BaseColorFilter;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

class ColorFilterAdapter extends BaseListAdapter {

    final ColorFilterFragment fragment;
    private Context context;

    public ColorFilterAdapter(ColorFilterFragment colorFilterFragment,Context context) {
        super(context);
        this.fragment = colorFilterFragment;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColorFilterViewHolder holder;
        if (convertView == null) {
            holder = new ColorFilterViewHolder();
            ColorFilterView itemView = new ColorFilterView(context);
            holder.itemView = itemView;

            convertView = itemView;

            convertView.setTag(holder);
        } else {
            holder = (ColorFilterViewHolder) convertView.getTag();
        }
        String name;
        // Any item that is not a BaseColorFilter is cast to ScreenValuesVo.
        Object o = fragment.adapter.getItem(position);
        if (o instanceof BaseColorFilter){
            name = ((BaseColorFilter) o).coloR_CODE;
        }else {
            name = ((ScreenValuesVo) o).coloR_CODE;
        }
        // 当filter颜色与其中一个颜色一致时，直接指定到该颜色上
        if(!UUtil.isEmptyOrNull(fragment.colorCode) && name.equals(fragment.colorCode)){
            fragment.selectedIndex = position;
        }
        // This check comes after the code match, so a matched row shows its mark in the same pass.
        // For example, if colorCode equals row 3's code, rendering row 3 sets selectedIndex to 3,
        // and other rows change only when they are next redrawn. An empty colorCode never matches.
        if (fragment.selectedIndex == position) {
            holder.itemView.colorImage.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.colorImage.setVisibility(View.INVISIBLE);
        }
        holder.itemView.deliver(o);
        return convertView;
    }
}
