/*
 * Adapter for the appraise list, where each row is an OrderAppraiseView built once and then reused
 * through a holder stored as the view's tag. Each bound row receives its position, the shared
 * comment list, its own item and the adapter's callBackHandler, so the row can post messages back
 * here. A message whose what is 0 re-enables the activity's submit control.
 */
package com.talnetra.app.activity.order;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.vo.order.CommentListFilterVo;
import com.talnetra.app.view.item.order.OrderAppraiseView;

import java.util.List;

/**
 * 评论列表适配器
 */
public class AppraiseListAdapter extends BaseListAdapter {
    /**
     * Comment list handed to every bound row; it stays null until setItems is called.
     */
    private List<CommentListFilterVo> items;
    final OrderAppraiseActivity activity;

    public AppraiseListAdapter(OrderAppraiseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void setItems(List<CommentListFilterVo> list) {
        this.items = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        AppraiseViewHolder holder = null;
        Object item = getItem(position);
        if (convertView == null) {
            holder = new AppraiseViewHolder(this);
            view = new OrderAppraiseView(activity, null);
            holder.itemView = (OrderAppraiseView) view;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AppraiseViewHolder) view.getTag();
        }
        // Rows are bound only when getItem returns an item for the position.
        if (item != null) {
            holder.itemView.setPostion(position);
            holder.itemView.setCommentList(items);
            holder.itemView.deliver(item);
            holder.itemView.bindHandler(callBackHandler);
        }
        return view;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what == 0 is acted on; any other value goes no further than super.handleMessage.
        switch (msg.what) {
            case 0:
                activity.setSubmitEnabled(true);
                break;
        }
    }
}
