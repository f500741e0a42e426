/*
 * Shows one product cell: deliver takes a BrandProducInfoVo and fills the image, name, price and
 * favorite count. No click handling is set here.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.BrandProducInfoVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品项
 */
public class ProductInfoView extends LinearLayout implements ResponseSink {
    private ScaleImageView imageView;
    private TextView nameView;
    private TextView priceView;
    private TextView favoriteCountView;

    public ProductInfoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.brand_product_item, this);
        bindViews();
    }

    public void bindViews() {
        imageView = (ScaleImageView) findViewById(R.id.i_product_image);
        nameView = (TextView) findViewById(R.id.i_product_name);
        priceView = (TextView) findViewById(R.id.i_brand_product_price);
        favoriteCountView = (TextView) findViewById(R.id.i_product_favorite);
        // FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }


    /**
     * Ignores the handler, because this cell sends no messages.
     */
    @Override
    public void bindHandler(Handler handler) {

    }

    @Override
    public void deliver(Object obj) {

        // There is no null check, so a null obj makes the first field access throw
        // NullPointerException.
        BrandProducInfoVo vo = (BrandProducInfoVo) obj;

        ImageLoader.getInstance().displayImage(vo.clsPicUrl, imageView, AppConfig.sampleImageOptions);
        nameView.setText(vo.name);
        // The price is shown unformatted after the ￥ sign, unlike ProductSkuView, which passes it
        // through UUtil.formatPrice.
        priceView.setText("￥" + vo.price);
        favoriteCountView.setText(vo.favoritE_COUNT);//收藏

    }
}
