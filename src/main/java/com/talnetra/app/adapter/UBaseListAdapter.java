/*
 * Holds an untyped list of rows and the list-editing operations that subclasses inherit; each
 * operation creates the list on first use. Most of them end in notifyDataSetChanged, but the
 * single-item addData overloads leave that to the caller. A Handler created with the adapter is
 * passed to item views. It removes the object carried by a CALL_DELETE message, then forwards
 * every message to the overridable handleMessage hook.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UBaseListAdapter extends BaseAdapter {
    private static final String TAG = UBaseListAdapter.class.getSimpleName();

    public static final int CALL_DELETE = 1;
    public static final int CALL_UPDATE = 2;
    public static final int CALL_TOP = 3;

    protected Context context;
    protected List listInfo;
    /**
     * Built during construction through the no-argument Handler constructor, which needs the
     * current thread's Looper, so the adapter must be created on a Looper thread such as the main
     * thread.
     */
    protected Handler callBackHandler = new MyHandler(this);

    public UBaseListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List listInfo) {
        // Stores the caller's list itself, so later add and remove calls change that same list.
        this.listInfo = listInfo;
        notifyDataSetChanged();
    }

    public List getData() {
        if (listInfo == null) {
            listInfo = new ArrayList();
        }
        return listInfo;
    }

    public void addDatas(List list) {
        if (listInfo == null) {
            listInfo = new ArrayList();
        }
        listInfo.addAll(list);
        this.notifyDataSetChanged();
    }
    public void addDatas(int i, List list) {
        if (listInfo == null) {
            listInfo = new ArrayList();
        }
        listInfo.addAll(i,list);
        this.notifyDataSetChanged();
    }
    public void addData(Object infoVo) {
        if (listInfo == null) {
            listInfo = new ArrayList();
        }
        // No notifyDataSetChanged here; callers adding several items must notify once afterwards.
        listInfo.add(infoVo);
    }
    public void addData(int i, Object infoVo){
        if (listInfo == null) {
            listInfo = new ArrayList();
        }
        listInfo.add(i,infoVo);
    }

    public void prependData(List listInfo) {
        if (this.listInfo == null) {
            this.listInfo = new ArrayList();
        }
        // Walks the new items backwards and inserts each at 0, so their order is kept: prepending
        // [a, b] to [x] gives [b, x] and then [a, b, x].
        for (int i = listInfo.size() - 1; i >= 0; i--) {
            this.listInfo.add(0, listInfo.get(i));
        }
        this.notifyDataSetChanged();
    }

    public void removeData(Object infoVo) {
        if (listInfo != null) {
            // List.remove(Object) drops only the first element equal to infoVo and changes nothing
            // if none matches.
            listInfo.remove(infoVo);
            this.notifyDataSetChanged();
        }
    }
    public void removeData(int i) {
        if (listInfo != null) {
            listInfo.remove(i);
            this.notifyDataSetChanged();
        }
    }

    public void removeAll() {
        if (listInfo != null) {
            listInfo.clear();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Reports 0 until a list exists, so a list view does not call getItem before setData or an
        // add.
        return listInfo == null ? 0 : listInfo.size();
    }

    @Override
    public Object getItem(int i) {
        return listInfo.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The base version only binds data: it expects the passed-in view to exist and implement
        // IData, so subclasses that create their own views override this method.
        Object vo = this.getItem(i);
        if(vo != null){
            ((IData)view).setData(vo);
            ((IData)view).setCallHandler(callBackHandler);
        }
        return view;
    }

    /**
     * After a replacement, CALL_DELETE removal happens only if the new handler does it, and only
     * views bound afterwards receive the new handler.
     */
    public void setCallBackHandler(Handler callBackHandler) {
        this.callBackHandler = callBackHandler;
    }


    private class MyHandler extends Handler {
        private final WeakReference<UBaseListAdapter> mUBaseListAdapter;
        private MyHandler(UBaseListAdapter UBaseListAdapter) {
            mUBaseListAdapter = new WeakReference<>(UBaseListAdapter);
        }

        @Override
        public void handleMessage(Message msg) {
            UBaseListAdapter act = mUBaseListAdapter.get();
            super.handleMessage(msg);
            // msg.obj is an Object, so removeData(Object) is chosen and the matching element is
            // removed; after that, every message, including CALL_UPDATE and CALL_TOP, goes on to
            // handleMessage.
            switch (msg.what){
                case CALL_DELETE:
                    removeData(msg.obj);
                    break;
            }
            act.handleMessage(msg);
        }
    }

    /** 子类负责处理message */
    protected void handleMessage(Message msg) {
        LogUtils.debugParts(TAG, "handleMessage");
    }
}
