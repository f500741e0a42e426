/*
 * Base inflater that maps attribute names to setter objects and builds a configured view from an
 * AttributeSet. Subclasses call this constructor first and then add or replace entries in
 * setterMap. They override getView to choose the view class, and generateView creates that view
 * and applies each matching setter's setViewAttr.
 */
package com.jalvitia.library.inflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalvitia.library.inflate.setters.AttributeSetter;
import com.jalvitia.library.inflate.setters.ViewBackgroundSetter;
import com.jalvitia.library.inflate.setters.ViewIDSetter;
import com.jalvitia.library.inflate.setters.ViewPaddingBottomSetter;
import com.jalvitia.library.inflate.setters.ViewPaddingLeftSetter;
import com.jalvitia.library.inflate.setters.ViewPaddingRightSetter;
import com.jalvitia.library.inflate.setters.ViewPaddingSetter;
import com.jalvitia.library.inflate.setters.ViewPaddingTopSetter;

import java.util.HashMap;
import java.util.Map;

class ViewInflater {
	/**
	 * Keys are full prefixed names such as android:id, and a later put for the same key in a
	 * subclass replaces the base entry.
	 */
	protected Map<String, AttributeSetter> setterMap = new HashMap<>();
	protected Context mContext;

	ViewInflater(Context context) {
		mContext = context;
		setterMap.put("android:id", new ViewIDSetter(context));
		setterMap.put("android:background", new ViewBackgroundSetter(context));
		setterMap.put("android:padding", new ViewPaddingSetter(context));
		setterMap.put("android:paddingLeft", new ViewPaddingLeftSetter(context));
		setterMap.put("android:paddingTop", new ViewPaddingTopSetter(context));
		setterMap.put("android:paddingRight", new ViewPaddingRightSetter(context));
		setterMap.put("android:paddingBottom", new ViewPaddingBottomSetter(context));
	}

	protected View getView() {
		return new View(mContext);
	}

	/**
	 * Values are passed on as raw strings for each setter to interpret.
	 */
	View generateView(AttributeSet attrs) {
		View view = getView();
		int cnt = attrs.getAttributeCount();
		for (int i = 0; i < cnt; i++) {
			String attrName = attrs.getAttributeName(i);
			String attrValue = attrs.getAttributeValue(i);
			AttributeSetter value = setterMap.get(attrName);
			if (value != null) {
				value.setViewAttr(view, attrValue);
			}
		}
		return view;
	}

	/**
	 * Returns null unless a subclass overrides it, as the LinearLayout and RelativeLayout
	 * inflaters do.
	 */
	ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return null;
	}
}
