/*
 * Shows product tag suggestions for a keyword and category. setupViews binds the ListView, reads
 * the filter argument, attaches an AssociateProductAdapter built on the hosting activity and
 * requests the tags. A 666 message swaps in a new filter and requests again.
 */
package com.talnetra.app.fragment.search;

import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.vo.ProductFilterVo;

public class AssociateProductFragment extends BaseFragment {
    private ListView listView;
    AssociateProductAdapter adapter;
    private ProductFilterVo filterVo;

    @Override
    protected int getLayoutId() {
        return 2130903172;
    }


    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 666:
                // Unlike the brand and info fragments, this path does not clear the adapter, so
                // the old rows stay visible while the request runs.
                this.filterVo = (ProductFilterVo) msg.obj;
                search(filterVo);
                break;
        }

    }

    private void setupViews() {
        findView(R.id.lin_topbar).setVisibility(View.VISIBLE);
        listView = (ListView) findView(R.id.listView);
        listView.setVisibility(View.VISIBLE);
        filterVo = (ProductFilterVo) getArguments().getSerializable("filterVo");
        adapter = new AssociateProductAdapter(this,getActivity());
        listView.setAdapter(adapter);
        search(this.filterVo);
    }


    public void search(ProductFilterVo vo){
        // The callback receives the filter object itself as well as the request, so it sees the
        // same filter that issued this call.
        ApiClient.searchProductTags(vo.keyword, vo.cid, new AssociateProductCallback(this, vo));

    }
    @Override
    protected void onInitData() {
        super.onInitData();
        setupViews();
    }
}
