/*
 * Binds a layout value to a tappable bar that shows its name, with the bar's height and click
 * target taken from the first entry of its config array. When config is null or empty only the
 * text changes, and any earlier height and click handler stay in place.
 */
package com.talnetra.app.view.item.community;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;

public class TransparentColorButton extends LinearLayout implements IData {

	private LinearLayout button_layout;
	private TextView infoTxt;
	private FoundLayoutV2Vo foundLayoutV2Vo;

	public TransparentColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_button_transparent_color, this);
		button_layout = (LinearLayout) findViewById(R.id.button_layout);
		infoTxt = (TextView) findViewById(R.id.infoTxt);
	}

	@Override
	public void setCallHandler(Handler handler) {
	}

	@Override
	public void setData(Object vo) {
		if (vo != null) {
			foundLayoutV2Vo = (FoundLayoutV2Vo)vo;
			infoTxt.setText(foundLayoutV2Vo.name);
			
			if (foundLayoutV2Vo.config != null && foundLayoutV2Vo.config.length > 0) {
				// The height is config[0].height times AppConfig.screenScale, truncated to an int;
				// 44 at a scale of 1.5 gives 66 pixels.
				button_layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (foundLayoutV2Vo.config[0].height * AppConfig.screenScale)));
				button_layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Only the first config entry decides the destination; later entries are
						// ignored.
						BannerJump.jumpByType(getContext(), foundLayoutV2Vo.config[0].jump.type);
					}
				});
			}
		}
	}
}
