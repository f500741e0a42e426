/*
 * Shows one recommended pairing product with a check mark: deliver binds the product's image, name
 * and price, and wires ProductClickListener to the title row and CheckClickListener to the check
 * icon. The check listener reads checked, product, position and handler from this item, so
 * bindHandler and deliver must both run before the icon is tapped.
 */
package com.talnetra.app.view.item.shopping;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MyProductVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 搭配推荐 产品
 */
public class CollocationItem extends LinearLayout implements ResponseSink{
	
	
	boolean checked;
	
	MyProductVo product;
	
	private ImageView checkIcon;
	
	private ImageView badgeIcon;
	
	public CollocationItem(Context context) {
		super(context);
		inflate(getContext(), R.layout.list_item_product, this);
	}

	/**
	 * badgeIcon is only looked up in deliver, so this must be called after deliver.
	 */
	public void showBadge(){
		badgeIcon.setVisibility(View.VISIBLE);
	}
	
	Handler handler = null;
	
	@Override
	public void bindHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void deliver(Object data) {
		if(data == null){
			return;
		}
		// Views are looked up on each deliver rather than in the constructor.
		LinearLayout title = (LinearLayout)findViewById(R.id.item_l1);
		ImageView img = (ImageView)findViewById(R.id.product_img);
		TextView price = (TextView)findViewById(R.id.price);
		TextView pname = (TextView)findViewById(R.id.title);
		checkIcon = (ImageView)findViewById(R.id.check_item);
		badgeIcon = (ImageView)findViewById(R.id.badge_icon);
		product = (MyProductVo)data;
		title.setOnClickListener(new ProductClickListener(this));
		checkIcon.setOnClickListener(new CheckClickListener(this));
		if(product.product != null){
			// The price comes from the nested product and is prefixed with the yuan sign.
			price.setText("￥"+UUtil.formatPrice(product.product.price));
		}
		String title_ = product.brand_value;
		// Without a nested product, the name falls back to the brand value alone and no price is set.
		if(product.product != null){
			title_ = title_+product.product.product_name;
		}
		pname.setText(title_);
		String url = UUtil.getSoaThumbUrl(product.product_img,180,180);
		ImageLoader.getInstance().displayImage(url, img, AppConfig.sampleImageOptions);
	}
	
	int position;
	
	/**
	 * Also forces the icon visible and swaps between the pressed and normal check drawables; like
	 * showBadge, it needs deliver to have run first.
	 */
	public void setChecked(boolean b){
		checked = b;
		checkIcon.setVisibility(View.VISIBLE);
		if (b) {
			checkIcon.setImageResource(R.drawable.btn_check_buttons_p);
		} else {
			checkIcon.setImageResource(R.drawable.btn_check_buttons_n);
		}
	}
	
	public void setPosition(int i){
		position = i;
	}

}
