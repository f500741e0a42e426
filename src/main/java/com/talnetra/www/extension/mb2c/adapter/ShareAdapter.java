/*
 * Shows shared items as rows of name, image and comment count. Each row's data comes from the
 * first collocation in the list, when one exists. Otherwise it comes from the first product class,
 * and the comment count is left blank. addData appends items, and getView reads them by position.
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
import com.talnetra.www.extension.mb2c.model.CollocationSharedFilter;
import com.talnetra.www.extension.mb2c.model.FileFilter;
import com.talnetra.www.extension.mb2c.model.ProductCls;
import com.talnetra.www.extension.mb2c.model.StatisticsFilter;
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	public ShareAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	private List<CollocationSharedFilter> list = new ArrayList<CollocationSharedFilter>();

	/**
	 * Appends to the current items; the view refreshes only after notifyDataSetChanged, which this
	 * method does not call.
	 */
	public void addData(List<CollocationSharedFilter> collocationSharedFilters) {
		list.addAll(collocationSharedFilters);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public CollocationSharedFilter getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hodler hodler;
		if (convertView == null) {
			hodler = new Hodler();
			convertView = inflater.inflate(R.layout.fragment_share_adapter_layout, null);
			hodler.imageView = (ImageView) convertView.findViewById(R.id.share_image);
			hodler.commentText = (TextView) convertView.findViewById(R.id.lblConvs);
			hodler.nameView = (TextView) convertView.findViewById(R.id.nameView);
			convertView.setTag(hodler);
		}else {
			hodler = (Hodler) convertView.getTag();
		}
		CollocationSharedFilter collocationSharedFilter = getItem(position);
		List<WxCollocationSetFilter> collocationList = collocationSharedFilter.getCollocationList();
		List<ProductCls> productCls = collocationSharedFilter.getProductCls();
		String name,url;
		String comment = "";
		// The fallback reads element 0 of productCls and of its file filters without checks, so
		// both lists must be non-empty or an IndexOutOfBoundsException is thrown.
		if (collocationList==null||collocationList.size()==0) {
			url = productCls.get(0).getFileFilters().get(0).getFilePath();
			name =  productCls.get(0).getProductClsInfo().getName();
		}else {
			url = collocationList.get(0).getCollocationInfo().getPictureUrl();
			// The count comes from the first statistics entry of the first collocation; in the
			// product branch it stays "".
			comment = collocationList.get(0).getStatisticsFilterList().get(0).getCommentCount();
			name =  collocationList.get(0).getCollocationInfo().getName();
		
		}
		hodler.nameView.setText(name);
		UILHelper.loadImageUrl(url, hodler.imageView, R.drawable.default100);
		// Appending "" turns a null count into the text "null".
		hodler.commentText.setText(comment+"");
		return convertView;
	}

	/**
	 * Caches the row's three views in the row's tag so a recycled row skips findViewById.
	 */
	class Hodler {
		ImageView imageView;

		TextView commentText;
		
		TextView nameView;
	}
}
