/*
 * Shows one flash-sale product with its prices, discount and a countdown to endTime, and leads to
 * the product page or the buy screen when tapped. setData binds a FavoriteProductVo and, when the
 * item is on sale with stock, starts the countdown through setTime. A Runnable on the view's own
 * Handler ticks once a second, and the attach and detach callbacks stop and restart it. Only the
 * second constructor sets aid and endTime; with the XML constructor endTime stays null, so setTime
 * starts no countdown.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.BuyActivity;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.FavoriteProductVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CrazyKillView extends LinearLayout implements IData, View.OnClickListener{

	private ImageView product_img;//产品图片
	private ImageView been_sold_out;
	private TextView clsInfoName;//产品名称
	private TextView sale_price;//现价
	private TextView price;//原价
	private LinearLayout price_line;
	private TextView discount;//折扣率
	private TextView lashTimeTv;//时间
	private TextView seconds_kill;//秒杀按钮
	private TextView sellout;
	private LinearLayout thelastLayout;
	private FavoriteProductVo prodClsLst;
	private String aid;
	private String endTime;
	/**
	 * Filled by setTime from UUtil.getMillsTime(endTime) and shared by the runnable, the attach
	 * callback and the buy check in onClick, which refuses once it reaches zero.
	 */
	private long time;
	
	public CrazyKillView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_crazy_kill, this);
		init();
	}
	
	public CrazyKillView(Context context,String endTime,String id) {
		super(context);
		this.aid = id;
		this.endTime = endTime;
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_crazy_kill, this);
		init();
	}
	
	private void init() {
		product_img = (ImageView)findViewById(R.id.product_img);
		product_img.setOnClickListener(this);
		clsInfoName = (TextView) findViewById(R.id.clsInfoName);
		sale_price =(TextView)findViewById(R.id.sale_price);
		price = (TextView)findViewById(R.id.price);
		price_line = (LinearLayout) findViewById(R.id.price_line);
		discount = (TextView) findViewById(R.id.discount);
		lashTimeTv = (TextView) findViewById(R.id.lashTimeTv);
		seconds_kill = (TextView) findViewById(R.id.seconds_kill);
		thelastLayout = (LinearLayout) findViewById(R.id.thelastLayout);
		sellout = (TextView) findViewById(R.id.sellout);
	}
	
	@Override
	public void setCallHandler(Handler handler) {
		
	}
	
	@Override
	public void setData(Object vo) {
		if(vo != null){
			prodClsLst = (FavoriteProductVo)vo;
			//设置产品图片
			if (prodClsLst.product_url!=null&&prodClsLst.product_url.length()>0) {
				String url= UUtil.getSoaThumUrl(prodClsLst.product_url,UUtil.dip2px(getContext(), 130),UUtil.dip2px(getContext(), 130));
				ImageLoader.getInstance().displayImage(url, product_img, AppConfig.sampleImageOptions);
			}
			//设置产品名称
			clsInfoName.setText(prodClsLst.product_name);
			//设置现价
			sale_price.setText("￥" + UUtil.showPrice(prodClsLst.price));
			price.setText("￥"+UUtil.showPrice(prodClsLst.market_price));
			//设置折扣率
			double num = Double.parseDouble(prodClsLst.price)
					/ Double.parseDouble(prodClsLst.market_price);
			DecimalFormat df = new DecimalFormat("0.0");
			String s = df.format(num * 10);
			discount.setText(s + "折");
			//现价低于原价时，显示折扣和原价
			if(Double.parseDouble(prodClsLst.price) < Double.parseDouble(prodClsLst.market_price)){
				discount.setVisibility(View.VISIBLE);
				price.setVisibility(View.VISIBLE);
				price_line.setVisibility(View.VISIBLE);
			}
			//设置按钮
			if(prodClsLst.status.equals("2")  && prodClsLst.stock_num > 0){
				sellout.setVisibility(View.GONE);
				thelastLayout.setVisibility(View.VISIBLE);
				seconds_kill.setText("立即秒杀");
				seconds_kill.setBackgroundResource(R.drawable.boder_24);
				seconds_kill.setOnClickListener(this);
				setTime(endTime);
			}
		}
	}
	
	/**
	 * time counts seconds. Each tick decrements it, formats days, hours, minutes and seconds, and
	 * re-posts itself. At zero it switches to the sold-out state and stops re-posting.
	 */
	Runnable runnable = new Runnable() {
        @Override
        public void run()  
        {
        	// The decrement comes before the check, so the first call from setTime already shows
        	// one unit less, and a time of 1 goes straight to the sold-out branch.
        	time--;
        	if(time>0){
        		// For time 90061 this gives d 1, h 25 % 24 = 1, m 1501 % 60 = 1 and s 1, shown as
        		// "1天1时1分1秒".
        		String d=""+time/60/60/24;
        		String h=""+time/60/60%24;
        		String m=""+time/60%60;
        		String s=""+time%60;
        		String timeString = new StringBuffer().append(d+"天").append(h+"时").append(m+"分").append(s+"秒").toString();
        		SimpleDateFormat format=new SimpleDateFormat("HH:mm:ss");
        		lashTimeTv.setText(timeString);
        		handler.postDelayed(this, 1000);
        	}else{
        		sellout.setVisibility(VISIBLE);
        		thelastLayout.setVisibility(GONE);
        	}
        }  
    };
    Handler handler=new Handler();
    
    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	if(time>0){
    		// The remaining time is read again from endTime, as no tick ran while detached.
    		setTime(endTime);
    	}
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	// Removing the pending tick ends the chain, so the runnable stops re-posting while the
    	// view is off the window.
    	handler.removeCallbacks(runnable);
    	super.onDetachedFromWindow();
    }
    
    private void setTime(String endTime){
    	// Clearing any pending tick first keeps a single chain running. Without it, a second
    	// setData would start another chain, and the display would drop two units per second.
    	handler.removeCallbacks(runnable);
    	if(!TextUtils.isEmpty(endTime)){
    		time = UUtil.getMillsTime(endTime);
    		// An end time that has already passed hides the countdown row without running a tick.
    		if(time<=0){
    			thelastLayout.setVisibility(GONE);
    		}else{
    			runnable.run();
    		}
    	}
    }
	
	@Override
	public void onClick(View v) {
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(String.valueOf(prodClsLst.product_sys_code));
		switch(v.getId()){
			case R.id.product_img:
				ChangeActivityProxy.gotoProductDetailActivity(getContext(),aid, prodClsLst.product_sys_code);
				break;
			case R.id.seconds_kill:
				int stockCount = prodClsLst.stock_num;
				// Stock, status and the remaining time are checked again at tap time, so a
				// countdown that has reached zero leads to the toast instead of the buy screen.
				// Integer.parseInt needs status to be numeric.
				if (stockCount > 0 && Integer.parseInt(prodClsLst.status) == 2 && time>0) {
					ChangeActivityProxy.gotoBuyActivity(getContext(),
							ids, null, prodClsLst.product_sys_code, null, null,
							BuyActivity.TYPE_BUY,"",aid);
				} else {
					UUtil.showShortToast(getContext(), "亲，你手慢了哦~");
				}
				break;
		}
	}
	
}
