/*
 * Shows one ExpressFilterVo as a delivery-option row with its name and its remark. The constructor
 * inflates the layout and caches both text views, and setData overwrites the two texts each time
 * it is called.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.order.ExpressFilterVo;
import com.talnetra.www.R;

public class OrderExpressItemView extends LinearLayout implements IData {

    TextView tvName;

    TextView tvDesc;

    public OrderExpressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate( R.layout.u_express_item, this);
        initView();
    }

    private void initView() {
        tvName= (TextView)findViewById(R.id.tv_express_name);
        tvDesc= (TextView)findViewById(R.id.tv_express_remark);
    }

    @Override
    public void setData(Object vo) {
        // Any object that is not an ExpressFilterVo makes this cast throw ClassCastException.
        ExpressFilterVo expressFilter = (ExpressFilterVo) vo;
        tvName.setText(expressFilter.getName());
        tvDesc.setText(expressFilter.getRemark());
    }

    /**
     * Does nothing, because this row sends no events.
     */
    @Override
    public void setCallHandler(Handler handler) {

    }
}
