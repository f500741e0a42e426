/*
 * Adapter that builds a TabItemView for each requested row from MBFunTempBannerVo items and shows
 * the row at selectedPosition as selected. Each time the selected row's view is built, it sends
 * that item's name to the outer FoundLayoutView's handler.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.TabItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * 搭配Banner adapter
 *
 */
public class TempBannerAdapter extends BaseListAdapter {
    int selectedPosition = 0; //默认选择第0个

    final FoundLayoutView outerView;
    public TempBannerAdapter(FoundLayoutView outerView, Context context) {
        super(context);
        this.outerView = outerView;
    }

    /**
     * Redraws only when the position changes, so setting the current position again sends no new
     * message.
     */
    public void setSelectedPosition(int position){
        if(position != this.selectedPosition){
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a fresh item view.
        MBFunTempBannerVo bannerVo = (MBFunTempBannerVo) getItem(position);
        TabItemView tiv = new TabItemView(outerView.getContext(), null);
        tiv.deliver(bannerVo);
        if(selectedPosition == position){
            tiv.showSelected();
            Message msg = outerView.handler.obtainMessage();
            msg.obj = bannerVo.name;
            outerView.handler.sendMessage(msg);
        }else {
            tiv.showUnselected();
        }
        return tiv;
    }
}
