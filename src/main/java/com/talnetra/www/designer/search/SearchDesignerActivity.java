/*
 * Shows designers matching a search keyword in a pull-to-refresh list, fetched ten at a time. The
 * keyword comes from the launching intent or from the search box, and the header tabs pick the
 * sort field. A new keyword, a pull-down or a tab change that reloads clears the adapter, resets
 * to page 1 and calls getSearchData. getSearchData fills the shared request object and posts it,
 * and parseSearchResult appends the returned page to the adapter and ends the list's refresh
 * state. Pulling up asks for the next page only while pageIndex * pageSize is below the server's
 * total count.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.LogHelper;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.common.Utils;
import com.talnetra.www.designer.search.adapter.SearchDesignerAdapter;
import com.talnetra.www.designer.search.model.DesignerSearchFilterList;
import com.talnetra.www.extension.mb2c.imagespritefun.https.HttpsRequestUtil;
import com.talnetra.www.manager.SettingsManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索设计师页面
 */
public class SearchDesignerActivity extends BaseActivity {

    private TextView lblTitle;
    private Button btnTop;
    private Button btnBack;
    private String userId;
    private String searchKey;
    private RelativeLayout rl_search_stylists_level;
    private RelativeLayout rl_search_stylists_fans;
    private RelativeLayout rl_search_stylists_sales;//记录搜索设计师页面，标题上三种切换
    private LinearLayout ll_search_stylists_level_huakuai;
    private LinearLayout ll_search_stylists_fans_huakuai;
    private LinearLayout ll_search_stylists_sales_huakuai;//标题下划块
    private TextView tv_search_stylists_level;
    private TextView tv_search_stylists_fans;
    private TextView tv_search_stylists_sales;
    private EditText et_search_param;
    private TextView tv_search_cancel;
    private PullToRefreshListView pullToRefreshListView;
    private SearchDesignerAdapter adapter;
    private List<DesignerSearchFilterList> designerSearchFilterLists;
    /**
     * 1-based number of the last page requested; the error path steps it back when a later page
     * fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Total record count reported by the server, not a page count; it is compared with pageIndex *
     * pageSize to decide whether more pages exist.
     */
    private int pageTotal;
    /**
     * Request body shared by every call to getSearchData; each call overwrites the same five keys
     * before posting.
     */
    JSONObject jsonObject = new JSONObject();
    /**
     * Sort key sent to the server; empty for the first tab and changed only by setSearchType.
     */
    private String sortField = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_stylists);
        userId = SettingsManager.getSettingsManager(this).getUserId();
        Intent searchLabel = getIntent();
        if(null != searchLabel){
            // If the extra is absent, searchKey stays null until the user searches from the box.
            searchKey = searchLabel.getStringExtra("search_key");
        }
        initView();
        // initView must run before this, since the response and error paths use the list and
        // adapter it creates.
        getSearchData(pageIndex);
    }

    /**
    * 获取设计师搜索返回数据及后续处理
    */
    private void getSearchData(final int pageIndex){
        // Only the first page shows the progress dialog; later pages load while the list is in its
        // pull-up refresh state.
        if (pageIndex == 1){
            showProgress(getResources().getString(R.string.app_data_loading));
        }
        try {
            jsonObject.put("userId",userId);
            jsonObject.put("sortField",sortField);
            jsonObject.put("keyWord",searchKey);
            jsonObject.put("pageIndex",pageIndex);
            jsonObject.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listeners capture the pageIndex parameter, which shadows the field, so each reply
        // acts on the page it asked for rather than on the field's value when the reply arrives.
        HttpsRequestUtil.doHttpsVolleyPost(this,"WXSC_Account","DesignerSearchFilter","POST",jsonObject,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        parseSearchResult(response);
                        if (pageIndex == 1) {
                            closeProgress();
                        }
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error path closes progress too, steps a failed later page back and
                        // calls onRefreshComplete, so a failed pull does not leave the list in its
                        // refreshing state.
                        if (pageIndex == 1) {
                            closeProgress();
                        } else {
                            // For example, a failed request for page 3 leaves the field at 2, so
                            // the next pull-up asks for page 3 again.
                            SearchDesignerActivity.this.pageIndex = pageIndex - 1;
                        }
                        pullToRefreshListView.onRefreshComplete();
                    }
                });
    }

    /**
     * 解析搜索所得结果数据，添加到适配器并结束列表刷新
     */
    private void parseSearchResult(String response) {
        JSONObject jsonObject = null;
        try {
            // A body that is not valid JSON leaves jsonObject null, so nothing is added and only
            // the refresh state ends.
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if( jsonObject!=null&&jsonObject.optBoolean("isSuccess") ){
            pageTotal =  jsonObject.optInt("total");
            // A zero total means no matches; the adapter is left as it is and only the refresh
            // state ends.
            if( pageTotal==0 ) {
                pullToRefreshListView.onRefreshComplete();
                return;
            }
            Gson gson = new Gson();
            // The results array is decoded with Gson into the item list type; addData appends,
            // which is why every path that starts a new search clears the adapter first.
            designerSearchFilterLists = gson.fromJson(jsonObject.optString("results").toString(),new TypeToken<List<DesignerSearchFilterList>>(){}.getType()) ;
            if (null != designerSearchFilterLists){
                adapter.addData(designerSearchFilterLists);
            }
        }
        pullToRefreshListView.onRefreshComplete();
    }

    private void initView() {
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        btnTop = (Button) findViewById(R.id.btnTop);
        btnTop.setVisibility(View.GONE);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(onClickListener);

        lblTitle.setText(getResources().getString(R.string.search_stylists));//设置标题
        initSearchTitle();

        rl_search_stylists_level = (RelativeLayout) findViewById(R.id.rl_search_stylists_level);
        rl_search_stylists_fans = (RelativeLayout) findViewById(R.id.rl_search_stylists_fans);
        rl_search_stylists_sales = (RelativeLayout) findViewById(R.id.rl_search_stylists_sales);

        tv_search_stylists_level = (TextView) findViewById(R.id.tv_search_stylists_level);
        tv_search_stylists_fans = (TextView) findViewById(R.id.tv_search_stylists_fans);
        tv_search_stylists_sales = (TextView) findViewById(R.id.tv_search_stylists_sales);

        ll_search_stylists_level_huakuai = (LinearLayout) findViewById(R.id.ll_search_stylists_level_huakuai);
        ll_search_stylists_fans_huakuai = (LinearLayout) findViewById(R.id.ll_search_stylists_fans_huakuai);
        ll_search_stylists_sales_huakuai = (LinearLayout) findViewById(R.id.ll_search_stylists_sales_huakuai);

        rl_search_stylists_level.setOnClickListener(onClickListener);
        rl_search_stylists_fans.setOnClickListener(onClickListener);
        rl_search_stylists_sales.setOnClickListener(onClickListener);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_search_stylists);
        // The adapter starts with no data; rows arrive only through addData in parseSearchResult.
        adapter = new SearchDesignerAdapter(this,null);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogHelper.d("sdssdf", "sdfsdf");
                // The row's data item is read from the view's R.id.item_data tag; an item with an
                // empty user id opens nothing.
                DesignerSearchFilterList item = (DesignerSearchFilterList) view.getTag(R.id.item_data);
                String userId = item.getUserId();
                if (!Utils.stringIsNull(userId)) {
                    Utils.toOtherPageInfo(SearchDesignerActivity.this, userId,null);
                }
            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pull-down restarts the search from page 1 with an empty list and no known total.
                SearchDesignerActivity.this.pageIndex = 1;
                SearchDesignerActivity.this.pageTotal = 0;
                SearchDesignerActivity.this.adapter.clear();
                getSearchData(SearchDesignerActivity.this.pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // With pageSize 10 and a total of 25: from page 1, 10 < 25 loads page 2; from page
                // 2, 20 < 25 loads page 3; from page 3, 30 is not below 25, so the toast shows
                // instead.
                if (SearchDesignerActivity.this.pageIndex * SearchDesignerActivity.this.pageSize < SearchDesignerActivity.this.pageTotal){
                    SearchDesignerActivity.this.pageIndex = SearchDesignerActivity.this.pageIndex + 1;
                    getSearchData(SearchDesignerActivity.this.pageIndex);
                } else {
                    Toast.makeText(SearchDesignerActivity.this,"数据已全部显示",Toast.LENGTH_SHORT).show();
                    // The refresh end is posted through the handler with zero delay rather than
                    // called directly, so it runs after this listener returns.
                    SearchDesignerActivity.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SearchDesignerActivity.this.pullToRefreshListView.onRefreshComplete();
                        }
                    },0);
                }
            }
        });


    }

    /**
     * 初始化搜索框及键盘键的监听等
     */
    private void initSearchTitle(){
        et_search_param = (EditText) findViewById(R.id.et_search_param);
        tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
        tv_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only clears the box; the current results and searchKey stay as they were.
                hideKeyBoard();
                et_search_param.setText("");
            }
        });
        et_search_param.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Editable query = et_search_param.getText();
                    // An empty or blank query returns false, so the action is not consumed and no
                    // request is sent.
                    if (null == query || Utils.stringIsNull(query.toString())){
                        return false;
                    }
                    searchKey = query.toString();
                    hideKeyBoard();
                    adapter.clear();
                    pageIndex = 1;
                    pageTotal = 0;
                    getSearchData(pageIndex);
                }
                // Actions other than search are also reported as handled.
                return true;
            }
        });
    }

    private void hideKeyBoard(){
        InputMethodManager imm = (InputMethodManager) et_search_param.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the window token of whichever view currently holds focus.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Maps a header tab index (0 level, 1 fans, 2 sales) to its look: the chosen tab shows its
     * underline and the darker text color, and the other two hide their underline and turn grey.
     */
    private void switchStyleAndData(int position) {
        switch (position) {
            case 0:
                ll_search_stylists_fans_huakuai.setVisibility(View.GONE);
                ll_search_stylists_sales_huakuai.setVisibility(View.GONE);
                ll_search_stylists_level_huakuai.setVisibility(View.VISIBLE);
                tv_search_stylists_fans.setTextColor(getResources().getColor(R.color.search_919191));
                tv_search_stylists_sales.setTextColor(getResources().getColor(R.color.search_919191));
                tv_search_stylists_level.setTextColor(getResources().getColor(R.color.search_333333));
                // Tabs 0 and 1 then reload the list through setSearchType.
                setSearchType(0);
                break;
            case 1:
                ll_search_stylists_level_huakuai.setVisibility(View.GONE);
                ll_search_stylists_sales_huakuai.setVisibility(View.GONE);
                ll_search_stylists_fans_huakuai.setVisibility(View.VISIBLE);
                tv_search_stylists_level.setTextColor(getResources().getColor(R.color.search_919191));
                tv_search_stylists_sales.setTextColor(getResources().getColor(R.color.search_919191));
                tv_search_stylists_fans.setTextColor(getResources().getColor(R.color.search_333333));
                setSearchType(1);
                break;

            case 2:
                ll_search_stylists_level_huakuai.setVisibility(View.GONE);
                ll_search_stylists_fans_huakuai.setVisibility(View.GONE);
                ll_search_stylists_sales_huakuai.setVisibility(View.VISIBLE);
                tv_search_stylists_level.setTextColor(getResources().getColor(R.color.search_919191));
                tv_search_stylists_fans.setTextColor(getResources().getColor(R.color.search_919191));
                tv_search_stylists_sales.setTextColor(getResources().getColor(R.color.search_333333));
                break;
        }
    }

    /**
     * Position 0 clears the sort field and 1 sets it to "Gradle"; any other value keeps the
     * current one. In every case the adapter is cleared and page 1 is fetched again, while
     * pageTotal keeps its old value until the reply sets it.
     */
    private void setSearchType(int position){
        if(position == 0) {
            sortField = "";
        } else if (position == 1) {
            sortField = "Gradle";
        }

        adapter.clear();
        pageIndex = 1;
        getSearchData(pageIndex);
    }


    /**
     * Shared click handler for the back button and the three header tab rows, dispatched by view
     * id; each tab row passes its index to switchStyleAndData.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBack:
                    SearchDesignerActivity.this.finish();
                    break;

                case R.id.rl_search_stylists_level:
                    switchStyleAndData(0);
                    break;

                case R.id.rl_search_stylists_fans:
                    switchStyleAndData(1);
                    break;

                case R.id.rl_search_stylists_sales:
                    switchStyleAndData(2);
                    break;
            }
        }
    };
}
