/*
 * Renders a FoundLayoutV2Vo section with a title, an optional banner area and config entries split
 * across two grids. deliver picks MoreAdvertisingView or BannerView for the banners, then builds a
 * BannerItemView for every config entry. The first four entries go to the left grid and the rest
 * to the right, with 1 dp coloured separators between items. Every config entry is added, however
 * many there are.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;

public class FoundTwoRowView extends LinearLayout implements ResponseSink{

    private TextView titleView;
    private LinearLayout leftGrid;
    private LinearLayout rightGrid;
    private LinearLayout moreClickArea;
    private LinearLayout bannerContainer;
    
    public FoundTwoRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.found_tpl_small_two_goods, this);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.found_tpl_title);
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        moreClickArea = (LinearLayout) findViewById(R.id.item_click_area);
        leftGrid = (LinearLayout) findViewById(R.id.banner_grid_left);
        rightGrid = (LinearLayout) findViewById(R.id.banner_grid_right);
        moreClickArea.setOnClickListener(new FoundTwoRowClickListener(this));
    }


    @Override
    public void bindHandler(Handler mainHandler) {
        
    }

    @Override
    public void deliver(Object response) {
        if (response == null)
            return;
        FoundLayoutV2Vo vo = (FoundLayoutV2Vo) response;
        titleView.setText(vo.name);
        // For a null or empty banner_list the container keeps the visibility set in the layout;
        // otherwise two or more banners use MoreAdvertisingView and one uses BannerView.
        if (vo.banner_list != null && vo.banner_list.length > 0) {
            bannerContainer.setVisibility(View.VISIBLE);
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
                BannerItemView banner = new BannerItemView(getContext(), null);
                banner.deliver(vo.config[i]);
                // LinearLayout.LayoutParams with wrap-content size and no weight, so each item
                // takes only the space its content needs.
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                banner.setLayoutParams(layoutParams);
                banner.setGravity(Gravity.CENTER);
                // Created for every entry but only added after indices 0 to 2 and 4 to 6.
                View line = new View(getContext());
                ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(UUtil.dpToPx(getContext(), 1), ViewGroup.LayoutParams.MATCH_PARENT);
                line.setLayoutParams(lineParams);
                line.setBackgroundColor(getResources().getColor(R.color.v4_F2F2F2));
                // With eight entries each grid holds four items and three separators: left is
                // 0|1|2|3 and right is 4|5|6|7. Index 3, and every index from 7 onward, gets no
                // separator after it.
                if (i < 4) {
                    leftGrid.addView(banner);
                    
                    if(i == 0 || i == 1 || i == 2){
                        leftGrid.addView(line);
                    }
                }else {
                    rightGrid.addView(banner);
                    
                    if(i == 4 || i == 5 || i == 6){
                        rightGrid.addView(line);
                    }
                } 
                
            }
        }
    }

}
