/*
 * Home-screen banner with one image. setData accepts either an array of MBFunTempBannerVo, of
 * which only element 0 is used, or a single MBFunTempBannerVo; any other type is ignored. In both
 * cases setView loads a thumbnail through UUtil and ImageLoader. When the bitmap arrives, the view
 * is stretched to screen width with its height scaled by the bitmap's aspect ratio. Taps go to
 * BannerJump, but a tap within one second of the last accepted tap is dropped. Both branches share
 * lastClickTime.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Calendar;

/**
 * <p/>
 * 广告导航-首页
 */
public class AdvertisingView extends LinearLayout implements IData {

    /**
     * A tap is accepted only when more than 1000 ms have passed since the last accepted tap, so a
     * tap at exactly 1000 ms is dropped.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private ImageView advertising_view;
    /**
     * Time of the last accepted tap in milliseconds. The starting value 0 lets the first tap
     * through.
     */
    private long lastClickTime = 0;


    public AdvertisingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_advertising, this);
        init();
    }

    private void init() {
        advertising_view = (ImageView) findViewById(R.id.advertising_view);
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object data) {

        if (data != null) {
            // Callers must pass a non-empty array, because pics[0] is read without a length check.
            // Only element 0 is shown and used for the jump.
            if (data instanceof MBFunTempBannerVo[]) {
                final MBFunTempBannerVo[] pics = (MBFunTempBannerVo[]) data;

                // 根据配置进行广告部图片高度的计算
                setView(pics[0].img, advertising_view,pics[0].img_width);

                advertising_view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        // A tap inside the window is dropped, not queued, and lastClickTime moves
                        // only when a tap is accepted.
                        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                            lastClickTime = currentTime;
                            /**跳转操作*/
                            BannerJump.bannerJump(getContext(), pics[0].jump_type, pics[0].tid, pics[0].id, pics[0].is_h5, pics[0].url, pics[0].name, true, pics[0].img);
                        }
                    }
                });

            } else if (data instanceof MBFunTempBannerVo) {
                final MBFunTempBannerVo pics = (MBFunTempBannerVo) data;
                // 根据配置进行广告部图片高度的计算
                setView(pics.img, advertising_view,pics.img_width);
                advertising_view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                            lastClickTime = currentTime;
                            /**跳转操作*/
                            BannerJump.bannerJump(getContext(), pics.jump_type, pics.tid, pics.id, pics.is_h5, pics.url, pics.name, true, pics.img);
                        }
                    }
                });
            }
        }
    }

    private void setView(String picOld, final ImageView img, String imgWidth) {

        // 根据配置进行广告部图片高度的计算
        String picUrl = UUtil.getQiniuThumUrl(AppConfig.screenWidth, Integer.parseInt(imgWidth), picOld);

        ImageLoader.getInstance().displayImage(picUrl, img,
                AppConfig.rgbImageOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // The view is resized to screen width with the aspect ratio kept. A 750 by
                        // 300 bitmap on a 1080 px screen gets height 300 * (1080 / 750) = 432.
                        ViewGroup.LayoutParams ly = view.getLayoutParams();
                        ly.width = AppConfig.screenWidth;
                        // The 1.0 factor makes the division floating-point. Integer division would
                        // give 1080 / 750 = 1 and drop the fraction.
                        ly.height = (int) (bitmap.getHeight() * (ly.width * 1.0 / bitmap.getWidth()));
                        view.setLayoutParams(ly);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
    }
}
