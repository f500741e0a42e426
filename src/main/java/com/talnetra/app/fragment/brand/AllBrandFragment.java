/*
 * Shows brands in a paged, pull-to-refresh multi-column list. pageIndex is the paging state:
 * refresh resets it to 0, load-more increments it, and each change updates the back-to-top button
 * and then calls loadPage. BrandBannerCallback is given this fragment to receive each result, and
 * finishLoading stops both spinners. onViewCreated must find the views before setupListView, which
 * installs the adapter and refresh listener before the first request.
 */
package com.talnetra.app.fragment.brand;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

public class AllBrandFragment extends Fragment implements
        PullToRefreshListener, AdapterView.OnItemClickListener {

    // リスト
    MultiColumnPullToRefreshListView listView;
    BrandBannerAdapter adapter;
    /**
     * Zero-based page sent with each request; package-private, so helper classes in this package
     * can read it.
     */
    int pageIndex = 0;

    private ImageView backToTopButton;

    private List<MBFunTempBannerVo> brands;

    /**
     * Pages 0 to 2 hide the button; from page 3 on it shows, so it appears after the third
     * load-more.
     */
    private void updateBackToTop(){
        if(pageIndex<3){
            backToTopButton.setVisibility(View.GONE);
        }else{
            backToTopButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always requests whatever pageIndex holds, so callers must change pageIndex before calling.
     */
    private void loadPage() {
        ApiClient.getBrandFilter( pageIndex,
                new BrandBannerCallback(this));
    }

    public void setupListView() {
        // リストに、アダプターを設定します。
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setRefreshListener(this);
        adapter = new BrandBannerAdapter(this,
                getActivity());

        listView.setAdapter(adapter);
        backToTopButton.setOnClickListener(new BackToTopClickListener(this));
    }

    /**
     * 加载结束
     */
    protected void finishLoading() {
        // Both indicators are stopped, so one call ends whichever gesture, refresh or load-more,
        // started the request.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_brand, container,
                false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views must be bound here, since setupListView dereferences listView and
        // backToTopButton.
        listView = (MultiColumnPullToRefreshListView) view.findViewById(R.id.collocation_listView);
        backToTopButton = (ImageView) view.findViewById(R.id.back_to_top_button);
        setupListView();

        // 全てのブランドを取得します。
        loadPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        IntentNavigator.openBrandDetailAliasWithName(
                getActivity(), brands.get(position).brand_code, "");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMore() {
        // The increment comes before the request, so the next page is fetched; from 2 it becomes 3
        // and the button appears.
        pageIndex++;
        updateBackToTop();
        loadPage();
    }

    @Override
    public void onRefresh() {
        if (listView != null) {
            // Clears any end-of-data hint left by earlier load-more calls before paging starts
            // over.
            listView.setPullEndShowHint(false);
        }
        // Refresh restarts at page 0.
        pageIndex = 0;
        updateBackToTop();
        loadPage();
    }
}
