/*
 * Fills a collocation item with its products once the request succeeds. For each product, a
 * ProductItemView is added to the owner's container and the owner's price and sale-price totals
 * are accumulated. It then sets the two price labels, reports sold-out state and appends a
 * divider. It writes straight into owner fields, so those views must exist before the result
 * arrives. Failures go to ErrorMessages.reportError with the owner's context.
 */
package com.talnetra.app.view.ui;

import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.ProductItemView;
import com.talnetra.app.vo.ProductCls;

import java.util.List;

class CollocationProductCallback implements ResultCallback {
	
	final CollocationProductsItemView owner;

	CollocationProductCallback(CollocationProductsItemView owner){
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object result) {
		handleProducts((List<ProductCls>) result);
	}

	@Override
	public void onFailure(int type, String error) {
		ErrorMessages.reportError(owner.getContext(), type, error);
	}

	public void handleProducts(List<ProductCls> products) {
		// A null or empty list leaves every owner view untouched, including the product list
		// layout's visibility.
		if (products != null && products.size() > 0) {
			owner.productListLayout.setVisibility(View.VISIBLE);
			// The set counts as sold out unless at least one product has status 2 and a stock
			// count above zero. parseInt throws on a non-numeric status or stock.
			boolean sellout = true;
			for (int i = 0; i < products.size(); i++) {
				ProductCls product = products.get(i);
				ProductItemView productItemView = new ProductItemView(owner.getContext(), null);
				productItemView.deliver(product);
				owner.totalSalePrice = UUtil.calculate(owner.totalSalePrice , product.productClsInfo.sale_price, 1);
				owner.totalPrice = UUtil.calculate(owner.totalPrice, product.productClsInfo.price, 1);
				owner.productContainer.addView(productItemView);
				if(Integer.parseInt(product.productClsInfo.status) == 2 && Integer.parseInt(product.productClsInfo.stockCount) > 0)
					sellout = false;
				// Only the last item (i == size - 1) has its badge hidden.
				if(i >= products.size() - 1)
					productItemView.hideBadge();
			}
			// Equal totals (a string comparison) hide the original-price label priceViews[2],
			// though its text is still set just below.
			if(owner.totalPrice.equals(owner.totalSalePrice)){
				owner.priceViews[2].setVisibility(View.GONE);
			}
			owner.priceViews[2].setText("￥" + UUtil.formatDecimalPlaces(Double.valueOf(owner.totalPrice)));
			owner.priceViews[3].setText("￥" + UUtil.formatDecimalPlaces(Double.valueOf(owner.totalSalePrice)));
			if (sellout) {
				if (owner.dataListener != null)
					owner.dataListener.onDataLoaded(true);
				owner.findViewById(R.id.img_buy_icon).setVisibility(View.GONE);
				owner.findViewById(R.id.img_not_buy_icon).setVisibility(View.VISIBLE);
			}
			
			// 添加一个分割条
			View view = new View(owner.getContext());
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
			view.setBackgroundColor(owner.getContext().getResources().getColor(R.color.gray2));
			owner.productContainer.addView(view);
			owner.showPromotion(products);
		}
	}

}
