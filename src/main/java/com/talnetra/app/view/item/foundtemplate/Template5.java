/*
 * Stacks one single-banner AdvertisingView per MBFunTempBannerVo in found_banner, separated by 5dp
 * spacers. The constructor inflates u_found_template_5 and binds found_banner. setData appends and
 * does not clear earlier views.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.AdvertisingView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;

/**
 * 发现Template版v2
 * <p/>
 * 模板5
 */
public class Template5 extends LinearLayout implements IData {

    private LinearLayout found_banner;
    /**
     * Holds the array from the most recent setData call.
     */
    private MBFunTempBannerVo[] mbFunTempBannerVo;

    public Template5(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_5, this);
        init();
    }

    private void init() {
        found_banner = (LinearLayout) findViewById(R.id.found_banner);
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object object) {
        if(object != null){
            mbFunTempBannerVo = (MBFunTempBannerVo[]) object;
            for (int i = 0; i < mbFunTempBannerVo.length; i++) {
                // Each banner is wrapped in its own one-element array, so every AdvertisingView
                // shows exactly one entry.
                MBFunTempBannerVo[] mb = { mbFunTempBannerVo[i]};
                AdvertisingView advertisingView = new AdvertisingView(getContext(), null);
                advertisingView.setData(mb);
                found_banner.addView(advertisingView);
                View view = new View(getContext(),null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UUtil.dip2px(getContext(),5)));
                // No spacer follows the last banner: three banners give three views and two
                // spacers.
                if(i!=mbFunTempBannerVo.length-1) {
                    found_banner.addView(view);
                }
            }
        }
    }
}
