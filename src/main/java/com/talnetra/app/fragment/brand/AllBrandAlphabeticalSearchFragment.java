/*
 * Brand picker. onViewCreated calls initViews to look up the views and build the two header views,
 * and then initData reads the arguments. Brands come either from a "dataJson" argument or from
 * ApiClient. Both paths end in uiHandler message 1, which sorts the brands by letter, computes the
 * section letters and positions, and runs setupListView to attach the header, BrandSectionAdapter,
 * pinned header and index bar. In filter mode a tap only changes brandCode and brandName until
 * confirm sends them through the bound handler with what=2000. Otherwise a row tap can return the
 * brand to the calling activity, and a search box feeds a separate result list.
 */
package com.talnetra.app.fragment.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.listviewfilter.BrandListAdapter;
import com.talnetra.app.view.extend.listviewfilter.BrandSectionAdapter;
import com.talnetra.app.view.extend.listviewfilter.FilterHelper;
import com.talnetra.app.view.extend.listviewfilter.ui.IndexBarView;
import com.talnetra.app.view.extend.listviewfilter.ui.PinnedHeaderListView;
import com.talnetra.app.view.item.BrandSearchView;
import com.talnetra.app.view.widget.ClickCallback;
import com.talnetra.app.view.ui.BrandListView;
import com.talnetra.app.view.ui.ToggleIconView;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.BrandDetailVo;
import com.talnetra.app.vo.BrandInfo;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Alphabetical brand picker with pinned section headers, a letter index bar and a keyword search
 * list.
 */
public class AllBrandAlphabeticalSearchFragment extends Fragment implements
        OnItemClickListener, ResponseSink {
    // リスト
    PinnedHeaderListView listView;
    // セクションアダプター
    BrandSectionAdapter adapter;
    // ブランドアダプター
    BrandListAdapter brandAdapter;
    // ブランドリスト
    List<BrandInfo> brands;
    /**
     * Created empty by setupSearch for the keyword results, so it stays null in filter mode.
     */
    List<BrandInfo> filteredBrands;
    /**
     * Brands in FilterHelper's letter order. Once the header count is taken away, list row
     * positions index into it.
     */
    ArrayList<BrandInfo> sortedBrands;
    /**
     * The filter from the "filter" argument, or a new empty one. Its brand is highlighted in the
     * list, and confirm writes the choice back into it.
     */
    ProductFilterVo filter;
    /**
     * Filled by FilterHelper.getSectionsMapFromLetter and passed by reference to both the section
     * adapter and the index bar.
     */
    ArrayList<Integer> sectionPositions;
    List<String> sectionLetters;
    EditText searchEdit;
    ListView searchList;
    BrandSearchView headerItem;
    ImageView cancelButton;
    ProgressBar progressBar;
    TextView hintView;
    LinearLayout containerLayout;
    private TopTitleBarView titleBar;
    private LinearLayout filterLayout;
    private LinearLayout resetLayout;

    /**
     * Set through bindHandler. closeFragment and confirm send what=2000 to it only when it is not
     * null.
     */
    private Handler handler;

    /**
     * Taken from "key_callback". When true, a row tap sets an activity result with code 10 and
     * finishes the activity.
     */
    private boolean returnResult = false;

    /**
     * Taken from "key_show", which defaults to true.
     */
    boolean showFilter;

    /**
     * Starts at 0 and becomes 2 when the first message 1 builds the list. No other value is ever
     * set.
     */
    private int loadState = 0;

    /**
     * Both headers are built in initViews. setupListView adds only one of them to the list, chosen
     * by filterMode.
     */
    BrandListView brandHeaderView;
    private ToggleIconView filterHeaderView;

    // リスト切替
    private boolean filterMode = false;

    /**
     * The current choice. It starts from the filter in initData and changes on each tap. In filter
     * mode it is copied into the filter only when confirm is pressed.
     */
    String brandCode = "";
    String brandName = "";

    /**
     * Flattens the per-letter groups into one list and upper-cases each first letter. It returns
     * null for null or empty input, which callers treat as a failed load.
     */
    List<BrandInfo> toBrandInfos(List<BrandDetailVo> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        List<BrandInfo> all = new ArrayList<>();
        Iterator<BrandDetailVo> iter = list.iterator();
        while (iter.hasNext()) {
            BrandDetailVo currentAlpha = iter.next();

            // Every group must carry a non-null brandInfo list, and every brand must have a
            // first_letter.
            for (BrandInfo bi : currentAlpha.brandInfo) {
                // The brands are upper-cased in place, so the same objects inside the passed
                // groups change too.
                bi.first_letter = bi.first_letter.toUpperCase(Locale.getDefault());
                all.add(bi);
            }
        }
        return all;
    }

    private void initData() {
        sectionPositions = new ArrayList<>();
        sortedBrands = new ArrayList<>();
        sectionLetters = new ArrayList<>();

        // Read once here. getArguments must be non-null, because the lines below call it directly.
        Bundle bundle = getArguments();

        // The filter is read from the arguments, and a missing filter is replaced by an empty one.
        filter = (ProductFilterVo) getArguments().getSerializable("filter");
        if (filter == null) {
            filter = new ProductFilterVo();
        }

        String jsonData=getArguments().getString("dataJson");
        // Brands supplied as JSON in the arguments take the place of the network load, and the
        // container layout is hidden.
        if(!UUtil.isEmptyOrNull(jsonData)){
            containerLayout.setVisibility(View.GONE);
            // ScreenValuesTypeToken is given this fragment and supplies the Type that Gson parses
            // the JSON list with.
            List<ScreenValuesVo> reList= new Gson().fromJson(jsonData,new ScreenValuesTypeToken(this).getType());
            List<BrandInfo> data=new ArrayList<>();
            for(ScreenValuesVo vo:reList){
                BrandInfo info=new BrandInfo();
                // The same code fills brand_code, branD_CODE and id, so anything reading any of
                // the three sees the same value.
                info.brand_code=vo.brand_code;
                // The display name joins the English and Chinese names with no separator. Either
                // part may be missing.
                String brandName="";
                if(!UUtil.isEmptyOrNull(vo.ename)){
                    brandName=vo.ename;
                }
                if(!UUtil.isEmptyOrNull(vo.cname)){
                    brandName=brandName+vo.cname;
                }
                // For example, ename "Abc" and cname "Def" give "AbcDef". With both parts missing,
                // the name is empty.
                info.branD_NAME=brandName;
                info.branD_CODE=vo.brand_code;
                info.logO_URL=vo.logo_img;
                // first_letter must be present on every entry. It is upper-cased the same way as
                // in the network path.
                info.first_letter=vo.first_letter.toUpperCase(Locale.getDefault());
                info.id=vo.brand_code;
                data.add(info);
            }
            this.brands=data;
            // This goes through uiHandler, the same path as a network load, so sorting and list
            // setup happen in one place.
            uiHandler.sendEmptyMessage(1);
        }else {
            // Network path: the list is built later, when the result is posted to uiHandler.
            loadBrands();
        }

        // The starting choice is taken from the filter that was passed in.
        brandCode = filter.brand;
        brandName = filter.brandName;
        // isFilter defaults to false, which selects the search layout.
        filterMode = getArguments().getBoolean("isFilter", false);

        // With no brand preselected, the filter header is marked as the selected "all" entry.
        if (UUtil.isEmptyOrNull(brandCode)) {
            filterHeaderView.deliver(true);
        }

        // Filter mode shows the title bar with its confirm action. Otherwise the search box and
        // search list are set up.
        if (filterMode) {
            // setupTitleBar also hides the search filter layout.
            setupTitleBar(getView());
        } else {
            setupSearch();
        }


        if (filter == null)
            filter = new ProductFilterVo();

        if (bundle != null) {
            // key_callback makes a selection return its result to the calling activity and finish.
            returnResult = bundle.getBoolean("key_callback", false);
            showFilter = bundle.getBoolean("key_show", true);

            // The filter layout is shown when key_show is false.
            if (!showFilter)
                filterLayout.setVisibility(View.VISIBLE);
        }
    }

    // 初期化
    private void initViews(View view) {
        // Hidden by initData when the brands come from the "dataJson" argument.
        containerLayout = (LinearLayout) view
                .findViewById(R.id.brand_container_layout);
        // ブランドリスト
        listView = (PinnedHeaderListView) view.findViewById(R.id.list_item);

        // This fragment handles row taps; onItemClick allows for the header row.
        listView.setOnItemClickListener(this);

        // The headers are created here but not added. setupListView adds one once the data is
        // ready.
        brandHeaderView = new BrandListView(getActivity(), null);
        filterHeaderView = new ToggleIconView(getActivity(), null);

        filterLayout = (LinearLayout) view.findViewById(R.id.filter_container);
        resetLayout = (LinearLayout) view.findViewById(R.id.reset_container);
        searchEdit = (EditText) view.findViewById(R.id.filter_edit);
        searchList = (ListView) view.findViewById(R.id.filter_list);

        cancelButton = (ImageView) view.findViewById(R.id.filter_cancel_icon);
        titleBar = (TopTitleBarView) view.findViewById(R.id.titlebar);

        // Clearing the text fires any text watcher in the same way a normal edit does.
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });

    }

    /**
     * The result arrives in CallbackAllBrand, which messages uiHandler with 1 on success or 3 on
     * empty data.
     */
    private void loadBrands() {
        ApiClient
                .getBrandOrderFilterWithUse(new AllBrandCallback(this));
    }

    /**
     * Sends the keyword to the server. SearchBrandCallback is given both this fragment and the
     * keyword so it can handle the result.
     */
    public void searchBrands(final String keyword) {
        ApiClient.searchBrandsByKey(keyword,
                new SearchBrandCallback(this, keyword));
    }

    // 初期化
    final void setupListView() {

        // A load that completes after the fragment is detached would have no activity, so setup is
        // skipped.
        if(getActivity()==null){
            // Message 1 has already set loadState to 2 by this point, so a result that arrives
            // after detaching never builds the list.
            return;
        }

        // Only one of the two header views is added, to match the mode. onItemClick relies on
        // position 0 being that header.
        if (filterMode) {
            // The header is added before setAdapter, so it appears as row 0.
            listView.addHeaderView(filterHeaderView);
        } else {
            listView.addHeaderView(brandHeaderView);
        }
        // セクションアダプター
        adapter = new BrandSectionAdapter(getActivity(), sortedBrands,
                sectionPositions, sectionLetters);
        // The current filter brand is highlighted in the list.
        adapter.setSelectedCode(filter.brand);
        // リストに、アダプターを設定します。
        listView.setAdapter(adapter);
        // リストヘッダービューを生成します。（セクション文字表示用）
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing false to inflate uses the list only for layout parameters and does not attach
        // the view to it.
        View sectionLetterView = inflater.inflate(
                R.layout.list_section_view4, listView, false);
        listView.setPinnedHeaderView(sectionLetterView);
        // インデックスバーを生成します。
        IndexBarView indexBar = (IndexBarView) inflater.inflate(
                R.layout.view_indexbar, listView, false);
        // The index bar shares sortedBrands and sectionPositions with the section adapter, so a
        // letter jump and the section grouping refer to the same rows.
        indexBar.setData(listView, sortedBrands, sectionPositions);
        ViewGroup.LayoutParams lp = indexBar.getLayoutParams();
        // The index bar takes half the screen height.
        lp.height = AppConfig.screenHeight / 2;
        indexBar.setLayoutParams(lp);
        listView.setIndexBarView(indexBar);
        // リストフッタービューを生成します。
        View footerView = inflater.inflate(R.layout.load_more_item,
                listView, false);
        listView.setLoadingView(footerView);
        // スクロールリスナを設定します。
        listView.setOnScrollListener(adapter);
    }

    /**
     * Search mode: hides the title bar, shows the filter layout, and wires a second list for
     * keyword results.
     */
    private void setupSearch() {
        titleBar.setVisibility(View.GONE);
        filterLayout.setVisibility(View.VISIBLE);

        resetLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset finishes the whole activity, not only this fragment.
                getActivity().finish();
            }
        });

        brandAdapter = new BrandListAdapter(getActivity());
        headerItem = new BrandSearchView(getActivity(), null);
        // The header is added before setAdapter, so it shows as the first row of the search list.
        searchList.addHeaderView(headerItem);
        searchList.setAdapter(brandAdapter);

        filteredBrands = new ArrayList<BrandInfo>();

        // The watcher and the item listener are given this fragment so they can use its fields and
        // lists; their behaviour lives in those classes.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchList.setOnItemClickListener(new SearchBrandItemClickListener(this));
    }

    final void showBrandPicker() {
        MessageDialogView dialog = new MessageDialogView(getActivity(),
                (ViewGroup) getView());
        dialog.setActionListener(new ClickCallback() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Sends the filter to the bound handler with what=2000, then removes this fragment.
     */
    public void closeFragment() {
        if (handler != null) {
            Message msg = new Message();
            msg.what = 2000;
            msg.obj = filter;
            handler.sendMessage(msg);
        }
        // commit schedules the removal rather than running it at once.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    // searches the server for the text in the search box
    Runnable refreshTask = new SearchTextRunnable(this);

    /**
     * Tied to the Looper of the thread that constructs the fragment. The load paths post 1, 2 or 3
     * here, so list setup runs on that thread.
     */
    Handler uiHandler = new Handler(new Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // what=1 sorts the brands and builds the list once. loadState 2 stops a second
                // message from adding the headers again.
                case 1:
                    if (loadState == 0) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // brands must be non-null here; both places that send message 1 set it
                        // first.
                        sortedBrands = (ArrayList<BrandInfo>) FilterHelper
                                .getSortedBrandsByLetter(brands);
                        loadState = 2;
                        // Section letters are computed from the sorted list and also fill
                        // sectionPositions, which the adapter and index bar share.
                        sectionLetters = FilterHelper
                                .getSectionsMapFromLetter(sortedBrands,
                                        sectionPositions);
                        // setupListView may still return early when there is no activity, and
                        // because loadState is already 2 the list is not built again later.
                        setupListView();
                    }
                    break;
                // Message 2 shows the progress bar and leaves loadState unchanged.
                case 2:
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                // what=3 shows the load error hint and hides the progress bar.
                case 3:
                    if (hintView != null) {
                        hintView.setVisibility(View.VISIBLE);
                        hintView.setText(R.string.sdk_error_1);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    break;
                case 4:

                    break;
                default:
                    break;
            }

            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The views are looked up in onViewCreated, not here.
        View view = inflater.inflate(R.layout.fragment_all_brand_alphabetical,
                container, false);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Position 0 is the header. Tapping it selects "all", but only in filter mode.
        if (listView.getHeaderViewsCount() > 0) {
            if (position == 0) {
                if (filterMode) {
                    // Choosing the header clears the code, and passing -1 clears the row
                    // selection.
                    brandName = "全部";
                    brandCode = "";
                    if (null != filterHeaderView)
                        filterHeaderView.deliver(true);

                    adapter.setSelectedPosition(-1);
                    adapter.setSelectedCode(brandCode);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (listView.getHeaderViewsCount() > 0) {
                    // The header count is taken away so the position lines up with sortedBrands.
                    position -= listView.getHeaderViewsCount();
                }

                // For example, with one header, a tap at position 5 reads index 4 of sortedBrands.
                Log.e("e", "==========pos===========" + position);

                // Returning mode: the brand is handed back as extras with result code 10, and the
                // hosting activity closes.
                if (returnResult) {
                    Intent intent = new Intent();
                    intent.putExtra("brandID",
                            sortedBrands.get(position).brand_code);
                    intent.putExtra("brandName",
                            sortedBrands.get(position).branD_NAME);

                    brandName = sortedBrands.get(position).branD_NAME;
                    brandCode = sortedBrands.get(position).brand_code;
                    getActivity().setResult(10, intent);
                    getActivity().finish();

                } else {

                    brandName = sortedBrands.get(position).branD_NAME;
                    brandCode = sortedBrands.get(position).brand_code;

                    // Picking a specific brand turns off the header's "all" mark.
                    if (null != filterHeaderView)
                        filterHeaderView.deliver(false);

                    // Only local state and the highlighting change here. In filter mode the choice
                    // is sent only when confirm is pressed.
                    adapter.setSelectedPosition(position);
                    adapter.setSelectedCode(brandCode);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void bindHandler(Handler handler) {
        // The handler that receives what=2000 with a ProductFilterVo from confirm and from
        // closeFragment.
        this.handler = handler;

    }

    public void setupTitleBar(View view) {
        // Filter mode swaps the search bar for the title bar.
        filterLayout.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle("选择品牌");
        titleBar.setBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back also goes through closeFragment, so the handler receives the filter with
                // its brand unchanged and what=2000.
                closeFragment();
            }
        });
        // Confirm sends a fresh filter with the chosen brand (what=2000). closeFragment then sends
        // the fragment's own filter with what=2000 as well.
        titleBar.setActionText("确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is written into the shared filter as well, so the closeFragment
                // message that follows also carries it.
                filter.brand = brandCode;
                filter.brandName = brandName;

                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 2000;
                    ProductFilterVo backFilter = new ProductFilterVo();
                    backFilter.brandName = brandName;
                    backFilter.brand = brandCode;
                    msg.obj = backFilter;
                    handler.sendMessage(msg);
                }

                closeFragment();
            }
        });
    }

    @Override
    public void deliver(Object data) {

    }

    /**
     * Receives the full brand list grouped by letter.
     */
    private class CallbackAllBrand implements ResultCallback<List<BrandDetailVo>> {
        @Override
        public void onSuccess(List<BrandDetailVo> object) {
            // toBrandInfos returns null for an empty result, which leads to message 3 instead of a
            // list.
            brands = toBrandInfos(object);
            if (brands == null) {
                uiHandler.sendEmptyMessage(3);
            } else {
                uiHandler.sendEmptyMessage(1);
            }

        }

        @Override
        public void onFailure(int stat, String err) {
            // A failed request only reports the error. No message is posted to uiHandler, so
            // loadState stays 0.
            ErrorMessages.reportError(getActivity(), stat, err);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初期化
        initViews(view);
        // initViews must run first, because initData uses the views it looks up.
        initData();
    }
}
