/*
 * Shows one banner image, filled in when a ResponseSink delivery arrives with either a single
 * banner or an array of banners. Each delivery loads a thumbnail sized for the screen width and
 * attaches a click listener that opens the banner's target. The view also owns lastClickTime,
 * which its click listeners read and update to throttle taps.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BannerView extends LinearLayout implements ResponseSink{
  private ImageView banner;
  /**
   * Epoch milliseconds of the last accepted banner tap. It starts at 0, so the first tap passes
   * the one-second check.
   */
  long lastClickTime = 0;

  public BannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(getContext()).inflate(R.layout.banner_view, this);
    initViews();
  }

  private void initViews() {
    banner = (ImageView) findViewById(R.id.banner);
  }

  private void loadBanner(String imgUrl, ImageView imgView, String width) {
    String imageUrl = UUtil.getThumbUrl(AppConfig.screenWidth, Integer.parseInt(width), imgUrl);
    ImageLoader.getInstance().displayImage(imageUrl, imgView, AppConfig.rgbImageOptions, new BannerLoadListener(this));
  }

  public void bindHandler(Handler handler) {
  }

  public void deliver(Object resp) {
    if (resp == null) {
      return;
    }
    // For an array, only element 0 is shown and jumped to, though the listener keeps the whole
    // array.
    if (resp instanceof MBFunTempBannerVo[]) {
      MBFunTempBannerVo[] list = (MBFunTempBannerVo[]) resp;
      loadBanner(list[0].img, banner, list[0].img_width);
      banner.setOnClickListener(new BannerArrayClickListener(this, list));
    } else if (resp instanceof MBFunTempBannerVo) {
      MBFunTempBannerVo data = (MBFunTempBannerVo) resp;
      
      loadBanner(data.img, banner, data.img_width);
      banner.setOnClickListener(new BannerClickListener(this, data));
    }
  }
}
