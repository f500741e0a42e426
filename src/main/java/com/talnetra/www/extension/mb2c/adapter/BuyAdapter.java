/*
 * Shows one row per CollocationDetailFilter from the list given to the constructor. The adapter
 * keeps that list by reference, so the caller's later edits show when the list view next binds
 * rows. getView inflates act_buy_item only when no view is recycled and caches its five child
 * views in a Hodler kept as the view's tag. Each row is then filled from the item's Detail
 * (picture, price, code, name) and from the stock count of its ProductCls.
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
import com.talnetra.www.extension.mb2c.model.CollocationDetailFilter;
import com.talnetra.www.extension.mb2c.model.Detail;
import com.talnetra.www.extension.mb2c.model.ProductCls;

import java.util.List;

public class BuyAdapter extends BaseAdapter {

	private List<CollocationDetailFilter> data;
	private Context context;

	public BuyAdapter(Context context, List<CollocationDetailFilter> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids shift when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view gets a fresh Hodler, while a recycled view hands back the one stored in its
		// tag, so findViewById runs once per inflated row.
		final Hodler hodler;
		if (convertView == null) {
			hodler = new Hodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.act_buy_item, null);
			hodler.girard = (TextView) convertView.findViewById(R.id.girard);
			hodler.productName = (TextView) convertView.findViewById(R.id.productName);
			hodler.price = (TextView) convertView.findViewById(R.id.price);
			hodler.stock = (TextView) convertView.findViewById(R.id.stock);
			hodler.productImage = (ImageView) convertView.findViewById(R.id.productImage);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		final Detail detailInfo = data.get(position).getDetailInfo();
		final ProductCls proudctList = data.get(position).getProudctList();
		// Loads the product picture with default100 as the placeholder and passes the "200x200"
		// string to UILHelper along with it.
		UILHelper.loadImageUrl(detailInfo.getProductPictureUrl(), hodler.productImage,R.drawable.default100,"200x200");
		// String.valueOf turns the price into text after the "$:" prefix, so a price of 12.5 shows
		// as "$:12.5".
		hodler.price.setText("$:"+String.valueOf(detailInfo.getProductPrice()));
		hodler.girard.setText("款号：" + detailInfo.getProductCode());
		hodler.productName.setText(detailInfo.getProductName());
		// The stock count sits between a prefix label and a suffix label, so a count of 3 shows
		// the prefix, then "3", then the suffix.
		hodler.stock.setText("库存：" + proudctList.getProductClsInfo().getStockCount() + "件");
		return convertView;
	}
	
	class Hodler {
		private ImageView productImage;
		private TextView productName;
		private TextView price;
		private TextView stock;
		private TextView girard;
	}

}
