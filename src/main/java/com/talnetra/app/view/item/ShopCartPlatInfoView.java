/*
 * Renders a shop cart platform offer. deliver picks the container background from trigger_type
 * "1", "2" or "3" together with can_use. It shows the validity period only for usable offers and
 * splits tag_img into at most three tag texts. backgroundTag is read only inside deliver, so
 * setBackgroundTag must be called first to affect the tag image.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.activitynew.ShopCartPlatInfoVo;

public class ShopCartPlatInfoView extends LinearLayout implements ResponseSink {

	TextView titleView;
	TextView tagView1;
	TextView tagView2;
	TextView tagView3;
	TextView expireText;
	ImageView tagImage;
	RelativeLayout container;
	private RelativeLayout infoLayout;

	public ShopCartPlatInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.item_shopcart_platform_info, this);
		bindViews();
	}

	/**
	 * If either date is null or empty, the period text becomes the expired label. Otherwise both
	 * dates are formatted by UUtil.formatDateString and shown on two lines.
	 */
	private void showPeriod(String start, String end) {
		infoLayout.setVisibility(View.VISIBLE);
		if (UUtil.isEmptyOrNull(start) || UUtil.isEmptyOrNull(end)) {
			expireText.setText("已过期");
			return;
		}
		
		String text = UUtil.formatDateString(start, true) + "\n" + UUtil.formatDateString(end, true);
		expireText.setText(text);
	}

	@Override
	public void bindHandler(android.os.Handler handler) {
	}

	@Override
	public void deliver(Object object) {
		ShopCartPlatInfoVo vo = (ShopCartPlatInfoVo) object;
		
		// A non-empty tag switches tagImage to the recommend drawable; a null or empty tag leaves
		// its current image.
		if(backgroundTag !=null && !TextUtils.isEmpty(backgroundTag)){
			tagImage.setImageResource(R.drawable.ic_mb_fun_recommend);
		}
		
		// can_use "1" means usable. Any other value, including null or empty, gives the off
		// background and hides infoLayout. A trigger_type outside "1", "2" and "3" changes neither
		// the background nor infoLayout.
		if (vo.trigger_type.equals("1")) {
			if (!UUtil.isEmptyOrNull(vo.can_use)) {
				if (vo.can_use.equals("1")) {
					container.setBackgroundResource(R.drawable.shopcart_bg_on);
					showPeriod(vo.start_time, vo.end_time);
				} else {
					container.setBackgroundResource(R.drawable.shopcart_bg);
					// Hidden here; showPeriod shows it again for a later usable offer.
					infoLayout.setVisibility(View.GONE);
				}
			} else {
				container.setBackgroundResource(R.drawable.shopcart_bg);
				infoLayout.setVisibility(View.GONE);
			}
		} else if (vo.trigger_type.equals("2")) {
			if (!UUtil.isEmptyOrNull(vo.can_use)) {
				if (vo.can_use.equals("1")) {
					container.setBackgroundResource(R.drawable.shopcart_huang_on);
					showPeriod(vo.start_time, vo.end_time);
				} else {
					container.setBackgroundResource(R.drawable.shopcart_huang_off);
					infoLayout.setVisibility(View.GONE);
				}
			} else {
				container.setBackgroundResource(R.drawable.shopcart_huang_off);
				infoLayout.setVisibility(View.GONE);
			}
		} else if (vo.trigger_type.equals("3")) {
			if (!UUtil.isEmptyOrNull(vo.can_use)) {
				if (vo.can_use.equals("1")) { 
					container.setBackgroundResource(R.drawable.shopcart_lv_on);
					showPeriod(vo.start_time, vo.end_time);
				} else {
					container.setBackgroundResource(R.drawable.shopcart_lv_off);
					infoLayout.setVisibility(View.GONE);
				}
			} else {
					container.setBackgroundResource(R.drawable.shopcart_lv_off);
					infoLayout.setVisibility(View.GONE);
			}
		}

		// All three tags are cleared first so a reused view keeps no text from the previous offer.
		tagView1.setText("");
		tagView2.setText("");
		tagView3.setText("");
		if (!UUtil.isEmptyOrNull(vo.tag_img)) {
			// Example: "a|b|c|d" puts a in tagView1, b in tagView2 and c in tagView3, and drops d.
			// The first and third are also made visible. split drops trailing empty pieces, so
			// "a|" fills only tagView1. A value without "|" goes only to tagView2.
			if(vo.tag_img.contains("|")){
				String[] s = vo.tag_img.split("\\|");
				
				for (int i = 0; i < s.length; i++) {
					if(i==0){
						tagView1.setVisibility(View.VISIBLE);
						tagView1.setText(s[i]);
					}else if(i==1){
						tagView2.setText(s[i]);
					}else if(i==2){
						tagView3.setVisibility(View.VISIBLE);
						tagView3.setText(s[i]);
					}
					
				}
				
			}
			else{
				tagView2.setText(vo.tag_img);
			}
		
			
		}
	}
	
	/**
	 * Set through setBackgroundTag and consulted only on the next deliver.
	 */
	private String backgroundTag;
	
	public void setBackgroundTag(String tag) {
		backgroundTag = tag;
	}
	
	
	

	/**
	 * Looks up child views from the layout inflated into this view, so it must run after
	 * inflation, as the constructor does.
	 */
	public void bindViews() {
		container = (RelativeLayout) findViewById(R.id.layout);
		titleView = (TextView) findViewById(R.id.plat_info_title);
		tagView1 = (TextView) findViewById(R.id.mbfun_huo);
		tagView2 = (TextView) findViewById(R.id.tag);
		tagView3 = (TextView) findViewById(R.id.mbfun_yi);
		tagImage = (ImageView) findViewById(R.id.mbfun_img);
		expireText = (TextView) findViewById(R.id.expire);
		infoLayout = (RelativeLayout) findViewById(R.id.info);
	}
}
