/*
 * Order list for order type "ALL", extending the shared order fragment with paging and a list
 * refresh on message 3000. Becoming visible resets to page 0 and starts a pull refresh. onRefresh
 * clears the paging state and reloads, and onLoadMore requests further pages while the current
 * page times pageSize stays below totalCount. loadData sends the query to OrderUtils, with an
 * OrderListCallback that holds this fragment.
 */
package com.talnetra.app.fragment.order;

import android.os.Bundle;
import android.os.Message;

import com.talnetra.app.adapter.child.OrderAllAdapter;
import com.talnetra.app.order.OrderUtils;

public class FragmentALLOrder extends BaseFragmentOrder {

    @Override
    protected void handleMessage(Message msg) {
        // The base class runs first, so currentOrder is set and the shared codes are handled
        // before 3000 is checked here.
        super.handleMessage(msg);
        switch (msg.what) {
            case 3000:
                // An empty adapter is not refreshed.
                if (adapter.getCount() > 0) {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // The adapter receives this fragment's handler, so actions on list items arrive in
        // handleMessage with their position.
        adapter = new OrderAllAdapter(getActivity(), getHandler());
        listView.setAdapter(adapter);
        orderType = "ALL";
    }

    @Override
    protected void stopRefresh() {
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
    }

    @Override
    protected void loadData() {
        OrderUtils.queryOrderStatus(orderType, page, new OrderListCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Forces the visible path once the activity exists, so the first refresh starts even if
        // the framework never calls setUserVisibleHint.
        setUserVisibleHint(true);
    }

    @Override
    public void onLoadMore() {
        // When everything fits on one page, loading stops at once. Otherwise the next page loads
        // while page*pageSize is below totalCount, for example with 40 orders and page 1, 15 < 40
        // so page becomes 2.
        if (totalCount <= pageSize) {
            stopRefresh();
            listView.setPullEndShowHint(true);
        } else {
            if (page * pageSize < totalCount) {
                page++;
                loadData();
            } else {
                stopRefresh();
                listView.setPullEndShowHint(true); // 上拉结束没有数据了
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clears paging and hides the end hint, so load-more can run again after a refresh.
        page = 0;
        totalCount = 0;
        listView.setPullEndShowHint(false);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // listView is null until initViews runs. A visibility change before then only updates
            // the hint and does not refresh.
            if (listView != null) {
                page = 0;
                listView.setPullLoadEnable(true);
                listView.setPullRefreshEnable(true);
                listView.startRefresh();
            }
        }
    }
}
