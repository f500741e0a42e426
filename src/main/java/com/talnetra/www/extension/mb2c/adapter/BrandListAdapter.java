/*
 * Adapter over a growing list of brands: pages are appended with addData or dropped with
 * clearData, and each row shows the brand's name and its logo, loaded through UILHelper with a
 * placeholder image until the image arrives.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.BrandFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表：品牌图标与名称，分页追加
 */
public class BrandListAdapter extends BaseAdapter {
	private Context mContext;
	private List<BrandFilter> brandFilters = new ArrayList<BrandFilter>();

	public BrandListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Only changes the list; the caller must then call notifyDataSetChanged for the list view to
	 * redraw. A null list throws.
	 */
	public void addData(List<BrandFilter> list) {
		brandFilters.addAll(list);
	}

	/**
	 * Usually called before reloading the first page, so a refresh does not keep the old rows.
	 */
	public void clearData() {
		brandFilters.clear();
	}

	/**
	 * Returns the backing list itself, so changes made through it change what the adapter shows.
	 */
	public List<BrandFilter> getBrandFilterList() {
		return brandFilters;
	}

	@Override
	public int getCount() {
		return brandFilters.size();
	}

	@Override
	public BrandFilter getItem(int position) {
		return brandFilters.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across clearData or reordering.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old content, so both the name and the logo below are set on
		// every call.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.mb2c_brand_list_item, null);
		}
		BrandFilter brand = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_brand_name)).setText(brand.getBrandName());
		UILHelper.loadImageUrl(brand.getLoginUrl(), (ImageView) convertView.findViewById(R.id.img_brand_logo), R.drawable.default100);
		return convertView;
	}
}
