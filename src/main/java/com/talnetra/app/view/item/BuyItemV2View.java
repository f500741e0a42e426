/*
 * Inflates its own merge layout and places color and size views straight into the inherited
 * colorLayout and sizeLayout. It also toggles the quantity selector and sets the size row's
 * visibility, optionally emptying that row.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.talnetra.app.view.ui.StyledTextItemView;
import com.talnetra.app.view.ui.TabButtonView;
import com.talnetra.www.R;

public class BuyItemV2View extends ProductSkuView {
	private View rootView;

	public BuyItemV2View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void inflateLayout() {
		// With a non-null root the inflater attaches the layout and returns that root, so rootView
		// is this view.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.merge_buy_item2_view, this);
	}
	@Override
	protected void addColorView(TabButtonView colorView) {
		colorLayout.addView(colorView);
	}
	@Override
	protected void addSizeView(StyledTextItemView sizeView) {
		sizeLayout.addView(sizeView);
	}
	/**
	 * rootView is set only in inflateLayout, which must have run before this call.
	 */
	public void setIsShowBuyQtyControl(boolean visibility){
		if(visibility==true){
			rootView.findViewById(R.id.select_amount_layout).setVisibility(View.VISIBLE);
		}else{
			rootView.findViewById(R.id.select_amount_layout).setVisibility(View.GONE);
		}
	}
	@Override
	protected void setSizeLayoutStatus(int visible,boolean isRemoveAllViews){
		sizeLayout.setVisibility(visible);
		if(isRemoveAllViews){
			sizeLayout.removeAllViews();
		}
	}
}
