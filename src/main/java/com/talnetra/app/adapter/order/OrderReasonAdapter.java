/*
 * Lists reasons as OrderReasonItemView rows, binding each with its position, its item and the
 * inherited callBackHandler. Row taps are reported by position to an OnDialogItemClickListener.
 * The constructors differ only in what they load: nothing, a list of RefundAppInfoVo or a list of
 * RefundGoodsAppInfoVo, each passed to the inherited setData.
 */
package com.talnetra.app.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.view.item.OrderReasonItemView;
import com.talnetra.app.vo.order.RefundAppInfoVo;
import com.talnetra.app.vo.order.RefundGoodsAppInfoVo;

import java.util.List;

public class OrderReasonAdapter extends UBaseListAdapter {
    private Context mContext;
    private OnDialogItemClickListener listener;

    public OrderReasonAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public OrderReasonAdapter(Context mContext, List<RefundAppInfoVo> data) {
        super(mContext);
        this.mContext = mContext;
        setData(data);
    }

    // the String parameter only distinguishes this overload from the one above
    public OrderReasonAdapter(Context context, List<RefundGoodsAppInfoVo> datas, String marker) {
        super(context);
        mContext = context;
        setData(datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Object vo = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = new OrderReasonItemView(mContext, null);
            viewHolder.orderReasonItemView = (OrderReasonItemView) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (vo != null) {
            viewHolder.orderReasonItemView.setPos(position);
            viewHolder.orderReasonItemView.setData(vo);
            viewHolder.orderReasonItemView.setCallHandler(callBackHandler);
            // A new click listener is attached on every bind, replacing the one a recycled view
            // carried, so the captured position matches the row now shown.
            viewHolder.orderReasonItemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so setOnItemClickListener may be
                    // called after rows are drawn; with no listener a tap does nothing.
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
        return convertView;
    }

    public void setOnItemClickListener(OnDialogItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick receives the row position in the adapter, not an item id.
     */
    public interface OnDialogItemClickListener {
        public void onItemClick(int id);
    }

    public static class ViewHolder {
        OrderReasonItemView orderReasonItemView;
    }
}
