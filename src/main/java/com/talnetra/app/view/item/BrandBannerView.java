/*
 * Shows one brand banner as a logo and name, and a click on the container leads to the brand's
 * detail screen. The constructor inflates the layout and wires the click listener. deliver
 * supplies the banner later, and the listener reads that banner from this view at click time, so
 * the two share the banner field.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BrandBannerView extends LinearLayout
        implements ResponseSink {

    private ImageView logo;
    private TextView name;
    /**
     * Package-private so the click listener can read it; it stays null until deliver runs.
     */
    MBFunTempBannerVo banner;
    private LinearLayout container;

    public BrandBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.brand_banner_view, this);
        initViews();
    }

    private void initViews() {
        logo = (ImageView) findViewById(R.id.logo_view);
        name = (TextView) findViewById(R.id.brand_name_view);
        container = (LinearLayout) findViewById(R.id.container);
        container.setOnClickListener(new BrandBannerClickListener(this));
    }

    @Override
    public void bindHandler(Handler handler) {
    }

    @Override
    public void deliver(Object data) {
        banner = (MBFunTempBannerVo) data;
        name.setText(banner.name);
        ImageLoader.getInstance().displayImage(banner.logo_img, logo, AppConfig.sampleImageOptions);
    }
}
