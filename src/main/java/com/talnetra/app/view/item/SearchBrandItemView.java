/*
 * Shows a brand's name and logo from a MBFunTempBannerVo. Tapping the row opens that brand's
 * detail page. setData stores the item and fills both views. The click handler reads the stored
 * item, so the tap always refers to the last data set.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchBrandItemView extends LinearLayout implements IData {

    private TextView brandName;
    private ImageView brandLogo;
    /**
     * Null until setData is first called. The click handler relies on this to ignore taps that
     * come before any data.
     */
    private MBFunTempBannerVo collocationVo;
    private LinearLayout layout0;
    private int postion;


    public SearchBrandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.u_search_brand_item, this);

        init();
    }


    private void init() {
        //指定各个控件  定义个监听器等
        brandLogo = (ImageView) findViewById(R.id.brandLogo);
        brandName = (TextView) findViewById(R.id.brandName);
        layout0 = (LinearLayout) findViewById(R.id.layout0);
        layout0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard means a tap on an empty row does nothing instead of opening a detail
                // page.
                if (SearchBrandItemView.this.collocationVo != null) {
                    // The brand detail screen is opened with the item's brand_code and cid.
                    ChangeActivityProxy.gotoBrandDetail(getContext(), SearchBrandItemView.this.collocationVo.brand_code, SearchBrandItemView.this.collocationVo.cid);
                }
            }
        });

    }

    @Override
    public void setCallHandler(Handler callHandler) {

    }

    @Override
    public void setData(Object data) {
        // The item is stored before the views are filled, so a tap that follows uses this same
        // item's brand_code and cid.
        collocationVo = (MBFunTempBannerVo) data;
        brandName.setText(collocationVo.name);
        // The logo is loaded asynchronously using the sample image options from AppConfig.
        ImageLoader.getInstance().displayImage(collocationVo.logo_img, brandLogo, AppConfig.sampleImageOptions);
    }

}
