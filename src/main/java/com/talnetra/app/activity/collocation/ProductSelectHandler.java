/*
 * Handler that toggles a product's selection in CollocationProductLayout for each CollocationMsg
 * it receives: the position is added with its product code if absent, removed if present, and the
 * total price is recalculated either way.
 */
package com.talnetra.app.activity.collocation;

import android.os.Handler;
import android.os.Message;

import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.CollocationMsg;

/**
 * 商品选中事件处理类
 */
class ProductSelectHandler extends Handler {

    final CollocationProductLayout layout;

    ProductSelectHandler(CollocationProductLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a CollocationMsg; any other object fails this cast.
        CollocationMsg collocationMsg = (CollocationMsg) msg.obj;
        int position = collocationMsg.position;
        String code = collocationMsg.product_code;
        if(this.layout.selectedCodes.get(position)==null){
            LogUtils.debugSkipNulls(CollocationProductLayout.TAG, "handleMessage put");
            this.layout.selectedCodes.put(position, code);
        }else{
            LogUtils.debugSkipNulls(CollocationProductLayout.TAG, "handleMessage remove");
            this.layout.selectedCodes.remove(Integer.valueOf(position));
        }
        LogUtils.debugSkipNulls(CollocationProductLayout.TAG, "handleMessage");
        this.layout.calculatePrice();
    }
}
