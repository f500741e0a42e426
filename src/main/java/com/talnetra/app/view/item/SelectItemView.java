/*
 * Builds a home-page selection block: fixed buttons open other activities, and setData turns an
 * MBFunBannerVo into banner views added to three containers. banner2 becomes a row of square
 * images that each jump through BannerJump, and banner1 goes into a pager container as a single
 * MoreAdvertisingView or AdvertisingView. Each banner3 entry gets its own AdvertisingView in a
 * horizontal container. initView looks the containers up once and keeps them in linearLayouts,
 * where the index says which one is meant.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.ActivitysActivity;
import com.talnetra.app.activity.BestMatchActivity;
import com.talnetra.app.activity.BrandActivity;
import com.talnetra.app.activity.FashionNewsActivity;
import com.talnetra.app.activity.StarShopActivity;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.AdvertisingView;
import com.talnetra.app.vo.MBFunBannerVo;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class SelectItemView extends LinearLayout implements
        View.OnClickListener, IData {
    private TextView collocation_val, consulting_val, activity_val,
            brand_val, star_shop_val;
    private ImageView[] imageViews = new ImageView[1];
    /**
     * Indices: 0 is the two-banner row; 1, 2, 3, 6 and 7 are the activity, star shop, brand,
     * collocation and consulting buttons; 4 is the pager container and 5 the horizontal container.
     */
    private LinearLayout[] linearLayouts = new LinearLayout[8];
    private MBFunTempBannerVo[] banner1;
    private MBFunTempBannerVo[] banner2;
    private MBFunTempBannerVo[] banner3;
    private MBFunBannerVo mbFunBannerVo;
    /**
     * This field is reused for every banner2 item inside setData's loop, so each listener copies
     * it into a final local before the next item overwrites it.
     */
    String imageurl;

    public SelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_select_item, this);
        initView();
    }

    private void initView() {
        linearLayouts[1] = (LinearLayout) findViewById(R.id.activity_btn);
        linearLayouts[1].setOnClickListener(this);

        linearLayouts[2] = (LinearLayout) findViewById(R.id.star_shop_btn);
        linearLayouts[2].setOnClickListener(this);

        linearLayouts[3] = (LinearLayout) findViewById(R.id.brand_btn);
        linearLayouts[3].setOnClickListener(this);

        linearLayouts[0] = (LinearLayout) findViewById(R.id.twobanner);
        linearLayouts[5] = (LinearLayout) findViewById(R.id.bannerHorizontal);
        linearLayouts[4] = (LinearLayout) findViewById(R.id.bannerViewPage);

        linearLayouts[6] = (LinearLayout) findViewById(R.id.collocation_btn);
        linearLayouts[7] = (LinearLayout) findViewById(R.id.consulting_btn);

        linearLayouts[6].setOnClickListener(this);
        linearLayouts[7].setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id and covers the five button containers registered in initView; the
        // three banner containers get no click listener here.
        switch (v.getId()) {
            case R.id.star_shop_btn:
                getContext().startActivity(new Intent(getContext(), StarShopActivity.class));
                break;
            case R.id.brand_btn:
                getContext().startActivity(new Intent(getContext(), BrandActivity.class));
                break;

            case R.id.collocation_btn:
                Intent intent0 = new Intent(getContext(), BestMatchActivity.class);
                getContext().startActivity(intent0);
                break;
            case R.id.consulting_btn:
                Intent intent1 = new Intent(getContext(), FashionNewsActivity.class);
                getContext().startActivity(intent1);
                break;

            case R.id.activity_btn:
                getContext().startActivity(new Intent(getContext(), ActivitysActivity.class));
                break;
        }
    }

    @Override
    public void setCallHandler(Handler h) {

    }


    @Override
    public void setData(Object d) {
        // A null argument adds nothing. Each call adds new child views to the containers and
        // removes none, so binding twice shows both sets.
        if (d != null) {
            mbFunBannerVo = (MBFunBannerVo) d;
            banner1 = mbFunBannerVo.banner1;
            banner2 = mbFunBannerVo.banner2;
            banner3 = mbFunBannerVo.banner3;
            if (banner2 != null && banner2.length > 0) {
                for (int i = 0; i < banner2.length; i++) {
                    // A final copy of the index, because the click listener below must capture the
                    // position it was created for.
                    final int postion = i;
                    ImageView imageView = new ImageView(getContext());
                    imageView.setPadding(10, 10, 10, 10);
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The ImageView joins the two-banner row before its image loads, so
                    // getLayoutParams in the load callback returns the params that row assigned.
                    linearLayouts[0].addView(imageView);

                    imageurl = banner2[i].img;
                    // The requested thumbnail width is half the screen minus 20 pixels, for
                    // example 520 on a 1080-wide screen. img_width must be an integer string, or
                    // parseInt throws NumberFormatException.
                    imageurl = UUtil.getQiniuThumUrl(AppConfig.screenWidth / 2 - 20, Integer.parseInt(banner2[i].img_width), imageurl);
                    final String itemImageUrl = imageurl;
                    ImageLoader.getInstance().displayImage(imageurl, imageView, AppConfig.sampleImageOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            ViewGroup.LayoutParams ly = view.getLayoutParams();
                            // After loading, each image is forced square at the same
                            // half-screen-minus-20 width, whatever the bitmap's shape.
                            ly.width = AppConfig.screenWidth / 2 - 20;
                            ly.height = ly.width;
                            view.setLayoutParams(ly);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });

                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every argument, including the image URL, comes from the tapped
                            // position.
                            BannerJump.bannerJump(getContext(), banner2[postion].jump_type, banner2[postion].tid, banner2[postion].id, banner2[postion].is_h5, banner2[postion].url, banner2[postion].name,true,itemImageUrl);
                        }
                    });
                }

            }

            // Only two or more banner1 entries use MoreAdvertisingView; zero entries, one entry or
            // a null array all go to AdvertisingView.
            if (banner1 != null && banner1.length > 1) {
                MoreAdvertisingView advertisingview = new MoreAdvertisingView(getContext(), null);
                advertisingview.setData(banner1);
                linearLayouts[4].addView(advertisingview);
            } else {
                AdvertisingView advertisingview = new AdvertisingView(getContext(), null);
                advertisingview.setData(banner1);
                linearLayouts[4].addView(advertisingview);
            }

            if (banner3 != null && banner3.length > 0) {
                for (int i = 0; i < banner3.length; i++) {
                    // Each entry is wrapped in a one-element array so that it gets its own
                    // AdvertisingView; for example, three banner3 entries add three views to
                    // linearLayouts[5].
                    MBFunTempBannerVo[] mbfunBanner = new MBFunTempBannerVo[]{banner3[i]};
                    AdvertisingView advertisingview = new AdvertisingView(getContext(), null);
                    advertisingview.setData(mbfunBanner);
                    linearLayouts[5].addView(advertisingview);
                }
            }
        }

    }

}
