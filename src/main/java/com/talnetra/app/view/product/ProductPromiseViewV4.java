/*
 * Brand direct-delivery banner on the product detail screen, made of a single image. When a
 * ProductDetailVo carries a brandDispatchGoods picture, the banner loads that picture's image and
 * attaches a click listener built from the same picture. The handler passed to bindHandler is
 * discarded.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.PictureVo;
import com.talnetra.app.vo.product.ProductDetailVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品详情--品牌店直发视图
 */
public class ProductPromiseViewV4 extends LinearLayout implements ResponseSink {

    /**
     * 品牌店运营封面
     */
    private ImageView brandImage;

    public ProductPromiseViewV4(Context context) {
        this(context, null);
    }

    public ProductPromiseViewV4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPromiseViewV4(Context context, AttributeSet attrs, int defStyle) {
        // Both shorter constructors chain here, so initViews runs exactly once per instance.
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.product_promise_v4, this);
        this.brandImage = ((ImageView) findViewById(R.id.product_brand_direct_deliver_img));
    }

    @Override
    public void bindHandler(Handler handler) {
    }

    @Override
    public void deliver(Object data) {
        // The argument has to be a non-null ProductDetailVo, because the cast result is read
        // straight away.
        ProductDetailVo mProductCls = (ProductDetailVo) data;
        final PictureVo brandDispatchGoods = mProductCls.brandDispatchGoods;
        // Without a picture nothing changes, so an image and listener from an earlier delivery
        // stay in place.
        if (null != brandDispatchGoods) {
            ImageLoader.getInstance().displayImage(brandDispatchGoods.img, this.brandImage, AppConfig.sampleImageOptions);
            // Each delivery attaches a new listener that replaces the previous one and receives
            // the same picture object that was just displayed.
            brandImage.setOnClickListener(new ProductPromiseClickListener(this, brandDispatchGoods));
        }
    }
}
