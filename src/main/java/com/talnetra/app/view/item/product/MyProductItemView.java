/*
 * Product cell whose layout is inflated in the constructor. On each call deliver looks up the
 * image, price and name views and fills them from one of two types. A ProductCls uses its nested
 * sale price and name and a 90 by 90 thumbnail of its first file. A MyProductVo uses the market
 * price, the brand and category joined into one name, and a 180 by 180 thumbnail.
 */
package com.talnetra.app.view.item.product;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MyProductVo;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Product cell that renders either a ProductCls or a MyProductVo; any other data type leaves the
 * inflated layout untouched.
 */
public class MyProductItemView extends LinearLayout implements ResponseSink {
	
	private ImageView check_item;

	public MyProductItemView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(     
				R.layout.u_view_product_item_v2, this); 
	}

	@Override
	public void deliver(Object data) {
		// A null argument does nothing.
		if(data != null) {
			// The views are looked up on every deliver rather than cached, so each call searches
			// the view tree again.
			ImageView product_img = (ImageView) findViewById(R.id.product_img);
			TextView product_price = (TextView) findViewById(R.id.product_price);
			TextView product_name = (TextView) findViewById(R.id.product_name);
			
			// The ProductCls branch sets price and name and loads the thumbnail of the first file,
			// if there is one.
			if(data instanceof ProductCls) {
				ProductCls product = (ProductCls) data;
				// sale_price is added to the text exactly as it is, while the MyProductVo branch
				// formats its price through showPrice.
				product_price.setText("￥" + product.productClsInfo.sale_price);
				product_name.setText(product.productClsInfo.name);
				// fileFilters must be non-null; when it is empty, the image view keeps whatever it
				// showed before.
				if(product.fileFilters.size() > 0) {
					String thumUrl = UUtil.getSoaThumUrl(product.fileFilters.get(0).filePath, 90, 90);
					ImageLoader.getInstance().displayImage(thumUrl, product_img, AppConfig.sampleImageOptions);
				}
			} else if(data instanceof MyProductVo) {
				MyProductVo pvo = (MyProductVo) data;
				
				String price = "";
				
				// A market price that is empty or the string "0" hides the price view entirely
				// instead of showing a zero amount.
				if(!TextUtils.isEmpty(pvo.market_price) && !pvo.market_price.equals("0")) {
					price = UUtil.showPrice(pvo.market_price);
					product_price.setVisibility(View.VISIBLE);
					product_price.setText("￥" + price);
				} else {
					// Hiding the view leaves its old text in place; the priced branch above sets
					// it back to VISIBLE before writing new text.
					product_price.setVisibility(View.GONE);
				}
				
				// The name is the two fields joined with no separator.
				product_name.setText(pvo.brand_value + pvo.cate_value);
				String imgUrl = UUtil.getSoaThumUrl(pvo.product_img, 180, 180);
				
				ImageLoader.getInstance().displayImage(imgUrl, product_img, AppConfig.sampleImageOptions);
			}
		
			
			
		}
		
	}

	@Override
	public void bindHandler(Handler handler) {
		
	}

	

}
