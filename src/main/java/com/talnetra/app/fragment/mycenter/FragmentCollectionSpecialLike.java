/*
 * Shows the articles the current user has liked, loaded through ApiClient.getLikedArticles with
 * the page number sent as a string. BaseFragment's hooks supply the layout, views and adapter, and
 * resetAndLoad starts a load from page 1. A pull refresh does the same and also turns off the
 * end-of-list hint. The callback receives only this fragment, which exposes stopLoading,
 * hideFooter and showEmptyHint at package level.
 */
package com.talnetra.app.fragment.mycenter;

import android.app.Activity;
import android.view.ViewGroup;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.MessageDialogView;

/**
 * 我的,资讯点赞
 */
public class FragmentCollectionSpecialLike extends BaseFragment 
    implements XListViewListener
{
    XListView listView;
    FragmentCollectionSpecialLikeAdapter adapter;
    UBaseFragmentActivity activity;
    
    private MessageDialogView hintView;
    int page = 1;
    /**
     * Set true by resetAndLoad and false by a pull refresh, so it records which path started the
     * current load.
     */
    private boolean firstLoad = true;

    final void stopLoading()
    {
        listView.stopLoadMore();
        listView.stopRefresh();
        
        
    }

    /** The list loads one page only (onLoadMore does nothing): its load-more footer goes once a load has ended. */
    final void hideFooter()
    {
        listView.setPullLoadEnable(false);
    }
    
    @Override
    public void onLoadMore()
    {
        
    }

    @Override
    public void onRefresh()
    {
        page = 1;
        firstLoad = false;
        listView.setPullEndShowHint(false);
        loadData();
    }
    
    private void loadData(){
        ApiClient.getLikedArticles(String.valueOf(page),new FragmentCollectionSpecialLikeCallback(this));
    } 
    
    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }
    
    /**
     * 显示空数据对话框
     */
    final void showEmptyHint()
    {
        if ( null == hintView )
        {
            hintView = new MessageDialogView(getActivity(), (ViewGroup)getView());
        }
        
        // The empty hint has fixed text and no button, and no user id is involved because the
        // request carries none.
        hintView.showWithImage("您还没有赞过任何资讯", R.drawable.img_notify_collocation);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_collection_like;
    }
    
    @Override
    protected void initViews()
    {
        super.initViews();
        listView = (XListView) findView(R.id.rlv_special_like);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more starts enabled here, and hideFooter later switches it off.
        listView.setPullLoadEnable(true);
    }
    
    @Override
    protected void resetAndLoad()
    {
        super.resetAndLoad();
        page=1;
        firstLoad = true;
        loadData();
    }
    
    @Override
    protected void initAdapter()
    {
        super.initAdapter();
        adapter = new FragmentCollectionSpecialLikeAdapter(this,getActivity());
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host activity must be a UBaseFragmentActivity, because any other host makes this
        // cast throw ClassCastException.
        this.activity = (UBaseFragmentActivity)activity;
    }
}
