/*
 * Lists red package entries, each drawn by a RedPackageItemView that is created once per row and
 * reused through a ViewHolder tag.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.view.item.RedPackageItemView;

public class RedPackageAdapter extends UBaseListAdapter {

    /**
     * Passed to every item view at bind time; setRedId does not refresh the list, so rows already
     * shown keep the old value until they are bound again.
     */
    private String redId;

    public void setRedId(String redId) {
        this.redId = redId;
    }

    public RedPackageAdapter(Context context,String red) {
        super(context);
        this.redId = red;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = new RedPackageItemView(context, null);
            holder.redPackageItemView = (RedPackageItemView)view;
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        Object vo = this.getItem(position);
        // A null item leaves a recycled view showing its previous data.
        if(vo != null){
            holder.redPackageItemView.setRedId(redId);
            holder.redPackageItemView.setData(vo);
            // Messages the item posts reach UBaseListAdapter's handler, where CALL_DELETE removes
            // msg.obj from the list.
            holder.redPackageItemView.setCallHandler(callBackHandler);
        }
        return view;
    }

    static class ViewHolder {
        RedPackageItemView redPackageItemView;
    }
}
