/*
 * Shared base for gravity setters that maps gravity keywords to Gravity constants and folds a
 * '|'-separated value into one bit mask for subclasses to apply.
 */
package com.jalvitia.library.inflate.setters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;

import com.jalvitia.library.common.Utils;

@SuppressLint("InlinedApi")
public class GravitySetter extends AttributeSetter {

	public GravitySetter(Context context){
		super(context);

		attrValueMap.put("top", Gravity.TOP);
		attrValueMap.put("bottom", Gravity.BOTTOM);
		attrValueMap.put("left", Gravity.LEFT);
		attrValueMap.put("right", Gravity.RIGHT);
		attrValueMap.put("center_vertical", Gravity.CENTER_VERTICAL);
		attrValueMap.put("fill_vertical", Gravity.FILL_VERTICAL);
		attrValueMap.put("center_horizontal", Gravity.CENTER_HORIZONTAL);
		attrValueMap.put("fill_horizontal", Gravity.FILL_HORIZONTAL);
		attrValueMap.put("center", Gravity.CENTER);
		attrValueMap.put("fill", Gravity.FILL);
		attrValueMap.put("clip_vertical", Gravity.CLIP_VERTICAL);
		attrValueMap.put("clip_horizontal", Gravity.CLIP_HORIZONTAL);
		attrValueMap.put("start", Gravity.START);
		attrValueMap.put("end", Gravity.END);
	}

	/**
	 * Keywords joined with '|' are combined; an unknown keyword counts as 0.
	 */
	protected int combinedGravity(String attrValue) {
		int gravity = 0;
		for (String part : attrValue.split("\\|")) {
			// Each part is trimmed before lookup, so "center_vertical | left" ORs
			// Gravity.CENTER_VERTICAL with Gravity.LEFT. The mapped Integer is turned into a
			// string and parsed back, with 0 as the fallback argument.
			gravity |= Utils.tryParse(getSysAttrValue(part.trim()), 0);
		}
		return gravity;
	}
}
