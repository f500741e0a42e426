/*
 * Shows a brand's products in a multi-column list that loads further pages as the user reaches the
 * end, with pull-to-refresh turned off. onCreateView inflates the layout and finds the list, then
 * onActivityCreated configures the list and adapter before reading brandId and activitysId from
 * the arguments and requesting the first page. Each request sends the current page number with a
 * callback holding this fragment. Scrolling posts whether the list is at its top on the default
 * EventBus, and tapping a product records an analytics event and opens that product's detail
 * screen.
 */
package com.talnetra.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.payload.ToggleHolder;
import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.extend.list.pla.lib.internal.ItemClickListener;
import com.talnetra.app.view.extend.list.pla.lib.internal.ListItemView;
import com.talnetra.app.view.extend.list.pla.lib.internal.OnItemEventListener;
import com.talnetra.app.view.extend.list.pla.lib.internal.PlaAdapterView;
import com.talnetra.app.vo.BrandProducInfoVo;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ActivitysBrandDetailFragment extends Fragment implements OnItemEventListener,
        ItemClickListener, PullToRefreshListener {
    private MultiColumnPullToRefreshListView listView;

    /**
     * Pages count from 1; the first load-more asks for page 2.
     */
    int page = 1;
    BrandProductAdapter adapter;
    private String brandId = "";
    private String activitysId = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initListView runs first so the adapter and listeners are in place before the first
        // request is sent.
        initListView();
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_activitys_brand_detail, container, false);
        listView = (MultiColumnPullToRefreshListView) root.findViewById(R.id.gridview);
        return root;
    }

    private void initListView() {
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new BrandProductAdapter(this, getActivity());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        // Resetting here means a newly created view always starts again from the first page.
        page = 1;
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        this.brandId = bundle.getString("brandId");
        this.activitysId = bundle.getString("activitysId");
        loadData();
    }

    private void loadData() {
        ApiClient.getProductClsByBrand(brandId, page, new BrandDetailCallback(this));
    }

    protected void finishLoading() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onScrollStateChanged(ListItemView view, int scrollState) {

    }

    @Override
    public void onScroll(ListItemView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Posted on every scroll callback, not only when the at-top state changes.
        EventBus.getDefault().post(new ToggleHolder(ScrollUtils.isListAtTop(view)));
    }

    @Override
    public void onItemClick(final PlaAdapterView<?> parent, View view, int position, long id) {
        // List positions include header rows, so they are shifted to adapter positions; with one
        // header, a tap at position 3 reads adapter item 2, and that adjusted number is also
        // logged as the index.
        if (listView.getHeaderViewsCount() > 0) {
            position -= listView.getHeaderViewsCount();
        }
        BrandProducInfoVo info = (BrandProducInfoVo) adapter.getItem(position);
        String actID = info.id;
        Map<String, Object> map = new HashMap<>();
        map.put("prcode", info.code);
        map.put("activitysId", this.activitysId);
        map.put("index", position);
        TCAgent.onEvent(getActivity(), StatEvents.productClick, "品牌详情里单品跳转", map);
        // The product is opened using both the activity id from the arguments and the tapped
        // product's code.
        IntentNavigator.openProductDetailWithActivity(getActivity(), this.activitysId, info.code);
    }
}
