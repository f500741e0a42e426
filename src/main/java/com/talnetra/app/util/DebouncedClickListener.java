/*
 * Drops a click that comes within one second of the last accepted one. Subclasses put their
 * handling in onSingleClick.
 */
package com.talnetra.app.util;

import android.view.View;

import java.util.Calendar;

/**
 * 防重复点击监听器，注意点击事件的处理放在onSingleClick方法中，不要覆写onClick方法
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    
    private long lastClickTime = 0l;

    @Override
    public void onClick(View v) {
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        // Strictly more than 1000 ms: a click exactly 1000 ms after the last accepted one is
        // dropped. Dropped clicks do not move the window.
        if(currentTimeInMillis - lastClickTime > 1000) {
            lastClickTime = currentTimeInMillis;
            onSingleClick(v);
        }
    }
    
    /** 点击事件回调，不要覆写onClick方法 */
    protected abstract void onSingleClick(View v);

}
