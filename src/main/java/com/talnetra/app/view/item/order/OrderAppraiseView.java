/*
 * Binds one ordered product to a review row that either collects a new rating, text and photos or
 * shows a finished review read-only. deliver fills in the product details and then chooses a mode.
 * A matching entry in the list from setCommentList shows that review. Otherwise a refund state key
 * other than "normal" shows fixed praise text, and anything else makes the row editable. While
 * editable, AppraiseTextWatcher, RatingChangeListener and PhotoRemoveListener write input back
 * into data and notify the handler; setPostion and setCommentList must come before deliver, which
 * reads both.
 */
package com.talnetra.app.view.item.order;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.order.RefundStatusUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.ImageSelectorView;
import com.talnetra.app.view.widget.CustomRatingBar;
import com.talnetra.app.view.widget.ExpandableTextView;
import com.talnetra.app.vo.order.CommentListFilterVo;
import com.talnetra.app.vo.order.OrderDetailFilterVo;
import com.talnetra.app.vo.order.OrderProductInfoVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class OrderAppraiseView extends LinearLayout implements ResponseSink{
	/**
	 * Set by bindHandler; the listeners send it a what=0 message on each edit and skip sending
	 * while it is null.
	 */
	Handler handler;
	/**
	 * Item bound by the last deliver; the listeners write the rating, the text and photo removals
	 * into it.
	 */
	OrderDetailFilterVo data;
	TextView productName,price,quantity;
	TextView colorName,specName,brandName,nickName,subInfo;
	ImageView productImage,activityIcon;
	EditText appraiseEdit;
	/**
	 * Read-only star display used in the finished-review modes, while customRatingBar is the bar
	 * the user taps in the editable mode.
	 */
	RatingBar ratingBar;
	CustomRatingBar customRatingBar;
	private LinearLayout photoContainer;
	private LinearLayout pickerContainer;
	private LinearLayout subsContainer;
	private LinearLayout ratingContainer;
	private ExpandableTextView contentView;
	
	private ImageSelectorView photoPicker;
	private Context mCxt;
	/**
	 * Row index. deliver stores it as a tag on the rating bar and the edit box and passes it to
	 * the photo picker, and row 0 also gets a focusable edit box.
	 */
	private int position;
	/**
	 * Reviews already posted, matched to this item by the product number.
	 */
	private List<CommentListFilterVo> commentList;

	public OrderAppraiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCxt = context;
		LayoutInflater.from(getContext()).inflate(R.layout.view_product_appraise_item_layout, this);
		initViews();
	}

	private void initViews() {
		
		productName = (TextView) findViewById(R.id.v_order_detail_product_name);
		price = (TextView) findViewById(R.id.tv_order_detail_product_price);
		quantity = (TextView) findViewById(R.id.tv_order_detail_product_qty);
		colorName = (TextView) findViewById(R.id.tv_order_detail_product_color);
		specName = (TextView) findViewById(R.id.tv_order_detail_product_size);
		brandName = (TextView) findViewById(R.id.tv_brand_name);
		nickName = (TextView) findViewById(R.id.iv_appraise_detail_nick_name);
		subInfo = (TextView) findViewById(R.id.iv_appraise_detail_appraise_content);
		
		productImage = (ImageView) findViewById(R.id.iv_order_detail_product_pick);
		activityIcon = (ImageView) findViewById(R.id.iv_active_type);
		
		appraiseEdit = (EditText) findViewById(R.id.iv_appraise_detail_edit);
		ratingBar = (RatingBar) findViewById(R.id.iv_appraise_detail_rating);
		customRatingBar = (CustomRatingBar) findViewById(R.id.iv_appraise_detail_rating_custom);
		
		photoContainer = (LinearLayout) findViewById(R.id.rl_picker_layout_container);
		pickerContainer = (LinearLayout) findViewById(R.id.rl_photo_picker_container);
		subsContainer = (LinearLayout) findViewById(R.id.rl_appraise_detail_nickname_container);
		ratingContainer = (LinearLayout) findViewById(R.id.ll_appraise_detail_rating_container);
		
		// 显示的评价内容
		contentView = (ExpandableTextView) findViewById(R.id.tv_appraise_content);
		// Hidden until deliver picks a mode.
		contentView.setVisibility(View.GONE);
		
		
		photoContainer.setVisibility(GONE);
		
		
		// The picker is created in code with the stored context and lives for the life of this
		// view; deliver only empties and refills it.
		photoPicker = new ImageSelectorView(mCxt);
		pickerContainer.addView(photoPicker);
	}
	
	/**
	 * A null or empty list adds nothing; otherwise each path is added in list order.
	 */
	private void addLocalImages(List<String> imgPath){
		if(imgPath == null || imgPath.size() == 0)
			return;
		for(String path : imgPath){
			photoPicker.addImage(path);
		}
	}
	
	@Override
	public void bindHandler(Handler handler) {
		this.handler = handler;
	}
	@Override
	public void deliver(Object t) {
		// The argument is cast without a null check, so deliver needs a real OrderDetailFilterVo.
		data = (OrderDetailFilterVo) t;
		
		ratingBar.setTag(position);
		// a reused row shows this item's own stars and words: setting the text fires the watchers of
		// its earlier binds, which write the stars shown back into the item
		customRatingBar.setRating((int) data.appraiseRating);
		appraiseEdit.setText(data.appraiseContent);
		appraiseEdit.setTag(position);
		photoPicker.setPosition(position);
		// The picker is emptied before this item's images are added, so a reused row does not keep
		// the previous item's photos.
		photoPicker.removeAllImages();
		photoPicker.clearImages();
		if(data.localImageList != null)
			addLocalImages(data.localImageList);
		photoPicker.setSelectionListener(new PhotoRemoveListener(this));
		
		OrderProductInfoVo productInfoVo = data.getOrderProductCls().getProductInfo();
		final String prodid = data.getOrderProductCls().getProductInfo().getProdNum();
		// The refund state key, together with commentList, decides the mode chosen below.
		final String state = RefundStatusUtils.getRefundStateKey(data.getOrderDetailInfo().getState());
		productName.setText(productInfoVo.getProdName());
		price.setText(String.format("", UUtil.formatTwoDecimals(productInfoVo.getSalePrice())));
		quantity.setText(String.format("", Integer.valueOf(data.getOrderDetailInfo().getOrderQty())));
		colorName.setText(UUtil.formatColorOrSize(productInfoVo.getColorName(), true));
		specName.setText(UUtil.formatColorOrSize(productInfoVo.getSpecName(), false));
		// The brand row is hidden when the brand name is empty or null.
		brandName.setVisibility(UUtil.isEmptyOrNull(productInfoVo.getBrand_name()) ? View.GONE : View.VISIBLE);
		brandName.setText(productInfoVo.getBrand_name());
		
		String imgUrl = UUtil.getSoaThumbUrl(productInfoVo.getColorFilePath(), 120, 120);
		ImageLoader.getInstance().displayImage(imgUrl, productImage, AppConfig.sampleImageOptions);
		// The activity icon shows only when the item has an icon URL; otherwise it is hidden, so a
		// reused row drops an earlier icon.
		if(!UUtil.isEmptyOrNull(productInfoVo.getActivity_icon())){
			ImageLoader.getInstance().displayImage(productInfoVo.getActivity_icon(),
					activityIcon, AppConfig.sampleImageOptions);
			activityIcon.setVisibility(View.VISIBLE);
		}else{
			activityIcon.setVisibility(View.GONE);
		}
		
		boolean falg = false;
		if(commentList != null && commentList.size() > 0){
			// The loop does not stop at the first match, so if two reviews share a product number,
			// the later one's values are the ones left on screen.
			for (CommentListFilterVo vo : commentList) {
				if(vo.getSoureID().equals(prodid)){
					// The satisfaction index is a string, and a non-numeric value throws
					// NumberFormatException.
					float f = Float.parseFloat(vo.getSatisfactionIndex());
					ratingBar.setRating(UUtil.scaleFractionPart(f));
					ratingBar.setIsIndicator(true);
					ratingBar.setVisibility(View.VISIBLE);
					ratingContainer.setVisibility(View.GONE);
					findViewById(R.id.tv_appraise_rating_text).setVisibility(View.GONE);
					
					contentView.setContent(vo.getContent());
					// Flag "1" is set in each of the three read-only branches and in neither
					// editable one.
					data.setFlag("1");
					
					if(vo.img_list != null && vo.img_list.length > 0){
						// Photos of a posted review are shown without delete controls.
						photoPicker.setIsDelete(false);
						addLocalImages(Arrays.asList(vo.img_list));
					}
					
					// The photo area shows only when the posted review has images.
					photoContainer.setVisibility((vo.img_list != null && vo.img_list.length > 0) ? VISIBLE : GONE);
					
					contentView.setVisibility(View.VISIBLE);
					appraiseEdit.setVisibility(View.GONE);
					// Only the first reply in subs is shown, and its name and text are set only
					// when they are non-empty.
					subsContainer.setVisibility((vo.subs != null && vo.subs.size() > 0) ? VISIBLE : GONE);
					if(vo.subs != null && vo.subs.size() > 0){
						findViewById(R.id.tv_appraise_detail_nick_name_head).setVisibility(View.VISIBLE);
						if(!UUtil.isEmptyOrNull(vo.subs.get(0).nick_name)){
							nickName.setText(String.format("", vo.subs.get(0).nick_name));
						}
						if(!UUtil.isEmptyOrNull(vo.subs.get(0).info)){
							subInfo.setText(vo.subs.get(0).info);
						}
					}else{
						findViewById(R.id.tv_appraise_detail_nick_name_head).setVisibility(View.GONE);
					}
					findViewById(R.id.tv_photo_tag).setVisibility(View.GONE);
					falg = true;
				}
			}
			// No posted review matched this product, so the refund state alone decides between the
			// read-only and the editable mode.
			if(!falg){
				// Any refund state other than "normal" gets fixed default review text and no input
				// controls.
				if(!state.equals("normal")){
					appraiseEdit.setEnabled(false);
					ratingBar.setIsIndicator(true);
					data.setFlag("1");
					contentView.setVisibility(View.VISIBLE);
					appraiseEdit.setVisibility(View.GONE);
					subsContainer.setVisibility(View.GONE);
					photoContainer.setVisibility(View.GONE);
					
					ratingBar.setVisibility(View.VISIBLE);
					ratingContainer.setVisibility(View.GONE);
					findViewById(R.id.tv_appraise_rating_text).setVisibility(View.GONE);
					
					findViewById(R.id.tv_appraise_detail_nick_name_head).setVisibility(View.GONE);
					findViewById(R.id.tv_photo_tag).setVisibility(View.GONE);
					contentView.setContent("有范品质,值得推荐!");
				}else{
					// Editable mode: the user rates with the custom bar, types in the edit box and
					// picks photos that can be deleted.
					appraiseEdit.setEnabled(true);
					contentView.setVisibility(View.GONE);
					appraiseEdit.setVisibility(View.VISIBLE);
					
					ratingContainer.setVisibility(View.VISIBLE);
					findViewById(R.id.tv_appraise_rating_text).setVisibility(View.VISIBLE);
					ratingBar.setVisibility(View.GONE);
					
					subsContainer.setVisibility(View.GONE);
					
					photoPicker.setIsDelete(true);
					photoContainer.setVisibility(View.VISIBLE);
					
					findViewById(R.id.tv_appraise_detail_nick_name_head).setVisibility(View.GONE);
					findViewById(R.id.tv_photo_tag).setVisibility(View.VISIBLE);
				}
			}
			
		}else{
			if(!state.equals("normal")){
				appraiseEdit.setEnabled(false);
				ratingBar.setIsIndicator(true);
				ratingBar.setVisibility(View.VISIBLE);
				ratingContainer.setVisibility(View.GONE);
				findViewById(R.id.tv_appraise_rating_text).setVisibility(View.GONE);
				
				data.setFlag("1");
				contentView.setVisibility(View.VISIBLE);
				appraiseEdit.setVisibility(View.GONE);
				subsContainer.setVisibility(View.GONE);
				photoContainer.setVisibility(View.GONE);
				findViewById(R.id.tv_appraise_detail_nick_name_head).setVisibility(View.GONE);
				
				findViewById(R.id.tv_photo_tag).setVisibility(View.GONE);
				contentView.setContent("有范品质,值得推荐!");
			}else{
				// Only the first row's edit box is made focusable here.
				if(position == 0){
					appraiseEdit.setFocusable(true);
					appraiseEdit.setFocusableInTouchMode(true);
				}
				appraiseEdit.setEnabled(true);
				ratingBar.setIsIndicator(false);
				ratingBar.setVisibility(View.GONE);
				contentView.setVisibility(View.GONE);
				appraiseEdit.setVisibility(View.VISIBLE);
				
				ratingContainer.setVisibility(View.VISIBLE);
				findViewById(R.id.tv_appraise_rating_text).setVisibility(View.VISIBLE);
				
				subsContainer.setVisibility(View.GONE);
				photoPicker.setIsDelete(true);
				photoContainer.setVisibility(View.VISIBLE);
				findViewById(R.id.tv_photo_tag).setVisibility(View.VISIBLE);
				
				
				findViewById(R.id.tv_appraise_detail_nick_name_head).setVisibility(View.GONE);
			}
		}
		
		
		// A new watcher is added on every deliver. Because it is added after setText above, this
		// bind's own watcher does not fire for the restored text.
		appraiseEdit.addTextChangedListener(new AppraiseTextWatcher(this));
		
		//评分星星
		customRatingBar.setOnRatingChangeListener(new RatingChangeListener(this));
	}

	/**
	 * Must be set before deliver. A null or empty list means no posted review is looked up and the
	 * refund state alone picks the mode.
	 */
	public void setCommentList(List<CommentListFilterVo> commentList) {
		this.commentList = commentList;
	}

	/**
	 * Getter and setter for the row index that deliver reads.
	 */
	public int getPostion() {
		return position;
	}

	public void setPostion(int position) {
		this.position = position;
	}


}
