/*
 * Shows one coupon batch from a VouchersVo: its name, description, validity period,
 * claimed-versus-total count with a progress bar, a background chosen by trigger type, and a claim
 * button. A click on the button checks login and whether the promotion has ended, then sends a
 * claim request. On success the counts in the same VouchersVo are raised locally and update
 * redraws the count and button. setPromotionId must be called before any click, because the expiry
 * check and the request read promotion_id and promotion_end_time.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.activitynew.VouchersVo;
import com.talnetra.www.R;

public class ReceiveFanCouponItemView extends LinearLayout implements IData, View.OnClickListener{
    private VouchersVo receiveFanCouponVo;
    private ImageView[] imageViews = new ImageView[2];
    private TextView[] textViews = new TextView[4];
    private Button btn_red;
    private ProgressBar progressBar ;
    /**
     * Total number of coupons in the batch, parsed from total_num.
     */
    private Integer num ;
    /**
     * Number already claimed, parsed from right_num; compared with num to decide whether stock
     * remains.
     */
    private Integer pubed_num ;
    /**
     * Holds the raw trigger_type code until setData maps it to a rule name.
     */
    private String coupon_type;
    private String send_beg_time;
    private String send_end_time;
    private String name ;
    private String batch_code ;
    private Integer promotion_id ;
    private String promotion_end_time ;
    private RelativeLayout relative_priv_bg;
    
    /**
     * Supplies the promotion id sent with the claim request and the end time tested in onClick.
     */
    public void setPromotionId(int promoId,String endTime){
    	this.promotion_id = promoId ;
    	this.promotion_end_time = endTime ;
    }
    
    public ReceiveFanCouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_receive_fan_coupon_item, this);
        init();
    }

    private void init(){
        btn_red = (Button) findViewById(R.id.brought_btn);

        btn_red.setOnClickListener(this);
        textViews[0] = (TextView)findViewById(R.id.brand_val);
        textViews[1] = (TextView)findViewById(R.id.introduce);
        textViews[2] = (TextView)findViewById(R.id.period);
        textViews[3] = (TextView)findViewById(R.id.limited);
        
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        relative_priv_bg = (RelativeLayout) findViewById(R.id.relative_priv_bg);
    }

    @Override
    public void setCallHandler(Handler handler) {
    }

    @Override
    public void setData(Object vo) {
        if(vo != null){
            receiveFanCouponVo = (VouchersVo)vo;
            // Integer.parseInt throws NumberFormatException when total_num or right_num is null or
            // not numeric.
            num=Integer.parseInt(receiveFanCouponVo.total_num);
            pubed_num=Integer.parseInt(receiveFanCouponVo.right_num);//已发出
            coupon_type=receiveFanCouponVo.trigger_type;
            // Codes "1" to "4" become rule names; any other value stays as the raw code, so no
            // background branch below matches and the background is left as it was.
            if(coupon_type.equals("1")){
            	coupon_type="PROD";
            }else if(coupon_type.equals("2")){
            	coupon_type="BRAND";
            }else if(coupon_type.equals("3")){
            	coupon_type="ALL";
            }else if(coupon_type.equals("4")){
            	coupon_type="COLLOATION";
            }
            
            send_beg_time =  UUtil.getFormatTime(receiveFanCouponVo.use_start_time,true);
            send_end_time = UUtil.getFormatTime(receiveFanCouponVo.use_end_time,true);
            name = receiveFanCouponVo.name;
            batch_code = receiveFanCouponVo.vouchers ;
            // The displayed claimed count is capped at the total, so 12 claimed of 10 shows
            // "10/10".
            Integer pu_num = pubed_num>num?num:pubed_num ;
            textViews[0].setText(name);
            textViews[1].setText(receiveFanCouponVo.info);
            textViews[2].setText("使用期限:"+send_beg_time+"-"+send_end_time);
            textViews[3].setText("已领取"+pu_num+"/"+num+"张");
            
            
            // The ratio is taken in double before scaling: 3 of 10 gives 0.3 * 100 = 30, where
            // integer division would give 0.
            progressBar.setProgress((int)(1.0*pubed_num/num*100));
            
            // Only ALL, BRAND and PROD have a background here; COLLOATION and unmapped codes keep
            // the current one.
            if(coupon_type.equals("ALL"))
            {
            	relative_priv_bg.setBackgroundResource(R.drawable.pic_overall);
            }
            else if(coupon_type.equals("BRAND"))
            {
            	relative_priv_bg.setBackgroundResource(R.drawable.pic_brand);
            }
            else if(coupon_type.equals("PROD"))
            {
            	relative_priv_bg.setBackgroundResource(R.drawable.pic_product);
            }
            // Once the batch is exhausted the click listener is removed as well; it is set again
            // when a later setData shows a batch with stock.
            if(pubed_num>=num)
            {
            	btn_red.setText("已领取");
            	btn_red.setEnabled(false);
            	btn_red.setOnClickListener(null);
            }else{
            btn_red.setOnClickListener(this);
            // With stock left, isGet decides the button: false shows the claimed label disabled,
            // true shows the claim label enabled.
            if(!receiveFanCouponVo.isGet) {
            	btn_red.setText("已领取");
            	btn_red.setEnabled(false);
            } else	{
                btn_red.setText("领取范票");
                btn_red.setEnabled(true);
            }
            
            }
        }
    }
    
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.brought_btn : {
			// Nothing happens unless UserProxy.checkLogin returns true.
			if (UserProxy.checkLogin(getContext(),true)) {
				
				// A negative value from UUtil.getMillsTime for the end time is treated as an ended
				// promotion, and a dialog is shown instead of claiming.
				long time = UUtil.getMillsTime(promotion_end_time) ;
				// When isGet is false the click does nothing.
				if (receiveFanCouponVo.isGet) {
					if (time < 0) {
						showDialog("温馨提示", "活动已过期");
						return ;
					}
					receiveCoupon() ;
				}
			}
			break ;
		}
		}
		
	}
	
	/**
	 * Reads the stored UserVo for the phone and user name, and sends them with promotion_id,
	 * UUtil.isUserMe() and the batch code.
	 */
	private void receiveCoupon(){
		UserVo vo = PreferenceStore.getInstance().getStoredObject(
				UserVo.class, UserVo.class);
		String phone = vo.getPhone();
		RestHttpClient.getReleasePromotionCouponNew(promotion_id, UUtil
				.isUserMe(), batch_code, phone, vo.userName,
				new OnJsonResultListener<String>() {

					@Override
					public void onSuccess(String input) {
						// Both counters are raised on the VouchersVo passed to setData, so the
						// data held by the list reflects the claim too; right_num "4" becomes "5".
						int yilin=Integer.parseInt(receiveFanCouponVo.right_num);
						yilin++;
						receiveFanCouponVo.right_num = String.valueOf(yilin) ;
						
						int part=Integer.parseInt(receiveFanCouponVo.part_num);
						part++;
						receiveFanCouponVo.part_num = String.valueOf(part) ;
						update(receiveFanCouponVo);
						showDialog("温馨提示", "领取成功");
					}

					@Override
					public void onFailure(int errorCode, String msg) {
						ErrorMessages.reportError(getContext(), errorCode, msg);
					}
				});
	}
    
    /**
     * Shows a one-button message dialog whose button only dismisses it.
     */
    private void showDialog(String title,String content) {
		final GeneralDialog dialog = new GeneralDialog(getContext()) ;
		dialog.setTitle(title);
		dialog.setContent(content);
		dialog.setBtnNum(1);
		dialog.widthScale(0.85f);
		
		dialog.setTitleLineColor(getResources().getColor(R.color.c2));
		dialog.setTitleLineHeight(2f);
		dialog.setTitleTextColor(getResources().getColor(R.color.c2));
		
		dialog.setTitleTextSize(19f);
		dialog.setTitleHeight(69f);
		dialog.setNeutralButton("确定", new OnBtnClickL() {
			
			@Override
			public void onBtnClick() {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
    
    /**
     * Redraws just the count and button; unlike setData it decides availability by user_num
     * equalling part_num, so with user_num "1" a first claim raising part_num to "1" disables the
     * button.
     */
    private void update(Object vo)
    {
    	 receiveFanCouponVo = (VouchersVo)vo;
         num=Integer.parseInt(receiveFanCouponVo.total_num);
         pubed_num=Integer.parseInt(receiveFanCouponVo.right_num);//已发出
         Integer pu_num = pubed_num>num?num:pubed_num ;
         textViews[3].setText("已领取"+pu_num+"/"+num+"张");
         if(pubed_num>=num)
         {
         	btn_red.setText("已领取");
         	btn_red.setEnabled(false);
         	btn_red.setOnClickListener(null);
         }else{
         // This branch leaves the click listener as it is.
         if(Integer.parseInt(receiveFanCouponVo.user_num) == Integer.parseInt(receiveFanCouponVo.part_num)) {
         	btn_red.setText("已领取");
         	btn_red.setEnabled(false);
         } else	{
             btn_red.setText("领取范票");
             btn_red.setEnabled(true);
         }
         
         }
    }
    

}
