/*
 * Shows, in a multi-column pull-to-refresh list, the liked outfits or topics of the user named by
 * the uid argument. BaseFragment calls initViews, which reads the stored user and runs setupList
 * to bind the adapter, the list listener and the top button. Pull refresh and load more then call
 * loadData with page and a type derived from key_position, and BannerListCallback receives the
 * reply. From onCreate to onDestroy the fragment is registered on EventBus, and a publish or value
 * payload restarts the list from page 0. The empty and retry hints share one MessageDialogView,
 * created the first time either one needs it.
 */
package com.talnetra.app.fragment.mycenter;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.payload.ValuePayload;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.UserVo;

import de.greenrobot.event.EventBus;

/**
 * 喜欢搭配
 */
public class UserLikedCollocationsFragment extends BaseFragment
    implements PullToRefreshListener
{

    
    /**
     * Set in setupList; the event handler, resetAndLoad and the retry listener all use it, so
     * setupList must run first.
     */
    MultiColumnPullToRefreshListView listView;
    /**
     * Built with this fragment so new rows can use its activity.
     */
    UserLikedCollocationsBannerAdapter adapter = null;
    private UserVo user;
    private MessageDialogView hintView;
    /**
     * Read from the arguments in setupList; it goes into every request and chooses the empty-hint
     * wording.
     */
    private String uid;
    /**
     * Read directly by UserLikedCollocationsRefreshListener, which makes it visible again.
     */
    RelativeLayout emptyLayout; //空白界面
    /**
     * Zero-based page; set to 0 by onRefresh and by matching events, raised by onLoadMore.
     */
    int page = 0;
    
    void showEmptyHint(UserVo userVo)
    {
        if ( null == hintView )
        {
            // The dialog is attached to the fragment view, so this needs getView to be non-null.
            hintView = new MessageDialogView(getActivity(), (ViewGroup)getView());
        }
        String hint = "";
        // First-person wording when uid equals the given user's id, third-person otherwise.
        if(uid.equals(userVo.getUserId())){
            hint = "您还未喜欢过搭配";
        }else{
            hint = "Ta还未喜欢过搭配";
        }
        hintView.showWithImage(hint, R.drawable.img_collocation_love);
        // The button opens main tab 0 and then finishes the host activity.
        hintView.setRightButton("去逛逛", new UserLikedCollocationsBackListener(this));
    }
    
    private void loadData()
    {
        // key_position maps to the request type: 1 gives 1 for outfits, 2 gives 4 for topics, any
        // other value gives 2.
        int k = this.getArguments().getInt("key_position");
        int type = 2;
        if ( k == 1 )
        {//搭配
            type = 1;
        }
        else if ( k == 2 )
        {//话题
            type = 4;
        }
        // Page, uid and type go to ApiClient; the reply goes to BannerListCallback, which is given
        // this fragment.
        ApiClient.getUserLikeCollocations(page,uid,type, new BannerListCallback(this));
    }
    
    public void initHeader()
    {
        
    }
    
    public void setupList()
    {
        // Requires arguments with "uid"; the list type comes from "key_position" in loadData.
        uid = getArguments().getString("uid");
        // These ids must exist in fragment_home1_3, the layout that getLayoutId returns.
        listView = (MultiColumnPullToRefreshListView) findView(R.id.rlv);
        adapter = new UserLikedCollocationsBannerAdapter(this,getActivity());
        listView.setAdapter(adapter);
        // With both pull directions on, the list calls onRefresh and onLoadMore on this fragment.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setPullToRefreshListener(this);
        
        emptyLayout = (RelativeLayout) findView(R.id.rl_empty);
        // The top image gets a ScrollToTopListener bound to this fragment.
        findView(R.id.image_top).setOnClickListener(new ScrollToTopListener(this));
    }
    
    @Override
    protected void initViews()
    {
        super.initViews();
        initHeader();
        // The user is loaded before setupList, though the empty hint uses the user passed by the
        // callback.
        user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        // setupList reads the uid argument, so getArguments must be set before initViews runs.
        setupList();
    }
    
    @Override
    protected int getLayoutId()
    {
        // Layout id that BaseFragment uses for this fragment's view.
        return R.layout.fragment_home1_3;
    }

    /**
     * 停止下载
     */
    protected void stopLoading()
    {
        // Ends both the load-more and refresh indicators, whichever one is running.
        listView.stopLoadMore(); 
        listView.stopRefresh(); 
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
        // Retry shows the empty layout again and restarts the list refresh.
        hintView.setActionListener(new UserLikedCollocationsRefreshListener(this));
    }
    
    @Override
    protected void resetAndLoad()
    {
        // The base reset runs first; startRefresh then needs listView from setupList.
        super.resetAndLoad();
        //重新刷新;
        listView.startRefresh();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // EventBus finds onEventMainThread by its name and calls it on the main thread; this
        // registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The parameter type is the base Payload, so every posted payload reaches this method and is
     * filtered below.
     */
    public void onEventMainThread(Payload payload)
    {
        // By operator precedence, a publish TabPayload or any ValuePayload refreshes the list;
        // other payloads are ignored.
        if ( payload != null && (
                payload instanceof TabPayload &&  
                "tab_collocation_published".equals(payload.getName()) ||
                payload instanceof ValuePayload     
                ))
        {
            // page goes back to 0 before the refresh starts.
            page = 0;
            // Needs listView from initViews; an event before the views exist would throw here.
            listView.startRefresh();
        }
    }
    
    @Override
    public void onLoadMore()
    {
        // The page advances before the request and stays advanced if the request fails.
        page++;
        loadData();
    }

    @Override
    public void onRefresh()
    {
        // Guards against a refresh that arrives before setupList has set listView.
        if ( null != listView )
        {
            // The end-of-list hint is cleared before loading again from page 0.
            listView.setPullEndShowHint(false);
        }
        page = 0;
        loadData();
    }
}
