/*
 * Category screen for information items. On lazy load it fetches the category titles once, then
 * builds a horizontally scrolling tab strip and a ViewPager holding one ProjectFragment per title.
 * Tab clicks move the pager, and each page selection calls selectTab to center and highlight the
 * matching tab, which keeps the two in step. TitleDataCallback switches the loading, tab and retry
 * views around the title request.
 */
package com.talnetra.app.fragment.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.adapter.NewsFragmentPagerAdapter;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.view.ui.ColumnHorizontalScrollView;
import com.talnetra.app.view.widget.HintBarView;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.InformationTitleVo;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class ProjectTitleFragment extends BaseFragment {

	private ArrayList<Fragment> fragments;
	private NewsFragmentPagerAdapter pagerAdapter = null;
	private ColumnHorizontalScrollView scrollView;

	ViewPager viewPager;

	public ImageView leftArrow;
	public ImageView rightArrow;

	LinearLayout tabContainer;

	private RelativeLayout titleBar;

	/**
	 * Last selected tab index, set by selectTab and read by buildTabs to mark the selected tab
	 * when tabs are rebuilt.
	 */
	private int selectedIndex = 0;
	public int currentPosition = 0;
	private int screenWidth = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_projects;
	}

	private int pageIndex = 0;

	public void selectTab(int position) {
		this.selectedIndex = position;

		if (tabContainer.getChildCount() >= position) {
			// Scroll so that the selected tab is centered on screen
			for (int index = 0; index < tabContainer.getChildCount(); index++) {
				View tabView = tabContainer.getChildAt(position);
				int curWidth = tabView.getMeasuredWidth();
				int left = tabView.getLeft();
				// inBottom is the tab's horizontal middle, and subtracting half the screen width
				// gives the offset that centers it; for example, left 300, width 120 and screen
				// 720 give 360 - 360 = 0.
				int inBottom = left + curWidth / 2;
				int target = inBottom - screenWidth / 2;
				scrollView.smoothScrollTo(target, 0);
			}
			
			// Only the tab at position gets the highlighted style and the selected state; every
			// other tab is reset to normal.
			for (int index = 0; index < tabContainer.getChildCount(); index++) {
				final View tabView = tabContainer.getChildAt(index);
				final boolean isTarget = index == position;
				
				// The cast holds because buildTabs fills tabContainer only with HintBarView tabs.
				HintBarView barView = (HintBarView) tabView;
				if(isTarget) {
					barView.setHighlighted();
				} else {
					barView.setNormal();
				}
				tabView.setSelected(isTarget);
			}
		}
	}

	LinearLayout loadingView;

	@Override
	protected void initViews() {
		super.initViews();
		loadingView = (LinearLayout) findView(R.id.loading_view);
		tabContainer = (LinearLayout) this.findView(R.id.category_title);
		viewPager = (ViewPager) findView(R.id.category_pager);
		leftArrow = (ImageView) findView(R.id.mb_arrow_left);
		rightArrow = (ImageView) findView(R.id.mb_arrow_right);
		titleBar = (RelativeLayout) findView(R.id.layout_title);
		viewPager = (ViewPager) this.findView(R.id.vPager);
		
		scrollView = (ColumnHorizontalScrollView) this.findView(R.id.layout_title_container);
		
		screenWidth = AppConfig.screenWidth;
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		TCAgent.onEvent(getContext(), StatEvents.inspirationNewsClick);
	}

	void buildTabs(final List<InformationTitleVo> titles) {
		// Old tabs are removed first so that a repeated title load does not duplicate them.
		tabContainer.removeAllViews();
		int count = titles.size();

		scrollView.setParam(getActivity(), screenWidth, tabContainer, leftArrow, rightArrow, null, titleBar);
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Margins are in pixels: the first tab gets a wider left margin of 60, and every other
			// side is 44.
			if (i == 0) {
				params.leftMargin = 60;
				params.rightMargin = 44;
			} else {
				params.leftMargin = 44;
				params.rightMargin = 44;
			}

			HintBarView tab = new HintBarView(getActivity());
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 5, 0, 0);
			tab.setId(i);
			tab.setText(titles.get(i).name);
			tab.setHintBar(true);
			
			// Only the first tab starts highlighted, matching the pager's first page; the selected
			// flag follows selectedIndex.
			if (i == 0) {
				tab.setHighlighted();
			} else {
				tab.setNormal();
			}
			
			if (selectedIndex == i) {
				tab.setSelected(true);
			}
			
			tab.setOnClickListener(new TitleClickListener(this, titles, i));
			tabContainer.addView(tab, i, params);
		}
	}

	void createPages(final List<InformationTitleVo> titles) {
		int count = titles.size();

		// Pages are created in the same order as the tabs, so tab index i and pager page i refer
		// to the same title.
		fragments = new ArrayList<Fragment>();
		for (int i = 0; i < count; i++) {
			ProjectFragment otherFragment = new ProjectFragment();
			Bundle bd = new Bundle();
			// ProjectFragment reads this id in setupList as its categoryId.
			bd.putString("key_id", titles.get(i).id);
			otherFragment.setArguments(bd);
			fragments.add(otherFragment);
		}

		pagerAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	public void loadTitles() {
		// Titles come from the same list endpoint, called with no category and page 0;
		// TitleDataCallback reads them from the response's attr field.
		ApiClient.getSpecialListForInsp(null, 0, new TitleDataCallback(this));
	}

	@Override
	protected void onLazyLoad() {
		super.onLazyLoad();
		loadTitles();
	}

	public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}
	};

	private MessageDialogView emptyView;

	public void showRetryView() {
		// The retry view is created only once and shown with its action button; each call rebinds
		// its click to TitleRetryListener.
		if (emptyView == null) {
			emptyView = new MessageDialogView(getActivity(), (ViewGroup) getView());
			emptyView.actionButton.setVisibility(View.VISIBLE);
		}
		emptyView.setActionListener(new TitleRetryListener(this));
	}

}
