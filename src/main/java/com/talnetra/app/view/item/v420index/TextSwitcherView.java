/*
 * Wraps an AdvTextSwitcher that cycles through a delivered array of strings. The layout comes from
 * a given resource id or a default one, and each deliver hands the texts to the switcher and
 * starts a TextSwitchAnimator with a 3000 argument.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.www.widget.switcher.AdvTextSwitcher;
import com.talnetra.www.widget.switcher.OnSwitchListener;
import com.talnetra.www.widget.switcher.TextSwitchAnimator;

public class TextSwitcherView extends LinearLayout implements ResponseSink {
	private AdvTextSwitcher switcher;
	public TextSwitcherView(Context context, int resId) {
		super(context);
		initLayout(resId);
	}

	public TextSwitcherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(0);
	}
	
	/**
	 * A resId of 0 selects the default layout; any layout used must contain R.id.switcher.
	 */
	private void initLayout(int resId){
		if(resId == 0){
			resId = R.layout.v420item_main_switcher;
		}
		LayoutInflater.from(getContext()).inflate(resId, this);
		switcher = (AdvTextSwitcher)findViewById(R.id.switcher);
	}

	@Override
	public void bindHandler(Handler handler) {

	}
	
	public void setListener(OnSwitchListener listener){
		// A null listener is ignored, leaving any earlier one in place.
		if(listener != null){
			switcher.setSwitchListener(listener);
		}
	}

	@Override
	public void deliver(Object data) {
		if(data != null){
			String[] texts = (String[])data;
			switcher.setTexts(texts);
			new TextSwitchAnimator(getContext(), switcher, 3000).start();
		}
	}
}
