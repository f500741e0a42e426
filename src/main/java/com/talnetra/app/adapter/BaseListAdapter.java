/*
 * Backs an Android list with a lazily created, untyped list of items and hands each row's item to
 * its row view. The insert, remove and replace methods change listInfo, and all except the two
 * single-item addData overloads call notifyDataSetChanged so the list redraws. Row views get
 * callBackHandler, a WeakCallbackHandler bound to this adapter. It removes the item on
 * CALL_DELETE, then passes every message on to handleMessage, which subclasses override.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter extends BaseAdapter {
	private static final String TAG = BaseListAdapter.class.getSimpleName();
	protected List listInfo;
	public Context context;
	/**
	 * Built through the no-argument Handler constructor, so the adapter must be created on a
	 * thread that has a Looper, and messages are handled on that thread.
	 */
	protected Handler callBackHandler = new WeakCallbackHandler(this, this);
	/**
	 * Message codes sent through callBackHandler; only CALL_DELETE is acted on by
	 * WeakCallbackHandler, while the others reach handleMessage alone.
	 */
	public final static int CALL_DELETE = 1;
	public final static int CALL_UPDATE = 2;
	public final static int CALL_TOP = 3;

	public BaseListAdapter(Context pContext) {
		this.context = pContext;
	}

	/**
	 * Unlike addDatas, this does not notify the list, so callers call notifyDataSetChanged after
	 * their inserts; pos must lie between 0 and the current size.
	 */
	public void addData(int pos, Object neko) {
		if (listInfo == null)
			listInfo = new ArrayList();
		listInfo.add(pos, neko);
	}

	public void addData(Object pkg) {
		if (listInfo == null)
			listInfo = new ArrayList();
		listInfo.add(pkg);
	}

	public void addDatas(int pos, List datas) {
		if (listInfo == null)
			listInfo = new ArrayList();
		listInfo.addAll(pos, datas);
		this.notifyDataSetChanged();
	}

	public void addDatas(List datas) {
		if (listInfo == null)
			listInfo = new ArrayList();
		listInfo.addAll(datas);
		this.notifyDataSetChanged();
	}

	/**
	 * Caches child views in a SparseArray kept as the row's tag, so findViewById runs once per id
	 * per row view instead of on every bind; the row's tag must be unused or already hold such an
	 * array.
	 */
	public <T extends View> T getAdapterView(View v, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) v.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			v.setTag(viewHolder);
		}

		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = v.findViewById(id);
			viewHolder.put(id, childView);
		}

		return (T) childView;
	}

	public int getCount() {
		return (this.listInfo == null) ? 0 : this.listInfo.size();
	}

	public List getData() {
		if (this.listInfo == null)
			this.listInfo = new ArrayList();

		return listInfo;
	}

	/**
	 * Expects index below getCount(), which the list keeps to.
	 */
	public Object getItem(int index) {
		return this.listInfo.get(index);
	}

	public long getItemId(int index) {
		return 0L;
	}

	/**
	 * Expects a recycled convertView that implements ResponseSink; the row is refreshed and given
	 * the handler only when the item is non-null, and subclasses override this to build their own
	 * rows.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object data = getItem(position);
		
		if (data != null) {
			((ResponseSink)convertView).deliver(data);
			((ResponseSink)convertView).bindHandler(callBackHandler);
		}
		
		return convertView;
	}

	protected void handleMessage(Message msg) {
		LogUtils.debugSkipNulls(TAG, "handleMessage");
	}

	/**
	 * Inserting from the last element backwards at index 0 keeps datas in order at the front:
	 * prepending [a, b] to [c] gives [b, c] after the first step, then [a, b, c].
	 */
	public void prependData(List datas) {
		if (listInfo == null)
			listInfo = new ArrayList();
		for (int i = datas.size() - 1; i >= 0; i--) {
			listInfo.add(0, datas.get(i));
		}
		this.notifyDataSetChanged();
	}

	public void removeAll() {
		if (listInfo != null) {
			listInfo.clear();
			this.notifyDataSetChanged();
		}
	}

	public void removeData(int pos) {
		if (listInfo != null) {
			listInfo.remove(pos);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Removes only the first element equal to o and notifies even when nothing matched.
	 */
	public void removeData(Object o) {
		if (listInfo != null) {
			listInfo.remove(o);
			this.notifyDataSetChanged();
		}
	}

	public void setCallBackHandler(Handler handler) {
		this.callBackHandler = handler;
	}

	/**
	 * Keeps the caller's list as the backing store, so later adds change that same list; null
	 * shows no rows, and getData then starts a fresh list.
	 */
	public void setData(List datas) {
		this.listInfo = datas;
		notifyDataSetChanged();
	}
}
