/*
 * Shows a timed-promotion section: a title, an optional banner area, a countdown to
 * config[0].end_time and up to seven product slots with image, price, discount and a sell-out
 * overlay. deliver stores the data, fills the views and starts the countdown. The countdown state
 * is the handler, remainingSeconds and countdownTask, shared with FoundCountdownTask. It is
 * cancelled in onDetachedFromWindow and recomputed in onAttachedToWindow. Click listeners read
 * layoutVo at tap time to open the activities list, the activity detail or a product.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.FavoriteProductVo;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

/**
 * 定时促销
 *
 */
public class FoundItemType10View extends LinearLayout implements ResponseSink
{
	private static final String TAG = FoundItemType10View.class.getSimpleName();
	/**
	 * Last delivered section data; the click listeners read config[0] from it.
	 */
	FoundLayoutV2Vo layoutVo;
	private LinearLayout headerLayout;
	private TextView titleView; 
	private LinearLayout bannerLayout; 
	private LinearLayout detailLayout;
	/**
	 * The four slot arrays are index-aligned: position i holds the image, price, discount and
	 * container views of product slot i, filled in initViews.
	 */
	private ImageView[] productImages = new ImageView[7];
	private TextView[] priceTexts = new TextView[7];
	private TextView[] discountTexts = new TextView[7];
	private LinearLayout[] productLayouts = new LinearLayout[7];
	TextView countdownText;	
	/**
	 * Bound to the constructing thread's looper; the countdown task posts its ticks here.
	 */
	Handler handler = new Handler();
	/**
	 * Seconds left until the end time, decremented by FoundCountdownTask before each display.
	 */
	long remainingSeconds;
	Runnable countdownTask = new FoundCountdownTask(this); 
	
	public FoundItemType10View(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.found_layout_10, this);
		initViews();
	}

	private void initViews() {
		titleView = (TextView)findViewById(R.id.tv_name);
		bannerLayout = (LinearLayout)findViewById(R.id.ll_banner_container);
		countdownText = (TextView)findViewById(R.id.tv_countdown);
		headerLayout = (LinearLayout)findViewById(R.id.ll_top);
		// The header opens the activities list, and the detail strip opens the detail of
		// config[0].
		headerLayout.setOnClickListener(new ActivitysClickListener(this));
		detailLayout = (LinearLayout)findViewById(R.id.ll_detail);
		detailLayout.setOnClickListener(new ActivityDetailClickListener(this));
		
		productImages[0] = (ImageView)findViewById(R.id.iv_item_image1);
		productImages[1] = (ImageView)findViewById(R.id.iv_item_image2);
		productImages[2] = (ImageView)findViewById(R.id.iv_item_image3);
		productImages[3] = (ImageView)findViewById(R.id.iv_item_image4);
		productImages[4] = (ImageView)findViewById(R.id.iv_item_image5);
		productImages[5] = (ImageView)findViewById(R.id.iv_item_image6);
		productImages[6] = (ImageView)findViewById(R.id.iv_item_image7);

		priceTexts[0] = (TextView)findViewById(R.id.tv_item_price1);
		priceTexts[1] = (TextView)findViewById(R.id.tv_item_price2);
		priceTexts[2] = (TextView)findViewById(R.id.tv_item_price3);
		priceTexts[3] = (TextView)findViewById(R.id.tv_item_price4);
		priceTexts[4] = (TextView)findViewById(R.id.tv_item_price5);
		priceTexts[5] = (TextView)findViewById(R.id.tv_item_price6);
		priceTexts[6] = (TextView)findViewById(R.id.tv_item_price7);
		
		discountTexts[0] = (TextView)findViewById(R.id.tv_discount1);
		discountTexts[1] = (TextView)findViewById(R.id.tv_discount2);
		discountTexts[2] = (TextView)findViewById(R.id.tv_discount3);
		discountTexts[3] = (TextView)findViewById(R.id.tv_discount4);
		discountTexts[4] = (TextView)findViewById(R.id.tv_discount5);
		discountTexts[5] = (TextView)findViewById(R.id.tv_discount6);
		discountTexts[6] = (TextView)findViewById(R.id.tv_discount7);

		productLayouts[0] = (LinearLayout)findViewById(R.id.ll_item_1);
		productLayouts[1] = (LinearLayout)findViewById(R.id.ll_item_2);
		productLayouts[2] = (LinearLayout)findViewById(R.id.ll_item_3);
		productLayouts[3] = (LinearLayout)findViewById(R.id.ll_item_4);
		productLayouts[4] = (LinearLayout)findViewById(R.id.ll_item_5);
		productLayouts[5] = (LinearLayout)findViewById(R.id.ll_item_6);
		productLayouts[6] = (LinearLayout)findViewById(R.id.ll_item_7);
	}
	
	/**
	 * Computes the remaining seconds from the end time and runs the task once right away. That
	 * first run decrements and displays, then reposts itself every 1000 ms. A null or empty end
	 * time starts nothing.
	 */
	private void startCountdown(String endTime)
	{
		if(!TextUtils.isEmpty(endTime))
		{
			remainingSeconds = UUtil.getSecondsUntil(endTime);
			countdownTask.run();
		}		
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(layoutVo != null && layoutVo.config != null && layoutVo.config.length > 0)
		{
			// The remaining time is read again from end_time, as no tick ran while detached.
			handler.removeCallbacks(countdownTask);
			startCountdown(layoutVo.config[0].end_time);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the repost chain so no tick runs while the view is off screen.
		handler.removeCallbacks(countdownTask);
		super.onDetachedFromWindow();
	}
	
	@Override
	public void bindHandler(Handler handler) 
	{
		
	}

	@Override
	public void deliver(Object data) {
		if(data == null)
			return;
		
		layoutVo = (FoundLayoutV2Vo)data;
		titleView.setText(layoutVo.name);
		
		// The banner area is shown only when there is at least one entry: more than one gets a
		// MoreAdvertisingView, exactly one gets a BannerView.
		if(layoutVo.banner_list != null && layoutVo.banner_list.length > 0)
		{
			bannerLayout.setVisibility(View.VISIBLE);
			if(layoutVo.banner_list.length > 1)
			{
				MoreAdvertisingView moreAdvertising = new MoreAdvertisingView(getContext(), null);
				moreAdvertising.deliver(layoutVo.banner_list);
				bannerLayout.addView(moreAdvertising);
			}
			else
			{
				BannerView banner = new BannerView(getContext(), null);
				banner.deliver(layoutVo.banner_list);
				bannerLayout.addView(banner);
			}
		}
		
		if(layoutVo.config != null && layoutVo.config.length > 0)
		{
			// Only the first config entry drives the countdown and the product slots.
			startCountdown(layoutVo.config[0].end_time);
			if(layoutVo.config[0].productList != null && layoutVo.config[0].productList.size() > 0)
			{
				int productCount = layoutVo.config[0].productList.size();
				
				// Capped at seven because only seven slot views exist.
				if(productCount > 7)
				{
					productCount = 7;
				}
				for(int i = 0; i < productCount; i++)
				{
					if(i <= layoutVo.config[0].productList.size() - 1)
					{
						FavoriteProductVo product = layoutVo.config[0].productList.get(i);
						// Slots with a null or empty product_url keep their current image.
						if(product.product_url != null && product.product_url.length() > 0)
						{
							// The thumbnail is requested at 240 by 340.
							String imageUrl = UUtil.getSoaThumbUrl(product.product_url, 240, 340);
							ImageLoader.getInstance().displayImage(imageUrl, productImages[i], AppConfig.sampleImageOptions);
						}
						String price = UUtil.formatPrice(product.price);
						priceTexts[i].setText(""+price);
						// Both price and market_price must parse as numbers, since
						// Double.parseDouble throws NumberFormatException otherwise; the discount
						// is shown only when the price is below the market price.
						if(Double.parseDouble(product.price) < Double.parseDouble(product.market_price))
						{
							// The discount is the price ratio on a ten-point scale with one
							// decimal: a price of 60 against a market price of 100 gives 0.6,
							// times 10, shown as "6.0".
							double discount = Double.parseDouble(product.price) / Double.parseDouble(product.market_price);
							discount = discount * 10;
							DecimalFormat df = new DecimalFormat("0.0");
							String discountStr = df.format(discount);
							discountTexts[i].setPadding(10, 0, 10, 0);
							discountTexts[i].setText(discountStr + "");
						}
						LogUtils.debugSkipNulls(TAG, "status = ", product.status, " stock_num = " + product.stock_num);
						// A sell-out overlay is added when the status is anything other than "2"
						// or the stock is zero or below.
						if(!"2".equals(product.status) || product.stock_num <= 0)
						{
							ImageView flagImage = new ImageView(getContext());
							flagImage.setImageDrawable(getResources().getDrawable(R.drawable.sellout_icon));
							flagImage.setScaleType(ImageView.ScaleType.FIT_XY);
							RelativeLayout.LayoutParams flagParams = null;
							// The overlay goes into the discount text's parent, which must be a
							// RelativeLayout for this cast to succeed, and is centred there.
							RelativeLayout flagLayout = (RelativeLayout) discountTexts[i].getParent();
							if(flagLayout != null)
							{
								flagParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								flagParams.addRule(RelativeLayout.CENTER_IN_PARENT);
								flagLayout.addView(flagImage);
								flagImage.setLayoutParams(flagParams);
							}
						}
						
						// The listener keeps the slot index and looks the product up in
						// config[0].productList at click time.
						FoundProductClickListener listener = new FoundProductClickListener(this, i);
						productLayouts[i].setOnClickListener(listener);
					}
				}
			}
		} 
	}
}
