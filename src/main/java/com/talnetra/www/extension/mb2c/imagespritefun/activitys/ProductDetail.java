/*
 * Shows a paged grid of products, either for one category or for a keyword and filter search, and
 * returns the tapped product to the activity that started it. onCreate picks the first request
 * from the intent action. Both request methods call the same ProductClsSearchFilter endpoint,
 * record their kind in searchType, and hand successful JSON to transformData. transformData builds
 * the adapter and its listeners on the first non-empty page and feeds later pages to that adapter.
 * Pull-up paging compares pageIndex, pageSize and pageTotal and reissues whichever request ran
 * last, while the filter screen (request code 5) returns a new search request that restarts paging
 * at page 1.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.google.gson.Gson;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.imagespritefun.appcache.ProductDetailAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.ImageInfos;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.BrandFilter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.ProductClsSearchFilterReq;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.ProductColorRep;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.ProductPrice;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter.ProductCategoryClsFilter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter.ProductClsList;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class ProductDetail extends BaseActivity {
    private PullToRefreshGridView pullToRefreshGridView;
    private ProductDetailAdapter productDetailAdapter;
    private int categoryId;
    private String categoryName;
    private String queryStr;
    private TextView queryTv;
    private RelativeLayout queryLayout;
    /**
     * 1-based number of the last requested page; the request methods roll it back by one when a
     * later page fails, so the next pull-up retries that same page.
     */
    private int pageIndex = 1;
    /**
     * Items per page, sent to the server and multiplied by pageIndex to decide whether more items
     * remain.
     */
    private int pageSize = 21;
    /**
     * Total reported by the server in the last parsed reply; a value of 0 makes transformData
     * ignore the reply.
     */
    private int pageTotal = 0;
    /**
     * Holds only the most recently parsed page, not the whole grid, which is why item clicks read
     * the adapter's data instead.
     */
    private List<ProductClsList> productClsList = new ArrayList<>();
    /**
     * Public static, so it is shared by all instances and holds the display width in pixels
     * measured by the most recently created one.
     */
    public static int mScreenWith;
    private TextView queryDeleteTv;
    /**
     * Values for searchType: pull-up paging repeats httpSearchProduct for SEARCH_KEYWORD and
     * HttpPostProductDetails for SEARCH_CATEGORY.
     */
    private final int SEARCH_KEYWORD = 1;
    private final int SEARCH_CATEGORY = 2;
    private int searchType;/**--选择的类型，是输入查询还是分类查询--**/
    /**
     * Keyword and filter parameters for httpSearchProduct; it is replaced by the filter screen's
     * result in onActivityResult and reused for every later page.
     */
    private ProductClsSearchFilterReq req = new ProductClsSearchFilterReq();
    /**
     * Filter choices returned by the filter screen; they are sent back to it on its next launch
     * and shown in the filter bar, and the bar's delete button clears all three.
     */
    private ProductColorRep selectedColorRep;
    private ProductPrice selectedProductPrice;
    private BrandFilter selectedBrandFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaFa.addCreateModuleActiviys(this);
        setContentView(R.layout.activity_product_detail);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenWith = dm.widthPixels;
        // initView and queryCategory run before any request, because the response callbacks use
        // pullToRefreshGridView and the right button's click handler reads tags set below.
        initView();
        queryCategory();
        Intent intent = getIntent();
        String action = intent.getAction();
        // Keyword entry: req.clear() drops earlier filters so page 1 is searched by description
        // only, and the category tag is 0 so the filter screen receives no category.
        if ("net.fqjj.search".equals(action)) {
            queryStr = intent.getStringExtra("query_content");
            setPageTitle(queryStr);
            pageIndex = 1;
            req.clear();
            req.setDesc(queryStr);
            httpSearchProduct(req,pageIndex);
            findViewById(R.id.right).setTag(R.id.category_id,0);
        } else if ("net.fqjj.category".equals(action)) {
            int cate_id = intent.getIntExtra("cate_id", -1);
            // The name is kept for the title and reused by onActivityResult when a filter result
            // carries no query text.
            categoryName = (String) intent.getCharSequenceExtra("cate_name");
            setPageTitle(categoryName);
            findViewById(R.id.right).setTag(R.id.category_name,categoryName);
            // A value of -1 means the caller passed no category, so no request is sent and the
            // category tag stays 0.
            findViewById(R.id.right).setTag(R.id.category_id,0);
            if (cate_id != -1) {
                categoryId = cate_id;
                HttpPostProductDetails(categoryId, pageIndex);
                findViewById(R.id.right).setTag(R.id.category_id,categoryId);
            }
        }
    }

    private void initView() {
        queryLayout = (RelativeLayout) findViewById(R.id.query_title);
        queryTv = (TextView) findViewById(R.id.query_tv);
        queryDeleteTv = (TextView) findViewById(R.id.query_delete);
        // Resets to the unfiltered category listing: it hides the filter bar, drops the stored
        // selections, empties the adapter and reloads page 1 of categoryId through
        // HttpPostProductDetails, even if the current results came from a keyword search.
        queryDeleteTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                queryLayout.setVisibility(View.GONE);
                selectedBrandFilter = null;
                selectedColorRep = null;
                selectedProductPrice = null;
                if (productDetailAdapter != null) {
                    productDetailAdapter.clearData();
                }
                pageIndex = 1;
                HttpPostProductDetails(categoryId, 1);
            }
        });
        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.product_grid_view);
        // The back button closes the screen without setting a result.
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 查询勾选分类
     */
    private void queryCategory() {
        // Opens the filter screen with request code 5, passing the category id and name stored as
        // tags on this button, the current query text and any selected color, price or brand;
        // onActivityResult handles the reply.
        findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductDetail.this, QueryCategoryActivity.class);
                // The id tag is set by either intent-action branch of onCreate and by
                // onActivityResult; the name tag is set only by the category branch, so it is null
                // after a keyword entry.
                int cate_id = (Integer) v.getTag(R.id.category_id);
                String cate_name = (String) v.getTag(R.id.category_name);
                intent.putExtra("cate_id", cate_id);
                intent.putExtra("cate_name", cate_name);
                intent.putExtra("query_content", queryStr);
                if(selectedColorRep!=null)
                {
                    intent.putExtra("selected_color", selectedColorRep);
                }
                if(selectedProductPrice!=null)
                {
                    intent.putExtra("selected_price", selectedProductPrice);
                }
                if(selectedBrandFilter!=null)
                {
                    intent.putExtra("selected_brand", selectedBrandFilter);
                }
                startActivityForResult(intent,5);
            }
        });
    }

    /**
     * -------------------------------------查询分类下所有搭配商品------------------------
     **/
    private void HttpPostProductDetails(int categoryId, final int pageIndex) {
        // Requests one page of a category from the ProductClsSearchFilter endpoint with only
        // categoryId and the paging parameters.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("categoryId", categoryId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // Only the first page shows the blocking progress dialog, since later pages use the grid's
        // pull-up indicator; onFinish closes the dialog under the same test.
        if(pageIndex==1)
        {
            showProgress(getResources().getString(R.string.app_data_loading));
        }
        // Recorded before the call, so a pull-up during or after this request repeats a category
        // request.
        searchType = SEARCH_CATEGORY;
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("ProductClsSearchFilter", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A reply is used only when it carries isSuccess true; otherwise it is reported as
                // a service failure and the grid is left unchanged.
                if (response != null && response.optBoolean("isSuccess")) {
                    transformData(response.toString());
                } else {
                    alertMessage(getResources().getString(R.string.service_failure));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                alertMessage(getString(R.string.txt_get_data_error));
                // The parameter shadows the field, so the field is written explicitly: a failed
                // page 3 sets pageIndex back to 2, the next pull-up asks for page 3 again, and the
                // refresh indicator is stopped.
                if (pageIndex > 1) {
                    ProductDetail.this.pageIndex = pageIndex - 1;
                    pullToRefreshGridView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                alertMessage(getString(R.string.txt_get_data_error));
                if (pageIndex > 1) {
                    ProductDetail.this.pageIndex = pageIndex - 1;
                    pullToRefreshGridView.onRefreshComplete();
                }
            }

            @Override
            public void onFinish() {
                if(pageIndex==1)
                {
                    closeProgress();
                }
            }
        });
    }

    private void transformData(String o) {
        Log.d("--publish----", " "+o);
        Gson gson = new Gson();
        ProductCategoryClsFilter productCategoryData = gson.fromJson(o, ProductCategoryClsFilter.class);
        pageTotal = productCategoryData.getTotal();
        // A total of 0 changes nothing, so the adapter keeps whatever it already holds.
        if (pageTotal != 0) {
            ArrayList<ProductClsList> tempproductClsList = productCategoryData.getProductClsLists();
            productClsList = tempproductClsList;
            // The first non-empty reply creates the adapter and attaches the refresh, scroll and
            // click listeners once; every later reply takes the else branch.
            if (productDetailAdapter == null) {
                productDetailAdapter = new ProductDetailAdapter(this, (ArrayList<ProductClsList>) productClsList);
                pullToRefreshGridView.setAdapter(productDetailAdapter);
                pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                        // More items remain while the loaded pages cover fewer than pageTotal.
                        // With pageSize 21 and pageTotal 50, page 2 loads (21 < 50) and page 3
                        // loads (42 < 50); then 63 < 50 fails and the toast says all data is
                        // shown.
                        if (pageIndex * pageSize < pageTotal) {
                            pageIndex++;
                            // searchType names the request that ran last, so paging continues the
                            // same search; req here is the field set by onCreate or
                            // onActivityResult.
                            if(searchType == SEARCH_KEYWORD)
                            {
                                httpSearchProduct(req, pageIndex);
                            }else if(searchType==SEARCH_CATEGORY)
                            {
                                HttpPostProductDetails(categoryId, pageIndex);
                            }
                        } else {
                            Toast.makeText(ProductDetail.this, "数据已全部显示", Toast.LENGTH_SHORT).show();
                            // Completion is posted through handler with zero delay instead of
                            // being called inline, so it runs after this callback returns.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pullToRefreshGridView.onRefreshComplete();
                                }
                            }, 0);
                        }
                    }
                });
                // The adapter also receives the grid's scroll events.
                pullToRefreshGridView.setOnScrollListener(productDetailAdapter);
                pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes the adapter's data, which spans every loaded page,
                        // unlike productClsList.
                        ProductClsList clsFilterList = (ProductClsList) productDetailAdapter.getData().get(position);
                        ImageInfos imageInfos = productDetailAdapter.generalImageInfos(clsFilterList);
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        // The tapped image is captured as a bitmap and sent as PNG bytes, a
                        // lossless format for which the quality argument has no effect; a null
                        // bitmap sends only the image info.
                        Bitmap bitmap = Utils.convertViewToBitmap(imageView);
                        Intent intent = new Intent();
                        intent.setAction("com.fqjj.net.product");
                        if (bitmap != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] bytes = baos.toByteArray();
                            intent.putExtra("image_bitmap", bytes);
                        }
                        intent.putExtra("image_info", imageInfos);
                        // Returns the choice to the caller with RESULT_OK and closes this screen.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            } else {
                // Hands the new page to the existing adapter, redraws the grid and stops the
                // pull-up indicator.
                productDetailAdapter.setData(productClsList, false);
                productDetailAdapter.notifyDataSetChanged();
                pullToRefreshGridView.onRefreshComplete();
            }
        }
    }

    /**
     * --------------------------------设置面包屑---------------
     **/

    public void setPageTitle(String pageTitle) {
        ((TextView) findViewById(R.id.category_title)).setText(pageTitle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled: request code 5 is the filter screen opened from the
        // right button, and code 8 is passed straight through.
        if(resultCode == RESULT_OK)
        {
            if(requestCode == 5)
            {
                selectedBrandFilter = (BrandFilter)data.getSerializableExtra("selected_brand");
                selectedColorRep = (ProductColorRep)data.getSerializableExtra("selected_color");
                selectedProductPrice = (ProductPrice)data.getSerializableExtra("selected_price");
                // Builds the filter bar label from each of price, color and brand that has a
                // non-empty name; for example, only a color named X gives " 颜色:X".
                StringBuilder sBuilder = new StringBuilder();
                if(selectedProductPrice!=null&&!Utils.stringIsNull(selectedProductPrice.getName()))
                {
                    sBuilder.append("价格:");
                    sBuilder.append(selectedProductPrice.getName());
                }
                if(selectedColorRep!=null&&!Utils.stringIsNull(selectedColorRep.getColorName()))
                {
                    sBuilder.append(" 颜色:");
                    sBuilder.append(selectedColorRep.getColorName());
                }
                if(selectedBrandFilter!=null&&!Utils.stringIsNull(selectedBrandFilter.getBrandName()))
                {
                    sBuilder.append(" 品牌:");
                    sBuilder.append(selectedBrandFilter.getBrandName());
                }
                // Each appended part is at least three characters, so the bar shows whenever any
                // selection has a name and hides when none does.
                if(sBuilder.toString().length()>1)
                {
                    queryLayout.setVisibility(View.VISIBLE);
                    queryTv.setText(sBuilder.toString());
                }
                else
                {
                    queryLayout.setVisibility(View.GONE);
                }
                // Old results are dropped before the new search, so page 1 starts from an empty
                // grid.
                productClsList.clear();
                if (productDetailAdapter != null) {
                    productDetailAdapter.clearData();
                }
                queryStr = data.getStringExtra("query_content");
                // A missing id reads as 0, and the button's tag is updated unless the screen
                // returned -1.
                categoryId = data.getIntExtra("cate_id",0);
                req.clear();
                // The returned searchReq replaces req and drives this page and every later one;
                // the old object is cleared first.
                req = (ProductClsSearchFilterReq)data.getSerializableExtra("searchReq");
                if(categoryId != -1)
                {
                    findViewById(R.id.right).setTag(R.id.category_id,categoryId);
                }
                // The title shows the query text when there is any, and otherwise the category
                // name from the launching intent.
                if(queryStr!=null&&!queryStr.equals("")&&queryStr.length()>0)
                {
                    setPageTitle(queryStr);
                }else
                {
                    setPageTitle(categoryName);
                }
                pageIndex = 1;
                // Filter results always go through httpSearchProduct, which sets searchType to
                // SEARCH_KEYWORD even for a category-only filter.
                httpSearchProduct(req, pageIndex);
            }else{
                if(requestCode == 8)
                {
                    // Forwards the other screen's result unchanged as this activity's result and
                    // closes.
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    }

    private void httpSearchProduct(ProductClsSearchFilterReq req, final int pageIndex) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Sends every filter field of req plus the paging values; the parameter shadows the req
        // field, but pull-up paging passes the field itself.
        params.put("brandId", req.getBrandId());
        params.put("categoryId", req.getCategoryId());
        params.put("colorId", req.getColorId());
        params.put("desc", req.getDesc());
        params.put("priceId", req.getPriceId());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        if(pageIndex==1)
        {
            showProgress(getResources().getString(R.string.app_data_loading));
        }
        // Makes pull-up paging repeat this search with req.
        searchType = SEARCH_KEYWORD;
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("ProductClsSearchFilter", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        if (response != null && response.optBoolean("isSuccess")) {
                             transformData(response.toString());
                        } else {
                            alertMessage(getResources().getString(
                                    R.string.service_failure));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        alertMessage(getString(R.string.txt_get_data_error));
                        // Same rollback as in HttpPostProductDetails: the field returns to the
                        // last page that loaded.
                        if (pageIndex > 1) {
                            ProductDetail.this.pageIndex = pageIndex - 1;
                            pullToRefreshGridView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        alertMessage(getString(R.string.txt_get_data_error));
                        if (pageIndex > 1) {
                            ProductDetail.this.pageIndex = pageIndex - 1;
                            pullToRefreshGridView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if(pageIndex==1)
                        {
                            closeProgress();
                        }
                    }
                });
    }
}
