/*
 * Binds one flash-sale product row. setData fills the title, brand, name and price labels, loads a
 * thumbnail and an optional activity icon, and wires three click areas. The left area opens
 * product details. The right area opens a BuyDialog when stock and status allow it, and the
 * recommend area opens a web page whose query carries the type. setType and setDecorView supply
 * the values those clicks read, and the show and hint methods toggle the title, top and recommend
 * sections.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.dialog.BuyDialog;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.FlashSalesProduct;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FlashSalesItem extends LinearLayout implements IData {
	private TextView titleView, brandsView, nameView, priceView, topView, bottomView;
	private ImageView imageView, saleImg;
	private Context mContext;
	private View lineView;
	private RelativeLayout leftLayout, rightLayout;
	private LinearLayout recommendLayout;
	/**
	 * Set through setType and read only when the recommend area is clicked; if it was never set,
	 * string concatenation puts the text "null" into the URL.
	 */
	private String type;
	/**
	 * Decor view handed to the BuyDialog; it stays null until setDecorView is called.
	 */
	private View view;

	public FlashSalesItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.u_flash_sales_fragment_list_item, this);
		init();
	}

	private void init() {
		titleView = (TextView) findViewById(R.id.title_name);
		leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
		rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
		imageView = (ImageView) findViewById(R.id.product_img);
		brandsView = (TextView) findViewById(R.id.product_brands);
		nameView = (TextView) findViewById(R.id.product_name);
		priceView = (TextView) findViewById(R.id.product_price);
		topView = (TextView) findViewById(R.id.top_view);
		bottomView = (TextView) findViewById(R.id.bottom_title);
		saleImg = (ImageView) findViewById(R.id.sale_img);
		recommendLayout = (LinearLayout) findViewById(R.id.recommend_layout);
		lineView = findViewById(R.id.content_layout);
	}

	@Override
	public void setCallHandler(Handler handler) {

	}

	@Override
	public void setData(Object vo) {
		// vo is cast with no null check, so null input throws NullPointerException at the first
		// field read.
		final FlashSalesProduct flashSalesProduct = (FlashSalesProduct) vo;
		titleView.setText(flashSalesProduct.titleName);
		brandsView.setText(flashSalesProduct.brandName);
		nameView.setText(flashSalesProduct.product_name);
		// Price is formatted by UUtil.showPrice and prefixed with the yuan sign.
		priceView.setText("￥" + UUtil.showPrice(flashSalesProduct.price));
		// The thumbnail URL is built by UUtil.getQiniuThumUrl from the product URL, with 300 and 0
		// passed as the size arguments.
		String imgUrl = UUtil.getQiniuThumUrl(300, 0, flashSalesProduct.product_url);
		ImageLoader.getInstance().displayImage(imgUrl, imageView, AppConfig.sampleImageOptions);
		// When activity_icon is empty, saleImg is cleared, so a recycled item does not keep a
		// previous product's icon.
		if (!TextUtils.isEmpty(flashSalesProduct.activity_icon)) {
			ImageLoader.getInstance().displayImage(flashSalesProduct.activity_icon, saleImg, AppConfig.sampleImageOptions);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(saleImg);
			saleImg.setImageDrawable(null);
		}

		leftLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangeActivityProxy.gotoProductDetailActivity(getContext(), flashSalesProduct.product_sys_code);
			}
		});
		rightLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// stock_num and status are parsed on every click, and a non-numeric value throws
				// NumberFormatException. Buying needs stock above 0 and status 2, so stock "5"
				// with status "2" opens the dialog, while stock "0" shows the off-shelf toast.
				int stockCount = Integer.parseInt(flashSalesProduct.stock_num);
				if (stockCount > 0 && Integer.parseInt(flashSalesProduct.status) == 2) {
					BuyDialog dialog = new BuyDialog(mContext, view, false);
					// Only the product code is supplied; the remaining five arguments are empty
					// strings.
					dialog.setData(flashSalesProduct.product_sys_code, "", "", "", "", "");
					dialog.closeActivity(true);
					dialog.show();
				} else {
					UUtil.showShortToast(mContext, "商品已下架!");
				}
			}
		});
		recommendLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String url = "";
						// The separator is chosen so the type joins any existing query: a base URL
						// ending "?a=1" gets "&type=" appended, and one with no "?" gets "?type=".
						if (AppConfig.recommendSaleUrl.contains("?")) {
							url = AppConfig.recommendSaleUrl + "&type=" + type;
						} else {
							url = AppConfig.recommendSaleUrl + "?type=" + type;
						}
						ChangeActivityProxy.gotoWebDetailsActivity(getContext(), url, "推荐搭配", "");
					}
		});
	}

	public void setDecorView(View view) {
		this.view = view;
	}

	/**
	 * 隐藏顶部以及头部
	 */
	public void hintTitle() {
		titleView.setVisibility(View.GONE);
		topView.setVisibility(View.GONE);
	}

	public void showTitle() {
		titleView.setVisibility(View.VISIBLE);
		topView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides only the top view and leaves the title visible, unlike hintTitle.
	 */
	public void hintTop() {
		topView.setVisibility(View.GONE);
	}

	/**
	 * 显示底部
	 */
	public void showBottom() {
		recommendLayout.setVisibility(View.VISIBLE);
	}

	public void hintBottom() {
		recommendLayout.setVisibility(View.GONE);
	}

	/**
	 * 推荐搭配链接中使用的类型
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}
}
