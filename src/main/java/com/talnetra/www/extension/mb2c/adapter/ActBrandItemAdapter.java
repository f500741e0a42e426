/*
 * Feeds a list of brand products to an Android list view, one row per item from an internal list
 * that callers fill with addData and empty with clearData. getView inflates the brand_commodity
 * row only when no recycled view is given, caches its image and two text views in a holder stored
 * as the view's tag, and then binds the item's picture, price and favourite count.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.ProductClsByBrandIdFilter;

import java.util.ArrayList;
import java.util.List;

/***
 * 活动: 大家的品牌搭配
 **/
public class ActBrandItemAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Created empty in the constructor and never reassigned, so getCount's null branch does not
	 * apply here.
	 */
	private List<ProductClsByBrandIdFilter> data;

	public ActBrandItemAdapter(Context context) {
		super();
		this.context = context;
		data = new ArrayList<ProductClsByBrandIdFilter>();
	}

	/** 添加数据 **/
	public void addData(List<ProductClsByBrandIdFilter> mProductClsByBrandIdFilter) {
		// Appends without notifying the view; the list only redraws after notifyDataSetChanged is
		// called on this adapter.
		this.data.addAll(mProductClsByBrandIdFilter);
	}
	
	public List<ProductClsByBrandIdFilter> getProductClsByBrandIdFilterList(){
		// Returns the live backing list rather than a copy, so changes made through it show up in
		// the adapter.
		return data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}
	
	public void clearData(){
		data.clear();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup arg2) {
		Hodler holder = null;
		if (convertView == null) {
			holder = new Hodler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.brand_commodity, null);
			holder.clsPicUrl = ((ImageView) convertView
					.findViewById(R.id.collocationPic));
			holder.price = ((TextView) convertView.findViewById(R.id.tv_price));
			holder.favoritE_COUNT = ((TextView) convertView.findViewById(R.id.tv_like));
			
			convertView.setTag(holder);
		} else {
			holder = (Hodler) convertView.getTag();
		}

		ProductClsByBrandIdFilter mProductClsByBrandIdFilter = data.get(position);
		UILHelper.loadImageUrl(mProductClsByBrandIdFilter.getClsPicUrl(), holder.clsPicUrl,R.drawable.default160,"300x300");
		// Builds the label from String.valueOf of the price, so a price of 99.5 shows as "￥ 99.5".
		holder.price.setText(String.format("￥ %s", String.valueOf(mProductClsByBrandIdFilter.getPrice())));
		holder.favoritE_COUNT.setText(String.valueOf(mProductClsByBrandIdFilter.getFavoritE_COUNT()));
		return convertView;
	}

	class Hodler {
		private ImageView clsPicUrl;// 图片
		private TextView price;// 价格
		private TextView favoritE_COUNT;// 点赞数量
	}

}
