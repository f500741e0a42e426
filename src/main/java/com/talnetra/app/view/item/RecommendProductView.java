/*
 * Recommended product card that shows an image, a name, a price and a struck-through market price.
 * deliver fills every field and replaces the card's click listener with one that opens this
 * product's detail screen.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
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
import com.talnetra.app.vo.RecommendProductVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RecommendProductView extends LinearLayout
        implements ResponseSink {

    private ImageView image;
    private TextView price;
    private TextView marketPrice;
    private TextView name;

    public RecommendProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.recommend_product, this);
        initViews();
    }

    private void initViews() {
        image = (ImageView) findViewById(R.id.image_view);
        price = (TextView) findViewById(R.id.price_view);
        name = (TextView) findViewById(R.id.name_view);
        marketPrice = (TextView) findViewById(R.id.market_price_view);
        // strike-through for the market price
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void bindHandler(Handler handler) {
    }

    @Override
    public void deliver(Object data) {
        RecommendProductVo info = (RecommendProductVo) data;
        // A null or empty price is normalised to an empty string so the equals call below has a
        // receiver.
        if (UUtil.isEmptyOrNull(info.price))
            info.price = "";
        // The market price is hidden when it equals the price, so no struck-through
        // duplicate appears.
        if (info.price.equals(info.market_price)) {
            // The comparison is exact string equality: a price of "99" with a market_price of "99"
            // hides the market price, while "99" with "99.00" shows both.
            marketPrice.setVisibility(View.GONE);
        } else {
            // The market price is formatted the same way as the price and gets the same ¥ prefix.
            String market_price = UUtil.formatPrice(info.market_price);
            marketPrice.setText((new StringBuilder("¥")).append(market_price).toString());
            marketPrice.setVisibility(View.VISIBLE);
        }
        String infoPrice = UUtil.formatPrice(info.price);
        price.setText((new StringBuilder("¥")).append(infoPrice).toString());
        name.setText(info.product_name);
        ImageLoader.getInstance().displayImage(info.product_url, image, AppConfig.sampleImageOptions);
        // setOnClickListener replaces the previous listener, so a reused card opens the product
        // delivered last.
        setOnClickListener(new RecommendProductClickListener(this, info));
    }
}
