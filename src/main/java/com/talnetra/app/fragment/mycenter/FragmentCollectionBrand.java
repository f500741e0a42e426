/*
 * Shows a pull-to-refresh list of brands for one user, fetched through ApiClient.getMyLikeBrands.
 * The user is the one named in the fragment arguments, or else the stored logged-in user. Each
 * resume or pull refresh resets page to 0 and calls loadData, which hands this fragment and the
 * stored user to a BrandListCallback. stopLoading, showEmptyHint and showRetryHint are not called
 * inside this class; they stay non-private so other classes can drive the list and hint state.
 * loadData must run before showEmptyHint, because the hint text compares against the uid that
 * loadData sets.
 */
package com.talnetra.app.fragment.mycenter;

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
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.UserVo;

public class FragmentCollectionBrand extends Fragment implements XListViewListener
{
    XListView listView;
    int page;
    private String uid = "";
    FragmentCollectionBrandAdapter adapter;
    MessageDialogView hintView;
    private LinearLayout emptyLayout;
    
    /**
     * 显示空数据对话框
     */
    final void showEmptyHint(UserVo user)
    {
        // The hint view is built once on the fragment's root view and then reused by both hint
        // methods.
        if ( null == hintView )
        {
            hintView = new MessageDialogView(getActivity(), (ViewGroup)getView());
        }
        String hint = "";
        // Viewing one's own list, where uid equals the stored user's id, picks the first-person
        // text; any other uid picks the third-person text.
        if(uid.equals(user.getUserId())){
            hint = "您的品牌为空";
        }else{
            hint = "Ta的品牌为空";
        }
        hintView.showWithImage(hint, R.drawable.img_notify);
        hintView.setRightButton("去逛逛", new FragmentCollectionBrandBackListener(this));
    }

    private void loadData(){
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        // Arguments, when present, override the stored user, so the same screen can show another
        // user's brands.
        if(null!=getArguments()){
            uid = getArguments().getString("uid");
        }else{
            uid = user.getUserId();
        }
        ApiClient.getMyLikeBrands(page,uid, new BrandListCallback(this, user));
    }
    
    protected void stopLoading()
    {
        listView.stopRefresh(); 
        listView.stopLoadMore(); 
        emptyLayout.setVisibility(View.GONE);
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
        hintView.setActionListener(new FragmentCollectionBrandEmptyListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_collection_brand,container, false);
    }

    @Override
    public void onLoadMore()
    {
    }

    @Override
    public void onRefresh()
    {
        if ( null != listView )
        {
            listView.setPullEndShowHint(false);
        }
        // Pages here count from 0, and onLoadMore is empty, so only page 0 is ever requested.
        page=0;
        loadData();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        page=0;
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        listView = (XListView) view.findViewById(R.id.rlv);
        emptyLayout=(LinearLayout) view.findViewById(R.id.ll_empty);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullEndShowHint(false);
        adapter = new FragmentCollectionBrandAdapter(this,getActivity());
        listView.setAdapter(adapter);
    }

}
