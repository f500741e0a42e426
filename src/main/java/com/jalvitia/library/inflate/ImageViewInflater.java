/*
 * Builds an ImageView and adds source and scale-type setters to the inherited base view setters,
 * so both groups apply when a view is generated from an attribute set.
 */
package com.jalvitia.library.inflate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalvitia.library.inflate.setters.ImageViewScaleTypeSetter;
import com.jalvitia.library.inflate.setters.ImageViewSrcSetter;

class ImageViewInflater extends ViewInflater {

	ImageViewInflater(Context context) {
		super(context);
		setterMap.put("android:src", new ImageViewSrcSetter(context));
		setterMap.put("android:scaleType", new ImageViewScaleTypeSetter(context));
	}

	@Override
	protected View getView() {
		return new ImageView(mContext);
	}
}
