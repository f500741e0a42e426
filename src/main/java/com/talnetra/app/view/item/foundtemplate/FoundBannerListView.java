/*
 * Lays out an array of banner entries as a stack of BannerView children inside the inflated
 * text_container. deliver takes the whole array, gives each entry its own BannerView by wrapping
 * it in a one-element array, and inserts a 5 dp spacer between neighbours.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * desc: 多图列表
 */
public class FoundBannerListView extends LinearLayout implements ResponseSink {

    private LinearLayout container;

    private MBFunTempBannerVo[] banners;
    public FoundBannerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.found_tpl_carousel, this);
        bindViews();
    }

    private void bindViews() {
        container = (LinearLayout) findViewById(R.id.text_container);
    }

    @Override
    public void bindHandler(Handler mainHandler) {

    }
    @Override
    public void deliver(Object response) {
        if (response == null)
            return;
            // The response must be an MBFunTempBannerVo array; any other type fails this cast with
            // a ClassCastException.
            banners = (MBFunTempBannerVo[]) response ;

            for (int i = 0; i < banners.length; i++) {
                // BannerView.deliver takes an array, so each entry is wrapped alone to get one
                // view per banner rather than one view for all of them.
                MBFunTempBannerVo[] temp = new MBFunTempBannerVo[1];
                temp[0] = banners[i];
                BannerView as = new BannerView(getContext(), null);
                as.deliver(temp);
                container.addView(as);

                View line = new View(getContext(),null);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,UUtil.dpToPx(getContext(),5));
                line.setLayoutParams(lp);
                // Spacers go only between entries: three banners give banner, spacer, banner,
                // spacer, banner.
                if(i != banners.length - 1){
                    container.addView(line);
                }

            }

    }
}
