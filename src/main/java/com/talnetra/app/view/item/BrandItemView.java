/*
 * Renders one brand row: deliver takes a BrandVo, fills the name, a capped "new items" badge and
 * the logo, and rebuilds a horizontal strip of product thumbnails. Taps on the top area go to
 * BrandMoreClickListener, which may call openBrandProducts to reset the brand's new-item count
 * through ApiClient before opening the brand page. Thumbnail taps go to
 * FavoriteProductClickListener. The brand field is shared with those listeners and only deliver
 * sets it. setPos should run before deliver, because deliver reads position to decide whether the
 * separator bar shows.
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
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.FavoriteProductVo;
import com.talnetra.app.vo.brand.BrandVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 品牌列表项
 *
 */
public class BrandItemView extends LinearLayout implements ResponseSink {

    private ImageView logoView;

    private TextView nameView;

    private TextView englishNameView;

    /**
     * 折扣
     */
    private TextView priceView;

    /**
     * 折行
     */
    private TextView stockView;

    /**
     * 上新
     */
    private TextView updateCountView;

    private LinearLayout productsContainer;

    private View moreView;

    /**
     * Row index in the list. It stays -1 until setPos, and only the value 0 hides the i_brand_bar
     * separator in deliver.
     */
    private int position = -1;

    /**
     * Package-private so BrandMoreClickListener can read its code and update count. It is null
     * until deliver receives a non-null object.
     */
    BrandVo brand;
    public BrandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.brand_item, this);
        bindViews();
    }

    private void bindViews() {
        nameView = (TextView) findViewById(R.id.i_brand_name);

        logoView = (ImageView) findViewById(R.id.i_brand_image);
        productsContainer = (LinearLayout) findViewById(R.id.fav_brand_product_container);
        englishNameView = (TextView) findViewById(R.id.i_brand_entitle);
        priceView = (TextView) findViewById(R.id.i_brand_discount_txt);//折扣
        stockView = (TextView) findViewById(R.id.i_brand_zhehang_txt);//折行
        updateCountView = (TextView) findViewById(R.id.i_brand_kaiban_txt);//开班
        moreView = findViewById(R.id.i_brand_top);
        moreView.setOnClickListener(new BrandMoreClickListener(this));
    }
    
    final void openBrandProducts()
    {
    	// Sends the brand code so its new-item count is reset. The response goes to
    	// BrandProductNumResetCallback, which holds this view.
    	ApiClient.resetBrandLikeProductNum(brand.brand_code,new BrandProductNumResetCallback(this));
    }

    @Override
    public void bindHandler(Handler handler) {

    }

    @Override
    public void deliver(Object obj) {

        // Cleared before the null check, so a recycled row never keeps thumbnails from the brand
        // it showed before, even when obj is null.
        productsContainer.removeAllViews();

        if (obj != null) {
       findViewById(R.id.i_brand_bar).setVisibility(position==0?View.GONE:View.VISIBLE);
            
            brand = (BrandVo) obj;
           
            nameView.setText(brand.english_name);
            
            // A null or empty count is treated as 0. Any other non-numeric text makes
            // Integer.parseInt throw NumberFormatException.
            int ismore = UUtil.isEmptyOrNull(brand.update_product_num) ? 0 : Integer.parseInt(brand.update_product_num);
            
            updateCountView.setVisibility((ismore>0)?View.VISIBLE:View.GONE);
            // Counts above 99 show as "99+": "150" gives 上新99+ while "7" gives 上新7. At 0 the line
            // above hides the badge.
            updateCountView.setText(String.format("上新%s", ismore > 99 ? "99+" : ismore));
            
            englishNameView.setText("");
            priceView.setText("");
            stockView.setText("");

                ImageLoader.getInstance().displayImage(brand.logo_img, logoView, AppConfig.sampleImageOptions);

            if (brand.itemList != null && brand.itemList.size() > 0) {
                
            	findViewById(R.id.i_brand_bottom_content_bar).setVisibility((brand.itemList != null &&(brand.itemList.size() >0))?View.VISIBLE:View.GONE);
            	for (int i = 0; i < brand.itemList.size(); i++) {
                    ImageView ivItem = new ImageView(getContext());
                    int margin = UUtil.dpToPx(getContext(), 2.5f);
                    int itemSize = UUtil.dpToPx(getContext(), 80f);
                    int padding = UUtil.dpToPx(getContext(), 0.5f);
                    // Each thumbnail is an 80dp square with 0.5dp padding inside its frame
                    // background. The first gets only a 2.5dp right margin so the strip starts
                    // flush; later ones get 2.5dp on both sides.
                    LayoutParams lp = new LayoutParams(itemSize, itemSize);
                    if(i==0){
                    	lp.setMargins(0, 0,margin, 0);
                    }else{
                    	lp.setMargins(margin, 0,margin, 0);
                    }
                    
                    ivItem.setLayoutParams(lp);
                    ivItem.setPadding(padding, padding, padding, padding);
                    ivItem.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_image_frame));
                    productsContainer.addView(ivItem);

                    final FavoriteProductVo product = brand.itemList.get(i);

                    ivItem.setOnClickListener(new FavoriteProductClickListener(BrandItemView.this,product));

                    String url = UUtil.getThumbUrl(300, AppConfig.screenWidth, product.product_url);
                    // 加载缩略图
                    ImageLoader.getInstance().displayImage(url, ivItem, AppConfig.rgbImageOptions);
                }
            } else {
            	// Reached when itemList is null or empty, so the expression yields GONE and the
            	// bottom bar is hidden.
            	findViewById(R.id.i_brand_bottom_content_bar).setVisibility((brand.itemList != null &&(brand.itemList.size() >0))?View.VISIBLE:View.GONE);
            }
        }
    }

    public void setPos(int pos) {
        position = pos;
    }

}
