/*
 * Builds a discovery-page template from a FoundLayoutV2Vo. It sets the title and subtitle, adds
 * one banner view when banner_list has entries, and lays the config items out in two columns with
 * 1dp divider views, ending with a tile. Each item is a BannerItemView given the cid through
 * setLink, so setCid must run before deliver. The tile's click is handled by
 * BrandPavilionClickListener, which reads cid again at click time.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.app.AppConfig;

/**
 * Grid template: up to 7 config items split between two columns, followed by a "more" tile that
 * opens the brand pavilion for cid.
 */
public class FoundTwoColumnGridView extends LinearLayout implements ResponseSink {
    /**
     * BrandPavilionClickListener uses this tag in its debug log.
     */
    static final String TAG = FoundTwoColumnGridView.class.getSimpleName();
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout leftGrid;
    private LinearLayout rightGrid;
    private LinearLayout bannerContainer;
    /**
     * Package-private so BrandPavilionClickListener can read it; it stays null until setCid is
     * called.
     */
    String cid;

    public FoundTwoColumnGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before bindViews looks up the titles, the
        // banner container and the two column layouts.
        LayoutInflater.from(getContext())
                .inflate(R.layout.found_tpl_small_goods, this);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.found_tpl_title);
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        subtitleView = (TextView) findViewById(R.id.found_tpl_subtitle);
        leftGrid = (LinearLayout) findViewById(R.id.banner_grid_left);
        rightGrid = (LinearLayout) findViewById(R.id.banner_grid_right);
    }

    @Override
    public void bindHandler(Handler mainHandler) {
    }

    @Override
    public void deliver(Object response) {
        // A null response is ignored; any object that is not a FoundLayoutV2Vo throws
        // ClassCastException.
        if (response == null)
            return;
        FoundLayoutV2Vo vo = (FoundLayoutV2Vo) response;
        titleView.setText(vo.name);
        subtitleView.setText(vo.title);

        if (vo.banner_list != null && vo.banner_list.length > 0) {
            bannerContainer.setVisibility(View.VISIBLE);
            // More than one banner uses a MoreAdvertisingView and exactly one uses a BannerView;
            // both receive the whole array.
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
            int length = vo.config.length;
            // At most 7 items are shown; extra entries in config are ignored.
            if (length > 7) {
                length = 7;
            }
            // The loop runs one extra time, so the last pass (i == length) adds the "more" tile.
            for (int i = 0; i < length + 1; i++) {
                // A new divider is made on every pass because a view can have only one parent;
                // adding the same view twice throws IllegalStateException. It is 1dp wide and as
                // tall as its parent.
                View line = new View(getContext());
                ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(UUtil.dpToPx(
                        getContext(), 1), ViewGroup.LayoutParams.MATCH_PARENT);
                line.setLayoutParams(lineParams);
                line.setBackgroundColor(getResources().getColor(R.color.v4_f6f6f6));
                BannerItemView banner = new BannerItemView(getContext(), null);
                // cid must be set through setCid before deliver, because each item reads it here.
                Log.e("cid", "cid=" + cid);
                banner.setLink(cid);
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                banner.setLayoutParams(layoutParams);
                banner.setGravity(Gravity.CENTER);
                if (i <length) {
                    banner.deliver(vo.config[i]);
                    banner.setIndex(i);

                    // Indexes 0 to 3 go to the left column and 4 to 6 to the right. A 1-dp line
                    // follows each of the first three in a column.
                    if (i < 4) {
                        leftGrid.addView(banner);

                        // Example with 5 items: the left column gets items 0 to 3 with lines after
                        // 0, 1 and 2; the right column gets item 4 and a line, then the tile at i
                        // = 5 and another line.
                        if (i == 0 || i == 1 || i == 2) {
                            leftGrid.addView(line);
                        }
                    } else {
                        rightGrid.addView(banner);

                        if (i == 4 || i == 5 || i == 6) {
                            rightGrid.addView(line);
                        }
                    }
                } else {
                    // The plus tile is square, a quarter of the screen width on each side, and
                    // always goes in the right column. This holds even when fewer than 4 items
                    // leave the right column otherwise empty.
                    LinearLayout plusLayout = new LinearLayout(getContext());
                    plusLayout.setGravity(Gravity.CENTER);
                    // Example: a screenWidth of 1080 makes the tile 270 by 270; integer division
                    // drops any remainder.
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(AppConfig.screenWidth / 4,
                            AppConfig.screenWidth / 4);
                    plusLayout.setLayoutParams(lp);
                    ImageView plusImage = new ImageView(getContext());
                    plusImage.setBackgroundResource(R.drawable.btn_gengduo);
                    plusImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    plusLayout.addView(plusImage);
                    rightGrid.addView(plusLayout);
                    // The tile's index is length, for example 7 when the list is full or 3 when
                    // there are 3 items.
                    plusLayout.setOnClickListener(new BrandPavilionClickListener(this, i));

                    // A line follows the tile only when length is 4 to 6, matching the lines that
                    // follow the right-column items.
                    if (i == 4 || i == 5 || i == 6) {
                        rightGrid.addView(line);
                    }
                }
            }
        }
    }

    
    /**
     * Must be called before deliver, because the items copy cid while they are built; the tile's
     * listener reads it again on each click.
     */
    public void setCid(String cid){
        this.cid = cid;
    }

}
