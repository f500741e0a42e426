/*
 * Brand activity card that shows a DynamicVo's brand name, logo, favorite toggle and a row of
 * product thumbnails. deliver stores the object in the package-visible data field. The click
 * listeners and the favorite and report requests read that field later, so deliver must run with
 * non-null data before any click. Favorite clicks go through BrandFavoriteClickListener to
 * requestFavorite or cancelFavorite. Their callbacks flip the brand's flag and call
 * updateFavoriteState to restyle the button. Clicking the brand area reports a view and opens
 * brand details, and each thumbnail opens its own product.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.vo.DynamicBrandVo;
import com.talnetra.app.vo.DynamicProductVo;
import com.talnetra.app.vo.DynamicVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 品牌动态
 */
public class DynamicBrandView extends LinearLayout implements ResponseSink {
    /**
     * Inflates the brand layout into this view and wires the listeners immediately, so the layout
     * must contain every id that initViews looks up.
     */
    public DynamicBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.dynamic_item_layout_brand, this);
        initViews();
    }

    private TextView brandNameText, favoriteButton, saleText, priceText, extraText;
    private ImageView logoImage;
    private LinearLayout productContainer;
    private View brandArea;
    /**
     * Holds the last non-null delivered object. It stays null until the first such deliver, and a
     * later null deliver leaves it unchanged.
     */
    DynamicVo data;

    private void initViews() {
        brandNameText = (TextView) findViewById(R.id.textview_brand_name);
        logoImage = (ImageView) findViewById(R.id.imageview_brand_logo);
        productContainer = (LinearLayout) findViewById(R.id.linearlayout_id_product_container);

        favoriteButton = (TextView) findViewById(R.id.favorite);
        // Each listener is created once, here, and reads data only when clicked, so it follows
        // each new bind without being replaced.
        favoriteButton.setOnClickListener(new BrandFavoriteClickListener(this));
        saleText = (TextView) findViewById(R.id.textview_id_sale);
        priceText = (TextView) findViewById(R.id.textview_discount);
        extraText = (TextView) findViewById(R.id.textview_extra_text);

        brandArea = findViewById(R.id.linearlayout_id_brand);
        brandArea.setOnClickListener(new BrandDetailClickListener(this));
    }

    /**
     * Restyles the button for the given state: favorited shows the cancel text in white on the
     * pressed background, otherwise the favorite text in red on the normal background. The toast
     * appears only when showToast is true. deliver passes false so rebinding stays silent, while
     * the request callbacks pass true.
     */
    final void updateFavoriteState(boolean favoritedBrand, boolean showToast) {
        if (favoritedBrand) {
            favoriteButton.setText(getResources().getString(R.string.dymanic_cancel_favorite));
            favoriteButton.setTextColor(getResources().getColor(R.color.font_white_color));
            favoriteButton.setBackgroundResource(R.drawable.dymamic_product_favorite_text_press);
            if (showToast) {
                CustomToast.makeText(getContext(), "收藏成功", CustomToast.TOAST_SUCCESS).show();
            }
        } else {
            favoriteButton.setText(getResources().getString(R.string.dymanic_favorite));
            favoriteButton.setTextColor(getResources().getColor(R.color.red_color));
            favoriteButton.setBackgroundResource(R.drawable.dymamic_product_favorite_text);
            if (showToast) {
                CustomToast.makeText(getContext(), "取消收藏", CustomToast.TOAST_SUCCESS).show();
            }
        }
    }

    /**
     * Sends the like request with the stored user token. The brand object is captured now, so the
     * callback updates this brand's flag even if a later deliver replaces data.
     */
    final void requestFavorite() {
        DynamicBrandVo mBrand = data.brandInfo;
        ApiClient.likeBrand(UserHelper.getUserToken(), mBrand.brandCode, new FavoriteAddCallback(this, mBrand));
    }

    /**
     * Mirror of requestFavorite for the delete request; it also captures the brand before the
     * reply arrives.
     */
    final void cancelFavorite() {
        DynamicBrandVo mBrand = data.brandInfo;
        ApiClient.delLikeBrand(UserHelper.getUserToken(), mBrand.brandCode, new FavoriteRemoveCallback(this, mBrand));
    }

    /**
     * Calls resetBrandLikeProductNum for the current brand code. BrandDetailClickListener calls
     * this just before it opens the detail screen.
     */
    final void reportBrandView() {
        ApiClient.resetBrandLikeProductNum(data.brandInfo.brandCode, new BrandViewReportCallback(this));
    }

    @Override
    public void bindHandler(Handler handler) {
    }

    @Override
    public void deliver(Object obj) {
        // Old thumbnails are removed before the null check, so delivering null empties the product
        // row while the brand texts stay.
        productContainer.removeAllViews();
        if (obj == null) {
            return;
        }
        data = (DynamicVo) obj;

        DynamicBrandVo brand = data.brandInfo;
        List<DynamicProductVo> products = data.productList;
        // With a null brand nothing else is bound: the previous texts, logo, button state and row
        // visibility remain.
        if (brand != null) {
            brandNameText.setText(brand.brandName);
            // Sale, price and extra texts are blanked on each bind with a brand, and nothing in
            // this view fills them.
            saleText.setText("");
            priceText.setText("");
            extraText.setText("");
            updateFavoriteState(brand.isFavorited(), false);
            ImageLoader.getInstance().displayImage(brand.logoImg, logoImage, AppConfig.sampleImageOptions);

            findViewById(R.id.linearlayout_id_product_layout).setVisibility(
                    products != null && products.size() > 0 ? VISIBLE : GONE);

            if (products != null && products.size() > 0) {
                // Sizes are converted from dp once per bind: 80dp square thumbnails, 2.5dp margins
                // and 0.5dp padding inside the item background.
                int marginPx = UUtil.dpToPx(getContext(), 2.5f);
                int widthPx = UUtil.dpToPx(getContext(), 80);
                int paddingPx = UUtil.dpToPx(getContext(), 0.5f);

                for (int i = 0; i < products.size(); i++) {
                    ImageView itemImage = new ImageView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout
                            .LayoutParams(widthPx, widthPx);
                    // The first thumbnail has no left margin, so the row starts flush; later ones
                    // get 2.5dp on both sides, giving 5dp between neighbours.
                    if (i == 0) {
                        params.setMargins(0, 0, marginPx, 0);
                    } else {
                        params.setMargins(marginPx, 0, marginPx, 0);
                    }
                    itemImage.setLayoutParams(params);
                    itemImage.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                    itemImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_item_brand_product));
                    productContainer.addView(itemImage);

                    DynamicProductVo product = products.get(i);
                    // Each listener captures its own product object rather than an index into the
                    // list.
                    itemImage.setOnClickListener(new ProductClickListener(this, product));
                    String url = UUtil.getThumbUrl(300, AppConfig.screenWidth, product.mainImage);
                    ImageLoader.getInstance().displayImage(url, itemImage, AppConfig.rgbImageOptions);
                }
            }
        }
    }
}
