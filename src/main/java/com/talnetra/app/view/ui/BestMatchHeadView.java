/*
 * Header that builds two banner areas from a FoundLayoutVo: banner4 goes into the first container
 * and banner5 into the second. For banner4, showBanner uses a MoreAdvertisingView when there is
 * more than one entry, an AdvertisingView when there is exactly one, and nothing when the array is
 * null or empty. Each banner5 entry gets its own BestMatchHeanBannerItemView. Views are only ever
 * added, so each setData call appends another full set.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.view.item.BestMatchHeanBannerItemView;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.vo.FoundLayoutVo;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;

/**
 * <p/>
 * 大家都在买
 */
public class BestMatchHeadView extends LinearLayout implements IData {

    private MBFunTempBannerVo[] mbFunTempBannerVos1;
    private MBFunTempBannerVo[] mbFunTempBannerVos2;
    /**
     * Index 0 is the container for banner4 and index 1 the container for banner5. Both are filled
     * in init.
     */
    private LinearLayout[] linearLayouts =new LinearLayout[2];

    public BestMatchHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_best_match_head, this);
        init();
    }

    private void init() {
        linearLayouts[0] = (LinearLayout) findViewById(R.id.imageView);
        linearLayouts[1] = (LinearLayout) findViewById(R.id.banner);
    }

    private void showBanner() {
        if (mbFunTempBannerVos1 != null && mbFunTempBannerVos1.length > 1) {
            MoreAdvertisingView moreAdvertisingView = new MoreAdvertisingView(getContext(), null);
            moreAdvertisingView.setData(mbFunTempBannerVos1);
            linearLayouts[0].addView(moreAdvertisingView);
        } else if(mbFunTempBannerVos1 != null && mbFunTempBannerVos1.length > 0){
            AdvertisingView advertisingView = new AdvertisingView(getContext(), null);
            advertisingView.setData(mbFunTempBannerVos1);
            linearLayouts[0].addView(advertisingView);
        }
        // banner5 entries are added in array order, so the first entry appears first in the second
        // container.
        if (mbFunTempBannerVos2 != null) {
            for (int i = 0; i < mbFunTempBannerVos2.length; i++) {
                BestMatchHeanBannerItemView bestMatchHeadView = new BestMatchHeanBannerItemView(getContext(), null);
                bestMatchHeadView.setData(mbFunTempBannerVos2[i]);
                linearLayouts[1].addView(bestMatchHeadView);
            }
        }
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object data) {
        if (data != null) {
            FoundLayoutVo foundLayoutVo = (FoundLayoutVo) data;
            // foundLayoutVo.banner must not be null. Only the arrays inside it are null-checked,
            // in showBanner.
            mbFunTempBannerVos1 = foundLayoutVo.banner.banner4;
            mbFunTempBannerVos2 = foundLayoutVo.banner.banner5;
            showBanner();
        }
    }
}
