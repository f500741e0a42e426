/*
 * Renders a FoundLayoutV2Vo section as a title, an optional banner area and a list of config
 * entries. deliver fills the title from the layout's name and picks MoreAdvertisingView or
 * BannerView for the banners by count. It then appends one CollocationBannerItemView per config
 * entry to the config container.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.item.CollocationBannerItemView;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;

/**
 * desc: 垂直布局 横幅图+列表项
 */
public class FoundVerticalListView extends LinearLayout implements ResponseSink {

    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout bannerContainer;
    private LinearLayout configContainer;

    public FoundVerticalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.found_tpl_vertical_list, this);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.found_tpl_title);
        subtitleView = (TextView) findViewById(R.id.found_tpl_subtitle);
        // Hidden once here; deliver never sets or shows the subtitle, so it stays gone.
        subtitleView.setVisibility(GONE);
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        configContainer = (LinearLayout) findViewById(R.id.config_container);
    }

    @Override
    public void bindHandler(Handler mainHandler) {

    }

    @Override
    public void deliver(Object response) {
        if (response == null)
            return;

        FoundLayoutV2Vo layout = (FoundLayoutV2Vo) response;
        titleView.setText(layout.name);
        // A null or empty banner_list leaves the banner container at the visibility from the
        // layout.
        if (layout.banner_list != null && layout.banner_list.length > 0) {
            bannerContainer.setVisibility(View.VISIBLE);
            // Two or more banners use MoreAdvertisingView and exactly one uses BannerView; each is
            // handed the whole array.
            if (layout.banner_list.length > 1) {
                MoreAdvertisingView as = new MoreAdvertisingView(getContext(), null);
                as.deliver(layout.banner_list);
                bannerContainer.addView(as);
            } else {
                BannerView mainBannerView = new BannerView(getContext(), null);
                mainBannerView.deliver(layout.banner_list);
                bannerContainer.addView(mainBannerView);
            }
        }
        // A null or empty config array adds nothing. Views are appended without clearing, so a
        // second deliver adds a second set after the first.
        if (layout.config != null && layout.config.length > 0) {
            // Each config entry becomes its own CollocationBannerItemView, stacked in order with no
            // separators.
            for (int i = 0; i < layout.config.length; i++) {
                CollocationBannerItemView banner = new CollocationBannerItemView(getContext(), null);
                banner.deliver(layout.config[i]);
                configContainer.addView(banner);
            }
        }
    }

}
