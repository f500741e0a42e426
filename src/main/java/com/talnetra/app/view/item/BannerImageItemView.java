/*
 * Shows one banner image as a list item. The constructor inflates the layout into this view and
 * finds the image view, and deliver later binds a MBFunTempBannerVo: it starts the image load and
 * sets a click listener that reads the banner back from this view.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 文件名：BannerImageItemView
 * 描述：banner图片条目
 * 
 */
public class BannerImageItemView extends LinearLayout implements ResponseSink {

    MBFunTempBannerVo banner;
    private ImageView bannerImage;

    public BannerImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the only constructor, so the view needs an AttributeSet, as when it is built
        // from layout XML.
        LayoutInflater.from(getContext()).inflate(R.layout.banner_item_layout_6, this);
        initViews();
    }

    private void initViews() {
        bannerImage = (ImageView)findViewById(R.id.banner_image);
    }

    /**
     * No handler is needed here, so the call is accepted and dropped.
     */
    @Override
    public void bindHandler(Handler handler) {
        
    }

    @Override
    public void deliver(Object data) {
        // Null data leaves the previous banner, listener and image in place; other data must be a
        // MBFunTempBannerVo or the cast throws.
        if (data != null) {
            banner = (MBFunTempBannerVo) data;
            // The listener reads owner.banner when clicked, so it always uses the most recently
            // delivered banner.
            bannerImage.setOnClickListener(new BannerImageClickListener(this));
            // The image view's size is changed in BannerImageLoadingListener once loading
            // finishes.
            ImageLoader.getInstance().displayImage(banner.img, bannerImage, AppConfig.sampleImageOptions, new BannerImageLoadingListener(this));
        }
    }
}
