/*
 * Product information block that inflates the product_info_v4 layout and, when given a ProductCls,
 * copies the description, brand, name and code of its class info into four text views. Data
 * arrives through ResponseSink.deliver, and a bound handler is ignored. The visibility override
 * keeps a separate divider view in step with the block.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.ProductClsInfo;

/**
 * 商品信息视图
 */
public class ProductInfoView extends LinearLayout implements ResponseSink {

    /**
     * 上下文
     */
    private Context context;

    /**
     * Holds the last object passed to deliver, kept even when it is null.
     */
    private ProductCls product;
    /**
     * 品牌名
     */
    private TextView brandText;
    /**
     * 商品名
     */
    private TextView nameText;
    /**
     * 商品编码
     */
    private TextView codeText;
    /**
     * 描述
     */
    private TextView descriptionText;

    /**
     * 小圈线
     */
    private View divider;

    public ProductInfoView(Context ctx) {
        this(ctx, null);
    }

    public ProductInfoView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }
    /**
     * 构造方法
     *
     * @param ctx
     * @param attrs
     * @param defStyle
     */
    public ProductInfoView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        this.context = ctx;
        // The other two constructors chain into this one, so every construction path inflates the
        // layout and looks up the child views exactly once.
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        //商品信息
        LayoutInflater.from(getContext()).inflate(R.layout.product_info_v4, this);
        descriptionText = (TextView) findViewById(R.id.product_description);//商品描述
        nameText = (TextView) findViewById(R.id.product_name);//商品名
        codeText = (TextView) findViewById(R.id.product_code);//商品编码
        brandText = (TextView) findViewById(R.id.product_brand);//品牌名
        divider = findViewById(R.id.product_divider);//小圈线
    }

    /**
     * @param handler 绑定消息处理器
     */
    @Override
    public void bindHandler(Handler handler) {

    }

    /**
     * @param obj 传输数据
     */
    @Override
    public void deliver(Object obj) {
        // An argument that is not a ProductCls throws ClassCastException. Null passes the cast and
        // leaves the texts unchanged, as does a product without class info.
        product = (ProductCls) obj;//获取商品信息
        if (product != null) {
            ProductClsInfo mProductClsInfo = product.productClsInfo;
            if (null != mProductClsInfo) {
                descriptionText.setText(mProductClsInfo.description);//商品描述
                brandText.setText(mProductClsInfo.brand);//品牌
                nameText.setText(mProductClsInfo.name);//商品名
                codeText.setText(mProductClsInfo.code);//商品编码
            }
        }
    }

    /**
     * 设置可见性
     * @param paramInt
     */
    @Override
    public void setVisibility(int paramInt) {
        // The value is applied to this block first and then mirrored onto the divider found in
        // initViews, so hiding the block also hides its divider.
        super.setVisibility(paramInt);
        this.divider.setVisibility(paramInt);
    }

}
