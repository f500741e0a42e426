/*
 * Lists orders in the "WaitingConfirm" state, page by page, in a pull-to-refresh list, and lets
 * the user confirm receipt of one. Pulling down restarts at page 1, and pulling up asks for the
 * next page only while earlier pages have not yet covered the server's count. Each load goes
 * through loadOrderDataFromServer, whose callback fills the adapter and ends the refresh
 * animation. A confirmed receipt broadcasts "refreshData", which this fragment's receiver (and the
 * ship-pending list's) turns into a list refresh. A matching EventBus action does the same.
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
import com.talnetra.www.extension.mb2c.OrderState;
import com.talnetra.www.extension.mb2c.adapter.UnReceiverMentAdapter;
import com.talnetra.www.extension.mb2c.dialog.BaseDialog;
import com.talnetra.www.extension.mb2c.dialog.ComfirmDialog;
import com.talnetra.www.extension.mb2c.factory.OrderFactory;
import com.talnetra.www.extension.mb2c.model.OrderFilter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 待收货订单
 */
public class FragmentUnReceiverMent extends BaseFragment implements OnEventMainThread {
	
	private PullToRefreshListView prflv;

	private UnReceiverMentAdapter collocOrderSumAdapter;

	/**
	 * One-based page requested next. The pull listeners and onResume read it; only pull-down
	 * resets it to 1.
	 */
	private int pageIndex = 1;

	private int pageSize = 15;

	/**
	 * Total order count from the last successful non-empty response; zero until the first one
	 * arrives.
	 */
	private int pageTotal = 0;

	/**
	 * Holds only the most recent non-empty page, since each such response clears it before adding.
	 * onResume uses it to take those rows back out of the adapter.
	 */
	private List<OrderFilter> currentOrderList;

	private View tipView;
	
	private TextView tvTipView;
	
	private BaseDialog baseDialog;

	/**
	 * 广播接收器
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// "refreshData" is sent by confirmReceiver below after a successful confirmation.
			if ("refreshData".equals(action)) {
				prflv.setRefreshing();
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("refreshData");
		// Registered on the activity in onCreate and released in onDestroy, so a receipt confirmed
		// anywhere in the activity also refreshes this list.
		getActivity().registerReceiver(receiver, intentFilter);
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
		// Matched by the unregister call in onDestroy; without it onEventMainThread is never
		// called.
		EventBus.getDefault().register(this);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		collocOrderSumAdapter = new UnReceiverMentAdapter(getActivity());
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
				// Example with pageSize 15 and pageTotal 40: after page 1, 15 < 40 loads page 2;
				// then 30 < 40 loads page 3; then 45 < 40 fails and the toast shows.
				if ((pageIndex * pageSize) < pageTotal) {
					pageIndex = (pageIndex + 1);
					loadOrderDataFromServer();
				} else {
					Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
					// Queued on the handler rather than called directly, so the refresh completes
					// after this callback has returned.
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
				// The list may carry header views that take positions before the adapter's rows.
				// With one header, a tap at position 3 becomes adapter item 2.
				int refreshPosition = prflv.getRefreshableView().getHeaderViewsCount();
				if (refreshPosition > 0) {
					pos = pos - prflv.getRefreshableView().getHeaderViewsCount();
				}
				orderFilter = collocOrderSumAdapter.getItem(pos);
				OrderFactory.openOrderDetail(getActivity(), orderFilter);
			}
		});

		// 确认收货
		collocOrderSumAdapter.setOnOrderClick(new UnReceiverMentAdapter.OnOrderClick() {
			@Override
			public void onClick(int position, String tag) {
				OrderFilter orFilter = collocOrderSumAdapter.getItem(position);
				// A confirm-receipt tag opens the dialog here; every other button tag goes to
				// OrderHelper.
				if (tag.equals(OrderState.StateButonTag.CONFIRMRECEIVER.getValue())) {
					confirmReceiver(orFilter);
				} else {
					OrderHelper.switchToTarget(getActivity(), orFilter, tag);
				}
			}
		});

	}

	/**
	 * 从服务器搜索代待收货订单
	 */
	private void loadOrderDataFromServer() {
		OrderFactory.queryOrder(getActivity(), "WaitingConfirm", pageIndex, pageSize, new OrderFactory.QueryOrder() {

			@Override
			public void queryOrderCollocation(boolean success, int count, List<OrderFilter> orderList) {
				// Runs first on both outcomes, so the progress shown by onResume is always closed.
				closeProgress();
				if (success) {
					// An empty result (count 0 or null list) leaves pageTotal untouched; on page 1
					// it empties the adapter so old rows are not shown.
					if (count > 0 && orderList != null) {
						currentOrderList.clear();
						currentOrderList.addAll(orderList);
						// Page 1 replaces the rows; later pages are appended below the ones
						// already shown.
						if (pageIndex == 1) {
							collocOrderSumAdapter.clear();
						}
						pageTotal = count;
						collocOrderSumAdapter.addOrderFilterObject(orderList);
						collocOrderSumAdapter.notifyDataSetChanged();
						tipView.setVisibility(View.GONE);
					} else if (pageIndex == 1) {
						currentOrderList.clear();
						collocOrderSumAdapter.clear();
						collocOrderSumAdapter.notifyDataSetChanged();
					}
					// Skips the label and the refresh completion once the fragment has no
					// activity, because the date formatting needs a context.
					if(getActivity() != null){
						String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
						prflv.getLoadingLayoutProxy().setLastUpdatedLabel(label);
						prflv.onRefreshComplete();
					}
				} else {
					// A failed request shows the tip view but leaves the rows already shown.
					tipView.setVisibility(View.VISIBLE);
					prflv.onRefreshComplete();
				}

			}
		});
	}

	/**
	 * 确认收货
	 */
	private void confirmReceiver(final OrderFilter orderFilter) {
		String content = "是否确认收货?";
		baseDialog = new ComfirmDialog(getActivity(), "确认收货", content);
		baseDialog.setLeftButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baseDialog.dismiss();
			}
		});
		baseDialog.setRightButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				baseDialog.dismiss();
				// The progress stays until the confirmation callback closes it.
				showProgress("正在提交数据....");
				OrderFactory.confirmReceiver(getActivity(), orderFilter.getOrderNo(), new OrderFactory.ConfirmReceiver() {
					
					@Override
					public void confirmReceiver(boolean success) {
						closeProgress();
						if(success){
							Intent intent = new Intent("refreshData");
							// Both order fragments listen for this action, so each one reloads its
							// list.
							getActivity().sendBroadcast(intent);
						}else {
							alertMessage("确认收货失败");
						}
					}
				});
			}
		});
		baseDialog.show();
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
			// Removes the last loaded page before reloading so those rows are not shown twice. The
			// reload uses the current pageIndex, not page 1.
			collocOrderSumAdapter.clearCurrentListObject(currentOrderList);
		}
		loadOrderDataFromServer();
	}

	@Override
	protected void onFillData() {
		super.onFillData();
	}

	@Override
	public void onEventMainThread(BaseEvent baseEvent) {
		if (baseEvent != null) {
			// The action is compared without a null check, so the event's action must be set.
			if (baseEvent.getAction().equals("com.jalvitia.fafa.extension.ACTION_CONFIRM_RECEIVER_SUCCESS")) {
				prflv.setRefreshing();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
		EventBus.getDefault().unregister(this);
	}
}
