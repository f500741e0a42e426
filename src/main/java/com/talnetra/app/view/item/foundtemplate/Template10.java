/*
 * Shows a group-buy section with a title, the first config entry's name, products and optional
 * banner, and a countdown to that entry's end time. The countdown ticks once a second on a Handler
 * created with the view. setData stores the record so that one header click can open the first
 * entry's detail by id, while the other opens the activity list. setTime starts the countdown,
 * which stops on detach and restarts on attach.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.activity.ActivitysActivity;
import com.talnetra.app.activity.ActivitysDetailActivity;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.AdvertisingView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;

/**
 * 类说明#团购活动，倒计时+商品列表
 */
public class Template10 extends LinearLayout implements IData {
	private TextView found_name;
	private LinearLayout bannerViewPage;
	private TextView more_name;
	private LinearLayout found_more;
	private LinearLayout found_more1;
	private FoundLayoutV2Vo foundLayoutV2Vo;
	private TextView found_name1;
	private LinearLayout list_view;
	/**
	 * The runnable decrements this by one each tick and formats it as seconds. It stays 0 until
	 * setTime receives a non-empty end time.
	 */
	private long time;

	public Template10(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_10,
				this);
		init();
	}

	private void init() {
		found_name = (TextView) this.findViewById(R.id.found_name);
		bannerViewPage = (LinearLayout) this.findViewById(R.id.bannerViewPage);
		more_name = (TextView) this.findViewById(R.id.more_name);
		found_more = (LinearLayout) this.findViewById(R.id.found_more);
		found_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),
						ActivitysActivity.class);
				getContext().startActivity(intent);
			}
		});
		found_more1 = (LinearLayout) this.findViewById(R.id.found_more1);
		// The click reads config[0] from the last bound data, so clicking before setData, or after
		// binding with empty config, does nothing.
		found_more1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (foundLayoutV2Vo == null || foundLayoutV2Vo.config == null
						|| foundLayoutV2Vo.config.length == 0) {
					return;
				}
				Intent intent = new Intent(getContext(),ActivitysDetailActivity.class);
				intent.putExtra("activityId",foundLayoutV2Vo.config[0].id);
				getContext().startActivity(intent);
			}
		});
		found_name1 = (TextView) this.findViewById(R.id.found_name1);
		list_view = (LinearLayout) this.findViewById(R.id.list_view);
	}

	@Override
	public void setCallHandler(Handler callHandler) {

	}

	@Override
	public void setData(Object data) {
		if (data != null) {
			foundLayoutV2Vo = (FoundLayoutV2Vo) data;
			found_name.setText(foundLayoutV2Vo.name);
			if (foundLayoutV2Vo.config != null
					&& foundLayoutV2Vo.config.length > 0) {
				// An empty name keeps whatever more_name already shows from the layout.
				if (foundLayoutV2Vo.config[0].name.length() > 0) {
					more_name.setText(foundLayoutV2Vo.config[0].name);
				}
				// Banners are considered only inside the config check, so a record with banners
				// but no config shows no banner.
				if (foundLayoutV2Vo.banner_list != null
						&& foundLayoutV2Vo.banner_list.length > 0) {
					bannerViewPage.setVisibility(View.VISIBLE);
					if (foundLayoutV2Vo.banner_list.length > 1) {
						MoreAdvertisingView moreAdvertisingView = new MoreAdvertisingView(
								getContext(), null);
						moreAdvertisingView
								.deliver(foundLayoutV2Vo.banner_list);
						bannerViewPage.addView(moreAdvertisingView);
					} else {
						AdvertisingView advertisingView = new AdvertisingView(
								getContext(), null);
						advertisingView.setData(foundLayoutV2Vo.banner_list);
						bannerViewPage.addView(advertisingView);
					}
				}
				// The countdown and products come from config[0] only, and later config entries
				// are not read here. Each ItemView is also given that entry's id.
				setTime(foundLayoutV2Vo.config[0].end_time);
				for (int i = 0; i < foundLayoutV2Vo.config[0].productList.size(); i++) {
					ItemView itemView = new ItemView(getContext(), foundLayoutV2Vo.config[0].id);
					itemView.setData(foundLayoutV2Vo.config[0].productList.get(i));
					list_view.addView(itemView);
				}
			}
		}
	}
	private void setTime(String end_time){
		// An empty end time leaves time unchanged and starts no countdown.
		if(!TextUtils.isEmpty(end_time)){
			time = UUtil.getMillsTime(end_time);
			// Runs one tick at once so the text is filled without waiting a second. The tick then
			// schedules the next one itself.
			runnable.run();
		}
	}
	Handler handler = new Handler();
	// 每秒刷新一次剩余时间
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// The decrement comes first. A start value of 90062 therefore shows 90061, which is
			// 1天1时1分1秒: 90061/86400 = 1 day, 90061/3600 = 25 and 25 mod 24 = 1 hour, 90061/60 =
			// 1501 and 1501 mod 60 = 1 minute, and 1 second remains.
			time--;
			if (time > 0l) {
				long dd = time / 60 / 60 / 24;
				long hh = time / 60 / 60 % 24;
				long mm = time / 60 % 60;
				long ss = time % 60;
				found_name1.setText(dd + "天" + hh + "时" + mm + "分" + ss + "秒");
			} else {
				found_name1.setText("活动已结束");
			}
			// Re-posts itself even after the end text is shown, until the view is detached from
			// the window.
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only a countdown that still has time left. Removing callbacks first keeps a
		// single pending tick when setData already posted one before the view was attached.
		if (time > 0l) {
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the callbacks stops the ticks, so the runnable no longer reposts itself after
		// the view leaves the window.
		handler.removeCallbacks(runnable);
		super.onDetachedFromWindow();
	}

}
