/*
 * Recommendation panel whose header depends on the key of the RecommendProductFilter passed to
 * deliver, with key values for deleted, off-shelf and not-for-sale products. deliver picks one of
 * two header layouts, sets their texts and close button, and then requests the first page of 15
 * recommended products. The request carries a RecommendProductCallback built with this layout, and
 * showProducts rebuilds the product container from a list of products.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.item.RecommendProductView;
import com.talnetra.app.vo.RecommendProductFilter;
import com.talnetra.app.vo.RecommendProductVo;

import java.util.List;

/**
 * 推荐商品视图
 */
public class RecommendProductLayout extends LinearLayout implements ResponseSink {

    /**
     * 商品提示文本
     */
    private TextView tipText;

    /**
     * 主标题
     */
    private TextView titleText;

    /**
     * 副标题
     */
    private TextView subtitleText;

    /**
     * 关闭按钮
     */
    private ImageView closeButton;

    /**
     * 点击事件监视器
     */
    View.OnClickListener clickListener;

    /**
     * 推荐商品容器
     */
    private LinearLayout productContainer;

    /**
     * Header used for the delProduct key, showing title and subtitle texts without a close button.
     */
    private View deletedLayout;

    /**
     * Header used for the offLineProduct and noSaleProduct keys, showing a tip text and a visible
     * close button.
     */
    private View unavailableLayout;

    public RecommendProductLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the only constructor, and it inflates the layout before initViews so that the
        // child lookups find their views.
        LayoutInflater.from(context).inflate(R.layout.recommend_product_view, this);
        initViews();
    }

    private void initViews() {
        deletedLayout = findViewById(R.id.deleted_tip_layout);
        titleText = (TextView) findViewById(R.id.deleted_tip_left);
        subtitleText = (TextView) findViewById(R.id.deleted_tip_right);

        unavailableLayout = findViewById(R.id.deleted_recommend_layout);
        tipText = (TextView) findViewById(R.id.recommend_tip_text);
        //关闭按钮
        closeButton = (ImageView) findViewById(R.id.recommed_product_close_button);
        //推荐商品容器
        productContainer = (LinearLayout) findViewById(R.id.recommed_product_container);
        // The close button's listener is built with this layout, and it is attached once at
        // construction.
        closeButton.setOnClickListener(new RecommendClickListener(this));
    }

    @Override
    public void bindHandler(Handler handler) {

    }

    /**
     * 加载推荐商品
     *
     * @param filter
     * @param pageIndex
     * @param pageSize
     */
    private void loadProducts(RecommendProductFilter filter, int pageIndex, int pageSize) {
        // The request is given a RecommendProductCallback that holds this layout, and nothing is
        // returned here.
        ApiClient.getRecommendProducts(filter, pageIndex, pageSize, new RecommendProductCallback(this));
    }

    /**
     * 展示商品信息
     *
     * @param products
     */
    void showProducts(List<RecommendProductVo> products) {
        // The container is emptied first, so a null or empty list leaves it blank. Otherwise one
        // RecommendProductView is created and filled per product, added in list order.
        productContainer.removeAllViews();
        if (products != null && products.size() > 0) {
            int size = products.size();
            for (int index=0; index<size; index++) {
                RecommendProductVo productVo = products.get(index);
                RecommendProductView view = new RecommendProductView(getContext(), null);
                view.deliver(productVo);
                productContainer.addView(view);
            }
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        // This only stores the listener in the package-visible clickListener field, and nothing in
        // this class calls it.
        clickListener = listener;
    }

    @Override
    public void deliver(Object obj) {
        // An argument that is not a RecommendProductFilter throws ClassCastException. Null does
        // nothing, so no request is sent.
        RecommendProductFilter mRecommendProductFilter = (RecommendProductFilter) obj;
        if (mRecommendProductFilter != null) {
            // A null or unknown key matches no branch and leaves both headers and the close button
            // as they were, but the request below is still sent.
            if ("delProduct".equals(mRecommendProductFilter.key)) {
                deletedLayout.setVisibility(View.VISIBLE);
                unavailableLayout.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                // The title is cleared and the subtitle gets fixed text, so the header shows only
                // the subtitle.
                titleText.setText("");
                subtitleText.setText(" | New Arrvals");//为您推荐新品
            } else if ("offLineProduct".equals(mRecommendProductFilter.key)) {
                deletedLayout.setVisibility(View.GONE);
                unavailableLayout.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                // The off-shelf and not-for-sale branches differ only in the tip text.
                tipText.setText("该商品已经下架了，为您推荐其他商品");
            } else if ("noSaleProduct".equals(mRecommendProductFilter.key)) {
                deletedLayout.setVisibility(View.GONE);
                unavailableLayout.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                tipText.setText("该商品为非卖品，为您推荐其他商品");
            }
            // Every non-null delivery requests page 1 with 15 items, whichever branch ran, and the
            // container is rebuilt only when showProducts is called.
            loadProducts(mRecommendProductFilter, 1, 15);
        }
    }


}
