/*
 * Shows a product's brand logo and brand name from a delivered ProductCls, and makes the whole
 * brand row clickable. The layout is inflated and its child views are looked up once, during
 * construction. After that, deliver can be called any number of times to refresh the same widgets.
 * The handler binding is ignored.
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

import com.talnetra.app.ImageDisplayOptions;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductBrandInfoView extends LinearLayout implements ResponseSink{
	public ProductBrandInfoView(Context context) {
		this(context,null);
	}
	
	public ProductBrandInfoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ProductBrandInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private ImageView brandImage;

	private TextView brandName;

	/**
	 * Inflates into this view itself, so the ids below are found among the inflated children. It
	 * runs from the three-argument constructor, which the other two constructors reach by
	 * chaining.
	 */
	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.product_brand_info_view, this);
		brandImage = (ImageView) findViewById(R.id.img_product_brand);
		brandName = (TextView) findViewById(R.id.txt_product_brand);
		findViewById(R.id.product_brand_info_layout).setOnClickListener(new BrandInfoClickListener(this));
	}

	@Override
	public void bindHandler(Handler handler) {
		//Nothing
	}

	ProductCls productCls;
	@Override
	public void deliver(Object object) {
		// A null delivery leaves the current logo, name and visibility untouched; any other object
		// must be a ProductCls or the cast throws.
		if(object != null){
			productCls = (ProductCls)object;
			if(productCls != null){
				ImageLoader.getInstance().displayImage(productCls.productClsInfo.brandUrl, brandImage, ImageDisplayOptions.BRAND_LOGO);
				brandName.setText(productCls.productClsInfo.brand);
				this.setVisibility(View.VISIBLE);
			}else{
				this.setVisibility(View.GONE);
			}
		}
	}
}
