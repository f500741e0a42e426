/*
 * Shows a titled block whose container height and tap target come from the first entry of a
 * FoundLayoutV2Vo's config array.
 */
package com.talnetra.app.view.item.discover;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;

public class FoundLayoutView extends LinearLayout implements ResponseSink {
	
	private LinearLayout container;
	private TextView titleText;
	
	/**
	 * Package-private so FoundLayoutClickListener can read the most recently delivered layout when
	 * tapped.
	 */
	FoundLayoutV2Vo layout;
	
	public FoundLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.view_found_layout, this);
		
		container = (LinearLayout) findViewById(R.id.found_layout_image_container);
		titleText = (TextView) findViewById(R.id.found_layout_title_txt);
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object data) {
		if (data == null)
			return;
		layout = (FoundLayoutV2Vo) data;
		titleText.setText(layout.name);
		
		// With no config entries, the container's size and click listener are left as they were.
		// The height is scaled by screen density, so 150 at density 2.0 gives 300 px.
		if (layout.config != null && layout.config.length > 0) {
			container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 
					(int) (layout.config[0].height * AppConfig.density)));
			container.setOnClickListener(new FoundLayoutClickListener(this));
		}
	}
}
