/*
 * Shows a two-pane category browser: a left ListView of top-level category filters and a
 * multi-column grid of the selected filter's sub-categories. init wires both views and starts the
 * network fetch. The success callback drops some entries, finds the one whose id matches the "id"
 * intent extra, and passes it to onSeleteCategory, which moves the isSelete flag and fills the
 * grid. The left list's getView reads that same flag to draw the highlight. Tapping a grid cell
 * opens ItemListItemActivity with that sub-category's name and id.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.internal.PLA_AdapterView;
import com.talnetra.app.view.item.ItemDetailsItemView;
import com.talnetra.app.view.item.ItemOptionsItemView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ProductCategory;
import com.talnetra.app.vo.ProductCategoryFilter;
import com.talnetra.www.R;

import java.util.List;

/**
 * 全品类
 */

public class ItemListActivity extends UBaseActivity implements MultiColumnPullToRefreshListView.IXListViewListener,IInt{

    protected MultiColumnPullToRefreshListView mlist_view;
    protected ListView listView;
    protected ItemListViewAdapter itemListViewAdapter;
    protected ItemGridViewAdapter itemGridViewAdapter;
    /**
     * Index in the left list's data of the highlighted filter; onSeleteCategory clears the flag at
     * this index before moving it, so it must point at the row currently marked.
     */
    private int currentIndex=0;
    /**
     * Filter id from the launching intent, compared with the fetched ids to choose the first
     * selection.
     */
    private int showId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init and intTopBar, since both look up views in it.
        setContentView(R.layout.u_activity_item_list);
        init();
        intTopBar();
    }

    @Override
    public void intTopBar() {
        TopTitleBarView mTitle=(TopTitleBarView)findViewById(R.id.toptitlebarview);
        mTitle.setTtileTxt(getString(R.string.u_single_product));
        mTitle.setActionBtn0(R.drawable.icon_filter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ItemListActivity.this,ItemScreeningActivity.class));
            }
        });
    }
    
    @Override
    public void init(){
        String index=getIntent().getStringExtra("id");
        // The "id" extra must be a decimal integer string; a missing or non-numeric value makes
        // parseInt throw during creation.
        showId=Integer.parseInt(index);
        findViewById(R.id.search_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ItemListActivity.this, SearchActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        listView= (ListView) findViewById(R.id.list_view);
        itemListViewAdapter=new ItemListViewAdapter(this);
        listView.setAdapter(itemListViewAdapter);

        mlist_view=(MultiColumnPullToRefreshListView)findViewById(R.id.mlist_view);
        // Pull-to-refresh and load-more are both turned off, so the grid gets its rows only
        // through onSeleteCategory.
        mlist_view.setPullRefreshEnable(false);
        mlist_view.setPullLoadEnable(false);
        mlist_view.setXListViewListener(this);
        itemGridViewAdapter=new ItemGridViewAdapter(this);
        mlist_view.setAdapter(itemGridViewAdapter);
        // The fetch is asynchronous, so the click listeners below are attached before any data
        // arrives.
        getProductCategorySubItemFilter();

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                onSeleteCategory(position);
            }
        });

        mlist_view.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(ItemListActivity.this,ItemListItemActivity.class);
                // Subtracts one from the grid position before the adapter lookup, the same header
                // offset used in ItemListItemActivity.
                ProductCategory pvo= (ProductCategory) itemGridViewAdapter.getItem(position-1);
                intent.putExtra("type",pvo.name);
                intent.putExtra("CategoryId",pvo.id);
                startActivity(intent);
            }
        });
    }

    private void getProductCategorySubItemFilter(){
        RestHttpClient.getProductCategorySubItemFilter(new OnJsonResultListener<List<ProductCategoryFilter>>() {
            @Override
            public void onSuccess(List<ProductCategoryFilter> vos) {
                stopRefresh();
                // An empty result leaves both lists as they were.
                if(vos.size()>0){
                    // categories 46 and 126 are not shown
                    for (int i=0;i<vos.size();i++){
                        if(vos.get(i).id==46||vos.get(i).id==126){
                            // Removing in place with i-- keeps the loop from skipping the element
                            // that slides into slot i, and currentIndex is recorded only for kept
                            // entries, so it indexes the filtered list. Example: ids [46, 7, 126,
                            // 9] with showId 9 become [7, 9] and currentIndex ends at 1.
                            vos.remove(i);
                            i--;
                        }else if(vos.get(i).id==showId){
                            // If no id matches showId, currentIndex keeps its earlier value, which
                            // is 0 on the first load.
                            currentIndex=i;
                        }
                    }
                    itemListViewAdapter.setData(vos);
                    onSeleteCategory(currentIndex);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                stopRefresh();
                ErrorMessages.reportError(ItemListActivity.this, errorCode, msg);
            }
        });
    }

    private void onSeleteCategory(int index) {
        // Clears the old row first; on the first load currentIndex already equals index, so the
        // same row is cleared and then set again.
        ProductCategoryFilter vo= (ProductCategoryFilter) itemListViewAdapter.getItem(currentIndex);
        if(vo!=null){
            vo.isSelete = false;
        }
        currentIndex = index;
        vo= (ProductCategoryFilter) itemListViewAdapter.getItem(currentIndex);
        if(vo!=null){
            vo.isSelete = true;
          // The grid shows the selected filter's subItem list, whose elements are read back as
          // ProductCategory by the grid adapter and the grid click handler.
          itemGridViewAdapter.setData(vo.subItem);

        }
        // Scrolls the left list to the chosen row; notifyDataSetChanged then makes getView redraw
        // every row with its updated flag.
        listView.setSelection(index);
        itemListViewAdapter.notifyDataSetChanged();
    }

    protected void stopRefresh() {
        // Called from both fetch callbacks to end any running pull indicator.
        mlist_view.stopLoadMore();
        mlist_view.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // The call takes no page, so refresh and load-more both reload the whole filter list.
        getProductCategorySubItemFilter();
    }

    @Override
    public void onLoadMore() {
        getProductCategorySubItemFilter();
    }

    protected class ItemGridViewAdapter extends UBaseListAdapter {

        public ItemGridViewAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ProductCategory mProductCategory = (ProductCategory) getItem(position);
            // A new view is built for every row; the recycled view argument is ignored.
            ItemDetailsItemView item=new ItemDetailsItemView(ItemListActivity.this,null);
            item.setData(mProductCategory);
            return item;
        }
    }

    protected class ItemListViewAdapter extends UBaseListAdapter {

        public ItemListViewAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ProductCategoryFilter vo = (ProductCategoryFilter) getItem(position);
            ItemOptionsItemView item=new ItemOptionsItemView(ItemListActivity.this,null);
            item.setData(vo);
            // The highlight follows the isSelete flag kept by onSeleteCategory.
            if(vo.isSelete){
                item.setSelected();
            }else{
                item.setNotSelected();
            }
            return item;
        }
    }
}
