/*
 * Inflates a tab button layout into this LinearLayout and sets its tv_label text from the first
 * attribute of the CameraTabButton styleable, so the label can be given in XML. The shorter
 * constructors pass null attributes and a zero default style to the full one.
 */
package com.talnetra.app.view.uview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;

public class CameraTabButton extends LinearLayout {
	
	public CameraTabButton(Context context) {
		this(context, null);
	}

	public CameraTabButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CameraTabButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CameraTabButton);
		String label = ta.getString(0);
		ta.recycle();
		init(label);
	}
	
	private void init(String label) {
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_camera_tab_button, this);
		TextView tvLabel = (TextView) findViewById(R.id.tv_label);
		// With no label attribute in XML the label is null.
		if (tvLabel != null) {
			tvLabel.setText(label);
		}
	}

}
