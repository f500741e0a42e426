/*
 * Shows a titled strip of banner images built from a FoundLayoutV2Vo: name and title fill the two
 * text views, and each banner_list entry becomes an ImageView loaded through Universal Image
 * Loader. Image sizing depends on how many banners there are. Each image gets a
 * BannerClickListener holding its index, which reads the vo field when clicked.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FoundImageBannerView extends LinearLayout implements ResponseSink {

    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout bannerContainer;
    private View divider;
    /**
     * Package-private so BannerClickListener can read banner_list from it when clicked; a later
     * deliver replaces it, and existing listeners then read the new array.
     */
    FoundLayoutV2Vo vo;

    public FoundImageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.found_tpl_horizontal_images, this);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.found_tpl_title);
        subtitleView = (TextView) findViewById(R.id.found_tpl_subtitle);
        divider = findViewById(R.id.url_divider);
        // The url_divider from the layout is hidden here and deliver never shows it.
        divider.setVisibility(View.GONE);
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
    }

    @Override
    public void bindHandler(Handler mainHandler) {

    }

    @Override
    public void deliver(Object response) {
        if (response == null)
            return;
        vo = (FoundLayoutV2Vo) response;
        titleView.setText(vo.name);
        subtitleView.setText(vo.title);
        if (vo.banner_list != null && vo.banner_list.length > 0) {
            bannerContainer.setVisibility(View.VISIBLE);

            int length = vo.banner_list.length;
            for (int i = 0; i < length; i++) {

                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                // Any count other than two gives images 80 dp high with their natural width;
                // exactly two gives each image half the screen width minus 20 px.
                if(length != 2){
                    LinearLayout.LayoutParams imgParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UUtil.dpToPx(getContext(),80));
                    imgParams.setMargins(10, 0, 10, 0);
                    image.setLayoutParams(imgParams);
                }else {
                    // With two images and a 1080 px screen, each is 520 px wide plus 10 px margins
                    // on each side, so the pair spans 540 + 540 = 1080 px.
                    LinearLayout.LayoutParams imgParams = new LayoutParams(AppConfig.screenWidth /2  -20, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imgParams.setMargins(10, 0, 10, 0);
                    image.setLayoutParams(imgParams);
                }
                bannerContainer.addView(image);

                // The image comes from banner_list[i].img and uses the shared sampleImageOptions
                // display settings.
                ImageLoader.getInstance().displayImage(vo.banner_list[i].img, image, AppConfig.sampleImageOptions);
                image.setOnClickListener(new BannerClickListener(this,i));
            }
        }
    }
}
