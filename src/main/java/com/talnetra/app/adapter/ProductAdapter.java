/*
 * Shows a wish list that mixes product rows (ProductWishVo items) with tip rows (String markers)
 * in a pinned-section list, where tip rows are the pinned type 0. getView inflates a layout per
 * type, fetches child views through getAdapterView's per-row cache into adapter fields, then binds
 * the item. Those fields describe only the row being bound, so each bind reassigns them first.
 * Product rows are styled from their status and stock, and one tip marker turns its row into a
 * link to the phone-binding screen.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.PinnedSectionAdapter;
import com.talnetra.app.vo.product.ProductWishVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductAdapter extends BaseListAdapter implements PinnedSectionAdapter{

	/**
	 * Used for inflating, for resources, and by ModifyPhoneClickListener, which reads this
	 * package-private field.
	 */
	Context appContext;
	private LayoutInflater inflater;
	private LinearLayout tipLayout;
	private TextView tipText;
	private TextView tipAction;
	
	/**
	 * Hold the views of whichever product row was bound last; bindProduct and setTextColors write
	 * through them.
	 */
	private ImageView productImage;
	private TextView brandText;
	private TextView nameText;
	private TextView statusText;
	private TextView priceText;
	private View divider;
	private LinearLayout bottomBar;

	public ProductAdapter(Context appContext) {
		super(appContext);
		this.appContext = appContext;
		inflater = LayoutInflater.from(appContext);
	}

	private void bindProduct(ProductWishVo vo) {
		ImageLoader.getInstance().displayImage(vo.product_url, productImage, AppConfig.sampleImageOptions);
		// stock_num must be an integer string; status may be null or empty, which counts as 0.
		int stock_num = Integer.parseInt(vo.stock_num);
		int status = UUtil.isEmptyOrNull(vo.status) ? 0 : Integer.parseInt(vo.status);
		// Any status other than 2 marks the product expired with the grey colors, whatever the
		// stock; with status 2, stock above 0 shows the on-sale label and 0 or below shows the
		// not-restocked label, so status 2 with stock 5 shows on sale.
		if(status != 2)  
		{
			setTextColors(false);
			statusText.setText("已失效");
			statusText.setBackgroundResource(R.drawable.bg_product_expired);
		} else {
			if(stock_num > 0) {
				setTextColors(true);
				statusText.setText("热卖中");
				statusText.setBackgroundResource(R.drawable.bg_product_uring);
			} else {
				setTextColors(true);
				statusText.setText("未补货");
				statusText.setBackgroundResource(R.drawable.bg_product_nomoreuring);
			}
		}
		brandText.setText(vo.brandName);
		nameText.setText(vo.product_name);
		priceText.setText("¥" + UUtil.formatPrice(vo.price));
	
	}
	/**
	 * Only the two known markers change the row; any other object leaves the recycled views as
	 * they were.
	 */
	private void bindTip(Object object) {
		if(object instanceof  String) {

			if(((String)object).equals("modify_mobile_phone")){
				tipAction.setVisibility(View.VISIBLE);
				tipText.setText("商品一经补货,我们会短信通知您");
				tipLayout.setVisibility(View.VISIBLE);
				tipLayout.setOnClickListener(new ModifyPhoneClickListener(this));
			} else if(((String)object).equals("unmodify_mobile_phone")){
				// This branch leaves tipLayout's visibility as it was and clears any click
				// listener a recycled row may still carry.
				tipAction.setVisibility(View.GONE);
				tipText.setText("失效7天的商品将被自动删除");
				tipLayout.setOnClickListener(null);
			}
		}
		
		
	}
	/**
	 * true gives brand, name and price the on-sale name color; false gives them the expired text
	 * color.
	 */
	private void setTextColors(boolean flag) {
		if(!flag)
		{
			brandText.setTextColor(appContext.getResources().getColor(R.color.product_unuring_text));
			nameText.setTextColor(appContext.getResources().getColor(R.color.product_unuring_text));
			priceText.setTextColor(appContext.getResources().getColor(R.color.product_unuring_text));
		} else {
			brandText.setTextColor(appContext.getResources().getColor(R.color.product_uring_name_text));
			nameText.setTextColor(appContext.getResources().getColor(R.color.product_uring_name_text));
			priceText.setTextColor(appContext.getResources().getColor(R.color.product_uring_name_text));
		}
	}
	@Override
	public int getItemViewType(int position) {
		
		// Type 1 for products and 0 for everything else, matching the two types of
		// getViewTypeCount and the pinned type in isItemViewTypePinned.
		return (getItem(position) instanceof ProductWishVo) ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	


	@Override
	public boolean isEnabled(int position) {
		// Only the unmodify_mobile_phone tip is disabled; every other row, including the other
		// tip, falls back to BaseAdapter's default.
		if(getItem(position) instanceof String) {
			if(((String)getItem(position)).equals("unmodify_mobile_phone")){
				return false;
			} else {
				return super.isEnabled(position);
			}
		} else {
			return super.isEnabled(position);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		final Object object = getItem(position);
		
		// Inflates without a parent only when nothing is recycled; the list recycles by view type,
		// so a reused view already has the right layout.
		if(convertView == null) {
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.product_tip_item, null);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.product_wish_table_item, null);
				break;

			default:
				break;
			}
		}
		
		// The fields are reassigned before binding because bindTip and bindProduct work through
		// them rather than through the row passed in.
		switch (type) {
		case 0:
			tipLayout = getAdapterView(convertView, R.id.product_tip_item_layout);
			tipText = getAdapterView(convertView, R.id.product_tip_item_text);
			tipAction = getAdapterView(convertView, R.id.product_tip_item_action);
			bindTip(object);
			break;
		case 1:
			productImage = getAdapterView(convertView, R.id.product_wish_table_item_product_image);
			brandText = getAdapterView(convertView, R.id.product_wish_table_item_brand);
			nameText = getAdapterView(convertView, R.id.product_wish_table_item_name);
			statusText = getAdapterView(convertView, R.id.product_wish_table_item_status);
			priceText = getAdapterView(convertView, R.id.product_wish_table_item_price);
			divider = getAdapterView(convertView, R.id.product_wish_table_item_divider);
			bottomBar = getAdapterView(convertView, R.id.product_wish_table_item_bottom_bar);
			bindProduct((ProductWishVo)object);
			break;

		default:
			break;
		}
		return convertView;
	}

	/**
	 * Tip rows, type 0, are the pinned sections.
	 */
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 0;
	}

}
