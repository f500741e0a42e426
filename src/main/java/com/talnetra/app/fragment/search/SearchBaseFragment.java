/*
 * Shared base for paged search result screens built on a pull-to-refresh XListView. onViewReady
 * runs setupViews, which binds the layout's views, wires the list's pull and scroll listeners and
 * the retry button, and then calls onInitData so subclasses can build their adapter and send the
 * first request. Pull-to-refresh resets pageIndex to 0 and load-more increments it. Both then call
 * the subclass's loadData, which reads pageIndex to choose the page; callbacks use the same value
 * to decide between replacing rows and appending them.
 */
package com.talnetra.app.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.www.widget.DragTopLayout;

public abstract class SearchBaseFragment extends BaseFragment implements XListViewListener {




    public TextView emptyTextView;
    public TextView titleView;
    public TextView hintView;
    public LoadingDialog loadingDialog;
    public DragTopLayout dragLayout;
    public XListView listView;
    public MessageDialogView emptyView;
    /**
     * Zero-based page to request. 0 marks a fresh search and higher values mark a load-more.
     */
    public int pageIndex = 0;
    View retryView;
    public LinearLayout headerLayout;
    public LinearLayout contentLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_info;
    }

    /**
     * Creates the empty view only if none exists yet, then shows the given hint text with the
     * given image.
     */
    public void showEmptyHint(String hint, int resId) {
        if(emptyView == null){
            emptyView = new MessageDialogView(getContext(),(ViewGroup)(getView()));
        }
        emptyView.showWithImage(hint, resId);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        setupViews();
    }

    protected void setupViews() {
        loadingDialog = new LoadingDialog(getActivity(),getString(R.string.loading));
        // A MessageDialogView is also built in onActivityCreated, and whichever is assigned last
        // is the one later callbacks show and hide.
        emptyView = new MessageDialogView(getActivity(),(ViewGroup) getView());
        titleView = (TextView) findView(R.id.search_top_bar_title);
        headerLayout = (LinearLayout)findView(R.id.header_layout);
        emptyTextView = (TextView) findView(R.id.empty_text_view);
        contentLayout = (LinearLayout)findView(R.id.songe_content_layout);
        hintView = (TextView) findView(R.id.hint_text_view);
        dragLayout = (DragTopLayout) findView(R.id.drag_layout);
        dragLayout.setDragEnabled(true);
        listView = (XListView) findView(R.id.xlist_view);
        listView.setXListViewListener(this);
        // Both pull directions start enabled, and subclass callbacks may switch them off when they
        // show fallback content.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnScrollListener(new SearchBaseScrollListener(this));
        this.retryView = findView(R.id.btn_retry);
        retryView.setOnClickListener(new SearchBaseScrollTopListener(this));
        dragLayout.resetTopView();
        // Subclasses build their adapter and send the first request here, so every view above must
        // already be bound, or their setup would hit null fields.
        onInitData();
    }



    //显示重试按钮
    public void setEmptyRetry() {

        if(emptyView == null){
            emptyView = new MessageDialogView(getContext(),(ViewGroup)(getView()));
        }
        emptyView.setActionListener(new SearchBaseRefreshListener(this));
    }


    //主要用在brand,designer,topic 中.
    @Override
    protected void onInitData(){

    }


    /**
     * Ends both the refresh and the load-more animations, since a response may answer either one.
     */
    protected void stopRefresh(){
        listView.stopRefresh();
        listView.stopLoadMore();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyView = new MessageDialogView(getContext(),(ViewGroup)(getView()));
        emptyView.setVisibility(View.GONE);
    }


    //-----------------------------------------------------------------------------------
    //-------------------------------XListViewListener-----------------------------------
    //-----------------------------------------------------------------------------------
    @Override
    public void onLoadMore() {
        // Advances the page before loading. A failed load-more is expected to step it back, as
        // SearchTopicCallback does.
        pageIndex ++;
        loadData();
    }


    @Override
    public void onRefresh() {
        // Hides the end-of-list hint that an empty load-more turns on, so the fresh list can page
        // again.
        if (listView != null){
            listView.setPullEndShowHint(false);
        }
        pageIndex = 0;
        loadData();
    }
    //-----------------------------------------------------------------------------------
    //-------------------------------XListViewListener-----------------------------------
    //-----------------------------------------------------------------------------------
    protected abstract void loadData();


}
