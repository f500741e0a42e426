/*
 * Lists refund applications, one row each, with the order number, status text and the first
 * refunded product. Each row's status code is turned into a key by OrderRetrurnGoodsMoneyFactory.
 * That key picks which of the two buttons show, their labels, and the tag each carries. Either
 * button passes its tag, an array of position and a StateButonTag value, to the OnRetundClick
 * listener, which then decides the action. Data is appended with addRefunAppInfo and removed with
 * clear.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.OrderState;
import com.talnetra.www.extension.mb2c.factory.OrderRetrurnGoodsMoneyFactory;
import com.talnetra.www.extension.mb2c.model.RefunProdtl;
import com.talnetra.www.extension.mb2c.model.RefundAppInfo;

import java.util.ArrayList;
import java.util.List;

public class RefundMoneyAdapter extends BaseAdapter{
	
	private List<RefundAppInfo> refundAppInfos;
	private Context mContext;
	
	public RefundMoneyAdapter(Context context){
		mContext=context;
		refundAppInfos=new ArrayList<RefundAppInfo>();
	}
	/**
	 * objects[0] is the Integer row position and objects[1] the StateButonTag value set during
	 * binding.
	 */
	public interface OnRetundClick{
		void onClick(Object[] objects);
	}
	private OnRetundClick setOnRetundClick;
	public void setSetOnRetundClick(
			OnRetundClick setOnRetundOrderClick) {
		this.setOnRetundClick = setOnRetundOrderClick;
	}

	/**
	 * Appends to the existing rows; the ListView redraws only after notifyDataSetChanged, which
	 * this method does not call.
	 */
	public void addRefunAppInfo(List<RefundAppInfo> refundAppList){
		synchronized (refundAppInfos) {
			refundAppInfos.addAll(refundAppList);
		}
	}
	public void clear(){
		synchronized (refundAppInfos) {
			refundAppInfos.clear();
		}
	}
	@Override
	public int getCount() {
		return refundAppInfos.size();
	}

	@Override
	public RefundAppInfo getItem(int position) {
		return refundAppInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
        if (convertView == null) {
        	viewHolder=new ViewHolder();
        	convertView = View.inflate(mContext, R.layout.mb2c_refund_money_item, null);
        	viewHolder.tv_order_number=(TextView) convertView.findViewById(R.id.tv_order_number);
        	viewHolder.tv_refund_state=(TextView) convertView.findViewById(R.id.tv_refund_state);
        	viewHolder.tv_refund_amount=(TextView) convertView.findViewById(R.id.tv_refund_amount);
        	viewHolder.tv_act_price=(TextView) convertView.findViewById(R.id.tv_act_price);
        	viewHolder.productName=(TextView) convertView.findViewById(R.id.productName);
        	viewHolder.productcode=(TextView) convertView.findViewById(R.id.productcode);
        	viewHolder.tv_product_code=(TextView) convertView.findViewById(R.id.tv_product_code);
        	viewHolder.productCount=(TextView) convertView.findViewById(R.id.productCount);
        	viewHolder.productColor=(TextView) convertView.findViewById(R.id.productColor);
        	viewHolder.productColorCode=(TextView) convertView.findViewById(R.id.productColorCode);
        	viewHolder.productSize=(TextView) convertView.findViewById(R.id.productSize);
        	viewHolder.productSizeValue=(TextView) convertView.findViewById(R.id.productSizeValue);
        	viewHolder.productPrice=(TextView) convertView.findViewById(R.id.productPrice);
        	viewHolder.btnLeft=(Button) convertView.findViewById(R.id.btnLeft);
        	viewHolder.btnRight=(Button) convertView.findViewById(R.id.btnRight);
        	viewHolder.linear_btn=(LinearLayout) convertView.findViewById(R.id.linear_btn);
        	viewHolder.commodityImg = (ImageView) convertView.findViewById(R.id.commodityImg);
        	viewHolder.view_spilt=convertView.findViewById(R.id.view_spilt);
        	convertView.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        //隐藏商品详情中色号和尺码
        viewHolder.productcode.setVisibility(View.GONE);
        // The split line is hidden on every bind too, so recycled rows never show these views.
        viewHolder.tv_product_code.setVisibility(View.GONE);
        viewHolder.productColor.setVisibility(View.GONE);
        viewHolder.productColorCode.setVisibility(View.GONE);
        viewHolder.productSize.setVisibility(View.GONE);
        viewHolder.productSizeValue.setVisibility(View.GONE);
        viewHolder.view_spilt.setVisibility(View.GONE);
        RefundAppInfo refundAppInfo=getItem(position);
        
        viewHolder.tv_order_number.setText(refundAppInfo.getOrderno());
        viewHolder.tv_refund_state.setText(refundAppInfo.getStatusName());
       
        
        // With a null or empty product list, the name, price, count, amount and image are not set,
        // so a recycled row keeps its previous product.
        if(refundAppInfo.getRefunProdtList()!=null&&refundAppInfo.getRefunProdtList().size()>0){
        	
        	//list中只取第一个
        	RefunProdtl reProdtl = refundAppInfo.getRefunProdtList().get(0);
        	
        	viewHolder.productName.setText(reProdtl.getProdName());
        	// The price gets a yen prefix and the count a multiply sign: price "12.5" shows
        	// "￥12.5", quantity "2" shows "×2".
        	viewHolder.productPrice.setText(String.format("￥%s", reProdtl.getPrice()));
        	viewHolder.productCount.setText(String.format("×%s", reProdtl.getRefundQty()));
        	// The refund amount goes through Utils.decimalFormat before the yen prefix is added.
        	viewHolder.tv_refund_amount.setText(String.format("￥%s", Utils.decimalFormat(reProdtl.getRefundAmount())));
        	//图片
        	UILHelper.loadImageUrl(reProdtl.getProdUrl(), viewHolder.commodityImg, R.drawable.default100);
        	
        }
        
        String returnStatus=OrderRetrurnGoodsMoneyFactory.getReturnMoneyCode(refundAppInfo.getStatus());
        // Only "applayed_money" shows both buttons. The other four keys show the right button
        // alone. Any other key sets no visibility, text or tag, so a recycled row keeps those of
        // its previous row.
        if(returnStatus.equals("applayed_money")){
    		viewHolder.btnRight.setVisibility(View.VISIBLE);
    		viewHolder.btnLeft.setVisibility(View.VISIBLE);
    		viewHolder.btnRight.setText(refundAppInfo.getStatusName());
    		viewHolder.btnLeft.setText("取消退款");
    		// For position 3 the right button carries {3, APPLAYED value} and the left {3,
    		// CANCELRETURNMONEY value}; the listener tells them apart by the second element.
    		viewHolder.btnRight.setTag(new Object[]{position,OrderState.StateButonTag.APPLAYED.getValue()});
    		viewHolder.btnLeft.setTag(new Object[]{position,OrderState.StateButonTag.CANCELRETURNMONEY.getValue()});
    	}else if(returnStatus.equals("approve_money")){
    		//审核通过
    		viewHolder.btnRight.setVisibility(View.VISIBLE);
    		viewHolder.btnLeft.setVisibility(View.GONE);
    		viewHolder.btnRight.setText(refundAppInfo.getStatusName());
    		viewHolder.btnRight.setTag(new Object[]{position,OrderState.StateButonTag.APPROVED.getValue()});
    	}else if(returnStatus.equals("refuse_money")){
    		//审核拒绝
    		viewHolder.btnRight.setVisibility(View.VISIBLE);
    		viewHolder.btnLeft.setVisibility(View.GONE);
    		viewHolder.btnRight.setText(refundAppInfo.getStatusName());
    		viewHolder.btnRight.setTag(new Object[]{position,OrderState.StateButonTag.REFUSED.getValue()});
    	}else if(returnStatus.equals("return_success_money")){
    		//退款成功
    		viewHolder.btnRight.setVisibility(View.VISIBLE);
    		viewHolder.btnLeft.setVisibility(View.GONE);
    		viewHolder.btnRight.setText(refundAppInfo.getStatusName());
    		viewHolder.btnRight.setTag(new Object[]{position,OrderState.StateButonTag.REFUNDSUCESS.getValue()});
    	}
        else if(returnStatus.equals("canceled_money")){
    		//退款取消
    		viewHolder.btnRight.setVisibility(View.VISIBLE);
    		viewHolder.btnLeft.setVisibility(View.GONE);
    		viewHolder.btnRight.setText(refundAppInfo.getStatusName());
    		viewHolder.btnRight.setTag(new Object[]{position,OrderState.StateButonTag.REFUNDMONEYDETAIL.getValue()});
    	}
        // Both listeners do the same thing; only the tag decides which action the caller takes.
        viewHolder.btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(setOnRetundClick!=null){
					setOnRetundClick.onClick((Object[]) v.getTag());
				}
			}
		});
        viewHolder.btnRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(setOnRetundClick!=null){
					setOnRetundClick.onClick((Object[]) v.getTag());
				}
			}
		});
        
    	return convertView;
	}

	
	private static class ViewHolder {
		TextView tv_order_number;//订单号
		TextView tv_refund_state;//退款状态
		TextView productName,productcode,tv_product_code,productCount,productColor,productColorCode,productSize,productSizeValue,productPrice;
		TextView tv_refund_amount,tv_act_price;
		Button btnLeft,btnRight;
		LinearLayout linear_btn;
		ImageView commodityImg;
		View view_spilt;
	}

}
