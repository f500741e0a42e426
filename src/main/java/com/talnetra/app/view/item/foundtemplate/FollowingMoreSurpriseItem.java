/*
 * Shows a bar whose text is whatever object setData receives, turned into a string with toString.
 * The constructor inflates the layout and makes both divider lines visible. setData with null
 * leaves the previous text in place.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.www.R;

public class FollowingMoreSurpriseItem extends LinearLayout implements IData {
	
	private TextView infoTxt;

	public FollowingMoreSurpriseItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_button_transparent_color, this);
		// line1 is looked up through the cn.udesk resource class rather than the app's own R.
		findViewById(cn.udesk.R.id.line1).setVisibility(View.VISIBLE);
		findViewById(R.id.line2).setVisibility(View.VISIBLE);
		findViewById(R.id.button_layout).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		infoTxt = (TextView) findViewById(R.id.infoTxt);
	}
	
	@Override
	public void setCallHandler(Handler handler) {
		
	}
	
	@Override
	public void setData(Object vo) {
		if(vo != null) {
			infoTxt.setText(vo.toString());
		}
	}

}
