/*
 * Text wheel whose rows are PickerItem objects, each holding its own vertical offset. placeItems
 * arranges them around the centre band by their distance from the selected index. scrollItems
 * applies a temporary drag offset and applyOffset commits it. finishScroll picks the row nearest
 * the centre and gives it to PickerFlingRunnable to slide into place. A quick, long swipe sets
 * scrolling and starts PickerScrollRunnable on a worker thread; while scrolling is set, touches
 * are ignored. The main-looper handler invalidates on message 1.
 */
package com.talnetra.www.widget;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 文字滚轮（省、市、区选择用）：一列文字上下滚动，停下时中间一格为选中项，选中项字大、颜色深。
 * 拖动跟手；快速甩动时由 PickerScrollRunnable 继续滚几格；停下后 PickerFlingRunnable
 * 把最近的一项移到正中并回调 {@link PickerListener#onItemSelected}。
 */
public class NumberPicker extends View {

	private static final int SHOW_COUNT = 5;
	/**
	 * A release within 200 ms of the press counts as a fling, provided it also moved more than one
	 * row.
	 */
	private static final long FLING_TIME = 200;

	/**
	 * Copy-on-write, so iteration in onDraw and in the scroll helpers does not fail if setData
	 * replaces the items meanwhile.
	 */
	final List<PickerItem> items = new CopyOnWriteArrayList<PickerItem>();
	PickerListener listener;
	int viewHeight;
	int itemHeight;
	int itemWidth;
	float normalTextSize;
	float selectedTextSize;
	int normalColor = Color.GRAY;
	int selectedColor = Color.BLACK;
	/**
	 * Volatile so that a change made on another thread is seen by onTouchEvent on the main thread.
	 */
	volatile boolean scrolling;

	private int selected;
	private float downY;
	private long downTime;
	private final Paint linePaint = new Paint();

	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				invalidate();
			}
		}
	};

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		normalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				context.getResources().getDisplayMetrics());
		selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				context.getResources().getDisplayMetrics());
		linePaint.setColor(Color.LTGRAY);
	}

	public void setOnSelectListener(PickerListener listener) {
		this.listener = listener;
	}

	/** 换一组文字，选中第一项。 */
	public void setData(List<String> data) {
		items.clear();
		for (int i = 0; i < data.size(); i++) {
			PickerItem item = new PickerItem(this);
			item.index = i;
			// Null strings become empty, so drawing and getSelectedText never receive null.
			item.text = data.get(i) == null ? "" : data.get(i);
			items.add(item);
		}
		// Before the first size change itemHeight is 0 and all rows stack; onSizeChanged then
		// places them again.
		setDefault(0);
	}

	/** 不经动画直接选中第 index 项。 */
	public void setDefault(int index) {
		if (index < 0 || index >= items.size()) {
			return;
		}
		selected = index;
		placeItems();
		postInvalidate();
	}

	public int getSelected() {
		return selected;
	}

	public int getListSize() {
		return items.size();
	}

	public String getSelectedText() {
		if (selected < 0 || selected >= items.size()) {
			return "";
		}
		return items.get(selected).text;
	}

	private void placeItems() {
		// Top edge of the centre band; each row sits one row height further away per index from
		// the selected one: a height of 500 gives 100 px rows, a band top of 200, and selected + 2
		// at 400.
		int top = viewHeight / 2 - itemHeight / 2;
		for (PickerItem item : items) {
			item.x = 0;
			item.scrollOffset = 0;
			item.offset = top + (item.index - selected) * itemHeight;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewHeight = h;
		itemWidth = w;
		// Five rows fill the view's height exactly.
		itemHeight = h / SHOW_COUNT;
		placeItems();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default height allows twice the selected text size for each of the five rows.
		int height = (int) (selectedTextSize * 2 * SHOW_COUNT) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	/** 拖动中：各项临时偏移 n 像素（松手前不记入位置）。 */
	void scrollItems(int n) {
		for (PickerItem item : items) {
			item.setScrollOffset(n);
		}
		postInvalidate();
	}

	/** 把偏移 n 记入各项的位置。 */
	void applyOffset(int n) {
		for (PickerItem item : items) {
			item.scrollBy(n);
		}
		postInvalidate();
	}

	/** 滚动停下：选离中线最近的一项，滑到正中，到位后回调选中。 */
	void finishScroll() {
		if (items.isEmpty()) {
			return;
		}
		PickerItem nearest = items.get(0);
		for (PickerItem item : items) {
			// Strict less-than keeps the earlier item when two are equally near.
			if (Math.abs(item.getDistanceToCenter()) < Math.abs(nearest.getDistanceToCenter())) {
				nearest = item;
			}
		}
		selected = nearest.index;
		// An item already within half a pixel of the centre is selected at once, with no
		// animation.
		int distance = Math.round(nearest.getDistanceToCenter());
		if (distance == 0) {
			if (listener != null) {
				listener.onItemSelected(nearest.index, nearest.text);
			}
			return;
		}
		// Otherwise a new thread slides the rows by the rounded distance.
		new Thread(new PickerFlingRunnable(this, distance)).start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scrolling || items.isEmpty()) {
			return true;
		}
		// Measured from the press point each time, so each move passes the total drag since the
		// press.
		int dy = (int) (event.getY() - downY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollItems(dy);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The total drag is committed before choosing between a fling and a snap.
			applyOffset(dy);
			// With 100 px rows, a 150 px swipe in 120 ms flings; the same swipe over 300 ms only
			// snaps.
			if (System.currentTimeMillis() - downTime < FLING_TIME && Math.abs(dy) > itemHeight) {
				scrolling = true;
				new Thread(new PickerScrollRunnable(this, dy)).start();
			} else {
				finishScroll();
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The lines mark the centre band, the same band placeItems puts the selected row in.
		float top = viewHeight / 2f - itemHeight / 2;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
		for (PickerItem item : items) {
			item.draw(canvas);
		}
	}
}
