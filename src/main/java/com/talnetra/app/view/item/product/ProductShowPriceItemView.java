/*
 * Shows one product row with a thumbnail, a price, brand plus name, a check icon and a hidden
 * marker that setShouqing reveals. Tapping the row body opens the product detail for its
 * product_code. Tapping the check icon flips the flag only while stock_num parses to a positive
 * number. It then writes the flag back into the MyProductVo and posts a CollocationMsg with this
 * row's position and product code to the handler from setCallHandler. setData must run before
 * isCheck or setShouqing, because it is what looks up check_item and shouqing.
 */
package com.talnetra.app.view.item.product;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CollocationMsg;
import com.talnetra.app.vo.MyProductVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的搭配修改订单
 * **/
public class ProductShowPriceItemView extends LinearLayout implements IData {

	private ImageView check_item;
	private boolean flag;
	private MyProductVo myProductVo;
	private int position;
	private ImageView shouqing;

	public ProductShowPriceItemView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_product_item_v2, this);

	}
	private Handler handler = null;
	@Override
	public void setCallHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * The position is copied into every CollocationMsg so the receiver can tell which row changed.
	 */
	public void setPosition(int position) {
		
		this.position = position;
	}
	
	/**
	 * When f is true the check icon shows present_uncheck, and when false it shows brand_quan;
	 * either way the icon is made visible.
	 */
	public void isCheck(boolean f) {
		flag = f;
		check_item.setVisibility(View.VISIBLE);
		if(flag) {
			check_item.setImageResource(R.drawable.present_uncheck);
		}else {
			check_item.setImageResource(R.drawable.brand_quan);
		}
	}
	
	public void setShouqing() {
		shouqing.setVisibility(View.VISIBLE);
	}

	@Override
	public void setData(Object data) {
		// Null data leaves every field unset, including check_item and shouqing.
		if (data != null) {
			LinearLayout chang_product = (LinearLayout) findViewById(R.id.chang_product);
			ImageView product_img = (ImageView) findViewById(R.id.product_img);
			TextView product_price = (TextView) findViewById(R.id.product_price);
			TextView product_name = (TextView) findViewById(R.id.product_name);
			check_item = (ImageView) findViewById(R.id.check_item);
			shouqing = (ImageView) findViewById(R.id.shouqing);
			
			myProductVo = (MyProductVo) data;
			
			chang_product.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ChangeActivityProxy.gotoProductDetailActivity(getContext(), myProductVo.product_code);
				}
			});
			
			check_item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With stock_num at 0 or below the toggle is skipped, but the current flag is
					// still written back and the message is still sent.
					if(Integer.parseInt(myProductVo.stock_num) > 0) {
						if(flag) {
							isCheck(false);
						}else {
							isCheck(true);
						}
					}
					myProductVo.is_check = flag;
					CollocationMsg msg = new CollocationMsg();
					msg.position = position;
					msg.product_code = myProductVo.product_code;
					Message sMsg = handler.obtainMessage();
					sMsg.obj = msg;
					handler.sendMessage(sMsg);
				}
			});

			if(myProductVo.product != null) {
				// When product is null the price text is left as the layout set it.
				product_price.setText("￥" + UUtil.showPrice(myProductVo.product.price));
			}
			// The brand and product name are joined with no separator. For example, brand "A" and
			// name "Coat" show as "ACoat".
			String dislayName = myProductVo.brand_value;
			
			if(myProductVo.product != null) {
				dislayName += myProductVo.product.product_name;
			}
			
			product_name.setText(dislayName);
			
			// The thumbnail is requested at 180 by 180 and loaded into product_img by ImageLoader.
			String imgUrl = UUtil.getSoaThumUrl(myProductVo.product_img, 180, 180);
			ImageLoader.getInstance().displayImage(imgUrl, product_img, AppConfig.sampleImageOptions);
		}

	}

}
