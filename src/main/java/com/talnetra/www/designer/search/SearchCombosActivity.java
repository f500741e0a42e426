/*
 * Runs a paged keyword search against the "CollocationSearchFilter" endpoint and shows the results
 * in a pull-to-refresh grid. The keyword first comes from the "search_key" intent extra and can be
 * replaced from the search box. Every request goes through getSearchData, which sends the keyword,
 * sortInfo and paging. Its response reaches parseSearchResult, which appends the items to the
 * adapter or shows the empty or error panel. Three tabs change the sort field and restart at page
 * 1, and pulling up fetches the next page while pageIndex * pageSize is below total.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.common.Utils;
import com.talnetra.www.designer.search.adapter.SearchCollocationAdapter;
import com.talnetra.www.designer.search.model.CollocationSearchFilter;
import com.talnetra.www.designer.search.model.CollocationSearchFilterList;
import com.talnetra.www.designer.search.model.SearchInfo;
import com.talnetra.www.designer.search.model.SortInfo;
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class SearchCombosActivity extends BaseActivity {

	private static final String TAG = "SearchCombos";

	private SearchInfo searchInfo = new SearchInfo();
	private SortInfo sortInfo = new SortInfo();
	
 	JSONObject jsonObject;
    Gson gson = new Gson();
	private CollocationSearchFilter searchFilter;
	private List<CollocationSearchFilterList> filterLists;
	private SearchCollocationAdapter searchCollocationAdapter;
	/**
	 * Number of items requested per page; it is also used with pageIndex and total to decide
	 * whether another page exists.
	 */
	private int pageSize = 30;
	/**
	 * 1-based page counter; a new keyword or a new sort tab resets it to 1, and each pull-up that
	 * fetches more advances it by one.
	 */
	private int pageIndex = 1;
	/**
	 * Result count reported by the server for the current query; it stays 0 until a response
	 * arrives, so pull-up cannot page before the first result.
	 */
	private int total;
	private String searchKey;
	
	private RelativeLayout rl_search_combos_new;
	private RelativeLayout rl_search_combos_top;
	private RelativeLayout rl_search_combos_praise;
	private TextView tv_search_combos_new;
	private TextView tv_search_combos_top;
	private TextView tv_search_combos_praise;
	private LinearLayout ll_search_combos_new_huakuai;
	private LinearLayout ll_search_combos_top_huakuai;
	private LinearLayout ll_search_combos_praise_huakuai;
	
	private Button btnBack;
	private Button btnTop;
	private TextView lblTitle;
	private EditText et_search_param;
	private TextView tv_search_cancel;
	private PullToRefreshGridView pullToRefreshGridView;
	private LinearLayout noLayout; // 无数据或请求失败时显示
	private ImageView ivEmpty;
	private TextView tvEmpty;
	private Context context;
	/**
	 * The views and listeners are set up before the first request, because the response handlers
	 * write to pullToRefreshGridView, noLayout and the adapter.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_search_combos);
		initView();
		Intent intent = getIntent();
		if (intent != null) {
			searchKey = intent.getStringExtra("search_key");
		}
		// If no intent or extra is present, searchKey stays null and the request is still sent
		// with that keyword value.
		getSearchData( pageIndex);
	}
	
	/**
	 * The pageIndex parameter shadows the field; callers pass the field's current value after
	 * updating it.
	 */
	private void getSearchData(int pageIndex) {
		// The progress dialog is shown only for a first page, so pull-up paging uses only the
		// grid's own footer indicator.
		if(pageIndex==1)
		{
			showProgress(getResources().getString(R.string.app_data_loading));
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("keyWord", searchKey);
		params.put("sortInfo", sortInfo);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		 // sortInfo is sent as an object in the params map, so whatever sort field the tabs last
		 // set applies to this page too.
		 Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("CollocationSearchFilter", params, new JsonHttpResponseHandler() {
			 public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
				 parseSearchResult(response);
			 };
			 
			 // onFinish runs after either success or failure, so the progress dialog is closed on
			 // both paths.
			 public  void onFinish() {
				super.onFinish();
				closeProgress();
			 	
			 };
			 
			 // A failed request hides the grid and replaces it with the shared empty panel,
			 // showing the error text and image instead of the no-results ones.
			 @Override
			public void onFailure(
					int statusCode,
					Header[] headers,
					String responseString,
					Throwable throwable) {
					pullToRefreshGridView.setVisibility(View.GONE);
					noLayout.setVisibility(View.VISIBLE);
					tvEmpty.setText(getResources().getString(R.string.error));
					ivEmpty.setImageDrawable(getResources().getDrawable(
							R.drawable.index_leftmenu_login_before_search_new));
			}
		 });	
	}
	
	
	/**
	 * 解析搭配搜索结果
	 * 
	 * @param result
	 */
	private void parseSearchResult(JSONObject result) {
		try {
			// optJSONArray returns null when "results" is absent or not an array. That case
			// returns early, in the same way as a parse error below.
			if (result.optJSONArray("results") == null) {
				return;
			}
			filterLists = gson.fromJson(result.optJSONArray("results")
					.toString(),
					new TypeToken<List<CollocationSearchFilterList>>() {
					}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return;
		}
		// 搜索结果总数
		total = result.optInt("total");
		// optInt returns 0 when "total" is missing, so a response without a count shows the
		// no-results panel even if "results" held items.
		if (total == 0) {
			pullToRefreshGridView.setVisibility(View.GONE);
			noLayout.setVisibility(View.VISIBLE);
			tvEmpty.setText(getResources().getString(R.string.no_collocation));
			ivEmpty.setImageDrawable(getResources().getDrawable(
					R.drawable.img_singerpro_tip));
		} else {
			pullToRefreshGridView.setVisibility(View.VISIBLE);
			noLayout.setVisibility(View.GONE);
			// Results are appended rather than replaced, so callers starting a new query must
			// clear the adapter first, as setSearchType and the search box do.
			searchCollocationAdapter.addData(filterLists);
			pullToRefreshGridView.onRefreshComplete();
		}
	}





	@SuppressWarnings("deprecation")
	private void initView() {
		// 初始化标题栏
		lblTitle = (TextView) findViewById(R.id.lblTitle);
		btnTop = (Button) findViewById(R.id.btnTop);
		btnTop.setVisibility(View.GONE);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(onClickListener);
		lblTitle.setText(getResources().getString(R.string.search_combos));
		//初始化标题输入框
		initSearchTitle();
		//初始化tab
		rl_search_combos_new = (RelativeLayout) findViewById(R.id.rl_search_combos_new);
		rl_search_combos_top = (RelativeLayout) findViewById(R.id.rl_search_combos_top);
		rl_search_combos_praise = (RelativeLayout) findViewById(R.id.rl_search_combos_praise);
		tv_search_combos_new = (TextView) findViewById(R.id.tv_search_combos_new);
		tv_search_combos_top = (TextView) findViewById(R.id.tv_search_combos_top);
		tv_search_combos_praise = (TextView) findViewById(R.id.tv_search_combos_praise);
		ll_search_combos_new_huakuai = (LinearLayout) findViewById(R.id.ll_search_combos_new_huakuai);
		ll_search_combos_top_huakuai = (LinearLayout) findViewById(R.id.ll_search_combos_top_huakuai);
		ll_search_combos_praise_huakuai = (LinearLayout) findViewById(R.id.ll_search_combos_praise_huakuai);
		rl_search_combos_new.setOnClickListener(onClickListener);
		rl_search_combos_top.setOnClickListener(onClickListener);
		rl_search_combos_praise.setOnClickListener(onClickListener);
		
		//初始化gridview
		noLayout = (LinearLayout) findViewById(R.id.no_layout);
		ivEmpty=(ImageView)findViewById(R.id.iv_empty);
		tvEmpty=(TextView)findViewById(R.id.tv_empty);
		pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.gv_search_combos);
		// filterLists has not been filled yet when this runs, so the adapter starts without server
		// data and receives each page later through addData.
		if (searchCollocationAdapter ==null) {
			searchCollocationAdapter = new SearchCollocationAdapter(this,filterLists);
		}
		pullToRefreshGridView.setAdapter(searchCollocationAdapter);
		pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Example with total 75 and pageSize 30: after page 1, 30 < 75 fetches page 2;
				// after page 2, 60 < 75 fetches page 3; after page 3, 90 ≥ 75 shows the all-shown
				// message.
				if (pageIndex * pageSize < total) {

					pageIndex++;
					getSearchData(pageIndex);
				} else {
				
					alertMessage("数据已全部显示");
					// Posting the completion call, even with no delay, makes it run after this
					// refresh callback has returned rather than inside it.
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
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	String collocationId=null;
				// The item's data is read from the clicked view's tag under R.id.item_data; if no
				// tag is set, the detail screen is still opened with a null "IDS" extra.
				CollocationSearchFilterList cls=(CollocationSearchFilterList) view.getTag(R.id.item_data);
				if(cls!=null)
				{
					collocationId=cls.getCollocationInfo().getId();
					
				}
                Intent intent=new Intent(SearchCombosActivity.this,Mb2cActCollocationsDetail.class);
				Bundle bundle = new Bundle();
				bundle.putString("IDS",collocationId);
				intent.putExtras(bundle);
				startActivity(intent);
            }
        });
	}
	
	private void initSearchTitle(){
		et_search_param = (EditText) findViewById(R.id.et_search_param);
		tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
		tv_search_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyBoard();
				et_search_param.setText("");
			}
		});
		et_search_param.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action starts a query; other editor actions fall
				// through to the final return true.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Editable editable = et_search_param.getText();
					if (editable == null) {
						return false;
					}
					// Returning false for empty input leaves the current results and paging
					// untouched.
					if (Utils.stringIsNull(editable.toString())) {
						return false;
					}
					searchKey=editable.toString();
					hideKeyBoard();
					// A new keyword clears the grid and resets paging and total, but keeps the
					// sort field chosen on the tabs.
					searchCollocationAdapter.clear();
					pageIndex = 1;
					total=0;
					getSearchData(pageIndex);
				}
				// Returning true marks every non-search editor action as handled as well.
				return true;
			}
		});
	}
	/**
	 * The window token is taken from whatever view currently has focus in the activity, not
	 * necessarily the search box.
	 */
	private void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) et_search_param
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				SearchCombosActivity.this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	//标签切换以及刷新gridview
	private void switchStyleAndData(int position) {
		// Each case shows one tab's indicator and dark text and greys the other two; tab 0 selects
		// sort field 1 and tab 2 selects sort field 2.
		switch (position) {
		case 0:
			ll_search_combos_top_huakuai.setVisibility(View.GONE);
			ll_search_combos_praise_huakuai.setVisibility(View.GONE);
			ll_search_combos_new_huakuai.setVisibility(View.VISIBLE);
			tv_search_combos_top.setTextColor(getResources().getColor(R.color.search_919191));
			tv_search_combos_praise.setTextColor(getResources().getColor(R.color.search_919191));
			tv_search_combos_new.setTextColor(getResources().getColor(R.color.search_333333));
			setSearchType(1);
			break;
		// Tab 1 changes only the highlight here; it sends no request and leaves sortInfo
		// unchanged.
		case 1:
			ll_search_combos_praise_huakuai.setVisibility(View.GONE);
			ll_search_combos_new_huakuai.setVisibility(View.GONE);
			ll_search_combos_top_huakuai.setVisibility(View.VISIBLE);
			tv_search_combos_praise.setTextColor(getResources().getColor(R.color.search_919191));
			tv_search_combos_new.setTextColor(getResources().getColor(R.color.search_919191));
			tv_search_combos_top.setTextColor(getResources().getColor(R.color.search_333333));
			break;
		case 2:
			ll_search_combos_new_huakuai.setVisibility(View.GONE);
			ll_search_combos_top_huakuai.setVisibility(View.GONE);
			ll_search_combos_praise_huakuai.setVisibility(View.VISIBLE);
			tv_search_combos_new.setTextColor(getResources().getColor(R.color.search_919191));
			tv_search_combos_top.setTextColor(getResources().getColor(R.color.search_919191));
			tv_search_combos_praise.setTextColor(getResources().getColor(R.color.search_333333));
			setSearchType(2);
			break;

		default:
			break;
		}
	}
	/**
	 * The adapter is cleared first because parseSearchResult appends; total is not reset and is
	 * overwritten when the page-1 response arrives.
	 */
	private void setSearchType(int type){
		searchCollocationAdapter.clear();
		sortInfo.setSortField(type);
		pageIndex=1;
		getSearchData(pageIndex);
	
	}
	
	
	/**
	 * The listener is built as a field initializer, so it already exists when initView attaches it
	 * during onCreate.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.rl_search_combos_new:
				switchStyleAndData(0);
				break;
			case R.id.rl_search_combos_top:
				switchStyleAndData(1);
				break;
			case R.id.rl_search_combos_praise:
				switchStyleAndData(2);
				break;
			default:
				break;
			}
		}
	};
}
