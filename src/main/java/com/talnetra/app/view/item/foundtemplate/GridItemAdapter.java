/*
 * Adapter for FoundGridView's grid: each cell is a TempBannerItemView built with the parent view's
 * context and reused through a GridItemHolder stored as the view's tag.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.TempBannerItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class GridItemAdapter extends BaseListAdapter {
	
	final FoundGridView parentView; 
	
	public GridItemAdapter(FoundGridView view,Context context) {
		super(context);
		this.parentView = view;
	}
	
	@Override
	public View getView(int index, View convertView, ViewGroup parent){
		MBFunTempBannerVo ntc = (MBFunTempBannerVo) getItem(index);
		GridItemHolder holder = null;
		// A fresh cell gets a new holder and view; a recycled cell returns its holder through
		// getTag.
		if(convertView == null){
			holder = new GridItemHolder(parentView);
			convertView = new TempBannerItemView(parentView.context, null);
			holder.itemView = (TempBannerItemView)convertView;
			convertView.setTag(holder);
		}else{
			holder = (GridItemHolder)convertView.getTag();
		}
		// A null item keeps whatever the recycled view last showed; a non-null item is delivered
		// along with the adapter's callBackHandler.
		if(ntc != null){
			holder.itemView.deliver(ntc);
			holder.itemView.bindHandler(callBackHandler);
		}
		return convertView;
	}
}
