/*
 * List adapter that renders each ClsInfo item as a ProductCardView and reuses recycled rows.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.vo.ClsInfo;
import com.talnetra.app.view.item.ProductCardView;

class SearchProductClsAdapter extends BaseListAdapter {

	private final SearchProductActivity activity;

	public SearchProductClsAdapter(SearchProductActivity activity, Context context) {
		super(context);
		this.activity = activity;
		this.context = context;
	}

	private Context context;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClsItemViewHolder holder = null;
		// A new row gets a ClsItemViewHolder stored in its tag, and a recycled convertView hands
		// that holder back, so every convertView passed in must have been created here.
		if (convertView == null) {
			holder = new ClsItemViewHolder();
			View view = new ProductCardView(context, null);
			holder.itemView = (ProductCardView) view;
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (ClsItemViewHolder) convertView.getTag();
		}
		ClsInfo item = (ClsInfo) getItem(position);
		// The card is refilled on every call, so a reused row never keeps its previous item.
		holder.itemView.deliver(item);
		return convertView;
	}

}
