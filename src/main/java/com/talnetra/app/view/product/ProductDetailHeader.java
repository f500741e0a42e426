/*
 * Product-detail header that inflates the detail tab layout and fills four texts (description,
 * brand, name, code) from the ProductClsInfo inside the ProductCls given to setData. setVisibility
 * is overridden so that showing or hiding the header also applies to the inner detail view. Null
 * data, or a ProductCls without info, leaves the texts as they were, but the stored productCls is
 * still replaced.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.ProductClsInfo;
import com.talnetra.www.R;

/**
 * 商品详情的headerview
 */
public class ProductDetailHeader extends LinearLayout implements IData {

    private TextView product_content;
    private TextView product_clas;
    private TextView product_code;
    private TextView brand_info;
    /**
     * The last object passed to setData, kept even when it is null.
     */
    private ProductCls productCls;
    private View detailView;

    private Context mContext;

    public ProductDetailHeader(Context context) {
        this(context, null);
    }

    public ProductDetailHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs once whichever constructor is used.
     * setVisibility depends on the detailView that init looks up.
     */
    public ProductDetailHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.u_product_conent_tab_detail_layout, this);
        product_content = (TextView) findViewById(R.id.product_content);
        product_clas = (TextView) findViewById(R.id.product_clas);
        product_code = (TextView) findViewById(R.id.product_code);
        brand_info = (TextView) findViewById(R.id.brand_info);
        detailView = findViewById(R.id.view_detail);
    }

    /**
     * The inner view_detail child is given the same visibility, so it follows the header when the
     * header is shown or hidden.
     */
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
                // TextView shows a null field as empty text.
                product_content.setText(prodClsInfo.description);
                brand_info.setText(prodClsInfo.brand);
                product_clas.setText(prodClsInfo.name);
                product_code.setText(prodClsInfo.code);
            }
        }
    }
}
