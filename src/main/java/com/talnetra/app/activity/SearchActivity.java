/*
 * Runs the search screen: it reads the search type, page state and a ProductFilterVo from the
 * launching intent, builds the category list for the popup, and then shows one of three views
 * chosen by pageState (0 = history and hot-word tags, 1 = associate fragment, 2 = results). The
 * type values 2, 4 and 7 pick the highlighted tab and serve as indexes into the fragment arrays. A
 * fragment is built once per type and afterwards refreshed by sending message 666 or 444 with the
 * shared filterVo to its handler. Product (type 2) results open another screen through
 * IntentNavigator instead. Hot words and hints are cached in maps so a repeated visit skips the
 * request.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.cache.FileCache;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.fragment.search.AssociateBrandFragment;
import com.talnetra.app.fragment.search.AssociateInfoFragment;
import com.talnetra.app.fragment.search.AssociateProductFragment;
import com.talnetra.app.fragment.search.SearchBrandFragment;
import com.talnetra.app.fragment.search.SearchTopicFragment;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.linear.AutoSearchLineLinearLayout;
import com.talnetra.app.view.ui.BrandRecommendTagView;
import com.talnetra.app.view.ui.TypePopupWindow;
import com.talnetra.app.view.widget.SearchPopupButton;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.EntryTypeVo;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.SearchHintVo;
import com.talnetra.app.vo.SearchKeyWordInfo;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends UBaseFragmentActivity {
    SearchPopupButton categoryButton;
    TypePopupWindow categoryPopup;
    /**
     * Chosen category; its type title labels categoryButton. setupEntryTypes sets it and never
     * leaves it null.
     */
    EntryTypeVo selectedEntry;
    /**
     * Current category id, taken from filterVo.cid. It falls back to EntryType.ALL's value when it
     * matches no entry, and it is part of the hot-word cache key.
     */
    String categoryId;
    /**
     * One filter object shared with every fragment, the tag layouts and IntentNavigator; callers
     * overwrite cid and keyword on it before each hand-off.
     */
    ProductFilterVo filterVo;
    public SearchHintVo hintVo;
    EditText searchInput;
    LinearLayout resultPanel;
    private LinearLayout searchBar;
    private FrameLayout fragmentContainer;
    ImageView searchButton;
    /**
     * Also used directly as an index into the length-8 fragment arrays, so it must stay below 8;
     * only 2, 4 and 7 have tabs and fragments.
     */
    int searchType = 2;//默认显示商品搜索
    List<String> suggestionTexts = new ArrayList<String>();
    /**
     * Only slots 2, 4 and 7 are ever filled here; the other slots stay null.
     */
    private BaseFragment[] associateFragments = new BaseFragment[8];//关联搜索的每种类型的fragment
    /**
     * Only slots 4 and 7 are ever filled, so type 2 never gets a result fragment.
     */
    private BaseFragment[] resultFragments = new BaseFragment[8];//结果展示每种类型的fragment
    /**
     * Fragment currently shown in the container for each role; it is hidden before another one is
     * shown.
     */
    private BaseFragment associateFragment = null;
    private BaseFragment resultFragment = null;
    /**
     * A single Bundle, created in onCreate and shared by every fragment built here; its "filterVo"
     * entry is overwritten each time before setArguments.
     */
    private Bundle arguments;
    private View resultPlaceholder;
    private ImageView backButton;
    int pageState = 0;//判断显示页面的状态，0表示历史搜索页面，1表示联想搜索页面，2表示结果展示页面

    private View extraPanel;

    private LinearLayout productTab;
    private LinearLayout brandTab;
    private LinearLayout topicTab;
    private TextView productTabText;
    private TextView brandTabText;
    private TextView topicTabText;

    private View productIndicator;
    private View brandIndicator;
    private View topicIndicator;
    private ImageView historyIcon;
    /**
     * Cleared wherever a keyword is put into the input to go straight to results rather than typed
     * by the user.
     */
    boolean suggestEnabled = true;

    AutoSearchLineLinearLayout historyTags;
    AutoSearchLineLinearLayout suggestionTags;
    String keyword;
    TextView emptyHistoryText;

    RecyclerView suggestionList;
    SearchKeyWordAdapter suggestionAdapter;
    private TextView clearButton;
    //用于存储每种category的搜索热词
    Map<String, SearchKeyWordInfo[]> keywordCache = new HashMap<String, SearchKeyWordInfo[]>();
    //品牌搜索页面需要的响应变量
    boolean fromBrand = false;//判断是否是品牌专区搜索，默认为否
    private String brandCode = "";
    private String brandName = "";
    /**
     * Replaced by the intent's "brandEntryVos" list, which may be null, and then completed by
     * setupEntryTypes.
     */
    List<EntryTypeVo> entryTypes = new ArrayList<EntryTypeVo>();
    /**
     * Keyed by searchType alone; when a type has an entry, loadHints uses it and makes no request.
     */
    private Map<Integer, SearchHintVo> hintCache = new HashMap<Integer, SearchHintVo>();
    /**
     * One listener instance handles the search, back, clear, history and tab clicks.
     */
    private View.OnClickListener clickListener = new SearchClickListener(this);

    /**
     * Resets all three tabs to dark text with no indicator, then highlights only the tab for value
     * 2, 4 or 7; any other value leaves no tab highlighted. Brand-zone mode also hides the extra
     * panel and the hot-word panel.
     */
    void updateTabs(int value) {

        productTab.setVisibility(View.VISIBLE);
        brandTab.setVisibility(View.VISIBLE);
        topicTab.setVisibility(View.VISIBLE);

        productTabText.setTextColor(getResources().getColor(R.color.text_dark));
        brandTabText.setTextColor(getResources().getColor(R.color.text_dark));
        topicTabText.setTextColor(getResources().getColor(R.color.text_dark));

        productIndicator.setVisibility(View.GONE);
        brandIndicator.setVisibility(View.GONE);
        topicIndicator.setVisibility(View.GONE);
        if (fromBrand) {
            extraPanel.setVisibility(View.GONE);
            resultPanel.setVisibility(View.GONE);
        } else {
            extraPanel.setVisibility(View.VISIBLE);
            resultPanel.setVisibility(View.VISIBLE);
        }
        switch (value) {
            case 2:
                productTabText.setTextColor(getResources().getColor(R.color.text_blue));
                productIndicator.setVisibility(View.VISIBLE);
                break;
            case 4:
                brandTabText.setTextColor(getResources().getColor(R.color.text_blue));
                brandIndicator.setVisibility(View.VISIBLE);
                break;
            case 7:
                topicTabText.setTextColor(getResources().getColor(R.color.text_blue));
                topicIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Fills entryTypes and sets selectedEntry and categoryId so the popup and the button label
     * agree. With no passed-in list, it builds one entry per EntryType value and selects the one
     * whose id equals categoryId. With a list, it gives blank ids the value "0" and appends a "0"
     * entry when no ALL entry is present. If nothing matches in either path, categoryId becomes
     * ALL's value and selectedEntry is a new entry with that id, which is not added to the list.
     */
    private void setupEntryTypes() {
        if (entryTypes == null || entryTypes.size() == 0) {//没有传入品牌分类或者没有品牌分类的情况
            entryTypes = new ArrayList<EntryTypeVo>();//初始化品牌分类列表
            boolean defaultCategoryFound = false;
            // EntryType.values() builds a new array on each call; the loop relies on the same
            // order every time, which an enum guarantees.
            for (int i = 0; i < EntryType.values().length; i++) {
                EntryTypeVo typeVo = new EntryTypeVo();
                typeVo.id = EntryType.values()[i].getValue();
                entryTypes.add(typeVo);
                if (!TextUtils.isEmpty(typeVo.id) && typeVo.id.equals(categoryId)) {
                    selectedEntry = typeVo;
                    defaultCategoryFound = true;
                }
            }
            // For example, a categoryId of null, or one that no EntryType uses, ends here and
            // becomes ALL's value.
            if (!defaultCategoryFound) {
                categoryId = EntryType.ALL.getValue();
                selectedEntry = new EntryTypeVo();
                selectedEntry.id = categoryId;
            }
            categoryButton.setLabel(selectedEntry.getType().getTitle());//设置搜索按钮的文案
        } else {
            boolean isAll = false;
            for (EntryTypeVo entryTypeVo : entryTypes) {
                // Runs before the blank-id check below; a null id is not counted as ALL here.
                if (EntryType.ALL.getValue().equals(entryTypeVo.id)) {
                    isAll = true;
                }
                // This runs before the equals call below, so a null id cannot reach that call.
                if(UUtil.isEmptyOrNull(entryTypeVo.id)){
                    entryTypeVo.id = "0";
                }
                // If no passed-in entry matches categoryId, selectedEntry falls back to ALL below.
                if (entryTypeVo.id.equals(categoryId)) {//如果默认分类id与分类id相同则设置成默认分类
                    selectedEntry = entryTypeVo;
                    categoryId = selectedEntry.id;
                }
            }
            if (!isAll) {//没有“全部”分类时补充一个
                EntryTypeVo entryTypeVo = new EntryTypeVo();
                entryTypeVo.id = "0";
                entryTypes.add(entryTypeVo);
            }
            // selectedEntry is still null here only when no passed-in entry's id equals
            // categoryId.
            if (selectedEntry == null) {
                categoryId = EntryType.ALL.getValue();
                selectedEntry = new EntryTypeVo();
                selectedEntry.id = categoryId;
            }
        }
        categoryButton.setLabel(selectedEntry.getType().getTitle());//根据设置的默认分类设置搜索按钮的文案
        // The popup gets the finished entryTypes list, including the appended "0" entry, so this
        // step must come after both branches.
        categoryPopup = new TypePopupWindow(this, entryTypes);//初始化分类列表
        categoryPopup.setItemClickListener(new SearchEntryTypeClickListener(this));//分类popupWindow监听
        categoryPopup.setOnDismissListener(new SearchDismissListener(this));//popupWindow dismiss监听
        categoryButton.setListener(new SearchCategoryPopupListener(this));//分类按钮是否打开popupWindow的监听
    }

    /**
     * Does nothing when no view has focus or the focused view has no window token, so it is
     * harmless to call from any state.
     */
    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * In brand-zone mode, passes the category, brand code, filter and entry list to the
     * recommend-tag view as a map and shows it; otherwise the view is hidden.
     */
    private void refreshBrandRecommend() {
        BrandRecommendTagView tagView = (BrandRecommendTagView) findViewById(R.id.brandRecommend);
        if (fromBrand) {
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("cid", categoryId);
            data.put("brandCode", brandCode);
            data.put("filterVo", filterVo);
            data.put("entryVos", entryTypes);
            tagView.deliver(data);
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the hot-word tags for one type and the current category. A cache hit with entries
     * refreshes filterVo.cid and fills the tags. A cache hit with no entries keeps the panel
     * hidden. A miss starts a request whose SearchKeyWordCallback receives the same key and type.
     */
    public void loadKeywordTags(int searchType) {
        // The panel is hidden first, so on a cache miss it stays hidden here.
        resultPanel.setVisibility(View.GONE);
        suggestionTags.removeAllViews();
        String key = searchType + "_" + categoryId;
        if (keywordCache.containsKey(key)) {
            if (keywordCache.get(key) != null && keywordCache.get(key).length > 0) {
                resultPanel.setVisibility(View.VISIBLE);
                filterVo.cid = categoryId;
                suggestionTags.addKeywordInfos(keywordCache.get(key), searchType, entryTypes, filterVo);
            } else {
                resultPanel.setVisibility(View.GONE);
            }
        } else {
            ApiClient.searchHotWords(searchType, categoryId,
                    new SearchKeyWordCallback(this, key, searchType));
        }
    }

    /**
     * Handles messages sent through this activity's handler, which initViews gives to both tag
     * layouts. In both cases obj must be the keyword String.
     */
    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            // Puts the keyword in the input and switches to the associate page for the current
            // type.
            case 666:
                keyword = (String) msg.obj;
                searchInput.setText(keyword);
                pageState = 1;
                setResultVisible(true);
                showAssociateFragment();
                // 显示联想热词和联想词fragment
                break;
            // Goes straight to results: the keyword is shown as chips and the result fragment for
            // the current type is refreshed.
            case 444:
                suggestEnabled = false;
                keyword = (String) msg.obj;
                pageState = 2;
                setResultVisible(true);
                showSuggestions(keyword);
                showResultFragment();
                // 显示联想热词和搜索结果
                break;
        }
    }

    /**
     * Replaces the EditText with the horizontal chip list. Each space-separated word becomes one
     * item with " X" appended, e.g. "red shoe" gives "red X" and "shoe X". The text is still
     * copied into the hidden input so submitSearch and onActivityResult can read it. The adapter
     * is told of the change only when the keyword is non-empty.
     */
    public void showSuggestions(String keyword) {
        searchInput.setVisibility(View.GONE);
        suggestionList.setVisibility(View.VISIBLE);
        searchInput.setText(keyword);
        suggestionTexts.clear();
        if (!UUtil.isEmptyOrNull(keyword)) {
            String[] keys = keyword.split(" ");
            for (String key : keys) {
                suggestionTexts.add(key + " X");
            }
            suggestionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps the fragment container and the placeholder. Hiding also resets pageState to 0, so
     * callers that show the container set pageState themselves.
     */
    public void setResultVisible(boolean flag) {
        if (flag) {
            fragmentContainer.setVisibility(View.VISIBLE);
            resultPlaceholder.setVisibility(View.GONE);
        } else {
            fragmentContainer.setVisibility(View.GONE);
            resultPlaceholder.setVisibility(View.VISIBLE);
            pageState = 0;
        }
    }

    /**
     * Looks up every view and attaches the shared listeners. It must run before initFromIntent,
     * which writes to searchInput, categoryButton and the tag layouts.
     */
    public void initViews() {
        categoryButton = (SearchPopupButton) findViewById(R.id.category_button);

        resultPlaceholder = findViewById(R.id.result_placeholder);
        searchBar = (LinearLayout) findViewById(R.id.searchBar);
        fragmentContainer =
                (FrameLayout) findViewById(R.id.container);
        searchButton = (ImageView) findViewById(R.id.searchButton);
        searchButton.setOnClickListener(clickListener);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.setHintTextColor(getResources().getColor(R.color.text_gray));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        backButton = (ImageView) findViewById(R.id.search_back);
        backButton.setOnClickListener(clickListener);

        clearButton = (TextView) findViewById(R.id.search_clear_text);
        clearButton.setOnClickListener(clickListener);


        // Horizontal list of keyword chips that stands in for the EditText once a search has run.
        suggestionList = (RecyclerView) findViewById(R.id.suggestionList);
        suggestionList.addItemDecoration(new SearchItemDecoration(this));
        suggestionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        suggestionAdapter = new SearchKeyWordAdapter(this);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setOnTouchListener(new SearchTouchListener(this));

        extraPanel = findViewById(R.id.extraPanel);
        emptyHistoryText = (TextView) findViewById(R.id.emptyText);

        productTab = (LinearLayout) findViewById(R.id.searchProductButton);
        productTabText = (TextView) findViewById(R.id.searchProduct);
        productIndicator = findViewById(R.id.searchProductIndicator);
        productTab.setOnClickListener(clickListener);

        brandTab = (LinearLayout) findViewById(R.id.searchBrandButton);
        brandTabText = (TextView) findViewById(R.id.searchBrand);
        brandIndicator = findViewById(R.id.searchBrandIndicator);
        brandTab.setOnClickListener(clickListener);

        topicTab = (LinearLayout) findViewById(R.id.searchTopicButton);
        topicTabText = (TextView) findViewById(R.id.searchTopic);
        topicIndicator = findViewById(R.id.searchTopicIndicator);
        topicTab.setOnClickListener(clickListener);


        backButton.setOnClickListener(clickListener);
        historyIcon = (ImageView) findViewById(R.id.historyIcon);
        historyIcon.setOnClickListener(clickListener);

        historyTags = (AutoSearchLineLinearLayout) findViewById(R.id.tagList);
        suggestionTags = (AutoSearchLineLinearLayout) findViewById(R.id.tags);
        // Both tag layouts report taps through this activity's handler, which brings messages 666
        // and 444 into dispatchMessage.
        historyTags.setHandler(getHandler());
        suggestionTags.setHandler(getHandler());
        resultPanel = (LinearLayout) findViewById(R.id.resultPanel);

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        // Starts on the history page with pageState 0; initFromIntent then picks the real state.
        setResultVisible(false);
    }

    /**
     * Runs a search from the input. Blank or whitespace-only text falls back to the hint. If the
     * hint is one of the two placeholder strings that applyHint sets when no hint came back, a
     * toast is shown and nothing is searched. Type 2 copies keyword, brand and category into
     * filterVo and opens the product search screen. Other types show the keyword as chips and
     * refresh the result fragment here.
     */
    public void submitSearch() {
        Editable editable = searchInput.getText();
        if (editable == null || editable.toString().equals("")
                || editable.toString().trim().equals("")) {// 如果搜索框是空，使用提示语搜索
            keyword = searchInput.getHint().toString().trim();// 搜索框提示语
            if (getResources().getString(R.string.search_in_product)
                    .equals(keyword) || getResources()
                    .getString(R.string.search_in_all).equals(keyword)) {
                keyword = "";
                filterVo.keyword = "";
                UUtil.showToastMessage("请输入关键字");
                return;
            }
            // A real suggested hint is copied into the input, so it is searched and displayed as
            // if it had been typed.
            searchInput.setText(keyword);
        } else {
            keyword = editable.toString().trim();
            filterVo.keyword = keyword;
        }
        // The analytics event records the final keyword, whether it was typed or taken from the
        // hint.
        TCAgent.onEvent(this, StatEvents.keyword, keyword);
        hideKeyboard();
        pageState = 2;// 搜索结果页面
        if (searchType == 2) {
            filterVo.keyword = keyword;
            filterVo.brand = brandCode;
            filterVo.brandName = brandName;
            filterVo.cid = categoryId;
            IntentNavigator.openProductSearch(this, filterVo, true);
        } else {
            suggestEnabled = false;
            if (!UUtil.isEmptyOrNull(keyword)) {
                showSuggestions(keyword);
            }
            showResultFragment();
        }
    }

    /**
     * Hides the current result fragment, then shows the cached one for searchType, building it on
     * first use with filterVo in the shared arguments, or sending it message 444 with filterVo
     * when it already exists. Because only types 4 and 7 are handled, type 2 leaves resultFragment
     * null and the transaction is never committed.
     */
    public void showResultFragment() {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        if (resultFragment != null) {
            // hide() only changes visibility and does not pause the fragment, so onPause is called
            // directly.
            resultFragment.onPause();
            tx.hide(resultFragment);
        }
        // The null check below decides between adding a new fragment and messaging the existing
        // one.
        resultFragment = resultFragments[searchType];

        filterVo.cid = categoryId;
        filterVo.keyword = keyword;
        Message msg = null;
        switch (searchType) {
            case 4:
                if (resultFragments[searchType] == null) {
                    resultFragment = new SearchBrandFragment();
                    resultFragments[searchType] = resultFragment;
                    arguments.putSerializable("filterVo", filterVo);
                    resultFragment.setArguments(arguments);
                    tx.add(R.id.container, resultFragment);
                } else {
                    msg = new Message();
                    msg.what = 444;
                    msg.obj = filterVo;
                    resultFragment.getHandler().sendMessage(msg);
                }
                break;
            case 7://主题专区
                if (resultFragments[searchType] == null) {
                    resultFragment = new SearchTopicFragment();
                    resultFragments[searchType] = resultFragment;
                    arguments.putSerializable("filterVo", filterVo);
                    resultFragment.setArguments(arguments);
                    tx.add(R.id.container, resultFragment);
                } else {
                    msg = new Message();
                    msg.what = 444;
                    msg.obj = filterVo;
                    resultFragment.getHandler().sendMessage(msg);
                }
                break;
            default:
                break;
        }
        // The associate fragment is hidden in the same transaction, so only one of the two roles
        // is visible at a time.
        if (associateFragment != null) {
            associateFragment.onPause();
            tx.hide(associateFragment);
        }
        if (resultFragment != null) {
            tx.show(resultFragment);
            tx.commit();
        }
    }

    /**
     * Mirrors showResultFragment for the associate role: types 2, 4 and 7 each map to their own
     * fragment class. An existing fragment is refreshed with message 666 carrying filterVo. It
     * commits with commitAllowingStateLoss.
     */
    public void showAssociateFragment() {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        if (associateFragment != null) {
            associateFragment.onPause();
            tx.hide(associateFragment);
        }
        // Written before either branch, so both the new fragment's arguments and the refresh
        // message carry the current category and keyword.
        filterVo.cid = categoryId;
        filterVo.keyword = keyword;
        associateFragment = associateFragments[searchType];
        Message msg = null;
        switch (searchType) {
            case 2:
                if (associateFragments[searchType] == null) {
                    associateFragment = new AssociateProductFragment();
                    associateFragments[searchType] = associateFragment;
                    arguments.putSerializable("filterVo", filterVo);
                    associateFragment.setArguments(arguments);
                    tx.add(R.id.container, associateFragment);
                } else {
                    msg = new Message();
                    msg.what = 666;
                    msg.obj = filterVo;
                    associateFragment.getHandler().sendMessage(msg);
                }
                break;
            case 4:
                if (associateFragments[searchType] == null) {
                    associateFragment = new AssociateBrandFragment();
                    associateFragments[searchType] = associateFragment;
                    arguments.putSerializable("filterVo", filterVo);
                    associateFragment.setArguments(arguments);
                    tx.add(R.id.container, associateFragment);
                } else {
                    msg = new Message();
                    msg.what = 666;
                    msg.obj = filterVo;
                    associateFragment.getHandler().sendMessage(msg);
                }
                break;
            case 7:
                if (associateFragments[searchType] == null) {
                    associateFragment = new AssociateInfoFragment();
                    associateFragments[searchType] = associateFragment;
                    arguments.putSerializable("filterVo", filterVo);
                    associateFragment.setArguments(arguments);
                    tx.add(R.id.container, associateFragment);
                } else {
                    msg = new Message();
                    msg.what = 666;
                    msg.obj = filterVo;
                    associateFragment.getHandler().sendMessage(msg);
                }
                break;
            default:
                break;
        }
        if (resultFragment != null) {
            resultFragment.onPause();
            tx.hide(resultFragment);
        }
        tx.show(associateFragment);
        tx.commitAllowingStateLoss();
    }


    /**
     * Loads state from the intent extras "type", "page", "searchobject", "isFromBrand" and
     * "brandEntryVos". With no filter, it builds a new one from the current fields, whose keyword
     * is then null and brand "". With a keyword and page 0, brand-zone mode only fills the input,
     * while normal mode jumps to results. Otherwise it fills the input when there is a keyword and
     * routes through dispatchPageState. The tabs are updated last.
     */
    public void initFromIntent() {
        searchType = getIntent().getIntExtra("type", 2);

        pageState = getIntent().getIntExtra("page", 0);

        filterVo = (ProductFilterVo) getIntent().getSerializableExtra("searchobject");
        // The result screens read brand while this one reads brandCode, so an empty brandCode is
        // filled from brand.
        if (filterVo != null && TextUtils.isEmpty(filterVo.brandCode)) {
            filterVo.brandCode = filterVo.brand;
        }
        fromBrand = getIntent().getBooleanExtra("isFromBrand", false);
        entryTypes = getIntent().getParcelableArrayListExtra("brandEntryVos");
        if (filterVo != null) {
            keyword = filterVo.keyword;
            brandCode = filterVo.brandCode;
            brandName = filterVo.brandName;
            categoryId = filterVo.cid;
        } else {
            filterVo = new ProductFilterVo();
            filterVo.keyword = keyword;
            filterVo.brand = brandCode;
            filterVo.brandName = brandName;
            filterVo.cid = categoryId;
        }
        // Needs categoryId from the filter above and the entryTypes from the intent, and must come
        // before loadHints, which also uses categoryId.
        setupEntryTypes();
        if (!fromBrand) {
            loadHints();
        } else {
            searchInput.setHint(getResources().getString(R.string.search_in_all));
        }
        // Example: type 4, page 0, keyword "abc", not brand zone. This sets pageState 2, shows the
        // chip "abc X", and refreshes the brand result fragment through dispatchPageState.
        if (!UUtil.isEmptyOrNull(keyword) && pageState == 0) {
            if (fromBrand) {
                if (!TextUtils.isEmpty(keyword)) {
                    searchInput.setText(keyword);
                } else if (!TextUtils.isEmpty(brandName)) {
                    searchInput.setText(brandName);
                }
                pageState = 0;
                setResultVisible(false);
            } else {
                pageState = 2;
                suggestEnabled = false;
                showSuggestions(keyword);
                dispatchPageState();
            }
        } else {
            if (!UUtil.isEmptyOrNull(keyword)) {
                suggestEnabled = false;
                searchInput.setText(keyword);
                // Puts the cursor at the end of the restored keyword.
                searchInput.setSelection(keyword.length());
            }
            dispatchPageState();
        }
        updateTabs(searchType);// 默认选中哪个tab
    }

    /**
     * Shows the view for the current pageState: on 0, history tags and, outside brand zone, hot
     * words; on 1, the associate fragment; on 2, results. Type 2 results leave for the product
     * search screen with keyword, brand and category copied into filterVo.
     */
    public void dispatchPageState() {
        if (!fromBrand) {
            loadHints();
        }
        if (pageState == 0) {
            setResultVisible(false);
            loadHistoryTags();//搜索历史记录显示
            if (!fromBrand) {
                loadKeywordTags(searchType);//热门标签显示
            }
        } else if (pageState == 1) {// 显示联想热词和联想词fragment
            setResultVisible(true);
            showAssociateFragment();
        } else if (pageState == 2) {// 显示联想热词和搜索结果
            setResultVisible(true);
            if (searchType == 2) {
                filterVo.keyword = keyword;
                filterVo.brandName = brandName;
                filterVo.brand = brandCode;
                filterVo.cid = categoryId;
                IntentNavigator.openProductSearch(this, filterVo, true);
            } else {
                showResultFragment();
            }
        }
    }

    /**
     * On a cache hit it applies the cached hint at once; on a miss it asks for the category's
     * default keywords and leaves the hint to SearchHintCallback.
     */
    public void loadHints() {
        if (hintCache.containsKey(searchType)) {
            hintVo = hintCache.get(searchType);
            applyHint();
        } else {
            ApiClient.getSearchDefaultKeywords(categoryId, new SearchHintCallback(this));
        }
    }

    /**
     * Uses the first suggestion from the list for the type: product for 2, brand for 4, special
     * for 7. With none, it shows a placeholder string, and submitSearch refuses those two strings
     * as keywords. Other types leave the hint unchanged.
     */
    public void applyHint() {
        switch (searchType) {
            case 2:
                if (hintVo != null && hintVo.product != null && hintVo.product.size() > 0) {
                    searchInput.setHint(hintVo.product.get(0));
                } else {
                    if (fromBrand) {
                        searchInput.setHint(getResources().getString(R.string.search_in_all));
                    } else {
                        searchInput.setHint(getResources().getString(R.string.search_in_product));
                    }
                }
                break;
            case 4:
                if (hintVo != null && hintVo.brand != null && hintVo.brand.size() > 0) {
                    searchInput.setHint(hintVo.brand.get(0));
                } else {
                    if (fromBrand) {
                        searchInput.setHint(getResources().getString(R.string.search_in_all));
                    } else {
                        searchInput.setHint(getResources().getString(R.string.search_in_product));
                    }
                }
                break;
            case 7:
                if (hintVo != null && hintVo.special != null && hintVo.special.size() > 0) {
                    searchInput.setHint(hintVo.special.get(0));
                } else {
                    if (fromBrand) {
                        searchInput.setHint(getResources().getString(R.string.search_in_all));
                    } else {
                        searchInput.setHint(getResources().getString(R.string.search_in_product));
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * History is one string per type, each keyword followed by a comma. The last character is a
     * separator and is dropped, the rest is split on commas. For example "x,y," gives "x" and "y".
     */
    public void loadHistoryTags() {
        // Clears old tags first, so each call rebuilds the list for the current searchType.
        historyTags.removeAllViews();
        String str = FileCache.loadSearch(searchType);// 获取保存的搜索历史
        if (UUtil.isEmptyOrNull(str)) {
            emptyHistoryText.setVisibility(View.VISIBLE);
            historyIcon.setVisibility(View.GONE);
            refreshBrandRecommend();
        } else {
            // A stored string of one character becomes empty here and is shown as no history.
            str = str.substring(0, str.length() - 1);
            historyTags.setVisibility(View.VISIBLE);
            if (!UUtil.isEmptyOrNull(str)) {
                emptyHistoryText.setVisibility(View.GONE);
                String[] keywordList = str.split(",");
                if (keywordList != null && keywordList.length > 0) {
                    historyIcon.setVisibility(View.VISIBLE);
                    // Repeated keywords in the stored string are passed through UUtil.distinctList
                    // before display.
                    List<String> keywords = UUtil.distinctList(keywordList);
                    filterVo.cid = categoryId;
                    historyTags.addKeywords(keywords, searchType, entryTypes, filterVo);// 历史搜索记录弹出
                } else {
                    emptyHistoryText.setVisibility(View.VISIBLE);
                    historyIcon.setVisibility(View.GONE);
                }
            } else {
                emptyHistoryText.setVisibility(View.VISIBLE);
                historyIcon.setVisibility(View.GONE);
            }
            // The recommend-tag view is refreshed in both outer branches, so brand mode shows it
            // whether or not there is any history.
            refreshBrandRecommend();
        }
    }

    /**
     * Only request code 800 with extras is handled; a result with no data or no extras is ignored.
     * A non-empty "keyword" brings back the EditText and opens the associate page. An empty one
     * clears the input and goes back to the history page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (data.getExtras() != null) {
                Bundle bundle = data.getExtras();

                switch (requestCode) {
                    case 800:
                        keyword = bundle.getString("keyword");
                        if (!UUtil.isEmptyOrNull(keyword)) {
                            suggestionTexts.clear();
                            suggestionAdapter.notifyDataSetChanged();
                            suggestionList.setVisibility(View.GONE);
                            searchInput.setVisibility(View.VISIBLE);
                            searchInput.setText(keyword);
                            searchInput.setSelection(keyword.length());
                            pageState = 1;// 显示联想热词和联想词fragment
                            showAssociateFragment();
                        } else {
                            suggestionTexts.clear();
                            suggestionAdapter.notifyDataSetChanged();
                            suggestionList.setVisibility(View.GONE);
                            searchInput.setVisibility(View.VISIBLE);
                            searchInput.setText("");
                            // This resets pageState to 0 before dispatchPageState, so the history
                            // branch is the one that runs.
                            setResultVisible(false);
                            dispatchPageState();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The order matters: arguments must exist before any fragment is built, and initViews must run
     * before initFromIntent, which uses the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        arguments = new Bundle();
        initViews();
        initFromIntent();
    }
}
