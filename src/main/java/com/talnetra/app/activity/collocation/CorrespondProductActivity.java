/*
 * Shows a pull-to-refresh, multi-column list of products matched to a brand, category and colour
 * code taken from the launching intent. onCreate builds the title bar and the list, then reads the
 * filters and requests page 0; every request goes through requestProducts with the same
 * CorrespondProductResponseHandler. Pull-refresh resets the page and keyword, and pull-load moves
 * to the next page. A tapped item opens CollocationProductActivity with the intent's tagJson, and
 * a result with request code 101 sends productId, imageUrl and code back to this screen's caller
 * and finishes.
 */
package com.talnetra.app.activity.collocation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.extend.list.pla.lib.adapterview.OnPlaItemClickListener;
import com.talnetra.app.view.extend.list.pla.lib.adapterview.PlaAdapterView;
import com.talnetra.app.view.widget.TopTitleBarView;

/**
 *
 * 文件名称：CorrespondProductActivity.java
 * 类描述：搭配找单品
 *
 */
public class CorrespondProductActivity extends UBaseActivity implements OnPlaItemClickListener, PullToRefreshListener
{

    private static final String TAG = CorrespondProductActivity.class.getSimpleName();

    private String brandId;
    private String categoryId;
    private String colorCode;
    private TopTitleBarView titleBar; //标题栏
    /**
     * 列表关联属性
     */
    MultiColumnPullToRefreshListView productListView; // 列表view
    CorrespondProductAdapter adapter;// 适配器
    RelativeLayout emptyLayout; // 如果结果为空 显示没有相关商品
    /**
     * Zero-based page sent with each search; onRefresh sets it back to 0 and onLoadMore increments
     * it.
     */
    int pageIndex = 0; // 页index
    /**
     * Null until the first onRefresh, so the first request made from onCreate passes a null
     * keyword.
     */
    String keyword; //搜索 关键字
    
    /**
     * Set from the intent in onCreate and read again from the intent on each item click.
     */
    String tagJson;


    /**
     * Every page request shares this one handler, which holds this activity.
     */
    private JsonHttpResponseHandler responseHandler = new CorrespondProductResponseHandler(this);
    
    /**
     * Reads the filter values from the launching intent and then fetches the first page. It must
     * run after initListView, because the response handler fills the list that method builds.
     */
    private void readIntentExtras()
    {
        Intent intent = getIntent();
        brandId = intent.getStringExtra("brandId");
        categoryId = intent.getStringExtra("categoryId");
        colorCode = intent.getStringExtra("colorCode");
        requestProducts();
    }

    private void requestProducts()
    {
        // All filters and the page come from fields, so set pageIndex and keyword before calling
        // it.
        ApiClient.searchProductsByUpload(colorCode, categoryId, brandId,pageIndex,keyword, responseHandler);
    }


    /**
     * Sets up the title bar with a fixed title and hides action button 0.
     */
    public void initTitleBar()
    {
        titleBar = (TopTitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("对应的单品");
        titleBar.setActionBtn0Visibility(View.GONE);
    }

    @Override
    public void onItemClick(PlaAdapterView<?> parent, View view, int position, long id)
    {
        Intent  intent = new Intent(this, CollocationProductActivity.class);
        // The clicked position is not used: every item opens the same screen with the same
        // tagJson.
        tagJson = getIntent().getStringExtra("tagJson");
        intent.putExtra("tagJson", tagJson);
        startActivity(intent);
    }

    /**
     * Binds the list, turns on both pull-refresh and pull-load, and attaches the adapter.
     */
    public void initListView()
    {
        /**
         * -----------------------列表事件相关开始--------------------------------
         */
        productListView = (MultiColumnPullToRefreshListView) findViewById(R.id.productListView);
        productListView.setPullRefreshEnable(true);
        productListView.setPullLoadEnable(true);
        productListView.setPullToRefreshListener(this);

        // 空提示界面
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
        adapter = new CorrespondProductAdapter(this, this);
        productListView.setAdapter(adapter);
        /**
         * ---------------------列表事件相关结束----------------------------------
         */
    }


    /**
     * Stops both the refresh and the load-more indicators.
     */
    protected void stopRefreshing()
    {
        productListView.stopRefresh();
        productListView.stopLoadMore();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(data != null){
            Log.d(TAG, "onActivityResult requestCode = " + requestCode);
            Bundle bundle = data.getExtras();
            switch (requestCode)
            {
            // Passes the chosen product straight on: the three extras are copied into a new result
            // intent, and this screen then closes.
            case 101:
                String productId = bundle.getString("productId");
                String imageUrl = bundle.getString("imageUrl");
                String code = bundle.getString("code");
                Intent intent = new Intent();
                intent.putExtra("productId", productId);
                intent.putExtra("imageUrl", imageUrl);
                intent.putExtra("code", code);
                setResult(RESULT_OK, intent);
                this.finish();
                break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corrspond_product_layout);
        tagJson = getIntent().getStringExtra("tagJson");
        initTitleBar();
        initListView();
        readIntentExtras();
    }



    @Override
    public void onLoadMore()
    {
        // Advances before requesting, so the first load-more after page 0 asks for page 1.
        pageIndex++;
        requestProducts();
    }

    @Override
    public void onRefresh()
    {
        if (productListView != null)
        {
            // Hides the end-of-list hint before the list reloads from page 0.
            productListView.setPullEndShowHint(false);
        }
        pageIndex = 0;
        keyword = "";
        requestProducts();//请求接口数据获取数据
        
    }


}
