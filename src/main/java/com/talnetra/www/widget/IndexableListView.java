/*
 * ListView that reuses the fast-scroll switch to turn on its own index bar. dispatchDraw writes
 * the section names down the right edge in equal cells. Touches in that strip are intercepted;
 * sectionAt maps them to a section, and the adapter's SectionIndexer maps the section to a row.
 * getSections and getIndexer unwrap a header-wrapping adapter first, so the header count is added
 * back when jumping. The indexing flag keeps a gesture that began on the bar jumping on every move
 * until release.
 */
package com.talnetra.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 带字母索引条的列表：setFastScrollEnabled(true) 后在右边画出适配器（SectionIndexer）的分区名，
 * 手指在索引条上按下或滑动时跳到对应分区的第一条（表头之后）。
 */
public class IndexableListView extends ListView {

	/**
	 * Set by setFastScrollEnabled, which does not pass the flag on to ListView.
	 */
	private boolean indexEnabled;
	private final Paint indexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The 20 dp strip at the right edge both holds the labels and receives the index touches.
	 */
	private final float barWidth;
	private boolean indexing;

	public IndexableListView(Context context) {
		this(context, null);
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
				context.getResources().getDisplayMetrics());
		indexPaint.setColor(Color.DKGRAY);
		indexPaint.setTextAlign(Paint.Align.CENTER);
		indexPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
				context.getResources().getDisplayMetrics()));
	}

	@Override
	public void setFastScrollEnabled(boolean enabled) {
		indexEnabled = enabled;
		invalidate();
	}

	@Override
	public boolean isFastScrollEnabled() {
		return indexEnabled;
	}

	private Object[] getSections() {
		ListAdapter adapter = getAdapter();
		// Adding header views wraps the adapter; it is the wrapped adapter that may implement
		// SectionIndexer.
		if (adapter instanceof android.widget.HeaderViewListAdapter) {
			adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof SectionIndexer) {
			Object[] sections = ((SectionIndexer) adapter).getSections();
			// A null sections array counts as empty, which turns off both drawing and index
			// touches.
			return sections == null ? new Object[0] : sections;
		}
		return new Object[0];
	}

	private SectionIndexer getIndexer() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof android.widget.HeaderViewListAdapter) {
			adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Object[] sections = getSections();
		if (!indexEnabled || sections.length == 0) {
			return;
		}
		// The whole view height is split evenly: 26 sections on a 1040 px list give 40 px cells.
		float cellHeight = (float) getHeight() / sections.length;
		float x = getWidth() - barWidth / 2;
		for (int i = 0; i < sections.length; i++) {
			// The baseline is set so each label is vertically centred in its cell.
			float y = cellHeight * i + cellHeight / 2 - (indexPaint.descent() + indexPaint.ascent()) / 2;
			canvas.drawText(String.valueOf(sections[i]), x, y, indexPaint);
		}
	}

	/** 索引条上第几个分区对应高度 y；越界取首尾。 */
	int sectionAt(float y) {
		int count = getSections().length;
		if (count == 0 || getHeight() == 0) {
			return -1;
		}
		// Scales y to a section: with 26 sections and a height of 1040, y 500 gives 12; touches
		// above or below the view clamp to 0 or 25.
		int section = (int) (y * count / getHeight());
		return Math.max(0, Math.min(count - 1, section));
	}

	private void jumpTo(float y) {
		SectionIndexer indexer = getIndexer();
		int section = sectionAt(y);
		if (indexer != null && section >= 0) {
			// Indexer positions count only adapter rows, so the header count is added to reach the
			// list position.
			setSelection(indexer.getPositionForSection(section) + getHeaderViewsCount());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Takes the gesture on its first touch when that touch lands in the bar, so child rows
		// never receive it.
		if (indexEnabled && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() >= getWidth() - barWidth
				&& getSections().length > 0) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (indexEnabled && getSections().length > 0) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press to the left of the bar falls through to normal list handling.
				if (ev.getX() >= getWidth() - barWidth) {
					indexing = true;
					jumpTo(ev.getY());
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (indexing) {
					jumpTo(ev.getY());
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The end of an index gesture is consumed so the list does not treat it as a click
				// or fling.
				if (indexing) {
					indexing = false;
					return true;
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
