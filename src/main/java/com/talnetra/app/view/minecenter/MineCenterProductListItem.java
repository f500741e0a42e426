/*
 * Shows one favorite product as a thumbnail. setData takes a FavoriteProductVo, asks UUtil for a
 * thumbnail URL of its product_url and hands that URL to the shared ImageLoader with the sample
 * image options. Null data leaves the previous image in place, and the handler hook does nothing.
 */
package com.talnetra.app.view.minecenter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.FavoriteProductVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * <p/>
 * 我的ITem
 */
public class MineCenterProductListItem extends LinearLayout implements IData {

    private ImageView imageView;

    public MineCenterProductListItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.mine_center_product_list_item, this);
        imageView = (ImageView) findViewById(R.id.product_image);
    }

    @Override
    public void setCallHandler(Handler handler) {
    }

    @Override
    public void setData(Object data) {
        if (data != null) {
            FavoriteProductVo vo = (FavoriteProductVo) data;

           // The thumbnail size is fixed at 180 by 180 and does not depend on the view's measured
           // size.
           String imgUrl = UUtil.getSoaThumUrl(vo.product_url, 180, 180);

            ImageLoader.getInstance().displayImage(imgUrl,
                    imageView, AppConfig.sampleImageOptions);
        }


    }
}
