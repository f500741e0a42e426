/*
 * Handler made for one icon in IconModuleView, holding that item's title and index; on a message
 * whose what is 100 it logs a TCAgent event carrying both in a string map. Null messages and
 * messages with any other what are ignored. The context is held through a WeakReference, so the
 * handler does not keep it strongly reachable.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

class FunctionSelectHandler extends Handler {

    private final WeakReference<Context> contextRef;
    private String title;
    private int position;

    FunctionSelectHandler(Context context, String title, int position) {
        this.contextRef = new WeakReference<Context>(context);
        this.title = title;
        this.position = position;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null || msg.what != 100) return;
        Map<String, String> map = new HashMap<String, String>();
        map.put("功能名称", title);
        map.put("点击Index", String.valueOf(position));
        TCAgent.onEvent(contextRef.get(), "首页瀑布流", "功能选择模块", map);
    }
}
