/*
 * Shows keyword search results for products in a paged grid, starting from the key passed in the
 * search_key extra. A new query can come from the search box, from dismissing the filter bar or
 * from a sort change. Each one clears the adapter, goes back to page 1 and calls getSearchData.
 * getSearchData posts SearchInfo as JSON and hands the response to parseSearchResult, which
 * appends items or shows the empty or error panel. Pulling up fetches the next page while
 * pageIndex times pageSize is below the server total, and the top-right button opens a filter
 * screen whose price, colour and brand choices come back in onActivityResult and appear in a
 * removable bar.
 */
package com.talnetra.www.designer.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.common.Utils;
import com.talnetra.www.designer.search.adapter.SearchSingleProductAdapter;
import com.talnetra.www.designer.search.model.SearchInfo;
import com.talnetra.www.designer.search.model.SortInfo;
import com.talnetra.www.extension.mb2c.activity.Mb2cActProductDetail;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.QueryCategoryActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.BrandFilter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.ProductColorRep;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.ProductPrice;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter.ClsInfo;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter.ProductClsList;
import com.talnetra.www.extension.mb2c.imagespritefun.https.HttpsRequestUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索单品
 */
public class SearchSingleProductActivity extends BaseActivity {
    private final String TAG = "SearchSingleProduct";
    private TextView lblTitle;
    private ImageView btnTop;
    private ImageView btnBack;
    private TextView tvEmpty;
    private ImageView ivEmpty;
    private LinearLayout noLayout;
    private EditText et_search_param;
    private TextView tv_search_cancel;
    private RelativeLayout queryLayout;
    private TextView queryTv;
    private TextView queryDeleteTv;
    private PullToRefreshGridView pullToRefreshGridView;
    private SearchSingleProductAdapter adapter;

    /**
     * Holds only the items parsed from the latest response; earlier pages are kept in the adapter.
     */
    private List<ProductClsList> prodClsSearchList;
    /**
     * Request body for the latest call, rebuilt from searchInfo in getSearchData; if serialization
     * fails, the previous body is sent again.
     */
    JSONObject jsonObject = new JSONObject();
    /**
     * Sort choice written by setSearchType.
     */
    private SortInfo sortInfo = new SortInfo();
    /**
     * Reused request model; keyword, page index and page size are overwritten before every
     * request.
     */
    private SearchInfo searchInfo = new SearchInfo();
    Gson gson = new Gson();
    private String searchKey;//关键字查询名称
    /**
     * Filter choices returned by the filter screen; they are passed back to it when it is
     * reopened, and set to null when the filter bar is dismissed.
     */
    private ProductColorRep selectedColorRep;
    private ProductPrice selectedProductPrice;
    private BrandFilter selectedBrandFilter;
    private int pageSize = 20;//每次加载数目
    private int pageIndex = 1;//页数
    /**
     * Total match count from the last successful response; together with pageSize it decides
     * whether another page exists. Reset to 0 when a new keyword or filter reset starts a query.
     */
    private int pageTotal;//返回商品数目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_singleproduct);
        Intent intent = getIntent();
        if (intent != null) {
            searchKey = intent.getStringExtra("search_key");
            // Seeds the filter button with category 0, so the int cast of this tag in
            // onClickListener has a value before any category is chosen.
            findViewById(R.id.right).setTag(R.id.category_id, 0);
        }
        initView();
    }

    private void initView() {
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        btnTop = (ImageView) findViewById(R.id.right);
        btnTop.setOnClickListener(onClickListener);
        btnBack = (ImageView) findViewById(R.id.left);
        btnBack.setOnClickListener(onClickListener);
        lblTitle.setText(getResources().getString(R.string.search_singleproduct));

        //搜索框
        initSearchTitle();

        noLayout = (LinearLayout) findViewById(R.id.no_layout);
        ivEmpty = (ImageView) findViewById(R.id.iv_empty);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        queryLayout = (RelativeLayout) findViewById(R.id.query_title);
        queryTv = (TextView) findViewById(R.id.query_tv);
        queryDeleteTv = (TextView) findViewById(R.id.query_delete);
        // Dismissing the filter bar drops all three filters and re-runs the search from page 1
        // with an empty grid.
        queryDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryLayout.setVisibility(View.GONE);
                selectedColorRep = null;
                selectedProductPrice = null;
                selectedBrandFilter = null;
                adapter.clear();
                pageIndex = 1;
                pageTotal = 0;
                getSearchData(pageIndex);
            }
        });

        //产品列表
        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.gv_search_singleproducts);
        // Only pull-up is handled, and it loads the next page; pull-down does nothing.
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Another page exists while the rows already requested are fewer than the total.
                // With total 45: page 1 gives 20 < 45, so page 2 loads; 40 < 45, so page 3 loads;
                // 60 is not below 45, so the end message shows.
                if (pageIndex * pageSize < pageTotal) {
                    pageIndex++;
                    getSearchData(pageIndex);
                } else {
                    alertMessage("数据已全部显示");//提示已全部加载

                    // Refresh completion is posted to the handler rather than called inside this
                    // callback, so the pull indicator is reset after the listener has returned.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullToRefreshGridView.onRefreshComplete();
                        }
                    }, 0);
                }
            }
        });

        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String productId = null;
                String code = null;
                // The product is read from the tapped cell's tag instead of being looked up by
                // position in the adapter.
                ClsInfo item = (ClsInfo) view.getTag(R.id.item_data);
                if (item != null) {
                    productId = String.valueOf(item.getId());
                    code = String.valueOf(item.getCode());
                }
                // Skips navigation when neither id nor code is usable, for example a cell with no
                // tag.
                if (Utils.stringIsNull(productId) && Utils.stringIsNull(code)) {
                    return;
                }
                Intent intent = new Intent(SearchSingleProductActivity.this, Mb2cActProductDetail.class);
                Bundle b = new Bundle();
                b.putString("id", productId);
                b.putString("code", code);
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        // The adapter starts with no data; items arrive through addData as each page loads.
        adapter = new SearchSingleProductAdapter(SearchSingleProductActivity.this, null);
        pullToRefreshGridView.setAdapter(adapter);
        // First load uses the keyword taken from the launching intent.
        initGvData();
    }

    private void initSearchTitle() {
        et_search_param = (EditText) findViewById(R.id.et_search_param);
        tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);

        tv_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘并清空文本框
                hideKeyBoard();
                et_search_param.setText("");
            }
        });

        et_search_param.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a query, and blank input returns false so
                // the current key is kept. Other editor actions are reported as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Editable mEditable = et_search_param.getText();
                    if (mEditable == null || Utils.stringIsNull(mEditable.toString())) {
                        return false;
                    }
                    // A new keyword clears the old results and restarts paging from page 1.
                    searchKey = mEditable.toString();
                    hideKeyBoard();
                    adapter.clear();
                    pageIndex = 1;
                    pageTotal = 0;
                    getSearchData(pageIndex);
                }
                return true;
            }
        });

    }

    //隐藏软键盘
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) et_search_param.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of whichever view currently has focus.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void initGvData() {
        getSearchData(pageIndex);
    }

    /**
     * The parameter shadows the field and is final, so both callbacks see the page this request
     * was made for.
     */
    private void getSearchData(final int pageIndex) {
        // The progress dialog is shown only for the first page, so pull-up paging does not cover
        // the grid; the same check closes it in both callbacks.
        if (pageIndex == 1) {
            showProgress(getResources().getString(R.string.app_data_loading));
        }
        searchInfo.setKeyWord(searchKey);
        searchInfo.setPageIndex(pageIndex);
        searchInfo.setPageSize(pageSize);
        try {
            jsonObject = new JSONObject(gson.toJson(searchInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts to ProductClsCommonSearchFilter of WXSC_Product. Responses go to
        // parseSearchResult, and failures replace the grid with the error panel.
        HttpsRequestUtil.doHttpsVolleyPost(this, "WXSC_Product", "ProductClsCommonSearchFilter", "POST", jsonObject, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                parseSearchResult(str);
                if (pageIndex == 1) {
                    closeProgress();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pullToRefreshGridView.setVisibility(View.GONE);
                noLayout.setVisibility(View.VISIBLE);
                tvEmpty.setText(getResources().getString(R.string.error));
                ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.index_leftmenu_login_before_search_new));
                if (pageIndex == 1) {
                    closeProgress();
                }
            }
        });
    }

    private void parseSearchResult(String str) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A response counts only when it parses and isSuccess is true; otherwise the grid is left
        // as it is and only the refresh state is ended.
        if (null != jsonObject && jsonObject.optBoolean("isSuccess")) {
            pageTotal = jsonObject.optInt("total");
            // A zero total hides the grid and shows the no-product message; this branch returns
            // before onRefreshComplete.
            if (pageTotal != 0) {
                pullToRefreshGridView.setVisibility(View.VISIBLE);
                noLayout.setVisibility(View.GONE);
                Gson gson = new Gson();
                // The results field is deserialized as a list of ProductClsList and appended, so
                // pages accumulate in the adapter until a caller clears it.
                prodClsSearchList = gson.fromJson(jsonObject.optString("results").toString(), new TypeToken<List<ProductClsList>>() {
                }.getType());
                if (prodClsSearchList != null) {
                    adapter.addData(prodClsSearchList);
                }
            } else {
                pullToRefreshGridView.setVisibility(View.GONE);
                noLayout.setVisibility(View.VISIBLE);
                tvEmpty.setText(getResources().getString(R.string.no_sku));
                ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.img_singerpro_tip));
                return;
            }
        }
        pullToRefreshGridView.onRefreshComplete();
    }


    /**
     * Maps a selector to a sort type: 0 becomes 1 and 2 becomes 2, and any other value changes
     * nothing.
     */
    private void switchStyleAndData(int which) {
        switch (which) {
            case 0:
                setSearchType(1);
                break;
            case 2://点赞
                setSearchType(2);
                break;
            default:
                break;
        }
    }

    // 点击事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.left:
                    finish();
                    break;
                // Opens the filter screen with the current category, keyword and any chosen
                // filters; the answer comes back in onActivityResult under request code 5.
                case R.id.right:
                    Intent intent = new Intent(SearchSingleProductActivity.this, QueryCategoryActivity.class);
                    int categoryId = (int) view.getTag(R.id.category_id);
                    String categoryName = (String) view.getTag(R.id.category_name);
                    intent.putExtra("cate_id", categoryId);
                    intent.putExtra("cate_name", categoryName);
                    intent.putExtra("query_content", searchKey);
                    if (selectedColorRep != null) {
                        intent.putExtra("selected_color", selectedColorRep);
                    }
                    if (selectedProductPrice != null) {
                        intent.putExtra("selected_price", selectedProductPrice);
                    }
                    if (selectedBrandFilter != null) {
                        intent.putExtra("selected_brand", selectedBrandFilter);
                    }
                    startActivityForResult(intent, 5);
                    break;
                case R.id.rl_search_combos_top:
                    switchStyleAndData(1);
                    break;
                case R.id.rl_search_combos_praise://点赞
                    switchStyleAndData(2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK, such as a cancelled filter screen, leave the current state
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    //筛选返回值
                    selectedBrandFilter = (BrandFilter) intent.getSerializableExtra("selected_brand");
                    selectedColorRep = (ProductColorRep) intent.getSerializableExtra("selected_color");
                    selectedProductPrice = (ProductPrice) intent.getSerializableExtra("selected_price");
                    // Builds the bar text from the filters that have names. For example, price P
                    // and brand B give 价格:P 品牌:B; if no filter has a name, the bar is hidden.
                    StringBuilder builder = new StringBuilder();
                    if (selectedProductPrice != null && !Utils.stringIsNull(selectedProductPrice.getName())) {
                        builder.append("价格:").append(selectedProductPrice.getName());
                    }
                    if (selectedColorRep != null && !Utils.stringIsNull(selectedColorRep.getColorName())) {
                        builder.append(" 颜色:").append(selectedColorRep.getColorName());
                    }
                    if (selectedBrandFilter != null && !Utils.stringIsNull(selectedBrandFilter.getBrandName())) {
                        builder.append(" 品牌:").append(selectedBrandFilter.getBrandName());
                    }
                    if (builder.toString().length() > 1) {
                        queryLayout.setVisibility(View.VISIBLE);
                        queryTv.setText(builder.toString());
                    } else {
                        queryLayout.setVisibility(View.GONE);
                    }
                    break;
                // Forwards the returned intent to this activity's caller and closes this screen.
                case 8:
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置排序字段并重新加载第一页
     */
    private void setSearchType(int type) {
        // Clears the grid before the reload, so results from the old sort are not mixed with page
        // 1 of the new one.
        adapter.clear();
        sortInfo.setSortField(type);
        pageIndex = 1;
        getSearchData(pageIndex);
    }
}
