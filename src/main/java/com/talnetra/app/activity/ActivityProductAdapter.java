/*
 * List adapter for the activity detail screen's products. Each non-null row gets a new
 * GoodsItemView, tagged with the current productInfo's tag image, the activity's filters and its
 * timeText, and then filled with the row's item.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.GoodsItemView;

class ActivityProductAdapter extends BaseListAdapter {
	final ActivitysDetailActivity activity;
	
	public ActivityProductAdapter(ActivitysDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		if (item != null) {
			// A new view is built on every call, so recycled views are not reused; the passed
			// convertView is handed back unchanged only when the item is null.
			GoodsItemView itemView = new GoodsItemView(activity, null);
			convertView = itemView;
			itemView.setPromotion(activity.productInfo.tag_img, activity.filters, activity.timeText);
			itemView.deliver(item);
		}
		return convertView;
	}

}
