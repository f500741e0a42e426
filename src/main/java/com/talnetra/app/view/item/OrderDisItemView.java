/*
 * Shows the promotion name of one PromDisAmountVo in a single text view. The constructor inflates
 * the row layout and caches that view, and setData fills it each time the row is bound.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.order.PromDisAmountVo;
import com.talnetra.www.R;

public class OrderDisItemView extends LinearLayout implements IData{

    private TextView txtDisAmountInfo;

    public OrderDisItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate( R.layout.u_order_dis_item, this);
        initView();
    }

    private void initView(){
        txtDisAmountInfo = (TextView) findViewById(R.id.tv_product_disamount);
    }


    @Override
    public void setData(Object vo) {
        // The argument must be a PromDisAmountVo, otherwise this cast throws ClassCastException.
        PromDisAmountVo wxCollocationTag = (PromDisAmountVo) vo;
        txtDisAmountInfo.setText(wxCollocationTag.getPromotionName());
    }

    /**
     * Does nothing, because the row sends no events.
     */
    @Override
    public void setCallHandler(Handler handler) {

    }

}
