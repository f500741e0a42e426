package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;

import java.util.List;

/**
 * 商品详情里“相关搭配”一行：每个搭配一张图
 */
public class CollocationAdapter extends BaseAdapter {
	private Context mContext;
	private List<WxCollocationSetFilter> mData;

	public CollocationAdapter(Context context, List<WxCollocationSetFilter> data) {
		// The list is kept as given. A null list shows no rows.
		this.mContext = context;
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public WxCollocationSetFilter getItem(int position) {
		// Called only for positions below getCount, which is 0 when the list is null.
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.mb2c_product_image_item_new, null);
		}
		ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
		CollocationFilter info = getItem(position).getCollocationInfo();
		// Missing collocation info passes a null address to the loader.
		UILHelper.loadImageUrl(info == null ? null : info.getPictureUrl(), pic, R.drawable.default100);
		return convertView;
	}
}
