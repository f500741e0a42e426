/*
 * Flash sale product card that binds a FlashSalesProduct's title, brand, name, price, image and
 * optional activity icon in deliver. It attaches ProductDetailClickListener to the top bar,
 * BuyClickListener to the product area and RecommendMatchClickListener to the bottom bar. The show
 * and hide methods set the visibility of the title, badge and bottom bar separately from deliver.
 * Because deliver never touches visibility, whatever the caller last chose persists across
 * rebinds.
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

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.FlashSalesProduct;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FlashSalesProductView extends LinearLayout implements ResponseSink {
    private RelativeLayout topBar;
    private RelativeLayout productLayout;

    public FlashSalesProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_item_flash_sale_product, this);
        initViews();
    }

    private TextView titleText, brandText, productNameText, priceText, badgeText, originalPriceText;
    private ImageView productImage, activityIcon;

    /**
     * Every id looked up here must exist in the flash sale layout, because the other methods use
     * these fields without null checks.
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.textview_substring_titlename);
        topBar = (RelativeLayout) findViewById(R.id.relativelayout_top_banner);
        productLayout = (RelativeLayout) findViewById(R.id.relativelayout_product);

        productImage = (ImageView) findViewById(R.id.imageview_product_image);
        brandText = (TextView) findViewById(R.id.textview_brand_name_text);
        productNameText = (TextView) findViewById(R.id.textview_product_name);
        priceText = (TextView) findViewById(R.id.textview_price);
        badgeText = (TextView) findViewById(R.id.textview_id_badge);
        originalPriceText = (TextView) findViewById(R.id.textview_original_price);
        activityIcon = (ImageView) findViewById(R.id.imageview_id_activity_icon);
        bottomBar = (LinearLayout) findViewById(R.id.linearlayout_id_bottom_bar);
        dividerView = findViewById(R.id.view_id_divider);
    }

    /**
     * Hides the title and badge together; showExtras reverses both, and hideBadge hides only the
     * badge.
     */
    public void hideExtras() {
        titleText.setVisibility(View.GONE);

        badgeText.setVisibility(View.GONE);
    }

    @Override
    public void bindHandler(Handler handler) {
    }

    View anchorView;

    public void setAnchorView(View anchor) {
        this.anchorView = anchor;
    }

    String subtitle;
    Context context;
    private LinearLayout bottomBar;
	private View dividerView;

    @Override
    public void deliver(Object obj) {
        // The object must be a non-null FlashSalesProduct: a null passes the cast but fails at the
        // first field read.
        FlashSalesProduct product = (FlashSalesProduct) obj;
        titleText.setText(product.titleName);
        brandText.setText(product.brandName);
        productNameText.setText(product.product_name);
        // The price is shown after the full-width yuan sign, formatted by UUtil.formatPrice.
        priceText.setText("￥" + UUtil.formatPrice(product.price));
        String url = UUtil.getThumbUrl(300, 0, product.product_url);
        ImageLoader.getInstance().displayImage(url, productImage, AppConfig.sampleImageOptions);
        // Without an icon url the icon is cleared, so a recycled card shows no earlier
        // product's icon.
        if (!TextUtils.isEmpty(product.activity_icon)) {
            ImageLoader.getInstance().displayImage(product.activity_icon, activityIcon, AppConfig.sampleImageOptions);
        } else {
            // Cancelling first stops a load started by an earlier bind from filling the icon after
            // it is cleared.
            ImageLoader.getInstance().cancelDisplayTask(activityIcon);
            activityIcon.setImageDrawable(null);
        }
        // New listeners are built on every deliver, so the top-bar and product-area listeners hold
        // the product just bound, while the bottom-bar listener holds only this view.
        topBar.setOnClickListener(new ProductDetailClickListener(this, product));
        productLayout.setOnClickListener(new BuyClickListener(this, product));
        bottomBar.setOnClickListener(new RecommendMatchClickListener(this));
    }

    /**
     * Stores the subtitle in the package-visible field. deliver does not use it; the title text
     * comes from titleName.
     */
    public void setSubtitle(String title) {
        this.subtitle = title;
    }

	public void showExtras() {
        titleText.setVisibility(View.VISIBLE);

        badgeText.setVisibility(View.VISIBLE);
    }

	public void hideBadge() {
        badgeText.setVisibility(View.GONE);
    }

	/**
	 * The bottom bar's visibility is left to the caller through this method and hideBottomBar.
	 */
	public void showBottomBar() {
		bottomBar.setVisibility(View.VISIBLE);
	}

	public void hideBottomBar() {
		bottomBar.setVisibility(View.GONE);
	}
}
