/*
 * Lists CollocationSharedProduct entries as cells showing price, name, favorite count and picture.
 * addCollocation appends to an internal list and clear empties it, each under a lock on that list.
 * Callers must call notifyDataSetChanged afterwards for the view to change. getView inflates a
 * cell only when none is offered for reuse, and otherwise rebinds the ViewHolder cached in the
 * cell's tag.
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
import com.talnetra.www.extension.mb2c.model.CollocationSharedProduct;

import java.util.ArrayList;
import java.util.List;

public class OtherShopSharedProductAdapter extends BaseAdapter {

	/**
	 * Created once in the constructor and never reassigned, which lets the mutators synchronize on
	 * it.
	 */
	private List<CollocationSharedProduct> mCollocationSharedProduct;
	
	private Context mContext;
	
	public OtherShopSharedProductAdapter(Context context){
		this.mContext = context;
		mCollocationSharedProduct = new ArrayList<CollocationSharedProduct>();
	}
	
	@Override
	public int getCount() {
		return mCollocationSharedProduct.size();
	}

	@Override
	public CollocationSharedProduct getItem(int position) {
		return mCollocationSharedProduct.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Appends in order and keeps duplicates.
	 */
	public void addCollocation(final List<CollocationSharedProduct> WxList){
		synchronized(mCollocationSharedProduct){
			mCollocationSharedProduct.addAll(WxList);
		}
	}
	
	public void clear(){
		synchronized (mCollocationSharedProduct) {
			mCollocationSharedProduct.clear();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mb2c_favorite_match_item, null);
			holder = new ViewHolder();
			// The view with id txtName holds the price here; it is made visible once when the cell
			// is created, and reused cells keep that state.
			holder.tv_price = (TextView) convertView.findViewById(R.id.txtName);
			holder.tv_price.setVisibility(View.VISIBLE);
			holder.tv_favorites_num = (TextView) convertView.findViewById(R.id.lblFavors);
			holder.tv_collocation_name = (TextView) convertView.findViewById(R.id.tv_collocation_name);
			holder.collocationImg = (ImageView) convertView.findViewById(R.id.collocationPic);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		CollocationSharedProduct wx = getItem(position);
		// The price text is a fixed prefix character followed by getSalePrice, joined by string
		// concatenation.
		holder.tv_price.setText("\uffe5"+wx.getSalePrice());
		holder.tv_collocation_name.setText( wx.getName());
		// String.valueOf makes the count text so setText does not read it as a resource id.
		holder.tv_favorites_num.setText(String.valueOf(wx.getFavoriteCount()));
		UILHelper.loadImageUrl(wx.getPictureUrl(), holder.collocationImg, R.drawable.default100,"300x300");
		return convertView;
	}
	class ViewHolder{
		TextView tv_price;
		TextView tv_favorites_num;
		TextView tv_collocation_name;
		ImageView collocationImg;
	}
}
