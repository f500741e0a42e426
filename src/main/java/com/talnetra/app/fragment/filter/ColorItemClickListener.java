/*
 * Item tap handler for the colour list. It records the tapped position and the item's colour name
 * and code in ColorFilterFragment, then redraws the list. A row holds either a BaseColorFilter or
 * a ScreenValuesVo, and both expose coloR_NAME and coloR_CODE.
 */
package com.talnetra.app.fragment.filter;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.vo.BaseColorFilter;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

class ColorItemClickListener implements  AdapterView.OnItemClickListener{
	final ColorFilterFragment fragment;
	ColorItemClickListener(ColorFilterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object target = fragment.adapter.getItem(position);
		// A null item is ignored and leaves the current choice unchanged.
		if (target != null) {
			fragment.selectedIndex = position;
			// Anything that is not a BaseColorFilter is cast to ScreenValuesVo, so the adapter
			// must hold only these two types.
			if (target instanceof BaseColorFilter) {
				BaseColorFilter colorFilter = (BaseColorFilter) target;
				fragment.colorName = colorFilter.coloR_NAME;
				fragment.colorCode = colorFilter.coloR_CODE;
			} else {
				ScreenValuesVo vo = (ScreenValuesVo) target;
				fragment.colorName = vo.coloR_NAME;
				fragment.colorCode = vo.coloR_CODE;
			}
			Log.e("e", "colorId = " + fragment.colorCode + "colorName = " + fragment.colorName);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
