/*
 * Bottom dialog that shows an order's amounts and lets the user pick one of two payment types,
 * "WX" or "ZFB". onCreateView inflates the layout and binds every view, and setUiBeforShow wires
 * the click listeners and fills the amounts through initData, so it relies on onCreateView having
 * run first. The current choice is kept in two places: each option layout's Boolean tag and
 * background, and the payMent string. Pressing pay sends a Message with what 3002 and the chosen
 * type as obj to the handler, if one was given, and then dismisses.
 */
package com.talnetra.app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.dialog.base.BottomBaseDialog;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ViewUtils;
import com.talnetra.app.vo.order.OrderFilterVo;
import com.talnetra.app.vo.order.PaymentFilterListVo;

import java.util.List;

public class PayMentToSwitchDialog extends BottomBaseDialog<PayMentToSwitchDialog> implements View.OnClickListener {
	 private LinearLayout layout_close,zfb_linear,wx_linear;
	 private Button payBtn;
	 private OrderFilterVo orderData;
	 /**
	  * Chosen type, "WX" or "ZFB", or null until the user picks one or initPaySelectStatus
	  * preselects one. This value becomes Message.obj on pay.
	  */
	 private String payMent;
	 private TextView tv_prdouct_amount,tv_disamount,tv_redamount,tv_fee,tv_payamount,tv_payfee_lbl;
	 private Handler mHandle;
     public PayMentToSwitchDialog(Context context) {
         super(context);
     }
     
     /**
      * Only this constructor sets mHandle. With the other two constructors, pressing pay just
      * dismisses the dialog.
      */
     public PayMentToSwitchDialog(Context context,OrderFilterVo data,Handler handle){
    	 super(context);
    	 this.orderData = data;
    	 this.mHandle = handle;
     }
     
     public PayMentToSwitchDialog(Context context,OrderFilterVo data,View showView){
    	 super(context,showView);
    	 this.orderData = data;
     }
     
     /**
      * With a null orderData, every text view keeps its layout text and payMent stays null.
      */
     private void initData(){
    	 if(orderData!=null){
	    	 initPaySelectStatus();
	    	 tv_prdouct_amount.setText(String.format("¥%s", UUtil.formatTwoDecimals(orderData.getOrderTotalAmount())));
	    	 tv_fee.setText(String.format("¥%s", UUtil.formatTwoDecimals(orderData.getOrderFee())));
	    	 // The discount line takes its format template from UUtil.getPriceTemplate for the
	    	 // amount itself, while the other amounts use the fixed "¥%s".
	    	 tv_disamount.setText(String.format(UUtil.getPriceTemplate(orderData.getOrderDisAmount()), UUtil.formatTwoDecimals(orderData.getOrderDisAmount())));
	    	 tv_payamount.setText(String.format("¥%s", UUtil.formatTwoDecimals(orderData.getOrderTotalPrice())));
	    	 // bonus is parsed from a string here; a null or non-numeric value leaves the layout
	    	 // default in place.
	    	 if(orderData.bonus!=null){
	    		 try{
	    			 double bonus = Double.parseDouble(orderData.bonus);
	    			 tv_redamount.setText(String.format(UUtil.getPriceTemplate(bonus), UUtil.formatTwoDecimals(bonus)));
	    		 }catch(NumberFormatException e){
	    		 }
	    	 }
    	 }
     }
     
     /**
      * Preselection looks only at the first entry of the payment filter list. A type other than
      * "WX" or "ZFB", or an empty or null list, leaves both tags null and payMent unset.
      */
     private void initPaySelectStatus(){
    	List<PaymentFilterListVo> paymentFilterLists = orderData.getPaymentFilterLists();
    	if(paymentFilterLists!=null&&paymentFilterLists.size()>0){
    		String type = paymentFilterLists.get(0).getPayType();
    		if(type.equals("WX")){
    			wx_linear.setBackgroundResource(R.drawable.bt_check_blue);
    			zfb_linear.setBackgroundResource(R.drawable.btn_normal);
    			wx_linear.setTag(true);
    			zfb_linear.setTag(false);
    			payMent = type;
    		}else if(type.equals("ZFB")){
    			wx_linear.setBackgroundResource(R.drawable.btn_normal);
    			zfb_linear.setBackgroundResource(R.drawable.bt_check_blue);
    			zfb_linear.setTag(true);
    			wx_linear.setTag(false);
    			payMent = type;
    		}
    		
    	}
     }

     @Override
     public void onClick(View view) {
    	 switch (view.getId()) {
		case R.id.layout_close:
			this.dismiss();
			break;
		// A null tag means no preselection was made, so the option is highlighted unconditionally.
		// If the tag is already true, the backgrounds are left alone. In either case payMent is
		// set to "ZFB" afterwards.
		case R.id.zfb_linear:
			if(view.getTag()!=null){
				Boolean tag = (Boolean)view.getTag();
				if(!tag){
					wx_linear.setBackgroundResource(R.drawable.btn_normal);
					zfb_linear.setBackgroundResource(R.drawable.bt_check_blue);
					zfb_linear.setTag(true);
					wx_linear.setTag(false);
				}
			}else{
				wx_linear.setBackgroundResource(R.drawable.btn_normal);
				zfb_linear.setBackgroundResource(R.drawable.bt_check_blue);
				zfb_linear.setTag(true);
				wx_linear.setTag(false);
			}
			payMent = "ZFB";
			break;
		// Mirrors the "ZFB" branch with the roles swapped, ending with payMent set to "WX".
		case R.id.wx_linear:
			if(view.getTag()!=null){
				Boolean tag = (Boolean)view.getTag();
				if(!tag){
					wx_linear.setBackgroundResource(R.drawable.bt_check_blue);
					zfb_linear.setBackgroundResource(R.drawable.btn_normal);
					wx_linear.setTag(true);
					zfb_linear.setTag(false);
				}
			}else{
				wx_linear.setBackgroundResource(R.drawable.bt_check_blue);
				zfb_linear.setBackgroundResource(R.drawable.btn_normal);
				wx_linear.setTag(true);
				zfb_linear.setTag(false);
			}
			payMent = "WX";
			break;
		case R.id.pay:
			// The receiving handler must recognise what 3002. If nothing was chosen or
			// preselected, obj is null.
			if(mHandle!=null){
				Message msg = Message.obtain();
				msg.what = 3002;
				msg.obj = payMent;
				mHandle.sendMessage(msg);
			}
			this.dismiss();
			break;
		default:
			break;
		}
     }

     @Override
     public View onCreateView() {
         View inflate = View.inflate(context, R.layout.dialog_paymtswitch, null);
         layout_close = (LinearLayout)ViewUtils.findView(inflate,R.id.layout_close);
         zfb_linear = (LinearLayout)ViewUtils.findView(inflate,R.id.zfb_linear);
         wx_linear  = (LinearLayout)ViewUtils.findView(inflate,R.id.wx_linear);
         tv_prdouct_amount = (TextView)ViewUtils.findView(inflate,R.id.tv_prdouct_amount);
         tv_disamount = (TextView)ViewUtils.findView(inflate,R.id.tv_disamount);
         tv_redamount  = (TextView)ViewUtils.findView(inflate,R.id.tv_redamount);
         tv_fee = (TextView)ViewUtils.findView(inflate,R.id.tv_fee);
         tv_payamount = (TextView)ViewUtils.findView(inflate,R.id.tv_payamount);
         tv_payfee_lbl = (TextView)ViewUtils.findView(inflate,R.id.tv_payfee_lbl);
         payBtn = (Button)ViewUtils.findView(inflate,R.id.pay);
         // Dimming is turned on here, alongside the view setup, before the view is returned.
         dimEnabled(true);
         return inflate;
     }

     @Override
     public void setUiBeforShow() {
         // These views are bound in onCreateView, so this method needs that call to have happened
         // first.
         layout_close.setOnClickListener(this);
         zfb_linear.setOnClickListener(this);
         wx_linear.setOnClickListener(this);
         payBtn.setOnClickListener(this);
         tv_payfee_lbl.setText("应付金额:");
         initData();
     }

}
