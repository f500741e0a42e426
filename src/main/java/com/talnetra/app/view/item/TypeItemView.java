/*
 * Shows one category tab as a label with an indicator view, marking it selected or not. Views are
 * looked up once after inflation, and setData takes an MBFunTempBannerVo and switches between the
 * two visual states.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;

public class TypeItemView extends RelativeLayout implements IData{
	private TextView typeTxt;
	private View typeImg;

	public TypeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_type_item, this);
		
		this.init();
	}
	private void init(){
		typeTxt = (TextView) this.findViewById(R.id.typeTxt);
		typeImg = this.findViewById(R.id.typeImg);
	}
	/**
	 * This takes no argument, so it overloads View.setSelected(boolean) rather than overriding it;
	 * it shows the indicator and uses colour c2 for the text.
	 */
	public void setSelected(){
		typeImg.setVisibility(View.VISIBLE);
		typeTxt.setTextColor(getResources().getColor(R.color.c2));
	}
	public void setNotSelected(){
		// INVISIBLE, not GONE, keeps the indicator's space in the layout, so the label does not
		// shift when selection changes.
		typeImg.setVisibility(View.INVISIBLE);
		typeTxt.setTextColor(getResources().getColor(R.color.c6));
	}

	@Override
	public void setCallHandler(Handler mHandler) {
	}

	@Override
	public void setData(Object vo) {
		if(vo!=null){
			MBFunTempBannerVo obj = (MBFunTempBannerVo) vo;
			typeTxt.setText(obj.name);
			// Only 0 means unselected; any other value, such as 1 or -1, selects the tab. A null
			// vo leaves the current state untouched.
			if(obj.is_seleted==0){
				setNotSelected();
			}else{
				setSelected();
			}
		}
	}
}
