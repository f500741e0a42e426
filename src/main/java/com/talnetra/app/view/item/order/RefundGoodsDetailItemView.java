/*
 * Binds a RefundGoodsDetailInfoVo into the refund row provided by RefundDetailBaseView, reusing
 * its text views, expand layout, bindProductList and bindStateButtons. The status, order number
 * and amount are set first, then the products and state buttons, and those only when the product
 * list has entries.
 */
package com.talnetra.app.view.item.order;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;

/**
 * Goods-return version of the refund row; unlike the base class it builds the state buttons with
 * isMoney false.
 */
public class RefundGoodsDetailItemView extends RefundDetailBaseView {
	public RefundGoodsDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bindHandler(Handler handler) {
		// This adds nothing to the base behaviour, and neither does onClick below.
		super.bindHandler(handler);
	}

	@Override
	public void deliver(Object data) {
		// There is no null check, so a null payload or a null return info throws.
		RefundGoodsDetailInfoVo vo = (RefundGoodsDetailInfoVo) data;

		statusText.setText(vo.getOrderReturnInfo().getStateName());
		orderNoText.setText(vo.getOrderReturnInfo().getOrderno());
		// Example: a return amount of 12.5 becomes "12.5" through String.valueOf, goes through
		// formatPrice, and is then prefixed with ￥.
		amountText.setText(String.format(
				"￥%s",
				UUtil.formatPrice(String.valueOf(vo.getOrderReturnInfo()
						.getReturnAmount()))));
		// Replaces the base class's expand listener with ProductExpandListener, which toggles in
		// the same way but shows a different count label.
		expandLayout.setOnClickListener(new ProductExpandListener(this));

		// Without products the state buttons are never bound, so the buttons keep any tags from an
		// earlier bind.
		if (vo.getProdList() == null || vo.getProdList().size() <= 0)
			return;

		// itemPosition is a field of the base class and is passed unchanged to both calls.
		bindProductList(vo.getProdList(), itemPosition);
		bindStateButtons(vo.getOrderReturnInfo().getState(), "售后详情", false,
				itemPosition);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
