/*
 * Lets the user build a product filter from category, brand, color, size and price, starting from
 * the ProductFilterVo passed in the intent under "filter". onCreate reads the extras, requests
 * screening options from the server, and copies the incoming filter into working fields and
 * labels. Brand, color and size are picked in other activities whose answers arrive in
 * onActivityResult; price is picked in an inline grid whose adapter highlights the chosen cell.
 * Submit either writes the working fields back into the filter and returns it as the result, or
 * posts a BrandFilterEvent with price and color, depending on the "isCallBack" extra.
 */
package com.talnetra.app.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.event.BrandFilterEvent;
import com.talnetra.app.fragment.brand.AllBrandAlphabeticalSearchFragment;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.BasePriceItemView;
import com.talnetra.app.view.uview.MyGridView;
import com.talnetra.app.view.uview.ReboundScrollView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.BasePriceFilter;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;
import com.talnetra.app.vo.itemscreen.ScreeningVo;
import com.talnetra.app.vo.itemscreen.SubFilterVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 筛选条件
 */
@Deprecated
public class UScreeningActivity extends UBaseActivity implements
        View.OnClickListener {

    /**
     * Full server response, stored only when its first entry has sub-filters.
     */
    private List<ScreeningVo> screeningVos;
    public List<BasePriceFilter> mBasePriceFilter;
    private ProductFilterVo filterVo;
    private ImageView category_right, brand_right, size_right;
    private View size_line;
    private TextView tv_itemcategory, tv_brand, tv_color, tv_size;
    private LinearLayout layout_category, layout_brand, layout_color,
            layout_size;
    private LinearLayout  foundLinear;
    /**
     * Working copies of the filter: seeded from filterVo in setData, changed by picks and reset,
     * and written back on submit. Names are label texts; codes and ids go into the filter.
     */
    private String priceName, colorName, sizeName, brandName, typeName, brandCode, typeId;
    private String colorCode, brandId, sizeId, priceId;
    private String keyWord;
    /**
     * From the "isCallBack" extra, default true; chooses between returning a result and posting an
     * event on submit.
     */
    private boolean isCallBack;
    /**
     * True until the first picker result arrives; while true, a screening load shows no loading
     * dialog, and the first-load visibility changes and network toast apply.
     */
    private boolean isInitLoad = true;

    protected LoadingDialog pLoadingDialog;

    //基准价格
    public MyGridView price_grid_view;
    public boolean priceChecked = true;
    /**
     * Index of the highlighted price cell, -1 for none; set by selection and also claimed by the
     * adapter when a cell's code matches priceId.
     */
    public int pricetSelection = -1;
    public BasePriceFilterAdapter mBasePriceFilterAdapter;
    public ReboundScrollView scrollView ;

    /**
     * Option lists from the latest screening response, handed to the color and size pickers.
     */
    private List<ScreenValuesVo> screenColorList,screenSizeList;
    /**
     * Category levels stored from the category picker's result.
     */
    private int level1 = 0, level2 = 0;

    public static final int QUESTCODE_FILTER = 99;
    /**
     * Request codes that onActivityResult switches on to tell which picker answered.
     */
    private static final int QUESTCODE_BRAND = 89;
    private static final int QUESTCODE_SIZE = 90;
    private static final int QUESTCODE_COLOR = 91;
    private static final int QUESTCODE_TYPE = 88;

    private Button submit;
    private TopTitleBarView topTitleBarView;
    private int typeCurrentIndex;
    private int type;//从那点击筛选进入的

    //商品主页点击筛选为0，单品点击类目为1，品牌点击商品为2
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: init reads filterVo from the intent, which both the request and setData
        // need. setData runs right after the request is sent and fills typeId, which the response
        // handler reads to decide whether the size row shows.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_screening_layout);
        init();
        initTop();
        setListener();
        getItemScreening();
        setData();
    }

    private void init() {
        topTitleBarView = (TopTitleBarView) findViewById(R.id.toptitlebarview);
        price_grid_view = (MyGridView) findViewById(R.id.price_grid_view);
        mBasePriceFilterAdapter = new BasePriceFilterAdapter(this);
        price_grid_view.setAdapter(mBasePriceFilterAdapter);
        scrollView = (ReboundScrollView) findViewById(R.id.scrollview);
        tv_itemcategory = (TextView) findViewById(R.id.tv_itemcategory);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_color = (TextView) findViewById(R.id.tv_color);
        tv_size = (TextView) findViewById(R.id.tv_size);
        submit = (Button) findViewById(R.id.submit);
        layout_category = (LinearLayout) findViewById(R.id.layout_category);
        layout_brand = (LinearLayout) findViewById(R.id.layout_brand);
        layout_color = (LinearLayout) findViewById(R.id.layout_color);
        layout_size = (LinearLayout) findViewById(R.id.layout_size);
        foundLinear = (LinearLayout) findViewById(R.id.foundLinear);
        brand_right = (ImageView) findViewById(R.id.brand_right);
        size_right = (ImageView) findViewById(R.id.size_right);
        size_line = findViewById(R.id.size_line);
        category_right = (ImageView) findViewById(R.id.category_right);
        layout_color.setOnClickListener(this);
        layout_size.setOnClickListener(this);
        submit.setOnClickListener(this);
        // "isCallBack" defaults to true and "type" to 0; "filter" is read as a serializable, and
        // setData reads its fields directly, so the intent is expected to carry it.
        isCallBack = getIntent().getBooleanExtra("isCallBack", true);
        type = getIntent().getIntExtra("type", 0);
        filterVo = (ProductFilterVo) getIntent().getSerializableExtra(
                "filter");
        pLoadingDialog = new LoadingDialog(this, getString(R.string.u_loading));
        // Cancelable loading dialog, shown only on loads after the first.
        pLoadingDialog.setCancelable(true);
    }

    private void initTop() {
        topTitleBarView.setTtileTxt("单品筛选");
        // The title action is the reset button; setResetStatus enables it only when one of the
        // fields it checks for the current type is set.
        topTitleBarView.setActionTxt("重置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });


    }

    /**
     * 获取商品筛选条件
     */
    private void getItemScreening() {
        // The first load runs without the dialog; only reloads after a category pick show it.
        if (!isInitLoad) {
            pLoadingDialog.show();
        }
        // filterVo is the request body; after a category pick its cid has been updated, so the
        // returned options follow the chosen category.
        RestHttpClient.getItemScreeningList(filterVo,
                new OnJsonResultListener<List<ScreeningVo>>() {
                    @Override
                    public void onSuccess(List<ScreeningVo> vo) {
                        pLoadingDialog.dismiss();
                        // A null list is treated like a failed load: on the first load foundLinear
                        // is hidden and a toast shown, on later loads nothing changes.
                        if (vo != null) {
                            // Only the first screening entry is read; an empty list is taken as
                            // one without sub-filters.
                            if (vo.size() > 0 && vo.get(0).subFilters != null && vo.get(0).subFilters.size() > 0) {
                                screeningVos = vo;
                                for (SubFilterVo subFilterVo : vo.get(0).subFilters) {
                                    // Sub-filters are matched by code; price values replace the
                                    // grid's data only when non-empty, otherwise the grid keeps
                                    // what it had.
                                    if (subFilterVo.code.equals("price")) {//基准价格
                                        if (subFilterVo.values != null && subFilterVo.values.size() > 0) {
                                            mBasePriceFilterAdapter.setData(subFilterVo.values);
                                        }
                                    } else if (subFilterVo.code.equals("size")) {//尺码
                                        if (subFilterVo.values != null && subFilterVo.values.size() > 0) {
                                            // continue skips storing screenSizeList, so the size
                                            // picker keeps whatever list an earlier load stored.
                                            if (UUtil.isNull(typeId)) {//未选类目时尺码不可选择
                                                layout_size.setVisibility(View.GONE);
                                                size_line.setVisibility(View.VISIBLE);
                                                continue;
                                            }
                                            screenSizeList = subFilterVo.values;
                                            layout_size.setVisibility(View.VISIBLE);
                                            size_line.setVisibility(View.VISIBLE);
                                        } else {
                                            // With no size values the row is hidden; the divider
                                            // is set visible in every branch.
                                            layout_size.setVisibility(View.GONE);
                                            size_line.setVisibility(View.VISIBLE);
                                        }
                                    } else if (subFilterVo.code.equals("color")) {//颜色
                                        if (subFilterVo.values != null && subFilterVo.values.size() > 0) {
                                            // Colors are stored only when non-empty, otherwise the
                                            // earlier list stays.
                                            screenColorList = subFilterVo.values;
                                        }
                                    }
                                }
                            } else {

                                //尺码为空不显示
                                    layout_size.setVisibility(View.GONE);
                            }
                            // Only the first load reveals the scroll view and hides foundLinear;
                            // reloads leave visibility alone.
                            if (isInitLoad) {
                                scrollView.setVisibility(View.VISIBLE);
                                foundLinear.setVisibility(View.GONE);
                            }
                        } else {
                            if (isInitLoad) {
                                foundLinear.setVisibility(View.GONE);
                                UUtil.showShortToast(UScreeningActivity.this, "网络不给力");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // A failure only dismisses the dialog, so the screen keeps its previous
                        // content and visibility.
                        pLoadingDialog.dismiss();

                    }
                });
    }

    private void setListener() {
        price_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the tapped price's code and name, then toggles the highlight. priceId
                // and priceName take the tapped cell's values even when the tap clears the
                // highlight.
                ScreenValuesVo screenValuesVo = (ScreenValuesVo) mBasePriceFilterAdapter.getItem(i);
                priceId = screenValuesVo.code;
                priceName = screenValuesVo.name;
                selection(0, i);
                setResetStatus();
            }
        });
    }

    /**
     * 顶部数据
     */
    private void setData() {

            // "请选择" is the placeholder whenever the filter's value is empty.
            tv_itemcategory.setText(UUtil.isNull(filterVo.categoryName) ? "请选择"
                    : filterVo.categoryName);
            // brandName may carry HTML: the label renders it, while the brandName field keeps
            // plain text after the conversion below.
            tv_brand.setText(UUtil.isNull(filterVo.brandName) ? "请选择" : Html.fromHtml(filterVo.brandName));
            tv_color.setText(UUtil.isNull(filterVo.colorName) ? "请选择" : filterVo.colorName);
            tv_size.setText(UUtil.isNull(filterVo.sizeName) ? "请选择" : filterVo.sizeName);
            // Empty values become "" rather than null, so later isNull checks and submit see empty
            // strings.
            typeId = UUtil.isNull(filterVo.cid) ? "" : filterVo.cid;
            typeName = UUtil.isNull(filterVo.categoryName) ? "" : filterVo.categoryName;
            brandId = UUtil.isNull(filterVo.brand) ? "" : filterVo.brand;
            brandName = UUtil.isNull(filterVo.brandName) ? "" : filterVo.brandName;
        brandName = Html.fromHtml(brandName).toString();
        colorCode = UUtil.isNull(filterVo.color) ? "" : filterVo.color;
            colorName = UUtil.isNull(filterVo.colorName) ? "" : filterVo.colorName;
            sizeId = UUtil.isNull(filterVo.sizeCode) ? "" : filterVo.sizeCode;
            sizeName = UUtil.isNull(filterVo.sizeName) ? "" : filterVo.sizeName;
            typeId = UUtil.isNull(filterVo.cid) ? "" : filterVo.cid;
            // Both price fields are seeded from priceRange.
            priceId = UUtil.isNull(filterVo.priceRange) ? "" : filterVo.priceRange;
            priceName = UUtil.isNull(filterVo.priceRange) ? "" : filterVo.priceRange;
        //点击类目进入时，类目右侧图标消失，点击品牌进入时，品牌右侧图标消失
        category_right.setVisibility(type == 1 ? View.INVISIBLE : View.VISIBLE);
        brand_right.setVisibility(type == 2 ? View.INVISIBLE : View.VISIBLE);

        if (type != 2) {//过滤品牌进来时，设置
            // Only the brand and category rows get click listeners conditionally; the color and
            // size rows were wired in init.
            layout_brand.setOnClickListener(this);
        }

        if (type != 1) {//过滤类目进来时，过滤
            layout_category.setOnClickListener(this);
        }


        // Computes the reset button's state from the freshly seeded fields.
        setResetStatus();
    }

    /**
     * 重置状态
     */
    private void setResetStatus() {
        // Type 0 checks all five fields, type 2 leaves out brand, and any other type leaves out
        // brand and category. Example: with type 1 and only brandId set, the button stays
        // disabled.
        if (type == 0) {
            if (UUtil.isNull(typeId) && UUtil.isNull(brandId) && UUtil.isNull(colorCode) && UUtil.isNull(sizeId) && UUtil.isNull(priceId)) {
                topTitleBarView.setActionTxtEnabled(false);
            } else {
                topTitleBarView.setActionTxtEnabled(true);
            }
        } else if (type == 2) {
            if (UUtil.isNull(typeId) && UUtil.isNull(colorCode) && UUtil.isNull(sizeId) && UUtil.isNull(priceId)) {
                topTitleBarView.setActionTxtEnabled(false);
            } else {
                topTitleBarView.setActionTxtEnabled(true);
            }
        } else {
            if (UUtil.isNull(colorCode) && UUtil.isNull(sizeId) && UUtil.isNull(priceId)) {
                topTitleBarView.setActionTxtEnabled(false);
            } else {
                topTitleBarView.setActionTxtEnabled(true);
            }
        }
    }

    private void reset() {
        // Type 1 keeps its category and type 2 keeps its brand; every other field becomes "" and
        // its label "请选择".
        tv_itemcategory.setText(type == 1 ? typeName : "请选择");
        tv_brand.setText(type == 2 ? brandName : "请选择");
        tv_color.setText("请选择");
        tv_size.setText("请选择");

        //type:1单品状态不变，0：商品主页置空，2品牌状态不变
        brandId = (type == 2 ? brandId : "");
        brandName = (type == 2 ? brandName : "");
        typeName = (type == 1 ? typeName : "");
        typeId = (type == 1 ? typeId : "");

        colorCode = "";
        colorName = "";
        sizeId = "";
        sizeName = "";
        priceId = "";
        priceName = "";
        // Clearing the index and notifying redraws the grid unhighlighted; the adapter cannot
        // reclaim a cell because priceId is now "".
        pricetSelection = -1;
        // The size row is shown only for type 1, the only type whose reset keeps a category,
        // matching the rule that size needs one.
        layout_size.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        mBasePriceFilterAdapter.notifyDataSetChanged();
        setResetStatus();

    }

    /**
     * 基准价格
     */
    public void selection(int index, int posion) {
        // Only index 0, the price grid, is handled. Tapping the highlighted position clears it to
        // -1, and any other position moves the highlight. Example: tapping cell 2 twice goes 2,
        // then -1.
        switch (index) {
            case 0:
                if (pricetSelection == posion) {
                    pricetSelection = -1;
                    priceChecked = false;
                    mBasePriceFilterAdapter.notifyDataSetChanged();
                } else {
                    pricetSelection = posion;
                    priceChecked = true;
                    mBasePriceFilterAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_brand:
                // Opens the brand picker hosted in a fragment activity; its answer returns under
                // QUESTCODE_BRAND with "brandID" and "brandName".
                ChangeActivityProxy.gotoUNestFragmentActivity(this,
                        "品牌类别", null,
                        AllBrandAlphabeticalSearchFragment.class.getName(),
                        false, QUESTCODE_BRAND);
                break;
            case R.id.layout_color:
                // Passes "0" when no color is chosen, and the color list as JSON, or null before
                // any list has loaded.
                ChangeActivityProxy.gotoColorListActivity(this, UUtil.isNull(colorCode) ? "0" : colorCode, colorName, screenColorList == null ? null : new Gson().toJson(screenColorList), QUESTCODE_COLOR);

                break;
            case R.id.layout_size:
                // The size picker opens only once a size list was stored, which needs a category
                // at load time.
                if(screenSizeList!=null)
                ChangeActivityProxy.gotoSizeListActivity(this, screenSizeList,sizeId, QUESTCODE_SIZE);
                break;
            case R.id.submit:
                // Writes every working field into the same filterVo received from the intent
                // before returning it.
                if (isCallBack) {
                    filterVo.categoryName = typeName;
                    filterVo.brand = brandId;
                    filterVo.brandName = brandName;
                    filterVo.color = colorCode;
                    filterVo.colorName = colorName;
                    filterVo.sizeCode = sizeId;
                    filterVo.cid = typeId;
                    filterVo.priceRange = priceId;
                    filterVo.priceRangeName = priceName;
                    filterVo.sizeCode = sizeId;
                    filterVo.sizeName = sizeName;
                    Intent intent = new Intent();
                    intent.putExtra("filter", filterVo);
                    // The same filterVo object is updated and returned with the chosen fields.
                    setResult(RESULT_OK, intent);
                } else {
                    // The event carries only price and color; the other picks are not sent.
                    BrandFilterEvent event = new BrandFilterEvent();
                    event.put("priceId",priceId);
                    event.put("colorId",colorCode);
                    EventBus.getDefault().post(event);
                }
                // The activity closes on both paths.
                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answers without extras are ignored; resultCode is not checked.
        if (data != null && data.getExtras() != null) {
            Bundle extras = data.getExtras();
            switch (requestCode) {
                case QUESTCODE_BRAND:
                    // Each pick ends the initial-load state, so a later reload shows the dialog
                    // and skips the first-load visibility changes.
                    isInitLoad = false;
                    brandId = extras.getString("brandID");
                    brandName = extras.getString("brandName");
                    setResetStatus();
                    // Rendered as HTML here as well, although the stored brandName is kept as
                    // received.
                    tv_brand.setText(Html.fromHtml(brandName));
                    break;
                case QUESTCODE_COLOR:
                    isInitLoad = false;
                    colorName = extras.getString("name");
                    colorCode = extras.getString("code");
                    setResetStatus();
                    tv_color.setText(colorName);
                    break;
                case QUESTCODE_SIZE:
                    isInitLoad = false;
                    sizeName = extras.getString("name");
                    sizeId = extras.getString("code");
                    setResetStatus();
                    tv_size.setText(sizeName);
                    break;
                case QUESTCODE_TYPE:
                    isInitLoad = false;
                    typeName = extras.getString("type");
                    typeId = extras.getString("CategoryId");
                    level1 = extras.getInt("key_level1");
                    level2 = extras.getInt("key_level2");
                    setResetStatus();
                    tv_itemcategory.setText(typeName);
                    // The new category is written into filterVo before reloading, so the request
                    // returns size options for it.
                    filterVo.cid = typeId;
                    getItemScreening();
                    break;
            }

        }
    }

    private class BasePriceFilterAdapter extends UBaseListAdapter {

        public BasePriceFilterAdapter(Context context) {
            super(context);

        }


        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Each call builds a new item view; the passed view is not reused.
            ScreenValuesVo mBasePriceFilter = (ScreenValuesVo) getItem(position);
            final BasePriceItemView mBasePriceItemView = new BasePriceItemView(context, null);
            mBasePriceItemView.setData(mBasePriceFilter);
            // A cell whose code matches priceId claims the selection, so a price from the incoming
            // filter is highlighted when the grid draws.
            if(!UUtil.isNull(priceId)&& mBasePriceFilter.code.equals(priceId)){
                pricetSelection = position;
            }
                //设置选中时颜色
                if (pricetSelection == position) {
                    // setBackground needs API 16, which the TargetApi annotation declares.
                    mBasePriceItemView.textView.setBackground(getResources().getDrawable(R.drawable.rect_c_select));
                } else {
                    mBasePriceItemView.textView.setBackground(getResources().getDrawable(R.drawable.rect_c_unselect));
                }
            return mBasePriceItemView;
        }

    }


}
