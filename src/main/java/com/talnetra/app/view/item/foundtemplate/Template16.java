/*
 * Shows a titled section with an optional banner strip and a list of star shop items, each given
 * its position as a rank, with divider lines between them. setData empties both containers and
 * then rebuilds them from the object passed in. The "more" header opens the designer screen.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.activity.DesignerActivity;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.view.item.StarShopItemView;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.AdvertisingView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;

public class Template16 extends LinearLayout implements IData {

	private LinearLayout bannerViewPage, found_more, collocationList;
	private TextView found_name;

	private FoundLayoutV2Vo foundLayoutV2Vo;

	public Template16(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_16, this);
		init();
	}

	private void init() {
		found_name = (TextView) findViewById(R.id.found_name);
		bannerViewPage = (LinearLayout) findViewById(R.id.bannerViewPage);
		found_more = (LinearLayout) findViewById(R.id.found_more);
		// Starts the designer activity from this view's context with no extras.
		found_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 设计师
				Intent intent = new Intent(getContext(), DesignerActivity.class);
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
			// Both containers are emptied before anything is added, so each setData call replaces
			// the previous content.
			bannerViewPage.removeAllViews();
			collocationList.removeAllViews();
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

			// 明星店铺
			if (foundLayoutV2Vo.config != null && foundLayoutV2Vo.config.length > 0) {
				// Every config entry becomes a shop row; no cap is applied.
				for (int i = 0; i < foundLayoutV2Vo.config.length; i++) {
					StarShopItemView logoView = new StarShopItemView(getContext(), null);
					// The zero-based loop index is passed as the rank before the data, so the
					// first shop receives 0 and the third receives 2.
					logoView.setPaiMing(i);
					logoView.setData(foundLayoutV2Vo.config[i]);
					collocationList.addView(logoView);

					// Dividers go only between rows, so four shops get three dividers and seven
					// children in total.
					if (i != foundLayoutV2Vo.config.length - 1) {
						View line = new View(getContext());
						// The divider is full width and 16 raw pixels tall, filled with the c4
						// color resource.
						line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 16));
						line.setBackgroundColor(getResources().getColor(R.color.c4));
						collocationList.addView(line);
					}
				}
			}

		}

	}
}
