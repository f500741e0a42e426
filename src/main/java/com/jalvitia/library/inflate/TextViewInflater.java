/*
 * Creates a TextView and registers text, color, size, line, ellipsize, gravity and single-line
 * setters on top of the base view setters. The button and edit-text inflaters only swap the
 * created view, so they inherit this whole map.
 */
package com.jalvitia.library.inflate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvitia.library.inflate.setters.TextViewEllipsizeSetter;
import com.jalvitia.library.inflate.setters.TextViewGravitySetter;
import com.jalvitia.library.inflate.setters.TextViewMaxLinesSetter;
import com.jalvitia.library.inflate.setters.TextViewSingleLineSetter;
import com.jalvitia.library.inflate.setters.TextViewTextColorSetter;
import com.jalvitia.library.inflate.setters.TextViewTextSetter;
import com.jalvitia.library.inflate.setters.TextViewTextSizeSetter;

class TextViewInflater extends ViewInflater {

	TextViewInflater(Context context) {
		super(context);
		setterMap.put("android:text", new TextViewTextSetter(context));
		setterMap.put("android:textColor", new TextViewTextColorSetter(context));
		setterMap.put("android:textSize", new TextViewTextSizeSetter(context));
		setterMap.put("android:maxLines", new TextViewMaxLinesSetter(context));
		setterMap.put("android:ellipsize", new TextViewEllipsizeSetter(context));
		// This is the TextView's own gravity, applied to the view; layout_gravity is a separate
		// key handled only by the LinearLayout inflater's layout params.
		setterMap.put("android:gravity", new TextViewGravitySetter(context));
		setterMap.put("android:singleLine", new TextViewSingleLineSetter(context));
	}

	@Override
	protected View getView() {
		return new TextView(mContext);
	}
}
