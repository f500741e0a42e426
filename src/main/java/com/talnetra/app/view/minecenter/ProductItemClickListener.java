/*
 * Handles a tap on a recommended-product tile: it logs the tile position as a TCAgent event and
 * opens the product's detail page.
 */
package com.talnetra.app.view.minecenter;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.vo.RecommendProductVo;
import com.tendcloud.tenddata.TCAgent;

class ProductItemClickListener implements View.OnClickListener {
	final MineCenterProductLayout productLayout;
	final int position;

	ProductItemClickListener(MineCenterProductLayout productlayout, int i) {
		productLayout = productlayout;
		position = i;
	}

	@Override
	public void onClick(View v) {
		//点击商品次数
		TCAgent.onEvent(productLayout.getContext(), StatEvents.featuredNewClick, position+"");
		// The product comes from the tag that showProducts set on the tile. The position is logged
		// as text, so the first tile is logged as "0".
		RecommendProductVo product = (RecommendProductVo) v.getTag();
		new IntentNavigator();
		IntentNavigator.openProductDetail(productLayout.getContext(), product.product_sys_code);
	}
}
