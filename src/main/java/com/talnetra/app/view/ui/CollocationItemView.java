/*
 * Custom layout that shows one outfit item: wearer stats, description, brand tags, tab labels,
 * products, designer, like list and comment count. Its child views are looked up only on the first
 * non-null deliver(). That call casts the data to MBFunTempBannerVo and runs initViews(), which
 * calls bindData(), which ends with refresh(). Later deliver() calls replace the stored item but
 * only rerun refresh(), so the comment count and like list update while tags, tabs, products,
 * content and user stats keep what the first item filled in. Taps on the like row open the list of
 * likers after a login check, and taps on the bottom row open the comments.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.R;
import com.talnetra.app.activity.collocation.CollocationLikeListActivity;
import com.talnetra.app.activity.collocation.CollocationProductLayout;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.view.extend.linear.AutoNewLineLinearLayout;
import com.talnetra.app.view.item.LikeHorizontalView;
import com.talnetra.app.view.item.UserItemView;
import com.talnetra.app.vo.CommentListVo;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.ModelVo;
import com.talnetra.app.vo.TagVo;

import java.util.HashMap;
import java.util.Map;

public class CollocationItemView extends LinearLayout implements View.OnClickListener ,ResponseSink {
	private static final String TAG = CollocationItemView.class
			.getSimpleName();
	protected CollocationTagView tagView;
	protected LikeHorizontalView likeView;
	protected AutoNewLineLinearLayout tabLayout, brandTagLayout;
	protected UserItemView designerView;
	protected TextView weightView, heightView,ageView;
	public RelativeLayout contentLayout;
	protected TextView moreButton , commentCountView;

	protected LinearLayout tabContainer, brandTagContainer, likeContainer;
	private LinearLayout contentContainer,likeActionContainer;
	private CollocationProductLayout productLayout;
	private TextView likeCountView;
	private TextView contentView;
	/**
	 * The item being shown; it stays null until the first deliver(), and that null state is what
	 * decides between full binding and a refresh.
	 */
	protected MBFunTempBannerVo collocation;

	/**
	 * Only inflates the layout; the child fields stay null until the first deliver() runs
	 * initViews(), so showScore() must not be called before then.
	 */
	public CollocationItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.layout_collocation_item_view_design2, this);
	}

	/**
	 * Required by ResponseSink; this view keeps no handler.
	 */
	@Override
	public void bindHandler(Handler handler) {
	}
	
	
	/**
	 * Passes the count as the format argument of the score_number resource; used both for the
	 * item's comment_count and for a CommentListVo's count_score.
	 */
	private void showCommentCount(String comment_count_new) {
		LogUtils.debugSkipNulls(TAG, " showCommentCount count = ", comment_count_new);
		commentCountView.setText(getResources().getString(R.string.score_number , comment_count_new));
	}

	/**
	 * The liker row is shown only when like_user_list has at least one entry and is otherwise
	 * removed from layout; like_count then goes into the like-count text through its format
	 * resource.
	 */
	private void showLikeList() {
		LogUtils.debugSkipNulls(TAG," showLikeList");
		if(collocation.like_user_list != null && collocation.like_user_list.length > 0){
			likeView.deliver(collocation.like_user_list);
			likeView.setVisibility(VISIBLE);
		}else{
			likeView.setVisibility(GONE);
		}
		if(collocation != null){
			likeCountView.setText(getContext().getString(R.string.hotspot_collocation_item_like_count_text , collocation.like_count));
		}
	}


	/**
	 * Binds every child field and wires the like row, bottom row and more button to this listener,
	 * then fills the views through bindData(); it needs collocation set first and runs once per
	 * view.
	 */
	protected void initViews() {
		tagView = (CollocationTagView) findViewById(R.id.collocationTagView);
		contentView	= (TextView) findViewById(R.id.collocationContentView) ;
		likeCountView = (TextView) findViewById(R.id.collocationLikeCountView);
		commentCountView = (TextView) findViewById(R.id.collocationCommentCountView);
		likeView = (LikeHorizontalView) findViewById(R.id.likeHorizontalView);
		tabLayout = (AutoNewLineLinearLayout) findViewById(R.id.collocationTabLayout);
		brandTagLayout = (AutoNewLineLinearLayout) findViewById(R.id.brandtagLayout);
		likeContainer = (LinearLayout) findViewById(R.id.collocationLikeContainer);
		likeContainer.setOnClickListener(this);
		designerView = (UserItemView) findViewById(R.id.designerView);
		contentLayout = (RelativeLayout) findViewById(R.id.collocationEditLayout);
		contentContainer = (LinearLayout) findViewById(R.id.collocationContentContainer);
		likeActionContainer = (LinearLayout) findViewById(R.id.collocationBottomContainerLayout);
		productLayout = (CollocationProductLayout) findViewById(R.id.collocation_product_layout);
		likeActionContainer.setOnClickListener(this);
		ClickThrottle.addClickEffect(likeActionContainer);
		heightView = (TextView) findViewById(R.id.collocationHeightView);
		weightView = (TextView) findViewById(R.id.collocationWeightView);
		ageView = (TextView) findViewById(R.id.collocationAgeView);
		moreButton	= (TextView) findViewById(R.id.collocation_more_button);
		moreButton.setOnClickListener(this);
		ClickThrottle.addClickEffect(moreButton);
		tabContainer = (LinearLayout) findViewById(R.id.collocationTabContainer);
		brandTagContainer = (LinearLayout) findViewById(R.id.brandTagContainer);
		tagView.setIsClick(true);
		bindData();
	}

	/**
	 * Replaces the shown count with the score count from a comment list response; nothing else on
	 * the item changes.
	 */
	public void showScore(CommentListVo commentInfoVo){
		LogUtils.debugSkipNulls(TAG , " refreshUI ");
		showCommentCount(commentInfoVo.count_score);
	}


	/**
	 * Non-null data must be an MBFunTempBannerVo or the cast throws; null is ignored and leaves
	 * the current item in place.
	 */
	@Override
	public void deliver(Object data) {
		LogUtils.debugSkipNulls(TAG , " setData ");
		if(data != null){
			if(this.collocation == null){
				this.collocation = (MBFunTempBannerVo) data;
				initViews();
			}else{
				this.collocation = (MBFunTempBannerVo) data;
				refresh();
			}
		}

	}


	 /**
	  * Fills each section from collocation and finishes with refresh(), so counts and likes are
	  * set on the first bind too; sections without data are hidden, but the product layout changes
	  * visibility only when product_list exists.
	  */
	 protected void bindData() {
		LogUtils.debugSkipNulls(TAG, " intViewData");
		tagView.setData(collocation);
		View mCollocationTopSplitLine = findViewById(R.id.collocationTopSplitLine);
		//用户信息
		if(collocation.user_json != null && collocation.user_json.length() >  0){
			Gson gson = new GsonBuilder().create();
			ModelVo model = gson.fromJson(collocation.user_json, ModelVo.class);
			boolean isInfoLayoutShow = false;
			// A height of "0" is handled like a missing one, so it neither fills the view nor
			// counts toward showing the split line.
			if(!UUtil.isNullOrEmpty(model.height) && !model.height.equals("0")){
				heightView.setText(model.height);
				isInfoLayoutShow = true;
			}
			if (!UUtil.isNullOrEmpty(model.weight)) {
				weightView.setText(model.weight);
				isInfoLayoutShow = true;
			}
			if (!UUtil.isNullOrEmpty(model.age)) {
				// The age gets a unit suffix, so "25" displays as 25岁.
				ageView.setText(model.age + "岁");
				isInfoLayoutShow = true;
			}
			if(!isInfoLayoutShow){
				if(mCollocationTopSplitLine != null){
					mCollocationTopSplitLine.setVisibility(View.GONE);
				}
			}else{
				if(mCollocationTopSplitLine != null){
					mCollocationTopSplitLine.setVisibility(View.VISIBLE);
				}
			}	
		}
		//content
		if(collocation.content_info != null && !collocation.content_info.equals("")){
			contentView.setText(collocation.content_info);
			contentContainer.setVisibility(View.VISIBLE);
			LogUtils.debugSkipNulls(TAG, " oneCollocationVo.content_info = ", collocation.content_info);
		}else{
			contentContainer.setVisibility(View.GONE);
		}

		LogUtils.debugSkipNulls(TAG," tag begin oneCollocationVo.tag_list ");
		showLikeList();

		//tag
		if(collocation.tag_list != null && collocation.tag_list.length() > 0){
			LogUtils.debugSkipNulls(TAG," tag end oneCollocationVo.tag_list 1");
			Gson gson = new GsonBuilder().create();
			TagVo[] list = gson.fromJson(collocation.tag_list,TagVo[].class);
			LogUtils.debugSkipNulls(TAG," tag end oneCollocationVo.tag_list 2");
			Map<String , String> brandtagList = new HashMap<String, String>();
			for(int count = 0 ; count < list.length; count ++){
				LogUtils.debugSkipNulls(TAG," tag end oneCollocationVo.tag_list 2");
				// Skips tags with neither a brand code nor an attribute code, and type 101
				// attributes; a tag may have no attributes.
				if((UUtil.isNullOrEmpty(list[count].brandCode) && (list[count].attributes == null || UUtil.isNullOrEmpty(list[count].attributes.code)))  ||  (list[count].attributes != null && list[count].attributes.type == 101)){
					continue;
				}
				LogUtils.debugSkipNulls(TAG," tag end oneCollocationVo.tag_list 21");
				// The container is shown only once some tag passes the filter; if every tag is
				// skipped, its visibility stays as the layout set it.
				brandTagContainer.setVisibility(View.VISIBLE);
				if(!UUtil.isNullOrEmpty(list[count].text) && !UUtil.isNullOrEmpty(list[count].brandCode)){
					// The tag's own text and brand code come first, and the attribute pair is used
					// only when either is missing. Because entries are keyed by brand code, two
					// tags with the same code produce one chip, and the later tag's text replaces
					// the earlier one.
					brandtagList.put(list[count].brandCode, list[count].text) ;
					LogUtils.debugSkipNulls(TAG," tag end oneCollocationVo.tag_list 22");
				}else{
					if(list[count].attributes != null && !UUtil.isNullOrEmpty(list[count].attributes.text) && !UUtil.isNullOrEmpty(list[count].attributes.brandCode)){
						LogUtils.debugSkipNulls(TAG," tag end oneCollocationVo.tag_list 23");
						brandtagList.put(list[count].attributes.brandCode, list[count].attributes.text);
					}
				}
			}

			// HashMap iteration order is not insertion order, so the chips can appear in a
			// different order from the tags in tag_list.
			for(String key : brandtagList.keySet()){
				LogUtils.debugSkipNulls(TAG," tag end oneCollocationVo.tag_list 24");
				String brandCode = key;
				String text = brandtagList.get(key);
				LogUtils.debugSkipNulls(TAG," tag brandtagList ");
				brandTagLayout.addBrandTag(brandCode, text);
			}
		}else{
			LogUtils.debugSkipNulls(TAG," tag end oneCollocationVo.tag_list 24 else");
			brandTagContainer.setVisibility(View.GONE);
		}

		LogUtils.debugSkipNulls(TAG,
				" tag end oneCollocationVo.tag_list ");
		/**
		 * tab column
		 * */
		if (collocation.tab_str != null && collocation.tab_str.length() > 0) {
			LogUtils.debugSkipNulls(TAG,
					" oneCollocationVo ", " tag addTagBtn2ForWellNumber");
			tabContainer.setVisibility(View.VISIBLE);
			tabLayout.setIsActivity(true);
			// tab_str is comma separated, with one tab per piece: "a,b" gives two tabs, and split
			// drops trailing empty pieces.
			String[] tagList = collocation.tab_str.split(",");
			for (int count = 0; count < tagList.length; count++) {
				tabLayout.addTabTag(tagList[count]);
			}
		} else {
			tabContainer.setVisibility(View.GONE);
		}
		boolean isShowTag = false;

		LogUtils.debugSkipNulls(TAG, " intViewData tag isShowTag = ",
				String.valueOf(isShowTag));
		//设置商品详情
		if(collocation.product_list != null){
			productLayout.setVisibility(View.VISIBLE);
			productLayout.bindProducts(collocation ,  UUtil.toList(collocation.product_list) );
		}
		designerView.deliver(collocation.designer);
		refresh();
	}

	 /**
	  * Updates only the parts expected to change for the same item, the comment count and the like
	  * list; it does nothing while collocation is null.
	  */
	 protected void refresh() {
		LogUtils.debugSkipNulls(TAG, " refresh ");
		if(collocation != null){
			showCommentCount(collocation.comment_count);
			showLikeList();
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collocationLikeContainer:
			//进入查看赞的人
			Intent intent = new Intent();
			// The liker list opens only when checkLogin returns true. It receives the item id as
			// cid and a title built from the same like-count resource as the count text.
			if(UserHelper.checkLogin(getContext() , true)){
				intent.putExtra("cid",collocation.id);
				intent.putExtra("title",
						String.format(getContext().getString(R.string.hotspot_collocation_item_like_count_text),collocation.like_count));
				intent.setClass(getContext(), CollocationLikeListActivity.class);
				getContext().startActivity(intent);
			}
			break;
			
		// Opens the comments for the current item id; a click before any item was delivered does
		// nothing.
		case R.id.collocationBottomContainerLayout:
			if(collocation != null){
				IntentNavigator.openCollocationComments(getContext(), collocation.id);
			}
			break;
		default:
			break;
		}
	}
}
