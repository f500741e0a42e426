/*
 * Custom LinearLayout that shows a collocation's products as item views with a combined price and
 * a buy-all button. bindProducts is the entry point: it stores the banner and product list, clears
 * old views and selection, pre-checks products that are in stock with status "2", shows the buy
 * button and builds one view per product. Checked products' codes go into selectedCodes keyed by
 * position. calculatePrice joins those codes and either requests a discount, whose reply
 * SaleCalculateCallback handles, or shows an empty sale, and displayPrice renders the result. The
 * listener objects all receive this layout so they can reach its state.
 */
package com.talnetra.app.activity.collocation;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.shopping.CollocationItem;
import com.talnetra.app.view.item.shopping.ProductItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.MyProductVo;
import com.talnetra.app.vo.collcation.CollcationSale;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollocationProductLayout extends LinearLayout {
    final static String TAG = CollocationProductLayout.class.getSimpleName();

    /**
     * 包含的单品列表源
     */
    private List<MyProductVo> products;
    /**
     * 搭配信息
     */
    MBFunTempBannerVo banner;


    // 单品容器
    private LinearLayout itemContainer;

    /**
     * Item width and spacing are converted from 141 dp, 15 dp and 2 dp in the constructor.
     */
    private int itemWidth;
    private int verticalSpacing;
    private int horizontalSpacing;

    // 5.如果用户没有选择单品则显示折扣价格值，如果有选择则显示计算折扣后的价格。
    private TextView salePriceView;
    private TextView originalPriceView;
    private View priceDivider;

    private TextView buyButton;
    /**
     * Created lazily on the first bind that has a product, then reused for later items and binds.
     */
    private ProductSelectHandler selectListener;

    // 6.购买全部
    private View.OnClickListener buyClickListener = new ShopCartClickListener(this);
    /**
     * One click listener serves every item view; each view's tag holds its MyProductVo so the
     * listener can tell which product was tapped.
     */
    private View.OnClickListener itemClickListener = new ProductItemClickListener(this);
    // 选中单品的编码，按位置存放
    Map<Integer, String> selectedCodes = new HashMap<Integer, String>();

    /**
     * Inflates the layout into this view and strikes through the original price text so it reads
     * as a crossed-out price.
     */
    public CollocationProductLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.component_collocation_product, this);

        itemWidth = UUtil.dpToPx(getContext(), 141.0F);
        verticalSpacing = UUtil.dpToPx(getContext(), 15.0F);
        horizontalSpacing = UUtil.dpToPx(getContext(), 2.0F);

        itemContainer = (LinearLayout) findViewById(R.id.ll_collocation_products);
        salePriceView = (TextView) findViewById(R.id.tv_product_count);
        originalPriceView = (TextView) findViewById(R.id.tv_all_price);
        priceDivider = findViewById(R.id.divider);
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        buyButton = (TextView) findViewById(R.id.btn_buy_all);

    }

    /**
     * 5.1 显示原始售价和折扣价
     *
     * @param sale 商品售价信息
     */
    final void displayPrice(CollcationSale sale) {
        LogUtils.errorParts(TAG, " displayPrice");
        // A null sale leaves the views unchanged. The original price appears only when allPrice is
        // non-null and differs from price, e.g. "199" against "159"; INVISIBLE keeps its space so
        // the layout does not shift.
        if (sale != null) {
            salePriceView.setVisibility(VISIBLE);

            originalPriceView.setText(UUtil.formatPrice(sale.allPrice));
            salePriceView.setText(String.format(getContext().getString(R.string.sell_label), UUtil.formatPrice(sale.price)));

            // 当有打折时才显示
            if (sale.allPrice != null && !sale.allPrice.equals(sale.price)) {
                originalPriceView.setVisibility(VISIBLE);
            } else {
                originalPriceView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 7.如果有任意一个为有货并且此单品具备购买资格则显示购买
     */
    private void showBuyButton() {
        for (int j = 0; j < products.size(); j++) {
            if (banner.product_list[j].product != null &&
                    banner.product_list[j].product.stock_num > 0
                    && banner.product_list[j].product.status
                    .equals("2")
                    ) {
                buyButton.setVisibility(VISIBLE);
                buyButton.setOnClickListener(buyClickListener);

                priceDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * <p>计算价格，计算当前选择购买的商品加在一起的价格。</p>
     */
    final void calculatePrice() {
        LogUtils.debugSkipNulls(TAG, "calculatePrice");
        // Codes are joined with commas and no trailing comma, e.g. {0:"A", 2:"C"} gives "A,C" or
        // "C,A", since the order follows the map's iteration, not position.
        String codes = "";
        if (selectedCodes != null && selectedCodes.size() > 0) {
            Object[] codeArray = selectedCodes.values().toArray();
            for (int i = 0; i < codeArray.length; i++) {
                if (i == codeArray.length - 1) {
                    codes += codeArray[i];
                } else {
                    codes += codeArray[i] + ",";
                }
            }
        }
        if (UUtil.isNullOrEmpty(codes)) {
            // With nothing selected, a fresh CollcationSale is displayed instead of making a
            // request.
            LogUtils.debugSkipNulls(TAG, "calculatePrice not selected product size = ", String.valueOf(selectedCodes.size()));
            // 没有商品的时候，设为0
            displayPrice(new CollcationSale());
        } else {
            ApiClient.getCollocationDiscount(codes,
                    new SaleCalculateCallback(this));
        }
    }

    /**
     * 把有货且可购买的单品标为选中
     */
    private void markAvailableProducts() {
        // Only sets is_check to true and never clears it, so products checked earlier stay
        // checked. The test matches the one in showBuyButton: a product must be present, have
        // stock above 0 and status "2".
        LogUtils.debugSkipNulls(TAG, " changeShopButton ");
        for (MyProductVo vo : products) {
            if (vo.product != null && vo.product.stock_num > 0 && vo.product.status.equals("2")) {
                vo.is_check = true;
            }
        }
    }

    /**
     * 填充单品列表，并计算选中商品的价格。
     *
     * @param b 搭配信息
     * @param p 所有单品信息
     */
    public void bindProducts(MBFunTempBannerVo b, List<MyProductVo> p) {
        // Needs the constructor to have found the views and p to be non-null; every call rebuilds
        // the item views and the selection from scratch.
        banner = b;
        products = p;
        itemContainer.removeAllViews();
        selectedCodes.clear();
        markAvailableProducts();
        showBuyButton();

        // 列表中的商品共用一个布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing);
        for (int i = 0; i < products.size(); i++) {
            View itemView;
            MyProductVo productVo = products.get(i);
            // Entries with product details get a selectable CollocationItem; entries without get a
            // plain ProductItemView, which has no select handler and never enters selectedCodes.
            if (productVo.product != null) {

                CollocationItem collocationItem = new CollocationItem(getContext());
                collocationItem.setOnClickListener(itemClickListener);
                collocationItem.deliver(productVo);
                // The position matches the selectedCodes key, so selection changes can update the
                // right entry.
                collocationItem.setPosition(i);
                collocationItem.setTag(productVo);
                if (selectListener == null) {
                    selectListener = new ProductSelectHandler(this);
                }
                // 单品选中取消监听
                collocationItem.bindHandler(selectListener);

                if (productVo.is_check) {
                    collocationItem.setChecked(productVo.is_check);
                    // selectedCodes is keyed by position and cleared at the start of each bind.
                    // calculatePrice runs once per newly added code, so
                    // pre-checked items can send several discount requests.
                    if (!selectedCodes.containsKey(i)) {
                        selectedCodes.put(i, productVo.product_code);
                        LogUtils.debugSkipNulls(TAG, " getView itemCodeMap.size = ", String.valueOf(selectedCodes.size()));
                        calculatePrice();
                    } else {
                        LogUtils.debugSkipNulls(TAG, " getView itemCodeMap.size = ", String.valueOf(selectedCodes.size()));
                    }
                }
                // The badge marks items with no stock or a status other than "2", the same
                // products that are not pre-checked.
                if (productVo.product.stock_num <= 0 || !productVo.product.status
                        .equals("2")) {
                    collocationItem.showBadge();

                }
                itemView = collocationItem;
            } else {
                ProductItemView productItemView = new ProductItemView(getContext());
                productItemView.deliver(productVo);
                productItemView.setTag(productVo);
                productItemView.setOnClickListener(itemClickListener);
                itemView = productItemView;
            }
            itemContainer.addView(itemView, params);
        }
    }
}
