/*
 * Grid card that shows one product's image, sale price, struck-through original price, name,
 * brand, sold-out marker, activity label and tag icons. deliver accepts four product record types
 * and reads each from its own field names. Each type fills shared locals (image URL, activity
 * label flag, tag list), and a common tail then applies them. A SubVo is only stored. The
 * delivered record and the handler from bindHandler sit in package-visible fields, where the click
 * listener built in initViews can reach them through this view. Both images get a fixed pixel
 * size: half the screen width minus 10, with a 3:4 width-to-height ratio.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.vo.ClsInfo;
import com.talnetra.app.vo.FavoriteProductVo;
import com.talnetra.app.vo.ProdClsTagVo;
import com.talnetra.app.vo.ProductClsCommonSearchFilter;
import com.talnetra.app.vo.RecommendProductVo;
import com.talnetra.app.vo.SubVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductCardView extends LinearLayout implements ResponseSink {

    /**
     * Computed once, when the class loads, from AppConfig.screenWidth at that moment; a 1080-pixel
     * screen gives 1080 / 2 - 10 = 530.
     */
    private static final int imageWidth = AppConfig.screenWidth / 2 - 10;// 图片
    /**
     * Multiplying before dividing keeps integer precision: 530 * 4 = 2120, and 2120 / 3 = 706.
     */
    private static final int imageHeight = imageWidth * 4 / 3;// 4/3
    private ImageView saleTag;
    private ImageView mainImage;
    private ImageView subImage;
    private TextView priceView;
    private TextView originalPriceView;
    private TextView nameView;
    private TextView brandView;
    private LinearLayout tagContainer;
    private SubVo subData;
    private TextView activityLabel;
    /**
     * Each deliver call replaces only the field that matches its data type; fields set by an
     * earlier call with a different type keep their old values.
     */
    ProductClsCommonSearchFilter searchFilterData;
    ClsInfo clsInfoData;
    RecommendProductVo recommendData;
    FavoriteProductVo favoriteData;
    /**
     * Set only by the ClsInfo and search-filter branches of deliver.
     */
    private String productId;
    Handler handler;
    public ProductCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.productcard_view, this);
        this.initViews();
    }

    private void initViews() {
        mainImage = (ImageView) findViewById(R.id.productcard_main_image);
        subImage = (ImageView) findViewById(R.id.productcard_sub_image);

        // One params object is shared by both images and overrides whatever size the inflated
        // layout gave them.
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(imageWidth, imageHeight);
        mainImage.setLayoutParams(params);
        subImage.setLayoutParams(params);

        priceView = (TextView) findViewById(R.id.productcard_price);
        nameView = (TextView) findViewById(R.id.productcard_name);

        originalPriceView = (TextView) findViewById(R.id.productcard_original_price);
        // setFlags replaces the paint's whole flag set, so strike-through becomes the only paint
        // flag on the original price.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        tagContainer = (LinearLayout) findViewById(R.id.productcard_tag_container);

        brandView = (TextView) findViewById(R.id.productcard_tag_brand);

        saleTag = (ImageView) findViewById(R.id.productcard_sale_tag);

        activityLabel = (TextView) findViewById(R.id.productcard_activity_label);

        // The whole card is the click target; the listener receives this view, so it can read the
        // data fields and the handler.
        this.setOnClickListener(new ProductCardClickListener(this));
        ClickThrottle.setupViews(this, new View[0]);
    }

    @Override
    public void bindHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void deliver(Object data) {
        // Whichever branch matches fills these, and the shared tail reads them; for a SubVo or an
        // unrecognised type they stay null, so the tag row is hidden and the main image is
        // requested with a null URL.
        String activityLabelStr =null;
        String mainImageUrl = null;
        String tagImageUrl = null;
        List<ProdClsTagVo> productTagList = null;
        if (data instanceof ClsInfo) {
            clsInfoData = (ClsInfo) data;
            mainImageUrl = UUtil.getSoaThumbUrl(clsInfoData.mainImage, imageWidth, imageHeight);

            // When isEmptyOrNull reports the status blank it counts as 0; otherwise the string
            // must parse as an int. For example, stock 5 with status 1 hides the sold-out marker,
            // while stock 5 with status 0 or -1, or stock 0 with any status, shows it.
            int status = UUtil.isEmptyOrNull(clsInfoData.status) ? 0
                    : Integer.parseInt(clsInfoData.status);
            if (clsInfoData.stockCount > 0 && (status != -1 && status != 0)) {// 有库存且状态有效时隐藏售空图片
                saleTag.setVisibility(View.GONE);
            } else {
                saleTag.setVisibility(View.VISIBLE);
            }
            activityLabelStr = clsInfoData.activity_icon;
            // This writes "" back into the delivered record, so equals has a receiver. The
            // original price is then hidden only on an exact string match, so "99.00" against "99"
            // still shows both prices.
            if(UUtil.isEmptyOrNull(clsInfoData.sale_price)) clsInfoData.sale_price = "";
            if (clsInfoData.sale_price.equals(clsInfoData.price)) {
                originalPriceView.setVisibility(View.GONE);
            } else {
                String price = UUtil.formatPrice(clsInfoData.price);
                originalPriceView.setText("¥" + price);
                originalPriceView.setVisibility(View.VISIBLE);
            }
            String salePrice = UUtil.formatPrice(clsInfoData.sale_price);
            priceView.setText("¥" + salePrice);

            this.productId = clsInfoData.id;
            nameView.setText(clsInfoData.name);
            if (!UUtil.isEmptyOrNull(clsInfoData.brand)) {
                brandView.setVisibility(View.VISIBLE);
                brandView.setText(clsInfoData.brand);
            } else {
                // INVISIBLE keeps the brand line's space reserved, unlike the GONE used for the
                // other hidden parts.
                brandView.setVisibility(View.INVISIBLE);
            }

            productTagList = clsInfoData.prodClsTag;
        } else if (data instanceof ProductClsCommonSearchFilter) {
            searchFilterData = (ProductClsCommonSearchFilter) data;
            // A missing sale price becomes "", as in the ClsInfo branch; clsInfo is not null-guarded here.
            if(UUtil.isEmptyOrNull(searchFilterData.clsInfo.sale_price)) searchFilterData.clsInfo.sale_price = "";
            String sale_price = UUtil.formatPrice(searchFilterData.clsInfo.sale_price);
            this.priceView.setText("¥" + sale_price);

            if (searchFilterData.clsInfo.sale_price.equals(searchFilterData.clsInfo.price)) {
                this.originalPriceView.setVisibility(View.GONE);
            } else {
                String price = UUtil.formatPrice(searchFilterData.clsInfo.price);
                this.originalPriceView.setText("¥" + price);
                this.originalPriceView.setVisibility(View.VISIBLE);
            }

            activityLabelStr = searchFilterData.clsInfo.activity_icon;

            nameView.setText(searchFilterData.clsInfo.name);
            if (!UUtil.isEmptyOrNull(searchFilterData.clsInfo.brand)) {
                brandView.setVisibility(View.VISIBLE);
                brandView.setText(searchFilterData.clsInfo.brand);
            } else {
                brandView.setVisibility(View.INVISIBLE);
            }

            // The tags come from the filter record itself, not from its clsInfo.
            productTagList = searchFilterData.prodClsTag;

            mainImageUrl = UUtil.getSoaThumbUrl(searchFilterData.clsInfo.mainImage, imageWidth,
                    imageHeight);
            this.productId = searchFilterData.clsInfo.id;
            int status = UUtil.isEmptyOrNull(searchFilterData.clsInfo.status) ? 0
                    : Integer.parseInt(searchFilterData.clsInfo.status);
            if (searchFilterData.clsInfo.stockCount > 0 && (status != -1 && status != 0)) {// 有库存且状态有效时隐藏售空图片
                this.saleTag.setVisibility(View.GONE);
            } else {
                this.saleTag.setVisibility(View.VISIBLE);
            }

        }else if (data instanceof SubVo) {
            subData = (SubVo) data;
        }else if (data instanceof FavoriteProductVo) {
            favoriteData = (FavoriteProductVo) data;
            productTagList = favoriteData.prodClsTag;
            String price = favoriteData.price;
            String marketPrice = favoriteData.market_price;
            this.nameView.setText(favoriteData.product_name);
            this.priceView.setText("¥" + UUtil.formatPrice(price));

            // Here the original price is shown only when isLessThan(price, marketPrice) holds,
            // instead of the string equality the other branches use.
            if (!UUtil.isLessThan(price, marketPrice)) {
                this.originalPriceView.setVisibility(View.GONE);
            } else {
                this.originalPriceView.setText("¥" + UUtil.formatPrice(marketPrice));
                this.originalPriceView.setVisibility(View.VISIBLE);
            }

            activityLabelStr = favoriteData.activity_icon;

            if (!UUtil.isEmptyOrNull(favoriteData.brandName)) {
                this.brandView.setVisibility(View.VISIBLE);
                this.brandView.setText(favoriteData.brandName);
            } else {
                this.brandView.setVisibility(View.INVISIBLE);
            }

            mainImageUrl = UUtil.getSoaThumbUrl(favoriteData.product_url, imageWidth, imageHeight);
            int status = UUtil.isEmptyOrNull(favoriteData.status) ? 0
                    : Integer.parseInt(favoriteData.status);
            if (favoriteData.stock_num > 0 && (status != -1 && status != 0)) {// 有库存且状态有效时隐藏售空图片
                this.saleTag.setVisibility(View.GONE);
            } else {
                this.saleTag.setVisibility(View.VISIBLE);
            }
        }  else if (data instanceof RecommendProductVo) {
            recommendData = (RecommendProductVo) data;
            mainImageUrl = UUtil.getSoaThumbUrl(recommendData.product_url, imageWidth, imageHeight);
            int status = UUtil.isEmptyOrNull(recommendData.status) ? 0
                    : Integer.parseInt(recommendData.status);
            if (recommendData.stock_num > 0
                    && (status != -1 && status != 0)) {// 有库存且状态有效时隐藏售空图片
                this.saleTag.setVisibility(View.GONE);
            } else {
                this.saleTag.setVisibility(View.VISIBLE);
            }
            activityLabelStr = recommendData.activity_icon;
            // This is the same normalisation as in the ClsInfo branch, but here price is the
            // selling price and market_price is the struck-through value.
            if(UUtil.isEmptyOrNull(recommendData.price)) recommendData.price = "";
            if (recommendData.price.equals(recommendData.market_price)) {
                this.originalPriceView.setVisibility(View.GONE);
            } else {
                String marketPrice = UUtil.formatPrice(recommendData.market_price);
                this.originalPriceView.setText("¥" + marketPrice);
                this.originalPriceView.setVisibility(View.VISIBLE);
            }

            String price = UUtil.formatPrice(recommendData.price);
            this.priceView.setText("¥" + price);

            nameView.setText(recommendData.product_name);
            if (!UUtil.isEmptyOrNull(recommendData.brandName)) {
                brandView.setVisibility(View.VISIBLE);
                brandView.setText(recommendData.brandName);
            } else {
                brandView.setVisibility(View.INVISIBLE);
            }
            productTagList = recommendData.prodClsTag;
        }

        // Only the label's visibility comes from the data; its text is never set from
        // activityLabelStr.
        if(UUtil.isEmptyOrNull(activityLabelStr)) {
            activityLabel.setVisibility(View.GONE);
        } else {
            activityLabel.setVisibility(View.VISIBLE);
        }

        // Clearing the container first stops tags from an earlier deliver from piling up when the
        // same card receives new data.
        if (productTagList != null && productTagList.size() > 0) {
            tagContainer.setVisibility(View.VISIBLE);
            tagContainer.removeAllViews();

            // One params object, 30 by 15 dp converted to pixels, is shared by every tag icon.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    UUtil.dpToPx(getContext(), 30), UUtil.dpToPx(getContext(), 15));

            for (int i = 0, size = productTagList.size(); i < size; i++) {
                ProdClsTagVo tag = productTagList.get(i);
                    ImageView tagView = new ImageView(getContext());
                    tagView.setScaleType(ImageView.ScaleType.FIT_XY);
                    tagView.setLayoutParams(params);
                    // The URL is requested with size arguments 10 and 10, and FIT_XY stretches
                    // whatever loads to fill the 30-by-15 dp box.
                    tagImageUrl = UUtil.getSoaThumbPngUrl(tag.tagUrl, 10, 10);
                    ImageLoader.getInstance().displayImage(tagImageUrl, tagView, AppConfig.sampleImageOptions);
                    tagContainer.addView(tagView, params);
            }
        } else {
            this.tagContainer.setVisibility(View.GONE);
        }
        // The main image is loaded last, after a branch has chosen mainImageUrl, using the app's
        // shared display options.
        ImageLoader.getInstance().displayImage(mainImageUrl, mainImage, AppConfig.sampleImageOptions);
    }
}
