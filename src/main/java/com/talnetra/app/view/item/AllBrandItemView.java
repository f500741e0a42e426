/*
 * Shows one brand's logo in a list cell and opens that brand's detail screen when the logo is
 * tapped. The constructor inflates the layout and finds the image view. setData then takes an
 * MBFunTempBannerVo, asks UUtil for a thumbnail URL at 36dp converted to pixels, and loads it
 * through the shared ImageLoader with AppConfig.brandImageOptions. A null argument leaves the view
 * unchanged, and setCallHandler does nothing.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AllBrandItemView extends LinearLayout implements IData {
    private ImageView brand_logo;
    public AllBrandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_all_brand_item, this);
        init();
    }

    private void init() {
        brand_logo = (ImageView) findViewById(R.id.brand_logo);
        getParent();
    }

    @Override
    public void setCallHandler(Handler handler) {
    }

    private MBFunTempBannerVo mbBrandVo = null;
    @Override
    public void setData(Object obj) {
        if (obj != null){
            mbBrandVo = (MBFunTempBannerVo) obj;
            String imgPath = mbBrandVo.logO_URL;
            imgPath = UUtil.getQiniuThumUrlPng(UUtil.dip2px(getContext(),36), 0, imgPath);
            ImageLoader.getInstance().displayImage(imgPath,brand_logo,AppConfig.brandImageOptions);
            // The listener reads the mbBrandVo field when it fires, so after a later setData on a
            // reused cell the tap opens the newest brand.
            brand_logo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChangeActivityProxy.gotoBrandDetail(getContext(),mbBrandVo.brand_code);

                }
            });
        }
    }
}
