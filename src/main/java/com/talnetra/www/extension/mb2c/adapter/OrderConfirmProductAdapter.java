/*
 * Lists the cart lines on an order confirmation screen, with image, name, quantity, colour, size,
 * product code and prices. Lines are appended through refresh and removed through clear. getView
 * derives the shown amounts from each line's string price and quantity fields and its per-unit
 * discount. promotionDis is only stored and returned here, for callers to use.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.extension.mb2c.model.ShoppingCartCreateDto;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.ProductDis;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmProductAdapter extends BaseAdapter{
	
	private Context mContext;
	
	private List<ShoppingCartCreateDto> productList;
	
	//商品sku促销信息
    private List<ProductDis> promotionDis;
	
	public List<ProductDis> getPromotionDis() {
		return promotionDis;
	}

	public void setPromotionDis(List<ProductDis> promotionDis) {
		this.promotionDis = promotionDis;
	}

	public OrderConfirmProductAdapter(Context context){
		mContext = context;
		productList = new ArrayList<ShoppingCartCreateDto>();
	}
	
	/**
	 * Appends instead of replacing, so refreshing twice with the same lines shows each line twice
	 * unless clear runs in between. The caller must also notify the view of the change.
	 */
	public void refresh(List<ShoppingCartCreateDto> scrt){
		synchronized (productList) {
			productList.addAll(scrt);
		}
	}
	
	public void clear() {
		synchronized (productList) {
			productList.clear();
		}
	}
	
	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public ShoppingCartCreateDto getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		ShoppingCartCreateDto productFilter = getItem(position);
		if (convertView ==null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.mb2c_orderconfirm_product_item, null);
			viewHolder.productImg = (ImageView) convertView.findViewById(R.id.commodityImg);
			viewHolder.productName = (TextView) convertView.findViewById(R.id.productName);
			viewHolder.productCount = (TextView) convertView.findViewById(R.id.productCount);
			viewHolder.productColor = (TextView) convertView.findViewById(R.id.productColorCode);
			viewHolder.productSize = (TextView) convertView.findViewById(R.id.productSizeValue);
			viewHolder.productAmount = (TextView) convertView.findViewById(R.id.productPrice);
			viewHolder.tv_product_code = (TextView) convertView.findViewById(R.id.tv_product_code);
			viewHolder.tv_orginal_price = (TextView) convertView.findViewById(R.id.tv_orginal_price);
			viewHolder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
			viewHolder.tv_disamount = (TextView) convertView.findViewById(R.id.tv_disamount);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.productName.setText(productFilter.getProductName());
		viewHolder.productCount.setText(String.format("×%s", productFilter.getQTY()));
		viewHolder.productColor.setText(productFilter.getProColorName());
		viewHolder.productSize.setText(productFilter.getProSizeName());
		viewHolder.tv_product_code.setText(productFilter.getProductCode());
		// UnitPrice and PRICE arrive as strings and are parsed here. A null or non-numeric value
		// throws while the row is being drawn.
		double orginalPrice = Double.valueOf(productFilter.getUnitPrice());
		double amount = Double.valueOf(productFilter.getPRICE());
		
		//原价
		if(orginalPrice!=amount) {
			viewHolder.tv_orginal_price.setText(String.format("￥%s", Utils.decimalFormat(orginalPrice)));
			// setFlags sets the whole flag set to strike-through alone; it does not add the flag
			// to the ones already present.
			viewHolder.tv_orginal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.tv_orginal_price.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tv_orginal_price.setVisibility(View.INVISIBLE);
		}
		//折扣价
		viewHolder.productAmount.setText(String.format("￥%s", Utils.decimalFormat(amount)));
		//优惠明细
		double dis_amount = productFilter.getDis_Amount() * Integer.parseInt(productFilter.getQTY());
		viewHolder.tv_disamount.setText(String.format("￥%s", Utils.decimalFormat(dis_amount)));
		//实付金额
		double final_amount = Double.parseDouble(productFilter.getPRICE()) * Integer.parseInt(productFilter.getQTY()) - dis_amount;
		viewHolder.tv_amount.setText(String.format("￥%s",Utils.decimalFormat(final_amount)));
		
		UILHelper.loadImageUrl(productFilter.getFilePath(), viewHolder.productImg, R.drawable.default100);
		return convertView;
	}
		
	
	/**
	 * Holds the row's child views, found on first inflation, so recycled rows skip the
	 * findViewById lookups.
	 */
	class ViewHolder{
		ImageView productImg;
		TextView productName;
		TextView productCount;
		TextView productColor;
		TextView productSize;
		TextView productAmount;
		Button btnApply;
		TextView tv_desigion_lbl;
		TextView tv_desigion_name;
		TextView tv_product_code;
		TextView tv_orginal_price;
		TextView tv_amount;
		TextView tv_disamount;
		TextView tv_product_fee;
		View view_head;
		View view_spilt;
		TextView tv_product_sum_price;
	}

}
