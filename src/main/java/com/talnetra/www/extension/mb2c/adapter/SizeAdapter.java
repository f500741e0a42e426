/*
 * Shows a list of size options, each as a text cell 100 by 30 dp whose background depends on the
 * option's isChoose flag. The list is held by reference and can be replaced with setSizes; when it
 * is null the adapter reports no rows.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.designer.util.AndroidUtil;
import com.talnetra.www.extension.mb2c.model.SizesInfo;

import java.util.List;

/*
 * 选择尺寸的adapter
 */
public class SizeAdapter extends BaseAdapter{
	
	private Context context;
	private List<SizesInfo> sizes;
	
	public SizeAdapter(Context context,List<SizesInfo> sizes){
		this.context=context;
		this.sizes=sizes;
	}

	public List<SizesInfo> getSizes() {
		return sizes;
	}

	/**
	 * Replacing the list does not redraw it; the caller must call notifyDataSetChanged.
	 */
	public void setSizes(List<SizesInfo> sizes) {
		this.sizes = sizes;
	}

	@Override
	public int getCount() {
		return sizes==null?0:sizes.size();
	}

	@Override
	public Object getItem(int position) {
		return sizes==null?null:sizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return sizes==null?0:position;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so background and text
		// are always set on a fresh view.
		View view = LayoutInflater.from(context).inflate(R.layout.size_item, null);
		TextView textView = (TextView) view.findViewById(R.id.tv_select_size);
		
		float density = AndroidUtil.getDensity(context);
		// Converts dp to pixels; at density 2.0 this gives 200 by 60 pixels.
		int width = (int) (100*density);
		int height = (int) (30*density);
		textView.setLayoutParams(new LinearLayout.LayoutParams(width,height));
		textView.setGravity(Gravity.CENTER);
		// When sizes is null getCount is 0, so no row is requested and this lookup is not reached.
		SizesInfo sizesInfo = sizes.get(position);
		if (sizesInfo.isChoose()) {
			view.setBackgroundResource(R.drawable.black_choose);
		}else {
			view.setBackgroundResource(R.drawable.gray_choose);
		}
		textView.setText(sizesInfo.getSizeName());
		return view;
	}

}
