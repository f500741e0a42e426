/*
 * A color choice cell: a name label inside a container, styled only through background resources
 * the caller passes in. The selected and not-selected setters change the label's background, while
 * the default and disabled setters change the container's. None of them changes the enabled state
 * or records the selection.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IInt;
import com.talnetra.www.R;

public class ItemColorImageView extends LinearLayout implements IInt{
	private TextView txtcolor;
	private View layout;

	public ItemColorImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_item_color_image_view , this);
		init();
	}

	@Override
	public void intTopBar() {

	}

	@Override
	public void init() {
		layout = findViewById(R.id.layout);
		txtcolor = (TextView) findViewById(R.id.txtcolor);
	}

	public void setImage(String url){

	}

	public void setColorName(String   colorname ){
		txtcolor.setText(colorname);
	}

	public void setTxtcolor(int color) {
		txtcolor.setTextColor(color);
	}

	public void setDefaultBg(int id){
		layout.setBackgroundResource(id);
	}

	public void setSelteStatus(int id){
		txtcolor.setBackgroundResource(id);
	}

	public void setNotSeleteStatus(int id){
		txtcolor.setBackgroundResource(id);
	}

	public void setDisabledStatus(int id){
		layout.setBackgroundResource(id);
	}
}
