/*
 * Sets a TextView's truncation mode from start, middle, end or marquee by storing TruncateAt names
 * and restoring them with valueOf.
 */
package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class TextViewEllipsizeSetter extends AttributeSetter {
	public TextViewEllipsizeSetter(Context context) {
		super(context);
		attrValueMap.put("start", TextUtils.TruncateAt.START.name());
		attrValueMap.put("middle", TextUtils.TruncateAt.MIDDLE.name());
		attrValueMap.put("end", TextUtils.TruncateAt.END.name());
		attrValueMap.put("marquee", TextUtils.TruncateAt.MARQUEE.name());
	}

	@Override
	public void setViewAttr(View view, String attrValue) {
		String value = getSysAttrValue(attrValue);
		// An unknown keyword maps to null and leaves the current ellipsize setting untouched.
		if (!TextUtils.isEmpty(value)) {
			((TextView)view).setEllipsize(TextUtils.TruncateAt.valueOf(value));
		}
	}
}
