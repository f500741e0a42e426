/*
 * Top block of the product page: an image gallery with a page counter, the product name, sale and
 * original prices with a discount figure, and favourite, rating and monthly-sales counts. deliver
 * fills all of these from a ProductCls, creating the gallery adapter and page listener only on the
 * first delivery. Any other object updates just the favourite count. cls and imageUrls are
 * package-visible fields, readable by classes in this package such as the adapter constructed with
 * this view.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.ReboundListener;
import com.talnetra.app.view.widget.ReboundViewPager;
import com.talnetra.app.vo.FileFilter;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.ProductClsInfo;
import com.talnetra.www.R;

import java.util.List;

public class ProductOverview extends LinearLayout implements ResponseSink{
	/**
	 * Static, so all instances share it and the value from the most recently initialised view
	 * wins.
	 */
	static int overscrollPx;

	public ProductOverview(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public ProductOverview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ProductOverview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	Handler handler;
	Context context;
	
	ReboundViewPager gallery;
	View overlayView;
	TextView pageIndicator;
	private TextView saleCountText;//月销量
	private TextView goodRatingText;
	private TextView productNameText;
	private TextView salePriceText;
	private TextView priceText;
	private TextView discountText;
	private TextView favoriteCountText;
	
	private void initView(){
		LayoutInflater.from(context).inflate(R.layout.product_overview, this);
		overscrollPx = UUtil.dpToPx(context, 200.0F);
		gallery = (ReboundViewPager) findViewById(R.id.product_gallery_layout);
		// Turns off the platform overscroll effect on the pager, which is given its own overscroll
		// translation on the next line.
		gallery.setOverScrollMode(OVER_SCROLL_NEVER);
		gallery.setOverscrollTranslation(overscrollPx);
		gallery.setReboundListener(scrollListener);
		overlayView = findViewById(R.id.title_transparent_background_layout);
		pageIndicator = (TextView)findViewById(R.id.txt_page_index);
		saleCountText = (TextView)findViewById(R.id.txt_monthly_sale);
		goodRatingText = (TextView)findViewById(R.id.txt_good_rating);
		productNameText = (TextView)findViewById(R.id.txt_product_name);
		salePriceText = (TextView)findViewById(R.id.product_info_price);
		priceText = (TextView)findViewById(R.id.txt_product_price);
		discountText = (TextView)findViewById(R.id.txt_product_discount);
		favoriteCountText= (TextView)findViewById(R.id.txt_favorite);
	}

	
	@Override
	public void bindHandler(Handler handler) {
		this.handler = handler;
	}


	ProductCls cls;
	String[] imageUrls;
	
	@Override
	public void deliver(Object object) {
		if (object instanceof ProductCls) {
			cls = (ProductCls) object;
			ProductClsInfo productClsInfo = cls.productClsInfo;
			List<FileFilter> gFilters = cls.galleryFilters;
			// A null galleryFilters yields an empty array, and the loop's null check keeps it from
			// being read.
			imageUrls = new String[gFilters == null ? 0 : gFilters.size()];
			for (int i=0 ;gFilters != null && i < gFilters.size(); i++) {
				imageUrls[i] = gFilters.get(i).filePath;
			}
			//Setup viewpager
			if(gallery.getAdapter() == null){
				// The counter reads 0/0 with no images and 1/n otherwise, e.g. 1/5 for five
				// images.
				if(imageUrls.length == 0){
					pageIndicator.setText("0/0");
				}else{
					pageIndicator.setText("1/" + imageUrls.length);
				}
				ProductOverviewAdapter adapter = new ProductOverviewAdapter(this);
				gallery.setAdapter(adapter);
				gallery.setOnPageChangeListener(pageChangeListener);
			}
			
			if(productClsInfo!=null){
				productNameText.setText(productClsInfo.name);
				salePriceText.setText("￥"+UUtil.formatPrice( productClsInfo.sale_price));
				priceText.setText("￥"+UUtil.formatPrice(productClsInfo.price));
				// The returned string is parsed as a double and must be numeric. Values under 10,
				// such as 8.5, are shown with the 折 suffix alongside the original price, while 10
				// or more hides both.
				String discount = UUtil.computeRatingScore(productClsInfo.sale_price, productClsInfo.price);
				double d = Double.parseDouble(discount);
				if(d < 10 ){
					discountText.setText(discount+"折");
					discountText.setVisibility(View.VISIBLE);
					priceText.setVisibility(View.VISIBLE);
				}else{
					priceText.setVisibility(View.GONE);
					discountText.setVisibility(View.GONE);
				}
			}
			favoriteCountText.setText("收藏 "+cls.commonCountTotal.favoritCount+"人");
			// commentCount must parse as an integer; with zero comments the rating is shown as a
			// fixed 100%.
			if (Integer.parseInt(cls.commonCountTotal.commentCount) > 0) {
				goodRatingText.setText("好评度 " + cls.commonCountTotal.percent);
			} else {
				goodRatingText.setText("好评度 100%");
			}
			if(!TextUtils.isEmpty( cls.commonCountTotal.saleCount)){
				// Parsing and reprinting normalises the count, e.g. "007" prints as 7; an empty or
				// null count shows 0 instead.
				saleCountText.setText("月销量 "+Integer.parseInt( cls.commonCountTotal.saleCount)+" 件"); 
			}else{
				saleCountText.setText("月销量 0 件");
			}
		} else {
			// Any non-ProductCls object changes only the favourite label, using its string form:
			// an Integer 12 gives 收藏 12人, and a null object prints as null.
			favoriteCountText.setText("收藏 "+ object + "人");
		}
	}

	/**
	 * Field initialisers run before the constructor bodies, so this listener already exists when
	 * initView passes it to the gallery.
	 */
	private ReboundListener scrollListener = new ProductOverviewReboundListener(this);
	
	private OnPageChangeListener pageChangeListener = new ProductOverviewPageListener(this);
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
	    // When this view stops being shown, for example because an ancestor is hidden, the overlay
	    // is hidden too if it was showing.
	    if(!isShown() && overlayView.isShown()){
	    	overlayView.setVisibility(View.GONE);
	    }
	}
}
