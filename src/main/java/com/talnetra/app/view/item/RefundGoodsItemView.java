/*
 * Variant of the refund row for goods-return requests. setData binds the same header fields as its
 * parent, then installs its own expand and collapse listener and asks the parent for product rows
 * and goods-return buttons. It relies on the parent's init having found the views. It also relies
 * on loadProductLayout having stored the panel, label, arrow, count and expanded flag as tags on
 * linear_more before the listener reads them.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.RefunProdtlVo;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;
import com.talnetra.www.R;

import java.util.List;

/**
 * <p>Title:RefundGoodsItemView</p>
 * <p>Description:退货申请item View</p>
 */

public class RefundGoodsItemView extends RefundItemView {

    public RefundGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallHandler(Handler handler) {
        super.setCallHandler(handler);
    }


    /**
     * The casts expect vo to be a RefundGoodsDetailInfoVo whose return info is non-null. The
     * amount is turned into a string before UUtil.showPrice formats it.
     */
    @Override
    public void setData(Object vo) {
        final RefundGoodsDetailInfoVo detailInfo = (RefundGoodsDetailInfoVo) vo;
        txtOrderState.setText(detailInfo.getOrderReturnInfo().getStateName());
        txtOrderNumber.setText(detailInfo.getOrderReturnInfo().getOrderno());
        tv_refund_amount.setText(String.format("￥%s", UUtil.showPrice(String.valueOf(detailInfo.getOrderReturnInfo().getReturnAmount()))));
        //显示更多
        linear_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout liLayout = (LinearLayout) v.getTag(R.id.more_item_data);
                if (liLayout != null) {
                    TextView textView = (TextView) v.getTag(R.id.show_other_textview);
                    ImageView imageView = (ImageView) v.getTag(R.id.show_other_iamgeview);
                    // The flag read here is written false by loadProductLayout. Collapsing
                    // restores the remaining-count label with the 件 wording rather than the
                    // parent's 款.
                    if ((Boolean) v.getTag(R.id.is_expand_view)) {
                        int othNum = (Integer) v
                                .getTag(R.id.show_other_view);
                        textView.setText(String.format("显示其余%s件", othNum));
                        imageView
                                .setImageResource(R.drawable.arrow_bottom);
                        liLayout.setVisibility(View.GONE);
                        v.setTag(R.id.is_expand_view, false);
                    } else {
                        v.setTag(R.id.is_expand_view, true);
                        textView.setText("收起");
                        imageView.setImageResource(R.drawable.arrow_top);
                        liLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //加载数据
        if (detailInfo.getProdList() != null && detailInfo.getProdList().size() > 0) {
            List<RefunProdtlVo> refunProdtlVoList = detailInfo.getProdList();
            // With a null or empty product list nothing here runs, so product rows and buttons
            // keep whatever the previous bind left.
            loadProductLayout(refunProdtlVoList, itemPosition);
            // Passing false makes the parent map the state through the goods-return codes instead
            // of the refund-money ones.
            forOrderStatusShowBtn(detailInfo.getOrderReturnInfo().getState(), detailInfo.getOrderReturnInfo().getStateName(), false, itemPosition);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
