/*
 * Shows a bottom-sheet dialog where a shopper picks a color, a size and a quantity for each style
 * in an outfit, then either posts the picks to the shopping cart or opens order confirmation. The
 * constructor wires the views, seeds a quantity for each style and asks the server for every
 * variant of the listed styles. The response fills mProductLists and the availability maps, and
 * builds the color chips for the first style. Tapping a style image, a size chip or a color chip
 * rewrites shared maps keyed by style id (colorMaps, sizeMaps, qtyMaps and the chip positions),
 * and setEnable then greys out the other group's chips and recomputes stock, price and the
 * quantity cap. Submission reads those maps back through getProductList, so only styles with both
 * a color and a size chosen produce cart lines.
 */
package com.talnetra.www.extension.mb2c.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.WindowProperty;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.activity.orderconfirm.Mb2cActConfirmOrder;
import com.talnetra.www.extension.mb2c.adapter.CollocationProductImageAdapter;
import com.talnetra.www.extension.mb2c.adapter.ProductColorAdpater;
import com.talnetra.www.extension.mb2c.adapter.ProductSizeAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CollocationDetailFilter;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;
import com.talnetra.www.extension.mb2c.model.Detail;
import com.talnetra.www.extension.mb2c.model.ProductCls;
import com.talnetra.www.extension.mb2c.model.ProductClsInfo;
import com.talnetra.www.extension.mb2c.model.ProductColorFilter;
import com.talnetra.www.extension.mb2c.model.ProductInfo;
import com.talnetra.www.extension.mb2c.model.ProductList;
import com.talnetra.www.extension.mb2c.model.ProductSpecFilter;
import com.talnetra.www.extension.mb2c.model.ShoppingCartCreateDto;
import com.talnetra.www.extension.mb2c.model.StockFilter;
import com.talnetra.www.listener.ProgressListener;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.model.myapp.MyAppBundle;
import com.talnetra.www.view.AddMinusView;
import com.talnetra.www.view.FlowLayout;
import com.talnetra.www.view.HorizontalListView;
import com.talnetra.www.view.ScrollView;
import com.talnetra.www.widget.CheckableLinearLayout;
import com.talnetra.www.xmpp.packet.mapp.Native;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class DialogCollocationShoppingCartV1 extends Dialog {
    private Context mContext;
    private HorizontalListView horizontalListView;
    private TextView tvClose;
    private TextView tvProductName;
    private TextView tvProductPrice;
    private TextView tvProductCode;
    private TextView tvStock;
    private Button btnAddShopCart;
    private TextView tvProductAllPrice;
    private AddMinusView minusView;
    private FlowLayout sizeFlowLayout;
    private FlowLayout colorFlowLayout;
    private RelativeLayout toolBar;
    private RelativeLayout relative_proImg;

    private ScrollView sclContent;
    private TextView txtLoading;
    private CollocationProductImageAdapter horizontalListViewAdapter;
    /**
     * Style entries of the outfit, in image-strip order. Element 0 is the style shown when the
     * dialog opens; when the list is null or empty, initData and setAdapter both skip their work
     * and the form stays unfilled.
     */
    private List<CollocationDetailFilter> details;
    /**
     * Every variant returned by the ProductFilter request, across all styles. It is created empty
     * in initData and filled only when the response arrives, so every lookup that scans it (stock,
     * price, totals, cart lines) finds nothing until then.
     */
    private List<ProductList> mProductLists;
    protected ProductColorAdpater mColorAdpater;
    protected ProductSizeAdapter mSizeAdapter;
    private AlertDialog dialogCenter;

    private CollocationDetailFilter currentCollocation;
    private ProgressListener mListener;
    private int selectPos;
    private MyAppBundle myAppBundle;
    private boolean isBuy;
    private Native mNative;
    private String stockQty;
    private CollocationFilter collocationInfo;
    private String shareUserID;
    private Handler mHandler;

    /**
     * Quantity text per style id. initQtyColorSize seeds "1" for each style that has a product
     * list, and updateProductQty only overwrites keys already present, so a style without a seed
     * never gets a quantity.
     */
    private HashMap<String, String> qtyMaps = new HashMap<>();
    /**
     * Chosen color id per style id. A style appears here only while one of its color chips is
     * checked, and both submit paths require at least one entry.
     */
    private HashMap<String, String> colorMaps = new HashMap<>();
    /**
     * Chosen size id per style id, kept the same way as colorMaps but written in onClickAble under
     * the style id carried on the spec filter.
     */
    private HashMap<String, String> sizeMaps = new HashMap<>();

    /**
     * Index of the checked color chip per style id, read by loadColorLinearLayout to re-check the
     * same index when the chips are rebuilt for that style.
     */
    private HashMap<String, Integer> colorPostionMaps = new HashMap<>();
    /**
     * Index of the checked size chip per style id, read by loadSizeLinearLayout in the same way.
     */
    private HashMap<String, Integer> sizePostionMaps = new HashMap<>();
    /**
     * Chip views of the style now on screen, by index. Both maps are cleared whenever their flow
     * layout is rebuilt, so they never hold chips of another style.
     */
    private HashMap<Integer, CheckableLinearLayout> sizeCheckMap = new HashMap<>();
    private HashMap<Integer, CheckableLinearLayout> colorCheckMap = new HashMap<>();
    private HashMap<String, List<ProductList>> colorProductMap = new HashMap<>();
    private HashMap<String, List<ProductList>> clsProductMap = new HashMap<>();
    /**
     * Color id to the size ids that have a variant with status "2" and a positive listed quantity.
     * Entries are keyed by color id alone, and the first list computed for a color is kept.
     */
    private HashMap<String, List<String>> colorIncludeSize = new HashMap<>();
    /**
     * Size id to the color ids meeting the same rule, built and kept the same way.
     */
    private HashMap<String, List<String>> sizeIncludeColor = new HashMap<>();

    /**
     * Per style id, a one-entry map from the last tapped color id to whether that tap left it
     * selected; upDateColorState clears and rewrites it on each tap.
     */
    private HashMap<String, HashMap<String, Boolean>> clsProColorState = new HashMap<>();
    /**
     * Per style id, the same one-entry record for the last tapped size id, rewritten by
     * upDateSizeState.
     */
    private HashMap<String, HashMap<String, Boolean>> clsProSizeState = new HashMap<>();
    /**
     * Total orderable stock per style id as computed by getPrclsDatas; only the first value
     * computed for a style is stored.
     */
    private HashMap<String, Integer> prClsStock = new HashMap<>();
    /**
     * Style ids the shopper has opened: the first style on start, and others on image tap. When
     * its size is below the number of styles, the submit paths ask whether to pick more.
     */
    private HashMap<String, Boolean> selectedProCls = new HashMap<>();
    //最大购买量
    private int buyCount = 20;
    //商品价格
    private double currentProductPrice = 0;
    /**
     * Style-level sale price, shown and used as the fallback price when setEnable collects no
     * variant price. currentProductPrice above stays 0 until a color and a size are both chosen,
     * and both quantity listeners do nothing while it is 0.
     */
    private double currentProductPrClsPrice = 0;
    //单品库存
    private int productClsStockCount;
    /**
     * Stock summed by setEnable for the current selection; reset to 0 at the start of each pass.
     */
    private int selectStockCount;
    /**
     * Sum of price times quantity over every style whose chosen color and size match a variant;
     * createBuyShopping passes it on as the order amount.
     */
    private double sumPrice = 0;

    /**
     * True after a style image tap and false after any chip tap. While true, getPrclsDatas leaves
     * the quantity field alone, and upDateUIDatas restores saved quantities from qtyMaps.
     */
    private boolean isClickHeadImg;
    private String currentProductClsId;
    /**
     * Records whether the last chip tap was on a color (true) or on a size (false).
     */
    private boolean isClickColor;
    private String allPrice;

    /**
     * Style ids sent in the variant request, one per style that has a product list, in details
     * order.
     */
    List<String> clsIdList = new ArrayList<>();

    public DialogCollocationShoppingCartV1(Context context, String shareId, List<CollocationDetailFilter> data, CollocationFilter collocationInfo, ProgressListener pListener, boolean isDialogCart, Handler mHandler) {
        super(context, R.style.Dialog);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mContext = context;
        this.mListener = pListener;
        this.shareUserID = shareId;
        this.mHandler = mHandler;
        this.details = data;
        this.isBuy = isDialogCart;
        this.collocationInfo = collocationInfo;
       //设置布局
        View root = View.inflate(context, R.layout.dialog_collocation_shopping_cart_v1, null);
        setContentView(root);
        // The order matters. The views must exist before initData writes labels, and initData sets
        // currentCollocation, which setAdapter and loadSizeLinearLayout read.
        initUI(root);
        initData();
        setAdapter();
        bindListenser();
    }


    /**
     * Looks up every view from the inflated layout and docks the dialog window at the bottom, full
     * width and two thirds tall, with the dialogAnim animation style.
     */
    private void initUI(View root) {
        horizontalListView = (HorizontalListView) root.findViewById(R.id.hlv_img);
        tvClose = (TextView) root.findViewById(R.id.tv_close);
        tvProductName = (TextView) root.findViewById(R.id.tv_prod_name);
        tvProductPrice = (TextView) root.findViewById(R.id.tv_prod_price);
        tvProductCode = (TextView) root.findViewById(R.id.tv_prod_code);
        minusView = (AddMinusView) root.findViewById(R.id.addsubminus);
        tvStock = (TextView) root.findViewById(R.id.tv_stock);
        tvProductAllPrice = (TextView) root.findViewById(R.id.tv_all_price);
        btnAddShopCart = (Button) root.findViewById(R.id.btnSubmit);
        relative_proImg = (RelativeLayout) root.findViewById(R.id.relative_proImg);
        sizeFlowLayout = (FlowLayout) root.findViewById(R.id.productSizeLayout);
        colorFlowLayout = (FlowLayout) root.findViewById(R.id.productColorLayout);
        txtLoading = (TextView) root.findViewById(R.id.txtLoading);
        sclContent = (ScrollView) root.findViewById(R.id.sclContent);
        toolBar = (RelativeLayout) root.findViewById(R.id.toolBar);
        // Alpha 80 of 255 makes the image strip background about 31% opaque.
        relative_proImg.getBackground().setAlpha(80);//0~255透明度值
        //设置dialog 弹出动画位置
        Window wind = getWindow();
        WindowManager.LayoutParams layoutParams = wind.getAttributes();
        // Casting the context requires the dialog to be created from an Activity.
        WindowProperty wProperty = new WindowProperty((Activity) mContext);
        wind.setWindowAnimations(R.style.dialogAnim);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Two thirds of the window height, with integer division first: a 1920 px window gives 640
        // * 2 = 1280 px, and a 1000 px window gives 333 * 2 = 666 px.
        layoutParams.height = (wProperty.getWindowHeight() / 3) * 2;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);

    }

    /**
     * Fills the form for the first style, seeds a quantity of 1 per style, collects the style ids
     * and starts the variant request. In buy mode the submit button is restyled first.
     */
    private void initData() {
        // With no style entries, nothing is set up and no request is made.
        if (details != null && details.size() > 0) {
            if (isBuy) {
                btnAddShopCart.setText("立即购买");
                btnAddShopCart.setBackgroundResource(R.drawable.btn_yellow_level);
                btnAddShopCart.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            mProductLists = new ArrayList<>();
            currentCollocation = details.get(0);

            // Marks the first style as opened, which counts toward the all-styles check before
            // submitting.
            if (!selectedProCls.containsKey(currentCollocation.getDetailInfo().getProductId())) {
                selectedProCls.put(currentCollocation.getDetailInfo().getProductId(), true);
            }
            if (details.get(0).getProudctList() != null) {
                ProductCls productCls = details.get(0).getProudctList();
                if (productCls.getProductClsInfo() != null) {
                    // The style's sale price string must parse as a number. It becomes the
                    // fallback price and the shown unit price, while the total starts at 0.00
                    // until a variant is fully chosen.
                    this.currentProductPrClsPrice = Double.valueOf(productCls.getProductClsInfo().getSalePrice());
                    this.currentProductClsId = details.get(0).getDetailInfo().getProductId();
                    tvProductName.setText(productCls.getProductClsInfo().getName());
                    tvProductCode.setText(productCls.getProductClsInfo().getCode());
                    tvProductPrice.setText(String.format("￥%s", Utils.decimalFormat(this.currentProductPrClsPrice)));
                    tvProductAllPrice.setText(String.format("￥%s", "0.00"));
                }

            }
            double price = 0;
            // 初始化qtyMaps
            for (CollocationDetailFilter cDetailFilter : details) {
                if (cDetailFilter.getProudctList() != null) {
                    double currentDouble = Double.parseDouble(cDetailFilter.getProudctList().getProductClsInfo().getSalePrice());
                    // Each price passes through Utils.decimalFormat and is parsed back before
                    // adding, so the sum uses the formatted values.
                    price += Double.valueOf(Utils.decimalFormat(currentDouble));
                    String pidString = cDetailFilter.getDetailInfo().getProductId();
                    initQtyColorSize(pidString, cDetailFilter);
                    clsIdList.add(cDetailFilter.getDetailInfo().getProductId());
                }
            }
            allPrice = String.valueOf(price);
            // Runs asynchronously; the color chips and the stock appear only when the response is
            // handled.
            loadDataFromServer();

        }

    }

    /**
     * Draws the first style's size chips, adding placeholders for missing colors and sizes, then
     * feeds all styles to the image strip.
     */
    private void setAdapter() {
        try {
            if (details != null && details.size() > 0) {
                if (details.get(0).getProudctList() != null) {
                    List<ProductColorFilter> colors = details.get(0).getProudctList().getProductColorFilters();
                    // With no colors, a single placeholder with id and code "-1" and a default
                    // name is appended to the list the style's getter returns.
                    if (colors.size() <= 0) {
                        ProductColorFilter color = new ProductColorFilter();
                        color.setCode("-1");
                        color.setName(getContext().getString(R.string.mb2c_txt_color_default_value));
                        color.setId("-1");
                        colors.add(color);
                    }
                    List<ProductSpecFilter> specs = details.get(0).getProudctList().getProductSpecFilters();
                    // Sizes get the same treatment, so there is always at least one size chip to
                    // draw.
                    if (specs.size() <= 0) {
                        ProductSpecFilter spec = new ProductSpecFilter();
                        spec.setCode("-1");
                        spec.setName(getContext().getString(R.string.mb2c_txt_size_default_value));
                        spec.setId("-1");
                        specs.add(spec);
                    }

                    if (specs.size() > 0) {
                        loadSizeLinearLayout(specs);
                    }
                }

            }
            // The image strip lists every style; tapping one switches the dialog to it through
            // upDateUIDatas.
            horizontalListViewAdapter = new CollocationProductImageAdapter(mContext);
            horizontalListViewAdapter.addFileFilters(details);
            horizontalListView.setAdapter(horizontalListViewAdapter);
            horizontalListViewAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }


    /**
     * Attaches the close, submit, quantity and image-strip handlers; all of them read the fields
     * the other methods keep.
     */
    private void bindListenser() {
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogCollocationShoppingCartV1.this.dismiss();
            }
        });
        btnAddShopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button either opens order confirmation directly or posts to the cart,
                // depending on the mode passed to the constructor.
                if (isBuy) {
                    startActivity();
                } else {
                    postCreateShoppingCart();
                }
            }
        });


        //加减号输入框回调
        minusView.getEtInput().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The quantity editor opens only once a concrete variant is priced, that is, after
                // a color and a size are both chosen. The price shown in the editor is the
                // style-level sale price, not the variant's.
                if (currentProductPrice != 0) {
                    String qtyString = ((EditText) v).getText().toString();
                    String priceString = currentCollocation.getProudctList().getProductClsInfo().getSalePrice();
                    int stock = minusView.getMaxStockCount();
                    showModifyShopping(v, qtyString, priceString, stock);
                }
            }
        });

        //加减号数量改变回调
        minusView.setTextChangeListener(new AddMinusView.TextChangeListener() {

            @Override
            public void onTextChange(View view, String text) {
                //计算金额
                if (currentProductPrice != 0) {
                    // The text must parse as an integer. Quantities above the cap are ignored, so
                    // neither qtyMaps nor the total changes for them.
                    int value = Integer.parseInt(text);
                    if (value <= minusView.getMaxStockCount()) {
                        updateProductQty(text);
                        updateProductSumPrice();
                    }
                }
            }
        });
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching style: the form is refilled for the tapped style before the strip
                // highlights it.
                selectPos = position;
                CollocationDetailFilter colDetailFilter = horizontalListViewAdapter.getFileFilter(position);
                upDateUIDatas(colDetailFilter);
                horizontalListViewAdapter.setSelectPosition(position);
                horizontalListViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Refills the form for another style (name, code, size chips, color chips, stock, quantity and
     * price), restoring any earlier picks from the per-style maps.
     */
    private void upDateUIDatas(CollocationDetailFilter cDetailFilter) {
        if (cDetailFilter != null) {
            // Set first so that the getPrclsDatas call below keeps the current quantity field
            // instead of resetting it to 1.
            isClickHeadImg = true;
            if (cDetailFilter.getProudctList() != null) {
                this.currentCollocation = cDetailFilter;
                String prodID = cDetailFilter.getDetailInfo().getProductId();
                this.currentProductClsId = prodID;
                ProductClsInfo prCls = currentCollocation.getProudctList().getProductClsInfo();
                if (prCls != null) {
                    tvProductName.setText(prCls.getName());
                    tvProductCode.setText(prCls.getCode());
                }
                if (!selectedProCls.containsKey(prodID)) {
                    selectedProCls.put(prodID, true);
                }

                // The style's own sizes rebuild the size chips; the checked index comes back from
                // sizePostionMaps.
                List<ProductSpecFilter> specs = cDetailFilter.getProudctList().getProductSpecFilters();
                if (specs.size() <= 0) {
                    ProductSpecFilter spec = new ProductSpecFilter();
                    spec.setCode("-1");
                    spec.setName(getContext().getString(R.string.mb2c_txt_size_default_value));
                    spec.setId("-1");
                    specs.add(spec);
                }
                if (specs.size() > 0) {
                    loadSizeLinearLayout(specs);
                }

                //判断哪些颜色,尺码不可选在（获取库存地方处理）
                getPrclsDatas(mProductLists);
                // The entry is present by now, because getPrclsDatas stores the style's total when
                // it has none.
                productClsStockCount = prClsStock.get(prodID);

                //判断当前商品是否被选择
                if (!sizeMaps.containsKey(prodID)
                        && !colorMaps.containsKey(prodID)) {
                    // Nothing picked yet for this style: the cap becomes min(20, total stock), so
                    // 12 in stock gives a cap of 12, and the quantity restarts at 1.
                    if (prClsStock.size() > 0 && prClsStock.containsKey(prodID)) {
                        //最大购买限制
                        int min = Math.min(buyCount, productClsStockCount);
                        minusView.setMaxStockCount(min);
                        minusView.getEtInput().setText("1");
                        this.tvStock.setText(String.format("%s件", productClsStockCount));
                    }
                } else {
                    //重新选择
                    if (sizeMaps.containsKey(prodID)) {
                        // Earlier picks are replayed through setEnable as fresh selections, so the
                        // other group is greyed out again and stock and price are recomputed.
                        String sizeid = sizeMaps.get(prodID);
                        setEnable(sizeid, false, true);
                    }
                    if (colorMaps.containsKey(prodID)) {
                        String colid = colorMaps.get(prodID);
                        setEnable(colid, true, true);
                    }
                    if (sizeMaps.containsKey(prodID) && colorMaps.containsKey(prodID)) {
                        // Only a style with both picks gets its saved quantity back in the field.
                        String qty = qtyMaps.get(prodID);
                        minusView.getEtInput().setText(qty);
                    }

                }
                // The shown unit price switches to the entry's product price string, which must
                // parse as a number.
                currentProductPrClsPrice = Double.valueOf(cDetailFilter.getDetailInfo().getProductPrice());
                tvProductPrice.setText(String.format("￥%s", Utils.decimalFormat(this.currentProductPrClsPrice)));
            }
        }
    }


    private String getProductId(String selectColorID, String selectSizeID, CollocationDetailFilter coDetailFilter) {
        String productId = "";
        for (ProductList item : mProductLists) {
            if (item.getProductInfo().getImProdClsId().equals(coDetailFilter.getDetailInfo().getProductId())
                    && item.getProductInfo().getColorID().equals(selectColorID)
                    && item.getProductInfo().getSpecId().equals(selectSizeID)) {
                this.currentProductPrice = item.getProductInfo().getSalePrice();
                tvProductPrice.setText(String.format("￥%s", Utils.decimalFormat(this.currentProductPrice)));
                productId = String.format("%s", item.getProductInfo().getId());
            }
        }
        return productId;
    }

    /**
     * Fetches the variants of every style in one request, as a comma-joined id list with pageSize
     * 1000. The last comma is cut off with lastIndexOf; an empty clsIdList loads nothing.
     */
    private void loadDataFromServer() {
        if (clsIdList.isEmpty()) {
            return;
        }
        final DialogLoading dialogLoading = new DialogLoading(mContext);
        dialogLoading.setTipMsg("正在加载......");
        Map<String, Object> params = new HashMap();
        StringBuilder sb = new StringBuilder();
        for (String clsid : clsIdList) {
            sb.append(clsid).append(",");
        }
        String s = sb.toString();
        // For ids a and b the builder holds "a,b,", and cutting at the last comma leaves "a,b".
        int i = sb.lastIndexOf(",");
        s = s.substring(0, i);
        params.put("prodClsIdList", s);
        params.put("pageIndex", "1");
        params.put("pageSize", "1000");
        final Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();
        clientManager.asyncGetRelativeUrl("ProductFilter", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Only a response flagged isSuccess with a results array is parsed. An empty list
                // leaves the variants empty, and no color chips are drawn.
                if (response.optBoolean("isSuccess")) {
                    Gson gson = new Gson();
                    List<ProductList> list = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<ProductList>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        // Appends, so the list holds every variant of every requested style.
                        // currentProductClsId is still the first style at this point, so the chips
                        // built next belong to it.
                        mProductLists.addAll(list);
                        //初始化当前商品颜色尺码属性
                        getPrclsDatas(list);
                    }
                }
            }

            @Override
            public void onFinish() {
                // onFinish closes the loading dialog after success and failure alike.
                dialogLoading.dimissDialog();
            }
        });

    }

    //判断哪些颜色,尺码不可选
    private void getPrclsDatas(List<ProductList> prList) {
        // Builds the current style's color chips and total stock from the given variants. Colors
        // and sizes are collected in first-seen order, with one representative variant per color.
        // Stock counts only variants with status "2" and a positive listed quantity; for example,
        // red/S 3, red/M 0 and blue/S 5 give colors red and blue, sizes S and M, and a stock of 8.
        List<String> coloridList = new ArrayList<>();
        List<ProductList> productLists = new ArrayList<>();
        List<String> specIdList = new ArrayList<>();
        // Reset before summing, so a call for another style does not add to the previous total.
        productClsStockCount = 0;
        for (ProductList prodList : prList) {
            String clsID = prodList.getProductInfo().getImProdClsId();
            if (clsID.equals(this.currentProductClsId)) {
                String colorId = prodList.getProductInfo().getColorID();
                String specid = prodList.getProductInfo().getSpecId();
                String statues = prodList.getProductInfo().getStatus();
                // listQty must parse as an integer for every variant of the current style.
                int stockQty = Integer.parseInt(prodList.getProductInfo().getListQty());
                if (stockQty > 0 && statues.equals("2")) {
                    productClsStockCount = productClsStockCount + stockQty;
                }
                if (!coloridList.contains(colorId)) {
                    coloridList.add(colorId);
                    productLists.add(prodList);
                }
                if (!specIdList.contains(specid)) {
                    specIdList.add(specid);
                }
            }
        }
        //根据颜色ID 获取商品
        getColorIncludeSizeCollocation(prList, coloridList);
        // Both availability maps are computed over the whole passed list, for the color and size
        // ids seen on the current style.
        getSizeIncludeColorCollocation(prList, specIdList);

        loadColorLinearLayout(productLists);

        // After a style image tap, the quantity field is restored by upDateUIDatas instead of
        // being reset here.
        if (!isClickHeadImg) {
            //最大购买限制
            int min = Math.min(buyCount, productClsStockCount);
            minusView.setMaxStockCount(min);
            minusView.getEtInput().setText("1");
            this.tvStock.setText(String.format("%s件", productClsStockCount));
        }

        // Only the first total computed for a style is stored; later calls do not replace it.
        if (!prClsStock.containsKey(currentProductClsId)) {
            prClsStock.put(currentProductClsId, productClsStockCount);
        }

    }

    /**
     * For each color id, collects without duplicates the size ids of variants with that color
     * whose status is "2" and whose listed quantity is positive. For example, red/S 3, red/M 0 and
     * red/S 2 give red mapped to [S]. A color whose list is already stored is skipped, so a
     * color's result never changes after its first computation.
     */
    private void getColorIncludeSizeCollocation(List<ProductList> prlLists, List<String> colorIdList) {
        for (String colorid : colorIdList) {
            List<String> sizeIDList = new ArrayList<>();
            for (ProductList productList : prlLists) {
                String prColorId = productList.getProductInfo().getColorID();
                String specId = productList.getProductInfo().getSpecId();
                String status = productList.getProductInfo().getStatus();
                // Every variant in the list, matching or not, must carry a numeric listQty,
                // because it is parsed before the color test.
                int stock = Integer.parseInt(productList.getProductInfo().getListQty());
                if (colorid.equals(prColorId)) {
                    if (status.equals("2") && stock > 0 && !sizeIDList.contains(specId)) {
                        sizeIDList.add(specId);
                    }

                }
            }

            if (!colorIncludeSize.containsKey(colorid)) {
                colorIncludeSize.put(colorid, sizeIDList);
            }
        }


    }

    /**
     * Mirror of the color pass: for each size id, the color ids of variants of that size with
     * status "2" and positive stock, kept from the first computation per size.
     */
    private void getSizeIncludeColorCollocation(List<ProductList> prlLists, List<String> sizeIdList) {
        for (String sizeId : sizeIdList) {
            List<String> colorIDList = new ArrayList<>();
            for (ProductList productList : prlLists) {
                String prColorId = productList.getProductInfo().getColorID();
                String specId = productList.getProductInfo().getSpecId();
                String status = productList.getProductInfo().getStatus();
                int stock = Integer.parseInt(productList.getProductInfo().getListQty());
                if (sizeId.equals(specId)) {
                    if (status.equals("2") && stock > 0 && !colorIDList.contains(prColorId)) {
                        colorIDList.add(prColorId);
                    }

                }
            }

            if (!sizeIncludeColor.containsKey(sizeId)) {
                sizeIncludeColor.put(sizeId, colorIDList);
            }
        }

    }

    private void setControlVisible() {
        String pidString = currentCollocation.getDetailInfo().getProductId();
        if (!TextUtils.isEmpty(colorMaps.get(pidString)) && !TextUtils.isEmpty(sizeMaps.get(pidString))) {
            String productID = getProductId(colorMaps.get(pidString), sizeMaps.get(pidString), currentCollocation);
            queryProductStock(productID, pidString);
        } else {
            this.currentProductPrice = 0;
            ProductClsInfo prClsInfo = currentCollocation.getProudctList().getProductClsInfo();
            stockQty = prClsInfo.getStockCount();
            String fprice = Utils.decimalFormat(Double.parseDouble(prClsInfo.getSalePrice()));
            tvProductPrice.setText(String.format("￥%s", fprice));
            if (sumPrice == 0) {
                tvProductAllPrice.setText(String.format("￥%s", "0.00"));
            } else {
                tvProductAllPrice.setText(String.format("￥%s", Utils.decimalFormat(sumPrice)));
            }
            tvStock.setText(stockQty + "件");
            minusView.setMaxStockCount(Integer.parseInt(stockQty));
            minusView.getEtInput().setText("1");
        }
    }

    //查询商品库存
    private void queryProductStock(final String pid, final String prImId) {
        Map<String, Object> params = new HashMap();
        params.put("proD_ID", pid);
        final Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();
        clientManager.asyncGetRelativeUrl("StockFilter", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.optBoolean("isSuccess")) {
                    Gson gson = new Gson();
                    List<StockFilter> list = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<StockFilter>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        stockQty = list.get(0).getCount();
                        //库存为0
                        if (stockQty.equals("0")) {
                            //记录当前不可选
                            if (isClickColor)
                                colorMaps.remove(prImId);
                            else
                                sizeMaps.remove(prImId);

                            stockQty = "0";
                            minusView.setMaxStockCount(Integer.parseInt(stockQty));
                            minusView.getEtInput().setText("0");
                            minusView.getBtnAdd().setEnabled(false);
                            minusView.getBtnMinus().setEnabled(false);
                            minusView.getEtInput().setEnabled(false);
                            tvStock.setText(String.format("%s件", stockQty));
                        } else {

                            //限制购买数量
                            int min = Math.min(buyCount, Integer.parseInt(stockQty));
                            minusView.setMaxStockCount(min);
                            if (isClickHeadImg) {
                                if (qtyMaps.containsKey(prImId)) {
                                    minusView.getEtInput().setText(qtyMaps.get(prImId));
                                } else {
                                    minusView.getEtInput().setText("1");
                                }
                            } else {
                                minusView.getEtInput().setText("1");
                            }
                            minusView.getEtInput().setEnabled(true);
                            tvStock.setText(String.format("%s件", stockQty));
                        }
                    } else {
                        //记录当前不可选
                        if (isClickColor)
                            colorMaps.remove(prImId);
                        else
                            sizeMaps.remove(prImId);

                        stockQty = "0";
                        minusView.setMaxStockCount(Integer.parseInt(stockQty));
                        minusView.getEtInput().setText("0");
                        minusView.getBtnAdd().setEnabled(false);
                        minusView.getBtnMinus().setEnabled(false);
                        minusView.getEtInput().setEnabled(false);
                        tvStock.setText(String.format("%s件", stockQty));
                    }

                } else {
                    stockQty = "0";
                    minusView.getEtInput().setText("0");
                    minusView.getBtnAdd().setEnabled(false);
                    minusView.getBtnMinus().setEnabled(false);
                    minusView.getEtInput().setEnabled(false);
                    tvStock.setText(String.format("%s件", stockQty));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stockQty = "0";
                minusView.setMaxStockCount(Integer.parseInt(stockQty));
                minusView.getEtInput().setText("0");
                minusView.getBtnAdd().setEnabled(false);
                minusView.getBtnMinus().setEnabled(false);
                minusView.getEtInput().setEnabled(false);
                tvStock.setText(String.format("%s件", stockQty));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                stockQty = "0";
                minusView.setMaxStockCount(Integer.parseInt(stockQty));
                minusView.getEtInput().setText("0");
                minusView.getBtnAdd().setEnabled(false);
                minusView.getBtnMinus().setEnabled(false);
                minusView.getEtInput().setEnabled(false);
                tvStock.setText(String.format("%s件", stockQty));
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Seeds a quantity of 1 for a style once; a repeated style id keeps its first entry.
     */
    private void initQtyColorSize(String pidString, CollocationDetailFilter cDetailFilter) {
        if (!qtyMaps.containsKey(pidString)) {
            qtyMaps.put(pidString, "1");
        }

    }

    /**
     * Replaces the current style's quantity text only when the style already has an entry;
     * removing before putting gives the same result as a plain put.
     */
    private void updateProductQty(String text) {
        String tidString = currentCollocation.getDetailInfo().getProductId();
        if (qtyMaps.containsKey(tidString)) {
            qtyMaps.remove(tidString);
            qtyMaps.put(tidString, text);
        }
    }

    /**
     * Recomputes the total from scratch. Each variant whose color and size equal the picks stored
     * for its own style adds its sale price times that style's quantity. For example, a style with
     * red/S at 99.0 and quantity 2 adds 198.0, while a style with only a color picked adds
     * nothing, because its stored size is null and never equals a variant's size.
     */
    private void updateProductSumPrice() {
        this.sumPrice = 0;
        for (ProductList productList : mProductLists) {
            String colorid = productList.getProductInfo().getColorID();
            String sizeId = productList.getProductInfo().getSpecId();
            String cashColorid = colorMaps.get(productList.getProductInfo().getImProdClsId());
            String cashSizeId = sizeMaps.get(productList.getProductInfo().getImProdClsId());
            if (colorid.equals(cashColorid) && sizeId.equals(cashSizeId)) {
                // The style's quantity must be present and numeric; styles with product lists get
                // one from initQtyColorSize.
                String qty = qtyMaps.get(productList.getProductInfo().getImProdClsId());
                double currentProductSumPrice = productList.getProductInfo().getSalePrice() * Integer.parseInt(qty);
                sumPrice = sumPrice + currentProductSumPrice;
            }
        }
        tvProductAllPrice.setText(String.format("￥%s", Utils.decimalFormat(sumPrice)));
    }

    /**
     * Builds one cart line per style that has a variant matching both its picked color and size,
     * filling in ids, names, prices, quantity and the outfit's creator, designer and id. A style
     * with one pick or none yields no line.
     */
    private List<ShoppingCartCreateDto> getProductList() {
        List<ShoppingCartCreateDto> shoppomgCartProduct = new ArrayList<>();
        for (CollocationDetailFilter detailFilter : details) {
            ShoppingCartCreateDto shoppingCartCreateDto = new ShoppingCartCreateDto();
            shoppingCartCreateDto.setOPEN_ID(SettingsManager.getSettingsManager(mContext).getUserId());
            for (ProductList item : mProductLists) {
                ProductInfo prInfo = item.getProductInfo();
                Detail collocationDetailFilter = detailFilter.getDetailInfo();
                // Only the variants of this entry's style are considered, and only the one whose
                // color and size match the picks becomes a line.
                if (prInfo.getImProdClsId().equals(collocationDetailFilter.getProductId())) {
                    if (colorMaps.size() > 0) {
                        String colorID = colorMaps.get(prInfo.getImProdClsId());
                        if (prInfo.getColorID().equals(colorID)) {
                            shoppingCartCreateDto.setCOLOR_ID(prInfo.getColorID());
                            shoppingCartCreateDto.setProColorName(item.getProductInfo().getColorName());
                            if (sizeMaps.size() > 0) {
                                String sizeID = sizeMaps.get(prInfo.getImProdClsId());
                                if (prInfo.getSpecId().equals(sizeID)) {
                                    shoppingCartCreateDto.setSPEC_ID(prInfo.getSpecId());
                                    shoppingCartCreateDto.setProSizeName(item.getProductInfo().getSpecName());
                                    // When no quantity is stored for the style, the line's
                                    // quantity is left unset.
                                    if (qtyMaps.size() > 0 && qtyMaps.containsKey(prInfo.getImProdClsId())) {
                                        String buyCount = qtyMaps.get(prInfo.getImProdClsId());
                                        shoppingCartCreateDto.setQTY(buyCount);
                                    }
                                    String productId = String.format("%s", prInfo.getId());
                                    shoppingCartCreateDto.setPROD_ID(productId);
                                    //可能产生NUll　Pointer
                                    shoppingCartCreateDto.setProductName(detailFilter.getProudctList().getProductClsInfo().getName());
                                    shoppingCartCreateDto.setProductItemID(String.format("%s",prInfo.getImProdClsId()));
                                    shoppingCartCreateDto.setCREATE_USER(collocationInfo.getCreateUser());
                                    shoppingCartCreateDto.setDesignerId(collocationInfo.getUserId());
                                    shoppingCartCreateDto.setPRICE(String.valueOf(prInfo.getSalePrice()));
                                    shoppingCartCreateDto.setCollocationID(collocationInfo.getId());
                                    shoppingCartCreateDto.setFilePath(item.getProductInfo().getColorFilePath());
                                    shoppingCartCreateDto.setProductCode(detailFilter.getProudctList().getProductClsInfo().getCode());
                                    shoppingCartCreateDto.setUnitPrice(String.valueOf(prInfo.getPrice()));
                                    shoppingCartCreateDto.setShareSellerID(shareUserID);
                                    shoppomgCartProduct.add(shoppingCartCreateDto);
                                }

                            }
                        }
                    }
                }

            }

        }
        return shoppomgCartProduct;
    }

    /**
     * Checks run in order: no variants loaded, then no color picked for any style, then no size
     * picked for any style. A single style with both picks is enough to pass.
     */
    private void startActivity() {
        if (mProductLists.size() <= 0) {
            FaFaCoreService.displayToast(getContext().getString(R.string.mb2c_attribute_product_lbl));
        } else {
            if (colorMaps.size() == 0) {
                FaFaCoreService.displayToast("请选择商品颜色");
            } else {
                if (sizeMaps.size() == 0) {
                    FaFaCoreService.displayToast("请选择商品尺寸");
                } else {
                    // When every style has been opened, the order goes straight through. Otherwise
                    // the shopper is asked whether to pick more, and answering yes only closes the
                    // prompt, so the dialog stays open for more picks.
                    if(selectedProCls.size()==details.size()){
                        createBuyShopping();
                    }else {
                        //判断是否有必要选择
                        final DialogSure dialogSure = new DialogSure(mContext);
                        dialogSure.setTipMsg("是否还需要选择其他商品款信息?");
                        dialogSure.setLeftButton("不需要", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogSure.dimissDialog();
                                createBuyShopping();
                            }
                        });
                        dialogSure.setRightButton("需要", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogSure.dimissDialog();

                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * Same checks as the buy path, but the cart lines are built before any prompt, so answering no
     * posts the picks as they stood when the button was tapped.
     */
    private void postCreateShoppingCart() {

        if (mProductLists != null) {
            if (mProductLists.size() <= 0) {
                FaFaCoreService.displayToast(getContext().getString(R.string.mb2c_attribute_product_lbl));
            } else {
                if (colorMaps.size() == 0) {
                    FaFaCoreService.displayToast("请选择商品颜色");
                } else {
                    if (sizeMaps.size() == 0) {
                        FaFaCoreService.displayToast("请选择商品尺寸");
                    } else {
                        final List<ShoppingCartCreateDto> shoppingCartCreateDtos = getProductList();
                        // A one-style outfit never prompts. With several styles, the prompt
                        // appears only when some but not all styles have been opened.
                        if (details.size() == 1) {
                            createShoppingCart(shoppingCartCreateDtos);
                        } else {
                            if (selectedProCls.size() > 0 && selectedProCls.size() < details.size()) {

                                //判断是否有必要选择
                                final DialogSure dialogSure = new DialogSure(mContext);
                                dialogSure.setTipMsg("是否还需要选择其他商品款信息?");
                                dialogSure.setLeftButton("不需要", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogSure.dimissDialog();
                                        createShoppingCart(shoppingCartCreateDtos);
                                    }
                                });
                                dialogSure.setRightButton("需要", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogSure.dimissDialog();

                                    }
                                });

                            } else {
                                createShoppingCart(shoppingCartCreateDtos);
                            }
                        }


                    }
                }

            }
        }

    }

    //立即购买，跳转确认订单
    private void createBuyShopping() {
        // Opens order confirmation with the cart lines and the current total as text; the
        // selection dialog itself stays open.
        List<ShoppingCartCreateDto> shoppingCartCreateDtos = getProductList();
        if (shoppingCartCreateDtos.size() > 0) {
            Intent intent = new Intent(getContext(), Mb2cActConfirmOrder.class);
            // The raw cast passes the list as parcelables, which requires the cart line type to be
            // Parcelable.
            intent.putParcelableArrayListExtra("key_shoppingcart_list", (ArrayList) shoppingCartCreateDtos);
            intent.putExtra("key_shopcart_amount", String.valueOf(sumPrice));
            mContext.startActivity(intent);
        } else {
            FaFaCoreService.displayToast("商品无库存");
        }
    }

    /**
     * Posts every cart line in one request, each line a map of the field names the server expects,
     * under lstCreateDto. On a success flag it notifies the handler, shows how many lines were
     * added and closes the dialog. Otherwise it shows the server's message, or a generic error on
     * transport failure.
     */
    private void createShoppingCart(final List<ShoppingCartCreateDto> shoppingCartCreateDtos) {
        final DialogLoading dialogLoading = new DialogLoading(mContext);
        if (shoppingCartCreateDtos.size() > 0) {
            //创建包含多个对象的数组
            ArrayList<Map<String, String>> jsonArray = new ArrayList<>();
            Map<String, Object> params = new HashMap<>();
            for (ShoppingCartCreateDto shoppingCartCreateDto : shoppingCartCreateDtos) {
                Map<String, String> jsonObject = new HashMap<>();
                try {
                    jsonObject.put("userId", shoppingCartCreateDto.getOPEN_ID());
                    jsonObject.put("proD_ID", shoppingCartCreateDto.getPROD_ID());
                    jsonObject.put("speC_ID", shoppingCartCreateDto.getSPEC_ID());
                    jsonObject.put("coloR_ID", shoppingCartCreateDto.getCOLOR_ID());
                    jsonObject.put("price", shoppingCartCreateDto.getPRICE());
                    jsonObject.put("qty", shoppingCartCreateDto.getQTY());
                    jsonObject.put("collocatioN_ID", shoppingCartCreateDto.getCollocationID());
                    jsonObject.put("designerName", shoppingCartCreateDto.getCREATE_USER());
                    jsonObject.put("designerId", shoppingCartCreateDto.getDesignerId());
                    jsonObject.put("sharE_SELLER_ID", shoppingCartCreateDto.getShareSellerID());
                    jsonArray.add(jsonObject);
                } catch (Exception e) {
                    dialogLoading.dimissDialog();
                    e.printStackTrace();
                }

            }
            params.put("lstCreateDto", jsonArray);
            Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();
            clientManager.asyncPostRelativeUrl("ShoppingCartCreateList", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response.optBoolean("isSuccess")) {
                        if (getContext() != null) {
                            if(!isBuy){
                                Message msg = new Message();
                                msg.what = 64000;
                                // handleMessage is called directly, so the handler's code runs
                                // right away on this callback's thread instead of being queued.
                                mHandler.handleMessage(msg);
                                FaFaCoreService.displayToast("恭喜您!成功加入" + shoppingCartCreateDtos.size() + "款商品至购物车");
                            }
                            // The dialog closes only after a successful response, so the picks
                            // stay in place on failure.
                            DialogCollocationShoppingCartV1.this.dismiss();
                        }
                    } else {
                        if (getContext() != null) {
                            String message = response.optString("message");
                            if (!TextUtils.isEmpty(message)) {
                                // A non-empty message is first passed through
                                // Utils.parseMessageString before it is shown.
                                message = Utils.parseMessageString(message);
                            }
                            FaFaCoreService.displayToast(message);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    if (getContext() != null) {
                        FaFaCoreService.displayToast(getContext().getString(R.string.txt_send_data_error));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (getContext() != null) {
                        FaFaCoreService.displayToast(getContext().getString(R.string.txt_send_data_error));
                    }
                }

                @Override
                public void onFinish() {
                    dialogLoading.dimissDialog();
                }
            });
        } else {
            // With no lines to send, nothing is posted and an out-of-stock message is shown.
            dialogLoading.dimissDialog();
            FaFaCoreService.displayToast("商品无库存");
        }
    }

    private void clear() {
        details.clear();
        mProductLists.clear();
        qtyMaps.clear();
        colorMaps.clear();
        sizeMaps.clear();
        colorPostionMaps.clear();
        sizePostionMaps.clear();
    }


    /**
     * Rebuilds the size chips for the current style in list order. Each chip carries its index as
     * the plain tag and the spec filter under R.id.checkLy, and onClickAble reads both back. Chips
     * start enabled; availability from other picks is applied later by setEnable.
     */
    private void loadSizeLinearLayout(List<ProductSpecFilter> specs) {
        int position = 0;
        int currentPos = -1;
        this.sizeCheckMap.clear();
        sizeFlowLayout.removeAllViews();
        String currientPrid = currentCollocation.getDetailInfo().getProductId();
        if (sizePostionMaps.size() > 0 && sizePostionMaps.containsKey(currientPrid)) {
            currentPos = sizePostionMaps.get(currientPrid);
        }

        for (ProductSpecFilter productSpecFilter : specs) {
            CheckableLinearLayout checkable = new CheckableLinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            checkable.setGravity(Gravity.CENTER);
            checkable.setCheckableBackgroundResource(R.drawable.mb2c_list_select_item);
            checkable.setLayoutParams(layoutParams);
            checkable.setTag(position);
            sizeCheckMap.put(position, checkable);
            checkable.setTag(R.id.checkLy, productSpecFilter);
            // Re-checks the index saved for this style and writes it back unchanged.
            if (currentPos == position) {
                checkable.setChecked(true);//选中
                sizePostionMaps.put(currientPrid, position);
            } else {
                checkable.setChecked(false);
            }
            //设置点击背景事件
            checkable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        onClickAble(v, false);
                    }

                }
            });
            TextView tView = new TextView(mContext);
            tView.setId(R.id.product_enable_id);
            ViewGroup.LayoutParams layoutParm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tView.setLayoutParams(layoutParm);
            tView.setTextColor(mContext.getResources().getColor(R.color.text_sizecolor_selector));
            tView.setGravity(Gravity.CENTER);
            tView.setText(productSpecFilter.getName());
            tView.setTextSize(14);
            tView.setPadding(15, 10, 15, 10);
            checkable.addView(tView);

            sizeFlowLayout.addView(checkable);
            position++;

        }
    }


    /**
     * Rebuilds the color chips from one representative variant per color. Each chip is a 50 dp
     * tile with that variant's color image as background, a full-size overlay shown when the color
     * is unavailable, and a tick at the bottom shown when selected. The chip carries its index and
     * the variant's ProductInfo for onClickAble and setEnable.
     */
    private void loadColorLinearLayout(List<ProductList> colors) {
        int position = 0;
        int currentPos = -1;
        this.colorCheckMap.clear();
        colorFlowLayout.removeAllViews();
        String currientPrid = currentCollocation.getDetailInfo().getProductId();
        if (colorPostionMaps.size() > 0 && colorPostionMaps.containsKey(currientPrid)) {
            currentPos = colorPostionMaps.get(currientPrid);
        }

        for (ProductList productColorFilter : colors) {
            CheckableLinearLayout checkable = new CheckableLinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            checkable.setGravity(Gravity.CENTER);
            checkable.setCheckableBackgroundResource(R.drawable.mb2c_list_select_item);
            checkable.setLayoutParams(layoutParams);
            checkable.setPadding(4, 4, 4, 4);
            checkable.setTag(position);
            colorCheckMap.put(position, checkable);
            checkable.setTag(R.id.checkLy, productColorFilter.getProductInfo());
            if (currentPos == position) {
                checkable.setChecked(true);//选中
                colorPostionMaps.put(currientPrid, position);
            } else {
                checkable.setChecked(false);
            }
            //设置点击背景事件
            checkable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        onClickAble(v, true);
                    }
                }
            });

            //改变相对布局
            RelativeLayout relLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams((int) Utils.dipToPx(mContext, 50), (int) Utils.dipToPx(mContext, 50));
            relLayout.setLayoutParams(rlParams);
            checkable.addView(relLayout);

            ImageView mImageView = new ImageView(mContext);
            mImageView.setId(R.id.product_transprtion_id);
            ViewGroup.LayoutParams mlayoutParm = new ViewGroup.LayoutParams((int) Utils.dipToPx(mContext, 50), (int) Utils.dipToPx(mContext, 50));
            mImageView.setLayoutParams(mlayoutParm);
            mImageView.setBackgroundResource(R.drawable.btn_pitch_enable);
            mImageView.setVisibility(View.GONE);
            relLayout.addView(mImageView);

            ImageView smImageView = new ImageView(mContext);
            smImageView.setId(R.id.product_select_id);
            RelativeLayout.LayoutParams sMlayoutParm = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            sMlayoutParm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            smImageView.setLayoutParams(sMlayoutParm);
            smImageView.setBackgroundResource(R.drawable.btn_select);
            smImageView.setVisibility(View.GONE);
            relLayout.addView(smImageView);
            UILHelper.loadBackgroudUrl(productColorFilter.getProductInfo().getColorFilePath(), relLayout, 0, 0);
            // Only the restored chip shows its tick after a rebuild.
            if (currentPos == position) {
                smImageView.setVisibility(View.VISIBLE);
            } else {
                smImageView.setVisibility(View.GONE);
            }
            colorFlowLayout.addView(checkable);
            position++;

        }
    }

    /**
     * Toggle for size taps on the current style, which remembers only the last tapped size. A size
     * that is not remembered becomes selected, and tapping the remembered size flips it. For
     * example, tapping S gives true, tapping S again gives false, and tapping M then gives true
     * and forgets S.
     */
    private boolean upDateSizeState(String sizeId) {
        boolean z;
        if (!clsProSizeState.containsKey(this.currentProductClsId)) {
            HashMap<String, Boolean> currentSizeState = new HashMap<>();
            currentSizeState.put(sizeId, true);
            clsProSizeState.put(this.currentProductClsId, currentSizeState);
            z = true;
        } else {
            HashMap<String, Boolean> sizeStateMap = clsProSizeState.get(this.currentProductClsId);
            if (sizeStateMap.get(sizeId) == null) {
                sizeStateMap.clear();
                sizeStateMap.put(sizeId, true);
                z = true;
            } else {
                boolean isSelect = sizeStateMap.get(sizeId);
                if (isSelect) {
                    sizeStateMap.clear();
                    sizeStateMap.put(sizeId, false);
                    z = false;
                } else {
                    sizeStateMap.clear();
                    sizeStateMap.put(sizeId, true);
                    z = true;
                }
            }
        }

        return z;
    }

    /**
     * Same toggle for color taps, kept in clsProColorState.
     */
    private boolean upDateColorState(String colorId) {
        boolean z;
        if (!clsProColorState.containsKey(this.currentProductClsId)) {
            HashMap<String, Boolean> currentColorState = new HashMap<>();
            currentColorState.put(colorId, true);
            clsProColorState.put(this.currentProductClsId, currentColorState);
            z = true;
        } else {
            HashMap<String, Boolean> colorStaMap = clsProColorState.get(this.currentProductClsId);
            if (colorStaMap.get(colorId) == null) {
                colorStaMap.clear();
                colorStaMap.put(colorId, true);
                z = true;
            } else {
                boolean isSelect = colorStaMap.get(colorId);
                if (isSelect) {
                    colorStaMap.clear();
                    colorStaMap.put(colorId, false);
                    z = false;
                } else {
                    colorStaMap.clear();
                    colorStaMap.put(colorId, true);
                    z = true;
                }
            }
        }

        return z;
    }

    /**
     * Handles a chip tap. The toggle decides between select and deselect, every chip in the tapped
     * group is updated, the pick and its index are stored or removed for the style, and setEnable
     * then adjusts the other group, the stock and the price.
     */
    private void onClickAble(View v, boolean isColor) {

        // Marks the latest action as a chip tap rather than an image tap.
        isClickHeadImg = false;
        int pos;
        if (!isColor) {
            isClickColor = isColor;
            pos = (int) ((CheckableLinearLayout) v).getTag();
            Iterator<Map.Entry<Integer, CheckableLinearLayout>> iter = sizeCheckMap.entrySet().iterator();
            ProductSpecFilter prSpecFilter = (ProductSpecFilter) ((CheckableLinearLayout) v).getTag(R.id.checkLy);
            String sizeId = prSpecFilter.getId();
            //判断当前尺码是否已经被选中
            boolean isState = upDateSizeState(sizeId);
            while (iter.hasNext()) {
                Map.Entry<Integer, CheckableLinearLayout> entry = iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();

                // On select, only the tapped chip ends up checked and its index is saved for the
                // style. The map writes repeat for each chip but store the same values.
                if (isState) {
                    if ((int) key != pos) {
                        ((CheckableLinearLayout) val).setChecked(false);
                    } else {
                        ((CheckableLinearLayout) val).setChecked(true);
                        //颜色尺码下标
                        sizePostionMaps.remove(this.currentProductClsId);
                        sizePostionMaps.put(this.currentProductClsId, pos);
                    }
                    //添加选中的商品
                    sizeMaps.remove(prSpecFilter.getLmProdClsId());
                    // The size pick is keyed by the style id carried on the spec filter, while the
                    // position is keyed by currentProductClsId.
                    sizeMaps.put(prSpecFilter.getLmProdClsId(), prSpecFilter.getId());
                } else {
                    //不设置选中
                    ((CheckableLinearLayout) val).setChecked(false);
                    //删除选中的商品
                    sizeMaps.remove(prSpecFilter.getLmProdClsId());
                    //颜色尺码下标
                    sizePostionMaps.remove(this.currentProductClsId);
                }
            }

            // setEnable gets the size id, isColor false and the toggle result, so it updates the
            // color chips.
            setEnable(sizeId, isColor, isState);

        } else {
            isClickColor = isColor;
            pos = (int) ((CheckableLinearLayout) v).getTag();
            ProductInfo prSpecFilter = (ProductInfo) ((CheckableLinearLayout) v).getTag(R.id.checkLy);
            String colorId = prSpecFilter.getColorID();
            //判断当前颜色是否已经被选中
            boolean isState = upDateColorState(colorId);

            Iterator<Map.Entry<Integer, CheckableLinearLayout>> iter = colorCheckMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, CheckableLinearLayout> entry = iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                //颜色选中
                if (isState) {
                    // Besides the check state, the tick image follows the selection: it is shown
                    // only on the tapped chip and hidden on the rest.
                    if ((int) key != pos) {
                        ((CheckableLinearLayout) val).setChecked(false);
                        ((ImageView) ((CheckableLinearLayout) val).findViewById(R.id.product_select_id)).setVisibility(View.GONE);
                    } else {
                        ((CheckableLinearLayout) val).setChecked(true);
                        ((ImageView) ((CheckableLinearLayout) val).findViewById(R.id.product_select_id)).setVisibility(View.VISIBLE);
                        //颜色尺码下标
                        colorPostionMaps.remove(this.currentProductClsId);
                        colorPostionMaps.put(this.currentProductClsId, pos);

                    }

                    colorMaps.remove(prSpecFilter.getImProdClsId());
                    colorMaps.put(prSpecFilter.getImProdClsId(), colorId);
                } else {
                    //不选中
                    ((CheckableLinearLayout) val).setChecked(false);
                    ((ImageView) ((CheckableLinearLayout) val).findViewById(R.id.product_select_id)).setVisibility(View.GONE);
                    //删除选中的商品
                    colorMaps.remove(prSpecFilter.getImProdClsId());
                    //颜色下标
                    colorPostionMaps.remove(this.currentProductClsId);
                }

            }
            // setEnable gets the color id with isColor true, so it updates the size chips.
            setEnable(colorId, isColor, isState);

        }


    }


    /**
     * Sums listed quantity over the current style's variants with this exact color and size,
     * without the status filter used for availability; returns 0 when none match.
     */
    private int getProductStockcount(String colorid, String sizeid) {
        int stock = 0;
        for (ProductList item : mProductLists) {
            if (item.getProductInfo().getImProdClsId().equals(this.currentProductClsId)
                    && item.getProductInfo().getColorID().equals(colorid)
                    && item.getProductInfo().getSpecId().equals(sizeid)) {
                stock += Integer.parseInt(item.getProductInfo().getListQty());
            }
        }

        return stock;
    }

    /**
     * Returns the sale price of the last matching variant of the current style, or 0 when none
     * match.
     */
    private double getProductPrice(String colorid, String sizeid) {
        double price = 0;
        for (ProductList item : mProductLists) {
            if (item.getProductInfo().getImProdClsId().equals(this.currentProductClsId)
                    && item.getProductInfo().getColorID().equals(colorid)
                    && item.getProductInfo().getSpecId().equals(sizeid)) {
                price = item.getProductInfo().getSalePrice();
            }
        }

        return price;
    }

    /**
     * Sorts the given list ascending in place and returns its first element; callers pass it only
     * when it is non-empty. For example, [129.0, 99.0] becomes [99.0, 129.0] and 99.0 is returned.
     */
    private double getMinPrice(List<Double> priceArry) {
        Collections.sort(priceArry);
        return priceArry.get(0);
    }

    /**
     * Applies one pick to the other group. objectId is a size id when isColor is false and a color
     * id when it is true, and isState says whether it was just selected. Compatible chips are
     * enabled, the rest are greyed, and stock, cap, quantity and shown price are recomputed for
     * the current style. Nothing happens while the availability maps are empty, that is, before
     * the variants load.
     */
    private void setEnable(String objectId, boolean isColor, boolean isState) {
        List<Double> priceList = new ArrayList<>();
        //不是颜色,查询颜色是否可点击
        if (!isColor) {
            if (sizeIncludeColor.size() > 0) {
                selectStockCount = 0;
                // colorIdList is null for a size id with no entry in sizeIncludeColor, and then
                // every color chip is disabled.
                List<String> colorIdList = sizeIncludeColor.get(objectId);
                if (colorCheckMap.size() > 0) {

                    Iterator<Map.Entry<Integer, CheckableLinearLayout>> coloriIterator = colorCheckMap.entrySet().iterator();

                    //size选中时，库存相关处理
                    if (isState) {
                        //颜色尺码都被选中
                        if (colorMaps.containsKey(this.currentProductClsId) && colorMaps.size() > 0) {
                            String colorid = colorMaps.get(this.currentProductClsId);
                            //获取商品库存
                            selectStockCount += getProductStockcount(colorid, objectId);
                            int min = Math.min(buyCount, selectStockCount);
                            double productPrice = getProductPrice(colorid, objectId);
                            currentProductPrice = productPrice;
                            minusView.setMaxStockCount(min);
                            String qty = qtyMaps.get(this.currentProductClsId);
                            if (Integer.parseInt(qty) > min) {
                                updateProductQty("1");
                                minusView.getEtInput().setText("1");
                            } else {
                                minusView.getEtInput().setText(qty);
                            }
                            minusView.getEtInput().setEnabled(true);
                            tvStock.setText(String.format("%s件", selectStockCount));
                            tvProductPrice.setText(String.format("￥%s", Utils.decimalFormat(productPrice)));


                        }
                    } else {
                        //size是未选中，反选ID获取颜色库存相关处理
                        if (colorMaps.containsKey(this.currentProductClsId) && colorMaps.size() > 0) {
                            // Deselecting the size while a color stays picked replays that color
                            // as selected, which greys out again the sizes it lacks. That call has
                            // isState true, so it does not call back here.
                            String colorid = colorMaps.get(this.currentProductClsId);
                            setEnable(colorid, true, true);
                        }
                    }

                    //获取商品颜色
                    while (coloriIterator.hasNext()) {
                        Map.Entry<Integer, CheckableLinearLayout> entryColor = coloriIterator.next();
                        Object valColor = entryColor.getValue();
                        ProductInfo prInfo = (ProductInfo) ((CheckableLinearLayout) valColor).getTag(R.id.checkLy);
                        // On select, compatible colors are enabled and their overlay hidden, and
                        // while no color is picked each one's stock for this size is added and its
                        // price collected. Incompatible colors get the overlay and lose their
                        // tick.
                        if (isState) {
                            if (colorIdList != null) {
                                if (colorIdList.contains(prInfo.getColorID())) {
                                    ((CheckableLinearLayout) valColor).setEnabled(true);
                                    ImageView mImageView = (ImageView) ((CheckableLinearLayout) valColor).findViewById(R.id.product_transprtion_id);
                                    mImageView.setVisibility(View.GONE);
                                    if (!colorMaps.containsKey(currentProductClsId)) {
                                        selectStockCount += getProductStockcount(prInfo.getColorID(), objectId);
                                        double price = getProductPrice(prInfo.getColorID(), objectId);
                                        priceList.add(price);
                                    }

                                } else {
                                    //没有颜色都代表该颜色不可选
                                    ((CheckableLinearLayout) valColor).setEnabled(false);
                                    ImageView smlImageView = (ImageView) ((CheckableLinearLayout) valColor).findViewById(R.id.product_select_id);
                                    smlImageView.setVisibility(View.GONE);
                                    ImageView mImageView = (ImageView) ((CheckableLinearLayout) valColor).findViewById(R.id.product_transprtion_id);
                                    mImageView.setVisibility(View.VISIBLE);

                                }
                            } else {
                                //没有颜色都代表该颜色不可选
                                ((CheckableLinearLayout) valColor).setEnabled(false);
                                ImageView smlImageView = (ImageView) ((CheckableLinearLayout) valColor).findViewById(R.id.product_select_id);
                                smlImageView.setVisibility(View.GONE);
                                ImageView mImageView = (ImageView) ((CheckableLinearLayout) valColor).findViewById(R.id.product_transprtion_id);
                                mImageView.setVisibility(View.VISIBLE);
                                // When the size has no availability list, the running stock is
                                // zeroed at each color chip.
                                this.selectStockCount = 0;
                            }

                        } else {
                            ((CheckableLinearLayout) valColor).setEnabled(true);
                            // On deselect, every color chip is enabled again, and with no color
                            // picked the shown stock falls back to the style total.
                            ImageView mImageView = (ImageView) ((CheckableLinearLayout) valColor).findViewById(R.id.product_transprtion_id);
                            mImageView.setVisibility(View.GONE);
                            //重新获取产品全部库存
                            if (!colorMaps.containsKey(currentProductClsId)) {
                                this.selectStockCount = this.productClsStockCount;
                            }

                        }

                    }
                    // No color picked: the variant price goes back to 0, the quantity resets to 1
                    // under the cap min(20, summed stock), the total is recomputed, and the label
                    // shows the lowest collected price, or the style price when none was
                    // collected.
                    if (!colorMaps.containsKey(currentProductClsId)) {
                        //设置最大库存
                        int min = Math.min(buyCount, selectStockCount);
                        this.currentProductPrice = 0;
                        minusView.setMaxStockCount(min);
                        updateProductQty("1");
                        updateProductSumPrice();
                        minusView.getEtInput().setText("1");
                        minusView.getEtInput().setEnabled(true);
                        tvStock.setText(String.format("%s件", selectStockCount));
                        double minPrice;
                        if (priceList.size() > 0) {
                            minPrice = getMinPrice(priceList);
                        } else {
                            minPrice = currentProductPrClsPrice;
                        }
                        tvProductPrice.setText(String.format("￥%s", Utils.decimalFormat(minPrice)));
                    }
                }
            }

        } else {
            //颜色是选中状态，取出SIZEID
            if (colorIncludeSize.containsKey(objectId)) {
                selectStockCount = 0;
                List<String> sizeIdList = colorIncludeSize.get(objectId);

                if (sizeCheckMap.size() > 0) {
                    Iterator<Map.Entry<Integer, CheckableLinearLayout>> sizeiIterator = sizeCheckMap.entrySet().iterator();

                    if (isState) {
                        //颜色尺码都被选中
                        if (sizeMaps.containsKey(this.currentProductClsId) && sizeMaps.size() > 0) {
                            // Both picks: the same exact-variant stock, cap and quantity clamp as
                            // in the size branch, with the arguments swapped.
                            String sizeid = sizeMaps.get(this.currentProductClsId);
                            //获取商品库存
                            selectStockCount += getProductStockcount(objectId, sizeid);
                            int min = Math.min(buyCount, selectStockCount);
                            double productPrice = getProductPrice(objectId, sizeid);
                            currentProductPrice = productPrice;
                            minusView.setMaxStockCount(min);
                            String qty = qtyMaps.get(this.currentProductClsId);
                            if (Integer.parseInt(qty) > min) {
                                updateProductQty("1");
                                minusView.getEtInput().setText("1");
                            } else {
                                minusView.getEtInput().setText(qty);
                            }

                            minusView.getEtInput().setEnabled(true);
                            tvStock.setText(String.format("%s件", selectStockCount));
                            tvProductPrice.setText(String.format("￥%s", Utils.decimalFormat(productPrice)));

                        }
                    } else {
                        if (sizeMaps.containsKey(currentProductClsId) && sizeMaps.size() > 0) {
                            // Deselecting the color while a size stays picked replays that size as
                            // selected, which recurses once with isColor false and isState true.
                            String sizeid = sizeMaps.get(this.currentProductClsId);
                            setEnable(sizeid, false, true);
                        }
                    }

                    while (sizeiIterator.hasNext()) {
                        Map.Entry<Integer, CheckableLinearLayout> entrySize = sizeiIterator.next();
                        Object valSize = entrySize.getValue();
                        ProductSpecFilter prSpecFilter = (ProductSpecFilter) ((CheckableLinearLayout) valSize).getTag(R.id.checkLy);
                        // Incompatible sizes get the disabled background and grey text. Compatible
                        // ones get the checkable background and selector text back, and while no
                        // size is picked their stock for this color is summed and their prices
                        // collected.
                        if (isState) {
                            if (sizeIdList != null) {
                                if (sizeIdList.contains(prSpecFilter.getId())) {
                                    ((CheckableLinearLayout) valSize).setEnabled(true);
                                    ((CheckableLinearLayout) valSize).setCheckableBackgroundResource(R.drawable.mb2c_list_select_item);
                                    TextView textView = (TextView) ((CheckableLinearLayout) valSize).findViewById(R.id.product_enable_id);
                                    textView.setTextColor(mContext.getResources().getColor(R.color.text_sizecolor_selector));
                                    if (!sizeMaps.containsKey(currentProductClsId)) {
                                        selectStockCount += getProductStockcount(objectId, prSpecFilter.getId());
                                        double price = getProductPrice(objectId, prSpecFilter.getId());
                                        priceList.add(price);
                                    }

                                } else {
                                    //没有该尺码代表该尺码不可选
                                    ((CheckableLinearLayout) valSize).setEnabled(false);
                                    ((CheckableLinearLayout) valSize).setBackgroundResource(R.drawable.btn_pitch_disenable);
                                    TextView textView = (TextView) ((CheckableLinearLayout) valSize).findViewById(R.id.product_enable_id);
                                    textView.setTextColor(mContext.getResources().getColor(R.color.c999999));
                                }
                            } else {
                                //没有该尺码代表该尺码不可选
                                ((CheckableLinearLayout) valSize).setEnabled(false);
                                ((CheckableLinearLayout) valSize).setBackgroundResource(R.drawable.btn_pitch_disenable);
                                TextView textView = (TextView) ((CheckableLinearLayout) valSize).findViewById(R.id.product_enable_id);
                                textView.setTextColor(mContext.getResources().getColor(R.color.c999999));
                                // With no availability list for the color, the running stock is
                                // zeroed at each size chip.
                                this.selectStockCount = 0;
                            }

                        } else {
                            ((CheckableLinearLayout) valSize).setEnabled(true);
                            ((CheckableLinearLayout) valSize).setCheckableBackgroundResource(R.drawable.mb2c_list_select_item);
                            // On deselect, every size chip is restored, and with no size picked
                            // the shown stock falls back to the style total.
                            TextView textView = (TextView) ((CheckableLinearLayout) valSize).findViewById(R.id.product_enable_id);
                            textView.setTextColor(mContext.getResources().getColor(R.color.text_sizecolor_selector));
                            if (!sizeMaps.containsKey(currentProductClsId)) {
                                this.selectStockCount = this.productClsStockCount;
                            }

                        }
                    }
                    // No size picked: the same reset as in the size branch, so compatible sizes
                    // priced 129 and 99 show 99 as the unit price.
                    if (!sizeMaps.containsKey(currentProductClsId)) {
                        //设置最大库存
                        this.currentProductPrice = 0;
                        int min = Math.min(buyCount, selectStockCount);
                        minusView.setMaxStockCount(min);
                        updateProductQty("1");
                        updateProductSumPrice();
                        minusView.getEtInput().setText("1");
                        minusView.getEtInput().setEnabled(true);
                        tvStock.setText(String.format("%s件", selectStockCount));
                        double minPrice;
                        //价格处理
                        if (priceList.size() > 0) {
                            minPrice = getMinPrice(priceList);
                        } else {
                            minPrice = currentProductPrClsPrice;
                        }
                        tvProductPrice.setText(String.format("￥%s", Utils.decimalFormat(minPrice)));
                    }
                }
            }
        }

    }


    /**
     * Opens a centered editor for the quantity with its own plus-minus view, capped at min(stock,
     * 20). Confirming writes the value back into the main quantity field and closes the editor;
     * cancelling only closes it.
     */
    private void showModifyShopping(final View editview, String qtyString, String priceString, int stockCount) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.mb2c_dialog_modify_shopping_qty, null);
        final Button btnSubmitDialog = (Button) view.findViewById(R.id.btnSubmitDialog);
        Button btnCancleDialog = (Button) view.findViewById(R.id.btnCancleDialog);
        final AddMinusView aMinusView = (AddMinusView) view.findViewById(R.id.addmodifysubminus);
        final TextView tvPrice = (TextView) view.findViewById(R.id.tv_product_price);
        final TextView tvProdQty = (TextView) view.findViewById(R.id.tv_product_qty);
        tvPrice.setText(String.format("￥%s", priceString));
        tvProdQty.setText(String.format("×%s", qtyString));
        // Example: a stock of 8 gives a cap of 8, so typing 9 shows the low-stock message and
        // hides confirm. With a stock of 35 the cap equals 20, and typing 21 shows the 20-piece
        // limit instead; a stock of exactly 20 also takes the limit branch.
        final int min = Math.min(stockCount, buyCount);
        aMinusView.setMaxStockCount(min);
        aMinusView.getEtInput().setText(qtyString);
        //设置输入焦点
        Utils.setTextSelection(aMinusView.getEtInput());
        aMinusView.getEtInput().setFocusable(true);   //这里是取得焦点
        aMinusView.getEtInput().setFocusableInTouchMode(true);

        aMinusView.setTextChangeListener(new AddMinusView.TextChangeListener() {
            @Override
            public void onTextChange(View view, String text) {
                // Empty text changes nothing, and any non-empty text must parse as an integer.
                if (!TextUtils.isEmpty(text)) {
                    if (min == buyCount) {
                        if (Integer.parseInt(text) > min) {
                            FaFaCoreService.displayToast("只能购买20件");
                            btnSubmitDialog.setVisibility(View.GONE);
                        } else {
                            btnSubmitDialog.setVisibility(View.VISIBLE);
                            tvProdQty.setText(String.format("×%s", text));
                        }
                    } else {
                        if (Integer.parseInt(text) > aMinusView.getMaxStockCount()) {
                            FaFaCoreService.displayToast("该商品库存不足");
                            btnSubmitDialog.setVisibility(View.GONE);
                        } else {
                            btnSubmitDialog.setVisibility(View.VISIBLE);
                            tvProdQty.setText(String.format("×%s", text));
                        }
                    }

                }
            }
        });

        btnSubmitDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = aMinusView.getEtInput().getText().toString();
                // Empty text keeps the editor open.
                if (!TextUtils.isEmpty(value)) {
                    ((EditText) editview).setText(value);
                    dialogCenter.dismiss();
                }
            }
        });

        btnCancleDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCenter.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The builder's dialog is shown first and its content is then replaced with the custom
        // view, so the window exists when its flags and size are set below.
        dialogCenter = builder.show();
        dialogCenter.setContentView(view);
        dialogCenter.setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard serve the quantity field, and the
        // input mode asks for the keyboard to stay visible.
        dialogCenter.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogCenter.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        DisplayMetrics display = mContext.getResources().getDisplayMetrics();
        //设置dialog 宽高
        Window wind = dialogCenter.getWindow();
        WindowManager.LayoutParams layoutParams = wind.getAttributes();
        // 90% of the screen width with integer arithmetic: 1080 px gives 972 px.
        layoutParams.width = display.widthPixels * 9 / 10;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogCenter.getWindow().setAttributes(layoutParams);
    }


}
