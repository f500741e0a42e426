/*
 * Renders a section header with vo.name as the title and vo.title as the subtitle, followed by an
 * optional banner area. deliver shows the banner container only when banner_list has entries, and
 * fills it with a single view chosen by the entry count.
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
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;

public class FoundTitleBannerView extends LinearLayout implements ResponseSink {

    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout bannerContainer;
    /**
     * Last delivered layout, replaced by each deliver call.
     */
    private FoundLayoutV2Vo vo;
    
    public FoundTitleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.found_tpl_advertising, this);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.found_tpl_title);
        subtitleView = (TextView) findViewById(R.id.found_tpl_subtitle);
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
        // A null or empty banner_list leaves the container at the visibility the layout gives it.
        if (vo.banner_list != null && vo.banner_list.length > 0) {
            bannerContainer.setVisibility(View.VISIBLE);
            // Two or more banners go to a MoreAdvertisingView and one goes to a BannerView; either
            // view receives the whole array. New views are appended, so repeated deliver calls
            // stack banner views in the container.
            if (vo.banner_list.length > 1) {
                MoreAdvertisingView as = new MoreAdvertisingView(getContext(), null);
                as.deliver(vo.banner_list);
                bannerContainer.addView(as);
            } else {
                BannerView mainBannerView = new BannerView(getContext(), null);
                mainBannerView.deliver(vo.banner_list);
                bannerContainer.addView(mainBannerView);
            }
            
        }
    }

}
