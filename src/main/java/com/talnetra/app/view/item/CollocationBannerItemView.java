/*
 * Shows one banner cell. deliver stores the banner, requests its thumbnail through the shared
 * image loader with a new CollocationBannerImageLoadListener, and binds the author's head with a
 * border. When the image has loaded, that listener resizes the image and the indicator, using this
 * view's context and its indicator field. The click listener reads the banner field at tap time.
 * Those two fields, indicator and banner, are package-visible. The child views are looked up once
 * after inflation and reused on every deliver.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Banner cell showing the banner image and the author's head; a click opens the collocation
 * details.
 */
public class CollocationBannerItemView extends FrameLayout implements ResponseSink {
    private ImageView image;
    private CircleUserHeadView userHeadView;
    /**
     * Read and resized by CollocationBannerImageLoadListener after each image load.
     */
    View indicator;
    private FrameLayout clickArea;
    /**
     * Holds the most recent non-null banner passed to deliver; it is null until the first one
     * arrives.
     */
    MBFunTempBannerVo banner;
    public CollocationBannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view, so initViews must run after inflation for the lookups to find
        // the children.
        LayoutInflater.from(getContext()).inflate(R.layout.banner_item3, this);
        this.initViews();
    }

    private void initViews() {
        image = (ImageView) findViewById(R.id.item_banner_image);
        userHeadView = (CircleUserHeadView) findViewById(R.id.item_banner_headview);
        indicator = findViewById(R.id.indicator);

        clickArea = (FrameLayout) findViewById(R.id.item_banner_clickarea);
    }

    /**
     * The handler is ignored; this view sends no messages.
     */
    @Override
    public void bindHandler(Handler handler) {
    }

    @Override
    public void deliver(Object obj) {
        // A null value leaves the previous banner and its click listener in place.
        if (obj == null) return;

        // Any object that is not a MBFunTempBannerVo throws ClassCastException.
        banner = (MBFunTempBannerVo) obj;
        //将图片调至图片自适应
        image.setAdjustViewBounds(true);
        // CENTER_CROP fills the view and crops whatever overflows, so the image is not stretched
        // once the listener fixes the view at 150x250dp.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Requests a thumbnail sized from 200dp and the screen width.
        String imgUrl = UUtil.getThumbUrl(UUtil.dpToPx(getContext(), 200),
                AppConfig.screenWidth, banner.img);
        // Each deliver creates a new load listener, and each one is tied to this view.
        ImageLoader.getInstance().displayImage(imgUrl, this.image,
                AppConfig.sampleImageOptions, new CollocationBannerImageLoadListener(this));
        userHeadView.bindUserWithBorder(banner.user_id, banner.head_img,
                banner.nick_name, true, banner.head_v_type);

        // The listener reads owner.banner at click time, so the most recently delivered banner is
        // the one opened.
        clickArea.setOnClickListener(new CollocationBannerClickListener(this));
    }
}
