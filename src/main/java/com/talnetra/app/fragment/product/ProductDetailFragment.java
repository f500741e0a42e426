/*
 * Shows a product's detail images in a list with pulling turned off, reading a ProductDetailVo
 * parcelable stored under data in the arguments. Below the images it adds three footers in order:
 * a 50dp space, a 10dp gray strip, and a product recommendation layout keyed by the product's
 * class code. The adapter data is the class pictures followed by the added pictures. A size-table
 * marker follows each added picture that reports itself as a size picture.
 */
package com.talnetra.app.fragment.product;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.Space;

import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.minecenter.MineCenterProductLayout;
import com.talnetra.app.view.verticalslide.CustListView;
import com.talnetra.app.vo.product.ProductAddPicVo;
import com.talnetra.app.vo.product.ProductDetailVo;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailFragment extends BaseFragment {

	private View topButton;
    CustListView listView;
    ProductDetailVo detailVo;

    @Override
    protected int getLayoutResId() {
        return R.layout.product_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (CustListView) view.findViewById(R.id.list_product_detail);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        // detailVo is kept in a field because ProductImageAdapter reads its sizeTable when it
        // draws a size-table row.
        detailVo = getArguments().getParcelable("data");

        //底部空白
        Space space = new Space(getContext());
        AbsListView.LayoutParams spaceParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UUtil.dpToPxInt(getContext(), 50f));
        space.setLayoutParams(spaceParams);
        listView.addFooterView(space);

        //风格一致的灰条
        RelativeLayout grayLine = new RelativeLayout(getContext());
        AbsListView.LayoutParams grayParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UUtil.dpToPxInt(getContext(), 10f));
        grayLine.setLayoutParams(grayParams);
        grayLine.setBackgroundColor(getResources().getColor(R.color.main_bg));
        listView.addFooterView(grayLine);

        //猜你喜欢
        MineCenterProductLayout mineProductLayout = new MineCenterProductLayout(getContext(), null);
        listView.addFooterView(mineProductLayout);
        mineProductLayout.setScene("preferProduct");
        mineProductLayout.setKeyword(detailVo.clsInfo.code);
        mineProductLayout.loadDelayed();

        //添加至数据源
        List objects = detailVo.clsPicUrl == null ? null : new ArrayList<Object>(detailVo.clsPicUrl);
        if (objects == null) objects = new ArrayList<Object>();
        for(ProductAddPicVo pic : detailVo.addPicUrl) {
            objects.add(pic);
            if(pic.isSizePic()) {
                objects.add(new ProductAddPicVo("", "size_table"));
            }
        }

        ProductImageAdapter adapter = new ProductImageAdapter(this, getContext());
        adapter.setData(objects);
        listView.setAdapter(adapter);

        //回到顶部
        topButton = view.findViewById(R.id.top_button);
        topButton.setOnClickListener(new DetailTopClickListener(this));
    }

	
}
