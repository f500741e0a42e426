/*
 * Feeds a list view with one row per invoice product, each showing an image, name, settle price,
 * spec name, quantity and colour name. addData hands over the list, and getCount, getItem and
 * getView all read that same reference. Each row is inflated once and then reused through a holder
 * kept in the view's tag.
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
import com.talnetra.www.extension.mb2c.model.InvoiceProdInfo;

import java.util.List;

public class LogisticsProAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<InvoiceProdInfo> prodInfoList;

	public LogisticsProAdapter(Context ctx) {
		this.inflater=LayoutInflater.from(ctx);
	}
	
	/**
	 * Keeps the caller's list by reference instead of copying it, so later changes to that list
	 * appear on the next redraw. The caller still has to call notifyDataSetChanged for the list
	 * view to refresh.
	 */
	public void addData(List<InvoiceProdInfo> list){
		this.prodInfoList=list;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested from it. The list is null before
		// addData runs, or when addData was given null.
		return prodInfoList==null?0:prodInfoList.size();
	}

	@Override
	public InvoiceProdInfo getItem(int position) {
		return prodInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		
		if(convertView == null){
			holder= new HolderView();
			convertView = inflater.inflate(R.layout.mb2c_logistics_product_item, null);
			holder.proImageView=(ImageView) convertView.findViewById(R.id.iv_logistics_procduct_img);
			holder.nameView=(TextView) convertView.findViewById(R.id.tv_logistics_product_name);
			holder.pricesView=(TextView) convertView.findViewById(R.id.tv_logistics_product_prices);
			holder.styleCodeView=(TextView) convertView.findViewById(R.id.tv_style_code);
			holder.numView=(TextView) convertView.findViewById(R.id.tv_logistics_product_number);
			holder.colorView=(TextView) convertView.findViewById(R.id.tvt_color);
			holder.sizeView=(TextView) convertView.findViewById(R.id.txt_size);
			convertView.setTag(holder);
		}else {
			holder=(HolderView) convertView.getTag();
		}
		InvoiceProdInfo ip=getItem(position);
		UILHelper.loadImageUrl(ip.getColor_file_path(), holder.proImageView, R.drawable.default100);
		holder.nameView.setText(ip.getProd_name());
		holder.pricesView.setText("￥"+ip.getSettle_price());
		holder.styleCodeView.setText("款号:"+ip.getSpec_name());
		holder.numView.setText("x"+ip.getProd_qty());
		holder.colorView.setText("颜色:"+ip.getColor_name());
		return convertView;
	}
	
	class HolderView{
		ImageView proImageView;
		TextView nameView;
		TextView pricesView;
		TextView styleCodeView;
		TextView numView;
		TextView colorView;
		TextView sizeView;
	}

}
