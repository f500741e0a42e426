/*
 * Shows one product tile: deliver sizes and loads the image, hides the sold-out marker and
 * discount row as the data allows, and wires the image to ProductItemClickListener.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.FavoriteProductVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductItemView extends LinearLayout implements ResponseSink {
	private ImageView image, soldOutImage;
	private TextView marketPriceText, priceText;
	private RelativeLayout discountLayout;
	/**
	 * Given by the constructor; FoundCountdownLayoutView passes its config entry id, and the click
	 * listener forwards it.
	 */
	String sourceTag;
	FavoriteProductVo product;

	public ProductItemView(Context context, String sourceTag) {
		super(context);
		this.sourceTag = sourceTag;
		LayoutInflater.from(getContext()).inflate(R.layout.product_view, this);
		initViews();
	}

	private void initViews() {
		image = (ImageView) findViewById(R.id.img_product);
		soldOutImage = (ImageView) findViewById(R.id.imageView_sellout);
		marketPriceText = (TextView) findViewById(R.id.del_pname_price);
		priceText = (TextView) findViewById(R.id.pname_price);
		discountLayout = (RelativeLayout) findViewById(R.id.discount_price_layout);
	}

	@Override
	public void bindHandler(Handler handler) {

	}

	@Override
	public void deliver(Object data) {
		if (data != null) { 
			product = (FavoriteProductVo) data;
			// Square image a third of the screen width minus 20 px, e.g. a 1080 px screen gives
			// 340 by 340.
			image.setLayoutParams(new RelativeLayout.LayoutParams(AppConfig.screenWidth / 3 - 20, AppConfig.screenWidth / 3-20));
			
			if (product.product_url != null && product.product_url.length() > 0) { 
				String url = UUtil.getSoaThumbUrl(product.product_url, 220, 220);
				ImageLoader.getInstance().displayImage(url, image, AppConfig.productImageOptions);				
			}
			// status must be non-null; the sold-out image is hidden only for status "2" with stock
			// left, otherwise it keeps its inflated visibility.
			if (product.status.equals("2") && product.stock_num > 0) {
				soldOutImage.setVisibility(GONE);
			}
			priceText.setText("￥" + UUtil.formatPrice(product.price));
			// Both prices must parse as doubles, or NumberFormatException is thrown; equal prices
			// hide the discount row.
			if (Double.parseDouble(product.price) == Double.parseDouble(product.market_price)) {
				discountLayout.setVisibility(GONE);
			}
			marketPriceText.setText("￥" + UUtil.formatPrice(product.market_price));
			image.setOnClickListener(new ProductItemClickListener(this));
		}
	}
}
