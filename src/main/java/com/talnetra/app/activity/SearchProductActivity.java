/*
 * Searches products by keyword and filter and shows the results in a pull-to-refresh multi-column
 * list. initData reads a ProductFilterVo and a category list from the launching intent and fixes
 * the default sort. It then builds the right-hand screening fragment, the keyword chips and the
 * list headers, and starts a refresh. onRefresh and onLoadMore both go through loadProducts, which
 * sends the shared filter, pageIndex and keywordFilter fields. A message with what 1000 carries a
 * new filter and reloads from page 0, and the back and clear buttons both finish with an empty
 * "keyword" result.
 */
package com.talnetra.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.cache.FileCache;
import com.talnetra.app.fragment.UScreeningFragment;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.ui.TypePopupWindow;
import com.talnetra.app.view.widget.FilterTabBar;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.ViewAttachListener;
import com.talnetra.app.view.widget.SearchPopupButton;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.EntryTypeVo;
import com.talnetra.app.vo.ProductFilterVo;

import java.util.ArrayList;
import java.util.List;

public class SearchProductActivity extends UBaseFragmentActivity implements
		View.OnClickListener, PullToRefreshListener {

	/**
	 * Copied from the incoming filter in initData; the product request itself reads its values
	 * from filter, not from these fields.
	 */
	String sortField;
	String sortType;
	String brandId;
	String categoryId;
	String color;
	String brandName;

	MultiColumnPullToRefreshListView listView;
	SearchProductClsAdapter productAdapter;

	View headerView;
	View footerView;
	private TextView headerText;
	FilterTabBar filterTabBar;
	FilterTabBar topTabBar;
	View contentContainer;

	DrawerLayout drawerLayout;

	private ImageView backButton;
	EditText searchInput;
	ImageView clearButton;

	TextView totalCountView;
	TextView footerCountView;

	public MessageDialogView emptyView;
	UScreeningFragment screeningFragment;
	RelativeLayout filterContainer;

	/**
	 * Sent with every page load, so any field changed on it takes effect from the next refresh or
	 * page.
	 */
	ProductFilterVo filter;

	/**
	 * Zero-based page sent with each request: onRefresh sets it to 0 and onLoadMore raises it
	 * first, so pages go 0, 1, 2 with pageSize items each.
	 */
	int pageIndex = 0;
	private int pageSize = 20;

	/**
	 * Category id of the current selection; initEntryTypes takes it from categoryId when one is
	 * given, else from cid.
	 */
	private String currentCategory = "";

	RecyclerView recyclerView;

	Boolean initialFlag = true;

	SearchHistoryAdapter suggestionAdapter;
	/**
	 * Words shown as chips in recyclerView; addKeywords fills it and the clear button empties it.
	 */
	List<String> keywords = new ArrayList<>();

	boolean searchPending;

	List<EntryTypeVo> entryTypes = new ArrayList<>();
	TypePopupWindow categoryDialog;

	SearchPopupButton sortButton;

	/**
	 * Entry whose id matches filter.cid; when the intent's list has no match it stays null and the
	 * sort button label is left unchanged.
	 */
	EntryTypeVo selectedEntry;
	boolean hasBrand = false;
	/**
	 * Extra keyword passed to the product request; onRefresh sets it back to null before loading.
	 */
	String keywordFilter = null;

	@Override
	protected void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// Only what 1000 is handled, and its obj must be a ProductFilterVo or the cast throws
		// ClassCastException.
		switch (msg.what) {
		case 1000:
			ProductFilterVo vo = (ProductFilterVo) msg.obj;

			// The filter goes to the screening fragment, the drawer closes and the list reloads
			// from page 0 with the activity's own filter field.
			showScreeningFragment(vo);
			drawerLayout.closeDrawers();
			onRefresh();
			break;
		}
	}

	/**
	 * On the first call this creates the screening fragment with the filter and a type argument;
	 * later calls pass the new filter to the existing fragment. Either way the fragment goes into
	 * leftLayout and the transaction is committed.
	 */
	public void showScreeningFragment(ProductFilterVo filterVo) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (screeningFragment == null) {
			screeningFragment = new UScreeningFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("filter", filterVo);
			// Type is 2 when the filter has a brand and its bannerType is empty or anything but
			// "117". For example, brand "b1" with bannerType "117" gives 0, and brand "b1" with no
			// bannerType gives 2.
			int filterType = 0;
			if ((UUtil.isEmptyOrNull(filterVo.bannerType) || !"117".equals(filterVo.bannerType)) && !UUtil.isEmptyOrNull(filterVo.brand)) {
				filterType = 2;
			}
			bundle.putInt("type", filterType);
			screeningFragment.setArguments(bundle);
			fragmentTransaction.add(R.id.leftLayout, screeningFragment);
		} else {
			screeningFragment.applyFilter(filterVo, 0);
		}
		fragmentTransaction.replace(R.id.leftLayout, screeningFragment);
		fragmentTransaction.commit();
	}

	/**
	 * Works out the selected category, labels the sort button and wires the category popup and
	 * sort button. With a list from the intent it picks the entry whose id equals filter.cid.
	 * Otherwise it builds one entry per EntryType value, uses the stored EntryType when the filter
	 * has neither cid nor categoryId, and falls back to the first entry when nothing matched. Must
	 * run after sortButton is found.
	 */
	private void initEntryTypes() {
		if (entryTypes != null && entryTypes.size() != 0) {
			for (EntryTypeVo entryTypeVo :
					entryTypes) {
				// A null filter.cid matches nothing here, and when several entries share the id
				// the last one wins.
				if (entryTypeVo.id.equals(filter.cid)) {
					selectedEntry = entryTypeVo;
					currentCategory = selectedEntry.id;
					filter.cid = selectedEntry.id;
					selectedCid = currentCategory;
				}
			}
		} else {
			entryTypes = new ArrayList<>();

			if (UUtil.isEmptyOrNull(filter.cid)
					&& UUtil.isEmptyOrNull(filter.categoryId)) {
				// No category in the filter, so the EntryType kept in PreferenceStore is used and
				// its value is written into filter.cid for the requests.
				EntryType entryType = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
				currentCategory = entryType.getValue();

				selectedEntry = new EntryTypeVo();
				selectedEntry.id = currentCategory;
				selectedCid = currentCategory;

				filter.cid = selectedEntry.id;
			} else {
				// categoryId takes precedence for currentCategory: cid "a" with categoryId "b"
				// gives "b", while selectedCid stays "a".
				currentCategory = UUtil.isEmptyOrNull(filter.categoryId) ? filter.cid : filter.categoryId;
				selectedCid = filter.cid;
			}

			for (int i = 0; i < EntryType.values().length; i++) {
				EntryTypeVo vo = new EntryTypeVo();
				vo.id = EntryType.values()[i].getValue();
				entryTypes.add(vo);

				if (!UUtil.isEmptyOrNull(filter.cid) && filter.cid.equals(vo.id)) {
					selectedEntry = vo;
					currentCategory = UUtil.isEmptyOrNull(filter.categoryId) ? filter.cid : filter.categoryId;
					selectedCid = filter.cid;
				}
			}

			// Nothing matched filter.cid, so the first built entry becomes the selection.
			if (selectedEntry == null) {
				selectedEntry = entryTypes.get(0);
			}
			sortButton.setLabel(selectedEntry.getType().getTitle());
		}



		// Records whether the incoming filter named a brand.
		if (!UUtil.isEmptyOrNull(filter.brand)) {
			hasBrand = true;
		}

		if (selectedEntry != null && selectedEntry.getType() != null) {
			sortButton.setLabel(selectedEntry.getType().getTitle());
		}
		// A new popup is built from the current entryTypes list on every call.
		categoryDialog = new TypePopupWindow(this, entryTypes);
		categoryDialog.setItemClickListener(new SearchProductCategoryClickListener(this));


		categoryDialog.setOnDismissListener(new SearchProductDismissListener(this));


		sortButton.setListener(new SearchProductPopupListener(this));
	}

	String selectedCid;


	/**
	 * Hides the soft keyboard, using the window token of the view that currently has focus.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) searchInput.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Ends both the pull-down refresh and the load-more indicator, since either kind of load may
	 * be the one finishing.
	 */
	final void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * Requests page pageIndex of pageSize items; SearchProductResponseCallback receives the
	 * result.
	 */
	private void loadProducts() {
		ApiClient.getProductListByKey(filter, pageIndex, keywordFilter, pageSize,
				new SearchProductResponseCallback(this));
	}


	/**
	 * Splits on single spaces, so "red dress" adds "red" and "dress", and a double space adds an
	 * empty word. Null or empty input changes nothing, and the chip adapter is refreshed once
	 * after all words are added.
	 */
	public void addKeywords(String str) {
		if (!UUtil.isEmptyOrNull(str)) {
			String[] arrays = str.split(" ");
			for (int i = 0; i < arrays.length; i++) {
				String name = arrays[i];
				keywords.add(name + "");
			}
			suggestionAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Must run before initData, which writes the incoming keyword into searchInput.
	 */
	public void bindViews() {
		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.searchInput);
		searchInput.setHintTextColor(getResources().getColor(
				R.color.zlightgrey));
		clearButton = (ImageView) findViewById(R.id.clearButton);
		clearButton.setOnClickListener(this);
		searchInput.addTextChangedListener(new SearchProductTextWatcher(this));
		searchInput.setOnEditorActionListener(new SearchProductEditorListener(this));
	}

	/**
	 * Lazily creates one MessageDialogView over the window's decor view, shared with
	 * showLoadFailed. The list is then swapped for it, showing the no-results text and image.
	 */
	public void showEmptyResult() {
		if (emptyView == null) {
			emptyView = new MessageDialogView(this, (ViewGroup) getWindow().getDecorView());
		}
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		emptyView.showWithImage("暂时没有搜索到相关单品\n请重新搜索",
				R.drawable.ic_search_product_emptyview);
	}
	
	/**
	 * Reuses the view created by showEmptyResult and attaches an action listener instead of a
	 * message; onRefresh hides it again.
	 */
	public void showLoadFailed() {
		if (emptyView == null) {
			emptyView = new MessageDialogView(this, (ViewGroup) getWindow().getDecorView());
		}
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setActionListener(new SearchProductClearClickListener(this));
	}

	ViewAttachListener filterListener = new SearchProductSortListener(this);

	@Override
	public void onBackPressed() {
		// An open right-hand drawer closes first, so only a second back press leaves the screen.
		if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			drawerLayout.closeDrawers();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			// Back reports an empty keyword with RESULT_OK to the caller before finishing.
			Intent intent = new Intent();
			intent.putExtra("keyword", "");
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.clearButton:
			// Clears the stored keyword and the input. If the chip row was showing, it is hidden
			// and emptied and the text field is brought back. The screen then finishes with the
			// same empty keyword result as back.
			filter.keyword = "";
			searchInput.setText("");
			if (recyclerView.getVisibility() == View.VISIBLE) {
				recyclerView.setVisibility(View.GONE);
				keywords.clear();
				suggestionAdapter.notifyDataSetChanged();
				searchInput.setVisibility(View.VISIBLE);
			}
			Intent resultIntent = new Intent();
			resultIntent.putExtra("keyword", "");
			setResult(Activity.RESULT_OK, resultIntent);

			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bindViews must come before initData, which uses searchInput.
		setContentView(R.layout.activity_product_search);
		bindViews();

		initData();
	}

	public void initData() {
		// Either extra may be absent: a missing filter becomes an empty one, and a null entryTypes
		// sends initEntryTypes down the branch that builds the list itself.
		filter = (ProductFilterVo) getIntent().getSerializableExtra("filter");
		entryTypes = getIntent().getParcelableArrayListExtra("brandEntryVos");
		if (filter == null) {
			filter = new ProductFilterVo();
		}

		// The default sort is written both to these fields and to filter, replacing any sort the
		// caller put in the filter.
		sortField = "3";
		sortType = "0";

		filter.sortField = "3";
		filter.sortType  = "0";

		brandId = filter.brand;
		brandName = filter.brandName;
		color = filter.color;
		categoryId = filter.categoryId;
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setFocusableInTouchMode(false);
		drawerLayout.setDrawerListener(new SearchProductDrawerListener(this));

		filterContainer = (RelativeLayout) findViewById(R.id.filterContainer);

		showScreeningFragment(filter);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.addItemDecoration(new SearchProductItemDecoration(this));
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		suggestionAdapter = new SearchHistoryAdapter(this);
		recyclerView.setAdapter(suggestionAdapter);
		recyclerView.setOnTouchListener(new SearchProductTouchListener(this));

		// A keyword passed in is shown with the cursor at its end, saved to the search history
		// cache and split into chips; the chip row then replaces the text field.
		if (!TextUtils.isEmpty(filter.keyword)) {
			searchInput.setText(filter.keyword);
			searchInput.setSelection(filter.keyword.length());
			if (!UUtil.isEmptyOrNull(filter.keyword)) {
				FileCache.saveSearch(filter.keyword + "", 2);
			}

			addKeywords(filter.keyword);
			recyclerView.setVisibility(View.VISIBLE);
			searchInput.setVisibility(View.GONE);
		}

		listView = (MultiColumnPullToRefreshListView) findViewById(R.id.listView);
		totalCountView = (TextView) findViewById(R.id.total_count);

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		productAdapter = new SearchProductClsAdapter(this, this);

		contentContainer = findViewById(R.id.contentContainer);
		topTabBar = (FilterTabBar) findViewById(R.id.sort_tab_bar);
		filterTabBar = new FilterTabBar(this);

		footerView = LayoutInflater.from(this).inflate(R.layout.include_filter_count, null);
		footerCountView = (TextView) footerView.findViewById(R.id.total_count);

		headerView = LayoutInflater.from(this).inflate(R.layout.view_search_header, null);
		headerText = (TextView) headerView.findViewById(R.id.search_header_text);
		headerText.setText("");

		// The three headers are added before setAdapter, then hidden and pulled up by a negative
		// top padding equal to their own height.
		listView.addHeaderView(headerView);
		listView.addHeaderView(filterTabBar);
		listView.addHeaderView(footerView);

		listView.setAdapter(productAdapter);

		headerView.setVisibility(View.GONE);
		headerView.setPadding(0, headerView.getHeight() * -1, 0, 0);

		filterTabBar.setVisibility(View.GONE);
		filterTabBar.setPadding(0, filterTabBar.getHeight() * -1, 0, 0);

		footerView.setVisibility(View.GONE);
		footerView.setPadding(0, footerView.getHeight() * -1, 0, 0);

		topTabBar.setTabListener(filterListener);
		filterTabBar.setTabListener(filterListener);
		listView.setOnScrollListener(new SearchProductScrollListener(this));

		// initEntryTypes below sets this button's label and listener, so it has to be found first.
		sortButton = (SearchPopupButton) findViewById(R.id.sortButton);

		initEntryTypes();
		// Runs last, after the filter, adapter, headers and sort button are all set up.
		listView.startRefresh();
	}

	@Override
	public void onLoadMore() {
		// The index rises before the request, so the first load-more asks for page 1.
		pageIndex++;
		loadProducts();
	}

	@Override
	public void onRefresh() {
		
		// Turns off the end-of-list hint, drops keywordFilter, starts again at page 0 and hides
		// any empty or failure view before loading.
		if (listView != null) {
			listView.setPullEndShowHint(false);
		}
		keywordFilter = null;
		pageIndex = 0;
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		listView.setVisibility(View.VISIBLE);
		loadProducts();
	}

}
