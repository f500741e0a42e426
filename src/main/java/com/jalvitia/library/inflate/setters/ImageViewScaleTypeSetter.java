/*
 * Sets an ImageView's scale type from its XML keyword, storing each enum constant's name so
 * valueOf can recover the constant.
 */
package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

public class ImageViewScaleTypeSetter extends AttributeSetter {
	public ImageViewScaleTypeSetter(Context context) {
		super(context);
		// Keys are the XML spellings and values are the ScaleType enum names, so "fitXY" maps to
		// "FIT_XY".
		attrValueMap.put("matrix", ImageView.ScaleType.MATRIX.name());
		attrValueMap.put("fitXY", ImageView.ScaleType.FIT_XY.name());
		attrValueMap.put("fitStart", ImageView.ScaleType.FIT_START.name());
		attrValueMap.put("fitCenter", ImageView.ScaleType.FIT_CENTER.name());
		attrValueMap.put("fitEnd", ImageView.ScaleType.FIT_END.name());
		attrValueMap.put("center", ImageView.ScaleType.CENTER.name());
		attrValueMap.put("centerCrop", ImageView.ScaleType.CENTER_CROP.name());
		attrValueMap.put("centerInside", ImageView.ScaleType.CENTER_INSIDE.name());
	}

	@Override
	public void setViewAttr(View view, String attrValue) {
		String value = getSysAttrValue(attrValue);
		// An unknown keyword yields null and leaves the view's current scale type unchanged.
		if (!TextUtils.isEmpty(value)) {
			((ImageView)view).setScaleType(ImageView.ScaleType.valueOf(value));
		}
	}

}
