/*
 * Shows one coupon with its name, description and use period, and drives one claim button through
 * four states: ended, sold out, already claimed and claimable. Call setPromotionId before setData,
 * because setData and every later refresh read the end time it stores. A tap checks login, then
 * either warns or sends a claim request. On success the counts on the shared VouchersVo go up by
 * one and update redraws the button from them. isGet true means the coupon can still be claimed.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.uview.CustomToast;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.activitynew.VouchersVo;
import com.talnetra.www.R;

public class TicketDiscountItemView extends LinearLayout implements IData, View.OnClickListener
{
	/**
	 * Holds the name, content and period text views, in that order.
	 */
	private TextView[] textViews = new TextView[3];
	
	private Button btnRefundLeft;
	private VouchersVo receiveFanCouponVo;
	private Integer promotion_id;
	private String send_beg_time;
	private String send_end_time;
	private Integer num;
	private Integer pubed_num;
	private String name;
	private String promotion_end_time;
	private String coupon_type;
	
	private String batch_code;
	public TicketDiscountItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.ticket_discount_item_info, this);
		init();
	}
	
	public void setPromotionId(int promoId,String endTime){
		this.promotion_id = promoId;
		this.promotion_end_time= endTime;
	}
	
	private void init(){
		btnRefundLeft = (Button) findViewById(R.id.btnRefundLeft);
		btnRefundLeft.setOnClickListener(this);
		
		textViews[0] = (TextView) findViewById(R.id.discountName);
		textViews[1] = (TextView) findViewById(R.id.discountContent);
		textViews[2] = (TextView) findViewById(R.id.period);
		
	}
	
	@Override
	public void setCallHandler(Handler callHandler)
	{
		
	}

	@Override
	public void setData(Object vo)
	{
		if( vo != null )
		{
			receiveFanCouponVo = (VouchersVo) vo;
			
			// total_num and right_num must be decimal integer strings; otherwise Integer.parseInt
			// throws NumberFormatException.
			this.num = Integer.parseInt(receiveFanCouponVo.total_num);
			this.pubed_num = Integer.parseInt(receiveFanCouponVo.right_num);
			send_beg_time = UUtil.getFormatTime(receiveFanCouponVo.use_start_time,true);
			send_end_time = UUtil.getFormatTime(receiveFanCouponVo.use_end_time,true); 
			this.name = receiveFanCouponVo.name;
			this.batch_code = receiveFanCouponVo.vouchers;
			
			@SuppressWarnings("unused")
			Integer rest = 0;
			if( pubed_num > num ){
				rest = num;
			}else{
				rest = pubed_num;
			}
			
			textViews[0].setText(name);
			textViews[1].setText(receiveFanCouponVo.info);
			textViews[2].setText("使用期限:"+send_beg_time+"-"+send_end_time);
			
			// A negative getMillsTime result for the promotion end time counts as ended. This
			// check runs before the stock check, so an ended promotion shows as ended even with
			// stock left.
			if( UUtil.getMillsTime(promotion_end_time) < 0 ){
				btnRefundLeft.setText("已结束");
				btnRefundLeft.setBackgroundResource(R.drawable.shape_corner_gray_bg);
				btnRefundLeft.setTextColor(getContext().getResources().getColor(R.color.c3));
				btnRefundLeft.setEnabled(true);	
				btnRefundLeft.setOnClickListener(this);
			}else{
				//已领取完
				if( pubed_num >= num ){
					btnRefundLeft.setText("已领完");
					btnRefundLeft.setBackgroundResource(R.drawable.shape_corner_gray_bg);
					btnRefundLeft.setTextColor(getContext().getResources().getColor(R.color.c3));
					btnRefundLeft.setEnabled(true);	
					btnRefundLeft.setOnClickListener(this);
				}else{
					// Below the stock limit, isGet picks the label: false shows the claimed text
					// and true shows the claim text. The button stays enabled in both cases, and
					// onClick decides what a tap does.
					if( !receiveFanCouponVo.isGet){
						btnRefundLeft.setText("已领取");
						btnRefundLeft.setEnabled(true);	
						btnRefundLeft.setBackgroundResource(R.drawable.shape_corner_black_boder_no_bg);
						btnRefundLeft.setTextColor(getContext().getResources().getColor(R.color.c_3b));
						btnRefundLeft.setOnClickListener(this);
					}else{
						btnRefundLeft.setText("领 取");
						btnRefundLeft.setEnabled(true);	
						btnRefundLeft.setBackgroundResource(R.drawable.shape_corner_black_boder_no_bg);
						btnRefundLeft.setTextColor(getContext().getResources().getColor(R.color.c_3b));
						btnRefundLeft.setOnClickListener(this);
					}
					
				}
			}
			
		}
		
		
	}

	
	/**
	 * 点击事件;
	 */
	@Override
	public void onClick(View v)
	{
    	switch (v.getId())
		{
		case R.id.btnRefundLeft:
            if (UserProxy.checkLogin(getContext(), true)){
				// The end time is checked again at tap time, so a promotion that ended after the
				// row was drawn switches to the ended state here.
				long  time = UUtil.getMillsTime(promotion_end_time);
				// Only a claimable coupon goes on to the request; otherwise a warning toast is
				// shown and nothing is sent.
				if(receiveFanCouponVo.isGet){
					//是否过期
					if( time < 0  ){
						btnRefundLeft.setText("已结束");
						btnRefundLeft.setBackgroundResource(R.drawable.shape_corner_gray_bg);
						btnRefundLeft.setTextColor(getContext().getResources().getColor(R.color.c3));
						btnRefundLeft.setEnabled(true);	
						btnRefundLeft.setOnClickListener(this);
						
						CustomToast.createToast(getContext(), "活动已过期", CustomToast.TOAST_WARNING).show();
					}else{
						receiveCoupon();//未过期
					}
				}else{
					CustomToast.createToast(getContext(), "您已领过此卷哦", CustomToast.TOAST_WARNING).show();
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	private void receiveCoupon()
	{
		// Reads the stored user for its phone and userName. The request also carries promotion_id
		// from setPromotionId and batch_code from setData.
		UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		String phone = vo.getPhone();
		RestHttpClient.getReleasePromotionCouponNew(promotion_id,UUtil.isUserMe(),
				batch_code,phone,vo.userName, new OnJsonResultListener<String>()
		{
			@Override
			public void onSuccess(String input)
			{
				
				// right_num and part_num are each raised by one locally rather than reloaded, then
				// update redraws the button from the changed item.
				int yilin = Integer.parseInt(receiveFanCouponVo.right_num);
				
				yilin = yilin + 1 ;
				
				receiveFanCouponVo.right_num = String.valueOf(yilin);
				
				int part = Integer.parseInt(receiveFanCouponVo.part_num);
				
				part = part + 1 ;
				
				receiveFanCouponVo.part_num = String.valueOf(part);

				update(receiveFanCouponVo);
			}


			@Override
			public void onFailure(int errorCode, String msg)
			{
				// The server message is shown, and the button keeps its current state.
				CustomToast.createToast(getContext(), msg, CustomToast.TOAST_WARNING).show();
			}
		});

	}
	
	
	/**
	 * Redraws the button after a successful claim, and sets isGet false once the coupon can no
	 * longer be claimed. Example: total_num 100 and right_num 99 become 100 after a claim, so
	 * pubed_num >= num and the sold-out state shows. With stock left, user_num 1 and part_num
	 * raised from 0 to 1 are equal, so the claimed state shows.
	 */
	private void update(Object vo){
		receiveFanCouponVo = (VouchersVo) vo;
		num = Integer.parseInt(receiveFanCouponVo.total_num);
		pubed_num = Integer.parseInt(receiveFanCouponVo.right_num);

		if( UUtil.getMillsTime(promotion_end_time) < 0 ){
			btnRefundLeft.setText("已结束");
			btnRefundLeft.setBackgroundResource(R.drawable.shape_corner_gray_bg);
			btnRefundLeft.setTextColor(getContext().getResources().getColor(R.color.c3));
			btnRefundLeft.setEnabled(true);	
			btnRefundLeft.setOnClickListener(this);
		}else{
			// Both the sold-out and claimed branches show the success toast, since update is
			// reached only after a claim succeeds.
			if( pubed_num >= num   ){
				receiveFanCouponVo.isGet = false;
				//已领完
				btnRefundLeft.setText("已领完");
				btnRefundLeft.setEnabled(true);	
				btnRefundLeft.setBackgroundResource(R.drawable.shape_corner_gray_bg);
				btnRefundLeft.setTextColor(getContext().getResources().getColor(R.color.c3));
				
				CustomToast.createToast(getContext(), "范票领取成功!", CustomToast.TOAST_SUCCESS).show();
			}else{
				//////////////如果领完///////////
				if(Integer.parseInt(receiveFanCouponVo.user_num) == Integer.parseInt(receiveFanCouponVo.part_num)){
					receiveFanCouponVo.isGet = false;
					//已领取
					btnRefundLeft.setText("已领取");
					btnRefundLeft.setEnabled(true);	
					btnRefundLeft.setBackgroundResource(R.drawable.shape_corner_gray_bg);
					btnRefundLeft.setTextColor(getContext().getResources().getColor(R.color.c3));
					
					CustomToast.createToast(getContext(), "范票领取成功!", CustomToast.TOAST_SUCCESS).show();
				}else{
					// While user_num and part_num still differ, isGet stays true, so another tap
					// sends another claim.
					btnRefundLeft.setText("领 取");
					btnRefundLeft.setEnabled(true);	
					btnRefundLeft.setBackgroundResource(R.drawable.shape_corner_black_boder_no_bg);
					btnRefundLeft.setTextColor(getContext().getResources().getColor(R.color.c_3b));
					btnRefundLeft.setOnClickListener(this);
				}
				
				
			}
		}
	}

	

}
