/*
 * Shows, page by page, the users who follow the uid passed in the arguments, using an XListView
 * with HomeConcernAdapter and ConcernScrollListener. onActivityCreated runs initViews, which reads
 * the uid and wires the list; onResume, onLoadMore, onRefresh and the retry action then all call
 * loadData, which requests the page in page for that uid. The reply goes to ConcernListCallback,
 * built with this fragment and the stored user. Pull refresh is switched off on the list, while
 * load more raises page before each request. showEmptyHint and showRetryHint share one
 * MessageDialogView, created the first time either one needs it.
 */
package com.talnetra.app.fragment.mycenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.ClickCallback;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.UserVo;

/**
 * 用户粉丝
 */
public class UserFansFragment extends Fragment 
    implements XListViewListener
{

    /**
     * Set in onCreateView and searched by initViews, so initViews must run after the view is
     * inflated.
     */
    View rootView;
    
    protected XListView listView;
    /**
     * Zero-based page index sent with every request; onRefresh sets it to 0 and onLoadMore adds 1.
     */
    int page = 0; //页数
    //---------粉丝-------
    protected HomeConcernAdapter adapter;
    /**
     * The user whose fans are listed; it is also compared with the user passed to showEmptyHint to
     * choose the hint wording.
     */
    private String uid;
    private LinearLayout emptyLayout;
    
    /**
     * Shared by showEmptyHint and showRetryHint, so the retry action ends up on the same dialog
     * that shows the empty hint.
     */
    private MessageDialogView hintView;
    
    /**
     * 暂无信息时显示空提示
     */
    final void showEmptyHint(UserVo userVo)
    {
        if ( null == hintView )
        {
            // The dialog is attached to the fragment's root view, so this needs getView to be
            // non-null.
            hintView = new MessageDialogView(getActivity(), (ViewGroup)getView());
        }
        // The first-person wording is used when uid equals the given user's id, and the
        // third-person wording otherwise.
        String hint = "";
        // The uid comes from arguments; if it is null, this call throws.
        if(uid.equals(userVo.getUserId())){
            hint = "您还没有粉丝";
        }else{
            hint = "Ta还没有粉丝";
        }
        hintView.showWithImage(hint, R.drawable.person_ico_guanzhuren);
    }
    
    private void initViews()
    {
    	// Requires arguments holding "uid".
    	uid = getArguments().getString("uid");
        listView = (XListView) rootView.findViewById(R.id.rlv);
        // This fragment receives the list's load-more and refresh callbacks.
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        //-----初始化第一页数据----------
        adapter = new HomeConcernAdapter(this,getActivity());
        listView.setAdapter(adapter);
        // The scroll listener is given the fragment, not the list.
        listView.setOnScrollListener(new ConcernScrollListener(this));
    }
    
    
    /**
     * 加载粉丝列表
     */
     protected void loadData()
    {
       // The stored user is read per load; with no stored user nothing is requested and the list
       // stays as it is.
       UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
       if(userVo!= null){
    	   // The listed uid, the viewer's id and page are sent together; the fragment and viewer
    	   // go to ConcernListCallback with the reply.
    	   ApiClient.getUserConcernByConcernId(uid, userVo.getUserId(), page,new ConcernListCallback(this,userVo));
       }
    }
    
     
    /**
     * 停止下载
     */
    protected void stopLoading()
    {
        // Hides the empty layout and ends both the refresh and load-more indicators, whichever one
        // is running.
        emptyLayout.setVisibility(View.GONE);
        listView.stopRefresh(); 
        listView.stopLoadMore(); 
    }
    
    /**
     * 网络失败时显示重试提示
     */
    public void showRetryHint()
    {
        
        if ( null == hintView )
        {
            hintView = new MessageDialogView(getActivity(), (ViewGroup) getView());
        }
        // The retry action starts a new load of the current page.
        hintView.setActionListener(new ClickCallback()
        {
            @Override
            public void onClick(View v)
            {
                // loadData keeps the current page, so after a failed load more the retry requests
                // the page that was already advanced.
                loadData();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // initViews needs rootView, and onCreateView has run by the time onActivityCreated is
        // called.
        initViews();
    }
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching to the container, which the framework adds it to later.
        rootView = inflater.inflate(R.layout.fragment_home1_2, container, false);
        return rootView;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onLoadMore()
    {
        // page moves forward before the request and is not moved back if the request fails.
        page++;
        loadData();
    }

    @Override
    public void onRefresh()
    {
    	// Guards against a refresh that arrives before initViews has set listView.
    	if ( listView != null )
        {
            // The end-of-list hint is cleared before loading again from page 0.
            listView.setPullEndShowHint(false);
        }
        page=0;
        loadData();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Each resume reloads the current page without resetting it to 0.
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }
}
