/*
 * Custom-drawn vertical picker. onMeasure sizes it from the adapter's maximum text length and from
 * five rows that are each twice TEXT_SIZE tall. onDraw paints the current item and its neighbours,
 * shifted by the live drag offset. onTouchEvent turns finger movement into item steps. Every
 * change of the current item, whether from code or from dragging, goes through setCurrentItem,
 * which passes the old and new index to each registered listener. Set TEXT_SIZE before layout,
 * because both measure and draw read it.
 */
package com.talnetra.www.view.sns;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖向滚轮：显示当前条目及上下各两条，手指上下拖动换条目，松手停到最近的一条；可循环。
 * 当前条目改变时回调 {@link OnWheelChangedListener}。TEXT_SIZE 为文字大小（像素）。
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	/**
	 * Public and mutable; onMeasure reads it, so a new size only changes the view's dimensions
	 * after another layout pass.
	 */
	public int TEXT_SIZE = 24;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private float lastY;
	/**
	 * Pixels moved since the last whole-item step, positive when dragged down; every drawn row is
	 * shifted by it, and it is reset to zero on release.
	 */
	private float dragOffset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.LTGRAY);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Clamps the current index into the new adapter's range, so an empty adapter gives 0;
		// listeners are not told of this change.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 设当前条目；越界时循环轮子取模，否则不变。 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// The double modulo keeps negative indexes in range: with 10 items, -1 gives ((-1 %
			// 10) + 10) % 10 = 9 and 12 gives 2.
			index = ((index % count) + count) % count;
		}
		// Setting the same index again notifies nobody and skips the redraw.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	private int getItemHeight() {
		// Each row is twice the text size, so 24 gives 48-pixel rows and a view 240 pixels tall
		// before padding.
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		textPaint.setTextSize(TEXT_SIZE);
		// Without an adapter there is room for 4 characters; the width is the width of "0" times
		// the character count plus two spare characters.
		int maxLength = adapter == null ? 4 : Math.max(adapter.getMaximumLength(), 1);
		int width = (int) (textPaint.measureText("0") * (maxLength + 2)) + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		textPaint.setTextSize(TEXT_SIZE);
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		int count = adapter.getItemsCount();
		// Runs from -3 to 3: two rows on each side of the centre are visible, and one more on each
		// side is drawn so rows sliding in during a drag are already painted.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + dragOffset;
			// Only the centre row at rest is black; during a drag every row is grey.
			textPaint.setColor(i == 0 && dragOffset == 0 ? Color.BLACK : Color.GRAY);
			// Subtracting half of descent plus ascent centres the glyphs vertically on y.
			canvas.drawText(text, getWidth() / 2f, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops parent views from taking over the gesture once it has started on the wheel.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			dragOffset += event.getY() - lastY;
			lastY = event.getY();
			int itemHeight = getItemHeight();
			// Each full row of drag moves the selection one item the opposite way and removes one
			// row height from the offset: dragging down 110 px with 48 px rows steps up twice and
			// leaves 14 px.
			while (Math.abs(dragOffset) >= itemHeight) {
				int step = dragOffset > 0 ? -1 : 1;
				int before = currentItem;
				setCurrentItem(currentItem + step);
				// At a non-cyclic end the index cannot change, so the offset is dropped and the
				// loop stops instead of spinning forever.
				if (before == currentItem) {
					dragOffset = 0;
					break;
				}
				dragOffset += step * itemHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release, more than half a row of leftover drag rounds on to the next item;
			// anything less snaps back.
			if (Math.abs(dragOffset) > getItemHeight() / 2f) {
				setCurrentItem(currentItem + (dragOffset > 0 ? -1 : 1));
			}
			dragOffset = 0;
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}
}
