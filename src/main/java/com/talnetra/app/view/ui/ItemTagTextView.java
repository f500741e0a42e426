/*
 * A tag chip with the same style codes, text formatting and selection setters as ItemSizeTextView,
 * but created only from XML with u_item_tag_text_view. setStyle chooses the container background
 * and text color, and setSizeTxt formats text according to the style set when it is called. The
 * selection setters keep isSelect and the enabled state in step with the caller's drawable.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.R;

public class ItemTagTextView extends LinearLayout implements IInt{
	private static final String CHAR_SPLIT = "#";
	public static final int DARK = 0;
	public static final int WELLNUMBER = 1;
	public static final int BRADN = 2;

	private TextView txt;
	private View layout;
	private int style = DARK;
	public String tid;
	public Integer type;
	public boolean isSelect = false;

	public ItemTagTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_item_tag_text_view , this);
		init();
	}

	public void setStyle(int style){
		this.style = style;
		switch (style) {
		case DARK:
			layout.setBackgroundResource(R.drawable.boder_25);
			txt.setTextColor(getContext().getResources().getColor(R.color.c3));
			break;
		case WELLNUMBER:
			layout.setBackgroundColor(0x0);
			txt.setTextColor(getContext().getResources().getColor(R.color.c5));
			break;
		case BRADN:
			layout.setBackgroundColor(0x0);
			// BRADN also raises the minimum height to 44dp, converted to pixels for the screen
			// density.
			layout.setMinimumHeight(UUtil.dip2px(getContext(), 44));
			txt.setTextColor(getContext().getResources().getColor(R.color.c5));
			break;
		default:
			break;
		}
	}

	@Override
	public void intTopBar() {
	}

	@Override
	public void init() {
		layout = findViewById(R.id.layout);
		txt = (TextView) findViewById(R.id.txt);
	}

	public boolean isActivity = false;

	public void setSizeTxt(String str){
		switch (style) {
		case BRADN:
			View view = findViewById(R.id.brandImg);
			if(view!= null)
				view.setVisibility(View.VISIBLE);
			// falls through to show the text as in DARK
		case DARK:
			txt.setText(Html.fromHtml(str));
			break;
		case WELLNUMBER:
			// WELLNUMBER adds a "#" prefix, so "summer" becomes "#summer".
			txt.setText(CHAR_SPLIT+Html.fromHtml(str));
			break;
		default:
			break;
		}
	}

	public void setSizeTxt(String str,int cr){
		// Unlike setSizeTxt(String), this shows the text as given without HTML parsing and
		// replaces the style's color with cr.
		txt.setText(str);
		txt.setTextColor(cr);
	}

	public String getText(){
		return txt.getText().toString();
	}

	/**
	 * Sets isActivity and a yellow text border; nothing in this class resets either one.
	 */
	public void setLayout(){
		isActivity = true;
		txt.setBackgroundResource(R.drawable.boder_yellow);
	}

	public void setDefaultBg(int id){
		layout.setBackgroundResource(id);
	}

	public void setSelteStatus(int id){
		setEnabled(true);
		isSelect = true;
		txt.setBackgroundResource(id);
	}

	public void setNotSeleteStatus(int id){
		setEnabled(true);
		isSelect = false;
		txt.setBackgroundResource(id);
	}

	public void setDisabledStatus(int id){
		setEnabled(false);
		txt.setBackgroundResource(id);
	}
}
