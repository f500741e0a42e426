/*
 * Shows settlement flow records for a chosen date range as a paged list with pull-to-refresh,
 * fifteen records per page. initialView finds the views and wires the scroll and row-click
 * listeners, then creates the adapter and the loading dialog. The query button, refresh and
 * load-more all call query, which always sends FlowSellerFactory.querySellerBanlanceFlowResult for
 * the current pageIndex. Its callback unlocks the controls, clears the adapter on page 1, and
 * passes the rows with the adapter to FlowSellerFactory.setGroupDatas. Tapping a row that carries
 * a settle detail opens the balance detail screen for that settlement's id, code and year-month.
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
import com.talnetra.app.vo.WxSettleBalanceFlowFilterVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 微信用户结算流水信息查询
 */
public class FragmentPayOffFlow extends BaseFragment implements IFlowSeller,XListView.IXListViewListener {
    private WxSellerBalanceAdapter wxSellerBalanceAdapter;
    private XListView lvBalance;
    private DateSelector selector_start;
    private DateSelector selector_end;
    private Button btn_query;
    /**
     * One-based page to fetch next; a button query or refresh resets it to 1, load-more raises it,
     * and a failed page steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Total record count from the last successful response, zero until then and after a refresh
     * starts; onLoadMore compares it with pageIndex times pageSize.
     */
    private int pageTotal = 0;
    private LoadingDialog loadDialog;
    /**
     * Set to true by pull-down and pull-up requests; query shows the loading dialog only while it
     * is false.
     */
    private boolean isPullToRefresh = false;
    private DateButtonListener dateButtonListener;

    @Override
    protected int genRootViewResource() {
        return R.layout.fragment_income_flow;
    }

    @Override
    protected void initialView() {
        super.initialView();
        // initControl must run first, since bindListener attaches to the list it finds; the
        // adapter is created afterwards, and the click listener reads it only when a row is
        // tapped.
        initControl();
        bindListener();
        wxSellerBalanceAdapter = new WxSellerBalanceAdapter(getActivity());
        loadDialog = new LoadingDialog(getActivity(), getString(R.string.u_loading));
        lvBalance.setAdapter(wxSellerBalanceAdapter);
    }

    @Override
    protected void onFillData() {
        super.onFillData();
    }

    public void setDateButtonListener(DateButtonListener dateButtonListener) {
        this.dateButtonListener = dateButtonListener;
    }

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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Each scroll callback posts a TopDragEvent saying whether the list is at its top,
                // for EventBus subscribers.
                boolean b = ScrollUtils.isListAtTop(view);
                EventBus.getDefault().post(new TopDragEvent(b));
            }
        });
    }

    private void bindListener() {
        lvBalance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views first, so subtracting them gives the adapter
                // index; with one header, position 4 reads item 3.
                int pos = position;
                if (lvBalance.getHeaderViewsCount() > 0) {
                    pos = pos - lvBalance.getHeaderViewsCount();
                }
                WxSettleBalanceFlowFilterVo wxSettleBalanceFlowFilter = (WxSettleBalanceFlowFilterVo) wxSellerBalanceAdapter.getItem(pos);
                // 说明是明细数据，跳转到结算明细页面
                if (wxSettleBalanceFlowFilter.getCommissionSettleDetail() != null) {
                    // The settle time becomes a string that is parsed and reformatted with the
                    // year-month pattern; parse reads from the start and ignores trailing text, so
                    // a full date string is cut down to its year and month.
                    String time = UUtil.unixTimeToString(wxSettleBalanceFlowFilter.getCommissionSettleDetail().getBalanceTime(), false);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                    Date date = null;
                    DateFormat df = new SimpleDateFormat("yyyy-MM");
                    try {
                        date = df.parse(time);
                    } catch (ParseException e) {
                    }
                    time = format.format(date);
                    // The settlement id, its code and the year-month string are the three
                    // arguments of the balance detail screen.
                    String zid = wxSettleBalanceFlowFilter.getCommissionSettleDetail().getSettleId();
                    String flowGetId = wxSettleBalanceFlowFilter.getCommissionSettleDetail().getSettleCode();
                    ChangeActivityProxy.gotoBanlanceDetailActivity(getActivity(), zid, flowGetId, time);
                }
            }
        });
        // Registered through BaseFragment; onClick below overrides a BaseFragment method, since
        // this class does not itself implement View.OnClickListener.
        setOnClick(R.id.profit_date_select);
    }
    
    /**
     * Returns true only when both selectors hold a date other than their prompt text and the start
     * compares as earlier than the end; each failure shows its own toast.
     */
    private boolean isPass() {
		boolean isPass = true;
		if(!TextUtils.isEmpty(selector_start.getSelectDate())
				&&!TextUtils.isEmpty(selector_end.getSelectDate())){
			String startTime = selector_start.getSelectDate().trim();
			String endTime = selector_end.getSelectDate().trim();
			if(startTime.equals("选择开始日期")){
				isPass = false;
				UUtil.showShortToast(getActivity(), "请选择起始日期");
			}else if(endTime.equals("选择结束日期")){
				isPass = false;
				UUtil.showShortToast(getActivity(), "请选择结束日期");
			}else{
				 // A compareDate result of zero or below is rejected, so equal start and end dates
				 // also fail.
				 int result = UUtil.compareDate(startTime, endTime);
				 if(result<=0){
					  isPass = false;
					  UUtil.showShortToast(getActivity(), "起始日期不能大于结束日期");
				 }
			}
			
		}else{
			isPass = false;
			UUtil.showShortToast(getActivity(), "请选择查询的起始日期或结束日期");
		}

		return isPass;
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profit_date_select:
            	boolean isPass = isPass();
				if(isPass){
					// A button query replaces the list, starting again from page 1.
					pageIndex = 1;
					String startTime = selector_start.getSelectDate().trim();
					String endTime = selector_end.getSelectDate().trim();
					query(startTime, endTime);
				}
                break;
        }
    }
    
    @Override
	public void query() {
	}
    
    /**
     * Locks the inputs while a request is out, so a second query cannot start before the callback
     * runs.
     */
    private void setViewEnable(boolean isEnable){
    	selector_start.setEnabled(isEnable);
		selector_end.setEnabled(isEnable);
		btn_query.setEnabled(isEnable);
		lvBalance.setEnabled(isEnable);
    }
    
    @Override
    public void query(String startTime, String endTime) {
    	// Pull requests rely on the list's own header or footer indicator instead of the dialog.
    	if(!isPullToRefresh){
    		loadDialog.show();
    	}
    	setViewEnable(false);
    	// There is no stored-user check before this request, so it always goes out with the
    	// current pageIndex and pageSize.
    	FlowSellerFactory.querySellerBanlanceFlowResult(startTime, endTime, pageIndex,
				pageSize, new FlowSellerFactory.QueryResult()  {
        			@Override
        			public void queryResult(boolean isSuccess,
        					Object wxSellBalanceList, String message, int total) {
        				// Unlocks the controls, closes the dialog and stops both pull indicators
        				// before the result is read, so neither outcome leaves the screen locked.
        				setViewEnable(true);
        				loadDialog.dismiss();
        				stopRefresh();
        				if(isSuccess){
        					List<WxSettleBalanceFlowFilterVo> wxList = (List<WxSettleBalanceFlowFilterVo>) wxSellBalanceList;
        					if(wxList!=null){
        						// Page 1 replaces the rows; later pages keep the current rows
        						// before setGroupDatas runs.
        						if (pageIndex == 1) {
        							wxSellerBalanceAdapter.removeAll();
        						}
        						// Kept for the page check in onLoadMore.
        						pageTotal = total;
        						FlowSellerFactory.setGroupDatas(wxList,wxSellerBalanceAdapter);
        					}else{
        						// A null list on success means the range holds no settlements, so
        						// earlier rows are cleared too.
        						wxSellerBalanceAdapter.removeAll();
        						UUtil.showShortToast(getActivity(), "该时间段没有结算流水信息");
        					}
        				}else{
        					// Load-more raised pageIndex before the request, so a failed page
        					// steps back by one, from 3 to 2 for example, and the next load-more
        					// retries page 3; the toast shows the message from the response.
        					if (pageIndex > 1) {
        						pageIndex -= 1;
        					}
        					UUtil.showShortToast(getActivity(), message);
        				}
        			}
        		});
    }

    @Override
    public void queryDetail(String flowId) {
    }

    @Override
	public void onRefresh() {
    	// Reset before validation so a refresh always starts at page 1 with no known total.
    	pageIndex = 1;
		pageTotal = 0;
		boolean isPass = isPass();
		if (isPass) {
			isPullToRefresh = true;
			query(selector_start.getSelectDate().trim(), selector_end.getSelectDate().trim());
		} else {
			// Invalid dates send no request, so only the pull-down header is stopped.
			stopRefresh();
		}		
	}
	
	@Override
	public void onLoadMore() {
		// With pageSize 15 and pageTotal 40, page 2 gives 30 < 40 and loads page 3; after that, 45
		// >= 40, so the no-more toast shows and the footer stops.
		if ((pageIndex * pageSize) < pageTotal) {
			pageIndex += 1;
			isPullToRefresh = true;
			query(selector_start.getSelectDate().trim(), selector_end.getSelectDate().trim());
		} else {
			stopRefresh();
			UUtil.showShortToast(getActivity(), "没有更多数据了");
		}

	}

    class DateButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            
        }
    }

    /**
     * Stops both the footer and the header, since callers do not track which pull started the
     * request.
     */
    protected void stopRefresh() {
		lvBalance.stopLoadMore();
        lvBalance.stopRefresh();
	}
    
    /**
     * Every row is a WxIncomeFlowItem, recycled through the ViewHolder stored in its tag; head and
     * content rows differ only in the data passed to setData.
     */
    public class WxSellerBalanceAdapter extends UBaseListAdapter {

        public static final int FLAG_CONTENT_ITEM = 1;
        public static final int FLAG_HEAD_ITEM = 0;

        public WxSellerBalanceAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            Object vo = getItem(position);
            if (view == null) {
                holder = new ViewHolder();
                // A new row receives its item in the constructor; a recycled row receives the
                // current item only through setData below.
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
        	// Items must be WxSettleBalanceFlowFilterVo; any flag other than the head flag,
        	// unknown ones included, counts as a content row.
        	WxSettleBalanceFlowFilterVo filterVo = (WxSettleBalanceFlowFilterVo) getItem(position);
        	if("flag_content_item".equals(filterVo.getFlag())){
        		return FLAG_CONTENT_ITEM;
        	}else if("flag_head_item".equals(filterVo.getFlag())){
        		return FLAG_HEAD_ITEM;
        	}
            return FLAG_CONTENT_ITEM;
        }

        @Override
        public int getViewTypeCount() {
            // Must be larger than every type getItemViewType returns, which here are 0 and 1.
            return 2;
        }

        public class ViewHolder {
            WxIncomeFlowItem wxIncomeFlowItem;
        }
    }

    public interface DateButtonListener {
        public void onDateButtonClick(Message msg);
    }
   
}
