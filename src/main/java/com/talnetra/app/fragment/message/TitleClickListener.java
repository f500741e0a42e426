/*
 * Click handler for one category tab: it logs an analytics event containing the tab's title, marks
 * only the clicked tab as selected, and moves the pager to that tab's index.
 */
package com.talnetra.app.fragment.message;

import android.view.View;

import com.talnetra.app.vo.InformationTitleVo;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

class TitleClickListener implements View.OnClickListener {
	final ProjectTitleFragment fragment;
	final List titles;
	final int index;

	TitleClickListener(ProjectTitleFragment myFragment, List myTitles,
			int position) {
		this.fragment = myFragment;
		this.titles = myTitles;
		this.index = position;
	}

	@Override
	public void onClick(View v) {
		TCAgent.onEvent(fragment.getContext(),
				"资讯"
						+ ((InformationTitleVo) titles.get(index)).name
						+ "点击");
		for (int i = 0; i < fragment.tabContainer.getChildCount(); i++) {
			View localView = fragment.tabContainer
					.getChildAt(i);
			if (localView != v) {
				localView.setSelected(false);
			} else {
				localView.setSelected(true);
				// When the page actually changes, the pager fires onPageSelected, which runs
				// selectTab to center and restyle the tabs.
				fragment.viewPager.setCurrentItem(i);
			}
		}
	}
}
