/*
 * Swipe-menu, pull-to-refresh list that keeps a section header row drawn at the top while its
 * section scrolls past. It installs a PinnedScrollListener as the real scroll listener and keeps
 * any caller's listener in delegateOnScrollListener. The pinned header is a separate view built
 * from the adapter and held in pinnedSection. dispatchDraw paints it over the rows, shifted up by
 * translateY when the next header reaches it. One cleared section is kept in recycleSection so its
 * view can be reused as convertView for the next header.
 */
package com.talnetra.app.view.extend.list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 带侧滑菜单和下拉刷新的列表，分组标题行（适配器的 isItemViewTypePinned 为 true 的行）滚过顶部时
 * 停在列表顶端，直到下一组的标题把它推走。
 */
public class PinnedSectionXListView extends SwipeMenuXListView {

    /**
     * One pinned header: the view drawn, its adapter position and its item id.
     */
    static class PinnedSection {
        View view;
        int position;
        long id;
    }

    /**
     * The caller's scroll listener; the superclass holds the internal pinned listener instead.
     */
    AbsListView.OnScrollListener delegateOnScrollListener;
    boolean pinnedEnabled = true;
    View backToTopView;
    /**
     * The last cleared section, kept so createPinnedView can pass its view to getView as
     * convertView.
     */
    private PinnedSection recycleSection;
    PinnedSection pinnedSection;
    /**
     * Vertical shift of the pinned header, 0 or negative, so that the next header can push it up.
     */
    int translateY;

    public PinnedSectionXListView(Context context) {
        super(context);
        initView();
    }

    public PinnedSectionXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PinnedSectionXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Installed from every constructor. Later listeners that are not PinnedScrollListener are
        // kept as the delegate and do not replace this one.
        super.setOnScrollListener(new PinnedScrollListener(this));
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        if (listener instanceof PinnedScrollListener) {
            super.setOnScrollListener(listener);
        } else {
            delegateOnScrollListener = listener;
        }
    }

    /** Whether section headers stay pinned at the top. */
    public void setFixHeader(boolean fixHeader) {
        pinnedEnabled = fixHeader;
        // Turning pinning off drops the shown header at once.
        if (!fixHeader) {
            clearPinnedView();
        }
    }

    public void setEmptyImage(View emptyView) {
        setEmptyView(emptyView);
    }

    @Override
    public void setBackTopView(View view) {
        backToTopView = view;
        if (backToTopView != null) {
            backToTopView.setOnClickListener(new ScrollToTopClickListener(this));
        }
    }

    /** Item clicks by list position, header rows counted. */
    public void setItemClickListener(ListItemClickListener listener) {
        if (listener == null) {
            setOnItemClickListener(null);
        } else {
            setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(position));
        }
    }

    public void setSwipeMenuItemClickListener(ListItemActionListener listener) {
        setOnMenuItemClickListener(listener);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter old = getAdapter();
        if (old != null) {
            // The observer follows the adapter: it is unregistered from the old adapter before the
            // swap and registered on the new one after.
            old.unregisterDataSetObserver(pinnedObserver);
        }
        clearPinnedView();
        // The recycled view was made by the old adapter, so it is dropped rather than reused as a
        // convertView.
        recycleSection = null;
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(pinnedObserver);
        }
    }

    private final PinnedDataObserver pinnedObserver = new PinnedDataObserver(this);

    /** How far the list has scrolled, in pixels, counting rows of the first visible row's height. */
    int getScrollYHeight() {
        View c = getChildAt(0);
        if (c == null) {
            return 0;
        }
        // Counts every row above as the first visible row's height. For example, row 5 first,
        // 100-px rows and a top of -30 give 530.
        return -c.getTop() + getFirstVisiblePosition() * c.getHeight();
    }

    static boolean isPinnedViewType(ListAdapter adapter, int viewType) {
        // Unwraps adapters, such as the header wrapper, until it reaches one that implements
        // PinnedSectionAdapter. If none does, no view type counts as pinned.
        while (adapter instanceof WrapperListAdapter && !(adapter instanceof PinnedSectionAdapter)) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionAdapter && ((PinnedSectionAdapter) adapter).isItemViewTypePinned(viewType);
    }

    void createPinnedView(int position) {
        PinnedSection section = recycleSection;
        recycleSection = null;
        if (section == null) {
            section = new PinnedSection();
        }
        // Reuses the recycled section's view as convertView when there is one.
        View pinnedView = getAdapter().getView(position, section.view, this);
        // Measured to the list's inner width and at most its inner height, then laid out at 0,0,
        // because dispatchDraw translates it into place.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(),
                MeasureSpec.EXACTLY);
        int maxHeight = getHeight() - getListPaddingTop() - getListPaddingBottom();
        pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(maxHeight, 0), MeasureSpec.AT_MOST));
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        translateY = 0;
        section.view = pinnedView;
        section.position = position;
        section.id = getAdapter().getItemId(position);
        pinnedSection = section;
    }

    void clearPinnedView() {
        if (pinnedSection != null) {
            recycleSection = pinnedSection;
            pinnedSection = null;
        }
    }

    void updatePinnedView(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
        // With fewer than two rows visible, nothing is pinned.
        if (visibleItemCount < 2) {
            clearPinnedView();
            return;
        }
        // A header for a different section is cleared first, which moves it into recycleSection
        // for createPinnedView to reuse.
        if (pinnedSection != null && pinnedSection.position != sectionPosition) {
            clearPinnedView();
        }
        if (pinnedSection == null) {
            createPinnedView(sectionPosition);
        }
        int nextPosition = sectionPosition + 1;
        if (nextPosition < getCount()) {
            int nextSection = findFirstVisibleSectionPosition(nextPosition,
                    visibleItemCount - (nextPosition - firstVisibleItem));
            if (nextSection > -1) {
                View nextSectionView = getChildAt(nextSection - firstVisibleItem);
                // The pinned header's bottom in list coordinates. When the next header's top is
                // above it, the negative gap becomes translateY; for example, bottom 60 and next
                // top 45 shift the header up 15.
                int bottom = pinnedSection.view.getBottom() + getPaddingTop();
                int distance = nextSectionView.getTop() - bottom;
                translateY = distance < 0 ? distance : 0;
            } else {
                translateY = 0;
            }
        }
    }

    int findFirstVisibleSectionPosition(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        int count = adapter.getCount();
        if (getLastVisiblePosition() >= count) {
            return -1;
        }
        // Clamps the search range so it does not read past the adapter's last item.
        if (firstVisibleItem + visibleItemCount >= count) {
            visibleItemCount = count - firstVisibleItem;
        }
        for (int i = 0; i < visibleItemCount; i++) {
            int position = firstVisibleItem + i;
            if (isPinnedViewType(adapter, adapter.getItemViewType(position))) {
                return position;
            }
        }
        return -1;
    }

    /** The nearest section header at or above fromPosition, or -1. */
    int findSectionPosition(int fromPosition) {
        ListAdapter adapter = getAdapter();
        // Starts at the last item when fromPosition is past the end, then walks upward.
        for (int position = Math.min(fromPosition, adapter.getCount() - 1); position >= 0; position--) {
            if (isPinnedViewType(adapter, adapter.getItemViewType(position))) {
                return position;
            }
        }
        return -1;
    }

    void refreshPinnedView() {
        // Clears first, so a disabled or empty list, or one with no header above the first row,
        // ends with nothing pinned.
        clearPinnedView();
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 0 && pinnedEnabled) {
            int first = getFirstVisiblePosition();
            int section = findSectionPosition(first);
            if (section == -1) {
                return;
            }
            // The count passed is last minus first; for example, rows 3 to 9 give 6.
            updatePinnedView(section, first, getLastVisiblePosition() - first);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedSection != null && changed) {
            // Posted so the header is rebuilt after this layout pass, because a layout change can
            // alter its size.
            post(new PinnedUpdateRunnable(this));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedSection != null) {
            View pinnedView = pinnedSection.view;
            canvas.save();
            // Clipped to the header's own size at the list padding, so when translateY pushes the
            // header up, the part above the padding edge is hidden.
            canvas.clipRect(getListPaddingLeft(), getListPaddingTop(), getListPaddingLeft() + pinnedView.getWidth(),
                    getListPaddingTop() + pinnedView.getHeight());
            canvas.translate(getListPaddingLeft(), getListPaddingTop() + translateY);
            // Drawn after the rows so it covers them.
            drawChild(canvas, pinnedView, getDrawingTime());
            canvas.restore();
        }
    }
}
