/*
 * Shows one product line of an invoice: a thumbnail, name, brand, price, spec and colour. deliver
 * reads an InvoiceProdInfoVo and fills the views that the constructor inflated once. The quantity
 * view is filled but kept invisible.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.InvoiceProdInfoVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InvoiceProductItemView extends LinearLayout implements ResponseSink {
	ImageView productImage;
	TextView productName, brandName,priceText,specText,qtyText,colorText,extraText;

	public InvoiceProductItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.view_invoice_product_item, this);
		initViews();
	}

	private void initViews() {
		productImage = (ImageView) findViewById(R.id.product_image);
		productName = (TextView) findViewById(R.id.product_name);
		brandName = (TextView) findViewById(R.id.brand_name);			
		priceText = (TextView) findViewById(R.id.price);
		specText = (TextView) findViewById(R.id.spec_text);
		qtyText = (TextView) findViewById(R.id.qty_text);
		colorText = (TextView) findViewById(R.id.color_text);
		extraText = (TextView) findViewById(R.id.extra_text);	
		// INVISIBLE rather than GONE, so the quantity slot still takes up its space in the row.
		qtyText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void bindHandler(Handler handler) {

	}

	@Override
	public void deliver(Object data) {
		// There is no null check, so data must be an InvoiceProdInfoVo for the cast and the
		// getters below.
		InvoiceProdInfoVo prod = (InvoiceProdInfoVo) data;
		// Requests a 120 by 120 thumbnail URL for the colour image; ImageLoader then loads it into
		// productImage with the shared sample options.
		String imagePath = UUtil.getSoaThumbUrl(prod.getColor_file_path(),
				120, 120);
		ImageLoader.getInstance().displayImage(imagePath, productImage,AppConfig.sampleImageOptions);
		productName.setText(prod.getProd_name());
		brandName.setText(prod.brand_name);
		// Prefixing "" turns each value into text, so a null value is shown as the word null.
		priceText.setText("" + UUtil.formatPrice(prod.getSettle_price()));
		specText.setText("" + prod.getSpec_name());
		qtyText.setText("" + prod.getProd_qty());
		colorText.setText("" + prod.getColor_name());
	}
}
