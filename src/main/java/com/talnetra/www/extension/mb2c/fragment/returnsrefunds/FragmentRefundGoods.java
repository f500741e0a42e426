/*
 * Shows the signed-in user's return-goods records in a pull-to-refresh list and lets each row's
 * buttons cancel a return or open its detail screens. onFillData wires the refresh and row-button
 * listeners, then triggers a refresh whose pull-down callback resets paging and calls
 * loadMyReturnGoods. The response's results array is parsed with Gson into RefundGoodsDetailInfo
 * items and put into the adapter, or the list is swapped for the tip text when the total is zero.
 * Cancelling goes through a confirm dialog and OrderRetrurnGoodsMoneyFactory, and on success
 * triggers the refresh again.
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
import com.talnetra.www.extension.mb2c.dialog.DialogSure;
import com.talnetra.www.extension.mb2c.factory.OrderRetrurnGoodsMoneyFactory;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.RefundGoodsDetailInfo;
import com.talnetra.www.extension.mb2c.model.RefundgGoodsAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentRefundGoods extends BaseFragment {

    private PullToRefreshListView prflv;
    private RefundgGoodsAdapter refundGoodsAdapter;
    /**
     * Paging state shared by both refresh callbacks and the response handler; while pageIndex is
     * 1, a successful load replaces the adapter contents instead of appending.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Reset to 0 on pull-down; pull-up loads another page only while pageIndex * pageSize is below
     * it, e.g. page 2 of 15 covers 30 records, so a total of 31 allows page 3 but a total of 30
     * does not.
     */
    private int pageTotal = 0;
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
        refundGoodsAdapter = new RefundgGoodsAdapter(getActivity());
        prflv.setAdapter(refundGoodsAdapter);
        // Default tip, left in place when a non-empty total comes with an empty first page; a zero
        // total replaces it with another message.
        tvTipView.setText("暂无退货信息");
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        registerListener();
        // Listeners are registered first so the refresh started here has a listener; the 500 ms
        // delay starts the first load after data filling returns rather than during it.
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
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Starting over from page one makes the response handler clear the adapter before
                // adding.
                pageIndex = 1;
                pageTotal = 0;
                loadMyReturnGoods();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 当前页数*每页显示的条数<总条数
                if (pageIndex * pageSize < pageTotal) {
                    pageIndex++;
                    loadMyReturnGoods();
                } else {
                    // No request is sent on this path, so no onFinish will run and the refresh
                    // indicator must be ended here.
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    // Posting, even with zero delay, ends the refresh after this callback has
                    // returned rather than inside it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            prflv.onRefreshComplete();
                        }
                    }, 0);
                }
            }
        });
        refundGoodsAdapter.setSetOnRetundClick(new RefundgGoodsAdapter.OnRetundClick() {
            @Override
            public void onClick(Object[] objs) {
                // objs[0] is the row position as an Integer and objs[1] the button's tag string; a
                // tag matching none of the three values does nothing.
                RefundGoodsDetailInfo refundGoodsDetailInfo = refundGoodsAdapter.getItem(((Integer) objs[0]).intValue());
                String state = ((String) objs[1]);
                if (state.equals(OrderState.StateButonTag.CANCELRETURNGOODS.getValue())) {
                    cancelReturnGoods(refundGoodsDetailInfo);
                } else if (state.equals(OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue())) {
                    OrderRetrurnGoodsMoneyFactory.startReturnGoodsDetail(getActivity(), refundGoodsDetailInfo);
                } else if (state.equals(OrderState.StateButonTag.REFUNDSUCESS.getValue())) {
                    OrderRetrurnGoodsMoneyFactory.startReturnMoneyDetail(getActivity(), refundGoodsDetailInfo);
                }
            }
        });
    }

    private void loadMyReturnGoods() {
        Map<String, Object> params = new HashMap<String, Object>();
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        // Only the stored user's id is sent; the detail fragment queries the same
        // OrderReturnFilter endpoint with an added id.
        params.put("USERID", user.getUserId());
        Mb2cHttpClientManager.getInstance()
                .asyncGetRelativeUrl("OrderReturnFilter", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Called when the error body is not a JSON object; both failure overloads
                        // show the same message, and onFinish still ends the refresh.
                        alertMessage("获取数据超时");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        alertMessage("获取数据超时");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // 判断数据是否加载成功
                        if (response.optBoolean("isSuccess")) {
                            // 判断是否有数据返回
                            if (response.optInt("total") > 0) {
                                Gson gson = new Gson();
                                List<RefundGoodsDetailInfo> refunAppInfos = gson.fromJson(response.optJSONArray("results").toString(),
                                        new TypeToken<List<RefundGoodsDetailInfo>>() {
                                        }.getType());
                                if (refunAppInfos != null && refunAppInfos.size() > 0) {
                                    // The first page replaces old rows, so a refresh after a
                                    // cancel does not duplicate them; later pages append.
                                    if (pageIndex == 1) {
                                        refundGoodsAdapter.clear();
                                    }
                                    refundGoodsAdapter.addRefunAppInfo(refunAppInfos);
                                    refundGoodsAdapter.notifyDataSetChanged();
                                } else if (pageIndex == 1) {
                                    // A non-empty total with an empty or unparseable first page
                                    // hides the list and shows the default tip text.
                                    tvTipView.setVisibility(View.VISIBLE);
                                    prflv.setVisibility(View.GONE);
                                }
                            } else {
                                // A zero total hides the list and shows the tip for an empty
                                // history.
                                tvTipView.setVisibility(View.VISIBLE);
                                tvTipView.setText("没有任何退货信息");
                                prflv.setVisibility(View.GONE);
                            }
                        } else {
                            alertMessage(response.optString("message"));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure, so the refresh indicator is cleared
                        // either way.
                        prflv.onRefreshComplete();
                    }
                });
    }

    private void cancelReturnGoods(final RefundGoodsDetailInfo refundGoodsDetailInfo) {
        final DialogSure dialogSure = new DialogSure(getActivity());
        dialogSure.setTipMsg("请问您是否要取消退货");
        dialogSure.setLeftButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogSure.dimissDialog();

            }
        });
        dialogSure.setRightButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request starts before the dialog is dismissed; its outcome arrives later
                // through the callback.
                postCancelReturnGoods(refundGoodsDetailInfo);
                dialogSure.dimissDialog();
            }
        });
    }

    private void postCancelReturnGoods(RefundGoodsDetailInfo orDetailFilter) {
        // Both branches of the callback close this progress, so every result path clears it.
        showProgress("正在提交......");
        OrderRetrurnGoodsMoneyFactory.cancelReturnGoods(getActivity(), orDetailFilter, new OrderRetrurnGoodsMoneyFactory.CancelReturnGoods() {

            @Override
            public void cacelResult(boolean isSuccess) {
                if (isSuccess) {
                    closeProgress();
                    // 启动加载数据
                    prflv.setRefreshing();
                } else {
                    closeProgress();
                    alertMessage("取消退货失败");
                }
            }
        });
    }

}
