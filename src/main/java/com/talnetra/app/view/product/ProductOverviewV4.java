/*
 * Cover block of the product detail screen. It inflates a layout with an image pager, a page
 * counter, the title, sale and market prices, a match-purchase icon and a countdown, then fills
 * them from a ProductDetailVo passed to deliver. The pager's adapter is built with this view, and
 * the package-visible fields picUrls, pageCounter, viewPager, overlayView, overlayVisible and
 * handler act as state shared with it and the listeners. deliver may run repeatedly, but only the
 * first call installs the adapter and sets the page counter.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CountDownTimerView;
import com.talnetra.app.view.widget.ReboundListener;
import com.talnetra.app.view.widget.ReboundViewPager;
import com.talnetra.app.vo.product.ProductClsInfo;
import com.talnetra.app.vo.product.ProductDetailVo;
import com.talnetra.app.vo.product.ProductPicVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

/**
 * 商品详情
 * @ClassName: ProductOverviewV4
 * @Description: 商品详情封面
 */
public class ProductOverviewV4 extends LinearLayout implements ResponseSink {

    /**
     * The context given at construction, used for inflation, for dp conversion and as the context
     * of the views built here.
     */
    Context context;
    /**
     *商品详情
     */
    ProductDetailVo productDetail;
    /**
     * 图片url
     */
    String[] picUrls;
    /**
     * 页面指示器
     */
    TextView pageCounter;
    /**
     * 商品详情封面
     */
    ReboundViewPager viewPager;
    /**
     * 覆盖视图
     */
    View overlayView;
    /**
     * 覆盖是否可见
     */
    boolean overlayVisible = true;
    /**
     * 消息处理器
     */
    Handler handler;
    /**
     * 回弹距离
     */
    static int overscrollDistance;
    /**
     * 商品名称
     */
    private TextView titleText;

    /**
     * 商品价格
     */
    private TextView priceText;

    /**
     * 商品原价
     */
    private TextView marketPriceText;

    /**
     * 搭配购图标
     */
    private ImageView collocationIcon;

    /**
     * 倒计时标签视图
     */
    private CountDownTimerView countDownView;

    /**
     * 倒计时控件父布局视图
     */
    private View countDownContainer;

    /**
     * @param context
     */
    public ProductOverviewV4(Context context) {
        super(context);
        this.context = context;
        // Each constructor calls initViews itself rather than chaining, so the layout is inflated
        // once per instance whichever constructor is used.
        initViews();
    }

    /**
     * @param context
     * @param attrs
     */
    public ProductOverviewV4(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ProductOverviewV4(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.product_overview_v4, this);
        // overscrollDistance is static, so every new instance recomputes it and all instances
        // share the most recent value.
        overscrollDistance = UUtil.dpToPx(context, 200f);//回弹距离
        viewPager = (ReboundViewPager) findViewById(R.id.product_overview_pager);
        // The platform edge glow is turned off, and edge pulls are handled by the ReboundViewPager
        // translation and listener set just below.
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setOverscrollTranslation(overscrollDistance);
        // reboundListener is a field initializer declared lower in the class. Java runs field
        // initializers before the constructor body, so the field is already set when this line
        // runs, and the same holds for pageChangeListener in deliver.
        viewPager.setReboundListener(reboundListener);
        //修改页面大小比例
        View coverView = findViewById(R.id.flg_pro_ldetail_cover_view);
        // The cover is fixed to the full screen width and a 750:910 width-to-height ratio. On a
        // 1080px-wide screen the height is 910 * 1080 / 750 = 1310.4, truncated to 1310.
        coverView.setLayoutParams(new LayoutParams(
            AppConfig.screenWidth,
            (int) (910f * AppConfig.screenWidth / 750f)
        ));
        overlayView = findViewById(R.id.product_overview_overlay);

        pageCounter = (TextView) findViewById(R.id.product_overview_page_counter);
        titleText = (TextView) findViewById(R.id.product_title_view);
        priceText = (TextView) findViewById(R.id.product_price_text);
        marketPriceText = (TextView) findViewById(R.id.product_marketprice_text);//商品原价
        countDownContainer = findViewById(R.id.product_countdown_container);
        collocationIcon = (ImageView) findViewById(R.id.icon_collocation_shopping);
        countDownView = (CountDownTimerView) findViewById(R.id.countdown_text_view);
    }

    @Override
    public void bindHandler(Handler handler) {
        // The handler is stored in the package-visible handler field, and nothing in this class
        // sends messages through it.
        this.handler = handler;
    }

    @Override
    public void deliver(Object data) {
        // Any argument of another type, including null, is ignored and leaves every view
        // untouched.
        if (data instanceof ProductDetailVo) {
            productDetail = (ProductDetailVo) data;//商品信息
            ProductClsInfo clsInfo = productDetail.clsInfo;//商品综合信息
            List<ProductPicVo> proPicUrls = productDetail.proPicUrl;//商品图片信息
            // picUrls is rebuilt on every matching call. A null picture list gives an empty array
            // rather than null.
            picUrls = new String[proPicUrls == null ? 0 : proPicUrls.size()];
            for (int i = 0; proPicUrls != null && i < proPicUrls.size(); i++) {
                picUrls[i] = proPicUrls.get(i).url;
            }
            // Only the first delivery installs the adapter and page listener and writes the
            // counter. Later deliveries replace picUrls but keep the existing adapter and the old
            // counter text.
            if (viewPager.getAdapter() == null) {
                // The counter reads 0/0 when there are no pictures, and otherwise 1/N, for example
                // 1/6 for six pictures.
                if (picUrls.length == 0) {
                    pageCounter.setText(0 + "/" + 0);
                } else {
                    pageCounter.setText(1 + "/" + picUrls.length);
                }
                ProductOverviewV4Adapter adapter = new ProductOverviewV4Adapter(this);
                viewPager.setAdapter(adapter);
                viewPager.setOnPageChangeListener(pageChangeListener);//实现了监听
            }
            if (null != clsInfo) {
                titleText.setText(clsInfo.showName);//综合信息商品名
                // Concatenating with an empty string turns whatever formatPrice returns into a
                // String for setText.
                priceText.setText("" + UUtil.formatPrice(clsInfo.sale_price));//商品价格
                marketPriceText.setText("" + UUtil.formatPrice(clsInfo.marketPrice));//原价
                //*如果折扣率小于10则显示划线价
                double computeRatingDoubled = Double.parseDouble(UUtil.computeRatingScore(clsInfo.sale_price,clsInfo.marketPrice));
                if (computeRatingDoubled < 10) {
                    marketPriceText.setVisibility(View.VISIBLE);
                } else {
                    marketPriceText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(clsInfo.collocationShoppingEndTime)) {
                    // The string is multiplied by 1000, so it is read as seconds, and non-numeric
                    // text makes parseLong throw NumberFormatException.
                    long endTime = Long.parseLong(clsInfo.collocationShoppingEndTime) * 1000;
                    Date date = new Date(endTime);
                    // Hours, minutes and seconds are split straight from the millisecond total.
                    // For "3661" the total is 3661000 ms, which gives hour 1, minute 1 and second
                    // 1.
                    int hour = (int) (date.getTime() / (1000 * 60 * 60));
                    int minute = (int) (date.getTime() % (1000 * 60 * 60) / (1000 * 60));
                    int second = (int) (date.getTime() % (1000 * 60) / 1000);
                    // A zero or negative value, or 24 hours or more, collapses the container to
                    // zero height instead of changing its visibility. Otherwise the container gets
                    // 35dp and the timer is stopped, given the new time and started.
                    if (endTime <= 0 || hour >= 24) {
                        countDownContainer.getLayoutParams().height = 0;
                    } else {
                        countDownContainer.getLayoutParams().height = UUtil.dpToPxInt(getContext(), 35f);
                        countDownView.stop();
                        countDownView.setTime(hour, minute, second);
                        countDownView.start();
                    }
                } else {
                    countDownContainer.getLayoutParams().height = 0;
                }
                if (!TextUtils.isEmpty(clsInfo.collocationShoppingIcon)) {
                    // The icon is loaded only when a URL is present. An empty URL leaves whatever
                    // image the ImageView already shows.
                    ImageLoader.getInstance().displayImage(clsInfo.collocationShoppingIcon, collocationIcon, AppConfig.rgbImageOptions);
                }
            }
        }
    }

    /**
     * Turning the flag off hides the overlay, while turning it on only stores the flag and does
     * not show the overlay.
     */
    public void setOverlayVisible(boolean visible) {
        overlayVisible = visible;
        if(!overlayVisible && overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // When this view is no longer shown, for example because an ancestor was hidden, an
        // overlay that is still showing is hidden as well.
        if(!isShown() && overlayView.isShown()) {
            overlayView.setVisibility(View.GONE);
        }
    }

    /**
     * 实例化页面滑动监听器
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ProductPageChangeListener(this);

    /***
     * 回鉴监听器
     */
    private ReboundListener reboundListener = new OverScrollListener(this);

}
