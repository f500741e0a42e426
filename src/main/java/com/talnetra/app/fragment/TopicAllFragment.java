/*
 * Shows a pull-to-refresh, multi-column list of MBFunTempBannerVo items, fetched page by page from
 * RestHttpClient.getCollocationListForSelectTopic. init runs from onActivityCreated, after
 * onCreateView has stored the view. It sets up the adapter, the refresh and load-more callbacks, a
 * scroll listener that posts TopDragEvent on EventBus and a scroll-to-top button, then requests
 * page 0. onRefresh resets mPage to 0 and onLoadMore increments it. The success callback replaces
 * the data for page 0 and appends it for later pages, and the adapter builds each row according to
 * the item's show_type.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.event.TopDragEvent;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.internal.PLA_AbsListView;
import com.talnetra.app.view.item.FirstBrandItemView;
import com.talnetra.app.view.item.OneWaterfallCollocationItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TopicAllFragment extends Fragment implements MultiColumnPullToRefreshListView.IXListViewListener {

	private MultiColumnPullToRefreshListView listView;
	private TopicAllAdapter mAdapter = null;
	/**
	 * Zero-based page requested next; 0 means the result replaces the list, higher values append
	 * to it.
	 */
	private int mPage = 0;
	private View view;

	private String tid;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	              view=inflater.inflate(R.layout.u_fragment_topic_select, container,false);
	              return view;


	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		}

	@Override
	public void onDestroy() {
        super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	public void init() {
		listView = (MultiColumnPullToRefreshListView) view.findViewById(R.id.list_view);
		mAdapter = new TopicAllAdapter(getActivity());
		listView.setAdapter(mAdapter);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnScrollListener(new PLA_AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Posted on every scroll callback, so subscribers elsewhere learn whether the list
				// is at its top.
				EventBus.getDefault().post(new TopDragEvent(ScrollUtils.isListAtTop(view)));
			}
		});
		getView().findViewById(R.id.topBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Jumps to the first item with no offset.
				listView.setSelectionFromTop(0, 0);
			}
		});
		getCollocationListForTopic();
	}

	private void getCollocationListForTopic() {
		RestHttpClient.getCollocationListForSelectTopic(tid, mPage, UserProxy.getToken(), new OnJsonResultListener<MBFunTempBannerVo[]>() {

			@Override
			public void onSuccess(MBFunTempBannerVo[] input) {
				// Both indicators are stopped whichever of refresh or load-more started the
				// request.
				stopRefresh();
				if (input != null && input.length > 0) {
					List list = UUtil.objectListToArray(input);

					// For example, after two load-mores mPage is 2, so the results are appended
					// rather than replacing the list.
					if (mPage == 0) {
						mAdapter.setData(list);
					} else {
						mAdapter.addDatas(list);
					}
				} else {

					// An empty first page clears the list; an empty later page only shows a toast
					// saying there are no more items.
					if (mPage == 0) {
						mAdapter.removeAll();
					} else {
						Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				// On failure the refresh and load-more indicators are stopped, and the error is
				// only reported while the fragment still has its view.
				stopRefresh();
				View fragmentView = TopicAllFragment.this.getView();
				if (fragmentView != null) {
					ErrorMessages.reportError(fragmentView.getContext(), errorCode, msg);
				}
			}
		});
	}

	protected void stopRefresh() {
		// Stopping both lets one helper serve refresh and load-more alike.
		listView.stopLoadMore();
		listView.stopRefresh();
	}


	@Override
	public void onRefresh() {
		mPage = 0;
		getCollocationListForTopic();
	}

	@Override
	public void onLoadMore() {
		// mPage is advanced before the request, so the callback sees a nonzero page and appends.
		mPage ++;
		getCollocationListForTopic();
	}



	protected class TopicAllAdapter extends UBaseListAdapter {

		public TopicAllAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			View layout = null;
			MBFunTempBannerVo oneCollocationVo = (MBFunTempBannerVo) getItem(position);
			// A null or 0 show_type selects the waterfall collocation item; any other value
			// selects the brand item. A new item view is built on every call.
			if (oneCollocationVo.show_type == null || oneCollocationVo.show_type == 0) {
				OneWaterfallCollocationItemView aqplav = new OneWaterfallCollocationItemView(context, null);
				aqplav.setULayout(position);
				aqplav.setData(oneCollocationVo);
				layout = aqplav;
			}  else {
				FirstBrandItemView fbiv = new FirstBrandItemView(context, null);
				fbiv.setData(oneCollocationVo);
				fbiv.setULayout(position);
				layout = fbiv;
			}

			return layout;
		}
	}
}
