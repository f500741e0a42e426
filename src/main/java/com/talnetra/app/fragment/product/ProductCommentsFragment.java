/*
 * Shows a product's comments in a list that can be pulled to refresh and to load more, with a
 * summary header for the average rating. onViewCreated reads tid, commentCount and avgComment from
 * the arguments, builds the views, then starts a refresh. Each refresh or load-more sets pageIndex
 * and requests that page, and CommentsCallback fills the adapter and calls finishLoading. The
 * scroll, click and callback helpers read the package-private fields here, so initViews must set
 * those fields before the list starts loading.
 */
package com.talnetra.app.fragment.product;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;

public class ProductCommentsFragment extends BaseFragment implements
		XListViewListener {
	View topButton;
	Context context;// 当前上下文对象
	XListView listView;
	CommentsAdapter adapter;
	/**
	 * Current page: 0 after a refresh and raised by one for each load-more. CommentsCallback reads
	 * it to choose between replacing and appending data.
	 */
	int pageIndex = 0;
	private View backButton;
	private String tid;
	private String commentCount;
	private String avgComment;
	private TextView summaryText;
	private RatingBar ratingBar;
	View emptyView;
	View errorView;


	@Override
	protected int getLayoutResId() {
		return R.layout.product_comments;
	}

	public void initViews() {
		emptyView = findView(R.id.empty_view);
		errorView = findView(R.id.error_view);

		backButton = findView(R.id.top_button);
		backButton.setOnClickListener(new CommentsBackToTopListener(this));

		View commentSummaryLayout = findView(R.id.summary_comment);
		
		// The summary header appears only when commentCount parses to a positive integer; a
		// missing or unparsable count, or a failure to parse avgComment, hides it.
		if(!TextUtils.isEmpty(commentCount)){
			try {
				int commentTotal =  Integer.parseInt(commentCount);
				if(commentTotal>0){
					summaryText = (TextView) findView(R.id.current_avg_comment);
					ratingBar = (RatingBar) findView(R.id.price_rating);
					if(!TextUtils.isEmpty(avgComment)){
						float currentAvgComment = Float.parseFloat(avgComment);
						summaryText.setText("综合评价:"+currentAvgComment);
						ratingBar.setRating(UUtil.scaleFractionPart(currentAvgComment));
					} else {
						// When there are comments but no average, the header still shows, with a
						// zero rating and the summary text left as the layout sets it.
						ratingBar.setRating(0);
					}

					commentSummaryLayout.setVisibility(View.VISIBLE);
				}else{
					commentSummaryLayout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				commentSummaryLayout.setVisibility(View.GONE);
			}
		}else{
			commentSummaryLayout.setVisibility(View.GONE);
		}
		
		
		listView = (XListView) findView(R.id.list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		adapter = new CommentsAdapter(this,this.context);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(new CommentsScrollListener(this));

		topButton = findView(R.id.top_button);
		topButton.setOnClickListener(new CommentsFooterTopListener(this));
	}

	protected void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	public void onInitData() {

	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.context=activity;
	}
	
	@Override
	public void onLoadMore() {
		// The page number is advanced before the request, so the callback sees the new page.
		pageIndex++;
		emptyView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		loadComments();
	}

	@Override
	public void onRefresh() {
		emptyView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		listView.setPullEndShowHint(false);
		pageIndex = 0;
		loadComments();
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		Bundle bundle = getArguments();
		tid = bundle.getString("tid");
		commentCount = bundle.getString("commentCount");
		avgComment = bundle.getString("avgComment");

		initViews();
		onInitData();
		listView.startRefresh();

	}

	private void loadComments() {
		ApiClient.getCommentList(this.tid, "2", this.pageIndex, "",
				new CommentsCallback(this));
	}
}
