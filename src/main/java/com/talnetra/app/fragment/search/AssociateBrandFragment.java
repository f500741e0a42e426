/*
 * Shows brand suggestions for a keyword in a plain ListView. On init it reads the filter from the
 * arguments, builds the adapter and requests brands, and AssociateBrandCallback then fills the
 * list. A later message with code 666 carries a new filter, clears the adapter and requests again.
 */
package com.talnetra.app.fragment.search;

import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.vo.ProductFilterVo;

public class AssociateBrandFragment extends BaseFragment {

    private ListView listView;
    AssociateBrandAdapter adapter;
    /**
     * The adapter and BrandClickListener read keyword and cid from this field, so it must be set
     * before any row is bound or clicked.
     */
    ProductFilterVo filterVo;

    @Override
    protected int getLayoutId() {
        return 2130903172;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 666:
                this.filterVo = (ProductFilterVo) msg.obj;
                // Clearing first keeps the old suggestions from showing while the new request is
                // running.
                adapter.removeAll();
                search(this.filterVo);
                break;
        }

    }

    private void setupViews() {
        findView(R.id.lin_topbar).setVisibility(View.VISIBLE);
        listView = (ListView) findView(R.id.listView);
        listView.setVisibility(View.VISIBLE);
        filterVo = (ProductFilterVo) getArguments().getSerializable("filterVo");
        adapter = new AssociateBrandAdapter(this,getContext());
        listView.setAdapter(adapter);
        search(filterVo);
    }

    public void search(ProductFilterVo vo){
        // Always asks for page 0.
        RestHttpClient.searchAssociateBrands(vo.keyword, vo.cid, 0, new AssociateBrandCallback(this));
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        this.filterVo = (ProductFilterVo) getArguments().getSerializable("filterVo");
        setupViews();
    }
}
