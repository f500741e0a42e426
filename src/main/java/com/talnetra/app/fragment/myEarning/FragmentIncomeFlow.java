/*
 * Shows the income flow records for a chosen date range as a paged list with pull-to-refresh. The
 * query button and a pull-down refresh both check the two date selectors with isPass and restart
 * at page 1, while a pull-up moves on to the next page. query locks the controls and asks
 * FlowSellerFactory.queryFlowResult for one page. Its callback unlocks them, clears the adapter on
 * page 1, and passes the rows with the adapter to FlowSellerFactory.setGroupDatas. pageIndex,
 * pageTotal and isPullToRefresh are shared by these paths and decide which page is fetched and
 * whether the loading dialog appears.
 */
package com.talnetra.app.fragment.myEarning;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.event.TopDragEvent;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.app.interfaces.IFlowSeller;
import com.talnetra.app.manager.FlowSellerFactory;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.item.WxIncomeFlowItem;
import com.talnetra.app.view.uview.DateSelector;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.WxSellerBalanceFilterTotalVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 收益流水查询界面，加载微信用户的收益流水消息
 */
public class FragmentIncomeFlow extends BaseFragment implements IFlowSeller,
		XListView.IXListViewListener, View.OnClickListener {
	private XListView lvBalance;
	private DateSelector selector_start;
	private DateSelector selector_end;
	private Button btn_query;

	private WxIncomeFlowAdpter wxIncomeFlowAdpter;
	private LoadingDialog loadDialog;
	/**
	 * One-based number of the page to fetch next; a new query or refresh sets it to 1, load-more
	 * raises it, and a failed page lowers it again.
	 */
	private int pageIndex = 1;
	private int pageSize = 6;
	/**
	 * Total record count from the last successful response; it is zero until then and again once a
	 * refresh starts.
	 */
	private int pageTotal = 0;
	/**
	 * True for pull-down and pull-up requests, which have their own list indicators, so query
	 * skips the loading dialog; only a button click sets it back to false.
	 */
	private boolean isPullToRefresh = false;
	private UserVo userVo;
	private DateButtonListener dateButtonListener;

	@Override
	protected int genRootViewResource() {
		return R.layout.fragment_income_flow;
	}

	@Override
	protected void initialView() {
		super.initialView();
		initControl();
	}

	@Override
	protected void onFillData() {
		super.onFillData();
		// Read once here; if it is null, query() sends no request and enables the controls
		// again.
		userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class,
				UserVo.class);
	}

	public void setDateButtonListener(DateButtonListener dateButtonListener) {
		this.dateButtonListener = dateButtonListener;
	}

	/**
	 * Must run from initialView before any query, since query, isPass and the callbacks use the
	 * views, dialog and adapter assigned here.
	 */
	private void initControl() {
		selector_start = (DateSelector)findViewById(R.id.selector_start);
		selector_end = (DateSelector)findViewById(R.id.selector_end);
		btn_query = (Button)findViewById(R.id.profit_date_select);
		lvBalance = (XListView) findViewById(R.id.lvBalance);
		lvBalance.setXListViewListener(this);
		lvBalance.setPullLoadEnable(true);
		lvBalance.setPullRefreshEnable(true);
		lvBalance.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Every scroll callback posts a TopDragEvent saying whether the list is at its
				// top, so EventBus subscribers can react to it.
				boolean b = ScrollUtils.isListAtTop(view);
				EventBus.getDefault().post(new TopDragEvent(b));
			}
		});
		lvBalance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				// ListView positions count header views first, so they are subtracted to get the
				// adapter index; with one header, a click at position 3 reads adapter item 2.
				int pos = i;
				if (lvBalance.getHeaderViewsCount() > 0) {
					pos = pos - lvBalance.getHeaderViewsCount();
				}
				WxSellerBalanceFilterTotalVo wxsf = (WxSellerBalanceFilterTotalVo) wxIncomeFlowAdpter
						.getItem(pos);
				// 分组头不跳转
				if (!wxsf.getFlag().equals("flag_head_item")
						&& wxsf.getWxSellerBalanceFilter() != null) {
					// Only rows that carry a filter record open the income detail screen, keyed by
					// that record's id.
					ChangeActivityProxy.gotoIncomeDetailActivity(getActivity(),
							wxsf.getWxSellerBalanceFilter().getId());
				}
			}
		});
		
		loadDialog = new LoadingDialog(getActivity(),
				getString(R.string.u_loading));
		wxIncomeFlowAdpter = new WxIncomeFlowAdpter(getActivity());
		lvBalance.setAdapter(wxIncomeFlowAdpter);
		btn_query.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.profit_date_select:
			boolean isPass = isPass();
			if (isPass) {
				// A button query shows the loading dialog and replaces the list from its first
				// page.
				isPullToRefresh = false;
				pageIndex = 1;
				String startTime = selector_start.getSelectDate().trim();
				String endTime = selector_end.getSelectDate().trim();
				query(startTime, endTime);
			}
			break;
		}
	}

	/**
	 * Returns true only when both selectors hold a date other than their prompt text and the start
	 * compares as earlier; each failing case shows its own toast.
	 */
	private boolean isPass() {
		boolean isPass = true;
		if (!TextUtils.isEmpty(selector_start.getSelectDate())
				&& !TextUtils.isEmpty(selector_end.getSelectDate())) {
			String startTime = selector_start.getSelectDate().trim();
			String endTime = selector_end.getSelectDate().trim();
			if (startTime.equals("选择开始日期")) {
				isPass = false;
				UUtil.showShortToast(getActivity(), "请选择起始日期");
			} else if (endTime.equals("选择结束日期")) {
				isPass = false;
				UUtil.showShortToast(getActivity(), "请选择结束日期");
			} else {
				// A compareDate result of zero or below is rejected with the start-after-end
				// toast, so equal start and end dates also fail.
				int result = UUtil.compareDate(startTime, endTime);
				if (result <= 0) {
					isPass = false;
					UUtil.showShortToast(getActivity(), "起始日期不能大于结束日期");
				}
			}

		} else {
			isPass = false;
			UUtil.showShortToast(getActivity(), "请选择查询的起始日期或结束日期");
		}

		return isPass;
	}

	/**
	 * Locks the selectors, button and list while a request is out, so no second query can start
	 * before the callback arrives.
	 */
	private void setViewEnable(boolean isEnable) {
		selector_start.setEnabled(isEnable);
		selector_end.setEnabled(isEnable);
		btn_query.setEnabled(isEnable);
		lvBalance.setEnabled(isEnable);
	}
	
	@Override
	public void query() {
	}

	@Override
	public void query(String startTime, String endTime) {
		if (!isPullToRefresh) {
			loadDialog.show();
		}
		setViewEnable(false);

		if (userVo != null) {
			// The request uses the current pageIndex and pageSize; its callback is the only place
			// that unlocks the controls once a request has been sent.
			FlowSellerFactory.queryFlowResult(startTime, endTime, pageIndex,
					pageSize, new FlowSellerFactory.QueryResult() {
						@Override
						public void queryResult(boolean isSuccess,
								Object wxSellBalanceList, String message,
								int total) {
							// Unlocks the controls, stops both pull indicators and closes the
							// dialog before reading the outcome, so neither success nor failure
							// leaves the screen locked.
							setViewEnable(true);
							stopRefresh();
							loadDialog.dismiss();

							if (isSuccess) {
								List<WxSellerBalanceFilterTotalVo> wxList = (List<WxSellerBalanceFilterTotalVo>) wxSellBalanceList;
								if (wxList != null) {
									// 如果是第一页则重置数据
									if (pageIndex == 1) {
										wxIncomeFlowAdpter.removeAll();
									}
									// Kept for onLoadMore, which compares it with pageIndex times
									// pageSize.
									pageTotal = total;
									FlowSellerFactory.setGroupDatas(wxList,wxIncomeFlowAdpter);
								} else {
									// A null list on success means the range has no records, so
									// any earlier rows are cleared as well.
									wxIncomeFlowAdpter.removeAll();
									UUtil.showShortToast(getActivity(),"该时间段没有收益流水信息");
								}

							} else {
								setViewEnable(true);
								// Load-more raised pageIndex before the request, so a failed page
								// is stepped back; from page 3 it returns to 2, and the next
								// load-more asks for page 3 again.
								if (pageIndex > 1) {
									pageIndex -= 1;
								}
								UUtil.showShortToast(getActivity(), "加载失败");
							}
						}
					});
		} else {
			setViewEnable(true);
			stopRefresh();
			loadDialog.dismiss();
		}
	}

	@Override
	public void queryDetail(String flowId) {
	}

	@Override
	public void onRefresh() {
		// Reset before validation so a refresh always restarts from page 1 with no known total.
		pageIndex = 1;
		pageTotal = 0;
		boolean isPass = isPass();
		if (isPass) {
			isPullToRefresh = true;
			query(selector_start.getSelectDate().trim(), selector_end
					.getSelectDate().trim());
		} else {
			// Validation failed, so no request is sent and only the pull-down header is stopped.
			stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// Another page exists while the records already requested are fewer than the total: with
		// pageSize 6 and pageTotal 15, page 2 gives 12 < 15 and loads page 3, then 18 >= 15 shows
		// the no-more toast.
		if ((pageIndex * pageSize) < pageTotal) {
			pageIndex += 1;
			isPullToRefresh = true;
			query(selector_start.getSelectDate().trim(), selector_end
					.getSelectDate().trim());
		} else {
			stopRefresh();
			UUtil.showShortToast(getActivity(), "没有更多数据了");
		}

	}

	/**
	 * Stops both the load-more footer and the refresh header, since callers do not track which of
	 * the two started the request.
	 */
	protected void stopRefresh() {
		lvBalance.stopLoadMore();
		lvBalance.stopRefresh();

	}

	/**
	 * Builds every row as a WxIncomeFlowItem and reuses recycled views through the ViewHolder kept
	 * in the view's tag; head and content rows differ only in the data given to setData.
	 */
	public class WxIncomeFlowAdpter extends UBaseListAdapter {

		public static final int FLAG_CONTENT_ITEM = 1;
		public static final int FLAG_HEAD_ITEM = 0;
		public static final int FLAG_BOTTOM_ITEM = 2;

		public WxIncomeFlowAdpter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			Object vo = getItem(position);
			if (view == null) {
				holder = new ViewHolder();
				// A new row gets its item in the constructor; a recycled row gets the current item
				// only through setData below.
				view = new WxIncomeFlowItem(getActivity(), null, vo);
				holder.wxIncomeFlowItem = (WxIncomeFlowItem) view;
				// 给view设定一个标签
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// 使用view做渲染
			if (vo != null) {
				holder.wxIncomeFlowItem.setData(vo);
				holder.wxIncomeFlowItem.setCallHandler(callBackHandler);
			}
			return view;
		}

		@Override
		public int getItemViewType(int position) {
			// Items must be WxSellerBalanceFilterTotalVo; any flag other than the head flag,
			// including an unknown one, counts as a content row.
			WxSellerBalanceFilterTotalVo filterVo = (WxSellerBalanceFilterTotalVo) getItem(position);
			if ("flag_content_item".equals(filterVo.getFlag())) {
				return FLAG_CONTENT_ITEM;
			} else if ("flag_head_item".equals(filterVo.getFlag())) {
				return FLAG_HEAD_ITEM;
			}
			return FLAG_CONTENT_ITEM;
		}

		@Override
		public int getViewTypeCount() {
			// Must exceed every value getItemViewType returns, which here are 0 and 1.
			return 2;
		}

		public class ViewHolder {
			WxIncomeFlowItem wxIncomeFlowItem;
		}
	}

	public interface DateButtonListener {
		void onDateButtonClick(Message msg);
	}
}
