/*
 * Paged topic search built on SearchBaseFragment. onInitData sets the empty-result text, attaches
 * a SearchTopicAdapter, reads the filter argument and loads page 0 with the loading dialog shown,
 * and SearchTopicCallback then fills the list. A 444 message stores the new filter and restarts at
 * page 0.
 */
package com.talnetra.app.fragment.search;

import android.os.Message;

import com.talnetra.app.ApiClient;
import com.talnetra.app.cache.FileCache;
import com.talnetra.app.vo.ProductFilterVo;

public class SearchTopicFragment extends SearchBaseFragment {
    protected SearchTopicAdapter adapter;
    private ProductFilterVo filterVo;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 444:
                filterVo = (ProductFilterVo) msg.obj;
                search(filterVo);

        }
    }

    private void initResultList(){
        emptyTextView.setText("抱歉，没有找到相关的资讯,请重新搜索");
        hintView.setText("");
        adapter = new SearchTopicAdapter(this,getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        initResultList();
        filterVo = (ProductFilterVo) getArguments().getSerializable("filterVo");
        loadingDialog.show();
        loadTopics();

    }


    @Override
    protected void loadData(){
        loadTopics();
    }

    protected void loadTopics(){
        // Every page load also records the keyword in search history with the value 7.
        FileCache.saveSearch(filterVo.keyword+"",7);
        ApiClient.searchSpecialTopics(filterVo.keyword, filterVo.cid, pageIndex, new SearchTopicCallback(this));
    }


    public void search(ProductFilterVo vo){
        // Resetting to 0 makes SearchTopicCallback replace the rows instead of appending them.
        pageIndex = 0;
        loadTopics();
    }


}
