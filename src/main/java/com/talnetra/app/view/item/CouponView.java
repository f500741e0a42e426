/*
 * Builds a coupon item. createView inflates the layout and finds the image, the countdown text and
 * the receive button, and it must run before bind, which uses those fields. bind loads the image
 * and starts the countdown task, which shares remainingSeconds, countdownText and handler with
 * this class. After a login check, tapping receive opens ReceiveFanCouponActivity with the
 * constructor's activity id, time and url.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.activity.ReceiveFanCouponActivity;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CouponView implements View.OnClickListener{
	Context context;
	ScaleImageView image;
	TextView countdownText;
	private TextView receiveButton;
	long remainingSeconds;
	Handler handler = new Handler();
	/**
	 * Created with this object, so each coupon has its own countdown task.
	 */
	Runnable ticker = new CouponCountdownTask(this);
	private String activityId;
	private String time;
	private String url;
	
	/**
	 * Leaves time and url null, so a receive tap passes null extras for them.
	 */
	public CouponView(Context context,String id) {
		this.context = context;
		this.activityId = id;
	}
	
	public CouponView(Context context,String id,String time,String url) {
		this.context = context;
		this.activityId = id;
		this.time = time;
		this.url = url;
	}

	public View createView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.coupon_item, null);
		
		image = (ScaleImageView) view.findViewById(R.id.image);
		countdownText = (TextView) view.findViewById(R.id.content);
		receiveButton = (TextView) view.findViewById(R.id.yincang);
		receiveButton.setOnClickListener(this);
		
		return view;
	}

	public void bind(String imageUrl,String endTime) {
		image.setMinimumHeight(UUtil.dpToPx(context, 150));
		ImageLoader.getInstance().displayImage(imageUrl,image,
				AppConfig.sampleImageOptions, new CouponImageListener(this));
		
		// A null or empty end time skips the countdown and leaves the text as inflated.
		if (!TextUtils.isEmpty(endTime)){
			remainingSeconds = UUtil.getSecondsUntil(endTime);
			// Runs the first tick at once. The tick decrements before it shows the value, then
			// posts the next tick one second later.
			ticker.run();
		}
		
	}
	
	public void bindHidingButton(String imageUrl,String endTime,String id) {
		bind(imageUrl, endTime);
		receiveButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch(viewId){
		case R.id.yincang:
			// When checkLogin returns false, nothing is opened.
			if(UserHelper.checkLogin(context, true)){				
				Bundle bundle = new Bundle();
				bundle.putString("activityId", activityId);
				bundle.putString("time", time);
				bundle.putString("url", url);
				Intent intent = new Intent(context,ReceiveFanCouponActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
			break;
		}
	}
	
	

}
