/*
 * Shows one goods card (picture, title, sale price, struck-through market price, promotion label
 * and an action button) for a CollectionInfo, a PlatProductInfoVo or a BrandInfo passed to
 * deliver. deliver first copies the type's fields into shared string fields; one common block then
 * loads the picture and formats the prices, so the type-specific branches must run first. The
 * delivered object is kept in data and read again in onClick, which chooses between opening
 * details, starting a purchase or doing nothing. setPromotion should be called before deliver,
 * because deliver reads promotionName to show or hide the label.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.BrandInfo;
import com.talnetra.app.vo.CollectionInfo;
import com.talnetra.app.vo.PromPlatComDtlFilter;
import com.talnetra.app.vo.activitynew.PlatProductInfoVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsItemView extends LinearLayout implements View.OnClickListener, ResponseSink {
    private Button actionButton;
    /**
     * These hold the button's inflated text, background and colours, captured in initViews so
     * deliver can put them back.
     */
    private CharSequence defaultButtonText;
    private Drawable defaultButtonBackground;
    private ColorStateList defaultButtonTextColors;
    String channel;
    Context context;
    private Object data;
    private TextView marketPriceView;
    private ImageView pictureView;
    /**
     * These fields keep their values between deliver calls, and each type overwrites only the ones
     * it has; for example, marketPrice is set only for a PlatProductInfoVo.
     */
    private String pictureUrl = "";
    private String marketPrice = "";
    private String goodsName = "";
    private String price = "";
    private String subtitle = "";
    private List<PromPlatComDtlFilter> promotionFilters;
    private String promotionName;
    private TextView promoView;
    private TextView titleView;
    private TextView priceView;
    LoadingDialog loadingDialog;

    public GoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.channel = "";
        this.context = context;
        LayoutInflater.from(context).inflate(2130903112, this);
        initViews();
    }

    private void initViews() {
        this.pictureView = (ImageView) findViewById(R.id.image);
        this.titleView = (TextView) findViewById(R.id.tv_detail);
        this.marketPriceView = (TextView) findViewById(R.id.tv_price);
        this.promoView = (TextView) findViewById(R.id.tv_discount_name);
        this.priceView = (TextView) findViewById(R.id.tv_sale_price);
        this.actionButton = (Button) findViewById(R.id.btn_buy);
        this.defaultButtonText = this.actionButton.getText();
        this.defaultButtonBackground = this.actionButton.getBackground();
        this.defaultButtonTextColors = this.actionButton.getTextColors();
        this.marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        this.actionButton.setOnClickListener(this);
        this.pictureView.setOnClickListener(this);
        // The dialog is created once and reused for every buy tap on a collection.
        this.loadingDialog = new LoadingDialog(this.context, this.context.getString(2131165990));
    }

    @Override // com.talnetra.app.http.ResponseSink
    public void bindHandler(Handler handler) {
    }

    @Override // com.talnetra.app.http.ResponseSink
    public void deliver(Object data) {
        if (data != null) {
            this.data = data;
            if (data instanceof CollectionInfo) {
                CollectionInfo ci = (CollectionInfo) data;
                this.pictureUrl = ci.pictureUrl;
                this.price = ci.amount;
                this.goodsName = ci.description;
                this.marketPriceView.setVisibility(View.GONE);
                // The CollectionInfo is also stored as the picture's tag, which onClick reads back
                // when the image is tapped.
                this.pictureView.setTag(ci);
            }
            if (data instanceof PlatProductInfoVo) {
                PlatProductInfoVo product = (PlatProductInfoVo) data;
                this.marketPrice = product.market_price;
                // The first entry of spec_price_list is the price shown, so the list must not be
                // empty.
                this.price = product.spec_price_list.get(0);
                this.goodsName = product.product_name;
                // The button is re-enabled and restored first, because a recycled card may have
                // been disabled as sold out.
                this.actionButton.setEnabled(true);
                this.actionButton.setText(this.defaultButtonText);
                this.actionButton.setBackgroundDrawable(this.defaultButtonBackground);
                this.actionButton.setTextColor(this.defaultButtonTextColors);
                if (!TextUtils.isEmpty(product.product_url)) {
                    this.pictureUrl = product.product_url;
                }
                // The button stays enabled only when status is "2" and stock_num is not "0".
                // Status "2" with stock "0", or any other status, shows the sold-out state and
                // disables the button. Both status and stock_num must be non-null.
                if (product.status.equals("2")) {
                    if (product.stock_num.equals("0")) {
                        this.actionButton.setText("已售罄");
                        this.actionButton.setBackgroundResource(2130837792);
                        this.actionButton.setTextColor(-1);
                        this.actionButton.setEnabled(false);
                    }
                } else {
                    this.actionButton.setText("已售罄");
                    this.actionButton.setBackgroundResource(2130837792);
                    this.actionButton.setTextColor(-1);
                    this.actionButton.setEnabled(false);
                }
            }
            if (data instanceof BrandInfo) {
                BrandInfo brand = (BrandInfo) data;
                this.pictureUrl = brand.mainUrl;
                this.goodsName = brand.branD_NAME;
                // Brand cards have no action button, and onClick does nothing for BrandInfo.
                this.actionButton.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(this.pictureUrl, this.pictureView, AppConfig.sampleImageOptions);
            if (!TextUtils.isEmpty(this.marketPrice)) {
                // Both prices are parsed as doubles, so a non-numeric string throws
                // NumberFormatException, while an empty string skips the line and keeps the
                // previous text. For example, "199" is parsed to 199.0, formatted by UUtil and
                // shown after "¥".
                this.marketPriceView.setText("¥" + UUtil.formatPrice(UUtil.formatDecimalPlaces(Double.parseDouble(this.marketPrice))));
            }
            if (!TextUtils.isEmpty(this.price)) {
                this.priceView.setText("¥" + UUtil.formatPrice(UUtil.formatDecimalPlaces(Double.parseDouble(this.price))));
            }
            if (!UUtil.isLessThan(this.price, this.marketPrice)) {
                this.marketPriceView.setVisibility(View.GONE);
            }
            this.titleView.setText(this.goodsName);
            // The promotion label depends on the name given to setPromotion, not on the delivered
            // data.
            if (TextUtils.isEmpty(this.promotionName)) {
                this.promoView.setVisibility(View.GONE);
            } else {
                this.promoView.setText(this.promotionName);
            }
        }
    }

    /**
     * Stores the promotion name, filters and channel used when opening details.
     */
    public void setPromotion(String promotionName, List<PromPlatComDtlFilter> promotionFilters, String channel) {
        this.channel = channel;
        this.promotionFilters = promotionFilters;
        this.promotionName = promotionName;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only the picture and the buy button use this view as their listener, as set in
        // initViews.
        switch (v.getId()) {
            case R.id.image:
                if (this.data instanceof CollectionInfo) {
                    // This reads the tag rather than data; both hold the same CollectionInfo set
                    // in deliver.
                    CollectionInfo info = (CollectionInfo) v.getTag();
                    IntentNavigator.openCollocationDetails(this.context, this.channel, "", null, info.id, this.promotionName, null, this.promotionFilters);
                    return;
                } else if (this.data instanceof PlatProductInfoVo) {
                    PlatProductInfoVo product = (PlatProductInfoVo) this.data;
                    IntentNavigator.openProductDetail(this.context, product.product_sys_code);
                    return;
                } else if (!(this.data instanceof BrandInfo)) {
                    return;
                } else {
                    return;
                }
            case R.id.btn_buy:
                // checkLogin gates every buy action; when it returns false nothing else happens
                // here.
                if (UserHelper.checkLogin(this.context, true)) {
                    if (this.data instanceof CollectionInfo) {
                        // The dialog is shown before the request is sent. CollectionLoadCallback
                        // receives this view and the collection so it can handle the response.
                        this.loadingDialog.show();
                        CollectionInfo c = (CollectionInfo) this.data;
                        ApiClient.getCollocationsById(UserHelper.getUnicoToken(), c.id, new CollectionLoadCallback(this, c));
                        return;
                    } else if (this.data instanceof PlatProductInfoVo) {
                        PlatProductInfoVo pi = (PlatProductInfoVo) this.data;
                        // The purchase screen opens with an empty id list, the product's system
                        // code and the channel from setPromotion.
                        ArrayList<String> allIds = new ArrayList<>();
                        IntentNavigator.openBuyCollocation(this.context, allIds, "", pi.product_sys_code, "", "", 1, "", this.channel);
                        return;
                    } else if (!(this.data instanceof BrandInfo)) {
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
