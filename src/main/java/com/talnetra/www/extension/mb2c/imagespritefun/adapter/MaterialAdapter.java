/*
 * Binds picture material entries into grid cells, using the datas list, context and checkCache
 * inherited from BaseImageCacheAdapter. Each getView inflates a fresh grid_item, requests a square
 * variant of the picture sized by MainSprite.sourceBitmapWidth through the cache, and attaches an
 * ImageInfos record that carries the original URL and the material id.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;
import com.talnetra.www.extension.mb2c.imagespritefun.appcache.base.BaseImageCacheAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.ImageInfos;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.material.WXPicMaterialFilterList;

import java.util.ArrayList;

public class MaterialAdapter extends BaseImageCacheAdapter implements AbsListView.OnScrollListener{

	@SuppressWarnings("unused")
	private ArrayList<?> list;

	public MaterialAdapter(Context ctx, ArrayList<?> list) {
		super(ctx, list);
	}

	public void setData(ArrayList<?> list) {
		this.datas = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.grid_item, null);
		ImageView iv = (ImageView) convertView.findViewById(R.id.image);
		View keepIv = convertView.findViewById(R.id.faverite_icon);
		// The favourite marker is hidden for every material cell.
		keepIv.setVisibility(View.INVISIBLE);

		WXPicMaterialFilterList wpmfl = (WXPicMaterialFilterList) datas.get(position);
		String url = wpmfl.getPictureUrl();
		if(url!=null&&url.length()>5){
			url=url.substring(0, url.lastIndexOf("."));
		}
		// With a width of 200, ".../a.jpg" becomes ".../a--200x200.png".
		url=url+"--"+MainSprite.sourceBitmapWidth+"x"+MainSprite.sourceBitmapWidth+".png";
		if(url != null && url.length() > 5){
		checkCache(iv, url);
		}
		ImageInfos info = new ImageInfos();
		info.setProductUrl(wpmfl.getPictureUrl());
		info.setSourceType(2);
		info.setProductId(wpmfl.getId());
		// The record holds the unsized URL, source type 2 and the material id under
		// R.id.product_info, for whatever handles taps on the cell.
		convertView.setTag(R.id.product_info, info);
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
