/*
 * Shows a product that cannot be bought. initViews reads the "pid" extra, binds the price, stock,
 * hint and image views, and requests the user's product details with a NoShoppingProductCallback
 * built with this activity. The package-visible views and productFilter are left for that callback
 * to use. Close finishes the screen, the cart option opens product search with productFilter, and
 * the collocation option opens associated collocations for productId.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.ProductFilterVo;

public class ProductNoShoppingActivity extends UBaseActivity implements View.OnClickListener {
	/**
	 * 商品码
	 */
	private String productId;

	/**
	 * 返回文字按钮
	 */
	private TextView backText;

	/**
	 * 价格文本
	 */
	TextView priceText;

	/**
	 * 库存文本
	 */
	TextView stockText;

	/**
	 * 提示文本
	 */
	TextView hintText;

	/**
	 * 商品图片
	 */
	ImageView productImage;

	/**
	 * 购物车选项布局
	 */
	private LinearLayout cartLayout;

	/**
	 * 搭配选项布局
	 */
	private LinearLayout contactLayout;
	
	/**
	 * 商品筛选条件vo
	 */
	ProductFilterVo productFilter;

	/**
	 * Requests only the user's product details for productId.
	 */
	private void loadProductDetails() {
		ApiClient.getUserProductDetails(productId,
				new NoShoppingProductCallback(this));
	}

	/**
	 * Reads the "pid" extra, binds the views, and starts the detail request; onCreate calls it
	 * once after setContentView.
	 */
	public void initViews() {
		productId = getIntent().getStringExtra("pid");

		backText = (TextView) findViewById(R.id.tv_close);
		backText.setOnClickListener(this);

		priceText = (TextView) findViewById(R.id.tv_product_price);
		stockText = (TextView) findViewById(R.id.tv_stock_status);
		hintText = (TextView) findViewById(R.id.tv_no_stock);
		productImage = (ImageView) findViewById(R.id.iv_product_no_shopping);

		cartLayout = (LinearLayout) findViewById(R.id.ll_product_shopping);
		cartLayout.setOnClickListener(this);

		contactLayout = (LinearLayout) findViewById(R.id.ll_associated_collocation);
		contactLayout.setOnClickListener(this);

		loadProductDetails();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_close: {
			finish();
		}
			break;

		// productFilter is not set anywhere in this class; it is passed exactly as it stands when
		// the cart option is tapped.
		case R.id.ll_product_shopping: {
			IntentNavigator.openProductSearch(ProductNoShoppingActivity.this,
					productFilter, false);
		}
			break;

		case R.id.ll_associated_collocation: {
			IntentNavigator.openAssociateCollocations(
					ProductNoShoppingActivity.this, productId);
		}
			break;

		default:
			break;
		}

	}

	/**
	 * initViews runs after setContentView because it looks up views and starts the request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_no_shopping);

		initViews();
	}
}
