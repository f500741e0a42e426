/*
 * Shows, in a paged grid, products similar to the one described by the ImageInfos in the launching
 * intent, and returns the tapped entry's ImageInfos to the caller. onCreate reads the product id
 * and requests page 1. Each reply goes through transformData, which uses filterDirtyData to expand
 * every product into one grid entry per non-main ProdColor picture before giving the entries to
 * the adapter. Pull-up paging compares pageIndex times pageSize with the server total and requests
 * the next page for the same product id.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.google.gson.Gson;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentMyMaterial;
import com.talnetra.www.extension.mb2c.imagespritefun.appcache.ProductDetailAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.ImageInfos;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter.ClsPicUrls;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter.ProductCategoryClsFilter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter.ProductClsList;
import com.talnetra.www.extension.mb2c.imagespritefun.https.HttpsRequestUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductReplaceActivity extends BaseFragmentActivity {
    /**----------找相似---------**/
    PullToRefreshGridView pullToRefreshGridView;
    ProductDetailAdapter productDetailAdapter;
    /**
     * 1-based number of the last requested page, rolled back by one when a later page fails.
     */
    int pageIndex = 1;
    int pageSize = 21;
    /**
     * Server-reported total from the last reply; paging compares it with pageIndex * pageSize, not
     * with the number of expanded grid entries.
     */
    int pageTotal = 0;
    /**
     * Sent as "id" in every page request; -1 means no product, and then nothing is loaded.
     */
    private int productId;
    private int srcType;
    /**
     * Holds only the most recent page.
     */
    ArrayList<ProductClsList> productClsList = new ArrayList<ProductClsList>();
    private FragmentManager fragmentManager;
    private FrameLayout fragmentContent;
    FragmentMyMaterial fragmentMyMaterial;
    private ImageInfos imageInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaFa.addCreateModuleActiviys(this);
        setContentView(R.layout.activity_product_detail);
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hides the filter button, whose click handler is never set in this activity.
        findViewById(R.id.right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.category_title)).setText("相似单品");
        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.product_grid_view);
        Intent intent = getIntent();
        String action = intent.getAction();
        if ("net.fqjj.replace" == action) {
            // The product to match comes from the "imageInfos" extra; with no extra, or a product
            // id of -1, no request is sent and the grid stays empty.
            imageInfos = (ImageInfos) intent.getSerializableExtra("imageInfos");
            if (imageInfos != null) {
                productId = imageInfos.getProductId();
                srcType = imageInfos.getSourceType();
                if (productId != -1) {
                    httpPostProductClsFilter(productId, pageIndex);
                }
            }
        }
    }


    /**
     * Swaps the grid for the content frame holding FragmentMyMaterial: the first call adds a new
     * fragment, and later calls show the existing one and call its refresh.
     */
    private void setMyMaterialFragment() {
        pullToRefreshGridView.setVisibility(View.GONE);
        fragmentContent = (FrameLayout) findViewById(R.id.content);
        fragmentContent.setVisibility(View.VISIBLE);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentMyMaterial == null) {
            fragmentMyMaterial = new FragmentMyMaterial();
            transaction.add(R.id.content, fragmentMyMaterial);
        } else {
            transaction.show(fragmentMyMaterial);
            fragmentMyMaterial.refresh();
        }
        transaction.commit();
    }

    /**
     * -------------------------------------查询相似单品------------------------
     * data:{id:12,pageIndex:1,pageSize:21}
     **/
    private void httpPostProductClsFilter(int id, final int pageIndex) {
        Response.Listener<String> listener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("i", "--publish--------:"+response);
                // Parsing runs inside a try block, so a failure is only printed and the page-1
                // progress dialog still closes.
                try {
                    transformData(response.toString(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pageIndex == 1) {
                    closeProgress();
                }
            }

        };
        // Builds the request body {id, pageIndex, pageSize}; a JSONException leaves it partly
        // filled.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only page 1 shows the blocking dialog.
        if (pageIndex == 1) {
            showProgress(getResources().getString(R.string.app_data_loading));
        }
        // Sent through HttpsRequestUtil to ProductClsFilter under WXSC_Product with method GET;
        // the reply arrives as a string in listener.
        HttpsRequestUtil.doHttpsVolleyPost(this, "WXSC_Product",
                "ProductClsFilter", "GET", jsonObject, listener,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On error the dialog closes for any page, and a failed later page rolls
                        // pageIndex back so the next pull-up retries it.
                        closeProgress();
                        if (pageIndex > 1) {
                            ProductReplaceActivity.this.pageIndex = pageIndex - 1;
                            pullToRefreshGridView.onRefreshComplete();
                        }
                    }
                });
    }

    private void transformData(String o, boolean search) {
        Gson gson = new Gson();
        ProductCategoryClsFilter productCategoryData = gson.fromJson(o, ProductCategoryClsFilter.class);
        pageTotal = productCategoryData.getTotal();
        // A reply whose total is 0 leaves the grid unchanged.
        if (pageTotal != 0) {
            ArrayList<ProductClsList> tempproductClsList = productCategoryData.getProductClsLists();
            // search is false in the only call made here, so the old list is not cleared;
            // productClsList is replaced by this page either way.
            if (search) {
                productClsList.clear();
            }
            productClsList = tempproductClsList;
            // The first non-empty reply creates the adapter and wires the listeners once;
            // filterDirtyData output goes to setDataWithoutFilter both here and in the else
            // branch.
            if (productDetailAdapter == null) {
                productDetailAdapter = new ProductDetailAdapter(this);
                productDetailAdapter.setDataWithoutFilter(filterDirtyData(productClsList));
                pullToRefreshGridView.setAdapter(productDetailAdapter);
                pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                        // With pageSize 21 and pageTotal 30, page 2 loads (21 < 30), and the next
                        // pull-up shows the all-loaded toast because 42 < 30 fails.
                        if (pageIndex * pageSize < pageTotal) {
                            pageIndex++;
                            httpPostProductClsFilter(productId, pageIndex);
                        } else {
                            Toast.makeText(ProductReplaceActivity.this, "数据已全部显示", Toast.LENGTH_SHORT).show();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pullToRefreshGridView.onRefreshComplete();
                                }
                            }, 0);
                        }
                    }
                });
                pullToRefreshGridView.setOnScrollListener(productDetailAdapter);
                pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Returns only the ImageInfos the adapter builds for the tapped entry,
                        // with no bitmap, and closes the screen.
                        ProductClsList productCls = (ProductClsList) productDetailAdapter.getData().get(position);
                        Intent intent = new Intent();
                        ImageInfos imageInfos = productDetailAdapter.generalImageInfos(productCls);
                        intent.putExtra("image_info", imageInfos);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            } else {
                productDetailAdapter.setDataWithoutFilter(filterDirtyData(productClsList));
                productDetailAdapter.notifyDataSetChanged();
                pullToRefreshGridView.onRefreshComplete();
            }
        }
    }

    /**----------------------过滤不可用单品多余图片--------------------**/
    private ArrayList<ProductClsList> filterDirtyData(ArrayList<ProductClsList> originDatas) {
        // Turns each product into one entry per picture with isMainImage 0 and src_type ProdColor.
        // Each entry shares the product's clsInfo and colorList but carries a one-element picture
        // list. A product with one main picture and two such color pictures yields two entries,
        // and a product with only main pictures yields none.
        ArrayList<ProductClsList> filterDatas= new ArrayList<>();
        for(int i = 0;i<originDatas.size();i++)
        {
            ProductClsList clsFilterList = originDatas.get(i);
            for(int j=0;j<clsFilterList.getClsPicUrl().size();j++)
            {
                // A fresh object is built for every picture, but only matching pictures are added.
                ProductClsList productClsList = new ProductClsList();
                ClsPicUrls clsPicUrls = clsFilterList.getClsPicUrl().get(j);
                if(clsPicUrls.getIsMainImage()==0&&clsPicUrls.getSrc_type().equals("ProdColor"))
                {
                    ArrayList<ClsPicUrls> tmpClsPicUrlses = new ArrayList<>();
                    tmpClsPicUrlses.add(clsPicUrls);
                    productClsList.setClsInfo(clsFilterList.getClsInfo());
                    productClsList.setColorList(clsFilterList.getColorList());
                    productClsList.setClsPicUrl(tmpClsPicUrlses);
                    filterDatas.add(productClsList);
                }
            }

        }
        return filterDatas;
    }
}
