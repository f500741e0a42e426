/*
 * Shows a titled section with an optional banner strip and up to three circular brand logos, built
 * from the config array of the object passed to setData. init finds the containers once, and
 * setData appends the banner and logo views to them. The "more" header opens the brand area
 * screen.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.activity.brand.BrandAreaActivity;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.AdvertisingView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;

public class Template13 extends LinearLayout implements IData {

	private LinearLayout bannerViewPage, found_more, collocationList;
	private TextView found_name;

	private FoundLayoutV2Vo foundLayoutV2Vo;

	public Template13(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_13, this);
		init();
	}

	private void init() {
		found_name = (TextView) findViewById(R.id.found_name);
		bannerViewPage = (LinearLayout) findViewById(R.id.bannerViewPage);
		found_more = (LinearLayout) findViewById(R.id.found_more);
		// Opens the brand area activity with this view's context and no extras, whether or not any
		// data has been set.
		found_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 品牌专区
				Intent intent = new Intent(getContext(), BrandAreaActivity.class);
				getContext().startActivity(intent);
			}
		});
		collocationList = (LinearLayout) findViewById(R.id.collocationList);

	}

	@Override
	public void setCallHandler(Handler hander) {

	}

	@Override
	public void setData(Object obj) {
		if (obj != null) {
			foundLayoutV2Vo = (FoundLayoutV2Vo) obj;
			found_name.setText(foundLayoutV2Vo.name);
			// 设置广告图片（多于一个时用多图控件）
			if (foundLayoutV2Vo.banner_list != null && foundLayoutV2Vo.banner_list.length > 0) {
				bannerViewPage.setVisibility(VISIBLE);
				// Several banners go to the multi-banner view through deliver; a single banner
				// goes to the single view through setData.
				if (foundLayoutV2Vo.banner_list.length > 1) {
					MoreAdvertisingView advertisingView = new MoreAdvertisingView(getContext(), null);
					advertisingView.deliver(foundLayoutV2Vo.banner_list);
					bannerViewPage.addView(advertisingView);
				} else {
					AdvertisingView advertisingView = new AdvertisingView(getContext(), null);
					advertisingView.setData(foundLayoutV2Vo.banner_list);
					bannerViewPage.addView(advertisingView);
				}
			}

			// 品牌标志，最多显示3个
			if (foundLayoutV2Vo.config != null && foundLayoutV2Vo.config.length > 0) {
				int length = foundLayoutV2Vo.config.length;
				// At most three logos are shown; with five config entries, only indices 0 to 2
				// appear.
				if (length > 3) {
					length = 3;
				}
				for (int i = 0; i < length; i++) {
					CircleBrandLogoView logoView = new CircleBrandLogoView(getContext(), null);
					// Every logo gets the same weight of 1, so the container divides its space
					// equally among them.
					logoView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
					logoView.setData(foundLayoutV2Vo.config[i]);
					collocationList.addView(logoView);
				}
			}

		}

	}
}
