/*
 * Product detail row that shows a size entry and a comment count with an average rating, filled
 * from a ProductCls through deliver. initViews inflates the layout and attaches size click
 * listeners to the size layout and its row and a comment click listener to the count text, each
 * listener built with this view. deliver shows or hides the size row and its divider depending on
 * whether spec filters exist, then writes the count and rating and makes the row visible.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.ProductCls;

/**
 * 商品尺寸 评论视图
 */
public class ProductSizeNCommentView extends LinearLayout implements ResponseSink {

    /**
     * 商品信息
     */
    ProductCls product;

    /**
     * 尺寸 布局
     */
    private View sizeLayout;

    /**
     * 尺寸 内容布局
     */
    private View sizeRow;

    /**
     * 尺寸 分割线
     */
    private View sizeDivider;

    /**
     * 评论数量文本
     */
    private TextView commentCountText;

    /**
     * 评论品质评分,
     */
    private RatingBar ratingBar;


    /**
     * 尺寸 评论视图
     *
     * @param context
     */
    public ProductSizeNCommentView(Context context) {
        this(context,null);
    }

    /**
     *
     * @param context
     * @param attrs
     */
    public ProductSizeNCommentView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public ProductSizeNCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Both shorter constructors chain here, so initViews runs once for every construction
        // path.
        super(context, attrs, defStyleAttr);
        initViews();
    }


    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.product_size_comment_view, this);
        sizeLayout = findViewById(R.id.product_size_layout);
        sizeRow = findViewById(R.id.product_size_row);
        sizeDivider = findViewById(R.id.product_size_comment_divider);
        commentCountText = (TextView) findViewById(R.id.product_comment_counttext);
        ratingBar = (RatingBar) findViewById(R.id.product_overview_rating_bar);

        // Two separate ProductSizeClickListener instances are attached, so taps on the outer size
        // layout and on the inner size row are handled alike.
        sizeLayout.setOnClickListener(new ProductSizeClickListener(this));
        sizeRow.setOnClickListener(new ProductSizeClickListener(this));
        commentCountText.setOnClickListener(new ProductCommentClickListener(this));
    }

    @Override
    public void bindHandler(Handler handler) {

    }

    @Override
    public void deliver(Object data) {
        // A null argument returns early and leaves the texts, the rating and the visibility as
        // they were.
        if (data == null) {
            return;
        }
        // A non-null argument that is not a ProductCls throws ClassCastException.
        product = (ProductCls) data;
        if (product != null) {
            // productSpecFilters has to be non-null. An empty list hides the size row and its
            // divider, while the outer size layout stays visible in every case.
            if (product.productSpecFilters.size() == 0) {
                sizeRow.setVisibility(View.GONE);
                sizeDivider.setVisibility(View.GONE);
            } else {
                sizeRow.setVisibility(View.VISIBLE);
                sizeDivider.setVisibility(View.VISIBLE);
            }
            // commonCountTotal has to be non-null. commentCount is parsed as a decimal integer,
            // and non-numeric text throws NumberFormatException.
            int commentCountLabel = Integer.parseInt(product.commonCountTotal.commentCount);
            //评论数量标签
            commentCountText.setText("" + commentCountLabel + ")");
            // With at least one comment the bar shows avgCommentNew parsed as a float, for example
            // 4.5 for "4.5". With none it shows 5.0.
            if (commentCountLabel > 0) {
                //评分
                float score = Float.parseFloat(product.commonCountTotal.avgCommentNew);
                ratingBar.setRating(score);
            } else {
                ratingBar.setRating(5.0f);
            }
            // This is the only place in the class that makes the row visible, and it runs after
            // the texts and rating have been filled.
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
