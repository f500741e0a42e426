/*
 * A header view for a collocation detail screen. The constructor only inflates the layout; child
 * views are bound on the first non-null setData, which stores the MBFunTempBannerVo and runs init
 * and then intViewData. Those fill in the designer, the model's height, weight and age parsed from
 * user_json, the description, brand and text tags, the products, the like list and the comment
 * count. Later setData calls only swap the stored object and refresh the comment count and like
 * list, so tags and products stay as first drawn. Tapping the like-count row opens the like list
 * after a login check, and tapping the comment row opens the comment list.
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
import com.talnetra.app.activity.collocation.CollocationLikeListActivity;
import com.talnetra.app.activity.collocation.CollocationProductLayout;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.linear.AutoNewLineLinearLayout;
import com.talnetra.app.view.item.LikeHorizontalView;
import com.talnetra.app.view.item.UserItemView;
import com.talnetra.app.vo.CommentListVo;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.ModelVo;
import com.talnetra.app.vo.TagVo;
import com.talnetra.www.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CollocationDetailsHeadView extends LinearLayout implements
		IData, OnClickListener {

	private static final String TAG = CollocationDetailsHeadView.class
			.getSimpleName();
	protected UserItemView userItemView;
	protected CollocationTagView tagView; // 标签页面
	protected TextView add_gwc;
	protected LikeHorizontalView like_list;
	protected AutoNewLineLinearLayout tagList;
	protected LinearLayout tagLinear;
	protected AutoNewLineLinearLayout brandtagList;
	protected LinearLayout brandtagLinear;
	/**
	 * Stays null until the first setData, and whether it is null decides between full binding and
	 * a plain refresh.
	 */
	protected MBFunTempBannerVo oneCollocationVo;
	private TextView textViewCommentTitle;
	private LinearLayout layContentInfo;
	private TextView textViewLikeTitle;
	private LinearLayout layoutComment;
	protected TextView height;
	protected TextView weight;
	protected TextView age;
	protected TextView comment_count;
	protected LinearLayout linear_count;
	private CollocationProductLayout collocationPruduct;
	public RelativeLayout dapeigou;

	/**
	 * No child view is looked up here, so the view fields stay null until the first setData runs
	 * init.
	 */
	public CollocationDetailsHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.u_collocation_details_head_view, this);
	}

	/**
	 * Must run once, after oneCollocationVo is set, because it ends in intViewData, which reads
	 * that object without checking it.
	 */
	protected void init() {
		tagView = (CollocationTagView) findViewById(R.id.tagView);
		textViewCommentTitle = (TextView) findViewById(R.id.content_info);
		textViewLikeTitle = (TextView) findViewById(R.id.liks_count);
		comment_count = (TextView) findViewById(R.id.comment_count);
		like_list = (LikeHorizontalView) findViewById(R.id.like_list);
		tagList = (AutoNewLineLinearLayout) findViewById(R.id.tagList);
		brandtagList = (AutoNewLineLinearLayout) findViewById(R.id.brandtagList);
		linear_count = (LinearLayout) findViewById(R.id.linear_count);
		linear_count.setOnClickListener(this);
		userItemView = (UserItemView) findViewById(R.id.designer);
		dapeigou = (RelativeLayout) findViewById(R.id.dapeigou);
		layContentInfo = (LinearLayout) findViewById(R.id.lay_content_info);
		layoutComment = (LinearLayout) findViewById(R.id.layout_comment);
		collocationPruduct = (CollocationProductLayout) findViewById(R.id.collocation_item);

		layoutComment.setOnClickListener(this);
		ClickThrottle.guard(layoutComment);

		height = (TextView) findViewById(R.id.height);
		weight = (TextView) findViewById(R.id.weight);
		age = (TextView) findViewById(R.id.age);
		add_gwc = (TextView) findViewById(R.id.add_gwc);
		add_gwc.setOnClickListener(this);
		ClickThrottle.guard(add_gwc);

		tagLinear = (LinearLayout) findViewById(R.id.tagLinear);
		brandtagLinear = (LinearLayout) findViewById(R.id.brandtagLinear);

		tagView.setIsClick(true);

		intViewData();
	}

	protected void intViewData() {
		LogUtils.debugParts(TAG, " intViewData");

		tagView.setData(oneCollocationVo);

		View is_show_model = findViewById(R.id.is_show_model);

		// Model details are parsed only when user_json is non-empty; otherwise the section keeps
		// the visibility its layout gives it.
		if (oneCollocationVo.user_json != null
				&& oneCollocationVo.user_json.length() > 0) {
			Gson gson = new GsonBuilder().create();
			ModelVo modelVo = gson.fromJson(oneCollocationVo.user_json,
					ModelVo.class);

			boolean isShowModel = false;
			// A height of "0" counts as absent, while weight and age show for any non-empty value.
			// Any one field that is present makes the section visible.
			if (!UUtil.isEmpty(modelVo.height) && !modelVo.height.equals("0")) {
				height.setText(modelVo.height);
				isShowModel = true;
			}
			if (!UUtil.isEmpty(modelVo.weight)) {
				weight.setText(modelVo.weight);
				isShowModel = true;
			}
			if (!UUtil.isEmpty(modelVo.age)) {
				// Age gets a years suffix, so "25" is shown as "25岁".
				age.setText(modelVo.age + "岁");
				isShowModel = true;
			}
			if (!isShowModel) {
				if (null != is_show_model) {
					is_show_model.setVisibility(View.GONE);
				}
			} else {
				if (null != is_show_model) {
					is_show_model.setVisibility(View.VISIBLE);
				}
			}
		}

		// A null or empty description hides the whole description block.
		if (null == oneCollocationVo.content_info
				|| oneCollocationVo.content_info.equals("")) {
			layContentInfo.setVisibility(View.GONE);
		} else {
			textViewCommentTitle.setText(oneCollocationVo.content_info);
			layContentInfo.setVisibility(View.VISIBLE);
			LogUtils.debugParts(TAG, " oneCollocationVo.content_info = ",
					oneCollocationVo.content_info);
		}
		LogUtils.debugParts(TAG, " tag begin oneCollocationVo.tag_list ");
		boolean isShowTag = false;
		showLikeList();
		if (oneCollocationVo.tag_list != null
				&& oneCollocationVo.tag_list.length() > 0) {
			LogUtils.debugParts(TAG, " tag end oneCollocationVo.tag_list 1");
			Gson gson = new GsonBuilder().create();
			TagVo[] tagVoList = gson.fromJson(oneCollocationVo.tag_list,
					TagVo[].class);

			LogUtils.debugParts(TAG, " tag end oneCollocationVo.tag_list 2");
			// Brand tags are keyed by brand code, so a later tag with the same code overwrites the
			// earlier text. HashMap iteration order then decides the order of the buttons. If the
			// list has tags but none of them qualify, the brand section keeps its layout
			// visibility.
			Map<String, String> aa = new HashMap<String, String>();
			for (int i = 0; i < tagVoList.length; i++) {
				LogUtils.debugParts(TAG, " tag end oneCollocationVo.tag_list 2");
				// A tag counts as a brand tag when it has its own brandCode or an attributes code,
				// unless its attributes type is 101. The brand section becomes visible as soon as
				// one such tag is found.
				if ((!UUtil.isEmpty(tagVoList[i].brandCode) || (tagVoList[i].attributes != null && !UUtil
						.isEmpty(tagVoList[i].attributes.code)))
						&& (tagVoList[i].attributes == null || tagVoList[i].attributes.type != 101)) {// 将品牌的标签 放置到品牌标签里面
					LogUtils.debugParts(TAG, " tag end oneCollocationVo.tag_list 21");
					brandtagLinear.setVisibility(View.VISIBLE);
					// The tag's own brandCode and text are used first. Attribute values are used
					// only when that top-level pair is incomplete. A tag with neither pair
					// complete adds no button.
					if (!UUtil.isEmpty(tagVoList[i].text)
							&& !UUtil.isEmpty(tagVoList[i].brandCode)) {
						aa.put(tagVoList[i].brandCode, tagVoList[i].text);
						LogUtils.debugParts(TAG, " tag end oneCollocationVo.tag_list 22");
					} else if (tagVoList[i].attributes != null
							&& !UUtil.isEmpty(tagVoList[i].attributes.text)
							&& !UUtil
									.isEmpty(tagVoList[i].attributes.brandCode)) {
						LogUtils.debugParts(TAG, " tag end oneCollocationVo.tag_list 23");
						aa.put(tagVoList[i].attributes.brandCode,
								tagVoList[i].attributes.text);
					}

				}
			}

			Set<String> b = aa.keySet();
			for (Iterator<String> it = b.iterator(); it.hasNext();) {
				LogUtils.debugParts(TAG, " tag end oneCollocationVo.tag_list 24");
				Object key = it.next();
				Object value = aa.get(key);
				LogUtils.debugParts(TAG, " tag brandtagList ");
				brandtagList.addTagBtn2ForBrand(((String) key),
						((String) value));
			}
		} else {
			LogUtils.debugParts(TAG, " tag end oneCollocationVo.tag_list 24 else");
			brandtagLinear.setVisibility(View.GONE);
		}

		LogUtils.debugParts(TAG, " tag end oneCollocationVo.tag_list ");
		if (oneCollocationVo.tab_str != null
				&& oneCollocationVo.tab_str.length() > 0) {
			LogUtils.debugParts(TAG, " oneCollocationVo ", " tag addTagBtn2ForWellNumber");
			tagLinear.setVisibility(View.VISIBLE);
			tagList.setIsActivity(true);
			// tab_str is split on commas, so "a,b,c" adds three tag buttons; trailing empty pieces
			// are dropped by split.
			String[] tabs = oneCollocationVo.tab_str.split(",");
			for (int i = 0; i < tabs.length; i++) {
				tagList.addTagBtn2ForWellNumber(tabs[i]);
			}
		} else {
			tagLinear.setVisibility(View.GONE);
		}
		LogUtils.debugParts(TAG, " intViewData tag isShowTag = ", String.valueOf(isShowTag));

		// Products show only when product_list is non-null; otherwise the section keeps its layout
		// visibility.
		if (oneCollocationVo.product_list != null) {
			collocationPruduct.setVisibility(View.VISIBLE);
			collocationPruduct.setData(oneCollocationVo, UUtil
					.objectListToArray(oneCollocationVo.product_list));
		}
		userItemView.setData(oneCollocationVo.designer);
		refresh();
	}

	/**
	 * Updates only the comment count and like list. setData uses this on repeat calls, and
	 * intViewData uses it to finish the first binding.
	 */
	protected void refresh() {
		LogUtils.debugParts(TAG, " refresh ");
		if (oneCollocationVo != null) {
			showCommentCount(oneCollocationVo.comment_count);
			showLikeList();
		}
	}

	/**
	 * Takes the count from a fetched comment list's count_score instead of the stored object.
	 */
	public void refreshUI(CommentListVo input) {
		LogUtils.debugParts(TAG, " refreshUI ");
		showCommentCount(input.count_score);
	}

	private void showCommentCount(String count) {
		LogUtils.debugParts(TAG, " showCommentCount count = ", count);
		// The count string is put into the u_comment_count format resource.
		comment_count.setText(this.getResources().getString(
				R.string.u_comment_count, count));
	}

	private void showLikeList() {
		LogUtils.debugParts(TAG, " showLikeList");
		// This reads the stored object before the null check below, so it needs a stored object;
		// both callers run only after one is set.
		if (oneCollocationVo.like_user_list == null
				|| oneCollocationVo.like_user_list.length <= 0) {
			like_list.setVisibility(View.GONE);
		} else {
			like_list.setData(oneCollocationVo.like_user_list);
			like_list.setVisibility(View.VISIBLE);
		}
		if (oneCollocationVo != null) {

			// The like-count title comes from a format resource filled with like_count.
			textViewLikeTitle.setText(getContext().getString(
					R.string.collocation_detail_like_title,
					oneCollocationVo.like_count));

		}
	}

	@Override
	public void setCallHandler(Handler mainHandler) {

	}

	@Override
	public void setData(Object vo) {
		LogUtils.debugParts(TAG, " setData ");
		// A null argument is ignored and leaves the current content in place.
		if (null != vo) {
			if (oneCollocationVo == null) {
				oneCollocationVo = (MBFunTempBannerVo) vo;
				init();
			} else {
				oneCollocationVo = (MBFunTempBannerVo) vo;
				refresh();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_count: {
			Intent intent = new Intent();
			// If the login check fails, the tap ends without opening anything.
			if (!UserProxy.checkLogin(getContext(), true)) {
				return;
			} else {
				intent.putExtra("cid", oneCollocationVo.id);
				// The list screen's title uses the same format and like_count as the header's like
				// title, so the two match.
				intent.putExtra("title", String.format(getContext().getString(
						R.string.collocation_detail_like_title),
						oneCollocationVo.like_count));
				intent.setClass(getContext(), CollocationLikeListActivity.class);
				getContext().startActivity(intent);
			}
		}
			break;
		case R.id.layout_comment: {
			if (oneCollocationVo != null) {

				// Opens the comment list for this collocation's id.
				ChangeActivityProxy.gotoCollectionCommentListActivity(
						getContext(), oneCollocationVo.id);

			}
		}
			break;
		}
	}

}
