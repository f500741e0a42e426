/*
 * Lists orders in the "WaitingSend" state, page by page, in a pull-to-refresh list, and opens an
 * order's detail when its row is tapped. Pulling down restarts at page 1; pulling up asks for the
 * next page only while earlier pages have not yet covered the server's count. Every load goes
 * through loadOrderDataFromServer, whose callback clears the rows on page 1, appends the returned
 * orders and ends the refresh animation. A "refreshData" broadcast, a resume and the delayed call
 * in onFillData each start a reload.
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
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.UnSendShipAdapter;
import com.talnetra.www.extension.mb2c.factory.OrderFactory;
import com.talnetra.www.extension.mb2c.model.OrderFilter;
import com.talnetra.www.manager.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 待发货订单
 */
public class FragmentUnShipMent extends BaseFragment {
	private PullToRefreshListView prflv;

	private UnSendShipAdapter collocOrderSumAdapter;

	private int currentPage = 1;

	/**
	 * One-based page requested next. Only pull-down resets it to 1.
	 */
	private int pageIndex = 1;

	private int pageSize = 15;

	/**
	 * Order count from the last successful non-empty response, used as the paging limit.
	 */
	private int pageTotal = 0;

	/**
	 * Keeps only the latest non-empty page, which onResume removes from the adapter before
	 * reloading.
	 */
	private List<OrderFilter> currentOrderList;

	private View tipView;
	
	private TextView tvTipView;
	
	private SettingsManager mSettings;

	/**
	 * 广播接收器
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("refreshData".equals(action)) {
				// Sent after a receipt is confirmed elsewhere in the activity, so this list
				// reloads as well.
				prflv.setRefreshing();
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("refreshData");
		// Released in onDestroy; the receiver outlives the fragment's view.
		getActivity().registerReceiver(receiver, intentFilter);
	}

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_order_all;
	}

	@Override
	protected void initialView() {
		super.initialView();
		mSettings = SettingsManager.getSettingsManager(getActivity());
		currentOrderList = new ArrayList<OrderFilter>();
		initData();
		registerListener();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		collocOrderSumAdapter = new UnSendShipAdapter(getActivity());
		prflv = (PullToRefreshListView) findViewById(R.id.lv_all_order);
		tvTipView = (TextView) findViewById(R.id.tv_msgtip);
		tipView = findViewById(R.id.msgTip);
		prflv.setAdapter(collocOrderSumAdapter);
	}

	/**
	 * 注册事件监听
	 */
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
				// Example with pageSize 15 and pageTotal 31: pages 2 and 3 load (15 < 31, 30 <
				// 31), then 45 < 31 fails and the toast shows.
				if ((pageIndex * pageSize) < pageTotal) {
					pageIndex = (pageIndex + 1);
					loadOrderDataFromServer();
				} else {
					Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
					// Queued on the handler so the refresh completes after this callback returns,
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
				OrderFilter orderFilter = null;
				int pos = position;
				// Header views come before the adapter's rows. With one header, position 1 maps to
				// adapter item 0.
				int refreshPosition = prflv.getRefreshableView().getHeaderViewsCount();
				if (refreshPosition > 0) {
					pos = pos - prflv.getRefreshableView().getHeaderViewsCount();
				}
				orderFilter = collocOrderSumAdapter.getItem(pos);
				OrderFactory.openOrderDetail(getActivity(), orderFilter);
			}
		});

	}

	/**
	 * 从服务器搜索待发货订单
	 */
	private void loadOrderDataFromServer() {
		OrderFactory.queryOrder(getActivity(), "WaitingSend", pageIndex, pageSize, new OrderFactory.QueryOrder() {
			
			@Override
			public void queryOrderCollocation(boolean success, int count, List<OrderFilter> orderList) {
				// Closed on both outcomes, so the progress from onResume always goes away.
				closeProgress();
				if (success) {
					// On page 1 the old rows are removed first; when the server returns no orders
					// the tip view stays as it was.
					if (pageIndex == 1) {
						currentOrderList.clear();
						collocOrderSumAdapter.clear();
						collocOrderSumAdapter.notifyDataSetChanged();
					}
					// A zero count or a null list leaves pageTotal as it was, so pull-up paging
					// keeps its previous limit.
					if (count > 0 && orderList != null) {
						currentOrderList.clear();
						currentOrderList.addAll(orderList);
						pageTotal = count;
						collocOrderSumAdapter.addOrderFilterObject(orderList);
						collocOrderSumAdapter.notifyDataSetChanged();
						tipView.setVisibility(View.GONE);
					} 
					// The label and refresh completion are skipped once the fragment is no longer
					// attached to an activity.
					if(getActivity() != null){
						String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
						prflv.getLoadingLayoutProxy().setLastUpdatedLabel(label);
						prflv.onRefreshComplete();
					}
				} else {
					// On failure the tip view shows and any rows already loaded stay in place.
					tipView.setVisibility(View.VISIBLE);
					prflv.onRefreshComplete();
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
		if (currentOrderList != null && currentOrderList.size() > 0) {
			// Takes the last loaded page back out so the reload below does not list it twice. The
			// reload uses the current pageIndex.
			collocOrderSumAdapter.clearCurrentListObject(currentOrderList);
		}
		loadOrderDataFromServer();
	}

	@Override
	protected void onFillData() {
		super.onFillData();
		// The 500 ms delay puts the list into its refreshing state shortly after the data fill
		// step runs.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				prflv.setRefreshing();
			}
		}, 500);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}
}
