/*
 * The collocation header variant used when opening from a product. It swaps in its own layout and
 * adds a clickable count row. It fills the content text, like count and list, average rating and
 * tags from oneCollocationVo, then loads the author. refresh and refreshUI recompute only the like
 * and rating parts after changes, using the same rounding to one decimal.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.vo.CommentListVo;
import com.talnetra.app.vo.TagVo;
import com.talnetra.www.R;

/**
 * <p>描述：从商品进入的搭配详情</p>
 */
public class CollocationNoShopHeadView extends CollocationHeadView{
	private LinearLayout linear_count;
	public CollocationNoShopHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Supplies the layout for this header; the ids found in init must exist in it.
	 */
	@Override
	protected void initFlate() {
		LayoutInflater.from(getContext()).inflate(R.layout.u_collocation_no_shop_head_view, this);
	}

	@Override
	protected void init() {
		super.init();
		linear_count = (LinearLayout)findViewById(R.id.linear_count);
		// The click goes to this view's own OnClickListener implementation.
		linear_count.setOnClickListener(this);
	}

	@Override
	protected void intViewData() {
		tagView.setData(oneCollocationVo);
		// The content text is shown only when it is neither null nor empty.
		if (oneCollocationVo.content_info!=null&&!oneCollocationVo.content_info.equals("")) {
			findViewById(R.id.content_info_layout).setVisibility(View.VISIBLE);
			textViews[0].setText(oneCollocationVo.content_info);
		}
		textViews[1].setText("喜欢("+oneCollocationVo.like_count+")");
		textViews[4].setText(oneCollocationVo.like_count);
		// More than six likers, seven for example, shows the second like background.
		if (oneCollocationVo.like_user_list != null && oneCollocationVo.like_user_list.length > 6) {
			findViewById(R.id.like_num_bg2_id).setVisibility(View.VISIBLE);
		}
		like_list.setData(oneCollocationVo.like_user_list);
		// 评论 评分
		int count = Integer.parseInt(oneCollocationVo.comment_count);
		float total = Float.parseFloat(oneCollocationVo.comment_score);
		float rating = 0.0f;
		if (count != 0)
			rating = total / count;
		// Rounds the average to one decimal, for example 14 over 3 gives 4.666… and becomes 4.7.
		java.math.BigDecimal b = new java.math.BigDecimal(rating).setScale(1,java.math.BigDecimal.ROUND_HALF_DOWN);
		rating = b.floatValue();
		ratingbar.setRating(rating);
		Gson gson = new GsonBuilder().create();
		// tag_list is JSON for an array of TagVo; only tags whose attributes have type 3 are
		// added, with their id, in activity mode.
		TagVo[] tagVoList = (TagVo[]) gson.fromJson(oneCollocationVo.tag_list,TagVo[].class);
		if (tagVoList != null) {
			for (int i = 0; i < tagVoList.length; i++) {
				if (tagVoList[i].attributes != null && tagVoList[i].attributes.type==3) {
					tagLinear.setVisibility(View.VISIBLE);
					tagList.setIsActivity(true);
					tagList.addTag(tagVoList[i].text,tagVoList[i].attributes.id);
				}
			}
		}
		if (oneCollocationVo.tab_str != null && oneCollocationVo.tab_str.length() > 0) {
			int temp = View.VISIBLE;
			tagLinear.setVisibility(temp);
			tagList.setIsActivity(false);
			//去掉标签字符串中的换行
			tagList.addTag(oneCollocationVo.tab_str.replaceAll("\\n+" , ""));
		}
		userItemView.loadData(oneCollocationVo.user_id);
	}
	@Override
	protected void refresh() {
		textViews[1].setText("喜欢("+oneCollocationVo.like_count+")");
		textViews[4].setText(oneCollocationVo.like_count);
		like_list.setData(oneCollocationVo.like_user_list);//这是喜欢图片部分的去设置
		comment_count.setText("评论("+oneCollocationVo.comment_count+")");
		int count = Integer.parseInt(oneCollocationVo.comment_count);
		float total = Float.parseFloat(oneCollocationVo.comment_score);
		
		float rating = 0.0f;
		if (count != 0)
			rating = total / count;
		java.math.BigDecimal b = new java.math.BigDecimal(rating).setScale(1,java.math.BigDecimal.ROUND_HALF_DOWN);
		rating = b.floatValue();
		ratingbar.setRating(rating);
	}
	/**
	 * Uses the comment list's score count and total, so the review label shows the number of
	 * scores, not the collocation's comment_count.
	 */
	public void refreshUI(CommentListVo input) {
		int count = Integer.parseInt(input.count_score);
		float total = Float.parseFloat(input.total_score);
		float rating = 0.0f;
		if (count != 0)
			rating = total / count;
		java.math.BigDecimal b = new java.math.BigDecimal(rating).setScale(1,java.math.BigDecimal.ROUND_HALF_DOWN);
		rating = b.floatValue();
		ratingbar.setRating(rating);
		comment_count.setText(getResources().getString(R.string.u_comment_count,count));
	}
}
