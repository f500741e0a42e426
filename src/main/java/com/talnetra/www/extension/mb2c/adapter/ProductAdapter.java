/*
 * Binds a list of CollocationDetailFilter items into square grid cells, each showing a product
 * image, a price and an optional status label. The list can be given to the constructor or swapped
 * later through setmData, and getCount and getItem treat a null list as empty. getView inflates a
 * cell only when there is no view to reuse and caches its child views in a ViewHolder. It then
 * resets the cell to defaults before filling it from the item's product data, so a recycled cell
 * starts from the default picture, an empty price and a hidden label.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.util.AndroidUtil;
import com.talnetra.www.extension.mb2c.model.CollocationDetailFilter;
import com.talnetra.www.extension.mb2c.model.FileFilter;
import com.talnetra.www.extension.mb2c.model.ProductClsInfo;

import java.util.List;

public class ProductAdapter extends BaseAdapter {
	private List<CollocationDetailFilter> mData;
	private Activity context;
	
	public ProductAdapter(Activity context) {
		this.context = context;
	}
	
	
	public ProductAdapter(Activity context, List<CollocationDetailFilter> mData) {
		this.context = context;
		this.mData = mData;
	}

	/**
	 * Only the list reference is replaced; the caller has to call notifyDataSetChanged for the
	 * grid to redraw.
	 */
	public void setmData(List<CollocationDetailFilter> mData) {
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public CollocationDetailFilter getItem(int position) {
		// Only the null list is handled here; a position outside a non-null list still throws from
		// List.get.
		return mData == null ? null : mData.get(position) ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.product_item, null);
			holder = new ViewHolder();
			holder.iv_rightview = (ImageView) convertView.findViewById(R.id.iv_select_color); // 产品图片
			holder.goodPrice = (TextView) convertView.findViewById(R.id.goodPrice);	//价格
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLayout); // 容器布局
			holder.sellOut = (TextView) convertView.findViewById(R.id.sellOut); // 标识
			
			// Each cell is a square half as wide as the value AndroidUtil.getScreenWidth returns,
			// giving two per row; a width of 1080 makes each cell 540 by 540. The params are set
			// only at inflation, and recycled views keep them.
			int widthPerItem = AndroidUtil.getScreenWidth(context) / 2;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPerItem, widthPerItem); 
			holder.itemLayout.setLayoutParams(params);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		CollocationDetailFilter filter = getItem(position);
		
		//设置默认图片
		holder.iv_rightview.setImageResource(R.drawable.default100);
		// Clearing the price and hiding the label here lets the branches below set values only in
		// the cases they apply to.
		holder.goodPrice.setText("");
		holder.sellOut.setVisibility(View.GONE);
		
		if (filter != null && filter.getProudctList() != null) {
			
			// The test looks at the first file entry's path, while the URL loaded is the detail
			// info's picture URL; when the test fails the default picture set above stays.
			if (filter.getProudctList().getFileFilters() != null
					&& filter.getProudctList().getFileFilters().size() > 0
					&& filter.getProudctList().getFileFilters().get(0).getFilePath() != null) {

				// 加载网络图片
				UILHelper.loadImageUrl(filter.getDetailInfo().getProductPictureUrl(), holder.iv_rightview, R.drawable.default100);
				
			}
			
			
			if (filter.getProudctList().getProductClsInfo() != null ) { // 产品信息
				
				ProductClsInfo productClsInfo = filter.getProudctList().getProductClsInfo();
				
				// Only a status of exactly "2" reaches the stock check; a status that
				// Utils.stringIsNull rejects, or any other value, shows the second label.
				if (!Utils.stringIsNull(productClsInfo.getStatus()) && productClsInfo.getStatus().equals("2")) { // 上架
					
					// The label stays hidden only when the stock parses to an integer above zero.
					// A count of "0", a negative count or a value stringIsNull rejects shows the
					// sold-out text, and a non-numeric string makes Integer.parseInt throw
					// NumberFormatException.
					if (!Utils.stringIsNull(productClsInfo.getStockCount()) && (Integer.parseInt(productClsInfo.getStockCount()) > 0))
						holder.sellOut.setVisibility(View.GONE);
					else{
						holder.sellOut.setText("已售罄");
						// An alpha of 80 out of 255 leaves the label background about 31% opaque.
						holder.sellOut.getBackground().setAlpha(80);
						holder.sellOut.setVisibility(View.VISIBLE);
					}
						
				} else{
					holder.sellOut.setText("已下架");
					holder.sellOut.setVisibility(View.VISIBLE);
					holder.sellOut.getBackground().setAlpha(80);
				}
				
				// The price is only set when present; otherwise the cell's price stays blank.
				if (productClsInfo.getSalePrice() != null)
					holder.goodPrice.setText(String.format("￥%s", productClsInfo.getSalePrice()));
			}
			
		} 
			
		
		return convertView;
	}
	
	
	/**
	 * Child views are looked up once at inflation and kept in the cell's tag for reuse.
	 */
	public class ViewHolder{
		public ImageView iv_rightview;
		public TextView goodPrice;
		public LinearLayout itemLayout;
		public TextView sellOut;
	}
	

}
