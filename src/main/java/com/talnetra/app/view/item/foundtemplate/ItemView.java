/*
 * Shows a product cell with an image, sale price and original price, and opens the product detail
 * screen when the image is tapped. Only the second constructor sets aid, which is forwarded to the
 * detail screen; the XML constructor leaves it null. setData sizes the image to a third of the
 * screen and shows the sold-out icon unless the item is on sale with stock. It also hides the
 * original price when it equals the sale price.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.FavoriteProductVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ItemView extends LinearLayout implements IData {

	private ImageView product_img;// 产品图片

	private ImageView been_sold_out;// 已售罄图标

	private TextView price;// 原价

	private TextView sale_price;// 现价

	private RelativeLayout market_layout;// 原价区域

	private FavoriteProductVo prodClsLst;

	private String aid;

	public ItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_item_view, this);
		init();
	}

	public ItemView(Context context, String aid) {
		super(context);
		this.aid = aid;
		LayoutInflater.from(getContext()).inflate(R.layout.u_item_view, this);
		init();
	}

	private void init() {
		product_img = (ImageView) findViewById(R.id.product_img);
		been_sold_out = (ImageView) findViewById(R.id.been_sold_out);
		price = (TextView) findViewById(R.id.price);
		sale_price = (TextView) findViewById(R.id.sale_price);
		market_layout = (RelativeLayout) findViewById(R.id.market_layout);
	}

	@Override
	public void setCallHandler(Handler handler) {

	}

	@Override
	public void setData(Object vo) {
		if (vo != null) {
			prodClsLst = (FavoriteProductVo) vo;
			// On a 1080 px screen the image is 1080 / 3 - 20 = 340 px square. New RelativeLayout
			// params carry no layout rules, so any rules the XML gave product_img are dropped.
			product_img
					.setLayoutParams(new RelativeLayout.LayoutParams(
							AppConfig.screenWidth / 3 - 20,
							AppConfig.screenWidth / 3 - 20));
			// 设置产品图片
			if (prodClsLst.product_url != null
					&& prodClsLst.product_url.length() > 0) {
				String url = UUtil.getSoaThumUrl(prodClsLst.product_url, 220,
						220);
				ImageLoader.getInstance().displayImage(url, product_img,
						AppConfig.rgbImageOptions);
			}

			// 在售且有库存时隐藏已售罄图标
			if (prodClsLst.status.equals("2") && prodClsLst.stock_num > 0) {
				been_sold_out.setVisibility(View.GONE);
			}

			// 设置现价
			sale_price.setText("￥" + UUtil.showPrice(prodClsLst.price));

			// 设置原价
			if (Double.parseDouble(prodClsLst.price) == Double
					.parseDouble(prodClsLst.market_price)) {
				market_layout.setVisibility(View.GONE);
			}
			price.setText("￥" + UUtil.showPrice(prodClsLst.market_price));

			// 点击进详情
			product_img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ChangeActivityProxy.gotoProductDetailActivity(getContext(),
							aid, prodClsLst.product_sys_code);
				}
			});
		}
	}
}
