/*
 * Same brand row as the ProductCls-based variant, but fed by a ProductDetailVo, whose clsInfo
 * supplies the logo URL and the brand name, and inflated from its own v4 layout. Construction
 * chains to the three-argument constructor, which builds the widgets once. deliver then refreshes
 * them and reveals the row.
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
import com.talnetra.app.vo.product.ProductDetailVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductBrandInfoViewV4 extends LinearLayout implements ResponseSink{
	public ProductBrandInfoViewV4(Context context) {
		this(context,null);
	}
	
	public ProductBrandInfoViewV4(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ProductBrandInfoViewV4(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private ImageView brandImage;

	private TextView brandName;

	/**
	 * Looks up the logo and name widgets and attaches the click listener to the row container,
	 * giving the listener a reference to this view.
	 */
	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.product_brand_info_view_v4, this);
		brandImage = (ImageView) findViewById(R.id.img_product_brand);
		brandName = (TextView) findViewById(R.id.txt_product_brand);
		findViewById(R.id.product_brand_info_layout).setOnClickListener(new BrandV4ClickListener(this));
	}

	@Override
	public void bindHandler(Handler handler) {
		//Nothing
	}

	ProductDetailVo productDetail;
	@Override
	public void deliver(Object object) {
		// Null input is ignored and keeps whatever was shown before; the row becomes visible only
		// after the logo load has been requested and the brand text set.
		if(object != null){
			productDetail = (ProductDetailVo)object;
			if(productDetail != null){
				ImageLoader.getInstance().displayImage(productDetail.clsInfo.brandUrl, brandImage, ImageDisplayOptions.BRAND_LOGO);
				brandName.setText(productDetail.clsInfo.brand);
				this.setVisibility(View.VISIBLE);
			}else{
				this.setVisibility(View.GONE);
			}
		}
	}
}
