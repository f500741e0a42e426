/*
 * Filter value row that inflates its own layout and, when handed a screen values object, shows its
 * name in the title text; the supplied handler is ignored.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

public class ScreenValuesItemView extends LinearLayout implements ResponseSink {
	private ScreenValuesVo screenValues;
	public TextView titleText;
	public ScreenValuesItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this view as root attaches the layout's children directly, so initViews
		// can find the title by id right afterwards.
		LayoutInflater.from(getContext()).inflate(R.layout.screen_item_values_layout, this);
		initViews();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.scree_title);
	}

	@Override
	public void bindHandler(Handler handler) {

	}

	@Override
	public void deliver(Object data) {
		if (data != null) {
			screenValues = (ScreenValuesVo) data;
			titleText.setText(screenValues.name);
		}
	}
}
