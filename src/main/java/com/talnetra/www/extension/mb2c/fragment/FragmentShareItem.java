/*
 * Shows one page of shared collocations in a pull-to-refresh grid, loaded page by page through
 * ShareManager. The "type" and "userId" arguments choose what is queried. Each callback appends
 * its items to the adapter and records the server's total count. A pull-up asks for the next page
 * until the adapter holds that many items. Tapping an item opens the collocation detail activity
 * with the item's first collocation.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.adapter.ShareAdapter;
import com.talnetra.www.extension.mb2c.model.CollocationSharedFilter;
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;
import com.talnetra.www.manager.ShareManager;
import com.talnetra.www.manager.XmlManager;

import java.util.List;

/**
 * 分享界面
 * 
 */
public class FragmentShareItem extends BaseFragment {
	private PullToRefreshGridView pullToRefreshGridView;
	private ShareAdapter shareAdapter;
	/**
	 * One-based page index sent to the server; incremented before each further page is requested.
	 */
	private int pageIndex = 1;
	private int pageSize;
	/**
	 * Total item count reported by the latest server response; 0 until the first page arrives.
	 */
	private int pageTotal;

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_share_layout_list;
	}

	@Override
	protected void initialView() {
		super.initialView();
		init();
	}

	public void init() {
		pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.grid_view);
		shareAdapter = new ShareAdapter(getActivity());
		pullToRefreshGridView.setAdapter(shareAdapter);
		showProgress(getString(R.string.txt_getting_data));
		pullToRefreshGridView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// The next page is requested only while fewer items are shown than the total
				// reported by the server.
				if (shareAdapter.getCount() < pageTotal) {
					// For example, with 20 items shown and a total of 25, pageIndex goes from 1 to
					// 2 and the next page is appended.
					pageIndex++;
					loadServiceData();
				} else {
					alertMessage("数据已全部显示");
					// Completing the refresh is posted to the message queue rather than called
					// inside the listener.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							pullToRefreshGridView.onRefreshComplete();
						}
					}, 0);
				}

			}

		});
		loadServiceData();
		
		pullToRefreshGridView
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CollocationSharedFilter sharedFilter = shareAdapter.getItem(position);
				List<WxCollocationSetFilter> collocationList = sharedFilter.getCollocationList();
				// Items with no collocations do nothing when tapped.
				if(collocationList != null && !collocationList.isEmpty()){
					WxCollocationSetFilter collocation = collocationList.get(0);
					String collectionFunctionId = XmlManager.getInstance().getCollectionFunctionId();
					Intent initData = new Intent(getActivity(),	Mb2cActCollocationsDetail.class);
					Bundle bundle = new Bundle();
					bundle.putParcelable("key_function_params", collocation);
					bundle.putParcelable("key_function_myappbundle", XmlManager.getInstance().getMyAppBundle());
					bundle.putString("key_function_id", collectionFunctionId);
					initData.putExtras(bundle);
					startActivity(initData);
				}
				
			}
		});
	}

	private void loadServiceData() {
		Bundle arguments = getArguments();
		// Assumes arguments were set, as FragmentShare does; a missing bundle fails here.
		int type = arguments.getInt("type");
		String userId =arguments.getString("userId");
		// The null argument is passed as is; pageIndex picks the page, and both the first load and
		// every pull-up come through here.
		ShareManager.getInstance().getShareInfo(userId, type, null, pageIndex, new ShareManager.QueryInfoRefresh() {
			@Override
			public void queryCallBack(List<CollocationSharedFilter> list, int tatil) {
				pageTotal = tatil;
				// Items are appended rather than replaced, so pages add up in the grid; the
				// progress dialog from init closes after every callback.
				shareAdapter.addData(list);
				shareAdapter.notifyDataSetChanged();
				closeProgress();
				pullToRefreshGridView.onRefreshComplete();
			}
		});
	}

}
