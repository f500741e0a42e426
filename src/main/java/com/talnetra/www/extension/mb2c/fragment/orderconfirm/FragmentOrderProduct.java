/*
 * Shows a read-only list of the products being ordered. The list is passed in as a parcelable list
 * under "key_shoppingcart_list" and rendered by OrderConfirmProductAdapter. The top button is
 * hidden, and the back button closes the activity.
 */
package com.talnetra.www.extension.mb2c.fragment.orderconfirm;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.www.extension.mb2c.model.ShoppingCartCreateDto;
import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.OrderConfirmProductAdapter;
import com.talnetra.www.extension.mb2c.model.ProductDis;

import java.util.List;

public class FragmentOrderProduct extends BaseFragment{
	private TextView lblTitle;
	private ListView lvProduct;
	private Button btnTop;

	private  List<ShoppingCartCreateDto> productList;//下单购买的商品列表
	private List<ProductDis> promotionDis;//针对商品优惠

	private OrderConfirmProductAdapter orderConfirmProductAdapter;
	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_orderconfirm_product;
	}

	@Override
	protected void initialView() {
		super.initialView();
         lblTitle =(TextView) findViewById(R.id.lblTitle);
         lvProduct =(ListView) findViewById(R.id.lvProduct);
         btnTop =(Button) findViewById(R.id.btnTop);
         btnTop.setVisibility(View.GONE);
         // initData writes to lblTitle and lvProduct, so it must run after the view lookups above.
         initData();
         bindLitener();
	}
	/**
	 * Sets the title, fills a new adapter with the argument list, and only then attaches the
	 * adapter to the ListView.
	 */
	private void initData(){
		lblTitle.setText("商品列表");
		orderConfirmProductAdapter = new OrderConfirmProductAdapter(getActivity());
		productList = getArguments().getParcelableArrayList("key_shoppingcart_list");
		orderConfirmProductAdapter.refresh(productList);
		lvProduct.setAdapter(orderConfirmProductAdapter);
	}
	private void bindLitener(){
		setOnClick(R.id.btnBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;

		default:
			break;
		}
	}
}
