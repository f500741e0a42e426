/*
 * Shows the signed-in user's refund applications in a pull-to-refresh list, loaded from the
 * RefundAppFilter endpoint. initialView binds the list and the tip view and attaches the adapter.
 * onFillData then registers the refresh and row-button listeners and, after a short delay, puts
 * the list into its refreshing state. Pull-down resets paging and calls loadMyRefundMoney, whose
 * handler fills, appends to or replaces the list and always ends the refresh. Row button taps
 * either open the refund detail screen or go through a confirmation dialog to
 * postCancelReturnMoney, which triggers another refresh when the cancel succeeds.
 */
package com.talnetra.www.extension.mb2c.fragment.returnsrefunds;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.OrderState;
import com.talnetra.www.extension.mb2c.adapter.RefundMoneyAdapter;
import com.talnetra.www.extension.mb2c.dialog.DialogSure;
import com.talnetra.www.extension.mb2c.factory.OrderRetrurnGoodsMoneyFactory;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.RefundAppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 退款列表
 *
 */
public class FragmentRefundMoney extends BaseFragment {
    /**
     * List widget whose refresh callbacks start every load; it shows the rows held by
     * refundMoneyAdapter.
     */
    private PullToRefreshListView prflv;
    /**
     * Holds the displayed rows; it is cleared only when a non-empty page 1 arrives, and later
     * pages are appended to it.
     */
    private RefundMoneyAdapter refundMoneyAdapter;
    /**
     * One-based page counter: set to 1 on pull-down, incremented before a pull-up load, and read
     * by the success handler to choose between clearing and appending.
     */
    private int pageIndex = 1;
    /**
     * Read only by the pull-up check that compares pageIndex * pageSize against pageTotal.
     */
    private int pageSize = 15;
    /**
     * Field meant to hold the server's "total", used to decide whether another page exists. The
     * success handler stores the latest "total" in this field after a load.
     */
    private int pageTotal = 0;
    /**
     * Message view shown in place of the list when there is nothing to display; nothing here hides
     * it again or makes the list visible again.
     */
    private TextView tvTipView;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_refund_money;
    }

    @Override
    protected void initialView() {
        super.initialView();
        prflv = (PullToRefreshListView) findViewById(R.id.lv_refund_money);
        tvTipView = (TextView) findViewById(R.id.tv_msgtip);
        // The adapter is created and attached here, before onFillData registers its click callback
        // on it.
        refundMoneyAdapter = new RefundMoneyAdapter(getActivity());
        prflv.setAdapter(refundMoneyAdapter);
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        // Listeners are registered before the delayed refresh runs, so the refresh started below
        // already has a listener to answer it.
        registerListener();
        // Posted on the base class handler with a 500 ms delay, so the first refresh starts on the
        // UI thread shortly after this method returns rather than inside it.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                prflv.setRefreshing();
            }
        }, 500);
    }

    private void registerListener() {
        prflv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1 and clears the known total, so the next
                // successful response replaces the adapter contents.
                pageIndex = 1;
                pageTotal = 0;
                loadMyRefundMoney();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Another page is requested only while the rows already covered are fewer than the
                // total. For example, page 2 of 15 covers 30 rows, so a total of 31 allows page 3.
                if (pageIndex * pageSize < pageTotal) {
                    pageIndex++;
                    loadMyRefundMoney();
                } else {
                    // When no pages remain, a short toast is shown, but the widget's refresh state
                    // still has to be ended.
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT)
                            .show();
                    // onRefreshComplete is posted with no delay, so it runs after this callback
                    // returns instead of inside it.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            prflv.onRefreshComplete();
                        }
                    }, 0);
                }
            }
        });
        refundMoneyAdapter.setSetOnRetundClick(new RefundMoneyAdapter.OnRetundClick() {

            @Override
            public void onClick(Object[] obj) {
                // obj[0] is read as the row position (an Integer) and obj[1] as the tapped state
                // button's tag (a String); values of other types would throw ClassCastException.
                RefundAppInfo reAppInfo = refundMoneyAdapter
                        .getItem(((Integer) obj[0]));
                String statesString = (String) obj[1];
                // Any of the five view-type tags opens the detail screen for the row's
                // RefundAppInfo; only the cancel tag asks for confirmation, and any other tag does
                // nothing.
                if (statesString.equals(OrderState.StateButonTag.APPLAYED.getValue())
                        || statesString.equals(OrderState.StateButonTag.APPROVED
                        .getValue())
                        || statesString.equals(OrderState.StateButonTag.REFUSED
                        .getValue())
                        || statesString
                        .equals(OrderState.StateButonTag.REFUNDSUCESS.getValue())
                        || statesString
                        .equals(OrderState.StateButonTag.REFUNDMONEYDETAIL.getValue()))
                {
                    OrderRetrurnGoodsMoneyFactory.startReturnMoneyDetail(getActivity(),
                            reAppInfo);
                } else if (statesString.equals(OrderState.StateButonTag.CANCELRETURNMONEY
                        .getValue())) {
                    cancelReturnMoney(reAppInfo);
                }
            }
        });
    }

    /*
     * 取消退款
     */
    private void cancelReturnMoney(final RefundAppInfo reAppInfo) {
        // A new dialog is built for each tap; the left button only dismisses it, while the right
        // one sends the cancel request and then dismisses it.
        final DialogSure dialogSure = new DialogSure(getActivity());
        dialogSure.setTipMsg("请问您是否要取消退款");
        dialogSure.setLeftButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogSure.dimissDialog();
            }
        });
        dialogSure.setRightButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is started before the dialog is dismissed; its outcome arrives later
                // through the callback in postCancelReturnMoney.
                postCancelReturnMoney(reAppInfo);
                dialogSure.dimissDialog();
            }
        });
    }

    /*
     * 查询我的退款列表
     */
    private void loadMyRefundMoney() {
        // The only request parameter is the stored user's id, sent under USERID.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("USERID",
                PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("RefundAppFilter",
                params, new JsonHttpResponseHandler() {
                    // Both failure overloads show the same timeout message and leave the adapter
                    // and paging fields unchanged.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        alertMessage("获取数据超时");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        alertMessage("获取数据超时");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        // A false or missing isSuccess shows a failure message and leaves the list
                        // as it was.
                        if (response.optBoolean("isSuccess")) {
                            // Updates the pageTotal field used for paging.
                            pageTotal = response.optInt("total");
                            // A total of zero or less, including a missing total (which optInt
                            // reads as 0), replaces the list with the no-refunds message.
                            if (pageTotal > 0) {
                                Gson gson = new Gson();
                                // The results array is turned back into text and parsed by Gson
                                // into RefundAppInfo objects; without a results array,
                                // optJSONArray returns null and the toString call throws.
                                List<RefundAppInfo> refunAppInfos = gson.fromJson(
                                        response.optJSONArray("results")
                                                .toString(),
                                        new TypeToken<List<RefundAppInfo>>() {
                                        }.getType());
                                if (refunAppInfos != null
                                        && refunAppInfos.size() > 0) {
                                    // Only page 1 clears existing rows, so later pages append; for
                                    // example, page 2 adds its rows after the 15 from page 1.
                                    if (pageIndex == 1) {
                                        refundMoneyAdapter.clear();
                                    }
                                    refundMoneyAdapter
                                            .addRefunAppInfo(refunAppInfos);
                                    refundMoneyAdapter.notifyDataSetChanged();
                                } else if (pageIndex == 1) {
                                    // An empty first page with a positive total shows the tip
                                    // without setting its text.
                                    tvTipView.setVisibility(View.VISIBLE);
                                    prflv.setVisibility(View.GONE);
                                }
                            } else {
                                tvTipView.setVisibility(View.VISIBLE);
                                tvTipView.setText("没有任何退款信息");
                                prflv.setVisibility(View.GONE);
                            }
                        } else {
                            alertMessage("获取数据失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                        // onFinish follows both success and failure, so the refresh indicator is
                        // stopped whatever the outcome.
                        prflv.onRefreshComplete();
                    }
                });
    }

    private void postCancelReturnMoney(final RefundAppInfo reAppInfo) {
        // The progress dialog opened here is closed in both result branches before anything else
        // happens.
        showProgress("正在提交......");
        OrderRetrurnGoodsMoneyFactory.cancelReturnMoney(getActivity(), reAppInfo,
                new OrderRetrurnGoodsMoneyFactory.CancelReturnMoney() {

                    @Override
                    public void cacelResult(boolean isSuccess) {
                        if (isSuccess) {
                            closeProgress();
                            // After a successful cancel, the list is put back into its refreshing
                            // state so that the application's new status is loaded.
                            prflv.setRefreshing();
                        } else {
                            closeProgress();
                            alertMessage("取消退款失败");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
