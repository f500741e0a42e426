/*
 * Search entry screen with five category tabs, each showing a hot-keyword list fetched from the
 * server and a recent-search list read from FileCache. The selected tab index lives in the field
 * type (0 to 4). It is first read from the launching intent. A tab click updates it, restyles the
 * tabs through changeByposition (which also reloads recent words) and then calls initData with
 * type + 1 to fetch hot words. Pressing the keyboard's search action opens SearchActivity with the
 * typed keyword and the current type, and onResume reloads recent words each time the screen
 * returns to the foreground.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.cache.FileCache;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.linear.AutoNewLineLinearLayout;
import com.talnetra.app.vo.SearchKeyWordInfo;
import com.talnetra.www.R;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/***
 * 
 * 所有的选择界面；
 */
public class AllSearchActivity extends UBaseActivity {
	/**
	 * Tag containers that wrap keywords onto new lines; both are emptied before each refill so
	 * words from two tabs never mix.
	 */
	private AutoNewLineLinearLayout hotearchList, recentSearchList;
	private EditText et_search_param;
	private TextView tv_search_cancel;
	private ImageView btn_back;
	private LinearLayout recentLayout, collocationLayout, singleLayout, stylistLayout, brandLayout, topicLayout;
	private TextView collocationTv, singleTv, styListTv, brandTv, topicTv;
	private ImageView selected1, selected2, selected3, selected4, selected5;
	private ImageView deleteIv;
	private String keyword;
	/**
	 * Indexes tabs 0 to 4; the hot-words request and the switch in changeByposition use it offset
	 * by one, while FileCache recent words use it unchanged.
	 */
	private int type = 0;// 标记点击那个item讲对应那个作为接口参数传递；默认是0；
	private LinearLayout u_search_tab;
	private boolean isFirst = true;
	private SweetAlertDialog pDialog;
	private List<String[]> recentKeywords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_activity_all_search);
		// init must run first because initData shows pDialog and fills views that init looks up.
		init();
		initData();
	}

	public void init() {
		et_search_param = (EditText) findViewById(R.id.et_search_param);
		tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
		btn_back = (ImageView) findViewById(R.id.back_btn);
		btn_back.setOnClickListener(myOnclickListener);
		tv_search_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyBoard();
				et_search_param.setText("");
			}
		});
		findViewById(R.id.icon_clear).setOnClickListener(myOnclickListener);
		recentLayout = (LinearLayout) findViewById(R.id.recentLayout);
		collocationLayout = (LinearLayout) findViewById(R.id.collocationLayout);
		collocationTv = (TextView) findViewById(R.id.collocationTv);
		selected1 = (ImageView) findViewById(R.id.the_selected_1);
		collocationLayout.setOnClickListener(myOnclickListener);
		// Hidden only until changeByposition runs at the end of initData, which makes all five
		// tabs visible.
		collocationLayout.setVisibility(View.GONE);
		singleLayout = (LinearLayout) findViewById(R.id.singleLayout);
		singleTv = (TextView) findViewById(R.id.singleTv);
		selected2 = (ImageView) findViewById(R.id.the_selected_2);
		singleLayout.setOnClickListener(myOnclickListener);
		stylistLayout = (LinearLayout) findViewById(R.id.stylistLayout);
		styListTv = (TextView) findViewById(R.id.styListTv);
		selected3 = (ImageView) findViewById(R.id.the_selected_3);
		stylistLayout.setOnClickListener(myOnclickListener);
		brandLayout = (LinearLayout) findViewById(R.id.brandLayout);
		brandTv = (TextView) findViewById(R.id.brandTv);
		selected4 = (ImageView) findViewById(R.id.the_selected_4);
		brandLayout.setOnClickListener(myOnclickListener);
		topicLayout = (LinearLayout) findViewById(R.id.topicLayout);
		topicTv = (TextView) findViewById(R.id.topicTv);
		selected5 = (ImageView) findViewById(R.id.the_selected_5);
		topicLayout.setOnClickListener(myOnclickListener);
		btn_back.setOnClickListener(myOnclickListener);
		deleteIv = (ImageView) findViewById(R.id.deleteIv);
		deleteIv.setOnClickListener(myOnclickListener);
		recentSearchList = (AutoNewLineLinearLayout) findViewById(R.id.recentSearchList);
		hotearchList = (AutoNewLineLinearLayout) findViewById(R.id.hotearchList);
		// One progress dialog is reused for every hot-words request; since it cannot be cancelled,
		// only the request's success or failure callback closes it.
		pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		pDialog.setTitleText(getString(R.string.u_loading));
		pDialog.setCancelable(false);
		et_search_param.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the search action starts a search, but true is returned for every action,
				// so the editor's default handling never runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					Editable content = et_search_param.getText();
					if (null != content && !content.toString().equals("")) {
						keyword = content.toString();
						hideKeyBoard();
						SearchKeyWordInfo info = new SearchKeyWordInfo();
						info.keyword = keyword;
					} else {
						// An empty field clears keyword instead of keeping the previous search, so
						// SearchActivity still opens but receives a null keyword.
						keyword = null;
					}
					Intent intent = new Intent(AllSearchActivity.this, SearchActivity.class);
					intent.putExtra("keyword", keyword);
					intent.putExtra("type", type);
					startActivity(intent);
				}

				return true;
			}
		});

	}

	public void initData() {
		// Defaults to the first tab (0) when the launcher passes no type.
		type = getIntent().getIntExtra("type", 0);
		initData(type + 1);
		changeByposition(type);
	}

	/**
	 * The parameter is the 1-based request type and shadows the field; the callback converts it
	 * back with type - 1 so tags carry the same index as the tabs. Example: the brand tab sets the
	 * field to 3, requests type 4, and addTag receives 3.
	 */
	public void initData(final int type) {
		pDialog.show();
		// Cleared before the request so a tab switch never shows the previous tab's words while
		// loading.
		hotearchList.removeAllViews();
		RestHttpClient.getHotWordsList(type, "", new OnJsonResultListener<SearchKeyWordInfo[]>() {

			@Override
			public void onSuccess(SearchKeyWordInfo[] vo) {
				pDialog.dismiss();
				if (vo != null) {
					String[] ss = new String[vo.length];
					// The TreeSet drops duplicate keywords and sorts them in string order before
					// they become tags.
					Set<String> mset = new TreeSet<String>();
					for (int i = 0; i < vo.length; i++) {
						mset.add(vo[i].keyword);
					}
					hotearchList.addTag(mset, type - 1);

				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {

				// Failure only closes the dialog; the hot list stays empty because it was cleared
				// before the request.
				pDialog.dismiss();

			}
		});
	}

	private View.OnClickListener myOnclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.icon_clear:
				et_search_param.setText("");
				break;
			// Every tab click follows the same order: set type, restyle (which reloads recent
			// words for the new type), then fetch hot words for type + 1.
			case R.id.brandLayout:
				type = 3;
				changeByposition(type);
				initData(type + 1);
				break;
			case R.id.topicLayout:
				type = 4;
				changeByposition(type);
				initData(type + 1);
				break;
			case R.id.deleteIv:
				// Clears the cached recent words stored under the current tab's type and empties
				// the visible list at once.
				FileCache.deleteSearch(type);
				recentSearchList.removeAllViews();
				break;
			case R.id.collocationLayout:
				type = 0;
				changeByposition(type);
				initData(type + 1);
				break;
			case R.id.singleLayout:
				type = 1;
				changeByposition(type);
				initData(type + 1);
				break;
			case R.id.stylistLayout:
				type = 2;
				changeByposition(type);
				initData(type + 1);
				break;
			default:
				break;
			}
		}
	};

	private void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) et_search_param.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getRecentData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Resets all five tabs to the unselected colour and hides every marker, then highlights just
	 * the tab for type; a value outside 0 to 4 leaves all tabs unselected.
	 */
	private void changeByposition(int type) {
		collocationLayout.setVisibility(View.VISIBLE);
		singleLayout.setVisibility(View.VISIBLE);
		stylistLayout.setVisibility(View.VISIBLE);
		brandLayout.setVisibility(View.VISIBLE);
		topicLayout.setVisibility(View.VISIBLE);
		collocationTv.setTextColor(getResources().getColor(R.color.color_11));
		singleTv.setTextColor(getResources().getColor(R.color.color_11));
		styListTv.setTextColor(getResources().getColor(R.color.color_11));
		brandTv.setTextColor(getResources().getColor(R.color.color_11));
		topicTv.setTextColor(getResources().getColor(R.color.color_11));
		selected1.setVisibility(View.GONE);
		selected2.setVisibility(View.GONE);
		selected3.setVisibility(View.GONE);
		selected4.setVisibility(View.GONE);
		selected5.setVisibility(View.GONE);
		// Reads the field type, not the parameter; every caller sets the field first, so both
		// agree.
		getRecentData();
		switch (type + 1) {
		case 1:
			collocationTv.setTextColor(getResources().getColor(R.color.black));
			selected1.setVisibility(View.VISIBLE);
			break;
		case 2:
			singleTv.setTextColor(getResources().getColor(R.color.black));
			selected2.setVisibility(View.VISIBLE);
			break;
		case 3:
			styListTv.setTextColor(getResources().getColor(R.color.black));
			selected3.setVisibility(View.VISIBLE);
			break;
		case 4:
			brandTv.setTextColor(getResources().getColor(R.color.black));
			selected4.setVisibility(View.VISIBLE);
			break;
		case 5:
			topicTv.setTextColor(getResources().getColor(R.color.black));
			selected5.setVisibility(View.VISIBLE);
			break;
		}

	}

	public void getRecentData() {
		recentSearchList.removeAllViews();
		String recentWords = FileCache.loadSearch(type);
		// A missing or empty cache entry skips splitting and hides the delete icon.
		if (!UUtil.isNull(recentWords)) {
			// The cached value is a comma-joined list; its last character is dropped before
			// splitting, so a cached string of length n is split as n - 1 characters.
			recentWords = recentWords.substring(0, recentWords.length() - 1);
		}
		if (!UUtil.isNull(recentWords)) {
			String[] cacheWords = recentWords.split(",");
			// The first four characters of the first entry are removed after splitting; the other
			// entries are used as split.
			cacheWords[0] = cacheWords[0].substring(4);
			if (cacheWords != null && cacheWords.length > 0) {
				deleteIv.setVisibility(View.VISIBLE);
				// Repeated keywords collapse into one tag.
				Set<String> set = UUtil.removeRepeat(cacheWords);
				recentSearchList.addTag(set, type);
			} else {
				deleteIv.setVisibility(View.GONE);
			}
		} else {
			deleteIv.setVisibility(View.GONE);
		}
	}
}
