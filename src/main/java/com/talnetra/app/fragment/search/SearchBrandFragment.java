/*
 * Paged brand search results built on SearchBaseFragment. onInitData sets the empty-result text,
 * attaches a SearchBrandAdapter, reads the filter argument and loads brands, and the pull gestures
 * reach loadBrands through loadData. A 444 message starts a new search from page 0 with the filter
 * it carries and shows the loading dialog.
 */
package com.talnetra.app.fragment.search;

import android.os.Message;

import com.talnetra.app.ApiClient;
import com.talnetra.app.cache.FileCache;
import com.talnetra.app.vo.ProductFilterVo;

public class SearchBrandFragment extends SearchBaseFragment {
    protected SearchBrandAdapter adapter;
    ProductFilterVo filterVo;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 444:
                ProductFilterVo vo = (ProductFilterVo) msg.obj;
                search(vo);
        }
    }

    private void initResultList() {
        emptyTextView.setText("抱歉，没有找到相关的品牌,请重新搜索");
        hintView.setText("");
        adapter = new SearchBrandAdapter(this,getActivity());
        listView.setAdapter(adapter);
    }
    @Override
    protected void onInitData() {
        super.onInitData();
        initResultList();
        filterVo = (ProductFilterVo) getArguments().getSerializable("filterVo");
        loadBrands();

    }

    @Override
    protected void loadData(){
        loadBrands();
    }

    public void loadBrands(){

        if(listView != null) {
            // Both pull directions are turned back on for every load, undoing any earlier disable.
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);
        }
        // Records the keyword in search history with the value 4 on every page load, not only on
        // new searches.
        FileCache.saveSearch(filterVo.keyword + "",4);
        ApiClient.searchBrands(filterVo.keyword, filterVo.cid, pageIndex, new SearchBrandCallback(this));
    }
    public void search(ProductFilterVo vo){
        filterVo = vo;
        // Resetting to 0 makes the callback treat the response as a fresh list.
        pageIndex = 0;
        if(loadingDialog!= null){
            loadingDialog.show();
        }
        loadBrands();
    }
}
