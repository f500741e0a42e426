/*
 * Product-detail panel with the same four texts as the header plus a vertical strip of product
 * images. setData fills the texts from ProductClsInfo. Then, only while image_layout has no
 * children, it creates one ImageView per fileFilters entry, gives each the shared square
 * layoutParams and loads a screen-width thumbnail of its filePath through ImageLoader. Calling
 * setData again updates the texts but keeps the images from the first call. setVisibility is
 * mirrored onto the inner detail view.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.ProductClsInfo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品详情
 */
public class ProductDetailView extends LinearLayout implements IData {

    private TextView product_content;
    private TextView product_clas;
    private TextView product_code;
    private TextView brand_info;
    private LinearLayout image_layout;
    /**
     * A single square LayoutParams shared by every image, sized from AppConfig.screenWidth when
     * the view is built. On a 1080 px screen each image is 1060 by 1060.
     */
    private LayoutParams layoutParams = new LayoutParams(AppConfig.screenWidth - 20, AppConfig.screenWidth - 20);
    private ProductCls productCls;
    private View detailView;

    private Context mContext;

    public ProductDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public ProductDetailView(Context context) {
        this(context, null);
    }

    public ProductDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.u_product_conent_tab_detail_layout, this);
        image_layout = (LinearLayout) findViewById(R.id.image_layout);
        product_content = (TextView) findViewById(R.id.product_content);
        product_clas = (TextView) findViewById(R.id.product_clas);
        product_code = (TextView) findViewById(R.id.product_code);
        brand_info = (TextView) findViewById(R.id.brand_info);
        detailView = findViewById(R.id.view_detail);

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        detailView.setVisibility(visibility);
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object data) {
        productCls = (ProductCls) data;
        if (productCls != null) {
            ProductClsInfo prodClsInfo = productCls.productClsInfo;
            if (prodClsInfo != null) {
                product_content.setText(prodClsInfo.description);
                brand_info.setText(prodClsInfo.brand);
                product_clas.setText(prodClsInfo.name);
                product_code.setText(prodClsInfo.code);

                // Images are built only once per view. A later setData with different fileFilters
                // does not replace them.
                if (image_layout.getChildCount() == 0) {
                    for (int m = 0; m < productCls.fileFilters.size(); m++) {
                        ImageView image = new ImageView(mContext, null);
                        image.setLayoutParams(layoutParams);
                        image.setMinimumHeight(150);
                        image_layout.addView(image);
                        // The thumbnail is requested at screenWidth by screenWidth, which is
                        // slightly larger than the screenWidth - 20 square it is shown in.
                        String imagePath = UUtil.getSoaThumUrl(productCls.fileFilters.get(m).filePath,
                                AppConfig.screenWidth, AppConfig.screenWidth);
                        ImageLoader.getInstance().displayImage(imagePath, image, AppConfig.rgbImageOptions);
                    }
                }
            }
        }
    }
}
