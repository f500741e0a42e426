/*
 * Builds a LinearLayout and turns attribute sets into LinearLayout layout params. The constructor
 * adds size, margin, gravity and orientation setters to the setter map inherited from the base
 * inflater. generateView runs each matching setter's view hook on the new layout.
 * generateLayoutParams runs each matching setter's layout-param hook on fresh params instead.
 */
package com.jalvitia.library.inflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvitia.library.inflate.setters.AttributeSetter;
import com.jalvitia.library.inflate.setters.LayoutGravitySetter;
import com.jalvitia.library.inflate.setters.LayoutHeightSetter;
import com.jalvitia.library.inflate.setters.LayoutMarginBottomSetter;
import com.jalvitia.library.inflate.setters.LayoutMarginLeftSetter;
import com.jalvitia.library.inflate.setters.LayoutMarginRightSetter;
import com.jalvitia.library.inflate.setters.LayoutMarginSetter;
import com.jalvitia.library.inflate.setters.LayoutMarginTopSetter;
import com.jalvitia.library.inflate.setters.LayoutWidthSetter;
import com.jalvitia.library.inflate.setters.LinearLayoutOrientationSetter;

class LinearLayoutInflater extends ViewInflater {

	LinearLayoutInflater(Context context) {
		super(context);
		// The width, height, margin and gravity setters override only setLayoutParam, so they take
		// effect in generateLayoutParams; during generateView they do nothing.
		setterMap.put("android:layout_width", new LayoutWidthSetter(context));
		setterMap.put("android:layout_height", new LayoutHeightSetter(context));
		setterMap.put("android:layout_margin", new LayoutMarginSetter(context));
		setterMap.put("android:layout_marginLeft", new LayoutMarginLeftSetter(context));
		setterMap.put("android:layout_marginTop", new LayoutMarginTopSetter(context));
		setterMap.put("android:layout_marginRight", new LayoutMarginRightSetter(context));
		setterMap.put("android:layout_marginBottom", new LayoutMarginBottomSetter(context));
		setterMap.put("android:layout_gravity", new LayoutGravitySetter(context));
		// Orientation overrides only setViewAttr, so it changes the LinearLayout itself when this
		// inflater builds the view and has no effect during generateLayoutParams.
		setterMap.put("android:orientation", new LinearLayoutOrientationSetter(context));
	}

	@Override
	protected View getView() {
		return new LinearLayout(mContext);
	}

	@Override
	ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Both sides start as MATCH_PARENT and stay that way unless the attributes give a
		// width or height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		int cnt = attrs.getAttributeCount();
		for (int i = 0; i < cnt; i++) {
			String attrName = attrs.getAttributeName(i);
			String attrValue = attrs.getAttributeValue(i);
			// Names with no registered setter are skipped, so unknown attributes leave the params
			// at their defaults.
			AttributeSetter value = setterMap.get(attrName);
			if (value != null) {
				value.setLayoutParam(lp, attrName, attrValue);
			}
		}
		return lp;
	}
}
