/*
 * Shows a paged, pull-to-refresh list of orders in the "WaitingJudge" state, fetched through
 * OrderFactory.queryOrder. Pull-down restarts at page 1, and pull-up requests the next page while
 * the pages loaded so far fall short of the server's total. A refresh is started by a
 * "refreshData" broadcast, by an appraise-success EventBus event, and by onFillData after a delay;
 * onResume loads directly behind a progress dialog. The broadcast receiver is registered in
 * onCreate and EventBus in initialView, and both are unregistered in onDestroy.
 */
package com.talnetra.www.extension.mb2c.fragment.myorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.talnetra.www.R;
import com.talnetra.www.common.mb2c.OrderHelper;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.eventbus.listener.OnEventMainThread;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.UnAppraiseAdapter;
import com.talnetra.www.extension.mb2c.factory.OrderFactory;
import com.talnetra.www.extension.mb2c.model.OrderFilter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FragmentUnAppraise extends BaseFragment implements OnEventMainThread {

	private PullToRefreshListView prflv;

	private UnAppraiseAdapter collocOrderSumAdapter;

	/**
	 * Holds only the rows of the latest successful page, because each success clears it before
	 * adding the new rows.
	 */
	private List<OrderFilter> currentOrderList;

	/**
	 * Page numbers start at 1, and pageTotal stores the total row count the server reports, which
	 * decides whether another page exists.
	 */
	private int pageIndex = 1;
	private int pageSize = 15;
	private int pageTotal = 0;// 总数量

	private TextView tvTipView;

	private View tipView;

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("refreshData".equals(action)) {
				prflv.setRefreshing();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("refreshData");
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_order_all;
	}

	@Override
	protected void initialView() {
		super.initialView();
		currentOrderList = new ArrayList<OrderFilter>();
		initData();
		registerListener();
		EventBus.getDefault().register(this);
	}

	private void initData() {
		collocOrderSumAdapter = new UnAppraiseAdapter(getActivity());
		prflv = (PullToRefreshListView) findViewById(R.id.lv_all_order);
		tvTipView = (TextView) findViewById(R.id.tv_msgtip);
		tipView = findViewById(R.id.msgTip);
		prflv.setAdapter(collocOrderSumAdapter);
	}

	private void registerListener() {
		prflv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageIndex = 1;
				pageTotal = 0;
				loadOrderDataFromServer();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With pageSize 15 and pageTotal 40, page 1 gives 15 < 40 so page 2 loads, page 2
				// gives 30 < 40 so page 3 loads, and page 3 gives 45 ≥ 40 so the toast appears
				// instead.
				if (pageIndex * pageSize < pageTotal) {
					pageIndex++;
					loadOrderDataFromServer();
				} else {
					Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
					// Posting with zero delay runs onRefreshComplete after this listener returns,
					// not inside it.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							prflv.onRefreshComplete();
						}
					}, 0);
				}
			}
		});
		prflv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions count header views, so the header count is subtracted to get the
				// adapter index; with one header, position 3 maps to item 2.
				int pos = prflv.getRefreshableView().getHeaderViewsCount() > 0 ? (position - (prflv
						.getRefreshableView()).getHeaderViewsCount()) : position;

				OrderFilter orderBean = collocOrderSumAdapter.getItem(pos);
				OrderFactory.openOrderDetail(getActivity(), orderBean);
			}
		});
		collocOrderSumAdapter.setOnOrderClick(new UnAppraiseAdapter.OnOrderClick() {

			@Override
			public void onClick(int position, String tag) {
				// Positions from the adapter callback are already adapter indexes, so no header
				// offset is applied.
				OrderFilter orderBean = collocOrderSumAdapter.getItem(position);
				OrderHelper.switchToTarget(getActivity(), orderBean, tag);
			}
		});
	}

	private void loadOrderDataFromServer() {
		OrderFactory.queryOrder(getActivity(), "WaitingJudge", pageIndex, pageSize, new OrderFactory.QueryOrder() {

			@Override
			public void queryOrderCollocation(boolean isSuccess, int total, List<OrderFilter> orderList) {
				// The progress dialog shown in onResume is closed on every outcome.
				closeProgress();
				if (isSuccess) {
					// A zero total or null list on the first page clears the rows and shows the tip
					// view; on later pages it leaves them as they were.
					if (total > 0 && orderList != null) {
						currentOrderList.clear();
						currentOrderList.addAll(orderList);
						// Page 1 replaces the adapter's rows, while later pages are appended to
						// them.
						if (pageIndex == 1) {
							collocOrderSumAdapter.clear();
						}
						pageTotal = total;
						collocOrderSumAdapter.addOrderFilterObject(orderList);
						collocOrderSumAdapter.notifyDataSetChanged();

						tipView.setVisibility(View.GONE);
					} else if (pageIndex == 1) {
						currentOrderList.clear();
						collocOrderSumAdapter.clear();
						pageTotal = 0;
						collocOrderSumAdapter.notifyDataSetChanged();
						tipView.setVisibility(View.VISIBLE);
					}
					// Skips the timestamp label and the refresh completion when the fragment has
					// no activity at callback time.
					if (getActivity() != null) {
						String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
						prflv.getLoadingLayoutProxy().setLastUpdatedLabel(label);
						prflv.onRefreshComplete();
					}
				} else {
					// On failure the refresh is completed so the header leaves its refreshing state.
					prflv.onRefreshComplete();
					tipView.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onResume() {
		super.onResume();
		showProgress("正在加载数据....");
		// Rows of the last loaded page are passed to the adapter's clearCurrentListObject before
		// the list is reloaded.
		if (currentOrderList != null && currentOrderList.size() > 0) {
			collocOrderSumAdapter.clearCurrentListObject(currentOrderList);
		}
		loadOrderDataFromServer();
	}

	@Override
	protected void onFillData() {
		super.onFillData();

		// The 500 ms delay defers the refresh until after the data-filling step has run.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				prflv.setRefreshing();
			}
		}, 500);
	}

	@Override
	public void onEventMainThread(BaseEvent baseEvent) {

		// An appraise-success event refreshes the list so that orders which have just been
		// appraised can be reloaded.
		if (baseEvent != null && baseEvent.getAction().equals("com.jalvitia.fafa.extension.ACTION_APPRAISE_SUCCESS")) {
			prflv.setRefreshing();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The unregister calls balance the registrations made in onCreate and initialView.
		getActivity().unregisterReceiver(receiver);
		EventBus.getDefault().unregister(this);
	}
}
