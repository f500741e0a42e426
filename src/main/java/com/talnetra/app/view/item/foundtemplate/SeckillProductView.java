/*
 * Shows one product with price, discount, buy button and countdown. deliver fills the views from a
 * FavoriteProductVo and, only for status "2" with stock left, enables the buy button and seeds
 * remainingSeconds from endTime; SeckillCountdownTask then decrements it once per second on this
 * view's Handler. Attach and detach remove pending ticks, and attach reseeds from endTime. Clicks
 * on the image open details, while clicks on the buy button recheck stock, status and time before
 * opening the buy flow.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.activity.BuyActivity;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.FavoriteProductVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SeckillProductView extends LinearLayout implements
		View.OnClickListener, ResponseSink {
	/**
	 * endTime is kept from the constructor so the countdown can be reseeded on each attach.
	 */
	private String sourceTag, endTime;
	private ImageView productImage;
	private TextView nameText, priceText, marketPriceText, discountText;
	TextView countdownText;
	private LinearLayout discountLayout;
	LinearLayout buyLayout;
	private TextView buyButton;
	TextView soldOutText;
	private FavoriteProductVo product;
	/**
	 * Seconds left; stays 0 until a countdown starts, and goes below zero as the task keeps
	 * ticking after expiry.
	 */
	long remainingSeconds;
	Handler handler = new Handler();
	/**
	 * Reposts itself every second on handler once started, while the view is attached.
	 */
	Runnable countdownTask = new SeckillCountdownTask(this);

	public SeckillProductView(Context context, String endTime, String sourceTag) {
		super(context);
		this.sourceTag = sourceTag;
		this.endTime=endTime;
		LayoutInflater.from(getContext()).inflate(R.layout.sec_kill_product_view, this);
		initViews();
	}

	private void initViews() {
		productImage = (ImageView) findViewById(R.id.img_product);
		productImage.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.tv_product_name);
		priceText = (TextView) findViewById(R.id.pname_price);
		marketPriceText = (TextView) findViewById(R.id.del_pname_price);
		discountLayout = (LinearLayout) findViewById(R.id.zk_linearlayout);
		discountText = (TextView) findViewById(R.id.tv_zk);
		countdownText = (TextView) findViewById(R.id.tv_bottom_time);
		buyButton = (TextView) findViewById(R.id.btn_buy);
		buyLayout = (LinearLayout) findViewById(R.id.buy_linearlayout);
		soldOutText = (TextView) findViewById(R.id.sec_kill_sellout_textview);
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object product) {
		if (product != null) {
			this.product = (FavoriteProductVo) product;
			if (null != this.product.product_url && this.product.product_url.length() > 0) {
				// The thumbnail is requested at 130 dp converted to pixels for both sides.
				String url = UUtil.getSoaThumbUrl(
						this.product.product_url,
						UUtil.dpToPx(getContext(), 130.0F),
						UUtil.dpToPx(getContext(), 130.0F));
				ImageLoader.getInstance().displayImage(url, productImage,
						AppConfig.sampleImageOptions);
			}
			nameText.setText(this.product.product_name);
			priceText.setText("￥" + UUtil.formatPrice(this.product.price));
			marketPriceText.setText("￥"+ UUtil.formatPrice(this.product.market_price));
			double price = Double.parseDouble(this.product.price);
			double marketPrice = Double.parseDouble(this.product.market_price);
			// Discount ratio: price 59 and market price 99 give about 0.596, formatted as 6.0折;
			// both strings must parse as doubles.
			double lastPrice = price / marketPrice;
			// discount on a ten-point scale
			String zk = new DecimalFormat("0.0").format(lastPrice * 10);
			discountText.setText(zk + "折");
			// Discount views are made visible only when price is below market price; otherwise
			// they keep their inflated visibility.
			if (Double.parseDouble(this.product.price) < Double
					.parseDouble(this.product.market_price)) {
				discountText.setVisibility(VISIBLE);
				marketPriceText.setVisibility(VISIBLE);
				discountLayout.setVisibility(VISIBLE);
			}
			// Only status "2" with stock gets the buy button and a countdown; otherwise
			// remainingSeconds stays 0 and attach does not start one.
			if (this.product.status.equals("2")
					&& this.product.stock_num > 0) {
				soldOutText.setVisibility(GONE);
				buyLayout.setVisibility(VISIBLE);
				buyButton.setText("立即秒杀");
				buyButton.setBackgroundResource(R.drawable.buy_red);
				buyButton.setOnClickListener(this);
				startCountdown(endTime);
			}

		}
	}

	private void startCountdown(String endTime) {
		if (!TextUtils.isEmpty(endTime)) {
			remainingSeconds = UUtil.getSecondsUntil(endTime);
			// An end time already passed hides the buy row and starts no ticks.
			if (remainingSeconds <= 0) {
				buyLayout.setVisibility(GONE);
			} else {
				// The first tick runs at once, and since it decrements first, the shown value is
				// one second below what getSecondsUntil returned.
				countdownTask.run();
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a running countdown is restarted; once remainingSeconds has dropped to zero or
		// below, reattaching does not start it again.
		if (remainingSeconds > 0) {
			// The remaining time is read again from endTime, as no tick ran while detached.
			handler.removeCallbacks(countdownTask);
			startCountdown(endTime);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(countdownTask);
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View view) {
		ArrayList<String> listCodes = new ArrayList<String>();
		listCodes.add(String.valueOf(product.product_sys_code));
		switch (view.getId()) {
		case R.id.img_product:
			IntentNavigator.openProductDetailWithActivity(getContext(),
					sourceTag, product.product_sys_code);
			break;
		case R.id.btn_buy:
			// status must be numeric here, since Integer.parseInt throws NumberFormatException
			// otherwise; any failed check shows a toast instead of opening the buy flow.
			if (product.stock_num > 0
					&& Integer.parseInt(product.status) == 2
					&& remainingSeconds > 0) {
				IntentNavigator.openBuyCollocation(getContext(), listCodes,
						null, product.product_sys_code, null, null,
						BuyActivity.BUY_TYPE, "", sourceTag);
			} else {
				UUtil.showToast(getContext(), "亲，你手慢了哦~");
			}
			break;
		}
	}
}
