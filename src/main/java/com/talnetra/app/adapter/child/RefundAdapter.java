/*
 * Shows refund rows as RefundItemView instances created in code and cached in a RefundHolder tag.
 * Both constructors hand their list to setData; the one with a String takes a list of goods
 * entries instead of refund entries. Each bind attaches a RefundClickListener holding the row
 * position, which forwards taps to the OnPositionClickListener if one is set.
 */
package com.talnetra.app.adapter.child;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.order.RefundItemView;
import com.talnetra.app.vo.order.RefundAppInfoVo;
import com.talnetra.app.vo.order.RefundGoodsAppInfoVo;

import java.util.List;

public class RefundAdapter extends BaseListAdapter {

    private Context context;
    /**
     * Null until setOnPositionClickListener is called; until then taps do nothing.
     */
    OnPositionClickListener listener;

    public RefundAdapter(Context context, List<RefundAppInfoVo> list) {
        super(context);
        this.context = context;
        setData(list);
    }

    public RefundAdapter(Context context, List<RefundGoodsAppInfoVo> list, String param) {
        super(context);
        this.context = context;
        setData(list);
    }
    
    public void setOnPositionClickListener(OnPositionClickListener listener){
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object data = this.getItem(position);
        View view;
        final RefundHolder h;
        if (convertView == null) {
            h = new RefundHolder();
            RefundItemView cv = new RefundItemView(this.context, null);
            h.view = cv;
            view = cv;
            view.setTag(h);
        } else {
            h = (RefundHolder) convertView.getTag();
            view = convertView;
        }

        if (data != null) {
            h.view.setPos(position);
            h.view.deliver(data);
            h.view.bindHandler(callBackHandler);
            // A new listener on each bind ties the tap to the position now shown; a null item gets
            // no new listener, so an earlier one stays.
            h.view.setOnClickListener(new RefundClickListener(this,position));
        }
        return view;
    }
}
