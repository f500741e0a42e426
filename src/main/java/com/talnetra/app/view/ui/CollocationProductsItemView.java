/*
 * Renders one collocation card: tags, content text, like summary, star rating, activity and tab
 * tags, an optional banner, the author, and product totals loaded over the network. The
 * constructor only inflates, so every view field stays null until the first deliver(). Promotion
 * data comes in through setPromotions. showPromotion then picks one promotion and hands it to the
 * fixed or percentage binder, and both binders overwrite only the sale price in slot 3. Calling
 * any binder before the first delivery finds icon and titleText still null.
 */
package com.talnetra.app.view.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.activity.CommentListActivity;
import com.talnetra.app.activity.collocation.CollocationLikeListActivity;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.linear.AutoNewLineLinearLayout;
import com.talnetra.app.view.item.LikeHorizontalView;
import com.talnetra.app.view.item.UserItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.PromPlatComDtlFilter;
import com.talnetra.app.vo.TagVo;

import java.math.BigDecimal;
import java.util.List;

/**
 * Item view for one collocation. The first deliver() binds every view, and later deliveries only
 * refresh the like and comment figures. priceViews slots: 0 content text, 1 like label, 2 total
 * list price, 3 total sale price, 4 like count.
 */
public class CollocationProductsItemView extends LinearLayout implements View.OnClickListener,ResponseSink {
	protected CollocationTagView tagView;
	protected TextView commentCountText;
	protected RatingBar ratingBar;
	protected MBFunTempBannerVo collocationVo;
	LinearLayout productContainer;
	protected TextView[] priceViews = new TextView[5];
	protected LikeHorizontalView likeView;
	protected AutoNewLineLinearLayout tagLayout;
	protected UserItemView userView;
	private LinearLayout likeLayout;
	LinearLayout productListLayout;
	protected LinearLayout activityLayout;
	private LinearLayout bannerContainer;
	/**
	 * Public so outside code can reach the bottom bar; it is null until bindViews runs.
	 */
	public RelativeLayout bottomLayout;
	/**
	 * Running totals kept as decimal strings and accumulated by the product callback. They start
	 * at "0" and are never reset here, so a second product load adds to the old sums.
	 */
	String totalSalePrice = "0";
	String totalPrice = "0";
	private View commentButton;
	OnDataLoadedListener dataListener;
	private ImageView icon;
	private TextView titleText;
	
	/**
	 * Null until setPromotions is called, and while null, showPromotion returns at once.
	 */
	private List<PromPlatComDtlFilter> promotions;
	/**
	 * bindFixedPromotion calls equals on this, so it must be set before a FIX promotion is
	 * applied.
	 */
	private String promotionType;

	/**
	 * Only inflation happens here, and the child views are looked up later in bindViews.
	 */
	public CollocationProductsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
	}
	
	/**
	 * The owner of the callback is this view, so the response writes straight into this view's
	 * fields.
	 */
	private void loadProducts(String item_str){
		ApiClient.getProductClsFilter(item_str, new CollocationProductCallback(this));
	}

	protected void inflateLayout() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// A subclass may override this to inflate another layout, but bindViews then needs the
		// same view ids in it.
		inflater.inflate(R.layout.layout_collocation_item_2, this);
	}
	
	/**
	 * @param discount 折扣(百分比)
	 * @param title 促销名称
	 * @param products 参与的产品
	 * @Description 打折促销
	 */
	public void bindPercentPromotion(float discount,String title,List<ProductCls> products){
		// discount is a percentage. For example, 80 becomes 0.8, and two items at 100.00 and 50.00
		// show 120.00.
		float disPrice = discount/100;
		float price = 0;
		for (ProductCls p : products) {
			// Each sale_price must parse as a float, or a NumberFormatException stops the method
			// before anything is shown.
			price += Float.parseFloat(p.productClsInfo.sale_price) * disPrice;
		}
		titleText.setText(title);
		icon.setImageResource(R.drawable.promotion_tag_2);
		// The list price in slot 2 is left as loaded; only the sale price changes.
		priceViews[3].setText("￥" + UUtil.formatDecimalPlaces(price));
	}

	@Override
	public void bindHandler(Handler handler) {

	}

	public void setDataListener(OnDataLoadedListener dataListener) {
		this.dataListener = dataListener;
	}
	
	@Override
	public void deliver(Object data) {
		if (data == null)
			return;
		// collocationVo also marks the first delivery, and bindViews reads it, so it is assigned
		// before that call.
		if (collocationVo == null) {
			collocationVo = (MBFunTempBannerVo) data;
			bindViews();
		} else {
			collocationVo = (MBFunTempBannerVo) data;
			refreshData();
		}
	}
	
	/**
	 * 锁定每个条目的promotion 类型,打折,满减等等
	 */
	public void setPromotions(String promotionType,List<PromPlatComDtlFilter> promotions){
		this.promotionType = promotionType;
		this.promotions = promotions;
	}
	
	/**
	 * Does nothing unless both the promotion list and the product list are non-empty. The icon and
	 * title become visible before the price is rebound.
	 */
	public void showPromotion(List<ProductCls> products){
		if(promotions == null || promotions.size() == 0){
			return;
		}
		if(products == null || products.size() == 0){
			return;
		}
		// The icon and title are made visible before the promotion type is known, so both branches
		// show them.
		icon.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		// Any commissioN_TYPE other than "FIX" is treated as a percentage discount.
		PromPlatComDtlFilter promotion = findFixedPromotion(promotions);
		if(promotion.commissioN_TYPE.equals("FIX")){
			// commissioN_VALUE must parse as a float; for FIX it is an amount taken off, otherwise
			// a percentage.
			bindFixedPromotion(Float.parseFloat(promotion.commissioN_VALUE),promotion.name,products);
		} else {
			bindPercentPromotion(Float.parseFloat(promotion.commissioN_VALUE), promotion.name, products);
		}
	}
	
	/**
	 * 取出colL_FLAG为1的promotion,没有则取第一个
	 */
	public PromPlatComDtlFilter findFixedPromotion(List<PromPlatComDtlFilter> promotions){
		if(promotions == null || promotions.size() == 0){
			return null;
		}
		
		for (PromPlatComDtlFilter promotion : promotions) {
			// colL_FLAG must be non-null on every entry checked, because equals is called on it.
			if(promotion.colL_FLAG.equals("1")){
				return promotion;
			}
		}
		// For example, flags "0","1","1" return the second entry, while "0","0" fall through to
		// the first.
		return promotions.get(0);
	}
	
	/**
	 * The view lookups must run before bindData. collocationVo must already be set because the
	 * comment count is read here.
	 */
	protected void bindViews() {
		tagView = (CollocationTagView) findViewById(R.id.collocation_tag_view);
		likeLayout = (LinearLayout) findViewById(R.id.like_list_container);
		// Slots 2 and 3 are filled further down, with the total price views.
		priceViews[0] = (TextView) findViewById(R.id.collocation_content);
		priceViews[1] = (TextView) findViewById(R.id.likeshow);
		priceViews[4] = (TextView) findViewById(R.id.like_num);
		likeView = (LikeHorizontalView) findViewById(R.id.like_horizontal_view);
		tagLayout = (AutoNewLineLinearLayout) findViewById(R.id.tab_list_content);
		productContainer = (LinearLayout) findViewById(R.id.llyt_product_list_container);
		priceViews[2] = (TextView) findViewById(R.id.collocation_total_price);
		priceViews[3] = (TextView) findViewById(R.id.collocation_total_sale_price);
		productListLayout = (LinearLayout) findViewById(R.id.product_memo_list_id);
				
		// Only the like list container gets this listener here, and onClick opens the like list
		// for it.
		likeLayout.setOnClickListener(this);
		
		userView = (UserItemView) findViewById(R.id.collocation_user);
		bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
		bottomLayout = ((RelativeLayout)this.findViewById(R.id.bottom_layout));
		commentCountText = (TextView) findViewById(R.id.layout_collocation_like_user_comment_text);
		// The comment button is optional in the layout, hence the null check below.
		commentCountText.setText("评论(" + collocationVo.comment_count + ")");
		
		commentButton = findViewById(R.id.layout_collocation_like_user_comment_image);
		if(commentButton != null) commentButton.setOnClickListener(this);
		
		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		
		activityLayout = (LinearLayout) findViewById(R.id.activity_layout);
		
		// These two views are found only here, which is why the promotion binders need the first
		// delivery to have run.
		icon = (ImageView) findViewById(R.id.icon);
		titleText = (TextView) findViewById(R.id.text);

		tagView.setIsClick(true);
		bindData();
	}
	
	/**
	 * 	满减显示
	 * 	@param amount		减的金额
	 *  @param title		条目名称
	 *  @param products		需要参与的产品
	 */
	public void bindFixedPromotion(float amount,String title,List<ProductCls> products){
		// For "ALL", amount comes off each product. For example, 3 items totalling 300 with amount
		// 10 gives 270. For the FULL* types amount comes off once, giving 290. Any other type
		// leaves disPrice at 0.
		if(products == null || products.size() == 0){
			return;
		}
		int size = products.size();
		double disPrice = 0.0;
		// promotionType must be non-null, since equals is called on it.
		if(promotionType.equals("ALL")){
			float disPrice1 = amount * size;
			for (ProductCls p : products) {
				disPrice += Double.parseDouble(p.productClsInfo.sale_price);
			}
			disPrice -= disPrice1;
			
		} else if (promotionType.equals("FULLCOUNT")||promotionType.equals("FULLMONEY")||promotionType.equals("FULLPRODCLS")) {
			
			for (ProductCls p : products) {
				disPrice += Double.parseDouble(p.productClsInfo.sale_price);
			}
			disPrice -= amount;
		} 
		
		titleText.setText(title);
		icon.setImageResource(R.drawable.promotion_tag_3);
		// Like bindPercentPromotion, only slot 3 is replaced, but with a different tag icon.
		priceViews[3].setText("￥" + UUtil.formatDecimalPlaces(disPrice));
	}

	protected void bindData() {
		tagView.setData(collocationVo);
		// The content layout is shown only for non-empty content; otherwise its visibility is left
		// unchanged.
		if (collocationVo.content_info != null && !collocationVo.content_info.equals("")) {
			findViewById(R.id.collocation_content_layout).setVisibility(View.VISIBLE);
			priceViews[0].setText(collocationVo.content_info);
		}
		priceViews[1].setText("喜欢(" + collocationVo.like_count + ")");
		priceViews[4].setText(collocationVo.like_count);
		// The more view is only ever shown, never hidden here, so a list that later drops to 6
		// keeps it visible.
		if(collocationVo.like_user_list != null && collocationVo.like_user_list.length > 6){
			findViewById(R.id.more_id_view).setVisibility(View.VISIBLE);
		}
		likeView.deliver(collocationVo.like_user_list);
		// comment_score holds a sum, and the rating is its mean over comment_count. For example, 9
		// over 2 is 4.5. Both strings must parse, or an exception is thrown.
		int comment_count = Integer.parseInt(collocationVo.comment_count);
		float comment_score = Float.parseFloat(collocationVo.comment_score);
		if (comment_count != 0) {
			float f = comment_score / comment_count;
			// For example, 10 over 3 gives about 3.333, which is shown as 3.3 stars.
			BigDecimal   b   =   new   BigDecimal(f);
			// The mean is cut to one decimal, half-down, before it is shown as stars.
			f   =   b.setScale(1,   BigDecimal.ROUND_HALF_DOWN).floatValue();
			ratingBar.setRating(f);
		} else {
			ratingBar.setRating((float) 0);
		}
		Gson gson = new GsonBuilder().create();
		// tag_list is a JSON array string, and Gson gives null for null or empty input, so no tags
		// are added.
		TagVo[] tagList = gson.fromJson(collocationVo.tag_list, TagVo[].class);
		if (tagList != null) {
			for (int i = 0; i < tagList.length; i++) {
				// Only tags with attribute type 3 are shown as activity tags.
				if(tagList[i].attributes != null && tagList[i].attributes.type == 3){
					activityLayout.setVisibility(View.VISIBLE);
					tagLayout.setIsActivity(true);
					tagLayout.addTag(tagList[i].text,tagList[i].attributes.id);
				}
			}
		} 
		
		// Tab tags go in after the activity tags, with setIsActivity(false) set just before.
		if (collocationVo.tab_str != null && collocationVo.tab_str.length() >0) {
			activityLayout.setVisibility(View.VISIBLE);
			tagLayout.setIsActivity(false);
			// Newline runs are removed before the tab string is split into tags.
			tagLayout.addTags(collocationVo.tab_str.replaceAll("\\n+", ""));
		} 
		
		// banner must be non-null. The banner view is built only when banner6 has entries.
		if(collocationVo.banner.banner6 != null && collocationVo.banner.banner6.length > 0){
			// A banner is added on every bindData, which runs once per view because later
			// deliveries go to refreshData.
			BannerView banner = new BannerView(getContext(), null);
			banner.deliver(collocationVo.banner.banner6);
			bannerContainer.addView(banner);
		}
		
		// item_str is converted from underscore-separated to comma-separated form. Products are
		// requested only when the result is non-empty.
		String item_str = UUtil.joinWithComma( UUtil.parseUnderscoreList(collocationVo.item_str));
		if(!TextUtils.isEmpty(item_str)) {
			loadProducts(item_str);
		}
		
		// The author's details are requested by user id each time the card is bound.
		userView.fetchUserInfo(collocationVo.user_id);
	}

	/**
	 * Repeats bindData's like and rating logic. When changing one, change both.
	 */
	protected void refreshData() {
		priceViews[1].setText("喜欢(" + collocationVo.like_count + ")");
		priceViews[4].setText(collocationVo.like_count);
		if(collocationVo.like_user_list != null && collocationVo.like_user_list.length > 6){
			findViewById(R.id.more_id_view).setVisibility(View.VISIBLE);
		}
		likeView.deliver(collocationVo.like_user_list);
		// Unlike bindData, this also rewrites the comment count, which bindViews otherwise sets
		// only once.
		commentCountText.setText("评论(" + collocationVo.comment_count + ")");
		// The same parse rules as bindData apply, so both strings must be numeric.
		int comment_count = Integer.parseInt(collocationVo.comment_count);
		float comment_score = Float.parseFloat(collocationVo.comment_score);
		if (comment_count != 0) {
			float f = comment_score / comment_count;
			BigDecimal   b   =   new   BigDecimal(f);
			f   =   b.setScale(1,   BigDecimal.ROUND_HALF_DOWN).floatValue();
			ratingBar.setRating(f);
		} else {
			ratingBar.setRating((float) 0);
		}
	}

	@Override
	public void onClick(View v) {
		// like_show_layout is not given this listener in the shown code, so only
		// like_list_container reaches that case.
		switch (v.getId()) {
		case R.id.like_show_layout:
		case R.id.like_list_container:
			Intent i = new Intent();
			if (UserHelper.checkLogin(getContext(), true)) {
				i.putExtra("cid", collocationVo.id);
				i.setClass(getContext(), CollocationLikeListActivity.class);
				getContext().startActivity(i);
			}
			break;
		// The activity is started for request code 1, so getContext() must be an Activity or the
		// cast throws.
		case R.id.layout_collocation_like_user_comment_image:
			Intent mIntent = new Intent();
			mIntent.putExtra("tid", collocationVo.id);
			mIntent.putExtra("type", "1");
			mIntent.setClass(getContext(), CommentListActivity.class);
			((Activity) getContext()).startActivityForResult(mIntent, 1);
			break;
		}
	}
}
