/*
 * Shows a four-tab sort bar (all, sales, price, filter) that highlights the chosen tab and reports
 * each tap to a ViewAttachListener. The ascending flag is shared between onClick and
 * setTabBtnClick and is flipped on every price-tab tap, so repeated taps alternate the arrow and
 * the value sent to the listener. Choosing the all or sales tab resets the price tab to its
 * neutral arrow, black text and hidden indicator. The filter tab only notifies the listener and
 * leaves the highlighted tab unchanged.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;

public class FilterTabBar extends LinearLayout implements View.OnClickListener {

    private ViewGroup allTabContainer;
    private ViewGroup salesTabContainer;
    private ViewGroup priceTabContainer;
    private ViewGroup filterTabContainer;
    private TextView allTabText;
    private TextView salesTabText;
    private TextView priceTabText;
    private TextView filterTabText;
    private View allIndicator;
    private View salesIndicator;
    private View priceIndicator;
    // 默认升序
    private boolean ascending = true;

    /**
     * Receives tab events: attachView for all, detachView for sales, attachViewWithTitle with "1"
     * or "0" for price, and recycleView for filter; if it is null, taps only change the visuals.
     */
    private ViewAttachListener tabListener;

    public FilterTabBar(Context context) {
        super(context);
        initViews();
    }

    public FilterTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FilterTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public FilterTabBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Each of the four constructors calls this method, so the views and click handlers are wired
     * however the bar is created.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.filter_tab_bar, this);
        allTabContainer = (ViewGroup) findViewById(R.id.all_tab_container);
        salesTabContainer = (ViewGroup) findViewById(R.id.sales_tab_container);
        priceTabContainer = (ViewGroup) findViewById(R.id.price_tab_container);
        filterTabContainer = (ViewGroup) findViewById(R.id.filter_tab_container);
        allTabText = (TextView) findViewById(R.id.all_tab_text);
        salesTabText = (TextView) findViewById(R.id.sales_tab_text);
        priceTabText = (TextView) findViewById(R.id.price_tab_text);
        filterTabText = (TextView) findViewById(R.id.filter_tab_text);
        Drawable drawable = getResources().getDrawable(R.drawable.sl_category_filter_arrow);
        // The filter arrow is fixed at 12 dp square, unlike the price arrows, which use their
        // drawables' minimum size.
        drawable.setBounds(0, 0, UUtil.dpToPx(getContext(), 12.0F), UUtil.dpToPx(getContext(), 12.0F));
        filterTabText.setCompoundDrawables(null, null, drawable, null);
        allIndicator = findViewById(R.id.all_indicator);
        salesIndicator = findViewById(R.id.sales_indicator);
        priceIndicator = findViewById(R.id.price_indicator);
        allTabContainer.setOnClickListener(this);
        salesTabContainer.setOnClickListener(this);
        priceTabContainer.setOnClickListener(this);
        filterTabContainer.setOnClickListener(this);
        // Starts with the all tab highlighted; this also runs resetPriceTab, so ascending starts
        // as true.
        setTabBtnClick(0);
    }

    /**
     * Returns the price tab to its unselected look and sets ascending back to true, so the next
     * price tap flips it to false.
     */
    private void resetPriceTab() {
        Drawable drawable = getResources().getDrawable(R.drawable.sl_price_filter_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        priceTabText.setCompoundDrawables(null, null, drawable, null);
        priceTabText.setTextColor(getResources().getColor(R.color.black));
        priceIndicator.setVisibility(INVISIBLE);
        ascending = true;
    }

    public void setTabListener(ViewAttachListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_tab_container: // 所有
                // Redundant with the reset inside setTabBtnClick(0), but it keeps ascending true
                // before the listener is called.
                ascending = true;
                setTabBtnClick(0);
                if (tabListener != null) {
                    tabListener.attachView(this);
                }
                break;
            case R.id.sales_tab_container: // 销量
                ascending = true;
                setTabBtnClick(1);
                if (tabListener != null) {
                    tabListener.detachView(this);
                }
                break;
            case R.id.price_tab_container: // 价格
                // setTabBtnClick(2) flips ascending before the value is read below. From the
                // initial true, the first price tap shows the down arrow and sends "0", and the
                // second tap shows the up arrow and sends "1".
                setTabBtnClick(2);
                if (tabListener != null) {
                    tabListener.attachViewWithTitle(this, ascending ? "1" : "0");
                }
                break;
            case R.id.filter_tab_container: // 筛选
                // The filter tab changes no highlight or sort state; it only forwards the tap.
                if (tabListener != null) {
                    tabListener.recycleView(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Accepts 1 for sales and 2 for price; any other value, including 0, selects the all tab. It
     * is public, so a caller passing 2 also flips the sort direction.
     */
    public void setTabBtnClick(int tabNum) {
        TextView tabBtn;
        View indicator;
        switch (tabNum) {
            case 1:
                tabBtn = salesTabText;
                indicator = salesIndicator;
                resetPriceTab();
                break;
            case 2:
                tabBtn = priceTabText;
                indicator = priceIndicator;
                // Each call with 2 toggles the direction, even when the price tab is already
                // selected.
                ascending = !ascending;
                Drawable drawable = ascending ? getResources().getDrawable(R.drawable.sl_price_filter_arrow_up) :
                        getResources().getDrawable(R.drawable.sl_price_filter_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                priceTabText.setCompoundDrawables(null, null, drawable, null);
                break;
            default:
                tabBtn = allTabText;
                indicator = allIndicator;
                resetPriceTab();
                break;
        }
        // All and sales are always reset to black with hidden indicators. The price tab is reset
        // only through resetPriceTab in cases 0 and 1, so that it keeps its arrow while selected.
        allTabText.setTextColor(getResources().getColor(R.color.black));
        allIndicator.setVisibility(INVISIBLE);
        salesTabText.setTextColor(getResources().getColor(R.color.black));
        salesIndicator.setVisibility(INVISIBLE);
        // Applied after the resets, so the chosen tab ends up with the accent color and a visible
        // indicator even when it was just reset.
        tabBtn.setTextColor(getResources().getColor(R.color.accent));
        indicator.setVisibility(VISIBLE);
    }
}
