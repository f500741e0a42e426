/*
 * Collocation search results in a multi-column pull-to-refresh list, as a plain Fragment rather
 * than a SearchBaseFragment. onCreateView inflates the layout. onActivityCreated then reads the
 * keyword argument, starts the first search, builds an empty view and binds the views and adapter
 * in initViews. The list's pull gestures set pageIndex (0 on refresh, one more on load-more) and
 * call loadCollocations, which sends the keyword, the page and the user token to ApiClient with a
 * SearchCollocationCallback.
 */
package com.talnetra.app.fragment.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.www.widget.DragTopLayout;

public class SearchCollocationFragment extends Fragment implements PullToRefreshListener {
    private View rootView;
    protected SearchCollocationAdapter adapter;
    protected MultiColumnPullToRefreshListView listView;
    LinearLayout headerLayout; //头部
    TextView emptyTextView;
    TextView hintView;
    LoadingDialog loadingDialog;
    DragTopLayout dragLayout;
    boolean loading;
    private MessageDialogView emptyView;

    /**
     * Zero-based page. search and onRefresh reset it to 0, and onLoadMore adds one.
     */
    int pageIndex = 0;
    String keyword;

    private void initViews(){
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.loading));
        headerLayout = (LinearLayout) rootView.findViewById(R.id.header_layout);
        emptyTextView = (TextView)rootView.findViewById(R.id.empty_text_view);
        hintView = (TextView)rootView.findViewById(R.id.hint_text_view);
        listView = (MultiColumnPullToRefreshListView) rootView.findViewById(R.id.xlist_view);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setPullToRefreshListener(this);
        dragLayout = (DragTopLayout)rootView.findViewById(R.id.drag_layout);
        dragLayout.setDragEnabled(true);
        adapter = new SearchCollocationAdapter(this,getActivity());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new SearchCollocationScrollListener(this));
        getView().findViewById(R.id.btn_retry).setOnClickListener(new SearchCollocationScrollTopListener(this));
        dragLayout.resetTopView();
    }
    /**
     * Builds the empty view on first use and hides the list, so only the no-collocation image and
     * text remain visible.
     */
    final void showEmptyView(){
        if(emptyView == null){
            emptyView = new MessageDialogView(getContext(),(ViewGroup)(getView()));
            emptyView.setVisibility(View.VISIBLE);
        }
        listView.setVisibility(View.GONE);
        emptyView.showWithImage("暂无相关搭配", R.drawable.nodata_cllocation);
    }

    public void loadCollocations(){

        // Uses whatever keyword and pageIndex are set at call time, so search and the pull
        // handlers must set them first.
        ApiClient.searchCollocations(keyword, pageIndex, UserHelper.getUnicoToken(), new SearchCollocationCallback(this));
    }

    public void search(String keyword){
        pageIndex = 0;
        this.keyword = keyword;

        // On the first call from onActivityCreated, initViews has not run yet, so dragLayout and
        // loadingDialog are still null and these checks skip them.
        if(dragLayout != null)
            dragLayout.resetTopView();
        if(loadingDialog!= null){
            loadingDialog.show();
        }
        loadCollocations();
    }


    protected void stopRefresh(){
        listView.stopRefresh();
        listView.stopLoadMore();
    }


    /**
     * Only shows the existing or new empty view and wires its retry action. Unlike showEmptyView,
     * it leaves the list visible.
     */
    public void showEmptyHint(){

        if(emptyView == null){
            emptyView = new MessageDialogView(getContext(),(ViewGroup)(getView()));
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setActionListener(new SearchCollocationRetryListener(this));
    }

    //-----------------------------------------------------------------------------------

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        keyword = getArguments().getString("keyword");
        // The search runs before initViews, so the request is sent while listView and adapter are
        // still unset.
        search(keyword);
        // Replaces any empty view made earlier, so later calls act on this one.
        emptyView = new MessageDialogView(getContext(),(ViewGroup)(getView()));
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_search_5, container, false);
        return rootView;
    }


    @Override
    public void onLoadMore() {
        pageIndex ++;
        loadCollocations();
    }


    @Override
    public void onRefresh() {
        if (listView != null){
            listView.setPullEndShowHint(false);
        }
        // Back to the first page, so the next response is loaded as a fresh list.
        pageIndex = 0;
        loadCollocations();


    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
