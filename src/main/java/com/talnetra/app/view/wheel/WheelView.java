/*
 * Picker wheel that draws a column of adapter item views with the current item centered between
 * two lines. Its state is currentItem plus scrollingOffset, a pixel shift of the column smaller
 * than an item after each doScroll. Touches go to the scroller, and doScroll turns pixel deltas
 * into item changes. The item views live in an unattached LinearLayout whose first row is index
 * firstItem. onMeasure fills that layout around the current item to size the wheel. onDraw
 * rebuilds it for the range that must be visible, reusing views through the recycler, then
 * translates the canvas and draws it. With isCyclic set, indexes wrap around the item count.
 */
package com.talnetra.app.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.app.view.wheel.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列 visibleItems 个条目，拖动或甩动后停在某一项上，中间一行为当前项。
 * 非循环时当前项限定在 0 .. 条目数-1 之间。
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int ITEM_OFFSET_PERCENT = 10;

    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Cached from the first item view, and 0 until one has been measured.
     */
    private int itemHeight = 0;

    WheelScroller scroller;
    boolean isScrollingPerformed;
    /**
     * A positive offset moves the column down, bringing earlier items toward the center.
     */
    int scrollingOffset;
    boolean isCyclic = false;

    private LinearLayout itemsLayout;
    /**
     * Adapter index of itemsLayout's first row. It may be negative or past the count; on a plain
     * wheel those rows hold empty items.
     */
    private int firstItem;
    private WheelViewAdapter viewAdapter;
    private final ViewRecycler recycle = new ViewRecycler(this);
    private final Paint linePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<>();

    private final WheelDataSetObserver dataObserver = new WheelDataSetObserver(this);

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    private void initData(Context context) {
        scroller = new WheelScroller(getContext(), new WheelScrollCallback(this));
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(2);
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The observer moves from the old adapter to the new one. Cached views are cleared because
        // they came from the old adapter.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel(true);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onWheelChanged(this, oldValue, newValue);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    void notifyScrollStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    void notifyScrollFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    protected void notifyClickListenersAboutClick(int item) {
        for (OnWheelClickedListener listener : clickingListeners) {
            listener.onItemClicked(this, item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes are ignored on a plain wheel and wrap around on a cyclic one.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        if (index < 0 || index >= itemCount) {
            if (isCyclic) {
                // With 10 items, -3 wraps to 7 and 12 wraps to 2.
                while (index < 0) {
                    index += itemCount;
                }
                index %= itemCount;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            if (animated) {
                int itemsToScroll = index - currentItem;
                if (isCyclic) {
                    // On a cyclic wheel the way round the end may be shorter. With 10 items, going
                    // from 1 to 8 is 7 steps forward, but scroll = 10 + 1 - 8 = 3. The wheel
                    // therefore scrolls 3 items the other way: 1, 0, 9, 8.
                    int scroll = itemCount + Math.min(index, currentItem) - Math.max(index, currentItem);
                    if (scroll < Math.abs(itemsToScroll)) {
                        itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
                    }
                }
                scroll(itemsToScroll, 0);
            } else {
                // Without animation, the offset is reset, the index changes at once and the
                // changed-listeners get the old and new values.
                scrollingOffset = 0;
                int old = currentItem;
                currentItem = index;
                notifyChangingListeners(old, currentItem);
                invalidate();
            }
        }
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel(false);
    }

    /**
     * clearCaches drops the recycled item views too (the adapter's data set was invalidated).
     */
    public void invalidateWheel(boolean clearCaches) {
        // true drops the cached views, the laid-out views and the offset, as after a data change.
        // false only hands the current views back to the recycler through an empty range, so the
        // next draw rebuilds them.
        if (clearCaches) {
            recycle.clearCache();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollingOffset = 0;
        } else if (itemsLayout != null) {
            recycle.recycleItems(itemsLayout, firstItem, new ItemsRange());
        }
        invalidate();
    }

    private int getDesiredHeight(LinearLayout layout) {
        if (layout != null && layout.getChildAt(0) != null) {
            itemHeight = layout.getChildAt(0).getMeasuredHeight();
        }
        // A fifth of an item (10 / 50) is taken off the full rows. Five rows of 40 pixels give 200
        // - 8 = 192.
        int desired = itemHeight * visibleItems - itemHeight * ITEM_OFFSET_PERCENT / 50;
        return Math.max(desired, getSuggestedMinimumHeight());
    }

    int getItemHeight() {
        // Once cached, the height is never refreshed. Before any item view exists it falls back to
        // an even share of the view height.
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            return itemHeight;
        }
        return getHeight() / visibleItems;
    }

    private int calculateLayoutWidth(int widthSize, int mode) {
        // The column is measured twice. The first, unconstrained pass finds the items' natural
        // width. The second measures exactly at the width settled below, so every item takes the
        // wheel's width.
        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = itemsLayout.getMeasuredWidth();
        // An EXACTLY spec wins. Otherwise the natural width applies, raised to at least the
        // minimum and capped by an AT_MOST size.
        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = Math.max(width, getSuggestedMinimumWidth());
            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
            }
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Filling the layout first gives calculateLayoutWidth and getDesiredHeight real item views
        // to measure.
        buildViewForMeasuring();
        int width = calculateLayoutWidth(widthSize, widthMode);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = getDesiredHeight(itemsLayout);
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layout(r - l, b - t);
    }

    private void layout(int width, int height) {
        if (itemsLayout != null) {
            itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            // The rows are rebuilt before every paint, because scrolling changes which items must
            // be visible.
            updateView();
            drawItems(canvas);
            int center = getHeight() / 2;
            int offset = getItemHeight() / 2;
            // The two lines lie one item height apart around the vertical center, framing the
            // current item.
            canvas.drawLine(0, center - offset, getWidth(), center - offset, linePaint);
            canvas.drawLine(0, center + offset, getWidth(), center + offset, linePaint);
        }
    }

    private void drawItems(Canvas canvas) {
        canvas.save();
        // top is how far the column must move up to center the current item, before
        // scrollingOffset shifts it. With 40 pixel items, a 200 pixel view, currentItem 5 and
        // firstItem 3, top = 80 - 80 = 0. Item 5's row then sits at 80..120, already centered.
        int top = (currentItem - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
        canvas.translate(0, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getViewAdapter() == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // The parent is told not to intercept, so a scrolling container cannot take
                    // vertical drags away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isScrollingPerformed) {
                    // A tap without scrolling is rounded to the nearest row, counted from the
                    // center. With 40 pixel items in a 200 pixel view, y 170 gives (70 + 20) / 40
                    // = 2 and clicks currentItem + 2. y 110 gives 30 / 40 = 0, the center row,
                    // which reports no click.
                    int distance = (int) event.getY() - getHeight() / 2;
                    if (distance > 0) {
                        distance += getItemHeight() / 2;
                    } else {
                        distance -= getItemHeight() / 2;
                    }
                    int items = distance / getItemHeight();
                    if (items != 0 && isValidItemIndex(currentItem + items)) {
                        notifyClickListenersAboutClick(currentItem + items);
                    }
                }
                break;
            default:
                break;
        }
        // Every event, taps included, also reaches the scroller, and its result is returned.
        return scroller.onTouchEvent(event);
    }

    /**
     * Moves the wheel by a scroll delta in pixels: whole item heights change the current item,
     * the rest stays as the offset. A plain wheel stops at its first and last items.
     */
    void doScroll(int delta) {
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        if (itemHeight <= 0) {
            return;
        }
        // count is the number of whole items the offset spans. A positive count moves toward lower
        // indexes.
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();

        int fixPos = scrollingOffset % itemHeight;
        // A remainder of more than half an item counts as one more item (below). With 40 pixel
        // items, an offset of 110 is 2 items with fixPos 30, so 3 items remaining -10. An offset
        // of 90 stays 2 items remaining 10.
        if (Math.abs(fixPos) <= itemHeight / 2) {
            fixPos = 0;
        }
        if (isCyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            // A plain wheel stops at its ends. The current item goes to 0 or to the last index,
            // count becomes the items actually moved, and the excess stays in the offset.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }

        // setCurrentItem resets scrollingOffset, so the offset is saved first and then reduced by
        // the items moved.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * itemHeight;
        // An offset beyond the view height is folded back to at least the height and below twice
        // the height.
        if (scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    public void scroll(int itemsToScroll, int time) {
        // Subtracting the current offset makes the scroll end aligned on an item. The time goes
        // straight to the scroller.
        int distance = itemsToScroll * getItemHeight() - scrollingOffset;
        scroller.startScroll(distance, time);
    }

    private ItemsRange getItemsRange() {
        if (getItemHeight() == 0) {
            return null;
        }
        int first = currentItem;
        int count = 1;
        // Rows are added in pairs around the current item until they cover the view height. 40
        // pixel rows in a 200 pixel view give 5 rows, starting 2 above the current one.
        while (count * getItemHeight() < getHeight()) {
            first--;
            count += 2;
        }
        // A nonzero offset exposes one more partial row, which goes above when the offset is
        // positive. One more row is added for each whole item the offset spans.
        if (scrollingOffset != 0) {
            if (scrollingOffset > 0) {
                first--;
            }
            count++;
            int emptyItems = scrollingOffset / getItemHeight();
            first -= emptyItems;
            count += Math.abs(emptyItems);
        }
        return new ItemsRange(first, count);
    }

    private boolean rebuildItems() {
        boolean updated = false;
        ItemsRange range = getItemsRange();
        if (itemsLayout != null) {
            // Views outside the new range go back to the recycler, and the returned index becomes
            // firstItem. A changed first index marks the layout as updated.
            int first = recycle.recycleItems(itemsLayout, firstItem, range);
            updated = firstItem != first;
            firstItem = first;
        } else {
            createItemsLayout();
            updated = true;
        }
        if (!updated) {
            // The layout also counts as updated when it no longer starts at the range's first
            // index or holds as many rows as the range.
            updated = firstItem != range.getFirst() || itemsLayout.getChildCount() != range.getCount();
        }
        // If the kept rows start inside the range, the missing rows above are prepended one at a
        // time. Otherwise firstItem jumps to the range start, and the rows are appended below.
        if (firstItem > range.getFirst() && firstItem <= range.getLast()) {
            for (int i = firstItem - 1; i >= range.getFirst(); i--) {
                if (!addViewItem(i, true)) {
                    break;
                }
                firstItem = i;
            }
        } else {
            firstItem = range.getFirst();
        }
        int first = firstItem;
        // Rows are appended until the range count is reached. When no view comes back and the
        // layout is still empty, first moves past that index.
        for (int i = itemsLayout.getChildCount(); i < range.getCount(); i++) {
            if (!addViewItem(firstItem + i, false) && itemsLayout.getChildCount() == 0) {
                first++;
            }
        }
        firstItem = first;
        return updated;
    }

    private void updateView() {
        // Only a changed set of rows needs remeasuring at the current width and a fresh layout.
        if (rebuildItems()) {
            calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
            layout(getWidth(), getHeight());
        }
    }

    private void createItemsLayout() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    private void buildViewForMeasuring() {
        if (itemsLayout != null) {
            // The empty range keeps nothing, so the recycler takes back every current view before
            // the rows are rebuilt.
            recycle.recycleItems(itemsLayout, firstItem, new ItemsRange());
        } else {
            createItemsLayout();
        }
        // Adds visibleItems / 2 rows on each side of the current item. The bottom row comes first
        // and each row is inserted at the top, so they end in order. Five visible rows around item
        // 7 give rows 5..9 and firstItem 5.
        int addItems = visibleItems / 2;
        for (int i = currentItem + addItems; i >= currentItem - addItems; i--) {
            if (addViewItem(i, true)) {
                firstItem = i;
            }
        }
    }

    /**
     * Returns false only when getItemView gives no view. first inserts the view at the top instead
     * of appending it.
     */
    private boolean addViewItem(int index, boolean first) {
        View view = getItemView(index);
        if (view != null) {
            if (first) {
                itemsLayout.addView(view, 0);
            } else {
                itemsLayout.addView(view);
            }
            return true;
        }
        return false;
    }

    private boolean isValidItemIndex(int index) {
        // A cyclic wheel accepts any index while it has items; a plain wheel accepts only 0 ..
        // count - 1.
        return viewAdapter != null && viewAdapter.getItemsCount() > 0
                && (isCyclic || index >= 0 && index < viewAdapter.getItemsCount());
    }

    private View getItemView(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return null;
        }
        int count = viewAdapter.getItemsCount();
        if (!isValidItemIndex(index)) {
            // Indexes past the ends of a plain wheel get the adapter's empty item, built on a
            // reused out-of-range view.
            return viewAdapter.getEmptyItem(recycle.getOutOfRangeView(), itemsLayout);
        }
        // Cyclic indexes wrap: with 10 items, -1 becomes 9 and 23 becomes 3.
        while (index < 0) {
            index = count + index;
        }
        index %= count;
        return viewAdapter.getItem(index, recycle.getCachedView(), itemsLayout);
    }

    public void stopScrolling() {
        scroller.stop();
    }
}
