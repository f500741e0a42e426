/*
 * Product row that accepts two data shapes, a ProductCls or a MyProductVo, and fills the shared
 * price, title and image views differently for each. Null input is ignored, and any other type
 * leaves the views untouched.
 */
package com.talnetra.app.view.item.shopping;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MyProductVo;
import com.talnetra.app.vo.ProductCls;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductItemView extends LinearLayout implements ResponseSink{
	
	public ProductItemView(Context context) {
		super(context);
		inflate(getContext(), R.layout.list_item_product, this);

	}

	@Override
	public void bindHandler(Handler handler) {
		
	}

	@Override
	public void deliver(Object data) {
		if(data == null){
			return;
		}
		ImageView img = (ImageView)findViewById(R.id.product_img);
		TextView price = (TextView)findViewById(R.id.price);
		TextView title = (TextView)findViewById(R.id.title);
		if(data instanceof ProductCls){
			ProductCls pc = (ProductCls)data;
			// The sale price is shown raw with the yuan sign, unlike the formatted market price
			// below.
			price.setText("￥"+pc.productClsInfo.sale_price);
			title.setText(pc.productClsInfo.name);
			// Only the first file filter is used, as a 90 by 90 thumbnail; with no filters the
			// image is not loaded.
			if(pc.fileFilters.size() > 0){
			String url = UUtil.getSoaThumbUrl(pc.fileFilters.get(0).filePath,90,90);
			ImageLoader.getInstance().displayImage(url, img, AppConfig.sampleImageOptions);
			}
		}
		else if(data instanceof MyProductVo){
			MyProductVo mpv = (MyProductVo)data;
			// The price view is hidden when market_price is null, empty or exactly "0".
			if(!TextUtils.isEmpty(mpv.market_price) && !mpv.market_price.equals("0")){
				String mp = UUtil.formatPrice(mpv.market_price);
				price.setVisibility(View.VISIBLE);
				price.setText("￥"+mp);
			}else{
				price.setVisibility(View.GONE);
			}
			// The title joins the brand and category values with no separator.
			title.setText(mpv.brand_value+mpv.cate_value);
			String url = UUtil.getSoaThumbUrl(mpv.product_img,180,180);
			ImageLoader.getInstance().displayImage(url, img, AppConfig.sampleImageOptions);
		}
	}

}
