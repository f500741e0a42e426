/*
 * Paging container that turns each adapter item into one child screen and keeps a
 * CircleFlowIndicator in step. fill rebuilds every child from scratch on setAdapter and on each
 * data change reported to the observer, then resets the indicator's count and current dot. Screen
 * changes from DragableSpace arrive through onChanged and move the dot.
 */
package com.talnetra.www.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.Adapter;

import com.talnetra.www.view.DragableSpace;

/**
 * 左右翻页显示适配器的各项（每项一页，如聊天“更多”菜单的各页）；翻页时告诉页码指示器。
 */
public class ViewFlow extends DragableSpace implements DragableSpace.ScreenChanged {

	private Adapter adapter;
	private CircleFlowIndicator indicator;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers itself as the screen-change callback, so onChanged runs on every page switch.
		setOnScreenChanged(this);
	}

	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			// Unregisters from the old adapter so its later changes no longer rebuild this view.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	public Adapter getAdapter() {
		return adapter;
	}

	private void fill() {
		removeAllViews();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				// Each view is created with no convertView, since every child was just removed.
				addView(adapter.getView(i, null, this));
			}
		}
		if (indicator != null) {
			indicator.setCount(getChildCount());
			indicator.setCurrent(getCurrentScreen());
		}
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		// Syncs the dot count and current page at once, in case the adapter was set first.
		indicator.setCount(getChildCount());
		indicator.setCurrent(getCurrentScreen());
	}

	@Override
	public void onChanged(int curScreen, int nextScreen) {
		if (indicator != null) {
			indicator.setCurrent(nextScreen);
		}
	}
}
