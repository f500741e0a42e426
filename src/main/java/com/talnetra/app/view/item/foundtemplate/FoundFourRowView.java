/*
 * Renders a FoundLayoutV2Vo section with a title, an optional banner area and up to eight config
 * entries placed two per row across four row containers. deliver chooses MoreAdvertisingView or
 * BannerView for the banners. It then turns each config entry into a SearchBannerItemView and
 * routes it to a row by its index, adding a 1 dp divider between the two items of a row. The vo is
 * kept only as a local variable, not a field.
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

public class FoundFourRowView extends LinearLayout implements ResponseSink{

    private TextView titleView;
    private LinearLayout bannerContainer;
    /**
     * row1 and row2 are bound to the banner_grid_left and banner_grid_right ids; row3 and row4 use
     * their own ids.
     */
    private LinearLayout row1;
    private LinearLayout row2;
    private LinearLayout row3;
    private LinearLayout row4;
    private LinearLayout moreClickArea;
    
    public FoundFourRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.found_tpl_four_rows, this);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.found_tpl_title);
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        row1 = (LinearLayout) findViewById(R.id.banner_grid_left);
        row2 = (LinearLayout) findViewById(R.id.banner_grid_right);
        row3 = (LinearLayout) findViewById(R.id.row3);
        row4 = (LinearLayout) findViewById(R.id.row4);
        moreClickArea = (LinearLayout) findViewById(R.id.item_click_area);
        moreClickArea.setOnClickListener(new FoundFourRowClickListener(this));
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
        // two or more banners go to MoreAdvertisingView and exactly one goes to BannerView.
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
                SearchBannerItemView banner = new SearchBannerItemView(getContext(), null);
                banner.deliver(vo.config[i]);
                // This is LinearLayout.LayoutParams, reached as the inherited nested LayoutParams
                // type, so it can carry a weight of 1.0 for the parent row.
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
                banner.setLayoutParams(layoutParams);
                banner.setGravity(Gravity.CENTER);
                // A divider is built for every entry but is only added after the first item of a
                // row.
                View line = new View(getContext());
                ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(UUtil.dpToPx(getContext(), 1), ViewGroup.LayoutParams.MATCH_PARENT);
                line.setLayoutParams(lineParams);
                // Index i goes to row i / 2, slot i % 2. With five entries, row1 gets 0, divider,
                // 1; row2 gets 2, divider, 3; row3 gets 4, divider. Entries at index 8 or higher
                // match no branch and are not added.
                if (i <2) {
                    row1.addView(banner);
                    if(i == 0 ){
                        row1.addView(line);
                    }
                }else if(i < 4){
                    row2.addView(banner);
                    
                    if(i == 2 ){
                        row2.addView(line);
                    } 
                }else if(i < 6){
                    row3.addView(banner);
                    
                    if(i == 4){
                        row3.addView(line);
                    }
                }else if(i < 8){
                    row4.addView(banner);
                    
                    if(i == 6){
                        row4.addView(line);
                    }
                }
            }
        }
    }

}
