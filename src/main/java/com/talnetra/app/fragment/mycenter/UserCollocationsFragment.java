/*
 * Shows one user's published outfits in two switchable lists, a single-column XListView and a
 * multi-column product grid, both fed by the same paged request. onActivityCreated reads the uid
 * argument, wires both lists, their adapters, their scroll listeners and a shared back-to-top
 * image, builds the empty hint and loads page 0. UserCollocationsBannerCallback then fills both
 * adapters. Load-more on either list advances the shared page counter and requests again, and a
 * publish event on the EventBus resets to page 0 when the page is the logged-in user's own.
 * switchList toggles which list is visible, with slide animations.
 */
package com.talnetra.app.fragment.mycenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.UserVo;

import de.greenrobot.event.EventBus;

/**
 * 用户主页/我的主页,搭配
 */
public class UserCollocationsFragment extends Fragment
    implements PullToRefreshListener,XListViewListener
{
    
    /**
     * Inflated in onCreateView and used by initViews to find every child view.
     */
    private View rootView;
    
    //第一页搭配
    protected XListView listView;
    protected UserCollocationsListAdapter adapter;
    
    //第二页商品
    MultiColumnPullToRefreshListView productList;
    UserCollocationsBannerAdapter productAdapter;
    RelativeLayout headerLayout;
    LinearLayout emptyLayout;
    private ImageView hintImage;
    /**
     * Profile owner's id from the "uid" argument; it is compared with the stored user both to pick
     * the own-page hint and to decide whether publish events reload.
     */
    private String uid;
    /**
     * Zero-based page index shared by both lists; the callback replaces the adapters' contents
     * when it is 0 and appends when it is greater.
     */
    int page = 0;
    
    /**收到发布搭配的通知后,刷新列表*/
    public void onEventMainThread(TabPayload e)
    {
        // Only the publish event for outfits triggers a reload; other tab events are ignored.
        if ( e != null && "tab_collocation_published".equals(e.getName()))
        {
            // Reset to the first page and reload only on the logged-in user's own page, because a
            // newly published outfit belongs to the logged-in user.
            UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            if ( uid != null && uid.equals(user.getUserId()) )
            {
                page = 0;
                reloadForUser(uid);
            }
        }
    }
    
    /**
     * Only called from the publish event, with the field's own value, so uid keeps the same value
     * there.
     */
    private void reloadForUser(String uid)
    {
        // The uid field is set to the given uid, which later paging also uses.
        this.uid = uid;
        loadData();
    }
    


    private void initViews()
    {   
        
        // Requires arguments carrying "uid"; getArguments() returning null here throws.
        uid = getArguments().getString("uid");
        // The header, the empty layout and the top image are shared by both lists and toggled by
        // the callback and by switchList.
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_header);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty_collocation);
        hintImage = (ImageView) rootView.findViewById(R.id.image_top);
        //------初始化第一页数据----------
        listView = (XListView) rootView.findViewById(R.id.rlv);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        // Pull-to-refresh is off on both lists, so only load-more drives paging.
        listView.setPullRefreshEnable(false);
        // Passing the fragment lets the adapter build item views from its activity.
        adapter = new UserCollocationsListAdapter(this);
        listView.setAdapter(adapter);
        
        //-----初始化第二页数据-------------
        
        productList = (MultiColumnPullToRefreshListView) rootView.findViewById(R.id.rlv_list);
        productAdapter = new UserCollocationsBannerAdapter(this);
        productList.setAdapter(productAdapter);
        productList.setPullLoadEnable(true);
        productList.setPullRefreshEnable(false);
        // Only the product grid gets the fragment as its pull listener here; listView was given it
        // above through setXListViewListener.
        productList.setPullToRefreshListener(this);
        
        //滑动检测
        listView.setOnScrollListener(new UserCollocationsScrollListener(this));
        // Both listeners post a ToggleHolder on every scroll telling whether the list is at the
        // top.
        productList.setScrollListener(new UserCollocationsPlaListener(this));
        
        // Tapping the image scrolls both lists to their first item, not only the visible one.
        hintImage.setOnClickListener(new UserCollocationsTopClickListener(this));
        // Both lists share one back-to-top image.
        listView.setBackTopView(hintImage);
        productList.setBackTopView(hintImage);
        // The empty hint is built into emptyLayout at setup; its visibility is what later shows or
        // hides it.
        showEmptyHint();
    }
    

    
    /**
     * 暂无信息时显示空提示
     */
    private void showEmptyHint()
    {
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        // A new hint view each call, attached to emptyLayout instead of the root view.
        MessageDialogView hintView = new MessageDialogView(getActivity(), emptyLayout);
        // A 70 dp square icon, converted to pixels for the current screen density.
        hintView.setIconSize(UUtil.dpToPx(getContext(), 70.0F), UUtil.dpToPx(getContext(), 70.0F));
        String hint = "";
        // A null uid counts as someone else's page.
        if(uid!=null&&uid.equals(user.getUserId())){
            hint = "您还未发布过搭配";
        }else{
            hint = "Ta还未发布过搭配";
        }
        hintView.showWithImage(hint, R.drawable.img_empty_collocation);
    }
    
    /**
     * 加载数据
     */
    protected void loadData()
    {
        // Sends the page, the profile's uid and the login token; results go to one callback for
        // whichever list is shown.
        ApiClient.getUserCollocations(page, uid, UserHelper.getUnicoToken(), 
                new UserCollocationsBannerCallback(this));
    }
    
    /**
     * isFragment1 true shows the single-column list and false shows the product grid; nothing
     * happens before initViews has set listView.
     */
    public void switchList(boolean isFragment1)
    {
        if ( null != listView )
        {
            if ( isFragment1 )
            {
                listView.setVisibility(View.VISIBLE);
                productList.setVisibility(View.GONE);
                // Passing true or false picks the slide direction, so the list coming in and the
                // one going out move the same way.
                listView.setAnimation(AnimationUtils.makeInAnimation(getActivity(), false));
                productList.setAnimation(AnimationUtils.makeOutAnimation(getActivity(), false));
            }
            else
            {
                listView.setVisibility(View.GONE);
                productList.setVisibility(View.VISIBLE);
                productList.setAnimation(AnimationUtils.makeInAnimation(getActivity(), true));
                listView.setAnimation(AnimationUtils.makeOutAnimation(getActivity(), true));
                // The back-to-top image is hidden only on switching to products; switching back
                // leaves it as it was.
                hintImage.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 停止下载
     */
    protected void stopLoading()
    {
        // Stops the indicators on both lists, whichever one issued the request, since one callback
        // serves both.
        listView.stopRefresh(); 
        listView.stopLoadMore(); 
        productList.stopRefresh(); 
        productList.stopLoadMore(); 
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Views must exist before the first load, because the callback writes into the adapters.
        initViews();
        // Requests the current page, which is 0 on a new fragment.
        loadData();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and released in onDestroy, so publish events arrive for the whole
        // fragment life.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout must contain the ids initViews looks up, such as rlv, rlv_list, rl_header and
        // ll_empty_collocation.
        rootView = inflater.inflate(R.layout.fragment_home1_0, container, false);
        return rootView;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore()
    {
        // The page advances before the request and is not rolled back if it fails.
        page++;
        // Example: after pages 0 and 1 have loaded, the next load-more requests page 2, and the
        // callback appends it to both adapters.
        loadData();
    }

    @Override
    public void onRefresh()
    {
    	if ( null != listView )
        {
            // Clears the end-of-list hint that the callback sets when a later page comes back
            // empty.
            listView.setPullEndShowHint(false);
        }
        // The page is not reset here; with refresh disabled this runs only if the list invokes it
        // some other way.
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        
    }

}
