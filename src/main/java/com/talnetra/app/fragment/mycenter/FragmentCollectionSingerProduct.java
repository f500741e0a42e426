/*
 * Shows a multi-column pull-to-refresh list of a user's favorited single products, fetched page by
 * page through ApiClient.getFavoriteProductClsFilter. It plugs into BaseFragment's hooks:
 * getLayoutId supplies the layout, initViews finds the views and registers this class as refresh
 * listener, and initAdapter attaches the adapter. resetAndLoad restarts from page 1. onResume
 * always goes through resetAndLoad; pull refresh also resets to page 1, while load more advances
 * the page before each request. Results go to a FragmentCollectionSingerProductCallback that
 * receives this fragment and the stored user.
 */
package com.talnetra.app.fragment.mycenter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.UserVo;

/**
 * 我的,单品
 */
public class FragmentCollectionSingerProduct extends BaseFragment 
    implements PullToRefreshListener
{
    protected MultiColumnPullToRefreshListView listView;

    FragmentCollectionSingerProductAdapter adapter;
    
    MessageDialogView hintView;
    int page = 1;
    String uid = "";
    private LinearLayout emptyLayout;
    private ImageView hintImage;
    void showEmptyHint(UserVo user)
    {
        if ( null == hintView )
        {
            hintView = new MessageDialogView(getActivity(), (ViewGroup)getView());
        }
        // The view is forced visible on each call because the same hint view is reused across
        // calls.
        hintView.setVisibility(View.VISIBLE);
        String hint = "";
        // uid is set by loadData, and it matches the stored user only when the list shows one's
        // own favorites.
        if(uid.equals(user.getUserId())){
            hint = "您的单品为空";
        }else{
            hint = "Ta的单品为空";
        }
        hintView.showWithImage(hint, R.drawable.icon_empty_default);
        hintView.setRightButton("去逛逛", new FragmentCollectionSingerProductBackListener(this));
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_collection_special;
    }
    
    
    @Override
    protected void initViews()
    {
        super.initViews();
        emptyLayout = (LinearLayout) findView(R.id.ll_empty);
        hintImage = (ImageView) findView(R.id.image_top);
        listView = (MultiColumnPullToRefreshListView) findView(R.id.rlv);
        listView.setPullRefreshEnable(true);
        // Both pull directions are enabled: a pull refresh reaches onRefresh and a load more
        // reaches onLoadMore.
        listView.setPullLoadEnable(true);
        listView.setPullToRefreshListener(this);
    }
    
    @Override
    protected void resetAndLoad()
    {
        super.resetAndLoad();
        page=1;
        loadData();
    }
    
    protected void stopLoading()
    {
        listView.stopLoadMore(); 
        listView.stopRefresh(); 
        // Ending a load also hides the empty layout, since the empty state is shown through
        // hintView instead.
        emptyLayout.setVisibility(View.GONE);
    }
    
    public void loadData() {
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        // The uid comes from the host activity's intent extras, not from fragment arguments. A
        // missing extras bundle or a null "uid" falls back to the logged-in user. For example, an
        // intent carrying uid 42 for a different user loads user 42's favorites, and the empty
        // hint reads in the third person.
        Bundle bundle = getActivity().getIntent().getExtras();
        if(bundle!=null && bundle.getString("uid")!=null){
            uid = bundle.getString("uid");
        }else{
            uid = user.getUserId();
        }
        ApiClient.getFavoriteProductClsFilter(uid, page, new FragmentCollectionSingerProductCallback(this,user));
    }

    /**
     * 网络失败时显示重试提示
     */
    public void showRetryHint()
    {
        if ( null == hintView )
        {
            hintView = new MessageDialogView(getActivity(), (ViewGroup)getView());
        }
        hintView.setActionListener(new FragmentCollectionSingerProductEmptyListener(this));
    }
    
    @Override
    protected void initAdapter()
    {
        super.initAdapter();
        adapter = new FragmentCollectionSingerProductAdapter(this,getActivity());
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onLoadMore()
    {
        // The page is increased before the request; a failed load steps it back.
        page++; 
        loadData();
    }

    @Override
    public void onRefresh()
    {
        if ( null != listView )
        {
            listView.setPullEndShowHint(false);
        }
        page = 1;
        loadData();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        resetAndLoad();
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }
    
}
