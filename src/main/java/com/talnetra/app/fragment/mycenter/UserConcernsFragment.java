/*
 * Lists the users a given profile follows, in one paged XListView backed by ConcernAdapter.
 * onActivityCreated loads the stored user and wires the list. onResume then requests the current
 * page with the profile's uid and the viewer's id, and UserConcernsCallback fills the adapter or
 * shows a hint. Load-more advances the page and refresh resets it to 0. showEmptyHint builds one
 * MessageDialogView on the fragment's root view and reuses it for both the empty-data and the
 * network-error cases.
 */
package com.talnetra.app.fragment.mycenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.UserConcernVo;
import com.talnetra.app.vo.UserVo;

import java.util.List;

public class UserConcernsFragment extends Fragment
    implements XListViewListener
{

    private View rootView;
    /**
     * Created on the first hint and reused after that, so repeated hints do not stack new views.
     */
    private MessageDialogView hintView;
    String uid;
    protected XListView listView;
    /**
     * Zero-based; the callback replaces rows on 0 and appends above 0.
     */
    int page = 0;
    protected ConcernAdapter adapter;
    /**
     * The last non-empty page received, set by the callback.
     */
    List<UserConcernVo> concernList;
    /**
     * The logged-in user, read from PreferenceStore in onActivityCreated; its id is the viewer id
     * sent with every request.
     */
    UserVo user;
    /**
     * Only ever hidden, by stopLoading; the hint appears on the root view instead.
     */
    LinearLayout emptyLayout;
    final void showEmptyHint(boolean openNet)
    {
        if ( null == hintView )
        {
            // Attached to getView(), the root returned by onCreateView, not to emptyLayout.
            hintView = new MessageDialogView(getActivity(), (ViewGroup)getView());
        }
        
        // openNet true means a network error: only the retry action is set and no empty text is
        // shown.
        if ( openNet )
        {
            //网络错误
            hintView.setActionListener(new RetryClickListener(this));
        }
        else 
        {
            String hintInfo="";
            // Needs uid and user to be set, which happens in onActivityCreated.
            if(uid.equals(user.getUserId())){
                    hintInfo = "您还没有关注其他人";
            }else{
                    hintInfo = "Ta还没有关注其他人";
            }
            //空数据
            hintView.showWithImage(hintInfo, R.drawable.person_ico_guanzhuren);
            
        }
    }
    
    private void initViews()
    {
        // Requires "uid" in the arguments; a missing bundle throws.
        uid = getArguments().getString("uid");
        listView = (XListView) rootView.findViewById(R.id.rlv);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        adapter = new ConcernAdapter(this,getActivity());
        listView.setAdapter(adapter);
    }
    /**
     * 加载关注列表
     */
    protected void loadData()
    {
        // Skips the request when either id is empty, so nothing loads for a logged-out viewer;
        // user must not be null here.
        if(TextUtils.isEmpty(uid)||TextUtils.isEmpty(user.getUserId())){
            return;
        }
        // The second argument is always null here; the viewer's id goes third and the page fourth.
        ApiClient.getUserConcerns(uid, null, user.getUserId(), page, new UserConcernsCallback(this));
    }
    
    protected void stopLoading()
    {
        // Hidden on every result, success or failure, before the callback decides what to show.
        emptyLayout.setVisibility(View.GONE);
        listView.stopRefresh();
        listView.stopLoadMore();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The user is loaded before initViews so loadData in onResume has it.
        user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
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
        rootView = inflater.inflate(R.layout.fragment_home1_1, container, false);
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
        // The page advances before loading and stays advanced if the request fails.
        page++;
        loadData();
    }

    @Override
    public void onRefresh()
    {
        if ( listView != null )
        {
            listView.setPullEndShowHint(false);
        }
        // Resetting to 0 makes the callback replace the adapter's rows instead of appending.
        page=0;
        loadData();
    }
    
    @Override
    public void onResume()
    {
        // onResume runs after onActivityCreated, so user and uid are set; it reloads the current
        // page without resetting it.
        super.onResume();
        // Example: after load-more has reached page 2, returning to this screen requests page 2
        // again and the callback appends it once more.
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

}
