/*
 * Renders one checkout line item, a ShoppingCartCreateDto, into the shared item_shopping_cart row
 * layout. The constructor inflates the layout and caches its child views. deliver then casts the
 * incoming object and fills in the name, quantity, colour and size, gift marking, price,
 * thumbnail, activity badge and coupon hint. Call setPos before deliver so the top divider matches
 * the row's position. Gift flags decide whether colour and size are shown, and isValidGifts being
 * true turns name, quantity, brand and price orange.
 */
package com.talnetra.app.view.item.order;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ShoppingCartCreateDto;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ShoppingCartCreateDto 显示项
 */
public class CartItemView extends LinearLayout implements ResponseSink {
    TextView nameView;
    TextView quantityView;
    TextView colorView;
    TextView sizeView;
    TextView priceView;
    TextView originalPriceView;
    TextView brandView;
    ImageView imageView;
    View dividerView;
    ImageView activityIconView;
    /**
     * Row index in the list, set by setPos; 0 hides the divider so the first row has no line above
     * it.
     */
    int position;

    LinearLayout couponLayout;
    public CartItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.item_shopping_cart, this);
        initViews();
    }

    /**
     * The handler is ignored; this row sends no messages.
     */
    @Override
    public void bindHandler(Handler handler) {

    }

    private void initViews() {
        imageView = (ImageView) findViewById(R.id.iv_list_shoping);
        nameView = (TextView) findViewById(R.id.tv_shoping_item_name);
        quantityView = (TextView) findViewById(R.id.tv_shoping_item_num);
        colorView = (TextView) findViewById(R.id.tv_shoping_item_color);
        sizeView = (TextView) findViewById(R.id.tv_shoping_item_size);
        priceView = (TextView) findViewById(R.id.tv_shoping_item_price);
        originalPriceView = (TextView) findViewById(R.id.tv_shoping_item_old_price);
        activityIconView = (ImageView) findViewById(R.id.iv_activity_tag);
        brandView = (TextView) findViewById(R.id.tv_shoping_item_car_name);
        dividerView = findViewById(R.id.v_bottom_divier);
        couponLayout = (LinearLayout) findViewById(R.id.ly_coupon_tip);
        // the layout's after-sales bar is for the order detail's rows (OrderInvoiceView); a checkout row has none
        findViewById(R.id.ll_shoping_item_address).setVisibility(GONE);
    }

    @Override
    public void deliver(Object data) {
        // The cast throws ClassCastException for any other type, so callers must pass this DTO.
        ShoppingCartCreateDto vo = (ShoppingCartCreateDto) data;
        nameView.setText(vo.productName);
        quantityView.setText(String.format("×%s", vo.QTY));

        colorView.setText(UUtil.formatColorOrSize(vo.proColorName, true));
        sizeView.setText(UUtil.formatColorOrSize(vo.proSizeName, false));
        // Boolean.parseBoolean yields false for null or for any text other than a case-insensitive
        // "true", so a missing isGifts counts as a regular item.
        colorView.setVisibility(Boolean.parseBoolean(vo.isGifts) ? GONE : VISIBLE);
        sizeView.setVisibility(Boolean.parseBoolean(vo.isGifts) ? GONE : VISIBLE);

        boolean isValidGifts = Boolean.parseBoolean(vo.isValidGifts);
        nameView.setTextColor(isValidGifts ? getResources().getColor(R.color.Orange) : getResources().getColor(R.color.Black));
        quantityView.setTextColor(isValidGifts ? getResources().getColor(R.color.Orange) : getResources().getColor(R.color.Black));

        // 赠品
        String brandName = "";
        if (Boolean.parseBoolean(vo.isGifts)) {
            // 是否已经赠完
            brandName = isValidGifts ? "[赠品已赠完]" + vo.brandName : "[赠品]" + vo.brandName;
        } else {
            brandName = vo.brandName;
        }

        // Only the plain gift marker gets the gray span, and only when isValidGifts is false. A
        // "[赠品已赠完]" prefix does not contain "[赠品]", because another character follows 赠品 before
        // the bracket. Example: a gift with brand ABC gives "[赠品]ABC", start 0 and end 4, so the
        // four marker characters turn gray and the rest keeps the view's current text colour.
        int start = -1, end = -1;
        if ((start = brandName.indexOf("[赠品]")) != -1 && !isValidGifts) {
            end = start + "[赠品]".length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(brandName);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AppGray)), start, end, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            brandView.setText(ssb);
        } else {
            brandView.setText(brandName);
            brandView.setTextColor(isValidGifts ? getResources().getColor(R.color.Orange) : getResources().getColor(R.color.Black));
        }

        // Both strings must be numeric; Double.valueOf throws otherwise, before any price is
        // shown.
        double unitPrice = Double.valueOf(vo.unitPrice);
        double price = Double.valueOf(vo.PRICE);

        dividerView.setVisibility(position == 0 ? GONE : VISIBLE);
        if (!UUtil.isEmptyOrNull(vo.activity_icon)) {
            activityIconView.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(vo.activity_icon, activityIconView, AppConfig.sampleImageOptions);
        } else {
            activityIconView.setVisibility(GONE);
        }

        priceView.setText(String.format("￥%s", UUtil.formatTwoDecimals(price)));
        priceView.setTextColor(isValidGifts ? getResources().getColor(R.color.Orange) : getResources().getColor(R.color.Black));

        // The original price is never shown on a checkout row.
        originalPriceView.setVisibility(GONE);

        String url = UUtil.getSoaThumbUrl(vo.filePath, 120, 120);
        ImageLoader.getInstance().displayImage(url, imageView, AppConfig.sampleImageOptions);

        // The coupon hint appears only when canUseCoupn is exactly "false"; null, "true" or any
        // other text hides it.
        if ("false".equals(vo.canUseCoupn)){
            couponLayout.setVisibility(VISIBLE);
        }else {
            couponLayout.setVisibility(GONE);

        }
    }

    public void setPos(int i) {
        position = i;
    }

}
