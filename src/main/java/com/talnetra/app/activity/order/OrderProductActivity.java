/*
 * Deprecated screen that shows a ListView of shopping-cart products handed over in the Intent
 * under "key_shoppingcart_list", rendered by OrderConfirmProductAdapter. The title bar reads
 * "商品列表" with both action buttons hidden.
 */
package com.talnetra.app.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.adapter.order.OrderConfirmProductAdapter;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ShoppingCartCreateDto;
import com.talnetra.www.R;

import java.util.List;

@Deprecated
public class OrderProductActivity extends UBaseActivity implements IInt {
	private ListView lvProduct;
	private OrderConfirmProductAdapter orderConfirmProductAdapter;
	private List<ShoppingCartCreateDto> productList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_order_confirm_product_list);
		initView();
		intTopBar();
		init();

	}
	
	private void initView() {
		lvProduct = (ListView) findViewById(R.id.lvProduct);
	}

	@Override
	public void intTopBar() {
		TopTitleBarView toptitlebarview = (TopTitleBarView) findViewById(R.id.toptitlebarview);
		toptitlebarview.setTtileTxt("商品列表");
		toptitlebarview.showActionBtn0(View.GONE);
		toptitlebarview.showActionBtn1(View.GONE);
	}

	@Override
	public void init() {
		// The adapter is attached to the list before addDatas supplies the products taken from the
		// Intent, so initView must have bound lvProduct first.
		orderConfirmProductAdapter = new OrderConfirmProductAdapter(this);
		productList = getIntent().getParcelableArrayListExtra("key_shoppingcart_list");
		lvProduct.setAdapter(orderConfirmProductAdapter);
		orderConfirmProductAdapter.addDatas(productList);
	}

}
