/*
 * A selectable text chip for sizes whose look depends on a style code. setStyle sets the container
 * and text colors, and setSizeTxt formats the text according to whatever style is set at that
 * moment, so setStyle must come first. The selection setters keep the public isSelect flag and the
 * enabled state in step with the drawable the caller supplies. tid and type are not read here.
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

public class ItemSizeTextView extends LinearLayout implements IInt{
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

	/**
	 * Chips created in code use u_item_size_text_view and chips created from XML use
	 * u_item_size_text_view_1. init needs R.id.layout and R.id.txt in both layouts.
	 */
	public ItemSizeTextView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.u_item_size_text_view , this);
		init();
	}

	public ItemSizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_item_size_text_view_1 , this);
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
			// 0x0 is a fully transparent color, which removes the border that DARK draws.
			layout.setBackgroundColor(0x0);
			txt.setTextColor(getContext().getResources().getColor(R.color.c5));
			break;
		case BRADN:
			layout.setBackgroundColor(0x0);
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
			// The null check lets a layout without brandImg still use BRADN.
			View view = findViewById(R.id.brandImg);
			if(view!= null)
				view.setVisibility(View.VISIBLE);
			// falls through to show the text as in DARK
		case DARK:
			txt.setText(Html.fromHtml(str));
			break;
		case WELLNUMBER:
			// Concatenation turns the parsed HTML into plain text, so "<b>M</b>" shows as "#M"
			// without bold.
			txt.setText(CHAR_SPLIT+Html.fromHtml(str));
			break;
		// An unknown style sets no text at all.
		default:
			break;
		}
	}

	public void setSizeTxt(String str,int cr){
		txt.setText(str);
		txt.setTextColor(cr);
	}

	public String getText(){
		return txt.getText().toString();
	}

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
		// isSelect keeps its old value, so a disabled chip can still report an earlier selection.
		setEnabled(false);
		txt.setBackgroundResource(id);
	}
}
