/*
 * Shows the signed-in user's bank cards in a pull-to-refresh swipe list and lets the user delete a
 * card or make one the default. Cards are fetched page by page from the WxSellerCardFilter
 * endpoint. onResume and the pull handlers reset or advance pageIndex and then call loadCardInfo,
 * whose success handler parses the JSON results with Gson and feeds the adapter. pageIndex,
 * pageSize and pageTotal are shared by these callbacks. Deleting (after a confirm dialog) and
 * setting the default start from the adapter's row listeners and send their own POST requests,
 * each showing a progress dialog that is closed in onFinish.
 */
package com.talnetra.www.extension.mb2c.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.jalvitia.library.widget.swipelistview.BaseSwipeListViewListener;
import com.jalvitia.library.widget.swipelistview.SwipeListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.adapter.BankCardListAdapter;
import com.talnetra.www.extension.mb2c.dialog.BaseDialog;
import com.talnetra.www.extension.mb2c.dialog.ComfirmDialog;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.WxSellerCardList;
import com.talnetra.www.manager.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 银行卡列表
 */
public class BankCardsList extends BasePopupActivity implements OnClickListener {

    private Button mBackButton;                                                    // 返回
    private Button mAddBankCardButton;                                           // 新建银行卡
    private PullToRefreshSwipeListView mPullToRefreshSwipeListView;              // 下拉刷新控件
    private BankCardListAdapter mBankCardListAdapter;                            // 银行卡列表适配器
    /**
     * One-based number of the page most recently requested; the pull-up handler raises it and the
     * load failure handlers lower it again.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per request; the pull-up check multiplies it by pageIndex to count the rows
     * already requested.
     */
    private int pageSize = 15;
    /**
     * Total card count reported by the server; it stays 0 until a response with a positive total
     * arrives, so a pull-up before that ends at once.
     */
    private int pageTotal = 0;
    /**
     * Holds only the most recently fetched page: each successful load clears and refills it before
     * passing it to the adapter.
     */
    private List<WxSellerCardList> mWxSellerCardLists;
    /**
     * Kept as a field so the dialog's own button callbacks can dismiss it.
     */
    private BaseDialog baseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_list);

        mBackButton = (Button) findViewById(R.id.bankcard_list_back_button);
        mBackButton.setOnClickListener(this);
        mAddBankCardButton = (Button) findViewById(R.id.bankcard_list_add_new_card);
        mAddBankCardButton.setOnClickListener(this);

        mWxSellerCardLists = new ArrayList<WxSellerCardList>();
        mBankCardListAdapter = new BankCardListAdapter(this);
        mPullToRefreshSwipeListView = (PullToRefreshSwipeListView) findViewById(R.id.bankcard_list_swipeListView);
        // The left offset is the screen width minus 140 dp; for example, if dipToPx gives 420 px
        // for 140 dp, a 1080 px wide screen gets 660 px.
        mPullToRefreshSwipeListView.getRefreshableView().setOffsetLeft(getResources().getDisplayMetrics().widthPixels - Utils.dipToPx(this, 140));
        mPullToRefreshSwipeListView.setAdapter(mBankCardListAdapter);
        mPullToRefreshSwipeListView.getRefreshableView().setSwipeMode(3);

        // Must run after the adapter is created, because bindListener registers the delete and
        // default listeners on mBankCardListAdapter.
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This progress dialog is closed by the onFinish of the request that loadCardInfo starts.
        this.showProgress("正在加载数据....");
        // Every return to this screen reloads, so a card added in AddBankCardFirstPage appears;
        // the adapter is emptied first only when a page was loaded before, and pageIndex is
        // reset here, so the reload starts again from the first page.
        if (mWxSellerCardLists != null && mWxSellerCardLists.size() > 0) {
            mBankCardListAdapter.clear();
        }
        pageIndex = 1;
        loadCardInfo();
    }

    /**
     * 绑定监听器
     */
    private void bindListener() {
        // 刷新和加载更多刷新监听器
        mPullToRefreshSwipeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
                // Resetting to page 1 makes the success handler clear the adapter, so the list is
                // replaced rather than appended to.
                pageIndex = 1;
                pageTotal = 0;
                loadCardInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
                // More pages exist while the rows already requested are fewer than the total; with
                // pageSize 15 and pageIndex 2, a total of 40 gives 30 < 40 and page 3 is fetched,
                // while a total of 30 stops and calls complete().
                if (pageIndex * pageSize < pageTotal) {
                    // Raised before the request; if the request fails, the onFailure handlers step
                    // it back so the next pull asks for the same page again.
                    pageIndex++;
                    loadCardInfo();
                } else {
                    // No request is sent in this branch, so complete() has to end the refresh
                    // indicator itself.
                    complete();
                }
            }
        });

        // 左右滑动监听器
        mPullToRefreshSwipeListView.getRefreshableView().setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onClickFrontView(int position) {
            }
        });

        // 删除银行卡监听器
        mBankCardListAdapter.setDeleteCardListener(new BankCardListAdapter.DeleteCardListener() {
            @Override
            public void onDeleteListener(final View v, final int position) {
                // The card and position are captured as finals so the confirm button callback
                // deletes the row that was tapped.
                final WxSellerCardList mWxSellerCardList = mBankCardListAdapter.getItem(position);
                final String content = "确定要删除该银行卡?";
                baseDialog = new ComfirmDialog(BankCardsList.this, "删除银行卡", content);
                baseDialog.setLeftButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseDialog.dismiss();
                    }
                });

                baseDialog.setRightButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request is asynchronous, so the dialog closes at once and the
                        // row is updated later, in the response handler.
                        deleteBankCard(mWxSellerCardList.getId(), position);
                        baseDialog.dismiss();
                    }
                });
                baseDialog.show();
            }
        });

        // 设置默认监听器
        mBankCardListAdapter.setDefaultCardListener(new BankCardListAdapter.DefaultCardListener() {
            @Override
            public void onDefaultListener(View v, int position) {
                WxSellerCardList mWxSellerCardList = mBankCardListAdapter.getItem(position);
                if (mWxSellerCardList.getIsDefault().equals("1")) {                    // 已是默认
                    alertMessage("该银行卡已是默认的");
                } else {                                                               // 设置默认
                    // Only the card id is sent; the success handler then reloads the list so the
                    // new default is shown.
                    setDefaultBankCard(mWxSellerCardList.getId());
                }
            }
        });
    }

    /**
     * 下拉刷新底部提示
     */
    public void complete() {
        Toast.makeText(this, "数据已全部显示", Toast.LENGTH_SHORT).show();
        //推迟执行
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                mPullToRefreshSwipeListView.onRefreshComplete();
            }
        }, 0);
    }

    /**
     * 删除银行卡
     */
    private void deleteBankCard(String id, final int position) {
        this.showProgress("正在删除......");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SettingsManager.getSettingsManager(this).getUserId());
        // The "ids" key carries the single id of the card being deleted.
        params.put("ids", id);
        Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("WxSellerCardDelete", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.optBoolean("isSuccess")) {
                    // When the deleted card is the last row, the whole adapter is cleared instead
                    // of removing that row by position.
                    if (mBankCardListAdapter.getCount() == 1) {
                        mBankCardListAdapter.clear();
                    } else {
                        mBankCardListAdapter.remove(position);
                    }
                    mPullToRefreshSwipeListView.getRefreshableView().clear();
                    mBankCardListAdapter.notifyDataSetChanged();
                } else {
                    alertMessage("删除失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // This overload handles error responses with a non-JSON body; the next one handles
                // JSON error bodies. Both show the same message.
                alertMessage("删除失败");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                alertMessage("删除失败");
            }

            @Override
            public void onFinish() {
                // Runs after either success or failure, so the "正在删除" progress dialog is closed in
                // both cases.
                closeProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankcard_list_back_button:
                finish();
                break;
            case R.id.bankcard_list_add_new_card:                    //  新建银行卡
                startBindBankCardActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 设为默认银行卡
     */
    private void setDefaultBankCard(String id) {
        this.showProgress("设置中.....", false);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SettingsManager.getSettingsManager(this).getUserId());
        params.put("id", id);
        Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("WxSellerCardUpdateState", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.optBoolean("isSuccess")) {
                    alertMessage("设置成功");
                    mPullToRefreshSwipeListView.getRefreshableView().clear();
                    // After a successful change the list is put back into its refreshing state, so
                    // the default flags are fetched again rather than patched locally.
                    mPullToRefreshSwipeListView.setRefreshing();
                    mBankCardListAdapter.notifyDataSetChanged();
                } else {
                    // optString returns an empty string when "message" is missing, so the isEmpty
                    // check falls back to the generic text both for a missing message and for an
                    // empty one.
                    String message = response.optString("message");
                    if (TextUtils.isEmpty(message))
                        alertMessage("设置失败");
                    else
                        alertMessage(message);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                alertMessage("设置失败");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                alertMessage("设置失败");
            }

            @Override
            public void onFinish() {
                closeProgress();
            }
        });
    }

    /**
     * 启动银行卡绑定页面
     */
    private void startBindBankCardActivity() {
        Intent mIntent = new Intent(this, AddBankCardFirstPage.class);
        startActivity(mIntent);
    }

    /**
     * 加载银行卡信息
     */
    private void loadCardInfo() {
        // The user id is read through the application object from FaFa.getApp(), not through this
        // activity.
        String uids = SettingsManager.getSettingsManager(FaFa.getApp()).getUserId();
        Map<String, Object> params = new HashMap<String, Object>();
        // This request sends "UserId" with a capital U, while the delete and default requests send
        // "userId"; each key has to stay as it is.
        params.put("UserId", uids);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("WxSellerCardFilter", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        if (response.optBoolean("isSuccess")) {
                            // A response whose total is 0 or missing changes neither pageTotal nor
                            // the adapter, so any rows already shown stay in place.
                            if (response.optInt("total") > 0) {
                                pageTotal = response.optInt("total");
                                if (pageTotal != 0) {
                                    Gson gson = new Gson();
                                    int total = response.optInt("total");
                                    String message = response.optString("message");
                                    // A TypeToken is used because Gson needs the full generic
                                    // type, List<WxSellerCardList>, to build typed elements from
                                    // the "results" array.
                                    List<WxSellerCardList> mCardLists = gson.fromJson(
                                            response.optJSONArray("results").toString(),
                                            new TypeToken<List<WxSellerCardList>>() {
                                            }.getType());
                                    // A page that parses to no cards leaves the adapter untouched.
                                    if (mCardLists != null && mCardLists.size() > 0) {
                                        mWxSellerCardLists.clear();
                                        mWxSellerCardLists.addAll(mCardLists);
                                        // Page 1 replaces whatever the adapter held; later pages
                                        // are appended. For example, a pull-down loads 15 rows,
                                        // and the next pull-up adds rows 16 to 30 after them.
                                        if (pageIndex == 1) {
                                            mBankCardListAdapter.clear();
                                        }
                                        mBankCardListAdapter.addCardList(mWxSellerCardLists);
                                        mBankCardListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Undoes the pull-up increment but never goes below page 1, so a failed
                        // first load stays at page 1.
                        if (pageIndex > 1) pageIndex--;
                        alertMessage("加载失败");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        if (pageIndex > 1) pageIndex--;
                        alertMessage("加载失败");
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after either success or failure, so the pull indicator and
                        // progress dialog are always cleared, whichever handler ran before.
                        mPullToRefreshSwipeListView.onRefreshComplete();
                        closeProgress();
                    }
                });
    }
}
