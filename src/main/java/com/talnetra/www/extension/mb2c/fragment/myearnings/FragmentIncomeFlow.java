/*
 * Shows a paged, pull-to-refresh list of income-flow records for a start/end date range picked in
 * two DateSelectors. The query button and pull-down both validate the range with isPass and load
 * from page 1. Pull-up moves to the next page only while pageIndex * pageSize is below the total
 * the server last reported. query(start, end) passes the shared fields pageIndex, pageSize and
 * isPullToRefresh into FlowSellerFactory.queryFlowResult. Its callback clears the adapter on page
 * 1, appends rows through FlowSellerFactory.setGroupDatas and stores pageTotal. Tapping a row that
 * carries a balance record opens a detail activity with the record's ID under "key_flow_id".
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
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.usercenter.Mb2cActIncomeDetailFlow;
import com.talnetra.www.extension.mb2c.adapter.myearningadapter.WxIncomeFlowAdpter;
import com.talnetra.www.extension.mb2c.businterface.IFlowSeller;
import com.talnetra.www.extension.mb2c.factory.FlowSellerFactory;
import com.talnetra.www.extension.mb2c.model.WxSellerBalanceFilter;
import com.talnetra.www.extension.mb2c.model.WxSellerBalanceFilterTotal;
import com.talnetra.www.widget.dateselector.DateSelector;

import java.util.List;

public class FragmentIncomeFlow extends BaseFragment implements IFlowSeller {
    private DateSelector selector_start, selector_end;
    private PullToRefreshListView lvBalance;
    /**
     * 1-based page number. It is reset to 1 for each new query and moved back one step when
     * loading a later page fails.
     */
    private int pageIndex = 1;
    private WxIncomeFlowAdpter wxIncomeFlowAdpter;
    private int pageSize = 6;
    private Button btn_query;
    private DateButtonListener dateButtonListener;
    /**
     * Total record count from the last successful load that returned a list; pull-down zeroes it
     * before reloading.
     */
    private int pageTotal = 0;
    /**
     * True when the current load came from a pull gesture. It suppresses the progress dialog and
     * makes the callback end the pull indicator with onRefreshComplete.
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
    }

    @Override
    protected void onFillData() {
        super.onFillData();
    }

    private void loadFlowDatas() {
        query();
    }

    public void setDateButtonListener(DateButtonListener dateButtonListener) {
        this.dateButtonListener = dateButtonListener;
    }

    private void initControl() {

        selector_start = (DateSelector) findViewById(R.id.selector_start);
        selector_end = (DateSelector) findViewById(R.id.selector_end);
        btn_query = (Button) findViewById(R.id.profit_date_select);
        lvBalance = (PullToRefreshListView) findViewById(R.id.lvBalance);
        wxIncomeFlowAdpter = new WxIncomeFlowAdpter(getActivity());
        lvBalance.setAdapter(wxIncomeFlowAdpter);
    }

    private void bindListener() {
        lvBalance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views take the first list positions, so their count is subtracted to get
                // the adapter index; with one header, tapped position 3 maps to item 2.
                int pos = lvBalance.getRefreshableView().getHeaderViewsCount() > 0 ? position - lvBalance.getRefreshableView()
                        .getHeaderViewsCount() : position;
                WxSellerBalanceFilterTotal wxsf = wxIncomeFlowAdpter.getItem(pos);
                // Rows whose total entry has no WxSellerBalanceFilter do nothing when tapped.
                if (wxsf.getWxSellerBalanceFilter() != null) {
                    Intent intent = new Intent(getActivity(), Mb2cActIncomeDetailFlow.class);
                    intent.putExtra("key_flow_id", wxsf.getWxSellerBalanceFilter().getId());
                    getActivity().startActivity(intent);
                }
            }
        });
        lvBalance.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging is reset before validation, so even a rejected pull leaves the fragment
                // at page 1 with no known total.
                pageIndex = 1;
                pageTotal = 0;
                boolean isPass = isPass();
                if (isPass) {
                    isPullToRefresh = true;
                    query(selector_start.getSelectDate().trim(), selector_end.getSelectDate().trim());
                } else {
                    // The reset is posted instead of called directly, so it runs after this
                    // refresh callback has returned.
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
                // With pageTotal 14: at page 1, 6 < 14 loads page 2. At page 2, 12 < 14 loads page
                // 3. At page 3, 18 is not below 14, so the toast is shown instead.
                if (pageIndex * pageSize < pageTotal) {
                    // The page is advanced before the request; the failure branch of the callback
                    // steps it back.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profit_date_select:
                boolean isPass = isPass();
                if (isPass) {
                    // A button query shows the progress dialog and does not touch the pull
                    // indicator. pageTotal is not reset here but is overwritten when the load
                    // succeeds.
                    isPullToRefresh = false;
                    pageIndex = 1;
                    String startTime = selector_start.getSelectDate().trim();
                    String endTime = selector_end.getSelectDate().trim();
                    query(startTime, endTime);
                }
                break;
        }
    }

    private boolean isPass() {
        boolean isPass = true;
        // Both selectors must return non-empty text. Each is then compared with its placeholder
        // string, which means no date has been picked.
        if (!TextUtils.isEmpty(selector_start.getSelectDate()) && !TextUtils.isEmpty(selector_end.getSelectDate())) {
            String startTime = selector_start.getSelectDate().trim();
            String endTime = selector_end.getSelectDate().trim();
            if (startTime.equals("选择开始日期")) {
                alertMessage("请选择起始日期");
                isPass = false;
            } else if (endTime.equals("选择结束日期")) {
                alertMessage("请选择结束日期");
                isPass = false;
            } else {
                // The range passes only when compareDate returns a positive value; zero or a
                // negative value shows the message that the start may not be later than the end.
                int result = FlowSellerFactory.compareDate(startTime, endTime);
                if (result <= 0) {
                    alertMessage("起始日期不能大于结束日期");
                    isPass = false;
                }
            }
        } else {
            alertMessage("请选择查询的起始日期或结束日期");
            isPass = false;
        }
        return isPass;
    }

    /**
     * Used to lock the date pickers, the query button and the list while a request runs, so no
     * second query can start until the callback re-enables them.
     */
    private void setViewEnable(boolean isEnable) {
        selector_start.setEnabled(isEnable);
        selector_end.setEnabled(isEnable);
        btn_query.setEnabled(isEnable);
        lvBalance.setEnabled(isEnable);
    }

    //全查
    @Override
    public void query() {
        showProgress("正在加载......");
        FlowSellerFactory.queryFlowResult(getActivity(), new FlowSellerFactory.QueryResult() {
            @Override
            public void queryResult(boolean isSuccess, Object wxSellerBalanceFilters, String message, int total) {
                closeProgress();
                if (isSuccess) {
                    List<WxSellerBalanceFilter> wxList = (List<WxSellerBalanceFilter>) wxSellerBalanceFilters;
                    if (wxList == null) {
                        alertMessage("没有收益信息");
                    }
                } else {
                    alertMessage("加载失败");
                }
            }
        });
    }

    @Override
    public void query(String startTime, String endTime) {
        // Pull gestures already show their own indicator, so the dialog appears only for button
        // queries.
        if (!isPullToRefresh) {
            showProgress("正在查询......");
        }
        setViewEnable(false);
        // The callback reads pageIndex again, so it sees the same page number that was sent, as
        // long as nothing changes it in between.
        FlowSellerFactory.queryFlowResult(getActivity(), startTime, endTime, pageIndex, pageSize, new FlowSellerFactory.QueryResult() {
            @Override
            public void queryResult(boolean isSuccess, Object wxSellBalanceList, String message, int total) {
                closeProgress();
                setViewEnable(true);
                if (isSuccess) {
                    List<WxSellerBalanceFilterTotal> wxList = (List<WxSellerBalanceFilterTotal>) wxSellBalanceList;
                    if (wxList != null) {
                        // Page 1 replaces the list contents; later pages are appended to what is
                        // already shown.
                        if (pageIndex == 1) {
                            wxIncomeFlowAdpter.clear();
                        }
                        pageTotal = total;
                        FlowSellerFactory.setGroupDatas(wxList, wxIncomeFlowAdpter);
                        wxIncomeFlowAdpter.notifyDataSetChanged();
                    } else {
                        // A null list empties the adapter on any page, not just the first, and
                        // shows a no-data message for the range.
                        wxIncomeFlowAdpter.clear();
                        wxIncomeFlowAdpter.notifyDataSetChanged();
                        alertMessage("该时间段没有收益流水信息");
                    }
                } else {
                    // Stepping back means the next pull-up requests the same page again, because
                    // it re-runs the pageIndex * pageSize check and increment.
                    if (pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    if (TextUtils.isEmpty(message)) {
                        alertMessage("加载失败");
                    } else {
                        alertMessage(message);
                    }
                }
                // This runs after both success and failure, so a pull gesture's indicator is
                // always ended once the request returns.
                if (isPullToRefresh) {
                    lvBalance.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void queryDetail(String flowId) {

    }

    public interface DateButtonListener {
        void onDateButtonClick(Message message);
    }

    class DateButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }
}
