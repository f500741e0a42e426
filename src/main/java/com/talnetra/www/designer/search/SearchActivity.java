/*
 * Search entry screen with a keyword field and a fixed three-row category list for products,
 * designers and collocations. Tapping a row reads the current text and opens the matching search
 * activity, passing the keyword under SEARCH_KEY. The collocation search is started for a result
 * with REQUEST_CODE_COLLOCATION; the other two are started plainly. The row order built in
 * initTempData must match the positions tested in the click handler. initSearchTitle runs before
 * the list is set up, so et_search_param exists before any row can be tapped.
 */
package com.talnetra.www.designer.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.designer.adapter.SearchConditionsAdapter;
import com.talnetra.www.designer.bean.SearchConditionsItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  @description 搜索主界面，
 *               主要搜索功能有，单品搜索，设计师搜索，搭配搜索
 */
public class SearchActivity extends BaseActivity {
    private static final String TAG = "SearchAct";
    public static final int REQUEST_CODE_PRODUCT = 0;
    public static final int REQUEST_CODE_DESIGNER = 1;
    public static final int REQUEST_CODE_COLLOCATION = 2;
     
    /**
     * Extra key under which the keyword reaches all three search screens.
     */
    public static final String SEARCH_KEY="search_key";		// 搜索关键字的KEY 
    
    private Context context;
	
    private TextView lblTitle;
    private Button btnTop;
    private Button btnBack;
     
    private EditText et_search_param ;			// 搜索内容
    private TextView tv_search_cancel ;			// 取消按钮
    
    private ListView lv_search;					// 展示搜索分类的LV
	private List<SearchConditionsItemBean> adapterData;		// 搜索分类的NAME和值
    private SearchConditionsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        
		// Must be set before initView, because initTempData passes it to the adapter.
		context = this;
		
		initView();
    }

    /**
         初始化控件
     */
    private void initView() {
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        btnTop = (Button) findViewById(R.id.btnTop);
        btnTop.setVisibility(View.GONE);
       
        btnBack = (Button) findViewById(R.id.btnBack);
        //  返回事件
        btnBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				finish();
			}
        });
        lblTitle.setText(getResources().getString(R.string.txt_search));
    	
    	initSearchTitle();		// 初始化搜索区
    	
    	lv_search	= (ListView) findViewById(R.id.lv_search);
        initLvData();
        
        // 点击不同的item进入不同的分页
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
				// Positions 0 to 2 follow the order of conditionNames in initTempData; reordering
				// that array changes which screen each row opens.
				if(position == 0){
					// 单品搜索
					String key = et_search_param.getText().toString();
					Intent intent = new Intent();
					intent.setClass(SearchActivity.this, SearchSingleProductActivity.class);
					intent.putExtra(SEARCH_KEY, key);
					startActivity(intent);
				} else if(position == 1){
					// 设计师搜索
					String key = et_search_param.getText().toString();
					Intent intent = new Intent();
					intent.setClass(SearchActivity.this, SearchDesignerActivity.class);
					intent.putExtra(SEARCH_KEY, key);
					startActivity(intent);
				}
				// A plain if rather than else-if, which behaves the same because the positions are
				// exclusive.
				if (position == 2) {
					// 搭配搜索
					String key = et_search_param.getText().toString();
					Intent intent = new Intent();
					intent.setClass(SearchActivity.this,SearchCombosActivity.class);
					intent.putExtra(SEARCH_KEY, key);
					startActivityForResult(intent,REQUEST_CODE_COLLOCATION);
				}
			}
		});        
    }
    
    
    /**
                实现初始化搜索内容区
     */
    private void initSearchTitle() {
    	et_search_param		= (EditText) findViewById(R.id.et_search_param);
    	tv_search_cancel	= (TextView) findViewById(R.id.tv_search_cancel);
    	
    	tv_search_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Hides the keyboard and then clears the keyword; nothing else is reset.
				hideKeyBoard();
				et_search_param.setText("");
			}
		});
    	
    	et_search_param.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes every IME action, so the keyboard's action key neither
				// runs its default behaviour nor starts a search; searches start only from list
				// taps.
				return true;
			}
		});
	}
    
    /**
     * 实现及时隐藏软件盘
     */
	private void hideKeyBoard(){
		InputMethodManager imm = (InputMethodManager) et_search_param.getContext().getSystemService(INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard open if it was forced open with SHOW_FORCED.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
	}
    
	 /**
     * 初始化LVDATA
     */
    private void initLvData() {
    	// initTempData creates the adapter, so it has to run before setAdapter.
    	initTempData();
    	lv_search.setAdapter(adapter);
    }
	
	/**
     * 初始化搜索的分类NAME
     */
	private void initTempData() {
		String[] conditionNames = {"搜单品","搜造型师","搜搭配"};
		adapterData = new ArrayList<SearchConditionsItemBean>();
		for(int i=0;i<conditionNames.length;i++){
			SearchConditionsItemBean searchConditionsItemBean = new SearchConditionsItemBean();
			searchConditionsItemBean.setConditionShow(conditionNames[i]);
			// The parameter is the row index as text ("0", "1", "2"), matching the click
			// positions.
			searchConditionsItemBean.setConditionParam(""+i);
			adapterData.add(searchConditionsItemBean);
		}
		
		// The adapter receives the freshly built list of three condition beans.
		adapter = new SearchConditionsAdapter(context,adapterData);
	}
	
}
