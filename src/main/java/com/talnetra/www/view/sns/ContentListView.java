package com.talnetra.www.view.sns;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.talnetra.app.view.extend.list.XListView;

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

	public ContentListView(Context context) {
		super(context);
	}

	public ContentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** 页面自己回到顶部（并自己隐藏了按钮）时，记下按钮的状态，免得再发一次。 */
	public void setShow(boolean show) {
		this.show = show;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (handler == null || visibleItemCount == 0) {
			return;
		}
		boolean pastFirstScreen = firstVisibleItem >= visibleItemCount;
		if (pastFirstScreen != show) {
			show = pastFirstScreen;
			handler.sendEmptyMessage(show ? MSG_SHOW_BACK_TOP : MSG_HIDE_BACK_TOP);
		}
	}
}
