/*
 * Drives a product filter screen. The incoming ProductFilterVo is unpacked into string fields,
 * which the category list, the value grid, the in-sale switch and the sub-filter pages then edit,
 * and syncFilterFromFields writes them back into the same filter object. initFragment reads the
 * "filter" and "type" arguments and fixes rootCid, the category the screen started from; initData
 * finds the views and wires the title bar and the grid. applyFilter and resetFilters both rebind
 * and call loadFilters, which asks ApiClient.getSearchKeys for the available keys through
 * ScreeningResultCallback. The brand, color and size pages open in fragmentContainer and hand back
 * a filter through handler message 2000.
 */
package com.talnetra.app.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.adapter.CatalogueAdapter;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.fragment.brand.AllBrandAlphabeticalSearchFragment;
import com.talnetra.app.fragment.filter.ColorFilterFragment;
import com.talnetra.app.fragment.filter.SizeFilterFragment;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.MyGridView;
import com.talnetra.app.view.uview.ReboundScrollView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.CatalogueVo;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;
import com.talnetra.app.vo.itemscreen.ScreeningVo;

import java.util.List;

public class UScreeningFragment extends BaseFragment implements View.OnClickListener {
    public FrameLayout fragmentContainer;
    public RelativeLayout contentLayout;
    public MyGridView gridView;
    protected LoadingDialog loadingDialog;
    public ScreeningValueAdapter gridAdapter;
    public ReboundScrollView scrollView;
    private TextView categoryText;
    ExpandableListView categoryList;
    LinearLayout brandLayout, priceLayout, headerLayout, colorLayout,
            sizeLayout, categoryLayout;
    private TextView brandText, colorText, sizeText;
    private ImageView brandArrow, colorArrow, categoryArrow;
    View colorDivider, sizeDivider, priceDivider;
    private SwitchCompat insaleSwitch;
    /**
     * Set together with selectedPosition by onSelectionChanged; it becomes false only when the
     * selected grid cell is tapped a second time.
     */
    public boolean hasSelection = true;
    /**
     * Grid position of the chosen value, or -1 for none; resetFilters and a repeat tap both return
     * it to -1.
     */
    public int selectedPosition = -1;
    /**
     * Working copies of the filter values. bindFilterValues and resetFilters keep cid non-null
     * (empty string when unset), which the cid.equals calls in updateLeftFilterEnabled and
     * resetFilters rely on.
     */
    String cid, colorCode, priceRange, priceRangeName;
    /**
     * In-sale state as a string; the switch shows checked only for "1", and a reset returns it to
     * "0".
     */
    String insaleFlag = "0";
    private String brandCode, categoryId, sizeCode, categoryName, brandName,
            colorName, sizeName;
    /**
     * -1 until initFragment or applyFilter sets it. Type 1 hides the category list and titles the
     * page with the category name; type 2 hides the brand row, keeps the brand on reset and titles
     * the page with the brand name; other values get the generic title.
     */
    int filterType = -1;

    CatalogueAdapter categoryAdapter;

    /**
     * While true, loadFilters skips the loading dialog.
     */
    boolean firstLoad = true;

    private TopTitleBarView titleBar;

    /**
     * Category id the screen was opened with, taken in initFragment from categoryId or else cid; a
     * reset restores cid to it, and the reset button compares cid against it.
     */
    String rootCid = "";

    boolean needsRefresh = true;

    /**
     * Value lists for the brand, color and size pages; onClick opens a page only once its list is
     * non-null.
     */
    List<ScreenValuesVo> brandValues, colorValues, sizeValues;
    ProductFilterVo filter;

    List<ScreeningVo> screeningList;

    boolean callBackEnabled;

    public int subFilterMode = 0;

    /**
     * Raised by handleMessage when a sub-page returns a non-empty cid that differs from the
     * current filter's.
     */
    boolean cidChanged = false;

    /**
     * Must run before anything else touches the views, because bindFilterValues, resetFilters and
     * updateLeftFilterEnabled all use fields found here. Every optional row and divider starts
     * hidden, the category list starts shown, and the sub-filter container stays hidden until a
     * row is tapped.
     */
    private void setupViews() {
        contentLayout = (RelativeLayout) findView(R.id.content);
        fragmentContainer = (FrameLayout) findView(R.id.fragmentContainer);
        fragmentContainer.setVisibility(View.GONE);

        titleBar = (TopTitleBarView) findView(R.id.titleBar);
        gridView = (MyGridView) findView(R.id.screeningGridView);
        scrollView = (ReboundScrollView) findView(R.id.scrollview);
        categoryLayout = (LinearLayout) findView(R.id.ll_category);
        categoryLayout.setOnClickListener(this);
        categoryText = (TextView) findView(R.id.tv_selected_category);
        brandText = (TextView) findView(R.id.tvScreeningBrandValue);
        colorText = (TextView) findView(R.id.tv_selected_color);
        sizeText = (TextView) findView(R.id.tv_selected_size);
        categoryList = (ExpandableListView) findView(R.id.screennig_category_list);
        categoryList.setVisibility(View.VISIBLE);
        categoryAdapter = new CatalogueAdapter(getActivity(), 1);
        categoryList.setAdapter(categoryAdapter);
        // cl is set by a field initializer, so it already exists when this runs, even though it is
        // declared further down.
        categoryList.setOnChildClickListener(cl);
        brandLayout = (LinearLayout) findView(R.id.llScreeningBrandValue);
        colorLayout = (LinearLayout) findView(R.id.ll_selected_color);
        sizeLayout = (LinearLayout) findView(R.id.ll_selected_size);
        priceLayout = (LinearLayout) findView(R.id.filterPriceLayout);
        headerLayout = (LinearLayout) findView(R.id.filterHeaderLayout);
        brandArrow = (ImageView) findView(R.id.ivScreeningBrandArrow);
        colorArrow = (ImageView) findView(R.id.iv_selected_color_arrow);
        categoryArrow = (ImageView) findView(R.id.iv_category_arrow);
        colorDivider = findView(R.id.iv_selected_color_divider);
        sizeDivider = findView(R.id.iv_selected_size_divider);
        priceDivider = findView(R.id.iv_screimg_brand_divider);
        brandLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        colorDivider.setVisibility(View.GONE);
        sizeDivider.setVisibility(View.GONE);
        priceDivider.setVisibility(View.GONE);

        colorLayout.setOnClickListener(this);
        sizeLayout.setOnClickListener(this);

        // The dialog is cancelable, so the user can dismiss it with back while getSearchKeys is in
        // flight.
        loadingDialog = new LoadingDialog(getContext(),
                getContext().getString(R.string.loading_please_wait));
        loadingDialog.setCancelable(true);
        gridAdapter = new ScreeningValueAdapter(this, getActivity());
        gridView.setAdapter(gridAdapter);
        insaleSwitch = (SwitchCompat) findView(R.id.switch1);
        insaleSwitch.setOnCheckedChangeListener(new ScreeningSwitchListener(this));
    }

    /**
     * Needs filter and filterType to be set already, because the title depends on them. Type 2
     * uses filter.brandName, type 1 uses filter.categoryName, and any other type uses the fixed
     * label.
     */
    private void setupTitleBar() {
        titleBar.setOnTouchListener(new ScreeningBlockTouchListener(this));

        if (filterType == 2)
            titleBar.setTitle(filter.brandName);
        else if (filterType == 1)
            titleBar.setTitle(filter.categoryName);
        else
            titleBar.setTitle("筛选");
        titleBar.setTitleSize();
        titleBar.setLeftFilterText("重置", new ScreeningResetClickListener(this));
        titleBar.setActionText("确定", new ScreeningConfirmClickListener(this));
    }

    private ExpandableListView.OnChildClickListener cl = new ScreeningChildClickListener(this);

    /**
     * Shows the loading dialog except on the first load, then requests the search keys for the
     * current filter object; the answer arrives in ScreeningResultCallback.
     */
    private void loadFilters() {
        if (!firstLoad)
            loadingDialog.show();
        ApiClient.getSearchKeys(filter, new ScreeningResultCallback(this));
    }

    private void bindGridClicks() {
        gridView.setOnItemClickListener(new ScreeningItemClickListener(this));
    }

    /**
     * Copies filter into the labels and the working fields, turning null or empty values into ""
     * in the fields and into "全部" on the brand, color and size labels. Needs setupViews to have
     * run.
     */
    private void bindFilterValues() {
        categoryText.setText(UUtil.isEmptyOrNull(filter.categoryName) ? "" : filter.categoryName);
        brandText.setText(UUtil.isEmptyOrNull(filter.brandName)?"全部":Html.fromHtml(filter.brandName));
        colorText.setText((UUtil.isEmptyOrNull(filter.colorName)?"全部":filter.colorName));
        sizeText.setText((UUtil.isEmptyOrNull(filter.sizeName)?"全部":filter.sizeName));

        cid = UUtil.isEmptyOrNull(filter.cid) ? "" : filter.cid;
        categoryName = UUtil.isEmptyOrNull(filter.categoryName) ? "" : filter.categoryName;
        brandCode = UUtil.isEmptyOrNull(filter.brand) ? "" : filter.brand;
        brandName = UUtil.isEmptyOrNull(filter.brandName) ? "" : filter.brandName;
        // Html.fromHtml decodes entities, so the stored name is plain text: "A&amp;B" becomes
        // "A&B", which matches what the label above shows.
        brandName = Html.fromHtml(brandName).toString();
        colorCode = UUtil.isEmptyOrNull(filter.color) ? "" : filter.color;
        colorName = UUtil.isEmptyOrNull(filter.colorName) ? "" : filter.colorName;
        sizeCode = UUtil.isEmptyOrNull(filter.sizeCode) ? "" : filter.sizeCode;
        sizeName = UUtil.isEmptyOrNull(filter.sizeName) ? "" : filter.sizeName;
        priceRange = UUtil.isEmptyOrNull(filter.priceRange) ? "" : filter.priceRange;
        priceRangeName = UUtil.isEmptyOrNull(filter.priceRange) ? "" : filter.priceRange;
        categoryId = UUtil.isEmptyOrNull(filter.categoryId) ? "" : filter.categoryId;
        
        // Type 1 hides the category list; every other type shows it.
        categoryList.setVisibility(filterType == 1 ? View.GONE : View.VISIBLE);
        if (filterType == 2) {
            brandArrow.setVisibility(View.GONE);
            brandLayout.setVisibility(View.GONE);
            priceDivider.setVisibility(View.GONE);
        }
        // insaleFlag takes the raw value, while the switch is checked only for exactly "1", so
        // null or "0" leave it off.
        insaleFlag = filter.insaleOnly;
        insaleSwitch.setChecked("1".equals(filter.insaleOnly));
        if (filterType != 2)
            brandLayout.setOnClickListener(this);
        if (filterType != 1) ;
        // Runs last, so the reset button reflects the fields that were just bound.
        updateLeftFilterEnabled();
    }

    // The reset button is enabled only while some filter differs from the initial state.
    final void updateLeftFilterEnabled() {
        // There are three cases. Type 2 ignores brandCode because its brand is fixed. Type 0 and
        // every other type test brand, color, size and price together with whether cid still
        // equals rootCid, and the two branches give the same result. cid must be non-null here.
        // Example: type 2 with rootCid "12", cid "12" and size "M" enables the button; the same
        // with size empty disables it.
        if (filterType != 0) {
            if (filterType == 2) {
                // With no root category, any non-empty cid counts as a change.
                if (rootCid == null) {
                    if (UUtil.isEmptyOrNull(cid) && UUtil.isEmptyOrNull(colorCode)
                            && UUtil.isEmptyOrNull(sizeCode)
                            && UUtil.isEmptyOrNull(priceRange))
                        titleBar.setLeftFilterTxtEnabled(false);
                    else
                        titleBar.setLeftFilterTxtEnabled(true);
                } else {
                    if (cid.equals(rootCid)) {
                        if (UUtil.isEmptyOrNull(colorCode)
                                && UUtil.isEmptyOrNull(sizeCode)
                                && UUtil.isEmptyOrNull(priceRange))
                            titleBar.setLeftFilterTxtEnabled(false);
                        else
                            titleBar.setLeftFilterTxtEnabled(true);
                    } else
                        titleBar.setLeftFilterTxtEnabled(true);
                }
            } else {
                // A null rootCid can't equal cid, so in that case the button stays enabled.
                if (cid.equals(rootCid)) {
                    if (UUtil.isEmptyOrNull(brandCode) && UUtil.isEmptyOrNull(colorCode)
                            && UUtil.isEmptyOrNull(sizeCode)
                            && UUtil.isEmptyOrNull(priceRange))
                        titleBar.setLeftFilterTxtEnabled(false);
                    else
                        titleBar.setLeftFilterTxtEnabled(true);
                } else
                    titleBar.setLeftFilterTxtEnabled(true);
            }
        } else {
            if (UUtil.isEmptyOrNull(brandCode) && UUtil.isEmptyOrNull(colorCode)
                    && UUtil.isEmptyOrNull(sizeCode)
                    && UUtil.isEmptyOrNull(priceRange)) {
                if (cid.equals(rootCid))
                    titleBar.setLeftFilterTxtEnabled(false);
                else
                    titleBar.setLeftFilterTxtEnabled(true);
            } else
                titleBar.setLeftFilterTxtEnabled(true);
        }
    }

    /**
     * Returns the filter to the state the screen opened with, writes it into filter and reloads
     * the keys. Type 2 keeps brandCode and brandName; type 1 keeps categoryName only while cid
     * still equals rootCid.
     */
    final void resetFilters() {
        // This test, and the one for categoryName below, read cid before it is set back to
        // rootCid, so they see the user's current category.
        categoryText
                .setText(filterType == 1 && cid.equals(rootCid) ? categoryName : "");
        // Renames the first catalogue group to "全部" and redraws the list; this is skipped when the
        // adapter has no groups.
        if (categoryAdapter != null && categoryAdapter.getGroupCount() > 0) {
            CatalogueVo vo = categoryAdapter.getCatalogue(0);
            if (vo != null) {
                vo.grounpName = "全部";
                categoryAdapter.notifyDataSetChanged();
            }
        }
        brandText.setText(filterType == 2 ? brandName : "全部");
        colorText.setText("全部");
        sizeText.setText("全部");

        brandCode = (filterType == 2 ? brandCode : "");
        brandName = (filterType == 2 ? brandName : "");
        
        categoryName = (filterType == 1 && cid.equals(rootCid) ? categoryName : "");
        // Both branches set cid to rootCid; the second uses "" when rootCid is null.
        if (filterType == 2 && !UUtil.isEmptyOrNull(rootCid))
            cid = rootCid;
        else
            cid = rootCid == null ? "" : rootCid;
        colorCode = "";
        colorName = "";
        sizeCode = "";
        sizeName = "";

        priceRange = "";
        priceRangeName = "";
        selectedPosition = -1;
        // After a reset, the size row is shown only for type 1.
        sizeLayout.setVisibility(filterType == 1 ? View.VISIBLE : View.GONE);
        insaleFlag = "0";
        // The fields must be written into filter before loadFilters sends it.
        syncFilterFromFields();
        gridAdapter.notifyDataSetChanged();
        updateLeftFilterEnabled();
        loadFilters();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.u_filter_screening_cates;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_category:
                if (categoryList.getVisibility() == View.VISIBLE) {
                    categoryList.setVisibility(View.GONE);
                    categoryArrow.setImageResource(R.drawable.filter_arrow_btn);
                } else {
                    categoryList.setVisibility(View.VISIBLE);
                    categoryArrow.setImageResource(R.drawable.filter_arrow_btn);
                }
                break;

            case R.id.llScreeningBrandValue:
                // Tapping does nothing until brandValues has been filled.
                if (brandValues != null) {
                    subFilterMode = 2;
                    AllBrandAlphabeticalSearchFragment fragment = new AllBrandAlphabeticalSearchFragment();
                    fragment.bindHandler(getHandler());
                    Bundle args = new Bundle();
                    args.putSerializable("filter", filter);
                    // isFilter is passed only to the brand page.
                    args.putBoolean("isFilter", true);
                    args.putString("dataJson", brandValues == null ? "" : new Gson()
                            .toJson(brandValues));
                    fragment.setArguments(args);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragmentContainer, fragment).commit();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.ll_selected_color:
                if (colorValues != null) {
                    subFilterMode = 2;
                    ColorFilterFragment fragment = new ColorFilterFragment();
                    fragment.bindHandler(getHandler());
                    Bundle args = new Bundle();
                    args.putSerializable("filter", filter);
                    args.putString("dataJson", colorValues == null ? "" : new Gson()
                            .toJson(colorValues));
                    fragment.setArguments(args);
                    getFragmentManager().beginTransaction()
                            .add(R.id.fragmentContainer, fragment).commit();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.ll_selected_size:
                if (sizeValues != null) {
                    subFilterMode = 2;
                    SizeFilterFragment fragment = new SizeFilterFragment();
                    fragment.bindHandler(getHandler());
                    Bundle args = new Bundle();
                    args.putSerializable("filter", filter);
                    args.putString("dataJson", sizeValues == null ? "" : new Gson()
                            .toJson(sizeValues));
                    fragment.setArguments(args);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragmentContainer, fragment).commit();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Only viewId 0 is handled, and tapping the selected position again clears it. With
     * selectedPosition 3, tapping position 3 gives -1 and hasSelection false, while tapping
     * position 5 gives 5 and true; the grid redraws either way.
     */
    public void onSelectionChanged(int viewId, int position) {
        switch (viewId) {
            case 0: {
                if (this.selectedPosition == position) {
                    this.selectedPosition = -1;
                    this.hasSelection = false;
                    gridAdapter.notifyDataSetChanged();
                } else {
                    this.selectedPosition = position;
                    this.hasSelection = true;
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // a sub-filter page returned its filter
            case 2000: {
                ProductFilterVo fil = (ProductFilterVo) msg.obj;
                if (fil != null) {
                    // Only a non-empty cid that differs from the current filter's raises
                    // cidChanged; a null or empty cid leaves it as it was.
                    if (!UUtil.isEmptyOrNull(fil.cid) && !fil.cid.equals(filter.cid))
                        cidChanged = true;
                }
                // A null filter still goes through, and applyFilter replaces it with an empty
                // ProductFilterVo. filterType is passed back unchanged.
                applyFilter(fil, filterType);
                fragmentContainer.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Needs the fragment arguments and the views from setupViews. callBackEnabled defaults to true
     * when "isCallBack" is absent. The filterType argument counts only while the field is still
     * -1, so once initFragment has read "type" (0 when missing) it is ignored.
     */
    public void applyFilter(ProductFilterVo fil, int filterType) {
        callBackEnabled = getArguments().getBoolean("isCallBack", true);
        if (this.filterType == -1)
            this.filterType = filterType;

        // The passed object becomes the working filter, so later syncFilterFromFields calls write
        // into that same instance.
        filter = fil;

        if (filter == null)
            filter = new ProductFilterVo();

        bindFilterValues();

        loadFilters();
    }

    /**
     * Also sets needsRefresh; updateLeftFilterEnabled and resetFilters compare against the new
     * value.
     */
    public void setRootCid(String rootCid) {
        this.rootCid = rootCid;
        this.needsRefresh = true;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    @Override
    protected void initData() {
        super.initData();
        setupViews();
        setupTitleBar();
        bindGridClicks();
    }

    /**
     * Writes the working fields back into filter, creating an empty filter when there is none.
     * loadFilters sends this object, so call it after any change that should reach the request.
     */
    public void syncFilterFromFields() {
        if (filter == null) filter = new ProductFilterVo();
        filter.categoryName = categoryName;
        filter.brand = brandCode;
        filter.brandName = brandName;
        filter.color = colorCode;
        filter.colorName = colorName;
        filter.sizeCode = sizeCode;
        filter.cid = cid;
        filter.priceRange = priceRange;
        filter.priceRangeName = priceRangeName;
        filter.sizeCode = sizeCode;
        filter.sizeName = sizeName;
        filter.insaleOnly = insaleFlag;
        filter.categoryId = categoryId;
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        // The "filter" argument must be present. It is dereferenced immediately below and in
        // setupTitleBar, which initData runs once setupViews has found the title bar.
        filter = (ProductFilterVo) getArguments().getSerializable("filter");
        filterType = getArguments().getInt("type");

        // rootCid prefers categoryId and falls back to cid: categoryId "" with cid "7" gives "7",
        // and categoryId "30" gives "30" whatever cid holds.
        rootCid = UUtil.isEmptyOrNull(filter.categoryId) ? filter.cid : filter.categoryId;
        // categoryId is kept as given here, possibly null, unlike bindFilterValues, which turns an
        // empty value into "".
        categoryId = filter.categoryId;
    }
}
