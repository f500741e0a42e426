/*
 * Renders one FoundLayoutV2Vo section: a title from vo.name, an optional banner area and a list of
 * config entries, each shown as a CollocationBannerView. deliver picks a MoreAdvertisingView when
 * there are several banners and a single BannerView when there is one, then appends config views
 * with separators between them. The more area opens DesignerActivity through
 * DesignerClickListener.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.item.CollocationBannerView;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;

public class FoundDesignerView extends LinearLayout implements ResponseSink {
    private TextView titleView;
    private LinearLayout bannerContainer;
    private LinearLayout moreClickArea;
    private LinearLayout configContainer;
    /**
     * Last delivered layout; replaced on each deliver call.
     */
    private FoundLayoutV2Vo vo;

    public FoundDesignerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.found_tpl_vertical_goods, this);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.found_tpl_title);

        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);

        moreClickArea = (LinearLayout) findViewById(R.id.item_click_area);
        moreClickArea.setOnClickListener(new DesignerClickListener(this));

        configContainer = (LinearLayout) findViewById(R.id.config_container);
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

        // With a null or empty banner_list the container's visibility is left as the layout file
        // sets it.
        if (vo.banner_list != null && vo.banner_list.length > 0) {
            bannerContainer.setVisibility(View.VISIBLE);
            // The whole array goes to whichever view is chosen: two or more banners use
            // MoreAdvertisingView, exactly one uses BannerView.
            if (vo.banner_list.length > 1) {
                MoreAdvertisingView as = new MoreAdvertisingView(getContext(), null);
                as.deliver(vo.banner_list);
                bannerContainer.addView(as);
            } else {
                BannerView as = new BannerView(getContext(), null);
                as.deliver(vo.banner_list);
                bannerContainer.addView(as);
            }
        }
        if (vo.config != null && vo.config.length > 0) {
            for (int i = 0; i < vo.config.length; i++) {
                CollocationBannerView banner = new CollocationBannerView(getContext(), null);
                // Receives the zero-based position, so the first entry is given 0.
                banner.setPaiMing(i);
                banner.deliver(vo.config[i]);
                configContainer.addView(banner);
                // Separators are 16 raw pixels high, not dp, and sit only between entries: four
                // configs add three separators.
                if(i != vo.config.length - 1){
                    View line = new View(getContext());
                    line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,16));
                    line.setBackgroundColor(getResources().getColor(R.color.v4_f6f6f6));
                    configContainer.addView(line);
                }
            }
        }
    }

}
