/*
 * Shows a product's comment summary tab. It reads a ProductCls parcelable from the fragment
 * arguments and fills in the average score, the comment count and a rating bar. It then requests
 * comments asynchronously and feeds them to a list adapter. onCreateView must bind every view and
 * create the adapter before calling initData, because initData and its callback write to those
 * fields. Tapping the "view all" row opens ProductCommentActivity with the same ProductCls, so
 * that object is only set once initData has found it in the arguments.
 */
package com.talnetra.app.fragment.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.activity.ProductCommentActivity;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.view.item.ProductCommentItemView;
import com.talnetra.app.vo.CommentFilter;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.www.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * 
 * @Todo 评论页
 */
public class CommentFrgment extends Fragment implements View.OnClickListener{

    private ListView listView;
    private TextView text_comment_score;
    private TextView look_text;
    private RatingBar ratingbar;

    private ProductCls productCls;
    private Adapter adapter;
    private LinearLayout moreLayout;

    @Override
    public View
            onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.u_product_conent_tab_comment_layout, container, false);
        listView = (ListView) root.findViewById(R.id.list_view);
        text_comment_score = (TextView) root.findViewById(R.id.text_comment_score);
        look_text = (TextView) root.findViewById(R.id.look_text);
        ratingbar = (RatingBar) root.findViewById(R.id.ratingbar);
        moreLayout = (LinearLayout) root.findViewById(R.id.look_comment);

        adapter = new Adapter(getActivity());
        listView.setAdapter(adapter);

        moreLayout.setOnClickListener(this);

        initData();
        return root;
    }

    /**
     * Does nothing when the arguments, the "data" parcelable or productClsInfo are missing, which
     * leaves the layout's default text and an empty list.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Parcelable pPc = bundle.getParcelable("data");
            if (pPc != null) {
                productCls = (ProductCls) pPc;
                if (productCls.productClsInfo != null) {
                    String av = productCls.commonCountTotal.commentAverage;
                    text_comment_score.setText("综合评价:" + av);
                    look_text.setText("查看所有评价(" + productCls.commonCountTotal.commentCount + ")");
                    // The average string is rounded to one decimal with HALF_DOWN before it
                    // becomes the star rating, so "4.35" gives 4.3 and "4.36" gives 4.4. A
                    // non-numeric string makes the BigDecimal constructor throw.
                    BigDecimal bd = new BigDecimal(av);
                    bd = bd.setScale(1, BigDecimal.ROUND_HALF_DOWN);
                    float rating = bd.floatValue();
                    ratingbar.setRating(rating);
                    // The reply arrives later in onSuccess. An empty or null list hides the "view
                    // all" row, but the list is still passed to addDatas.
                    RestHttpClient.getSOACommentList(1, productCls.productClsInfo.id, 1,
                            new OnJsonResultListener<List<CommentFilter>>() {

                                @Override
                                public void onSuccess(List<CommentFilter> vo) {
                                    if (vo == null || vo.size() == 0) {
                                        moreLayout.setVisibility(View.GONE);
                                    }
                                    adapter.addDatas(vo);
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {

                                }
                            });
                }
            }
        }
    }

    /**
     * Builds a new ProductCommentItemView for every row without reusing convertView, and hands it
     * the raw item at that position.
     */
    class Adapter extends UBaseListAdapter {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            android.view.View root = new ProductCommentItemView(getActivity());
            Object data = getItem(position);
            ((ProductCommentItemView) root).setData(data);
            return root;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the look_comment row registers this fragment as its click listener, so only that id
        // is handled.
        switch (v.getId()) {
            case R.id.look_comment:
                Intent intent=new Intent(getActivity(), ProductCommentActivity.class);
                intent.putExtra("data", productCls);
                getActivity().startActivity(intent);
                break;
        }
    }
}
