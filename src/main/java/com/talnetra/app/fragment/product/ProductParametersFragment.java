/*
 * Lists a product's parameters in a list with both pull refresh and pull load turned off. The
 * ArrayList of ProductParameterVo arrives serialized under data in the arguments; a null or empty
 * list leaves the list without an adapter, so no rows appear.
 */
package com.talnetra.app.fragment.product;

import android.os.Bundle;
import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.view.verticalslide.CustListView;
import com.talnetra.app.vo.product.ProductParameterVo;

import java.util.ArrayList;

public class ProductParametersFragment extends BaseFragment {

    private CustListView listView;

    @Override
    protected int getLayoutResId() {
        return R.layout.product_parameters;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (CustListView) view.findViewById(R.id.list_parameters);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        // The unchecked cast assumes the argument was stored as an ArrayList.
        ArrayList<ProductParameterVo> data = (ArrayList<ProductParameterVo>)getArguments().getSerializable("data");
        if(null != data && data.size()>0){
            ParameterAdapter adapter = new ParameterAdapter(this, getContext());
            adapter.setData(data);
            listView.setAdapter(adapter);
        }

    }
}
