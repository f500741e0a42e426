/*
 * Shows one product cell: an image sized to the width and height given at construction, a title, a
 * price prefixed with ￥ and an optional price tag. deliver tags the image with the item's jump
 * target and installs ProductClickListener, which opens that target and, when bindHandler supplied
 * a handler, sends it a message with what 100 so the owner can record the click.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductItemView extends LinearLayout implements ResponseSink {
	private int width, height;
	private ImageView image;
	private TextView titleView;
	private TextView priceView;
	private ViewGroup priceContainer;
	private TextView priceTagView;
	/**
	 * Set by bindHandler and may stay null; read by ProductClickListener on click.
	 */
	Handler handler;
	public ProductItemView(Context context, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
		LayoutInflater.from(getContext()).inflate(R.layout.v420item_product, this);
		image = (ImageView)findViewById(R.id.imageview);
		titleView = (TextView)findViewById(R.id.ij_title);
		priceView = (TextView)findViewById(R.id.ij_price);
		priceContainer = (ViewGroup)findViewById(R.id.price_container);
		priceTagView = (TextView)findViewById(R.id.price_tag);
	}
	
	@Override
	public void bindHandler(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	public void deliver(Object data) {
		IndexModuleDatasVo vo =  (IndexModuleDatasVo)data;
		
		// The price row is given the same width as the image.
		ViewGroup.LayoutParams priceLayout = priceContainer.getLayoutParams();
		priceLayout.width = width;
		priceContainer.setLayoutParams(priceLayout);
		
		// An empty or null tag hides the label, so a later delivery without a tag hides one shown
		// earlier.
		if(! TextUtils.isEmpty(vo.price_tag)){
			priceTagView.setVisibility(View.VISIBLE);
			priceTagView.setText(vo.price_tag);
		}else{
			priceTagView.setVisibility(View.GONE);
		}
		
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		ViewGroup.LayoutParams imgLayout = image.getLayoutParams();
		imgLayout.width = width;
		imgLayout.height = height;
		image.setLayoutParams(imgLayout);
		// The click listener reads the jump target from this tag, so an item without a jump gives
		// a click that does nothing.
		image.setTag(vo.jump);
		titleView.setText(vo.title);
		priceView.setText(String.format("￥%s", UUtil.formatPrice(vo.product_price)));
		ImageLoader.getInstance().displayImage(vo.img, image, AppConfig.sampleImageOptions);
		image.setOnClickListener(new ProductClickListener(this));
	}
}

/**
 * Opens the tagged jump target, then notifies the bound handler; an untagged image does nothing.
 */
class ProductClickListener implements View.OnClickListener{
	final ProductItemView item;
	ProductClickListener(ProductItemView item){
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		if(v.getTag() != null){
			BannerJumper.jumpByIndexField(item.getContext(), (IndexPublicJumpFildsVo)v.getTag());
			if(item.handler != null){
				Message msg = item.handler.obtainMessage();
				// 100: 商品点击消息
				msg.what = 100;
				item.handler.sendMessage(msg);
			}
		}
	}
}
