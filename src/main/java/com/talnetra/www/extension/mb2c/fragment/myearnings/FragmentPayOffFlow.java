/*
 * Shows a paged, pull-to-refresh list of settlement balance flow entries for a chosen start and
 * end date. The query button and a pull-down both check the dates through isPass, then call
 * query(start, end). That method disables the controls and asks FlowSellerFactory for page
 * pageIndex of pageSize rows, and its callback fills the adapter. pageIndex, pageTotal and
 * isPullToRefresh are shared by the refresh listener, the click handler and that callback: page 1
 * clears the adapter, later pages append, and a failed load steps pageIndex back. Tapping a row
 * that has a settlement detail opens the balance detail screen for that settlement.
 */
package com.talnetra.www.extension.mb2c.fragment.myearnings;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.talnetra.www.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.usercenter.Mb2cActSettleBalanceDetail;
import com.talnetra.www.extension.mb2c.adapter.myearningadapter.WxSellerBalanceAdapter;
import com.talnetra.www.extension.mb2c.businterface.IFlowSeller;
import com.talnetra.www.extension.mb2c.factory.FlowSellerFactory;
import com.talnetra.www.extension.mb2c.model.WxSettleBalanceFlowFilter;
import com.talnetra.www.widget.dateselector.DateSelector;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FragmentPayOffFlow extends BaseFragment implements IFlowSeller {

	private DateSelector selector_start;
	private DateSelector selector_end;
	private Button btn_query;
	private WxSellerBalanceAdapter wxSellerBalanceAdapter;
	private PullToRefreshListView lvBalance;
	private DateButtonListener dateButtonListener;

	/**
	 * Pages start at 1, and pageTotal is the total row count from the server. More pages exist
	 * while pageIndex * pageSize < pageTotal: after page 2 of 15 rows (30), a total of 40 allows
	 * one more pull-up to page 3.
	 */
	private int pageIndex = 1;
	private int pageSize = 15;
	private int pageTotal = 0;

	/**
	 * Set by the pull-to-refresh paths and cleared by the query button. When true, no progress
	 * dialog is shown, and the callback ends the list's refresh animation instead.
	 */
	private boolean isPullToRefresh = false;

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_income_flow;
	}

	@Override
	protected void initialView() {
		super.initialView();
		initControl();
		bindListener();
		wxSellerBalanceAdapter = new WxSellerBalanceAdapter(getActivity());
		lvBalance.setAdapter(wxSellerBalanceAdapter);

	}

	@Override
	protected void onFillData() {
		super.onFillData();
	}

	public void setDateButtonListener(DateButtonListener dateButtonListener) {
		this.dateButtonListener = dateButtonListener;
	}

	public interface DateButtonListener {
		public void onDateButtonClick(Message msg);
	}

	/**
	 * 初始化控件
	 */
	private void initControl() {
		selector_start = (DateSelector) findViewById(R.id.selector_start);
		selector_end = (DateSelector) findViewById(R.id.selector_end);
		btn_query = (Button) findViewById(R.id.profit_date_select);
		lvBalance = (PullToRefreshListView) findViewById(R.id.lvBalance);
	}

	/**
	 * 绑定事件
	 */
	private void bindListener() {
		lvBalance.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The ListView position counts header views, so the header count is subtracted to
				// get the adapter index; with one header, position 3 maps to item 2.
				int pos = 0;
				if (lvBalance.getRefreshableView().getHeaderViewsCount() > 0) {
					pos = position - lvBalance.getRefreshableView().getHeaderViewsCount();
				} else {
					pos = position;
				}
				WxSettleBalanceFlowFilter wx = wxSellerBalanceAdapter.getItem(pos);
				if (wx.getCommissionSettleDetail() != null) {
					// The balance time is made into a string and parsed back with the yyyy-MM
					// pattern, so only the year and month from its leading text are passed on as
					// Key_flow_date.
					String time = UUtil.unixTimeToString(wx.getCommissionSettleDetail().getBalanceTime(), false);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
					DateFormat format = new SimpleDateFormat("yyyy-MM");
					Date date = null;
					try {
						date = format.parse(time);
					} catch (ParseException e) {
					}
					time = sdf.format(date);
					Intent balance = new Intent(getActivity(), Mb2cActSettleBalanceDetail.class);
					// These three extra keys are what Mb2cActSettleBalanceDetail receives for the
					// tapped settlement.
					balance.putExtra("key_flow_id", wx.getCommissionSettleDetail().getSettleId());
					balance.putExtra("key_flow_get_id", wx.getCommissionSettleDetail().getSettleCode());
					balance.putExtra("Key_flow_date", time);
					getActivity().startActivity(balance);
				}

			}
		});

		lvBalance.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down always restarts at page 1 and forgets the old total, so the next
				// successful callback clears the adapter before filling it.
				pageIndex = 1;
				pageTotal = 0;
				boolean isPass = isPass();
				if (isPass) {
					isPullToRefresh = true;
					query(selector_start.getSelectDate().trim(), selector_end.getSelectDate().trim());
				} else {
					// Even when the dates fail the check, the refresh animation has to end;
					// posting with no delay runs that after this listener call returns.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							lvBalance.onRefreshComplete();
						}
					}, 0);
				}

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Asks for another page only while the rows already requested are fewer than the
				// server total; otherwise it shows a toast and ends the refresh.
				if ((pageIndex * pageSize) < pageTotal) {
					pageIndex++;
					isPullToRefresh = true;
					query(selector_start.getSelectDate().trim(), selector_end.getSelectDate().trim());
				} else {
					Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							lvBalance.onRefreshComplete();
						}
					}, 0);
				}

			}
		});

		setOnClick(R.id.profit_date_select);
	}

	private boolean isPass() {
		boolean isPass = true;
		// Checks, in order, for empty text, the start or end placeholder still showing, and then
		// the date order via FlowSellerFactory.compareDate, where a result of zero or below
		// rejects the range. Each failure shows its own alert and returns false.
		if (TextUtils.isEmpty(selector_start.getSelectDate()) || TextUtils.isEmpty(selector_end.getSelectDate())) {
			isPass = false;
			alertMessage("请选择查询的起始日期或结束日期");
		} else {
			String startTime = selector_start.getSelectDate().trim();
			String endTime = selector_end.getSelectDate().trim();
			if (startTime.equals("选择开始日期")) {
				isPass = false;
				alertMessage("请选择起始日期");
			} else if (endTime.equals("选择结束日期")) {
				isPass = false;
				alertMessage("请选择结束日期");
			} else {
				int result = FlowSellerFactory.compareDate(startTime, endTime);
				if (result <= 0) {
					isPass = false;
					alertMessage("起始日期不能大于结束日期");
				}
			}
		}
		return isPass;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.profit_date_select:
			boolean isPass = isPass();
			if (isPass) {
				// A button query is a fresh search: it shows the progress dialog and restarts at
				// page 1, so the callback replaces the old rows.
				isPullToRefresh = false;
				pageIndex = 1;
				String startTime = selector_start.getSelectDate().trim();
				String endTime = selector_end.getSelectDate().trim();
				query(startTime, endTime);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void query() {

	}

	/**
	 * Called with false before each request, and with true by the callback whatever the outcome.
	 */
	private void setViewEnable(boolean isEnable) {
		selector_start.setEnabled(isEnable);
		selector_end.setEnabled(isEnable);
		btn_query.setEnabled(isEnable);
		lvBalance.setEnabled(isEnable);
	}

	@Override
	public void query(String startTime, String endTime) {
		if (!isPullToRefresh) {
			showProgress("正在查询......");
		}
		setViewEnable(false);
		FlowSellerFactory.querySellerBanlanceFlowResult(getActivity(), startTime, endTime, pageIndex, pageSize,
				new FlowSellerFactory.QueryResult() {
					@SuppressWarnings("unchecked")
					@Override
					public void queryResult(boolean isSuccess, Object wxSellBalanceList, String message, int total) {
						closeProgress();
						setViewEnable(true);
						if (isSuccess) {
							// The factory hands back a plain Object, which is cast to the row
							// list. A null list on success empties the adapter and reports that
							// the period has no flow.
							List<WxSettleBalanceFlowFilter> wxList = (List<WxSettleBalanceFlowFilter>) wxSellBalanceList;
							if (wxList != null) {
								// Page 1 replaces the adapter contents; later pages keep the rows
								// already there and add the new ones through setGroupDatas.
								if (pageIndex == 1) {
									wxSellerBalanceAdapter.clear();
								}
								pageTotal = total;
								FlowSellerFactory.setGroupDatas(wxList, wxSellerBalanceAdapter);
								wxSellerBalanceAdapter.notifyDataSetChanged();
							} else {
								wxSellerBalanceAdapter.clear();
								wxSellerBalanceAdapter.notifyDataSetChanged();
								alertMessage("该时间段没有结算流水信息");
							}
						} else {
							// A failed page load undoes the pageIndex++ from the pull-up, so the
							// next pull-up asks for the same page again; page 1 is never lowered.
							if (pageIndex > 1) {
								pageIndex -= 1;
							}
							if (TextUtils.isEmpty(message)) {
								alertMessage("加载失败");
							} else {
								alertMessage(message);
							}

						}
						// Only pull-initiated queries started the refresh animation, so only they
						// end it here.
						if (isPullToRefresh) {
							lvBalance.onRefreshComplete();
						}
					}
				});
	}

	@Override
	public void queryDetail(String flowId) {

	}

	class DateButtonOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
	}

}
