/*
 * Supplies the comment-list layout to BaseFragment as its root view; no loading, refresh or list
 * behaviour is added here.
 */
package com.talnetra.www.extension.mb2c.fragment;

import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;

/**
 * @description 评论列表
 */

public class FragmentComment extends BaseFragment {
	
	private PullToRefreshListView listView;
	
	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragemnt_comment_list;
	}
	
	
	
}
