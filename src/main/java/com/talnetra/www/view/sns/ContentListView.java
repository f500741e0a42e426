/*
 * Pull-to-refresh list that also tracks whether the first screenful of rows has scrolled out of
 * view. It sends a single show or hide message to the page's handler only when that state flips.
 * No messages go out until setHandler is called. The listener is kept here so that showRefreshView
 * can detach it from the parent around startRefresh and then reattach it.
 */
package com.talnetra.www.view.sns;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.www.R;

/**
 * 圈子、消息、聊天记录等页面的列表：下拉刷新、上拉加载（XListView），另外在翻过第一屏时给页面的
 * handler 发 {@link #MSG_SHOW_BACK_TOP}，回到第一屏时发 {@link #MSG_HIDE_BACK_TOP}，页面据此显示或隐藏
 * “回到顶部”按钮。
 */
public class ContentListView extends XListView {

	public static final int MSG_SHOW_BACK_TOP = 1000022;
	public static final int MSG_HIDE_BACK_TOP = 1000023;

	private Handler handler;
	/** 是否已通知页面显示“回到顶部”。 */
	private boolean show;

	/**
	 * Kept so that showRefreshView can restore it after briefly clearing the parent's copy.
	 */
	private XListViewListener listener;

	public ContentListView(Context context) {
		super(context);
	}

	public ContentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
		super.setXListViewListener(listener);
	}

	/** 记下最近一次刷新的时间，头部有时间栏（xlistview_header_time）时显示在那里。 */
	public void setRefreshTime(String time) {
		View timeView = findViewById(R.id.xlistview_header_time);
		if (timeView instanceof TextView) {
			((TextView) timeView).setText(time);
		}
	}

	/** 露出刷新中的头部，但不回调 onRefresh：页面自己接着加载（直到 stopRefresh）。 */
	public void showRefreshView() {
		super.setXListViewListener(null);
		startRefresh();
		super.setXListViewListener(listener);
	}

	/** 代码触发下拉刷新：露出头部并回调 onRefresh。 */
	public void refresh() {
		startRefresh();
	}

	/** 页面自己回到顶部（并自己隐藏了按钮）时，记下按钮的状态，免得再发一次。 */
	public void setShow(boolean show) {
		this.show = show;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// With zero visible rows, every first index would compare as past the first screen, so
		// such scroll calls are ignored.
		if (handler == null || visibleItemCount == 0) {
			return;
		}
		// True once the top visible row is at least one screenful down: with 8 visible rows, a
		// first row of 8 gives true and a first row of 7 gives false.
		boolean pastFirstScreen = firstVisibleItem >= visibleItemCount;
		if (pastFirstScreen != show) {
			show = pastFirstScreen;
			handler.sendEmptyMessage(show ? MSG_SHOW_BACK_TOP : MSG_HIDE_BACK_TOP);
		}
	}
}
