/*
 * Presents two payment choices, each with its own icon, as a single-choice list that tracks the
 * chosen index in mCheckId. Tapping a row reads its position from the row tag, stores it, and
 * redraws the list. It then calls the optional DataChangeable listener. getCheck gives back the
 * label of the chosen entry, not one of the WX_TYPE or ZFB_TYPE constants.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.widget.CheckableLinearLayout;

public class PayMentAdapter extends BaseAdapter {
	private String[] mData = {"微信支付","支付宝支付"};
	
	public static final String WX_TYPE = "WX";
	public static final String ZFB_TYPE = "ZFB"; 
	
	
	/**
	 * Stays -1 until a row is tapped or setCheckId is called.
	 */
	private int mCheckId = -1;
	private Context mContext;
	private DataChangeable changeable;
	
	public interface DataChangeable{
		void onChange();
	}
	
	public void setDataChangeable(DataChangeable changeable){
		this.changeable = changeable;
	}
	
	public PayMentAdapter(Context c){
		mContext = c;
	}
	
	/**
	 * Expects -1, 0 or 1, since getCheck uses the value as an array index.
	 */
	public void setCheckId(final int lCheckId){
		this.mCheckId = lCheckId;
	}
	
	@Override
	public int getCount() {
		return mData.length;
	}

	@Override
	public String getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * With mCheckId 0 this returns mData[0]; with -1 it returns an empty string.
	 */
	public String getCheck(){
		return mCheckId > -1 ? getItem(mCheckId) : "";
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(null == convertView){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.mb2c_payment_way, null);
			holder.checkLy = (CheckableLinearLayout) convertView.findViewById(R.id.checkLy);
			holder.txt = (TextView) convertView.findViewById(R.id.txt_pay);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String lTxt = getItem(position);
		// The first entry gets ico_chatpay and any other entry gets ico_paypal; the choice is made
		// by comparing the label text.
		if(lTxt.equals(mData[0])){
			holder.txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_chatpay, 0, 0, 0);
		}else{
			holder.txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_paypal, 0, 0, 0);
		}
		holder.checkLy.setCheckableBackgroundResource(R.drawable.mb2c_payment_select);
		
		holder.checkLy.setTag(R.id.checkLy, position);
		
		holder.checkLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					mCheckId = (Integer) v.getTag(R.id.checkLy);
				} catch (Exception e) {
					// A missing or non-Integer tag clears the selection.
					mCheckId = -1;
				}
				// Redrawing every row lets the binding below uncheck the previously chosen row.
				notifyDataSetChanged();
				if(changeable != null) changeable.onChange();
			}
		});
		
		// Set on each bind so reused rows show only the current selection.
		if(mCheckId == position){
			holder.checkLy.setChecked(true);
		}else{
			holder.checkLy.setChecked(false);
		}
		
		holder.txt.setText(lTxt);
		return convertView;
	}
	
	class ViewHolder{
		TextView txt;
		CheckableLinearLayout checkLy;
	}
}
