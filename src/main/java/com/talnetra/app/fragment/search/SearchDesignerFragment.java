/*
 * User search results built on SearchBaseFragment. onInitData sets the empty-result and hint
 * texts, attaches a SearchDesignerAdapter, reads the stored user and the keyword argument, shows
 * the loading dialog and loads the first page. The pull gestures reload through loadData. Each
 * load sends the keyword, pageIndex and the user token to ApiClient with a SearchDesignerCallback.
 */
package com.talnetra.app.fragment.search;

import android.os.Bundle;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.UserVo;

import java.util.ArrayList;
import java.util.List;

public class SearchDesignerFragment extends SearchBaseFragment {
    protected SearchDesignerAdapter adapter;
    private String keyword;
    List<MBFunTempBannerVo> banners;
    MBFunTempBannerVo banner;
    private UserVo user;

    private void initResultList(){
        emptyTextView.setText("抱歉，没有找到相关的用户,请重新搜索");
        hintView.setText("热门用户推荐");
        adapter = new SearchDesignerAdapter(this,getActivity());
        listView.setAdapter(adapter);
        // A new empty list is created on each init.
        banners = new ArrayList<MBFunTempBannerVo>();
        UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
    }
    @Override
    protected void loadData(){
        loadUsers();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        initResultList();
        user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        Bundle args = getArguments();
        keyword =  args.getString("keyword");
        // loadingDialog exists at this point because setupViews creates it before it calls
        // onInitData.
        loadingDialog.show();
        loadUsers();
    }
    protected void loadUsers(){
        String token = UserHelper.getUnicoToken();
        // A missing token is sent as an empty string instead of null.
        if (token == null) {
            token = "";
        }
        ApiClient.searchDesigners(this.keyword, pageIndex, token, new SearchDesignerCallback(this));
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
