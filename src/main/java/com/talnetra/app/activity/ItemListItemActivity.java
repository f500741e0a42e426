/*
 * Lists the products of one category in a pull-to-refresh multi-column view, fetched page by page.
 * onCreate reads the category, price, color and brand ids and the title from intent extras, builds
 * the list, then requests page 1. onRefresh resets page to 1 and onLoadMore advances it. The
 * shared callback replaces the adapter's rows for page 1 and appends them for later pages. Tapping
 * a product forwards its clsInfo id through ChangeActivityProxy.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.internal.PLA_AdapterView;
import com.talnetra.app.view.item.ItemListItemView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ProductClsCommonSearchFilter;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class ItemListItemActivity extends UBaseActivity implements PLA_AdapterView.OnItemClickListener,MultiColumnPullToRefreshListView.IXListViewListener,IInt{
    private MultiColumnPullToRefreshListView list_view;
    private List<ProductClsCommonSearchFilter> mProductClsCommonSearchFilter;
    private MyAdapter myAdapter;
    /**
     * Filter ids sent with every request; any extra that is absent becomes 0.
     */
    private int categoryId,priceId,colorId,brandId;
    private TopTitleBarView toptitlebarview;
    /**
     * Title text, taken from the "type" extra that ItemListActivity's grid click fills with the
     * category name.
     */
    private String type;
    /**
     * 1-based page number sent with each request; the callback also reads it to decide between
     * replacing and appending.
     */
    private int page=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_activity_item_list_item);
        categoryId=getIntent().getIntExtra("CategoryId",0);
        priceId=getIntent().getIntExtra("priceId",0);
        colorId=getIntent().getIntExtra("colorId",0);
        brandId=getIntent().getIntExtra("brandId",0);
        type=getIntent().getStringExtra("type");
        init();
        intTopBar();
        // The first request runs after init so that myAdapter and list_view exist when the
        // callback fires.
        getProductClsCommonSearchFilter();
    }

    @Override
    public void intTopBar() {
        toptitlebarview=(TopTitleBarView)findViewById(R.id.toptitlebarview);
        toptitlebarview.setTtileTxt(type);
        toptitlebarview.setActionBtn0(R.drawable.icon_filter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ItemListItemActivity.this,ItemScreeningActivity.class));
            }
        });
    }

    @Override
    public void init(){
        list_view=(MultiColumnPullToRefreshListView) findViewById(R.id.list_view);
        list_view.setPullRefreshEnable(true);
        list_view.setPullLoadEnable(true);
        list_view.setXListViewListener(this);
        list_view.setOnItemClickListener(this);
        myAdapter=new MyAdapter(this);
        list_view.setAdapter(myAdapter);

    }

    private void getProductClsCommonSearchFilter(){
        // The callback reads page when the response arrives, not when the request was sent, so a
        // refresh or load-more issued in between changes how the result is applied.
        RestHttpClient.getProductClsCommonSearchFilter(null,categoryId,page,priceId,colorId,brandId,null,new OnJsonResultListener<List<ProductClsCommonSearchFilter>>() {
            @Override
            public void onSuccess(List<ProductClsCommonSearchFilter> vos) {
                stopRefresh();
                if(vos!=null&&vos.size()>0){
                    if(page==1){
                        myAdapter.setData(vos);
                    }else{
                        myAdapter.addDatas(vos);
                    }
                    // Any non-empty page shows the list and hides the foundLinear view.
                    list_view.setVisibility(View.VISIBLE);
                    findViewById(R.id.foundLinear).setVisibility(View.GONE);
                }else{
                    if(page==1) {
                        // An empty first page clears the rows; an empty later page only shows a
                        // toast and keeps the rows already loaded.
                        myAdapter.removeAll();
                    }else{
                        Toast.makeText(ItemListItemActivity.this,"已经没有了...",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                stopRefresh();
                ErrorMessages.reportError(ItemListItemActivity.this,errorCode,msg);
            }
        });
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
        ArrayList<Integer> ids = new ArrayList<Integer>() ;
        // Positions are offset by one for the list header. The row is looked up in myAdapter.
        ProductClsCommonSearchFilter vo = (ProductClsCommonSearchFilter) myAdapter.getItem(position-1);
        // The tapped product's clsInfo id goes into a one-element list handed to
        // ChangeActivityProxy.gotoItemListActivity.
        ids.add(vo.clsInfo.id);
        ChangeActivityProxy.gotoItemListActivity(this, ids);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback replace the rows instead of appending.
        page=1;
        getProductClsCommonSearchFilter();
    }

    @Override
    public void onLoadMore() {
        // Example: with pages 1 and 2 shown, load-more requests page 3 and appends its rows.
        page=page+1;
        getProductClsCommonSearchFilter();
    }

    /**
     * 停止列表的刷新和加载更多
     */
    protected void stopRefresh() {
        list_view.stopLoadMore();
        list_view.stopRefresh();
    }

    private class MyAdapter extends UBaseListAdapter {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ProductClsCommonSearchFilter mProductClsCommonSearchFilter = (ProductClsCommonSearchFilter) getItem(position);
            // A new view is built for every row; the recycled view argument is ignored.
            ItemListItemView mItemListItemView = new ItemListItemView(context, null);
            mItemListItemView.setData(mProductClsCommonSearchFilter);
            return mItemListItemView;
        }
    }
}
