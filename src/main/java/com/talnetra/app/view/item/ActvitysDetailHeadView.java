/*
 * Header for an activity detail screen. It is a plain object, not a View: initView inflates the
 * header layout and returns it, and it must run before setData, which fills the views it finds.
 * setData loads the banner image, scales it to the full screen width, and starts a countdown to
 * the end time. The countdown reposts itself on a Handler every second. A tap on the coupon text,
 * after a login check, opens ReceiveFanCouponActivity with the activity id, end time and image
 * URL.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.ReceiveFanCouponActivity;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ActvitysDetailHeadView implements View.OnClickListener {
    private TextView activitys_time;
    private ScaleImageView activitys_iamge;
    /**
     * new Handler() binds to the looper of the thread that builds this object, so it must be built
     * on a looper thread such as the UI thread.
     */
    Handler handler = new Handler();
    private String url, downTime;
    private Context context;
    private TextView tv_fun;
    private String activityId;

    public ActvitysDetailHeadView(Context context, String activityId) {
        this.context = context;
        this.activityId = activityId;
    }

    /**
     * Only this constructor sets url and downTime; with the other one, the coupon screen gets null
     * for them.
     */
    public ActvitysDetailHeadView(Context context, String activityId, String endTime, String imageUrl) {
        this.context = context;
        this.activityId = activityId;
        this.downTime = endTime;
        this.url = imageUrl;
    }

    public View initView() {
        // Inflated with a null parent, so the caller attaches the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_activitys_detail_head_view, null);
        activitys_iamge = (ScaleImageView) view.findViewById(R.id.activitys_iamge);
        activitys_time = (TextView) view.findViewById(R.id.activitys_time);
        tv_fun = (TextView) view.findViewById(R.id.tv_fun);
        tv_fun.setOnClickListener(this);
        return view;
    }

    /**
     * The third argument is not read; this overload always hides the coupon text.
     */
    public void setData(String imageUrl, String endTime, String coupoN_FLAG) {
        setData(imageUrl, endTime);
        tv_fun.setVisibility(View.GONE);
    }

    public void setData(String imageUrl, String endTime) {
        activitys_iamge.setMinimumHeight(UUtil.dip2px(context, 150));
        ImageLoader.getInstance().displayImage(imageUrl, activitys_iamge, AppConfig.sampleImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    // The full screen width is used, and the height keeps the bitmap's ratio. For
                    // example, 1080 wide with a 640x320 bitmap gives 540.
                    int imageWidth = AppConfig.screenWidth;
                    if (imageWidth != 0) {
                        float bitmapWidth = bitmap.getWidth();
                        float bitmpHeight = bitmap.getHeight();
                        int imageHeight = (int) ((imageWidth / bitmapWidth) * bitmpHeight);
                        activitys_iamge.setImageWidth(imageWidth);
                        activitys_iamge.setImageHeight(imageHeight);
                    }
                }

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        // Nothing starts when the end time is empty; otherwise the value from getMillsTime seeds
        // the counter, and the first tick runs at once on this thread.
        if (!TextUtils.isEmpty(endTime)) {
            time = UUtil.getMillsTime(endTime);
            runnable.run();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fun:
                boolean isLogin = UserProxy.checkLogin(context, true);

                if (isLogin) {
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    bundle.putString("time", downTime);
                    bundle.putString("url", url);
                    Intent intent = new Intent(context, ReceiveFanCouponActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }


                break;
        }
    }

    /**
     * Remaining time, which the runnable lowers by one each tick and splits into days, hours,
     * minutes and seconds.
     */
    private long time;
    // Countdown ticker: updates the remaining time once per second
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The counter is lowered before display. For example, 90061 becomes 90060, which shows
            // 1 day, 1 hour, 1 minute and 0 seconds.
            time--;
            if (time > 0) {
                long day = time / 60 / 60 / 24;
                long h = time / 60 / 60 % 24;
                long m = time / 60 % 60;
                long s = time % 60;
                activitys_time.setText(day + "天" + h + "时" + m + "分" + s + "秒");
            } else {
                activitys_time.setText("活动已结束");
                activitys_time.setTextColor(context.getResources().getColor(R.color.c9));
            }
            // The runnable reposts itself after every run, including after the end text has been
            // shown.
            handler.postDelayed(this, 1000);
        }
    };
}
